/*
 * Shows a menu screen with the stored point total and buttons for the news list, recent news,
 * search, tutorial, shop and favorites screens. Each of the first four destinations has two
 * buttons. Points are read from the "point" preferences when the screen is created and again in
 * onResume. The options menu offers one item, Bubble, which switches to EriActivity2 and finishes
 * this screen. As in EriActivity2, the back key shows a confirmation dialog instead of leaving at
 * once.
 */
package com.example.projecta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class KonActivity extends Activity {
	Button newsList1;
	Button newsList2;

	Button recentNews1;
	Button recentNews2;
	Button shop;
	private TextView tv;
	Button tutrial1;
	Button tutrial2;
	Button favorite;
	Button searchNews1;
	Button searchNews2;
	private SharedPreferences sp;
	private SharedPreferences sp_shop;
	final Activity activity = this;
	/**
	 * Filled by checkOption from the comma-separated "button" preference.
	 */
	private String[] option;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kon_layout1);
		sp = getSharedPreferences("point", MODE_PRIVATE);
		tv = (TextView) findViewById(R.id.kon_point);
		// Shows 0 until a point total has been saved.
		tv.setText(String.valueOf(sp.getInt("point", 0)));

		checkOption();
		newsList1 = (Button) findViewById(R.id.listButton1);
		newsList2 = (Button) findViewById(R.id.listButton2);
		recentNews1 = (Button) findViewById(R.id.newButton1);
		recentNews2 = (Button) findViewById(R.id.newButton2);
		searchNews1 = (Button) findViewById(R.id.searchButton1);
		searchNews2 = (Button) findViewById(R.id.searchButton2);
		tutrial1 = (Button) findViewById(R.id.tutrialButton1);
		tutrial2 = (Button) findViewById(R.id.tutrialButton2);

		shop = (Button) findViewById(R.id.shopButton);
		favorite = (Button) findViewById(R.id.favoriteButton);
		Log.d("KonActivity", "id Loaded.");

		newsList1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KonActivity.this, NewsListActivity.class);
				startActivity(intent);
			}
		});

		// Both buttons of each pair start the same activity; they differ only in the layout view
		// they are bound to.
		newsList2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KonActivity.this, NewsListActivity.class);
				startActivity(intent);
			}
		});

		recentNews1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KonActivity.this, RecentNewsListActivity.class);
				startActivity(intent);
			}
		});

		recentNews2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KonActivity.this, RecentNewsListActivity.class);
				startActivity(intent);
			}
		});

		searchNews1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KonActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});

		searchNews2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KonActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});

		shop.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KonActivity.this, ShopActivity.class);
				startActivity(intent);
			}
		});

		favorite.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KonActivity.this, FavoriteActivity.class);
				startActivity(intent);
			}
		});

		tutrial1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KonActivity.this, TutorialActivity.class);
				startActivity(intent);
			}
		});

		tutrial2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KonActivity.this, TutorialActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Refreshes the total after returning from a screen that may have changed it, such as
	    // NewsDetailActivity awarding a point.
	    tv.setText(String.valueOf(sp.getInt("point", 0)));
	}
	
	public void checkOption(){
		sp_shop = getSharedPreferences("button", MODE_PRIVATE);
		// A missing key yields the empty string, which splits into one empty element.
		option = sp_shop.getString("button", "").split(",");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key. Other keys return false and are reported as
		// unhandled, without calling super.onKeyDown.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			// アラートダイアログのタイトルを設定します
			alertDialogBuilder.setTitle("確認");
			// アラートダイアログのメッセージを設定します
			alertDialogBuilder.setMessage("アプリを終了しますか？");
			// アラートダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Finishes only this activity after the user confirms.
					finish();
				}
			});
			// アラートダイアログの否定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
			alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 何もしない
				}
			});
			// アラートダイアログのキャンセルが可能かどうかを設定します
			alertDialogBuilder.setCancelable(true);
			AlertDialog alertDialog = alertDialogBuilder.create();
			// アラートダイアログを表示します
			alertDialog.show();
		}

		else {
			// Any key other than back falls through to this branch.
			ret = false;
		}
		return ret;
	}

	/**
	 * These ids match the values in EriActivity2, so both screens' handlers treat them alike.
	 */
	public static final int MENU_DEFAULT = 0;
	public static final int MENU_SELECT_A = 1;
	public static final int MENU_SELECT_B = 2;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			// The toast appears whenever the framework builds this menu.
			Toast.makeText(this, "ショップでレイアウトを購入できます", Toast.LENGTH_SHORT).show();
			// Bubble uses MENU_SELECT_A, which onOptionsItemSelected maps to EriActivity2.
			menu.add(0, MENU_SELECT_A, 0, "Bubble");
		return true;
	}

	/*****************************************
	 * 項目選択時のイベントを処理します
	 *****************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		// idの値で処理を選択します
		switch (item.getItemId()) {
		case MENU_DEFAULT:
			break;
		case MENU_SELECT_A:
			// Switches to EriActivity2 and finishes this screen, so only one of the two menu
			// screens stays on the stack.
			Intent intent = new Intent(this, EriActivity2.class);
			startActivity(intent);
			finish();
			break;
		case MENU_SELECT_B:
			Intent intent2 = new Intent(this, KonActivity.class);
			startActivity(intent2);
			finish();
			break;
		default:
			// Unknown ids return false so the framework can continue its normal handling.
			ret = false;
			break;
		}

		return ret;
	}
}

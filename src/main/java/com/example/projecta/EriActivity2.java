/*
 * Shows a menu screen with the stored point total and seven buttons that open other screens; one
 * button rebuilds this screen. Points come from the "point" preferences and are read again in
 * onResume, so the total updates after returning from another screen. Options come from the
 * comma-separated "button" preference, which checkOption splits into option. onPrepareOptionsMenu
 * calls checkOption each time, so the menu follows the latest stored value. The back key shows a
 * confirmation dialog instead of leaving at once.
 */
package com.example.projecta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("NewApi")
public class EriActivity2 extends Activity {
	private Button gazou1;
	private Button gazou2;
	private Button gazou3;
	private Button gazou4;
	private Button gazou5;
	private Button gazou6;
	private Button gazou7;
	private SharedPreferences sp;
	private TextView tv;
	private SharedPreferences sp_shop;
	/**
	 * Fields of the comma-separated "button" preference, refreshed by checkOption; index 7 decides
	 * whether the Square menu item is shown.
	 */
	private String[] option;
	/**
	 * Passed to AlertDialog.Builder in onKeyDown as the dialog's context.
	 */
	final Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eri_layout1);

		gazou1 = (Button)findViewById(R.id.searchButton1);
		gazou2 = (Button)findViewById(R.id.button1);
		gazou3 = (Button)findViewById(R.id.button2);
		gazou4 = (Button)findViewById(R.id.button4);
		gazou5 = (Button)findViewById(R.id.button3);
		gazou6 = (Button)findViewById(R.id.button5);
		gazou7 = (Button)findViewById(R.id.button6);
		
		sp = getSharedPreferences("point", MODE_PRIVATE);
		tv = (TextView)findViewById(R.id.main_point);
		// A missing key shows 0.
		tv.setText(String.valueOf(sp.getInt("point", 0)));
		checkOption();
		
		gazou1.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(EriActivity2.this, RecentNewsListActivity.class);
				startActivity(intent);
			}
		});	
		gazou2.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(EriActivity2.this, NewsListActivity.class);
				startActivity(intent);
			}
		});	
		gazou3.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(EriActivity2.this, FavoriteActivity.class);
				startActivity(intent);
			}
		});	
		gazou4.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(EriActivity2.this, ShopActivity.class);
				startActivity(intent);
			}
		});	
		gazou5.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(EriActivity2.this, SearchActivity.class);
				startActivity(intent);
			}
		});	
		gazou6.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(EriActivity2.this, TutorialActivity.class);
				startActivity(intent);
			}
		});	
		gazou7.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
				// Starts a fresh EriActivity2 and finishes the current one, so only one copy stays
				// on the stack while the screen is rebuilt and the points are read again.
				Intent intent = new Intent(EriActivity2.this, EriActivity2.class);
				startActivity(intent);
				finish();
			}
		});	
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Makes onPrepareOptionsMenu run again, so the menu reflects any change made elsewhere to
	    // the "button" preference.
	    invalidateOptionsMenu();
	    tv.setText(String.valueOf(sp.getInt("point", 0)));
	}
	
	public void checkOption(){
		sp_shop = getSharedPreferences("button", MODE_PRIVATE);
		// A missing key yields the empty string, which splits into a single empty element, so
		// option then has length 1.
		option = sp_shop.getString("button", "").split(",");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // Returning true consumes the back key. Any other key returns false and is reported as
	    // unhandled, and super.onKeyDown is not called.
	    boolean ret = true; 

	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

	        // アラートダイアログのタイトルを設定します
	        alertDialogBuilder.setTitle("確認");       // アラートダイアログのメッセージを設定します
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
	        ret = false; 
	    } 
	    return ret; 
	} 
	/**
	 * These are the same three id values that KonActivity declares, so both screens map menu ids
	 * the same way. Neither class adds an item with MENU_DEFAULT.
	 */
	public static final int MENU_DEFAULT  = 0;
    public static final int MENU_SELECT_A = 1;
    public static final int MENU_SELECT_B = 2;
	/*****************************************
     * 項目選択時のイベントを処理します
     *****************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
 
     //idの値で処理を選択します
    switch (item.getItemId()) {
    case MENU_DEFAULT:
        break;
    case MENU_SELECT_A:
		// Replaces this screen with a fresh copy of itself.
		Intent intent = new Intent(this,EriActivity2.class);
		startActivity(intent);
		finish();
        break;
    case MENU_SELECT_B:
		// Switches to KonActivity and finishes this screen, so pressing back there does not return
		// here.
		Intent intent2 = new Intent(this,KonActivity.class);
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
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        checkOption();
		// Clearing first stops repeated calls from adding the same item again.
		menu.clear();
		// The eighth stored field must parse as an integer; the Square item is added only when it
		// equals exactly 1.
		if(Integer.valueOf(option[7])==1)
		{
	    menu.add(0, MENU_SELECT_B, 0, "Square");
		}
        return super.onPrepareOptionsMenu(menu);
    }
}

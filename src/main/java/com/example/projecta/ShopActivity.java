/*
 * Runs a point shop of nine image buttons: the first three cost 100 points, the next three 200 and
 * the last three 300. The balance lives under "point" in the "point" preferences, and purchases
 * are kept as nine comma-separated 0/1 flags under "button" in the "button" preferences, which
 * TopActivity seeds. A click opens a confirm dialog; on OK the balance is re-read and charged, the
 * bought flag is set, the flag string is rewritten, and setClickable runs again to disable every
 * bought button.
 */
package com.example.projecta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ShopActivity extends Activity {

	final Activity activity = this;

	/**
	 * A button's place here matches its index in clickable: gazou1 is index 0 through gazou9 at
	 * index 8.
	 */
	private Button gazou1, gazou2, gazou3, gazou4, gazou5, gazou6, gazou7, gazou8, gazou9;

	/**
	 * Copy shown in tv; showAlertDialog reloads it from preferences before each purchase instead
	 * of trusting this value.
	 */
	private int point;
	private TextView tv;

	private SharedPreferences sp, sp_button;
	/**
	 * Editor for sp, reused for every balance write.
	 */
	private SharedPreferences.Editor editor;

	private String str;

	/**
	 * sp_button クリックできるか判定用
	 *    0 = クリックできる
	 *    1 = クリックできない
	 */
	private String clickable[];


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eri_layout_shop2);

		//画像
		gazou1 = (Button) findViewById(R.id.shop_gazou1);
		gazou2 = (Button) findViewById(R.id.shop_gazou2);
		gazou3 = (Button) findViewById(R.id.shop_gazou3);
		gazou4 = (Button) findViewById(R.id.shop_gazou4);
		gazou5 = (Button) findViewById(R.id.shop_gazou5);
		gazou6 = (Button) findViewById(R.id.shop_gazou6);
		gazou7 = (Button) findViewById(R.id.shop_gazou7);
		gazou8 = (Button) findViewById(R.id.shop_gazou8);
		gazou9 = (Button) findViewById(R.id.shop_gazou9);

		//プリファレンス
		sp = getSharedPreferences("point", MODE_PRIVATE);
		editor = sp.edit();

		point = sp.getInt("point", 0);

		tv = (TextView) findViewById(R.id.eri_eri);
		tv.setText(String.valueOf(point));

		// Must run after the buttons are found, since it disables them.
		setClickable();


		//各ボタン処理
		gazou1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The price is fixed per button, and the button's view id tells the dialog which
				// flag to set.
				showAlertDialog("購入", "購入しますか？", 100, gazou1.getId());
			}
		});

		gazou2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？",100, gazou2.getId());
			}
		});

		gazou3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？", 100, gazou3.getId());
			}
		});


		gazou4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？",200, gazou4.getId());
			}
		});

		gazou5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？",200, gazou5.getId());
			}
		});

		gazou6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？",200, gazou6.getId());
			}
		});


		gazou7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？",300, gazou7.getId());
			}
		});

		gazou8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？",300, gazou8.getId());
			}
		});

		gazou9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog("購入", "購入しますか？",300, gazou9.getId());
			}
		});

	}

	public void setClickable(){

		//姉貴の画像変更
		sp_button = getSharedPreferences("button", MODE_PRIVATE);

		// Expects at least nine comma-separated integers as seeded by TopActivity; an empty string
		// splits to a single "" that Integer.valueOf rejects with NumberFormatException, and fewer
		// parts fail at the missing index.
		clickable = sp_button.getString("button", "").split(",");

		// Only a flag of 1 acts, and this method never re-enables a button, so a bought button
		// stays disabled across restarts.
		if(Integer.valueOf(clickable[0]) == 1){
			gazou1.setEnabled(false);
		}

		if(Integer.valueOf(clickable[1]) == 1){
			gazou2.setEnabled(false);
		}

		if(Integer.valueOf(clickable[2]) == 1){
			gazou3.setEnabled(false);
		}
		if(Integer.valueOf(clickable[3]) == 1){
			gazou4.setEnabled(false);
		}

		if(Integer.valueOf(clickable[4]) == 1){
			gazou5.setEnabled(false);
		}
		if(Integer.valueOf(clickable[5]) == 1){
			gazou6.setEnabled(false);
		}

		if(Integer.valueOf(clickable[6]) == 1){
			gazou7.setEnabled(false);
		}
		if(Integer.valueOf(clickable[7]) == 1){
			gazou8.setEnabled(false);
		}
		if(Integer.valueOf(clickable[8]) == 1){
			gazou9.setEnabled(false);
		}
	}

	//ダイアログ
	public void showAlertDialog( String title, String message, final int price, final int item_id){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Re-read so the charge uses the stored balance, not the copy loaded in onCreate.
				point = sp.getInt("point", 0);

				// Example: with 250 points a 200-point item leaves 50, which is committed and
				// shown; with 150 points the error dialog opens instead.
				if ( point >= price ) { //点数が足りるかどうか

					point = point - price;
					editor.putInt("point", point);
					editor.commit();

					tv.setText(String.valueOf(point));

					// item_id is compared with each button's id, and only the matching button's
					// flag becomes "1".
					if(item_id == gazou1.getId()) {
						clickable[0] = "1";
					}

					if(item_id == gazou2.getId()) {
						clickable[1] = "1";
					}

					if(item_id == gazou3.getId()) {
						clickable[2] = "1";
					}
					if(item_id == gazou4.getId()) {
						clickable[3] = "1";
					}

					if(item_id == gazou5.getId()) {
						clickable[4] = "1";
					}
					if(item_id == gazou6.getId()) {
						clickable[5] = "1";
					}

					if(item_id == gazou7.getId()) {
						clickable[6] = "1";
					}
					if(item_id == gazou8.getId()) {
						clickable[7] = "1";
						// gazou8 is the only purchase that also shows toasts.
						Toast.makeText(ShopActivity.this, "レイアウトを購入しました", Toast.LENGTH_SHORT).show();
						Toast.makeText(ShopActivity.this, "メニューボタンでレイアウトを変更できます", Toast.LENGTH_SHORT).show();
					}
					if(item_id == gazou9.getId()) {
						clickable[8] = "1";
					}

					// Joins the flags with commas and no trailing comma, e.g. buying gazou1 from
					// all zeros gives "1,0,0,0,0,0,0,0,0".
					str = "";
					for ( int i = 0; i < clickable.length; i++ ) {
						if ( i == 8 ) {
							str += clickable[i];
						} else {
							str += clickable[i] + ",";
						}
					}

					// commit writes synchronously, so the setClickable call below reads the new
					// string.
					sp_button.edit().putString("button", str).commit();

					setClickable();


				} else {
					// With price 0 and id -1, OK on this error dialog takes the purchase branch:
					// the balance stays, no shop button's id is -1, and the unchanged flags are
					// written back.
					showAlertDialog("エラー", "ポイントが足りません(´・ω・`)", 0, -1);
				}
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Cancel and the back key both close the dialog without a purchase.
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
}

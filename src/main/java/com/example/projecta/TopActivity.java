/*
 * Splash screen that seeds default preferences on first launch and hands over to EriActivity2
 * after 1.5 seconds.
 */
package com.example.projecta;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class TopActivity extends Activity {

	private SharedPreferences sp, sp_button, sp_newsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_layout);

		sp = getSharedPreferences("init", MODE_PRIVATE);

		sp_button = getSharedPreferences("button", MODE_PRIVATE);
		sp_newsCode = getSharedPreferences("news_code", MODE_PRIVATE);

		//初回起動時のみ初期値を書き込む
		if (sp.getInt("init", 0) == 0) {
			// Nine zeros mark every shop button as unbought, the format ShopActivity.setClickable
			// parses.
			sp_button.edit().putString("button", "0,0,0,0,0,0,0,0,0").commit();
			// Setting init to 1 keeps this seeding from running on later launches.
			sp.edit().putInt("init", 1).commit();
			sp_newsCode.edit().putString("news_code", "0").commit();
		}

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(TopActivity.this, EriActivity2.class));//EriActivity2へ
				// Finishing here keeps the back key from returning to the splash screen.
				finish();//TopActivityを終了
			}
		}, 1500);
	}
}

/*
 * Activity that shows the tutorial layout when it is created; it keeps no state and handles no
 * input itself.
 */
package com.example.projecta;

import android.app.Activity;
import android.os.Bundle;

/**
 * Static screen that only inflates eri_tutorial2 and adds no behaviour.
 */
public class TutorialActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eri_tutorial2);
	}
}

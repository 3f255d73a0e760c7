/*
 * Shows the eri_layout1 screen; it sets no listeners and keeps no state.
 */
package com.example.projecta;

import android.app.Activity;
import android.os.Bundle;

public class EriActivity1 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eri_layout1);
	}
}

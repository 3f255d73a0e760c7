/*
 * Covers ShopActivity purchases. Each item asks for confirmation; a purchase lowers the stored
 * points by the price, sets that item's flag in the nine-flag "button" string and disables its
 * view. When points are short, an error dialog appears and nothing changes. The numbers below fix
 * two prices: item 4 costs 200 (350 to 150) and item 8 costs 300 (300 to 0). Item 9 costs more
 * than 299. Buying item 8 also adds the Square menu item, which switches the home screen to
 * KonActivity.
 */
package com.example.projecta;

import static com.example.projecta.HomeTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

	/**
	 * Every item starts unbought; each test stores its own points.
	 */
	@Before
	public void seedPrefs() {
		prefs("button").edit().putString("button", "0,0,0,0,0,0,0,0,0").commit();
	}

	/** Taps the item and answers OK in the purchase dialog; returns the dialog shown after, if any. */
	private static AlertDialog buy(ShopActivity shop, int id) {
		shop.findViewById(id).performClick();
		// The latest dialog after the click must be the purchase confirmation.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("購入しますか？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog after = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The same dialog after OK means nothing new appeared, so null signals success. A
		// different dialog is the error shown instead.
		return after == confirm ? null : after;
	}

	@Test
	public void buyingTakesThePriceAndKeepsTheItemDisabled() {
		prefs("point").edit().putInt("point", 350).commit();
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		TextView points = (TextView) shop.findViewById(R.id.eri_eri);
		assertEquals("350", points.getText().toString());

		// 350 − 200 leaves 150, both stored and shown. The fourth flag becomes 1.
		assertNull(buy(shop, R.id.shop_gazou4));
		assertEquals(150, prefs("point").getInt("point", 0));
		assertEquals("150", points.getText().toString());
		assertFalse(shop.findViewById(R.id.shop_gazou4).isEnabled());
		assertEquals("0,0,0,1,0,0,0,0,0", prefs("button").getString("button", null));


		// A new instance reads the flags from preferences, so the bought item stays disabled while
		// the others stay enabled.
		ShopActivity again = Robolectric.buildActivity(ShopActivity.class).setup().get();
		assertFalse(again.findViewById(R.id.shop_gazou4).isEnabled());
		assertTrue(again.findViewById(R.id.shop_gazou1).isEnabled());
	}

	@Test
	public void tooFewPointsShowsTheErrorAndTakesNothing() {
		// 299 is below item 9's price: the error is shown and the points, the flags and the
		// enabled state all stay the same.
		prefs("point").edit().putInt("point", 299).commit();
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		AlertDialog error = buy(shop, R.id.shop_gazou9);
		assertEquals("ポイントが足りません(´・ω・`)", shadowOf(error).getMessage().toString());
		assertEquals(299, prefs("point").getInt("point", 0));
		assertTrue(shop.findViewById(R.id.shop_gazou9).isEnabled());
		assertEquals("0,0,0,0,0,0,0,0,0", prefs("button").getString("button", null));
	}

	@Test
	public void item8UnlocksSquareWhichSwitchesHomeToKon() {
		// Exactly 300 buys item 8 and leaves 0 points.
		prefs("point").edit().putInt("point", 300).commit();
		ActivityController<EriActivity2> home = Robolectric.buildActivity(EriActivity2.class).setup();
		assertNull(shadowOf(home.get()).getOptionsMenu().findItem(EriActivity2.MENU_SELECT_B));

		// The home screen is paused during the purchase and resumed afterwards, so it reads points
		// and flags again. Idling lets the rebuilt options menu appear.
		home.pause();
		buy(Robolectric.buildActivity(ShopActivity.class).setup().get(), R.id.shop_gazou8);
		home.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Square", shadowOf(home.get()).getOptionsMenu().findItem(EriActivity2.MENU_SELECT_B).getTitle());
		assertEquals("0", ((TextView) home.get().findViewById(R.id.main_point)).getText().toString());

		assertTrue(shadowOf(home.get()).clickMenuItem(EriActivity2.MENU_SELECT_B));
		assertEquals(KonActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.get().isFinishing());
	}
}

/*
 * Drives the two home screens, EriActivity2 and KonActivity, and also the tutorial and
 * EriActivity1, through Robolectric. seedPrefs stores seven points and an all-zero button flag
 * string before every test, so each screen starts from the same state. Two helpers serve both home
 * screens: one clicks buttons and checks which screen each click starts, the other walks through
 * the exit dialog that Back shows. KonActivity's test also checks that points are read again on
 * resume and that its menu switches to EriActivity2.
 */
package com.example.projecta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Runs before each test. The nine 0 flags mean no shop item counts as bought, and 7 is the
	 * points value both home screens must show.
	 */
	@Before
	public void seedPrefs() {
		prefs("point").edit().putInt("point", 7).commit();
		prefs("button").edit().putString("button", "0,0,0,0,0,0,0,0,0").commit();
	}

	/**
	 * Also statically imported by the other test classes. Each name is a separate preferences file
	 * that holds one key of the same name.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Clicks each button and checks the screen it starts. */
	private static void assertButtonsOpen(Activity home, int[] ids, Class<?>[] screens) {
		// ids and screens are parallel arrays: click i must start screens[i].
		// getNextStartedActivity removes the intent it returns, so each check sees only the start
		// caused by that click.
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Back shows the exit dialog; Cancel keeps the screen, OK closes it. */
	private static void assertBackAsksBeforeClosing(Activity home) {
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("アプリを終了しますか？", shadowOf(dialog).getMessage().toString());
		// Cancel comes first. The looper is then idled so that the dismissal's posted work runs
		// before isFinishing is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		// The second Back shows a new dialog, and getLatestDialog now returns that one. OK on it
		// must finish the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void eriHomeShowsPointsOpensScreensAndAsksOnBack() {
		EriActivity2 home = Robolectric.buildActivity(EriActivity2.class).setup().get();
		// Shows 7 from seedPrefs, formatted as plain text.
		assertEquals("7", ((TextView) home.findViewById(R.id.main_point)).getText().toString());
		assertButtonsOpen(home,
				new int[] { R.id.searchButton1, R.id.button1, R.id.button2, R.id.button4, R.id.button3, R.id.button5 },
				new Class<?>[] { RecentNewsListActivity.class, NewsListActivity.class, FavoriteActivity.class,
						ShopActivity.class, SearchActivity.class, TutorialActivity.class });
		assertBackAsksBeforeClosing(home);
	}

	@Test
	public void eriHomeButtonOpensFreshHome() {
		EriActivity2 home = Robolectric.buildActivity(EriActivity2.class).setup().get();
		// button6 starts a new EriActivity2 and finishes the current one, so the home screen is
		// rebuilt from scratch.
		home.findViewById(R.id.button6).performClick();
		assertEquals(EriActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void konHomeRefreshesPointsOpensScreensSwitchesAndAsksOnBack() {
		ActivityController<KonActivity> controller = Robolectric.buildActivity(KonActivity.class).setup();
		KonActivity home = controller.get();
		TextView points = (TextView) home.findViewById(R.id.kon_point);
		assertEquals("7", points.getText().toString());
		// Pausing, storing 8 and resuming proves KonActivity reads points again in onResume; the
		// text goes from 7 to 8.
		controller.pause();
		prefs("point").edit().putInt("point", 8).commit();
		controller.resume();
		assertEquals("8", points.getText().toString());

		assertButtonsOpen(home,
				new int[] { R.id.listButton1, R.id.listButton2, R.id.newButton1, R.id.newButton2, R.id.searchButton1,
						R.id.searchButton2, R.id.tutrialButton1, R.id.tutrialButton2, R.id.shopButton, R.id.favoriteButton },
				new Class<?>[] { NewsListActivity.class, NewsListActivity.class, RecentNewsListActivity.class,
						RecentNewsListActivity.class, SearchActivity.class, SearchActivity.class, TutorialActivity.class,
						TutorialActivity.class, ShopActivity.class, FavoriteActivity.class });
		// The menu is filled by calling onCreateOptionsMenu directly, so the item's title can be
		// checked without showing the menu.
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertEquals("Bubble", menu.findItem(KonActivity.MENU_SELECT_A).getTitle());
		assertBackAsksBeforeClosing(home);

		// A fresh instance is needed because OK in the exit dialog has already finished the first
		// one. The Bubble item must start EriActivity2 and finish KonActivity.
		KonActivity other = Robolectric.buildActivity(KonActivity.class).setup().get();
		assertTrue(shadowOf(other).clickMenuItem(KonActivity.MENU_SELECT_A));
		assertEquals(EriActivity2.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}

	@Test
	public void tutorialAndStaticScreenShowTheirLayouts() {
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		// The tutorial's whole content view is a single TextView showing the tutorial string. For
		// EriActivity1 the test only checks that the points view exists.
		assertEquals(tutorial.getString(R.string.tutorial), ((TextView) shadowOf(tutorial).getContentView()).getText().toString());
		EriActivity1 screen = Robolectric.buildActivity(EriActivity1.class).setup().get();
		assertNotNull(screen.findViewById(R.id.main_point));
	}
}

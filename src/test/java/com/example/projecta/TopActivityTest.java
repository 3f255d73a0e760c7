/*
 * Checks the splash screen on first run. It must store nine 0 button flags, news_code "0" and init
 * 1 at creation, then start EriActivity2 and finish itself once the delay is over.
 */
package com.example.projecta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

	@Test
	public void firstRunSeedsPrefsThenOpensHomeAfterSplash() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		assertEquals("0,0,0,0,0,0,0,0,0", top.getSharedPreferences("button", Context.MODE_PRIVATE).getString("button", null));
		assertEquals("0", top.getSharedPreferences("news_code", Context.MODE_PRIVATE).getString("news_code", null));
		assertEquals(1, top.getSharedPreferences("init", Context.MODE_PRIVATE).getInt("init", 0));

		// Nothing may start after 1000 ms. Another 500 ms, 1500 ms in total, must start the home
		// screen, which places the delay between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(top).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent next = shadowOf(top).getNextStartedActivity();
		assertEquals(EriActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(top.isFinishing());
	}
}

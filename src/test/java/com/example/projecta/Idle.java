/*
 * Test helper that waits for background work: it polls a condition and runs the paused main looper
 * between polls, so results that worker threads post get delivered.
 */
package com.example.projecta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while worker threads and AsyncTasks finish, as Android's main thread would.
 */
public final class Idle {

	private Idle() {
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each round, so one that already holds returns at once.
		// Otherwise at most 500 rounds of idling plus a 20 ms sleep are run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Checks one more time, so a condition met during the last round still passes; otherwise
		// the test fails with "timed out".
		assertTrue("timed out", done.getAsBoolean());
	}
}

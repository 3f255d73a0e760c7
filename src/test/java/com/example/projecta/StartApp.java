/*
 * Launches the app the way Android does: the launcher intent from the manifest, then the splash,
 * then the screen the splash starts. Idling the main looper for 1500 ms covers the splash delay,
 * which TopActivityTest places between 1000 and 1500 ms. The stub serves any news loads in the
 * meantime. print walks the view tree depth-first in child order and prints each TextView's
 * resource entry name and text.
 */
package com.example.projecta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsapi.NewsApiStub;

/**
 * Starts the app as Android would: the manifest's launcher activity, its splash, then the screen
 * the splash opens, whose points and buttons' words it prints. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		NewsApiStub stub = NewsApiStub.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity top = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// Without this idle the splash would not yet have started the next screen, and next would
		// be null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(top).getNextStartedActivity();
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen: " + home.getClass().getSimpleName());
		print(home.findViewById(android.R.id.content));
		stub.stop();
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			// Every TextView under the content view needs an id here, since getResourceEntryName
			// throws for an id with no resource entry.
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			// Children are visited in layout order. Leaf views that are not text views print
			// nothing.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

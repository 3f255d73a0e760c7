/*
 * Runs the news screens against one NewsApiStub that is started for the whole class: the list, its
 * detail screen, favourites, search and the recent-news strip. Helpers open screens and then use
 * Idle to wait for loads that finish on worker threads. Readiness is judged by a filled adapter or
 * a set image, and the loading dialog must be closed. One test points the API base at a failing
 * path, to check that every screen still closes its dialog when a request fails.
 */
package com.example.projecta;

import static com.example.projecta.HomeTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.brimeren.news.api.ExciteAPI;
import newsapi.NewsApiStub;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

	/**
	 * Shared by all tests; started before the first test and stopped after the last.
	 */
	private static NewsApiStub stub;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = NewsApiStub.start();
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	/** The Intent the activity started, checked to open the given screen. */
	private static Intent started(Activity activity, Class<?> screen) {
		// Removes the started intent and checks its target, then returns it so the caller can
		// build the next screen from its extras.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static NewsDetailActivity openDetail(Intent intent) throws InterruptedException {
		// An image on the detail screen is the sign that loading has finished. By then the loading
		// dialog must have been closed, not merely shown.
		final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		Idle.until(() -> ((ImageView) detail.findViewById(R.id.news_image)).getDrawable() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return detail;
	}

	private static NewsListActivity openList() throws InterruptedException {
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// The list is ready only once its adapter exists and holds all 20 rows.
		Idle.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
		return list;
	}

	private static void longPressAndConfirm(NewsListActivity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// Calls the long-click listener directly with no view and the position as the id. OK in
		// the dialog then confirms adding the row to favourites, and idling lets that handler run.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newsListShowsTwentyNewestAndTapOpensDetailThatAwardsOnePointOnce() throws Exception {
		// news_code "0" means no article has been read yet. Reading N0003 appends its code, giving
		// "0,N0003".
		prefs("news_code").edit().putString("news_code", "0").commit();
		NewsListActivity list = openList();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		NewsDataClass first = (NewsDataClass) lv.getAdapter().getItem(0);
		assertEquals("ロボットが駅の案内を始める", first.newsTitle);
		// List thumbnails are 40 px wide, while the detail screen's image is 80 by 60.
		assertEquals(40, first.thumbImage.getWidth());
		assertEquals("駄菓子屋が百周年", ((NewsDataClass) lv.getAdapter().getItem(19)).newsTitle);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Row 2 passes position 2 in the intent; its detail screen shows the third article, whose
		// code N0003 is then recorded.
		lv.performItemClick(null, 2, 2);
		Intent intent = started(list, NewsDetailActivity.class);
		assertEquals(2, intent.getIntExtra("position", -1));
		NewsDetailActivity detail = openDetail(intent);
		assertEquals("商店街に手作りケーキのカフェが開店した。", text(detail, R.id.tv_html).trim());
		BitmapDrawable image = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.news_image)).getDrawable();
		assertEquals(80, image.getBitmap().getWidth());
		assertEquals(60, image.getBitmap().getHeight());
		// No points are stored in this test, so the first visit must leave exactly one.
		assertEquals(1, prefs("point").getInt("point", 0));
		assertEquals("0,N0003", prefs("news_code").getString("news_code", null));
		assertEquals("ポイントゲット！", ShadowToast.getTextOfLatestToast());

		// Resetting toasts means a null latest toast proves the second visit showed none. Since
		// N0003 is already recorded, neither points nor codes change.
		ShadowToast.reset();
		openDetail(intent);
		assertEquals(1, prefs("point").getInt("point", 0));
		assertEquals("0,N0003", prefs("news_code").getString("news_code", null));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressedArticlesAreListedInFavouritesAndOpen() throws Exception {
		NewsListActivity list = openList();
		// Rows 1 and 3 are saved in that order. Favourites lists their titles in the same order,
		// so its row 1 opens the article from list row 3.
		longPressAndConfirm(list, 1);
		longPressAndConfirm(list, 3);

		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ListView lv = (ListView) favorites.findViewById(R.id.favorite_list);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("冬の星空観察会が開かれる", lv.getAdapter().getItem(0));
		assertEquals("猫の写真展が人気", lv.getAdapter().getItem(1));

		lv.performItemClick(null, 1, 1);
		NewsDetailActivity detail = openDetail(started(favorites, NewsDetailActivity.class));
		assertEquals("街の猫を撮った写真展に行列ができた。", text(detail, R.id.tv_html).trim());
	}

	@Test
	public void noFavouritesShowsTheToast() {
		// With nothing saved, a toast is shown and the list gets no adapter at all.
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		assertEquals("お気に入りはありません", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) favorites.findViewById(R.id.favorite_list)).getAdapter());
	}

	/**
	 * Types a word and starts a search, then waits for exactly count rows with the dialog closed.
	 * It returns the titles in row order, and count may be 0.
	 */
	private static List<String> search(SearchActivity search, String word, int count) throws InterruptedException {
		((EditText) search.findViewById(R.id.kensakuWord)).setText(word);
		search.findViewById(R.id.startSearch).performClick();
		ListView lv = (ListView) search.findViewById(R.id.search_list);
		Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing() && lv.getAdapter().getCount() == count);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			titles.add(((NewsDataClass) lv.getAdapter().getItem(i)).newsTitle);
		}
		return titles;
	}

	@Test
	public void eachSearchListsAndOpensItsOwnResults() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView lv = (ListView) search.findViewById(R.id.search_list);
		// Three titles match ロボット. Row 1 passes N0005 as the "code" extra, and its detail screen
		// uses that code.
		assertEquals(List.of("ロボットが駅の案内を始める", "料理ロボットの試食会", "掃除ロボットが階段を上る"), search(search, "ロボット", 3));
		lv.performItemClick(null, 1, 1);
		Intent intent = started(search, NewsDetailActivity.class);
		assertEquals("N0005", intent.getStringExtra("code"));
		NewsDetailActivity detail = openDetail(intent);
		assertEquals("家庭用の料理ロボットが作ったカレーを試食した。", text(detail, R.id.tv_html).trim());
		assertEquals(80, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.news_image)).getDrawable()).getBitmap().getWidth());

		// A second search on the same screen must replace the rows: row 1 now opens the second
		// snow article, not a result of the first search.
		assertEquals(List.of("雪だるまコンテストの結果", "星形の雪の結晶を撮影"), search(search, "雪", 2));
		lv.performItemClick(null, 1, 1);
		detail = openDetail(started(search, NewsDetailActivity.class));
		assertEquals("きれいな星形の雪の結晶を撮影した。", text(detail, R.id.tv_html).trim());
	}

	@Test
	public void searchWithNoMatchListsNothingAndClosesTheDialog() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(List.of(), search(search, "該当しない言葉", 0));
	}

	@Test
	public void failedRequestsCloseTheLoadingDialog() throws Exception {
		// Requests sent under this base are expected to fail. The finally block restores it so
		// that later tests reach the stub again.
		String base = System.getProperty(ExciteAPI.URL_PROPERTY);
		System.setProperty(ExciteAPI.URL_PROPERTY, base + "/missing");
		try {
			// Only the closing of the loading dialog is checked here; the list itself is not
			// inspected.
			Robolectric.buildActivity(NewsListActivity.class).setup();
			Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());

			SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
			assertEquals(List.of(), search(search, "ロボット", 0));

			// The extras describe a detail opened from search: one blank NewsDataClass and the
			// code N0001 to fetch.
			ArrayList<NewsDataClass> data = new ArrayList<NewsDataClass>();
			data.add(new NewsDataClass("", "", "", "N0001"));
			Intent intent = new Intent().putExtra("search", true).putExtra("code", "N0001").putExtra("data", data);
			Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
			Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty(ExciteAPI.URL_PROPERTY, base);
		}
	}

	@Test
	public void recentNewsShowsFirstArticleAndThumbnailsThatResizeTheStrip() throws Exception {
		RecentNewsListActivity recent = Robolectric.buildActivity(RecentNewsListActivity.class).setup().get();
		int[] ids = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10 };
		// Ready once all ten thumbnails, iv1 to iv10, have images and the loading dialog has
		// closed.
		Idle.until(() -> {
			for (int id : ids) {
				if (((ImageView) recent.findViewById(id)).getDrawable() == null) {
					return false;
				}
			}
			return !ShadowDialog.getLatestDialog().isShowing();
		});
		// The first article is shown at the start, with its paragraphs separated by a blank line.
		assertEquals("都内の駅でロボットが乗り換えの案内を始めた。\n\n多言語に対応する。", text(recent, R.id.articleView).trim());

		HorizontalScrollView strip = (HorizontalScrollView) recent.findViewById(R.id.horizontalScrollView1);
		// Tapping the fourth thumbnail shows that article and sets the strip's weight to 3.
		// Tapping the article text sets the weight back to 1.
		recent.findViewById(R.id.iv4).performClick();
		assertEquals("街の猫を撮った写真展に行列ができた。", text(recent, R.id.articleView).trim());
		assertEquals(3f, ((LinearLayout.LayoutParams) strip.getLayoutParams()).weight, 0f);
		recent.findViewById(R.id.articleView).performClick();
		assertEquals(1f, ((LinearLayout.LayoutParams) strip.getLayoutParams()).weight, 0f);
	}
}

/*
 * Exercises ExciteAPI against NewsApiStub: every blocking method, a 404 answer, and the callback
 * path. The callback test checks that onSuccess and onError both run on the main looper's thread,
 * whatever thread made the call.
 */
package jp.co.brimeren.news.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.projecta.Idle;

import jp.co.brimeren.news.api.builder.ArticleParameterBuilder;
import jp.co.brimeren.news.api.builder.ListParameterBuilder;
import jp.co.brimeren.news.api.builder.PhotoParameterBuilder;
import jp.co.brimeren.news.api.builder.SearchParameterBuilder;
import jp.co.brimeren.news.api.model.NewsItem;
import jp.co.brimeren.news.api.model.NewsListModel;
import jp.co.brimeren.news.api.model.NewsPhotoItem;
import newsapi.NewsApiStub;

@RunWith(RobolectricTestRunner.class)
public class ExciteAPITest {

	private static NewsApiStub stub;
	/**
	 * The Bit category, so every request path starts with /bit.
	 */
	private final ExciteAPI api = ExciteAPIFactory.getApi(ExciteAPIFactory.Category.Bit);

	@BeforeClass
	public static void startStub() throws Exception {
		stub = NewsApiStub.start();
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	@Test
	public void blockingCallsReturnModelsOfTheStandInsArticles() throws Exception {
		NewsListModel search = api.search((SearchParameterBuilder) new SearchParameterBuilder("ロボット").itemPerPage(2));
		// total counts all 3 matches, while only the 2 items requested per page are sent. Search
		// items come without article text.
		assertEquals(3, search.getList().getTotal());
		assertEquals(2, search.getList().getItem().size());
		assertEquals("N0001", search.getList().getItem().get(0).getNewscode());
		assertNull(search.getList().getItem().get(0).getArticle());

		List<NewsPhotoItem> photos = api.photo(new PhotoParameterBuilder()).getList().getItem();
		// Photo replies hold 10 items whose thumbnail addresses end in thumb/ and the code.
		assertEquals(10, photos.size());
		assertTrue(photos.get(0).getThumb().endsWith("/thumb/N0001.png"));

		NewsItem article = api.article(new ArticleParameterBuilder("N0008")).getNews();
		assertEquals("宇宙食を給食で味わう", article.getTitle());
		assertEquals("<p>小学校の給食に宇宙食が登場した。</p>", article.getArticle());
		// The first ranking item is N0008.
		assertEquals("N0008", api.ranking(new ListParameterBuilder()).getList().getItem().get(0).getNewscode());
	}

	@Test
	public void unknownArticleThrows() {
		try {
			api.article(new ArticleParameterBuilder("NOPE"));
			fail();
		} catch (ExciteAPIException e) {
			// get's status check produces a message like "article: HTTP 404".
			assertTrue(e.getMessage().contains("404"));
		}
	}

	@Test
	public void callbackAnswersOnMainThreadAndFailureReachesOnError() throws Exception {
		final List<Object> answers = new ArrayList<Object>();
		final List<Thread> threads = new ArrayList<Thread>();
		ExciteAPI.ExciteAPICallback<NewsListModel> callback = new ExciteAPI.ExciteAPICallback<NewsListModel>() {
			@Override
			public void onSuccess(NewsListModel response) {
				threads.add(Thread.currentThread());
				answers.add(response);
			}

			@Override
			public void onError(ExciteAPIException e) {
				threads.add(Thread.currentThread());
				answers.add(e);
			}
		};
		// The call is made from a thread other than the main one, yet the callback must still run
		// on the main looper. join and then Idle let that happen. With these settings the test
		// expects 25 items, N0001 to N0025, each carrying article text.
		Thread worker = new Thread(() -> api.list(new ListParameterBuilder().article(true, true, false).itemPerPage(25), callback));
		worker.start();
		worker.join();
		Idle.until(() -> answers.size() == 1);
		NewsListModel list = (NewsListModel) answers.get(0);
		assertEquals(25, list.getList().getItem().size());
		assertEquals("N0001", list.getList().getItem().get(0).getNewscode());
		assertEquals("N0025", list.getList().getItem().get(24).getNewscode());
		assertNotNull(list.getList().getItem().get(0).getArticle());
		assertSame(Looper.getMainLooper().getThread(), threads.get(0));

		String base = System.getProperty(ExciteAPI.URL_PROPERTY);
		// Requests under this base are expected to fail. This call comes from the test thread, and
		// onError must still arrive on the main thread.
		System.setProperty(ExciteAPI.URL_PROPERTY, base + "/missing");
		try {
			api.list(new ListParameterBuilder(), callback);
			Idle.until(() -> answers.size() == 2);
		} finally {
			System.setProperty(ExciteAPI.URL_PROPERTY, base);
		}
		assertTrue(answers.get(1) instanceof ExciteAPIException);
		assertSame(Looper.getMainLooper().getThread(), threads.get(1));
	}
}

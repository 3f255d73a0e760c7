/*
 * Every news request goes through get. The blocking methods photo, ranking, search and article
 * call it on the caller's thread. list and the callback form of search pass the same call to an
 * AsyncExecuter, so their answer arrives on the main thread. get builds the address, accepts only
 * 2xx answers, reads the body with Gson into the requested model and turns every failure into an
 * ExciteAPIException. The base address is read again on each request, so a changed system property
 * affects the very next call.
 */
package jp.co.brimeren.news.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

import jp.co.brimeren.news.api.builder.ArticleParameterBuilder;
import jp.co.brimeren.news.api.builder.BaseBuilder;
import jp.co.brimeren.news.api.builder.ListParameterBuilder;
import jp.co.brimeren.news.api.builder.PhotoParameterBuilder;
import jp.co.brimeren.news.api.builder.SearchParameterBuilder;
import jp.co.brimeren.news.api.model.NewsArticleModel;
import jp.co.brimeren.news.api.model.NewsListModel;
import jp.co.brimeren.news.api.model.NewsPhotoModel;

/**
 * The news API of one category. Each method is a GET of {base}/{category}/{method} with the
 * builder's pairs as its query, and the JSON reply read into the model. The base address is the
 * system property news.api.url, this machine's port 8080 when it is not set.
 */
public class ExciteAPI {

	public static final String URL_PROPERTY = "news.api.url";
	public static final String DEFAULT_URL = "http://localhost:8080";

	private final String category;

	/**
	 * Package-private, so instances come from ExciteAPIFactory, which already passes the category
	 * in lower case.
	 */
	ExciteAPI(String category) {
		this.category = category;
	}

	public NewsPhotoModel photo(PhotoParameterBuilder builder) throws ExciteAPIException {
		return get("photo", builder, NewsPhotoModel.class);
	}

	public NewsListModel ranking(ListParameterBuilder builder) throws ExciteAPIException {
		return get("ranking", builder, NewsListModel.class);
	}

	public NewsListModel search(SearchParameterBuilder builder) throws ExciteAPIException {
		return get("search", builder, NewsListModel.class);
	}

	public NewsArticleModel article(ArticleParameterBuilder builder) throws ExciteAPIException {
		return get("article", builder, NewsArticleModel.class);
	}

	/**
	 * The list path exists only in this callback form: execute() hands the work to AsyncTask and
	 * returns at once.
	 */
	public void list(ListParameterBuilder builder, ExciteAPICallback<NewsListModel> callback) {
		new AsyncExecuter<NewsListModel>(this, "list", builder, NewsListModel.class, callback).execute();
	}

	public void search(SearchParameterBuilder builder, ExciteAPICallback<NewsListModel> callback) {
		new AsyncExecuter<NewsListModel>(this, "search", builder, NewsListModel.class, callback).execute();
	}

	<T> T get(String method, BaseBuilder builder, Class<T> type) throws ExciteAPIException {
		// With the default base and the Bit category, a list request gets the path /bit/list on
		// port 8080 before any query is added.
		StringBuilder url = new StringBuilder(System.getProperty(URL_PROPERTY, DEFAULT_URL));
		url.append('/').append(category).append('/').append(method);
		try {
			// The first pair is preceded by '?' and each later pair by '&', so pairs a=1 and b=2
			// give ...?a=1&b=2. A builder with no pairs leaves the address without a query.
			char separator = '?';
			for (NameValuePair pair : builder.build()) {
				url.append(separator).append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				separator = '&';
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			try {
				// getResponseCode sends the request. Integer division keeps only the hundreds
				// digit: 200 to 299 pass, while 404 gives 4 and throws "article: HTTP 404".
				int status = connection.getResponseCode();
				if (status / 100 != 2) {
					throw new ExciteAPIException(method + ": HTTP " + status);
				}
				Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
				T model = new Gson().fromJson(reader, type);
				// Gson returns null for an empty body, so this check means callers never receive a
				// null model.
				if (model == null) {
					throw new ExciteAPIException(method + ": empty reply");
				}
				return model;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			throw new ExciteAPIException(e);
		} catch (JsonParseException e) {
			throw new ExciteAPIException(e);
		}
	}

	/**
	 * Answers a request made with a callback, on the main thread.
	 */
	public interface ExciteAPICallback<T> {
		void onSuccess(T response);

		void onError(ExciteAPIException e);
	}
}

/*
 * Runs one blocking ExciteAPI.get call inside an AsyncTask. doInBackground makes the request on a
 * worker thread and stores any ExciteAPIException in a field instead of letting it escape.
 * onPostExecute, which AsyncTask runs afterwards on the main thread, reads that field to choose
 * between onError and onSuccess.
 */
package jp.co.brimeren.news.api;

import android.os.AsyncTask;

import jp.co.brimeren.news.api.builder.BaseBuilder;

/**
 * Runs one request off the main thread and hands its model, or the exception it threw, to the
 * callback on the main thread.
 */
public class AsyncExecuter<T> extends AsyncTask<Void, Void, T> {

	private final ExciteAPI api;
	private final String method;
	private final BaseBuilder builder;
	private final Class<T> type;
	private final ExciteAPI.ExciteAPICallback<T> callback;
	/**
	 * Null until doInBackground catches a failure. AsyncTask runs onPostExecute only after
	 * doInBackground has returned, so the read there sees this write.
	 */
	private ExciteAPIException error;

	public AsyncExecuter(ExciteAPI api, String method, BaseBuilder builder, Class<T> type,
			ExciteAPI.ExciteAPICallback<T> callback) {
		this.api = api;
		this.method = method;
		this.builder = builder;
		this.type = type;
		this.callback = callback;
	}

	@Override
	protected T doInBackground(Void... params) {
		try {
			return api.get(method, builder, type);
		} catch (ExciteAPIException e) {
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (error != null) {
			callback.onError(error);
		} else {
			callback.onSuccess(result);
		}
	}
}

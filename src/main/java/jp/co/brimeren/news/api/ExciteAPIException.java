/*
 * Checked exception that every ExciteAPI request throws; it carries either a message or the
 * failure that caused it.
 */
package jp.co.brimeren.news.api;

/**
 * Thrown when a request fails: an I/O failure, a non-2xx answer or a reply that can't be read.
 */
public class ExciteAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExciteAPIException(String message) {
		super(message);
	}

	public ExciteAPIException(Throwable cause) {
		super(cause);
	}
}

/*
 * Turns each Category constant into an ExciteAPI whose path segment is the constant's name
 * lower-cased with Locale.ROOT, so Bit gives bit.
 */
package jp.co.brimeren.news.api;

import java.util.Locale;

/**
 * Gives the API of one news category. The category's name, in lower case, is the first part of
 * each request's path.
 */
public class ExciteAPIFactory {

	public enum Category {
		Bit
	}

	public static ExciteAPI getApi(Category category) {
		return new ExciteAPI(category.name().toLowerCase(Locale.ROOT));
	}
}

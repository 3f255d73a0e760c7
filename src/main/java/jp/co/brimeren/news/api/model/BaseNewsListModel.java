/*
 * Gson fills total straight from the reply's "total" key, since the class has no setter.
 */
package jp.co.brimeren.news.api.model;

/**
 * What every list reply holds beside its items: total counts all matches, not only the items sent.
 */
public class BaseNewsListModel {

	protected int total;

	public int getTotal() {
		return total;
	}
}

/*
 * Collects search query pairs: the constructor adds keyword and article=0 first, and sort()
 * appends its argument unchecked, for example SORT_SCORE or SORT_NEWSDATE.
 */
package jp.co.brimeren.news.api.builder;

import org.apache.http.message.BasicNameValuePair;

public class SearchParameterBuilder extends ListParameterBuilder {

	public static final String SORT_SCORE = "score";
	public static final String SORT_NEWSDATE = "newsdate";

	public SearchParameterBuilder(String keyword) {
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("article", "0"));
	}

	/**
	 * page() and itemPerPage() return ListParameterBuilder, so call sort() before them in a chain.
	 */
	public SearchParameterBuilder sort(String s) {
		params.add(new BasicNameValuePair("sort", s));
		return this;
	}

	// "article" is fixed to 0 in the constructor, so this adds nothing
	@Override
	public ListParameterBuilder article(boolean article, boolean inImage, boolean inRelated) {
		return this;
	}
}

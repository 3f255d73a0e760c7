/*
 * Collects query pairs for one article: newscode is always added first, then each switch appends a
 * flag pair and returns this for chaining.
 */
package jp.co.brimeren.news.api.builder;

import org.apache.http.message.BasicNameValuePair;

public class ArticleParameterBuilder extends BaseBuilder {

	public ArticleParameterBuilder(String newscode) {
		params.add(new BasicNameValuePair("newscode", newscode));
	}

	public ArticleParameterBuilder inImage(boolean inImage) {
		// true maps to "1" and false to "0"; a repeated call appends a second pair rather than
		// replacing the first.
		params.add(new BasicNameValuePair("inImage", String.valueOf(inImage ? 1 : 0)));
		return this;
	}

	public ArticleParameterBuilder inRelated(boolean inRelated) {
		params.add(new BasicNameValuePair("inRelated", String.valueOf(inRelated ? 1 : 0)));
		return this;
	}

	public ArticleParameterBuilder rejectInfo(boolean rejectInfo) {
		params.add(new BasicNameValuePair("rejectInfo", String.valueOf(rejectInfo ? 1 : 0)));
		return this;
	}
}

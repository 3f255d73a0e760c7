/*
 * Appends paging and article pairs for list requests; each call returns this, and a repeated call
 * adds another pair rather than replacing one.
 */
package jp.co.brimeren.news.api.builder;

import org.apache.http.message.BasicNameValuePair;

public class ListParameterBuilder extends BaseBuilder {

	public ListParameterBuilder page(int p) {
		params.add(new BasicNameValuePair("p", String.valueOf(p)));
		return this;
	}

	public ListParameterBuilder itemPerPage(int pp) {
		params.add(new BasicNameValuePair("pp", String.valueOf(pp)));
		return this;
	}

	/**
	 * article(false, true, true) adds only article=0, dropping both flags; article(true, false,
	 * true) adds article=1, inImage=0, inRelated=1.
	 */
	public ListParameterBuilder article(boolean article, boolean inImage, boolean inRelated) {
		if ( article ) {
			params.add(new BasicNameValuePair("article", String.valueOf(1)));
			params.add(new BasicNameValuePair("inImage", String.valueOf(inImage ? 1 : 0)));
			params.add(new BasicNameValuePair("inRelated", String.valueOf(inRelated ? 1 : 0)));
		}
		else {
			params.add(new BasicNameValuePair("article", String.valueOf(0)));
		}
		return this;
	}
}

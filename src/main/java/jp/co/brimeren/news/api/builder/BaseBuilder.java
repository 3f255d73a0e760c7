/*
 * Owns the shared pair list that subclasses append to; build() hands back that same list, not a
 * copy, so later additions still appear in it.
 */
package jp.co.brimeren.news.api.builder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class BaseBuilder {

	protected final List<NameValuePair> params;

	public BaseBuilder() {
		params = new ArrayList<NameValuePair>();
	}

	public List<NameValuePair> build() {
		return params;
	}
}

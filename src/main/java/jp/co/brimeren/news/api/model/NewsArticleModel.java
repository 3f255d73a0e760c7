/*
 * Wraps one article item under a news property, with a plain getter, setter and a toString that
 * prints it.
 */
package jp.co.brimeren.news.api.model;

public class NewsArticleModel {

	private NewsArticleItem news;

	public NewsArticleItem getNews() {
		return news;
	}

	public void setNews(NewsArticleItem news) {
		this.news = news;
	}

	@Override
	public String toString() {
		return "NewsArticleModel [news=" + news + "]";
	}
}

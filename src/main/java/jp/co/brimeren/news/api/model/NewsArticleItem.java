package jp.co.brimeren.news.api.model;

/**
 * The article under "news" in an article reply, with the fields of NewsItem.
 */
public class NewsArticleItem extends NewsItem {
}

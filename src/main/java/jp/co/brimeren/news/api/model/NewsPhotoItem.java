package jp.co.brimeren.news.api.model;

/**
 * One item of a photo reply, with the fields of NewsItem.
 */
public class NewsPhotoItem extends NewsItem {
}

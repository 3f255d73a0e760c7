/*
 * Holds a photo list response: the outer object keeps one PhotoModel, whose item list carries the
 * photo entries, and both toStrings print their contents.
 */
package jp.co.brimeren.news.api.model;

import java.util.List;

public class NewsPhotoModel {

	private PhotoModel list;

	public PhotoModel getList() {
		return list;
	}

	public void setModel(PhotoModel list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "NewsPhotoModel [list=" + list + "]";
	}

	/**
	 * A non-static inner class, so creating one with new needs an enclosing NewsPhotoModel
	 * instance.
	 */
	public class PhotoModel extends BaseNewsListModel {

		private List<NewsPhotoItem> item;

		public List<NewsPhotoItem> getItem() {
			return item;
		}

		public void setItem(List<NewsPhotoItem> item) {
			this.item = item;
		}

		@Override
		public String toString() {
			return "PhotoModel [item=" + item + "]";
		}
	}
}

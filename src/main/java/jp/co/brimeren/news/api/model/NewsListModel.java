/*
 * Gson target of the list, ranking and search replies. The object under "list" holds total, which
 * counts every match, and the item array that was actually sent. toString prints both for
 * debugging.
 */
package jp.co.brimeren.news.api.model;

import java.util.List;

public class NewsListModel {

	private ListModel list;

	public ListModel getList() {
		return list;
	}

	public void setModel(ListModel list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "NewsListModel [list=" + list + "]";
	}

	public class ListModel extends BaseNewsListModel {

		private List<NewsItem> item;

		public List<NewsItem> getItem() {
			return item;
		}

		public void setItem(List<NewsItem> item) {
			this.item = item;
		}

		@Override
		public String toString() {
			return "ListModel [total=" + total + ", item=" + item + "]";
		}
	}
}

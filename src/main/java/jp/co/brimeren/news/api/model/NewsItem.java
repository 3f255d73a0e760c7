/*
 * Plain data holder for one news entry: protected fields with matching getters and setters, read
 * and written one at a time, and a toString that prints every field. No method checks, parses or
 * converts a value, so dates, sizes and URLs stay exactly the strings that were set, and any field
 * never set stays null or false.
 */
package jp.co.brimeren.news.api.model;

public class NewsItem {

	/**
	 * Each field is protected, so subclasses can read and write it directly without going through
	 * the accessors.
	 */
	protected String newscode;
	/**
	 * Dates such as newsdate and expiredate are held as text; comparing or sorting them by time
	 * needs parsing by the caller, since a String compares by characters.
	 */
	protected String newsdate;
	protected String title;
	protected String source;
	protected String source_name;
	protected String package_category;
	protected String expiredate;
	/**
	 * The two booleans default to false until set.
	 */
	protected boolean expire;
	protected boolean sbm_flg;
	protected String summary;
	protected String original_url;
	protected String update;
	protected String thumb;
	/**
	 * Thumbnail width, height and size are strings too, so arithmetic on them needs
	 * Integer.parseInt or similar, which throws NumberFormatException on empty or non-numeric
	 * text.
	 */
	protected String thumb_width;
	protected String thumb_height;
	protected String thumb_size;
	protected String thumb_type;
	protected String thumb_caption;
	protected String newsupdate_time;
	protected String url_pc;
	protected String article;

	/**
	 * Accessors keep the underscore field names as they stand, for example getSource_name and
	 * setThumb_caption.
	 */
	public String getNewscode() {
		return newscode;
	}

	public void setNewscode(String newscode) {
		this.newscode = newscode;
	}

	public String getNewsdate() {
		return newsdate;
	}

	public void setNewsdate(String newsdate) {
		this.newsdate = newsdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public String getPackage_category() {
		return package_category;
	}

	public void setPackage_category(String package_category) {
		this.package_category = package_category;
	}

	public String getExpiredate() {
		return expiredate;
	}

	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}

	/**
	 * The boolean accessor uses the is prefix, so it is isSbm_flg rather than getSbm_flg.
	 */
	public boolean isSbm_flg() {
		return sbm_flg;
	}

	public void setSbm_flg(boolean sbm_flg) {
		this.sbm_flg = sbm_flg;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getOriginal_url() {
		return original_url;
	}

	public void setOriginal_url(String original_url) {
		this.original_url = original_url;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb_width() {
		return thumb_width;
	}

	public void setThumb_width(String thumb_width) {
		this.thumb_width = thumb_width;
	}

	public String getThumb_height() {
		return thumb_height;
	}

	public void setThumb_height(String thumb_height) {
		this.thumb_height = thumb_height;
	}

	public String getThumb_size() {
		return thumb_size;
	}

	public void setThumb_size(String thumb_size) {
		this.thumb_size = thumb_size;
	}

	public String getThumb_type() {
		return thumb_type;
	}

	public void setThumb_type(String thumb_type) {
		this.thumb_type = thumb_type;
	}

	public String getThumb_caption() {
		return thumb_caption;
	}

	public void setThumb_caption(String thumb_caption) {
		this.thumb_caption = thumb_caption;
	}

	public String getNewsupdate_time() {
		return newsupdate_time;
	}

	public void setNewsupdate_time(String newsupdate_time) {
		this.newsupdate_time = newsupdate_time;
	}

	public String getUrl_pc() {
		return url_pc;
	}

	public void setUrl_pc(String url_pc) {
		this.url_pc = url_pc;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	/**
	 * Lists all fields in declaration order; a field that was never set prints as null, and
	 * booleans print as true or false.
	 */
	@Override
	public String toString() {
		return "NewsItem [newscode=" + newscode + ", newsdate=" + newsdate + ", title=" + title + ", source="
				+ source + ", source_name=" + source_name + ", package_category=" + package_category
				+ ", expiredate=" + expiredate + ", expire=" + expire + ", sbm_flg=" + sbm_flg + ", summary="
				+ summary + ", original_url=" + original_url + ", update=" + update + ", thumb=" + thumb
				+ ", thumb_width=" + thumb_width + ", thumb_height=" + thumb_height + ", thumb_size=" + thumb_size
				+ ", thumb_type=" + thumb_type + ", thumb_caption=" + thumb_caption + ", newsupdate_time="
				+ newsupdate_time + ", url_pc=" + url_pc + ", article=" + article + "]";
	}
}

/*
 * Holds one article: title, thumbnail URL and article HTML, plus either a decoded bitmap or an
 * article code, depending on the constructor. It is Serializable so that lists of it can be passed
 * in Intent extras.
 */
package com.example.projecta;

import android.graphics.Bitmap;

import java.io.Serializable;

public class NewsDataClass implements Serializable {
	Bitmap thumbImage;
	String newsTitle;
	String thumb;
	String articleHtml;
	String newsCode;

	/**
	 * Leaves newsCode null.
	 */
	NewsDataClass(Bitmap image, String url, String title, String article) {
		thumbImage = image;
		thumb = url;
		newsTitle = title;
		articleHtml = article;
	}

	/**
	 * Leaves thumbImage null.
	 */
	NewsDataClass(String url, String title, String article, String code) {
		thumb = url;
		newsTitle = title;
		articleHtml = article;
		newsCode = code;
	}
}

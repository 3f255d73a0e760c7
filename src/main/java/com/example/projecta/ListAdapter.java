/*
 * Adapts a list of NewsDataClass items to rows of the list_row layout, filling each row with the
 * article title and its thumbnail bitmap.
 */
package com.example.projecta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ListAdapter extends ArrayAdapter<NewsDataClass> {
	private LayoutInflater mInflater;
	private TextView mTitle;
	private ImageView mThumb;

	public ListAdapter(Context context, List<NewsDataClass> objects) {
		// The resource id 0 is never used, because getView inflates its own layout.
		super(context, 0, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused; a new row is inflated only when none is passed in.
		if (view == null) {
			view = mInflater.inflate(R.layout.list_row, null);
		}

		NewsDataClass item = getItem(position);

		if (item != null) {
			mTitle = (TextView) view.findViewById(R.id.tv);
			mTitle.setText(item.newsTitle);

			mThumb = (ImageView) view.findViewById(R.id.iv);
			// A null thumbImage, as left by the constructor that takes no bitmap, clears the
			// image.
			mThumb.setImageBitmap(item.thumbImage);
		}

		return view;
	}
}

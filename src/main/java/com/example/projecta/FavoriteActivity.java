/*
 * Lists the titles of saved favorite articles and opens the detail screen for the one tapped.
 * loadNews replaces FavoriteNews with the list deserialized from the app-private file
 * SaveData.dat; on any failure the list stays empty and a short toast is shown. The same list and
 * the tapped position are handed to NewsDetailActivity, which takes the article from that list.
 */
package com.example.projecta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class FavoriteActivity extends Activity {
	private ListView lv;
	private ArrayAdapter<String> adapter;
	/**
	 * Starts empty so that a failed load still leaves a zero-length list to work with.
	 */
	private ArrayList<NewsDataClass> FavoriteNews = new ArrayList<NewsDataClass>();
	final Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_favorite);

		lv = (ListView) findViewById(R.id.favorite_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		loadNews();

		// The adapter is attached only when at least one favorite was loaded; with none, the
		// ListView has no adapter and shows nothing.
		if(FavoriteNews.size()!=0){
		for (int i = 0; i < FavoriteNews.size(); i++) {
			adapter.add(FavoriteNews.get(i).newsTitle);
			}
		lv.setAdapter(adapter);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FavoriteActivity.this, NewsDetailActivity.class);
				// No "search" extra is set, so NewsDetailActivity reads false and takes the
				// article from this list at this position.
				intent.putExtra("position", position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", FavoriteNews);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

	}

	public void loadNews() {
		try (FileInputStream fis = openFileInput("SaveData.dat")) {
			ObjectInputStream ois = new ObjectInputStream(fis);
			// If the stored object is not an ArrayList, the cast throws and the catch below
			// handles it.
			FavoriteNews = (ArrayList<NewsDataClass>) ois.readObject();
			ois.close();
		} catch (Exception e) {
			// Any exception, including FileNotFoundException when nothing has been saved yet, ends
			// here, so the screen opens with an empty list.
			Toast.makeText(activity, "お気に入りはありません", Toast.LENGTH_SHORT).show();
			Log.i("ERROR", "", e);
		}
	}
}

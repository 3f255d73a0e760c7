/*
 * Lets the user type a word, searches the Excite news API on a background thread, and lists up to
 * 20 matching articles. Each result starts a getImageData task that downloads the thumbnail and
 * then appends a NewsDataClass to both NewsData and list, rebuilding the ListView adapter each
 * time. The spinner from NowLoading stays up until the search callback succeeds or fails. Tapping
 * a row opens NewsDetailActivity with that row's news code and the whole NewsData list. saveNews
 * and loadNews keep FavoriteNews in a private file through Java serialization.
 */
package com.example.projecta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.news.api.ExciteAPI;
import jp.co.brimeren.news.api.ExciteAPIException;
import jp.co.brimeren.news.api.ExciteAPIFactory;
import jp.co.brimeren.news.api.builder.SearchParameterBuilder;
import jp.co.brimeren.news.api.model.NewsListModel;

public class SearchActivity extends Activity {

	/**
	 * Held so dialogs and toasts built inside inner classes can use this activity as their
	 * context.
	 */
	final Activity activity = this;

	// xml layout
	Button search;
	EditText searchText;

	//JSON
	private String news_code;
	/**
	 * Scratch values for the result being read in onSuccess; they are overwritten for each item,
	 * but each getImageData receives the current values, so earlier tasks keep their own.
	 */
	private String str_thumb;
	private String news_title;
	private String article;

	//ini classes
	private getImageData getImageData;

	// 文字列変数
	String searchWord;
	/**
	 * Set on the worker thread before the search and later passed to NewsDetailActivity as "word";
	 * it holds the typed text re-decoded from its UTF-8 bytes.
	 */
	private String utf8words;

	private ImageView iv;

	/**
	 * Receives the same objects as list, in the same order; this is the list serialized to
	 * NewsDetailActivity and indexed by row position.
	 */
	private ArrayList<NewsDataClass> NewsData = new ArrayList<NewsDataClass>();
	/**
	 * Read and written only by saveNews and loadNews.
	 */
	private ArrayList<NewsDataClass> FavoriteNews = new ArrayList<NewsDataClass>();
	private ListView lv;

	private ListAdapter adapter;
	private List<NewsDataClass> list = new ArrayList<NewsDataClass>();

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search);

		search = (Button)findViewById(R.id.startSearch);
		searchText = (EditText)findViewById(R.id.kensakuWord);

		lv = (ListView)findViewById(R.id.search_list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
					intent.putExtra("html", article);
					intent.putExtra("position", position);
					intent.putExtra("search", true);
					// NewsData and list get each item together in onPostExecute, so a row position
					// picks the matching item in NewsData.
					intent.putExtra("code", NewsData.get(position).newsCode);
					intent.putExtra("word", utf8words);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("data", NewsData);
					intent.putExtras(bundle2);
					startActivity(intent);
				} catch (Exception ex){
					Log.e(null, "", ex);
				}
			}
		});


		search.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The dialog must exist before the worker thread starts, because both search
				// callbacks dismiss mProgressDialog.
				NowLoading();

				adapter = new ListAdapter(getApplicationContext(), list);
				lv.setAdapter(adapter);

				adapter.clear();
				// Emptied so items from an earlier search are not sent to the detail screen.
				NewsData.clear();

				searchWord = String.valueOf(searchText.getText());
				Log.d("searchActivity", "searchWord = " + searchWord);

				try{
					// The network calls run off the UI thread, so this click handler returns at
					// once.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								utf8words = new String(searchWord.getBytes("UTF-8"), "UTF-8");

								// This first blocking search's result is only logged; the list is
								// filled from the callback search below.
								ExciteAPI api = ExciteAPIFactory.getApi(ExciteAPIFactory.Category.Bit);
								NewsListModel param = api.search(new SearchParameterBuilder(utf8words));
								Log.d("ready", "Search = " + param);

								// The callback search asks for up to 50 items per page, with the
								// article flags set to true, true, false.
								SearchParameterBuilder builder
								= (SearchParameterBuilder) new SearchParameterBuilder(utf8words)
										.article(true, true, false).itemPerPage(50);

								api.search(builder, new ExciteAPI.ExciteAPICallback<NewsListModel>() {
									@Override
									public void onSuccess(
											NewsListModel response) {
										// Here and on errors the dialog from NowLoading is
										// closed; it cannot be cancelled by the user.
										mProgressDialog.dismiss();

										int view_number;

										// Shows min(total, 20): a total of 7 shows 7 items, a
										// total of 120 shows 20 even though up to 50 were
										// requested.
										int total = response.getList().getTotal();
										if( total < 20) {
											view_number = response.getList().getTotal();
										} else {
											view_number = 20;
										}

										for ( int i = 0; i < view_number; i++ ) {
											// JSON からsrc取得
											str_thumb = response.getList().getItem().get(i).getThumb();
											news_title = response.getList().getItem().get(i).getTitle();
											//newsCode取得
											news_code = response.getList().getItem().get(i).getNewscode();
											// Each item gets its own task, so rows appear in the
											// order the downloads finish, not in result order.
											getImageData = new getImageData(str_thumb, news_title,
													news_code, iv);
											getImageData.execute();
										}
									}

									@Override
									public void onError(
											ExciteAPIException e) {
										Log.e(null, "", e);
										mProgressDialog.dismiss();
									}
								});

							} catch (ExciteAPIException e) {
								Log.e(null, "", e);
								mProgressDialog.dismiss();
							} catch (UnsupportedEncodingException e1) {
								// UTF-8 is a charset every Java platform must support, so this
								// branch is not expected to run.
								e1.printStackTrace();
							}
						}
					}).start();
				} catch(Exception ex) {
					Log.e(null, "", ex);
				}
			}
		});
	}


	class getImageData extends AsyncTask<String, Integer, Bitmap>{

		private String url;
		private String title;
		private String code;

		public getImageData(String src, String ti, String code, ImageView iv) {
			this.url = src;
			this.title = ti;
			this.code = code;
		}

		@Override
		protected Bitmap doInBackground(String... param) {
			// A failed download leaves bmp null; onPostExecute still adds the item because it does
			// not use the bitmap.
			Bitmap bmp = null;
			try {
				URL url = new URL(this.url);
				InputStream is = url.openStream();
				bmp = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// The item stores the thumbnail URL, the title, an empty third field and the news
			// code; rebuilding the adapter below refreshes the list after each item.
			NewsDataClass data = new NewsDataClass(url, title, "", code);
			NewsData.add(data);
			list.add(data);

			adapter = new ListAdapter(getApplicationContext(), list);
			lv.setAdapter(adapter);
		}
	}

	/**
	 * Overwrites SaveData.dat in private storage with the serialized FavoriteNews; any failure is
	 * only logged and the toast is skipped.
	 */
	public void saveNews(){
		try{
			FileOutputStream fos
			= openFileOutput("SaveData.dat", Activity.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(FavoriteNews);
			os.close();
			Toast.makeText(activity, "書き込みました", Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			Log.i("ERROR", "", ex);
		}
	}

	public void loadNews(){
		try {
			// Replaces FavoriteNews with the list last written by saveNews; if the file is missing
			// or unreadable, the current list is kept.
			FileInputStream fis = openFileInput("SaveData.dat");
			ObjectInputStream is = new ObjectInputStream(fis);
			FavoriteNews = (ArrayList<NewsDataClass>) is.readObject();
			is.close();
			Toast.makeText(activity, "読み込みました", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.i("ERROR", "", e);
		}
	}

	//ダイアログ
	public void showAlertDialog( String title, String message){
		// Both buttons only close the dialog, and since it is cancelable the back key closes it
		// too.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}


	//検索時の「Now Loading...」
	public void NowLoading(){
		// Each call creates a new dialog and overwrites the field, so the callbacks dismiss the
		// most recent one.
		mProgressDialog = new ProgressDialog(SearchActivity.this);

		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Please wait ...");
		mProgressDialog.setCancelable(false);

		mProgressDialog.show();
	}
}

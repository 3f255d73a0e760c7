/*
 * Displays one article with its enlarged thumbnail and awards a point the first time an article
 * code is opened. The caller passes a position, a list under "data" and a "search" flag;
 * checkAlreadyRead uses the list entry at that position in both cases. When search is set, the
 * article and thumbnail URL are fetched by code from ExciteAPI on a worker thread and applied on
 * the UI thread; otherwise they come straight from the list entry. In both paths the spinner from
 * NowLoading is dismissed before the text is set, and getImageData then downloads the thumbnail in
 * the background.
 */
package com.example.projecta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import jp.co.brimeren.news.api.ExciteAPI;
import jp.co.brimeren.news.api.ExciteAPIFactory;
import jp.co.brimeren.news.api.builder.ArticleParameterBuilder;
import jp.co.brimeren.news.api.model.NewsArticleModel;

public class NewsDetailActivity extends Activity {
	private ArrayList<NewsDataClass> NewsData = new ArrayList<NewsDataClass>();
	private SharedPreferences sp;
	private SharedPreferences sp_newsCode;
	private ImageView newsImage;
	private int position;
	private String html;
	private String code;
	private TextView tv_article;
	private getImageData getImageData;
	private String thumb_src;
	private ProgressDialog mProgressDialog; // プログレス
	/**
	 * Set by checkAlreadyRead; true when the current article code is already in the stored list.
	 */
	private boolean read_flag;
	private int point;
	private String[] newsCode;
	/**
	 * Written on the worker thread and read in the runOnUiThread callback.
	 */
	private CharSequence source;
	private boolean search;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		newsImage = (ImageView) this.findViewById(R.id.news_image);
		tv_article = (TextView) this.findViewById(R.id.tv_html);
		// The launching Intent must carry extras, or getExtras returns null here.
		position = getIntent().getExtras().getInt("position"); //ポジションの特定
		search = getIntent().getExtras().getBoolean("search"); // 検索機能からのアクセス
		NewsData = (ArrayList<NewsDataClass>) getIntent().getExtras().getSerializable("data");// ニュースのListをNewsDataに変換
		
		// Runs before any fetch and reads NewsData at position, so a search launch must also pass
		// a list that covers that index.
		checkAlreadyRead(); // 既読かどうかの判別
		// Shows the spinner before either branch, because both branches later call dismiss on it.
		NowLoading();
		
		if (search) {
			code = getIntent().getExtras().getString("code");
			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try { //.はエクサイトのAPIを見るとわかります
							// The network call runs on its own thread because Android forbids
							// network access on the main thread.
							ExciteAPI bitAPI = ExciteAPIFactory.getApi(ExciteAPIFactory.Category.Bit);
							NewsArticleModel articleModel = bitAPI.article(new ArticleParameterBuilder(code));
							html = articleModel.getNews().getArticle();
							source = Html.fromHtml(html); //エクサイトの仕様処理でソースのhtmlタグを成型する
							thumb_src = articleModel.getNews().getThumb();
							// Views may only be changed on the UI thread, so the text update and
							// the image task start from here.
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									mProgressDialog.dismiss();	//記事のテキストの描写
									tv_article.setText(source);
						            // The AsyncTask is created and executed on the UI thread.
						            getImageData = new getImageData(thumb_src);
						            getImageData.execute();
								}
								});
						} catch (Exception e) {
							Log.e(null, "", e);
							mProgressDialog.dismiss();
						}
					}
				}).start();
			} catch (Exception e) {
				Log.e(null, "", e);
			}
		}
		else{
		// List path: there is nothing to fetch, so the spinner closes at once.
		mProgressDialog.dismiss();
		//リストから記事のテキストを描写
		html = NewsData.get(position).articleHtml;
		CharSequence source = Html.fromHtml(html);
		tv_article.setText(source);
		getImageData = new getImageData(NewsData.get(position).thumb);
        getImageData.execute();
		}
	}

	public void checkAlreadyRead() {
		sp_newsCode = getSharedPreferences("news_code", MODE_PRIVATE);
		// Codes of articles already read are stored as one comma-joined string.
		newsCode = sp_newsCode.getString("news_code", "").split(",");
		read_flag = false;
		for (int i = 0; i < newsCode.length; i++) {
			// Compares against the code of the list entry, not the "code" extra used by search.
			if (newsCode[i].equals(NewsData.get(position).newsCode)) {
				read_flag = true;
				break;
			}
		}

		if (!read_flag) {
			sp = getSharedPreferences("point", MODE_PRIVATE);
			point = sp.getInt("point", 0);
			// commit writes the new total synchronously, before the toast is shown.
			++point;
			sp.edit().putInt("point", point).commit();		
			Toast.makeText(this,"ポイントゲット！",Toast.LENGTH_SHORT).show();
			// Appends with a leading comma: starting from "", the code A1 gives ",A1", which
			// splits to ["", "A1"], and the empty first element cannot match a non-empty code.
			sp_newsCode.edit().putString("news_code", sp_newsCode.getString("news_code", "") + "," + NewsData.get(position).newsCode).commit();
		}
	}

	class getImageData extends AsyncTask<String, Integer, Bitmap> {
		private String url;

		public getImageData(String src) {
			url = src;
		}

		@Override
		protected Bitmap doInBackground(String... param) {
			// Stays null if opening or decoding the stream fails, and onPostExecute treats null as
			// no image.
			Bitmap bitmap = null;
			try {
				// Uses the URL given to the constructor; the execute parameters are ignored.
				URL url = new URL(this.url);
				InputStream inputStream = url.openStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (IOException e) {
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// 画像を取得できなかった場合は何も表示しない
			if (result == null) {
				return;
			}
			// Doubles both dimensions without filtering; for example, 120×90 becomes 240×180.
			Bitmap bitmap = Bitmap.createScaledBitmap(result, result.getWidth() * 2, result.getHeight() * 2, false);
			newsImage.setImageBitmap(bitmap);
		}
	}

	public void NowLoading() {
		mProgressDialog = new ProgressDialog(this); // Progress Dialogを表示
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Please wait ..."); // メッセージを指定
		mProgressDialog.setCancelable(false); // 戻るボタンでの中断を不可にする
		mProgressDialog.show();
	}

}

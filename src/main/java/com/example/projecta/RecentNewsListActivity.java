/*
 * Shows the latest news as a strip of ten thumbnails with an article text area. A background
 * thread first makes photo and ranking requests, whose results are only logged, then requests the
 * list. The success callback renders the first item's article, starts a getImageData task per
 * thumbnail, and stores each item's article HTML as its ImageView's tag. Tapping a thumbnail
 * renders that tag and sets the strip's weight to 3, and tapping the article sets it back to 1.
 * The loading dialog is dismissed at the end of the thread's run.
 */
package com.example.projecta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.brimeren.news.api.ExciteAPI;
import jp.co.brimeren.news.api.ExciteAPIException;
import jp.co.brimeren.news.api.ExciteAPIFactory;
import jp.co.brimeren.news.api.builder.ListParameterBuilder;
import jp.co.brimeren.news.api.builder.PhotoParameterBuilder;
import jp.co.brimeren.news.api.model.NewsListModel;
import jp.co.brimeren.news.api.model.NewsPhotoModel;

public class RecentNewsListActivity extends Activity {
	// レイアウトの大きさ指定
	private final int MP;
	private final int WC;
	
	private ImageView[] iv;
	// 中身
	private TextView articleView;
	// プレファレンス
	private SharedPreferences sp;
	// ロード画面のダイアログ
	private ProgressDialog mProgressDialog;
	Bitmap mBitmap;
	// ImageDataParser
	private getImageData getImageData;
	// ポイント
	private int point;
	// タイトルと本文のレイアウト
	private LinearLayout textLayout;
	private ScrollView scrollView;
	private HorizontalScrollView imageScrollView;
	
	String article[];
	
	/**
	 * MP and WC are final, so they are assigned here; they are the layout parameter constants used
	 * to build the weighted params in the click handlers.
	 */
	public RecentNewsListActivity(){
		MP = LinearLayout.LayoutParams.MATCH_PARENT;
		WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	}

  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.recent_news_list);
      
  	// ロード画面の表示
      NowLoading();

	  // Size 10 matches the ten image views iv1 to iv10 and the loop count in onSuccess; article
	  // has the same size and is indexed in parallel.
	  iv = new ImageView[10];
	  
	  // 初期化
	  textLayout  = (LinearLayout)findViewById(R.id.articleLayout);
	  scrollView  = (ScrollView)findViewById(R.id.scrollView1);
	  imageScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
	  // 本文を表示するやつ
	  articleView = (TextView)findViewById(R.id.articleView);
	  article = new String[10];
	  // 画像
	  iv[0] = (ImageView) findViewById(R.id.iv1);
	  iv[1] = (ImageView) findViewById(R.id.iv2);
	  iv[2] = (ImageView) findViewById(R.id.iv3);
	  iv[3] = (ImageView) findViewById(R.id.iv4);
	  iv[4] = (ImageView) findViewById(R.id.iv5);
	  iv[5] = (ImageView) findViewById(R.id.iv6);
	  iv[6] = (ImageView) findViewById(R.id.iv7);
	  iv[7] = (ImageView) findViewById(R.id.iv8);
	  iv[8] = (ImageView) findViewById(R.id.iv9);
	  iv[9] = (ImageView) findViewById(R.id.iv10);

      // 別スレッドで最新ニュースを取得して表示
      new Thread(
			new Runnable() {
				public void run() {
					try {
						ExciteAPI api = ExciteAPIFactory.getApi(ExciteAPIFactory.Category.Bit);
						// A synchronous call; an ExciteAPIException from it or from the ranking
						// call skips the rest of the try block and falls through to the dialog
						// dismiss.
						NewsPhotoModel newsModel = api.photo(new PhotoParameterBuilder());
						
						Log.i(null, "" + newsModel.getList().getItem().get(0).getNewscode());
						
						NewsListModel ranking = api.ranking(new ListParameterBuilder());
						
						Log.i(null, "" + ranking);
						
						api.list(new ListParameterBuilder()
						.article(true, true, false)// タイトル記事補足まで全部とる
						, new ExciteAPI.ExciteAPICallback<NewsListModel>() {
							@Override
							public void onSuccess(final NewsListModel response) {
								Log.i("SUCCESS", "" + response);
								
								Log.i("recentNewsList", "article = " + newsModel.getList().getItem().get(0).getArticle());
								
								//Sets article text in article layout
								CharSequence cs = Html.fromHtml(response.getList().getItem().get(0).getArticle());
								articleView.setText(cs);
								
								// 取得したい画像数nをここに追加 0 - (n-1)
								for (int i = 0; i < 10; i++){
						    		// Task i fills iv[i], so each thumbnail lands in the slot that
						    		// matches its article.
						    		getImageData=new getImageData
						    				(response.getList().getItem().get(i).getThumb(), iv[i]);
						    		getImageData.execute();
						    		article[i] = response.getList().getItem().get(i).getArticle();
						    		// タグにarticleを入れる
						    		iv[i].setTag(article[i]);
						    		//Sets On click listener
									iv[i].setOnClickListener(new View.OnClickListener() {
										@SuppressLint("NewApi")
										public void onClick(View v) {
											Log.d("recentNewsListActivity", "onClick title=" + v.getTag());
											//Sets article text in article layout
											CharSequence cs = Html.fromHtml((String)v.getTag());
											articleView.setText(cs);
											
											// Width MATCH_PARENT, height 0 and weight 3, so the
											// strip's height comes from its weight within the
											// parent LinearLayout.
											imageScrollView.setLayoutParams(new LinearLayout.LayoutParams(MP, 0, 3));
										}
									});
									
									// Reassigned on every pass; each listener does the same thing,
									// so the last one is the one that stays.
									articleView.setOnClickListener(new View.OnClickListener() {
										@SuppressLint("NewApi")
										public void onClick(View v) {
											// Weight 1 returns the strip to its smaller share
											// after a thumbnail tap set it to 3.
											imageScrollView.setLayoutParams(new LinearLayout.LayoutParams(MP, 0, 1));
										}
									});
								}
							}

							@Override
							public void onError(final ExciteAPIException e) {
							Log.e(null, "", e);
							}
						});
					} catch (final ExciteAPIException e) {
						Log.e(null, "", e);
					}
					// ロード画面終了
					mProgressDialog.dismiss();
				}
			}).start();
  }
  // ロード画面
  	public void NowLoading(){
  		mProgressDialog = new ProgressDialog(this);
          mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
          mProgressDialog.setMessage("Please wait ...");
          mProgressDialog.setCancelable(false);
          mProgressDialog.show();		
  	}
  
	class getImageData extends AsyncTask<String, Integer, Bitmap>
	{
		private String url;
		private ImageView imageView;
		
		public getImageData(String src, ImageView iv)
		{
			url = src;
			imageView = iv;
		}
		
		@Override
		protected Bitmap doInBackground(String... param)
		{
			// Stays null when the URL is malformed or the download fails; setImageBitmap(null)
			// then leaves the view without an image.
			Bitmap bmp = null;
			
			try {
				URL imageURL = new URL(url);
				InputStream is = imageURL.openStream();
				bmp = BitmapFactory.decodeStream(is);
				is.close();
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			}
			
			return bmp;
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			imageView.setImageBitmap(result);
		}	
	}
}

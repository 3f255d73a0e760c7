/*
 * Fetches up to 100 news items from the news API, shows the first 20 as a list with thumbnails,
 * and lets the user open an item or save it as a favorite. onCreate shows a spinner dialog and
 * starts a thread whose success callback launches one getImageData task per item. Each task
 * downloads its thumbnail and, in onPostExecute, appends the item to NewsData and list, rebuilds
 * the adapter and dismisses the dialog. A tap sends NewsData and the tapped position to
 * NewsDetailActivity. A long press asks for confirmation, then reloads the saved favorites from
 * SaveData.dat, appends the item and rewrites the file.
 */
package com.example.projecta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.news.api.ExciteAPI;
import jp.co.brimeren.news.api.ExciteAPIException;
import jp.co.brimeren.news.api.ExciteAPIFactory;
import jp.co.brimeren.news.api.builder.ListParameterBuilder;
import jp.co.brimeren.news.api.model.NewsListModel;

//ニュース一覧Activity画面
public class NewsListActivity extends Activity {
	final Activity activity = this; //　ダイアログやトーストで使う、呼び出し元情報
	// ロード画面のダイアログ
	private ProgressDialog mProgressDialog;
	
	private ImageView iv;
	private ListView  lv;
	/**
	 * Scratch fields overwritten on every loop pass; each value is handed to a new task's
	 * constructor right away, and the task keeps its own copy.
	 */
	private String str_thumb, news_title, article, code;
	
	// ImageDataの取得
	private getImageData getImageData;
	
	/**
	 * NewsData holds the code-carrying entries used for detail and favorites, and list holds the
	 * bitmap entries the adapter shows; both are appended in the same step, so a row position
	 * indexes the same item in each.
	 */
	private ArrayList<NewsDataClass> NewsData     				=   new ArrayList<NewsDataClass>();
	/**
	 * In-memory copy of the favorites file, refreshed by loadNews before every add.
	 */
	private ArrayList<NewsDataClass> FavoriteNews 				=   new ArrayList<NewsDataClass>();
	private List<NewsDataClass>      list         				=   new ArrayList<NewsDataClass>();
	private ListAdapter              adapter;
	/**
	 * Set by a long press and cleared after OK, so the OK handler adds a favorite only when a long
	 * press opened the dialog.
	 */
	private boolean                  favorite_flag;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.news_list); // view
        
        iv = (ImageView)findViewById(R.id.iv);
        lv = (ListView) findViewById(R.id.lv);
        
        // お気に入りフラグの初期化
        favorite_flag  = false;
             
        // ロード画面の表示
        NowLoading();
        
        // 別スレッドで最新ニュースを取得
        new Thread(
    			new Runnable() {
    				public void run() {
    					try {
    						ExciteAPI api = ExciteAPIFactory.getApi(ExciteAPIFactory.Category.Bit);
    						api.list(new ListParameterBuilder()
    						.article(true, true, false)// タイトル記事補足まで全部とる
    						.itemPerPage(100),        // 100件ぶんとる
    						new ExciteAPI.ExciteAPICallback<NewsListModel>() {
    							@Override
    							public void onSuccess(final NewsListModel response) {
    								Log.i("SUCCESS", "" + response);
    								// 取得したい画像数nをここに追加 0 - (n-1)
    								for (int i = 0; i < 20; i++){
    									str_thumb  = response.getList().getItem().get(i).getThumb();
    								    news_title = response.getList().getItem().get(i).getTitle();
    								    article    = response.getList().getItem().get(i).getArticle();
    						    		code       = response.getList().getItem().get(i).getNewscode();
    						    		getImageData=new getImageData(str_thumb, news_title, article, code, iv);
    						    		getImageData.execute();      
    								}
    							}

    							@Override
    							public void onError(final ExciteAPIException e) {
    							// No download starts, so the loading dialog, otherwise
    							// dismissed in onPostExecute, is closed here.
    							Log.e(null, "", e);
    							mProgressDialog.dismiss();
    							
    							}
    							
    						});
    					} catch (final Exception e) {
    						Log.e(null, "", e);
    					}
    				}
    			}).start();
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
    		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        		Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
    			// The position is used as an index into NewsData on the detail screen;
    			// search=false marks this list as the source.
    			intent.putExtra("position",position);
    			intent.putExtra("search", false); //ｷｰﾜｰﾄﾞ検索ならtrue,この画面ならfalse
    			Bundle bundle=new Bundle();
    			bundle.putSerializable("data", NewsData);
    			intent.putExtras(bundle);
    			startActivity(intent);
    		}
        });
        
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
        	@Override
    		public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        		// Must be set before the dialog opens, because the OK handler checks it.
        		favorite_flag=true;
        		showAlertDialog("お気に入り登録", "お気に入りに登録しますか？", position);
        		// Returning true consumes the long press, so no ordinary item click follows it.
        		return true;
    		} 
        }    
        );     
    }
    
    // お気に入りNEWSを保存する
	public void saveNews(){
	   	// Overwrites the whole file with the current FavoriteNews. On failure a toast is shown.
	    	//ﾌｧｲﾙをｱﾌﾟﾘ専用領域でｵｰﾌﾟﾝ
	   	try (FileOutputStream fos = openFileOutput("SaveData.dat", Context.MODE_PRIVATE)) {
    	
    		//	出力ｽﾄﾘｰﾑを作成する
    		ObjectOutputStream oos = new ObjectOutputStream(fos);
    		
    		//直列化ｵﾌﾞｼﾞｪｸﾄの出力
    		oos.writeObject(FavoriteNews);
    		
    		//ｵﾌﾞｼﾞｪｸﾄ出力ｽﾄﾘｰﾑを閉じる
    		oos.close();
	   	}catch(Exception e){
    		Toast.makeText(this.activity, "エラー", Toast.LENGTH_SHORT).show();
    		Log.i("ERROR", "", e);
    	}
	    }
	    
   	// お気に入りNEWSを読み込む
	public void loadNews(){
		   	// If the file is missing or unreadable, FavoriteNews keeps its current contents.
		    	//ﾌｧｲﾙをｱﾌﾟﾘ専用領域でｵｰﾌﾟﾝ
		   	try (FileInputStream fis = openFileInput("SaveData.dat")) {
	    	
	    		//入力ｽﾄﾘｰﾑを作成する
	    		ObjectInputStream ois = new ObjectInputStream(fis);
	    		
	    		//直列化したｵﾌﾞｼﾞｪｸﾄを復元する
	    		FavoriteNews= (ArrayList<NewsDataClass>)ois.readObject();
	    		
	    		//ｵﾌﾞｼﾞｪｸﾄ入力ｽﾄﾘｰﾑを閉じる
	    		ois.close();
		   	}catch(Exception e){	
		   		Log.i("ERROR", "", e);
			}
	}
    
   	// AlertDialog
	public void showAlertDialog(final String title, final String message, final int position){  
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);  
  
        // アラートダイアログのタイトルを設定します  
        alertDialogBuilder.setTitle(title);        
        // アラートダイアログのメッセージを設定します  
        alertDialogBuilder.setMessage(message);  
       
        // アラートダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します  
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  // お気に入り登録
            	if(favorite_flag){
            		// Reloading first makes the add build on the stored list; otherwise a fresh
            		// activity, with FavoriteNews still empty, would overwrite the file with just
            		// this one item.
            		loadNews();
            		// No duplicate check, so confirming the same row twice stores it twice. The
            		// saved entry is the code-carrying form from NewsData, with no bitmap.
            		FavoriteNews.add(NewsData.get(position));
            		saveNews();
                	Toast.makeText(activity, "お気に入り登録しました", Toast.LENGTH_SHORT).show();
                	favorite_flag=false;
                }
            }  
        });         
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
        	  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            }  
        });              
        // アラートダイアログのキャンセルが可能かどうかを設定します  
        alertDialogBuilder.setCancelable(true);      
        AlertDialog alertDialog = alertDialogBuilder.create();  
       // アラートダイアログを表示します
        alertDialog.show();
    }
    
    
	// ロード画面
	public void NowLoading(){
		// Each call creates a new dialog in mProgressDialog; it is not cancelable, so only a
		// dismiss() from code closes it.
		mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait ...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();		
	}
    
	/**
	 * One task per news item, carrying that item's text fields from the loop to the UI-thread
	 * append.
	 */
	class getImageData extends AsyncTask<String, Integer, Bitmap>
	{
		private String url;
		private String title;
		private String article;
		private String code;
		
		public getImageData(String src, String title, String article, String code, ImageView iv)
		{
			url = src;
			this.title   = title;
			this.article = article;
			this.code    = code;
		}
		
		@Override
		protected Bitmap doInBackground(String... param)
		{
			// Stays null on a malformed URL or an I/O error, since both are swallowed;
			// onPostExecute still runs and the row is added without an image.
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

			// Two entries are built from one download: newsData carries the bitmap for display,
			// and CodeAddedNewsData carries the news code instead.
			NewsDataClass newsData           = new NewsDataClass(result,url,title,article);     
			NewsDataClass CodeAddedNewsData  = new NewsDataClass(url,title,article,code);
		
			// The first task to finish dismisses the dialog; later tasks call dismiss on the same
			// dialog and rebuild the adapter again, one row longer each time.
			NewsData.add(CodeAddedNewsData);
			list.add(newsData);
			// リストとアダプタの紐付け
	    	adapter=new ListAdapter(getApplicationContext(),list);
	    	// レイアウトの指定
	    	lv.setAdapter(adapter);
	    	// ロード画面終了
			mProgressDialog.dismiss();
		}	
	}
}

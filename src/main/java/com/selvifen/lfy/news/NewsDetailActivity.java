/*
 * Shows one news item: the header fields come from a serialized entry passed in the launching
 * intent, and the body is a web page whose address is built from that entry's id. onCreate must
 * read the intent before building views, because initViews fills the title, source, day and
 * creator and sets newsId from that entry. A detail request through DataLoader reports back to
 * NewsDetailCallback, which calls showContent or finishes this activity.
 */
package com.selvifen.lfy.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.NewDetailEntity;
import com.selvifen.lfy.bean.NewsEntity;
import com.selvifen.lfy.network.DataLoader;
import com.selvifen.lfy.view.LoadingView;

public class NewsDetailActivity extends Activity {

	/**
	 * Extras key under which callers must put a Serializable NewsEntity.DataEntity; any other type
	 * there makes the cast in readIntent throw.
	 */
	public static final String EXTRA_NEWS = "NEWS";
	
	private ImageView backButton = null;
	private TextView titleView = null;
	private LinearLayout contentLayout = null;
	private TextView sourceView = null;
	private TextView timeView = null;
	private TextView creatorView = null;
    private WebView webView;
	/**
	 * Stays -1 when no entry arrives, and the page address is then built with -1.
	 */
	private int newsId = -1;
	
	private NewsEntity.DataEntity newsData = null;
	
	private NewsContentView contentView = null;
	
	private LoadingView loadingView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void readIntent()
	{
		Intent intent=getIntent();
		// A missing intent or extras bundle leaves newsData null, so the header keeps its layout
		// text.
		if(intent != null)
		{
			Bundle extras=intent.getExtras();
			if(extras != null)
			{
				newsData = (NewsEntity.DataEntity)extras.getSerializable(EXTRA_NEWS);
			}
		}
	}
	
	private void initViews()
	{
		setContentView(R.layout.activity_newsdetail);

		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setOnClickListener(new FinishOnClickListener(this));
		
		loadingView = (LoadingView)findViewById(R.id.layout_loading);

		titleView = (TextView)findViewById(R.id.tv_newtitle);
		sourceView = (TextView)findViewById(R.id.tv_news_come);
		timeView = (TextView)findViewById(R.id.tv_create_time);
		creatorView = (TextView)findViewById(R.id.tv_creator);
		
		if(newsData != null) {
			String pic = newsData.getPic();
			String createTime = newsData.getCreate_time();
			String creator = newsData.getCreator();
			String source = newsData.getSource();
			String title = newsData.getTitle();
			String time = newsData.getS_day();
			newsId = newsData.getId();
			
			// Null and empty values alike clear the field to an empty string.
			if(!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
			else {
				titleView.setText("");
			}
			
			if(!TextUtils.isEmpty(source)) {
				sourceView.setText(source);
			}
			else {
				sourceView.setText("");
			}
			
			if(!TextUtils.isEmpty(time)) {
				timeView.setText(time);
			}
			else {
				timeView.setText("");
			}
			
			if(!TextUtils.isEmpty(creator)) {
				creatorView.setText(creator);
			}
			else {
				creatorView.setText("");
			}
		}
		
		webView = (WebView) findViewById(R.id.news_content_web);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);    //网页自适应屏幕
        settings.setLoadWithOverviewMode(true);   //网页自适应屏幕
	    settings.setSupportZoom(true);    //设置出现缩放工具
	    // Single-column layout reflows the page text to the screen width, and JavaScript and
	    // automatic image loading let the page render its own content.
	    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
	    settings.setLoadsImagesAutomatically(true);
	    settings.setBlockNetworkImage(false);
		webView.setBackgroundColor(0); // 设置背景色透明
		
		showContent(null);
	}

	private void requestDetail(int id) {
		DataLoader.getNewsDetail(this, id, new NewsDetailCallback(this), NewDetailEntity.class);
	}
	
	void showContent(NewDetailEntity newDetailEntity) {
		// The loading view is hidden before the page starts loading; the page address depends only
		// on newsId, not on the argument.
		loadingView.setVisibility(View.GONE);
		
		String url = "http://news.app.example/images/news/html/"+newsId+".html";
        webView.loadUrl(url);  //加载地址
        webView.setWebViewClient(new DetailWebViewClient(this));
	}
}

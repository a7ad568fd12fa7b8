/*
 * Feeds news entries to a list view, one row per entry, using a single row layout with a picture,
 * a title and a combined creator line. Callers replace or extend the backing list through
 * setNewsList and appendNewsList, which refresh the list view. getView recycles rows through a
 * ViewHolder kept in each row's tag.
 */
package com.selvifen.lfy.news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.NewsEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private Activity activity = null;
	private List<NewsEntity.DataEntity> newsList = new ArrayList<NewsEntity.DataEntity>();
	
	public NewsListAdapter(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return newsList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	
	public void setNewsList(List<NewsEntity.DataEntity> newsList) {
		// The caller's list itself is kept, not copied, so appendNewsList and clearNewsList later
		// change that same list, and it must be modifiable.
		this.newsList = newsList;
		this.notifyDataSetChanged();
	}
	
	public void appendNewsList(List<NewsEntity.DataEntity> newsList) {
		this.newsList.addAll(newsList);
		this.notifyDataSetChanged();
	}
	
	public void clearNewsList() {
		// Without a notify call here, the list view keeps showing old rows until the next
		// setNewsList or appendNewsList.
		this.newsList.clear();
	}
	
	public List<NewsEntity.DataEntity> getNewsList() {
		return newsList;
	}
	
	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ViewHolder holder;
		
		final NewsEntity.DataEntity news = (NewsEntity.DataEntity) getItem(arg0);
	
		 // Every row uses the same layout, so any recycled view can be reused with the holder in
		 // its tag.
		 if (view == null) {
		
			 holder = new ViewHolder();
			 view = activity.getLayoutInflater().inflate(R.layout.layout_news_item_one_pic, arg2, false);
		
			 holder.titleView = (TextView)view.findViewById(R.id.tv_new_title);
		     holder.picView = (ImageView)view.findViewById(R.id.layout_photos);
		     holder.creatorView = (TextView)view.findViewById(R.id.tv_creator);
			 view.setTag(holder);
		   }
		 else
		   {
			 holder = (ViewHolder)(view.getTag());
		   }
		
		if(news != null) {
			String pic = news.getPic();
			String createTime = news.getCreate_time();
			String creator = news.getCreator();
			String source = news.getSource();
			String title = news.getTitle();
			String time = news.getS_day();
			
			if(!TextUtils.isEmpty(pic)) {
				holder.picView.setVisibility(View.VISIBLE);
				String url = "http://news.app.example/images/news/title/"+pic;
				Picasso.with(activity).load(url).into(holder.picView);
			}
			else {
				holder.picView.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(title)) {
				holder.titleView.setText(title);
			}
			else {
				holder.titleView.setText("");
			}
			// Non-empty parts are joined with four spaces: creator "A", no day and source "B" give
			// "A    B", while a missing creator leaves leading spaces.
			String creatorString = "";
			
			if(!TextUtils.isEmpty(creator)) {
				creatorString += creator;
			}
			if(!TextUtils.isEmpty(time)) {
				creatorString += "    "+time;
			}
			if(!TextUtils.isEmpty(source)) {
				creatorString += "    "+source;
			}
			
			holder.creatorView.setText(creatorString);
		}
		
		return view;
	}
	
	private class ViewHolder
	{
		private ImageView picView;
		private TextView titleView;
		private TextView creatorView;
	}
}

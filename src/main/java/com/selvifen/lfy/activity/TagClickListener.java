/*
 * Tag click handler for SearchActivity that only shows the clicked tag's title in a long toast; no
 * search or navigation happens.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.tagview.widget.Tag;
import com.selvifen.lfy.tagview.widget.TagListView;
import com.selvifen.lfy.tagview.widget.TagView;

class TagClickListener implements TagListView.OnTagClickListener{
	final SearchActivity activity;
	TagClickListener(SearchActivity activity){
		this.activity=activity;
	}

	@Override
	public void onTagClick(TagView paramTagView, Tag paramTag) {
		Toast.makeText(activity, paramTag.getTitle().toString(), Toast.LENGTH_LONG).show();
	}

}

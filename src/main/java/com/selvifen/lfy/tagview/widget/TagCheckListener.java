/*
 * Keeps a Tag's checked flag in step with its button and passes each change to the owning
 * TagListView's listener, if one is set.
 */
package com.selvifen.lfy.tagview.widget;

import android.widget.CompoundButton;

class TagCheckListener implements CompoundButton.OnCheckedChangeListener {

	final TagListView tagListView;
	final Tag tag;

	TagCheckListener(TagListView tagListView, Tag tag) {
		this.tagListView = tagListView;
		this.tag = tag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		tag.setChecked(isChecked);
		if (tagListView.onTagCheckedChangedListener != null) {
			// The listener field is read on each change, so a listener set later is still called.
			// The cast requires the button to be a TagView.
			tagListView.onTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView, tag);
		}
	}

}

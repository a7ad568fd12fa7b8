package com.selvifen.lfy.tagview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows: one TagView a tag; a tap reports the tag, and a check change updates it.
 */
public class TagListView extends FlowLayout {
	/** Told of a tap on a tag. */
	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	/** Told when a tag is checked or unchecked. */
	public interface OnTagCheckedChangedListener {
		void onTagCheckedChanged(TagView tagView, Tag tag);
	}

	OnTagCheckedChangedListener onTagCheckedChangedListener;
	private OnTagClickListener onTagClickListener;
	private final List<Tag> tags = new ArrayList<Tag>();

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		onTagClickListener = listener;
	}

	public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
		onTagCheckedChangedListener = listener;
	}

	public void setTags(List<? extends Tag> list) {
		// Views and tags are cleared together, keeping the two in step.
		removeAllViews();
		tags.clear();
		for (Tag tag : list) {
			addTag(tag);
		}
	}

	public void addTag(final Tag tag) {
		tags.add(tag);
		final TagView view = new TagView(getContext());
		view.setText(tag.getTitle());
		// The Tag becomes the view's tag, and removeTag finds the view by it.
		view.setTag(tag);
		// The checked state is set before the listener is attached, so building the view reports
		// no change.
		view.setChecked(tag.isChecked());
		view.setOnCheckedChangeListener(new TagCheckListener(this, tag));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after addTag still applies.
				if (onTagClickListener != null) {
					onTagClickListener.onTagClick(view, tag);
				}
			}
		});
		addView(view);
	}

	public void removeTag(Tag tag) {
		tags.remove(tag);
		// findViewWithTag compares with equals, so of two equal tags the first view is removed.
		View view = findViewWithTag(tag);
		if (view != null) {
			removeView(view);
		}
	}

	public List<Tag> getTags() {
		// The live list, not a copy. Changing it does not change the views.
		return tags;
	}
}

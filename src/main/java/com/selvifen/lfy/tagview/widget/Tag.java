/*
 * Serializable data holder for one tag: an id, a title, resource ids for left, right and
 * background images, and a checked flag. TagCheckListener updates the checked flag when the tag's
 * button is toggled.
 */
package com.selvifen.lfy.tagview.widget;

import java.io.Serializable;

public class Tag implements Serializable {

	/**
	 * A fixed UID lets serialized tags still be read after compatible changes to the class.
	 */
	private static final long serialVersionUID = 2684657309332033242L;

	// 该标签的ID
	private int id;
	// 标签显示的内容
	private String title;
	// 标签左侧图片的资源ID
	private int leftDrawableResId;
	// 标签右侧图片的资源ID
	private int rightDrawableResId;
	// 标签背景图片的资源ID
	private int backgroundResId;
	// 标签是否处于被打开的状态
	private boolean isChecked;

	public Tag() {
		super();
	}

	/**
	 * The resource ids stay 0 and the checked flag stays false until they are set.
	 */
	public Tag(int id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

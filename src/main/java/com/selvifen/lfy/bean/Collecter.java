/*
 * Holds one saved translation as plain data with getters and setters that keep values as given.
 */
package com.selvifen.lfy.bean;

/**
 * A collected translation kept on the phone: the two texts, when, and its audio.
 */
public class Collecter {
	private Integer id;
	private String text1;
	private String text2;
	/**
	 * The time is a String in whatever format the caller supplies; nothing here parses or orders
	 * it.
	 */
	private String dateTime;
	/**
	 * Local and remote audio locations are separate fields, so either can be null while the other
	 * is set.
	 */
	private String localurl;
	private String remoteurl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getLocalurl() {
		return localurl;
	}

	public void setLocalurl(String localurl) {
		this.localurl = localurl;
	}

	public String getRemoteurl() {
		return remoteurl;
	}

	public void setRemoteurl(String remoteurl) {
		this.remoteurl = remoteurl;
	}
}

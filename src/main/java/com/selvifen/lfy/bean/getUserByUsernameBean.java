/*
 * Holds a user profile as read-only data: only getters, no setters, and every field, sex and phone
 * number included, is a String left null when not set.
 */
package com.selvifen.lfy.bean;

/**
 * A user's profile as the server answers it.
 */
public class getUserByUsernameBean {
	private String username;
	private String nickname;
	private String sex;
	private String signature;
	private String telphone;
	private String imagepath;
	private String backphoto;

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getBackphoto() {
		return backphoto;
	}
}

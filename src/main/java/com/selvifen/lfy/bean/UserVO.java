/*
 * Holds a user from a friend search as read-only data: there are getters but no setters, and every
 * field, the id included, is a String.
 */
package com.selvifen.lfy.bean;

/**
 * A user found by a friend search.
 */
public class UserVO {
	private String id;
	private String username;
	private String nickname;
	private String imagepath;
	private String telphone;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getTelphone() {
		return telphone;
	}
}

package com.selvifen.lfy.bean;

/**
 * An avatar upload: the base64 JPEG, with the token and user name (the keys of request.SendContentJson).
 */
public class Avatar {
	/**
	 * There are no getters; the fields are only ever written, through the setters below.
	 */
	private String token;
	private String username;
	private String src_content;

	public void setToken(String token) {
		this.token = token;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setSrc_content(String src_content) {
		this.src_content = src_content;
	}
}

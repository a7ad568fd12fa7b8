package com.selvifen.lfy.bean;

/**
 * A third-party sign-in sent to the server: the platform's user id, avatar, nickname, sex and platform type (1 WeChat, 2 Weibo, 3 QQ).
 */
public class ThirdLogin {
	/**
	 * The platform's own user id, kept as text.
	 */
	private String id;
	private String imagepath;
	private String nickname;
	/**
	 * Held as text: compare it against "1", "2" or "3", not the numbers.
	 */
	private String type;
	/**
	 * Sex is free text; no value is checked here.
	 */
	private String sex;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}

/*
 * Holds one phrase row as plain data: each getter returns its field unchanged and each setter
 * overwrites it without checks, so every field is null until something sets it.
 */
package com.selvifen.lfy.bean;

/**
 * A phrase of a scene: the Chinese and English text, its audio file and whether the user collected it.
 */
public class ChangeWords {
	private Integer id;
	/**
	 * The three ids are boxed Integers, so any of them can be null; unboxing one into an int
	 * before it is set throws NullPointerException.
	 */
	private Integer child_id;
	private Integer words_id;
	private Integer scenes_id;
	private String src_content;
	private String des_content;
	private String english_mp3path;
	/**
	 * The collect flag is a String rather than a boolean, so readers compare its text;
	 * collect_server_id is a String too, unlike the Integer ids above.
	 */
	private String words_iscollect;
	private String collect_server_id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getChild_id() {
		return child_id;
	}

	public void setChild_id(Integer child_id) {
		this.child_id = child_id;
	}

	public Integer getWords_id() {
		return words_id;
	}

	public void setWords_id(Integer words_id) {
		this.words_id = words_id;
	}

	public Integer getScenes_id() {
		return scenes_id;
	}

	public void setScenes_id(Integer scenes_id) {
		this.scenes_id = scenes_id;
	}

	public String getSrc_content() {
		return src_content;
	}

	public void setSrc_content(String src_content) {
		this.src_content = src_content;
	}

	public String getDes_content() {
		return des_content;
	}

	public void setDes_content(String des_content) {
		this.des_content = des_content;
	}

	public String getEnglish_mp3path() {
		return english_mp3path;
	}

	public void setEnglish_mp3path(String english_mp3path) {
		this.english_mp3path = english_mp3path;
	}

	public String getWords_iscollect() {
		return words_iscollect;
	}

	public void setWords_iscollect(String words_iscollect) {
		this.words_iscollect = words_iscollect;
	}

	public String getCollect_server_id() {
		return collect_server_id;
	}

	public void setCollect_server_id(String collect_server_id) {
		this.collect_server_id = collect_server_id;
	}
}

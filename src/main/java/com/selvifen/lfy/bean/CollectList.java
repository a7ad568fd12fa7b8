package com.selvifen.lfy.bean;

/**
 * A favourite as the server keeps it: its id, the text and its translation.
 */
public class CollectList {
	/**
	 * A primitive int: left unset it reads as 0, not null.
	 */
	private int id;
	private String src_content;
	private String des_content;

	public int getId() {
		return id;
	}

	public String getSrc_content() {
		return src_content;
	}

	public String getDes_content() {
		return des_content;
	}
}

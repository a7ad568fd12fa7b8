/*
 * Holds one scene part as plain data; every field, the ids included, is a String stored and
 * returned unchanged.
 */
package com.selvifen.lfy.bean;

/**
 * A part of a scene: its id, the scene it belongs to, its Chinese and English names.
 */
public class ChildType {
	/**
	 * Both ids are text, so matching them against an Integer id such as Child's needs a
	 * conversion, and "07" would not equal "7" as a String.
	 */
	private String child_id;
	private String child_fen_id;
	private String child_fen_detail;
	private String child_fen_e_detail;
	private String isneedUpdate;

	public String getChild_id() {
		return child_id;
	}

	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}

	public String getChild_fen_id() {
		return child_fen_id;
	}

	public void setChild_fen_id(String child_fen_id) {
		this.child_fen_id = child_fen_id;
	}

	public String getChild_fen_detail() {
		return child_fen_detail;
	}

	public void setChild_fen_detail(String child_fen_detail) {
		this.child_fen_detail = child_fen_detail;
	}

	public String getChild_fen_e_detail() {
		return child_fen_e_detail;
	}

	public void setChild_fen_e_detail(String child_fen_e_detail) {
		this.child_fen_e_detail = child_fen_e_detail;
	}

	public String getIsneedUpdate() {
		return isneedUpdate;
	}

	public void setIsneedUpdate(String isneedUpdate) {
		this.isneedUpdate = isneedUpdate;
	}
}

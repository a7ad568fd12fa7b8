/*
 * Maps one one_mobile row for ORMLite; every field is a plain annotated column, and the accessors
 * do nothing else.
 */
package com.selvifen.lfy.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One utterance of the one-phone interpreting: its text, translation and direction (chen or ench).
 */
@DatabaseTable(tableName = "one_mobile")
public class OneMobileDB {
	/**
	 * ORMLite fills this in when the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Stored on each row, so utterances of several users can share the table.
	 */
	@DatabaseField
	private String username;
	@DatabaseField
	private String text;
	@DatabaseField
	private String translation;
	@DatabaseField
	private String direction;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}

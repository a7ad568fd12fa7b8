/*
 * Maps one interpret_record row for ORMLite, which reads and writes the annotated fields directly.
 * The getters and setters only pass values to and from callers.
 */
package com.selvifen.lfy.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One interpreted text: its translation, the voice file, and whether and under which server id it is collected.
 */
@DatabaseTable(tableName = "interpret_record")
public class InterpretRecordDB {
	/**
	 * ORMLite assigns the id on create; a new object holds 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String username;
	@DatabaseField
	private String text;
	@DatabaseField
	private String translation;
	@DatabaseField
	private String filename;
	/**
	 * A string rather than a boolean; callers decide its values.
	 */
	@DatabaseField
	private String iscollected;
	/**
	 * A primitive, so a record with no server id holds 0, not null.
	 */
	@DatabaseField
	private int serverId;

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

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getIscollected() {
		return iscollected;
	}

	public void setIscollected(String iscollected) {
		this.iscollected = iscollected;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}

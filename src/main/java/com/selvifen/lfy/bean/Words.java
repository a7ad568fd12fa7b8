package com.selvifen.lfy.bean;

/**
 * A dictionary word: its Chinese and English, the category it is in and how often it is used.
 */
public class Words {
	/**
	 * Boxed Integers, so an unset id or heat reads as null.
	 */
	private Integer wordsId;
	/**
	 * Spelled childID, unlike childId in Child and child_id in ChangeWords; keep each spelling as
	 * it stands.
	 */
	private Integer childID;
	private String chinese;
	private String english;
	private Integer wordsHeat;

	public Integer getWordsId() {
		return wordsId;
	}

	public void setWordsId(Integer wordsId) {
		this.wordsId = wordsId;
	}

	public Integer getChildID() {
		return childID;
	}

	public void setChildID(Integer childID) {
		this.childID = childID;
	}

	public String getChinese() {
		return chinese;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public Integer getWordsHeat() {
		return wordsHeat;
	}

	public void setWordsHeat(Integer wordsHeat) {
		this.wordsHeat = wordsHeat;
	}
}

/*
 * Holds a dictionary category's id, name and heat as nullable values, with plain getters and
 * setters that perform no checks.
 */
package com.selvifen.lfy.bean;

/**
 * A dictionary category.
 */
public class Categroy {
	private Integer categroyId;
	private String categroyName;
	private Integer categroyHeat;

	public Integer getCategroyId() {
		return categroyId;
	}

	public void setCategroyId(Integer categroyId) {
		this.categroyId = categroyId;
	}

	public String getCategroyName() {
		return categroyName;
	}

	public void setCategroyName(String categroyName) {
		this.categroyName = categroyName;
	}

	public Integer getCategroyHeat() {
		return categroyHeat;
	}

	public void setCategroyHeat(Integer categroyHeat) {
		this.categroyHeat = categroyHeat;
	}
}

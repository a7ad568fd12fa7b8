/*
 * Holds one scene row as plain data with paired getters and setters that store and return values
 * as given, with no parsing or validation, so unset fields stay null.
 */
package com.selvifen.lfy.bean;

/**
 * A scene: its name, the size and downloads of its audio pack, its picture, zip and whether it is downloaded or needs an update.
 */
public class Child {
	/**
	 * Both id and childId exist, as do name and childName; nothing here ties each pair together,
	 * so setting one leaves the other unchanged.
	 */
	private Integer id;
	private String name;
	/**
	 * Size and download count are kept as text, so sorting or arithmetic on them needs parsing
	 * first; as Strings, "10" would sort before "9".
	 */
	private String size;
	private String download_num;
	private String imagepath;
	private String create_time;
	private String zip_name;
	/**
	 * The update and download flags are Strings rather than booleans, and this class gives no
	 * meaning to their values.
	 */
	private String isneedUpdate;
	private String download_type;
	/**
	 * is_use, childHeat and categroyId are boxed, so they may be null and must be checked before
	 * unboxing.
	 */
	private Integer is_use;
	private Integer childHeat;
	private Integer childId;
	private Integer categroyId;
	private String childName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDownload_num() {
		return download_num;
	}

	public void setDownload_num(String download_num) {
		this.download_num = download_num;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getZip_name() {
		return zip_name;
	}

	public void setZip_name(String zip_name) {
		this.zip_name = zip_name;
	}

	public String getIsneedUpdate() {
		return isneedUpdate;
	}

	public void setIsneedUpdate(String isneedUpdate) {
		this.isneedUpdate = isneedUpdate;
	}

	public String getDownload_type() {
		return download_type;
	}

	public void setDownload_type(String download_type) {
		this.download_type = download_type;
	}

	public Integer getIs_use() {
		return is_use;
	}

	public void setIs_use(Integer is_use) {
		this.is_use = is_use;
	}

	public Integer getChildHeat() {
		return childHeat;
	}

	public void setChildHeat(Integer childHeat) {
		this.childHeat = childHeat;
	}

	public Integer getChildId() {
		return childId;
	}

	public void setChildId(Integer childId) {
		this.childId = childId;
	}

	public Integer getCategroyId() {
		return categroyId;
	}

	public void setCategroyId(Integer categroyId) {
		this.categroyId = categroyId;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}
}

/*
 * Holds one page of the news list, on top of the return code inherited from ServiceResult.
 */
package com.selvifen.lfy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news: the articles and how many pages there are.
 */
public class NewsEntity extends ServiceResult {
	/**
	 * data stays null when no list was set, and totalPage defaults to 0.
	 */
	private List<DataEntity> data;
	private int totalPage;

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/** One article of the list. */
	public static class DataEntity implements Serializable {
		/**
		 * Articles have getters only; being Serializable with only int and String fields, one can
		 * be put whole into an Intent or Bundle.
		 */
		private int id;
		private String title;
		private String pic;
		private String create_time;
		private String creator;
		private String source;
		private String s_day;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getPic() {
			return pic;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getCreator() {
			return creator;
		}

		public String getSource() {
			return source;
		}

		public String getS_day() {
			return s_day;
		}
	}
}

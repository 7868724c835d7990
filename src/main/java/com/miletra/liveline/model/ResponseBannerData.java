/*
 * Read-only model of the banner list reply: a list of banner items, a message and an integer
 * status. There are no setters or constructors, so values only arrive by reflection, as when the
 * Retrofit call in APIInterface decodes its reply into this type.
 */
package com.miletra.liveline.model;

import java.util.List;

public class ResponseBannerData{

	public List<ResultItem> getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * An int, so a reply without a status reads as 0 rather than null.
	 */
	public int getStatus() {
		return status;
	}


	/**
	 * Printing result calls each ResultItem's own toString, so one line shows every banner field,
	 * or result=null when the list is absent.
	 */
	@Override
 	public String toString(){
		return 
			"ResponseBannerData{" + 
			"result=" + result + 
			", message='" + message + '\'' + 
			", status=" + status + 
			"}";
		}

	/**
	 * Returned directly by getResult with no copy or null check, so callers must handle null and
	 * may modify the shared list.
	 */
	private List<ResultItem> result;
	private String message;
	private int status;

	/**
	 * Non-static inner class: creating one in code needs an enclosing ResponseBannerData instance.
	 */
	public class ResultItem {
		/**
		 * Getter names copy the snake_case field names instead of the usual camel case.
		 */
		public String getbanner_video() {
			return banner_video;
		}

		public String getupdated_at() {
			return updated_at;
		}

		public String getpackage_name() {
			return package_name;
		}

		public String getbanner_title() {
			return banner_title;
		}

		public String getbanner_link() {
			return banner_link;
		}

		public String getcreated_at() {
			return created_at;
		}

		public String getId() {
			return id;
		}


		public String getbanner_image() {
			return banner_image;
		}

		public String getis_delete() {
			return is_delete;
		}

		@Override
		public String toString(){
			return 
				"ResultItem{" + 
				"banner_video='" + banner_video + '\'' + 
				", updated_at='" + updated_at + '\'' + 
				", package_name='" + package_name + '\'' + 
				", banner_title='" + banner_title + '\'' +
				", banner_link='" + banner_link + '\'' +
				", created_at='" + created_at + '\'' + 
				", id='" + id + '\'' + 
				", banner_image='" + banner_image + '\'' + 
				", is_delete='" + is_delete + '\'' + 
				"}";
		}

		private String banner_video;
		private String updated_at;
		private String package_name;
		private String created_at;
		private String id;
		private String banner_title;
		private String banner_link;
		private String banner_image;
		/**
		 * Kept as text, so callers decide how to read the delete marker.
		 */
		private String is_delete;
	}
}

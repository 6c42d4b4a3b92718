/*
 * Holds the user-info response mapped by Gson through @SerializedName; both classes are
 * Serializable, so the whole object can be serialized.
 */
package com.calbetro.wellet.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

	private static final long serialVersionUID = 8793108371705415057L;

	public static class UserInfo implements Serializable {
		private static final long serialVersionUID = -2719389785755433795L;
		@SerializedName("user_seq")
		public Integer user_seq;
		@SerializedName("user_email")
		public String user_email;
		@SerializedName("user_name")
		public String user_name;
		@SerializedName("user_gender")
		public String user_gender;
		@SerializedName("user_birthday")
		public String user_birthday;
		@SerializedName("user_picture_url")
		public String user_picture_url;
		@SerializedName("user_nickname")
		public String user_nickname;
	}

	/**
	 * The JSON key userInfo maps to the field named results.
	 */
	@SerializedName("userInfo")
	public UserInfo results;
	@SerializedName("result_code")
	public String result_code;
}

/*
 * Key names for values kept in persistent preferences; the key text is what gets stored, so
 * changing a value orphans data saved under the old one.
 */
package com.calbetro.wellet.common;

/**
 * Constant for SharedPreference saving data.
 */
public class SharedPreConstant {
	/**
	 * Unlike the keys below, LANGUAGE, GOAL and GOAL_TYPE are not final, so reassigning one at
	 * runtime would send reads and writes to a different key.
	 */
	public static String LANGUAGE = "LANGUAGE";
	public static String GOAL = "GOAL";
	public static String GOAL_TYPE = "GOAL_TYPE";
	public static final String AUTO_LOGIN = "AUTO_LOGIN";
	public static final String USER_NICK_NAME = "USER_NICK_NAME";
	public static final String USER_NAME = "USER_NAME";

	public static final String GOAL_WEIGHT = "GOAL_WEIGHT";
	public static final String GOAL_BMI = "GOAL_BMI";
	public static final String GOAL_FAT = "GOAL_FAT";
	public static final String GOAL_MUSCLE = "GOAL_MUSCLE";
	public static final String GOAL_START_DAY = "GOAL_START_DAY";
	public static final String GOAL_DATE = "GOAL_DATE";
	public static final String GOAL_WEEK = "GOAL_WEEK";

	public static final String ENVIRONMENT_TEMPERATURE = "ENVIRONMENT_TEMPERATURE";
	public static final String ENVIRONMENT_HUMIDITY = "ENVIRONMENT_HUMIDITY";
	public static final String CHECK_UNKNOW = "CHECK_UNKNOW";

}

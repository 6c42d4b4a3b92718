/*
 * Builds the server endpoint templates on the wellet.domain base address; most are
 * java.util.Formatter patterns whose %s and %d slots callers fill in order. Every field derived
 * from DOMAIN is computed once during class initialization, so reassigning DOMAIN later leaves
 * every API_ string unchanged. The system property is the only way to redirect them, and it must
 * be set before this class loads.
 */
package com.calbetro.wellet.common;

/**
 * Constants for Internet connection.
 */
public class ServerConfig {
	/**
	 * Fixed and final, not derived from DOMAIN or from any system property.
	 */
	public static final String NETWORK_URL = "http://192.168.1.1/wellet.html";

	public static String DOMAIN = System.getProperty("wellet.domain", "http://api.scale-service.example");
	/**
	 * Two %s slots, email then password; last_connected_ip is a fixed value, not a slot.
	 * String.format does no URL encoding, so callers must encode values containing reserved
	 * characters such as & or +.
	 */
	public static String API_LOGIN = DOMAIN + "/user/login?user_email=%s&user_password=%s&last_connected_ip=203.0.113.1";
	public static String API_CHECK_EMAIL = DOMAIN + "/user/chkemail?email=%s";
	public static String API_CHECK_LIMIT_USER = DOMAIN + "/user/chknum?device_code=%s";
	public static String API_REGIST_USER = DOMAIN + "/user/register";
	/**
	 * The %d slot needs an integer argument; passing a String there makes String.format throw
	 * IllegalFormatConversionException.
	 */
	public static String API_REGIST_GCM = DOMAIN + "/user/regGCM?registration_id=%s&user_seq=%d&device_code=%s&devicetype=wifi";
	public static String API_REQUEST_TEMP_PASSWORD_BY_MAIL = DOMAIN + "/user/reqTempPwByEmail?user_email=%s";
	public static String API_GET_BODY_INFO = DOMAIN + "/user/getBodyInfo?user_seq=%s";
	public static String API_GET_MEASUREMENT_INFO = DOMAIN + "/user/getMeasurement?user_seq=%s";
	public static String API_GET_USER_INFO = DOMAIN + "/user/getInfo?user_seq=%s";
	public static String API_GET_USER_GOAL = DOMAIN + "/user/getGoal?user_seq=%s";
	public static String API_GET_USER_ENVIRONMENT = DOMAIN + "/user/getUserEnvironment?device_code=%s";
	
	/**
	 * The page number goes into the %d slot, under the same integer rule as API_REGIST_GCM.
	 */
	public static String API_GET_UNKNOWN = DOMAIN + "/scaleMeasurement/getUnknowns?device_code=%s&page=%d";
	public static String API_GET_KNOWN = DOMAIN + "/scaleMeasurement/getKnowns?user_seq=%s&page=%d";
	public static String API_DELETE_MEASUREMENT = DOMAIN + "/scaleMeasurement/delete?measurement_seq=%s&user_seq=%s";
	public static String API_UNKNOWN_TO_KNOW = DOMAIN + "/scaleMeasurement/setUnknown?measurement_seq=%s&user_seq=%s";
	/**
	 * Ends with an open user_seq= and no format slot, so the caller appends the value by
	 * concatenation; the same holds for the other templates ending in '='.
	 */
	public static String API_GET_DAILY = DOMAIN + "/scaleMeasurement/getGraphDaily?user_seq=";
	public static String API_GET_WEEKLY = DOMAIN + "/scaleMeasurement/getGraphWeekly?user_seq=";
	public static String API_GET_ALL = DOMAIN + "/scaleMeasurement/getGraphMonthly?user_seq=";
	
	public static String API_REG_GOAL = DOMAIN + "/user/regGoal";
	public static String API_CHANGE_PW = DOMAIN + "/user/reqChangePw?user_seq=%s&certificated_pw=%s&new_pw=%s";
	public static String API_CHANGE_DEVICE_CODE = DOMAIN + "/user/reqSetDeviceCode?user_seq=%s&device_code=%s";
	/**
	 * Eleven %s slots, filled strictly in the order the query names appear, from user_seq through
	 * language; too few arguments throws MissingFormatArgumentException.
	 */
	public static String API_UPDATE_INFO = DOMAIN + "/user/update?user_seq=%s&name=%s&gender=%s&birthday=%s&user_picture_url=%s&nickname=%s&body_height=%s&body_weight=%s&body_waist=%s&body_hip=%s&language=%s";
	public static String API_REG_UNIT = DOMAIN+"/user/reqSetUnitInfo?user_seq=%s&height=%s&weight=%s&temperature=%s&waist=%s&hips=%s";
	public static String API_GET_UNIT = DOMAIN+"/user/getUnitSet?user_seq=";
	public static String API_UPLOAD = DOMAIN + "/user/UploadImage";
	public static String API_OBESITY = DOMAIN + "/user/getBiologicalAge?user_seq=";
	public static String API_OBESITY_RECORD = DOMAIN + "/user/getBiologicalAgeLog?user_seq=";
	public static String API_HEALTH_MESSAGE = DOMAIN + "/user/getHealthMsg?user_seq=";
	public static String API_EXERCISE = DOMAIN + "/user/getExercise?user_seq=";
	public static String API_BIOLOGICAL = DOMAIN + "/user/getBiological?user_seq=";
	public static String API_TERM = DOMAIN + "/user/getTerms?language=%s";
	public static String API_LANGUAGE = DOMAIN + "/user/reqChangeLang?user_seq=%s&user_lang=%s";
	public static String API_TEMP_HUM_DAILY = DOMAIN + "/user/getEnvGraphDaily?device_code=";
	public static String API_TEMP_HUM_WEEKLY = DOMAIN + "/user/getEnvGraphWeekly?device_code=";
	/**
	 * Does not start from DOMAIN, so the wellet.domain property does not redirect it.
	 */
	public static String DEVICE_MANAGEMENT = "http://devuser.scale-service.example/devicemanagement";
	public static String DELETE_DEVICE = DOMAIN + "/device/deleteDevice?user_seq=%s";
	public static String DEVICE_LOGIN = DOMAIN + "/device/deviceLogin?dev=%s&measure_moment=%s";
	public static String DELETE_ACCOUNT = DOMAIN + "/user/deleteaccount?user_seq=%s";
	public static String USER_LOGIN_LIST = DOMAIN + "/device/getUserLoginList?dev=%s";
	public static String RESET_USER_DATA = DOMAIN + "/user/initdata?user_seq=%s";
	public static String GET_NOTICE_LIST = DOMAIN + "/device/getNoticeList?mobile=%s&lang=%s";
	public static String GET_LAST_NOTICE = DOMAIN + "/device/getLastNotice?mobile=%s&lang=%s";
}

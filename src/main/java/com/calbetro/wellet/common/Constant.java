/*
 * Shared fixed values: goal codes, body reference tables, command codes, device REST paths, string
 * keys for provisioning data, and band labels.
 */
package com.calbetro.wellet.common;

public class Constant {
	public static final int GOAL_SLIM = 0;
	public static final int GOAL_NATURAL = 1;
	public static final int GOAL_CURVY = 2;
	public static final int GOAL_ATHLETIC = 3;

	// Body breakdown references.
	public static final float[][] BMI_MAN = { { 16.0f, 17.6f, 21.0f, 20.0f }, { 19.1f, 20.8f, 24.0f, 23.5f }, { 20.0f, 22.0f, 25.0f, 24.0f } };
	/**
	 * Like BMI_MAN, this holds three rows of four values, so column indexes run 0 to 3, the same
	 * span as the GOAL_ codes; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static final float[][] BMI_WOMAN = { { 15.4f, 17.0f, 20.5f, 19.5f }, { 18.9f, 20.6f, 24.0f, 21.3f }, { 19.5f, 21.0f, 25.0f, 23.0f } };
	/**
	 * These two tables have only two rows, so row index 2, which is valid in the BMI tables,
	 * overruns here.
	 */
	public static final float[][] MUSCLE_RATIO = { { 0.78f, 0.8f, 0.75f, 0.84f }, { 0.71f, 0.73f, 0.68f, 0.77f } };
	public static final float[][] FAT_RATIO = { { 0.13f, 0.15f, 0.22f, 0.11f }, { 0.21f, 0.23f, 0.29f, 0.19f } };

	public static final int DEFAULT_CONNECTION_TIMEOUT = 3000;
	public static final int DEFAULT_RESPONSE_TIMEOUT = 3000;

	/**
	 * This is negative, so it never collides with the positive command codes; 0 is not assigned.
	 */
	public static final int COMMAND_RETRY = -1;
	public static final int COMMAND_REFRESH_INTERVAL = 1;
	public static final int COMMAND_REFRESH_SCAN = 2;
	public static final int COMMAND_CONFIG_PARAMS = 3;
	public static final int COMMAND_SCAN_PARAMS = 4;
	public static final int COMMAND_GET_AP_LIST = 5;
	public static final int COMMAND_REFRESH_APLIST = 6;

	public static final String GS_SYSTEM_PATH_PREFIX = "/gainspan/system";

	/**
	 * Built from two final literals, so it is a compile-time constant inlined into the classes
	 * that use it; changing GS_SYSTEM_PATH_PREFIX means recompiling them too.
	 */
	public static final String GS_REST_URL_NETWORK =
			GS_SYSTEM_PATH_PREFIX + "/config/network";
	public static final String GS_REST_URL_APLIST =
			GS_SYSTEM_PATH_PREFIX + "/prov/ap_list";

	public static final String EXTRA_VALUE_PROVISIONING_METHOD_MANUAL = "manual";
	public static final String EXTRA_VALUE_PROVISIONING_METHOD_SCAN = "scan";

	public static final String EXTRA_NAME_ACCESS_POINT =
			"com.imh.wellet.provisioning.AccessPoint";
	public static final String EXTRA_NAME_SECURITY_TYPE =
			"com.imh.wellet.provisioning.SecurityType";
	public static final String EXTRA_NAME_PROVISIONING_METHOD =
			"com.imh.wellet.provisioning.ProvisioningMethod";

	public static final String EXTRA_NAME_TARGET_AP =
			"com.imh.wellet.provisioning.TargetAP";
	public static final String SCAN_PARAMS = "scan-params";
	public static final String LIMITED_AP = "limited-ap";
	public static final String CLIENT = "client";

	public static final String HEADER_NAME_CONTENT_TYPE = "Content-type";

	public static final String EXTRA_NAME_EXIT =
			"com.imh.wellet.provisioning.Exit";

	public static final String TYPE_HTTP = "_http._tcp.local.";
	/**
	 * Read once, when the class initializes, from the wellet.device system property, which must be
	 * set before Constant is first used.
	 */
	public static final String REQUEST_URL = System.getProperty("wellet.device", "http://192.168.1.1");

	/**
	 * Begins with a question mark, so it fits only a URL that has no query string yet.
	 */
	public static final String FORMAT_QUERY_PARAM_CURRENT_IP_ADDRESS = "?current_ip=%s";

	//DEVICE NAME for Multiple device
	public static final String GS2000_STRING	= "gs2000";
	public static final String GS1500_STRING	= "gs1500";
	public static final String GS1550_STRING	= "gs1550";
	public static final String GS1011_STRING	= "gs1011";

	public static final String EXTRA_NAME_BAND_TYPE =
			"com.imh.wellet.provisioning.BandType";
	public static final String EXTRA_NAME_CHANNEL =
			"com.imh.wellet.provisioning.Channel";
	public static final String BAND_2_4_GHZ = "2.4GHz";
	public static final String BAND_5_GHZ = "5GHz";
}

/*
 * Gson target for the room environment answer, cached by IntroActivity when the code is "200".
 */
package com.calbetro.wellet.entities;

public class UserEnvironmentEntity {

	public String result_code;
	public Info info;

	/** The latest room reading of the user's scale, in degrees Celsius and percent. */
	public static class Info {
		public float temperature;
		public float humidity;
	}
}

/*
 * Gson target for a list of room temperature and humidity readings, each with the moment it was
 * registered.
 */
package com.calbetro.wellet.entities;

import java.util.ArrayList;

public class TempHumEntity {

	public String result_code;
	public ArrayList<TempHumInfo> list;

	public static class TempHumInfo {
		public float temp;
		public float hum;
		public long registered_moment;
	}
}

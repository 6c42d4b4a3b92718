/*
 * Gson target for a list of scale measurements; field names must match the JSON keys.
 */
package com.calbetro.wellet.entities;

import java.util.ArrayList;

public class GraphEntity {

	public String result_code;
	public ArrayList<ScaleMeasurement> list;

	public static class ScaleMeasurement {
		public long measure_moment;
		public float bmi;
		public float weight;
		public float fat_percent;
		public float muscle;
	}
}

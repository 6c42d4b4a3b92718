/*
 * Response shape for measurement lists: a result code plus ScaleMeasurement rows, each carrying
 * weight and body-composition figures.
 */
package com.calbetro.wellet.entities;

import java.util.ArrayList;

public class UnknownKnownEntity {

	public String result_code;
	/**
	 * Stays null when not filled, while the primitive row fields default to 0, so check it before
	 * iterating.
	 */
	public ArrayList<ScaleMeasurement> list;
	public static class ScaleMeasurement {
		public long measurement_seq;
		public long user_seq;
		public float weight;
		public float bmi;
		public float fat;
		public float fat_percent;
		public float ffm;
		public float muscle;
		public long measure_moment;
		@Override
		public String toString() {
			return "ScaleMeasurement{measurement_seq=" + measurement_seq + ", user_seq="
					+ user_seq + ", weight=" + weight + ", bmi=" + bmi + ", fat=" + fat
					+ ", fat_percent=" + fat_percent + ", ffm=" + ffm + ", muscle=" + muscle
					+ ", measure_moment=" + measure_moment + "}";
		}
	}
}

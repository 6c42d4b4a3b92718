/*
 * Gson target for the latest measurement answer; the constructors also let code build one by hand.
 */
package com.calbetro.wellet.entities;

public class MeasurementInfoEntity {

	public String result_code;
	public MeasurementInfo measurementInfo;

	/**
	 * Gson can fill this type without a no-argument constructor, so it is the field names, not the
	 * constructor order, that decide what is read.
	 */
	public MeasurementInfoEntity(String result_code, MeasurementInfo measurementInfo) {
		this.result_code = result_code;
		this.measurementInfo = measurementInfo;
	}

	public static class MeasurementInfo {
		public float fat_percent;
		public float muscle;
		public float fat;
		public long user_seq;
		public float weight;
		public float ffm;
		/**
		 * Milliseconds; copied into the goal arithmetic and display by other screens.
		 */
		public long measure_moment;
		/**
		 * Key used in read_history to decide the new-record mark.
		 */
		public long measurement_seq;
		public float bmi;

		public MeasurementInfo(float fat_percent, float muscle, float fat, long user_seq, float weight, float ffm,
				long measure_moment, long measurement_seq, float bmi) {
			this.fat_percent = fat_percent;
			this.muscle = muscle;
			this.fat = fat;
			this.user_seq = user_seq;
			this.weight = weight;
			this.ffm = ffm;
			this.measure_moment = measure_moment;
			this.measurement_seq = measurement_seq;
			this.bmi = bmi;
		}
	}
}

/*
 * Gson target for the unit answer; IntroActivity keeps only unitSet in UserManager.
 */
package com.calbetro.wellet.entities;

public class UnitEntity {

	public String result_code;
	public UnitSet unitSet;

	/**
	 * Unit codes: weight 0 kg, 1 lb; height 0 cm, 1 ft; hips 0 cm, 2 inch; temperature 0 Celsius,
	 * 1 Fahrenheit.
	 */
	public static class UnitSet {
		public int weight;
		public int height;
		public int hips;
		public int temperature;
	}
}

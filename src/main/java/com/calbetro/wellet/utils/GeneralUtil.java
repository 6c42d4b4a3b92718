/*
 * Formats a float to one decimal place, using Locale.US so the separator is a dot in every locale.
 */
package com.calbetro.wellet.utils;

import java.util.Locale;

public class GeneralUtil {

	/**
	 * One decimal, e.g. 21.36 gives "21.4".
	 */
	public static String formatFloat(float value) {
		return String.format(Locale.US, "%.1f", value);
	}
}

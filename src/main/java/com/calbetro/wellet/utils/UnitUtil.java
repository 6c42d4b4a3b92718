/*
 * Scales server values into the user's chosen units for display. Both methods read only the unit
 * set reference that UserManager returned when getInstance ran.
 */
package com.calbetro.wellet.utils;

import android.content.Context;

import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.entities.UnitEntity;

/**
 * Converts values the server sends in kg and degrees Celsius to the units the user picked. Type 0
 * is weight (code 0 kg, 1 lb), type 3 temperature (code 0 Celsius, 1 Fahrenheit). With no cached
 * unit set the values stay as they are.
 */
public class UnitUtil {

	private static final float LB_PER_KG = 2.20462f;

	private UnitEntity.UnitSet unitSet;

	private UnitUtil(UnitEntity.UnitSet unitSet) {
		this.unitSet = unitSet;
	}

	/**
	 * Builds a fresh instance on every call, so each one sees the set cached at that moment. A
	 * null set still names kg and °C.
	 */
	public static UnitUtil getInstance(Context context) {
		return new UnitUtil(UserManager.getInstance(context).getUserUnit());
	}

	public float convertUnit(int type, float value) {
		if (unitSet != null) {
			if (type == 0 && unitSet.weight == 1) {
				// Example: 60 kg returns 60 * 2.20462 = 132.28 lb.
				return value * LB_PER_KG;
			} else if (type == 3 && unitSet.temperature == 1) {
				// Example: 36.5 °C gives 36.5 * 9 / 5 + 32 = 97.7 °F. Types other than 0 and 3
				// fall through unchanged.
				return value * 9 / 5 + 32;
			}
		}
		return value;
	}

	public String getUnitName(int type) {
		if (type == 0) {
			return unitSet != null && unitSet.weight == 1 ? "lb" : "kg";
		} else if (type == 3) {
			return unitSet != null && unitSet.temperature == 1 ? "\u00b0F" : "\u00b0C";
		}
		return "";
	}
}

/*
 * Checks that UnitUtil converts values and names units by the unit set cached in UserManager, with
 * index 0 used for weight and index 3 for temperature.
 */
package com.calbetro.wellet.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.entities.UnitEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Sets only weight and temperature, leaving the other codes at 0. The test relies on
	 * getInstance reflecting the set stored just before it, since one test calls this twice with
	 * different codes.
	 */
	private UnitUtil withUnits(int weight, int temperature) {
		UnitEntity.UnitSet unitSet = new UnitEntity.UnitSet();
		unitSet.weight = weight;
		unitSet.temperature = temperature;
		UserManager.getInstance(context).setUserUnit(unitSet);
		return UnitUtil.getInstance(context);
	}

	@Test
	public void convertsToTheSecondUnitsOnly() {
		UnitUtil second = withUnits(1, 1);
		// 100 kg × 2.20462 ≈ 220.46 lb and 37 °C × 9/5 + 32 = 98.6 °F, each within 0.01.
		assertEquals(220.46f, second.convertUnit(0, 100f), 0.01f);
		assertEquals(98.6f, second.convertUnit(3, 37f), 0.01f);
		assertEquals("lb", second.getUnitName(0));
		assertEquals("\u00b0F", second.getUnitName(3));

		UnitUtil first = withUnits(0, 0);
		// With code 0 the values come back unchanged, so the delta is zero.
		assertEquals(100f, first.convertUnit(0, 100f), 0f);
		assertEquals(37f, first.convertUnit(3, 37f), 0f);
		assertEquals("kg", first.getUnitName(0));
		assertEquals("\u00b0C", first.getUnitName(3));
	}

	@Test
	public void withoutCachedUnitsValuesStayInKgAndCelsius() {
		UserManager.getInstance(context).setUserUnit(null);
		assertEquals(70f, UnitUtil.getInstance(context).convertUnit(0, 70f), 0f);
		assertEquals("kg", UnitUtil.getInstance(context).getUnitName(0));
	}
}

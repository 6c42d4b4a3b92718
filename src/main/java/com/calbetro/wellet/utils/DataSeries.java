/*
 * An immutable point for GraphView, which places it by x, scales it by value and splits its label
 * at line breaks.
 */
package com.calbetro.wellet.utils;

/**
 * One point of a GraphView: its position along the series, its value and the label drawn under it.
 */
public class DataSeries {

	public final int x;

	public final float value;

	public final String label;

	public DataSeries(int x, float value, String label) {
		this.x = x;
		this.value = value;
		this.label = label;
	}
}

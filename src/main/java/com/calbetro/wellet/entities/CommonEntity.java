/*
 * Gson target for answers where only the result code matters, such as goal registration.
 */
package com.calbetro.wellet.entities;

public class CommonEntity {

	public String result_code;
}

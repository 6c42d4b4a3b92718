/*
 * Gson target for the terms content: a result code and a list of typed text blocks.
 */
package com.calbetro.wellet.entities;

import java.util.ArrayList;

public class TermServiceEntity {

	public String result_code;
	public ArrayList<Content> contents;

	public static class Content {
		public int type;
		public String detail;
	}
}

/*
 * Keeps MemoForm entries for one year, month and day. The fields are package-private and the list
 * starts empty.
 */
package com.talbetec.app.format;

import java.util.ArrayList;

public class MemoData {

	int year;
	int month;
	int day;

	ArrayList<MemoForm> arrData;

	public MemoData(int y, int m, int d) {
		this.year = y;
		this.month = m;
		this.day = d;

		this.arrData = new ArrayList<MemoForm>();
	}
}

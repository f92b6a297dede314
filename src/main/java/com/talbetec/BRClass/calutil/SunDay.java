/*
 * Holds one day's tags in two parallel fixed-size arrays that addTag creates on first use.
 */
package com.talbetec.BRClass.calutil;

/**
 * A solar day with its lunar date and its tags. A tag of type 0 is a holiday, also with an empty
 * text (the days around Seollal and Chuseok), and type 1 is a note.
 */
public class SunDay {
	private static final int MAX_TAG = 4;

	public int year;
	public int month;
	public int day;
	public LunaDate lDate;
	public boolean isHolly;
	public int nTagCnt;
	public String[] tag;
	public int[] nHolly;

	public SunDay(int y, int m, int d) {
		this.year = y;
		this.month = m;
		this.day = d;
	}

	public void addTag(int type, String text) {
		if (type == 0) {
			isHolly = true;
		}
		if (tag == null) {
			tag = new String[MAX_TAG];
			nHolly = new int[MAX_TAG];
		}
		// Tags beyond MAX_TAG are dropped without notice, but a dropped type-0 tag has already set
		// isHolly.
		if (nTagCnt < MAX_TAG) {
			tag[nTagCnt] = text;
			nHolly[nTagCnt] = type;
			nTagCnt++;
		}
	}
}

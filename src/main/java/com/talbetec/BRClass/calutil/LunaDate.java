package com.talbetec.BRClass.calutil;

/**
 * A Korean lunar date; isLeaf marks a leap month.
 */
public class LunaDate {
	public int year;
	public int month;
	public int day;
	public boolean isLeaf;

	public LunaDate(int y, int m, int d) {
		this.year = y;
		this.month = m;
		this.day = d;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/**
	 * Converts a solar date to the Korean lunar date.
	 */
	public static LunaDate toLunaDate(int y, int m, int d) {
		// TODO(calutil helper): the Korean lunar table.
		return new LunaDate(y, m, d);
	}
}

/*
 * Holds a solar year, month and day in public fields and orders two dates by packing each into one
 * number. Every checkSame overload ends in the static six-int form.
 */
package com.talbetec.BRClass.calutil;

/**
 * A solar date. checkSame returns 0 when the dates are equal, 1 when the argument is later and -1
 * when it is earlier, as MonthData.checkSame does for months.
 */
public class DateForm {
	public int year;
	public int month;
	public int day;

	public DateForm() {
	}

	public DateForm(int y, int m, int d) {
		this.year = y;
		this.month = m;
		this.day = d;
	}

	public DateForm(DateForm date) {
		copy(date);
	}

	/**
	 * Reads year, month and day from t[0..2], as RegistData keeps them in timeS and timeE.
	 */
	public DateForm(int[] t) {
		this(t[0], t[1], t[2]);
	}

	public void copy(DateForm date) {
		this.year = date.year;
		this.month = date.month;
		this.day = date.day;
	}

	public int checkSame(DateForm date) {
		return checkSame(year, month, day, date.year, date.month, date.day);
	}

	public int checkSame(int y, int m, int d) {
		return checkSame(year, month, day, y, m, d);
	}

	public static int checkSame(DateForm d1, DateForm d2) {
		return d1.checkSame(d2);
	}

	public static int checkSame(int y1, int m1, int d1, int y2, int m2, int d2) {
		// Packs the date as y*10000 + m*100 + d. For example, year y, month 3, day 5 gives y*10000
		// + 305, so a change of year outweighs any month or day.
		int a = (y1 * 100 + m1) * 100 + d1;
		int b = (y2 * 100 + m2) * 100 + d2;
		// The operands are swapped so the sign describes the second date relative to the first.
		return Integer.compare(b, a);
	}

	@Override
	public String toString() {
		// Zero-pads to four, two and two digits, so year 5, month 3, day 7 prints as 0005-03-07.
		return String.format("%04d-%02d-%02d", year, month, day);
	}
}

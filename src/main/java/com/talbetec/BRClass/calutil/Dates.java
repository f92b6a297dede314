/*
 * Plain holders for holiday-table entries with no behaviour of their own. A row head made from a
 * year leaves tag null and nHolly 0.
 */
package com.talbetec.BRClass.calutil;

/**
 * A row of CalendarUtils' holiday table: the row head holds the year in day; the other entries
 * hold month*100+day, a tag, and its type (0 holiday, 1 note).
 */
public class Dates {
	public int day;
	public String tag;
	public int nHolly;

	public Dates(int year) {
		this.day = year;
	}

	public Dates(int mmdd, String tag) {
		this(mmdd, tag, 0);
	}

	public Dates(int mmdd, String tag, int nHolly) {
		this.day = mmdd;
		this.tag = tag;
		this.nHolly = nHolly;
	}
}

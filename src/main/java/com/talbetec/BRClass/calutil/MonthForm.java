/*
 * Plain data holder with no logic. Until it is filled, arrDay is null and the counts are 0.
 */
package com.talbetec.BRClass.calutil;

/**
 * A month as CalendarUtils.getMonthData fills it: its length, the weekday of the 1st (1 = Sunday),
 * its days, and the day of month of the Sunday that opens its last week.
 */
public class MonthForm {
	public int year;
	public int month;
	public int dateCnt;
	public int startWeek;
	public SunDay[] arrDay;
	public int FDayOfLastWeek;

	public MonthForm(int year, int month) {
		this.year = year;
		this.month = month;
	}
}

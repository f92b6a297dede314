/*
 * Collects the DailyData entries for one year and month and orders year-month pairs. checkSame
 * returns Fast when the compared month comes after this one, Slow when it comes before, and Same
 * when they are equal. dateCnt stays -1 unless the three-argument constructor runs with isCnt
 * true, which copies dateCnt from CalendarUtils.getMonthData for that year and month.
 */
package com.talbetec.app.format;

import com.talbetec.BRClass.calutil.CalendarUtils;

import java.util.ArrayList;

public class MonthData {
	public static final int error = -100;
	public static final int Fast = 1;
	public static final int Same = 0;
	public static final int Slow = -1;

	public ArrayList<DailyData> arrDayData;
	public int year, month, dateCnt = -1;
	public String passingData;

	public MonthData(int y, int m) {
		this.year = y;
		this.month = m;
		this.arrDayData = new ArrayList<DailyData>();
	}

	public MonthData(int y, int m, boolean isCnt) {
		this.year = y;
		this.month = m;
		this.arrDayData = new ArrayList<DailyData>();

		if(isCnt)
			this.dateCnt = CalendarUtils.getMonthData(y, m).dateCnt;
	}

	/**
	 * Scans the list in order and returns the first entry whose day matches, so when days are
	 * duplicated the earliest wins. Returns null if nothing matches.
	 */
	public DailyData find(int date) {
		for (int i = 0; i < arrDayData.size(); i++) {
			if(arrDayData.get(i).day == date)
				return arrDayData.get(i);
		}
		return null;
	}

	/**
	 * Compares years first and months only when the years are equal. For example, this (1, 5)
	 * against (2, 1) gives Fast because year < y, and against (1, 3) gives Slow because month > m.
	 */
	public int checkSame(int y, int m) {
		if(year == y && month == m)
			return Same;
		else if(year > y)
			return Slow;
		else if(year < y)
			return Fast;
		else if(month > m)
			return Slow;
		else if(month < m)
			return Fast;
		// Not reached by any input: once the equality test fails, either the years or the months
		// differ, so an earlier branch returns.
		return error;
	}

	/**
	 * Same ordering with (y1, m1) taking the place of this object, so (1, 5) against (1, 7) gives
	 * Fast.
	 */
	public static int checkSame(int y1,int m1, int y2, int m2) {
		if(y1 == y2 && m1 == m2)
			return Same;
		else if(y1 > y2)
			return Slow;
		else if(y1 < y2)
			return Fast;
		else if(m1 > m2)
			return Slow;
		else if(m1 < m2)
			return Fast;
		return error;
	}
	
}

/*
 * Pairs an inherited DateForm date with the list of RegistData entries for that day.
 * MonthData.find matches these objects by their day field.
 */
package com.talbetec.app.format;

import com.talbetec.BRClass.calutil.DateForm;

import java.util.ArrayList;

public class DailyData extends DateForm {

	public ArrayList<RegistData> arrData;

	public DailyData(int y, int m, int d) {
		super(y, m, d);
		arrData = new ArrayList<RegistData>();
	}

	public DailyData(DateForm date) {
		super(date);
		arrData = new ArrayList<RegistData>();
	}

	/**
	 * Copies the date fields and then shares the source's list object, so adding or removing
	 * entries through either instance changes both.
	 */
	public void copy(DailyData data) {
		super.copy(data);
		this.arrData = data.arrData;
	}
}

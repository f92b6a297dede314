/*
 * Represents one calendar entry: a DateForm date plus text fields for its kind, look, content,
 * all-day and alarm flags, a packed lunar date, start and end arrays, and repeat settings. Text
 * fields left unset hold the marker "BLACK_NULL". The DateForm constructor copies a whole entry
 * when handed another RegistData, and any other date gets the defaults. toString prefers the start
 * date in timeS over the inherited date. getLunaData unpacks lunaDate into a LunaDate.
 */
package com.talbetec.app.format;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPStr;

public class RegistData extends DateForm {

	public String type;
	public String kind;
	public String category;
	public String color;
	public String title;
	public String detail;
	public String place;
	public String allday;
	public String alarm;
	public String alarmTime;
	/**
	 * getLunaData expects these parts joined with underscores.
	 */
	public String lunaDate;	//[0] => Y, [1] => M, [2] => D, [3] => "L" if leap month

	/**
	 * Every constructor creates five elements, all zero by default. toString reads only the first
	 * three.
	 */
	public int[] timeS;		//[0] => y, [1] => m, [2] => d
	public int[] timeE;		//[0] => y, [1] => m, [2] => d

	public int repeat;
	public int repeatLuna;
	public int alarmRegID;
	/**
	 * Starts at -1. Only the copying constructor sets it, and index is never assigned here.
	 */
	public long UniqueID = -1;
	public int index = -1;
	public boolean expand = false;

	/**
	 * Uses the same defaults as the other two default paths, so a new field has to be initialised
	 * in all three.
	 */
	public RegistData() {
		this.type = "0";
		this.kind = "0";
		this.category = "BLACK_NULL";
		this.title = "BLACK_NULL";
		this.detail = "BLACK_NULL";
		this.place = "BLACK_NULL";
		this.color = "BLACK_NULL";
		this.timeS = new int[]{0, 0, 0, 0, 0};
		this.timeE = new int[] { 0, 0, 0, 0, 0 };
		this.repeat = 0;
		this.repeatLuna = 0;
		this.allday = CPStr.FALSE;
		this.alarm = CPStr.FALSE;
		this.alarmTime = "0";
		this.lunaDate = "BLACK_NULL";
		this.alarmRegID = -1;
	}

	/**
	 * Builds fresh five-element timeS and timeE arrays so later edits do not reach the source,
	 * while the Strings are shared. index and expand are not copied, so they stay -1 and false. A
	 * source whose time arrays are null or shorter than five throws.
	 */
	public RegistData(DateForm date) {
		super(date);
		if (date instanceof RegistData) {
			RegistData data = (RegistData) date;
			this.UniqueID = data.UniqueID;
			this.type = data.type;
			this.kind = data.kind;
			this.category = data.category;
			this.title = data.title;
			this.detail = data.detail;
			this.place = data.place;
			this.color = data.color;
			this.timeS = new int[] { data.timeS[0], data.timeS[1],
					data.timeS[2], data.timeS[3], data.timeS[4] };
			this.timeE = new int[] { data.timeE[0], data.timeE[1],
					data.timeE[2], data.timeE[3], data.timeE[4] };
			this.repeat = data.repeat;
			this.repeatLuna = data.repeatLuna;
			this.allday = data.allday;
			this.alarm = data.alarm;
			this.alarmTime = data.alarmTime;
			this.alarmRegID = data.alarmRegID;
			this.lunaDate = data.lunaDate;
		} else {
			this.type = "0";
			this.kind = "0";
			this.category = "BLACK_NULL";
			this.title = "BLACK_NULL";
			this.detail = "BLACK_NULL";
			this.place = "BLACK_NULL";
			this.color = "BLACK_NULL";
			this.timeS = new int[] { 0, 0, 0, 0, 0 };
			this.timeE = new int[] { 0, 0, 0, 0, 0 };
			this.repeat = 0;
			this.repeatLuna = 0;
			this.allday = CPStr.FALSE;
			this.alarm = CPStr.FALSE;
			this.alarmTime = "0";
			this.alarmRegID = -1;
			this.lunaDate = "BLACK_NULL";
		}
	}

	/**
	 * Same defaults as the no-argument constructor, except that type comes from the argument.
	 */
	public RegistData(String type) {
		this.type = type;
		this.kind = "0";
		this.category = "BLACK_NULL";
		this.title = "BLACK_NULL";
		this.detail = "BLACK_NULL";
		this.place = "BLACK_NULL";
		this.color = "BLACK_NULL";
		this.timeS = new int[] { 0, 0, 0, 0, 0 };
		this.timeE = new int[] { 0, 0, 0, 0, 0 };
		this.repeat = 0;
		this.repeatLuna = 0;
		this.allday = CPStr.FALSE;
		this.alarm = CPStr.FALSE;
		this.alarmTime = "0";
		this.alarmRegID = -1;
		this.lunaDate = "BLACK_NULL";
	}

	@Override
	public String toString() {
		// A zero or negative start year falls back to the inherited year, month and day. For
		// example, timeS {7, 3, 9, 0, 0} formats as "0007-03-09" because %04d and %02d zero-pad.
		if(timeS == null || timeS[0] <= 0) {
			return String.format("%04d-%02d-%02d", year, month, day);
		} else {
			return String.format("%04d-%02d-%02d", timeS[0], timeS[1], timeS[2]);
		}
	}

	public LunaDate getLunaData() {
		LunaDate lunaData = null;

		if (!CPHeader.isEmpty(lunaDate)) {
			// The default "BLACK_NULL" splits into two parts, which fails the length check below,
			// so the result is null.
			String[] strData = lunaDate.split("_");
			// Needs at least four parts and a non-blank first part. For example, "12_3_4_L" yields
			// LunaDate(12, 3, 4) with isLeaf true, and any fourth part other than exactly "L"
			// gives false.
			if (strData.length > 3 && (strData[0].trim()).length() > 0) {
				lunaData = new LunaDate(BRUtil.parseInteger(strData[0]),
						BRUtil.parseInteger(strData[1]),
						BRUtil.parseInteger(strData[2]));
				lunaData.isLeaf = ("L".equals(strData[3]));
			}
		}
		return lunaData;
	}
}

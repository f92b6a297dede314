/*
 * Holds the app's shared constants and a few static settings: package names, request and
 * permission codes, colors, button and list IDs, entry type codes, backup paths and intent keys.
 * It also has helpers that convert between epoch milliseconds and year/month/day/hour/minute
 * values, rebroadcast a widget update, scale text, test a weekday repeat mask, and order one day's
 * RegistData entries for display. gVersion is read by initAdSize, and setTextSize writes
 * gTextSize, so these setters must run before code reads the results. sortRegData uses CPDataCtrl
 * month data to keep a multi-day entry in the same row on every day it spans.
 */
package com.talbetec.app.common;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.RegistData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CPHeader {

	public static final String MARKET_PKG = "com.jaldalor.cplan";

	public static final String MARKET_SRECIVER_PKG = "com.jaldalor.receivercard";
	public static final String MARKET_CSTANDARD_PKG = "com.jaldalor.cstandard";
	
	public static final String MARKET_HOUSE_PKG = "com.jaldalor.chouse";
	
	public static final String MARKET_PLAN_PKG = "com.jaldalor.cplan";
	public static final String MARKET_RCPTMNG_PKG = "com.jaldalor.receipt";
	public static final String MARKET_POCKET_PKG = "com.jaldalor.pocketm";
	public static final String MARKET_CAL_PKG = "com.jaldalor.scalcu";
	public static final String MARKET_DIET_PKG = "com.jaldalor.ggdiet";
	public static final String MARKET_DIARY_PKG = "com.jaldalor.ggdiary";
	public static final String MARKET_TODO_PKG = "com.jaldalor.ggtodo";
	public static final String MARKET_TTABLE_PKG = "com.jaldalor.ggtimetalbe";
	
	public static final String MARKET_THANKS_PKG = "com.jaldalor.thanksnote";
	
	public static final String MARKET_ATTEND_PKG = "com.jaldalor.cdiary";
    public static final String MARKET_GALLERY_PKG = "com.jaldalor.cpicmng";
		
	public static final int REQUEST_SEL_FILE_RES = 7777777;
	public static final int VERSION_FREE = 0;
	public static final int VERSION_FULL = 1;
		
	public static final String MARKET_URL = "market://details?id="+MARKET_PKG;
	
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String AD_FULL_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	
	/**
	 * Written only by initAdSize. It is 0 for the full version; otherwise it is 50dp converted to
	 * pixels.
	 */
	public static int gAdHeight = 0;

	public static final String ALARM_MSG = "com.talbetec.alarm.msg";
	public static String checkAlarmTitle = "";
	
	public static final int CAL_LAB_CNT_WIDGET = 3;
	
	public static final int PERMISSION_CODE = 312274;
	public static final int PERMISSION_NOTI_CODE = 312275;
	
	/**
	 * Reads gVersion, so call it after gVersion is set. The default 0 equals VERSION_FREE, which
	 * gives the 50dp height.
	 */
	public static void initAdSize() {
		if(gVersion==VERSION_FULL) {
			gAdHeight = 0;
		} else {
			if(App.IsPhone) {
				gAdHeight = SizeCtrl.transDpToPx(50);
			} else {
				gAdHeight = SizeCtrl.transDpToPx(50);
			}
		}
	}
	
	/**
	 * Sends ACTION_APPWIDGET_UPDATE explicitly to cls, with the IDs of every widget currently
	 * bound to that provider. If no widget is placed, the ID array is empty.
	 */
	public static void update(Context context,Class cls) {
		AppWidgetManager aWidgetManager = AppWidgetManager.getInstance(context);
		
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.setClass(context, cls);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,aWidgetManager.getAppWidgetIds(new ComponentName(context, cls)));
        context.sendBroadcast(intent);
	}
	
	public static int 	gVersion = 0;
	public static String gShowCalSpecial = "0";
	
	public static final int CAL_LAB_CNT = 6;
	/**
	 * 1000*60*60 = 3,600,000 milliseconds in an hour, which fits in an int.
	 */
	public static final int Hour1 			= 1000*60*60;
	public static final int ColorLine_p 	= 0xFFF28593;
	public static final int ColorTitle_p 	= 0xFFF28593;
	public static final int ColorLine_g 	= 0xFFAAAAAA;
	public static final int ColorTitle_g 	= 0xFF686766;
	
	public static final int ColorNormal 	= 0xFF444444;
	public static final int ColorSat 		= 0xFF2D3BFF;
	public static final int ColorHolly 		= 0xFFFF262D;
	public static final int ColorChrist 	= 0xD02C8E23;
	
	public static final int ColorHolly2 = 0xD0FF262D;
	public static final int ColorHolly3 = 0xD0FF9EA2;
	public static final int ColorSat3 = 0xFF9BA5FF;
	
	public static final int ColorNormal2 = 0xD0555555;
	public static final int ColorNormal3 = 0xD0AAAAAA;
	
	public static final int ColorLeft = 0xFF909396;

	public static final int COMMON_BTN_ID_REGIST = 240;
	public static final int COMMON_BTN_ID_SHARE  = 241;
	public static final int COMMON_BTN_ID_DELETE = 242;
	public static final int COMMON_BTN_ID_MODIFY = 243;
	public static final int COMMON_BTN_ID_SELECT = 244;
	public static final int COMMON_BTN_ID_CATE   = 245;
	
	public static final int ID_DELETE 	= 300000;
	public static final int ID_MODIFY 	= 200000;
	public static final int ID_EXPAND 	= 100000;
	public static final int ID_SHOW_CATE_RLIST	 = 300;
	public static final int ID_SHOW_CATE_MLIST  = 301;
	public static final int ID_SHOW_CATE_DLIST   = 302;
	
	public static final int NUM_0 = 0;
	public static final int NUM_4 = 4;
	public static final int NUM_9 = 9;
	
	public static final int CTextGold = 0xFFBBBB33;
	public static final int CTextBlack = 0xFF444444;
	public static final int CTextGray = 0xFF888888;
	public static final int CTextLGray = 0xFFAAAAAA;
	public static final int CTextDGray = 0xFF666666;
	public static final int CTextLLGray = 0xFFEEEEEE;
	public static final int CTextDLGray = 0xFF777777;
	
	public static final int CTextWhite = 0xFFFFFFFF;
	public static final int CTextTitle = 0xFFFFFFFF;
	
	public static final int CTextDay = 0xFF444444;
	public static final int CTextDayDis = 0xFFAAAAAA;
	public static final int CTextWeek = 0xFF888888;
	
	public static final int COMMENT_CNT = 60;
	/**
	 * The product is computed in int arithmetic as 86,400,000 and only then widened to long. This
	 * is safe because it stays below Integer.MAX_VALUE (2,147,483,647).
	 */
	public static final long Day1 = (1000*60*60*24);
	
	/**
	 * Type codes are Strings and are compared with equals in sortRegData, so "10" and "010" are
	 * different types.
	 */
	public final static String TYPE_ANNI_NORMAL = "20";
	public final static String TYPE_SCHE_ALL = "11";
	public final static String TYPE_SCHE_MULTY = "12";
	public final static String TYPE_SCHE_NORMAL = "10";
	public final static String TYPE_HOLLY = "4";		
	public final static String TYPE_NOTHING = "2";
	public final static String TYPE_DATE = "1";
	public final static String TYPE_BLANK = "0";
	public final static String TYPE_NORMAL = "6";
	public final static String TYPE_LUNAR = "7";
	
	public final static String ERROR = "_error_";
	
	public final static String BACKUP_FILE = "backup_cp";
	public final static String BACKUPFILE_OLD_EXP = ".gyi";
	public final static String BACKUPFILE_EXP = ".srt";
	/**
	 * Evaluated once, when the class loads.
	 */
	public final static String BACKUPFOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/GGomSchedule";
	public final static String BACKUPFILE_PATH = BACKUPFOLDER_PATH+"/"+BACKUP_FILE;
	
	
	public static final String KEY_MONTH_SAVE = "KEY_MONTH_SAVE";
	public static final String KEY_YEAR_SAVE  = "KEY_YEAR_SAVE";
	public static final String KEY_TEMP = "KEY_TEMP";
	public static final String KEY_DAY = "KEY_DAY";
	public static final String KEY_MONTH = "KEY_MONTH";
	public static final String KEY_YEAR = "KEY_YEAR";
	public static final String KEY_TITLE = "KEY_TITLE";
	public static final String KEY_MEMO = "KEY_MEMO";
	public static final String KEY_MONTH_SEL = "KEY_MONTH_SEL";
	public static final String KEY_YEAR_SEL = "KEY_YEAR_SEL";	
	public static final String KEY_ALARM_DATE = "KEY_ALARM_DATE";	
	
	public static float gTextSize = 1.0f;
	
	/**
	 * "0" to "4" map to 0.75 up to 1.25 in steps of 0.125. Any other value, including null, gives
	 * 1.0, because "x".equals(null) is false.
	 */
	public static void setTextSize(String param) {
		if("0".equals(param)) {
			gTextSize = 0.75f;
		} else if("1".equals(param)) {
			gTextSize = 0.875f;
		} else if("2".equals(param)) {
			gTextSize = 1.0f;
		} else if("3".equals(param)) {
			gTextSize = 1.125f;
		} else if("4".equals(param)) {
			gTextSize = 1.25f;
		} else {
			gTextSize = 1.0f;
		}
	}
	 
	/**
	 * Parses timeS with the given pattern in the default locale and time zone. On a ParseException
	 * it prints the trace and returns 0, the same value as the epoch.
	 */
	public static long getTimeToLong(String format, String timeS) {
		long longPeriod = 0;

		SimpleDateFormat formatter = new SimpleDateFormat(format);

		Date currentTime_1 = new Date();
		try {
			currentTime_1 = formatter.parse(timeS);
			longPeriod = currentTime_1.getTime();
			
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return longPeriod;
	}
	
	/**
	 * The pattern yields six colon-separated fields. Only the first five are copied: year, 1-based
	 * month, day, 24-hour hour and minute. Seconds are dropped.
	 */
	public static int[] getTimeFromLong(long longPeriod) {
		int[] timeS = { 0, 0, 0, 0, 0 };
		Date day = new Date(longPeriod);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		String result = formatter.format(day);
		
		if (result != null && result.length() > 0) {
			String[] timeSS = result.split(":");
			// The formatter always produces six parts, so this guard passes. Without it the array
			// would stay all zeros.
			if (timeSS != null && timeSS.length > 4) {
				timeS[0] = BRUtil.parseInteger(timeSS[0]);
				timeS[1] = BRUtil.parseInteger(timeSS[1]);
				timeS[2] = BRUtil.parseInteger(timeSS[2]);
				timeS[3] = BRUtil.parseInteger(timeSS[3]);
				timeS[4] = BRUtil.parseInteger(timeSS[4]);
			}
		}
		return timeS;
	}
	
	/**
	 * Needs at least five strings. When all five are exactly "0" it returns 0 as an unset marker;
	 * "00" does not match that test. Otherwise the deprecated Date constructor builds local time,
	 * which needs the year offset by 1900 and a 0-based month.
	 */
	public static long getTimeToLong(String[] timeSS) {
		
		long longPeriod = 0;
		if (timeSS[0].equals("0") && timeSS[1].equals("0")
				&& timeSS[2].equals("0") && timeSS[3].equals("0")&& timeSS[4].equals("0")
				) {
			return 0;
		}	
		Date date = new Date(BRUtil.parseInteger(timeSS[0])-1900, BRUtil.parseInteger(timeSS[1]) -1, BRUtil.parseInteger(timeSS[2])
				, BRUtil.parseInteger(timeSS[3]), BRUtil.parseInteger(timeSS[4]));
		longPeriod = date.getTime();
		return longPeriod; 
	}
	
	/**
	 * Any nonzero element anywhere in the array skips the 0 shortcut, but only the first five
	 * elements reach the Date. The lenient Date constructor rolls out-of-range fields over: month
	 * 13 becomes January of the next year.
	 */
	public static long getTimeToLong(int[] timeSS) {
		boolean chk = true;
		for(int ii = 0; ii < timeSS.length; ii++) {
			if(timeSS[ii] != 0) {
				chk = false;
			}
		}
		
		if (chk) {
			return 0;
		}	
		
		Date date = new Date(timeSS[0]-1900, timeSS[1] -1, timeSS[2]
				, timeSS[3], timeSS[4]);
		return date.getTime(); 
	}
	
	
	/**
	 * Only year, month and day are checked for the unset case. The result is local midnight of
	 * that day.
	 */
	public static long getTimeToLong(DateForm dateForm) {
		if (dateForm.year ==0 && dateForm.month == 0 && dateForm.day == 0) {
			return 0;
		}	
		
		Date date = new Date(dateForm.year-1900,dateForm.month -1, dateForm.day, 0, 0);
		return date.getTime(); 
	}
	
	/**
	 * %02d pads with zeros: hour 9 and minute 5 become "09:05".
	 */
	public static String getTime(int[] timeSS) {
		return String.format("%02d:%02d", timeSS[3], timeSS[4]);
	}
	
	/**
	 * Walks arrRes from the end and removes each item, so the caller's list is empty on return. An
	 * entry whose type matches none of the four branches is removed but never added. So is a
	 * multi-day entry whose checkSame result is neither 0 nor -1, or whose UniqueID is not found
	 * on its start day. None of these appear in the result.
	 */
	public static ArrayList<RegistData> sortRegData(int year, int month, int day,
			ArrayList<RegistData> arrRes) {
		int[] timeS = {0,0,0,0,0};
		DateForm dateForm = new DateForm(year, month, day);
		
		ArrayList<RegistData> sortRes = new ArrayList<RegistData>();
		
		int dataCnt = arrRes.size();
		
		for(int ii=dataCnt-1; ii>=0; ii--) {
			RegistData data = arrRes.get(ii);
			arrRes.remove(data);
			timeS = data.timeS;
			// 개별 일정
			if (data.type.equals(TYPE_SCHE_NORMAL)) {				
				// The new entry goes before the first normal entry whose checkSame against it
				// returns 0 or -1. If there is no such entry, it is appended.
				if(sortRes.size()!=0) {
					boolean add = false;
					for(int jj=0; jj<sortRes.size(); jj++) {
						RegistData temp = sortRes.get(jj);
						if (temp.type.equals(TYPE_SCHE_NORMAL) && (temp.checkSame(data) == 0 
								|| temp.checkSame(data) == -1)) {
							sortRes.add(jj, data); 
							add = true;
							break;
						}
					}
					if(add==false) {
						sortRes.add(data);
					}
				} else {
					sortRes.add(data);
				}
				continue;
			}
			
			// Placed before the first normal or all-day entry, so all-day rows end up ahead of
			// normal rows.
			if (data.type.equals(TYPE_SCHE_ALL)) {				
				if(sortRes.size()!=0) {
					boolean add = false;
					for(int jj=0; jj<sortRes.size(); jj++) {
						RegistData temp = sortRes.get(jj);
						if (temp.type.equals(TYPE_SCHE_NORMAL) || temp.type.equals(TYPE_SCHE_ALL)) {
							sortRes.add(jj, data);
							add = true;
							break;
						}
					}
					if(add==false) {
						sortRes.add(data);
					}
				} else {
					sortRes.add(data);
				}
				continue;
			}
			
			// 기념일
			if(data.type.equals(TYPE_ANNI_NORMAL)) {				
				if(sortRes.size()!=0) {
					boolean add = false;
					for(int jj=0; jj<sortRes.size(); jj++) {
						RegistData temp = sortRes.get(jj);
						if (temp.type.equals(TYPE_ANNI_NORMAL) || temp.type.equals(TYPE_SCHE_NORMAL) 
								|| temp.type.equals(TYPE_SCHE_ALL)) {
							sortRes.add(jj, data);
							add = true;
							break;
						}
					}
					if(add==false) {
						sortRes.add(data);
					}
				} else {
					sortRes.add(data);
				}
				continue;
			}
			
			// 다중(복수) 일정
			if (data.type.equals(TYPE_SCHE_MULTY)) {
				// Compares the displayed date with the entry's start date taken from timeS.
				int sameday = dateForm.checkSame(timeS[0], timeS[1], timeS[2]);
				// On the start day the entry fills the first blank placeholder, or is placed
				// relative to the first multi-day entry. If neither exists, it goes to index 0,
				// which keeps multi-day rows at the top.
				if (sameday == 0) {// 다중 일정 시작 일과 같으면				
					if(sortRes.size()!=0) {
						boolean add = false;
						for(int jj=0; jj<sortRes.size(); jj++) {
							RegistData temp = sortRes.get(jj);
							if (temp.type.equals(TYPE_BLANK)) {								
								sortRes.set(jj, data);
								add = true;
								break;								
							} else if (temp.type.equals(TYPE_SCHE_MULTY)) {
								int sTimeS[] = temp.timeS;
								int comp = dateForm.checkSame(sTimeS[0], sTimeS[1], sTimeS[2]);
								if (comp == -1) {
									sortRes.add(data);	
								} else {
									sortRes.add(jj, data);
								}
								add = true;
								break;
							} 
						}
						if(add==false) {
							sortRes.add(0, data);
						}
					} else {
						sortRes.add(data);
					}					
				} else if (sameday == -1) { // 다중 일정 시작 일 보다 클 때
					// On a later day, the code loads the start month and takes the start day's
					// list; timeS[2]-1 is used because days are 1-based. The index jj of the
					// matching UniqueID is the entry's row on its start day.
					DailyData dayData = CPDataCtrl.getInstance().loadMonthData(timeS[0], timeS[1]).arrDayData.get(timeS[2]-1);
					for(int jj=0; jj<dayData.arrData.size(); jj++) {
						RegistData temp = dayData.arrData.get(jj); 
						if(temp.UniqueID == data.UniqueID) {							
							
							if(sortRes.size()==0) {
								// With an empty result, jj blanks are added first. For example,
								// jj=2 gives [blank, blank], and the entry then lands at index 2.
								for(int kk=0; kk<jj; kk++) {
									sortRes.add(new RegistData(TYPE_BLANK));									
								}
							} else {
								for(int kk=0; kk<jj; kk++) {
									if(sortRes.size()>kk) {
										// blank가 여러개 들어가는거 방지
										RegistData tempData = sortRes.get(kk);
										
										// A blank is inserted only where the existing item is not
										// a multi-day entry, so rows already held by other
										// multi-day entries are not pushed down twice.
										if (!tempData.type.equals(TYPE_SCHE_MULTY)) {
											sortRes.add(kk, new RegistData(TYPE_BLANK));										
										}
									} else {
										sortRes.add(kk, new RegistData(TYPE_BLANK));
									}
								}
							}
							
							// If a blank already sits at jj it is replaced; otherwise the entry is
							// inserted there.
							if(sortRes.size()>jj) {
								if(sortRes.get(jj).type.equals(TYPE_BLANK)) {
									sortRes.set(jj, data);
								} else {
									sortRes.add(jj, data);
								}								
							} else {
								sortRes.add(jj, data);
							}
							break;
						} 
					}
				}
			}
		}
		
		return sortRes;
	}
	
	public static boolean isEmpty(String value) {
		// Returns true for null, "", "BLACK_NULL", CPStr.FALSE and "false". The match is
		// case-sensitive, so "False" counts as not empty.
		if(value!=null && value.length()>0 && !"BLACK_NULL".equals(value)
				&& !CPStr.FALSE.equals(value) && !"false".equals(value)) {
			return false;
		} else {
			return true;
		}
	}
	
	// repeat: 128 이상이면 매일, 그 외에는 요일별 비트(1~64)
	public static boolean checkRepeat(int repeat, int day) {
		if(repeat>=128) return true;
		// Bit 2^n matches when day%7 equals n. For example, repeat=5 sets bits 1 and 4. Day 9
		// gives 9%7=2, which matches bit 4, so the result is true. A negative day gives a negative
		// remainder, which matches no bit, so the result is false unless repeat is 128 or more.
		if((repeat&1)>0 && day%7==0)	return true;
		if((repeat&2)>0 && day%7==1)	return true;
		if((repeat&4)>0 && day%7==2)	return true;
		if((repeat&8)>0 && day%7==3)	return true;
		if((repeat&16)>0 && day%7==4)	return true;
		if((repeat&32)>0 && day%7==5)	return true;
		if((repeat&64)>0 && day%7==6)	return true;
		return false;
	}
}

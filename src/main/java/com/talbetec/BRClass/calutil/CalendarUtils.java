/*
 * Builds month views for a calendar. getMonthData turns a year and month into a MonthForm holding
 * one SunDay per day, each given its lunar date through LunaDate and then its tags from addHolly.
 * addHolly merges three sources: the per-year table arrHolyDate, fixed solar month*100+day keys
 * and lunar keys, so one day can collect several tags. The other static helpers convert between
 * DateForm and "y_m_d" strings, format dates according to App.gLanguge, and step across days and
 * months with java.util.Calendar. All methods are static, and the only shared state is the table
 * and constants.
 */
package com.talbetec.BRClass.calutil;

import android.util.Log;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.BRUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    /**
     * Each row starts with a Dates whose day field holds the year; addHolly matches it against
     * SunDay.year. The rest of the row holds solar dates encoded as month*100+day, so 814 is
     * August 14. Entries within a row need not be sorted. Only 2000–2034 have rows; other years
     * get only the fixed tags in addHolly.
     */
    static Dates arrHolyDate[][] = {
            {new Dates(2000), new Dates(204, "")},
            {new Dates(2001), new Dates(123, "")},
            {new Dates(2002), new Dates(211, "")},
            {new Dates(2003), new Dates(131, "")},
            {new Dates(2004), new Dates(121, "")},
            {new Dates(2005), new Dates(208, "")},
            {new Dates(2006), new Dates(128, "")},
            {new Dates(2007), new Dates(217, "")},
            {new Dates(2008), new Dates(206, "")},
            {new Dates(2009), new Dates(225, "")},
            {new Dates(2010), new Dates(213, "")},
            {new Dates(2011), new Dates(202, "")},
            {new Dates(2012), new Dates(122, "")},
            {new Dates(2013), new Dates(209, "")},
            {new Dates(2014), new Dates(130, "")},
            {new Dates(2015), new Dates(814, "대체공휴일"), new Dates(929, "대체공휴일")},
            {new Dates(2016), new Dates(210, "대체공휴일"), new Dates(413, "20대총선"), new Dates(506, "임시공휴일"),
                    new Dates(621, "하지", 1), new Dates(717, "초복", 1), new Dates(727, "중복", 1),
                    new Dates(805, "올림픽개막", 1), new Dates(816, "말복", 1), new Dates(1117, "2017수능", 1),
                    new Dates(1221, "동지", 1)},
            {new Dates(2017), new Dates(127, ""), new Dates(130, "대체공휴일"), new Dates(621, "하지", 1),
                    new Dates(712, "초복", 1), new Dates(722, "중복", 1), new Dates(811, "말복", 1),
                    new Dates(1002, "임시공휴일"), new Dates(1006, "대체공휴일"), new Dates(1116, "2018수능", 1),
                    new Dates(1222, "동지", 1)},
            {new Dates(2018), new Dates(215, ""), new Dates(507, "대체공휴일"), new Dates(613, "지방선거"),
                    new Dates(717, "초복", 1), new Dates(727, "중복", 1), new Dates(816, "말복", 1),
                    new Dates(926, "대체공휴일")},
            {new Dates(2019), new Dates(204, ""), new Dates(506, "대체공휴일"), new Dates(621, "하지", 1),
                    new Dates(712, "초복", 1), new Dates(722, "중복", 1), new Dates(811, "말복", 1),
                    new Dates(1222, "동지", 1)},
            {new Dates(2020), new Dates(124, ""), new Dates(127, "대체공휴일"), new Dates(415, "국회의원선거"),
                    new Dates(621, "하지", 1), new Dates(716, "초복", 1), new Dates(726, "중복", 1),
                    new Dates(815, "말복", 1), new Dates(1222, "동지", 1)},
            {new Dates(2021), new Dates(211, ""), new Dates(711, "초복", 1), new Dates(721, "중복", 1),
                    new Dates(810, "말복", 1), new Dates(816, "대체휴일", 0), new Dates(1004, "대체휴일", 0),
                    new Dates(1011, "대체휴일", 0)},
            {new Dates(2022), new Dates(131, ""), new Dates(309, "대통령선거", 0), new Dates(601, "지방선거", 0),
                    new Dates(716, "초복", 1), new Dates(726, "중복", 1), new Dates(815, "말복", 1),
                    new Dates(912, "대체휴일", 0), new Dates(1010, "대체휴일", 0)},
            {new Dates(2023), new Dates(121, ""), new Dates(124, "대체공휴일", 0), new Dates(529, "대체공휴일", 0),
                    new Dates(711, "초복", 1), new Dates(721, "중복", 1), new Dates(810, "말복", 1),
                    new Dates(1002, "대체공휴일", 0)},
            {new Dates(2024), new Dates(209, ""), new Dates(212, "대체공휴일", 0), new Dates(410, "국회의원선거", 0),
                    new Dates(506, "대체공휴일", 0), new Dates(715, "초복", 1), new Dates(725, "중복", 1), new Dates(814, "말복", 1)},
            {new Dates(2025), new Dates(128, ""), new Dates(303, "대체공휴일"), new Dates(506, "대체공휴일"), new Dates(1008, "대체공휴일"), new Dates(720, "초복", 1), new Dates(730, "중복", 1), new Dates(809, "말복", 1)},
            {new Dates(2026), new Dates(216, ""), new Dates(302, "대체공휴일"), new Dates(525, "대체공휴일"), new Dates(817, "대체공휴일"), new Dates(1005, "대체공휴일"), new Dates(715, "초복", 1), new Dates(725, "중복", 1), new Dates(814, "말복", 1)},
            {new Dates(2027), new Dates(206, "")},
            {new Dates(2028), new Dates(125, "")},
            {new Dates(2029), new Dates(212, "")},
            {new Dates(2030), new Dates(202, "")},
            {new Dates(2031), new Dates(122, "")},
            {new Dates(2032), new Dates(210, "")},
            {new Dates(2033), new Dates(130, "")},
            {new Dates(2034), new Dates(218, "")},

    };

    /**
     * The constants up to seok are lunar month*100+day keys, compared only in the lunar switch of
     * addHolly.
     */
    public static final int seol_l0 = 1231;
    public static final int seol_l1 = 101;
    public static final int seol_l2 = 102;
    public static final int daebo = 115;
    public static final int seok = 408;
    //    ************ 양력 필수 공휴일 ************                         //
    public static final int seol_s = 101;
    public static final int sam = 301;
    public static final int child = 505;
    public static final int parent = 508;
    public static final int hyun = 606;
    public static final int jehun = 717;
    public static final int gwang = 815;
    public static final int gae = 1003;
    public static final int han = 1009;
    public static final int christ = 1225;
    //  ************ 양력 필수 아닌 공휴일 ************                      //
    public static final int balen = 214;
    public static final int white = 314;
    public static final int sicmok = 405;
    public static final int geunro = 501;
    public static final int ticher = 515;
    public static final int dokdo = 1025;
    public static final int kowar = 625;
    //  ************ 음력 변동 공휴일 ************                           //
    public static final int chu0 = 814;
    public static final int chu1 = 815;
    public static final int chu2 = 816;

    public static final String GUBUN = "\n";

    public CalendarUtils() {

    }

    /**
     * A negative year or month means the current one. The month must otherwise be 1 to 12, because
     * the day count is picked by month number.
     */
    public static MonthForm getMonthData(int year, int month) {
        MonthForm form = new MonthForm(year, month);
        Calendar cal = Calendar.getInstance();
        if (year < 0)
            form.year = cal.get(Calendar.YEAR);
        if (month < 0)
            form.month = cal.get(Calendar.MONTH) + 1;

        // cal stays on the 1st of the month; its DAY_OF_YEAR is used in the February subtraction
        // and its DAY_OF_WEEK becomes startWeek.
        cal.set(form.year, form.month - 1, 1);
        if (form.month == 1 || form.month == 3 || form.month == 5
                || form.month == 7 || form.month == 8 || form.month == 10 || form.month == 12)
            form.dateCnt = 31;
        else if (form.month == 4 || form.month == 6 || form.month == 9
                || form.month == 11)
            form.dateCnt = 30;
        else {
            // February length is the day-of-year of March 1 minus that of February 1: 61 - 32 = 29
            // in 2024, 60 - 32 = 28 in 2023.
            int y = form.year, m = form.month + 1;
            Calendar cal2 = Calendar.getInstance();
            cal2.set(y, m - 1, 1);
            form.dateCnt = cal2.get(Calendar.DAY_OF_YEAR)
                    - cal.get(Calendar.DAY_OF_YEAR);
            if (form.dateCnt <= 0) {
                form.dateCnt = 28;
            }
        }

        // Calendar numbers weekdays 1 for Sunday to 7 for Saturday.
        form.startWeek = cal.get(Calendar.DAY_OF_WEEK);
        SunDay arr[] = new SunDay[form.dateCnt];
        for (int i = 0; i < form.dateCnt; i++) {
            SunDay day = new SunDay(form.year, form.month, i + 1);
            // The lunar date must be set before addHolly, because addHolly reads day.lDate for
            // both its lunar key and its leap-month check.
            day.lDate = LunaDate.toLunaDate(form.year, form.month, i + 1);
            addHolly(day);
            arr[i] = day;
        }
        form.arrDay = arr;

        // Weekday of the last day of the month. Example: the 1st is a Wednesday (4) and the month
        // has 31 days: 4 + 30 % 7 = 6, a Friday.
        int week = form.startWeek + (form.dateCnt - 1) % 7;
        // Wraps past Saturday: a 31-day month starting on Saturday gives 7 + 2 = 9, wrapped to 2,
        // a Monday.
        if (week > 7)
            week = week - 7;
        // Day of the month of the Sunday that opens the last week row: with 31 days ending on
        // Friday (6), 31 - 6 + 1 = 26.
        form.FDayOfLastWeek = form.dateCnt - week + 1;

        Log.v("", "");
        return form;
    }

    /**
     * Gregorian leap-year rule: 2000 and 2024 give true, 1900 and 2023 give false.
     */
    public static boolean isYoonDal(int y) {
        boolean res = false;
        if ((y % 400 == 0) || ((y % 4 == 0) & (y % 100 != 0)))
            res = true;
        return res;
    }

    /*
     * Number of days in the given month
     */
    public static int getFinalDay(int y, int m) {
        // December is fixed at 31 because the next-month subtraction would cross into the next
        // year. Other months subtract day-of-year values of consecutive 1sts, e.g. February 2023:
        // 60 - 32 = 28.
        int data = 0;
        Calendar cal = Calendar.getInstance();
        cal.set(y, m - 1, 1);
        if (m == 12) {
            data = 31;
        } else {
            Calendar cal2 = Calendar.getInstance();
            cal2.set(y, m + 1 - 1, 1);
            data = cal2.get(Calendar.DAY_OF_YEAR)
                    - cal.get(Calendar.DAY_OF_YEAR);

        }
        return data;
    }

    /**
     * Reads the "y_m_d" form that getDataFromDate writes, or "today" for the current date. sDate
     * must not be null, since split is called on it.
     */
    public static DateForm getDateFromData(String sDate) {
        if ("today".equals(sDate)) {
            Calendar cal = Calendar.getInstance();
            return new DateForm(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        }
        String[] arr = sDate.split("_");
        // An empty string splits into one empty part and falls to the else branch. Fewer than
        // three parts raise IndexOutOfBoundsException. Both cases give (-1, -1, -1).
        if (sDate.length() > 0 && arr.length > 0 && arr[0].trim().length() > 0) {
            try {
                return new DateForm(BRUtil.parseInteger(arr[0]), BRUtil.parseInteger(arr[1]), BRUtil.parseInteger(arr[2]));
            } catch (IndexOutOfBoundsException io) {
                return new DateForm(-1, -1, -1);
            }
        } else {
            return new DateForm(-1, -1, -1);
        }
    }

    /**
     * No zero padding, e.g. 2017_2_5, which getDateFromData parses back.
     */
    public static String getDataFromDate(DateForm form) {
        StringBuilder sb = new StringBuilder();
        sb.append(form.year);
        sb.append("_").append(form.month);
        sb.append("_").append(form.day);
        return sb.toString();
    }

    public static String getDataFromDate(int y, int m, int d) {
        return y + "_" + m + "_" + d;
    }

    public static String getTextYMD(String sY, String sM, String sD) {
        // The String overloads insert text as given, so non-Korean output is e.g. "5 . 2 . 2017"
        // with no padding.
        if (App.gLanguge == App.KOR)
            return sY + "년 " + sM + "월 " + sD + "일";
        else
            return String.format("%s . %s . %s", sD, sM, sY);
    }

    public static String getTextYMD2(String sY, String sM, String sD) {
        if (App.gLanguge == App.KOR)
            return sY + "-" + sM + "-" + sD;
        else
            return String.format("%s . %s . %s", sD, sM, sY);
    }

    public static String getTextYMD(DateForm date) {
        return getTextYMD(date.year, date.month, date.day);
    }

    public static String getTextYMD(int y, int m, int d) {
        // Unlike the String overload, the non-Korean form pads day and month: (2017, 2, 5) gives
        // "05 . 02 . 2017".
        if (App.gLanguge == App.KOR)
            return y + "년 " + m + "월 " + d + "일";
        else
            return String.format("%02d . %02d . %d", d, m, y);
    }

    public static String getTextYMD2(DateForm date) {
        return getTextYMD2(date.year, date.month, date.day);
    }

    public static String getTextYMD2(int y, int m, int d) {
        // Korean output pads month and day: (2017, 2, 5) gives "2017-02-05".
        if (App.gLanguge == App.KOR)
            return String.format("%d-%02d-%02d", y, m, d);
        else
            return String.format("%02d . %02d . %d", d, m, y);
    }

    public static String getTextMD(int m, int d) {
        // (2, 5) gives "2/5" in Korean and "05.02" otherwise.
        if (App.gLanguge == App.KOR)
            return m + "/" + d;
        else
            return String.format("%02d.%02d", d, m);
    }

    public static String getTextYM(int y, int m) {
        // Picks the Korean form when App.gLanguge equals 0.
        if (App.gLanguge == 0)
            return y + "년 " + m + "월";
        else
            return m + " . " + y;
    }

    /*
     * YY/M or M.YY, e.g. 2017, 2 -> 17/2 or 2.17
     */
    public static String getTextYM2(int y, int m) {
        String year = y + "";
        // Keeps the third and fourth characters of any year of four or more digits. Shorter years
        // stay whole.
        if (year.length() > 3) {
            year = year.substring(2, 4);
        }
        if (App.gLanguge == 0)
            return year + "/" + m;
        else
            return m + "." + year;

    }

    public static DateForm getTodayYMD() {
        Calendar cal = Calendar.getInstance();
        int[] arr = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
        return new DateForm(arr[0], arr[1], arr[2]);
    }

    public static DateForm getBeforeDay(int beforeDay) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add carries across month and year ends: five days before March 2 of a non-leap
        // year is February 25. A negative argument moves forward.
        cal.add(Calendar.DAY_OF_MONTH, -beforeDay);
        int[] arr = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
        return new DateForm(arr[0], arr[1], arr[2]);
    }

    public static DateForm getBeforeMonth(int beforeMonth) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps the day to the target month: one month before March 31 is February
        // 28 or 29.
        cal.add(Calendar.MONTH, -beforeMonth);
        int[] arr = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
        return new DateForm(arr[0], arr[1], arr[2]);
    }

    /*
     * Long type Time
     */
    public static long getLongTypeTime(DateForm date, boolean bStart) {
        // The date text is parsed in the default time zone and returned as epoch milliseconds: the
        // all-zero time when bStart is true, otherwise the 235959 time. A parse failure gives -1.
        SimpleDateFormat sDate = new SimpleDateFormat("yyyyMMddhhmmss");
        Date d = null;
        try {
            if (bStart) {
                d = sDate.parse(String.format("%04d%02d%02d000000", date.year, date.month, date.day));
            } else {
                d = sDate.parse(String.format("%04d%02d%02d235959", date.year, date.month, date.day));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        return d.getTime();
    }

    /*
     * nextDay Return DateForm
     */
    public static DateForm getNextDay(int y, int m, int d) {
        // Builds the whole month, with a lunar conversion and tags for each day, only to read
        // dateCnt. (2019, 2, 28): 28 < 29, so the result is 2019-03-01. December 31 rolls to
        // January 1 of the next year through getNextMonth.
        MonthForm form = getMonthData(y, m);
        if (form.dateCnt < d + 1) {
            // 1일로 return
            int[] arr = getNextMonth(y, m);
            return new DateForm(arr[0], arr[1], 1);
        }

        return new DateForm(y, m, d + 1);
    }


    public static int getWeekDay(final DateForm date) {

        // Relies on DateForm.toString yielding yyyy-MM-dd text. The result is 1 (Sunday) to 7
        // (Saturday), or -1 when parsing fails.
        final String string_date = date.toString();
        final SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date thedate;

        try {
            thedate = dtFormat.parse(string_date);
        } catch (final ParseException e) {
            e.printStackTrace();
            return -1;
        }

        final Calendar cal = Calendar.getInstance();
        cal.setTime(thedate);

        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /*
     * Adds the holiday and anniversary tags for the given day
     */
    public static void addHolly(SunDay day) {
        // Keys follow the month*100+day form used by the table and constants: August 15 becomes
        // 815.
        int nNowDate = day.month * 100 + day.day;
        int nNowLunaDate = day.lDate.getMonth() * 100 + day.lDate.getDay();
        // A day in a lunar leap month gets key 0, which matches no lunar case, so it gets no lunar
        // tags.
        if (day.lDate.isLeaf) {
            nNowLunaDate = 0;
        }
        int nCnt = arrHolyDate.length;
        // Scans every row without stopping. In the row whose year matches, each entry equal to
        // nNowDate adds a tag. Years without a row get nothing here.
        for (int i = 0; i < nCnt; i++) {
            if (arrHolyDate[i][0].day == day.year) {
                for (int j = 1; j < arrHolyDate[i].length; j++) {
                    if (arrHolyDate[i][j].day == nNowDate) {
                        day.addTag(arrHolyDate[i][j].nHolly, arrHolyDate[i][j].tag);
                    }
                }
            }
        }

        // Runs whatever the table added, so a day can carry several tags: 2016-07-17 gets its
        // table tag and the jehun tag.
        switch (nNowDate) {
            case seol_s:
                day.addTag(0, "신정");
                break;
            case sam:
                day.addTag(0, "삼일절");
                break;
            case balen:
                day.addTag(1, "발렌타인데이");
                break;
            case white:
                day.addTag(1, "화이트데이");
                break;
            case sicmok:
                day.addTag(1, "식목일");
                break;
            case geunro:
                day.addTag(1, "근로자의날");
                break;
            case child:
                day.addTag(0, "어린이날");
                break;
            case parent:
                day.addTag(1, "어버이날");
                break;
            case ticher:
                day.addTag(1, "스승의날");
                break;
            case hyun:
                day.addTag(0, "현충일");
                break;
            case kowar:
                day.addTag(1, "6.25전쟁");
                break;
            case jehun:
                day.addTag(1, "제헌절");
                break;
            case gwang:
                day.addTag(0, "광복절");
                break;
            case gae:
                day.addTag(0, "개천절");
                break;
            case han:
                day.addTag(0, "한글날");
                break;
            case dokdo:
                day.addTag(1, "독도의날");
                break;
            case christ:
                day.addTag(0, "성탄절");
                break;
        }
        // Days on either side of seol_l1 and chu1 get tags with empty text, marked with 0 like the
        // central day.
        switch (nNowLunaDate) {
            case seol_l0:
                day.addTag(0, "");
                break;
            case seol_l1:
                day.addTag(0, "설날");
                break;
            case seol_l2:
                day.addTag(0, "");
                break;
            case daebo:
                day.addTag(1, "정월대보름");
                break;
            case chu0:
                day.addTag(0, "");
                break;
            case chu1:
                day.addTag(0, "추석");
                break;
            case chu2:
                day.addTag(0, "");
                break;
            case seok:
                day.addTag(0, "석가탄신일");
                break;
        }

    }


    /*
     * Next Month Number(y,m)
     */
    public static int[] getNextMonth(int y, int m) {
        // December rolls to January of the next year. No upper bound is applied.
        int temp_y = y, temp_m = m + 1;
        if (temp_m >= 13) {
            temp_y = temp_y + 1;
            temp_m = 1;
        }
        return new int[]{temp_y, temp_m};
    }

    /*
     * PreviousMonth Number(y,m)
     */
    public static int[] getPreMonth(int y, int m) {
        int temp_y = y, temp_m = m - 1;
        if (temp_m <= 0) {
            temp_y = temp_y - 1;
            temp_m = 12;
        }
        // Any result before January 1930 becomes January 1930, so (1930, 1) returns (1930, 1)
        // again.
        if (temp_y < 1930) {
            temp_y = 1930;
            temp_m = 1;
        }
        return new int[]{temp_y, temp_m};
    }


}

/*
 * Checks CalendarUtils.getMonthData and LunaDate.toLunaDate under Robolectric. One month is
 * checked in detail, then a fixed table of solar-to-lunar dates, then every day from 1930-01-01 to
 * 2100-01-31 against android.icu's DangiCalendar. Lunar dates are compared as strings built by
 * lunar: year/month/day, with "leap " before a leap month, e.g. 2012/leap 3/1.
 */
package com.talbetec.BRClass.calutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.icu.util.Calendar;
import android.icu.util.DangiCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * A month as getMonthData builds it, and LunaDate's Korean lunar dates.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

	@Test
	public void february2026HasSeollalOnThe17th() {
		MonthForm form = CalendarUtils.getMonthData(2026, 2);
		assertEquals(28, form.dateCnt);
		assertEquals(1, form.startWeek); // Feb 1 2026 is a Sunday
		// arrDay holds one SunDay per date, indexed by day - 1, so index 16 below is the 17th.
		assertEquals(28, form.arrDay.length);
		// The 28th is a Saturday, so the last week opens on Sunday the 22nd.
		assertEquals(22, form.FDayOfLastWeek);

		SunDay first = form.arrDay[0];
		assertEquals("2025/12/14", lunar(first.lDate));
		SunDay seollal = form.arrDay[16];
		assertEquals("2026/1/1", lunar(seollal.lDate));
		assertTrue(seollal.isHolly);
		assertEquals("설날", seollal.tag[0]);
		assertEquals(0, seollal.nHolly[0]);
		// The days on either side, the 16th and the 18th, are holidays carrying a single empty
		// tag.
		for (int i : new int[]{15, 17}) {
			SunDay day = form.arrDay[i];
			assertTrue(day.isHolly);
			assertEquals(1, day.nTagCnt);
			assertEquals("", day.tag[0]);
		}
		assertEquals("2025/12/29", lunar(form.arrDay[15].lDate));
		assertEquals("2026/1/2", lunar(form.arrDay[17].lDate));

		// Valentine's Day is a note, not a holiday.
		SunDay valentine = form.arrDay[13];
		assertFalse(valentine.isHolly);
		assertEquals("발렌타인데이", valentine.tag[0]);
		// nHolly[0] is 0 for the holiday tag above and 1 here, which is what separates holidays
		// from notes.
		assertEquals(1, valentine.nHolly[0]);
		// A day with no tags has a null tag array, not an empty one.
		assertNull(form.arrDay[4].tag);
	}

	/** The reference dates of BUILD-NOTES.md, several of which differ from China's calendar. */
	@Test
	public void referenceDates() {
		String[][] refs = {
				{"1930-01-01", "1929/12/2"}, {"1997-02-07", "1996/12/30"}, {"1997-02-08", "1997/1/1"},
				{"2009-01-25", "2008/12/30"}, {"2009-01-26", "2009/1/1"}, {"2012-04-21", "2012/leap 3/1"},
				{"2017-06-24", "2017/leap 5/1"}, {"2023-03-22", "2023/leap 2/1"}, {"2023-05-19", "2023/3/30"},
				{"2025-01-29", "2025/1/1"}, {"2025-07-25", "2025/leap 6/1"}, {"2025-10-06", "2025/8/15"},
				{"2026-02-17", "2026/1/1"}, {"2026-05-24", "2026/4/8"}, {"2026-09-25", "2026/8/15"},
				{"2026-10-10", "2026/8/30"}, {"2026-12-15", "2026/11/7"}, {"2100-01-31", "2099/12/22"},
		};
		for (String[] ref : refs) {
			LocalDate s = LocalDate.parse(ref[0]);
			// The solar date is the failure message, so a wrong row names itself.
			assertEquals(ref[0], ref[1], lunar(LunaDate.toLunaDate(s.getYear(), s.getMonthValue(), s.getDayOfMonth())));
		}
	}

	/** Every day the app can show, against ICU's Korean calendar. */
	@Test
	public void wholeRangeMatchesDangiCalendar() {
		DangiCalendar dangi = new DangiCalendar(TimeZone.getTimeZone("UTC"), ULocale.ROOT);
		Integer yearOffset = null;
		for (LocalDate s = LocalDate.of(1930, 1, 1); !s.isAfter(LocalDate.of(2100, 1, 31)); s = s.plusDays(1)) {
			// Noon UTC of each date, epoch days times a day's milliseconds plus twelve hours,
			// keeps the instant well inside that date.
			dangi.setTimeInMillis(s.toEpochDay() * 86400000L + 43200000L);
			LunaDate l = LunaDate.toLunaDate(s.getYear(), s.getMonthValue(), s.getDayOfMonth());
			// ICU counts lunar years from its own epoch; the offset must stay the same throughout.
			if (yearOffset == null)
				yearOffset = l.year - dangi.get(Calendar.EXTENDED_YEAR);
			// ICU's MONTH is zero-based, hence the + 1, and a leap month comes from IS_LEAP_MONTH.
			String expected = (dangi.get(Calendar.EXTENDED_YEAR) + yearOffset) + "/"
					+ (dangi.get(Calendar.IS_LEAP_MONTH) == 1 ? "leap " : "")
					+ (dangi.get(Calendar.MONTH) + 1) + "/" + dangi.get(Calendar.DAY_OF_MONTH);
			assertEquals(s.toString(), expected, lunar(l));
		}
	}

	private static String lunar(LunaDate l) {
		return l.year + "/" + (l.isLeaf ? "leap " : "") + l.month + "/" + l.day;
	}
}

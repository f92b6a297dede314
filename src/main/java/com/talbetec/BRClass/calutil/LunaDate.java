/*
 * Converts solar dates to Korean lunar dates through a packed per-year table. toLunaDate first
 * picks the lunar year whose 1/1 comes on or before the day. It then walks that year's month
 * lengths to find the month and day. dayOfYear gives the solar day index the table is measured
 * against, and CalendarUtils.isYoonDal gives each solar year's length.
 */
package com.talbetec.BRClass.calutil;

/**
 * A Korean lunar date; isLeaf marks a leap month.
 */
public class LunaDate {
	public int year;
	public int month;
	public int day;
	public boolean isLeaf;

	/**
	 * One entry per Korean lunar year from 1929 to 2100, made with ICU's DangiCalendar. Bits 0-12:
	 * the year's months in order, leap month included, a set bit for 30 days and a clear one for 29.
	 * Bits 13-16: the month that a leap month follows (0 when none). Bits 17-22: the day of the
	 * solar year (0 = January 1) on which lunar 1/1 falls.
	 */
	private static final int FIRST_YEAR = 1929;
	/**
	 * Indexed by lunar year minus FIRST_YEAR, so a year outside the table is out of bounds.
	 */
	private static final int[] YEARS = {
			0x500e92, 0x3acd26, 0x5e0527, 0x480a57, 0x32b2b6, 0x580ada, 0x4406d4, 0x2e6ea9, 0x520749, 0x3cf693,
			0x620a93, 0x4c052b, 0x34ca5b, 0x5a096d, 0x460b6a, 0x329b54, 0x560ba4, 0x400b49, 0x2a5a93, 0x500a95,
			0x38f52b, 0x5e052d, 0x480aad, 0x34b56a, 0x580db2, 0x440da4, 0x2e7d49, 0x540d4a, 0x3d1a95, 0x620a96,
			0x4c0556, 0x36cab5, 0x5a0ad5, 0x4606d2, 0x308ea5, 0x560ea5, 0x400e4a, 0x2a6c96, 0x4e0a9b, 0x3af556,
			0x5e056a, 0x480b59, 0x34b752, 0x5a0752, 0x420725, 0x2c964b, 0x520a4b, 0x3d12ab, 0x6002ad, 0x4a056b,
			0x36cb69, 0x5c0da9, 0x460d92, 0x309b25, 0x560d25, 0x415a4d, 0x640a56, 0x4e02b6, 0x38d5ad, 0x6006d4,
			0x480da9, 0x34bd92, 0x5a0e92, 0x440d26, 0x2c6a56, 0x500a57, 0x3d12b6, 0x620b5a, 0x4c06d4, 0x36aec9,
			0x5c0749, 0x460693, 0x2e9527, 0x54052b, 0x3e0a5b, 0x2a555a, 0x4e036a, 0x38fb55, 0x600ba4, 0x4a0b49,
			0x32ba93, 0x580a95, 0x42052d, 0x2c6a5d, 0x500aad, 0x3d35aa, 0x6205d2, 0x4c0da5, 0x36bd49, 0x5c0d4a,
			0x460a95, 0x30952d, 0x540556, 0x3e0ab5, 0x2a55aa, 0x5006d2, 0x38cea5, 0x5e0ea5, 0x4a0e4a, 0x34ac96,
			0x560c9b, 0x42055a, 0x2c6ad5, 0x520b69, 0x3d7752, 0x620752, 0x4c0b25, 0x36d64b, 0x5a0a4b, 0x4404ab,
			0x2ea55b, 0x54056d, 0x3e0b69, 0x2a5b52, 0x500d92, 0x3afd25, 0x5e0d25, 0x480a4d, 0x32b4ad, 0x5802b6,
			0x4005b5, 0x2c6da9, 0x520dc9, 0x3f1d92, 0x620e92, 0x4c0d26, 0x36ca56, 0x5a0a57, 0x4404d6, 0x2e86b5,
			0x5406d5, 0x400ec9, 0x2a6e92, 0x4e0693, 0x38f52b, 0x5e052b, 0x460a5b, 0x32b55a, 0x58056a, 0x420b55,
			0x2c9749, 0x520b49, 0x3d1a93, 0x620a95, 0x4a052d, 0x34caad, 0x5a0ab5, 0x4605aa, 0x2e8ba5, 0x540da5,
			0x400d4a, 0x2a7a95, 0x4e0c95, 0x38f52e, 0x5e0556, 0x480ab5, 0x32b5b2, 0x5806d2, 0x420ea5, 0x2e9e4a,
			0x52064a, 0x3b0c97, 0x600cab, 0x4c055a, 0x34cad5, 0x5a0b69, 0x460752, 0x308ea5, 0x540b25, 0x3e064b,
			0x287497, 0x4e04ab
	};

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
	 * Converts a solar date to the Korean lunar date, for solar dates from 1929-02-10 (lunar
	 * 1929/1/1) to 2100-12-31; the app asks for 1930-01-01 to 2100-01-31.
	 */
	public static LunaDate toLunaDate(int y, int m, int d) {
		int ly = y;
		int days = dayOfYear(y, m, d);
		// Before lunar 1/1 the day belongs to the previous lunar year.
		if (days < YEARS[y - FIRST_YEAR] >> 17) {
			ly = y - 1;
			// Re-measures the day from the previous year's January 1, adding 366 when isYoonDal
			// holds for that year and 365 otherwise. The day can then be set against that year's
			// lunar 1/1.
			days += CalendarUtils.isYoonDal(ly) ? 366 : 365;
		}
		int code = YEARS[ly - FIRST_YEAR];
		// days becomes the 0-based offset from lunar 1/1. For example, lunar 1/1 on solar day 40
		// and a given day 45 leave 5.
		days -= code >> 17;
		// The month the leap month follows; 0 means the year has none.
		int leap = (code >> 13) & 0xf;
		int i = 0;
		// i counts whole months passed, each costing 29 days plus its length bit. With 5 days left
		// at i = 0 the loop stops at once, giving month 1, day 6.
		while (days >= 29 + (code >> i & 1))
			days -= 29 + (code >> i++ & 1);
		// Maps table index i to a month number. With leap = 4, indexes 0-3 are months 1-4, index 4
		// is the leap 4th month and index 5 is month 5, hence i rather than i + 1 from the leap
		// onwards.
		LunaDate date = new LunaDate(ly, leap == 0 || i < leap ? i + 1 : i, days + 1);
		// Only the month at index leap is the leap month; a year with leap 0 has none.
		date.isLeaf = leap != 0 && i == leap;
		return date;
	}

	/** 0 for January 1. */
	private static int dayOfYear(int y, int m, int d) {
		// Day-of-year formula that counts February as 30 days. March 1 gives (1101 - 362) / 12 =
		// 61, and the correction below subtracts 1 or 2 to give 60 or 59.
		int n = (367 * m - 362) / 12 + d - 1;
		if (m > 2)
			n -= CalendarUtils.isYoonDal(y) ? 1 : 2;
		return n;
	}
}

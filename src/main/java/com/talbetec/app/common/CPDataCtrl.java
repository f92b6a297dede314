/*
 * Every schedule change takes the instance lock, copies the current list, edits the copy, writes
 * it to disk and then swaps it in through setScheData. setScheData also rebuilds the lunar-yearly
 * list and drops every cached month. loadMonthData builds a month by testing each day against
 * every entry with falls and repeatsOn, which work in epoch day numbers. The singleton needs a
 * Context before anything is read: attach loads the schedule file, and the preferences and alarms
 * are opened lazily from that context. Backups are written and read with the same record format as
 * the stored files.
 */
package com.talbetec.app.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRPreference;
import com.talbetec.BRClass.util.CustomTask;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.MonthData;
import com.talbetec.app.format.RegistData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * The app's data layer: schedules, their month and day views, categories, password, alarms and
 * backup files.
 *
 * Storage: schedules in files/cp_schedule.dat and recorded alarms in files/cp_alarm.dat, one
 * RegistData a line (see toLine). Settings, categories, the password, the cancelled alarm ids and
 * the alarm id counter live in the one preference file that getPFC returns. A backup file is the
 * schedule file with the line BACKUP_HEAD on top.
 *
 * Shared state is guarded by this instance's lock. m_arrScheData is replaced, never changed in
 * place, so a list handed out earlier stays as it was while a save runs on another thread.
 */
public class CPDataCtrl {

	public interface OnDataTaskListener {
		void ended(Object o);
	}

	public interface OnSearchTaskListener {
		void ended(Object o);
		void searching(String s);
		void find(String name);
	}

	private static final String PREF_NAME = "CPlanPref";
	private static final String SCHE_FILE = "cp_schedule.dat";
	private static final String ALARM_FILE = "cp_alarm.dat";
	/**
	 * First line of a backup; a strict read rejects any file that does not begin with exactly this
	 * line.
	 */
	private static final String BACKUP_HEAD = "CPLAN_BACKUP\t1";
	private static final String KEY_PASSWORD = "KEY_PASSWORD";
	private static final String KEY_CATE_ARRAY = "KEY_CATE_ARRAY";
	private static final String KEY_CATE_COLOR = "KEY_CATE_COLOR";
	private static final String KEY_ALARM_CANCEL = "KEY_ALARM_CANCEL";
	private static final String KEY_ALARM_REG_ID = "KEY_ALARM_REG_ID";
	/**
	 * repeat value of a lunar-yearly entry. Such entries are placed from m_arrLunaRepeat, not by
	 * the solar repeat rules.
	 */
	private static final int REPEAT_LUNA = 16384;
	/**
	 * toLine and fromLine must both agree with this count.
	 */
	private static final int FIELD_CNT = 20;
	/**
	 * Deepest level below each starting folder that search still lists.
	 */
	private static final int SEARCH_DEPTH = 8;

	/**
	 * volatile for the double-checked creation in getInstance.
	 */
	private static volatile CPDataCtrl m_instance;

	/**
	 * Application context, null until some getInstance call brings one; the files folder and
	 * preferences come from it.
	 */
	private volatile Context m_context;
	private BRPreference m_pref;
	private final Handler m_handler = new Handler(Looper.getMainLooper());

	/** Every stored schedule, never null. */
	public volatile ArrayList<RegistData> m_arrScheData = new ArrayList<RegistData>();
	/** The lunar-yearly entries; loadMonthData places lunar repeats from this list. */
	private ArrayList<RegistData> m_arrLunaRepeat = new ArrayList<RegistData>();
	/** Recorded alarms, read on first use. */
	private ArrayList<RegistData> m_arrAlarm;
	/** Built months by y*100+m. A month is put here before its days are filled (see loadMonthData). */
	private final HashMap<Integer, MonthData> m_mapMonth = new HashMap<Integer, MonthData>();
	/**
	 * Last id createUniqueID returned, so two calls within the same millisecond still differ.
	 */
	private long m_lastUniqueID;

	private CPDataCtrl() {
	}

	/**
	 * Uses the Context kept from an earlier call; with none yet, the activity App holds.
	 */
	public static CPDataCtrl getInstance() {
		// Fast path once a context is attached. Otherwise it tries App's main activity, which may
		// be null and leave the data unattached.
		CPDataCtrl inst = m_instance;
		if (inst != null && inst.m_context != null)
			return inst;
		return getInstance(App.getInstance() != null ? App.getMainActivity() : null);
	}

	/**
	 * Keeps the application context of the first call that has one. A context of another
	 * Application (only a test process makes a new one) moves the data to that one's storage.
	 */
	public static CPDataCtrl getInstance(Context context) {
		CPDataCtrl inst = m_instance;
		// Double-checked creation: the volatile field is read outside the lock and checked again
		// inside, so only one instance is ever made.
		if (inst == null) {
			synchronized (CPDataCtrl.class) {
				if (m_instance == null)
					m_instance = new CPDataCtrl();
				inst = m_instance;
			}
		}
		// attach returns at once for the context it already holds, so repeat calls cost a lock and
		// one comparison.
		if (context != null)
			inst.attach(context);
		return inst;
	}

	/** One cached BRPreference, so staged setX() calls meet the later commit(). */
	public static BRPreference getPFC() {
		return getInstance().pref();
	}

	public static BRPreference getPFC(Context context) {
		return getInstance(context).pref();
	}

	private synchronized void attach(Context context) {
		// Falls back to the given context when it has no application context.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (app == m_context)
			return;
		m_context = app;
		// A different context means different storage. The preference and alarm caches are dropped
		// so they reopen there, and the schedules are read again from its files folder.
		m_pref = null;
		m_arrAlarm = null;
		setScheData(readRecords(new File(app.getFilesDir(), SCHE_FILE), false));
	}

	private synchronized BRPreference pref() {
		// Needs m_context; it is created on first use after each attach.
		if (m_pref == null)
			m_pref = new BRPreference(m_context, PREF_NAME);
		return m_pref;
	}

	/*
	 * Schedules
	 */

	/** Re-reads the stored schedules into m_arrScheData and returns it. */
	public synchronized ArrayList<RegistData> getScheDataAllData() {
		// Without a context, the in-memory list is returned unchanged.
		if (m_context != null)
			setScheData(readRecords(new File(m_context.getFilesDir(), SCHE_FILE), false));
		return m_arrScheData;
	}

	/**
	 * mode 0 inserts, 1 replaces the entry with data.UniqueID (inserts if there is none), 2
	 * deletes by data.UniqueID. A lunar-yearly entry gets lunaDate and repeatLuna from its start
	 * date; an edit away from lunar-yearly clears them.
	 */
	public synchronized void saveRegistData(RegistData data, int mode, RegistData old) {
		if (mode != 2) {
			// For example, a start date that is lunar leap month 4, day 15 gives a lunaDate ending
			// in _4_15_L and a repeatLuna of 415.
			if (data.repeat == REPEAT_LUNA) {
				LunaDate l = toLuna(start(data));
				data.lunaDate = l.year + "_" + l.month + "_" + l.day + "_" + (l.isLeaf ? "L" : "S");
				data.repeatLuna = l.month * 100 + l.day;
			} else if (old != null && old.repeat == REPEAT_LUNA) {
				// Only an edit away from lunar-yearly resets these; a plain entry saved again
				// keeps whatever lunar fields it has.
				data.lunaDate = "BLACK_NULL";
				data.repeatLuna = 0;
			}
		}
		// Works on a copy; storeScheData both writes it and makes it current.
		ArrayList<RegistData> list = new ArrayList<RegistData>(m_arrScheData);
		int idx = indexOf(list, data.UniqueID);
		if (mode == 2) {
			// Deleting an unknown id changes nothing in the list but still rewrites the file.
			if (idx >= 0)
				list.remove(idx);
		} else if (mode == 1 && idx >= 0) {
			list.set(idx, new RegistData(data));
		} else {
			// mode 1 with an unknown id, and any mode other than 1 or 2, end here as an insert.
			// The list gets a new RegistData built from data rather than data itself.
			list.add(new RegistData(data));
		}
		storeScheData(list);
	}

	/** Deletes every entry with data.UniqueID; callers pass copies. */
	public synchronized void deleteRegisterData(RegistData data) {
		ArrayList<RegistData> list = new ArrayList<RegistData>(m_arrScheData);
		// Unlike the delete in saveRegistData, this removes every entry that shares the id, not
		// just the first.
		list.removeIf(r -> r.UniqueID == data.UniqueID);
		storeScheData(list);
	}

	/** Takes the entry off the lunar-yearly list, so the months stop showing its repeats. */
	public synchronized void removeLunaRepeatList(RegistData data) {
		ArrayList<RegistData> list = new ArrayList<RegistData>(m_arrLunaRepeat);
		list.removeIf(r -> r.UniqueID == data.UniqueID);
		// Only the in-memory lunar list changes. The file and m_arrScheData keep the entry, and
		// the next setScheData puts it back.
		m_arrLunaRepeat = list;
		m_mapMonth.clear();
	}

	/** An id no stored entry has and that was not handed out before in this process. */
	public synchronized long createUniqueID() {
		// Starts at the current time in milliseconds, or one past the last id if the clock has not
		// moved on. Last id 1000 at time 990 gives 1001, which then steps past any id already
		// stored.
		long id = Math.max(System.currentTimeMillis(), m_lastUniqueID + 1);
		while (indexOf(m_arrScheData, id) >= 0)
			id++;
		m_lastUniqueID = id;
		return id;
	}

	/** Copies of the anniversaries (type "20"). */
	public ArrayList<RegistData> getAnniverData() {
		ArrayList<RegistData> res = new ArrayList<RegistData>();
		// Reads without the lock; the volatile field yields one whole list, and lists are
		// replaced, never edited.
		for (RegistData r : m_arrScheData) {
			if (CPHeader.TYPE_ANNI_NORMAL.equals(r.type))
				res.add(new RegistData(r));
		}
		return res;
	}

	/**
	 * One DailyData per day in order, each holding copies of the entries falling on that day,
	 * ordered by CPHeader.sortRegData. The month is cached before its days are filled: sortRegData
	 * reads the start day of a multi-day entry, which may lie earlier in this same month.
	 */
	public synchronized MonthData loadMonthData(int y, int m) {
		Integer key = y * 100 + m;
		MonthData md = m_mapMonth.get(key);
		if (md != null)
			return md;

		// lengthOfMonth gives 28 or 29 for February depending on the year; a month outside 1..12
		// throws DateTimeException.
		int cnt = LocalDate.of(y, m, 1).lengthOfMonth();
		md = new MonthData(y, m);
		md.dateCnt = cnt;
		for (int d = 1; d <= cnt; d++)
			md.arrDayData.add(new DailyData(y, m, d));
		m_mapMonth.put(key, md);

		// An uncached month calls falls for every entry on every day.
		for (int d = 1; d <= cnt; d++) {
			// Days are compared as epoch day numbers, so spans across month and year ends need no
			// special case.
			long dn = dayNum(y, m, d);
			ArrayList<RegistData> arr = new ArrayList<RegistData>();
			for (RegistData r : m_arrScheData) {
				// Lunar-yearly entries are skipped here and taken from m_arrLunaRepeat instead, so
				// removeLunaRepeatList can hide their repeats without touching the schedules.
				if (r.repeat != REPEAT_LUNA && falls(r, dn))
					arr.add(new RegistData(r));
			}
			for (RegistData r : m_arrLunaRepeat) {
				if (falls(r, dn))
					arr.add(new RegistData(r));
			}
			md.arrDayData.get(d - 1).arrData = CPHeader.sortRegData(y, m, d, arr);
		}
		return md;
	}

	/**
	 * The entries of that day as loadMonthData gives them, without the blank rows that only align
	 * multi-day entries on the month grid. Never null.
	 */
	public DailyData loadDailyData(DateForm date) {
		DailyData res = new DailyData(date);
		MonthData md = loadMonthData(date.year, date.month);
		// A day outside the month gives an empty result instead of an exception.
		if (date.day >= 1 && date.day <= md.arrDayData.size()) {
			for (RegistData r : md.arrDayData.get(date.day - 1).arrData) {
				// The RegistData objects are the same ones the cached month holds, so changing
				// them changes what the month shows.
				if (!CPHeader.TYPE_BLANK.equals(r.type))
					res.arrData.add(r);
			}
		}
		return res;
	}

	/**
	 * True when day number dn lies in the span (type "12", timeS..timeE) of an occurrence of r.
	 */
	private static boolean falls(RegistData r, long dn) {
		int[] s = start(r);
		long sd = dayNum(s[0], s[1], s[2]);
		// Nothing occurs before the entry's start day.
		if (dn < sd)
			return false;
		// span is the extra days of a multi-day entry. timeS on day 10 and timeE on day 12 of a
		// month give 2, and a timeE before timeS gives 0.
		long span = 0;
		if (CPHeader.TYPE_SCHE_MULTY.equals(r.type) && r.timeE != null && r.timeE[0] > 0)
			span = Math.max(0, dayNum(r.timeE[0], r.timeE[1], r.timeE[2]) - sd);
		// A repeat of 0 or less means a single occurrence covering sd..sd+span.
		if (r.repeat <= 0)
			return dn <= sd + span;
		// A day is covered when an occurrence started 0..span days earlier, never before the start
		// and at most 366 days back. A weekly three-day entry is found on day 20 at k = 2 when an
		// occurrence started on day 18.
		for (long k = 0; k <= Math.min(span, 366) && dn - k >= sd; k++) {
			if (repeatsOn(r, s, sd, dn - k))
				return true;
		}
		return false;
	}

	/** Whether an occurrence of r starts on day number dn (dn >= sd, the start day). */
	private static boolean repeatsOn(RegistData r, int[] s, long sd, long dn) {
		// The start day itself always counts for repeat values of 128 and above, the lunar one
		// included, even where the rule below would not match.
		if (dn == sd && r.repeat >= 128)
			return true;
		int[] c = civil(dn);
		// Whole months from the start to dn, used by the two- and three-month cases. A start in
		// month 11 and a day in month 1 of the next year give 2.
		int months = (c[0] - s[0]) * 12 + c[1] - s[1];
		switch (r.repeat) {
		case 128:	// 매일
			return true;
		case 256:	// 매주
			// dn >= sd here, so the remainder is never negative.
			return (dn - sd) % 7 == 0;
		case 32768:	// 2주마다
			return (dn - sd) % 14 == 0;
		case 512:	// 매월
			// A start on the 31st matches only months that have a 31st.
			return c[2] == s[2];
		case 2048:	// 매월 같은 주의 같은 요일
			// Week of the month counts days 1-7 as 0, 8-14 as 1 and so on. A start on a second
			// Tuesday matches every later Tuesday that falls on days 8-14.
			return weekDay(dn) == weekDay(sd) && (c[2] - 1) / 7 == (s[2] - 1) / 7;
		case 4096:	// 두달
			return c[2] == s[2] && months % 2 == 0;
		case 8192:	// 세달
			return c[2] == s[2] && months % 3 == 0;
		case 1024:	// 매년
			// A start on the 29th of February repeats only in years that have that day.
			return c[1] == s[1] && c[2] == s[2];
		case REPEAT_LUNA: {	// 음력 매년: the same lunar month and day, not in a leap month
			// Uses the stored lunar date when getLunaData gives one, and otherwise recomputes it
			// from the start.
			LunaDate l = r.getLunaData() != null ? r.getLunaData() : toLuna(s);
			LunaDate x = LunaDate.toLunaDate(c[0], c[1], c[2]);
			return !x.isLeaf && x.month == l.month && x.day == l.day;
		}
		default:	// 요일 비트: 1 = 일 .. 64 = 토
			// Bit w is set for weekday w, so 34 (2 + 32) repeats on Monday and Friday. Values of
			// 128 and above that match no case give false.
			return r.repeat < 128 && (r.repeat & (1 << weekDay(dn))) != 0;
		}
	}

	/** timeS, or the entry's own date when timeS has no year. */
	private static int[] start(RegistData r) {
		// A null timeS, or one with a year of 0 or less, falls back to the entry's own year, month
		// and day.
		if (r.timeS != null && r.timeS[0] > 0)
			return r.timeS;
		return new int[] { r.year, r.month, r.day };
	}

	private static LunaDate toLuna(int[] s) {
		return LunaDate.toLunaDate(s[0], s[1], s[2]);
	}

	/** Days since 1970-01-01. */
	public static long dayNum(int y, int m, int d) {
		return LocalDate.of(y, m, d).toEpochDay();
	}

	/** {y, m, d} of a day number. */
	static int[] civil(long dn) {
		LocalDate date = LocalDate.ofEpochDay(dn);
		return new int[] { date.getYear(), date.getMonthValue(), date.getDayOfMonth() };
	}

	/** 0 = Sunday .. 6 = Saturday. */
	private static int weekDay(long dn) {
		// Epoch day 0 was a Thursday, hence + 4. floorMod keeps days before 1970 in 0..6, so day
		// -1 gives 3, Wednesday.
		return (int) Math.floorMod(dn + 4, 7L);
	}

	private static int indexOf(ArrayList<RegistData> list, long uniqueID) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).UniqueID == uniqueID)
				return i;
		}
		return -1;
	}

	/** Writes the list, then makes it m_arrScheData. Callers hold the lock. */
	private void storeScheData(ArrayList<RegistData> list) {
		// Without a context, or when the write fails, the list still becomes current, in memory
		// only.
		if (m_context != null) {
			try {
				writeRecords(new File(m_context.getFilesDir(), SCHE_FILE), list, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setScheData(list);
	}

	private void setScheData(ArrayList<RegistData> list) {
		ArrayList<RegistData> luna = new ArrayList<RegistData>();
		for (RegistData r : list) {
			if (r.repeat == REPEAT_LUNA)
				luna.add(r);
		}
		m_arrScheData = list;
		m_arrLunaRepeat = luna;
		// Any change to the schedules drops every cached month, since any entry can repeat into
		// any month.
		m_mapMonth.clear();
	}

	/*
	 * Categories and password
	 */

	/** A fresh copy; the first run gives the CPStr.ID_CATE_* names. */
	public ArrayList<String> getCateArray() {
		String s = pref().getString(KEY_CATE_ARRAY, null);
		// A stored empty string gives an empty list, not the defaults.
		if (s != null)
			return splitList(s);
		// Runs CPStr.init first when the first category name is still null.
		if (CPStr.ID_CATE_MEMO == null)
			CPStr.init();
		ArrayList<String> res = new ArrayList<String>();
		String[] names = { CPStr.ID_CATE_MEMO, CPStr.ID_CATE_MOIM, CPStr.ID_CATE_BIRTH, CPStr.ID_CATE_MEET,
				CPStr.ID_CATE_PRAY, CPStr.ID_CATE_DIARY, CPStr.ID_CATE_TRAB, CPStr.ID_CATE_ETC };
		for (String n : names)
			res.add(n);
		return res;
	}

	/** A fresh copy, index-parallel to getCateArray; "BLACK_NULL" for no colour. */
	public ArrayList<String> getCateColor() {
		String s = pref().getString(KEY_CATE_COLOR, null);
		if (s != null)
			return splitList(s);
		ArrayList<String> res = new ArrayList<String>();
		// As many entries as categories, so the two lists stay index-parallel on the first run.
		for (int i = getCateArray().size(); i > 0; i--)
			res.add("BLACK_NULL");
		return res;
	}

	public synchronized void setCateArray(ArrayList<String> arr) {
		pref().setString(KEY_CATE_ARRAY, joinList(arr));
		pref().commit();
	}

	public synchronized void setCateColor(ArrayList<String> arr) {
		pref().setString(KEY_CATE_COLOR, joinList(arr));
		pref().commit();
	}

	/** Never null; "" when no password is set. */
	public String getPassword() {
		return pref().getString(KEY_PASSWORD, "");
	}

	/** "" clears the password. */
	public synchronized void savePassword(String pw) {
		pref().setString(KEY_PASSWORD, pw == null ? "" : pw);
		pref().commit();
	}

	public boolean checkPassword(String pw) {
		String saved = getPassword();
		// With no password saved nothing matches, not even an empty input.
		return saved.length() > 0 && saved.equals(pw);
	}

	/*
	 * Alarms
	 */

	/** A request code that no recorded or cancelled alarm uses. */
	public synchronized int createAlarmRegID() {
		// Counts on from the last saved counter; a negative stored value counts as 0.
		int id = Math.max(pref().getInt(KEY_ALARM_REG_ID, 0), 0) + 1;
		ArrayList<String> cancel = cancelIDs();
		// Skips ids held by a recorded alarm or listed as cancelled. Counter 4, with alarm 5
		// recorded and 6 cancelled, gives 7.
		while (alarmIndex(alarms(), id) >= 0 || cancel.contains("" + id))
			id++;
		// The counter is committed before returning, so a later process starts past this id.
		pref().setInt(KEY_ALARM_REG_ID, id);
		pref().commit();
		return id;
	}

	/** Records the alarm, replacing one with the same alarmRegID; that id is no longer cancelled. */
	public synchronized void addAlarmData(RegistData data) {
		ArrayList<RegistData> list = new ArrayList<RegistData>(alarms());
		int idx = alarmIndex(list, data.alarmRegID);
		if (idx >= 0)
			list.set(idx, new RegistData(data));
		else
			list.add(new RegistData(data));
		storeAlarms(list);

		ArrayList<String> cancel = cancelIDs();
		// Reusing an id makes it active again, so checkAlarmCancelID turns false for it.
		if (cancel.remove("" + data.alarmRegID))
			storeCancelIDs(cancel);
	}

	public synchronized void removeAlarmData(int alarmRegID) {
		ArrayList<RegistData> list = new ArrayList<RegistData>(alarms());
		// Only the record goes; the id is not added to the cancelled list.
		list.removeIf(r -> r.alarmRegID == alarmRegID);
		storeAlarms(list);
	}

	/** Copies of the recorded alarms, so a caller may add alarms while it walks the list. */
	public synchronized ArrayList<RegistData> getAlarmData() {
		ArrayList<RegistData> res = new ArrayList<RegistData>();
		for (RegistData r : alarms())
			res.add(new RegistData(r));
		return res;
	}

	/** Cancelled ids are kept in the preferences, so a fresh process (AlarmReceiver) sees them. */
	public synchronized void addAlarmCancelData(int alarmRegID) {
		ArrayList<String> cancel = cancelIDs();
		if (!cancel.contains("" + alarmRegID)) {
			cancel.add("" + alarmRegID);
			storeCancelIDs(cancel);
		}
	}

	public synchronized boolean checkAlarmCancelID(int alarmRegID) {
		return cancelIDs().contains("" + alarmRegID);
	}

	private ArrayList<RegistData> alarms() {
		// Read once per context; attach clears the cache.
		if (m_arrAlarm == null)
			m_arrAlarm = m_context == null ? new ArrayList<RegistData>()
					: readRecords(new File(m_context.getFilesDir(), ALARM_FILE), false);
		return m_arrAlarm;
	}

	private void storeAlarms(ArrayList<RegistData> list) {
		try {
			writeRecords(new File(m_context.getFilesDir(), ALARM_FILE), list, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_arrAlarm = list;
	}

	private static int alarmIndex(ArrayList<RegistData> list, int alarmRegID) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).alarmRegID == alarmRegID)
				return i;
		}
		return -1;
	}

	private ArrayList<String> cancelIDs() {
		// Ids are kept as strings, so every lookup compares text built with "" + id.
		return splitList(pref().getString(KEY_ALARM_CANCEL, ""));
	}

	private void storeCancelIDs(ArrayList<String> ids) {
		pref().setString(KEY_ALARM_CANCEL, joinList(ids));
		pref().commit();
	}

	/*
	 * Backup, restore and search. Each runs in the background and calls back on the main thread.
	 */

	/**
	 * Writes the schedules to path, or with a null path to BACKUPFOLDER_PATH/backup_cp.srt, then
	 * calls ended(absolute path), or ended(null) on failure.
	 */
	public void exportBackupData(final String path, final OnDataTaskListener l) {
		// Takes the list now, on the calling thread, so schedules saved after this call are not in
		// the backup.
		final ArrayList<RegistData> list = m_arrScheData;
		new CustomTask(new CustomTask.OnCustomTaskListener() {
			public Object doing(Object... objects) {
				File f = path != null ? new File(path)
						: new File(CPHeader.BACKUPFOLDER_PATH, CPHeader.BACKUP_FILE + CPHeader.BACKUPFILE_EXP);
				// Creates missing parent folders; if that fails, the write below fails with an
				// IOException and reports null.
				if (f.getParentFile() != null)
					f.getParentFile().mkdirs();
				try {
					writeRecords(f, list, BACKUP_HEAD);
					return f.getAbsolutePath();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			public void ended(Object obj) {
				if (l != null)
					l.ended(obj);
			}
		}).start();
	}

	/**
	 * Replaces the stored schedules with the backup's, then calls ended(path). A file that cannot
	 * be read whole as a backup changes nothing and gives ended(CPHeader.ERROR).
	 */
	public void importBackupData(final String path, final OnDataTaskListener l) {
		new CustomTask(new CustomTask.OnCustomTaskListener() {
			public Object doing(Object... objects) {
				try {
					// Strict read: the head line, every record and the file itself must be good,
					// or it throws before anything is stored.
					ArrayList<RegistData> list = readRecords(new File(path), true);
					// The background thread takes the same lock as the other writers before
					// swapping in the list.
					synchronized (CPDataCtrl.this) {
						storeScheData(list);
					}
					return path;
				} catch (RuntimeException e) {
					e.printStackTrace();
					// Any RuntimeException from the read, including the IOException readRecords
					// wraps, ends here before storeScheData runs, so the stored schedules stay as
					// they were.
					return CPHeader.ERROR;
				}
			}

			public void ended(Object obj) {
				if (l != null)
					l.ended(obj);
			}
		}).start();
	}

	/**
	 * Looks for .srt and .gyi files: first in the backup folder, then under external storage
	 * (hidden folders skipped). Reports each folder through searching(dir), each hit once as an
	 * absolute path through find(path), then ended(number of hits).
	 */
	public void searhchFile(final OnSearchTaskListener l) {
		new Thread(new Runnable() {
			public void run() {
				LinkedHashSet<String> found = new LinkedHashSet<String>();
				// The backup folder is searched first, so its files are found first. If it lies
				// under external storage, the second pass meets them again, and found keeps them
				// from being reported twice.
				search(new File(CPHeader.BACKUPFOLDER_PATH), 0, l, found);
				search(Environment.getExternalStorageDirectory(), 0, l, found);
				// ended receives the count as an Integer.
				final int cnt = found.size();
				// Posted after all the searching and find posts, so on the main thread it arrives
				// last.
				m_handler.post(new Runnable() {
					public void run() {
						l.ended(cnt);
					}
				});
			}
		}).start();
	}

	private void search(File dir, int depth, final OnSearchTaskListener l, LinkedHashSet<String> found) {
		File[] files = dir == null ? null : dir.listFiles();
		// A missing or unreadable folder gives null from listFiles and is skipped. Levels
		// 0..SEARCH_DEPTH below each start are listed, and deeper ones are not.
		if (files == null || depth > SEARCH_DEPTH)
			return;
		final String dirPath = dir.getAbsolutePath();
		// Every callback is posted to the main thread, so the listener is only ever called there.
		m_handler.post(new Runnable() {
			public void run() {
				l.searching(dirPath);
			}
		});
		for (File f : files) {
			String name = f.getName();
			if (f.isDirectory()) {
				if (!name.startsWith("."))
					search(f, depth + 1, l, found);
			} else if ((name.endsWith(CPHeader.BACKUPFILE_EXP) || name.endsWith(CPHeader.BACKUPFILE_OLD_EXP))
					&& found.add(f.getAbsolutePath())) {
				// found.add was false for a path already seen, so each file is reported once.
				final String hit = f.getAbsolutePath();
				m_handler.post(new Runnable() {
					public void run() {
						l.find(hit);
					}
				});
			}
		}
	}

	/*
	 * Record format: one line a RegistData, FIELD_CNT tab-separated fields in the order of toLine.
	 * In a text field a backslash, tab, newline and carriage return are written as \\, \t, \n and
	 * \r, and null as \N. timeS and timeE are five comma-separated numbers.
	 */

	private static String toLine(RegistData r) {
		// This order fixes the positions fromLine reads; adding a field means changing both and
		// FIELD_CNT.
		String[] f = { "" + r.UniqueID, r.type, r.kind, r.category, r.color, r.title, r.detail, r.place,
				r.allday, r.alarm, r.alarmTime, r.lunaDate, ints(r.timeS), ints(r.timeE), "" + r.repeat,
				"" + r.repeatLuna, "" + r.alarmRegID, "" + r.year, "" + r.month, "" + r.day };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < f.length; i++) {
			if (i > 0)
				sb.append('\t');
			// Escaping keeps tabs and newlines inside text from breaking the field and line
			// structure.
			sb.append(esc(f[i]));
		}
		return sb.toString();
	}

	/** Throws IllegalArgumentException (NumberFormatException included) on a malformed line. */
	private static RegistData fromLine(String line) {
		// Limit -1 keeps trailing empty fields, so a record ending in empty text still splits into
		// FIELD_CNT parts.
		String[] f = line.split("\t", -1);
		if (f.length != FIELD_CNT)
			throw new IllegalArgumentException("field count " + f.length);
		RegistData r = new RegistData();
		r.UniqueID = Long.parseLong(f[0]);
		r.type = unesc(f[1]);
		r.kind = unesc(f[2]);
		r.category = unesc(f[3]);
		r.color = unesc(f[4]);
		r.title = unesc(f[5]);
		r.detail = unesc(f[6]);
		r.place = unesc(f[7]);
		r.allday = unesc(f[8]);
		r.alarm = unesc(f[9]);
		r.alarmTime = unesc(f[10]);
		r.lunaDate = unesc(f[11]);
		r.timeS = parseInts(f[12]);
		r.timeE = parseInts(f[13]);
		r.repeat = Integer.parseInt(f[14]);
		r.repeatLuna = Integer.parseInt(f[15]);
		r.alarmRegID = Integer.parseInt(f[16]);
		r.year = Integer.parseInt(f[17]);
		r.month = Integer.parseInt(f[18]);
		r.day = Integer.parseInt(f[19]);
		return r;
	}

	private static String ints(int[] a) {
		if (a == null)
			return null;
		// For example, {1, 2, 3, 4, 5} gives 1,2,3,4,5.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.length; i++)
			sb.append(i > 0 ? "," : "").append(a[i]);
		return sb.toString();
	}

	private static int[] parseInts(String s) {
		String[] p = s.split(",");
		// Exactly five numbers are required; any other count makes the line malformed.
		if (p.length != 5)
			throw new IllegalArgumentException("time " + s);
		int[] a = new int[5];
		for (int i = 0; i < 5; i++)
			a[i] = Integer.parseInt(p[i]);
		return a;
	}

	private static String esc(String s) {
		// \N cannot come from a real string, because esc always doubles a real backslash.
		if (s == null)
			return "\\N";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\t': sb.append("\\t"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String unesc(String s) {
		if ("\\N".equals(s))
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A backslash before any other character yields that character, so a doubled backslash
			// gives one; a backslash at the very end is kept as it is.
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String joinList(ArrayList<String> list) {
		StringBuilder sb = new StringBuilder();
		// Uses the same escaping as records, so a name containing a tab survives the round trip
		// through splitList.
		for (int i = 0; i < list.size(); i++)
			sb.append(i > 0 ? "\t" : "").append(esc(list.get(i)));
		return sb.toString();
	}

	private static ArrayList<String> splitList(String s) {
		ArrayList<String> res = new ArrayList<String>();
		// An empty string gives an empty list; without this check split would return one empty
		// element.
		if (s.length() > 0) {
			for (String p : s.split("\t", -1))
				res.add(unesc(p));
		}
		return res;
	}

	/** Writes through a temporary file, so a failed write leaves the old file whole. */
	private static void writeRecords(File file, ArrayList<RegistData> list, String head) throws IOException {
		File tmp = new File(file.getAbsolutePath() + ".tmp");
		// UTF-8 on both sides, matching readRecords, whatever the platform default is.
		Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8);
		try {
			if (head != null)
				w.write(head + "\n");
			for (RegistData r : list)
				w.write(toLine(r) + "\n");
		} finally {
			// Closed before the rename, so everything is flushed to the temporary file first.
			w.close();
		}
		// A failed rename leaves the temporary file beside the old one and is reported as an
		// IOException.
		if (!tmp.renameTo(file))
			throw new IOException("rename " + file);
	}

	/**
	 * A strict read (a backup) needs BACKUP_HEAD first and throws on any bad line or an unreadable
	 * file; otherwise a missing file gives an empty list and bad lines are skipped.
	 */
	private static ArrayList<RegistData> readRecords(File file, boolean strict) {
		ArrayList<RegistData> res = new ArrayList<RegistData>();
		// A lenient read of a missing file is the normal first-run case and gives an empty list.
		if (!strict && !file.exists())
			return res;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
			try {
				// readLine gives null for an empty file, which fails the head check.
				if (strict && !BACKUP_HEAD.equals(r.readLine()))
					throw new IllegalArgumentException("not a backup: " + file);
				String line;
				while ((line = r.readLine()) != null) {
					// Blank lines, such as a trailing one, are skipped in both modes.
					if (line.length() == 0)
						continue;
					try {
						res.add(fromLine(line));
					} catch (IllegalArgumentException e) {
						// In lenient mode a bad line is dropped and reading goes on.
						if (strict)
							throw e;
					}
				}
			} finally {
				r.close();
			}
		} catch (IOException e) {
			// The IOException is wrapped so importBackupData's RuntimeException catch sees it. A
			// lenient read keeps the records read before the error.
			if (strict)
				throw new IllegalStateException(e);
			e.printStackTrace();
		}
		return res;
	}
}

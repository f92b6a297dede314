/*
 * Renders a month-calendar home-screen widget on a 6-by-7 grid and handles clicks on its buttons
 * and day cells. Every redraw starts in initSetting, which builds a fresh RemoteViews with click
 * broadcasts and theme colors. hideLock then applies the lock overlay, and setMonthData fills the
 * grid from CalendarUtils month data and CPDataCtrl schedule data before updateAppWidget pushes
 * the views. Clicks come back to onReceive as broadcasts to this same class, and navigation
 * actions shift the static m_curYear and m_curMonth. Those fields last only as long as the
 * process, so setMonthData saves them to preferences and checkYearMonth restores them. Before each
 * redraw, the lock state is read from the KEY_SWIDTH_PW and KEY_PW_OK preferences into the static
 * isPasswordOK, and schedule entries are drawn only when it is true.
 */
package com.jaldalor.cplan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.calutil.MonthForm;
import com.talbetec.BRClass.calutil.SunDay;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.BRLog;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.MonthData;
import com.talbetec.app.format.RegistData;
import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.R;
import com.jaldalor.cplan.WidgetPasswordActivity;
import com.jaldalor.cplan.WidgetSelectActivity;
import com.jaldalor.cplan.WidgetSetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Android hands each broadcast to a fresh provider instance. The instance fields therefore last
 * for one broadcast, while the static ones carry the shown month and lock flag between broadcasts
 * for as long as the process lives.
 */
public class CalendarPV5_5  extends AppWidgetProvider {
    /**
     * Has the same string value as the framework's options-changed widget broadcast, so onReceive
     * matches it when the widget's options, such as its size, change.
     */
    public final static String APPWIDGET_UPDATE_OPTIONS = "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS";
    /**
     * Private actions. Each one is set on an Intent to this class in initSetting or setMonthData
     * and matched in onReceive, so renaming one means changing both ends.
     */
    public final static String ACTION_APPGOGO = "com.jaldalor.cplan.widget.APPGOGO";
    public final static String ACTION_APPSET = "com.jaldalor.cplan.widget.APPSET";
    public final static String ACTION_LEFT = "com.jaldalor.cplan.widget.LEFT_5";
    public final static String ACTION_RIGHT = "com.jaldalor.cplan.widget.RIGHT_5";
    public final static String ACTION_UP = "com.jaldalor.cplan.widget.UP_5";
    public final static String ACTION_DOWN = "com.jaldalor.cplan.widget.DOWN_5";
    public final static String ACTION_LOCK = "com.jaldalor.cplan.widget.LOCK_5";
    public final static String ACTION_LOCK_GO = "com.jaldalor.cplan.widget.LOCK_GO5";
    public final static String ACTION_DAY_CLICK = "com.jaldalor.cplan.widget.CLICK_DAY_5";

    /**
     * Added to a day number before it goes into a cell's KEY_DAY extra, and subtracted again in
     * onReceive. Blank cells carry no KEY_DAY, so Bundle.getInt returns 0, the result is negative,
     * and the dayNo>0 test drops it.
     */
    public final static int CLICK_ID = 268435456;

    /**
     * View ids for the 42 day cells in row-major order: index i is row i/7, column i%7, so index 9
     * is row 1, column 2. Every arr*ID table below has the same order and length, and setMonthData
     * indexes them all with one i.
     */
    private final static int[] arrLayoutID = { R.id.layout_day_0_0, R.id.layout_day_0_1, R.id.layout_day_0_2, R.id.layout_day_0_3, R.id.layout_day_0_4, R.id.layout_day_0_5, R.id.layout_day_0_6,
        R.id.layout_day_1_0, R.id.layout_day_1_1, R.id.layout_day_1_2, R.id.layout_day_1_3, R.id.layout_day_1_4, R.id.layout_day_1_5, R.id.layout_day_1_6,
        R.id.layout_day_2_0, R.id.layout_day_2_1, R.id.layout_day_2_2, R.id.layout_day_2_3, R.id.layout_day_2_4, R.id.layout_day_2_5, R.id.layout_day_2_6,
        R.id.layout_day_3_0, R.id.layout_day_3_1, R.id.layout_day_3_2, R.id.layout_day_3_3, R.id.layout_day_3_4, R.id.layout_day_3_5, R.id.layout_day_3_6,
        R.id.layout_day_4_0, R.id.layout_day_4_1, R.id.layout_day_4_2, R.id.layout_day_4_3, R.id.layout_day_4_4, R.id.layout_day_4_5, R.id.layout_day_4_6,
        R.id.layout_day_5_0, R.id.layout_day_5_1, R.id.layout_day_5_2, R.id.layout_day_5_3, R.id.layout_day_5_4, R.id.layout_day_5_5, R.id.layout_day_5_6 };
    /**
     * Day-number text for each cell, which is also the view that each cell's click PendingIntent
     * is bound to.
     */
    private final static int[] arrDayID = { R.id.text_day_0_0, R.id.text_day_0_1, R.id.text_day_0_2, R.id.text_day_0_3, R.id.text_day_0_4, R.id.text_day_0_5, R.id.text_day_0_6,
        R.id.text_day_1_0, R.id.text_day_1_1, R.id.text_day_1_2, R.id.text_day_1_3, R.id.text_day_1_4, R.id.text_day_1_5, R.id.text_day_1_6,
        R.id.text_day_2_0, R.id.text_day_2_1, R.id.text_day_2_2, R.id.text_day_2_3, R.id.text_day_2_4, R.id.text_day_2_5, R.id.text_day_2_6,
        R.id.text_day_3_0, R.id.text_day_3_1, R.id.text_day_3_2, R.id.text_day_3_3, R.id.text_day_3_4, R.id.text_day_3_5, R.id.text_day_3_6,
        R.id.text_day_4_0, R.id.text_day_4_1, R.id.text_day_4_2, R.id.text_day_4_3, R.id.text_day_4_4, R.id.text_day_4_5, R.id.text_day_4_6,
        R.id.text_day_5_0, R.id.text_day_5_1, R.id.text_day_5_2, R.id.text_day_5_3, R.id.text_day_5_4, R.id.text_day_5_5, R.id.text_day_5_6 };
    /**
     * Per-cell '+N' text that counts the schedule entries that did not fit into the memo slots.
     */
    private final static int[] arrCountID = { R.id.text_count_0_0, R.id.text_count_0_1, R.id.text_count_0_2, R.id.text_count_0_3, R.id.text_count_0_4, R.id.text_count_0_5, R.id.text_count_0_6,
        R.id.text_count_1_0, R.id.text_count_1_1, R.id.text_count_1_2, R.id.text_count_1_3, R.id.text_count_1_4, R.id.text_count_1_5, R.id.text_count_1_6,
        R.id.text_count_2_0, R.id.text_count_2_1, R.id.text_count_2_2, R.id.text_count_2_3, R.id.text_count_2_4, R.id.text_count_2_5, R.id.text_count_2_6,
        R.id.text_count_3_0, R.id.text_count_3_1, R.id.text_count_3_2, R.id.text_count_3_3, R.id.text_count_3_4, R.id.text_count_3_5, R.id.text_count_3_6,
        R.id.text_count_4_0, R.id.text_count_4_1, R.id.text_count_4_2, R.id.text_count_4_3, R.id.text_count_4_4, R.id.text_count_4_5, R.id.text_count_4_6,
        R.id.text_count_5_0, R.id.text_count_5_1, R.id.text_count_5_2, R.id.text_count_5_3, R.id.text_count_5_4, R.id.text_count_5_5, R.id.text_count_5_6 };
    /**
     * Memo slot 0, the top line of a cell. It holds the first special-day tag, a lunar label or
     * the first schedule entry.
     */
    private final static int[] arrMemoID0 = { R.id.text_memo_0_0_0, R.id.text_memo_0_1_0, R.id.text_memo_0_2_0, R.id.text_memo_0_3_0, R.id.text_memo_0_4_0, R.id.text_memo_0_5_0, R.id.text_memo_0_6_0,
        R.id.text_memo_1_0_0, R.id.text_memo_1_1_0, R.id.text_memo_1_2_0, R.id.text_memo_1_3_0, R.id.text_memo_1_4_0, R.id.text_memo_1_5_0, R.id.text_memo_1_6_0,
        R.id.text_memo_2_0_0, R.id.text_memo_2_1_0, R.id.text_memo_2_2_0, R.id.text_memo_2_3_0, R.id.text_memo_2_4_0, R.id.text_memo_2_5_0, R.id.text_memo_2_6_0,
        R.id.text_memo_3_0_0, R.id.text_memo_3_1_0, R.id.text_memo_3_2_0, R.id.text_memo_3_3_0, R.id.text_memo_3_4_0, R.id.text_memo_3_5_0, R.id.text_memo_3_6_0,
        R.id.text_memo_4_0_0, R.id.text_memo_4_1_0, R.id.text_memo_4_2_0, R.id.text_memo_4_3_0, R.id.text_memo_4_4_0, R.id.text_memo_4_5_0, R.id.text_memo_4_6_0,
        R.id.text_memo_5_0_0, R.id.text_memo_5_1_0, R.id.text_memo_5_2_0, R.id.text_memo_5_3_0, R.id.text_memo_5_4_0, R.id.text_memo_5_5_0, R.id.text_memo_5_6_0 };
    /**
     * Memo slots 1, 2 and 3 follow slot 0 downwards. How many are shown depends on the font scale
     * and the row count; see limitCnt in setMonthData.
     */
    private final static int[] arrMemoID1 = { R.id.text_memo_0_0_1, R.id.text_memo_0_1_1, R.id.text_memo_0_2_1, R.id.text_memo_0_3_1, R.id.text_memo_0_4_1, R.id.text_memo_0_5_1, R.id.text_memo_0_6_1,
        R.id.text_memo_1_0_1, R.id.text_memo_1_1_1, R.id.text_memo_1_2_1, R.id.text_memo_1_3_1, R.id.text_memo_1_4_1, R.id.text_memo_1_5_1, R.id.text_memo_1_6_1,
        R.id.text_memo_2_0_1, R.id.text_memo_2_1_1, R.id.text_memo_2_2_1, R.id.text_memo_2_3_1, R.id.text_memo_2_4_1, R.id.text_memo_2_5_1, R.id.text_memo_2_6_1,
        R.id.text_memo_3_0_1, R.id.text_memo_3_1_1, R.id.text_memo_3_2_1, R.id.text_memo_3_3_1, R.id.text_memo_3_4_1, R.id.text_memo_3_5_1, R.id.text_memo_3_6_1,
        R.id.text_memo_4_0_1, R.id.text_memo_4_1_1, R.id.text_memo_4_2_1, R.id.text_memo_4_3_1, R.id.text_memo_4_4_1, R.id.text_memo_4_5_1, R.id.text_memo_4_6_1,
        R.id.text_memo_5_0_1, R.id.text_memo_5_1_1, R.id.text_memo_5_2_1, R.id.text_memo_5_3_1, R.id.text_memo_5_4_1, R.id.text_memo_5_5_1, R.id.text_memo_5_6_1 };
    private final static int[] arrMemoID2 = { R.id.text_memo_0_0_2, R.id.text_memo_0_1_2, R.id.text_memo_0_2_2, R.id.text_memo_0_3_2, R.id.text_memo_0_4_2, R.id.text_memo_0_5_2, R.id.text_memo_0_6_2,
        R.id.text_memo_1_0_2, R.id.text_memo_1_1_2, R.id.text_memo_1_2_2, R.id.text_memo_1_3_2, R.id.text_memo_1_4_2, R.id.text_memo_1_5_2, R.id.text_memo_1_6_2,
        R.id.text_memo_2_0_2, R.id.text_memo_2_1_2, R.id.text_memo_2_2_2, R.id.text_memo_2_3_2, R.id.text_memo_2_4_2, R.id.text_memo_2_5_2, R.id.text_memo_2_6_2,
        R.id.text_memo_3_0_2, R.id.text_memo_3_1_2, R.id.text_memo_3_2_2, R.id.text_memo_3_3_2, R.id.text_memo_3_4_2, R.id.text_memo_3_5_2, R.id.text_memo_3_6_2,
        R.id.text_memo_4_0_2, R.id.text_memo_4_1_2, R.id.text_memo_4_2_2, R.id.text_memo_4_3_2, R.id.text_memo_4_4_2, R.id.text_memo_4_5_2, R.id.text_memo_4_6_2,
        R.id.text_memo_5_0_2, R.id.text_memo_5_1_2, R.id.text_memo_5_2_2, R.id.text_memo_5_3_2, R.id.text_memo_5_4_2, R.id.text_memo_5_5_2, R.id.text_memo_5_6_2 };
    /**
     * Slot 3 is made visible only with a normal font scale and a five-row month.
     */
    private final static int[] arrMemoID3 = { R.id.text_memo_0_0_3, R.id.text_memo_0_1_3, R.id.text_memo_0_2_3, R.id.text_memo_0_3_3, R.id.text_memo_0_4_3, R.id.text_memo_0_5_3, R.id.text_memo_0_6_3,
        R.id.text_memo_1_0_3, R.id.text_memo_1_1_3, R.id.text_memo_1_2_3, R.id.text_memo_1_3_3, R.id.text_memo_1_4_3, R.id.text_memo_1_5_3, R.id.text_memo_1_6_3,
        R.id.text_memo_2_0_3, R.id.text_memo_2_1_3, R.id.text_memo_2_2_3, R.id.text_memo_2_3_3, R.id.text_memo_2_4_3, R.id.text_memo_2_5_3, R.id.text_memo_2_6_3,
        R.id.text_memo_3_0_3, R.id.text_memo_3_1_3, R.id.text_memo_3_2_3, R.id.text_memo_3_3_3, R.id.text_memo_3_4_3, R.id.text_memo_3_5_3, R.id.text_memo_3_6_3,
        R.id.text_memo_4_0_3, R.id.text_memo_4_1_3, R.id.text_memo_4_2_3, R.id.text_memo_4_3_3, R.id.text_memo_4_4_3, R.id.text_memo_4_5_3, R.id.text_memo_4_6_3,
        R.id.text_memo_5_0_3, R.id.text_memo_5_1_3, R.id.text_memo_5_2_3, R.id.text_memo_5_3_3, R.id.text_memo_5_4_3, R.id.text_memo_5_5_3, R.id.text_memo_5_6_3 };

    /**
     * Today's highlight backgrounds. All are hidden on each redraw, and only the cell that matches
     * today's date is shown again.
     */
    private final static int[] arrBackID = { R.id.back_day_0_0, R.id.back_day_0_1, R.id.back_day_0_2, R.id.back_day_0_3, R.id.back_day_0_4, R.id.back_day_0_5, R.id.back_day_0_6,
        R.id.back_day_1_0, R.id.back_day_1_1, R.id.back_day_1_2, R.id.back_day_1_3, R.id.back_day_1_4, R.id.back_day_1_5, R.id.back_day_1_6,
        R.id.back_day_2_0, R.id.back_day_2_1, R.id.back_day_2_2, R.id.back_day_2_3, R.id.back_day_2_4, R.id.back_day_2_5, R.id.back_day_2_6,
        R.id.back_day_3_0, R.id.back_day_3_1, R.id.back_day_3_2, R.id.back_day_3_3, R.id.back_day_3_4, R.id.back_day_3_5, R.id.back_day_3_6,
        R.id.back_day_4_0, R.id.back_day_4_1, R.id.back_day_4_2, R.id.back_day_4_3, R.id.back_day_4_4, R.id.back_day_4_5, R.id.back_day_4_6,
        R.id.back_day_5_0, R.id.back_day_5_1, R.id.back_day_5_2, R.id.back_day_5_3, R.id.back_day_5_4, R.id.back_day_5_5, R.id.back_day_5_6 };

    /**
     * Whether schedule entries may be drawn. It is recomputed from preferences in onUpdate, in the
     * day-click branch and in the update branches, and setMonthData forces it true when the
     * password feature is off.
     */
    public static boolean isPasswordOK = false;

    /**
     * The transparency percentage last applied by changeBackColor.
     */
    private static int m_backRate = -1;

    /**
     * Target for updateAppWidget. An update by ComponentName replaces the views of every placed
     * instance of this provider at once.
     */
    private ComponentName recordWidget;
    /**
     * Views built during the current broadcast. Null means there is nothing to push, which
     * onReceive checks before updating.
     */
    private RemoteViews remoteViews = null;

    /**
     * Year and month currently shown. A value of -1 means unknown, and checkYearMonth or the
     * change methods replace it before use.
     */
    private static int m_curYear = -1;
    private static int m_curMonth = -1;

    private static boolean toggle = false;

    /**
     * Layout inflated into each fresh RemoteViews. Its view ids must include every id in the
     * tables above.
     */
    private static int LayoutID = R.layout.widget_lay_5_5;

    /**
     * Decides language and lock state, builds the views, picks the month and draws it. The order
     * matters because hideLock and setMonthData write into the RemoteViews that initSetting
     * creates.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // App.gLanguge is global state that setMonthData reads for the month title. Only a display
        // language equal to CPStr.ID_KOR selects Korean.
        if(context.getResources().getConfiguration().locale.getDisplayLanguage().equals(CPStr.ID_KOR)) App.gLanguge = App.KOR; else App.gLanguge = App.ENG;

        // The widget is unlocked unless the password feature is on; in that case the saved
        // KEY_PW_OK decides.
        isPasswordOK = true;
        if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false)) {
            isPasswordOK = CPDataCtrl.getPFC(context).getBoolean("KEY_PW_OK", false);
        }

        initSetting(context);
        hideLock(context, isPasswordOK);

        // KEY_YEAR_SEL and KEY_MONTH_SEL are a one-time request for a particular month, with -1
        // meaning no request.
        int year = CPDataCtrl.getPFC(context).getInt("KEY_YEAR_SEL", -1);
        int month = CPDataCtrl.getPFC(context).getInt("KEY_MONTH_SEL", -1);

        // Copied even when -1, so that checkYearMonth falls back to the saved month. A requested
        // month replaces whatever was shown.
        m_curYear = year;
        m_curMonth= month;

        if(m_curYear!= -1 || m_curMonth!= -1) {
            CPDataCtrl.getPFC(context).setInt("KEY_YEAR_SEL", -1);		//월변경으로 들어왔을때는 -1로 원복시킨다.
            CPDataCtrl.getPFC(context).setInt("KEY_MONTH_SEL", -1);
            CPDataCtrl.getPFC(context).commit();
        }
        // Fills any -1 from KEY_YEAR_SAVE/KEY_MONTH_SAVE or from today. If only one of the pair
        // was requested, both are reloaded.
        checkYearMonth(context);
        setMonthData(context);

        // A RuntimeException from the manager is swallowed here, and the widget stays as it was.
        try {
            appWidgetManager.updateAppWidget(recordWidget, remoteViews);
        } catch(RuntimeException e) {}
    }

    /**
     * Starts a new RemoteViews for the whole widget and wires every top button to a broadcast back
     * to this class. Because the views are new, anything not set after this call falls back to the
     * layout's defaults, so each redraw must call this first.
     */
    private void initSetting(Context context) {
        recordWidget = new ComponentName(context, CalendarPV5_5.class);
        remoteViews = new RemoteViews(context.getPackageName(), LayoutID);

        remoteViews.setViewVisibility(R.id.layout_main, View.VISIBLE);

        //상단 버튼 Action 정의
        Intent intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_APPGOGO);
        // All buttons use request code 0, and their PendingIntents differ only by action. The pink
        // (_p) and gray (_g) copies of a button therefore share one PendingIntent, since their
        // Intents are equal.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_app_gogo_p, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_APPGOGO);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_app_gogo_g, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_APPSET);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_app_set_p, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_APPSET);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_app_set_g, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_LEFT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_left_month_g, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_LEFT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_left_month_p, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_RIGHT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_right_month_g, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_RIGHT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_right_month_p, pendingIntent);

        // DOWN (year back) is bound to the left year buttons and UP to the right ones; see
        // changeYearData.
        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_DOWN);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_left_year_g, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_DOWN);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_left_year_p, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_UP);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_right_year_g, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_UP);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_right_year_p, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_LOCK);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_lock, pendingIntent);

        intent = new Intent(context, CalendarPV5_5.class);
        intent.setAction(ACTION_LOCK_GO);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_lock_go, pendingIntent);

        // The return button shows only when the password feature is on. hideLock applies the same
        // rule again, this time together with the lock state.
        if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false)) {
            remoteViews.setViewVisibility(R.id.btn_lock_go, View.VISIBLE);		//잠금기능사용시 원위치 버튼을 활성화 한다.
        } else {
            remoteViews.setViewVisibility(R.id.btn_lock_go, View.GONE);
        }
        // Also chooses which of the pink or gray button sets is visible.
        changeBackColor(context);

    }

    /**
     * Applies the theme and transparency. The alpha byte is the saved percentage scaled to 0-255
     * and written as hex. The default 50 gives 50*255/100 = 127, which is '7F', so the outer
     * background becomes '7F000000'; 100 gives 'FF', fully opaque. The same alpha prefixes every
     * layer color, so all layers fade together.
     */
    private void changeBackColor(Context context) {
        int backRate = CPDataCtrl.getPFC(context).getInt("KEY_WIDGET_TRANS", 50);

        // CPTheme.gTheme is global and is set here from THEME_COLOR. Any value other than
        // THEME_PINK gets the gray colors and gray buttons.
        CPTheme.gTheme = CPDataCtrl.getPFC(context).getInt("THEME_COLOR", CPTheme.THEME_PINK);
        String strMainColor = CPTheme.gTheme == CPTheme.THEME_PINK ? "FCF9F9" : "F9F9F9";

        String strTopLineColor = CPTheme.gTheme == CPTheme.THEME_PINK ? "F28593" : "AAAAAA";
        int monthColorDec = CPTheme.gTheme == CPTheme.THEME_PINK ? CPHeader.ColorTitle_p : CPHeader.ColorTitle_g;

        m_backRate = backRate;
        // The percentage has to stay within 0..100 for this to be a single byte; 0 gives '00',
        // fully transparent.
        String strRate = String.format("%02X", m_backRate * 255 / 100);
        String strBackColor = strRate + "000000";				//배경레이어는 전체를 투명(검정색으로)
        String strMainBackColor = strRate + strMainColor;		//상단 레이어
        String strWeekBackColor = strRate + "F4F4F4";			//상단 요일 배경색상
        String strDayLayColor = strRate + "BBBBBB";				//요일별 레이어색
        String strDayBackColor = strRate + "F4F4F4";			//일자별 배경색상

        remoteViews.setInt(R.id.layout_main, "setBackgroundColor", BRUtil.dec(strBackColor));

        remoteViews.setInt(R.id.layout_top, "setBackgroundColor", BRUtil.dec(strMainBackColor));
        remoteViews.setInt(R.id.layout_top_ou, "setBackgroundColor", BRUtil.dec(strMainBackColor));
        // The top line ignores the transparency setting and always uses the fixed 'EE' alpha.
        remoteViews.setInt(R.id.line_top, "setBackgroundColor", BRUtil.dec("EE" + strTopLineColor));
        remoteViews.setInt(R.id.layout_week, "setBackgroundColor", BRUtil.dec(strWeekBackColor));
        remoteViews.setInt(R.id.layout_week_ou, "setBackgroundColor", BRUtil.dec(strWeekBackColor));

        remoteViews.setInt(R.id.layout_day_layout, "setBackgroundColor", BRUtil.dec(strDayLayColor));

        remoteViews.setTextColor(R.id.text_month, monthColorDec);

        // All 42 cells get the same day background, and setMonthData does not change it
        // afterwards.
        for (int i=0; i<arrLayoutID.length; i++) {
            remoteViews.setInt(arrLayoutID[i] , "setBackgroundColor", BRUtil.dec(strDayBackColor));
        }

        // Exactly one of the two button sets stays visible. initSetting wired both sets, so either
        // set works.
        if(CPTheme.gTheme==CPTheme.THEME_PINK) {
            remoteViews.setViewVisibility(R.id.btn_app_gogo_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_app_set_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_left_month_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_month_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_left_year_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_year_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_app_gogo_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_app_set_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_left_month_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_month_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_left_year_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_year_g, View.GONE);

        } else {
            remoteViews.setViewVisibility(R.id.btn_app_gogo_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_app_set_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_left_month_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_month_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_left_year_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_year_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_app_gogo_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_app_set_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_left_month_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_month_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_left_year_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_year_g, View.VISIBLE);
        }
    }

    /**
     * Broadcasts from the framework and from this widget's own PendingIntents both arrive here,
     * and each branch matches one action string.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class already routes update broadcasts to onUpdate. The update branch below
        // then rebuilds everything again on fresh RemoteViews.
        super.onReceive(context, intent);

        String action = intent.getAction();
        // Only the branches that redraw build views, each a whole set through initSetting; the
        // others leave the widget as it is.
        remoteViews = null;

        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity.
        if (ACTION_APPGOGO.equals(action)) {
            Intent subIntent = new Intent(context, CalendarActivity.class);
            subIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(subIntent);
        } else if (ACTION_APPSET.equals(action)) {
            Intent subIntent = new Intent(context, WidgetSetActivity.class);
            subIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(subIntent);
        } else if (ACTION_LEFT.equals(action)) {
            // The four navigation actions share one sequence: fresh views, restore the month if
            // the static state was lost, then shift and redraw. The change methods themselves call
            // setMonthData.
            initSetting(context);
            checkYearMonth(context);
            // true moves one month back and false one month forward.
            changeMonthData(true, context);
        } else if (ACTION_RIGHT.equals(action)) {
            initSetting(context);
            checkYearMonth(context);
            changeMonthData(false, context);
        } else if (ACTION_UP.equals(action)) {
            initSetting(context);
            checkYearMonth(context);
            changeYearData(true, context);
        } else if (ACTION_DOWN.equals(action)) {
            initSetting(context);
            checkYearMonth(context);
            changeYearData(false, context);
        } else if (ACTION_LOCK.equals(action)) {
            // Starts WidgetPasswordActivity with the shown year and month and draws nothing, so
            // remoteViews stays null. The month can still be -1 if nothing has been drawn since
            // the process started.
            showLockActivity(context);
        } else if (ACTION_LOCK_GO.equals(action)) {
            // Locks again: clears the saved KEY_PW_OK so that later broadcasts also read the
            // locked state, then draws with the lock overlay and no entries.
            isPasswordOK = false;
            CPDataCtrl.getPFC(context).setBoolean("KEY_PW_OK", false);
            CPDataCtrl.getPFC(context).commit();
            initSetting(context);
            hideLock(context, false);
            setMonthData(context);
        } else if (ACTION_DAY_CLICK.equals(action)) {
            // Lock state is read again because the static flag may not match the preferences in a
            // new process. A locked widget ignores day clicks.
            isPasswordOK = true;

            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false)) {
                isPasswordOK = CPDataCtrl.getPFC(context).getBoolean("KEY_PW_OK", false);
            }

            if(isPasswordOK) {
                // Needed so the year and month extras are valid even when the static month was
                // lost.
                checkYearMonth(context);
                if(intent.getExtras()!=null) {
                    int dayNo = intent.getExtras().getInt("KEY_DAY");
                    // Removes the CLICK_ID offset: for day 5 the extra holds CLICK_ID+5, and dayNo
                    // becomes 5.
                    dayNo = dayNo - CLICK_ID;
                    if(dayNo>0){
                        String strTag = "ACTION_DAY_CLICK : "+ m_curYear + ":" + m_curMonth +" : "+ dayNo + ":" + intent.getExtras().getInt("KEY_TEMP");
                        BRLog.v(strTag);
                        Intent selIntent = new Intent(context, WidgetSelectActivity.class);
                        selIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        selIntent.putExtra("KEY_YEAR", m_curYear);
                        selIntent.putExtra("KEY_MONTH", m_curMonth);
                        selIntent.putExtra("KEY_DAY",dayNo);
                        context.startActivity(selIntent);
                    }
                }
            }
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // Rebuilds the whole widget after onUpdate has already run through super.onReceive,
            // using the same lock rule.
            isPasswordOK = true;
            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false)) {
                isPasswordOK = CPDataCtrl.getPFC(context).getBoolean("KEY_PW_OK", false);
            }

            initSetting(context);
            hideLock(context, isPasswordOK);
            setMonthData(context);

        } else if (APPWIDGET_UPDATE_OPTIONS.equals(action)) {
            // With the password feature on, an options change such as a resize locks the widget by
            // clearing KEY_PW_OK before the redraw.
            isPasswordOK = true;
            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false)) {
                isPasswordOK = false;
                CPDataCtrl.getPFC(context).setBoolean("KEY_PW_OK", false);
                CPDataCtrl.getPFC(context).commit();
            }
            initSetting(context);
            hideLock(context, isPasswordOK);
            setMonthData(context);

        } else if( AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action) ) {

        } else if( AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action) ) {

        } else if( AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action) ) {

        }
        // Launch branches and the unhandled framework actions end here without touching the
        // widget.
        if(remoteViews == null) return;
        recordWidget = new ComponentName(context, CalendarPV5_5.class);
        try {
            // Failures are printed and otherwise ignored.
            AppWidgetManager.getInstance(context).updateAppWidget(recordWidget, remoteViews);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void showLockActivity(Context context) {
        Intent intent = new Intent(context, WidgetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_YEAR", m_curYear);
        intent.putExtra("KEY_MONTH", m_curMonth);
        context.startActivity(intent);
    }

    /**
     * Shows or hides the lock overlay; isOK true hides it. The return button appears only when the
     * widget is unlocked and the password feature is on, because its action locks the widget
     * again.
     */
    private void hideLock(Context context, boolean isOK) {
        if(isOK) {
            remoteViews.setViewVisibility(R.id.layout_lock, View.GONE);
            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false)) {
                remoteViews.setViewVisibility(R.id.btn_lock_go, View.VISIBLE);		//잠금기능사용시 원위치 버튼을 활성화 한다.
            } else {
                remoteViews.setViewVisibility(R.id.btn_lock_go, View.GONE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.layout_lock, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_lock_go, View.GONE);
        }
    }

    /**
     * Leaves a known month alone. A -1 in either field reloads both, preferring the last month
     * that setMonthData saved.
     */
    private void checkYearMonth(Context context) {	//년월이 없으면 저장된 년월(없으면 오늘날짜)을 가져온다.
        if(m_curYear == -1 || m_curMonth == -1) {
            DateForm dateForm = CalendarUtils.getTodayYMD();
            m_curYear = CPDataCtrl.getPFC(context).getInt("KEY_YEAR_SAVE", dateForm.year);
            m_curMonth= CPDataCtrl.getPFC(context).getInt("KEY_MONTH_SAVE", dateForm.month);
        }
    }

    /**
     * Moves one year and clamps the result to 1930..2099, so another UP at 2099 keeps 2099. The
     * month is kept, and the -1 guard falls back to today rather than to the saved month.
     */
    private void changeYearData(boolean isUp, Context context) {		//연버튼 처리
        if( m_curYear == -1 || m_curMonth == -1) {							//년월이 없으면 오늘날짜로 초기화해준다.
            DateForm dateForm = CalendarUtils.getTodayYMD();
            m_curYear = dateForm.year;
            m_curMonth= dateForm.month;
        }

        if(isUp){
            m_curYear++;
            if (m_curYear> 2099) {
                m_curYear= 2099;
            }
        } else {
            m_curYear--;
            if (m_curYear <1930){
                m_curYear= 1930;
            }
        }

        setMonthData(context);
    }

    /**
     * Wraps across year ends: going back from month 1 gives month 12 of the previous year. The
     * range clamps then pin both ends. Going back from 1930/1 gives 1929/12, which becomes 1930/1,
     * and going forward from 2099/12 gives 2100/1, which becomes 2099/12.
     */
    private void changeMonthData(boolean isLeft, Context context) 	//월버튼 처리
    {
        if( m_curYear == -1 || m_curMonth == -1)  {							//년월이 없으면 오늘날짜로 초기화해준다.
            DateForm dateForm = CalendarUtils.getTodayYMD();
            m_curYear = dateForm.year;
            m_curMonth= dateForm.month;
        }

        if(isLeft) {
            m_curMonth--;
            if (m_curMonth <=0) {
                m_curYear--;
                m_curMonth = 12;
            }
        } else {
            m_curMonth++;
            if (m_curMonth >=13){
                m_curYear++;
                m_curMonth = 1;
            }
        }
        if (m_curYear> 2099) {
            m_curYear= 2099;
            m_curMonth= 12;
        }
        if (m_curYear <1930){
            m_curYear= 1930;
            m_curMonth= 1;
        }
        setMonthData(context);
    }

    /**
     * Redraws all 42 cells from scratch: day numbers, colors, today's highlight, special-day and
     * lunar labels, schedule entries with a '+N' overflow count, and each cell's click intent. It
     * needs the RemoteViews from initSetting and a known m_curYear/m_curMonth, and it saves the
     * month it drew.
     */
    private void setMonthData(Context context){			//변경된 날짜로 새로그려준다.
        // With the password feature off, the lock flag is forced true. With it on and the widget
        // locked, the saved flag is also cleared and the overlay shown.
        if(!CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false)) {
            isPasswordOK = true;
        } else {			//비밀번호 사용할때
            if(!isPasswordOK) {
                CPDataCtrl.getPFC(context).setBoolean("KEY_PW_OK", false);
                CPDataCtrl.getPFC(context).commit();
                hideLock(context, false);
            }
        }

        boolean isSpeDate = false;
        // Special-day tags and lunar labels are shown only when KEY_CAL_SPECIAL is '0', which is
        // its default.
        String strSpe = CPDataCtrl.getPFC(context).getString("KEY_CAL_SPECIAL", "0");	//0: 특일 및 음력일 표시
        if("0".equals(strSpe)) isSpeDate = true;

        // The sixth row starts hidden and is shown at the end only for six-row months.
        remoteViews.setViewVisibility(R.id.layout_d5, View.GONE);

        MonthForm monthData = CalendarUtils.getMonthData(m_curYear, m_curMonth);
        m_curYear = monthData.year;			//date 2010-14 형식으로 나올때 년도계산 불가능 하기에 다시 계산해준다
        m_curMonth = monthData.month;		//2010년 2월인데 date 월이 14로 나올때 2011년 2월로 계산해준다.

        // Korean puts the year first, then the month, with unit words. Other languages show month,
        // ' . ', year, so month 3 appears as '3 . ' followed by the year.
        if(App.gLanguge==App.KOR) remoteViews.setTextViewText(R.id.text_month, m_curYear + "년 " + m_curMonth + "월"); else remoteViews.setTextViewText(R.id.text_month, m_curMonth + " . " + m_curYear);

        boolean isFullDeps = false;
        // Cells from nIdxStart up to, but not including, nIdxEnd hold days. startWeek counts from
        // 1, so startWeek 1 with 30 days fills cells 0..29.
        int nIdxStart = monthData.startWeek - 1;						//데이타 시작위치
        int nIdxEnd = monthData.startWeek + monthData.dateCnt - 1;		//데이타 마지막!!
        isFullDeps = calEndVisible(nIdxEnd);

        DateForm dateForm = CalendarUtils.getTodayYMD();		//오늘날짜를 가져온다.
        int curYearTemp = dateForm.year;
        int curMonthTemp= dateForm.month;
        int curDayTemp = dateForm.day;

        // -10 never equals a day number, which starts at 1, so no cell is highlighted outside the
        // current month.
        if(curYearTemp != m_curYear || m_curMonth!= curMonthTemp) {
            curDayTemp = -10;	//now other month.
        }

        // If the in-memory list is empty, all schedule data is loaded once before the month is
        // taken from it.
        if(CPDataCtrl.getInstance(context).m_arrScheData.size()<=0) CPDataCtrl.getInstance(context).getScheDataAllData();	//못읽어으면 전체 읽기
        MonthData monthData2 = CPDataCtrl.getInstance(context).loadMonthData(m_curYear, m_curMonth);		//메모리에 저장된 데이타를 읽은다.

        // 일자 만들기 : 42회 반복
        boolean isNextLunaDay = false;

        // nCtrLoop is the day of the month for the next date cell. It advances only inside date
        // cells, and monthData.arrDay is indexed by it minus one.
        int nCtrLoop = 1;
        for (int i=0; i<arrDayID.length; i++) {
            // selDayNo stays 0 for blank cells, which gives them a click intent without KEY_DAY.
            int selDayNo = 0;
            // Number of memo slots already taken before the schedule entries start.
            int nInsertCnt = 0;
            // Each cell is reset so that blank cells show nothing and every label starts from
            // clearLabel's default size, scale, color and background.
            remoteViews.setTextViewText(arrDayID[i], "");	//초기화 해준다.
            remoteViews.setTextViewText(arrCountID[i], "");	//일자더 보기 초기화해준다.
            clearLabel(arrMemoID0[i]);
            clearLabel(arrMemoID1[i]);
            clearLabel(arrMemoID2[i]);
            clearLabel(arrMemoID3[i]);

            remoteViews.setViewVisibility(arrBackID[i], View.GONE);

            // 셀에 표시 가능한 메모 개수
            int limitCnt = 0;
            // Slots per cell: with fontScale 1.3 or more, 2 for six rows and 3 for five; otherwise
            // 3 for six rows and 4 for five. Slot visibility is set to match, so a limit of 3 with
            // normal font scale hides slot 3.
            if(context.getResources().getConfiguration().fontScale >= 1.3f) {
                if(isFullDeps){				// 6줄일경우
                    remoteViews.setViewVisibility(arrMemoID2[i], View.GONE);
                    remoteViews.setViewVisibility(arrMemoID3[i], View.GONE);
                    limitCnt = 2;
                } else {
                    remoteViews.setViewVisibility(arrMemoID2[i], View.VISIBLE);
                    remoteViews.setViewVisibility(arrMemoID3[i], View.GONE);
                    limitCnt = 3;
                }
            } else {
                if(!isFullDeps) {	///5줄일때 처리
                    remoteViews.setViewVisibility(arrMemoID3[i], View.VISIBLE);
                    limitCnt = 4;
                } else {
                    remoteViews.setViewVisibility(arrMemoID3[i], View.GONE);
                    limitCnt = 3;
                }
            }

            // Test for a date cell, with the end index exclusive.
            if( (nIdxEnd > i) && (nIdxStart <= i) ) {					// 날자이면 날짜를 계산한다.(시작과 끝을 판단한다.)
                SunDay richDay = monthData.arrDay[nCtrLoop - 1];
                remoteViews.setTextViewText(arrDayID[i], nCtrLoop+"");

                // Holiday red takes priority. Otherwise column 0 uses the holiday color, column 6
                // uses ColorSat, and the other columns use ColorNormal.
                if(richDay.isHolly)	{	// 공휴일 처리(붉게)
                    remoteViews.setTextColor(arrDayID[i], CPHeader.ColorHolly);
                } else {										//평일 강조 처리
                    if(i%7 == 0) remoteViews.setTextColor(arrDayID[i], CPHeader.ColorHolly); else if(i%7 == 6) remoteViews.setTextColor(arrDayID[i], CPHeader.ColorSat); else remoteViews.setTextColor(arrDayID[i], CPHeader.ColorNormal);
                }

                if(curDayTemp==nCtrLoop) {		//오늘날짜 이면....
                    remoteViews.setViewVisibility(arrBackID[i], View.VISIBLE);
                }

                // 특일 텍스트 출력
                if(isSpeDate){		//연중특일을 선택한상태
                    // Tags fill the slots from slot 0, and nInsertCnt becomes their count, so a
                    // day with two tags starts its entries in slot 2.
                    if(richDay.tag !=null && richDay.nTagCnt>0) {
                        nInsertCnt = setHolyLabel(new int[] {arrMemoID0[i], arrMemoID1[i], arrMemoID2[i]}, richDay);
                    }
                }

                if(isSpeDate) {
                    // A lunar label goes in memo slot 0. When the day already shows special-day
                    // tags, the label moves through isNextLunaDay to the next day without tags.
                    if(richDay.lDate.day == 1) {	//음력 1일이면 처리한다.
                        if(richDay.tag!=null && richDay.nTagCnt>0) {	//특일이 있으면 다음날로 미룬다
                            isNextLunaDay = true;
                        } else {
                            setLunaLabel(arrMemoID0[i], richDay.lDate);
                            nInsertCnt = 1;
                        }
                    } else {
                        // The deferred label is built from the receiving cell's own lunar date, so
                        // it shows day 2 rather than day 1 when it moves one cell on.
                        if(isNextLunaDay && (richDay.tag==null || richDay.nTagCnt<=0))   {
                            setLunaLabel(arrMemoID0[i], richDay.lDate);
                            isNextLunaDay = false;
                            nInsertCnt = 1;
                        }
                    }

                    // Lunar day 15 uses the same deferral rule and the same flag.
                    if(richDay.lDate.day == 15) {	//음력 15일이면 처리한다.
                        if(richDay.tag!=null && richDay.nTagCnt>0) {	//특일이 있으면 다음날로 미룬다
                            isNextLunaDay = true;
                        } else {
                            setLunaLabel(arrMemoID0[i], richDay.lDate);
                            nInsertCnt = 1;
                        }
                    }
                }

                DailyData dailyData = monthData2.find(nCtrLoop);
                // A locked widget still shows day numbers and labels, but no entries or counts.
                if(isPasswordOK) {
                    if(dailyData != null)
                    {
                        List<RegistData> registlist = new ArrayList<RegistData>();
                        for(int j=0; j<dailyData.arrData.size(); j++)
                        {
                            // Repeating entries are kept only when CPHeader.checkRepeat accepts
                            // them for this cell index i, not for the day number. Non-repeating
                            // entries are always kept, and each kept entry is copied into a new
                            // RegistData.
                            if(dailyData.arrData.get(j).repeat > 0) {
                                if(CPHeader.checkRepeat(dailyData.arrData.get(j).repeat, i)) {
                                    RegistData setData = new RegistData(dailyData.arrData.get(j));		//새로운 클래스로 복사한다.
                                    setData.copy(dailyData.arrData.get(j));
                                    registlist.add(setData);
                                }
                            } else {
                                RegistData setData = new RegistData(dailyData.arrData.get(j));			//새로운 클래스로 복사한다.
                                setData.copy(dailyData.arrData.get(j));
                                registlist.add(setData);
                            }
                        }
                        // loopCnt is declared outside the loop so that afterwards it holds how
                        // many entries were given a slot.
                        int loopCnt = 0;
                        for (loopCnt=0; loopCnt<registlist.size(); loopCnt++)
                        {
                            // Entry loopCnt goes into slot loopCnt+nInsertCnt, and the loop stops
                            // at the first entry past limitCnt. With a limit of 4, two tags and
                            // three entries, entries 0 and 1 take slots 2 and 3, and entry 2 stops
                            // the loop.
                            if( (loopCnt+nInsertCnt) < limitCnt)
                            {
                                RegistData regData = registlist.get(loopCnt);
                                // An empty or 'BLACK_NULL' title is skipped but still uses up its
                                // slot, which stays blank.
                                if(regData.title.length()>0 && !"BLACK_NULL".equals(regData.title))
                                {
                                    int colorRectBack = 0;
                                    int colorTextColor = 0;

                                    // Without a usable color the background stays 0, which is
                                    // transparent, and the text keeps clearLabel's gray.
                                    if(regData.color!=null && regData.color.length()>0 && !"BLACK_NULL".equals(regData.color)) {
                                        // Types '12' and '20' are drawn as a nearly opaque bar
                                        // with alpha 'EE' and white text, or gray text when the
                                        // bar is white. Other types get a faint tint with alpha
                                        // '44' and keep the default text color, because a
                                        // colorTextColor of 0 skips setTextColor.
                                        if("12".equals(regData.type) || "20".equals(regData.type)) {
                                            String strtemp = "EE"+regData.color;	//전처리 투명처리(A:투명   F:불투명)
                                            colorRectBack = BRUtil.dec(strtemp);
                                            colorTextColor = 0xFFFFFFFF;

                                            if("FFFFFF".equals(regData.color)) {
                                                colorTextColor = 0xFFAAAAAA;
                                            } else {
                                                colorTextColor = 0xFFFFFFFF;
                                            }
                                        } else {
                                            String strtemp = "44"+regData.color;		//전처리 투명처리(A:투명   F:불투명)
                                            colorRectBack = BRUtil.dec(strtemp);
                                            colorTextColor = 0x00000000;
                                        }
                                    }

                                    if( (loopCnt+nInsertCnt)==0) {
                                        setText(arrMemoID0[i], regData.title, colorRectBack);
                                        if(colorTextColor != 0) remoteViews.setTextColor(arrMemoID0[i], colorTextColor);
                                    } else if( (loopCnt+nInsertCnt) ==1) {
                                        setText(arrMemoID1[i], regData.title, colorRectBack);
                                        if(colorTextColor != 0) remoteViews.setTextColor(arrMemoID1[i], colorTextColor);
                                    } else if( (loopCnt+nInsertCnt) ==2) {
                                        setText(arrMemoID2[i], regData.title, colorRectBack);
                                        if(colorTextColor != 0) remoteViews.setTextColor(arrMemoID2[i], colorTextColor);
                                    }else if( (loopCnt+nInsertCnt) ==3) {
                                        setText(arrMemoID3[i], regData.title, colorRectBack);
                                        if(colorTextColor != 0) remoteViews.setTextColor(arrMemoID3[i], colorTextColor);
                                    }
                                }

                            } else {
                                break;
                            }
                        }

                        // Entries that got no slot are counted as size minus loopCnt. With three
                        // entries and the loop stopping at 2, the cell shows '+1'; when all
                        // entries fitted, nothing is shown.
                        if( (registlist.size() - loopCnt) >0) {
                            remoteViews.setTextViewText(arrCountID[i], "+" + (registlist.size() - loopCnt));	//개수 계산 처리
                        }
                    }
                }
                // Encodes the day for the click extra before nCtrLoop moves on.
                selDayNo = nCtrLoop + CLICK_ID;
                nCtrLoop++;
            }

            Intent clicIntent = new Intent(context, CalendarPV5_5.class);
            clicIntent.setAction(ACTION_DAY_CLICK);

            // From API 31 a PendingIntent has to state its mutability. The cells share request
            // code 0, so the type 'TID'+selDayNo makes each cell's Intent distinct and keeps one
            // cell's extras from replacing another's. All blank cells share 'TID0'.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {	/// api31부터 처리방식이다.
                if(selDayNo>0) clicIntent.putExtra("KEY_DAY", selDayNo);
                clicIntent.putExtra("KEY_TEMP", 0);
                clicIntent.setType("TID"+selDayNo);	//intent 고유처리를 위해서 type 추가
                PendingIntent pIntentTemp = PendingIntent.getBroadcast(context, 0, clicIntent, PendingIntent.FLAG_MUTABLE);
                remoteViews.setOnClickPendingIntent(arrDayID[i], pIntentTemp);
            } else {
                if(selDayNo>0) clicIntent.putExtra("KEY_DAY", selDayNo);
                clicIntent.putExtra("KEY_TEMP", 0);
                // Before API 31, the request code selDayNo keeps each day's PendingIntent
                // separate; blank cells all use code 0.
                PendingIntent pIntentTemp = PendingIntent.getBroadcast(context, selDayNo, clicIntent, 0);
                remoteViews.setOnClickPendingIntent(arrDayID[i], pIntentTemp);
            }
        }

        if(isFullDeps) {	///6줄일때는 마지막 줄을 보여준다.
            remoteViews.setViewVisibility(R.id.layout_d5, View.VISIBLE);
        }

        // Saved so that checkYearMonth can restore this month after the static fields are lost.
        CPDataCtrl.getPFC(context).setInt("KEY_YEAR_SAVE", m_curYear);
        CPDataCtrl.getPFC(context).setInt("KEY_MONTH_SAVE", m_curMonth);
        CPDataCtrl.getPFC(context).commit();
    }

    /**
     * Returns true when the month needs the sixth row, which happens exactly when 35 < idxEnd <=
     * 41. An exclusive end of 36 puts the last day in cell 35, the first cell of row 5, while an
     * end of 35 keeps the last day in row 4.
     */
    private boolean calEndVisible(int idxEnd) {	// 6줄이 필요한지 판단한다.
        for (int i=0; i<arrDayID.length; i++) {
            if( (idxEnd <= i) && (arrDayID.length-idxEnd) < 7)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a memo slot back to the defaults that setText and the label methods change: empty text,
     * size 11.2, no horizontal squeeze, gray text and a transparent background.
     */
    private void clearLabel(int memoID) {
        remoteViews.setTextViewText(memoID, "");
        remoteViews.setFloat(memoID, "setTextSize", 11.2f);
        remoteViews.setFloat(memoID, "setTextScaleX", 1.00f);
        remoteViews.setTextColor(memoID, 0xFF444444);
        remoteViews.setInt(memoID, "setBackgroundColor", 0);
    }

    /**
     * Writes the special-day tags into the given slots in order and returns how many were written.
     * setMonthData uses that count as the slot offset for schedule entries.
     */
    private int setHolyLabel(int btn[], SunDay richDay) {
        // 특일 텍스트 출력
        for (int i=0; i<richDay.nTagCnt; i++) {
            setHolyLabel(btn[i], richDay.tag[i], richDay.nHolly[i]);
        }
        return richDay.nTagCnt;
    }

    /**
     * Draws tag text on a transparent background; nHolly 0 selects ColorHolly2 and any other value
     * ColorNormal2. The size set afterwards replaces any size that setText chose for long text,
     * but the horizontal squeeze that setText set stays.
     */
    private void setHolyLabel(int memoID, String strTag, int nHolly) {
        setText(memoID, strTag, 0x00000000);
        if(nHolly==0) {
            remoteViews.setTextColor(memoID, CPHeader.ColorHolly2);
        } else {
            remoteViews.setTextColor(memoID, CPHeader.ColorNormal2);
        }
        remoteViews.setFloat(memoID, "setTextSize", 10.9f);
    }

    /**
     * Formats the lunar date as '(month.day)' with a two-digit day, so month 3, day 2 gives
     * '(3.02)'. A leap month gets CPStr.ID_LEAP before the month. The label is drawn in gray at
     * size 10.9.
     */
    private void setLunaLabel(int memoID, LunaDate lunaDate) {
        String text = "";
        if (lunaDate.isLeaf) {
            text = String.format("("+ CPStr.ID_LEAP +"%d.%02d)", lunaDate.month, lunaDate.day);
        } else {
            text = String.format("(%d.%02d)", lunaDate.month, lunaDate.day);
        }
        remoteViews.setTextViewText(memoID, text);
        remoteViews.setTextColor(memoID, 0xFF777777);
        remoteViews.setFloat(memoID, "setTextSize", 10.9f);
    }

    /**
     * Sets the label text and background and shrinks long text by its BRUtil.getStringCnt count.
     * Above 5 gives size 10.3 and a 0.8 scale, above 4 gives 10.5 and 0.96, and anything shorter
     * keeps clearLabel's 11.2 and 1.0.
     */
    private void setText(int memoID, String text, int colorBack)
    {
        remoteViews.setTextViewText(memoID, text);
        float fLen = BRUtil.getStringCnt(text);
        if(fLen>5) {
            remoteViews.setFloat(memoID, "setTextSize", 10.3f);
            remoteViews.setFloat(memoID, "setTextScaleX", 0.8f);				///글자가 길경우 자간 축소처리
        } else if(fLen>4) {
            remoteViews.setFloat(memoID, "setTextSize", 10.5f);
            remoteViews.setFloat(memoID, "setTextScaleX", 0.96f);				///글자가 길경우 자간 축소처리
        }
        remoteViews.setInt(memoID, "setBackgroundColor", colorBack);
    }

}

/*
 * Draws a six-row by seven-column month calendar into a home-screen widget and reacts to the
 * broadcasts its own buttons and day cells send. onUpdate and the redrawing branches of onReceive
 * follow the same order: initSetting builds a fresh RemoteViews with button wiring and theme
 * colours, hideLock applies the password overlay, and setMonthData fills every cell and pushes
 * nothing itself; the caller then hands the views to AppWidgetManager. The viewed year and month
 * live in static fields and are mirrored to preferences (KEY_YEAR_SAVE, KEY_MONTH_SAVE) after each
 * draw, so they can be restored when the statics are -1. Lock state comes from the KEY_SWIDTH_PW
 * switch and the stored KEY_PW_OK flag, and decides whether schedule titles are drawn.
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

/**
 * Widget provider whose views are rebuilt from scratch on every redraw; no RemoteViews survives
 * between broadcasts except through the static month and lock fields.
 */
public class CalendarPV4_4 extends AppWidgetProvider {
    /**
     * Each action string is set on a PendingIntent that targets this class, and onReceive
     * dispatches on it; the app-launch and settings actions share their strings with no size
     * suffix.
     */
    public static final String ACTION_DAY_CLICK = "com.jaldalor.cplan.widget.CLICK_DAY_4";
    public static final String ACTION_LOCK = "com.jaldalor.cplan.widget.LOCK_4";
    public static final String ACTION_LOCK_GO = "com.jaldalor.cplan.widget.LOCK_GO4";
    public static final String ACTION_LEFT = "com.jaldalor.cplan.widget.LEFT_4";
    public static final String ACTION_RIGHT = "com.jaldalor.cplan.widget.RIGHT_4";
    public static final String ACTION_UP = "com.jaldalor.cplan.widget.UP_4";
    public static final String ACTION_DOWN = "com.jaldalor.cplan.widget.DOWN_4";
    public static final String ACTION_APPGOGO = "com.jaldalor.cplan.widget.APPGOGO";
    public static final String ACTION_APPSET = "com.jaldalor.cplan.widget.APPSET";
    /**
     * Same string the platform sends when a placed widget's options, such as its size, change;
     * onReceive uses it to relock and redraw.
     */
    public final static String APPWIDGET_UPDATE_OPTIONS = "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS";

    /**
     * Created only by initSetting; onReceive sets it to null first, so a null value after the
     * dispatch means the branch chose not to redraw.
     */
    private RemoteViews remoteViews = null;
    /**
     * True when the lock switch is off or the stored KEY_PW_OK flag is true; setMonthData reads it
     * to decide whether schedule titles appear in the cells.
     */
    public static boolean isPasswordOK = false;

    /**
     * Layout inflated for every new RemoteViews; all view ids below must exist in it.
     */
    private static int LayoutID = R.layout.widget_lay_4_4;
    /**
     * Records the last KEY_WIDGET_TRANS percentage applied by changeBackColor.
     */
    private static int m_backRate = -1;
    /**
     * -1 means no month chosen yet; checkYearMonth then restores it from preferences or today, and
     * setMonthData keeps it in 1930..2099 through the change methods.
     */
    private static int m_curYear = -1;  // 조회하는 년도
    private static int m_curMonth = -1;  // 조회하는 월

    //** UI
    public static final int CLICK_ID = 0x10000000;

    /**
     * Forty-two cell containers in row-major order, so index i is row i/7 and column i%7; every
     * array below uses this same indexing, with column 0 drawn as Sunday and column 6 as Saturday.
     */
    private static final int[] arrLayoutID = {
            R.id.layout_day_0_0, R.id.layout_day_0_1, R.id.layout_day_0_2, R.id.layout_day_0_3, R.id.layout_day_0_4, R.id.layout_day_0_5, R.id.layout_day_0_6,
            R.id.layout_day_1_0, R.id.layout_day_1_1, R.id.layout_day_1_2, R.id.layout_day_1_3, R.id.layout_day_1_4, R.id.layout_day_1_5, R.id.layout_day_1_6,
            R.id.layout_day_2_0, R.id.layout_day_2_1, R.id.layout_day_2_2, R.id.layout_day_2_3, R.id.layout_day_2_4, R.id.layout_day_2_5, R.id.layout_day_2_6,
            R.id.layout_day_3_0, R.id.layout_day_3_1, R.id.layout_day_3_2, R.id.layout_day_3_3, R.id.layout_day_3_4, R.id.layout_day_3_5, R.id.layout_day_3_6,
            R.id.layout_day_4_0, R.id.layout_day_4_1, R.id.layout_day_4_2, R.id.layout_day_4_3, R.id.layout_day_4_4, R.id.layout_day_4_5, R.id.layout_day_4_6,
            R.id.layout_day_5_0, R.id.layout_day_5_1, R.id.layout_day_5_2, R.id.layout_day_5_3, R.id.layout_day_5_4, R.id.layout_day_5_5, R.id.layout_day_5_6
    };

    /**
     * Day-number text views; they double as the click targets that carry the encoded day.
     */
    private static final int[] arrDayID = {
            R.id.text_day_0_0, R.id.text_day_0_1, R.id.text_day_0_2, R.id.text_day_0_3, R.id.text_day_0_4, R.id.text_day_0_5, R.id.text_day_0_6,
            R.id.text_day_1_0, R.id.text_day_1_1, R.id.text_day_1_2, R.id.text_day_1_3, R.id.text_day_1_4, R.id.text_day_1_5, R.id.text_day_1_6,
            R.id.text_day_2_0, R.id.text_day_2_1, R.id.text_day_2_2, R.id.text_day_2_3, R.id.text_day_2_4, R.id.text_day_2_5, R.id.text_day_2_6,
            R.id.text_day_3_0, R.id.text_day_3_1, R.id.text_day_3_2, R.id.text_day_3_3, R.id.text_day_3_4, R.id.text_day_3_5, R.id.text_day_3_6,
            R.id.text_day_4_0, R.id.text_day_4_1, R.id.text_day_4_2, R.id.text_day_4_3, R.id.text_day_4_4, R.id.text_day_4_5, R.id.text_day_4_6,
            R.id.text_day_5_0, R.id.text_day_5_1, R.id.text_day_5_2, R.id.text_day_5_3, R.id.text_day_5_4, R.id.text_day_5_5, R.id.text_day_5_6
    };

    /**
     * Shows "+N" when a day has more entries than its free label slots.
     */
    private static final int[] arrCountID = {
            R.id.text_count_0_0, R.id.text_count_0_1, R.id.text_count_0_2, R.id.text_count_0_3, R.id.text_count_0_4, R.id.text_count_0_5, R.id.text_count_0_6,
            R.id.text_count_1_0, R.id.text_count_1_1, R.id.text_count_1_2, R.id.text_count_1_3, R.id.text_count_1_4, R.id.text_count_1_5, R.id.text_count_1_6,
            R.id.text_count_2_0, R.id.text_count_2_1, R.id.text_count_2_2, R.id.text_count_2_3, R.id.text_count_2_4, R.id.text_count_2_5, R.id.text_count_2_6,
            R.id.text_count_3_0, R.id.text_count_3_1, R.id.text_count_3_2, R.id.text_count_3_3, R.id.text_count_3_4, R.id.text_count_3_5, R.id.text_count_3_6,
            R.id.text_count_4_0, R.id.text_count_4_1, R.id.text_count_4_2, R.id.text_count_4_3, R.id.text_count_4_4, R.id.text_count_4_5, R.id.text_count_4_6,
            R.id.text_count_5_0, R.id.text_count_5_1, R.id.text_count_5_2, R.id.text_count_5_3, R.id.text_count_5_4, R.id.text_count_5_5, R.id.text_count_5_6
    };

    /**
     * First label slot of each cell; holiday tags and lunar labels take slots from here upward
     * before schedule titles are placed.
     */
    private static final int[] arrMemoID0 = {
            R.id.text_memo_0_0_0, R.id.text_memo_0_1_0, R.id.text_memo_0_2_0, R.id.text_memo_0_3_0, R.id.text_memo_0_4_0, R.id.text_memo_0_5_0, R.id.text_memo_0_6_0,
            R.id.text_memo_1_0_0, R.id.text_memo_1_1_0, R.id.text_memo_1_2_0, R.id.text_memo_1_3_0, R.id.text_memo_1_4_0, R.id.text_memo_1_5_0, R.id.text_memo_1_6_0,
            R.id.text_memo_2_0_0, R.id.text_memo_2_1_0, R.id.text_memo_2_2_0, R.id.text_memo_2_3_0, R.id.text_memo_2_4_0, R.id.text_memo_2_5_0, R.id.text_memo_2_6_0,
            R.id.text_memo_3_0_0, R.id.text_memo_3_1_0, R.id.text_memo_3_2_0, R.id.text_memo_3_3_0, R.id.text_memo_3_4_0, R.id.text_memo_3_5_0, R.id.text_memo_3_6_0,
            R.id.text_memo_4_0_0, R.id.text_memo_4_1_0, R.id.text_memo_4_2_0, R.id.text_memo_4_3_0, R.id.text_memo_4_4_0, R.id.text_memo_4_5_0, R.id.text_memo_4_6_0,
            R.id.text_memo_5_0_0, R.id.text_memo_5_1_0, R.id.text_memo_5_2_0, R.id.text_memo_5_3_0, R.id.text_memo_5_4_0, R.id.text_memo_5_5_0, R.id.text_memo_5_6_0
    };
    /**
     * Second label slot; filled by the second holiday tag or a schedule title.
     */
    private static final int[] arrMemoID1 = {
            R.id.text_memo_0_0_1, R.id.text_memo_0_1_1, R.id.text_memo_0_2_1, R.id.text_memo_0_3_1, R.id.text_memo_0_4_1, R.id.text_memo_0_5_1, R.id.text_memo_0_6_1,
            R.id.text_memo_1_0_1, R.id.text_memo_1_1_1, R.id.text_memo_1_2_1, R.id.text_memo_1_3_1, R.id.text_memo_1_4_1, R.id.text_memo_1_5_1, R.id.text_memo_1_6_1,
            R.id.text_memo_2_0_1, R.id.text_memo_2_1_1, R.id.text_memo_2_2_1, R.id.text_memo_2_3_1, R.id.text_memo_2_4_1, R.id.text_memo_2_5_1, R.id.text_memo_2_6_1,
            R.id.text_memo_3_0_1, R.id.text_memo_3_1_1, R.id.text_memo_3_2_1, R.id.text_memo_3_3_1, R.id.text_memo_3_4_1, R.id.text_memo_3_5_1, R.id.text_memo_3_6_1,
            R.id.text_memo_4_0_1, R.id.text_memo_4_1_1, R.id.text_memo_4_2_1, R.id.text_memo_4_3_1, R.id.text_memo_4_4_1, R.id.text_memo_4_5_1, R.id.text_memo_4_6_1,
            R.id.text_memo_5_0_1, R.id.text_memo_5_1_1, R.id.text_memo_5_2_1, R.id.text_memo_5_3_1, R.id.text_memo_5_4_1, R.id.text_memo_5_5_1, R.id.text_memo_5_6_1
    };
    /**
     * Third label slot; hidden when the font scale is at least 1.3 and the month needs six rows.
     */
    private static final int[] arrMemoID2 = {
            R.id.text_memo_0_0_2, R.id.text_memo_0_1_2, R.id.text_memo_0_2_2, R.id.text_memo_0_3_2, R.id.text_memo_0_4_2, R.id.text_memo_0_5_2, R.id.text_memo_0_6_2,
            R.id.text_memo_1_0_2, R.id.text_memo_1_1_2, R.id.text_memo_1_2_2, R.id.text_memo_1_3_2, R.id.text_memo_1_4_2, R.id.text_memo_1_5_2, R.id.text_memo_1_6_2,
            R.id.text_memo_2_0_2, R.id.text_memo_2_1_2, R.id.text_memo_2_2_2, R.id.text_memo_2_3_2, R.id.text_memo_2_4_2, R.id.text_memo_2_5_2, R.id.text_memo_2_6_2,
            R.id.text_memo_3_0_2, R.id.text_memo_3_1_2, R.id.text_memo_3_2_2, R.id.text_memo_3_3_2, R.id.text_memo_3_4_2, R.id.text_memo_3_5_2, R.id.text_memo_3_6_2,
            R.id.text_memo_4_0_2, R.id.text_memo_4_1_2, R.id.text_memo_4_2_2, R.id.text_memo_4_3_2, R.id.text_memo_4_4_2, R.id.text_memo_4_5_2, R.id.text_memo_4_6_2,
            R.id.text_memo_5_0_2, R.id.text_memo_5_1_2, R.id.text_memo_5_2_2, R.id.text_memo_5_3_2, R.id.text_memo_5_4_2, R.id.text_memo_5_5_2, R.id.text_memo_5_6_2
    };
    /**
     * Fourth label slot; hidden whenever the month needs six rows or the font scale is at least
     * 1.3.
     */
    private static final int[] arrMemoID3 = {
            R.id.text_memo_0_0_3, R.id.text_memo_0_1_3, R.id.text_memo_0_2_3, R.id.text_memo_0_3_3, R.id.text_memo_0_4_3, R.id.text_memo_0_5_3, R.id.text_memo_0_6_3,
            R.id.text_memo_1_0_3, R.id.text_memo_1_1_3, R.id.text_memo_1_2_3, R.id.text_memo_1_3_3, R.id.text_memo_1_4_3, R.id.text_memo_1_5_3, R.id.text_memo_1_6_3,
            R.id.text_memo_2_0_3, R.id.text_memo_2_1_3, R.id.text_memo_2_2_3, R.id.text_memo_2_3_3, R.id.text_memo_2_4_3, R.id.text_memo_2_5_3, R.id.text_memo_2_6_3,
            R.id.text_memo_3_0_3, R.id.text_memo_3_1_3, R.id.text_memo_3_2_3, R.id.text_memo_3_3_3, R.id.text_memo_3_4_3, R.id.text_memo_3_5_3, R.id.text_memo_3_6_3,
            R.id.text_memo_4_0_3, R.id.text_memo_4_1_3, R.id.text_memo_4_2_3, R.id.text_memo_4_3_3, R.id.text_memo_4_4_3, R.id.text_memo_4_5_3, R.id.text_memo_4_6_3,
            R.id.text_memo_5_0_3, R.id.text_memo_5_1_3, R.id.text_memo_5_2_3, R.id.text_memo_5_3_3, R.id.text_memo_5_4_3, R.id.text_memo_5_5_3, R.id.text_memo_5_6_3
    };
    /**
     * Highlight behind today's cell; shown only for the current day of the current month.
     */
    private static final int[] arrBackID = {
            R.id.back_day_0_0, R.id.back_day_0_1, R.id.back_day_0_2, R.id.back_day_0_3, R.id.back_day_0_4, R.id.back_day_0_5, R.id.back_day_0_6,
            R.id.back_day_1_0, R.id.back_day_1_1, R.id.back_day_1_2, R.id.back_day_1_3, R.id.back_day_1_4, R.id.back_day_1_5, R.id.back_day_1_6,
            R.id.back_day_2_0, R.id.back_day_2_1, R.id.back_day_2_2, R.id.back_day_2_3, R.id.back_day_2_4, R.id.back_day_2_5, R.id.back_day_2_6,
            R.id.back_day_3_0, R.id.back_day_3_1, R.id.back_day_3_2, R.id.back_day_3_3, R.id.back_day_3_4, R.id.back_day_3_5, R.id.back_day_3_6,
            R.id.back_day_4_0, R.id.back_day_4_1, R.id.back_day_4_2, R.id.back_day_4_3, R.id.back_day_4_4, R.id.back_day_4_5, R.id.back_day_4_6,
            R.id.back_day_5_0, R.id.back_day_5_1, R.id.back_day_5_2, R.id.back_day_5_3, R.id.back_day_5_4, R.id.back_day_5_5, R.id.back_day_5_6
    };

    private static boolean toggle = false;
    /**
     * Names this provider class, so an update through it reaches every placed instance at once.
     */
    private ComponentName recordWidget;


    /**
     * Picks the UI language, resolves the lock state, consumes a one-shot month selection, then
     * redraws and pushes the views to all instances.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] _appWidgetIds) {
        super.onUpdate(context, appWidgetManager, _appWidgetIds);

        // Any display language other than the one equal to CPStr.ID_KOR falls back to English
        // strings for the month title.
        String language = context.getResources().getConfiguration().locale.getDisplayLanguage();
        if(language.equals(CPStr.ID_KOR))
            App.gLanguge = App.KOR;
        else
            App.gLanguge = App.ENG;

        // Starts unlocked; only with the lock switch on does the stored KEY_PW_OK flag decide,
        // defaulting to locked when absent.
        isPasswordOK = true;
        if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false) == true)
        {
            isPasswordOK = CPDataCtrl.getPFC(context).getBoolean("KEY_PW_OK", false);
        }
        // Must come before hideLock and setMonthData, because it creates the remoteViews they
        // write to.
        initSetting(context);
        hideLock(context, isPasswordOK);
        // A selection left in KEY_YEAR_SEL/KEY_MONTH_SEL overrides the viewed month for this one
        // update.
        int cur_y = CPDataCtrl.getPFC(context).getInt("KEY_YEAR_SEL", -1);
        int cur_m = CPDataCtrl.getPFC(context).getInt("KEY_MONTH_SEL", -1);

        // Copied even when both are -1, which drops any month held in the statics; checkYearMonth
        // then restores it from KEY_YEAR_SAVE/KEY_MONTH_SAVE, which setMonthData writes after each
        // draw, so navigation is not lost.
        m_curYear = cur_y;
        m_curMonth = cur_m;
        // Resetting the keys to -1 makes the selection apply once; the write is skipped when
        // nothing was set.
        if(cur_y!=-1 || cur_m!=-1) {
            CPDataCtrl.getPFC(context).setInt("KEY_YEAR_SEL", -1);
            CPDataCtrl.getPFC(context).setInt("KEY_MONTH_SEL", -1);
            CPDataCtrl.getPFC(context).commit();
        }

        // Fills a -1 year or month before setMonthData, which passes them straight to
        // CalendarUtils.getMonthData.
        checkYearMonth(context);
        setMonthData(context);

        try {
            // A RuntimeException from the host is swallowed here, leaving the previously shown
            // views on screen.
            appWidgetManager.updateAppWidget(recordWidget, remoteViews);
        }
        catch(RuntimeException e){
        }
    }


    /**
     * Builds a new RemoteViews, wires each button to a broadcast back to this class, sets the key
     * button's default visibility and applies the theme colours.
     */
    private void initSetting(Context context)
    {
        // 업데이트시 
        // 위젯의 초기화
        recordWidget = new ComponentName(context, CalendarPV4_4.class);
        // Each call starts from a fresh RemoteViews, so nothing set by an earlier draw carries
        // over; every later setter in this class writes into this one.
        remoteViews = new RemoteViews(context.getPackageName(), LayoutID);
        remoteViews.setViewVisibility(R.id.layout_main, View.VISIBLE);

        // 앱 실행
        Intent appgogoIntentP = new Intent(context, CalendarPV4_4.class);
        appgogoIntentP.setAction(ACTION_APPGOGO);  // 인텐트 필터 액션 추가
        // All button intents use request code 0 and differ only by action, so the _p and _g twins
        // of a button resolve to the same PendingIntent; changeBackColor decides which twin is
        // visible.
        PendingIntent appgogoPendingIntentP = PendingIntent.getBroadcast(context, 0, appgogoIntentP,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_app_gogo_p, appgogoPendingIntentP);  // 클릭리스너 연결

        Intent appgogoIntentG = new Intent(context, CalendarPV4_4.class);
        appgogoIntentG.setAction(ACTION_APPGOGO);  // 인텐트 필터 액션 추가
        PendingIntent appgogoPendingIntentG = PendingIntent.getBroadcast(context, 0, appgogoIntentG,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_app_gogo_g, appgogoPendingIntentG);  // 클릭리스너 연결

        // 앱 설정
        Intent appsetIntentP = new Intent(context, CalendarPV4_4.class);
        appsetIntentP.setAction(ACTION_APPSET);  // 인텐트 필터 액션 추가
        PendingIntent appsetPendingIntentP = PendingIntent.getBroadcast(context, 0, appsetIntentP,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_app_set_p, appsetPendingIntentP);  // 클릭리스너 연결

        Intent appsetIntentG = new Intent(context, CalendarPV4_4.class);
        appsetIntentG.setAction(ACTION_APPSET);  // 인텐트 필터 액션 추가
        PendingIntent appsetPendingIntentG = PendingIntent.getBroadcast(context, 0, appsetIntentG,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_app_set_g, appsetPendingIntentG);  // 클릭리스너 연결

        // 전달이동
        Intent leftIntent3 = new Intent(context, CalendarPV4_4.class);
        leftIntent3.setAction(ACTION_LEFT);  // 인텐트 필터 액션 추가
        // onReceive maps ACTION_LEFT to changeMonthData(true), one month back, with a wrap into
        // December of the previous year.
        PendingIntent leftPendingIntent3 = PendingIntent.getBroadcast(context, 0, leftIntent3,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_left_month_g, leftPendingIntent3);  // 클릭리스너 연결

        Intent leftIntent4 = new Intent(context, CalendarPV4_4.class);
        leftIntent4.setAction(ACTION_LEFT);  // 인텐트 필터 액션 추가
        PendingIntent leftPendingIntent4 = PendingIntent.getBroadcast(context, 0, leftIntent4,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_left_month_p, leftPendingIntent4);  // 클릭리스너 연결

        // 다음달이동
        Intent rightIntent3 = new Intent(context, CalendarPV4_4.class);
        rightIntent3.setAction(ACTION_RIGHT);  // 인텐트 필터 액션 추가
        PendingIntent rightPendingIntent3 = PendingIntent.getBroadcast(context, 0, rightIntent3,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_right_month_g, rightPendingIntent3);  // 클릭리스너 연결

        Intent rightIntent4 = new Intent(context, CalendarPV4_4.class);
        rightIntent4.setAction(ACTION_RIGHT);  // 인텐트 필터 액션 추가
        PendingIntent rightPendingIntent4 = PendingIntent.getBroadcast(context, 0, rightIntent4,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_right_month_p, rightPendingIntent4);  // 클릭리스너 연결

        // 전년이동
        Intent leftIntent1 = new Intent(context, CalendarPV4_4.class);
        // ACTION_DOWN steps one year back through changeYearData(false), and ACTION_UP below steps
        // one year forward, both clamped to 1930..2099.
        leftIntent1.setAction(ACTION_DOWN);  // 인텐트 필터 액션 추가
        PendingIntent leftPendingIntent1 = PendingIntent.getBroadcast(context, 0, leftIntent1,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_left_year_g, leftPendingIntent1);  // 클릭리스너 연결

        Intent leftIntent2 = new Intent(context, CalendarPV4_4.class);
        leftIntent2.setAction(ACTION_DOWN);  // 인텐트 필터 액션 추가
        PendingIntent leftPendingIntent2 = PendingIntent.getBroadcast(context, 0, leftIntent2,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_left_year_p, leftPendingIntent2);  // 클릭리스너 연결

        // 다음년이동
        Intent rightIntent1 = new Intent(context, CalendarPV4_4.class);
        rightIntent1.setAction(ACTION_UP);  // 인텐트 필터 액션 추가
        PendingIntent rightPendingIntent1 = PendingIntent.getBroadcast(context, 0, rightIntent1,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_right_year_g, rightPendingIntent1);  // 클릭리스너 연결

        Intent rightIntent2 = new Intent(context, CalendarPV4_4.class);
        rightIntent2.setAction(ACTION_UP);  // 인텐트 필터 액션 추가
        PendingIntent rightPendingIntent2 = PendingIntent.getBroadcast(context, 0, rightIntent2,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_right_year_p, rightPendingIntent2);  // 클릭리스너 연결

        // 암호확인
        Intent lockIntent = new Intent(context, CalendarPV4_4.class);
        lockIntent.setAction(ACTION_LOCK);  // 인텐트 필터 액션 추가
        // Opens the password screen through showLockActivity, passing the viewed year and month.
        PendingIntent lockPendingIntent = PendingIntent.getBroadcast(context, 0, lockIntent,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_lock, lockPendingIntent);  // 클릭리스너 연결

        // 잠금
        Intent lockGoIntent = new Intent(context, CalendarPV4_4.class);
        lockGoIntent.setAction(ACTION_LOCK_GO);  // 인텐트 필터 액션 추가
        // Re-locks the widget: onReceive clears KEY_PW_OK and redraws with the overlay and without
        // schedule titles.
        PendingIntent lockGoPendingIntent = PendingIntent.getBroadcast(context, 0, lockGoIntent,
                PendingIntent.FLAG_IMMUTABLE);  // 펜딩인텐트 생성
        remoteViews.setOnClickPendingIntent(R.id.btn_lock_go, lockGoPendingIntent);  // 클릭리스너 연결

        // 암호화면일 경우 암호이동 버튼 보이기
        if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false) == true)
        {
            // Default only; hideLock runs afterwards on every redraw path and may hide the key
            // button again while the widget is locked.
            remoteViews.setViewVisibility(R.id.btn_lock_go, View.VISIBLE);  // 열쇠표시
        }
        else
        {
            remoteViews.setViewVisibility(R.id.btn_lock_go, View.GONE);
        }

        // Needs remoteViews to exist, so it stays at the end of initSetting.
        changeBackColor(context);
    }


    /**
     * Turns the stored transparency percentage into an alpha byte and applies it to the frame,
     * header, week row and every day cell, and shows the pink (_p) or grey (_g) button set for the
     * theme.
     */
    private void changeBackColor(Context context)
    {
        // Percentage where 0 is fully transparent; 50 is used when nothing is stored.
        int back_trans = CPDataCtrl.getPFC(context).getInt("KEY_WIDGET_TRANS", 50);
        // Also updates the global CPTheme.gTheme, which the colour choices below and other code
        // read.
        CPTheme.gTheme = CPDataCtrl.getPFC(context).getInt("THEME_COLOR", CPTheme.THEME_PINK);
        String sBackColor2 = "F9F9F9";   // 배경색 정의..
        if(CPTheme.gTheme == CPTheme.THEME_PINK)
            sBackColor2 = "FCF9F9";
        String sLineColor = CPTheme.THEME_PINK == CPTheme.gTheme ? "F28593" : "AAAAAA";
        int nTextColor = (CPTheme.THEME_PINK == CPTheme.gTheme)? CPHeader.ColorTitle_p : CPHeader.ColorTitle_g;

        m_backRate = back_trans;
        // Integer arithmetic truncates: 50 gives 50*255/100 = 12750/100 = 127, formatted as "7F",
        // so the frame colour becomes "7F000000"; percentages 0 to 100 map to 00..FF.
        int nTrans = back_trans*255/100;
        String sTrans = String.format("%02X", nTrans);
        String text_backcolor = sTrans+"000000";
        String sColor2 = sTrans+sBackColor2;
        // The header line uses a fixed alpha of EE and ignores the transparency setting.
        String sLineColor2 = "EE"+sLineColor;
        String sColorR2 = sTrans+"F4F4F4";
        String sTextBackColor2 = sTrans+"BBBBBB";
        String sDaylayoutColor = sTrans+"F4F4F4";
        // Each eight-digit string is alpha followed by RGB, handed to BRUtil.dec to get the colour
        // set on the view.
        remoteViews.setInt(R.id.layout_main, "setBackgroundColor", BRUtil.dec(text_backcolor));  // 배경.. - 테투리용..
        remoteViews.setInt(R.id.layout_top, "setBackgroundColor", BRUtil.dec(sColor2));   // 상단표시
        remoteViews.setInt(R.id.layout_top_ou, "setBackgroundColor", BRUtil.dec(sColor2));   // 상단표시
        remoteViews.setInt(R.id.line_top, "setBackgroundColor", BRUtil.dec(sLineColor2));   // 상단라인
        remoteViews.setInt(R.id.layout_week, "setBackgroundColor", BRUtil.dec(sColorR2));   // week
        remoteViews.setInt(R.id.layout_week_ou, "setBackgroundColor", BRUtil.dec(sColorR2));   // week
        remoteViews.setInt(R.id.layout_day_layout, "setBackgroundColor", BRUtil.dec(sTextBackColor2));
        remoteViews.setTextColor(R.id.text_month, nTextColor);
        // Every one of the 42 cell containers gets the same translucent background.
        for(int i=0; i<arrLayoutID.length; i++)
            remoteViews.setInt(arrLayoutID[i], "setBackgroundColor", BRUtil.dec(sDaylayoutColor));  // 배경.. - 테투리용..

        // Exactly one set of six buttons is visible: the _p set for the pink theme, the _g set for
        // any other theme.
        if(CPTheme.gTheme == CPTheme.THEME_PINK)
        {
            remoteViews.setViewVisibility(R.id.btn_app_gogo_p, View.VISIBLE);  // 이동표시
            remoteViews.setViewVisibility(R.id.btn_app_set_p, View.VISIBLE);  // 설정표시
            remoteViews.setViewVisibility(R.id.btn_left_month_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_month_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_left_year_p, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_year_p, View.VISIBLE);

            remoteViews.setViewVisibility(R.id.btn_app_gogo_g, View.GONE);  // 이동표시
            remoteViews.setViewVisibility(R.id.btn_app_set_g, View.GONE);  // 설정표시
            remoteViews.setViewVisibility(R.id.btn_left_month_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_month_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_left_year_g, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_year_g, View.GONE);
        }
        else
        {
            remoteViews.setViewVisibility(R.id.btn_app_gogo_p, View.GONE);  // 이동표시
            remoteViews.setViewVisibility(R.id.btn_app_set_p, View.GONE);  // 설정표시
            remoteViews.setViewVisibility(R.id.btn_left_month_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_month_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_left_year_p, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_right_year_p, View.GONE);

            remoteViews.setViewVisibility(R.id.btn_app_gogo_g, View.VISIBLE);  // 이동표시
            remoteViews.setViewVisibility(R.id.btn_app_set_g, View.VISIBLE);  // 설정표시
            remoteViews.setViewVisibility(R.id.btn_left_month_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_month_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_left_year_g, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_right_year_g, View.VISIBLE);
        }
    }

    /**
     * Dispatches on the action; branches that redraw rebuild the views and fall through to the
     * single update call at the end.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // For standard widget broadcasts AppWidgetProvider forwards to onUpdate, so an update
        // broadcast may be drawn there and then again in the update branch below.
        super.onReceive(context, intent); // 운영체제가 알아서 처리해주도록

        final String action = intent.getAction();

        // Only the branches that redraw build views, each a whole set through initSetting; the
        // others leave the widget as it is.
        remoteViews = null;
        // Launching an activity from a broadcast context needs FLAG_ACTIVITY_NEW_TASK, as in every
        // launch branch here.
        if(ACTION_APPGOGO.equals(action)) {
            Intent intent_go = new Intent(context, CalendarActivity.class);
            intent_go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 새로운 태스크 생성
            context.startActivity(intent_go);
        }
        else if(ACTION_APPSET.equals(action)) {
            Intent intent_set = new Intent(context, WidgetSetActivity.class);
            intent_set.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 새로운 태스크 생성
            context.startActivity(intent_set);
        }
        else if(ACTION_LEFT.equals(action)) {
            // Rebuild first, restore a lost month second, then step and draw; setMonthData writes
            // into the views initSetting just created.
            initSetting(context);
            checkYearMonth(context);
            changeMonthData(true, context);
        }
        else if(ACTION_RIGHT.equals(action)) {
            initSetting(context);
            checkYearMonth(context);
            changeMonthData(false, context);
        }
        else if(ACTION_UP.equals(action)) {
            // ACTION_UP moves one year forward, ACTION_DOWN one year back; the month stays the
            // same.
            initSetting(context);
            checkYearMonth(context);
            changeYearData(true, context);
        }
        else if(ACTION_DOWN.equals(action)) {
            initSetting(context);
            checkYearMonth(context);
            changeYearData(false, context);
        }
        else if(ACTION_LOCK.equals(action)) {
            // 현재 화면에 암호 화면 뜨기
            showLockActivity(context);
        }
        else if(ACTION_LOCK_GO.equals(action)) {
            // Clears the lock flag in memory and in preferences before redrawing, so setMonthData
            // leaves schedule titles out.
            isPasswordOK = false;
            CPDataCtrl.getPFC(context).setBoolean("KEY_PW_OK", false);
            CPDataCtrl.getPFC(context).commit();
            initSetting(context);
            hideLock(context, isPasswordOK);
            // Draws with the statics as they are, without calling checkYearMonth first.
            setMonthData(context);
        }
        else if(ACTION_DAY_CLICK.equals(action)) {
            // Lock state is recomputed from preferences, so a day tap opens nothing while the
            // widget is locked.
            isPasswordOK = true;
            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false) == true)
            {
                isPasswordOK = CPDataCtrl.getPFC(context).getBoolean("KEY_PW_OK", false);
            }

            if(isPasswordOK == true) {
                checkYearMonth(context);
                if (intent.getExtras() != null) {
                    // Cells carry CLICK_ID + day: day 17 sends 0x10000011, giving 17. Blank cells
                    // still carry KEY_TEMP, so extras are non-null, but they have no KEY_DAY,
                    // getInt returns 0, day becomes negative and nothing opens.
                    int day = intent.getExtras().getInt("KEY_DAY") - CLICK_ID;
                    if (day > 0) {
                        Intent intent_set = new Intent(context, WidgetSelectActivity.class);
                        intent_set.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 새로운 태스크 생성
                        // checkYearMonth above guarantees the year and month passed on are not -1.
                        intent_set.putExtra("KEY_YEAR", m_curYear);
                        intent_set.putExtra("KEY_MONTH", m_curMonth);
                        intent_set.putExtra("KEY_DAY", day);
                        context.startActivity(intent_set);
                    }
                }
            }
        }
        else if(AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
        {
            // Same lock resolution as onUpdate, followed by a full redraw of the month held in the
            // statics.
            isPasswordOK = true;
            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false) == true)
            {
                isPasswordOK = CPDataCtrl.getPFC(context).getBoolean("KEY_PW_OK", false);
            }
            initSetting(context);
            hideLock(context, isPasswordOK);
            setMonthData(context);
        }
        else if(APPWIDGET_UPDATE_OPTIONS.equals(action))
        {
            // With the lock switch on, an options change such as a resize always relocks and
            // clears the stored KEY_PW_OK flag.
            isPasswordOK = true;
            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false) == true)
            {
                isPasswordOK = false;
                CPDataCtrl.getPFC(context).setBoolean("KEY_PW_OK", false);
                CPDataCtrl.getPFC(context).commit();
            }
            initSetting(context);
            hideLock(context, isPasswordOK);
            setMonthData(context);
        }
        else if(AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action))
        {
        }
        else if(AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action))
        {
        }
        else if(AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
        {
        }
        // The ComponentName covers every placed instance of this provider, so all of them get the
        // same views and share the static month state.
        if(remoteViews == null)
            return;
        // Addresses every placed instance, so all of them receive identical views.
        recordWidget = new ComponentName(context, CalendarPV4_4.class); // 위젯 이름을 가져옴
        try {
            // A failed update is printed and ignored; the previous views remain.
            AppWidgetManager.getInstance(context).updateAppWidget(recordWidget, remoteViews);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the password screen for the viewed month; the statics are passed as stored, so -1
     * reaches the activity if no month has been set in this process.
     */
    private void showLockActivity(Context mContext)
    {
        Intent intent = new Intent(mContext, WidgetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 새로운 태스크 생성
        intent.putExtra("KEY_YEAR", m_curYear);
        intent.putExtra("KEY_MONTH", m_curMonth);
        mContext.startActivity(intent);
    }

    /**
     * The parameter shadows the field. Unlocked: the overlay is hidden and the key button follows
     * the lock switch. Locked: the overlay is shown and the key button hidden.
     */
    private void hideLock(Context context, boolean isPasswordOK)
    {
        // 암호네모 그리기
        if(isPasswordOK == true) {
            remoteViews.setViewVisibility(R.id.layout_lock, View.GONE);
            if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false) == true)
            {
                remoteViews.setViewVisibility(R.id.btn_lock_go, View.VISIBLE);  // 열쇠표시
            }
            else
            {
                remoteViews.setViewVisibility(R.id.btn_lock_go, View.GONE);
            }
        }
        else {
            remoteViews.setViewVisibility(R.id.layout_lock, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_lock_go, View.GONE);
        }
    }

    /**
     * Either field being -1 reloads both, first from the month saved by the last draw and then
     * from today when nothing is saved.
     */
    private void checkYearMonth(Context context)
    {
        if(m_curYear==-1 || m_curMonth==-1) {
            DateForm today = CalendarUtils.getTodayYMD();
            m_curYear = CPDataCtrl.getPFC(context).getInt("KEY_YEAR_SAVE", today.year);
            m_curMonth = CPDataCtrl.getPFC(context).getInt("KEY_MONTH_SAVE", today.month);
        }
    }

    /**
     * Falls back to today rather than to the saved month; the onReceive callers have already run
     * checkYearMonth, so this applies only when both sources left -1.
     */
    private void changeYearData(boolean isUp, Context context)
    {
        if(m_curYear==-1 || m_curMonth==-1) {
            DateForm today = CalendarUtils.getTodayYMD();
            m_curYear = today.year;
            m_curMonth = today.month;
        }

        if(isUp){
            m_curYear++;
            // Clamped rather than wrapped: stepping up from 2099 stays at 2099, and stepping down
            // from 1930 stays at 1930.
            if(m_curYear>2099)
                m_curYear=2099;
        }
        else{
            m_curYear--;
            if(m_curYear<1930)
                m_curYear=1930;
        }
        setMonthData(context);
    }
    
    /**
     * Steps one month and carries into the year: January going left becomes December of the
     * previous year, and December going right becomes January of the next.
     */
    private void changeMonthData(boolean isLeft, Context context)
    {
        if(m_curYear==-1 || m_curMonth==-1) {
            DateForm today = CalendarUtils.getTodayYMD();
            m_curYear = today.year;
            m_curMonth = today.month;
        }

        if(isLeft){
            m_curMonth--;
            if(m_curMonth<=0){
                m_curYear--;
                m_curMonth=12;
            }
        }
        else{
            m_curMonth++;
            if(m_curMonth>=13) {
                m_curYear++;
                m_curMonth=1;
            }
        }
        // Clamping keeps the range 1930-01..2099-12: December 2099 going right first becomes
        // January 2100, then is set back to December 2099; January 1930 going left becomes
        // December 1929, then January 1930.
        if(m_curYear>2099){
            m_curYear =2099;
            m_curMonth=12;
        }
        if(m_curYear<1930){
            m_curYear =1930;
            m_curMonth=1;
        }

        setMonthData(context);
    }

    /**
     * Fills all 42 cells for the viewed month: day numbers and colours, today's highlight, holiday
     * tags, lunar labels, schedule titles, overflow counts and per-cell click intents, then saves
     * the month to preferences.
     */
    private void setMonthData(Context context)
    {
        // With the lock switch off the widget is always treated as unlocked; with it on and
        // locked, the stored flag is cleared and the overlay shown.
        if(CPDataCtrl.getPFC(context).getBoolean("KEY_SWIDTH_PW", false) == false)
        {
            isPasswordOK = true;
        }
        else
        {
            if(isPasswordOK == false)
            {
                CPDataCtrl.getPFC(context).setBoolean("KEY_PW_OK", false);
                CPDataCtrl.getPFC(context).commit();
                hideLock(context, false);
            }
        }

        // The default "0" enables holiday tags and lunar labels; any other stored value hides
        // both.
        boolean bViewLunaData = ("0".equals(CPDataCtrl.getPFC(context).getString("KEY_CAL_SPECIAL", "0")));

        // Hidden by default and shown after the loop only when the month needs six rows.
        remoteViews.setViewVisibility(R.id.layout_d5, View.GONE);

        // 1. Load Data
        DateForm today = CalendarUtils.getTodayYMD();
        MonthForm monthTemp = CalendarUtils.getMonthData(m_curYear, m_curMonth);
        // The drawn year and month are copied back from the MonthForm, so the statics and the
        // saved month match what the grid shows.
        m_curYear = monthTemp.year;
        m_curMonth = monthTemp.month;
        String sMonth = "";
        if(App.gLanguge == App.KOR)
            sMonth = String.valueOf(m_curYear)+"년 "+m_curMonth+"월";
        else {
            // Korean shows the year first with unit suffixes; English shows month, spaced dot,
            // then year, e.g. month 3 of year Y becomes "3 . Y".
            sMonth = m_curMonth + " . " + String.valueOf(m_curYear);
        }
        remoteViews.setTextViewText(R.id.text_month, sMonth);   // 달력 월 글자..

        // startWeek is 1-based, so startWeek 1 puts day 1 in cell 0; endDay is the exclusive end
        // cell. startWeek 7 with 31 days gives cells 6..36 and endDay 37.
        int startDay = monthTemp.startWeek - 1;
        int endDay = monthTemp.startWeek+monthTemp.dateCnt-1;
        // 6뎁스가 되는지 여부 확인..
        boolean isFullDeps = (calEndVisible(endDay));
        // Check Today
        int curYear = today.year;
        int curMonth = today.month;
        int curDay = today.day;
        // -10 never equals a day number, so no cell is highlighted when another month is viewed.
        if(curYear!=m_curYear || m_curMonth != curMonth)
            curDay = -10;
        // 일정이 비어 있으면 전체 로딩
        if(CPDataCtrl.getInstance(context).m_arrScheData.size() <= 0)
            CPDataCtrl.getInstance(context).getScheDataAllData();
        // 2. Prepare Draw

        MonthData monthdata = CPDataCtrl.getInstance(context).loadMonthData(m_curYear, m_curMonth);
        // Carries across cells, letting a lunar label deferred by holiday tags land on a later
        // day.
        boolean eachHoly = false;
        // Advances only inside the month's cells, so it always equals the date of cell i there.
        int day = 1;
        for (int i = 0; i < arrDayID.length; i++) {
            // Every cell is reset first, so blank cells show nothing and labels start from
            // clearLabel's default style.
            remoteViews.setTextViewText(arrDayID[i], "");
            remoteViews.setTextViewText(arrCountID[i], "");

            clearLabel(arrMemoID0[i]);
            clearLabel(arrMemoID1[i]);
            clearLabel(arrMemoID2[i]);
            clearLabel(arrMemoID3[i]);
            remoteViews.setViewVisibility(arrBackID[i], View.GONE);

            // Free slots per cell: 4 normally, 3 with six rows; with a font scale of 1.3 or more,
            // 3, or 2 with six rows. Hidden slots match the count.
            int maxCount = 4;
            float fontScale = context.getResources().getConfiguration().fontScale;	// 폰트의 배율
            if(fontScale>=1.3f){
                maxCount = 3;
                if(isFullDeps==true)
                {
                    maxCount--;
                    remoteViews.setViewVisibility(arrMemoID2[i], View.GONE);
                    remoteViews.setViewVisibility(arrMemoID3[i], View.GONE);
                }
                else
                {
                    remoteViews.setViewVisibility(arrMemoID2[i], View.VISIBLE);
                    remoteViews.setViewVisibility(arrMemoID3[i], View.GONE);
                }
            }
            else {
                if(isFullDeps==false){
                    remoteViews.setViewVisibility(arrMemoID3[i], View.VISIBLE);
                }
                else{
                    remoteViews.setViewVisibility(arrMemoID3[i], View.GONE);
                    maxCount-=1;
                }
            }

            int holyCount = 0;
            int clickDay = 0;
            // Only cells from startDay up to but excluding endDay hold dates; the rest keep the
            // cleared state and a click intent with no day.
            if(i>=startDay && i< endDay) {
                // arrDay is indexed from zero by date, so day 1 is arrDay[0].
                SunDay sunDay = monthTemp.arrDay[day - 1];
                int mod = i % 7;
                remoteViews.setTextViewText(arrDayID[i], day + "");
                // Holidays use the holiday colour in any column; otherwise column 0 uses the
                // holiday colour, column 6 the Saturday colour and the rest the normal colour.
                if(sunDay.isHolly == true)
                    remoteViews.setTextColor(arrDayID[i], CPHeader.ColorHolly);
                else{
                    if(mod==0)   // 일요일..
                        remoteViews.setTextColor(arrDayID[i], CPHeader.ColorHolly);
                    else if(mod==6)
                        remoteViews.setTextColor(arrDayID[i], CPHeader.ColorSat);
                    else
                        remoteViews.setTextColor(arrDayID[i], CPHeader.ColorNormal);
                }
                if(curDay==day) {
                    remoteViews.setViewVisibility(arrBackID[i], View.VISIBLE);
                }
                // Tags fill slots from 0 upward, and holyCount records how many were used so
                // schedule titles start after them.
                if(bViewLunaData==true && sunDay.tag != null && sunDay.nTagCnt > 0){
                    holyCount = setHolyLabel(new int[]{arrMemoID0[i], arrMemoID1[i], arrMemoID2[i]}, sunDay);
                }
                if(bViewLunaData==true)
                {
                    // A lunar date label goes in slot 0 on lunar days 1 and 15. If that day
                    // already shows holiday tags, eachHoly defers the label to the next day without
                    // tags, which then shows its own lunar date, e.g. (3.02) instead of (3.01).
                    if (sunDay.lDate.day == 1) {
                        if (sunDay.tag != null && sunDay.nTagCnt > 0)
                            eachHoly = true;
                        else {
                            setLunaLabel(arrMemoID0[i], sunDay.lDate);
                            holyCount = 1;
                        }
                    } else if(eachHoly==true && (sunDay.tag == null || sunDay.nTagCnt <= 0)){
                        eachHoly = false;
                        setLunaLabel(arrMemoID0[i], sunDay.lDate);
                        holyCount = 1;
                    }
                    // Checked independently of day 1 and sharing the same eachHoly flag; a label
                    // here replaces holyCount with 1, which is only reached when the day has no
                    // tags.
                    if (sunDay.lDate.day == 15) {
                        if (sunDay.tag != null && sunDay.nTagCnt > 0)
                            eachHoly = true;
                        else {
                            setLunaLabel(arrMemoID0[i], sunDay.lDate);
                            holyCount = 1;
                        }
                    }
                }

                // A null result means no entries for the day; the cell keeps its number, tags and
                // lunar label.
                DailyData dayData = monthdata.find(day);
                // While locked, titles and "+N" counts are left out, but dates, holidays and lunar
                // labels still show.
                if(isPasswordOK==true)
                {
                    if (dayData != null) {
                        ArrayList<RegistData> arrData = new ArrayList<RegistData>();
                        for (int z = 0; z < dayData.arrData.size(); z++) {
                            // Entries with no repeat (0 or less) always show; repeating entries
                            // are kept only when CPHeader.checkRepeat accepts them for this cell
                            // index i.
                            if (dayData.arrData.get(z).repeat <= 0 || CPHeader.checkRepeat(dayData.arrData.get(z).repeat, i))
                            {
                                RegistData rdt = new RegistData(dayData.arrData.get(z));
                                rdt.copy(dayData.arrData.get(z));
                                arrData.add(rdt);
                            }
                        }

                        // 표시하지 못한 일정 개수
                        int counter = 0;
                        // Slot = z + holyCount, stopping at maxCount. With holyCount 1, maxCount 4
                        // and 5 entries, z 0..2 fill slots 1..3; at z 3 the slot would be 4, so
                        // counter = 5 - 3 = 2 and the cell shows "+2".
                        for (int z = 0; z < arrData.size(); z++) {
                            if ((z + holyCount) < maxCount) {
                                RegistData rdt = arrData.get(z);
                                // An empty or "BLACK_NULL" title still uses up its slot index, so
                                // that slot stays blank instead of being given to the next entry.
                                if (rdt.title.length() > 0 && "BLACK_NULL".equals(rdt.title) == false) {
                                    int tColor = 0;
                                    int c = 0;
                                    // Types "12" and "20" get a near-opaque EE background with
                                    // white text, or grey text on a white colour; other types get
                                    // a faint 44-alpha tint and keep the default text colour. With
                                    // no colour, the background stays transparent (0).
                                    if (rdt.color != null && rdt.color.length() > 0 && !"BLACK_NULL".equals(rdt.color)) {
                                        if("12".equals(rdt.type) || "20".equals(rdt.type)){
                                            tColor = BRUtil.dec("EE"+rdt.color);
                                            c = "FFFFFF".equals(rdt.color)?0xFFAAAAAA:0xFFFFFFFF;
                                        }
                                        else
                                            tColor = BRUtil.dec("44"+rdt.color);
                                    }

                                    if ((z + holyCount) == 0) {
                                        setText(arrMemoID0[i], rdt.title, tColor);
                                        // c stays 0 unless a solid background was chosen, so the
                                        // text keeps the colour set by clearLabel.
                                        if (c != 0)
                                            remoteViews.setTextColor(arrMemoID0[i], c);
                                    } else if ((z + holyCount) == 1) {
                                        setText(arrMemoID1[i], rdt.title, tColor);
                                        if (c != 0)
                                            remoteViews.setTextColor(arrMemoID1[i], c);
                                    } else if ((z + holyCount) == 2) {
                                        setText(arrMemoID2[i], rdt.title, tColor);
                                        if (c != 0)
                                            remoteViews.setTextColor(arrMemoID2[i], c);
                                    } else if ((z + holyCount) == 3) {
                                        setText(arrMemoID3[i], rdt.title, tColor);
                                        if (c != 0)
                                            remoteViews.setTextColor(arrMemoID3[i], c);
                                    }
                                }
                            } else {
                                counter = arrData.size() - z;
                                break;
                            }
                        } // for

                        // Shown only when some entries did not fit; counter stays 0 when all of
                        // them were placed.
                        if(counter>0){
                            remoteViews.setTextViewText(arrCountID[i], "+"+counter);
                        }
                    } //dayData != null
                }
                // Blank cells keep clickDay 0 and so send no KEY_DAY.
                clickDay = CLICK_ID + day;
                day++;
            }

            // 6. Set Click Event
            {
                Intent intent = new Intent(context, CalendarPV4_4.class);
                intent.setAction(ACTION_DAY_CLICK);
                // From Android 12 a mutability flag is required. All cells share request code 0
                // there, so the "TID"+clickDay type keeps each date's intent distinct; blank cells
                // all share "TID0". Older versions use clickDay as the request code instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (clickDay > 0) intent.putExtra("KEY_DAY", clickDay);
                    intent.putExtra("KEY_TEMP", 0);
                    intent.setType("TID"+clickDay);
                    PendingIntent pendingIntent31 = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(arrDayID[i], pendingIntent31);
                } else {
                    if (clickDay > 0) intent.putExtra("KEY_DAY", clickDay);
                    intent.putExtra("KEY_TEMP", 0);
                    PendingIntent pendingIntent12 = PendingIntent.getBroadcast(context, clickDay, intent, 0);
                    remoteViews.setOnClickPendingIntent(arrDayID[i], pendingIntent12);
                }
            }
        }  // For

        // layout_d5 is shown only for months whose last date reaches beyond cell 35.
        if(isFullDeps==true)
            remoteViews.setViewVisibility(R.id.layout_d5, View.VISIBLE);
        // Saved so that checkYearMonth can restore the month after the statics are reset to -1.
        CPDataCtrl.getPFC(context).setInt("KEY_YEAR_SAVE", m_curYear);
        CPDataCtrl.getPFC(context).setInt("KEY_MONTH_SAVE", m_curMonth);
        CPDataCtrl.getPFC(context).commit();
    }

    /**
     * The loop is true for some i exactly when endDay is at most 41, and 42 - endDay < 7 means
     * endDay is at least 36, so the result is true only for endDay 36..41. endDay 37 gives 42 - 37
     * = 5, six rows; endDay 28 gives 14, false.
     */
    private boolean calEndVisible(int endDay)
    {
        for(int i=0;i<arrDayID.length;i++){
            if(endDay<=i && arrDayID.length-endDay<7)    // 마지막 날짜 뒤 남은 칸이 7보다 적으면 6뎁스...
                return true;
        }
        return false;
    }

    /**
     * Returns a label slot to the baseline text, size, scale, grey colour and transparent
     * background that the later setters change.
     */
    private void clearLabel(int memoid)
    {
        remoteViews.setTextViewText(memoid, "");
        remoteViews.setFloat(memoid, "setTextSize", 10.7f);
        remoteViews.setFloat(memoid, "setTextScaleX", 1.0f);
        remoteViews.setTextColor(memoid, 0xFF444444);
        remoteViews.setInt(memoid, "setBackgroundColor", 0);
    }


    /**
     * Writes tag z into memoid[z] for each tag and returns the tag count, which the caller uses as
     * the first free slot.
     */
    private int setHolyLabel(int [] memoid, SunDay sunDay)
    {
        for(int z = 0; z < sunDay.nTagCnt; z++)
            setHolyLabel(memoid[z], sunDay.tag[z], sunDay.nHolly[z]);
        return sunDay.nTagCnt;
    }

    private void setHolyLabel(int memoid,String sTag, int isHolly ){
        setText(memoid, sTag, 0);
        // A flag of 0 uses the holiday colour ColorHolly2; any other value uses ColorNormal2.
        if(isHolly==0) {
            remoteViews.setTextColor(memoid, CPHeader.ColorHolly2);
        }
        else{
            remoteViews.setTextColor(memoid, CPHeader.ColorNormal2);
        }
        // Set after setText, so tags always end up at 10.4 while any narrower scale chosen by
        // setText for long tags remains.
        remoteViews.setFloat(memoid, "setTextSize", 10.4f);
    }

    /**
     * Formats the lunar date as "(M.DD)", with CPStr.ID_LEAP before the month for leap months:
     * month 12 day 15 gives "(12.15)".
     */
    private void setLunaLabel(int memoid, LunaDate lunaDate)
    {
        String stime = "";
        if(lunaDate.isLeaf == true)
            stime = String.format("("+CPStr.ID_LEAP+"%d.%02d)", lunaDate.month, lunaDate.day);
        else
            stime = String.format("(%d.%02d)", lunaDate.month, lunaDate.day);
        remoteViews.setTextViewText(memoid, stime);
        remoteViews.setTextColor(memoid, 0xFF777777);
        remoteViews.setFloat(memoid, "setTextSize", 10.4f);
    }

    /**
     * Shrinks long labels by the length BRUtil.getStringCnt reports: above 5 gives size 9.7 at 0.8
     * width, above 4 gives 9.9 at 12/12.5 = 0.96 width, otherwise the size already set on the view
     * is kept. A bcolor of 0 means a transparent background.
     */
    private void setText(int id, String sTag, int bcolor)
    {
        remoteViews.setTextViewText(id, sTag);
        float len = BRUtil.getStringCnt(sTag);
        if(len > 5.0f) {
            remoteViews.setFloat(id, "setTextSize", 9.7f);
            remoteViews.setFloat(id, "setTextScaleX", 0.8f);
        }
        else if(len > 4.0f) {
            remoteViews.setFloat(id, "setTextSize", 9.9f);
            remoteViews.setFloat(id, "setTextScaleX", 12.0f/12.5f);
        }
        remoteViews.setInt(id, "setBackgroundColor", bcolor);
    }
}

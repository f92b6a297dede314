/*
 * Keeps process-wide settings in static fields and a static pointer to the most recently
 * constructed App. That App records a CalendarActivity as the main activity and any other activity
 * as the current one. getMainActivity prefers the main activity and falls back to the current one.
 */
package com.talbetec.BRClass.common;

import android.app.Activity;
import android.app.Application;

import com.jaldalor.cplan.CalendarActivity;

public class App extends Application {

    private static App instance = null;
    private CalendarActivity m_MainActivity = null;
    private Activity m_CurActivity = null;
    public static int KOR = 0;
    public static int ENG = 1;

    public static boolean gIsKitkat = false;
    public static boolean gIsMulti = false;
    public static int gLanguge = 0;

    public static boolean IsSmall = false;
    public static boolean IsPhone = true;
    public static boolean IsFHD = false ;
    public static boolean IsQHD = false ;

    /**
     * Each construction replaces the static instance, so earlier App objects are no longer
     * reachable through getInstance.
     */
    public App(Activity activity) {
        super();
        instance = this;
        if (activity instanceof CalendarActivity) {
            m_MainActivity = (CalendarActivity)activity;
        } else {
            m_CurActivity = activity;
        }
    }

    public static App getInstance() {
        return instance;
    }

    public void setMainActivity(CalendarActivity activity) {
        instance.m_MainActivity = activity;
    }
    public void setActivity(Activity activity) {
        instance.m_CurActivity = activity;
    }

    /**
     * Needs a constructed instance, since a null instance is dereferenced here and throws. Returns
     * null when neither activity has been set.
     */
    public static Activity getMainActivity() {
        Activity activity;
        activity = instance.m_MainActivity;
        if (activity == null) {
            activity = instance.m_CurActivity;
        }
        return activity;
    }
}

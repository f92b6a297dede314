/*
 * Posts one app notification, turns the screen on for a while, opens AlarmResultActivity and
 * closes itself, all from onCreate without showing any layout. onCreate runs a fixed order:
 * sendNotify, then wakeScreen, then startResultActivity, then finish. The index that sendNotify
 * returns is the one handed to the result screen. The notification is posted under tag TAG and id
 * 0, and tapping it also opens AlarmResultActivity. The wake lock and its release timer live in
 * two fields so that the timer callback can reach them and clear them.
 */
package com.jaldalor.cplan;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.talbetec.BRClass.util.BRTimer;

public class AlarmNotiActivity extends Activity {
    /**
     * TAG is public and not final. It serves both as the notification title and as the tag the
     * notification is posted and cancelled under, so AlarmResultActivity's cancel only matches
     * while both classes read the same value.
     */
    public static String TAG = "SmartCalendar";
    /**
     * These extra keys are shared with AlarmReceiver, which reads KEY_NOTI_DATA from its
     * broadcast, and with AlarmResultActivity, which reads KEY_NOTI_INDEX to decide what to
     * cancel.
     */
    public static final String KEY_NOTI_DATA = "KEY_NOTI_DATA";
    public static final String KEY_NOTI_INDEX = "KEY_NOTI_INDEX";
    public static final String KEY_NOTI_TITLE = "KEY_NOTI_TITLE";
    public static final String KEY_NOTI_TEXT = "KEY_NOTI_TEXT";
    /**
     * The lock is held from wakeScreen until the first positive tick of m_timerSleep releases it.
     */
    private PowerManager.WakeLock m_wakelock;
    private BRTimer m_timerSleep;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String dataText = "";
        int notiIndex = 0;
        String notiCont = "";
        // Extras are optional; without them dataText keeps its initial value and onCreate still
        // posts, wakes and forwards.
        if (getIntent().getExtras() != null) {
            dataText = getIntent().getExtras().getString(KEY_NOTI_DATA);
            if (dataText != null && dataText.length() > 0) {
            }
        }

        // 알람통지 띄우기.
        notiIndex = sendNotify(notiCont);
        // 화면 깨우기
        wakeScreen();
        // 알람 데이터 보기
        startResultActivity(notiIndex);
        // 이곳에서 종료
        finish();
    }

    /**
     * Passes the notification index on so AlarmResultActivity's OK button can cancel that
     * notification. The launch comes from this Activity's own context, so no NEW_TASK flag is
     * added.
     */
    private void startResultActivity(int notiIndex) {
        Intent intent = new Intent(this, AlarmResultActivity.class);
        intent.putExtra(KEY_NOTI_INDEX, notiIndex);
        startActivity(intent);
    }

    /**
     * Builds and posts the notification and returns 0, the same id given to both notify calls, so
     * the caller's index and the posted id agree.
     */
    private int sendNotify(String notiText) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, AlarmResultActivity.class);
        intent.putExtra(KEY_NOTI_INDEX, 0);
        // Request code 100 with FLAG_IMMUTABLE. The tap intent is fixed with KEY_NOTI_INDEX 0, and
        // whoever fires the PendingIntent cannot change its extras.
        PendingIntent sender = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder noti;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_128);
        Notification notification;
        // API levels above N_MR1 (26 and later) need a channel. CP_CHANNEL_ID is created once at
        // default importance and reused afterwards; AlarmReceiver posts on the same channel id.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            NotificationChannel channel = manager.getNotificationChannel("CP_CHANNEL_ID");
            if (channel == null) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                channel = new NotificationChannel("CP_CHANNEL_ID", "channername", importance);
                manager.createNotificationChannel(channel);
            }
            notification = new Notification.Builder(this, "CP_CHANNEL_ID")
                    .setSmallIcon(R.drawable.icon_noti)
                    .setLargeIcon(bm)
                    .setContentTitle(TAG)
                    .setContentText(notiText)
                    .setContentIntent(sender)
                    .setAutoCancel(true)
                    .build();
            manager.notify(TAG, 0, notification);
        } else {
            // Builders before API 26 have no channel. Sound, vibration and lights come from
            // DEFAULT_ALL and FLAG_SHOW_LIGHTS, both set on the notification after build().
            noti = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.icon_128)
                    .setLargeIcon(bm)
                    .setContentTitle(TAG)
                    .setContentText(notiText)
                    .setContentIntent(sender)
                    .setAutoCancel(true);
            notification = noti.build();
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            manager.notify(TAG, 0, notification);
        }
        return 0;
    }


    // ================================================================================================================
    // 스크린 기상하기
    // ================================================================================================================
    private void wakeScreen() {

        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
        // keeps it lit briefly after release. acquire() is called with no timeout, so only the
        // timer callback below lets the screen sleep again.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        m_wakelock = powerManager.newWakeLock
                (PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, "I love Bora");
        m_wakelock.acquire();

        // The timer is built with 10,000 ms. Its listener acts on the first callback whose msec is
        // positive: it releases the lock, stops the timer and nulls the field, so the release runs
        // once.
        m_timerSleep = new BRTimer(1000*10);
        m_timerSleep.setOnTimerListener(new BRTimer.OnTimerListener(){
            @Override
            public void runTimer(BRTimer timer, long msec, Object passParam) {
                if(msec>0){
                    if (m_wakelock!=null) {
                        m_wakelock.release();
                    }
                    if (m_timerSleep!=null) {
                        m_timerSleep.stopTimer();
                        m_timerSleep = null;
                    }
                }
            }
        });
        m_timerSleep.startTimer();

    }
}

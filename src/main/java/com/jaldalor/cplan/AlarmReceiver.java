/*
 * Turns a scheduled alarm broadcast into a notification only when the alarm's stored schedule
 * matches the present moment. onReceive first sets the global App.gLanguge from the device locale.
 * Both alarmPrefix and getAlarmString read that value, so this step has to come first. It then
 * drops removal requests, short payloads and IDs that CPDataCtrl reports as cancelled. Next it
 * shifts the current time forward by the chosen lead time and tests one-off and repeating
 * schedules against that shifted date. A match posts a notification that opens AlarmResultActivity
 * with the shifted time, and wakeScreen lights the screen through a wake lock and a BRTimer held
 * in two fields.
 */
package com.jaldalor.cplan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.view.sub.AlarmPicker;
import com.talbetec.app.view.sub.RepeatPicker;

/**
 * Handles the "com.talbetec.alarm.msg" broadcast. It decodes a tab-separated payload, decides whether
 * the alarm matches now, and if so posts notification id 1 and wakes the screen.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * wakeScreen sets these and its timer callback clears them; they belong to this receiver
     * instance.
     */
    PowerManager.WakeLock m_wakelock;
    BRTimer m_timerSleep;
    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.talbetec.alarm.msg".equals(intent.getAction())) {
            // Any display language other than CPStr.ID_KOR selects English.
            if (context.getResources().getConfiguration().locale.getDisplayLanguage().equals(CPStr.ID_KOR)) {
                App.gLanguge = App.KOR;
            } else {
                App.gLanguge = App.ENG;
            }

            String alarmPrefix = App.gLanguge == App.KOR ? "[꼼꼼일정관리] 알림 " : "[GGOM Planer] Alarm ";

            String title = "";
            String alarm_time = "";
            String alarm = "";
            String triggerTime = "";
            String alarmTime = "";
            String alarmType = "";
            String repeatLuna = "";
            String notifyTitle = "";
            String notifyMessage = "";
            // -1 marks "no usable payload". It only changes when field 7 is parsed, and it is the
            // value tested right after the try block.
            int iAlarmRegID = -1;
            if (intent.getExtras() != null) {
                try {
                    String dataText = intent.getExtras().getString(AlarmNotiActivity.KEY_NOTI_DATA);
                    // A RemoveAlarm extra equal to "TRUE" ends handling before any parsing or
                    // notification.
                    String removeData = intent.getExtras().getString("RemoveAlarm");
                    if(removeData != null && "TRUE".equals(removeData)) {
                        return;
                    }
                    if (dataText != null && dataText.length() > 0) {
                        String[] array = dataText.split("\t");
                        // Needs at least 8 tab fields. With fewer, iAlarmRegID stays -1 and the
                        // broadcast is ignored below.
                        if (array != null && array.length > 7) {
                            // Fields 2 and 3 are the millisecond times later parsed into ltime and
                            // lAlarmTime. Field 4 is the AlarmPicker lead-time id and field 5 is
                            // the repeat type.
                            triggerTime = array[0];
                            title = array[1];
                            alarm_time = array[2];
                            alarm = array[3];
                            alarmTime = array[4];
                            alarmType = array[5];
                            repeatLuna = array[6];
                            notifyTitle = array[7];
                            // Field 7 is parsed into iAlarmRegID, then notifyTitle is overwritten
                            // with field 1 (title) for display.
                            iAlarmRegID = BRUtil.parseInteger(notifyTitle);
                            notifyTitle = title;
                            // The message is the language prefix plus the lead-time label. For
                            // example, the 10-minute id with English gives "[GGOM Planer] Alarm 10
                            // minutes ago".
                            notifyMessage = alarmPrefix + getAlarmString(BRUtil.parseInteger(alarmTime));
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if(iAlarmRegID==-1) {
                return;
            }
            // An iAlarmRegID that CPDataCtrl reports as cancelled suppresses the notification.
            if(CPDataCtrl.getInstance(context).checkAlarmCancelID(iAlarmRegID)) {
                return;
            }
            // 현재시간을 비교한다.
            long currentTime = System.currentTimeMillis();
            // ltime is the time whose date the repeat rules compare, and lAlarmTime is the second
            // stored time. Their difference decides between the one-off path and the general path
            // below.
            long ltime = BRUtil.parseLong(alarm_time);
            long lAlarmTime = BRUtil.parseLong(alarm);
            int iAlarmType = BRUtil.parseInteger(alarmType);
            int iAlarm = BRUtil.parseInteger(alarmTime);
            // Alarm 시간 계산
            switch (iAlarm) {
                case AlarmPicker.ID_BTN_5M:
                    currentTime = currentTime + (1000 * 60 * 5);
                    break;
                case AlarmPicker.ID_BTN_10M:
                    currentTime = currentTime + (1000 * 60 * 10);
                    break;
                case AlarmPicker.ID_BTN_15M:
                    currentTime = currentTime + (1000 * 60 * 15);
                    break;
                case AlarmPicker.ID_BTN_30M:
                    currentTime = currentTime + (1000 * 60 * 30);
                    break;
                case AlarmPicker.ID_BTN_1HO:
                    currentTime = currentTime + (1000 * 60 * 60);
                    break;
                case AlarmPicker.ID_BTN_2HO:
                    currentTime = currentTime + (1000 * 60 * 60 * 2);
                    break;
                case AlarmPicker.ID_BTN_3HO:
                    currentTime = currentTime + (1000 * 60 * 60 * 3);
                    break;
                case AlarmPicker.ID_BTN_1DAY:
                    currentTime = currentTime + (1000 * 60 * 60 * 24);
                    break;
                default:
                    break;
            }
            // Alarm 시간 비교
            boolean isAlarm = true;
            // 알람시간 비교
            if(iAlarmType <= 0 && ( Math.abs(ltime - lAlarmTime) < 1000 * 10)) {
                if(ltime < System.currentTimeMillis()) {
                    isAlarm = false;
                }
            } else {
                // A title equal to CPHeader.checkAlarmTitle is suppressed whatever its schedule.
                if (!CPHeader.isEmpty(CPHeader.checkAlarmTitle) && CPHeader.checkAlarmTitle.equals(title)) {
                    isAlarm = false;
                }  else if(Math.abs(ltime - lAlarmTime) < 1000 * 10 || iAlarmType > 0 || lAlarmTime < 1 || lAlarmTime >= currentTime) {

                    // currentTime is the wall clock plus a lead, so in practice only an ltime of 0
                    // trips this check.
                    if (ltime == 0 || currentTime == 0) {
                        isAlarm = false;
                    } else {
                        if (iAlarmType > 0) {
                            // getTimeFromLong results are indexed as 0 year, 1 month, 2 day, which
                            // is how the dayNum and LunaDate calls below read them.
                            int[] yyyymmdd = CPHeader.getTimeFromLong(ltime);
                            int[] current_yyyymmdd = CPHeader.getTimeFromLong(currentTime);
                            switch (iAlarmType) {
                                case RepeatPicker.REPEAT_DAY:   // 매일
                                    isAlarm = true;
                                    break;
                                case RepeatPicker.REPEAT_MONTH:   // 매월
                                    // A monthly repeat fires only on the same day of the month as
                                    // ltime.
                                    if (yyyymmdd[2] != current_yyyymmdd[2]) {
                                        isAlarm = false;
                                    }
                                    break;
                                case RepeatPicker.REPEAT_YEAR:  // 매년
                                    // A yearly repeat needs both the month and the day to match.
                                    if (yyyymmdd[1] != current_yyyymmdd[1] || yyyymmdd[2] != current_yyyymmdd[2]) {
                                        isAlarm = false;
                                    }
                                    break;
                                case RepeatPicker.REPEAT_MONTH_W:
                                    // REPEAT_MONTH_W always leaves isAlarm false in this receiver.
                                    isAlarm = false;
                                    break;
                                case RepeatPicker.REPEAT_MONTH_2:   // 2개월
                                    // The rule needs the same day of the month and a month gap
                                    // divisible by 2. Months 3 and 7 differ by 4 and fire; months
                                    // 3 and 6 differ by 3 and do not.
                                    if (yyyymmdd[2] != current_yyyymmdd[2] || Math.abs(yyyymmdd[1] - current_yyyymmdd[1]) % 2 != 0) {
                                        isAlarm = false;
                                    }
                                    break;
                                case RepeatPicker.REPEAT_MONTH_3:   // 3개월
                                    // Same rule with a divisor of 3: months 1 and 10 differ by 9
                                    // and fire, while months 1 and 9 differ by 8 and do not.
                                    if (yyyymmdd[2] != current_yyyymmdd[2] || Math.abs(yyyymmdd[1] - current_yyyymmdd[1]) % 3 != 0) {
                                        isAlarm = false;
                                    }
                                    break;
                                case RepeatPicker.REPEAT_WEEK_2:  // 2주마다
                                    // Whole fortnights between the event date and the shifted current date,
                                    // counted in the calendar's day numbers.
                                    if ((CPDataCtrl.dayNum(current_yyyymmdd[0], current_yyyymmdd[1], current_yyyymmdd[2])
                                            - CPDataCtrl.dayNum(yyyymmdd[0], yyyymmdd[1], yyyymmdd[2])) % 14 != 0) {
                                        // A gap of 28 days leaves remainder 0 and fires; a gap of
                                        // 21 days leaves 7 and is suppressed.
                                        isAlarm = false;
                                    }
                                    break;
                                case RepeatPicker.REPEAT_YEAR_L:
                                    // 음력일정추출
                                    LunaDate luna = LunaDate.toLunaDate(yyyymmdd[0], yyyymmdd[1], yyyymmdd[2]);
                                    LunaDate currentLuna = LunaDate.toLunaDate(current_yyyymmdd[0], current_yyyymmdd[1], current_yyyymmdd[2]);
                                    if (luna.month != currentLuna.month || luna.day != currentLuna.day) {
                                        isAlarm = false;
                                    }
                                    break;
                                default:    // 요일 계산해서...
                                    // Repeat types not matched above land here. REPEAT_WEEK fires
                                    // on ltime's weekday, and any other value is read as a weekday
                                    // bitmask.
                                    DateForm compareDate = new DateForm(yyyymmdd);
                                    DateForm currentForm = new DateForm(current_yyyymmdd);
                                    int nDayOfWeek = CalendarUtils.getWeekDay(compareDate);
                                    int cDayOfWeek = CalendarUtils.getWeekDay(currentForm);

                                    if (iAlarmType == RepeatPicker.REPEAT_WEEK) {
                                        if (nDayOfWeek != cDayOfWeek) {
                                            isAlarm = false;
                                        }
                                    } else {
                                        // Bit n, counting from 0, enables weekday number n+1 as
                                        // CalendarUtils.getWeekDay returns it. For example,
                                        // iAlarmType 5 (bits 0 and 2) fires on weekdays 1 and 3
                                        // only.
                                        isAlarm = false;
                                        if ((iAlarmType & (1)) > 0 && cDayOfWeek == 1) isAlarm = true;
                                        if ((iAlarmType & (1 << 1)) > 0 && cDayOfWeek == 2) isAlarm = true;
                                        if ((iAlarmType & (1 << 2)) > 0 && cDayOfWeek == 3) isAlarm = true;
                                        if ((iAlarmType & (1 << 3)) > 0 && cDayOfWeek == 4) isAlarm = true;
                                        if ((iAlarmType & (1 << 4)) > 0 && cDayOfWeek == 5) isAlarm = true;
                                        if ((iAlarmType & (1 << 5)) > 0 && cDayOfWeek == 6) isAlarm = true;
                                        if ((iAlarmType & (1 << 6)) > 0 && cDayOfWeek == 7) isAlarm = true;
                                    }
                                    break;
                            }
                        }
                    }
                } else  {
                    isAlarm = false;
                }
            }
            if(isAlarm){
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_128);
                Notification notification;
                // The shifted currentTime travels as a string under KEY_ALARM_DATE, which
                // AlarmResultActivity forwards to CalendarActivity.
                Intent notifyIntent = new Intent(context, AlarmResultActivity.class);
                notifyIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                notifyIntent.putExtra("KEY_ALARM_DATE", currentTime+"");
                // Request code 1 with FLAG_UPDATE_CURRENT means each new alarm replaces the extras
                // of the earlier pending intent, so a tap opens the latest alarm's date.
                PendingIntent sender = PendingIntent.getActivity(context,  1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                // Channel setup matches AlarmNotiActivity and uses the same CP_CHANNEL_ID, so both
                // notifications share one channel on API 26 and later.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    NotificationChannel channel = manager.getNotificationChannel("CP_CHANNEL_ID");
                    if (channel == null) {
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        channel = new NotificationChannel("CP_CHANNEL_ID", "channername", importance);
                        manager.createNotificationChannel(channel);
                    }
                    notification = new Notification.Builder(context, "CP_CHANNEL_ID")
                            .setSmallIcon(R.drawable.icon_noti)
                            .setLargeIcon(bm)
                            .setContentTitle(notifyTitle)
                            .setContentText(notifyMessage)
                            .setContentIntent(sender)
                            .setAutoCancel(true)
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setSmallIcon(R.drawable.icon_noti)
                            .setLargeIcon(bm)
                            .setContentTitle(notifyTitle)
                            .setContentText(notifyMessage)
                            .setContentIntent(sender)
                            .setAutoCancel(true)
                            .build();
                }
                // The id is fixed at 1 with no tag, so a later alarm replaces one that is still
                // shown instead of adding a second.
                manager.notify(1, notification);
                // 화면 깨우기
                wakeScreen(context);

            }
        }


    }

    /**
     * Follows the same lock-and-timer sequence as AlarmNotiActivity.wakeScreen but uses this
     * receiver's fields. The lock has no timeout and is released by the first positive timer tick,
     * 10,000 ms being the value the timer is built with.
     */
    private void wakeScreen(Context context) {

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        m_wakelock = powerManager.newWakeLock
                (PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, "I love Bora");
        m_wakelock.acquire();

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

    /**
     * Maps an AlarmPicker lead-time id to a label in the current App.gLanguge. Ids outside the
     * eight cases keep the default "Nothing" or Korean "no alarm" text, which also covers alarms
     * with no lead time.
     */
    public String getAlarmString(int iAlarm){
        String alarmString = App.gLanguge == App.KOR ? "알람 없음" : "Nothing";

        switch (iAlarm) {
            case AlarmPicker.ID_BTN_5M:
                alarmString = App.gLanguge == App.KOR ? "5분전" : "5 minutes ago";
                break;
            case AlarmPicker.ID_BTN_10M:
                alarmString = App.gLanguge == App.KOR ? "10분전" : "10 minutes ago";
                break;
            case AlarmPicker.ID_BTN_15M:
                alarmString = App.gLanguge == App.KOR ? "15분전" : "15 minutes ago";
                break;
            case AlarmPicker.ID_BTN_30M:
                alarmString = App.gLanguge == App.KOR ? "30분전" : "30 minutes ago";
                break;
            case AlarmPicker.ID_BTN_1HO:
                alarmString = App.gLanguge == App.KOR ? "1시간전" : "1 hour ago";
                break;
            case AlarmPicker.ID_BTN_2HO:
                alarmString = App.gLanguge == App.KOR ? "2시간전" : "2 hour ago";
                break;
            case AlarmPicker.ID_BTN_3HO:
                alarmString = App.gLanguge == App.KOR ? "3시간전" : "3 hour ago";
                break;
            case AlarmPicker.ID_BTN_1DAY:
                alarmString = App.gLanguge == App.KOR ? "하루전" : "1 day ago";
                break;
        }

        return alarmString;
    }
}

/*
 * Schedules and cancels broadcasts to AlarmReceiver through AlarmManager for registered schedule
 * entries while keeping CPDataCtrl's alarm records in step. setAlarm packs an entry into one
 * tab-separated extra and registers a PendingIntent keyed by requestCode; removeAlarm rebuilds a
 * matching PendingIntent from the same receiver, action and requestCode to cancel it. testNoti
 * posts a fixed sample notification.
 */
package com.talbetec.app.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.app.format.RegistData;
import com.jaldalor.cplan.AlarmReceiver;
import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.R;

public class CPAlarmCtrl
{
	public static final String INTENT_ACTION = "com.talbetec.csmart.alarmnoti";
	public static final String RemoveAlarm = "RemoveAlarm";
	public static final String CHANNEL_ID = "CP_CHANNEL_ID";
	public CPAlarmCtrl()
	{
	}

	public static void setAlarm(Context cont, long triggerTime, RegistData regData, int requestCode)
	{
		/* PROTOCOL : triggerTime + \t + title + \t + timeS + \t + timeE + \t + alarm + \t + repeat + \t + repeatLuna + \t + regID + four BLACK_NULL fields */
		AlarmManager am = (AlarmManager)cont.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent( cont,  AlarmReceiver.class);
		// The action must match removeAlarm's, because PendingIntent matching compares action and
		// component but ignores extras.
		intent.setAction("com.talbetec.alarm.msg");

		// Start and end are written into the payload as long values, not the original strings.
		long alarmS = CPHeader.getTimeToLong(regData.timeS);
		long alarmE = CPHeader.getTimeToLong(regData.timeE);
		
		intent.putExtra("KEY_NOTI_DATA", 
			triggerTime + "\t" + regData.title + "\t" + alarmS + "\t" + alarmE + 
			"\t" + regData.alarm + "\t" + regData.repeat + "\t" + regData.repeatLuna + "\t" + regData.alarmRegID + "\t" + 
			"BLACK_NULL" + "\t" + "BLACK_NULL" + "\t" + "BLACK_NULL" + "\t" + "BLACK_NULL");

		if (CalendarUtils.getTodayYMD().checkSame(new DateForm(regData.timeS)) == -1)
			CPHeader.checkAlarmTitle = regData.title;

		// The record is stored before scheduling, so it exists even if the AlarmManager call
		// throws.
		CPDataCtrl.getInstance().addAlarmData(regData);

		// A repeat value above 0, or a span of at least 86,300,000 ms, gives a daily repeating RTC
		// alarm; 9:00 to 9:00 next day is 86,400,000 ms and repeats. Single alarms use RTC_WAKEUP.
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same requestCode.
		if (regData.repeat > 0 || Math.abs(alarmS-alarmE) >= 86300000L)
			am.setRepeating(AlarmManager.RTC, triggerTime, 86400000L, PendingIntent.getBroadcast(cont, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		else
			am.set(AlarmManager.RTC_WAKEUP, triggerTime, PendingIntent.getBroadcast(cont, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public static void removeAlarm(Context cont, long triggerTime, int requestCode)
	{
		AlarmManager am = (AlarmManager)cont.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent( cont,  AlarmReceiver.class);
		intent.setAction("com.talbetec.alarm.msg");
		// This extra does not stop the match with setAlarm's PendingIntent, since extras are
		// ignored when matching.
		intent.putExtra(RemoveAlarm, "TRUE");

		// Same kind and flags as setAlarm's, so this cancels the scheduled PendingIntent itself.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(cont,requestCode,intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.cancel(pendingIntent);
		// Cancelling the token as well stops any holder from sending it later.
		pendingIntent.cancel();

		// Both records are keyed by requestCode, so the code passed here must be the one used in
		// setAlarm.
		CPDataCtrl.getInstance().removeAlarmData(requestCode);
		CPDataCtrl.getInstance(cont).addAlarmCancelData(requestCode);
	}

	public static void testNoti(Context context)
	{
		// From API 26 a channel is required; channel "AA" is created only if it does not exist
		// yet.
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 )
		{
			NotificationManager manager = ( NotificationManager ) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if( manager.getNotificationChannel("AA") == null )
				manager.createNotificationChannel(new NotificationChannel("AA", "channername", NotificationManager.IMPORTANCE_DEFAULT));

			Intent intent = new Intent(context, CalendarActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

			Notification.Builder builder = new Notification.Builder(context, "AA").setAutoCancel(true).setSmallIcon(R.drawable.icon_noti)
					.setContentTitle("Title").setContentText("Text").setContentIntent(pendingIntent);

			manager.notify(100, builder.build());
		}
		else
		{
			// Older versions take no channel; this path adds a large icon and posts with id 1
			// instead of 100.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_128);
			Notification builder = new Notification.Builder(context).setSmallIcon(R.drawable.icon_noti).setLargeIcon(bitmap)
					.setContentTitle("Title").setContentText("Text").setAutoCancel(true).build();

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify( 1, builder );
		}
	}
}

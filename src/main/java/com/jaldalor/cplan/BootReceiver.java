/*
 * After a BOOT_COMPLETED broadcast, reloads the stored alarm list from CPDataCtrl inside a
 * CustomTask's doing callback. Each entry is scheduled again through CPAlarmCtrl.setAlarm. Entries
 * whose alarm field is empty are skipped, and the task's ended callback does nothing with the null
 * result.
 */
package com.jaldalor.cplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CustomTask;
import com.talbetec.app.common.CPAlarmCtrl;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.format.RegistData;

import java.util.ArrayList;

public class BootReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            new CustomTask(new CustomTask.OnCustomTaskListener() {
                @Override
                public Object doing(Object... params) {
                    ArrayList<RegistData> alarmData = CPDataCtrl.getInstance(context).getAlarmData();
                    // A null list means there is nothing to reschedule; an empty list simply skips
                    // the loop.
                    if (alarmData!=null) {
                        for (int i=0;i<alarmData.size();i++) {
                            RegistData regInfo = alarmData.get(i);
                            // Alarm 대기열 생성
                            if (!CPHeader.isEmpty(regInfo.alarm)) {
                                // The trigger time is regInfo.alarmTime parsed to a long. The
                                // whole RegistData goes along with its own alarmRegID, so each
                                // stored alarm keeps its own registration id.
                                CPAlarmCtrl.setAlarm(context, BRUtil.parseLong(regInfo.alarmTime), regInfo, regInfo.alarmRegID);
                            }
                        }
                    }

                    return null;
                }

                @Override
                public void ended(Object o) {

                }
            }).start(null);
        }
    }
}

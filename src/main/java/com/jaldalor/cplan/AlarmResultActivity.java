/*
 * Forwards straight to the calendar. onCreate copies the KEY_ALARM_DATE extra onto a new-task
 * intent for CalendarActivity, starts it and finishes at once, so no content view is ever set.
 * createControl and onClick describe a dimmed confirm panel with Cancel and OK buttons. OK cancels
 * the AlarmNotiActivity notification whose index arrives in KEY_NOTI_INDEX.
 */
package com.jaldalor.cplan;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;

public class AlarmResultActivity extends Activity implements View.OnClickListener {
    private BRButton btnCancel;
    private BRButton btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String alarm_date = "";
        // Every level is null-checked, so a launch without extras still opens the calendar, with
        // alarm_date left at its initial value.
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getString("KEY_ALARM_DATE")!=null) {
            alarm_date = getIntent().getExtras().getString("KEY_ALARM_DATE");
        }
        Intent intent = new Intent(getApplicationContext(), CalendarActivity.class);
        intent.putExtra("KEY_ALARM_DATE", alarm_date);
        // setFlags replaces any existing flags. NEW_TASK is required because the activity is
        // started through the application context rather than this Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    private void createControl() {
        BRFrame brFrame = new BRFrame(this);
        // 0x55000000 is black at alpha 0x55, about one third opaque, which dims whatever lies
        // behind the panel.
        brFrame.setBackgroundColor(0x55000000);
        addContentView(brFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) );

        BRLinear linear = new BRLinear(this, LinearLayout.VERTICAL);
        linear.setBackgroundColor(Color.WHITE);
        // A 300 by 300 white panel is centered in the frame. The weight-1 spacer added next takes
        // the free height and pushes the 100-high button row to the bottom.
        brFrame.addView(linear, new FrameParam( 0, 0, 300, 300 , Gravity.CENTER));

        linear.addView(new View(this), new LinearParam(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        BRLinear linearButton = new BRLinear(this, LinearLayout.HORIZONTAL);
        linear.addView(linearButton, new LinearParam(LinearLayout.LayoutParams.MATCH_PARENT,  100));

        btnCancel = CreateUtil.createButton(this, R.drawable.btn_normal, "Cancel", this);
        btnOK = CreateUtil.createButton(this, R.drawable.btn_normal, "OK", this);
        linearButton.addView(btnCancel, new LinearParam(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Cancel and OK take equal shares of the width through weight 1, with a fixed 15-wide gap
        // between them.
        linearButton.addView(new View(this), new LinearParam(15, LinearLayout.LayoutParams.MATCH_PARENT));
        linearButton.addView(btnOK, new LinearParam(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnCancel)) {
            finish();
        } else if (v.equals(btnOK)) {
            if (getIntent().getExtras()!=null) {
                // getInt yields 0 when the key is missing. Only a positive index leads to a
                // cancel; otherwise OK just closes the screen.
                int notiIndex = getIntent().getExtras().getInt(AlarmNotiActivity.KEY_NOTI_INDEX);
                if (notiIndex>0) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // The cancel uses AlarmNotiActivity.TAG plus the index, the same tag-and-id
                    // pair that activity posts with.
                    manager.cancel(AlarmNotiActivity.TAG, notiIndex);
                }
            }
            finish();
        }
    }

}

/*
 * Hosts the calendar's main screen: start() sets language, size and app-wide state, builds a
 * MainWindow as content with a BRProgressBar layered over it, then posts the rest of the setup,
 * which passes any pending alarm date into the window. Views added later through addContentView
 * are tracked in m_arrChild, so the back key reaches the newest one that implements
 * BackeyInterface before the main window, which needs two presses to close. restartApp() detaches
 * everything and runs start() again. Lifecycle and result callbacks are forwarded to m_MainWindow
 * and keep App pointed at this activity.
 */
package com.jaldalor.cplan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.common.BackeyInterface;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRProgressBar;
import com.talbetec.BRClass.util.BRLog;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.view.MainWindow;
import com.jaldalor.cplan.widget.CalendarPV4_4;
import com.jaldalor.cplan.widget.CalendarPV5_5;

import java.util.ArrayList;

public class CalendarActivity extends Activity
{
    private MainWindow m_MainWindow;
    private BRProgressBar m_ProgressBar;

    /**
     * Overlay views in the order they were added; the main window is set with setContentView and
     * the progress bar is filtered out in addContentView, so neither lands here that way.
     */
    private ArrayList<View> m_arrChild;
    /**
     * True only during the 3000 ms after a first qualifying back press.
     */
    private boolean m_IsTerminal = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BRLog.e("CalendarActivity onCreate : ");

        start();
    }

    public boolean isPossibleBackKey()
    {
        return true;
    }

    protected void onPause()
    {
        // Refreshes both calendar widget classes when leaving the screen.
        CPHeader.update(this, CalendarPV4_4.class);
        CPHeader.update(this, CalendarPV5_5.class);
        super.onPause();
    }

    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        super.addContentView(view, params);

        // Excludes the progress bar so onBackPressed never sends it the back key.
        if( !(view instanceof BRProgressBar ) )
            m_arrChild.add(view);
    }

    /**
     * Only drops the view from m_arrChild; it is not detached from the window here.
     */
    public void removContentView(View view)
    {
        for( int i = 0; i < m_arrChild.size(); i++ )
        {
            if( m_arrChild.get(i).equals(view) )
            {
                m_arrChild.remove(view);
            }
        }
    }

    public void showProgress(boolean bFull)
    {
        m_ProgressBar.showProgressBar(bFull);
    }

    public void hideProgress()
    {
        m_ProgressBar.hideProgressBar();
    }

    protected void onResume()
    {
        // Creates the App instance if it is missing, otherwise re-points it at this activity.
        if(App.getInstance() == null)
        {
            new App(this);
        }
        else
        {
            App.getInstance().setMainActivity(this);
        }

        m_MainWindow.onResume();

        super.onResume();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if( requestCode == CPHeader.PERMISSION_CODE)
        {
        // Only the first grant result is checked; an empty or null array counts as denied.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    m_MainWindow.cancelPermisson();
                }
            }
        else if( requestCode == CPHeader.PERMISSION_NOTI_CODE)
        {
            // The notification permission flag is set either way, true only when the first result
            // is granted.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                m_MainWindow.setNotiPermisson(true);
            }
            else
            {
                m_MainWindow.setNotiPermisson(false);
            }
        }
    }
    public void onBackPressed()
    {
        boolean isCall = false;

        if( m_arrChild.size() > 0 )
        {
        // Walks from the newest overlay backwards, so the most recently added BackeyInterface view
        // consumes the key and older ones are skipped.
        for( int i = m_arrChild.size() -1 ; i >= 0; i-- )
        {
            if( m_arrChild.get(i) instanceof BackeyInterface )
            {
                ((BackeyInterface)m_arrChild.get(i)).eventBackkey();
                isCall = true;
                break;
                }
            }
        }

        if( isCall == false)
        {
            if ( m_MainWindow.isPossibleBackKey() )
            {
                // A second back press within 3 seconds closes the app
                if( m_IsTerminal )
                {
                    m_MainWindow.setVisibility(View.GONE);
                    super.onBackPressed();
                    finish();
                }
                else
                {
                    // Clears the flag after 3000 ms, so a second press at 3.5 s shows the toast
                    // again instead of closing.
                    m_MainWindow.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            m_IsTerminal = false;
                        }
                    }, 3000);

                    m_IsTerminal = true;
                    BRPopup.showToast(this, CPStr.get(501));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-points App at this activity before forwarding, since another screen may have been
        // active while the result was pending.
        App.getInstance().setMainActivity(this);
        m_MainWindow.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the alarm date passed in the launch intent, or "" if there is none, and removes the
     * extra so a later restartApp() does not handle the same alarm twice.
     */
    private String checkAlarmNoti()
    {
        String date = "";
        if (this.getIntent( ) != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("KEY_ALARM_DATE") != null)
        {
            date = getIntent().getExtras().getString("KEY_ALARM_DATE");
            getIntent().removeExtra("KEY_ALARM_DATE");
        }

        return date;
    }

    public void restartApp()
    {
        if( m_arrChild.size() > 0 )
        {
            // Counts down because attached views are removed from m_arrChild inside the loop.
            for( int i = m_arrChild.size() -1 ; i >= 0; i-- )
            {
                View view = m_arrChild.get(i);

                if( view.getParent() != null )
                {
                    (( ViewGroup)view.getParent() ).removeView(view);
                    view.setFocusable(false);
                    m_arrChild.remove(view);
                }
            }
        }

        if( m_MainWindow.getParent() != null )
        {
            ( ( ViewGroup)m_MainWindow.getParent() ).removeView(m_MainWindow);
            m_MainWindow.setFocusable(false);
        }
        // The window and progress bar are dropped here; start() builds fresh ones.
        m_MainWindow = null;

        if(m_ProgressBar.getParent() != null)
        {
            ((ViewGroup) m_ProgressBar.getParent()).removeView(m_ProgressBar);
            m_ProgressBar.setFocusable(false);
            m_arrChild.remove(m_ProgressBar);
        }
        m_ProgressBar = null;

        start();
    }

    private void start()
    {
        App.gIsMulti = false;
        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.M )
        {
            App.gIsMulti = this.isInMultiWindowMode();
        }

        if(this.getResources().getConfiguration().locale.getDisplayLanguage().equals(CPStr.ID_KOR))
            App.gLanguge = App.KOR;
        else
            App.gLanguge = App.ENG;

        m_IsTerminal = false;
        new App(this);
        CPStr.init();

        CPDataCtrl.getInstance();

        new SizeCtrl( getWindowManager(), this );

        CPHeader.initAdSize();
        // Must exist before any addContentView call.
        m_arrChild = new ArrayList<View>();

        CPHeader.setTextSize( CPDataCtrl.getPFC().getString("KEY_TEXT_SIZE", "2") );
        CPHeader.gShowCalSpecial = CPDataCtrl.getPFC().getString("KEY_CAL_SPECIAL", "0");

        m_MainWindow    = new MainWindow( this );
        setContentView( m_MainWindow, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        m_ProgressBar   = new BRProgressBar( this );
        addContentView(m_ProgressBar, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT ) );

        // Posted to the main thread's queue, so it runs after onCreate returns; the alarm data and
        // size tables are loaded before initControl gets the alarm date.
        m_MainWindow.post( new Runnable()
        {
            @Override
            public void run()
            {
                CPDataCtrl.getInstance().getAlarmData();
                 SizeCtrl.initData( getWindow() );

                BRSizeDefine.init();
                CPSize.init();

                m_MainWindow.initControl( checkAlarmNoti() );
            }
        } );
    }
}

/*
 * Shows a password check over a semi-transparent black frame for a widget request, then stores the
 * chosen year and month and the check result in preferences and refreshes both calendar widgets.
 * onCreate repeats the shared setup of language, App, strings and data, creates SizeCtrl only if
 * it is not yet initialized, and builds the PasswordView 300 ms later. The result arrives through
 * onPasswordSelected, which closes the activity.
 */
package com.jaldalor.cplan;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.view.PasswordView;
import com.jaldalor.cplan.widget.CalendarPV4_4;
import com.jaldalor.cplan.widget.CalendarPV5_5;

public class WidgetPasswordActivity extends Activity implements PasswordView.OnPasswordSelectListener
{
    /**
     * Year and month from the launching intent, -1 when the extra is absent.
     */
    private int year, month;
    private BRFrame m_MainLayout;
    private PasswordView m_vPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        super.onCreate(savedInstanceState);

        boolean isMust = false;

        // getExtras() must be non-null, so the launching intent has to carry extras.
        year = getIntent().getExtras().getInt( "KEY_YEAR", -1 );
        month = getIntent().getExtras().getInt( "KEY_MONTH", -1 );

        App.gIsMulti = false;
        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.M )
        {
            App.gIsMulti = this.isInMultiWindowMode();
        }

        if( this.getResources().getConfiguration().locale.getDisplayLanguage().equals( CPStr.ID_KOR ) )
        {
            App.gLanguge = App.KOR;
        }
        else
        {
            App.gLanguge = App.ENG;
        }

        new App( this );
        CPStr.init();

        CPDataCtrl.getInstance();

        // isMust records that SizeCtrl was created here, so its window data is initialized in the
        // delayed task as well; otherwise the existing size data is reused.
        if ( SizeCtrl.IsInit == false )
        {
            new SizeCtrl( getWindowManager(), this );
            isMust = true;
        }

        CPHeader.initAdSize();

        m_MainLayout = new BRFrame( this );
        // ARGB value: alpha 0xaa over black, so the screen behind shows through dimmed.
        m_MainLayout.setBackgroundColor( 0xaa000000 );
        addContentView( m_MainLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

        if ( isMust )
        {
            // Both branches wait 300 ms before BRSizeDefine and CPSize are initialized, since
            // initView needs CPSize.RegistWidth and RegistHeight.
            m_MainLayout.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    SizeCtrl.initData( getWindow() );
                    BRSizeDefine.init();
                    CPSize.init();

                    initView();
                }
            }, 300 );
        }
        else
        {
            m_MainLayout.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    BRSizeDefine.init();
                    CPSize.init();

                    initView();
                }
            }, 300 );
        }
    }

    private void initView()
    {
        m_vPassword = new PasswordView( this, this );
        FrameParam param = new FrameParam( CPSize.RegistWidth, CPSize.RegistHeight );
        param.gravity = Gravity.CENTER;
        m_MainLayout.addView( m_vPassword, param );

        m_vPassword.show( PasswordView.TYPE_CHECK );
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onPasswordSelected( PasswordView view, int flag, boolean bSuccess, String password )
    {
        // The values are written whether or not the check succeeded; KEY_PW_OK holds the outcome,
        // and commit() runs before the widget update calls.
        CPDataCtrl.getPFC( this ).setInt( "KEY_YEAR_SEL", year );
        CPDataCtrl.getPFC( this ).setInt( "KEY_MONTH_SEL", month );
        CPDataCtrl.getPFC( this ).setBoolean( "KEY_PW_OK", bSuccess );
        CPDataCtrl.getPFC( this ).commit();
        CPHeader.update( this, CalendarPV4_4.class );
        CPHeader.update( this, CalendarPV5_5.class );

        finish();
    }
}

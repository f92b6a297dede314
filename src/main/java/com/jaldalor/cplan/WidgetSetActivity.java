/*
 * Shows a widget settings panel centered over a dimmed background, sized from CPSize once screen
 * measurements are ready. onCreate sets the shared language and multi-window globals, creates a
 * new App bound to this activity, and waits 300 ms before building the panel when sizes were first
 * measured here. The panel's close callback finishes the activity, and each pause asks both widget
 * sizes to redraw.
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
import com.talbetec.app.view.sub.WidgetSetView;
import com.jaldalor.cplan.widget.CalendarPV4_4;
import com.jaldalor.cplan.widget.CalendarPV5_5;

//공유 및 외부 이벤트처리
public class WidgetSetActivity extends Activity implements WidgetSetView.OnWidgetSetListener {
	private BRFrame 	m_MainLayout;
	private boolean 	m_IsTerminal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);

		App.gIsMulti = false;
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			App.gIsMulti = isInMultiWindowMode();
		}

		boolean isInit = false;
		if(getResources().getConfiguration().locale.getDisplayLanguage().equals(CPStr.ID_KOR)){
			App.gLanguge = App.KOR;
		}
		else{
			App.gLanguge = App.ENG;
		}
		
    	m_IsTerminal = false;

		// Unlike the select screen, App is recreated on every create with this activity attached.
		new App(this);
		CPStr.init();
		CPDataCtrl.getInstance();
		if(!SizeCtrl.IsInit){
			new SizeCtrl(getWindowManager(), this);
			isInit =true;
		}
        // Ad size is recomputed each time, not only when it is still zero.
        CPHeader.initAdSize();

		m_MainLayout = new BRFrame(this);
		m_MainLayout.setBackgroundColor(0xAa000000);	//배경 반투명
		addContentView(m_MainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		if(isInit){
			final WidgetSetActivity self = this;
			m_MainLayout.postDelayed(new Runnable(){
				public void run(){
					SizeCtrl.initData(self.getWindow());
					BRSizeDefine.init();
					CPSize.init();
					self.initView();
				}
			}, 300);
		}
		else{
			BRSizeDefine.init();
			CPSize.init();
			initView();
    	}
	}
	////////////////////////////////////////////////////////////////////////////////////
	private void initView() {
		// Reads CPSize, so it must run after CPSize.init in both creation paths.
		FrameParam param = new FrameParam(0, 0, 0, 0, CPSize.WidgetSetWidth, CPSize.WidgetSetHeight, Gravity.CENTER);

		WidgetSetView dateView = new WidgetSetView(this, this);
		m_MainLayout.addView( dateView, param);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including the one before finish, so both widget sizes pick up the
		// new settings.
		CPHeader.update( this, CalendarPV4_4.class);
		CPHeader.update( this, CalendarPV5_5.class);
	}


	///////////////////////////// event handler ///////////////////////////////////////////
	@Override
	public void onClose() {        //call from : WidgetSetView
		finish();
	}

}

/*
 * Shows a dimmed overlay holding a white, scrollable side menu of five entries and an underlined
 * help-the-developer link. Each menu label carries one of the ID_MENU_* constants as its view ID,
 * and onClick forwards that ID to OnLeftMenuListener.selectLeftMenu. A tap reaching the overlay
 * itself calls clickBackMenu. show and hide slide the panel in and out over 180 ms. Confirming the
 * help popup starts the ad chain: initAd initializes MobileAds, loadAd requests an interstitial,
 * and showFullAd displays it once loaded.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jaldalor.cplan.R;

public class LeftMenuView extends BRFrame implements View.OnClickListener {
	// 왼쪽메뉴
	public static final int ID_MENU_VIEW_LIST		= 0;
	public static final int ID_MENU_VIEW_TODO		= 1;
	public static final int ID_MENU_SEARCH			= 2;
	public static final int ID_MENU_SETTING			= 3;
	public static final int ID_MENU_GGOM			= 7;
	public static final int ID_MENU_WIDGET			= 8;
		
	private OnLeftMenuListener m_listener;
	private ScrollView m_vScroll;
	private BRLinear m_layoutList;
	private BRLabel m_labelHelpDev;
	
	public interface OnLeftMenuListener
	{
		public void selectLeftMenu(int ID);
		public void clickBackMenu();
	}
	
	public LeftMenuView(Context context, OnLeftMenuListener listener) {
		super(context);
		m_listener = listener;

		createCotrol();
	}
	
	private void createCotrol()
	{
		Drawable dr;
		LinearParam param;
		
		// 배경 회색 필터
		int colorGLay = (0x66 << 24) | 0x000000;
		setBackgroundColor(colorGLay);
		// The overlay is its own click target; onClick treats a click on it as a request to close
		// the menu.
		setOnClickListener(this);
		
		// 스크롤 뷰
		FrameParam fParam = new FrameParam(0, 0, CPSize.LeftMenuWidth, -1);
		m_vScroll = new ScrollView(getContext());
		m_vScroll.setBackgroundColor(Color.WHITE);
		addView(m_vScroll, fParam);
		
		m_layoutList = new BRLinear(getContext(), LinearLayout.VERTICAL);
		m_vScroll.addView(m_layoutList);

		// 개발자
		m_labelHelpDev = CreateUtil.createLabel(getContext(), CPStr.ID_HELP_DEV, Gravity.CENTER, 17, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TEXT));
		// The label text is replaced by a spannable underlined across its full length.
		SpannableString content = new SpannableString(CPStr.ID_HELP_DEV);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		m_labelHelpDev.setPadding(CPSize.padding10, CPSize.padding10, CPSize.padding10, CPSize.padding10);
		m_labelHelpDev.setText(content);
		
		// arrMenu and arrID are parallel arrays, and the icon is picked by index below. For
		// example, entry 2 gets ID_MENU_GGOM (7) and app_gogo_m, so reordering one requires
		// matching changes in all three.
		String arrMenu[] = {
				CPStr.ID_SCHEDULE,
				CPStr.ID_ANNIVER,
				CPStr.ID_MORE_GGOM,
				CPStr.ID_TITLE_HELP_WIGET,
				CPStr.ID_SETTINGS};
		int arrID[] = {ID_MENU_VIEW_LIST, ID_MENU_VIEW_TODO,
				ID_MENU_GGOM, ID_MENU_WIDGET,
				ID_MENU_SETTING};
		
		for (int i = 0; i < arrMenu.length; i++)
		{
			dr = DrawUtil.getRectBorder(Color.TRANSPARENT, 0xff909396, 1, 8);
			
			param = new LinearParam(-1, CPSize.CommonCellHeight);
			
			LinearLayout layoutRow = new LinearLayout(getContext());
			layoutRow.setOrientation(LinearLayout.HORIZONTAL);
			layoutRow.setBackground(dr);
			m_layoutList.addView(layoutRow, param);
			
			param = new LinearParam(CPSize.LeftImgWidth, CPSize.LeftImgWidth, CPSize.padding12, 0, CPSize.padding12, 0);
			param.gravity = Gravity.CENTER;
			LinearParam paramText = new LinearParam(0, -1, 1);
			
			View text = new View(getContext());
			BRLabel labelText = CreateUtil.createLabel(getContext(), arrMenu[i], Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0xff909396);
			// Only the text label is clickable and carries the ID; the icon view beside it does
			// not.
			labelText.setOnClickListener(this);
			labelText.setId(arrID[i]);
			
			layoutRow.addView(text, param);
			layoutRow.addView(labelText, paramText);
			
			if (i == 0)
			{
				text.setBackgroundResource(R.drawable.img_sche_sel);
			}
			else if (i == 1)
			{
				text.setBackgroundResource(R.drawable.img_anni_sel);
			}
			else if (i == 2)
			{
				text.setBackgroundResource(R.drawable.app_gogo_m);
			}
			else if (i == 3)
			{
				text.setBackgroundResource(R.drawable.app_info);
			}
			else if (i == 4)
			{
				text.setBackgroundResource(R.drawable.menu_set);
			}
			
		}
		
		param = new LinearParam(-1, -2, 0, CPSize.padding10, 0, 0);
		
		m_layoutList.addView(m_labelHelpDev, param);
		m_labelHelpDev.setOnClickListener(this);
	}
	
	// 왼쪽에서 슬라이드하며 나타난다.
	public void show()
	{
		setVisibility(View.VISIBLE);
		
		// Starts one panel width to the left, fully off-screen, and slides to x = 0.
		TranslateAnimation anim = new TranslateAnimation(-CPSize.LeftMenuWidth, 0, 0, 0);
		
		anim.setDuration(180);
		m_vScroll.startAnimation(anim);
	}
	
	public boolean isShow()
	{
		return (getVisibility() == View.VISIBLE);
	}
	
	public void hide()
	{
		// Slides 1.2 panel widths left; for example, 300 moves to -360. Visibility becomes GONE
		// after the same 180 ms, so the slide plays before the view disappears.
		TranslateAnimation anim = new TranslateAnimation(0, (float) -(CPSize.LeftMenuWidth * 1.2), 0, 0);
		
		anim.setDuration(180);
		m_vScroll.startAnimation(anim);
		
		// ui쓰레드에서 실행한다.
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setVisibility(View.GONE);
			}
		}, 180);

	}
	
	public void onClick(View view)
	{
		// The overlay is checked first and the help label second; any other click is taken as a
		// menu label, and its view ID is forwarded.
		if (view.equals(this))
		{
			m_listener.clickBackMenu();
		}
		else if (view.equals(m_labelHelpDev))
		{
			BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, CPStr.ID_HELP_DEV_MSG, new BRPopup.OnPopupBtnListener() {
				
				@Override
				public boolean onSelectPopupBtn(BRPopup popup, int nBtn) {
					// Only button 0 starts ad loading; every button closes the popup by returning
					// true.
					if (nBtn == 0)
					{
						// 광고 처리
						initAd();
					}
					return true;
				}
			});
			
			popup.show();
		}
		else
		{
			m_listener.selectLeftMenu(view.getId());
		}
	}

	/// 광고 처리
	private InterstitialAd m_InterstitialAd;
	
	/**
	 * Only the success callback is overridden, and it shows the ad as soon as it loads; a failed
	 * load shows nothing.
	 */
	private void loadAd() {
		// 전면 광고
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(getContext(),"ca-app-pub-0000000000000000/0000000000", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						m_InterstitialAd = interstitialAd;
						showFullAd();
					}
				});

	}
	/**
	 * Shows the ad only when one has loaded and the main activity is available, since the show
	 * call needs an activity.
	 */
	private void showFullAd()
	{
		// 전면광고 보여주기
		if (m_InterstitialAd != null && App.getMainActivity() != null) {
			m_InterstitialAd.show(App.getMainActivity());
		}
	}

	/**
	 * Loading waits for the MobileAds initialization callback, so every help confirmation
	 * initializes, loads and shows in that order.
	 */
	private void initAd() {

		MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				loadAd();
			}
		});
	}
}

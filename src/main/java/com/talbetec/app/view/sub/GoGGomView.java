/*
 * Builds a dimmed panel, sized by the parent layout from the GGOM popup constants, that shows
 * thirteen app tiles in four rows under a title and a divider line. Each tile's view id is its
 * array index, and onClick turns that id into a message and package name. If the package is
 * installed, its launch intent is started. Otherwise a two-button popup is shown, and its first
 * button opens the market page for that package. show and close only toggle visibility, and the
 * back button closes the panel.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.R;

public class GoGGomView extends CommonTopLayout implements BRImgBtn.OnBtnClickListener, View.OnClickListener{

	// layout
	private BRLinear m_layoutBody;

	// control
	private IconView[] m_arrIcon;

	public GoGGomView(Context context) {
		super(context, CPSize.GGOMPopupWidth, CPSize.GGOMPopupHeight);

		int iMargin = CPSize.padding15;
		// ARGB colour, a partly transparent black that dims whatever lies behind the panel.
		this.setBackgroundColor(0x66000000);
		this.setTitle(CPStr.ID_TITLE_GGOM);
		
		BRLinear layoutLine0 = new BRLinear(this.getContext(), BRLinear.HORIZONTAL);
		BRLinear layoutLine1 = new BRLinear(this.getContext(), BRLinear.HORIZONTAL);
		BRLinear layoutLine2 = new BRLinear(this.getContext(), BRLinear.HORIZONTAL);
		BRLinear layoutLine3 = new BRLinear(this.getContext(), BRLinear.HORIZONTAL);
		m_layoutBody = new BRLinear(this.getContext());
		
		m_layoutBody.addView(CreateUtil.createLineView(this.getContext(), true, CPSize.HeaderLineSize, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE)));
		
		// A height of 0 with weight 1 makes the body fill whatever height is left in m_layoutBase
		// after the title.
		m_layoutBase.addView(m_layoutBody, new LinearParam(LayoutParams.MATCH_PARENT, 0, 1));
		m_layoutBody.setOrientation(BRLinear.VERTICAL);
		// Each row is one icon height plus padding15 tall, which leaves room for the padding15
		// margin given to every tile.
		m_layoutBody.addView(layoutLine0, LayoutParams.MATCH_PARENT, CPSize.GGOMIconSizeH + CPSize.padding15);
		m_layoutBody.addView(layoutLine1, LayoutParams.MATCH_PARENT, CPSize.GGOMIconSizeH + CPSize.padding15);
		m_layoutBody.addView(layoutLine2, LayoutParams.MATCH_PARENT, CPSize.GGOMIconSizeH + CPSize.padding15);
		m_layoutBody.addView(layoutLine3, LayoutParams.MATCH_PARENT, CPSize.GGOMIconSizeH + CPSize.padding15);
		
		m_arrIcon  = new IconView[13];
		for (int i = 0; i < m_arrIcon.length; i++) {
			m_arrIcon[i] = new IconView(this.getContext());
			m_arrIcon[i].setOnClickListener(this);
			// onClick relies on this id, so the id and the index must stay equal when tiles are
			// added or reordered.
			m_arrIcon[i].setId(i);
			
			BRLinear layout = null;
			// Puts indexes 0-3 in row 0, 4-7 in row 1, 8-11 in row 2 and 12 in row 3. For example,
			// i = 9 fails the first test but is above 7, so it goes to layoutLine2.
			if (i > 11)  	layout = layoutLine3;
			else if (i > 7)  layout = layoutLine2;
			else if (i > 3)  layout = layoutLine1;
			else 			 layout = layoutLine0;
			// Every tile gets the same fixed width and height, plus padding15 margins that space
			// it from its neighbours.
			layout.addView(m_arrIcon[i], new LinearParam(CPSize.GGOMIconSizeW, CPSize.GGOMIconSizeH, 0, iMargin, iMargin, 0, 0));
			
			// Sets the icon image and caption for each index; this order must match the package
			// order in onClick.
			if (i == 0) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_ti);
				m_arrIcon[i].label.setText(CPStr.ID_APP_TI);
			} else if (i == 1) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_pm);
				m_arrIcon[i].label.setText(CPStr.ID_APP_PM);
			} else if (i == 2) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_ch);
				m_arrIcon[i].label.setText(CPStr.ID_APP_CH);
			} else if (i == 3) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_sr);
				m_arrIcon[i].label.setText(CPStr.ID_APP_SR);
			} else if (i == 4) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_cs2);
				m_arrIcon[i].label.setText(CPStr.ID_APP_CS);
			} else if (i == 5) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_cp);
				m_arrIcon[i].label.setText(CPStr.ID_APP_CP);
			} else if (i == 6) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_rm);
				m_arrIcon[i].label.setText(CPStr.ID_APP_RM);
			} else if (i == 7) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_sc);
				m_arrIcon[i].label.setText(CPStr.ID_APP_SC);
			} else if (i == 8) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_tn);
				m_arrIcon[i].label.setText(CPStr.ID_APP_TN);
			} else if (i == 9) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_cd);
				m_arrIcon[i].label.setText(CPStr.ID_APP_CD);
			} else if (i == 10) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_at);
				m_arrIcon[i].label.setText(CPStr.ID_APP_AT);
			} else if (i == 11) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_ct);
				m_arrIcon[i].label.setText(CPStr.ID_APP_CT);
			} else if (i == 12) {
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_dt);
				m_arrIcon[i].label.setText(CPStr.ID_APP_DT);
			}
		}
	}
	
	@Override
	public void show(){
		// Only visibility changes here, so the tiles built in the constructor are reused each time
		// the panel is shown.
		this.setVisibility(View.VISIBLE);
	}
	
	public void close(){
		// GONE also takes the panel out of layout, not just out of sight.
		this.setVisibility(View.GONE);
	}
	
	public void preesBackKey(){
		this.close();
	}

	@Override
	public void onBtnClick(View btn){
		// Only the back button from the parent layout is handled; a click from any other button
		// does nothing.
		if (btn.equals(m_btnBack)) {
			this.preesBackKey();
		}
	}

	/**
	 * One tile: a square icon above a centred caption. The fields are left package-visible so the
	 * outer constructor can fill them.
	 */
	class IconView extends BRLinear{
		View icon;
		BRLabel label;
		
		public IconView(Context context) {
			super(context);
			int iMargin = CPSize.padding10;
			this.setOrientation(BRLinear.VERTICAL);
			
			icon = new View(this.getContext());
			label = CreateUtil.createLabel(this.getContext(), Gravity.CENTER, 14, 0xfffc7eb7);
			// The icon is a fixed GGOMImgSize square, centred horizontally, with padding10 above
			// and below.
			this.addView(icon, new LinearParam(CPSize.GGOMImgSize, CPSize.GGOMImgSize, 0, Gravity.CENTER_HORIZONTAL, 0, iMargin, 0, iMargin));
			// A height of 0 with weight 1 lets the caption take the rest of the tile's height
			// under the icon.
			this.addView(label, new LinearParam(LayoutParams.MATCH_PARENT, 0, 1, 0, 0, 0, 0, 0));
		}
 		
	} // class IconView
	
	
	// 아이콘 클릭 처리
	@Override
	public void onClick(View v) {
		String strMsg 	= "";
		String strPkg 	= "";
		// The id was set from the tile index in the constructor, so 0 to 12 maps to the same apps
		// as the icons.
		int id = v.getId();
		if (id ==  0) {
			strMsg = CPStr.get(553);
			strPkg = CPHeader.MARKET_TTABLE_PKG;
		} else if (id ==  1) {
			strMsg = CPStr.get(546);
			strPkg = CPHeader.MARKET_POCKET_PKG;
		} else if (id ==  2) {
			strMsg = CPStr.get(540);
			strPkg = CPHeader.MARKET_HOUSE_PKG;
		} else if (id ==  3) {
			strMsg = CPStr.get(541);
			strPkg = CPHeader.MARKET_SRECIVER_PKG;
		} else if (id ==  4) {
			strMsg = CPStr.get(542);
			strPkg = CPHeader.MARKET_CSTANDARD_PKG;
		} else if (id ==  5) {
			strMsg = CPStr.get(547);
			strPkg = CPHeader.MARKET_GALLERY_PKG;
		} else if (id ==  6) {
			strMsg = CPStr.get(543);
			strPkg = CPHeader.MARKET_RCPTMNG_PKG;
		} else if (id ==  7) {
			strMsg = CPStr.get(544);
			strPkg = CPHeader.MARKET_CAL_PKG;
		} else if (id ==  8) {
			strMsg = CPStr.get(554);
			strPkg = CPHeader.MARKET_THANKS_PKG;
		} else if (id ==  9) {
			strMsg = CPStr.get(551);
			strPkg = CPHeader.MARKET_DIARY_PKG;
		} else if (id ==  10) {
			strMsg = CPStr.get(550);
			strPkg = CPHeader.MARKET_ATTEND_PKG;
		} else if (id ==  11) {
			strMsg = CPStr.get(552);
			strPkg = CPHeader.MARKET_TODO_PKG;
		} else if (id ==  12) {
			strMsg = CPStr.get(555);
			strPkg = CPHeader.MARKET_DIET_PKG;
		}
		
		//설치되어 있지 않으면 설치를 묻는 메세지 표시.
		//설치되어 있으면 실행하기.		
		if(BRUtil.isAppInstalled(strPkg)){
			PackageManager manager = App.getMainActivity().getPackageManager();
			Intent intent = manager.getLaunchIntentForPackage(strPkg);
			// Starts the target app's task fresh rather than on top of an earlier state of that
			// app.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			App.getMainActivity().startActivity(intent);
			
		}else{
			// The popup shows strMsg, the per-app message chosen above, and offers two buttons.
			BRPopup popup = new BRPopup(this.getContext(), BRPopup.TYPE_POPUP_BTN2);
			popup.show(strMsg);
			// A final copy lets the anonymous listener below capture the package name.
			final String pkg = strPkg;
			popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
				@Override
				public boolean onSelectPopupBtn(BRPopup v, int buttonNo) {
					// Only button 0 opens the market, in the context of this panel; every button
					// press returns true.
					if (buttonNo == 0) {
						BRUtil.goMarket(true, pkg, GoGGomView.this.getContext());
					}
					return true;
				}
			});
			popup.show();
		}
	}

}

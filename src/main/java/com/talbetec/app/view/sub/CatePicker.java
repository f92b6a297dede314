/*
 * Shows a category list as an overlay: a translucent full-frame backdrop with a centred panel
 * holding a scrolling list and an add button. One of the setComboListData overloads fills the
 * list, either as plain text labels or as rows that pair each name with a colour button, and
 * records listData and listColor for onClick. onClick decodes each click by view id into an index
 * and reports it through OnCatePickerListener. It sends the name and colour, the SELECT_COLOR
 * marker, or the add-button id. setCateColor writes a colour into the CPDataCtrl lists and
 * rebuilds the colour rows.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.jaldalor.cplan.R;

import java.util.ArrayList;

/**
 * 카테고리 팝업
 * @className 			: CatePicker
 * @classdescription 	: 카테고리 팝업
 */
public class CatePicker extends BRFrame implements View.OnClickListener {

	private OnCatePickerListener m_listener;
	private BRLinear layoutBase;
	private BRLinear layoutCate;
	private ArrayList<String> listData;
	private ArrayList<String> listColor;
	private BRButton btnCateAdd;
	private CateButtn[] arrCateBtn;
	
	/**
	 * Offset added to a row index to form that row's colour-button id. Label ids are the bare
	 * index, so with 1000 or more entries the label ids would reach the colour range.
	 */
	public static final int COLOR_ID = 1000;
	
	/**
	 * This value is negative, so it cannot match any row index passed to onCateSelected.
	 */
	public static final int BTN_ID_CATE_ADD_BTN = -9922;
	
	/**
	 * @classdescription : onselect 이벤트 처리부분을 위한 이벤트
	 */
	public interface OnCatePickerListener {
		public void onCateSelected(int index, String cate, String color);
	}
	
	public CatePicker(Context context, OnCatePickerListener listener) {
		super(context);
		// 리스너 저장
		m_listener = listener;

		// 뒤쪽 뷰로 클릭이 전달되지 않도록 함
		setClickable(true);
		// 뒷배경 반투명하게 만들기
		setBackgroundColor(0x44000000);
		
		layoutBase = new BRLinear(getContext());
		layoutBase.setOrientation(BRLinear.VERTICAL);
		layoutBase.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));
		addView(layoutBase, new FrameParam(0, 0, 0, 0, CPSize.RegistColorPopupW, CPSize.RegistCatePopupH, Gravity.CENTER));
		
		ScrollView sv = new ScrollView(getContext());
		layoutCate = new BRLinear(getContext(), BRLinear.VERTICAL);
		
		layoutBase.addView(sv, new LinearParam(-1, 0, 1));
		sv.addView(layoutCate, -1, -1);
		
		btnCateAdd = CreateUtil.createButton(getContext(), R.drawable.btn_combo_add, this);
		
		layoutBase.addView(btnCateAdd, -1, CPSize.ComboCellHeight);
	}
	
	public void setComboListData(ArrayList<String> listData) {
		setComboListData(listData, false);
	}
	
	public void setComboListData(ArrayList<String> listData, boolean bAll) {
		this.listData = listData;
		this.listColor = null;
		
		layoutCate.removeAllViews();
		
		if(bAll) {
			// Inserts into the list the caller passed in, not a copy, so that list itself gains
			// ID_ALL at index 0. isAll later finds it by scanning listData.
			listData.add(0, CPStr.ID_ALL);
		}
		
		for(int i=0; i<listData.size(); i++) {
			BRLabel label = CreateUtil.createLabel(getContext(), listData.get(i), Gravity.CENTER, 14, 0xff888888);
			label.setOnClickListener(this);
			label.setId(i);
			label.setBackground(DrawUtil.getRectBorder(0, 0xffcccccc, 1, 8));
			layoutCate.addView(label, -1, CPSize.ComboCellHeight);
		}
	}
	
	public boolean isUseColor() {
		return listColor != null;
	}
	
	public boolean isAll() {
		boolean all = false;
		
		if(listData != null) {
			for(int i=0; i<listData.size(); i++) {
				if (CPStr.ID_ALL.equals(listData.get(i))) {
					all = true;
				}
			}
		}
		
		return all;
	}
	
	/**
	 * listColor must be non-null here. A colour list shorter than listData is allowed, and the
	 * extra rows get the dotted placeholder.
	 */
	public void setComboListData(ArrayList<String> listData, ArrayList<String> listColor) {
		this.listData = listData;
		this.listColor = listColor;
		
		layoutCate.removeAllViews();
		
		if(arrCateBtn != null) {
			for(int i=0; i<arrCateBtn.length; i++) {
				arrCateBtn[i] = null;
			}
		}
		
		arrCateBtn = null;
		arrCateBtn = new CateButtn[listData.size()];
		
		for(int i=0; i<listData.size(); i++) {
			arrCateBtn[i] = new CateButtn(getContext());
			arrCateBtn[i].text.setText(listData.get(i));
			arrCateBtn[i].text.setOnClickListener(this);
			arrCateBtn[i].text.setId(i);
			
			if(listColor.size() > i && !CPHeader.isEmpty(listColor.get(i))) {
				// The stored value gets an FF prefix before BRUtil.dec turns it into the circle's
				// colour.
				int color = BRUtil.dec("FF" + listColor.get(i));
				arrCateBtn[i].color.setBackground(DrawUtil.getCircleBorder(color, 0, 0));
				
				// Pure white gets grey caption text so the caption stays visible on it; every
				// other colour gets white text.
				if("FFFFFF".equals(listColor.get(i))) {
					arrCateBtn[i].color.setTextColor(0xff666666);
				}
				else {
					arrCateBtn[i].color.setTextColor(Color.WHITE);
				}
			}
			else {
				arrCateBtn[i].color.setBackgroundResource(R.drawable.img_circle_doted);
				arrCateBtn[i].color.setTextColor(0xff888888);
			}
			arrCateBtn[i].color.setOnClickListener(this);
			arrCateBtn[i].color.setId(i + COLOR_ID);
			arrCateBtn[i].setBackground(DrawUtil.getRectBorder(0, 0xffcccccc, 1, 8));
			layoutCate.addView(arrCateBtn[i], -1, CPSize.ComboCellHeight);
		}
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		setVisibility(View.GONE);
	}

	public void hideAddBtn() {
		btnCateAdd.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// The add button is matched by identity before the id checks. For example, tapping the
		// colour button of row 2 (id 1002) reports index 2 with SELECT_COLOR. Tapping that row's
		// label (id 2) reports index 2, its name, and its colour when listColor has one.
		if(v.equals(btnCateAdd)) {
			m_listener.onCateSelected(BTN_ID_CATE_ADD_BTN, null, null);
		}
		else if(v.getId() >= COLOR_ID) {
			m_listener.onCateSelected(v.getId() - COLOR_ID, SELECT_COLOR, null);
		}
		else if(v.getId() >= 0) {
			m_listener.onCateSelected(v.getId(), listData.get(v.getId()), 
					(listColor != null && listColor.size() > v.getId()) ? listColor.get(v.getId()) : null);
		}
	}
	
	public static final String SELECT_COLOR = "SELECT_COLOR"; 
	
	class CateButtn extends BRLinear {
		BRLabel text;
		BRButton color;
		
		public CateButtn(Context context) {
			super(context);
			text = CreateUtil.createLabel(getContext(), "", Gravity.CENTER, 15, 0xff888888);
			color = CreateUtil.createButton(getContext(), CPStr.ID_REG_COLOR2, 13, Color.TRANSPARENT, null);
			addView(text, new LinearParam(0, -1, 1, CPSize.padding40, 0, 0, 0));
			addView(color, new LinearParam(CPSize.RegistColorGap, CPSize.RegistColorGap, 0, Gravity.CENTER_VERTICAL, 0, 0, CPSize.padding10, 0));
		}
		
	}
	
	public void setCateColor(int index, String color) {
		ArrayList<String> cateList = CPDataCtrl.getInstance().getCateArray();
		ArrayList<String> colorList = CPDataCtrl.getInstance().getCateColor();
		
		// Pads the shared colour list so that any existing category index is valid before set is
		// called. An index at or past the category count still makes set fail.
		if(cateList.size() > colorList.size()) {
			// The start index is fixed at colorList.size() while the list grows. For example, 5
			// categories and 3 colours run i from 3 to 4, add two entries and leave 5 colours.
			for(int i = (colorList.size()); i < cateList.size(); i++) {
				colorList.add("BLACK_NULL");
			}
		}
		
		colorList.set(index, color);
		
		CPDataCtrl.getInstance().setCateColor(colorList);
		
		// Rebuilding from the CPDataCtrl lists replaces whatever this picker showed before, always
		// in colour mode.
		setComboListData(cateList, colorList);
	}
}

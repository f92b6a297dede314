/*
 * Shows a header bar with an edit toggle and a category button above a list of anniversary
 * entries, and passes user actions to an OnDDayListListener. show() and setCategorry() both
 * rebuild the backing list through makeListData. That method removes duplicate UniqueIDs from
 * CPDataCtrl's anniversary data, sorts the entries with MonthListView.AscCompare, filters them by
 * category and stores new RegistData objects. getView binds each row from m_arrAnniData by
 * position, so the list contents and the count given to m_listView.setSize must stay in step. Row
 * buttons and the header's onClick report select, delete (after a two-button confirmation), modify
 * and category requests with a CPHeader mode constant, and the listener acts on them.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellDailyLayout;
import com.jaldalor.cplan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class DDayListView extends BRFrame implements BRListView.onListGetViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * ARGB colors: COLOR_NORMAL fills the header and COLOR_DETAIL the view background and detail
	 * panels, while COLOR_LINE draws the detail borders.
	 */
	public static final int COLOR_NORMAL = 0xffffffff;
	public static final int COLOR_LINE = 0xffcccccc;
	public static final int COLOR_DATE = 0xff555555;
	public static final int COLOR_DETAIL= 0xfff4f4f4;
	
	/**
	 * Rows currently displayed, in list order. Both adapter positions and the row indexes encoded
	 * in view IDs in onClick index into this list, and it is cleared and refilled on every
	 * makeListData call.
	 */
	private ArrayList<RegistData> m_arrAnniData;
	private BRButton m_btnModify;
	private BRButton m_comboCate;
	private BRLinear m_layoutHeader;
	private BRListView m_listView;
	/**
	 * Edit-mode flag handed to every bound row through setModifyMode. show() resets it to false
	 * and the header edit button flips it.
	 */
	private boolean m_isModify;
	private OnDDayListListener m_listener;
	/**
	 * Confirmation popup, created on the first delete tap and reused afterwards. Each delete tap
	 * installs a fresh button listener that captures that row.
	 */
	private BRPopup m_popupMSG;
	private int m_curYear = -1;
	private int m_curMonth = -1;
	
	public interface OnDDayListListener
	{
		/**
		 * nMode is one of the CPHeader.COMMON_BTN_ID_* constants. For the category request tmForm
		 * and registData are null and objInfo carries CPHeader.ID_SHOW_CATE_DLIST; row requests
		 * pass the entry and a DateForm built from its timeS.
		 */
		void onBtnSelected(View v, DateForm tmForm, RegistData registData, int nMode, Object objInfo);
	}
	
	/**
	 * The listener is stored before createControl runs, and every control, including m_comboCate
	 * and m_listView, exists once the constructor returns, so show() or setCategorry() can be
	 * called right away.
	 */
	public DDayListView(Context context, OnDDayListListener listener) {
		super(context);
		m_listener = listener;
		createControl();
	}
	
	/**
	 * Row with a fixed-height top strip (kind marker, title, date, repeat label, expand button)
	 * and a detail panel below it holding time, end date, detail and alarm labels plus modify and
	 * delete buttons. setExpand switches between the collapsed and expanded heights.
	 */
	class CellDDayLatout extends BRFrame
	{
		public static final int TYPE_SCHEDULE = 0;
		public static final int TYPE_ANNIVER = 1;
		
		public BRLabel labelTitle;
		public BRLabel labelDate;
		public BRLabel labelDDay;
		public BRLabel labelRepeat;
		public BRLabel labelTime;
		public BRLabel labelEndDate;
		public BRLabel labelDetail;
		public BRLabel labelAlarm;
		public BRButton btnShowDetail;
		public BRButton btnModify;
		public BRButton btnDelete;
		public BRFrame layoutRow;
		public View vKind;
		public BRLinear layoutDetail;
		
		/**
		 * The detail panel sits at y = CommonCellHeight, so it only fits when the row height grows
		 * by DdayDetailHeight. AbsListView.LayoutParams is used because the row is placed in a
		 * list.
		 */
		public void setExpand(boolean expand)
		{
			if (expand)
			{
				setLayoutParams(new AbsListView.LayoutParams(-1, CPSize.CommonCellHeight + CPSize.DdayDetailHeight));
				layoutDetail.setVisibility(View.VISIBLE);
			}
			else
			{
				setLayoutParams(new AbsListView.LayoutParams(-1, CPSize.CommonCellHeight));
				layoutDetail.setVisibility(View.GONE);
			}
		}
		
		public void setKindData(String strKind)
		{
		}
		
		public void setAlarmData(String str)
		{
		}

		public CellDDayLatout(Context context) {
			super(context);
			createControl();
			
		}
		
		/**
		 * Horizontal offsets are running sums of DdayCellWidth1..5. For example, the repeat label
		 * starts at Width1 + Width2 + Width3, and the expand button starts after adding Width4 as
		 * well.
		 */
		private void createControl()
		{
			setPadding(0, 0, 0, 0);
			layoutRow = new BRFrame(getContext());
			
			vKind = new View(getContext());
			
			labelTitle = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, Color.DKGRAY);
			labelDate= CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 14, Color.DKGRAY);
			labelDDay = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, Color.DKGRAY);
			labelRepeat = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, Color.DKGRAY);
			
			btnShowDetail = CreateUtil.createButton(getContext(), R.drawable.img_down, null);
			
			// The top strip is fixed at CommonCellHeight; createDetail places the detail panel
			// directly below it.
			addView(layoutRow, new LayoutParams(-1, CPSize.CommonCellHeight));
			
			// 상단 레이아웃
			layoutRow.addView(vKind, new FrameParam(CreateUtil.padding10 + 0, 0, 0, CreateUtil.padding10, CPSize.DailyKindSize, CPSize.DailyKindSize, Gravity.CENTER_VERTICAL));
			layoutRow.addView(labelTitle, new FrameParam(CPSize.DdayCellWidth1, 0, CPSize.DdayCellWidth3, -1));
			layoutRow.addView(labelDate, new FrameParam(CPSize.DdayCellWidth1 + CPSize.DdayCellWidth2, 0 ,CPSize.DdayCellWidth2, CPSize.CommonCellHeight));
			layoutRow.addView(labelRepeat, new FrameParam(CPSize.DdayCellWidth1 + CPSize.DdayCellWidth2 + CPSize.DdayCellWidth3, 0, CPSize.DdayCellWidth4, -1));
			layoutRow.addView(btnShowDetail, new FrameParam(CPSize.DdayCellWidth1 + CPSize.DdayCellWidth2 + CPSize.DdayCellWidth3 + CPSize.DdayCellWidth4, 0, 0, 0, CPSize.DdayCellWidth5, CPSize.DdayCellWidth5, Gravity.CENTER_VERTICAL));
						
			createDetail();
		}
		
		private void createDetail()
		{
			
			// The panel starts GONE, so a new cell shows only its top strip until setExpand(true).
			layoutDetail = new BRLinear(getContext());
			addView(layoutDetail, new FrameParam(0, CPSize.CommonCellHeight, -1, CPSize.DdayDetailHeight));
			layoutDetail.setVisibility(View.GONE);
			
			layoutDetail.setBackground(DrawUtil.getRectBorder(COLOR_DETAIL, COLOR_LINE, 1, 8));
			layoutDetail.setPadding(0, 0, CreateUtil.padding15, 0);
			layoutDetail.setOrientation(LinearLayout.VERTICAL);
			
			// Five rows are built, one per entry. The empty fifth title gives the last row no left
			// title label, only the modify and delete buttons.
			String arrTitleDetail[] = {
					CPStr.ID_SETTIME, CPStr.ID_ENDDAY, CPStr.ID_DETAIL, CPStr.ID_ALARM, ""};
			int nPadding = CreateUtil.padding15;
			for (int i = 0; i < arrTitleDetail.length; i++)
			{
				BRLinear layoutRow = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
				
				LinearParam param;
				if (arrTitleDetail[i].length() > 0)
				{
					// 왼쪽제목
					BRLabel leftTitle = CreateUtil.createLabel(getContext(), arrTitleDetail[i], Gravity.CENTER, 16, Color.DKGRAY);
					param = new LinearParam(CPSize.RegistLeftTitle2, -1);
					layoutRow.addView(leftTitle, param);
				}
				
				// Each value label has zero width and weight 1, so it fills whatever width the
				// fixed RegistLeftTitle2 title leaves in its row.
				if (i == 0)
				{
					labelTime = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.DKGRAY);
					labelTime.setBackgroundResource(R.drawable.label_normal);
					param = new LinearParam(0, CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL);
					layoutRow.addView(labelTime, param);
				}
				else if (i == 1)
				{
					labelEndDate = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.DKGRAY);
					labelEndDate.setBackgroundResource(R.drawable.label_normal);
					param = new LinearParam(0, CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL);
					layoutRow.addView(labelEndDate, param);
				}
				else if (i == 2)
				{
					labelDetail = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.DKGRAY);
					labelDetail.setBackgroundResource(R.drawable.label_normal);
					param = new LinearParam(0, CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL);
					layoutRow.addView(labelDetail, param);
				}
				else if (i == 3)
				{
					labelAlarm =CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.DKGRAY);
					labelAlarm.setBackgroundResource(R.drawable.label_normal);
					param = new LinearParam(0, CPSize.CommonCtrlHeight, 1, Gravity.CENTER_VERTICAL);
					layoutRow.addView(labelAlarm, param);
				}
				else if (i == 4)
				{
					btnModify = CreateUtil.createButton(getContext(), R.drawable.btn_normal2, CPStr.ID_MODIFY, null);
					btnDelete = CreateUtil.createButton(getContext(), R.drawable.btn_normal1, CPStr.ID_DELETE, null);
					
					layoutRow.addView(CreateUtil.createDummyView(getContext(), false, 1));
					layoutRow.addView(btnModify, new LinearParam(CPSize.DailyDetailBtnWidth, CPSize.CommonCtrlHeight, 0, Gravity.CENTER_VERTICAL));
					layoutRow.addView(CreateUtil.createDummyView(getContext(), false, 1));
					layoutRow.addView(btnDelete, new LinearParam(CPSize.DailyDetailBtnWidth, CPSize.CommonCtrlHeight, 0, Gravity.CENTER_VERTICAL));
					layoutRow.addView(CreateUtil.createDummyView(getContext(), false, 1));
				}
				
				// Each row gets height 0 and weight 1, so the five rows split the panel height
				// evenly. For example, a DdayDetailHeight of 250 gives 50 per row, because the
				// panel padding is on the right side only.
				param = new LinearParam(-1, 0, 1);
				layoutDetail.addView(layoutRow, param);
			}
			
		}
	}
	
	/**
	 * m_arrAnniData is created first so it exists before any list callback. The header takes
	 * HeaderHeight at the top, and the list is offset by the same HeaderHeight to fill the rest.
	 */
	private void createControl()
	{
		m_arrAnniData = new ArrayList<RegistData>();
		setBackgroundColor(COLOR_DETAIL);
		LayoutParams param = null;
		
		m_layoutHeader = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_layoutHeader.setBackground(DrawUtil.getRectBorder(COLOR_NORMAL, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG2), 1, 8));
		addView(m_layoutHeader, -1, CPSize.HeaderHeight);
		
		// 수정 버튼
		m_btnModify = CreateUtil.createButton(getContext(), CPStr.ID_EDIT, 0, Gravity.CENTER, 15, Color.DKGRAY, this);
		m_layoutHeader.addView(m_btnModify, new LinearParam(CPSize.IndiHearderModify, -1));
		
		m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE)));
		// 카테고리 버튼
		int nMenu = (CPTheme.gTheme == CPTheme.THEME_PINK) ? R.drawable.combo_menu_p : R.drawable.combo_menu_g;
		m_comboCate = CreateUtil.createButton(getContext(), Gravity.CENTER, 15, Color.DKGRAY);
		m_comboCate.setBackgroundResource(nMenu);
		m_comboCate.setText(CPStr.ID_CATEGORY);
		m_comboCate.setOnClickListener(this);
		m_layoutHeader.addView(m_comboCate, new LinearParam(CPSize.ListHeaderCate, -1));
		// 세로선
		m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE)));
		m_layoutHeader.addView(CreateUtil.createDummyView(getContext(), true, 1));
		m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE)));
		
		// This view supplies rows through getView. The row count only comes from setSize in
		// makeListData, so the list stays empty until show() or setCategorry() runs.
		m_listView = new BRListView(getContext(), this);
		m_listView.setOnItemClickListener(this);
		m_listView.setVerticalFadingEdgeEnabled(true);
		param = new FrameParam(0, CPSize.HeaderHeight, 0, 0, -1, -1);
		addView(m_listView, param);
	}
	
	/**
	 * Rebuilds the list filtered to strCate; ID_ALL or ID_CATEGORY shows every entry. Unlike
	 * show(), it leaves visibility and edit mode as they are.
	 */
	public void setCategorry(String strCate, String strColor)
	{
		makeListData(strCate);
	}
	
	public void refresh()
	{
		show();
	}
	
	/**
	 * Clears any category filter and turns edit mode off, restoring the edit button's label and
	 * color.
	 */
	public void show()
	{
		setVisibility(View.VISIBLE);
		makeListData(null);
		
		m_isModify = false;
		m_btnModify.setText(CPStr.ID_EDIT);
		m_btnModify.setTextColor(Color.DKGRAY);
	}
	
	/**
	 * Worked example: source entries with UniqueIDs 7, 3, 7 become [7, 3], which is sorted and
	 * then filtered. null, ID_ALL and ID_CATEGORY all become "" and mean no filter, and the combo
	 * then shows the ID_CATEGORY placeholder. Because onClick passes the combo text back in, that
	 * placeholder maps back to no filter.
	 */
	private void makeListData(String strCategory)
	{
		m_arrAnniData.clear();
		
		if (strCategory == null || CPStr.ID_ALL.equals(strCategory) || CPStr.ID_CATEGORY.equals(strCategory))
			strCategory = "";
		
		if (strCategory.length() <= 0)
		{
			m_comboCate.setText(CPStr.ID_CATEGORY);
		}
		else
		{
			m_comboCate.setText(strCategory);
		}
		// 일정 데이터 만들기, 중복일정은 한번만 등록한다.
		HashMap hashUnique = new HashMap();
		ArrayList<RegistData> arrAnniverData = CPDataCtrl.getInstance().getAnniverData();
		ArrayList<RegistData> arrSort = new ArrayList<RegistData>();
		for (int i=0; i<arrAnniverData.size(); i++)
		{
			if (hashUnique.get(arrAnniverData.get(i).UniqueID) == null)
			{
				arrSort.add(arrAnniverData.get(i));
				hashUnique.put(arrAnniverData.get(i).UniqueID, "1");
			}
		}
		// Sorting happens before filtering, so the filtered rows keep AscCompare order.
		Collections.sort(arrSort, new MonthListView.AscCompare());
		for (int j = 0; j < arrSort.size(); j++)
		{
			if (strCategory.length() > 0)
			{
				// The filter is an exact, case-sensitive String.equals match on the category.
				if (arrSort.get(j).category.equals(strCategory))
				{
					RegistData regData = new RegistData(arrSort.get(j));
					m_arrAnniData.add(regData);
				}
			}
			else
			{
				RegistData regData = new RegistData(arrSort.get(j));
				m_arrAnniData.add(regData);
			}
		}
		// setSize must follow the rebuild, because getView reads m_arrAnniData at positions 0 to
		// size-1.
		m_listView.setSize(m_arrAnniData.size());
		m_listView.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public View getView(BRListView listView, final int position, View convertView,
			ViewGroup parent) {
		// A recycled convertView is reused as a CellDailyLayout. All listeners are attached again
		// on every bind and capture the current position, so a reused cell always reports the row
		// it was last bound to.
		CellDailyLayout v = null;
		if (convertView == null)
		{
			// 새로 만들기
			v = new CellDailyLayout(getContext());
		}
		else
		{
			v = (CellDailyLayout)convertView;
		}
		
		v.setData(m_arrAnniData.get(position), true, null);
		v.setModifyMode(m_isModify);
		// The share button reports COMMON_BTN_ID_SELECT with a DateForm built from the entry's
		// timeS.
		v.btnShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateForm tmSelected = new DateForm(m_arrAnniData.get(position).timeS);
				m_listener.onBtnSelected(DDayListView.this, tmSelected, m_arrAnniData.get(position),
						CPHeader.COMMON_BTN_ID_SELECT, null);
			}
		});
		// Delete goes through the shared popup; only button 0 confirms and sends
		// COMMON_BTN_ID_DELETE, while any button closes it by returning true.
		v.btnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (m_popupMSG == null)
					m_popupMSG = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
				m_popupMSG.setText(CPStr.get(506));
				m_popupMSG.show();
				m_popupMSG.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
					
					@Override
					public boolean onSelectPopupBtn(BRPopup popup, int nBtn) {
						if (nBtn == 0)
						{
							DateForm tmSelected = new DateForm(m_arrAnniData.get(position).timeS);
							m_listener.onBtnSelected(DDayListView.this, tmSelected, m_arrAnniData.get(position),
									CPHeader.COMMON_BTN_ID_DELETE, null);
						}
						return true;
					}
				});
			}
		});

		// Tapping anywhere else on the cell requests COMMON_BTN_ID_MODIFY for that entry.
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateForm tmSelected = new DateForm(m_arrAnniData.get(position).timeS);
				m_listener.onBtnSelected(DDayListView.this, tmSelected, m_arrAnniData.get(position),
						CPHeader.COMMON_BTN_ID_MODIFY, null);
			}
		});
		return v;
	}

	/**
	 * Handles the header buttons and ID-coded row buttons. The row checks run from ID_DELETE down
	 * through ID_MODIFY to ID_EXPAND, each with >=, so each range must lie above the next. The row
	 * index is the view ID minus its base; for example, ID_MODIFY + 3 selects row 3.
	 */
	@Override
	public void onClick(View v) {
		
		int itemID = v.getId();
		if (v.equals(m_btnModify))
		{
			// Toggling rebuilds the list from the combo's current text, so the filter is kept and
			// rows are rebound with the new mode.
			m_isModify = !m_isModify;
			if (m_isModify)
			{
				m_btnModify.setText(CPStr.ID_COMPLETE);
				m_btnModify.setTextColor(CPHeader.CTextGold);
			}
			else
			{
				m_btnModify.setText(CPStr.ID_EDIT);
				m_btnModify.setTextColor(Color.DKGRAY);
			}
			// 리스트 다시 만들기
			makeListData(m_comboCate.getText().toString());
		}
		// 월별카테고리
		else if (v.equals(m_comboCate))
		{
			// The category button changes no local state; it only asks the listener to show the
			// category choice for this list.
			m_listener.onBtnSelected(this, null, null, CPHeader.COMMON_BTN_ID_CATE, CPHeader.ID_SHOW_CATE_DLIST);
			return;
		}
		// 삭제
		else if (itemID >= CPHeader.ID_DELETE)
		{
			if (m_popupMSG == null)
			{
				m_popupMSG = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
				m_popupMSG.setText(CPStr.get(506));
			}
			// The row index is fixed before the popup opens, so the confirmation callback deletes
			// the row that was tapped.
			final int rowIndex = itemID - CPHeader.ID_DELETE;
			m_popupMSG.show();
			m_popupMSG.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
				
				@Override
				public boolean onSelectPopupBtn(BRPopup popup, int nBtn) {
					if (nBtn == 0)
					{
						RegistData regData = m_arrAnniData.get(rowIndex);
						// The row position is written into the entry before it is reported, so the
						// listener receives it with the data.
						regData.index = rowIndex;
						m_listener.onBtnSelected(DDayListView.this, new DateForm(regData.timeS), regData, CPHeader.COMMON_BTN_ID_DELETE, null);
					}
					return true;
				}
			});
			return;
		}
		// 수정
		else if (itemID >= CPHeader.ID_MODIFY)
		{
			final int rowIndex = itemID - CPHeader.ID_MODIFY;
			RegistData regData = m_arrAnniData.get(rowIndex);
			regData.index = rowIndex;
			m_listener.onBtnSelected(this, new DateForm(regData.timeS), regData, CPHeader.COMMON_BTN_ID_MODIFY, null);
		}
		else if (itemID >= CPHeader.ID_EXPAND)
		{
			// 확장뷰 열었지만 같은걸 선택하면 접는다.
			int rowIndex = itemID - CPHeader.ID_EXPAND;
			for (int i = 0; i < m_arrAnniData.size(); i++)
			{
				if (i == rowIndex)
				{
					m_arrAnniData.get(i).expand = !m_arrAnniData.get(i).expand;
				}
				else
				{
					m_arrAnniData.get(i).expand = false;
				}
			}
			m_listView.notifyDataSetChanged();
		}
	}
}

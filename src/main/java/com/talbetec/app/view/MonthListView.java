/*
 * Shows every stored schedule entry as one scrolling list under a header that holds an edit toggle
 * and a category button. makeListData rebuilds the list from CPDataCtrl. It drops repeated
 * UniqueIDs, sorts by date string, optionally keeps one category, and then tells the BRListView
 * its new size. getView binds each row from m_arrRegData by position. Every user action goes out
 * through the single OnMonthListListener with a CPHeader.COMMON_BTN_ID_* code, and m_isModify only
 * reaches the rows when they are bound again.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRPopup.OnPopupBtnListener;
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
import com.talbetec.app.common.CPTheme.ColorID;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellDailyLayout;
import com.jaldalor.cplan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MonthListView extends BRFrame implements BRListView.onListGetViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Single callback for all actions. p_Date is null for item-click and category requests, p_Data
	 * is null for the category request, and p_Object is non-null only for the category request,
	 * where it carries CPHeader.ID_SHOW_CATE_MLIST.
	 */
	public interface OnMonthListListener {
		void onBtnSelected(View p_View, DateForm p_Date, RegistData p_Data, int p_ViewType, Object p_Object);
	}

	private OnMonthListListener m_listener = null;
	private BRButton m_btnModify = null;
	/**
	 * Edit-mode flag that m_btnModify flips and show clears; getView pushes it into each row
	 * through setModifyMode.
	 */
	private boolean m_isModify = false;
	/**
	 * Confirmation popup, created on the first delete request and then reused; each delete path
	 * replaces its button listener when it is shown, so only the latest request is acted on.
	 */
	private BRPopup m_popupMSG = null;
	private BRButton m_comboCate = null;
	private BRLinear m_layoutHeader = null;
	private BRListView m_listView = null;
	/**
	 * Rows currently displayed, in display order; list positions index straight into it, so it
	 * must stay in step with the size given to m_listView.
	 */
	private ArrayList<RegistData> m_arrRegData = null;

	public MonthListView(Context p_context, OnMonthListListener p_listener) {
		super(p_context);
		m_listener = p_listener;
		createControl();
	}

	private void createControl() {
		m_arrRegData = new ArrayList<>();

		setBackgroundColor(0xfff4f4f4);

		// 목록 Header View
		m_layoutHeader = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutHeader.setBackground(DrawUtil.getRectBorder(Color.WHITE, CPTheme.getColor(ColorID.ID_COLOR_TOP_BG2), 1, 8));
		addView(m_layoutHeader, -1, CPSize.HeaderHeight);
		{
			m_btnModify = CreateUtil.createButton(getContext(), CPStr.ID_EDIT, 0, Gravity.CENTER, 15, Color.DKGRAY, this);
			m_layoutHeader.addView(m_btnModify, new LinearParam(CPSize.IndiHearderModify, -1));

			m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, CPTheme.getColor(ColorID.ID_COLOR_LINE)));

			int combo_menu_img = 0;
			// The combo background follows the theme: the pink image for THEME_PINK, the other
			// image for any other theme.
			if (CPTheme.gTheme == CPTheme.THEME_PINK) {
				combo_menu_img = R.drawable.combo_menu_p;
			} else {
				combo_menu_img = R.drawable.combo_menu_g;
			}

			m_comboCate = CreateUtil.createButton(getContext(), Gravity.CENTER, 15, Color.DKGRAY);
			m_comboCate.setBackgroundResource(combo_menu_img);
			m_comboCate.setText(CPStr.ID_CATEGORY);
			m_comboCate.setOnClickListener(this);
			m_layoutHeader.addView(m_comboCate, new LinearParam(CPSize.ListHeaderCate, -1));

			m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, CPTheme.getColor(ColorID.ID_COLOR_LINE)));

			m_layoutHeader.addView(CreateUtil.createDummyView(getContext(), true, 1));

			m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, CPTheme.getColor(ColorID.ID_COLOR_LINE)));
		}

		m_listView = new BRListView(getContext(), this);
		m_listView.setOnItemClickListener(this);
		m_listView.setVerticalFadingEdgeEnabled(true);
		// The list gets a top value of CPSize.HeaderHeight, the same height the header was added
		// with, so it starts under the header.
		addView(m_listView, new FrameParam(0, CPSize.HeaderHeight, 0, 0, -1, -1));
	}

	public void refresh() {
		show();
	}

	/**
	 * Rebuilds the list with no category filter, so the combo shows its CPStr.ID_CATEGORY label
	 * again, and leaves edit mode.
	 */
	public void show() {
		makeListData(null);
		m_isModify = false;
		m_btnModify.setText(CPStr.ID_EDIT);
		m_btnModify.setTextColor(Color.DKGRAY);
	}

	/**
	 * Rebuilds the list keeping only entries whose category equals p_szCate; null, ID_ALL or
	 * ID_CATEGORY clear the filter instead.
	 */
	public void setCategorry(String p_szCate, String p_szTemplate) {
		makeListData(p_szCate);
	}

	private void makeListData(String p_cate) {
		m_arrRegData.clear();

		// The combo's own placeholder label has to count as "no filter" because the edit toggle
		// passes the combo's current text back into this method.
		if (p_cate == null || CPStr.ID_ALL.equals(p_cate) || CPStr.ID_CATEGORY.equals(p_cate)) {
			p_cate = "";
		}

		if (p_cate.length() <= 0) {
			m_comboCate.setText(CPStr.ID_CATEGORY);
		} else {
			m_comboCate.setText(p_cate);
		}

		// Remembers each UniqueID already taken, so only the first entry with a given id is kept;
		// ids 5, 5, 7 give two entries, 5 and 7.
		HashMap<Long, String> arrHash = new HashMap<>();

		ArrayList<RegistData> arrRegData = CPDataCtrl.getInstance().getScheDataAllData();
		ArrayList<RegistData> arrSort = new ArrayList<RegistData>();
		for (int ii = 0; ii < arrRegData.size(); ii++) {
			if (arrHash.get(arrRegData.get(ii).UniqueID) == null) {
				arrSort.add(arrRegData.get(ii));
				arrHash.put(arrRegData.get(ii).UniqueID, "1");
			}
		}
		// Sorting happens before filtering, so a chosen category keeps the same order as the full
		// list.
		Collections.sort(arrSort, new AscCompare());
		for (int i = 0; i < arrSort.size(); i++) {
			if (p_cate.length() > 0) {

				if (arrSort.get(i).category.equals(p_cate)) {
					RegistData regData = new RegistData(arrSort.get(i));
					m_arrRegData.add(regData);
				}
			} else {
				// Each kept entry is added as a new RegistData built from it, and later expand and
				// index changes are made on these objects.
				RegistData regData = new RegistData(arrSort.get(i));
				m_arrRegData.add(regData);
			}
		}

		// Size and notify must come after the rebuild, since getView reads m_arrRegData by
		// position.
		m_listView.setSize(m_arrRegData.size());
		m_listView.notifyDataSetChanged();
	}

	@Override
	public View getView(BRListView p_list, final int p_position, View p_convert, ViewGroup p_parent) {
		CellDailyLayout layoutCell;
		// Rows are recycled: a non-null p_convert is cast to CellDailyLayout, as produced by an
		// earlier call.
		if (p_convert == null) {
			// 항목 뷰가 없으면 생성
			layoutCell = new CellDailyLayout(getContext());
		} else {
			layoutCell = (CellDailyLayout) p_convert;
		}

		layoutCell.setData(m_arrRegData.get(p_position), true, null);
		layoutCell.setModifyMode(m_isModify);

		// All three handlers are set again on every bind and capture this p_position, so a
		// recycled row acts on the entry it now shows.
		layoutCell.btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateForm date = new DateForm(m_arrRegData.get(p_position).timeS);
				m_listener.onBtnSelected(MonthListView.this, date, m_arrRegData.get(p_position), CPHeader.COMMON_BTN_ID_SELECT, null);
			}
		});

		// Delete asks for confirmation first; popup button index 0 is taken as confirm, and any
		// other index sends nothing.
		layoutCell.btnDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_popupMSG == null) {
					m_popupMSG = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
				}
				m_popupMSG.setText(CPStr.get(506));
				m_popupMSG.show();
				m_popupMSG.setOnPopupBtnListener(new OnPopupBtnListener() {

					@Override
					public boolean onSelectPopupBtn(BRPopup p_popup, int p_nIdx) {
						// 확인
						if (p_nIdx == 0) {
							DateForm date = new DateForm(m_arrRegData.get(p_position).timeS);
							m_listener.onBtnSelected(MonthListView.this, date, m_arrRegData.get(p_position), CPHeader.COMMON_BTN_ID_DELETE, null);
						}
						return true;
					}
				});

			}
		});

		layoutCell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateForm date = new DateForm(m_arrRegData.get(p_position).timeS);
				m_listener.onBtnSelected(MonthListView.this, date, m_arrRegData.get(p_position), CPHeader.COMMON_BTN_ID_MODIFY, null);
			}
		});

		return layoutCell;

	}

	/**
	 * Compares arg1's DateForm string with arg0's, which reverses string order. If arg0's string
	 * is "B" and arg1's is "A", the result is negative and arg0 comes first, so later strings lead
	 * the list.
	 */
	static class AscCompare implements Comparator<RegistData> {
		@Override
		public int compare(RegistData arg0, RegistData arg1) {
			DateForm Datetime0 = new DateForm(arg0.timeS);
			DateForm Datetime1 = new DateForm(arg1.timeS);

			return Datetime1.toString().compareTo(Datetime0.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same action as tapping the row body, except the date is sent as null.
		RegistData data = m_arrRegData.get(position);

		m_listener.onBtnSelected(this, null, data, CPHeader.COMMON_BTN_ID_MODIFY, null);
	}

	// 버튼클릭이벤트
	@Override
	public void onClick(View p_view) {
		final int id = p_view.getId();
		// 편집 버튼
		if (p_view.equals(m_btnModify)) {
			// Toggling rebuilds the list with the combo's current text, which keeps the active
			// category and makes every row rebind with the new mode.
			m_isModify = !m_isModify;
			if (m_isModify) {
				m_btnModify.setText(CPStr.ID_COMPLETE);
				m_btnModify.setTextColor(0xffbbbb33);
			} else {
				m_btnModify.setText(CPStr.ID_EDIT);
				m_btnModify.setTextColor(Color.DKGRAY);
			}
			makeListData(m_comboCate.getText().toString());
		} else if (p_view.equals(m_comboCate)) {
			// The picker is not opened here; the request goes to the listener with
			// ID_SHOW_CATE_MLIST as its object.
			m_listener.onBtnSelected(this, null, null, CPHeader.COMMON_BTN_ID_CATE, CPHeader.ID_SHOW_CATE_MLIST);
		} else if (id >= CPHeader.ID_DELETE) {
			if (m_popupMSG == null) {
				m_popupMSG = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
				// On this path the text is set only when the popup is first created.
				m_popupMSG.setText(CPStr.get(506));
			}
			final int position = id - CPHeader.ID_DELETE;
			m_popupMSG.show();
			m_popupMSG.setOnPopupBtnListener(new OnPopupBtnListener() {
				@Override
				public boolean onSelectPopupBtn(BRPopup p_popup, int p_nIdx) {
					// 확인
					if (p_nIdx == 0) {
						RegistData data = m_arrRegData.get(position);
						// The row position is stored on the entry before it is passed on.
						data.index = position;
						m_listener.onBtnSelected(MonthListView.this, new DateForm(data.timeS), data, CPHeader.COMMON_BTN_ID_DELETE, null);
					}
					return true;
				}
			});
		} else if (id >= CPHeader.ID_MODIFY) {
			final int position = id - CPHeader.ID_MODIFY;
			RegistData data = m_arrRegData.get(position);
			data.index = position;
			m_listener.onBtnSelected(this, new DateForm(data.timeS), data, CPHeader.COMMON_BTN_ID_MODIFY, null);
		} else if (id >= CPHeader.ID_EXPAND) {
			final int position = id - CPHeader.ID_EXPAND;
			// Accordion behaviour: the tapped row toggles, every other row collapses, and then the
			// list redraws.
			for (int i = 0; i < m_arrRegData.size(); i++) {
				if (i == position) {
					m_arrRegData.get(i).expand = !m_arrRegData.get(i).expand;
				} else {
					m_arrRegData.get(i).expand = false;
				}
			}
			m_listView.notifyDataSetChanged();
		}
	}
}

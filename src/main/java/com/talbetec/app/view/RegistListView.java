/*
 * Shows one day's registered entries as a list, under a header holding the date, a lunar date, an
 * edit toggle and a category filter. Callers invoke show with a date, and refresh repeats it for
 * m_date. show fills the labels, rebuilds m_arrData from the data controller through makeListData
 * and resets edit mode. The list pulls its rows through getView, which binds each CellDailyLayout
 * to m_arrData by index. Button taps are not acted on here; they go to the OnRegistListListener
 * with an action id, the current date and the row's data, and the listener decides what to do.
 */
package com.talbetec.app.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.common.App;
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
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellDailyLayout;
import com.talbetec.app.view.sub.ImageBtn;
import com.jaldalor.cplan.R;

import java.util.ArrayList;

public class RegistListView extends BRFrame implements View.OnClickListener, BRListView.onListGetViewListener, DatePickerDialog.OnDateSetListener, ImageBtn.OnBtnClickListener {
	
	/**
	 * Callbacks the owner implements; onBtnSelected carries the action id in nBtnId and, for the
	 * category button, an extra marker in obj.
	 */
	public interface OnRegistListListener {
		Activity getActivity();
		public void onCloseForRegList();
		public void onBtnSelected(View view, DateForm date, RegistData regist, int nBtnId, Object obj);
	}
	
	/**
	 * Rows currently displayed, copied from the day's data and filtered by category. List indexes
	 * in getView and the id-derived row indexes in onClick address this list, so it must be
	 * rebuilt before the list view is told its new size.
	 */
	private ArrayList<RegistData>	m_arrData = new ArrayList<RegistData>();

	private DateForm				m_date;
	private BRLinear				m_layoutMain;
	private BRLinear				m_layoutTop;
	private BRButton				m_btnModify;
	/**
	 * True while edit mode is on; show resets it to false, and each cell reads it in getView
	 * through setModifyMode.
	 */
	private boolean					m_isModify = false;
	/**
	 * A single confirmation popup, created lazily and shared by both delete paths. Its button
	 * listener is replaced on every use, so the callback acts on the latest row.
	 */
	private BRPopup					m_popupMSG;
	private OnRegistListListener	m_listener;
	private BRLinear				m_layoutHeader;
	private BRButton				m_comboCate;
	private BRListView				m_listView;
	private View					m_AdView;
	private BRLabel					m_labelDate;
	private BRLabel					m_labelLuna;
	private ImageBtn				m_btnBack;
	private ImageBtn				m_btnRegist;
	/**
	 * Widget mode changes the backgrounds chosen in createControl and makes delete confirmations
	 * open on the listener's activity.
	 */
	private boolean					m_isShowWidget;

	public RegistListView(Context context, OnRegistListListener listener) {
		super(context);

		m_listener		= listener;
		m_isShowWidget	= false;
		
		createControl();
	}

	public RegistListView(Context context, OnRegistListListener listener, boolean isShowWidget) {
		super(context);

		this.m_listener		= listener;
		this.m_isShowWidget	= isShowWidget;
		
		createControl();
	}

	/**
	 * Builds the view tree once. m_isShowWidget must be set before this runs, because it picks the
	 * backgrounds and decides whether a separator line is added. The date starts as today and is
	 * replaced by show.
	 */
	private void createControl() {
		DateForm date = CalendarUtils.getTodayYMD();
		this.m_date = new DateForm(date);

		FrameParam fParam;
		LinearParam lParam;

		this.setClickable(true);
		this.m_layoutMain = new BRLinear(this.getContext(), LinearLayout.VERTICAL);
		if (this.m_isShowWidget) {
			this.m_layoutMain.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_POPUP_BG));
		} else {
			this.m_layoutMain.setBackgroundColor(Color.BLACK);
		}
		fParam = new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(this.m_layoutMain, fParam);

		int nColorBg	= CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG);
		int nColorLine	= CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE);
		Drawable border	= DrawUtil.getRectBorder(nColorBg, nColorLine, CPSize.HeaderLineSize, 8);

		this.m_layoutTop = new BRLinear(this.getContext(), LinearLayout.HORIZONTAL);
		if (this.m_isShowWidget) {
			this.m_layoutTop.setBackground(CPTheme.getDrawable(CPTheme.DrawID.ID_HEADER_BG));
		} else {
			this.m_layoutTop.setBackground(border);
		}
		this.m_layoutTop.setPadding(CreateUtil.padding15, 0, CreateUtil.padding15, 0);

		// Top bar: back button, a weighted column holding the date and lunar labels, and the
		// register button.
		lParam = new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, CPSize.RegListTopHeight);
		this.m_layoutMain.addView(this.m_layoutTop, lParam);

		lParam = new LinearParam(CPSize.TopMenuBtnSize, CPSize.TopMenuBtnSize, 0, 0, Gravity.CENTER_VERTICAL);
		// The date column takes the free width through weight 130, while the two labels split its
		// height 55 to 45.
		LinearParam lParamDate = new LinearParam(0, ViewGroup.LayoutParams.MATCH_PARENT, 130);
		LinearParam lParamLabel = new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, 0, 55);
		LinearParam lParamLuna = new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, 0, 45);
		LinearParam lParamRegist = new LinearParam(CPSize.TopMenuBtnSize, CPSize.TopMenuBtnSize, 0, 0, Gravity.CENTER_VERTICAL);

		BRLinear dateLayout = new BRLinear(this.getContext(), LinearLayout.VERTICAL);
		this.m_btnBack = new ImageBtn(this.getContext(), CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE), CPTheme.getImg(CPTheme.ImageID.ID_IMG_BACK), this);
		this.m_labelDate = CreateUtil.createLabel(this.getContext(), Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 18, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE));
		this.m_labelLuna = CreateUtil.createLabel(this.getContext(), Gravity.TOP|Gravity.CENTER_HORIZONTAL, 14, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE));
		this.m_btnRegist = new ImageBtn(this.getContext(), CPTheme.getImg(CPTheme.ImageID.ID_IMG_CIRCLE), CPTheme.getImg(CPTheme.ImageID.ID_IMG_PEN), this);
		this.m_layoutTop.addView(this.m_btnBack, lParam);
		this.m_layoutTop.addView(dateLayout, lParamDate);
		dateLayout.addView(this.m_labelDate, lParamLabel);
		dateLayout.addView(this.m_labelLuna, lParamLuna);
		this.m_layoutTop.addView(this.m_btnRegist, lParamRegist);

		if (this.m_isShowWidget) {
			this.m_layoutMain.addView(CreateUtil.createLineView(this.getContext(), true, CPSize.HeaderLineSize, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TITLE)));
		}

		this.m_layoutHeader = new BRLinear(this.getContext(), LinearLayout.HORIZONTAL);
		border = DrawUtil.getRectBorder(Color.WHITE, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_TOP_BG2), 1, 8);
		this.m_layoutHeader.setBackground(border);
		this.m_layoutMain.addView(this.m_layoutHeader, ViewGroup.LayoutParams.MATCH_PARENT, CPSize.HeaderHeight);

		this.m_btnModify = CreateUtil.createButton(this.getContext(), CPStr.ID_EDIT, 0, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 15, Color.DKGRAY, this);
		this.m_layoutHeader.addView(this.m_btnModify, new LinearParam(CPSize.IndiHearderModify, ViewGroup.LayoutParams.MATCH_PARENT));

		this.m_layoutHeader.addView(CreateUtil.createLineView(this.getContext(), false, 1, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE)));

		int nID = CPTheme.gTheme == CPTheme.THEME_PINK ? R.drawable.combo_menu_p : R.drawable.combo_menu_g; 
		this.m_comboCate = CreateUtil.createButton(this.getContext(), Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 15, Color.DKGRAY);
		this.m_comboCate.setBackgroundResource(nID);
		this.m_comboCate.setText(CPStr.ID_CATEGORY);
		this.m_comboCate.setOnClickListener(this);
		this.m_layoutHeader.addView(this.m_comboCate, new LinearParam(CPSize.ListHeaderCate, ViewGroup.LayoutParams.MATCH_PARENT));
		this.m_layoutHeader.addView(CreateUtil.createLineView(this.getContext(), false, 1, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE)));

		// A weighted filler keeps the edit button and the category combo at fixed widths on the
		// left.
		this.m_layoutHeader.addView(CreateUtil.createDummyView(this.getContext(), true, 1));
		this.m_layoutHeader.addView(CreateUtil.createLineView(this.getContext(), false, 1, CPTheme.getColor(CPTheme.ColorID.ID_COLOR_LINE)));

		this.m_listView = new BRListView(this.getContext(), this);
		if (!this.m_isShowWidget) {
			this.m_listView.setBackgroundColor(Color.WHITE);	
		}
		// Weight 1 with zero height lets the list take all the space left under the header.
		this.m_layoutMain.addView(this.m_listView, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}
	
	/**
	 * Reloads the date currently held, so the list and labels reflect any change to that day's
	 * data.
	 */
	public void refresh() {
		show(this.m_date);
	}

	public void show(DateForm date) {
		this.setVisibility(View.VISIBLE);
		
		// Copying into the existing m_date keeps the same object that refresh and the row
		// callbacks pass on.
		this.m_date.copy(date);
		this.m_labelDate.setText(CalendarUtils.getTextYMD(this.m_date.year, this.m_date.month, this.m_date.day));

		LunaDate lunaDate = LunaDate.toLunaDate(this.m_date.year, this.m_date.month, this.m_date.day);
		// The lunar label gets an extra marker when isLeaf is set, and its wording depends on
		// App.gLanguge.
		if (lunaDate.isLeaf) {
			if (App.gLanguge == App.KOR) {
				this.m_labelLuna.setText("(\uc74c \uc724 " + lunaDate.month + "." + lunaDate.day + ")");
			} else {
				this.m_labelLuna.setText("(lf" + lunaDate.month + "." + lunaDate.day + ")");
			}
		} else {
			if (App.gLanguge == App.KOR) {
				this.m_labelLuna.setText("(\uc74c " + lunaDate.month + "." + lunaDate.day + ")");
			} else {
				this.m_labelLuna.setText("(" + lunaDate.month + "." + lunaDate.day + ")");		
			}
		}

		// Passing null clears any category filter, so every show lists all entries and the combo
		// returns to its default caption.
		this.makeListData(null);
		this.m_isModify = false;
		this.m_btnModify.setText(CPStr.ID_EDIT);
		this.m_btnModify.setTextColor(Color.DKGRAY);
	}
	
	/**
	 * Rebuilds m_arrData for m_date from the data controller, keeping only rows whose category
	 * equals sCategory. null, ID_ALL and ID_CATEGORY all normalize to the empty string, which
	 * means no filter. For example, after a reset the combo shows ID_CATEGORY, and passing that
	 * text back here lists every row again.
	 */
	private void makeListData(String sCategory) {
		this.m_arrData.clear();

		DailyData dailyData = CPDataCtrl.getInstance().loadDailyData(this.m_date);

		RegistData regist;
		if (sCategory == null || CPStr.ID_ALL.equals(sCategory) ||  CPStr.ID_CATEGORY.equals(sCategory)) {
			sCategory = "";
		}

		// The combo shows the active filter name, or its default caption when the list is
		// unfiltered.
		if (sCategory.length() <= 0) {
			this.m_comboCate.setText(CPStr.ID_CATEGORY);
		} else {
			this.m_comboCate.setText(sCategory);
		}

		for (int i = 0; i < dailyData.arrData.size(); i++) {
			if (sCategory.length() > 0) {
				if (dailyData.arrData.get(i).category.equals(sCategory)) {
					regist = new RegistData(dailyData.arrData.get(i));
					this.m_arrData.add(regist);
				}
			} else {
				regist = new RegistData(dailyData.arrData.get(i));
				this.m_arrData.add(regist);
			}
		}

		// Size is set before notifying, so the list asks getView only for indexes that exist in
		// m_arrData.
		this.m_listView.setSize(this.m_arrData.size());
		this.m_listView.notifyDataSetChanged();
    }

	/**
	 * sMessage is not used; only the category reaches makeListData.
	 */
	public void setCategorry(String sCategory, String sMessage) {
		this.makeListData(sCategory);
	}

	/**
	 * Hides the view without clearing its data; show makes it visible again.
	 */
	public void close() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void onBtnClick(View view) {
		// Back closes through the listener; the register button passes the current date with no
		// entry.
		if (view.equals(this.m_btnBack)) {
			this.m_listener.onCloseForRegList();
		} else if (view.equals(this.m_btnRegist)) {
			this.m_listener.onBtnSelected(this, this.m_date, null, CPHeader.COMMON_BTN_ID_REGIST, null);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.equals(this.m_labelDate)) {
		} else if (view.equals(this.m_btnModify)) {
			// Toggling edit mode reloads the list with the current filter, read back from the
			// combo text, so every cell is rebound with the new mode.
			this.m_isModify = !this.m_isModify ;
			if (this.m_isModify) {
				this.m_btnModify.setText(CPStr.ID_COMPLETE);
				this.m_btnModify.setTextColor(0xFFBBBB33);		
			} else {
				this.m_btnModify.setText(CPStr.ID_EDIT);
				this.m_btnModify.setTextColor(Color.DKGRAY);
			}

			this.makeListData(this.m_comboCate.getText().toString());

		} else if (view.equals(this.m_comboCate)) {
			// Asks the listener to handle category selection; ID_SHOW_CATE_RLIST in obj tells it
			// the request came from this list.
			this.m_listener.onBtnSelected(this, null, null, CPHeader.COMMON_BTN_ID_CATE, CPHeader.ID_SHOW_CATE_RLIST);
		} else {
			// view ids from 300000 / 200000 upward carry a row index
			int id = view.getId();
			// Ranges are tested from ID_DELETE down, so an id at or above ID_DELETE is read as a
			// delete even though it also exceeds ID_MODIFY. The row index is the offset from the
			// start of the range.
			if (id >= CPHeader.ID_DELETE) {
				if (this.m_popupMSG == null) {
					this.m_popupMSG = new BRPopup(this.getContext(), BRPopup.TYPE_POPUP_BTN2);
					this.m_popupMSG.setText(CPStr.get(506));
				}
				
				final int rowIndex = id - CPHeader.ID_DELETE;
				// The listener is attached after show, and button 0 is read as confirmation.
				this.m_popupMSG.show();
				this.m_popupMSG.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
					
					@Override
					public boolean onSelectPopupBtn(BRPopup popup, int btn) {
						if (btn == 0) {
							RegistData item = RegistListView.this.m_arrData.get(rowIndex);
							item.index = rowIndex;
						}

						return true;
					}
				});
			} else if (id >= CPHeader.ID_MODIFY) {
				int rowIndex = id - CPHeader.ID_MODIFY;
				RegistData item = this.m_arrData.get(rowIndex);
				item.index = rowIndex;
			}
		}
	}

	@Override
	public View getView(BRListView parent, int nIndex, View convertView, ViewGroup group) {
		CellDailyLayout cell;

		if (convertView == null) {
			cell = new CellDailyLayout(this.getContext());
		} else {
			cell = (CellDailyLayout)convertView;
		}

		final RegistData data = this.m_arrData.get(nIndex);
		cell.setData(data, false, null);
		cell.setModifyMode(this.m_isModify);
		cell.btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The share button reports the row with COMMON_BTN_ID_SELECT.
				RegistListView.this.m_listener.onBtnSelected(RegistListView.this, RegistListView.this.m_date, data, CPHeader.COMMON_BTN_ID_SELECT, null);
			}
		});
		cell.btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (RegistListView.this.m_popupMSG == null) {
					RegistListView.this.m_popupMSG = new BRPopup(RegistListView.this.getContext(), BRPopup.TYPE_POPUP_BTN2);
				}
				// The message is set on every tap, because the popup may have been created without
				// it.
				RegistListView.this.m_popupMSG.setText(CPStr.get(506));
				// In widget mode the popup is shown on the listener's activity; otherwise it uses
				// its default show.
				if (RegistListView.this.m_isShowWidget) {
					RegistListView.this.m_popupMSG.show(RegistListView.this.m_listener.getActivity());
				} else {
					RegistListView.this.m_popupMSG.show();
				}

				RegistListView.this.m_popupMSG.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
					
					@Override
					public boolean onSelectPopupBtn(BRPopup popup, int btn) {
						// Only button 0 leads to deletion, and the deletion itself is left to the
						// listener.
						if (btn == 0) {
							RegistListView.this.m_listener.onBtnSelected(RegistListView.this, RegistListView.this.m_date, data, CPHeader.COMMON_BTN_ID_DELETE, null);		
						}

						return true;
					}
				});
			}
		});
		// Tapping the cell itself asks the listener to edit that entry.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegistListView.this.m_listener.onBtnSelected(RegistListView.this, RegistListView.this.m_date, data, CPHeader.COMMON_BTN_ID_MODIFY, null);
			}
		});
		
		return cell;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	}
}

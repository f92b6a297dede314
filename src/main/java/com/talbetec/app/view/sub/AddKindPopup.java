/*
 * Runs a popup for editing a list of category names, each paired with a color string, both loaded
 * from the CPDataCtrl singleton and kept index-aligned in two lists. The flow is: construct (which
 * builds the controls), then call show(nType) to load the data, then let users edit it. The delete
 * toggle shows per-row delete buttons, the add button opens a second input popup, and rows can be
 * dragged to reorder them. Each of these changes updates both lists at the same index. Pressing
 * Save writes the lists back through saveData and reports to OnAddKindListener. m_nTypeCreate
 * chooses between plain popup display and display inside mParent at a fixed size.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BREditListView;
import com.talbetec.BRClass.control.BRInput;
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
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.jaldalor.cplan.R;

import java.util.ArrayList;

/**
 * A View subclass that draws nothing itself; it supplies the Context for the BRPopup dialogs it
 * builds and acts as the listener for their buttons, the list and the touches.
 */
public class AddKindPopup extends View 
	implements BRPopup.OnPopupBtnListener, View.OnClickListener,
		BREditListView.OnEditListListener, View.OnTouchListener, BRListView.onListGetViewListener, AdapterView.OnItemClickListener
{
	public static final int BLANK_ID = 90000;
	
	/**
	 * These values serve both as the data kind passed to show() and as the creation mode.
	 * TYPE_CATE popups use show(), while TYPE_INPUT popups are shown inside mParent at RegistWidth
	 * by RegistHeight.
	 */
	public static final int TYPE_CATE   = 0;
	public static final int TYPE_INPUT	= 1;
	public static final int TYPE_NORMAL = 0;
	
	public static final int DEL_ID  = 10000;
	
	/**
	 * When true, rows show their delete buttons; only setModifyBtn changes it.
	 */
	private boolean m_modeDel = false;
	private boolean m_modeLink = false;
	/**
	 * Data kind from the last show() call; saveData and the protected-row check in getEditListView
	 * read it.
	 */
	private int m_nType;
	private int m_nTypeCreate;
	private ViewGroup mParent;
	
	/**
	 * m_arrData and m_arrColor are parallel: the color at index i belongs to the name at index i.
	 * Every add, remove and swap below touches both lists at the same index.
	 */
	private ArrayList<String> m_arrData;
	private ArrayList<String> m_arrColor;
	
	private OnAddKindListener m_listener;
	
	private BRPopup        m_popup;
	private BREditListView m_listView;
	private BRButton       m_btnDel;
	private BRButton       m_btnAdd;
	private BRInput        m_input;
	
	private BRPopup m_popupInput;
	
	private BRLabel m_labelInput;
	private BRInput m_inputPopup;

	private BRPopup m_popupDel;
	private BRPopup m_popupMSG;
	private BRPopup m_popupSave;
	
	private int m_selectIndex;
		
	/**
	 * Defaults to TYPE_CATE and leaves mParent null, which is only read in the TYPE_INPUT
	 * branches.
	 */
	public AddKindPopup(Context context, OnAddKindListener listener) {
		super(context);

		m_listener = listener;
		m_nTypeCreate = AddKindPopup.TYPE_CATE;
		createControl();
	}

	public AddKindPopup(Context context, int nType, ViewGroup parent, OnAddKindListener listener){
		super(context);

		m_listener = listener;
		m_nTypeCreate = nType;
		mParent = parent;
		createControl();
	}

	/**
	 * Builds the main popup: a top row holding the delete toggle, an input that takes the leftover
	 * width (weight 1) and an underlined add button, with the editable list below it. The
	 * one-button message popup is also created here and reused for every warning.
	 */
	private void createControl()
	{
		m_modeDel = false;
		m_arrData = new ArrayList<String>();
		m_arrColor = new ArrayList<String>();
		
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
		m_popup.setOnPopupBtnListener(this);
		m_popup.setSize(CPSize.AddPopupWidth, LayoutParams.WRAP_CONTENT);
		m_popup.setTextButton(CPStr.ID_SAVE, CPStr.ID_CANCEL);

		BRFrame layoutPopup = new BRFrame(getContext());
		layoutPopup.setLayoutParams(new FrameParam(LayoutParams.MATCH_PARENT, CPSize.AddInnerHeight));
		layoutPopup.setPadding(0, CPSize.padding30, 0, CPSize.padding10);
		m_popup.setCustomView(layoutPopup);
		
		BRLinear layoutLinear = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		layoutLinear.setPadding(0, 0, 0, CPSize.padding15);
		layoutPopup.addView(layoutLinear, new FrameParam(LayoutParams.MATCH_PARENT, CPSize.InitSetLeftHeight));

		m_btnDel = CreateUtil.createButton(getContext(), 0, this);
		m_btnDel.setTextSize(16);
		m_btnDel.setText(CPStr.ID_DELETE);
		layoutLinear.addView(m_btnDel, new LinearParam(CPSize.SizeBtnWidth, LayoutParams.MATCH_PARENT));
		m_input = CreateUtil.createInput(getContext(), Gravity.CENTER, 16, Color.DKGRAY);
		m_input.setBackgroundResource(R.drawable.input_g);
		m_input.setOnTouchListener(this);
		layoutLinear.addView(m_input, new LinearParam(0, LayoutParams.MATCH_PARENT, 1, CreateUtil.padding5, 0, CPSize.padding7, 0));
		m_btnAdd = CreateUtil.createButton(getContext(), 0, this);
		m_btnAdd.setTextSize(16);
		SpannableString str = new SpannableString(CPStr.ID_ADD);
		str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
		m_btnAdd.setText(str);
		layoutLinear.addView(m_btnAdd, new LinearParam(CPSize.AddBtnWidth, LayoutParams.MATCH_PARENT, 0, 0, CPSize.padding7, 0));

		m_listView = new BREditListView(getContext());
		m_listView.setOnEditListListener(this);
		m_listView.setRowHeight(CPSize.AddCellHeight);
		m_listView.setBackgroundDrag(R.drawable.img_edit_drag);
		m_listView.setBackground(DrawUtil.getRectBorder(0, Color.LTGRAY, 1, 10));
		layoutPopup.addView(m_listView, new FrameParam(0, CPSize.InitSetLeftHeight, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		m_popupMSG = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN1);
	}
	
	/**
	 * Resets delete mode and the input field, then loads fresh lists only for TYPE_CATE; for any
	 * other type, the lists from the previous call stay in place.
	 */
	public void show(int nType)
	{
		setModifyBtn(false);
		
		m_modeLink = false;
		m_nType = nType;
		
		m_input.setText("");
		m_input.setVisibility(View.INVISIBLE);
		if(nType == TYPE_CATE) {
			m_arrData = CPDataCtrl.getInstance().getCateArray();
			m_arrColor = CPDataCtrl.getInstance().getCateColor();
			m_popup.setTextTitle(CPStr.ID_CATEGORY);
			// Pads the colors so both lists have the same length: 5 names with 3 colors gains 2
			// "BLACK_NULL" entries at indices 3 and 4.
			if(m_arrData.size() > m_arrColor.size()) {
				for(int i=m_arrColor.size(); i<m_arrData.size(); i++)
					m_arrColor.add("BLACK_NULL");
			}
		}
		m_listView.setListSize(m_arrData.size());
		
		// Posting defers the refresh to the UI thread's message queue, so it runs after show()
		// returns.
		m_listView.post(new Runnable() {
			public void run() {
				m_listView.notifyDataSetChanged();
			}
		});
		if(m_nTypeCreate == TYPE_CATE)
			m_popup.show();
		if(m_nTypeCreate == TYPE_INPUT)
			m_popup.show(mParent, CPSize.RegistWidth, CPSize.RegistHeight);
	}
	
	public boolean isShow()
	{
		return m_popup.isShow();
	}

	/**
	 * Button 0 is Save and any other button is Cancel. If Save is pressed while the main input
	 * holds text, a confirmation popup decides whether that text is first added as a new item.
	 * With empty text, the data is saved directly.
	 */
	public boolean onSelectPopupBtn(BRPopup popup, final int nButton)
	{
		if(nButton == 0)
		{
			
			final String title = m_input.getString().trim();
			
			if(title.length() > 0)
			{
				// Created lazily once and reused. The listener is replaced on each save so the
				// closure captures the current title.
				if(m_popupSave == null)
				{
					m_popupSave = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
					m_popupSave.setTextButton(CPStr.ID_OK, CPStr.ID_NO);
					m_popupSave.setText(CPStr.get(518));
				}
				
				if(m_nTypeCreate == TYPE_CATE)
					m_popupSave.show();
				if(m_nTypeCreate == TYPE_INPUT)
					m_popupSave.show(mParent, CPSize.RegistWidth, CPSize.RegistHeight);
				
				m_popupSave.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener()
				{
					public boolean onSelectPopupBtn(BRPopup popup, int nButton)
					{
						if(nButton == 0)
						{
							onAddTitle(title, true);
						}
						// Runs whichever button is pressed, so answering No still saves the list
						// without the typed title.
						saveData();
						
						BRPopup.showToast(getContext(), CPStr.get(505));
						m_listener.onSaveAddKind(m_nType);
						m_popup.close();
						m_input.hideKeyboard();
						
						return true;
					}
				});
				
				// keep the main popup open until the save confirmation is answered
				return false;
			}
			
			saveData();
			
			BRPopup.showToast(getContext(), CPStr.get(505));
			m_listener.onSaveAddKind(m_nType);
		}

		// Reached on Cancel and on a direct save. Emptying the list means no rows are drawn from
		// the old data until the next show() reloads it.
		m_listView.setListSize(0);
		m_listView.notifyDataSetChanged();
		
		m_input.post(new Runnable() {
			public void run() {
				m_input.hideKeyboard();
			}
		});
		
		return true;
	}
	
	/**
	 * Duplicate detection uses exact, case-sensitive equals. A new title goes to the top with a
	 * placeholder color: ["Work","Home"] plus "Gym" becomes ["Gym","Work","Home"]. Both callers
	 * pass bInput true, which clears the input and resizes the list.
	 */
	private void onAddTitle(String title, boolean bInput)
	{
		boolean findKeyword = false;
		for(int i=0;i<m_arrData.size();i++) {
			if(m_arrData.get(i).equals(title))	{
				findKeyword = true;
				break;
			}
		}
		
		if(findKeyword){
			if(m_nTypeCreate == TYPE_CATE)
				m_popupMSG.show(CPStr.get(508));
			if(m_nTypeCreate == TYPE_INPUT)
				m_popupMSG.show(mParent, CPSize.RegistWidth, CPSize.RegistHeight, CPStr.get(508));
		} else {
			m_arrData.add(0, title);
			m_arrColor.add(0, "BLACK_NULL");
			
			if(bInput) {
				m_input.setText("");
				m_listView.setListSize(m_arrData.size());
				m_listView.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The delete toggle flips the mode and redraws every row so the delete buttons appear or
	 * disappear; the add button opens the separate input popup.
	 */
	public void onClick(View v)
	{
		if(v.equals(m_btnDel)){
			setModifyBtn(!m_modeDel);
			m_listView.notifyDataSetChanged();
		}else if(v.equals(m_btnAdd)) {
			showInputPopup();
		}
	}
	
	/**
	 * Writes back only for TYPE_CATE; for other kinds the edits are not stored anywhere.
	 */
	private void saveData()
	{
		if(m_nType == TYPE_CATE)
		{
			CPDataCtrl.getInstance().setCateArray(m_arrData);
			CPDataCtrl.getInstance().setCateColor(m_arrColor);
		}
	}
	
	/**
	 * The input popup is built on the first call; later calls close it before reshowing it. The
	 * field is cleared and the button listener reattached on each call.
	 */
	private void showInputPopup()
	{
		if(m_popupInput != null){
			m_popupInput.close();
		}else{
			int nMarginH = CPSize.padding15;
			int nMarginV = CPSize.padding30;
			m_popupInput = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
			m_popupInput.setTextButton(CPStr.ID_SAVE, CPStr.ID_CANCEL);
			m_popupInput.setSize(CPSize.AddPopupWidth, LayoutParams.WRAP_CONTENT);
			m_popupInput.setTextTitle(CPStr.ID_INPUT);
			m_popupInput.setBottomMargin(CPSize.padding50);
			
			BRLinear linear = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			m_labelInput = CreateUtil.createLabel(getContext(), CPStr.ID_CATEGORY, Gravity.LEFT|Gravity.CENTER_VERTICAL, 16, Color.DKGRAY);
			m_inputPopup = CreateUtil.createInput(getContext(), Gravity.CENTER, 16, Color.DKGRAY);
			m_inputPopup.setBackgroundResource(R.drawable.input_g);
			linear.addView(m_labelInput, new LinearParam(CPSize.AddLeftWidth, LayoutParams.MATCH_PARENT, nMarginH, 0, 0, 0));
			linear.addView(m_inputPopup, new LinearParam(0, CPSize.AddLinkSize, 1, 0, 0, nMarginH, 0));
			linear.setLayoutParams(new FrameParam(0, nMarginV, 0, nMarginH, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			m_popupInput.setCustomView(linear);
		}
		
		m_inputPopup.setText("");
		m_popupInput.show();
		
		m_popupInput.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener(){
			public boolean onSelectPopupBtn(BRPopup popup, int nButton) {
				if(nButton == 0)
				{
					String title = m_inputPopup.getString().trim();
					// Text of only spaces trims to "" and counts as empty, so a message is shown
					// and nothing is added.
					if(title.length() <= 0)
					{
						if(m_nTypeCreate == TYPE_CATE)
							m_popupMSG.show(CPStr.get(507));
						if(m_nTypeCreate == TYPE_INPUT)
							m_popupMSG.show(mParent, CPSize.RegistWidth, CPSize.RegistHeight, CPStr.get(507));
					}
					else
					{
						m_inputPopup.hideKeyboard();
						onAddTitle(title, true);
					}
				}
				
				return true;
			}
		});
	}

	/**
	 * Switches the toggle between its complete and delete labels and colors. A new SpannableString
	 * is built each time, so the underline is applied again.
	 */
	private void setModifyBtn(boolean bEnable) {
		m_modeDel = bEnable;
		SpannableString str;
		if(m_modeDel){
			str = new SpannableString(CPStr.ID_COMPLETE);
			m_btnDel.setTextColor(0xFFBBBB33);
		}else{
			str = new SpannableString(CPStr.ID_DELETE);
			m_btnDel.setTextColor(Color.DKGRAY);
		}
		str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
		m_btnDel.setText(str);
	}
	
	/**
	 * A row with a round delete button followed by a label that fills the remaining width. Its
	 * fields are package-visible so the adapter callbacks can set them directly.
	 */
	class EditCellLayout extends BRLinear
	{
		BRButton btnDel;
		BRLabel label;
		
		public EditCellLayout(Context context)
		{
			super(context);

			btnDel = CreateUtil.createButton(getContext(), R.drawable.circle_delete, null);
			label = CreateUtil.createLabel(getContext(), Gravity.LEFT|Gravity.CENTER_VERTICAL, 14, 0xFF666666);
			
			addView(btnDel, new LinearParam(CPSize.AddDelSize, CPSize.AddDelSize, 0, CreateUtil.padding5, Gravity.CENTER));
			addView(label, new LinearParam(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	// implements BREditListView.OnEditListListener
	public View createEditListDragView(BREditListView list, int index) 
	{
		// A new view is built for each drag. In delete mode the button is INVISIBLE rather than
		// GONE, so it keeps its space and the label lines up with rows whose buttons are visible.
		EditCellLayout drag_view = new EditCellLayout(getContext());
		drag_view.setBackgroundColor(0xFFF4F4F4);
		drag_view.label.setText(m_arrData.get(index));
		
		if(m_modeDel)
			drag_view.btnDel.setVisibility(View.INVISIBLE);
		else
			drag_view.btnDel.setVisibility(View.GONE);
		
		return drag_view;
	}

	/**
	 * Swaps the two positions in both lists: ["A","B","C"] with from 0 and to 1 becomes
	 * ["B","A","C"].
	 */
	public void changeEditListCell(BREditListView list, int from_index, int to_index) 
	{
		// change data
		String from_data = m_arrData.get(from_index);
		String to_data = m_arrData.get(to_index);
		
		m_arrData.set(from_index, to_data);
		m_arrData.set(to_index, from_data);
		
		   from_data = m_arrColor.get(from_index);
			  to_data = m_arrColor.get(to_index);
		
		   m_arrColor.set(from_index, to_data);
		   m_arrColor.set(to_index, from_data);
	}

	public void endEditListCell() {
	}

	/**
	 * Cells are recycled, so visibility, text, touch listener, id and enabled state are all set
	 * again for each index. Otherwise they would carry over from the row the cell last showed.
	 */
	public View getEditListView(BREditListView list, int index, View convertView, ViewGroup parent) 
	{
		EditCellLayout cell = null;
		
		if(convertView == null)
		{
			cell = new EditCellLayout(getContext());
		}
		else
		{
			cell = (EditCellLayout)convertView;
		}

		if(m_modeDel)
			cell.btnDel.setVisibility(View.VISIBLE);
		else
			cell.btnDel.setVisibility(View.GONE);
			
		cell.label.setText(m_arrData.get(index));
		cell.btnDel.setOnTouchListener(this);
		// the row index is encoded in the delete button id
		cell.btnDel.setId(DEL_ID + index);
		// Re-enabling before the check below ensures a recycled cell that was disabled for the
		// protected row becomes usable again.
		cell.btnDel.setEnable(true);
		
		// In category mode, the row whose text equals CPStr.ID_CATEGORY cannot be deleted.
		if(m_nType == TYPE_CATE && m_arrData.get(index).equals(CPStr.ID_CATEGORY)) {
			cell.btnDel.setEnable(false);
		}
		return cell;
	}

	// implements View.OnTouchListener
	public boolean onTouch(View v, MotionEvent ev) 
	{
		// Acts only on ACTION_UP. A touch on the input gives it focus; any other view is treated
		// as a row delete button. The method returns false except when deletion is refused, so
		// other touch handling still runs.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if(v.equals(m_input)) {
				m_input.requestFocus();
			} else {
				int nId = v.getId();
				// At least two items must remain for a deletion. With one item, the message is
				// shown only in TYPE_CATE mode, and TYPE_INPUT shows nothing.
				if( m_arrData.size() > 1) {
					// Decodes the row, so an id of 10003 gives index 3. Ids outside the range
					// DEL_ID to DEL_ID plus the list size fail the range check and are ignored.
					nId -= DEL_ID;
					final int index = nId;
					if(nId >= 0 && nId < m_arrData.size()) 	{
						if(m_popupDel == null)
						{
							m_popupDel = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
							m_popupDel.setText(CPStr.get(506));
						}
						if(m_nTypeCreate == TYPE_CATE)
							m_popupDel.show();
						if(m_nTypeCreate == TYPE_INPUT)
							m_popupDel.show(mParent, CPSize.RegistWidth, CPSize.RegistHeight);
						
						m_popupDel.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
							public boolean onSelectPopupBtn(BRPopup popup, int nButton) {
								if(nButton == 0) {
									// Removes the index captured at touch time from both lists and
									// shrinks the list view to match.
									m_arrData.remove(index);
									m_arrColor.remove(index);
									m_listView.setListSize(m_arrData.size());
									m_listView.notifyDataSetChanged();
								}
								return true;
							}
						});
					}
				}else{
					if(m_nTypeCreate == TYPE_CATE)
						m_popupMSG.show(CPStr.get(506));
					return true;
				}
			}
		}
		
		return false;
	}

	
	// implements AdapterView.OnItemClickListener
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// implements BRListView.onListGetViewListener
	public View getView(BRListView list, int index, View convertView, ViewGroup parent)
	{
		// Builds a label row of AddCellHeight, or reuses one, and gives it a bordered background
		// on every call.
		BRLabel label;
		if(convertView == null)
		{
			label = CreateUtil.createLabel(getContext(), Gravity.LEFT|Gravity.CENTER_VERTICAL, 16, Color.DKGRAY);
			label.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, CPSize.AddCellHeight));
		}
		else
		{
			label = (BRLabel)convertView;
		}

		label.setBackground(DrawUtil.getRectBorder(0, Color.LTGRAY, 1, 8));
		return label;
	}
	
	/**
	 * Called after a save with the data kind passed to the last show().
	 */
	public static interface OnAddKindListener
	{
		void onSaveAddKind(int nType);
	}

}

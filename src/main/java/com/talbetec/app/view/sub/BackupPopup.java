/*
 * Wraps a BRPopup that offers either backup or restore choices and reports the clicked choice's id
 * to a listener. The constructor builds both button groups once into one vertical layout.
 * show(type) makes one group visible, sets the title and opens the popup, and onClick forwards the
 * clicked button's id. The first backup show on an instance also opens a second popup shortly
 * afterwards.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.jaldalor.cplan.R;

public class BackupPopup extends View implements View.OnClickListener, BRPopup.OnPopupBtnListener {
	private BRPopup m_popup;
	private OnBackUpPopupListener m_listener;
	
	// 백업 타입
	public static final int TYEP_BACKUP = 0;
	// 복구 타입
	public static final int TYEP_RESTORE = 1;
	
	/**
	 * Backup ids start at 0 and restore ids at 10, so the listener can tell the two groups apart
	 * by id alone. The constructor loops over each pair as a range.
	 */
	public static final int BTN_ID_EMAIL_B = 0;
	public static final int BTN_ID_MEMORY_B = 1;
	public static final int BTN_ID_SEARCH_R = 10;
	public static final int BTN_ID_MEMORY_R = 11; 
	
	public interface OnBackUpPopupListener {
		public void onBackupSelected(int id);
	}
	
	private BRLinear m_layoutBackup;
	private BRLinear m_layoutRestore;
	
	public BackupPopup(Context context, OnBackUpPopupListener listener) {
		super(context);
		m_listener = listener;
		BRLinear layout = new BRLinear(context, BRLinear.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		
		String []arrBackUpButtonTitle = {CPStr.ID_EMAIL, CPStr.ID_MEMORY};
		String []arrRestoreButtonTitle = {CPStr.ID_SEARCH_EX, CPStr.ID_DIRECT};
		
		m_layoutBackup = new BRLinear(context, BRLinear.VERTICAL);
		m_layoutRestore = new BRLinear(context, BRLinear.VERTICAL);
		
		for(int i=BTN_ID_EMAIL_B; i<=BTN_ID_MEMORY_B; i++) {
			m_layoutBackup.addView(createBtn(arrBackUpButtonTitle[i], i)); 
		}
		
		for(int i=BTN_ID_SEARCH_R; i<=BTN_ID_MEMORY_R; i++) {
			// Subtracting BTN_ID_SEARCH_R turns ids 10 and 11 into title indices 0 and 1.
			m_layoutRestore.addView(createBtn(arrRestoreButtonTitle[i-BTN_ID_SEARCH_R], i));
		}
		
		layout.addView(m_layoutBackup);
		layout.addView(m_layoutRestore);
		
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_TOPCLOSE);	
		m_popup.setCustomView(layout);
		m_popup.setOnPopupBtnListener(this);
	}
	
	private BRButton createBtn(String title, int id) {
		BRButton btn = CreateUtil.createButton(getContext(), title, 16, Color.BLACK, this);
		btn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		btn.setBackgroundResource(R.drawable.row_bg);
		btn.setPaddingLeft(CPSize.padding5);
		btn.setLayoutParams(new LinearParam(-1, CPSize.CommonCellHeight));
		btn.setId(id);
		
		return btn;
	}
	
	public void show(int type) {
		
		if(type == TYEP_BACKUP) {
			m_popup.setTextTitle(CPStr.ID_BACKUP);
			m_layoutBackup.setVisibility(View.VISIBLE);
			m_layoutRestore.setVisibility(View.GONE);
			
			// isShowH is set here and never cleared, so the delayed popup showing CPStr.get(572)
			// appears only on the first backup show of this instance, 200 ms after the request.
			if(!isShowH) {
				isShowH = true;
				
				m_popup.postDelayed(new Runnable() {
					@Override
					public void run() {
						new BRPopup(getContext(), CPStr.get(572)).show();						
					}
				}, 200);
			}
		}
		else if(type == TYEP_RESTORE) {
			m_popup.setTextTitle(CPStr.ID_RESTORE);
			m_layoutBackup.setVisibility(View.GONE);
			m_layoutRestore.setVisibility(View.VISIBLE);
		}
		// A type other than the two constants changes neither the title nor the visibility, yet
		// the popup still opens with whatever the previous call left.
		m_popup.show();
	}
	
	private boolean isShowH = false;
	
	public void hide() {
		m_popup.close();
	}
	
	public boolean isShow() {
		return m_popup.isShow();
	}

	@Override
	public void onClick(View v) {
		// Every button shares this handler, and the id set in createBtn is what the listener
		// receives.
		m_listener.onBackupSelected(v.getId());
	}
	
	/**
	 * Returns true for every popup button id without acting on it.
	 */
	@Override
	public boolean onSelectPopupBtn(BRPopup popup, int id) {
		return true;
	}

}

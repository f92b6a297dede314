/*
 * Keeps the selection in m_nSelect and pushes it to every button with setCheck. Each button's
 * check callback comes back to onCheck, which selects that button's index again. The button array
 * is fixed at construction, so titles cannot be added later.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talbetec.BRClass.util.CreateUtil;

/**
 * A row of BRCheckButtons, one per title, sharing the width equally. At most one is checked:
 * choosing one turns the others off, and choosing the checked one keeps it on.
 */
public class BRRadio extends LinearLayout implements BRCheckButton.OnCheckListener {

	private BRCheckButton[] m_arrBtn;
	private int m_nSelect;

	public BRRadio(Context context, String[] titles) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		m_arrBtn = new BRCheckButton[titles.length];
		for (int i = 0; i < titles.length; i++) {
			m_arrBtn[i] = new BRCheckButton(getContext(), titles[i]);
			m_arrBtn[i].setOnCheckListener(this);
			// Width 0 with weight 1 shares the row's width equally among the buttons.
			addView(m_arrBtn[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Starts with none checked.
		setSelectBtnIndex(-1);
	}

	public void setImageRadio(int nOnImg, int nOffImg) {
		for (BRCheckButton btn : m_arrBtn)
			btn.setCheckBoxImage(nOnImg, nOffImg);
	}

	/**
	 * Takes BRCheckButton's box placement, TYPE_CHECK_BOX_LEFT or TYPE_CHECK_BOX_RIGHT.
	 */
	public void setTypeSelect(int nType) {
		for (BRCheckButton btn : m_arrBtn)
			btn.setTypeCheckBox(nType);
	}

	/**
	 * An index outside the titles, such as -1, leaves none selected.
	 */
	public void setSelectBtnIndex(int nIndex) {
		m_nSelect = (nIndex >= 0 && nIndex < m_arrBtn.length) ? nIndex : -1;
		// Every button is reset, so only the selected one ends checked, and none when m_nSelect is
		// -1.
		for (int i = 0; i < m_arrBtn.length; i++)
			m_arrBtn[i].setCheck(i == m_nSelect);
	}

	/**
	 * -1 while none is selected.
	 */
	public int getSelectedIndex() {
		return m_nSelect;
	}

	@Override
	public void onCheck(BRCheckButton view, boolean isCheck) {
		// isCheck is not read. The button is found by identity, and a view that is not one of
		// these buttons changes nothing.
		for (int i = 0; i < m_arrBtn.length; i++) {
			if (m_arrBtn[i] == view) {
				setSelectBtnIndex(i);
				break;
			}
		}
	}
}

/*
 * Computes each label on demand from its index rather than storing a list, so any range costs the
 * same memory.
 */
package com.talbetec.BRClass.control;

/**
 * Wheel items for the whole numbers min..max, both included. Index 0 is min.
 */
public class NumericWheelAdapter {

	private int m_nMin;
	private int m_nMax;
	private String m_strFmt;

	public NumericWheelAdapter(int nMin, int nMax) {
		this(nMin, nMax, null);
	}

	/**
	 * Each label is String.format(strFmt, value), e.g. "%02d" gives "05". A null format gives
	 * the plain number.
	 */
	public NumericWheelAdapter(int nMin, int nMax, String strFmt) {
		m_nMin = nMin;
		m_nMax = nMax;
		m_strFmt = strFmt;
	}

	/**
	 * null for an index outside the items.
	 */
	public String getItem(int nIndex) {
		if (nIndex < 0 || nIndex >= getItemsCount())
			return null;
		int nValue = m_nMin + nIndex;
		return m_strFmt != null ? String.format(m_strFmt, nValue) : Integer.toString(nValue);
	}

	public int getItemsCount() {
		// For example, 1..12 gives 12 items. A max below min gives 0 or fewer, and getItem then
		// returns null for every index.
		return m_nMax - m_nMin + 1;
	}
}

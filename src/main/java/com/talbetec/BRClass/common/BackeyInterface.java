/*
 * A single callback; each implementer decides what the Back key does for it.
 */
package com.talbetec.BRClass.common;

/**
 * A view that handles the Back key itself. CalendarActivity.onBackPressed hands the key to the
 * topmost one.
 */
public interface BackeyInterface
{
	void eventBackkey();
}

/*
 * Holds a title and memo text. The no-argument constructor sets both to empty strings rather than
 * null.
 */
package com.talbetec.app.format;

public class MemoForm {

	public String title;
	public String memo;

	public MemoForm() {
		title = "";
		memo = "";
	}

	public MemoForm(String title, String memo) {
		this.title = title;
		this.memo = memo;
	}
}

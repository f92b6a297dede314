/*
 * Holds a text entry and a selection flag that starts false.
 */
package com.talbetec.app.format;

public class ListInfo {
    public String text;
    public boolean select = false;

    public ListInfo(String text) {
	this.text = text;
    }
}

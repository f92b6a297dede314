/*
 * An empty frame view whose constructor only passes its context to BRFrame.
 */
package com.talbetec.app.view;

import android.content.Context;

import com.talbetec.BRClass.layout.BRFrame;

public class RegistConfirmView extends BRFrame{

	public RegistConfirmView(Context context) {
		super(context);
	}
}

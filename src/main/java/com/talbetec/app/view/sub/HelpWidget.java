/*
 * Builds a black, full-width vertical help panel: a close button at the top right, then seven help
 * text lines between two spacer views. The close button only calls the listener's close, so the
 * caller decides how to remove or hide the widget. Setting the panel clickable makes it take
 * touches, so they do not reach views underneath.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.CPSize;
import com.talbetec.app.common.CPStr;
import com.jaldalor.cplan.R;

public class HelpWidget extends BRLinear{

	/**
	 * Callback that the owner implements to dismiss the widget when the close button is pressed.
	 */
	public interface OnHelpWidgetListener {
		public void close();
	}

	public HelpWidget(Context context, final OnHelpWidgetListener listener) {
		super(context);
		
		createControl(listener);
	}

	private void createControl(final OnHelpWidgetListener listener){
		
		this.setOrientation(BRLinear.VERTICAL);
		this.setClickable(true);
		this.setBackgroundColor(0xff000000);
		
		BRButton btnClose = 
				CreateUtil.createButton(
						this.getContext(), 
						R.drawable.btn_close, 
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								listener.close();
							}
						});
		
		int spaceEDge = CPSize.padding10;
		int maring = CPSize.padding30;
		// Square size for the close button, scaled from 80 by SizeCtrl.
		int size = SizeCtrl.transHeightForCheck(80);
		
		// Pinned to the top right, padding10 in from the top and right edges.
		this.addView(
				btnClose,						// View
				new LinearParam(				// LayoutParams
						size,					// width											
						size,					// height
						0,						// weight
						Gravity.RIGHT | Gravity.TOP,			// 배치 옵션
						0,						// left 	
						spaceEDge,				// top 		
						spaceEDge,				// right 	
						0 						// bottom 	
						));	
		// The help lines, in the order they are shown from top to bottom.
		String textID[] = new String[7]; 
		textID[0] = CPStr.ID_HELP_W_0;
		textID[1] = CPStr.ID_HELP_W_1;
		textID[2] = CPStr.ID_HELP_W_2;
		textID[3] = CPStr.ID_HELP_W_3;
		textID[4] = CPStr.ID_HELP_W_4;
		textID[5] = CPStr.ID_HELP_W_5;
		textID[6] = CPStr.ID_HELP_W_6;
		
		BRLabel label[] = new BRLabel[textID.length];
		
		this.addView(CreateUtil.createDummyView(this.getContext(), true, 2));
		
		for (int i = 0; i < label.length; i++) {

			label[i] = CreateUtil.createLabel(this.getContext(),Gravity.LEFT | Gravity.CENTER_VERTICAL,22,0xFFFFFFFF,0);
			label[i].setText(textID[i]);
			label[i].setTypeLabelLen( 0 );
			
			// Each line spans the full width, indented padding30 from the left and spaced
			// padding10 below the line above.
			this.addView(
					label[i],
					new LinearParam(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT,
							0,
							Gravity.CENTER_VERTICAL | Gravity.LEFT,
							maring,
							spaceEDge,
							0, 0));
		}		
		
		this.addView(CreateUtil.createDummyView(this.getContext(), true, 10));
	}
}

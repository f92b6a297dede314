/*
 * Static factory helpers that build Android views and layout params with preset styling, so a
 * screen can be assembled one short call per widget. Most overloads chain: a narrower one calls a
 * broader one for its defaults, then overwrites a field or two, so a default changed in a base
 * method reaches every overload that calls it. The padding fields are shared amounts from
 * SizeCtrl.transWidthForCheck; padding5 is the one applied here, to labels.
 */
package com.talbetec.BRClass.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;

public class CreateUtil {

    /**
     * Each value is computed once, when the class is first initialized, and is not recomputed
     * here; being public and non-final, an assignment to one changes it for every later caller.
     */
    public static int padding2 = SizeCtrl.transWidthForCheck(2);
    public static int padding3 = SizeCtrl.transWidthForCheck(3);
    public static int padding5 = SizeCtrl.transWidthForCheck(5);
    public static int padding7 = SizeCtrl.transWidthForCheck(7);
    public static int padding10 = SizeCtrl.transWidthForCheck(10);
    public static int padding12 = SizeCtrl.transWidthForCheck(12);
    public static int padding15 = SizeCtrl.transWidthForCheck(15);
    public static int padding20 = SizeCtrl.transWidthForCheck(20);
    public static int padding25 = SizeCtrl.transWidthForCheck(25);
    public static int padding30 = SizeCtrl.transWidthForCheck(30);
    public static int padding35 = SizeCtrl.transWidthForCheck(35);
    public static int padding40 = SizeCtrl.transWidthForCheck(40);
    public static int padding50 = SizeCtrl.transWidthForCheck(50);
    public static int padding80 = SizeCtrl.transWidthForCheck(80);
    public static int padding100 = SizeCtrl.transWidthForCheck(100);
    public static int padding150 = SizeCtrl.transWidthForCheck(150);

    /**
     * Gravity TOP anchors the child at the top; no margins are set.
     */
    public static FrameParam createFrameParams(int width, int height) {
        FrameParam fp = new FrameParam(width, height);
        fp.gravity = Gravity.TOP;
        return fp;
    }

    /**
     * Left and top margins offset the child inside its frame: left 20 and top 40 place it 20
     * pixels in and 40 down; right and bottom margins are not touched.
     */
    public static FrameParam createFrameParams(int left, int top, int width, int height) {
        FrameParam fp = new FrameParam(width, height);
        fp.gravity = Gravity.TOP;
        fp.leftMargin = left;
        fp.topMargin = top;
        return fp;
    }

    /**
     * The int weight goes into the weight field; paired with a 0 width or height, as the spacer
     * helpers below do, that dimension comes from the weight alone.
     */
    public static LinearParam createLinearParams(int width, int height, int weight) {
        LinearParam tmpParam = new LinearParam(width, height);

        tmpParam.weight = weight;
        return tmpParam;
    }

    /**
     * One value on all four sides: margin 10 gives left, top, right and bottom margins of 10.
     */
    public static LinearParam createLinearParams(int width, int height, int weight, int margin) {
        LinearParam tmpParam = new LinearParam(width, height);

        tmpParam.weight = weight;
        tmpParam.setMargins(margin, margin, margin, margin);
        return tmpParam;
    }

    /**
     * Only left and right margins are set; top and bottom keep the LinearParam constructor's
     * defaults.
     */
    public static LinearParam createLinearParams(int width, int height, int weight, int leftMargin, int rightMargin) {
        LinearParam tmpParam = new LinearParam(width, height);

        tmpParam.weight = weight;
        tmpParam.leftMargin = leftMargin;
        tmpParam.rightMargin = rightMargin;
        return tmpParam;
    }

    /**
     * The margin arguments run left, right, top, bottom, unlike the left, top, right, bottom order
     * of setMargins above.
     */
    public static LinearParam createLinearParams(int width, int height, int weight,
                                                 int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
        LinearParam tmpParam = new LinearParam(width, height);

        tmpParam.weight = weight;
        tmpParam.leftMargin = leftMargin;
        tmpParam.rightMargin = rightMargin;
        tmpParam.topMargin = topMargin;
        tmpParam.bottomMargin = bottomMargin;
        return tmpParam;
    }

    /**
     * An empty spacer sized only by its weight: isRow true gives parent width and 0 height, false
     * gives 0 width and parent height. Two spacers with weights 1 and 2 split the free space 1:2.
     */
    public static View createDummyView(Context context, boolean isRow, int weight) {
        View v = new View(context);
        if(isRow) {
            v.setLayoutParams(CreateUtil.createLinearParams(LinearParam.MATCH_PARENT, 0, weight));
        } else {
            v.setLayoutParams(CreateUtil.createLinearParams(0, LinearParam.MATCH_PARENT, weight));
        }
        return v;
    }

    /**
     * Same spacer, with the margin on all four sides so it also keeps its neighbours that far
     * away.
     */
    public static View createDummyView(Context context, boolean isRow, int weight, int margin) {
        View v = new View(context);
        if(isRow) {
            v.setLayoutParams(CreateUtil.createLinearParams(LinearParam.MATCH_PARENT, 0, weight, margin));
        } else {
            v.setLayoutParams(CreateUtil.createLinearParams(0, LinearParam.MATCH_PARENT, weight, margin));
        }
        return v;
    }

    /**
     * The background color is the whole line; thickness is used as given, with no SizeCtrl
     * conversion, and the params are plain LinearLayout.LayoutParams without weight.
     */
    public static View createLineView(Context context, boolean isHorizontal, int thickness, int color) {
        View tmpLine = new View(context);

        tmpLine.setBackgroundColor(color);
        if(isHorizontal) {
            tmpLine.setLayoutParams(new LinearLayout.LayoutParams(LinearParam.MATCH_PARENT, thickness));
        } else {
            tmpLine.setLayoutParams(new LinearLayout.LayoutParams(thickness, LinearParam.MATCH_PARENT));
        }
        return tmpLine;
    }

    /**
     * Base label style for the chained overloads: padding5 left and right, no vertical padding,
     * centered, size 14, black.
     */
    public static BRLabel createLabel(Context context) {
        BRLabel lbText = new BRLabel(context);
        lbText.setPadding(padding5, 0, padding5, 0);
        lbText.setGravity(Gravity.CENTER);
        lbText.setTextSize(14);
        lbText.setTextColor(BRColor.Black);

        return lbText;
    }

    /**
     * Same as createDummyView(context, true, 1).
     */
    public static View createViewRow(Context context) {
        View tmpView = new View(context);

        tmpView.setLayoutParams(CreateUtil.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return tmpView;
    }

    /**
     * Same as createDummyView(context, false, 1).
     */
    public static View createViewCol(Context context) {
        View tmpView = new View(context);

        tmpView.setLayoutParams(CreateUtil.createLinearParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return tmpView;
    }

    /**
     * No layout params are set, so the parent supplies its defaults when the view is added.
     */
    public static View createView(Context context, int backColor) {
        View tmpView = new View(context);

        tmpView.setBackgroundColor(backColor);
        return tmpView;
    }

    /**
     * Only the gravity changes; padding, size 14 and black come from the base label.
     */
    public static BRLabel createLabel(Context context, int gravity) {
        BRLabel lbText = CreateUtil.createLabel(context);
        lbText.setGravity(gravity);

        return lbText;
    }

    public static BRLabel createLabel(Context context, int gravity, int textColor) {
        BRLabel lbText = CreateUtil.createLabel(context, gravity);
        lbText.setTextColor(textColor);

        return lbText;
    }

    /**
     * The base size and color are set first and then overwritten here.
     */
    public static BRLabel createLabel(Context context, int gravity, int textSize, int textColor) {
        BRLabel lbText = CreateUtil.createLabel(context, gravity);
        lbText.setTextSize(textSize);
        lbText.setTextColor(textColor);

        return lbText;
    }

    public static BRLabel createLabel(Context context, int gravity, int textSize, int textColor, int backColor) {
        BRLabel lbText = CreateUtil.createLabel(context, gravity, textSize, textColor);
        lbText.setBackgroundColor(backColor);

        return lbText;
    }

    /**
     * The title comes right after the context, ahead of gravity, size and color.
     */
    public static BRLabel createLabel(Context context, String title, int gravity, int textSize, int textColor) {
        BRLabel lbText = CreateUtil.createLabel(context, gravity, textSize, textColor);
        lbText.setText(title);

        return lbText;
    }

    /**
     * Builds its label directly rather than through the base createLabel, so no black or size 14
     * default applies. The params are RelativeLayout.LayoutParams, whose left and top margins
     * place the label within a RelativeLayout parent.
     */
    public static BRLabel createLabel(Context context, int width, int height, int leftMargin, int topMargin, Drawable backBg, int textColor, int textSize, int gravity) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        BRLabel lbRec = new BRLabel(context);
        lbRec.setLayoutParams(layoutParams);
        lbRec.setPadding(padding5, 0, padding5, 0);
        lbRec.setBackground(backBg);
        lbRec.setTextColor(textColor);
        lbRec.setTextSize(textSize);
        lbRec.setGravity(gravity);

        return lbRec;
    }

    /**
     * Base button style: centered, size 14, black; unlike the base label it sets no padding.
     */
    public static BRButton createButton(Context context) {
        BRButton btnReg = new BRButton(context);
        btnReg.setGravity(Gravity.CENTER);
        btnReg.setTextSize(14);
        btnReg.setTextColor(BRColor.Black);

        return btnReg;
    }

    /**
     * imageId goes to setBackImageForBug before the listener is attached.
     */
    public static BRButton createButton(Context context, int imageId, OnClickListener clickListener) {
        BRButton btnReg = createButton(context);
        btnReg.setBackImageForBug(imageId);
        btnReg.setOnClickListener(clickListener);

        return btnReg;
    }

    /**
     * Builds a fresh button instead of chaining, so alignment, size and color come only from the
     * arguments.
     */
    public static BRButton createButton(Context context, int align, int fontSize, int fontColor) {
        BRButton btnReg = new BRButton(context);
        btnReg.setGravity(align);
        btnReg.setTextSize(fontSize);
        btnReg.setTextColor(fontColor);

        return btnReg;
    }

    public static BRButton createButton(Context context, int imageId, String title, OnClickListener clickListener) {
        BRButton btnReg = createButton(context);
        btnReg.setBackImageForBug(imageId);
        btnReg.setText(title);
        btnReg.setOnClickListener(clickListener);

        return btnReg;
    }

    public static BRButton createButton(Context context, String title, OnClickListener clickListener) {
        BRButton btnReg = createButton(context);
        btnReg.setText(title);
        btnReg.setOnClickListener(clickListener);

        return btnReg;
    }

    /**
     * An int after the title is a text color; in the overload with the int before the title it is
     * an image id.
     */
    public static BRButton createButton(Context context, String title, int fontColor, OnClickListener clickListener) {
        BRButton btnReg = createButton(context);
        btnReg.setText(title);
        btnReg.setTextColor(fontColor);
        btnReg.setOnClickListener(clickListener);

        return btnReg;
    }

    /**
     * The two ints between title and listener are size, then color.
     */
    public static BRButton createButton(Context context, String title, int fontSize, int fontColor, OnClickListener clickListener) {
        BRButton btnReg = createButton(context);
        btnReg.setText(title);
        btnReg.setTextSize(fontSize);
        btnReg.setTextColor(fontColor);
        btnReg.setOnClickListener(clickListener);

        return btnReg;
    }

    /**
     * Every style comes from the arguments; the background image is applied last, after the
     * listener.
     */
    public static BRButton createButton(Context context, String title, int imgId, int align, int fontSize, int fontColor, OnClickListener clickListener) {
        BRButton btnReg = new BRButton(context);
        btnReg.setText(title);
        btnReg.setGravity(align);
        btnReg.setTextSize(fontSize);
        btnReg.setTextColor(fontColor);
        btnReg.setOnClickListener(clickListener);
        btnReg.setBackImageForBug(imgId);

        return btnReg;
    }

    /**
     * Same as the overload above without a title.
     */
    public static BRButton createButton(Context context, int imgId, int align, int fontSize, int fontColor, OnClickListener clickListener) {
        BRButton btnReg = new BRButton(context);
        btnReg.setGravity(align);
        btnReg.setTextSize(fontSize);
        btnReg.setTextColor(fontColor);
        btnReg.setOnClickListener(clickListener);
        btnReg.setBackImageForBug(imgId);

        return btnReg;
    }

    /**
     * No defaults: size, color and gravity all come from the arguments, and gravity, though listed
     * first, is applied last.
     */
    public static BRInput createInput(Context context, int align, int fontSize, int fontColor) {
        BRInput etInsert = new BRInput(context);
        etInsert.setTextSize(fontSize);
        etInsert.setTextColor(fontColor);
        etInsert.setGravity(align);

        return etInsert;
    }

    public static LinearLayout creataLinear(Context context, int orientation) {
        LinearLayout llBack = new LinearLayout(context);
        llBack.setOrientation(orientation);

        return llBack;
    }

    /**
     * With three ints a call means orientation then background color, never gravity.
     */
    public static LinearLayout creataLinear(Context context, int orientation, int backColor) {
        LinearLayout llBack = creataLinear(context, orientation);
        llBack.setBackgroundColor(backColor);

        return llBack;
    }

    /**
     * Gravity is listed before the color, but the color is applied first through the overload
     * above, then gravity.
     */
    public static LinearLayout creataLinear(Context context, int orientation, int gravity, int backColor) {
        LinearLayout llBack = creataLinear(context, orientation, backColor);
        llBack.setGravity(gravity);

        return llBack;
    }
}

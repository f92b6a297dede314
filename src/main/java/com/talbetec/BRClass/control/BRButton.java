/*
 * A Button whose text sizes pass through SizeCtrl.conversionFont and whose background changes on
 * press and disable. For each state it uses, in order, a stored Drawable, a stored resource id, or
 * the current background darkened with a half-transparent black filter. drawableStateChanged
 * drives the press look, and setEnable drives the disabled look and the text colour. The
 * setBackground overloads choose which of the two stored sets is used.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

public class BRButton extends Button {

    /**
     * Marks that no normal text colour was set, so setEnable leaves the text colour alone.
     */
    public static final int BLANK_COLOR = -1000000;
    private boolean m_isPressChangeColor;
    private boolean m_isEnableChangColor;
    private Drawable m_nDrawBack, m_nDrawPress, m_nDrawDisable;
    /**
     * Resource ids, where 0 means none. Each background setter clears the opposite set, so stored
     * drawables and ids are never both active.
     */
    private int m_nResBack, m_nResPress, m_nResDisable;
    private CharSequence m_strID;
    private String m_strTag;
    /**
     * The last colour set through setTextColor, restored when the button is enabled again.
     */
    private int m_nTesxColor;

    public BRButton(Context context) {
        super(context);
        initButton();
    }

    public BRButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton();
    }

    private void initButton() {
        m_strID = "";
        m_isPressChangeColor = true;
        m_isEnableChangColor = true;
        setPadding(0, 0, 0, 0);
        // Goes through the override below, so 14 is converted by SizeCtrl.conversionFont.
        setTextSize(14);
        m_nDrawBack = null;
        m_nDrawPress = null;
        m_nDrawDisable = null;
        m_nResBack = 0;
        m_nResPress = 0;
        m_nResDisable = 0;
        m_strTag = "";
        m_nTesxColor = BLANK_COLOR;
    }

    public void setTextSize(float nTextSize) {
        super.setTextSize(SizeCtrl.conversionFont(nTextSize));
    }

    public void setTextColor(int nTextColor) {
        super.setTextColor(nTextColor);
        m_nTesxColor = nTextColor;
    }

    /**
     * Changes only the shown colour and keeps m_nTesxColor, so enabling later restores the earlier
     * colour.
     */
    public void setTextColorDisable(int nTextColor) {
        super.setTextColor(nTextColor);
    }

    public void setPressChangeColor(boolean isPressChangeColor) {
        m_isPressChangeColor = isPressChangeColor;
    }

    public void setEnableChangColor(boolean isEnableChangColor) {
        m_isEnableChangColor = isEnableChangColor;
    }

    public void setBold() {
        setPaintFlags(getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    @Override
    protected void drawableStateChanged() {
        // A disabled button also takes the press branch here. Without a stored press image it gets
        // the dark filter.
        if (m_isPressChangeColor && getBackground() != null) {
            if (isPressed() || !isEnabled()){
                setChangeShadowColor(true, true);//Press된 경우 Background 어둡게
            } else {
                setChangeShadowColor(false, true);
            }
        }
        super.drawableStateChanged();
    }


    public void setBackground(Drawable nDrawBack, Drawable nDrawPress, Drawable nDrawDisable) {
        m_nDrawBack = nDrawBack;
        m_nDrawPress = nDrawPress;
        m_nDrawDisable = nDrawDisable;

        m_nResBack = 0;
        m_nResPress = 0;
        m_nResDisable = 0;
        setBackgroundDrawable(nDrawBack);
    }

    public void setBackground(Drawable nDrawBack, Drawable nDrawPress) {
        setBackground(nDrawBack, nDrawPress, null);
    }

    public void setBackground(int nResBack, int nResPress, int nResDisable) {
        m_nDrawBack = null;
        m_nDrawPress = null;
        m_nDrawDisable = null;

        m_nResBack = nResBack;
        m_nResPress = nResPress;
        m_nResDisable = nResDisable;
        setBackgroundResource(nResBack);
    }

    // for bug
    // back 이미지
    public void setBackImageForBug(int resId) {
        // With 0, only the background is made transparent; the stored state images stay as they
        // were.
        if (resId == 0) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            m_nResBack = 0;
            m_nResPress = 0;
            m_nResDisable = 0;
            // All three state images are built from one resource through DrawUtil, and they
            // replace any stored ids.
            m_nDrawBack = DrawUtil.getImageBack(getContext(), resId, DrawUtil.TYPE_IMAGE_NORMAL);
            m_nDrawPress = DrawUtil.getImageBack(getContext(), resId, DrawUtil.TYPE_IMAGE_PRESS);
            m_nDrawDisable = DrawUtil.getImageBack(getContext(), resId, DrawUtil.TYPE_IMAGE_DISABLE);
            setBackgroundDrawable(m_nDrawBack);
        }
    }

    public void setBackground(int nResBack, int nResPress) {
        setBackground(nResBack, nResPress, 0);
    }

    public void setEnable(boolean isEnable) {
        // With colour changing turned off, the whole call is ignored, setEnabled included.
        if (m_isEnableChangColor) {
            if (isEnable) {
                if (m_nTesxColor != BLANK_COLOR) {
                    setTextColor(m_nTesxColor);
                }
                setChangeShadowColor(false, false);
            } else {
                if (m_nTesxColor != BLANK_COLOR) {
                    setTextColorDisable(BRColor.LightGray);
                }
                setChangeShadowColor(true, false);
            }
            setEnabled(isEnable);
        }
    }

    /**
     * isChange false restores the normal background. With isChange true, isPress picks the press
     * image and otherwise the disable image. When none is stored, the current drawable gets an
     * alpha-125 black filter; SRC_ATOP darkens only its painted pixels. db is dereferenced in
     * those fallback paths, so a background must exist.
     */
    private void setChangeShadowColor(boolean isChange, boolean isPress) {
        Drawable db = getBackground();

        if (isChange && isPress) {
            if (m_nDrawPress != null) {
                setBackgroundDrawable(m_nDrawPress);
            } else if (m_nResPress != 0) {
                setBackgroundResource(m_nResPress);
            } else {
                db.setColorFilter(Color.argb(125,0,0,0), PorterDuff.Mode.SRC_ATOP);
            }
        } else if (isChange && !isPress) {
            if (m_nDrawDisable != null) {
                setBackgroundDrawable(m_nDrawDisable);
            } else if(m_nResDisable != 0) {
                setBackgroundResource(m_nResDisable);
            } else {
                setBackImage(db);
                db.setColorFilter(Color.argb(125, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            setBackImage(db);
        }
        // Invalidates the drawable read at the start, which may differ from the background set
        // above.
        invalidateDrawable(db);
    }

    /**
     * With no stored normal image, removes any filter from the current drawable so it shows
     * undimmed.
     */
    private void setBackImage(Drawable db) {
        if (m_nDrawBack != null) {
            setBackgroundDrawable(m_nDrawBack);
        } else if(m_nResBack != 0) {
            setBackgroundResource(m_nResBack);
        } else {
            db.clearColorFilter();
        }
    }

    public void setCustomTag(String tag) {
        m_strTag = tag;
    }

    public String getCustomTag() {
        return m_strTag;
    }

    public void setCustomID(CharSequence strID) {
        m_strID = strID;
    }

    public CharSequence getCustomID() {
        return m_strID;
    }

    /**
     * Keeps the other three paddings; setPaddingRight below works the same way.
     */
    public void setPaddingLeft(int left) {
        setPadding(left, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
    }

    public void setPaddingRight(int right) {
        setPadding(this.getPaddingLeft(), this.getPaddingTop(), right, this.getPaddingBottom());
    }
}

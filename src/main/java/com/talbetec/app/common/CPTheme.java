/*
 * Maps one global theme setting to ARGB color values, drawable resource IDs and ready-built
 * rounded-rectangle drawables. The static field gTheme is the shared state: every call to
 * getColor, getImg and getDrawable reads it at call time, so changing it affects only later
 * lookups, and callers keep whatever ints or drawables they already got. getDrawable uses getColor
 * for its two theme-dependent header cases. getIndex turns a theme constant into a zero-based
 * position, or -1 when the theme has no position.
 */
package com.talbetec.app.common;

import android.graphics.drawable.Drawable;

import com.talbetec.BRClass.util.DrawUtil;
import com.jaldalor.cplan.R;

public class CPTheme {

    /**
     * Defaults to pink. Nothing checks the value, so any int other than the four constants falls
     * into the last branch of each lookup. For example, gTheme = 5 with ID_COLOR_TITLE gives
     * 0xff888888, the same as gray and blue.
     */
    public static int gTheme = CPTheme.THEME_PINK;
    public static final int THEME_DEF = 0;
    public static final int THEME_PINK = 1;
    public static final int THEME_GRAY = 2;
    public static final int THEME_BLUE = 3;

    /**
     * Keys for getColor. Each key resolves to a per-theme ARGB int.
     */
    public enum ColorID {
        ID_COLOR_TITLE,
        ID_COLOR_TEXT_TITLE,
        ID_COLOR_TOP_BG,
        ID_COLOR_LINE,
        ID_COLOR_SEL,
        ID_COLOR_UNSEL,
        ID_COLOR_TEXT,
        ID_COLOR_TOP_BG2,
        ID_COLOR_PW_BG
    }

    /**
     * Switches on the key, then branches on gTheme. Several keys only tell pink apart from every
     * other theme. A null key throws NullPointerException at the enum switch rather than reaching
     * default.
     */
    public static int getColor(ColorID colorID) {
        switch (colorID) {
            case ID_COLOR_TITLE:
                if(gTheme == THEME_DEF) {
                    return 0xffdf2e1e;
                } else if(gTheme == THEME_PINK) {
                    return 0xfffc8e8c;
                } else {
                    return 0xff888888;
                }
            // Only pink differs here. DEF, GRAY and BLUE all get 0xff666666.
            case ID_COLOR_TEXT_TITLE:
                if(gTheme == THEME_PINK)
                    return 0xfff28593;
                return 0xff666666;
            // Has one value for each of the four themes. BLUE and any unknown gTheme take the
            // final else.
            case ID_COLOR_TOP_BG:
                if(gTheme == THEME_DEF) {
                    return 0xffdf2e1e;
                } else if(gTheme == THEME_PINK) {
                    return 0xfffcf9f9;
                } else if(gTheme == THEME_GRAY){
                    return 0xFFF9F9F9;
                }else
                    return 0xFFF9F9FC;
            case ID_COLOR_LINE:
                if(gTheme == THEME_DEF) {
                    return 0xffdf2e1e;
                } else if(gTheme == THEME_PINK) {
                    return 0xfff28593;
                } else if(gTheme == THEME_GRAY){
                    return 0xFFAAAAAA;
                }else
                    return 0xFF449AFF;
            // SEL and UNSEL each have a pink value and one shared value for all other themes.
            case ID_COLOR_SEL:
                if(gTheme == THEME_PINK) {
                    return 0xffefbdc4;
                }
                return 0xFFC0C0C0;
            case ID_COLOR_UNSEL:
                if(gTheme == THEME_PINK) {
                    return 0xffedd0d4;
                }
                return 0xFFEFEFEF;
            case ID_COLOR_TEXT:
                if(gTheme == THEME_DEF) {
                    return 0xffdf2e1e;
                } else if(gTheme == THEME_PINK) {
                    return 0xfff28593;
                } else if(gTheme == THEME_GRAY){
                    return 0xFF666666;
                }else
                    return 0xFF49AAFF;
            // The blue value 0xFF49AAFF is also the fallback for any unknown gTheme.
            case ID_COLOR_TOP_BG2:
                if(gTheme == THEME_DEF) {
                    return 0xffdf2e1e;
                } else if(gTheme == THEME_PINK) {
                    return 0xFFF9D5D4;
                } else if(gTheme == THEME_GRAY) {
                    return 0xFFCCCCCC;
                }
                return 0xFF49AAFF;
            case ID_COLOR_PW_BG:
                if(gTheme == THEME_PINK) {
                    return 0xFFFCEDF4;
                }
                return 0xFFFCFCFC;
            // Every ColorID constant has a case, so no current key reaches this 0 (fully
            // transparent).
            default:
                return 0;
        }
    }


    /**
     * Keys for getImg. Each one resolves to an R.drawable resource ID for the current theme.
     */
    public enum ImageID {
        ID_BTN_LEFT,
        ID_BTN_LLEFT,
        ID_BTN_RIGHT,
        ID_BTN_RRGHT,
        ID_BTN_NORMAL,
        ID_IMG_BACK,
        ID_IMG_CIRCLE,
        ID_IMG_MENU,
        ID_IMG_PEN,
        ID_IMG_DONE,
        ID_IMG_LINE,
        ID_IMG_LINE_S,
        ID_IMG_COMLIST,
        ID_IMG_ALARM,
        ID_PW_BTN_BACK,
        ID_PW_BTN_BACK2,
        ID_PW_NUM_FULL,
        ID_PW_NUM_EMPTY,
        ID_BTN_TOP_BG,
        ID_BTN_DETAIL
    }

    /**
     * Most keys pick a _p resource for pink and a _g resource otherwise. Only ID_BTN_LEFT and
     * ID_BTN_RIGHT have three variants, where DEF, BLUE and unknown themes get the _w resource.
     */
    public static int getImg(ImageID imageID) {
        switch (imageID) {
            case ID_BTN_LEFT:
                if(gTheme == THEME_PINK)
                    return R.drawable.arrow_left_p;
                else if(gTheme == THEME_GRAY)
                    return R.drawable.arrow_left_g;
                return R.drawable.arrow_left_w;
            // Maps to the arrow_down resources, and ID_BTN_RRGHT below maps to arrow_up. These
            // have no _w variant, so DEF and BLUE use the gray image.
            case ID_BTN_LLEFT:
                if(gTheme == THEME_PINK)
                    return R.drawable.arrow_down_p;
                return R.drawable.arrow_down_g;
            case ID_BTN_RIGHT:
                if(gTheme == THEME_PINK)
                    return R.drawable.arrow_right_p;
                else if(gTheme == THEME_GRAY)
                    return R.drawable.arrow_right_g;
                return R.drawable.arrow_right_w;
            case ID_BTN_RRGHT:
                if(gTheme == THEME_PINK)
                    return R.drawable.arrow_up_p;
                return R.drawable.arrow_up_g;
            case ID_BTN_NORMAL:
                if(gTheme == THEME_PINK)
                    return R.drawable.btn_normal_p;
                return R.drawable.btn_normal_g;
            case ID_IMG_BACK:
                if(gTheme == THEME_PINK)
                    return R.drawable.img_back_p;
                return R.drawable.img_back_g;
            case ID_IMG_CIRCLE:
                if(gTheme == THEME_PINK)
                    return R.drawable.btn_circle2_p;
                return R.drawable.btn_circle2_g;
            case ID_IMG_MENU:
                if(gTheme == THEME_PINK)
                    return R.drawable.img_menu_p;
                return R.drawable.img_menu_g;
            case ID_IMG_PEN:
                if(gTheme == THEME_PINK)
                    return R.drawable.img_pen_p;
                return R.drawable.img_pen_g;
            case ID_IMG_DONE:
                if(gTheme == THEME_PINK)
                    return R.drawable.img_done_p;
                return R.drawable.img_done_g;
            case ID_IMG_LINE:
                if(gTheme == THEME_PINK)
                    return R.drawable.reg_label_line_p;
                return R.drawable.reg_label_line_g;
            case ID_IMG_LINE_S:
                if(gTheme == THEME_PINK)
                    return R.drawable.reg_label_bg_p;
                return R.drawable.reg_label_bg_g;
            case ID_IMG_COMLIST:
                if(gTheme == THEME_PINK)
                    return R.drawable.combo_list_bg_p;
                return R.drawable.combo_list_bg_g;
            case ID_IMG_ALARM:
                if(gTheme == THEME_PINK)
                    return R.drawable.img_alarm_p;
                return R.drawable.img_alarm_g;
            case ID_PW_BTN_BACK:
                if(gTheme == THEME_PINK)
                    return R.drawable.btn_back_4_p;
                return R.drawable.btn_back_4_g;
            case ID_PW_BTN_BACK2:
                if(gTheme == THEME_PINK)
                    return R.drawable.pw_num_back_p;
                return R.drawable.pw_num_back_g;
            case ID_PW_NUM_FULL:
                if(gTheme == THEME_PINK)
                    return R.drawable.pw_num_full_p;
                return R.drawable.pw_num_full_g;
            case ID_PW_NUM_EMPTY:
                if(gTheme == THEME_PINK)
                    return R.drawable.pw_num_p;
                return R.drawable.pw_num_g;
            // For non-pink themes this returns the unsuffixed reg_top_btn_bg, not a _g resource.
            case ID_BTN_TOP_BG:
                if(gTheme == THEME_PINK)
                    return R.drawable.reg_top_btn_bg_p;
                return R.drawable.reg_top_btn_bg;
            case ID_BTN_DETAIL:
                if(gTheme == THEME_PINK)
                    return R.drawable.btn_detail_p;
                return R.drawable.btn_detail_g;
            default:
                return 0;
        }

    }

    /**
     * PINK gives 0 and GRAY gives 1. DEF, BLUE and any other value give -1, so callers must check
     * for -1 before using the result as an index.
     */
    public static int getIndex(int theme) {
        switch (theme) {
            case CPTheme.THEME_PINK:
                return 0;
            case CPTheme.THEME_GRAY:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Keys for getDrawable.
     */
    public enum DrawID {
        ID_HEADER_BG,
        ID_POPUP_BG,
        ID_HEADER_BG2,
        ID_HEADER_GRAY_BG

    }

    /**
     * Every case builds its drawable with DrawUtil.getGradientRoundRectBorder, passing two equal
     * gradient colors (a uniform fill), a 0xffeeeeee border and a CPSize.padding1 width. The three
     * header cases set the first four of the eight radii to padding20 and the last four to 0.
     * ID_POPUP_BG sets all eight to padding20.
     */
    public static Drawable getDrawable(DrawID drawableID) {
        switch (drawableID) {
            case ID_HEADER_BG:
                // The fill follows the theme through ID_COLOR_TOP_BG. By contrast,
                // ID_HEADER_GRAY_BG always uses 0xff777777 whatever gTheme is.
                int color1 = getColor(ColorID.ID_COLOR_TOP_BG);
                int radius = CPSize.padding20;
                return DrawUtil.getGradientRoundRectBorder(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, new int[]{color1, color1},
                        0xffeeeeee, CPSize.padding1);
            case ID_HEADER_GRAY_BG:
                int radius1 = CPSize.padding20;
                return DrawUtil.getGradientRoundRectBorder(new float[]{radius1, radius1, radius1, radius1, 0, 0, 0, 0}, new int[]{0xff777777, 0xff777777},
                        0xffeeeeee, CPSize.padding1);
            case ID_POPUP_BG:
                int radius2 = CPSize.padding20;
                return DrawUtil.getGradientRoundRectBorder(new float[]{radius2, radius2, radius2, radius2, radius2, radius2, radius2, radius2}, new int[]{0xfff9f9f9, 0xfff9f9f9},
                        0xffeeeeee, CPSize.padding1);
            case ID_HEADER_BG2:
                // Same shape as ID_HEADER_BG, but filled with the theme's ID_COLOR_TITLE value.
                int color2 = getColor(ColorID.ID_COLOR_TITLE);
                int radius3 = CPSize.padding20;
                return DrawUtil.getGradientRoundRectBorder(new float[]{radius3, radius3, radius3, radius3, 0, 0, 0, 0}, new int[]{color2, color2},
                        0xffeeeeee, CPSize.padding1);
        }
        // All four DrawID constants have a case, so a non-null key never reaches this line.
        return null;
    }
}

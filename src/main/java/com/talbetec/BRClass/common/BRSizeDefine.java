/*
 * Holds the pixel sizes shared by the controls as static fields, all 0 until init runs. init fills
 * them from design values through the SizeCtrl converters. Widths mostly go through the width
 * converters and heights through the height converters. The ForCheck variants are used for popup,
 * button image, combo, bar height and progress sizes. init must run before any control reads these
 * fields, or those controls get zero sizes.
 */
package com.talbetec.BRClass.common;

import com.talbetec.BRClass.util.SizeCtrl;

public class BRSizeDefine {

    public static int Padding = 0;
    public static int PopupPadding = 0;
    public static int ControlHeight = 0;

    public static int BtnImgSize = 0;
    public static int BtnImgSize2 = 0;
    public static int BtnImgSize3 = 0;

    public static int PopupWidth = 0;
    public static int PopupWidth2 = 0;
    public static int PopupTopHeight = 0;
    public static int PopupCloseSize = 0;
    public static int PopupBotHeight = 0;
    public static int PopupBtnHeight = 0;
    public static int PopupBtnWidth = 0;
    public static int PopupBtnWidth2 = 0;
    public static int ProgressSize = 0;
    public static int ProgressWidth = 0;

    public static int SwitchBGWidth = 0;
    public static int SwitchBGHeight = 0;
    public static int SwitchBackBG = 0;

    public static int HArrowWidth = 0;
    public static int HArrowHeight = 0;
    public static int ComboCellHeight = 0;
    public static int ComboCellImgSize = 0;

    public static int BarWidth = 0;

    public static int BarHeight = 0;

    public static int BarBtnWidth = 0;
    public static int BarBtnHeight = 0;

    public static int BarCircle = 0;

    public static int BarWidthSide = 0;

    public static int BarSideMargin = 0;

    public static void init() {
        Padding = SizeCtrl.transWidth(5);
        ControlHeight = SizeCtrl.transHeight(70);
        // Integer arithmetic: 60 * 6 / 10 gives 36, so the converter receives 36.
        BtnImgSize = SizeCtrl.transHeightForCheck(60 * 6 / 10);

        BtnImgSize2 = SizeCtrl.transHeightForCheck(60);
        BtnImgSize3 = SizeCtrl.transHeightForCheck(48);
        PopupWidth = SizeCtrl.transWidthForCheck(520);
        PopupWidth2 = SizeCtrl.transWidthForCheck(580);

        PopupTopHeight = SizeCtrl.transHeightForCheck(80);
        PopupCloseSize = SizeCtrl.transHeightForCheck(80);
        PopupBotHeight = SizeCtrl.transHeightForCheck(90);

        PopupPadding = SizeCtrl.transHeightForCheck(30);

        PopupBtnWidth = SizeCtrl.transWidthForCheck(210);
        PopupBtnWidth2 = SizeCtrl.transWidthForCheck(175);
        PopupBtnHeight = SizeCtrl.transHeightForCheck(90);
        ComboCellHeight = SizeCtrl.transHeightForCheck(80);
        ComboCellImgSize = SizeCtrl.transHeightForCheck(55);

        // The bar group mixes converters: button, width and margin sizes use the plain ones, while
        // BarHeight and BarCircle use the ForCheck height converter.
        BarWidth = SizeCtrl.transWidth(530);
        BarBtnWidth = SizeCtrl.transWidth(60);
        BarBtnHeight =  SizeCtrl.transHeight(64);
        BarWidthSide = SizeCtrl.transWidth(8);
        BarSideMargin = SizeCtrl.transWidth(40);

        BarHeight = SizeCtrl.transHeightForCheck(8);

        BarCircle = SizeCtrl.transHeightForCheck(50);

        SwitchBGWidth = SizeCtrl.transWidth(128);
        SwitchBGHeight =  SizeCtrl.transHeight(64);
        SwitchBackBG = SizeCtrl.transHeightForCheck(50);

        // Both arrow dimensions, the width included, are scaled by the same height converter.
        HArrowWidth = SizeCtrl.transHeight(13);
        HArrowHeight = SizeCtrl.transHeight(14);

        // ProgressWidth is scaled with the height converter, like ProgressSize.
        ProgressSize = SizeCtrl.transHeightForCheck(100);
        ProgressWidth = SizeCtrl.transHeightForCheck(520);
    }
}

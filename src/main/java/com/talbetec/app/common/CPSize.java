/*
 * Holds the app's layout sizes as public static ints, each produced by passing a design value
 * through SizeCtrl's height or width scaling. The padding fields are computed during class
 * initialization. The other layout fields stay 0 until init() assigns them, so init() has to run
 * before any of them is read. get() returns row and button heights that depend on the App device
 * flags. For month rows, get() also caches a height derived from fields set in init() and from
 * CPHeader values.
 */
package com.talbetec.app.common;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;

public class CPSize extends BRSizeDefine {
    /**
     * Selector codes accepted by get(); any other int passed to get() falls through and returns 0.
     */
    public final static int SIZE_THEIGHT = 0;
    public final static int SIZE_BTNSIZE = 1;
    public final static int SIZE_MONROW = 2;


    /**
     * Scaled vertically from the number in the name, e.g. padding10 holds transHeightForCheck(10).
     * These are assigned when the class is initialized rather than in init(), so a later init()
     * call does not recompute them.
     */
    public static int padding1 = SizeCtrl.transHeightForCheck(1);
    public static int padding2 = SizeCtrl.transHeightForCheck(2);
    public static int padding3 = SizeCtrl.transHeightForCheck(3);
    public static int padding5 = SizeCtrl.transHeightForCheck(5);
    public static int padding7 = SizeCtrl.transHeightForCheck(7);

    public static int padding10 = SizeCtrl.transHeightForCheck(10);
    public static int padding12 = SizeCtrl.transHeightForCheck(12);
    public static int padding13 = SizeCtrl.transHeightForCheck(13);
    public static int padding15 = SizeCtrl.transHeightForCheck(15);

    public static int padding20 = SizeCtrl.transHeightForCheck(20);
    public static int padding25 = SizeCtrl.transHeightForCheck(25);
    public static int padding30 = SizeCtrl.transHeightForCheck(30);
    public static int padding35 = SizeCtrl.transHeightForCheck(35);
    public static int padding40 = SizeCtrl.transHeightForCheck(40);
    public static int padding45 = SizeCtrl.transHeightForCheck(45);
    public static int padding50 = SizeCtrl.transHeightForCheck(50);
    public static int padding60 = SizeCtrl.transHeightForCheck(60);
    public static int padding70 = SizeCtrl.transHeightForCheck(70);
    public static int padding80 = SizeCtrl.transHeightForCheck(80);
    public static int padding100 = SizeCtrl.transHeightForCheck(100);
    public static int padding125 = SizeCtrl.transHeightForCheck(125);
    public static int padding150 = SizeCtrl.transHeightForCheck(150);

    /**
     * From here down, fields are assigned only in init(); reading one before init() runs yields 0.
     */
    public static int CommonCellHeight;
    public static int CommontTopHeight;
    public static int SizeBtnWidth;



    public static int HeaderLineSize;
    public static int CommonTLWidth;
    public static int CommonTLHeight;

    public static int CommonCtrlHeight5;
    public static int CommonCellHeight1;
    public static int CommonCtrlHeight; //버튼 공통 사이즈
    public static int CommonCtrlHeight3;
    public static int CommonCtrlHeight4;
    public static int WidgetSelHeight;
    public static int WidgetSelWidth;
    public static int HeaderHeight;
    public static int TopMenuHeight;

    public static int IndiHearderModify;
    public static int ListHeaderCate;
    public static int TopMenuBtnSize;
    public static int MonthBtnHeight;
    public static int CalMonWeekHeight;
    public static int CalDayHeight;
    public static int DayLeftColorW;

    public static int CalMoveHeight;
    public static int CalMoveBtnW;
    public static int CalMoveBtnH;
    public static int TabBtmHeight;

    public static int TabImgSize;

    public static int DailyKindSize;
    public static int DailyDetailBtnWidth;
    public static int DailyCellAlram;
    public static int DailyIconSize;
    public static int DdayCellWidth1;
    public static int DdayCellWidth2;

    public static int DdayCellWidth3;
    public static int DdayCellWidth4;
    public static int DdayCellWidth5;
    public static int DdayDetailHeight;

    public static int RegistHeight;
    public static int RegistWidth;

    public static int RegistTopHeight;
    public static int RegistLeftTitle;
    public static int RegistNewHeight;
    public static int RegistNewHeight2;
    public static int RegistKindComboWidth;
    public static int RegistColorWidth;
    public static int RegistDayCheckWidth;
    public static int RegistLeftTitle2;
    public static int RegistBtnHeight;

    public static int RegistColorPopupW;
    public static int RegistColorPopupH;
    public static int RegistCatePopupH;

    public static int RegistColorGap;
    public static int RegistColorBtn;
    public static int RegistColorBtnW;
    public static int RegistColorBtnH;

    public static int PWBackBtnSize;
    public static int PWBtnSize;

    public static int RegListTopHeight;
    public static int RegListCellDelete;
    public static int RegListFrontW;
    public static int RegListColorSize;
    public static int RegListDHeight3;
    public static int RegListShareSize;

    public static int LeftMenuWidth;
    public static int LeftImgWidth; //버튼 사이즈 공용
    public static int SelectKindWidth;

    public static int SelectKindCellHeight;
    public static int SettingTopHeight;
    public static int SettingCellHeight;
    public static int SettingSwitchWidth;
    public static int SettingBtnHeight;
    public static int SettingArrHeight;
    public static int SettingRbtnWidth;
    public static int SettingBtnWidth2;
    public static int SettingBtnWidth3;

    public static int ExploreCellHeight;
    public static int FolderImgSize;
    public static int SearchPopupWidth;
    public static int SearchPopupHeight;
    public static int ExplorePopupWidth;
    public static int ExplorePopupHeight;
    public static int SettingTextSizePopupW;
    public static int SettingTextSizePopupH;
    public static int SelectCalWidth;
    public static int SelectCalHeight;
    public static int SelectCalMove;
    public static int SelectCalDate;
    public static int SelectCalConfirm;
    public static int AddPopupWidth;
    public static int AddInnerHeight;
    public static int AddDelSize;
    public static int AddLinkSize;
    public static int AddCellHeight;
    public static int InitSetLeftHeight;
    public static int AddLeftWidth;
    public static int AddBtnWidth;
    public static int RepeatPOPHeight;
    public static int AlarmPOPHeight;
    public static int RepeatWeekBtnSize;
    public static int RepeatBtnHeight;
    public static int RepeatBtnWidth0;
    public static int RepeatBtnWidth1;
    public static int SharePopupHeight;

    public static int WidgetSetWidth;
    public static int WidgetSetHeight;

    public static int WidgetSeekTHeight;
    public static int WidgetSeekHeight;
    public static int GGOMPopupWidth;
    public static int GGOMPopupHeight;
    public static int GGOMIconSizeW;
    public static int GGOMIconSizeH;
    public static int GGOMImgSize;

    /**
     * 0 means "not yet computed". get(SIZE_MONROW) fills it on first use and init() sets it back
     * to 0.
     */
    public static int DayBoxHeight = 0; //달력 한칸의 높이 가변 (월간일때 사용)


    /**
     * Assigns every layout field from fixed design values. Most go through the ForCheck
     * transforms, but CalMonWeekHeight, CalDayHeight, DailyDetailBtnWidth, DdayCellWidth1 to
     * DdayCellWidth5 and SettingSwitchWidth use plain transHeight or transWidth. The assignments
     * are independent of each other, so their order here does not matter.
     */
    public static void init() {
        CommonCellHeight = SizeCtrl.transHeightForCheck(95);
        CommontTopHeight = SizeCtrl.transHeightForCheck(95);
        SizeBtnWidth = SizeCtrl.transWidthForCheck(82);
        HeaderLineSize = SizeCtrl.transHeightForCheck(4);
        CommonTLWidth = SizeCtrl.transWidthForCheck(670);
        CommonTLHeight = SizeCtrl.transHeightForCheck(730);
        // TopMenuHeight is one of the values get(SIZE_MONROW) subtracts from the device height, so
        // it must be set before that calculation runs.
        TopMenuHeight = SizeCtrl.transHeightForCheck(100);
        CommonCtrlHeight = SizeCtrl.transHeightForCheck(85);
        CommonCellHeight1 = SizeCtrl.transHeightForCheck(65);
        CommonCtrlHeight3 = SizeCtrl.transHeightForCheck(35);
        CommonCtrlHeight4 = SizeCtrl.transHeightForCheck(50);
        CommonCtrlHeight5 = SizeCtrl.transHeightForCheck(93);
        WidgetSelWidth = SizeCtrl.transWidthForCheck(700);
        WidgetSelHeight = SizeCtrl.transHeightForCheck(1060);
        HeaderHeight = SizeCtrl.transHeightForCheck(78);//실제 헤더+라인임
        IndiHearderModify = SizeCtrl.transWidthForCheck(90);
        ListHeaderCate = SizeCtrl.transWidthForCheck(200);
        TopMenuBtnSize = SizeCtrl.transHeightForCheck(85);
        MonthBtnHeight = SizeCtrl.transHeightForCheck(85);
        // Also subtracted in get(SIZE_MONROW); this one uses transHeight instead of
        // transHeightForCheck.
        CalMonWeekHeight = SizeCtrl.transHeight(50); //달력 월 요일
        CalDayHeight = SizeCtrl.transHeight(32); //달력 날짜 하나의 높이임
        DayLeftColorW = SizeCtrl.transWidthForCheck(6);
        // The third height subtracted in get(SIZE_MONROW) when sizing a month row.
        CalMoveHeight = SizeCtrl.transHeightForCheck(75); //달력 좌우 이동 스크롤
        // Both dimensions go through the same height transform with the same input 65, so
        // CalMoveBtnW and CalMoveBtnH always come out equal.
        CalMoveBtnW = SizeCtrl.transHeightForCheck(65); //달력 좌우 스크롤의 너비
        CalMoveBtnH = SizeCtrl.transHeightForCheck(65); //달력 좌우 스크롤의 높이
        TabImgSize = SizeCtrl.transHeightForCheck(60);




        // TabBtmHeight is assigned after TabImgSize but does not depend on it.
        TabBtmHeight = SizeCtrl.transHeightForCheck(8);


        DailyKindSize = SizeCtrl.transWidthForCheck(50);
        DailyDetailBtnWidth = SizeCtrl.transWidth(300);
        DailyCellAlram = SizeCtrl.transHeightForCheck(30);
        DailyIconSize = SizeCtrl.transWidthForCheck(26);
        // The five D-day cell widths use the plain width transform, so they follow the raw screen
        // width scaling rather than the ForCheck variant.
        DdayCellWidth1 = SizeCtrl.transWidth(60);
        DdayCellWidth2 = SizeCtrl.transWidth(220);
        DdayCellWidth3 = SizeCtrl.transWidth(190);
        DdayCellWidth4 = SizeCtrl.transWidth(155);
        DdayCellWidth5 = SizeCtrl.transWidth(80);
        DdayDetailHeight = SizeCtrl.transHeightForCheck(480);
        RegistWidth = SizeCtrl.transWidthForCheck(700);
        RegistNewHeight = SizeCtrl.transHeightForCheck(810);
        RegistNewHeight2 = SizeCtrl.transHeightForCheck(640);
        RegistHeight = SizeCtrl.transHeightForCheck(1000);
        RegistTopHeight = SizeCtrl.transHeightForCheck(110);
        RegistBtnHeight = SizeCtrl.transHeightForCheck(80);
        RegistLeftTitle = SizeCtrl.transHeightForCheck(150);
        RegistLeftTitle2 = SizeCtrl.transHeightForCheck(250);
        RegistKindComboWidth = SizeCtrl.transHeightForCheck(150);
        RegistColorWidth = SizeCtrl.transHeightForCheck(110);
        RegistDayCheckWidth = SizeCtrl.transHeightForCheck(200);
        RegistColorPopupW = SizeCtrl.transWidthForCheck(680);
        RegistColorPopupH = SizeCtrl.transHeightForCheck(800);
        RegistCatePopupH = SizeCtrl.transHeightForCheck(660);
        RegistColorGap = SizeCtrl.transWidthForCheck(56);
        RegistColorBtn = SizeCtrl.transWidthForCheck(66);
        RegistColorBtnW = SizeCtrl.transHeightForCheck(70);
        RegistColorBtnH = SizeCtrl.transHeightForCheck(56);
        PWBackBtnSize = SizeCtrl.transHeightForCheck(68);
        PWBtnSize = SizeCtrl.transHeightForCheck(130);
        RegListTopHeight = SizeCtrl.transHeightForCheck(100);
        RegListCellDelete = SizeCtrl.transHeightForCheck(66);
        RegListFrontW = SizeCtrl.transWidthForCheck(120);
        RegListColorSize = SizeCtrl.transHeightForCheck(25);
        RegListDHeight3 = SizeCtrl.transHeightForCheck(48);
        RegListShareSize = SizeCtrl.transHeightForCheck(60);
        LeftMenuWidth = SizeCtrl.transWidthForCheck(500);
        LeftImgWidth = SizeCtrl.transWidthForCheck(60);
        SelectKindWidth = SizeCtrl.transHeightForCheck(400);
        SelectKindCellHeight = SizeCtrl.transHeightForCheck(95);
        SettingTopHeight = SizeCtrl.transHeightForCheck(100);
        SettingCellHeight = SizeCtrl.transHeightForCheck(100);
        // SettingSwitchWidth uses the plain width transform, unlike the neighbouring setting
        // sizes.
        SettingSwitchWidth = SizeCtrl.transWidth(160);
        SettingBtnHeight = SizeCtrl.transHeightForCheck(85);
        SettingArrHeight = SizeCtrl.transHeightForCheck(60);
        SettingRbtnWidth = SizeCtrl.transWidthForCheck(120);
        SettingBtnWidth2 = SizeCtrl.transWidthForCheck(165);
        SettingBtnWidth3 = SizeCtrl.transWidthForCheck(260);
        ExploreCellHeight = SizeCtrl.transHeightForCheck(80);
        FolderImgSize = SizeCtrl.transHeightForCheck(48);
        SearchPopupWidth = SizeCtrl.transWidthForCheck(620);
        SearchPopupHeight = SizeCtrl.transWidthForCheck(920);
        ExplorePopupWidth = SizeCtrl.transWidthForCheck(620);
        ExplorePopupHeight = SizeCtrl.transWidthForCheck(1000);
        SettingTextSizePopupW = SizeCtrl.transWidthForCheck(720);
        SettingTextSizePopupH = SizeCtrl.transHeightForCheck(410);
        SelectCalWidth = SizeCtrl.transWidthForCheck(670);
        SelectCalHeight = SizeCtrl.transHeightForCheck(830);
        SelectCalMove = SizeCtrl.transHeightForCheck(80);
        SelectCalDate = SizeCtrl.transHeightForCheck(80);
        SelectCalConfirm = SizeCtrl.transHeightForCheck(100);
        AddPopupWidth = SizeCtrl.transHeightForCheck(610);
        AddInnerHeight = SizeCtrl.transHeightForCheck(550);
        AddDelSize = SizeCtrl.transHeightForCheck(65);
        AddLinkSize = SizeCtrl.transHeightForCheck(75);
        AddCellHeight = SizeCtrl.transHeightForCheck(90);
        InitSetLeftHeight = SizeCtrl.transHeightForCheck(105);
        AddLeftWidth = SizeCtrl.transWidthForCheck(180);
        AddBtnWidth = SizeCtrl.transWidthForCheck(130);
        RepeatPOPHeight = SizeCtrl.transHeightForCheck(670);
        AlarmPOPHeight = SizeCtrl.transHeightForCheck(570);
        RepeatWeekBtnSize = SizeCtrl.transWidthForCheck(80);
        RepeatBtnHeight = SizeCtrl.transHeightForCheck(75);
        RepeatBtnWidth0 = SizeCtrl.transHeightForCheck(123);
        RepeatBtnWidth1 = SizeCtrl.transWidthForCheck(145);
        SharePopupHeight = SizeCtrl.transHeightForCheck(500);
        WidgetSetWidth = SizeCtrl.transWidthForCheck(680);
        WidgetSetHeight = SizeCtrl.transHeightForCheck(400);
        WidgetSeekTHeight = SizeCtrl.transHeightForCheck(50);
        WidgetSeekHeight = SizeCtrl.transHeightForCheck(70);

        // The popup size pairs mix transforms: width through the width transform, height through
        // the height transform, so the two scale independently on a given screen.
        GGOMPopupWidth = SizeCtrl.transWidthForCheck(690);
        GGOMPopupHeight = SizeCtrl.transHeightForCheck(760);

        GGOMIconSizeW = SizeCtrl.transWidthForCheck(150);
        GGOMIconSizeH = SizeCtrl.transHeightForCheck(145);
        GGOMImgSize = SizeCtrl.transHeightForCheck(78);

        // Clearing the cache makes the next get(SIZE_MONROW) recompute the month row height from
        // the values assigned above, instead of returning one computed from earlier values.
        DayBoxHeight = 0;
    }


    /**
     * Returns a size chosen by kind. For the first two kinds, phones are checked for IsSmall
     * first, then IsFHD, and otherwise get a default; non-phones get one smaller fixed value.
     * Kinds other than the three constants return 0.
     */
    public static int get(int kind) {

        // Example: on a phone with IsSmall false and IsFHD true the result is transHeight(70).
        // Because IsSmall is tested first, a phone with both flags set gets transHeight(75).
        if(kind==SIZE_THEIGHT){//CELL Height
            if(App.IsPhone){
                if(App.IsSmall)
                    return SizeCtrl.transHeight(75);
                else if(App.IsFHD)
                    return SizeCtrl.transHeight(70);
                return SizeCtrl.transHeight(80);
            }
            // Reached whenever App.IsPhone is false; the small and FHD flags are not consulted for
            // non-phones.
            return SizeCtrl.transHeight(50);

        }else  if(kind==SIZE_BTNSIZE){//COMMONTOP Height
            // Same flag order as the cell height: small phone 60, FHD phone 58, other phones 67,
            // non-phones 37, all through transHeight.
            if(App.IsPhone){
                if(App.IsSmall)
                    return SizeCtrl.transHeight(60);
                else if(App.IsFHD)
                    return SizeCtrl.transHeight(58);
                return SizeCtrl.transHeight(67);
            }
            return SizeCtrl.transHeight(37);

        }else if(kind==SIZE_MONROW) {
            // Any gVersion other than 1 uses the computed row height. Only gVersion 1 falls
            // through to the fixed 168, 170 or 188 values below.
            if (CPHeader.gVersion != 1) {
                // After the first computation the result is reused, so later changes to the ad
                // height or the menu fields are not picked up until init() resets DayBoxHeight. If
                // the computation itself yields exactly 0, it is repeated on every call.
                if (DayBoxHeight == 0)
                {
                    // 메뉴, 요일, 이동바, 광고를 뺀 남은 높이를 5주로 나눔
                    DayBoxHeight = SizeCtrl.getCurDeviceHeightPixel() - CPSize.TopMenuHeight - CPSize.CalMonWeekHeight - CPSize.CalMoveHeight - CPHeader.gAdHeight;
                    // The remaining height is split into five rows with integer division, then
                    // CreateUtil.padding3 is subtracted, not this class's padding3. Example:
                    // device 1920, menu 100, weekday row 50, move bar 75, ad 150 leaves 1545; 1545
                    // / 5 = 309, and the row is 309 minus CreateUtil.padding3.
                    DayBoxHeight = DayBoxHeight / 5 - CreateUtil.padding3;
                }
                // Returned as-is, so a negative value results when the subtracted heights exceed
                // the device height.
                return DayBoxHeight;
            }

            // Fixed row heights for gVersion 1: small phones 168, other phones 170, non-phones
            // 188. No FHD case is checked here.
            if(App.IsPhone){
                if(App.IsSmall)
                    return SizeCtrl.transHeight(168);
                return SizeCtrl.transHeight(170);
            }
            return SizeCtrl.transHeight(188);

        }

        // Reached only for a kind matching none of SIZE_THEIGHT, SIZE_BTNSIZE or SIZE_MONROW, so
        // callers get a zero size rather than an error.
        return 0;
    }

}

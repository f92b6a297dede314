/*
 * Holds UI strings in static fields chosen by init from App.gLanguge: Korean text for 0 and
 * English for any other value. It also looks up numbered messages by ID.
 */
package com.talbetec.BRClass.common;

public class BRStr {

    public static String ID_OK;
    public static String ID_NO;
    public static String ID_CONFIRN;
    public static String ID_CANCEL;
    public static String ID_NOTICE;
    public static String ID_SAVE;
    public static String ID_BACK;
    public static String ID_MODIFY;
    public static String ID_DELETE;

    public static final int ID_MSG999 = 999;

    /**
     * The fields stay null until init runs, and they do not follow later language changes until
     * init is called again.
     */
    public static void init() {
        ID_OK = App.gLanguge == 0 ? "예" : "OK";
        ID_NO = App.gLanguge == 0 ? "아니오" : "NO";
        ID_CONFIRN = App.gLanguge == 0 ? "확인" : "Confirm";
        ID_CANCEL = App.gLanguge == 0 ? "취소" : "Cancel";
        ID_NOTICE = App.gLanguge == 0 ? "알림" : "Notice";
        ID_SAVE = App.gLanguge == 0 ? "저장" : "Save";
        ID_BACK = App.gLanguge == 0 ? "뒤로" : "Back";
        ID_MODIFY = App.gLanguge == 0 ? "수정" : "Modify";
        ID_DELETE = App.gLanguge == 0 ? "삭제" : "Delete";
    }

    /**
     * Reads gLanguge on every call, unlike the fields. An unknown ID returns an empty string.
     */
    public static String get(int nID) {
        String str = "";

        switch (nID) {
            case ID_MSG999:
                str = App.gLanguge == App.KOR ? "마켓을 찾을 수가 없습니다." : "Not found market.";
                break;
        }
        return str;
    }

}

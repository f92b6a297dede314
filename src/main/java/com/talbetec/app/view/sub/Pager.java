/*
 * Shows three page views in a horizontal strip that wraps around, so that each of index 0, 1 and 2
 * has the other two as its left and right neighbours. The strip is always rebuilt as left
 * neighbour, current page, right neighbour, and is scrolled so the middle page fills the view.
 * Drags that onInterceptTouchEvent takes reach onTouch and touchMove, which scroll the strip. On
 * release, endTouchMove picks a direction, and movePage starts a BRTimer that steps the scroll
 * toward the target slot. endMovePage then reorders the children, re-centres them and notifies the
 * listener; setSubView must run first, with three views.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.SizeCtrl;

import java.util.ArrayList;

/**
 *
 * 페이지 컨트롤 클래스
 */
public class Pager extends LinearLayout implements View.OnTouchListener, BRTimer.OnTimerListener{

    // 데이터
    private int m_nRotate; // 회전방향 0=세로 1=가로
    /**
     * Width given to each page; together with m_nPageGap it is the scroll offset of the middle
     * slot, and it is the base of the half-page thresholds in endTouchMove.
     */
    private int m_nWidth; // 페이지 너비
    /**
     * Only the value 1 has an effect: onInterceptTouchEvent then returns false at once, so child
     * views keep every touch.
     */
    private int m_nBlockScroll; // 스크롤 막기 0=안막음 1=막음
    /**
     * Read in endTouchMove after a direction is chosen: LEFT cancels a move to the left neighbour,
     * RIGHT cancels a move to the right one, and LR cancels both.
     */
    private int m_nBlockLR; // 좌우 플리킹막기 0=양쪽허용 2=좌측막음 3=우측막음 4=좌우막음
    /**
     * True from the reorder in endMovePage until its posted runnable runs; touchMove ignores drags
     * in the meantime.
     */
    private boolean m_isDelay; // 자동처리시 지연 플래그
    /**
     * Set when a second pointer goes down; it stops interception and scrolling, routes moves to
     * the listener and cancels any page change on release.
     */
    private boolean m_isMultiTouch; // 멀티터치 플래그
    /**
     * Drag origin; it moves forward on each handled move, so touchMove scrolls only by the step
     * since the previous event.
     */
    private int m_nStartX; // 터치다운포인트
    /**
     * Distance from the touch-down x at the last intercepted move; endTouchMove uses it when one
     * step or none was recorded.
     */
    private int m_nLastGap; // 마지막 터치좌표 차이값
    /**
     * Per-event x step of the drag, positive when the finger moves right; it is cleared on down,
     * up and cancel, and endTouchMove reads its last five entries.
     */
    private ArrayList<Integer> m_arrMoveGap; // 움직임 갭
    private BRTimer m_timer; // 타이머
    /**
     * Scroll added per timer tick, which is a tenth of the whole distance; it is negative when
     * heading to the left slot.
     */
    private float m_fAniMoveX; // on Timer 타이머이동값
    private int m_nAniStartX; // on Timer 시작좌표
    private int m_nAniEndX; // on Timer 끝좌표
    /**
     * The animation stops once the scroll is within this distance of its target, and endMovePage
     * snaps the rest.
     */
    private final int ANI_MOVE_GAP = SizeCtrl.transWidth(50); // 이동 애니메이션 이동값
    /**
     * Right margin after every page; the middle slot sits at m_nWidth plus this value.
     */
    private int m_nPageGap; // 페이지사이 마진값

    // 컨트롤
    public boolean m_isTouchUp; // 터치업 플래그
    /**
     * Index in m_arrInnerView of the middle page; it is -1 until setSubView, and endMovePage sets
     * it before its delayed listener call.
     */
    private int m_nCurIndex; // 현제 인덱스
    /**
     * Lags behind m_nCurIndex, because only the delayed runnable in endMovePage updates it.
     */
    private View m_vCurrentView; // 현제 페이지의 뷰
    /**
     * The three pages, indexed 0 to 2; every change re-adds them in a new order instead of
     * creating new views.
     */
    private View[] m_arrInnerView = null; // 서브 뷰재사용
    private OnPagerListener m_listener; // 이벤트 리스너

    // 상수
    private static int POSSIBLE_GAP; // 이동가능거리 값
    /**
     * Horizontal travel from touch down that makes onInterceptTouchEvent take the gesture. Like
     * the other POSSIBLE_ values it is static but written by initPager of each new instance, so
     * the latest Pager sets it for all of them.
     */
    private static int POSSIBLE_X; // 이동처리로 인식되기까지 가로 움직임값
    /**
     * If the first step in the last-five window goes beyond this, the page turns with no follow-up
     * steps needed.
     */
    private static int POSSIBLE_GAP_UNCONDITIONAL; // 무조건 이동처리 값
    /**
     * Used when at most one drag step was recorded: a total distance beyond this still turns the
     * page.
     */
    private static int POSSIBLE_X_UNCONDITIONAL; // 무조건 이동처리위한 가로 움직임값
    public static final int PAGE_BLOCK_NONE = 0; // 좌우 블럭 설정 - 안막음
    public static final int PAGE_BLOCK_ALL = 1; // 좌우 블럭 설정 - 전체막음
    public static final int PAGE_BLOCK_LEFT = 2; // 좌우 블럭 설정 - 좌측막음
    public static final int PAGE_BLOCK_RIGHT = 3; // 좌우 블럭 설정 - 우측막음
    public static final int PAGE_BLOCK_LR = 4; // 좌우 블럭 설정 - 좌우막음
    public static final int ROTATE_PORTRAIT = 0; // 회전설정
    public static final int ROTATE_LANDSCAPE = 1; // 회전설정
    /**
     * movePage, getStatus and endMovePage only handle indexes 0 to 2, so setSubView needs three
     * views.
     */
    public static final int VIEW_PAGE_MAX = 3; // 가질 수 있는 최대페이지 갯수는 3개
    public static final int PAGE_STATUS_NONE = 0; // 페이지 전환여부 - 전환없음
    /**
     * LEFT means the target is the cyclic left neighbour of the current page, and RIGHT means the
     * right neighbour.
     */
    public static final int PAGE_STATUS_LEFT = 1; // 페이지 전환여부 - 좌측으로
    public static final int PAGE_STATUS_RIGHT = 2; // 페이지 전환여부 - 우측으로
    /**
     * These values serve both as page indexes and, in startTimer, as slot types: 0 left, 1 middle,
     * 2 right.
     */
    public static final int MENU_INDEX_1 = 0; // 메뉴 항목 1
    public static final int MENU_INDEX_2 = 1; // 메뉴 항목 2
    public static final int MENU_INDEX_3 = 2; // 메뉴 항목 3

    /**
     * Only initializes state here; the pages are supplied later through setSubView.
     */
    public Pager(Context context) {
        super(context);

        // member
        initPager();
    }

    /**
     * 이벤트 리스너 설정
     * @param listener
     */
    public void setOnChangePageListener(OnPagerListener listener){
        m_listener = listener;
    }

    /**
     * 서브뷰 설정 및 초기화함수
     * @param arrInnerView 서브뷰
     * @param nRotate 회전방향
     * @param nWidth 너비 : 숫자로 설정시 적용 / 0 이하면 회전방향에 따른 화면 너비로 적용
     */
    public void setSubView(View[] arrInnerView, int nRotate, int nWidth){
        m_arrInnerView = arrInnerView;
        m_nRotate = nRotate;
        // When nWidth is 0 or less, the device width is used in portrait and the device height in
        // landscape.
        if(nWidth > 0)
            m_nWidth = nWidth;
        else
            m_nWidth = nRotate == ROTATE_PORTRAIT ? SizeCtrl.getCurDeviceWidthPixel() : SizeCtrl.getCurDeviceHeightPixel();
        // Each page gets the page width, full height and the current gap as its right margin, so a
        // setPageGap call made before this one is applied here.
        for(int i = 0; i<arrInnerView.length; i++) {
            LayoutParams lp = new LayoutParams(m_nWidth, LayoutParams.MATCH_PARENT);
            lp.rightMargin = m_nPageGap;
            addView(m_arrInnerView[i], lp);
        }

        // Because index 1 is set first, endMovePage sees no change: it lays out 0, 1, 2 centred on
        // page 1 with no listener call, so no listener is needed yet.
        m_vCurrentView = m_arrInnerView[1];
        m_nCurIndex = 1;
        movePage(1, true);
    }

    /**
     * 페이지 이동 함수
     * @param nIndex 변경할 페이지 인덱스
     * @param isImmediate 즉시 전환 플래그
     */
    private void movePage(int nIndex, boolean isImmediate){

        // Immediate moves skip both the animation and the pre-change callback.
        if(isImmediate){
            endMovePage(nIndex);
        }
        else {
            // nMoveType is the slot the target occupies around the current page: 0 left, 1 middle,
            // 2 right. Example: from index 0 the strip is 2, 0, 1, so target 2 gives type 0 and
            // target 1 gives type 2; an unknown index falls back to 1, which re-centres.
            int nMoveType = 0;
            int nTemp = m_nCurIndex;

            if(nTemp == MENU_INDEX_1){
                if(nIndex == MENU_INDEX_1)
                    nMoveType = 1;
                else if(nIndex == MENU_INDEX_2)
                    nMoveType = 2;
                else if(nIndex == MENU_INDEX_3)
                    nMoveType = 0;
                else
                    nMoveType = 1;
            }
            else if(nTemp == MENU_INDEX_2){
                if(nIndex == MENU_INDEX_1)
                    nMoveType = 0;
                else if(nIndex == MENU_INDEX_2)
                    nMoveType = 1;
                else if(nIndex == MENU_INDEX_3)
                    nMoveType = 2;
                else
                    nMoveType = 1;
            }
            else if(nTemp == MENU_INDEX_3){
                if(nIndex == MENU_INDEX_1)
                    nMoveType = 2;
                else if(nIndex == MENU_INDEX_2)
                    nMoveType = 0;
                else if(nIndex == MENU_INDEX_3)
                    nMoveType = 1;
                else
                    nMoveType = 1;
            }
            else{
                nMoveType = 1;
            }

            startTimer(nMoveType, nIndex);

            // Fires only for a real change, after the animation has started, and requires a
            // listener to be set.
            if(m_nCurIndex != nIndex){
                // 변경시작 시점 - 화면에 보여지기 직전
                int nStatus = getStatus(nIndex);
                m_listener.onPreChangePage(nIndex, m_arrInnerView[nIndex], nStatus);
            }
        }
    }

    /**
     * 페이지 사이 마진값 설정
     * @param nValue
     */
    public void setPageGap(int nValue){
        // Scales the value through SizeCtrl.transHeight and, once pages exist, rewrites the right
        // margin of each page; the new gap is used by the next scrollTo.
        m_nPageGap = SizeCtrl.transHeight(nValue);
        if(m_arrInnerView == null) return;
        for(int i = 0; i< m_arrInnerView.length; i++){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)m_arrInnerView[i].getLayoutParams();
            lp.rightMargin = m_nPageGap;
            m_arrInnerView[i].setLayoutParams(lp);
        }
    }

    /**
     * 페이지 너비설정
     * @param nValue
     */
    public void setPageWidth(int nValue){
        // Returns before storing the width when no pages exist.
        if(m_arrInnerView == null) return;
        m_nWidth = nValue;
        for(int i = 0; i< m_arrInnerView.length; i++){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)m_arrInnerView[i].getLayoutParams();
            lp.width = nValue;
            m_arrInnerView[i].setLayoutParams(lp);
        }
    }

    /**
     * 페이지 전환여부 반환 함수
     * @param nIndex 인덱스
     */
    private int getStatus(int nIndex){
        // Returns PAGE_STATUS_LEFT when nIndex is the cyclic left neighbour (0 to 2, 1 to 0, 2 to
        // 1). It returns PAGE_STATUS_NONE when the current index is not 0 to 2, and
        // PAGE_STATUS_RIGHT for every other target.
        if(m_nCurIndex == MENU_INDEX_1){
            if(nIndex==MENU_INDEX_3){
                return PAGE_STATUS_LEFT;
            }
        }
        else if(m_nCurIndex == MENU_INDEX_2){
            if(nIndex==MENU_INDEX_1){
                return PAGE_STATUS_LEFT;
            }
        }
        else if(m_nCurIndex == MENU_INDEX_3){
            if(nIndex==MENU_INDEX_2){
                return PAGE_STATUS_LEFT;
            }
        }
        else{
            return PAGE_STATUS_NONE;
        }
        return PAGE_STATUS_RIGHT;
    }


    /**
     * 페이지 전환처리
     * @param nIndex 인덱스
     */
    private void endMovePage(int nIndex){
        int nBaseIndex, nR, nL;
        nBaseIndex = nR = nL = 0;

        // The left neighbour is the index before the target and the right neighbour the one after,
        // wrapping, so target 0 gives 2, 0, 1 and target 2 gives 1, 2, 0.
        if(nIndex == MENU_INDEX_1){
            nBaseIndex = MENU_INDEX_1;
            nR = MENU_INDEX_2;
            nL = MENU_INDEX_3;
        }
        else if(nIndex == MENU_INDEX_3){
            nBaseIndex = MENU_INDEX_3;
            nR = MENU_INDEX_1;
            nL = MENU_INDEX_2;
        }
        else{
            nBaseIndex = MENU_INDEX_2;
            nR = MENU_INDEX_3;
            nL = MENU_INDEX_1;
        }

        // addView without params keeps each view's existing LayoutParams, so width and margin
        // survive the reorder.
        removeAllViews();
        addView(m_arrInnerView[
                nL]);
        addView(m_arrInnerView[nBaseIndex]);
        addView(m_arrInnerView[nR]);
        // Scrolls to the middle slot; for example, width 1080 and gap 20 give 1100.
        scrollTo(m_nWidth + m_nPageGap, 0);

        if(m_nCurIndex != nBaseIndex) {
            // The status is taken before m_nCurIndex changes, because getStatus compares against
            // the old page.
            final int nStatus = getStatus(nBaseIndex);
            m_nCurIndex = nBaseIndex;
            // Blocks drags until the posted runnable has updated the current view and told the
            // listener.
            m_isDelay = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_isDelay = false;
                    m_vCurrentView = m_arrInnerView[m_nCurIndex];
                    m_listener.onChangedPage(m_nCurIndex, m_vCurrentView, nStatus);

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            m_isDelay = false;
                        }
                    }, 10);
                }
            }, 10);
        }
    }

    /**
     * 화면 세팅을 위한 초기화 함수
     */
    private void initPager() {

        // init member
        m_nCurIndex = -1;
        m_vCurrentView = null;
        m_isDelay = false;
        m_nBlockScroll = 0;
        m_arrMoveGap = new ArrayList<Integer>();
        m_nPageGap = 0;

        // Drag thresholds are picked by SizeCtrl.getDestiny bracket (up to 1.5, up to 2, above),
        // with larger values for larger brackets.
        if(SizeCtrl.getDestiny() <= 1.5f){
            POSSIBLE_GAP = SizeCtrl.transWidth(9);
            POSSIBLE_GAP_UNCONDITIONAL = SizeCtrl.transWidth(24);
            POSSIBLE_X = SizeCtrl.transWidth(30);
            POSSIBLE_X_UNCONDITIONAL = SizeCtrl.transWidth(25);
        }
        else if(SizeCtrl.getDestiny() <= 2f){
            POSSIBLE_GAP = SizeCtrl.transWidth(14);
            POSSIBLE_GAP_UNCONDITIONAL = SizeCtrl.transWidth(40);
            POSSIBLE_X = SizeCtrl.transWidth(40);
            POSSIBLE_X_UNCONDITIONAL = SizeCtrl.transWidth(30);
        }
        else{
            POSSIBLE_GAP = SizeCtrl.transWidth(24);
            POSSIBLE_GAP_UNCONDITIONAL = SizeCtrl.transWidth(55);
            POSSIBLE_X = SizeCtrl.transWidth(50);
            POSSIBLE_X_UNCONDITIONAL = SizeCtrl.transWidth(35);
        }

        setOrientation(LinearLayout.HORIZONTAL);
        // The pager listens to its own touches, so once onInterceptTouchEvent takes a gesture, the
        // rest of it reaches onTouch.
        setOnTouchListener(this);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(m_nBlockScroll == 1) return false;

        int x = (int)event.getX();

        switch(event.getAction()){
            // A new gesture resets the origin and drag history, and clears m_isTouchUp so that
            // this gesture can be intercepted.
            case MotionEvent.ACTION_DOWN: {
                m_isTouchUp = false;
                m_nStartX = x;

                m_arrMoveGap.clear();

            }break;
            case MotionEvent.ACTION_UP: {
                m_isMultiTouch = false;
            }break;
            case MotionEvent.ACTION_MOVE: {
                // Once a single-finger drag passes POSSIBLE_X, the origin moves here so the first
                // scroll in touchMove does not jump by the threshold, and returning true hands the
                // gesture to onTouch.
                int nG = x - m_nStartX;
                m_nLastGap = nG;
                if(m_isMultiTouch == false && Math.abs(nG) > POSSIBLE_X){

                    m_nStartX = x;
                    if(m_isTouchUp == false){
                        return true;
                    }
                }
            }break;
            case MotionEvent.ACTION_CANCEL: {
                m_isMultiTouch = false;
            }break;
            // ACTION_POINTER_2_DOWN is the second pointer going down.
            case MotionEvent.ACTION_POINTER_2_DOWN: {
                m_isMultiTouch = true;
            }break;
        }
        return false;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Always returns true, so every event of a taken gesture is consumed here.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN: {

            }break;
            case MotionEvent.ACTION_UP: {
                // The page change is decided before the reset below, because endTouchMove reads
                // m_arrMoveGap and m_isMultiTouch.
                endTouchMove();

                // 초기화 처리
                m_arrMoveGap.clear();
                m_isMultiTouch = false;
                m_isTouchUp = true;
            }break;
            case MotionEvent.ACTION_MOVE: {
                if (m_isMultiTouch == false) {
                    int x = (int) event.getX();
                    touchMove(x);
                } else {
                    // With two fingers the pager stops scrolling and passes the moves to the
                    // listener.
                    m_listener.onTouchPager(view, event);
                }
            }break;
            case MotionEvent.ACTION_CANCEL: {
                endTouchMove();

                // 초기화 처리
                m_arrMoveGap.clear();
                m_isMultiTouch = false;
                m_isTouchUp = true;
            }break;
            case MotionEvent.ACTION_POINTER_2_DOWN: {
                m_isMultiTouch = true;
                m_listener.onTouchPager(view, event);
            }break;
            case MotionEvent.ACTION_POINTER_1_UP: {
                m_listener.onTouchPager(view, event);
            }break;
        }
        return true;
    }

    /**
     * 터치 이동 처리
     */
    private void touchMove(int x){
        if(m_isDelay) return;

        // Scrolling by origin minus x makes the content follow the finger: a move from 500 to 480
        // scrolls 20 further and records -20.
        int nGap = m_nStartX - x;
        scrollTo(getScrollX() + nGap, 0);
        m_arrMoveGap.add(x - m_nStartX);
        m_nStartX = x;
    }

    /**
     * onTouch UP / CANCEL 에서 호출 하는 이동처리 함수
     */
    private void endTouchMove(){
        // Chooses left, right or snap back from the final scroll and the drag history; isLEFT
        // means the cyclic left neighbour, which is reached by dragging the finger right.
        int nScrollX = getScrollX();

        // 조건1 : 화면중앙에서 50%이상 이동시(스크롤시)는 무조건 좌우로 이동
        // 조건2 : 움직임 범위가 -POSSIBLE_GAP ~ POSSIBLE_GAP 안에서는 이동불가
        // 조건3 : 마지막 {5}터치무브의 첫 값이 POSSIBLE_GAP_UNCONDITIONAL 을 넘으면 무조건 이동
        // 조건4 : 마지막 {5}터치무브 중 같은 방향의 움직임이 있으면 이동

        boolean isLEFT = false;
        boolean isRIGHT = false;

        // Past half a page in either direction the change is forced: with width 1080, a scroll
        // under 540 goes left and a scroll over 1620 goes right.
        int nHarf = m_nWidth/2;
        int nPageCenter = nHarf * 1;
        int nPageCenterBack = m_nWidth + nHarf;
        if(nScrollX < nPageCenter){ // 중앙에서 50%이상 이동시
            isLEFT = true;
        }
        else if(nScrollX > nPageCenterBack){
            isRIGHT = true;
        }
        else{
            // One step or none means the drag was barely seen here, so the distance from touch
            // down decides.
            int nCount = m_arrMoveGap.size();
            if(nCount <= 1){
                if(m_nLastGap < -POSSIBLE_X_UNCONDITIONAL){
                    isRIGHT = true;
                }
                else if(m_nLastGap > POSSIBLE_X_UNCONDITIONAL){
                    isLEFT = true;
                }
            }
            if(isLEFT == false && isRIGHT == false){
                // 마지막 5개의 터치무브값을 비교해서 처리
                // UNCONDITIONAL 는 [무조건] 이라는 이름값을 부여해서 더 우위에 둬야함

                boolean isLeftUnconditional = false; // 무조건 좌측 이동
                boolean isLeftCase = false; // 좌측 이동 후보
                boolean isRightUnconditional = false; // 무조건 우측 이동
                boolean isRightCase = false; // 우측 이동 후보
                int nLeft = 0; // 좌측 후보 이후 같은 방향 움직임 갯수
                int nRight = 0; // 우측 후보 이후 같은 방향 움직임 갯수

                // 연산 최대갯수는 5개
                final int nSlot = 5;
                // Only the last five steps count: the oldest of them sets a candidate direction,
                // and the rest are counted if they go the same way. Example with POSSIBLE_GAP 14,
                // POSSIBLE_GAP_UNCONDITIONAL 40 and steps 3, -20, -5, -2, 0, -1: the window starts
                // at -20, which makes a right candidate, and -5, -2, -1 give nRight 3, so the page
                // goes right.
                int nSlotCalcCount = nCount > nSlot ? nSlot : nCount;
                for(int i = nSlotCalcCount; i>0; i--){
                    int n = m_arrMoveGap.get(nCount-i);

                    if(i == nSlotCalcCount){
                        if(n < -1 * POSSIBLE_GAP){
                            if(n < -POSSIBLE_GAP_UNCONDITIONAL){
                                isRightUnconditional = true;
                            }
                            else{
                                isRightCase = true;
                            }
                        }
                        else if (n > POSSIBLE_GAP){
                            if(n > POSSIBLE_GAP_UNCONDITIONAL){
                                isLeftUnconditional = true;
                            }
                            else{
                                isLeftCase = true;
                            }
                        }
                    }
                    else{
                        if(isRightCase && n < 0){
                            nRight++;
                        }
                        else if(isLeftCase && n > 0) {
                            nLeft++;
                        }
                    }
                }

                // Left is tested first, so it wins over right; a candidate with no same-direction
                // follow-up step causes no move.
                if(isLeftUnconditional || (isLeftCase && nLeft > 0)){
                    isLEFT = true;
                }
                else if(isRightUnconditional || (isRightCase && nRight > 0)) {
                    isRIGHT = true;
                }
            }
        }

        // Block settings and multi-touch can veto the chosen direction, which then falls through
        // to snapping back.
        int nBlockLR = m_nBlockLR;
        if(nBlockLR == PAGE_BLOCK_LR || nBlockLR == PAGE_BLOCK_LEFT)
            isLEFT = false;
        if(nBlockLR == PAGE_BLOCK_LR || nBlockLR == PAGE_BLOCK_RIGHT)
            isRIGHT = false;
        if(m_isMultiTouch){
            isRIGHT = isLEFT = false;
        }

        // Both directions wrap: left of 0 is 2, and right of 2 is 0.
        if(isLEFT){
            switch (m_nCurIndex){
                case MENU_INDEX_1: {
                    movePage(MENU_INDEX_3, false);
                }break;
                case MENU_INDEX_2: {
                    movePage(MENU_INDEX_1, false);
                }break;
                case MENU_INDEX_3: {
                    movePage(MENU_INDEX_2, false);
                }break;
            }
        }
        else if(isRIGHT){
            switch (m_nCurIndex){
                case MENU_INDEX_1: {
                    movePage(MENU_INDEX_2, false);
                }break;
                case MENU_INDEX_2: {
                    movePage(MENU_INDEX_3, false);
                }break;
                case MENU_INDEX_3: {
                    movePage(MENU_INDEX_1, false);
                }break;
            }
        }
        else{
            // Snap back: the same index gives slot type 1, so the timer returns to the middle, and
            // no listener call is made.
            movePage(m_nCurIndex, false);
        }
    }



    public void pause(){

    }

    public void resume(){

    }

    /**
     * 인덱스값 리턴
     * @return
     */
    public int getCurrentIndex(){
        return m_nCurIndex;
    }

    /**
     * 뷰 리턴
     * @return
     */
    public View getCurrentView(){
        // Updated only by the delayed callback, so right after a change it may still return the
        // old page.
        return m_vCurrentView;
    }

    /**
     * 페이지 이동함수
     * @param nToIndex
     * @param isImmediate
     */
    public void movePageWithIndex(int nToIndex, boolean isImmediate){
        // When the target is already current, a non-immediate call still reports onChangedPage
        // with PAGE_STATUS_NONE, and an immediate call does nothing.
        if(m_arrInnerView == null || m_arrInnerView.length <= 0) return;
        if(nToIndex != m_nCurIndex){
            movePage(nToIndex, isImmediate);
        }
        else{
            m_nCurIndex = nToIndex;
            if(isImmediate == false && m_listener != null) {
                m_listener.onChangedPage(nToIndex, m_vCurrentView, PAGE_STATUS_NONE);
            }
        }
    }


    @Override
    public void runTimer(BRTimer timer, long elapsedTime, Object tag) {
        // Ignores ticks that arrive after stopTimer has cleared m_timer.
        if(m_timer == null) return;

        // The target index travels as the timer tag and is applied once the scroll is within
        // ANI_MOVE_GAP of the end; a zero step, when already centred, takes the else branch and
        // stops on the first tick.
        scrollTo((int)(getScrollX() + m_fAniMoveX), 0);
        if(m_fAniMoveX < 0){
            if(getScrollX() - ANI_MOVE_GAP <= m_nAniEndX){
               stopTimer();
               endMovePage((int)tag);
            }
        }
        else{
            if(getScrollX() + ANI_MOVE_GAP >= m_nAniEndX){
                stopTimer();
                endMovePage((int)tag);
            }
        }
    }


    /**
     * 이동 자동화 타이머 - toIndexType 타입처리방식은 movePage 참고
     * @param nToIndex
     */
    private void startTimer(int nToIndexType, int nToIndex){
        m_nAniStartX = getScrollX();
        // Slot positions come from the measured width of page 1, so they rely on a finished
        // layout; each slot includes its gap.
        int nW = m_arrInnerView[MENU_INDEX_2].getWidth();

        switch (nToIndexType){
            case MENU_INDEX_1: {
                m_nAniEndX = 0;
            }break;
            case MENU_INDEX_2: {
                m_nAniEndX = nW + m_nPageGap;
            }break;
            case MENU_INDEX_3: {
                m_nAniEndX = nW * 2 + 2 * m_nPageGap;
            }break;
        }

        final int nTempo = 10; // 타이머 재생주기
        final int nDivision = nTempo * 10; // 반응속도
        // Each tick moves a tenth of the distance; going from 1100 to 0 gives -110 per tick.
        m_fAniMoveX = (float)(m_nAniEndX-m_nAniStartX)*nTempo/nDivision;

        // Any running animation is stopped first, so only one timer drives the scroll.
        stopTimer();
        m_timer = new BRTimer(nTempo);
        m_timer.setTag(nToIndex);
        m_timer.setOnTimerListener(this);
        m_timer.startTimer();
    }

    /**
     * 타이머 해제
     */
    private void stopTimer(){
        if(m_timer != null)
            m_timer.stopTimer();
        m_timer = null;
    }

    /**
     * 숨김 설정
     * @param hidden
     */
    public void setHidden(boolean hidden) {
        if(hidden == true){
            setVisibility(View.GONE);
        }
        else{
            setVisibility(View.VISIBLE);
        }
    }


    /**
     * 숨김 여부 반환
     * @return
     */
    public boolean getHidden() {
        // True for any state other than VISIBLE, so INVISIBLE also counts as hidden.
        return getVisibility() != View.VISIBLE;
    }


    /**
     * 스크롤 블럭상태 설정
     * @param nValue
     */
    public void setBlockScroll(int nValue){
        m_nBlockScroll = nValue;
    }

    /**
     * 좌우 플리킹막기 설정
     * @param nValue
     */
    public void setBlockLR(int nValue){
        m_nBlockLR = nValue;
    }

    /**
     * 화면 회전 설정
     * @param nRotate
     */
    public void changeRotate(int nRotate) {
        // Recomputes the page width from the device size for the new orientation, applies it to
        // every page and re-centres the middle slot; it needs setSubView to have run.
        m_nRotate = nRotate;
        for(int i = 0; i< m_arrInnerView.length; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)m_arrInnerView[i].getLayoutParams();
            m_nWidth = m_nRotate == ROTATE_PORTRAIT ? SizeCtrl.getCurDeviceWidthPixel() : SizeCtrl.getCurDeviceHeightPixel();
            lp.width = m_nWidth;
            m_arrInnerView[i].setLayoutParams(lp);
        }
        scrollTo(m_nWidth + m_nPageGap, 0);
    }


    /*---------------------------  STRUCT / TPYEDEF ----------------------------*/

    public interface OnPagerListener {
        /**
         * Called when an animated change toward a different page starts, with its index, its view
         * and a LEFT or RIGHT status.
         */
        void onPreChangePage(int nPageIndex, View cView, int nStatus);
        /**
         * Called from the delayed runnable after the strip is reordered, or from movePageWithIndex
         * with PAGE_STATUS_NONE.
         */
        void onChangedPage(int nPageIndex, View cView, int nStatus);

        /**
         * 페이지 터치 이벤트 - 멀티터치시에도 활성화
         * @param v
         * @param event
         */
        void onTouchPager(View v, MotionEvent event);
    }
}

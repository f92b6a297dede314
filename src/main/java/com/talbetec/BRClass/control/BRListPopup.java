package com.talbetec.BRClass.control;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.talbetec.BRClass.common.StringArray;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.jaldalor.cplan.R;

/**
 * list부분만 popup으로 나오는 객체
 *
 */
public class BRListPopup extends BRPopup implements BRListView.onListGetViewListener, AdapterView.OnItemClickListener {

	// list 지정시 보이는 방향
	public final static int LIST_DIRECTION_UP = 0;
	public final static int LIST_DIRECTION_DOWN = 1;
	
	private BRListView m_ListView;
	private FrameLayout m_layoutList; // List를 가지고 있는 layout
	private StringArray m_arrData; // List 데이터

	private int m_nDirection;
	private int m_nCellHeight; // Cell 높이
	private int m_nBtnSize; // 버튼 사용시 사이즈
	private boolean[] m_arrCheck;
	private int m_nResCheck;
	private int m_nResUnCheck;

	// 선택된 데이터를 지정하기 위해
	private int m_nSelectIndex;

	// 선택 항목 배경 표시 여부
	private boolean m_isSelect;

	//리스너
	public interface OnListSelectListener {
		void onListSelected(BRListPopup view, int position);
	}

	public void setOnListSelectListener(OnListSelectListener listener) {
		m_listener = listener;
	}

	private OnListSelectListener m_listener;

	// 색상
	private static final int SEL_COLOR = 0xFF666666; // 선택된 배경색
	private static final int CELL_COLOR = 0xFF333333; // Cell 기본 배경색
	private static final int LINE_COLOR = 0xFF999999; // Cell 구분 선 색
	private static final int BOARDER_COLOR = 0xFF555555; // borde 색

	public BRListPopup(Context context) {
		super(context);
		initControl(null, LIST_DIRECTION_UP, false);
	}
	
	public BRListPopup(Context context, StringArray data) {
		super(context);
		initControl(data, LIST_DIRECTION_UP, false);
	}

	public BRListPopup(Context context, String[] data) {
		super(context);
		initControl(BRUtil.getArrayListToString(data), LIST_DIRECTION_UP, false);
	}
	
	public BRListPopup(Context context, int direction) {
		super(context);
		initControl(null, direction, false);
	}
	
	public BRListPopup(Context context, StringArray data, int direction) {
		super(context);
		initControl(data, direction, false);
	}

	public BRListPopup(Context context, String[] data, int direction) {
		super(context);
		initControl(BRUtil.getArrayListToString(data), direction, false);
	}

	/**
	 * 중앙에서 나오는 popup 형식의 list
	 *
	 * @param context
	 * @param data
	 * @param direction
	 */
	public BRListPopup(Context context, StringArray data, int direction, boolean isCneter) {
		super(context);
		initControl(data, direction, isCneter);
	}
	
	/**
	 *	Control 초기화 함수
	 * @param data
	 * @param direction : LIST_DIRECTION_UP 또는 LIST_DIRECTION_DOWN
	 * @param isCneter : 중앙 popup 형식 여부
	 */
	private void initControl(StringArray data, int direction, boolean isCneter) {
		m_nDirection = direction;		
		
		m_nBtnSize = 0;
		m_isSelect = false;

		m_nResCheck = R.drawable.radio_on;
		m_nResUnCheck = R.drawable.radio_off;
		
		// 중심 Layout
		m_layoutList = new FrameLayout(getContext());
		m_layoutList.setLayoutParams(new FrameParam(FrameParam.WRAP_CONTENT, FrameParam.WRAP_CONTENT));
		m_layoutList.setPadding(1, 1, 1, 1);
		m_layoutList.setBackgroundColor(BOARDER_COLOR);

		// 중심 List
		m_ListView = new BRListView(getContext(), this);
		m_ListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		m_layoutList.addView(m_ListView);

		if(isCneter) {
			// In centered mode the list replaces whatever mlayoutCenter held; top and side padding
			// are dropped, bottom padding kept.
			mlayoutCenter.setPadding(0,0,0,mlayoutCenter.getPaddingBottom());
			mlayoutMain.setVisibility(View.VISIBLE);
			mlayoutCenter.removeAllViews();
			mlayoutCenter.addView(m_layoutList);
		}else {
			addView(m_layoutList);
			setAutoClose(true);
		}

		// Null data leaves the list size at 0, so getView is not called before data is set.
		setArrayData(data);
	}
		
	/**
	 * List cell default data 설정
	 * @param nWidth 너비값
	 * @param nCellHeight Cell의 높이
	 * @param nSideMargin 좌(또는 우)측 여백
	 * @param nVerticalMargin 상(또는 하)단 여백
	 * @param isLeft 좌측 정렬 여부
	 * @param nBtnSize 이미지 버튼의 높이
	 */
	public void setDefaultData(int nWidth, int nCellHeight, int nSideMargin, int nVerticalMargin, boolean isLeft, int nBtnSize) {
		// A size above 0 makes newly built cells include a button, so set it before the list is
		// first shown.
		m_nBtnSize = nBtnSize;
		setDefaultData(nWidth, nCellHeight, nSideMargin, nVerticalMargin, isLeft);
	}
	
	/**
	 * List cell default data 설정
	 * @param nWidth 너비값
	 * @param nCellHeight Cell의 높이
	 * @param nSideMargin 좌(또는 우)측 여백
	 * @param nVerticalMargin 상(또는 하)단 여백
	 * @param isLeft 좌측 정렬 여부
	 */
	public void setDefaultData(int nWidth, int nCellHeight, int nSideMargin, int nVerticalMargin, boolean isLeft) {		
		FrameParam param = (FrameParam) m_layoutList.getLayoutParams();
		param.width = nWidth;

		// UP anchors the list to the top with topMargin; DOWN anchors it to the bottom with
		// bottomMargin. The side margin goes to the aligned side.
		if(isLeft && m_nDirection == LIST_DIRECTION_UP) {
			param.gravity = Gravity.LEFT | Gravity.TOP;
			param.topMargin = nVerticalMargin;
			param.leftMargin = nSideMargin;
		}else if(isLeft && m_nDirection == LIST_DIRECTION_DOWN) {
			param.gravity = Gravity.LEFT | Gravity.BOTTOM;
			param.bottomMargin = nVerticalMargin;
			param.leftMargin = nSideMargin;
		}else if(isLeft == false && m_nDirection == LIST_DIRECTION_UP) {
			param.gravity = Gravity.RIGHT | Gravity.TOP;
			param.topMargin = nVerticalMargin;
			param.rightMargin = nSideMargin;
		}else {
			param.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			param.bottomMargin = nVerticalMargin;
			param.rightMargin = nSideMargin;
		}

		m_layoutList.setLayoutParams(param);
		// Read only when a cell is created; recycled cells keep the height they were built with.
		m_nCellHeight = nCellHeight;
	}
	
	/**
	 * List data
	 */
	public void setArrayData(StringArray data) {
		// Null keeps the previous data. Data and list size are set together so positions stay
		// within the data.
		if(data == null)
			return;

		m_arrData = data;
		m_ListView.setSize(data.size());
		m_ListView.notifyDataSetChanged();
	}

	/**
	 * List data
	 *
	 * @param data
	 */
	public void setArrayData(String[] data) {
		if(data == null)
			return;

		m_arrData = BRUtil.getArrayListToString(data);
		m_ListView.setSize(m_arrData.size());
		m_ListView.notifyDataSetChanged();
	}
	
	/**
	 * List   체크박스 사용시 데이터 넣기
	 */
	public void setCheckList(boolean[] arrData) {
		if(arrData == null)
			return;
		
		// Indexed by position, so it must be at least as long as the data, and cells need a button
		// (nBtnSize > 0) for it to apply.
		m_arrCheck = arrData;
	}	
	
	/**
	 * 선택된 버튼 지정
	 */
	public void setSelectIndex(int nIndex) {
		m_nSelectIndex = nIndex;
	}
	
	/**
	 * 선택된 버튼 얻기
	 */
	public int getSelectIndex() {
		return m_nSelectIndex;
	}
	
	@Override
	public void show(Activity act) {
		super.show(act);

		// Runs after super.show, so an index set before show is discarded; set it afterwards.
		m_nSelectIndex = -1;

		m_ListView.notifyDataSetChanged();		
	}
	
	@Override
	public View getView(BRListView view, int position, View convertView, ViewGroup parent) {
		// BRLabel [position] Text call list view
		ListCellLayout layout = null;
		if(convertView == null) {
			layout = new ListCellLayout(getContext(), m_nCellHeight, CELL_COLOR, m_nBtnSize > 0, m_nBtnSize);
			layout.title.setOnClickListener(this);
			if(layout.btn != null) {
				layout.btn.setOnClickListener(this);
			}
		} else {
			layout = (ListCellLayout)convertView;
		}

		if(position > -1 && m_arrData.size() > position) {
			layout.title.setText(m_arrData.get(position));
			// The position is stored as the view ID so onClick can read it back.
			layout.title.setId(position);
			if(m_arrCheck != null && layout.btn != null) {
				layout.btn.setId(position);
				if(m_arrCheck[position])
					layout.btn.setBackgroundResource(m_nResCheck);
				else
					layout.btn.setBackgroundResource(m_nResUnCheck);	
			}
		}

		// 배경지정
		if(m_isSelect) {
			if(position == m_nSelectIndex) {
				layout.setBackground(DrawUtil.getRectBorder(SEL_COLOR, LINE_COLOR, 1, DrawUtil.TYPE_BORDER_BOTTOM));
			} else if(position == (m_arrData.size() - 1)) { // 끝 라인
				layout.setBackground(DrawUtil.getRectBorder(CELL_COLOR, 0, 0, DrawUtil.TYPE_BORDER_BOTTOM));
			}else {
				layout.setBackground(DrawUtil.getRectBorder(CELL_COLOR, LINE_COLOR, 1, DrawUtil.TYPE_BORDER_BOTTOM));
			}
		}else {
			// The last row is drawn without a divider line.
			if(position == (m_arrData.size() - 1)) { // 끝 라인
				layout.setBackground(DrawUtil.getRectBorder(CELL_COLOR, 0, 0, DrawUtil.TYPE_BORDER_BOTTOM));
			}else {
				layout.setBackground(DrawUtil.getRectBorder(CELL_COLOR, LINE_COLOR, 1, DrawUtil.TYPE_BORDER_BOTTOM));
			}
		}
				
		return layout;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		final int nIndex = view.getId();
		// Views without a position ID (negative) are ignored.
		if(nIndex >= 0) {
			m_nSelectIndex = nIndex;
			if(m_isSelect) {
				m_ListView.notifyDataSetChanged();
			}
			
			if(m_listener != null)
				m_listener.onListSelected(this, nIndex);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(m_listener != null) {
			int listIndex = 0;
			// In DOWN direction positions are reversed: with 5 items, position 0 reports 4.
			if(m_nDirection == LIST_DIRECTION_UP) {
				m_listener.onListSelected(this, position);
			}else {
				listIndex = (m_arrData.size() - position) - 1;
				m_listener.onListSelected(this, listIndex);
			}
		}
	}
}

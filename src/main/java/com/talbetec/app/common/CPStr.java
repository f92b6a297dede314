/*
 * Holds the app's user-visible text in static fields and turns stored codes into labels, extending
 * BRStr. init() must run first. It calls BRStr.init(), then sets each ID_ text field to its Korean
 * or its English text by comparing App.gLanguge with App.KOR, and last it packs some of those
 * fields into the arrWeek, arrRepeat and arrAlarm arrays. getReapeatString and getAlarmString map
 * numeric repeat and alarm codes to those labels, get(int) lays a table of numbered messages over
 * BRStr.get, and getMonth returns an English month name. All state is static and shared, so
 * running init() again after App.gLanguge changes reassigns the fields it sets and rebuilds the
 * arrays in place.
 */
package com.talbetec.app.common;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRStr;

/**
 * Every member is static, so the class is used without an instance. Extending BRStr lets init()
 * start from BRStr.init() and lets get(int) start from BRStr.get(id).
 */
public class CPStr extends BRStr {
	/**
	 * ID_KOR gets its value at class load rather than in init(), so it keeps the same text
	 * whatever App.gLanguge is, and nothing in this class assigns it again.
	 */
	public static String ID_KOR = "한국어";

	/**
	 * The ID_ String fields from here on have no initializer, so each stays null until init()
	 * assigns it. Code that reads one before init() gets null, and joining such a field into a
	 * string with + yields the text "null".
	 */
	public static String ID_TITLE;
	public static String ID_STARTDATE;
	public static String ID_ENDDATE;
	public static String ID_REPEAT;
	public static String ID_PLACE;
	public static String ID_DETAIL;
	public static String ID_ALARM;
	public static String ID_INPUT;
	public static String ID_COMPLETE;
	public static String ID_SELECT; // 선택
	public static String ID_DETAIL_VIEW; // 상세보기
	public static String ID_TYPE_MONTH; // 월별
	public static String ID_TYPE_LIST; // 항목별
	public static String ID_ALL; // 전체
	public static String ID_HOME; // 홈
	public static String ID_CALENDAR; // 달력
	public static String ID_SETTINGS; // 설정
	public static String ID_ETC;
	public static String ID_ADD; // 추가
	public static String ID_EDIT; // 편집
	public static String ID_SHARE; // 공유
	public static String ID_ALLDAY; // 하루종일
	public static String ID_SETENDDAY; // 끝나는 날짜 설정
	public static String ID_ENDDAY; // 끝나는날짜
	public static String ID_USEALARM; // 알람 사용
	public static String ID_SCHEDULE; // 일정
	public static String ID_ANNIVER; // 할일
	public static String ID_DDAY; // D-Day 사용
	public static String ID_SETTIME; // 시간설정
	public static String ID_TIME; // 시간
	public static String ID_HOUR; // 시
	public static String ID_MINITE; // 분
	public static String ID_NOTHING; // 없음
	public static String ID_NOTHING_R; // 반복 없음
	public static String ID_DELETE; // 삭제
	public static String ID_EVERY_DAY; // 매일
	public static String ID_EVERY_YEAR; // 매년
	public static String ID_EVERY_YEAR_L; // 매년(음력)
	public static String ID_EVERY_MONTH; // 매월
	public static String ID_EVERY_MONTH_2; // 두달
	public static String ID_EVERY_MONTH_3; // 세달
	public static String ID_EVERY_MONTH_W; // 매월(요일)
	public static String ID_EVERY_WEEK; // 매주
	
	/**
	 * Assigned near the end of init() and returned by getReapeatString for repeat code 32768.
	 */
	public static String ID_EVERY_WEEK_2;
	public static String ID_EVERY_10; // 10일
	public static String ID_EVERY_100; // 100일
	public static String ID_EVERY_1000; // 1000일
	
	/**
	 * ID_NOTHING_A does two jobs: it is the first entry of arrAlarm, and it is the value
	 * getAlarmString keeps for any code it does not list.
	 */
	public static String ID_NOTHING_A; // 알람 없음
	/**
	 * getAlarmString maps code 1 << k to the k-th field of this block in declaration order. So 1
	 * gives ID_ALARM_5MIN, 16 gives ID_ALARM_1HOUR, 64 gives ID_ALARM_3HOUR and 128 gives
	 * ID_ALARM_1DAY.
	 */
	public static String ID_ALARM_5MIN; // 5분전
	public static String ID_ALARM_10MIN; // 10분전
	public static String ID_ALARM_15MIN; // 15분전
	public static String ID_ALARM_30MIN;// 30분전
	public static String ID_ALARM_1HOUR;// 1시간전
	public static String ID_ALARM_2HOUR;// 2시간전
	public static String ID_ALARM_3HOUR;// 3시간전
	public static String ID_ALARM_1DAY;// 하루전
	public static String ID_CUSTOM;// 사용자 지정

	public static String ID_SOLAR;
	public static String ID_LUNAR;
	public static String ID_LUNAR_REPEAT;

	public static String ID_APPNAME; // 앱이름
	public static String ID_NOTI_TITLE; // 알림 제목

	public static String ID_MODIFY;
	public static String ID_MODIFY2;
	public static String ID_HIDE; // 숨기기
	public static String ID_LIST;
	public static String ID_CHART;
	public static String ID_YEAR;
	public static String ID_MONTH;
	public static String ID_DAY;
	public static String ID_LEAP;
	public static String ID_AM;
	public static String ID_PM;
	public static String ID_START;
	public static String ID_END;

	public static String ID_TODAY; // 오늘
	public static String ID_YESTER; // 어제
	public static String ID_7DAY; // 최근 7일
	public static String ID_1MONTHD; // 이번달
	public static String ID_1MONTHF; // 지난달
	public static String ID_3MONTH; // 최근 3개월
	public static String ID_6MONTH; // 최근 6개월
	public static String ID_1YEAR; // 최근 1년

	public static String ID_DATE; // 날짜
	public static String ID_KIND; // 종류
	public static String ID_CATEGORY; // 분류
	public static String ID_NAME; // 이름
	public static String ID_CONTENT; // 내용
	public static String ID_STATE; // 상태
	public static String ID_SEL_COLOR; // 색상선택
	public static String ID_REG_COLOR; // 색상
	public static String ID_REG_COLOR2;
	public static String ID_REMOVE_COLOR;
	public static String ID_SEL_THEME;
	public static String ID_TM_PINK;
	public static String ID_TM_GRAY;
	public static String ID_APPLY;
	/**
	 * Built at the end of init() from ID_SUN through ID_SAT, Sunday first. Index 0 is Sunday and
	 * index 6 is Saturday, the same Sunday-to-Saturday order getReapeatString uses for weekday
	 * values 1 to 7.
	 */
	public static String[] arrWeek;
	public static String ID_SEL_DATE;
	public static String ID_USE_TERM;
	public static String ID_USE_TIME;
	public static String ID_USE_TIME2;
	public static String ID_SEARCHRESULT;
	public static String ID_PLASES_TITLE;
	public static String ID_INPUT2;
	public static String ID_SHARE2;
	public static String ID_DELETE2;
	public static String ID_REPEAT2;
	public static String ID_PLACE2;
	public static String ID_DETAIL2;
	public static String ID_ALARM2;
	public static String ID_PLASES_PLACE;
	public static String ID_PLASES_DETAIL;
	public static String ID_REPEAT_TITLE;
	public static String ID_ARLAM_TITLE;
	public static String ID_CATE_MEMO;
	public static String ID_CATE_MOIM;
	public static String ID_CATE_BIRTH;
	public static String ID_CATE_MEET;
	public static String ID_CATE_PRAY;
	public static String ID_CATE_DIARY;
	public static String ID_CATE_TRAB;
	public static String ID_CATE_ETC;
	
	
	public static String ID_CAL_SPECIAL;
	
	public static String	ID_SET_ALARM;
	public static String	ID_SET_POPUP;
	public static String	ID_SET_LUNAR;
	public static String	ID_SET_SHARE;
	public static String	ID_SET_WIDGET;
	
	
	
	
	public static String ID_SEARCH_HINT; 
	public static String ID_EMPTY_KEYWORD; 
	public static String ID_ALL_CATE; 
	
	public static String ID_ALL_SEARCH; 

	public static String ID_TRANSPARENCY;
	public static String ID_PERCENT_0;
	public static String ID_PERCENT_100; 
	public static String ID_TITLE_HELP_WIGET; 
	public static String ID_TEXT_SIZE;
	
	/**
	 * These arrays are created in init() only after the text fields they hold are assigned. Each
	 * keeps the String references current at that moment, so assigning a field later does not
	 * change an array until init() runs again.
	 */
	public static String[] arrRepeat;
	public static String[] arrAlarm;
	/**
	 * Nine int values set at the end of init(). Unlike the String arrays beside it, this array is
	 * the same in both languages.
	 */
	public static int[] arrKindColor;
	
	
	/**
	 * These short weekday labels are reused in three places: by arrWeek, by the code-2048 branch
	 * of getReapeatString, and by its day-bit branch.
	 */
	public static String ID_SUN;
	public static String ID_MON;
	public static String ID_TUE;
	public static String ID_WED;
	public static String ID_THU;
	public static String ID_FRI;
	public static String ID_SAT;
	
	/**
	 * Lines of the widget help text, in display order. Each one carries its own step number ("1."
	 * to "6.") inside the text.
	 */
	public static String ID_HELP_W_0;
	public static String ID_HELP_W_1;
	public static String ID_HELP_W_2;
	public static String ID_HELP_W_3;
	public static String ID_HELP_W_4;
	public static String ID_HELP_W_5;

	public static String ID_HELP_W_6;
	
	
	/**
	 * These two arrays run in parallel, five entries each: gArrTextSizeT[i] is the label for the
	 * size gArrTextSizeI[i]. For example, index 2 pairs "Normal" (or its Korean text) with 32. An
	 * entry added to one array needs a matching entry at the same index in the other.
	 */
	public static String gArrTextSizeT[];
	public static Integer gArrTextSizeI[];
	
	
	
	public static String ID_PROVERSION_LINK;
	public static String ID_REPLAY_LINK;
	public static String ID_FREND_LINK;
	
	/**
	 * Both are set at class load, not in init(), and are the same in both languages. They are
	 * String values, not booleans, so comparing against them needs equals.
	 */
	public static String TRUE = "TRUE";
	public static String FALSE = "FALSE";
	
	public static String ID_KIND_SEL_TITLE;
	
	
	
	public static String ID_HELP_DEV;
	public static String ID_HELP_DEV_MSG;
	
	
	public static String ID_MORE_GGOM;
	public static String ID_TITLE_GGOM;
	
	public static String ID_COMMENT;


	public static String ID_TERM_SERVICE;
	
	
	public static String ID_APP_CS;
	public static String ID_APP_CH;
	public static String ID_APP_RM;
	public static String ID_APP_SC;
	public static String ID_APP_SR;
	public static String ID_APP_CP;
	
	public static String ID_APP_PM;
	public static String ID_APP_CD;
	public static String ID_APP_AT;
	public static String ID_APP_CT;
	public static String ID_APP_TI;
	public static String ID_APP_TN;
	public static String ID_APP_DT;
	

	
	public static String ID_BACKUP; 
	public static String ID_RESTORE;
	public static String ID_INPUT_PASSWORD;
	public static String ID_PW_SET;
	public static String ID_PW_MODI;
	public static String ID_BACKUP_RESTORE;
	
	
	public static String ID_EMAIL;
	public static String ID_MEMORY;
	public static String ID_SEARCH_EX;
	public static String ID_DIRECT;
	public static String ID_LINK;
	
	/**
	 * Order matters here. BRStr.init() runs first. Each field is then set from one comparison of
	 * App.gLanguge with App.KOR. ID_APPNAME is assigned before ID_HELP_W_5, which reads it. The
	 * arrays come last, so they capture assigned strings instead of nulls.
	 */
	public static void init() {
		BRStr.init();

		// Any value of App.gLanguge other than App.KOR picks the English text, both here and in
		// every ternary below.
		if (App.gLanguge == App.KOR) {
			gArrTextSizeT = new String[] {"아주작게","작게","보통","크게","아주크게"};
		} else {
			gArrTextSizeT = new String[] {"Tiny","Small","Normal","large","Huge",};
		}
		// The size values are shared by both languages and rise from 20 to 45 across the five
		// positions of gArrTextSizeT.
		gArrTextSizeI=new Integer[]{20,26,32,38,45};	
		
		// In every line the first branch holds the Korean text. ID_TITLE is assigned again further
		// down, and that later value is the one left after init().
		ID_TITLE = (App.gLanguge == App.KOR) ? "제 목" : "Title";
		// ID_APPNAME is set early because ID_HELP_W_5 further down joins it into its text. Moving
		// this line below that one would put "null" into the help step on the first init() call,
		// or the previous language's name on a later call.
		ID_APPNAME = (App.gLanguge == App.KOR) ? "꼼꼼일정관리" : "GGOM Planer";
		ID_NOTI_TITLE =(App.gLanguge == App.KOR) ? "[꼼꼼일정관리] 알림" : "[GGOM Planer]Alarm";
		ID_STARTDATE = (App.gLanguge == App.KOR) ? "시 작" : "Start";
		// In each *2 pair (ID_DELETE2, ID_INPUT2, ID_SHARE2, and later ID_REPEAT2, ID_PLACE2,
		// ID_DETAIL2 and ID_ALARM2), the two fields differ only in Korean, where one of the pair
		// has a space between its syllables. In English both get the same text.
		ID_DELETE = (App.gLanguge == App.KOR) ? "삭제" : "Del";
		ID_DELETE2 = (App.gLanguge == App.KOR) ? "삭 제" : "Del";
		ID_DETAIL_VIEW = (App.gLanguge == App.KOR) ? "상세보기" : "View";
		ID_SELECT = (App.gLanguge == App.KOR) ? "선택" : "Select";
		ID_INPUT = (App.gLanguge == App.KOR) ? "입력" : "Input";
		ID_INPUT2 = (App.gLanguge == App.KOR) ? "입 력" : "Input";
		ID_ADD = (App.gLanguge == App.KOR) ? "추가" : "Add";
		ID_COMPLETE = (App.gLanguge == App.KOR) ? "완료" : "Complte";
		ID_MODIFY = (App.gLanguge == App.KOR) ? "변경" : "Modify";
		ID_MODIFY2 = (App.gLanguge == App.KOR) ? "편 집" : "Edit";
		ID_EDIT = (App.gLanguge == App.KOR) ? "편집" : "Edit";
		ID_SHARE = (App.gLanguge == App.KOR) ? "공유" : "Share";
		ID_SHARE2 = (App.gLanguge == App.KOR) ? "공 유" : "Share";
		ID_TYPE_MONTH =(App.gLanguge == App.KOR) ? "월별" : "Month";
		ID_TYPE_LIST =(App.gLanguge == App.KOR) ? "항목별" : "List";
		ID_ALL = (App.gLanguge == App.KOR) ? "전체" : "All";
		ID_YEAR = (App.gLanguge == App.KOR) ? "년" : "Year";
		ID_MONTH = (App.gLanguge == App.KOR) ? "월" : "Month";
		ID_DAY = (App.gLanguge == App.KOR) ? "일" : "Day";
		ID_LEAP = (App.gLanguge == App.KOR) ? "윤" : "leap";
		ID_AM = (App.gLanguge == App.KOR) ? "오전" : "AM";
		ID_PM = (App.gLanguge == App.KOR) ? "오후" : "PM";
		ID_TODAY = (App.gLanguge == App.KOR) ? "오늘" : "Today";
		ID_YESTER = (App.gLanguge == App.KOR) ? "어제" : "Yesterday";
		ID_7DAY = (App.gLanguge == App.KOR) ? "최근7일" : "Last 7 days";

		// This-month and last-month labels both fall between the last-7-days and last-3-months
		// labels, which keeps the period options grouped by length.
		ID_1MONTHD = (App.gLanguge == App.KOR) ? "이번달" : "This month";
		ID_1MONTHF = (App.gLanguge == App.KOR) ? "지난달" : "Last month";

		ID_3MONTH = (App.gLanguge == App.KOR) ? "최근3개월" : "Last 3 months";
		ID_6MONTH = (App.gLanguge == App.KOR) ? "최근6개월" : "Last 6 months";
		ID_1YEAR = (App.gLanguge == App.KOR) ? "최근1년" : "Last 1 Year";
		ID_START = (App.gLanguge == App.KOR) ? "시작" : "Start";
		ID_END = (App.gLanguge == App.KOR) ? "완료" : "Complete";
		ID_HIDE = (App.gLanguge == App.KOR) ? "숨기기" : "Hide";
		ID_LIST = (App.gLanguge == App.KOR) ? "리스트" : "List";
		ID_CHART = (App.gLanguge == App.KOR) ? "차트" : "Chart";
		ID_TITLE = (App.gLanguge == App.KOR) ? "제목" : "Title";
		ID_HOME = (App.gLanguge == App.KOR) ? "홈" : "Home";
		ID_CALENDAR = (App.gLanguge == App.KOR) ? "달력" : "Calendar";
		ID_SETTINGS = (App.gLanguge == App.KOR) ? "설 정" : "Settings";
		ID_DATE = (App.gLanguge == App.KOR) ? "날짜" : "Date";
		ID_KIND = (App.gLanguge == App.KOR) ? "종류" : "Kind";
		ID_CATEGORY = (App.gLanguge == App.KOR) ? "분류" : "Categry";
		ID_NAME = (App.gLanguge == App.KOR) ? "이름" : "Name";
		ID_CONTENT = (App.gLanguge == App.KOR) ? "내용" : "Content";
		ID_STATE = (App.gLanguge == App.KOR) ? "상태" : "State";
		// Backup and restore labels. ID_EMAIL and ID_MEMORY name two places to save a backup, and
		// ID_SEARCH_EX and ID_DIRECT name two ways of picking a file to restore, as their texts
		// read.
		ID_EMAIL = (App.gLanguge == App.KOR) ? "E-Mail로 보내기" : "Send E-Mail";
		ID_MEMORY = (App.gLanguge == App.KOR) ? "핸드폰에 저장" : "Storage on Cell Phone";
		ID_SEARCH_EX = (App.gLanguge == App.KOR) ? "자동검색" : "Automatic search";
		ID_DIRECT = (App.gLanguge == App.KOR) ? "직접파일선택" : "Select the file directly";
		ID_LINK = (App.gLanguge == App.KOR) ? "연결" : "Link";
		ID_BACKUP = (App.gLanguge == App.KOR) ? "백업" : "Backup";
		ID_RESTORE = (App.gLanguge == App.KOR) ? "복원" : "Restore";
		ID_INPUT_PASSWORD = (App.gLanguge == App.KOR) ? "비밀번호 입력" : "Input password";
		ID_KIND_SEL_TITLE = (App.gLanguge == App.KOR) ? "선택 옵션" : "Select";
		ID_PW_SET= (App.gLanguge == App.KOR) ? "비밀번호 설정" : "Set password";
		ID_PW_MODI= (App.gLanguge == App.KOR) ? "비밀번호 변경" : "Modify password";
		ID_BACKUP_RESTORE= (App.gLanguge == App.KOR) ? "백업과 복원" : "Backup & Resotre";
		
		// Labels for menu entries that open outside links. Only the label text is chosen here; no
		// link target is set in this class.
		ID_PROVERSION_LINK = (App.gLanguge == App.KOR) ? "Pro버전 다운로드" : "Download Pro Version";
		
		
		ID_REPLAY_LINK = (App.gLanguge == App.KOR) ? "어플 평점주기" : "Give grade";
		ID_FREND_LINK = (App.gLanguge == App.KOR) ? "친구에게 추천하기" : "Conmmend to friends";
		
		ID_SEARCHRESULT = (App.gLanguge == App.KOR) ? "검색결과" : "Search result";
		ID_PLASES_TITLE = (App.gLanguge == App.KOR) ? "제목을 입력해 주세요." : "Please enter title.";
		ID_TITLE_GGOM= (App.gLanguge == App.KOR) ? "꼼꼼시리즈" : "Recommended Applications";
		ID_MORE_GGOM= (App.gLanguge == App.KOR) ? "꼼꼼시리즈 더보기" : "Recommended Applications";
		ID_COMMENT= (App.gLanguge == App.KOR) ? "리뷰적기" : "Going for a Review";
		ID_REMOVE_COLOR= (App.gLanguge == App.KOR) ? "색없음" : "Remove color";
		ID_TERM_SERVICE= (App.gLanguge == App.KOR) ? "이용약관" : "Terms of service";
		
		// Display names for related apps. The Korean and English forms are separate literals, so
		// renaming one needs both edited, and the promotional texts in get(int) name the apps
		// again on their own.
		ID_APP_CS = (App.gLanguge == App.KOR) ? "꼼꼼딜력메모" : "GGOM Calendar";
		ID_APP_CH = (App.gLanguge == App.KOR) ? "꼼꼼가계부" : "Days Money Book";
		ID_APP_RM = (App.gLanguge == App.KOR) ? "꼼꼼영수증" : "Receipt Manager";
		ID_APP_SC = (App.gLanguge == App.KOR) ? "꼼꼼계산기" : "Money Calculator";
		ID_APP_SR = (App.gLanguge == App.KOR) ? "꼼꼼카드문자" : "Card SMS Manager";
		ID_APP_CP = (App.gLanguge == App.KOR) ? "꼼꼼갤러리" : "GGOM Gallery";
		
		ID_APP_PM = (App.gLanguge == App.KOR) ? "꼼꼼용돈관리" : "Days Pocket Money";
		ID_APP_CD = (App.gLanguge == App.KOR) ? "꼼꼼다이어리" : "GGOM Diary";
		ID_APP_AT = (App.gLanguge == App.KOR) ? "꼼꼼출석부" : "GGOM Roll Manager";
		ID_APP_CT = (App.gLanguge == App.KOR) ? "꼼꼼투두" : "GGOM Todo";
		ID_APP_TI = (App.gLanguge == App.KOR) ? "꼼꼼시간표" : "Time Table";
		ID_APP_TN = (App.gLanguge == App.KOR) ? "꼼꼼감사일기" : "GGOM Thanks Diary";
		ID_APP_DT = (App.gLanguge == App.KOR) ? "꼼꼼다이어트" : "GGOM Diet";
		
		
		// These are the letter-spaced Korean forms used as field captions. ID_REPEAT2, ID_PLACE2,
		// ID_DETAIL2 and ID_ALARM2 further down are the unspaced forms.
		ID_ENDDATE = (App.gLanguge == App.KOR) ? "종 료" : "End";
		ID_REPEAT = (App.gLanguge == App.KOR) ? "반 복" : "Repetition";
		ID_PLACE = (App.gLanguge == App.KOR) ? "장 소" : "place";
		ID_DETAIL = (App.gLanguge == App.KOR) ? "설 명" : "Detail";
		ID_ALARM = (App.gLanguge == App.KOR) ? "알 람" : "Alarm";
		ID_ALLDAY = (App.gLanguge == App.KOR) ? "하루종일" : "All day";

		ID_SETENDDAY = (App.gLanguge == App.KOR) ? "끝나는 날짜 설정" : "Set end date";
		ID_ENDDAY = (App.gLanguge == App.KOR) ? "끝나는 날짜 " : "End date";
		ID_USEALARM = (App.gLanguge == App.KOR) ? "알람" : "Alarm";
		ID_SCHEDULE = (App.gLanguge == App.KOR) ? "일 정" : "Schedule";
		ID_ANNIVER = (App.gLanguge == App.KOR) ? "할 일" : "Anniversary";
	
		ID_DDAY = (App.gLanguge == App.KOR) ? "D-Day 사용" : "Using D-Day";
			
		ID_SETTIME = (App.gLanguge == App.KOR) ? "시간설정" : "Set time";
		ID_TIME = (App.gLanguge == App.KOR) ? "시간" : "Time";
		ID_HOUR = (App.gLanguge == App.KOR) ? "시" : "Hour";
		ID_MINITE = (App.gLanguge == App.KOR) ? "분" : "Min";
		
		
		// ID_NOTHING, ID_NOTHING_R and ID_NOTHING_A all read "Nothing" in English but differ in
		// Korean, so the three can be told apart by text only under Korean. getAlarmString returns
		// ID_NOTHING for code 0 and ID_NOTHING_A for unlisted codes.
		ID_NOTHING = (App.gLanguge == App.KOR) ? "없음" : "Nothing";
		ID_NOTHING_R = (App.gLanguge == App.KOR) ? "반복 없음" : "Nothing";
		ID_EVERY_DAY = (App.gLanguge == App.KOR) ? "매일" : "every day";
		ID_EVERY_YEAR = (App.gLanguge == App.KOR) ? "매년" : "every year";
		ID_EVERY_YEAR_L = (App.gLanguge == App.KOR) ? "매년(음)" : "every year(lunar)";
		ID_EVERY_MONTH = (App.gLanguge == App.KOR) ? "매월" : "every month";
		// This label ends with an open parenthesis. getReapeatString appends a weekday label and
		// ")" to it, giving for example "every month(tue)".
		ID_EVERY_MONTH_W = (App.gLanguge == App.KOR) ? "매월(" : "every month(";
		ID_EVERY_MONTH_2 = (App.gLanguge == App.KOR) ? "두달" : "every two month";
		ID_EVERY_MONTH_3 = (App.gLanguge == App.KOR) ? "세달" : "every three month";
		ID_EVERY_WEEK = (App.gLanguge == App.KOR) ? "매주" : "every week";
		ID_EVERY_10 = (App.gLanguge == App.KOR) ? "10일" : "every 10day";
		ID_EVERY_100 = (App.gLanguge == App.KOR) ? "100일" : "every 100day";
		ID_EVERY_1000 = (App.gLanguge == App.KOR) ? "1000일" : "every 1000day";
		
		ID_NOTHING_A = (App.gLanguge == App.KOR) ? "알람 없음" : "Nothing";
		ID_ALARM_5MIN = (App.gLanguge == App.KOR) ? "5분전" : "5 minutes ago";
		ID_ALARM_10MIN = (App.gLanguge == App.KOR) ? "10분전" : "10 minutes ago";
		ID_ALARM_15MIN = (App.gLanguge == App.KOR) ? "15분전" : "15 minutes ago";
		ID_ALARM_30MIN = (App.gLanguge == App.KOR) ? "30분전" : "30 minutes ago";
		ID_ALARM_1HOUR = (App.gLanguge == App.KOR) ? "1시간전" : "1 hour ago";
		ID_ALARM_2HOUR = (App.gLanguge == App.KOR) ? "2시간전" : "2 hour ago";
		ID_ALARM_3HOUR = (App.gLanguge == App.KOR) ? "3시간전" : "3 hour ago";
		ID_ALARM_1DAY = (App.gLanguge == App.KOR) ? "하루전" : "1 day ago";
		ID_CUSTOM = (App.gLanguge == App.KOR) ? "사용자 지정" : "Custom";

		
		// Labels for the on/off settings rows, each in its own field so that one row's text can
		// change without touching the others.
		ID_SET_ALARM = (App.gLanguge == App.KOR) ? "알람사용" : "Receive notification";
		ID_SET_POPUP = (App.gLanguge == App.KOR) ? "알람팝업사용" : "Popup notification";
		ID_SET_LUNAR = (App.gLanguge == App.KOR) ? "음력표시" : "Lunar display";
		ID_SET_SHARE = (App.gLanguge == App.KOR) ? "달력 어플 공유" : "Recommend calendar app";
		
		ID_REG_COLOR = (App.gLanguge == App.KOR) ? "색상" : "Color";
		ID_REG_COLOR2 = (App.gLanguge == App.KOR) ? "색" : "C";
		ID_SEL_COLOR = (App.gLanguge == App.KOR) ? "색상선택" : "Select Color";
		ID_SEL_THEME = (App.gLanguge == App.KOR) ? "테마선택" : "Select theme";
		ID_APPLY = (App.gLanguge == App.KOR) ? "적용" : "Apply";
		ID_TM_PINK = (App.gLanguge == App.KOR) ? "Pink" : "Pink";
		ID_TM_GRAY = (App.gLanguge == App.KOR) ? "Gray" : "Gray";
		ID_SET_WIDGET = (App.gLanguge == App.KOR) ? "위젯설정" : "Settings Widget";
		ID_SEL_DATE = (App.gLanguge == App.KOR) ? "날짜 선택" : "Select Date";
		ID_ALL_SEARCH = (App.gLanguge == App.KOR) ? "전체 검색" : "Search";
		
		ID_EMPTY_KEYWORD = (App.gLanguge == App.KOR) ? "검색결과가 없습니다." : "There is no search result.";
		ID_ALL_CATE = (App.gLanguge == App.KOR) ? "분류 전체" : "All Category";
		
		ID_SEARCH_HINT = (App.gLanguge == App.KOR) ? "검색 할 단어를 입력해 주세요." : "Please enter text.";
		ID_USE_TERM = (App.gLanguge == App.KOR) ? "기간 입력" : "Input Term";
		ID_USE_TIME = (App.gLanguge == App.KOR) ? "시간 입력" : "Input Time";
		ID_USE_TIME2 = (App.gLanguge == App.KOR) ? "시간 사용" : "Input Time";
		ID_REPEAT2 = (App.gLanguge == App.KOR) ? "반복" : "Repetition";
		ID_PLACE2 = (App.gLanguge == App.KOR) ? "장소" : "place";
		ID_DETAIL2 = (App.gLanguge == App.KOR) ? "설명" : "Detail";
		ID_ALARM2 = (App.gLanguge == App.KOR) ? "알람" : "Alarm";
		ID_PLASES_PLACE = (App.gLanguge == App.KOR) ? "장소을 입력해 주세요." : "Please enter place.";
		ID_PLASES_DETAIL = (App.gLanguge == App.KOR) ? "설명을 입력해 주세요." : "Please enter memo.";
		
		ID_REPEAT_TITLE =(App.gLanguge == App.KOR) ? "반복 설정" : "Repeat setting";
		ID_ARLAM_TITLE =(App.gLanguge == App.KOR) ? "알람 설정" : "Alram setting";
		ID_CATE_MEMO =(App.gLanguge == App.KOR) ? "메모" : "Momo";
		ID_CATE_MOIM =(App.gLanguge == App.KOR) ? "약속" : "Promise";
		ID_CATE_BIRTH =(App.gLanguge == App.KOR) ? "생일" : "Birth";
		ID_CATE_MEET =(App.gLanguge == App.KOR) ? "회의" : "Metting";
		ID_CATE_PRAY =(App.gLanguge == App.KOR) ? "기도" : "Prayer";
		ID_CATE_DIARY =(App.gLanguge == App.KOR) ? "일기" : "Diary";
		ID_CATE_TRAB =(App.gLanguge == App.KOR) ? "여행" : "Travel";
		ID_CATE_ETC =(App.gLanguge == App.KOR) ? "기타" : "Etc";
		ID_TRANSPARENCY =(App.gLanguge == App.KOR) ? "투명도" : "Transparency";
		
		// Both percent labels are the same text in either language. They stay in the ternary form
		// only to match the surrounding lines.
		ID_PERCENT_0=(App.gLanguge == App.KOR) ? "0%" : "0%";
		ID_PERCENT_100=(App.gLanguge == App.KOR) ? "100%" : "100%";
		
		ID_TITLE_HELP_WIGET =(App.gLanguge == App.KOR) ? "위젯설정방법" : "How to add Widgets";
		ID_CAL_SPECIAL =(App.gLanguge == App.KOR) ? "달력의 기념일명 표시" : "The marking of a calendar";
		
		ID_TEXT_SIZE =(App.gLanguge == App.KOR) ? "글자크기" : "Text Size";
		
		ID_SOLAR =(App.gLanguge == App.KOR) ? "양력" : "Solar";
		ID_LUNAR =(App.gLanguge == App.KOR) ? "음력" : "Lunar";
		ID_LUNAR_REPEAT =(App.gLanguge == App.KOR) ? "음력반복" : "Lunar Repeat";
		
		ID_EVERY_WEEK_2 =(App.gLanguge == App.KOR) ? "매2주" : "every two week";
		ID_HELP_DEV =(App.gLanguge == App.KOR) ? "개발자 도와주기" : "help developers";
		ID_HELP_DEV_MSG =(App.gLanguge == App.KOR) ? "광고시청으로 개발자를 도와주시겠습니까?" : "Would you like to help developers by watching ads?";
		// In Korean, ID_SUN has the same text as ID_DAY ("일") and ID_MON the same as ID_MONTH
		// ("월"), so these labels cannot be told apart by comparing their text.
		ID_SUN=(App.gLanguge == App.KOR) ? "일" : "sun";
		ID_MON=(App.gLanguge == App.KOR) ? "월" : "mon";
		ID_TUE=(App.gLanguge == App.KOR) ? "화" : "tue";
		ID_WED=(App.gLanguge == App.KOR) ? "수" : "wed";
		ID_THU=(App.gLanguge == App.KOR) ? "목" : "thu";
		ID_FRI=(App.gLanguge == App.KOR) ? "금" : "fri";
		ID_SAT=(App.gLanguge == App.KOR) ? "토" : "sat";
		
		
		// The Korean step 2 has a second line after "\n" that its English counterpart lacks. Help
		// steps can therefore take different numbers of lines in the two languages.
		ID_HELP_W_0=(App.gLanguge == App.KOR) ? "※"+"위젯 추가 방법" :"\u203bHow to add Widgets";
		ID_HELP_W_1=(App.gLanguge == App.KOR) ? "1."+"홈버튼을 눌러 홈화면으로 이동" :"1.Press the Home button to go to your home screen";
		ID_HELP_W_2=(App.gLanguge == App.KOR) ? "2."+"빈공간이 있는 홈화면으로 이동\n(빈공간이 없으면 빈공간을 추가한다)" :"2.Move to the empty space in Home screen";
		ID_HELP_W_3=(App.gLanguge == App.KOR) ? "3."+"빈공간에 아무곳에나 길게 터치" :"3.touch and hold anywhere on the empty space";
		ID_HELP_W_4=(App.gLanguge == App.KOR) ? "4."+"화면추가메뉴에서 '위젯'을 선택" :"4.Select widgets from the 'add menu screen'";
		// ID_APPNAME is read here as it stands at this point of init() and wrapped in single
		// quotes. In English the result is "5.'" + ID_APPNAME + "' to find".
		ID_HELP_W_5=(App.gLanguge == App.KOR) ? "5."+"'"+ID_APPNAME+"'"+"를 찾는다" :"5.'"+ID_APPNAME+"' to find";
		ID_HELP_W_6=(App.gLanguge == App.KOR) ? "6."+"화면에 맞는 사이즈를 선택" :"6. Select the appropriate size for the screen";
		

		// arrWeek[3] is ID_WED. Building this array before ID_SUN through ID_SAT were assigned
		// would fill all seven slots with null.
		arrWeek = new String[]{ID_SUN,ID_MON,ID_TUE,ID_WED,ID_THU,ID_FRI,ID_SAT};
		// Eight labels in a fixed list order. The positions are not the codes getReapeatString
		// accepts: index 1 is ID_EVERY_YEAR, while its repeat code is 1024.
		arrRepeat = new String[]{ID_NOTHING_R,ID_EVERY_YEAR,ID_EVERY_MONTH,ID_EVERY_WEEK,ID_EVERY_10,ID_EVERY_100,ID_EVERY_1000,ID_CUSTOM};
		// Eight entries, beginning with ID_NOTHING_A. They are built from the same fields
		// getAlarmString returns, so after init() both give the same String objects for a label.
		arrAlarm = new String[]{ID_NOTHING_A,ID_ALARM_5MIN,ID_ALARM_10MIN,ID_ALARM_15MIN,ID_ALARM_30MIN,ID_ALARM_1HOUR,ID_ALARM_2HOUR,ID_ALARM_1DAY};
		// The same nine values go in on every init() call; only the array object is new.
		arrKindColor = new int[]{0xffdf2e1e,0xff3d84fd,0xff6916ce,0xffafdf1f,0xff888888,0xffff32f4,0xffff9123,0xff3de1ff,0xffffd221 };
	}

	
	/**
	 * Maps a repeat code to its label. Cases match exact values, one for each power of two from
	 * 128 to 32768. Every other value goes to the default branch, which reads the low seven bits
	 * as a set of weekdays. So a combined code such as 1024 | 1 does not match the yearly case; it
	 * falls to default and returns only "sun". sDate is read only for code 2048.
	 */
	public static String getReapeatString(int repeat, DateForm sDate)
	{
		// This starting value is also what gets wrapped in case 2048 when getWeekDay returns
		// something outside 1 to 7.
		String sMsg = ID_NOTHING_R;
		switch(repeat)
		{
		case 128: // 매일
			sMsg = ID_EVERY_DAY;
			break;
		case 1024: // 매년
			sMsg = ID_EVERY_YEAR;
			break;
		case 512: // 매달
			sMsg = ID_EVERY_MONTH;
			break;
		case 4096: // 두달
			sMsg = ID_EVERY_MONTH_2;
			break;
		case 8192: // 세달
			sMsg = ID_EVERY_MONTH_3;
			break;
			
		case 16384: // 음력 매년
			sMsg = ID_EVERY_YEAR_L;
			break;
			
		case 32768: // 2주마다
			sMsg = ID_EVERY_WEEK_2;
			break;
			
		case 256: // 매주
			sMsg = ID_EVERY_WEEK;
			break;
			
		case 2048: // 매월(요일)
		{
			// The inner switch reads 1 as Sunday through 7 as Saturday. Any other return leaves
			// sMsg at ID_NOTHING_R, which is wrapped all the same, giving "every month(Nothing)"
			// in English.
			int weekDay = CalendarUtils.getWeekDay(sDate);
			switch(weekDay)
			{
			case 1:
				sMsg = ID_SUN;
				break;
			case 2:
				sMsg = ID_MON;
				break;
			case 3:
				sMsg = ID_TUE;
				break;
			case 4:
				sMsg = ID_WED;
				break;
			case 5:
				sMsg = ID_THU;
				break;
			case 6:
				sMsg = ID_FRI;
				break;
			case 7:
				sMsg = ID_SAT;
				break;
			}
			// Worked example: a date whose weekday value is 3 gives ID_EVERY_MONTH_W + ID_TUE +
			// ")", that is "every month(tue)" in English or "매월(화)" in Korean.
			sMsg = ID_EVERY_MONTH_W + sMsg + ")";

		}
		// Without this break, code 2048 would fall into default. There repeat > 0 resets sMsg to
		// "", and 2048 has none of the low seven bits set, so the label would come back empty.
		break;
		
		
		default: // 사용자 지정 요일 (비트: 1=일, 2=월 ... 0x40=토)
		{	
			// Repeat 0 keeps ID_NOTHING_R. A negative repeat also keeps ID_NOTHING_R, and any set
			// day bits are appended after it with a space.
			if(repeat > 0) sMsg = "";
			// Days are appended Sunday to Saturday whatever order the bits were set in, and each
			// later day adds one space only if text is already there. For example, 0x22 (34) gives
			// "mon fri" and 0x41 (65) gives "sun sat". A positive code with none of the seven low
			// bits set and no case of its own, such as 65536, returns the empty string.
			if( (repeat&1)>0 ) sMsg = sMsg + ID_SUN ;
			if( (repeat&2)>0 ) {if(sMsg.length()>0) sMsg=sMsg+" "; sMsg = sMsg + ID_MON ;}
			if( (repeat&4)>0 ) {if(sMsg.length()>0) sMsg=sMsg+" "; sMsg = sMsg + ID_TUE ;}
			if( (repeat&8)>0 ) {if(sMsg.length()>0) sMsg=sMsg+" "; sMsg = sMsg + ID_WED ;}
			if( (repeat&0x10)>0 ) {if(sMsg.length()>0) sMsg=sMsg+" "; sMsg = sMsg + ID_THU ;}
			if( (repeat&0x20)>0 ) {if(sMsg.length()>0) sMsg=sMsg+" "; sMsg = sMsg + ID_FRI ;}
			if( (repeat&0x40)>0 ) {if(sMsg.length()>0) sMsg=sMsg+" "; sMsg = sMsg + ID_SAT ;}
		}
			break;

		}

		// The result is always one of the init() fields or a concatenation of them, so calling
		// this before init() returns null or text containing "null".
		return sMsg;
	}
	/**
	 * Matches the alarm code by exact value against single bits 1 to 128, so 16 gives
	 * ID_ALARM_1HOUR. Code 0 gives ID_NOTHING, while combinations such as 3 (1 | 2), negatives and
	 * larger values keep the starting ID_NOTHING_A. In Korean those two results differ; in English
	 * both read "Nothing".
	 */
	public static String getAlarmString(int alarm)
	{
		String sMsg = ID_NOTHING_A;
		switch(alarm)
		{
			
		case 0: // 없음
			sMsg = ID_NOTHING;
			break;
		case 1: 
			sMsg = ID_ALARM_5MIN;
			break;
		case 2:
			sMsg = ID_ALARM_10MIN;
			break;
		case 4: 
			sMsg = ID_ALARM_15MIN;
			break;
		case 8:
			sMsg = ID_ALARM_30MIN;
			break;
		case 16: 
			sMsg = ID_ALARM_1HOUR;
			break;
		case 32:
			sMsg = ID_ALARM_2HOUR;
			break;
		case 64: 
			sMsg = ID_ALARM_3HOUR;
			break;
		case 128: 
			sMsg = ID_ALARM_1DAY;
			break;		
		}

		return sMsg;
	}
	
	
	
	/**
	 * Message ids for get(int). They are compile-time constants so they can serve as case labels,
	 * and two ids with the same value would stop the switch in get(int) from compiling. Each
	 * name's number equals its value minus 500, except ID_MSG10, which is 500; ID_MSG72, for
	 * example, is 572.
	 */
	public static final int ID_MSG99 = 599;
	public static final int ID_MSG68 = 568;
	public static final int ID_MSG69 = 569;
	public static final int ID_MSG70 = 570;
	public static final int ID_MSG71 = 571;
	public static final int ID_MSG72 = 572;
	


	public static final int ID_MSG1 = 501;
	public static final int ID_MSG2 = 502;
	public static final int ID_MSG3 = 503;
	public static final int ID_MSG4 = 504;
	public static final int ID_MSG5 = 505;
	public static final int ID_MSG6 = 506;
	public static final int ID_MSG7 = 507;
	public static final int ID_MSG8 = 508;
	public static final int ID_MSG9 = 509;
	public static final int ID_MSG10 = 500;
	public static final int ID_MSG11 = 511;
	public static final int ID_MSG12 = 512;
	public static final int ID_MSG13 = 513;
	public static final int ID_MSG14 = 514;
	public static final int ID_MSG15 = 515;
	public static final int ID_MSG16 = 516;
	public static final int ID_MSG17 = 517;
	public static final int ID_MSG18 = 518;
	public static final int ID_MSG19 = 519;
	public static final int ID_MSG20 = 520;
	public static final int ID_MSG21 = 521;
	public static final int ID_MSG22 = 522;
	
	

	public static final int ID_MSG26 = 526;
	public static final int ID_MSG27 = 527;
	public static final int ID_MSG28 = 528;
	public static final int ID_MSG29 = 529;
	public static final int ID_MSG30 = 530;
	public static final int ID_MSG31 = 531;
	public static final int ID_MSG32 = 532;
	public static final int ID_MSG33 = 533;

	public static final int ID_MSG34 = 534;
	public static final int ID_MSG35 = 535;
	public static final int ID_MSG36 = 536;
	public static final int ID_MSG37 = 537;
	public static final int ID_MSG38 = 538;
	public static final int ID_MSG39 = 539;
	public static final int ID_MSG40 = 540;
	public static final int ID_MSG41 = 541;
	public static final int ID_MSG42 = 542;
	public static final int ID_MSG43 = 543;
	public static final int ID_MSG44 = 544;
	public static final int ID_MSG45 = 545;
	public static final int ID_MSG46 = 546;
	public static final int ID_MSG47 = 547;
	public static final int ID_MSG48 = 548;
	public static final int ID_MSG49 = 549;
	public static final int ID_MSG50 = 550;
	public static final int ID_MSG51 = 551;
	public static final int ID_MSG52 = 552;
	public static final int ID_MSG53 = 553;
	public static final int ID_MSG54 = 554;
	public static final int ID_MSG55 = 555;
	
	
	

	/**
	 * Takes the text from BRStr.get(id) first and consults the local switch only when that text's
	 * length equals App.KOR; otherwise the base text is returned as it is. sMsg is used at once,
	 * so a null from BRStr.get(id) would throw NullPointerException at the length check.
	 */
	public static String get(int id) {
		String sMsg = BRStr.get(id);
		// Inside the switch, a listed id is replaced by its Korean or English text, chosen by a
		// separate test of App.gLanguge. An id with no case keeps the base text through the
		// default branch.
		if (sMsg.length() == App.KOR) {
			switch (id) {
			case ID_MSG10:
				// ID_MSG10 and ID_MSG17 to ID_MSG20 resolve to the empty string in both languages,
				// so reaching this switch with one of them replaces the base text with "".
				sMsg = (App.gLanguge == App.KOR) ? "" : "";
				break;
			case ID_MSG1:
				sMsg = (App.gLanguge == App.KOR) ? "Back key를 한번 더 누르면 어플이 종료 합니다." : "Back key Press once more to exit.";
				break;
			case ID_MSG2:
				sMsg = (App.gLanguge == App.KOR) ? "종료 하시겠습니까?" : "Would you like to exit?";
				break;
			case ID_MSG3:
				sMsg = (App.gLanguge == App.KOR) ? "제목을 입력 하세요." : "Please enter the title.";
				break;
			case ID_MSG4:
				sMsg = (App.gLanguge == App.KOR) ? "내용을 입력 하세요." : "Please enter the context.";
				break;
			case ID_MSG5:
				sMsg = (App.gLanguge == App.KOR) ? "저장 되었습니다." : "Been saved.";
				break;
			case ID_MSG6:
				sMsg = (App.gLanguge == App.KOR) ? "삭제하시겠습니까?" : "Would you like to delete?";
				break;
			case ID_MSG7:
				sMsg = (App.gLanguge == App.KOR) ? "준비 중 입니다.\n조금만 기다려주세요^^" : "Coming soon.";
				break;
			case ID_MSG8:
				// ID_MSG8 and ID_MSG9 are the two sides of the same date-order check: the first is
				// about the end date, the second about the start date.
				sMsg = (App.gLanguge == App.KOR) ? "끝나는 날짜를 시작하는 날짜보다 늦은 날짜로 설정 해 주세요." : "Please set the date to the later date than the start date.";
				break;
			case ID_MSG9:
				sMsg = (App.gLanguge == App.KOR) ? "시작하는 날짜를 끝나는 날짜보다 빠른 날짜로 설정 해 주세요." : "Please set the date to the end of the date that you want to date.";
				break;
			case ID_MSG11:
				sMsg = (App.gLanguge == App.KOR) ? "비밀번호를 모두 입력하세요." : "Please enter all password.";
				break;
			case ID_MSG12:
				sMsg = (App.gLanguge == App.KOR) ? "비밀번호가 틀렸습니다." : "Password is incorrect.";
				break;
			case ID_MSG13:
				sMsg = (App.gLanguge == App.KOR) ? "비밀번호를 입력하세요" : "Please enter your password.";
				break;
			case ID_MSG14:
				sMsg = (App.gLanguge == App.KOR) ? "새로운 비밀번호를 입력하세요" : "Please enter new password";
				break;
			case ID_MSG15:
				sMsg = (App.gLanguge == App.KOR) ? "새로운 비밀번호를 확인합니다." : "Confirm the new password.";
				break;
			case ID_MSG16:
				sMsg = (App.gLanguge == App.KOR) ? "새 비밀번호가 저장 되었습니다." : "A new password has been saved.";
				break;
			case ID_MSG17:
				sMsg = (App.gLanguge == App.KOR) ? "" : "";
				break;
			case ID_MSG18:
				sMsg = (App.gLanguge == App.KOR) ? "" : "";
				break;
			case ID_MSG19:
				sMsg = (App.gLanguge == App.KOR) ? "" : "";
				break;
			case ID_MSG20:
				sMsg = (App.gLanguge == App.KOR) ? "" : "";
				break;
			case ID_MSG21:
				sMsg = (App.gLanguge == App.KOR) ? "글자크기를 적용하려면 재시작합니다." : "Restart to apply the text size.";
				break;
			case ID_MSG22:
				sMsg = (App.gLanguge == App.KOR) ? "기간일정은 반복기능을 사용 할 수 없습니다." : "The period of the schedule, it will not be able to use the repeat function.";
				break;
			
			case ID_MSG26:
				// The Korean text ends with " \n" and the English text has no newline. Anything
				// appended after it starts on a new line only in Korean.
				sMsg = (App.gLanguge == App.KOR) ? "아래 경로에 저장 되었습니다. \n" : "Has been saved to the path below.";
				break;
			case ID_MSG27:
				sMsg = (App.gLanguge == App.KOR) ? "알수 없는 오류로 작업 실패 하였습니다." : "Working with an unknown error failed.";
				break;
			case ID_MSG28:
				// ID_APPNAME is read when this case runs, not when the text was written. If init()
				// has not run, the Korean message starts with "null"; the English text does not
				// use ID_APPNAME.
				sMsg = (App.gLanguge == App.KOR) ? ID_APPNAME+"를 사용해 주셔서 감사합니다.\n"+"리뷰를 남겨 주시겠습니까? \n리뷰 한마디는 큰 힘이 됩니다^^" : "Thank you for using meticulous household. \nWould you write a review? \nReview is a large force review.";
				break;
			case ID_MSG29:
				sMsg = (App.gLanguge == App.KOR) ? "선택된 파일이 없습니다." : "The selected file does not exist.";
				break;
			case ID_MSG30:
				sMsg = (App.gLanguge == App.KOR) ? "복원이 완료 되었습니다. 재시작합니다." : "The restoration was completed. Restart now.";
				break;
			case ID_MSG31:
				sMsg = (App.gLanguge == App.KOR) ? "선택한 파일로 복원 할까요? 복원 하면 이전 데이터는 지워집니다." : "Should restore the selected files? Previous data will be deleted.";
				break;
			case ID_MSG32:
				sMsg = (App.gLanguge == App.KOR) ? "지원하는 파일 형식이 아닙니다." : "The file format is not supported.";
				break;
			case ID_MSG33:
				sMsg = (App.gLanguge == App.KOR) ? "테마를 적용하려면 재시작합니다." : "Restart to apply the theme.";
				break;
			case ID_MSG34:
				sMsg = (App.gLanguge == App.KOR) ? "선택되었습니다." : "It has been selected.";
				break;
			case ID_MSG35:
				sMsg = (App.gLanguge == App.KOR) ? "저장 하시겠습니까?" : "Do you want to save?";
				break;
			case ID_MSG36:
				sMsg = (App.gLanguge == App.KOR) ? "테마를 적용하려면 재시작합니다." : "Restart to apply the theme.";
				break;
			case ID_MSG37:
				sMsg = (App.gLanguge == App.KOR) ? "백업과 복원기능을 사용하려면 저장공간 권한이 필요합니다. 확인 버튼을 누르면 설정 화면으로 이동합니다." : "To use this menu, you need to use a repository. Do you want to set permissions? Press Confirm to go to Settings.";
				break;
			case ID_MSG38:
				sMsg = (App.gLanguge == App.KOR) ? "알수없는 오류가 발생하였습니다. \n잠시 후에 다시 실행 해보세요. \n계속 발생하면 관리자에게 문의 부탁드립니다." : "An unknown error has occurred. Please try again later.";
				break;
			case ID_MSG39:
				// ID_MSG39 and ID_MSG48 have the same English text, while their Korean texts name
				// different apps. Changing one English entry does not change the other.
				sMsg = (App.gLanguge == App.KOR) ? "이젠 꼼꼼하게 달력도 보고 메모도 하고 휴일도 체크하고 위젯으로 스마트하게 달력을 활용해 보아요^^ '꼼꼼일정관리'를 다운 받아보세요 " : "Let's take a look at the other carefully calendar, a holiday even though it is possible to check, let's take advantage of the calendar to a smart widget.";
				break;
			case ID_MSG40:
				sMsg = (App.gLanguge == App.KOR) ? "이젠 가계부도 스마트하게 관리해보세요^^\n 달력 형태로 한 눈에 수입/지출 현황을 볼 수 있고 위젯으로 바로 입력가능하여 누구나 쉽게 사용 할 수 있어요 \n'꼼꼼가계부'를 다운로드 받으시겠습니까? " : "Manage the housekeeping book now to be smart.The income and present condition of disbursement can be seen as the calendar form on one eye.It can be inputted directly with Widget and someone can use easily. \nWould you want to install the 'Days Money Book'?";
				break;
			case ID_MSG41:
				sMsg = (App.gLanguge == App.KOR) ? "신용,체크카드의 사용 내역 문자를 읽어와 카드의 수입/지출 현황을 한눈에 쉽게 정리하여 보여드립니다.이제 카드 사용 문자를 꼼꼼카드문자로 관리해 보세요 \n'꼼꼼카드문자'를 다운로드 받으시겠습니까? " : "The breakdown of use letters of the credit card and check card has been being read. And the income of the card and present condition of disbursement is easily arranged. Manage the card usage letters with the Kkom twist quad letters now. \nWould you want to install the 'Card SMS Manager'?";
				break;
			case ID_MSG42:
				sMsg = (App.gLanguge == App.KOR) ? "간단 명료하게 누구나 쉽게 위젯 달력에 메모하여 한 눈에 일정 등을 확인할 수 있어요 ^^ \n'꼼꼼달력메모'를 다운로드 받으시겠습니까? " : "You can input simply, and you make a memo on a calendar and you check the days program easily. \nWould you want to install the 'GGom Calendar'?";
				break;
			case ID_MSG43:
				sMsg = (App.gLanguge == App.KOR) ? "영수증도 스마트하게 관리 해보세요. 영수증을 사진 찍고 바로 저장하여 달력 형태로 보여 줌으로서 영수증을 쉽게 확인할 수 있어요. 저장 시 꼼꼼가계부 데이터와도 연동도 할 수 있어요. \n'꼼꼼영수증'을 다운로드 받으시겠습니까? " : "Manage the receipt to be smart. The receipt is a picture taken and it stores directly and shows through the calendar form. The receipt can be easily checked. When storing, it can be interlocked with the Kkokkom housekeeping book data.\nWould you want to install the 'Receipt Manager'?";
				break;
			case ID_MSG44:
				sMsg = (App.gLanguge == App.KOR) ? "간단한 계산을 쉽게 꼼꼼계산기로 해보세요. 꼼꼼가계부와 연동되어 가계부에서 활용하여 쉽게 계산할 수 있어요^^  \n'꼼꼼계산기를'을 다운로드 받으시겠습니까? " : "Please try easily the simple calculation with a calculator. It is interlocked with the Kkomkkom housekeeping book and you utilize in the housekeeping book and you can pay easily. \n Would you want to install the 'Money Calculator'?";
				break;
			case ID_MSG45:
				sMsg = (App.gLanguge == App.KOR) ? "간단한 꼼꼼달력메모에 디테일한 기능을 추가하여 반복,알람,시간 설정 등 꼼꼼하게 일정을 관리 할 수 있어요. 위젯으로 스마트하게 달력을 활용해 보세요^^ \n'꼼꼼일정관리'를 다운로드 받으시겠습니까?  " : "The function which it details in the simple 'GGom calendar' was added. The days program can be carefully managed, the repeat, alarm, time, and etc. use the calendar for Widget to be smart. \nWould you want to install the 'GGom Planner'?";
				break;
			case ID_MSG46:
				sMsg = (App.gLanguge == App.KOR) ? "이젠 용돈관리도 스마트하게 관리해보세요^^\n 용돈(현금) 관리에 최적화 되었고 달력 형태로 한 눈에 수입/지출 현황을 볼 수 있으며 위젯으로 바로 입력가능하여 누구나 쉽게 사용 할 수 있어요 \n'꼼꼼용돈관리'를 다운로드 받으시겠습니까? " : "Manage the pocket money now to be smart.The income and present condition of disbursement can be seen as the calendar form on one eye.It can be inputted directly with Widget and someone can use easily. \nWould you want to install the 'Days Pocket Money'?";
				break;
			case ID_MSG47:
				sMsg = (App.gLanguge == App.KOR) ? "이제는 사진도 스마트 하게 관리 해보세요. 사진을 언제 찍었는지 달력형태로 앱 또는 위젯에서 볼 수 있어요. 사진 뿐 아니라 메모와 달력으로도 활용 할 수 있어요^^ \n'꼼꼼갤러리'를 다운로드 받으시겠습니까?  " : "Now try to manage your photos smart.You can view them in the app or widget in the form of a calendar or a widget.Not only pictures but also memos and calendars.\nWould you want to install the 'GGom Gallery'?";
				break;
			case ID_MSG48:
				sMsg = (App.gLanguge == App.KOR) ? "이젠 꼼꼼하게 달력도 보고 메모도 하고 휴일도 체크하고 위젯으로 스마트하게 달력을 활용해 보아요^^ '꼼꼼달력메모'를 다운 받아보세요 " : "Let's take a look at the other carefully calendar, a holiday even though it is possible to check, let's take advantage of the calendar to a smart widget.";
				break;
				
			case ID_MSG50:
				// The \' escapes in these literals yield a plain apostrophe; inside a
				// double-quoted Java string the escape is optional and changes nothing.
				sMsg = (App.gLanguge == App.KOR) ? "꼼꼼하게 회원 및 학생들의 출석 관리를 해보세요. 출석 공유도 쉽고 회원 정보도 쉽게 볼 수 있어요. 출석체크 필수 어플!! \'꼼꼼출석부\'를 다운 받아보세요 " : "Be sure to check out the attendance of members and students. It's easy to share your attendance, and you can easily view your membership information.";
				break;
			case ID_MSG51:
				sMsg = (App.gLanguge == App.KOR) ? "오늘의 기분, 오늘의 일상, 오늘의 날씨 쉽고 간편하게 그리고 꼼꼼하게 일기를 적어 보세요. 일기장의 필수!! \'꼼꼼다이어리\'를 다운 받아보세요 " : "Today's Mood, Today's Daily, Today's Weather Write your diary easily, easily, and meticulously.";
				break;
			case ID_MSG52:
				sMsg = (App.gLanguge == App.KOR) ? "꼼꼼하게 할일,습관들을 관리해 보세요. 매일매일 꼭 필요한 일을 바로바로 알려주고 행동으로 옮길 수 있어요. 할일,습관관리 필수 어플!! \'꼼꼼투두\'를 다운 받아보세요. " : "Manage things that are meticulous and routine. Every day you can tell exactly what you need to do and move it into action.You need to download what you need to do.";
				break;
			case ID_MSG53:
				sMsg = (App.gLanguge == App.KOR) ? "보기만 하는 시간표가 아니라 숙제,시험기간,진도 등 학교생활을 꼼꼼하게 메모하고 관리해 보세요. \'꼼꼼시간표\'를 다운 받아보세요" : "Please memo and manage your school life carefully, such as homework, test period, and progress. Download it.";
				break;
			case ID_MSG54:
				sMsg = (App.gLanguge == App.KOR) ? "매일매일 감사한 일을 생각하며 감사일기를 적어 보세요. 즐거운일 또는 힘든일도 감사로 바뀔때 놀라운 일이 생깁니다. \'꼼꼼감사일기\'를 다운 받아보세요 " : "Write a thanks diary, thinking about your daily gratitude please. Even fun or hard work happens when it turns into gratitude.";
				break;
			case ID_MSG55:
				sMsg = (App.gLanguge == App.KOR) ? "꼼꼼하게 식단관리하며 다이어트에 집중해 보세요. 매일매일 쉽고 편하게 식단의 기록을 볼수있습니다. 다이어트의 필수 어플!! \'꼼꼼다이어트\'를 다운 받아보세요 " : "Carefully manage your diet and focus on your diet. You can view the record of your diet easily and conveniently every day.";
				break;
				
				
			case ID_MSG68:
				// ID_MSG68 to ID_MSG72 use values 568 to 572, above the rest of the numbered
				// messages. ID_MSG69 and ID_MSG71 end by saying that confirming moves to another
				// screen, so their text and that behavior have to stay in step.
				sMsg = (App.gLanguge == App.KOR) ? "알람을 사용할수 없습니다." : "Alarm cannot be used.";
				break;
			case ID_MSG69:
				sMsg = (App.gLanguge == App.KOR) ? "알람을 사용하려면 알람 권한을 허용해주세요. \n확인 버튼을 누르면 설정 화면으로 이동합니다." : "To use alarms, please allow alarm permissions. When you press the OK button, you will be taken to the settings screen.";
				break;
			case ID_MSG70:
				sMsg = (App.gLanguge == App.KOR) ? "화면이 너무 작아서 등록화면을 실행 할 수 없습니다." : "The screen is too small to view.";
				break;
			case ID_MSG71:
				sMsg = (App.gLanguge == App.KOR) ? "백업파일 검색 결과가 없습니다. \n다운로드나 다른 곳에서 파일을 복사하셨으면 직접파일을 선택해 주세요. \n\n '확인'을 누르시면 파일선택화면으로 이동합니다." : "There are no backup file search results. If you downloaded or copied the file from somewhere else, please select the file yourself. \n\n Click 'Confirm' to move to the selection screen.";
				break;
			case ID_MSG72:
				// Here the English text is two literals joined with "\n\n" across source lines,
				// while the Korean text is one literal that already contains "\n\n". Both show a
				// blank line before the closing sentence.
				sMsg = (App.gLanguge == App.KOR) ? "백업파일은 srt 파일로 저장 됩니다. srt파일은 자막파일로 활용되는 확장자 입니다. 자막파일은 아니오니 혼동되지 않도록 주의 부탁 드립니다. \n\n기타 문의사항은 구글플레이의 댓글이나 메일로 문의 부탁 드립니다." : "Backup file is saved as srt file. srt file is an extension used as a subtitle file. It is not a subtitle file, so please be careful not to be confused."
						+"\n\n"+"For other inquiries, please contact us via Google Play comments or e-mail.";
				break;
			
			
			
				
			// Only the Korean branch has text; any other language gets an
			// empty string.
			case ID_MSG99:				
				if (App.gLanguge == App.KOR){
				// The text is a single expression of many literals joined with +. Articles are
				// separated by "\n\n" and " \n\n" spacer literals, and chapter headings start with
				// three spaces. A new article must keep the same spacer pattern to keep the
				// spacing even.
				sMsg = "\n"
						+"   제1장 총칙"
						+"\n \n\n"
						+"제1조 (목적) 이 약관은 Sora Works(이하 “회사”라 합니다)가 모바일 기기를 통해 제공하는 애플리케이션 서비스 및 이에 부수하는 웹사이트, 기타 서비스(이하 “서비스”라 합니다)의 이용에 대한 회사와 서비스 이용자의 권리ㆍ의무 및 책임사항, 기타 필요한 사항을 규정함을 목적으로 합니다."
						+"\n\n"
						+" \n\n"
						+"제2조 (용어의 정의) ① 이 약관에서 사용하는 용어의 정의는 다음과 같습니다."
						+"\n\n"
						+" 1. “회사”라 함은 모바일 기기를 통하여 서비스를 제공하는 사업자를 의미합니다."
						+"\n\n"
						+" 2. “사용자”이란 이 약관에 따라 이용계약을 체결하고, 회사가 제공하는 서비스를 이용하는 자를 의미합니다."
						+"\n\n"
						+" 3. “모바일 기기”란 콘텐츠를 다운로드 받거나 설치하여 사용할 수 있는 기기로서, 휴대폰, 스마트폰, 휴대정보단말기(PDA), 태블릿 등을 의미합니다. "
						+"\n\n"
						+" 4. “콘텐츠”란 모바일 기기로 이용할 수 있도록 회사가 서비스 제공과 관련하여 디지털 방식으로 제작한 유료 또는 무료의 내용물 일체(애플리케이션 등)를 의미합니다. "
						+"\n\n"
						+" 5. “애플리케이션”이란 회사가 제공하는 서비스를 이용하기 위하여 모바일 기기를 통해 다운로드 받거나 설치하여 사용하는 프로그램 일체를 의미합니다."
						+"\n\n"
						+"② 이 약관에서 사용하는 용어의 정의는 본 조 제1항에서 정하는 것을 제외하고는 관계 법령 및 서비스별 정책에서 정하는 바에 의하며, 이에 정하지 아니한 것은 일반적인 상 관례에 따릅니다."
						+"\n\n"
						+" \n\n"
						+"제3조 (약관의 효력 및 변경) ① 회사는 이 약관의 내용을 사용자가 알 수 있도록 애플리케이션 내 또는 그 연결화면에 게시합니다. 이 경우 이 약관의 내용 중 서비스 중단, 청약철회, 환급, 계약 해제?해지, 회사의 면책사항 등과 같은 중요한 내용은 굵은 글씨, 색채, 부호 등으로 명확하게 표시하거나 별도의 연결화면 등을 통하여 사용자가 알아보기 쉽게 처리합니다."
						+"\n\n"
						+"② 회사가 약관을 개정할 경우에는 적용일자 및 개정내용, 개정사유 등을 명시하여 최소한 그 적용일 7일 이전부터 애플리케이션 내 또는 그 연결화면에 게시하여 사용자에게 공지합니다. 다만, 변경된 내용이 사용자에게 불리하거나 중대한 사항의 변경인 경우에는 그 적용일 30일 이전까지 본문과 같은 방법으로 공지하고 제15조의 방법으로 사용자에게 통지합니다. "
						+"\n\n"
						+"③ 회사는 「전자상거래 등에서의 소비자보호에 관한 법률」, 「약관의 규제에 관한 법률」, 「게임산업진흥에 관한 법률」, 「정보통신망이용촉진 및 정보보호 등에 관한 법률」, 「콘텐츠산업진흥법」 등 관련 법령에 위배하지 않는 범위에서 이 약관을 개정할 수 있습니다."
						+"\n\n"
						+" \n\n"
						+"제4조 (약관 외 준칙) 이 약관에서 정하지 아니한 사항과 이 약관의 해석에 관하여는 「전자상거래 등에서의 소비자보호에 관한 법률」,「약관의 규제에 관한 법률」,「게임산업진흥에 관한 법률」,「정보통신망이용촉진 및 정보보호 등에 관한 법률」,「콘텐츠산업진흥법」 등 관련 법령 또는 상 관례에 따릅니다."
						+"\n\n"
						+" \n\n"
						+"제5조 (운영정책) ① 약관을 적용하기 위하여 필요한 사항과 약관에서 구체적 범위를 정하여 위임한 사항을 애플리케이션 운영정책(이하 “운영정책”이라 합니다)으로 정할 수 있습니다. "
						+"\n\n"
						+"② 회사는 운영정책의 내용을 사용자가 알 수 있도록 애플리케이션 내 또는 그 연결화면에 게시합니다. "
						+"\n\n"
						+"③ 운영정책을 개정하는 경우에는 제3조 제2항의 절차에 따릅니다. 다만, 운영정책 개정내용이 다음 각 호의 어느 하나에 해당하는 경우에는 제2항의 방법으로 사전에 공지합니다. "
						+"\n\n"
						+" 1. 약관에서 구체적으로 범위를 정하여 위임한 사항을 개정하는 경우 "
						+"\n\n"
						+" 2. 사용자의 권리·의무와 관련 없는 사항을 개정하는 경우 "
						+"\n\n"
						+" 3. 운영정책의 내용이 약관에서 정한 내용과 근본적으로 다르지 않고 사용자가 예측할 수 있는 범위 내에서 운영정책을 개정하는 경우"
						+"\n\n"
						+" \n\n"
						+"   제2장 개인정보 관리"
						+"\n\n"
						+" \n\n"
						+"제6조 (개인정보의 보호 및 사용) ① 회사는 관련 법령이 정하는 바에 따라 사용자의 개인정보를 보호하기 위해 노력하며, 개인정보의 보호 및 사용에 대해서는 관련 법령 및 회사의 개인정보처리방침에 따릅니다. 다만, 회사가 제공하는 서비스 이외의 링크된 서비스에서는 회사의 개인정보처리방침이 적용되지 않습니다."
						+"\n\n"
						+"② 회사는 관련 법령에 의해 관련 국가기관 등의 요청이 있는 경우를 제외하고는 사용자의 개인정보를 본인의 동의 없이 타인에게 제공하지 않습니다."
						+"\n\n"
						+"③ 회사는 사용자의 귀책사유로 개인정보가 유출되어 발생한 피해에 대하여 책임을 지지 않습니다."
						+"\n\n"
						+" \n\n"
						+"   제3장 이용계약 당사자의 의무"
						+"\n\n"
						+" \n\n"
						+"제7조 (회사의 의무) ① 회사는 관련 법령, 이 약관에서 정하는 권리의 행사 및 의무의 이행을 신의에 따라 성실하게 준수합니다."
						+"\n\n"
						+"② 회사는 사용자가 안전하게 서비스를 이용할 수 있도록 개인정보보호를 위해 보안시스템을 갖추어야 하며 개인정보처리방침을 공시하고 준수합니다. 회사는 이 약관 및 개인정보처리방침에서 정한 경우를 제외하고는 사용자의 개인정보가 제3자에게 공개 또는 제공되지 않도록 합니다. "
						+"\n\n"
						+"③ 회사는 계속적이고 안정적인 서비스의 제공을 위하여 서비스 개선을 하던 중 설비에 장애가 생기거나 데이터 등이 멸실?훼손된 때에는 천재지변, 비상사태, 현재의 기술로는 해결이 불가능한 장애나 결함 등 부득이한 사유가 없는 한 지체 없이 이를 수리 또는 복구하도록 최선의 노력을 다합니다."
						+"\n\n"
						+" \n\n"
						+"제8조 (사용자의 의무) ① 사용자는 회사에서 제공하는 서비스의 이용과 관련하여 다음 각 호에 해당하는 행위를 해서는 안 됩니다."
						+"\n\n"
						+" 1. 회사가 제공하지 않는 서비스나 비정상적인 방법을 통해 사이버 자산(아이템 등)을 취득하여 이용하는 행위"
						+"\n\n"
						+" 2. 회사의 직원이나 운영자를 가장하거나 타인의 명의를 도용하여 글을 게시하거나 메일을 발송하는 행위, 타인으로 가장하거나 타인과의 관계를 허위로 명시하는 행위"
						+"\n\n"
						+" 3. 다른 사용자의 개인정보를 무단으로 수집?저장?게시 또는 유포하는 행위"
						+"\n\n"
						+" 4. 도박 등 사행 행위를 하거나 유도하는 행위, 음란?저속한 정보를 교류?게재하거나 음란 사이트를 연결(링크)하는 행위, 수치심?혐오감 또는 공포심을 일으키는 말?소리?글?그림?사진 또는 영상을 타인에게 전송 또는 유포하는 행위 등 서비스를 불건전하게 이용하는 행위"
						+"\n\n"
						+" 5. 서비스를 무단으로 영리, 영업, 광고, 홍보, 정치 활동, 선거운동 등 본래의 용도 이외의 용도로 이용하는 행위"
						+"\n\n"
						+" 6. 회사의 서비스를 이용하여 얻은 정보를 무단으로 복제?유통?조장하거나 상업적으로 이용하는 행위, 알려지거나 알려지지 않은 버그를 악용하여 서비스를 이용하는 행위"
						+"\n\n"
						+" 7. 타인을 기망하여 이득을 취하는 행위, 회사의 서비스의 이용과 관련하여 타인에게 피해를 입히는 행위"
						+"\n\n"
						+" 8. 회사나 타인의 지적재산권 또는 초상권을 침해하는 행위, 타인의 명예를 훼손하거나 손해를 가하는 행위"
						+"\n\n"
						+" 9. 법령에 의하여 전송 또는 게시가 금지된 정보(컴퓨터 프로그램)나 컴퓨터 소프트웨어?하드웨어 또는 전기통신장비의 정상적인 작동을 방해?파괴할 목적으로 고안된 바이러스?컴퓨터 코드?파일?프로그램 등을 고의로 전송?게시?유포 또는 사용하는 행위"
						+"\n\n"
						+" 10. 회사로부터 특별한 권리를 부여받지 않고 애플리케이션을 변경하거나, 애플리케이션에 다른 프로그램을 추가?삽입하거나, 서버를 해킹?역설계하거나, 소스 코드나 애플리케이션 데이터를 유출?변경하거나, 별도의 서버를 구축하거나, 웹사이트의 일부분을 임의로 변경?도용하여 회사를 사칭하는 행위"
						+"\n\n"
						+" 11. 그 밖에 관련 법령에 위반되거나 선량한 풍속 기타 사회통념에 반하는 행위 "
						+"\n\n"
						+"② 모바일 기기에 관한 관리 책임은 사용자에게 있으며, 이를 타인이 이용하도록 하게 하여서는 안 됩니다. 모바일 기기의 관리 부실이나 타인에게 이용을 승낙함으로 인해 발생하는 손해에 대해서 회사는 책임을 지지 않습니다. "
						+"\n\n"
						+"③ 사용자의 부주의로 인하여 발생하는 손해에 대해 회사는 책임지지 않습니다"
						+"\n\n"
						+"  \n\n"
						+"   제4장 서비스 이용 및 이용제한"
						+"\n\n"
						+" \n\n"
						+"제9조 (서비스의 제공) ① 회사는 사용자에게 즉시 서비스를 이용할 수 있도록 합니다. 다만, 일부 서비스의 경우 회사의 필요에 따라 지정된 일자부터 서비스를 개시할 수 있습니다."
						+"\n\n"
						+"② 회사가 제공하는 모든 어플리케이션은 사용자가 회원가입이나 개인정보 등록 없이 바로 서비스를 이용할 수 있습니다."
						+"\n\n"
						+"③ 회사는 사용자에게 애플리케이션을 제공할 때 이 약관에 정하고 있는 서비스를 포함하여 기타 부가적인 서비스를 함께 제공할 수 있습니다."
						+"\n\n"
						+"④ 회사는 서비스를 제공하지 못할 사유가 발생 시 서비스 제공을 제한 할 수 있습니다."
						+"\n\n"
						+"  \n\n"
						+"제10조 (서비스의 이용) ① 회사는 모바일 기기를 위한 전용 애플리케이션 또는 네트워크를 이용하여 서비스를 제공합니다. 사용자는 애플리케이션을 다운로드하여 설치하거나 네트워크를 이용하여 무료 또는 유료로 서비스를 이용할 수 있습니다."
						+"\n\n"
						+"② 다운로드하여 설치한 애플리케이션 또는 네트워크를 통해 이용하는 서비스의 경우에는 모바일 기기 또는 이동통신사의 특성에 맞도록 제공됩니다. 모바일 기기의 변경?번호 변경 또는 해외 로밍의 경우에는 콘텐츠의 전부 또는 일부의 이용이 불가능할 수 있으며, 이 경우 회사는 책임을 지지 않습니다."
						+"\n\n"
						+"③ 다운로드하여 설치한 애플리케이션 또는 네트워크를 통해 이용하는 서비스의 경우에는 백그라운드 작업이 진행될 수 있습니다. 이 경우 모바일 기기 또는 이동통신사의 특성에 맞도록 추가요금이 발생할 수 있으며 이와 관련하여 회사는 책임을 지지 않습니다."
						+"\n\n"
						+" \n\n"
						+"제11조 (광고의 제공) ① 회사는 서비스의 운영과 관련하여 애플리케이션 내에 광고를 게재할 수 있습니다."
						+"\n\n"
						+"② 회사가 제공하는 서비스 중의 배너 또는 링크 등을 통해 타인이 제공하는 광고나 서비스에 연결될 수 있습니다. "
						+"\n\n"
						+"③ 제2항에 따라 타인이 제공하는 광고나 서비스에 연결될 경우 해당 영역에서 제공하는 서비스는 회사의 서비스 영역이 아니므로 회사가 신뢰성, 안정성 등을 보장하지 않으며, 그로 인한 사용자의 손해에 대하여도 회사는 책임을 지지 않습니다. 다만, 회사가 고의 또는 중과실로 손해의 발생을 용이하게 하거나 손해 방지를 위한 조치를 취하지 아니한 경우에는 그렇지 아니합니다."
						+"\n\n"
						+" \n\n"
						+"제12조 (저작권 등의 귀속) ① 회사가 제작한 애플리케이션 내의 콘텐츠에 대한 저작권과 기타 지적재산권은 회사에 귀속합니다."
						+"\n\n"
						+"② 사용자는 회사가 제공하는 애플리케이션을 이용하여 얻은 정보 중에서 회사 또는 제공업체에 지적재산권이 귀속된 정보를 회사 또는 제공업체의 사전 동의 없이 복제?전송 등의 방법(편집, 공표, 공연, 배포, 방송, 2차적 저작물 작성 등을 포함합니다. 이하 같습니다)에 의하여 영리 목적으로 이용하거나 타인에게 이용하게 하여서는 안 됩니다."
						+"\n\n"
						+"③ 애플리케이션 내에서 보여지지 않고 애플리케이션과 일체화되지 않은 사용자의 이용자 콘텐츠(예컨대, 일반게시판 등에서의 게시물)에 대하여 회사는 사용자의 명시적인 동의가 없이 이용하지 않으며, 사용자는 언제든지 이러한 이용자 콘텐츠를 삭제할 수 있습니다."
						+"\n\n"
						+"④ 회사는 사용자가 게시하거나 등록하는 서비스 내의 게시물에 대해 제8조 제1항에 따른 금지행위에 해당된다고 판단되는 경우에는 사전 통지 없이 이를 삭제 또는 이동하거나 그 등록을 거절할 수 있습니다. "
						+"\n\n"
						+"⑤ 회사가 운영하는 게시판 등에 게시된 정보로 인하여 법률상 이익이 침해된 사용자는 회사에 해당 정보의 삭제 또는 반박 내용의 게재를 요청할 수 있습니다. 이 경우 회사는 신속하게 필요한 조치를 취하고 이를 신청인에게 통지합니다."
						+"\n\n"
						+"⑥ 이 조는 회사가 애플리케이션을 운영하는 동안 유효하며, 사용자 탈퇴 후에도 지속적으로 적용됩니다."
						+"\n\n"
						+" \n\n"
						+"   제5장 손해배상 및 면책조항 등"
						+"\n\n"
						+" \n\n"
						+"제13조 (손해배상) ① 회사 또는 사용자는 본 약관을 위반하여 상대방에게 손해를 입힌 경우에는 그 손해를 배상할 책임이 있습니다. 다만, 고의 또는 과실이 없는 경우에는 그렇지 아니 합니다"
						+"\n\n"
						+"② 회사가 개별서비스 제공자와 제휴 계약을 맺고 사용자에게 개별서비스를 제공하는 경우에 사용자가 이 개별서비스 이용약관에 동의를 한 뒤 개별서비스 제공자의 고의 또는 과실로 인해 사용자에게 손해가 발생한 경우에 그 손해에 대해서는 개별서비스 제공자가 책임을 집니다."
						+"\n\n"
						+" \n\n"
						+"제14조 (회사의 면책) ① 회사는 천재지변 또는 이에 준하는 불가항력으로 인하여 서비스를 제공할 수 없는 경우에는 서비스 제공에 관하여 책임을 지지 않습니다."
						+"\n\n"
						+"② 회사는 서비스용 설비의 보수, 교체, 정기점검, 공사 등 기타 이에 준하는 사유로 발생한 손해에 대하여 책임을 지지 않습니다. 다만, 회사의 고의 또는 과실에 의한 경우에는 그렇지 아니합니다."
						+"\n\n"
						+"③ 회사는 사용자의 고의 또는 과실로 인한 서비스 이용의 장애에 대하여는 책임을 지지 않습니다. 다만, 사용자에게 부득이하거나 정당한 사유가 있는 경우에는 그렇지 아니합니다."
						+"\n\n"
						+"④ 회사는 사용자가 서비스와 관련하여 게재한 정보나 자료 등의 신뢰성, 정확성 등에 대하여 고의 또는 중대한 과실이 없는 한 책임을 지지 않습니다."
						+"\n\n"
						+"⑤ 회사는 사용자가 다른 사용자 또는 타인과 서비스를 매개로 발생한 거래나 분쟁에 대해 개입할 의무가 없으며, 이로 인한 손해에 대해 책임을 지지 않습니다."
						+"\n\n"
						+"⑥ 회사는 무료로 제공되는 서비스 이용과 관련하여 사용자에게 발생한 손해에 대해서는 책임을 지지 않습니다. 그러나 회사의 고의 또는 중과실에 의한 경우에는 그렇지 아니합니다."
						+"\n\n"
						+"⑦ 회사는 사용자가 서비스를 이용하여 기대하는 이익을 얻지 못하거나 상실한 것에 대하여 책임을 지지 않습니다."
						+"\n\n"
						+"⑧ 회사는 사용자가 모바일 기기 비밀번호, 오픈마켓 사업자가 제공하는 비밀번호 등을 관리하지 않아 발생하는 제3자 결제에 대해 책임을 지지 않습니다. 다만, 회사의 고의 또는 과실에 의한 경우에는 그렇지 아니합니다."
						+"\n\n"
						+"⑨ 사용자가 모바일 기기의 변경, 모바일 기기의 번호 변경, 운영체제(OS) 버전의 변경 및 수정, 해외 로밍, 통신사 변경, 운영체제(OS)와 시스템 충돌로 인한 오류 등으로 인해 콘텐츠 전부나 일부의 기능을 이용할 수 없는 경우 회사는 이에 대해 책임을 지지 않습니다. 다만, 회사의 고의 또는 과실에 의한 경우에는 그렇지 아니합니다."
						+"\n\n"
						+"⑩ 사용자가 회사가 제공하는 콘텐츠를 삭제한 경우 회사는 이에 대해 책임을 지지 않습니다. 다만, 회사의 고의 또는 과실에 의한 경우에는 그렇지 아니합니다."
						+"\n\n"
						+" \n\n"
						+"제15조 (사용자에 대한 통지) 회사는 사용자에게 통지를 하는 경우 7일 이상 애플리케이션 내에 게시하거나 팝업화면 등을 제시할 수 있습니다."
						+"\n\n"
						+" \n\n"
						+"제16조 (재판권 및 준거법) 이 약관은 대한민국 법률에 따라 규율 되고 해석됩니다. 회사와 사용자 간에 발생한 분쟁으로 소송이 제기되는 경우에는 법령에 정한 절차에 따른 법원을 관할 법원으로 합니다."
						+"\n\n";
				 
				}else{
					sMsg = "";
				}	
			break;
			
				
				// Ids that reach the switch without a case keep the text BRStr.get(id) returned.
				default:
				break;
			}
		}
		
		// The result may be the base text, a replaced text, or "". Whether the switch ran depends
		// only on the base text's length, not on whether id has a case.
		return sMsg;
	}


	/**
	 * Returns an English month name for 1 to 12 whatever App.gLanguge is. March to July come back
	 * as full names and the other months as three-letter forms. Any other value, including 0 and
	 * 13, returns the empty string, so the input must be 1-based: 0 gives "" and 11 gives "Nov".
	 */
	public static String getMonth(int iMonth) {
		String monthStr = "";
		switch (iMonth) {
		case 1:
			monthStr = "Jan";
			break;
		case 2:
			monthStr = "Feb";
			break;
		case 3:
			monthStr = "March";
			break;
		case 4:
			monthStr = "April";
			break;
		case 5:
			monthStr = "May";
			break;
		case 6:
			monthStr = "June";
			break;
		case 7:
			monthStr = "July";
			break;
		case 8:
			monthStr = "Aug";
			break;
		case 9:
			monthStr = "Sep";
			break;
		case 10:
			monthStr = "Oct";
			break;
		case 11:
			monthStr = "Nov";
			break;
		case 12:
			monthStr = "Dec";
			break;
		}
		return monthStr;
	}
}

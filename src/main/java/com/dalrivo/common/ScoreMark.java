/*
 * Defines the app's fixed vocabulary as static constants: request paths that follow a base host,
 * key names, network method and handler result codes, message and view numbers, ad and odds type
 * codes, language tables and an HTML loading page. The only logic is the class initializer, which
 * builds DOWNLOAD_URL from ScoreStatic.LANGUAGE_ID when ScoreMark is first loaded. The groups are
 * separate numbering schemes that reuse small integers, so a number means something only together
 * with the group it is compared against.
 */
package com.dalrivo.common;

public class ScoreMark {
	
	/** URL 开始**/
	public static final String DATA_SERVER_URL = "http://data.mobi.scoreapp.example"; //数据服务器
	/**
	 * Paths begin with a slash so they can follow a base host such as DATA_SERVER_URL, and the
	 * query paths end with '?' so that key=value pairs follow directly.
	 */
	public static final String PA_URL = "/getAnnouncement?"; //公告
	public static final String AD_URL = "/user/getad?"; //广告
	public static final String LOGIN_URL = "/vip/login?"; //登录
	public static final String URL_LIVE_SET_FILT ="/user/setfc?";
	/**
	 * This is not a compile-time constant because ScoreStatic.LANGUAGE_ID is a mutable field, so
	 * the string is built once when ScoreMark is initialized and later changes to LANGUAGE_ID do
	 * not affect it. With the defaults it reads "/user/getsoft?platform=1&sport=1&l=1&version=",
	 * and the version value goes after it. The qualified forward references to PLATFORM and SPORT
	 * compile because both are constant strings that are inlined whatever the declaration order.
	 */
	public static final String DOWNLOAD_URL = "/user/getsoft?platform="+ScoreMark.PLATFORM+"&sport="+ScoreMark.SPORT+"&l="+ScoreStatic.LANGUAGE_ID+"&version="; //获取玩家下载的版本信息
	/** URL 结束**/
	
	public final static String THEME_DATA = "THEME_DATA";
	public final static String THEME_NOW_NAME = "THEME_NOW_NAME";
	public final static String THEME_NOW = "THEME_NOW";
	public static final String SCORE_ID = "score";
	public static final String PA_ID = "pa_id";
	/**
	 * The trailing 5 is part of the key text itself. Any of these key strings must keep its exact
	 * text for a lookup to match.
	 */
	public static final String PHONE_KEY ="phone_key_5";
	public static final String PHONE_ID_KEY ="phone_id_key";
	
	public static final String SAVE_SETTING = "save_setting";
	public static final String SAVE_SETTING_SOUND_NOTICE = "save_setting_sound_notice";
	public static final String SAVE_SETTING_SINA_NOTICE = "save_setting_sina_notice";
	
	public static final String SAVE_SETTIING_SHOCK_NOTICE = "save_setting_shock_notice";
	
	/**
	 * The value is spelled differently from the field name, and the value is what matches, so it
	 * must stay as written.
	 */
	public static final String SAVE_SETTING_MESSAGENOTIFICATION = "save_setting_messagenotifycation";
	
	public static final String SAVE_SETTING_TENCENT_NOTICE = "save_setting_tencent_notice";
	public static final String SAVE_SETTING_PIC_MODE = "save_setting_pic_mode";
	public static final String SAVE_UI_TAB_INDEX = "save_ui_tab_index";
	public static final String SAVE_UI_TREND_TIME_TABLE = "save_ui_trend_time_table";
	public static final String SAVE_UI_DARFT_BOX_HAS_CONTENT = "save_ui_darft_has_content";
	public static final String SAVE_UI_NAME_TABLE = "save_ui_name_table";
	public static final String SAVE_UI_UNAME_TABLE = "save_ui_uname_table";
	public static final String SAVE_UI_PWD_TABLE = "save_ui_pwd_table";
	public static final String SAVE_UI_FACE_TABLE = "save_ui_face_table";	
	public static final String SAVE_UI_PASSCODE_TABLE = "save_ui_passcode_table";
	public static final String SAVE_UI_ID_TABLE = "save_ui_id_table";
	public static final String SAVE_UI_QQ_SHARE = "save_ui_qq_share";

	public static final String SAVE_USER_INFO_TABLE = "save_user_info_table";
	
	// 上次系统运行时间
	public final static String RUN_LAST_TIME_TABLE ="run_last_time_table";
	public final static String RUN_LAST_TIME_KEY = "run_last_time_key_long";
	/** 时间 开始**/
	public static final int UPDATE_KEY_NUM = 1;//当前key失败的个数达到该值时，重新获取key值
	public static final int NODATA_NUM =1;
	public static final int NETWORK_RETRY_COUNT = 2;//网络层重试的次数
	/**
	 * The products evaluate to 60000 here, then 30000 for WifiTime and 10000 for NODATA_SLEEP.
	 */
	public static final int GprsTime =60*1000;
	public static final int WifiTime =30*1000;
	public static final long NODATA_SLEEP = 10*1000;
	/** 时间 结束 **/
	
	/** 网络连接参数 开始**/
	public static final int NET_THREAD_POST_METHOD = 1; //post请求数据
	public static final int NET_THREAD_GET_METHOD = 2; //get 请求数据
	public static final int NET_THREAD_POST_PHOTO = 3; //上传头像
	
	/**
	 * The five method codes run 1 to 5 without repeats, so one int picks exactly one request
	 * style.
	 */
	public static final int NET_THREAD_POST_ALL_METHOD = 4; 
	public static final int NET_THREAD_GET_JS_METHOD = 5; //getJs 请求数据
	/** 网络连接参数 结束**/
	
	/** 其它 开始**/
	public static String LANGUAGE_STRING = "l";
	/**
	 * Intent action string, which a sender and a receiver must match exactly.
	 */
	public static final String RECEIVER_7M = "android.intent.action.SEVENM_RECEIVER"; // 启动整个系统的消息
	
	public static final String FEEDBACK_SOURCE = "android足球"; //意见反馈来源
	
	public static final String PHONE_MARK = "1"; //手机标识
	/**
	 * These are strings, not ints, so they join query text directly, as in DOWNLOAD_URL.
	 */
	public static final String PLATFORM = "1";//平台类型
	public static final String SPORT = "1";//球种
	
	/**
	 * Avatar size is a square of 118 by 118.
	 */
	public static final int PHOTO_FACE_WIDTH = 118;
	public static final int PHOTO_FACE_HEIGHT = 118;
	/**
	 * Unlike the query paths above, this one has no trailing '?'.
	 */
	public static final String GETKEY_URL = "/getKey";
	
	/**
	 * Only success is positive, and each failure reason has its own negative value from -1 to -4.
	 */
	public static final int HANDLER_SUCCESS = 1;
	public static final int HANDLER_SERVICEERROR = -1;
	public static final int HANDLER_NODATA = -2;
	public static final int HANDLER_NO_NETWORK =-3;
	public static final int HANDLER_NO_SKIN = -4;
	
	/**
	 * These six-digit codes lie far outside the ranges of the other numeric groups in this class,
	 * so they never equal any of them.
	 */
	public static final int IDENTIFYID_FAIL = 123410;
	public static final int IDENTIFYID_SUCCESS = 123411;
	public static final int IDENTIFYID_UPLOAD = 123414;
	public static final int IDENTIFYID_FOOTPRINT = 123789;
	public static final int IDENTIFYID_MESSAGE = 123790;
	
	public static final int NOTIFICATION_ID_CN = 321888;
	public static final int NOTIFICATION_ID_EN = 321889;
	
	// 线程优先级
	public static final int THREAD_PRIORITY_VERY_HIGHT = 1;
	/**
	 * The values rise one step at a time, from 1 for VERY_HIGHT to 6 for BACKGROUND.
	 */
	public static final int THREAD_PRIORITY_HIGHT = 2;
	public static final int THREAD_PRIORITY_MEDIUM = 3;
	public static final int THREAD_PRIORITY_LOW = 4;
	public static final int THREAD_PRIORITY_VERY_LOW = 5;
	public static final int THREAD_PRIORITY_BACKGROUND = 6;
	
	/** 赔率类型 开始 **/
	public final static int ODDS_TYPE_INITIAL=36;
	/**
	 * 36 and 37 do not overlap the odds kind codes 1 to 3 just below.
	 */
	public final static int ODDS_TYPE_SPOT=37;
	public static final int ODDS_TYPE_ASIA_INT = 1;
	public static final int ODDS_TYPE_EUROPE_INT = 2;//欧赔类型
	public static final int ODDS_TYPE_SIZE_INT = 3;
	/** 赔率类型 结束 **/
	
	/** 获取广告类型 开始 **/
	public static final int AD_USER = 1;
	public static final int AD_LIVE_SCORE = 2;
	public static final int AD_LIVE_ODDS = 3;
	public static final int AD_DATABASE = 4;
	public static final int AD_SINGLEGAME = 5;
	/**
	 * The group jumps from 5 to 10, and 6 to 9 are not defined here.
	 */
	public static final int AD_LIVE_SCORE_LIST = 10;
	/** 获取广告类型 结束 **/
	
	/** 刷新标记 开始 **/
	public static final int THREAD_NEW_MATCHS = 1001;
	public static final int THREAD_NEW_CUPS = 1002;
	public static final int THREAD_REFLASH_MATCH = 1003;
	public static final int THREAD_REFLASH_CUP = 1007;
	
	public static final int THREAD_REGET_MATCH = 1005;
	public static final int THREAD_REFLASH_GOING = 1006;
	public static final int THREAD_GET_REFLASH_MARK = 1008;
	/** 刷新标记 结束 **/
	
	/** Option消息 开始 **/
	public final static int THREAD_GET_PA_INT = 103;
    public final static int THREAD_LOGIN_INT = 100;
    public final static int THREAD_LOGIN_7M_INT = 101;
    public final static int THREAD_REGISTER_INT = 102;
    public final static int THREAD_REGISTER_USER_NAME_INT = 104;
    public final static int THREAD_ATTENTION_INT = 105;
    public final static int THREAD_SET_ATTENTION_INT = 106;
    public final static int THREAD_LOGIN_SUCCESS_INT = 107;
    /**
     * This equals THREAD_LOGIN_SUCCESS_INT (107). Java rejects duplicate case labels, so one
     * switch can name only one of the two.
     */
    public final static int THREAD_FINISHED_GET_CUP_INT = 107;
    public final static int THREAD_FINISHED_GET_MATCH_INT = 108;
    public final static int THREAD_FINISHED_GET_ODDS_INT = 109;
    public final static int THREAD_FIXTURE_GET_CUP_INT = 110;
    public final static int THREAD_FIXTURE_GET_MATCH_INT = 111;
    public final static int THREAD_FIXTURE_GET_ODDS_INT = 112;
    public final static int THREAD_LIVE_GET_CUP_INT = 113;
    public final static int THREAD_LIVE_GET_MATCH_INT = 114;
    public final static int THREAD_LIVE_GET_ODDS_INT = 115;
    public final static int THREAD_SHOW_SCORE_INT = 116;
    public final static int THREAD_ODDS_UPDATE_INT = 117;
    public final static int THREAD_ODDS_LIST_UPDATE_INT= 118;
    public final static int THREAD_ATTENTION_ODDS_UPDATE_INT = 119;
    public final static int THREAD_ATTENTION_GET_ODDS_INT = 120;
    /**
     * This equals THREAD_ATTENTION_GET_ODDS_INT (120), so the same one-case-per-switch limit
     * applies.
     */
    public final static int THREAD_FEEDBACK_LIST_INT = 120;
    public final static int THREAD_FEEDBACK_ADD_INT = 121;
    public final static int THREAD_GET_SOFTWARE_RECOM_INT = 122;
    public final static int THREAD_GET_DATABASE_INT = 123;
    public final static int THREAD_GET_IMG_INT = 124;
    public final static int THREAD_SHOW_AD_INT = 125;
    
    public final static int THREAD_CLOSE_AD_INT = 126;
    public final static int THREAD_GET_AD_INT = 127;
    public final static int THREAD_FINISHED_GET_SCORE_ODDS_INT = 128;
    public final static int THREAD_FIXTURE_GET_SOORE_ODDS_INT = 129;
    public final static int THREAD_GET_SKIN_INT = 130;
    /** Option消息 结束 **/
    
    
	/** 投票类型 开始**/
	public static final int VOTE_TYPE_WIN = 1;//主赔
	public static final int VOTE_TYPE_FLAT = 2;//和赔
	public static final int VOTE_TYPE_LOSE = 3;//客赔
	/** 投票类型 结束**/
	
	
	/**视图编号 开始**/
	public final static int VIEW_GUIDE_INT = 2; //定义选项 VIEW_GUIDE_INT（引导页）的值，从2开始，因为1已经给了VIEW_MAIN_INT
	/**
	 * View numbers cover 1 to 40 with no gaps and no repeats.
	 */
	public final static int VIEW_MAIN_INT = 1; //定义选项 VIEW_MAIN_INT（菜单）的值
	public final static int VIEW_LOGIN_INT = 3;
	public final static int VIEW_LOGIN_OTHER_INT = 4; //定义选项常量：第三方登录 选项
	public final static int VIEW_REGISTER_INT = 5; //定义选项常量：所用注册窗口的窗口编号 选项
	public final static int VIEW_REGISTER_SINA_INT = 6;//定义选项常量：微博注册 选项
	public final static int VIEW_REGISTER_QQ_INT = 7;//定义选项常量：qq注册 选项
	public final static int VIEW_USER_INFO_INT = 8; 
	public final static int VIEW_USER_ATTENTION_INT = 9;//定义选项常量：赛事关注中心 选项
	public final static int VIEW_LIVE_SCORE_INT = 10; //定义选项常量：直播中心 选项
	public final static int VIEW_LIVE_ODDS_INT = 11;
	public final static int VIEW_DATABASE_INT= 12;
	public final static int VIEW_MORE_INT = 13; //定义选项常量：更多 选项
	public final static int VIEW_FINISHED_INT = 14;
	public final static int VIEW_FILTER_INT = 15; //定义选项常量：赛事筛选中心 选项
	public final static int VIEW_COMPANY_INT = 16; //定义选项常量：公司筛选中心 选项
	public final static int VIEW_FIXTURE_INT = 17;
	public final static int VIEW_SINGLEGAME_INT = 18; //定义选项常量：单场赛事 选项
	public final static int VIEW_SINGLEGAME_DISCUSS_INT = 19;//单场讨论
	public final static int VIEW_SINGLEGAME_NEW_INT = 20;
	public final static int VIEW_ODDS_TREND_INT = 21; //定义选项常量：赔率变化 选项
	public final static int VIEW_SETTING_INT = 22;
	public final static int VIEW_SETTING_SYSTEM_INT = 23; //定义选项常量：设置中心 选项
	public final static int VIEW_SETTING_NOTICE_INT = 24;//设置通知中心
	public final static int VIEW_FEEDBACK_INT = 25;//定义选项常量：意见反馈 选项
	public final static int VIEW_ABOUT_US_INT = 26; //定义选项常量：关于我们 选项
	public final static int VIEW_DATABASE_LEAGUE_INT = 27;
	public final static int VIEW_DATABASE_CUP_INT = 28;
	public final static int VIEW_SINGLE_ODDS_INT = 29; //定义选项常量：单场赔率中心 选项
	public final static int VIEW_DATABASE_PLAYER_INT = 30;
	public final static int VIEW_DATABASE_TEAM_INT = 31;
	public final static int VIEW_HELP_INT = 32;
	public final static int VIEW_INTRODUCE_INT = 33; //定义选项常量：产品介绍 选项
	//定义选项常量：单场讨论取得
	public final static int VIEW_SINGLEGAME_DISCUSS_GET_INT = 34;
	//定义选项常量：单场讨论发送 选项
	public final static int VIEW_SINGLEGAME_DISCUSS_SEND_INT = 35;
	
	//单场投票
	public final static int VIEW_SINGLEGAME_VOTE_RQ_INT = 36;
	/**
	 * 36 and 37 repeat the values of ODDS_TYPE_INITIAL and ODDS_TYPE_SPOT, so which group is meant
	 * comes from context, not from the number.
	 */
	public final static int VIEW_SINGLEGAME_VOTE_SF_INT = 37;
	//定义选项常量：隐藏积分
	public final static int VIEW_HIDE_SCORE_NOTICE_INT = 38;
	
	public final static int VIEW_SETTING_SKIN_INT = 39;
	public final static int VIEW_DATABASE_COUNTRY_INT = 40;
	/**视图编号 结束**/
	
	/** 获取足彩资料库图片地址 开始**/
	public static String DATABASE_URL = "http://data.mobi.scoreapp.example/read";
	/** 获取足彩资料库图片地址 结束**/
	
	/** 语系 开始**/
	public static final String[] languageStrs = {"","gb", "big", "en","kr","th","vn"};
	/**
	 * The three language arrays run in parallel with seven entries each. Index 0 is a placeholder,
	 * so LANGUAGE_ID values from 1 line up with real entries. The default of 1 selects "gb", "简体"
	 * and "scoreapp.example".
	 */
	public static final String[] languageChStrs = {"","简体", "繁体", "英文","韩文","泰文","越南"};
	public static final String[] languageUrlStrs = {"","scoreapp.example", "scoreapp.example", "scoreapp-en.example","scoreapp-kr.example","scoreapp-th.example","越南"};
	// webview加载中显示的页面
	public static final String WEB_LOADING = "<!DOCTYPE HTML><html><head><meta charset=\"utf-8\"><meta name=\"viewport\"content=\"width=device-width,user-scalable=no\"/><meta name=\"author\"content=\"webauthor\"><title></title><style type=\"text/css\">*html body{height:100%}*html.load_wrap{position:absolute;bottom:auto;top:expression(eval(document.documentElement.scrollTop+document.documentElement.clientHeight-this.offsetHeight-(parseInt(this.currentStyle.marginTop,10)||0)-(parseInt(this.currentStyle.marginBottom,10)||380)))}.load_wrap{width:16px;height:16px;display:block;position:fixed;z-index:9999;left:50%;top:50%;margin-left:-8px;margin-top:-8px}</style></head><body><div class=\"load_wrap\"><div class=\"load_box\"><img width=\"36\"height=\"36\"src=\"images/loading.gif\"/></div></div></body></html>";
	/** 语系 结束**/
}

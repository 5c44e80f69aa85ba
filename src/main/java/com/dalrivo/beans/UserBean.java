/*
 * Keeps the signed-in user's profile: id, name, nickname, password, level, avatar URL, sex, email,
 * four win rates and two pairs of bound-account fields. init() loads these from two private
 * SharedPreferences files and saveUserData() writes all of them except the phone id back to one of
 * those files. The String constructor instead parses a comma-separated record. Several getters and
 * String setters replace empty or non-numeric values with fixed defaults, so a getter does not
 * always return the raw stored value.
 */
package com.dalrivo.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 用户数据保存
 */
public class UserBean {
	private final String SAVE_PW = "SAVE_PW";// 是否保存密码
	private final String AUTO_LOGIN = "AUTO_LOGIN";// 是否自动登录

	private final String USER_NAME_7M = "USER_NAME_7M";// 用户名
	private final String NICK_NAME_7M = "NICK_NAME_7M";// 昵称
	/**
	 * The stored key text differs from the constant's name, and the value is written and read as
	 * an int. Changing this text would leave previously saved levels unread.
	 */
	private final String LEVEL_7M = "LEVEL_7M_INT";// 等级
	private final String ID_7M = "ID_7M";// id
	private final String PW_7M = "PW_7M";// 密码
	private final String IMG_URL_7M = "IMG_URL_7M";// URL

	private final String SEX_7M = "SEX_7M";// 性别
	private final String EMAIL_7M = "EMAIL_7M";// 邮箱

	private final String FOOT_ASIA_WIN_7M = "FOOT_ASIA_WIN_7M";// 足球亚盘中赛率
	private final String FOOT_EUROPE_WIN_7M = "FOOT_EUROPE_WIN_7M";// 足球欧赔中赛率
	private final String BASKET_ASIA_WIN_7M = "BASKET_ASIA_WIN_7M";// 篮球亚盘中赛率
	private final String BASKET_EUROPE_WIN_7M = "BASKET_EUROPE_WIN_7M";// 篮球欧赔中赛率

	/**
	 * 绑定qq与新浪 保存
	 */
	public static final String SAVE_UI_SINA_TABLE = "save_ui_sina_table";
	/**
	 * These keys are used in the KEY_USERNAME_PW_7M preferences file for _sina, _sinaCode, _qq and
	 * _qqCode.
	 */
	public static final String SAVE_UI_SINA_CODE_TABLE = "save_ui_sina_code_table";
	public static final String SAVE_UI_QQ_TABLE = "save_ui_qq_table";
	public static final String SAVE_UI_QQ_CODE_TABLE = "save_ui_qq_code_table";
	
	/**
	 * qq 新浪绑定时间
	 */
	private String _sinaDate;
	private String _qqDate;
	public static final String SAVE_UI_SINA_DATE_TABLE = "save_ui_sina_date_table";
	public static final String SAVE_UI_QQ_DATE_TABLE = "save_ui_qq_date_table";
	
	/**
	 * 账密
	 */
	public static final String KEY_USERNAME_PW_7M = "KEY_USERNAME_PW_7M";

	/** 日志TAG */
	private final String TAG = "xy-UserBean:";

	private String tag = "xy-UserBean:";
	// 用户手机id
	private String _userPhoneIdStr = "0";
	// 用户id
	private String _userIdStr = "0";
	// 用户昵称
	private String _userNicNameStr = "";
	// 用户名
	private String _userNameStr = "";
	// 密码
	private String _userPasswordStr = "";
	// 等级
	private int _userLevelInt = 0;

	// 图片URL
	private String _userImgStr = "";
	// 用户头像的NetImg
	private NetimgBean faceBean;
	/**
	 * Set to true by the parsing constructor when the parsed nickname differs from the nickname of
	 * the bean held in ScoreStatic.userBean.
	 */
	private Boolean _userImgDeleteBol = false;// 用户头像删除标记

	// 用户头像图片
	private BitmapDrawable _userBmpDrawable = null;
	// 用户性别
	private String _userSexStr = "";
	// 邮箱
	private String _emailStr = "";
	// 足球亚盘中赛率
	private int _userAsiaWinningInt = 0;
	// 足球欧赔中赛率
	private int _userEuropeWinningInt = 0;
	// 篮球亚盘中赛率
	private int _userBasketAsiaWinInt = 0;
	// 篮球欧赔中赛率
	private int _userBasketEuropeWinInt = 0;
	/**
	 * qq 新浪绑定
	 */
	private String _sina;
	private String _sinaCode;
	private String _qq;
	private String _qqCode;

	/** 构造方法 */
	public UserBean() {
		// Ids start as "0" and text fields as "", so getters return non-null values before init().
		// The four bound-account fields are only set to "" here; faceBean stays null until init()
		// or the parsing constructor creates it.
		_userPhoneIdStr = "0";
		_userIdStr = "0";
		_userNicNameStr = "";
		_userNameStr = "";
		_userPasswordStr = "";
		_userLevelInt = 0;
		_userImgStr = "";
		_userImgDeleteBol = false;
		_userBmpDrawable = null;
		_userSexStr = "";
		_emailStr = "";
		_userAsiaWinningInt = 0;
		_userEuropeWinningInt = 0;
		_userBasketAsiaWinInt = 0;
		_userBasketEuropeWinInt = 0;

		_userPhoneIdStr = "0";
		_userIdStr = "0";
		_userNicNameStr = "";
		_userNameStr = "";
		_userPasswordStr = "";
		_userLevelInt = 0;
		_userImgStr = "";
		_userSexStr = "";

		_userAsiaWinningInt = 0;
		_userEuropeWinningInt = 0;
		_userBasketAsiaWinInt = 0;
		_userBasketEuropeWinInt = 0;

		_userBmpDrawable = null;
		_userImgDeleteBol = false;

		_sina = "";
		_sinaCode = "";
		_qq = "";
		_qqCode = "";
	}

	/**
	 * Must run before the getters reflect saved data, with a non-null context. The phone id comes
	 * from its own preferences file and defaults to "0". All other fields come from the
	 * KEY_USERNAME_PW_7M file.
	 */
	public void init(Context context) {
		SharedPreferences SP = context.getSharedPreferences(
				"phone_key_5", Context.MODE_PRIVATE);
		_userPhoneIdStr = new StringBuilder().append(
				SP.getString("phone_id_key", "0")).toString();

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				KEY_USERNAME_PW_7M, Context.MODE_PRIVATE);
		_userIdStr = sharedPreferences.getString(ID_7M, "0");
		_userNameStr = sharedPreferences.getString(USER_NAME_7M, "");
		_userNicNameStr = sharedPreferences.getString(NICK_NAME_7M, "");
		_userPasswordStr = sharedPreferences.getString(PW_7M, "");
		_userLevelInt = sharedPreferences.getInt(LEVEL_7M, 0);
		_userImgStr = sharedPreferences.getString(IMG_URL_7M, "");
		faceBean = new NetimgBean(_userImgStr);
		// Missing sex and email default to "0" here, not the "" set by the constructors.
		_userSexStr = sharedPreferences.getString(SEX_7M, "0");
		_emailStr = sharedPreferences.getString(EMAIL_7M, "0");

		_userAsiaWinningInt = sharedPreferences.getInt(FOOT_ASIA_WIN_7M, 0);
		_userEuropeWinningInt = sharedPreferences
				.getInt(FOOT_EUROPE_WIN_7M, 0);
		_userBasketAsiaWinInt = sharedPreferences.getInt(BASKET_ASIA_WIN_7M, 0);
		_userBasketEuropeWinInt = sharedPreferences.getInt(
				BASKET_EUROPE_WIN_7M, 0);
		_sina = sharedPreferences.getString(SAVE_UI_SINA_TABLE, "");
		_sinaCode = sharedPreferences.getString(SAVE_UI_SINA_CODE_TABLE, "");
		_qq = sharedPreferences.getString(SAVE_UI_QQ_TABLE, "");
		_qqCode = sharedPreferences.getString(SAVE_UI_QQ_CODE_TABLE, "");
		// This reads the bean held in ScoreStatic.userBean, not this instance, so the result
		// depends on which bean is installed there. It can only set login7m to true; it never
		// clears it. An id such as "0" or a non-numeric one gives get_userIdInt() 0 and leaves the
		// flag unchanged.
		if (ScoreStatic.userBean != null && ScoreStatic.userBean.get_userIdInt() > 0) {
			// 用户id有效时标记为已登录
			ScoreStatic.login7m = true;
		}
	}

	public void getUserData(Context context) {
	}

	// 保存用户信息
	public void saveUserData(Context context) {
		// Writes to the same file and keys that init() reads, so a save followed by init()
		// round-trips these fields. The phone id lives in the other file and is not written. The
		// level is saved as stored, so a stored 0 stays 0 even though get_userLevelInt() reports
		// 1.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				KEY_USERNAME_PW_7M, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 用户id
		editor.putString(ID_7M, _userIdStr);
		// 用户名
		editor.putString(USER_NAME_7M, _userNameStr);
		// 用户昵称
		editor.putString(NICK_NAME_7M, _userNicNameStr);
		// 等级
		editor.putInt(LEVEL_7M, _userLevelInt);
		editor.putString(ID_7M, _userIdStr);
		// 密码
		editor.putString(PW_7M, _userPasswordStr);
		// URL
		editor.putString(IMG_URL_7M, _userImgStr);
		// 性别
		editor.putString(SEX_7M, _userSexStr);
		// 邮箱
		editor.putString(EMAIL_7M, _emailStr);

		// 亚盘中赛率
		editor.putInt(FOOT_ASIA_WIN_7M, _userAsiaWinningInt);
		// 欧赔中赛率
		editor.putInt(FOOT_EUROPE_WIN_7M, _userEuropeWinningInt);
		// 篮球亚盘中赛率
		editor.putInt(BASKET_ASIA_WIN_7M, _userBasketAsiaWinInt);
		// 篮球欧赔中赛率
		editor.putInt(BASKET_EUROPE_WIN_7M, _userBasketEuropeWinInt);
		
		//qq 新浪
		editor.putString(SAVE_UI_SINA_TABLE, _sina);
		editor.putString(SAVE_UI_SINA_CODE_TABLE, _sinaCode);
		editor.putString(SAVE_UI_QQ_TABLE, _qq);
		editor.putString(SAVE_UI_QQ_CODE_TABLE, _qqCode);
		// commit() writes synchronously; its boolean result is ignored here.
		editor.commit();
	}

	/**
	 * Reads the fields directly, not the defaulting getters. The default id "0" counts as
	 * non-empty, so a bean with a name and a password but no real id still returns true.
	 */
	public boolean getIfLogin() {// 获取用户信息, 判断用户是否登录,true已登录,false为未登录
		if (_userNameStr != null && _userNameStr.length() > 0
				&& _userPasswordStr != null && _userPasswordStr.length() > 0
				&& _userIdStr != null && _userIdStr.length() > 0) {
			return true;
		}
		return false;
	}

	// 用户手机id，为空时返回0
	public String get_userPhoneIdStr() {
		// Only the empty string becomes "0"; a null field is returned as null.
		return "".equals(_userPhoneIdStr)?"0":_userPhoneIdStr;
	}

	public void set_userPhoneIdStr(String _userPhoneIdStr) {
		// Anything ScoreCommon.isNumber rejects is stored as "0".
		if (!ScoreCommon.isNumber(_userPhoneIdStr)) {
			this._userPhoneIdStr = "0";
		} else {
			this._userPhoneIdStr = _userPhoneIdStr;
		}
	}

	// 用户id，为空时返回0
	public String get_userIdStr() {
		return _userIdStr != null && _userIdStr.length() > 0 ? _userIdStr : "0";
	}

	public int get_userIdInt() {
		// Non-numeric ids give 0, which init() treats as not logged in.
		return ScoreCommon.isNumber(_userIdStr) ? Integer.parseInt(_userIdStr)
				: 0;
	}

	public void set_userIdStr(String _userIdStr) {
		this._userIdStr = _userIdStr;
	}

	public String get_userNicNameStr() {
		return _userNicNameStr;
	}

	public void set_userNicNameStr(String _userNicNameStr) {
		this._userNicNameStr = _userNicNameStr;
	}

	// 返回用户名
	public String get_userNameStr() {
		if (_userNameStr != null && _userNameStr.length() > 0) {
			return _userNameStr;
		} else {
			// An empty or null name returns the localized anonymous label, so this getter cannot
			// be used to test whether a name is set.
			return ScoreLangue.single_game_discuss_anonymity;
		}
	}

	public void set_userNameStr(String _userNameStr) {
		this._userNameStr = _userNameStr;
	}

	public String get_userPasswordStr() {
		return _userPasswordStr;
	}

	public void set_userPasswordStr(String _userPasswordStr) {
		this._userPasswordStr = _userPasswordStr;
	}

	public int get_userLevelInt() {
		// A stored 0 is reported as level 1. Other values, negatives included, pass through
		// unchanged.
		return _userLevelInt == 0 ? 1 : _userLevelInt;
	}

	public void set_userLevelInt(int _userLevelInt) {
		this._userLevelInt = _userLevelInt;
	}

	// 用户等级
	public void set_userLevelInt(String _userLevelStr) {
		// Non-numeric text gives level 1 and logs the rejected value; numeric text is parsed as
		// is.
		if (!ScoreCommon.isNumber(_userLevelStr)) {
			DebugUtil.debug(TAG, "等级不是数字：" + _userLevelStr);
			this._userLevelInt = 1;
		} else {
			DebugUtil.debug(TAG, "等级是数字：" + _userLevelStr);
			this._userLevelInt = Integer.parseInt(_userLevelStr);
		}
	}

	public String get_userImgStr() {
		return _userImgStr;
	}

	public void set_userImgStr(String _userImgStr) {
		this._userImgStr = _userImgStr;
	}

	public NetimgBean getFaceBean() {
		return faceBean;
	}

	public void setFaceBean(NetimgBean faceBean) {
		this.faceBean = faceBean;
	}

	public BitmapDrawable get_userBmpDrawable() {
		return _userBmpDrawable;
	}

	public void set_userBmpDrawable(BitmapDrawable _userBmpDrawable) {
		this._userBmpDrawable = _userBmpDrawable;
	}

	public String get_userSexStr() {
		return _userSexStr;
	}

	public void set_userSexStr(String _userSexStr) {
		this._userSexStr = _userSexStr;
	}

	public int get_userAsiaWinningInt() {
		return _userAsiaWinningInt;
	}

	public void set_userAsiaWinningInt(int _userAsiaWinningInt) {
		this._userAsiaWinningInt = _userAsiaWinningInt;
	}

	public void set_userAsiaWinningInt(String _userAsiaWinningStr) {
		// Non-numeric text gives 1 rather than the default 0. The other three String rate setters
		// below follow the same rule.
		if (!ScoreCommon.isNumber(_userAsiaWinningStr)) {
			this._userAsiaWinningInt = 1;
		} else {
			this._userAsiaWinningInt = Integer.parseInt(_userAsiaWinningStr);
		}
	}

	public int get_userEuropeWinningInt() {
		return _userEuropeWinningInt;
	}

	public void set_userEuropeWinningInt(int _userEuropeWinningInt) {
		this._userEuropeWinningInt = _userEuropeWinningInt;
	}

	public void set_userEuropeWinningInt(String _userEuropeWinningStr) {
		if (!ScoreCommon.isNumber(_userEuropeWinningStr)) {
			this._userEuropeWinningInt = 1;
		} else {
			this._userEuropeWinningInt = Integer.parseInt(_userEuropeWinningStr);
		}
	}

	public int get_userBasketAsiaWinInt() {
		return _userBasketAsiaWinInt;
	}

	public void set_userBasketAsiaWinInt(int _userBasketAsiaWinInt) {
		this._userBasketAsiaWinInt = _userBasketAsiaWinInt;
	}

	public void set_userBasketAsiaWinInt(String _userBasketAsiaWinString) {
		if (!ScoreCommon.isNumber(_userBasketAsiaWinString)) {
			this._userBasketAsiaWinInt = 1;
		} else {
			this._userBasketAsiaWinInt = Integer
					.parseInt(_userBasketAsiaWinString);
		}
	}

	public int get_userBasketEuropeWinInt() {
		return _userBasketEuropeWinInt;
	}

	public void set_userBasketEuropeWinInt(int _userBasketEuropeWinInt) {
		this._userBasketEuropeWinInt = _userBasketEuropeWinInt;
	}

	public void set_userBasketEuropeWinInt(String _userBasketEuropeWinStr) {
		if (!ScoreCommon.isNumber(_userBasketEuropeWinStr)) {
			this._userBasketEuropeWinInt = 1;
		} else {
			this._userBasketEuropeWinInt = Integer
					.parseInt(_userBasketEuropeWinStr);
		}
	}

	public Boolean get_userImgDeleteBol() {
		return _userImgDeleteBol;
	}

	public void set_userImgDeleteBol(Boolean _userImgDeleteBol) {
		this._userImgDeleteBol = _userImgDeleteBol;
	}

	public String getSina() {
		return _sina;
	}

	public void setSina(String sina) {
		this._sina = sina;
	}

	public String getSinaCode() {
		// null and the literal "sina_code" both come back as "". For example, a stored "sina_code"
		// reads as "" while "abc" reads as "abc".
		return _sinaCode == null?"":_sinaCode.equals("sina_code")?"":_sinaCode;
	}

	public void setSinaCode(String _sinaCode) {
		this._sinaCode = _sinaCode;
	}


	public String getQq() {
		return _qq;
	}

	public void setQq(String qq) {
		this._qq = qq;
	}

	public String getQqCode() {
		// Same rule as getSinaCode: null or the literal "qq_code" reads as "".
		return _qqCode == null?"":_qqCode.equals("qq_code") ? "":_qqCode;
	}

	public void setQqCode(String qqCode) {
		this._qqCode = qqCode;
	}

	public UserBean(String userDataString) {
		// This constructor never sets _sina, _sinaCode, _qq or _qqCode, so getSina() and getQq()
		// return null on such a bean, while the code getters return "".
		_userPhoneIdStr = "0";
		_userIdStr = "0";
		_userNicNameStr = "";
		_userNameStr = "";
		_userPasswordStr = "";
		_userLevelInt = 0;
		_userImgStr = "";
		_userImgDeleteBol = false;
		_userBmpDrawable = null;
		_userSexStr = "";
		_emailStr = "";
		_userAsiaWinningInt = 0;
		_userEuropeWinningInt = 0;
		_userBasketAsiaWinInt = 0;
		_userBasketEuropeWinInt = 0;

		// Layout: name, password, phone id, then id, level, nickname, avatar URL, optional sex,
		// optional email, four win rates. With fewer than three fields every default stays. With
		// three to six fields, only the first three are taken.
		String[] rs = ScoreCommon.split(userDataString, ",");
		if (rs.length > 2) {
			_userNameStr = rs[0];
			_userPasswordStr = rs[1];
			_userPhoneIdStr = rs[2];
			if (rs.length > 6) {
				_userIdStr = rs[3];
				set_userLevelInt(rs[4]);
				// With no bean installed in ScoreStatic.userBean, the comparison is against "", so
				// any non-empty nickname sets the delete flag.
				String oldNicNameStr = ScoreStatic.userBean != null ? ScoreStatic.userBean.get_userNicNameStr() : "";
				if(!rs[5].equals(oldNicNameStr)){
					_userImgDeleteBol = true;
				}else{
					_userImgDeleteBol = false;
				}
				_userNicNameStr = rs[5];
				_userImgStr = rs[6];
				faceBean = new NetimgBean(_userImgStr);
				if (rs.length > 7) {
					_userSexStr = rs[7];
				}

				// Thirteen or more fields means email sits at index 8 and the rates at 9 to 12.
				// Exactly twelve means there is no email and the rates sit at 8 to 11. For
				// example, "a,b,c,5,2,n,u,m,10,20,30,40" gives sex "m", rates 10, 20, 30, 40, and
				// email "". Eight to eleven fields read only the sex.
				if (rs.length > 12) {
					_emailStr = rs[8];
					if (rs.length > 12) {
						set_userAsiaWinningInt(rs[9]);
						set_userEuropeWinningInt(rs[10]);
						set_userBasketAsiaWinInt(rs[11]);
						set_userBasketEuropeWinInt(rs[12]);
					}
				} else if (rs.length > 11) {
					set_userAsiaWinningInt(rs[8]);
					set_userEuropeWinningInt(rs[9]);
					set_userBasketAsiaWinInt(rs[10]);
					set_userBasketEuropeWinInt(rs[11]);
				}
			}
		}
	}

	public String get_emailStr() {
		return _emailStr;
	}

	public void set_emailStr(String _emailStr) {
		this._emailStr = _emailStr;
	}

}

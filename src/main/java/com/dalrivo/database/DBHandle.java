/*
 * Wraps one SQLite database with four tables: a selected-cup string per view index, discussion
 * text per match, vote rows per match, type and user, and a string per view index and key. open()
 * must run before any query or update, because the handle is null until then, and close() nulls it
 * again. getCupSelected and getDBData insert an empty row when none exists, which gives the
 * matching update method a row to change, since an update on a missing row changes nothing. Any
 * schema version change drops all four tables and recreates them, so stored data does not survive
 * an upgrade.
 */
package com.dalrivo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrivo.analysis.DiscussAnalysis;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBHandle {
	private final String TAG="xy-DBHandle:";
	/** ID */
	public static final String KEY_ROWID = "_id";

	// CUP START
	/** 杯赛 */
	public final String TABLE_CUP_SELECTED = "cup_selected";
	/** 杯赛种类 */
	public static final String KEY_CUP_TYPE = "cup_type";
	/** 杯赛数据 */
	public static final String KEY_CUP_SECLETED = "cup_data";
	// CUP END

	// DB START
	public static final String TABLE_DB_DATA = "db_data";
	public static final String KEY_DB_KEY = "db_key";
	public static final String KEY_DB_TYPE="db_type";
	public static final String KEY_DB_VALUE = "db_value";
	// DB END
	
	// DISCUSS START
	/**讨论主表*/
	public final String TABLE_DISCUSS = "discuss_info";
	/**比赛ID*/
	public static final String KEY_D_MATCHID = "match_id";
	/**数据*/
	public static final String KEY_D_DATA = "data";
	/**间隔*/
	public static final String KEY_D_VIEW_INTER = "inter";
	// DISCUSS END
	
	// VOTE START
	/**投票主表*/
	public static final String TABLE_VOTE = "vote_info";
	/**比赛ID*/
	public static final String KEY_V_MATCHID = "match_id";
	/**用户ID*/
	public static final String KEY_V_USERID = "user_id";
	/**球队*/
	public static final String KEY_V_TYPE = "vote_type";
	/**票数*/
	public static final String KEY_V_VALUE = "vote_value";
	// VOTE END
	
	// DataBase START
	/** 数据库名字 */
	public final String DATABASE_NAME = "_database";
	/** 数据库版本 */
	public final int DATABASE_VERSION = 5;
	private Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	// DataBase END

	public DBHandle(Context context) {
		this.context = context;
	}

	private final String DATABASE_CUP_SELECTED_CREATE = "create table " + TABLE_CUP_SELECTED + "(" + 
			KEY_ROWID + " INTEGER primary key autoincrement," +
			KEY_CUP_TYPE + " INTEGER,"+
			KEY_CUP_SECLETED + " TEXT not null);";

	private final String DATABASE_DISCUSS_CREATE="create table "+TABLE_DISCUSS+"("+
			KEY_ROWID + " INTEGER primary key autoincrement,"+
			KEY_D_MATCHID+" TEXT not null,"+
			KEY_D_DATA+" TEXT not null,"+
			KEY_D_VIEW_INTER+" TEXT not null);";
	
	private final String DATABASE_VOTE_CREATE="create table "+TABLE_VOTE+"("+
			KEY_ROWID + " INTEGER primary key autoincrement,"+
			KEY_V_MATCHID+" TEXT not null,"+
			KEY_V_USERID+" TEXT not null,"+
			KEY_V_TYPE+" TEXT not null,"+
			KEY_V_VALUE+" TEXT not null);";
	
	private final String DATABASE_DB_DATA_CREATE = "create table " + TABLE_DB_DATA + "(" + 
			KEY_ROWID + " INTEGER primary key autoincrement," +
			KEY_DB_TYPE + " INTEGER,"+
			KEY_DB_KEY + " TEXT not null,"+
			KEY_DB_VALUE + " TEXT not null);";


	/**
	 * 打开数据库,返回数据库对象
	 */
	public DBHandle open() throws SQLException {
		// A new helper is built on each open; getWritableDatabase runs onCreate or onUpgrade the
		// first time the stored version differs from DATABASE_VERSION.
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// Both handles are nulled after closing, so every other method needs a fresh open() before
		// use.
		db.close();
		dbHelper.close();
		dbHelper=null;
		db=null;
	}

	/**
	 * 判断数据库是否被其它线程lock住
	 */
	public boolean isDbLockedByOtherThreads() {
		return db.isDbLockedByOtherThreads();
	}

	/**
	 * 判断数据库是否被当前线程lock住
	 */
	public boolean isDbLockedByCurrentThread() {
		return db.isDbLockedByCurrentThread();
	}

	public Cursor queryCupSelected(int viewIndex){
		// viewIndex is an int joined directly into the selection, while string keys elsewhere are
		// bound as arguments; only the cup_data column is returned.
		return db.query(TABLE_CUP_SELECTED, new String[] { KEY_CUP_SECLETED }, KEY_CUP_TYPE + "=" + viewIndex, null, null, null, null);
	}
	
	/**
	 * For example, the first call for view 3 finds no row, inserts (3, "") and returns "", and
	 * later calls return whatever updateCupSelected stored.
	 */
	public String getCupSelected(int viewIndex) {
		Cursor cursor = queryCupSelected(viewIndex);
		String selectedCupStr = "";
		if (cursor.moveToFirst()) {
			selectedCupStr = cursor.getString(0);
			cursor.close();
		} else {
			cursor.close();
			ContentValues cv = new ContentValues();
			cv.put(KEY_CUP_TYPE, viewIndex);
			cv.put(KEY_CUP_SECLETED, "");
			db.insert(TABLE_CUP_SELECTED, null, cv);
		}
		return selectedCupStr;
	}

	public int updateCupSelected(int viewIndex, String dataStr) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_CUP_SECLETED, dataStr);
		// Returns the number of rows changed, which is 0 if getCupSelected has not yet created the
		// row for this index.
		return db.update(TABLE_CUP_SELECTED, cv, KEY_CUP_TYPE + "=" + viewIndex, null);
	}
	
	public Cursor queryDiscuss(String matchId){
		return db.query(TABLE_DISCUSS, new String[] { KEY_D_DATA  }, KEY_D_MATCHID + "=?", new String[] { String.valueOf(matchId) }, null, null, null);
	}
	
	/**
	 * Returns null when the match has no stored discussion; only the first matching row is read.
	 */
	public DiscussAnalysis getDiscuss(String matchId){
		DiscussAnalysis discussAnalysis=null;
		Cursor cursor=queryDiscuss(matchId);
		if(cursor.moveToFirst()){
			discussAnalysis=new DiscussAnalysis(cursor.getString(0));
		}
		cursor.close();
		return discussAnalysis;
	}
	
	/**
	 * 将新的讨论数据拼接到已保存的讨论数据中
	 * @param matchId  比赛ID
	 * @param discussData  新的讨论数据
	 * @return 拼接后的讨论数据
	 */
	public String setNewDiscuss(String matchId,String discussData){
		DebugUtil.debug(TAG,"matchId-"+matchId);
		String discussData_old="";
		Cursor cursor=queryDiscuss(matchId);
		if(cursor.moveToFirst()){
			discussData_old=cursor.getString(0);
		}
		cursor.close();
		// The greedy group takes everything from the first "dl":" to the last quote on a line, and
		// the loop keeps the last match found.
		String reg = "\"dl\":\"(.*)\"";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(discussData_old);
		String dl_str="";
		while (matcher.find()) {
			dl_str = matcher.group(1);
			DebugUtil.debug(TAG, "dl_str1-"+dl_str);
		}
		// Existing list: {"a":1,"dl":"x;y"} with new z becomes {"a":1 plus ,"dl":"z;x;y"}, so the
		// newest entry comes first.
		if(dl_str.length()>0){
			dl_str=discussData+";"+dl_str;
			discussData_old=discussData_old.substring(0,discussData_old.indexOf(",\"dl\":"));
		}else{
			// No list yet: {"a":1} loses its closing brace and becomes {"a":1,"dl":"z"}.
			dl_str=discussData;
			discussData_old=discussData_old.substring(0,discussData_old.length()-1);
		}
		return discussData_old+",\"dl\":\""+dl_str+"\"}";
	}
	
	public long insertDiscuss(String matchId,String discussStr){
		ContentValues cv = new ContentValues();
		cv.put(KEY_D_MATCHID, matchId);
		cv.put(KEY_D_DATA, discussStr);
		// The interval column is declared not null, so it starts as an empty string.
		cv.put(KEY_D_VIEW_INTER, "");
		return db.insert(TABLE_DISCUSS, null, cv);
	}
	
	public int updateDiscuss(String dataStr, int index,String matchId) {
		ContentValues cv = new ContentValues();
		// index 1 sets match_id, 2 sets data and 3 sets inter; any other index puts no value. The
		// row is still matched by the old matchId.
		if(index==1)
			cv.put(KEY_D_MATCHID, dataStr);
		else if(index==2)
			cv.put(KEY_D_DATA, dataStr);
		else if(index==3)
			cv.put(KEY_D_VIEW_INTER, dataStr);
		return db.update(TABLE_DISCUSS, cv, KEY_D_MATCHID + "=?", new String[] { String.valueOf(matchId) });
	}
	
	public Cursor getPointCountSql(String mId,String types,String userId){
		// Counts the votes one user gave for one type in one match; the count comes back as the
		// single column.
		return db.query(TABLE_VOTE, new String[] { "count(*)" }, KEY_V_MATCHID + "=? and " + KEY_V_TYPE + "=? and " + KEY_V_USERID + "=?"
				, new String[] { String.valueOf(mId), String.valueOf(types), String.valueOf(userId) }, null, null, KEY_ROWID+" DESC ");
	}
	
	/**
	 * Starts at "0" and returns the count as a string.
	 */
	public String getVoteCount(String mId,String types,String userId){
		String voteCount="0";
		Cursor cursor=getPointCountSql(mId,types,userId);
		if(cursor.moveToFirst()){
			voteCount=cursor.getString(0);
		}
		cursor.close();
		return voteCount;
	}
	
	public long insertVote(String mId,String types,String userId,String value){
		ContentValues cv = new ContentValues();
		cv.put(KEY_V_MATCHID, mId);
		cv.put(KEY_V_TYPE, types);
		cv.put(KEY_V_USERID, userId);
		cv.put(KEY_V_VALUE, value);
		return db.insert(TABLE_VOTE, null, cv);
	}
	public String getVote(String mId,String types,String userId){
		// "-1" marks that no vote row matched; with rows ordered by descending _id, the newest
		// vote's value is returned when there are several.
		String voteValue="-1";
		Cursor cursor=getPointValueSql(mId,types,userId);
		if(cursor.moveToFirst()){
			voteValue=cursor.getString(0);
		}
		cursor.close();
		return voteValue;
	}
	
	public Cursor getPointValueSql(String mId,String types,String userId){
		return db.query(TABLE_VOTE, new String[] { KEY_V_VALUE }, KEY_V_MATCHID + "=? and " + KEY_V_TYPE + "=? and " + KEY_V_USERID + "=?"
				, new String[] { String.valueOf(mId), String.valueOf(types), String.valueOf(userId) }, null, null, KEY_ROWID+" DESC ");
	}
	// DB

	public Cursor queryDBData(int viewIndex, String keyValue) {
		// The view index is joined directly into the selection, while the key is bound as an
		// argument.
		return db.query(TABLE_DB_DATA, new String[] { KEY_DB_VALUE }, KEY_DB_TYPE + "=" + viewIndex + " and " + KEY_DB_KEY + "=?",
				new String[] { String.valueOf(keyValue) }, null, null, null);
	}

	/**
	 * Same lazy creation as getCupSelected: a missing (viewIndex, key) pair is inserted with an
	 * empty value and "" is returned.
	 */
	public String getDBData(int viewIndex, String keyValue) {
		Cursor cursor = queryDBData(viewIndex, keyValue);
		String getDBDataStr = "";
		if (cursor.moveToFirst()) {
			getDBDataStr = cursor.getString(0);
			cursor.close();
		} else {
			cursor.close();
			ContentValues cv = new ContentValues();
			cv.put(KEY_DB_TYPE, viewIndex);
			cv.put(KEY_DB_KEY, keyValue);
			cv.put(KEY_DB_VALUE, "");
			db.insert(TABLE_DB_DATA, null, cv);
		}
		return getDBDataStr;
	}

	public int updateDBData(int viewIndex, String keyValue, String dataValue) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_DB_VALUE, dataValue);
		return db.update(TABLE_DB_DATA, cv, KEY_DB_TYPE + "=" + viewIndex + " and " + KEY_DB_KEY + "=?", new String[] { String.valueOf(keyValue) });
	}

	public void delAllData() {

	}

	// 内部类（创建数据库，创建表）
	private class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// The file name is built from APP_PACKAGE and the "_database" suffix, and the version
			// is 5.
			super(context, ScoreStatic.APP_PACKAGE + "_database", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CUP_SELECTED_CREATE);
			db.execSQL(DATABASE_DISCUSS_CREATE);
			db.execSQL(DATABASE_VOTE_CREATE);	
			db.execSQL(DATABASE_DB_DATA_CREATE);
		}

		// 数据库版本升级时删除旧表并重建
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The dropped names are the same as the table constants, so every table onCreate
			// builds is removed before it is rebuilt.
			db.execSQL("DROP TABLE IF EXISTS cup_selected");
			db.execSQL("DROP TABLE IF EXISTS discuss_info");
			db.execSQL("DROP TABLE IF EXISTS vote_info");
			db.execSQL("DROP TABLE IF EXISTS db_data");
			onCreate(db);
		}
	}// END DatabaseHelper(SQLiteOpenHelper)
}

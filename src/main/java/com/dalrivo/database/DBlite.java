package com.dalrivo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The settings database behind the language provider: table setting_table(tid, key_type,
 * key_value). Names and version are those of com.tordebex.content_provider.LangContentProvider.
 */
public class DBlite extends SQLiteOpenHelper {

	private static final String DBNAME = "setting_on_activity_db";
	private static final int VERSION = 7;
	private static final String TNAME = "setting_table";

	/** Opens nothing: the database is opened on first use. */
	public DBlite(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TNAME + "(tid INTEGER primary key autoincrement,"
				+ "key_type TEXT not null,key_value TEXT not null);");
	}

	// 数据库版本升级时删除旧表并重建
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TNAME);
		onCreate(db);
	}
}

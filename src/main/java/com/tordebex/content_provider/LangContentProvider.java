/*
 * Names the parts of a settings content provider: the database name and schema version, the table
 * and its key_type, key_value and tid columns, the authority, the content URI, the MIME types, and
 * the integer codes ITEM and ITEM_ID.
 */
package com.tordebex.content_provider;

import android.net.Uri;

public class LangContentProvider {
	 public static final String DBNAME="setting_on_activity_db";
	 public static final int VERSION=7;
	 public static final String TNAME="setting_table";
	 public static final String KEY_TYPE="key_type";
	 public static final String KEY_VALUE="key_value";
	 public static String TID="tid";
	 public static final String AUTOHORITY="com.tordebex.lang";
	 public static final Uri CONTENT_URI=Uri.parse("content://"+AUTOHORITY+"/"+TNAME);
	 public final static String CONTENT_TYPE="vnd.android.cursor.dir/vnd.tordebex.lang";
	 public final static String CONTENT_ITEM_TYPE="vnd.android.cursor.item/vnd.tordebex.lang";
	 public static final int ITEM=1;
	 public static final int ITEM_ID=2;
}

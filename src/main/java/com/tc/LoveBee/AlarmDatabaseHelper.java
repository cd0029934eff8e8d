/*
 * Opens the local SQLite database, which holds one table, table_alarm, with one row per alarm:
 * time text, date text, combined date-time text, content, repeat type, end flag, and a music path
 * and name.
 */
package com.tc.LoveBee;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmDatabaseHelper extends SQLiteOpenHelper {
	public AlarmDatabaseHelper(Context context) {
		// The default constructor names the file "lb" at version 100, with a null factory so the
		// standard cursor is used.
		this(context, "lb", null, 100);
	}

	public AlarmDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table table_alarm([ID] INTEGER DEFAULT 0,[ALARM_TIME] VARCHAR(20),[ALARM_CONTENT] CHAR,[ALARM_R_TYPE] INT,[ALARM_IS_END] INT,[ALARM_DATE] VARCHAR(20),[ALARM_DATETIME] VARCHAR(20),[ALARM_MUSIC_PATH] VARCHAR(1000),[ALARM_MUSIC_NAME] VARCHAR(50))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade opens and commits an empty transaction, so the schema and existing rows are
		// kept; any exception is printed and swallowed.
		try {
			db.beginTransaction();

			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Application singleton that owns the SQLite helper and runs every query on table_alarm. onCreate
 * publishes the instance and creates the helper before starting MyService, so getInstance returns
 * null until then. Range queries take a "yyyy-MM-dd HH:mm" string, split it into a date part and
 * an hour-minute part, and compare them as text; this orders correctly because both are
 * zero-padded. Repeating alarms are moved forward by one update per repeat type (2 to today, 3 by
 * seven days, 4 by a month, 5 by a year), and each update clears the end flag.
 */
package com.tc.LoveBee;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class DBApplication extends Application {
	private static DBApplication application = null;
	private AlarmDatabaseHelper dbHelper = null;

	public static DBApplication getInstance() {
		return application;
	}

	/**
	 * 初始化数据库帮助类
	 * 
	 * @param context
	 */
	private void initDatabase(Context context) {
		if (dbHelper == null) {
			dbHelper = new AlarmDatabaseHelper(context);
		}
	}

	/**
	 * 计算ID 1取最大值加一(无记录时返回1),-1取最小值减一(最小值不小于0时返回-1)
	 * 
	 * @param val
	 *            1或-1
	 * @param tableName
	 *            表名称
	 * @param fieldName
	 *            字段名称
	 * @return 新ID
	 */
	public int nextId(int val, String tableName, String fieldName) {
		// Returned as is for any val other than 1 or -1.
		int fv = 0;
		if (val == 1) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			try {
				Cursor cursor = db.rawQuery("select max(" + fieldName
						+ ") from " + tableName, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					// A max of 7 yields 8.
					fv = cursor.getInt(0);
					fv = fv + 1;
					cursor.close();
					return fv;
				}
			} catch (Exception e) {
				// A failed query also falls back to 1.
				return 1;
			}
			return 1;
		} else if (val == -1) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			try {
				Cursor cursor = db.rawQuery("select min(" + fieldName
						+ ") from " + tableName, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					fv = cursor.getInt(0);
					// Keeps negative IDs below every stored value: a min of 3 gives -1, and a min
					// of -4 gives -5.
					if (fv >= 0) {
						fv = -1;
					} else {
						fv = fv - 1;
					}
					cursor.close();
					return fv;
				}
			} catch (Exception e) {
				return -1;
			}
			return -1;
		}
		return fv;
	}
	
	/**
	 * 查询最近的3个提醒
	 * 默认 1970-01-01 00:00
	 * @param datetime "yyyy-MM-dd HH:mm"
	 */
	public LinkedList<AlarmItem> queryUpcomingAlarms(String datetime){
		LinkedList<AlarmItem> list = new LinkedList<AlarmItem>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if("".equals(datetime)) {
			datetime = "1970-01-01 00:00";
		}
		// Selects rows on the given date at or after its HH:mm, or on any later date, earliest
		// first and at most three. Only ID, date, time of day and content are filled in.
		String sql = "select * from table_alarm where ALARM_IS_END=0 and ((ALARM_DATE='"+datetime.substring(0,10)+"' and ALARM_DATETIME>='"+datetime.substring(11,16)+"') or ALARM_DATE>'"+datetime.substring(0,10)+"') order by ALARM_DATE asc,ALARM_DATETIME asc limit 0,3";
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					AlarmItem alarm = new AlarmItem();
					alarm.setId(cursor.getInt(cursor.getColumnIndex("ID")));
					alarm.setDate(cursor.getString(cursor
							.getColumnIndex("ALARM_DATE")));
					alarm.setDateTime(cursor.getString(cursor
							.getColumnIndex("ALARM_DATETIME")));
					alarm.setContent(cursor.getString(cursor
							.getColumnIndex("ALARM_CONTENT")));
					list.add(alarm);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询分页数据
	 * 默认 1970-01-01 00:00
	 * @param datetime
	 *            起始时间 "yyyy-MM-dd HH:mm"
	 * @param recurs
	 *            0=未完成;1=所有
	 * @param page
	 *            页码
	 * @param count
	 *            每页记录数
	 */
	public LinkedList<AlarmItem> queryAlarmPage(String datetime,
			int recurs, int page, int count) {
		LinkedList<AlarmItem> list = new LinkedList<AlarmItem>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if("".equals(datetime)) {
			datetime = "1970-01-01 00:00";
		}
		String where=" 0=0 and ";
		// recurs 0 ignores the caller's paging and returns only unfinished rows, up to 40 from the
		// start.
		if(recurs==0){
			count=40;
			where="ALARM_IS_END=0 and ";
			page=1;
		}
		// Unfinished rows come first, then the latest date first, then the earliest time within a
		// date. The offset is (page - 1) * count, so page 3 at 20 rows skips 40.
		String sql = "select * from table_alarm where "+where+"((ALARM_DATE='"+datetime.substring(0,10)+"' and ALARM_DATETIME>='"+datetime.substring(11,16)+"') or ALARM_DATE>'"+datetime.substring(0,10)+"') order by ALARM_IS_END asc, ALARM_DATE desc,ALARM_DATETIME asc limit "
				+ (page - 1) * count + "," + count;
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					AlarmItem alarm = new AlarmItem();
					alarm.setId(cursor.getInt(cursor.getColumnIndex("ID")));
					alarm.setContent(cursor.getString(cursor
							.getColumnIndex("ALARM_CONTENT")));
					alarm.setRepeatType(cursor.getInt(cursor
							.getColumnIndex("ALARM_R_TYPE")));
					alarm.setIsEnd(cursor.getInt(cursor
							.getColumnIndex("ALARM_IS_END")));
					alarm.setTime(cursor.getString(cursor
							.getColumnIndex("ALARM_TIME")));
					alarm.setDate(cursor.getString(cursor
							.getColumnIndex("ALARM_DATE")));
					alarm.setDateTime(cursor.getString(cursor
							.getColumnIndex("ALARM_DATETIME")));
					alarm.setMusicName(cursor.getString(cursor
							.getColumnIndex("ALARM_MUSIC_NAME")));
					alarm.setMusicPath(cursor.getString(cursor
							.getColumnIndex("ALARM_MUSIC_PATH")));
					//重新计算时间
					SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
					// A row whose date or time fails to parse throws here, and the catch returns
					// only the rows read before it.
					Date d=sDateFormat.parse(alarm.getDate()+" "+alarm.getDateTime());
					long diff=DateUtil.diff(d, new Date(), "m");
					// The state follows the sign of the minute difference from DateUtil.diff: 0
					// for zero, 1 for positive, -1 for negative.
					if(diff==0){
						alarm.setTimeState(0);
					}else if(diff>0){
						alarm.setTimeState(1);
					}else{
						alarm.setTimeState(-1);
					}
					list.add(alarm);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 插入数据
	 */
	public boolean insertAlarm(AlarmItem alarm) {
		boolean b = true;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// The new ID is the current max(ID) plus one, read before the insert.
			int nextid = nextId(1, "table_alarm", "ID");
			StringBuilder sb = new StringBuilder();
			// Values are positional (ID, time, content, repeat type, 0 for the end flag, date,
			// time of day, music path, music name), so they must follow the table's column order.
			sb.append("insert into table_alarm values(");
			sb.append(nextid);
			sb.append(",?,?,");
			// A null repeat type throws here and the method returns false.
			sb.append(alarm.getRepeatType().intValue());
			sb.append(",0,?,?,?,?)");
			db.execSQL(sb.toString(), new Object[] { alarm.getTime(),
					alarm.getContent(), alarm.getDate(), alarm.getDateTime(),
					alarm.getMusicPath(), alarm.getMusicName() });
		} catch (Exception e) {
			b = false;
		}
		return b;
	}
	
	/**
	 * 重置每天重复的提醒
	 */
	public boolean resetDailyAlarms() {
		boolean flag = true;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String today = DateUtil.format(new Date(), "yyyy-MM-dd");
			StringBuilder sb = new StringBuilder();
			// Every daily row (type 2) is set to today and marked unfinished, whatever its old
			// date.
			sb.append("update table_alarm set ALARM_IS_END=0,ALARM_DATE='");
			sb.append(today);
			sb.append("' where ALARM_R_TYPE=2");
			db.execSQL(sb.toString());
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除任务
	 */
	public boolean deleteAlarm(AlarmItem alarm) {
		boolean b = true;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder();
			sb.append("delete from table_alarm where ID=");
			sb.append(alarm.getId());
			db.execSQL(sb.toString());
		} catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * 更新每周循环的任务日期再加7天
	 */
	public boolean advanceWeeklyAlarms() {
		boolean b = true;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder();
			// SQLite's date() adds the seven days to the stored yyyy-MM-dd text; every weekly row
			// moves, finished or not.
			sb.append("update table_alarm set ALARM_IS_END=0,ALARM_DATE=date(ALARM_DATE, '+7 day') where ALARM_R_TYPE=3");
			db.execSQL(sb.toString());
		} catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * 更新任务
	 */
	public boolean updateAlarm(AlarmItem alarm) {
		boolean b = true;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder();
			// End flag, repeat type and ID are written into the SQL text and the text fields are
			// bound; ALARM_TIME is left unchanged.
			sb.append("update table_alarm set ALARM_IS_END=");
			sb.append(alarm.getIsEnd());
			sb.append(",ALARM_R_TYPE=");
			sb.append(alarm.getRepeatType());
			sb.append(",ALARM_CONTENT=?");
			sb.append(",ALARM_DATE=?");
			sb.append(",ALARM_DATETIME=?");
			sb.append(",ALARM_MUSIC_PATH=?");
			sb.append(",ALARM_MUSIC_NAME=?");
			sb.append(" where ID=");
			sb.append(alarm.getId());
			db.execSQL(sb.toString(), new Object[] { alarm.getContent(),
					alarm.getDate(), alarm.getDateTime(), alarm.getMusicPath(),
					alarm.getMusicName() });
		} catch (Exception e) {
			b = false;
		}
		return b;
	}
	
	
	/**
	 * 更新每月循环的任务日期再加一个月
	 */
	public boolean advanceMonthlyAlarms() {
		boolean b = true;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder();
			// SQLite month arithmetic normalizes, so a day past the end of the next month rolls
			// over into the month after.
			sb.append("update table_alarm set ALARM_IS_END=0,ALARM_DATE=date(ALARM_DATE, '+1 month') where ALARM_R_TYPE=4");
			db.execSQL(sb.toString());
		} catch (Exception e) {
			b = false;
		}
		return b;
	}
	
	/**
	 * 更新每年循环的任务日期再加一年
	 */
	public boolean advanceYearlyAlarms() {
		boolean b = true;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder();
			sb.append("update table_alarm set ALARM_IS_END=0,ALARM_DATE=date(ALARM_DATE, '+1 year') where ALARM_R_TYPE=5");
			db.execSQL(sb.toString());
		} catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * Errors are swallowed and nothing tells the caller whether the delete ran.
	 */
	public void deleteAllAlarms() {
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder();
			sb.append("delete from table_alarm");
			db.execSQL(sb.toString());
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that activities and the service can reach the database through getInstance.
		application = this;
		initDatabase(this);
		
		Intent intent = new Intent(this, MyService.class);
		startService(intent);
	}
}

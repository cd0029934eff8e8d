/*
 * Turns each AlarmItem in a shared list into one row with its text, date and time, repeat label,
 * done flag, and whether its time is ahead, now or past. A tap on a row's edit view becomes a
 * Handler message. The list is held by reference, so changes the owner makes to it appear once the
 * adapter is notified.
 */
package com.tc.LoveBee.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tc.LoveBee.R;
import com.tc.LoveBee.bean.AlarmItem;

import java.util.List;

/**
 * 闹钟列表的行：内容、日期时间、重复类型、是否完成、是否已过，以及“编辑”。
 * 点“编辑”给handler发消息1，arg1为该行下标。
 */
public class AlarmAdapter extends BaseAdapter {
	/** 0不重复，1每小时，2每天，3每周，4每月，5每年 */
	private static final int[] REPEAT_TEXTS = { R.string.repeat_no,
			R.string.repeat_hour, R.string.repeat_day, R.string.repeat_week,
			R.string.repeat_month, R.string.repeat_year };

	private Context context;
	private List<AlarmItem> alarms;
	private Handler handler;

	public AlarmAdapter(Context context, List<AlarmItem> alarms, Handler handler) {
		this.context = context;
		this.alarms = alarms;
		this.handler = handler;
	}

	public int getCount() {
		return alarms.size();
	}

	public Object getItem(int position) {
		return alarms.get(position);
	}

	/**
	 * Ids are just positions, so they shift when rows are added or removed and don't identify a
	 * stored alarm.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every field is rebound on each call, so a recycled row from convertView never keeps text
	 * from its earlier alarm; only a null convertView inflates a new row.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.alarm_item, parent, false);
		}
		// The repeat type indexes REPEAT_TEXTS directly, so it must be non-null and from 0 to 5;
		// for example 3 gives the weekly string. An isEnd of anything but 1, including 0, shows as
		// not done.
		AlarmItem alarm = alarms.get(position);
		((TextView) view.findViewById(R.id.tv_content)).setText(alarm.getContent());
		((TextView) view.findViewById(R.id.tv_time)).setText(alarm.getDate() + " " + alarm.getDateTime());
		((TextView) view.findViewById(R.id.tv_repeat)).setText(context.getString(REPEAT_TEXTS[alarm.getRepeatType()]));
		((TextView) view.findViewById(R.id.tv_end)).setText(alarm.getIsEnd() == 1 ? "已完成" : "未完成");
		// 1未到，0现在，-1已过
		String state = "已过";
		// Any time state other than 1 or 0 falls through to the default "past" text.
		if (alarm.getTimeState() == 1) {
			state = "未到";
		} else if (alarm.getTimeState() == 0) {
			state = "现在";
		}
		((TextView) view.findViewById(R.id.tv_state)).setText(state);

		// “编辑”不可获得焦点（见布局），点行的其余部分仍走列表的onItemClick
		view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends what=1 with arg1 set to this row's index among the alarms and arg2 0. A
				// fresh listener is set on every bind, so a recycled row reports its current index
				// and not the one it was first made for.
				handler.obtainMessage(1, position, 0).sendToTarget();
			}
		});
		return view;
	}
}

/*
 * Opens the alarm editor for a list row. Message 1 carries the row index in arg1, and the handler
 * copies that alarm's fields into a map that it passes as an extra.
 */
package com.tc.LoveBee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tc.LoveBee.bean.AlarmItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class AlarmListHandler extends Handler {
	final AlarmListActivity activity;

	AlarmListHandler(AlarmListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1:
			Intent intent = new Intent(activity, AlarmActivity.class);
			intent.putExtra("source", 2);
			AlarmItem item = activity.alarms.get(m.arg1);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", item.getId());
			map.put("content", item.getContent());
			map.put("isEnd", item.getIsEnd());
			map.put("type", item.getRepeatType());
			// Date and time are joined with one space into a single time value.
			map.put("time", item.getDate() + " " + item.getTime());
			map.put("alarmMName", item.getMusicName());
			map.put("alarmMPath", item.getMusicPath());
			Bundle bundle = new Bundle();

			// HashMap implements Serializable, so the cast holds and the map travels in the bundle
			// under the key "map".
			bundle.putSerializable("map", (Serializable) map);
			intent.putExtras(bundle);
			// Request code 1 lets the list screen match the editor's result when it returns.
			activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
		super.handleMessage(m);
	}
}

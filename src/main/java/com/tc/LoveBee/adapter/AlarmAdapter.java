package com.tc.LoveBee.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tc.LoveBee.bean.AlarmItem;

import java.util.List;

// SKELETON: to be written
public class AlarmAdapter extends BaseAdapter {
	public AlarmAdapter(Context context, List<AlarmItem> alarms, Handler handler) {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}

/*
 * Acts on startup-check results on the welcome screen. Code 0 shows an error toast and keeps the
 * screen open, code 1 shows a storage warning and closes the screen, and code 2 opens the main
 * screen with a slide transition and closes this one.
 */
package com.tc.LoveBee;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WelcomeHandler extends Handler {

	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "出错了...数据库导入失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			Toast.makeText(activity, "存储卡不可用，请确认已插入卡后再使用本程序",
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 2:
			Intent intent = new Intent(activity, LoveBeeActivity.class);
			activity.startActivity(intent);
			// Called right after startActivity so the transition applies to that launch.
			activity.overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			activity.finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Settings screen with rows for feedback, version, reminders, clearing alarms and about, all
 * routed through one click handler. Clearing goes through a confirmation dialog whose positive
 * button shows a progress dialog and runs ClearTask. ClearTask deletes every alarm off the UI
 * thread and counts finished clears in clearCount. Leaving by the back row or the back key reports
 * RESULT_OK to the caller only when that count is above zero, so the caller can tell whether
 * alarms were cleared.
 */
package com.tc.LoveBee;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tc.LoveBee.util.ServiceChecker;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout fankuiLayout;
	private LinearLayout versionLayout;
	private LinearLayout remindLayout;
	private LinearLayout clearFileLayout;
	private LinearLayout aboutLayout;
	private TextView versionText;
	private LinearLayout backLayout;
	/**
	 * Shared with ClearConfirmListener, which creates and shows it, and with ClearTask, which
	 * dismisses it.
	 */
	ProgressDialog progressDialog;
	private DBApplication dbApplication = null;
	/**
	 * Number of finished clears; a nonzero count makes finishWithResult report RESULT_OK.
	 */
	private int clearCount = 0;

	private void finishWithResult() {
		if (clearCount > 0) {
			Intent intent = new Intent(this, LoveBeeActivity.class);
			// Without this call the activity keeps the default RESULT_CANCELED.
			this.setResult(RESULT_OK, intent);
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// The version row also uses this listener but has no case here, so its clicks do nothing.
		switch (v.getId()) {
		case R.id._back:
			finishWithResult();
			break;
		case R.id.settings_remindsets:
			Toast.makeText(this, "开发中...", Toast.LENGTH_SHORT).show();
			break;
		case R.id.settings_fankui:
			Toast.makeText(this, "开发中...", Toast.LENGTH_SHORT).show();
			break;
		case R.id.settings_clearfile:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确定清空本地所有闹钟?");
			// Both listeners hold this activity, so the confirm side can create the progress
			// dialog and the task on it.
			builder.setPositiveButton("清空", new ClearConfirmListener(this));
			builder.setNegativeButton("取消", new ClearCancelListener(this));
			builder.create().show();
			break;
		case R.id.settings_about:
			this.startActivity(new Intent(this, AboutActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		dbApplication = DBApplication.getInstance();
		fankuiLayout = (LinearLayout) this.findViewById(R.id.settings_fankui);
		fankuiLayout.setOnClickListener(this);
		versionLayout = (LinearLayout) this
				.findViewById(R.id.settings_version);
		versionLayout.setOnClickListener(this);
		remindLayout = (LinearLayout) findViewById(R.id.settings_remindsets);
		remindLayout.setOnClickListener(this);
		clearFileLayout = (LinearLayout) findViewById(R.id.settings_clearfile);
		clearFileLayout.setOnClickListener(this);
		aboutLayout = (LinearLayout) findViewById(R.id.settings_about);
		aboutLayout.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id._back);
		backLayout.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.tv_version);
		// Shows the version name from ServiceChecker after a fixed prefix.
		versionText.setText("版本" + ServiceChecker.getVersionName(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back sets the result before the default key handling runs, so the caller receives it.
		case KeyEvent.KEYCODE_BACK:
			finishWithResult();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Deletes every stored alarm on a worker thread; onPostExecute then runs on the UI thread.
	 */
	class ClearTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			dbApplication.deleteAllAlarms();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Incremented only after the delete returns, so leaving before it completes reports no
			// change.
			clearCount++;
			progressDialog.dismiss();
		}
	}

}

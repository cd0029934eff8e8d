/*
 * Positive button of the clear-all confirmation. It shows a progress dialog on the settings screen
 * and then starts the screen's background delete task.
 */
package com.tc.LoveBee;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	ClearConfirmListener(SettingsActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The dialog is stored on the activity because ClearTask dismisses this same dialog when
		// the delete finishes, so it must be set before execute.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("提示");
		activity.progressDialog.setMessage("请稍后，正在删除中...");
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();

		// Creating the task through the activity instance binds the inner-class task to this
		// activity.
		activity.new ClearTask().execute();
	}

}

/*
 * Runnable whose run releases the alarm dialog it was built with.
 */
package com.tc.LoveBee;

class AlarmDialogRunnable implements Runnable {

	final AlarmDialog dialog;

	AlarmDialogRunnable(AlarmDialog d) {
		dialog = d;
	}

	@Override
	public void run() {
		dialog.release();
	}
}

/*
 * Handler that releases its alarm dialog on message 1 and ignores every other message code.
 */
package com.tc.LoveBee;

import android.os.Handler;
import android.os.Message;

class AlarmDialogHandler extends Handler {
	final AlarmDialog dialog;

	AlarmDialogHandler(AlarmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1:
			dialog.release();
			break;
		default:
			break;
		}
		super.handleMessage(m);
	}
}

/*
 * Splash screen that posts the startup check to its WelcomeHandler one second after creation, and
 * cancels the check if the screen is destroyed first.
 */
package com.tc.LoveBee;

import android.os.Bundle;
import android.os.Handler;

public class WelcomeActivity extends BaseActivity {

	Handler handler = new WelcomeHandler(this);
	private Runnable startupCheck = new StartupCheckRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomeactivity);
		handler.postDelayed(startupCheck, 1000);

	}

	@Override
	protected void onDestroy() {
		// Removing the pending check keeps it from sending messages to a destroyed screen.
		handler.removeCallbacks(startupCheck);
		super.onDestroy();
	}
}

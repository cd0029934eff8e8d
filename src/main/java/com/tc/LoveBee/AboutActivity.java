/*
 * Shows a screen with the app's version name after the prefix "版本". If the version can't be read,
 * only the prefix appears, and a click on the back view closes the screen.
 */
package com.tc.LoveBee;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tc.LoveBee.util.ServiceChecker;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		findViewById(R.id._back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_version)).setText("版本" + ServiceChecker.getVersionName(this));
	}
}

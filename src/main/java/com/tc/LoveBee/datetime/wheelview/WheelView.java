package com.tc.LoveBee.datetime.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be written
public class WheelView extends View {
	public int textSize;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
	}

	public void setCyclic(boolean cyclic) {
	}

	public void setLabel(String label) {
	}

	public void setCurrentItem(int index) {
	}

	public int getCurrentItem() {
		return 0;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
	}
}

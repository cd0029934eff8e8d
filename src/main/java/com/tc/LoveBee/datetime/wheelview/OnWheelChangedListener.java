/*
 * Callback that WheelView fires after its current item changes, passing the wheel and the old and
 * new item indexes rather than the displayed values.
 */
package com.tc.LoveBee.datetime.wheelview;

public interface OnWheelChangedListener {
	void onValueChanged(WheelView wheel, int oldValue, int newValue);
}

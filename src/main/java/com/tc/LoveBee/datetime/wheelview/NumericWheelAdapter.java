package com.tc.LoveBee.datetime.wheelview;

// SKELETON: to be written
public class NumericWheelAdapter {
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
	}
}

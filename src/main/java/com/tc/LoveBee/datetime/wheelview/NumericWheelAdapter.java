/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue, formatted on demand;
 * no list is stored.
 */
package com.tc.LoveBee.datetime.wheelview;

/**
 * 数字轮子的数据：从 minValue 到 maxValue 的整数，按 format（String.format 格式，如 "%02d"）转成文字
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		// The count is inclusive: 1 to 31 gives 31 items.
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		// Index 0 is minValue, and the index isn't range-checked. With min 0 and "%02d", index 5
		// gives "05".
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}

/*
 * Drives WheelView with synthetic drags and adapter swaps to check how its current item moves,
 * wraps, clamps and notifies listeners. In these drags half an item is dropped: 1.5 moves one
 * item, 2.5 two, 0.5 none.
 */
package com.tc.LoveBee.datetime.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> calls = new ArrayList<>();

	/** 手指上推 items 项高（负数为下拉）；fling 为快甩，否则慢拖且松手时已停住 */
	public static void drag(WheelView w, float items, boolean fling) {
		// A fifth of the measured height counts as one item, and the finger starts mid-height at
		// 2.5 items.
		float h = w.getMeasuredHeight() / 5f, y = h * 2.5f;
		int step = fling ? 10 : 1000;
		w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Moves 1 to 4 each add a quarter of the distance; the up event repeats the fourth
			// position, so a slow drag rests a second before lifting.
			w.dispatchTouchEvent(MotionEvent.obtain(0, i * step, i < 5 ? MotionEvent.ACTION_MOVE
					: MotionEvent.ACTION_UP, 10, y - h * items * Math.min(i, 4) / 4, 0));
		}
	}

	private WheelView wheel(int max, boolean cyclic) {
		WheelView w = new WheelView(RuntimeEnvironment.getApplication(), null);
		w.setAdapter(new NumericWheelAdapter(1, max));
		w.setCyclic(cyclic);
		w.addChangingListener((v, o, n) -> calls.add(o + ">" + n));
		// UNSPECIFIED lets the wheel choose the height that drag divides.
		w.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return w;
	}

	@Test
	public void everyChangeCallsListenersOnce() {
		WheelView w = wheel(10, false);
		w.setCurrentItem(3);
		// Setting the same item again sends nothing, and the two drags together give only 3>4.
		w.setCurrentItem(3);
		drag(w, 1.5f, false);
		drag(w, 0.5f, false);
		assertEquals(Arrays.asList("0>3", "3>4"), calls);
	}

	@Test
	public void cyclicWrapsOthersStopAtEnds() {
		WheelView c = wheel(10, true), n = wheel(10, false);
		drag(c, -1.5f, false);
		drag(n, -1.5f, false);
		assertEquals(9, c.getCurrentItem());
		assertEquals(0, n.getCurrentItem());
		drag(c, 2.5f, false);
		assertEquals(1, c.getCurrentItem());
		// A non-cyclic wheel clamps an index past the end to the last item.
		n.setCurrentItem(12);
		assertEquals(9, n.getCurrentItem());
	}

	@Test
	public void flingGoesFurtherThanTheDrag() {
		WheelView w = wheel(31, false);
		drag(w, -1.5f, true);
		assertEquals(0, w.getCurrentItem());
		drag(w, 1.5f, true);
		assertTrue(w.getCurrentItem() > 1);
	}

	@Test
	public void fewerItemsKeepCurrentInRange() {
		WheelView w = wheel(31, true);
		w.setCurrentItem(30);
		// Shrinking to 28 items moves item 30 to 27 with one notice; growing back keeps 27 and
		// sends none.
		w.setAdapter(new NumericWheelAdapter(1, 28));
		assertEquals(27, w.getCurrentItem());
		w.setAdapter(new NumericWheelAdapter(1, 31));
		assertEquals(Arrays.asList("0>30", "30>27"), calls);
	}
}

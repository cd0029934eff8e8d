/*
 * Numeric picker view. A GestureDetector turns vertical drags and flings into whole-item steps,
 * and setCurrentItem wraps or clamps the index and notifies listeners. onDraw paints the current
 * item on a highlighted band with its neighbours above and below. Drag distance short of a full
 * item stays in scrollOffset so the text follows the finger, and is dropped on release so the
 * wheel snaps back. An adapter must be set before the view is drawn or setCurrentItem is called,
 * since both read its item count.
 */
package com.tc.LoveBee.datetime.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直拖动或甩动手指换当前项，每拖过一项的高度换一项；
 * 循环的轮子首尾相接，不循环的停在两端。
 */
public class WheelView extends View {
	/** 可见行数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 甩动后按速度再滚的秒数 */
	private static final float FLING_SECONDS = 0.2f;

	/** 字号（像素），由界面设置 */
	public int textSize = 24;

	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private String label;
	/**
	 * Index into the adapter, not the displayed number; starts at 0.
	 */
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** 拖动中还不满一项的位移 */
	private float scrollOffset = 0;
	private GestureDetector gestureDetector;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint bandPaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(Color.parseColor("#33FF9800"));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector go on to deliver the scroll and fling
				// callbacks for this gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 手指上移，后面的项移到中间
				scrollOffset += distanceY;
				// Whole items are taken off the accumulated distance and the remainder kept; the
				// cast truncates toward zero. With textSize 24 the item height is 36, so an offset
				// of 80 steps 2 items and leaves 8, and -50 steps -1 item and leaves -14.
				int items = (int) (scrollOffset / getItemHeight());
				scrollOffset -= items * getItemHeight();
				scrollItems(items);
				invalidate();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Extra items come from the release speed. An upward fling of -1800 px/s over 0.2
				// s covers 360 px, which at height 36 is 10 items forward; the jump happens at
				// once, with no animation.
				scrollItems((int) (-velocityY * FLING_SECONDS / getItemHeight()));
				return true;
			}
		});
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// 项数变少时当前项留在范围内，如 31 日换成二月的 28 日
		if (currentItem >= adapter.getItemsCount()) {
			// Goes through setCurrentItem so listeners are told of the clamped value.
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	/**
	 * 循环的轮子越界时绕回，不循环的停在两端；值变了才通知监听器
	 */
	public void setCurrentItem(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			// Floor modulo makes negatives wrap too: with 12 items, -1 becomes 11 and 12 becomes
			// 0. The adapter needs at least one item here.
			index = (index % count + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		// Listeners fire only on a real change, so reselecting the same index does nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onValueChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		// 1.5 times the text size, using integer division: 24 gives 36, and 25 gives 37.
		return textSize * 3 / 2;
	}

	private void scrollItems(int items) {
		if (items != 0) {
			setCurrentItem(currentItem + items);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for a height of five rows (180 px at textSize 24) unless the parent's spec limits
		// it; the width takes the default size.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// 当前项所在的高亮条
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
		textPaint.setTextSize(textSize);
		// Offset that puts the vertical middle of the glyphs on the row centre, since ascent is
		// negative and descent is positive.
		float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
		int count = adapter.getItemsCount();
		// Draws from -3 to 3 around the current item: one row beyond the five visible on each
		// side, so a row sliding in during a drag is already painted.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			// Rows move up as scrollOffset grows, matching onScroll, where a finger moving up adds
			// positive distance.
			float y = centerY + i * itemHeight - scrollOffset + baseline;
			textPaint.setColor(i == 0 ? Color.parseColor("#E65100") : Color.GRAY);
			canvas.drawText(text, centerX, y, textPaint);
			// 标签写在当前项后面
			if (i == 0 && label != null) {
				// The label starts 2 px right of the current value at two-thirds size. Alignment
				// and size are restored afterwards because the same paint draws the remaining
				// rows.
				float labelX = centerX + textPaint.measureText(text) / 2 + 2;
				textPaint.setTextAlign(Paint.Align.LEFT);
				textPaint.setTextSize(textSize * 2 / 3);
				canvas.drawText(label, labelX, y, textPaint);
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setTextSize(textSize);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 松手后对齐到当前项
			scrollOffset = 0;
			invalidate();
		}
		// Consumes every event, so the whole gesture stays with this view.
		return true;
	}
}

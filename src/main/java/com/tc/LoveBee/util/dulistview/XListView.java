/*
 * ListView that turns a downward drag at the top into a pull-to-refresh header and a footer click
 * into a load-more request, and reports both to an IXListViewListener. onTouchEvent resizes the
 * header while the finger moves. On release it either starts a refresh, holding the header open,
 * or collapses the header. The host calls stopRefresh and stopLoadMore when its work is done, and
 * until then further refreshes or loads are ignored.
 */
package com.tc.LoveBee.util.dulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tc.LoveBee.R;

/**
 * 可下拉刷新、点击加载更多的列表。头部占第0行，静止时高度为0；
 * 在顶部下拉超过头部高度后松手即刷新。底部“查看更多”不算列表行，点击即加载更多。
 */
public class XListView extends ListView {
	/** 头部还没有高度时，下拉超过这个像素数就刷新 */
	private static final int PULL_REFRESH_DELTA = 60;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no gesture is in progress; it is reset on release.
	 */
	private float mLastY = -1;

	// 头部：mHeaderContent的高度即头部露出的高度，mHeaderText是其中固定高度的文字区
	private View mHeaderContent;
	private View mHeaderText;
	private TextView mHintText;
	private TextView mTimeText;
	private boolean mPullRefreshing = false;

	// 底部
	private TextView mFooterView;
	private boolean mPullLoading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderText = header.findViewById(R.id.xlistview_header_text);
		mHintText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mTimeText = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Added in the constructor, so it sits at list position 0, ahead of the data rows.
		addHeaderView(header);

		mFooterView = (TextView) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Repeat clicks are ignored until stopLoadMore clears the flag.
				if (!mPullLoading) {
					mPullLoading = true;
					mFooterView.setText("正在加载...");
					// setXListViewListener must have been called by now.
					mListViewListener.onLoadMore();
				}
			}
		});
	}

	/**
	 * 打开底部的“查看更多”
	 */
	public void setPullLoadEnable(boolean enable) {
		// Only turning the footer on is handled; false leaves the list as it is.
		if (enable) {
			// 底部不可选，点击只走它自己的监听，不会当成列表行
			addFooterView(mFooterView, null, false);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/**
	 * 刷新结束，头部收起
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHintText.setText("下拉刷新");
		// Collapsing to 0 hides the header again.
		setVisibleHeight(0);
	}

	/**
	 * 加载结束，底部恢复“查看更多”
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mTimeText.setText(time);
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Heights below zero are stored as 0, so an upward drag can't give the header a negative
		// size.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	/** 松手刷新所需的下拉高度 */
	private int getRefreshHeight() {
		int h = mHeaderText.getHeight();
		// Before layout the text area reports 0, so the fixed 60 px threshold is used instead.
		return h > 0 ? h : PULL_REFRESH_DELTA;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a move that arrives without a preceding down, so the first delta is 0 instead of
		// being measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used, so the delta is unaffected by the list's own
			// scrolling.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在顶部往下拉，或头部已拉出时，头部随手指变高变矮
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// The header grows or shrinks 1:1 with the finger only while the first item is
				// showing and no refresh is running. An upward drag with the header closed passes
				// on to normal scrolling.
				setVisibleHeight(getVisibleHeight() + (int) deltaY);
				mHintText.setText(getVisibleHeight() > getRefreshHeight() ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手：拉过头部高度就刷新，否则收起
			mLastY = -1;
			if (!mPullRefreshing && getVisibleHeight() > 0) {
				// Example with a 60 px threshold: pulled to 40, the header collapses; pulled to
				// 190, a refresh starts and the header is held at 60 until stopRefresh.
				if (getVisibleHeight() > getRefreshHeight()) {
					mPullRefreshing = true;
					mHintText.setText("正在刷新...");
					setVisibleHeight(getRefreshHeight());
					mListViewListener.onRefresh();
				} else {
					setVisibleHeight(0);
				}
			}
			break;
		}
		// The list still receives every event, so normal scrolling and item clicks keep working
		// alongside the header.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

/*
 * Lays out adapter items side by side and scrolls them by one offset, mScrollX, rather than by
 * View scrolling. Touch goes through a GestureDetector: drags change the offset directly, flings
 * start the Scroller, and either one requests layout. onMeasure rebuilds the children from the
 * adapter only after the data-set observer marks a change. onLayout clamps the offset to 0..mMaxX
 * and shifts every child left by it. While the Scroller runs, onLayout also posts mScrollStep,
 * which just requests another layout.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滑动的列表，用于标签栏
 * Every item is kept as a child (a tab strip holds few). A tap reports the tapped child to
 * onItemClick, and the scroll status listener hears whether more items lie left or right.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mDataChanged;
	/**
	 * mScrollX is how far the strip is shifted left, in pixels. mMaxX is the largest allowed
	 * shift, computed in each layout as total child width minus view width and never below 0.
	 */
	private int mScrollX, mMaxX;
	/**
	 * Boxed so both start as null, which equals no computed value, so the first layout always
	 * notifies the listener.
	 */
	private Boolean mLeftShown, mRightShown;
	private Scroller mScroller;
	private GestureDetector mGesture;
	private OnHorizontalScrollStatusListener mScrollStatusListener;

	public interface OnHorizontalScrollStatusListener {
		/** 左边是否还有内容 */
		public void setHorizontalScrollLeft(Boolean isShow);

		/** 右边是否还有内容 */
		public void setHorizontalScrollRight(Boolean isShow);
	}

	/**
	 * Any adapter change, invalidation included, only flags a rebuild; the children are fetched
	 * again in the next onMeasure.
	 */
	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	/**
	 * One frame of a scroll animation: the layout it triggers reads the Scroller's new position
	 * and posts this again while the Scroller is still running.
	 */
	private Runnable mScrollStep = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling or scrollTo, so a touch freezes the strip where it is.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is old minus new finger x, so a drag to the left is positive and moves
				// the content left; the range is clamped later in onLayout.
				mScrollX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward swipe (negative velocityX) must raise the
				// offset; the Scroller itself stops within 0..mMaxX.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				// Every item is kept as a child in adapter order, so the child index i is also the
				// adapter position.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
		// 不识别双击，快速连点的第二下仍是点击
		mGesture.setOnDoubleTapListener(null);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Drops the old children so that none is handed to the new adapter as a convertView; the
		// offset then returns to the start.
		removeAllViewsInLayout();
		mScrollX = 0;
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * 当前横向滑动距离（像素）
	 */
	public int getScrollToX() {
		return mScrollX;
	}

	/**
	 * 平滑滑动到 x
	 */
	public void scrollTo(int x) {
		// Starts from the current offset with the Scroller's default duration; a target past
		// either end is clamped by onLayout as the frames run.
		mScroller.startScroll(mScrollX, 0, x - mScrollX, 0);
		post(mScrollStep);
	}

	public void setOnHorizontalScrollStatusListener(OnHorizontalScrollStatusListener listener) {
		mScrollStatusListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			// 重新取得每一项，原有子控件作为 convertView
			mDataChanged = false;
			int count = mAdapter == null ? 0 : mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// old is null once i passes the current child count, e.g. growing from 3 to 5
				// items gives positions 3 and 4 no recycled view.
				View old = getChildAt(i);
				View child = mAdapter.getView(i, old, this);
				if (child != old) {
					if (old != null) {
						removeViewInLayout(old);
					}
					LayoutParams lp = child.getLayoutParams();
					// preventRequestLayout is true, so adding during measure doesn't queue yet
					// another layout pass.
					addViewInLayout(child, i, lp != null ? lp
							: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
				}
			}
			// Trims leftover children when the count shrank, e.g. 5 to 3 removes index 3 twice as
			// the list closes up.
			while (getChildCount() > count) {
				removeViewInLayout(getChildAt(count));
			}
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Width is measured unbounded so each item takes its natural width; height follows the
			// parent spec minus vertical padding.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			total += getChildAt(i).getMeasuredWidth();
		}
		// e.g. children 120, 150 and 200 px wide in a 300 px view give a total of 470 and mMaxX
		// 170.
		mMaxX = Math.max(0, total - (right - left));
		// True while a fling or scrollTo runs; the Scroller's position replaces the drag offset
		// and the next frame is posted.
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
			post(mScrollStep);
		}
		mScrollX = Math.min(Math.max(mScrollX, 0), mMaxX);

		// Children are placed edge to edge from -mScrollX, so with offset 170 the first item
		// starts at x = -170.
		int x = -mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}

		// 只在变化时通知，免得监听者更换图标引起反复布局
		Boolean leftShown = mScrollX > 0, rightShown = mScrollX < mMaxX;
		if (mScrollStatusListener != null && !(leftShown.equals(mLeftShown) && rightShown.equals(mRightShown))) {
			mLeftShown = leftShown;
			mRightShown = rightShown;
			mScrollStatusListener.setHorizontalScrollLeft(leftShown);
			mScrollStatusListener.setHorizontalScrollRight(rightShown);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The children still receive every event, but the result comes from the gesture detector,
		// whose onDown returns true and so keeps the stream coming here.
		super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev);
	}
}

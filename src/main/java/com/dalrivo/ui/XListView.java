/*
 * Opens the header by setting its layout height inside a wrapper. The footer never grows: it only
 * changes its hint, and upward pull is counted in mFooterPull. onTouchEvent drives both from raw y
 * steps divided by PULL_RATIO. On release it compares the header against its content height and
 * the footer count against the footer threshold. mPullRefreshing and mPullLoading block a second
 * refresh or load until the caller ends it with stopRefresh or stopLoadMore.
 */
package com.dalrivo.ui;

import java.util.Date;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DateTime;

/**
 * 下拉刷新、上拉加载的列表
 * Pulling the header down past its content height and letting go calls onRefresh, and the header
 * stays open until stopRefresh. Pulling up at the end of the list calls onLoadMore, only after
 * setPullLoadEnable(true), until stopLoadMore.
 */
public class XListView extends ListView {

	/** 手指移动距离与拉开距离之比 */
	private static final float PULL_RATIO = 1.8f;
	/**
	 * Shared with XListViewFooter.setState: pull hint, release hint, and loading with the progress
	 * shown.
	 */
	private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;

	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint, mHeaderTime;
	private View mHeaderTimeView, mHeaderArrow, mHeaderProgress;
	private ValueAnimator mHeaderAnimator;

	public XListViewFooter mFooterView;
	private int mFooterPull;

	private IXListViewListener mListener;
	private boolean mPullRefreshing, mPullLoading, mEnablePullLoad;
	/**
	 * -1 means no gesture is in progress; the first move after it counts as a step of 0.
	 */
	private float mLastY = -1;
	/**
	 * Null until initRefreshTime; while null, opening the header leaves the time text unchanged.
	 */
	private Date mLastRefresh;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// ListView 不按 0 高度量子项，所以头部放在一层 LinearLayout 里再调高度
		LinearLayout wrapper = new LinearLayout(context);
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, wrapper, false);
		wrapper.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = mHeaderView.findViewById(R.id.xlistview_header_last_time);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// The header is not selectable, so a tap on it gives no item click; it is position 0 for
		// getFirstVisiblePosition.
		addHeaderView(wrapper, null, false);

		mFooterView = new XListViewFooter(context);
		mFooterView.hide();
		// Added as the last row, so getLastVisiblePosition equals getCount() - 1 exactly when the
		// footer is on screen.
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/**
	 * 开启或关闭上拉加载，开启时显示底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterView.show();
		} else {
			mFooterView.hide();
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
		mHeaderTimeView.setVisibility(View.VISIBLE);
	}

	/**
	 * 记录现在为最后刷新时间，下拉时显示距今多久
	 */
	public void initRefreshTime() {
		mLastRefresh = new Date();
		setRefreshTime(DateTime.showTime(mLastRefresh, null));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int visible = getHeaderHeight();
			// The header takes the move when the list is at its top and the header is already open
			// or the finger moves down; moving up with the header open shrinks it.
			if (getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
				if (visible == 0 && mLastRefresh != null) {
					setRefreshTime(DateTime.showTime(mLastRefresh, null));
				}
				// e.g. a finger move of 90 px opens the header by 50 px.
				setHeaderHeight(visible + (int) (deltaY / PULL_RATIO));
				setSelection(0);
				// 拉头部时取消列表的按下，松手不会当作点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				// Returning here keeps the list from also scrolling under the finger while the
				// header is being pulled.
				return true;
			}
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// Upward moves have negative deltaY, so subtracting raises the count, e.g. 45 px
				// up adds 25; moving down lowers it to no less than 0.
				mFooterPull = Math.max(0, mFooterPull - (int) (deltaY / PULL_RATIO));
				mFooterView.setState(mFooterPull > mFooterView.getPullThreshold() ? STATE_READY : STATE_NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:// 松手
			mLastY = -1;
			if (getHeaderHeight() > 0) {
				// A release beyond the full content height starts a refresh; a shorter pull just
				// closes the header.
				if (!mPullRefreshing && getHeaderHeight() > mHeaderContent.getLayoutParams().height) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				// Animates to the content height while refreshing, otherwise to 0.
				resetHeaderHeight();
			}
			// mFooterPull only grows when pull loading is on and no load is running, so this
			// cannot start a second load.
			if (mFooterPull > mFooterView.getPullThreshold()) {
				mPullLoading = true;
				mFooterView.setState(STATE_LOADING);
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
			// Cleared on each release, so the next pull up starts from zero.
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		if (mHeaderAnimator != null) {
			// A drag takes over from a running close animation, so the two don't fight over the
			// height.
			mHeaderAnimator.cancel();
		}
		// Height never goes below 0, so a long upward drag just closes the header.
		height = Math.max(0, height);
		mHeaderView.getLayoutParams().height = height;
		mHeaderView.requestLayout();
		if (!mPullRefreshing) {
			// While refreshing, the header keeps its loading state at any height.
			setHeaderState(height > mHeaderContent.getLayoutParams().height ? STATE_READY : STATE_NORMAL);
		}
	}

	/**
	 * 松手后收起：刷新中停在内容高度，否则收起
	 */
	private void resetHeaderHeight() {
		int target = mPullRefreshing ? mHeaderContent.getLayoutParams().height : 0;
		// Nothing to animate at or below the target, e.g. during a refresh a header pulled shorter
		// than its content stays where it is.
		if (getHeaderHeight() <= target) {
			return;
		}
		mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), target);
		mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mHeaderView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				mHeaderView.requestLayout();
			}
		});
		mHeaderAnimator.start();
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		mHeaderHint.setText(state == STATE_READY ? R.string.pull_to_refresh_release_label
				: state == STATE_LOADING ? R.string.pull_to_refresh_refreshing_label
						: R.string.pull_to_refresh_pull_label);
	}
}

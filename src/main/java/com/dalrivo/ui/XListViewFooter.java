/*
 * Footer row of XListView: hide and show toggle only the inner content, so the row stays in the
 * list, while setState swaps the hint text and shows progress only while loading.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;

/**
 * XListView 底部：上拉加载提示
 */
public class XListViewFooter extends LinearLayout {

	private View mContent, mProgress;
	private TextView mHint;

	public XListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
		mContent = findViewById(R.id.xlistview_footer_content);
		mProgress = findViewById(R.id.xlistview_footer_progressbar);
		mHint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * 0 上拉, 1 松开, 2 加载中
	 */
	public void setState(int state) {
		mProgress.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		mHint.setText(state == 1 ? R.string.pull_to_refresh_release_label
				: state == 2 ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_pull_label);
	}

	/** 上拉超过此距离（像素）松手即加载 */
	public int getPullThreshold() {
		// 50 dp in pixels, e.g. 100 px at density 2.0.
		return (int) (50 * getResources().getDisplayMetrics().density);
	}

	public void hide() {
		// GONE collapses the inner content; the footer row itself stays attached to the list.
		mContent.setVisibility(View.GONE);
	}

	public void show() {
		mContent.setVisibility(View.VISIBLE);
	}
}

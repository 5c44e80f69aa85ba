/*
 * Builds a horizontally scrolling tab strip. initData stores titles and tags, computes
 * density-based sizes, inflates tab_menu_slide_view and binds an ItemAdapter to its
 * HorizontalListView. Item sizes come from the tab_menu_slide_width_item_view layout. width80 and
 * widthMax serve only as scroll thresholds and targets. A tap runs through onItemClick, which
 * updates the highlight with setCurItem and then reports the index and tag to the
 * OnTabMenuSlideClickListener. With more than four titles, arrow icons track the list's
 * scroll-status callbacks, and setCurItem arms a one-shot scroll that the next getView call
 * performs.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

public class TabMenuSlideWidthView extends LinearLayout implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener,
		HorizontalListView.OnHorizontalScrollStatusListener {

	private final String TAG = "xy-TabMenuView:";

	public Context context;
	private LinearLayout TabMenuSlideVG;

	private HorizontalListView hlvTabItemList;
	private LinearLayout llStatusIco;
	private ImageView ivLeftIco, ivRightIco;
	private ItemAdapter itemAdapter;

	public int currentToolbar = -1;
	public ArrayList<View> listView = null;
	/**
	 * Index of the highlighted tab. It starts at 0, so the first tab is highlighted until
	 * setCurItem changes it.
	 */
	private int selectIndex = 0;
	/**
	 * initData replaces all three with ScoreCommon.dip2px results for 86, 175 and 36 at
	 * ScoreStatic.density. getView sets no item sizes, so here they steer scrolling and feed the
	 * debug log only.
	 */
	private int height36 = 36, width80 = 86, widthMax = 175;

	private String[] titles, tags;
	public LinearLayout lLayout_TabMenu;
	public OnTabMenuSlideClickListener onTabMenuSlideClickListener;
	/**
	 * One-shot scroll flag. setCurItem sets it, and the next getView call with more than four
	 * titles consumes it and clears it. It starts true so the first binding pass may also adjust
	 * the position.
	 */
	private boolean isScrollTo = true;

	public interface OnTabMenuSlideClickListener {
		/**
		 * 某个标签被点击，提供给使用者
		 * 
		 * @param index
		 * @param tag
		 */
		public void onTabMenuSlideClick(int index, String tag);
	}

	/**
	 * 提供自定义方法
	 * 
	 * @param onSlideClickListener
	 */
	public void setOnTabMenuSlideClickListener(
			OnTabMenuSlideClickListener onSlideClickListener) {
		this.onTabMenuSlideClickListener = onSlideClickListener;
	}

	public TabMenuSlideWidthView(Context context) {
		super(context);
	}

	public TabMenuSlideWidthView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化数据并且添加View
	 * 
	 * @param context
	 *            内容
	 * @param titles
	 *            标题
	 */
	public void initData(Context context, String[] titles, String[] tags) {
		this.context = context;
		this.titles = titles;
		this.tags = tags;

		int num;

		if (titles.length > 4) {
			num = 4;
		} else {
			num = titles.length;
		}

		width80 = ScoreStatic.pxWidth / num * 2;

		width80 = ScoreCommon.dip2px(ScoreStatic.density, 86.0F);
		widthMax = ScoreCommon.dip2px(ScoreStatic.density, 175.0F);
		height36 = ScoreCommon.dip2px(ScoreStatic.density, 36.0F);
		DebugUtil.error(TAG, "高度：" + height36 + "宽度：" + width80);

		// Order matters here. titles and the scroll values must be set before initTabSlideMenu
		// reads titles and the adapter starts binding, and the inflated layout is attached last.
		initMyView(context);
		initTabSlideMenu();
		addView(TabMenuSlideVG);
	}

	/**
	 * 初始化菜单栏界面
	 */
	private void initMyView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		TabMenuSlideVG = (LinearLayout) inflater.inflate(
				R.layout.tab_menu_slide_view, null, true);

		TabMenuSlideVG
				.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		// 假如TabMenuSlideVG为空
		if (TabMenuSlideVG == null)
			DebugUtil.debug(TAG, "TabMenuSlideVG==null");
	}

	/**
	 * Needs initMyView to have run, because all lookups go through TabMenuSlideVG. Arrow icons are
	 * fetched only for more than four titles and otherwise stay null. They start with the left
	 * arrow on its _no drawable and the right arrow on its plain one.
	 */
	public void initTabSlideMenu() {
		llStatusIco = (LinearLayout) TabMenuSlideVG
				.findViewById(R.id.llStatusIco);

		if (titles.length > 4) {
			ivLeftIco = (ImageView) TabMenuSlideVG.findViewById(R.id.ivLeftIco);
			ivRightIco = (ImageView) TabMenuSlideVG
					.findViewById(R.id.ivRightIco);

			ivLeftIco.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.tab_menu_slide_status_left_no));
			ivRightIco.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.tab_menu_slide_status_right));

			llStatusIco.setVisibility(LinearLayout.VISIBLE);
		} else {
			llStatusIco.setVisibility(LinearLayout.GONE);
		}

		hlvTabItemList = (HorizontalListView) TabMenuSlideVG
				.findViewById(R.id.hlvTabItemList);
		hlvTabItemList.setOnHorizontalScrollStatusListener(this);

		itemAdapter = new ItemAdapter(this.context);
		hlvTabItemList.setAdapter(itemAdapter);
		hlvTabItemList.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.user_info_tab_bg));
		hlvTabItemList.setOnItemClickListener(this);
		hlvTabItemList.setOnItemSelectedListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		DebugUtil.error("点击" + index);

		// Only rows built by getView carry a ViewHolder tag, and the reported string is the tags
		// entry stored on llItemMain. With no listener registered, the tap changes nothing, not
		// even the highlight.
		if (view != null) {

			if(view.getTag() != null){
				
				if (onTabMenuSlideClickListener != null) {
					ViewHolder viewHolder = (ViewHolder) view.getTag();
					DebugUtil.error("展示："+ viewHolder.llItemMain.getTag());
					setCurItem(index);
					onTabMenuSlideClickListener.onTabMenuSlideClick(index, viewHolder.llItemMain.getTag().toString());
				}
			}

		}
	}

	/**
	 * 设置选择的Tab
	 * 
	 * @param index
	 */
	public void setCurItem(int index) {

		// Must be called after initData, because itemAdapter and hlvTabItemList are created there.
		// Three cases arm the scroll: an index above 1 while X is below width80 leads to a scroll
		// to widthMax, index 0 while X is above 0 leads back to 0, and index 1 while X is above
		// width80 also leads back to 0. For example, index 1 at an X between 1 and width80 arms
		// nothing.
		this.selectIndex = index;
		if (titles != null && titles.length > 4) {
			if (selectIndex > 1 && hlvTabItemList.getScrollToX() < width80) {
				isScrollTo = true;
			} else if (selectIndex == 0 && hlvTabItemList.getScrollToX() > 0) {
				isScrollTo = true;
			} else if (selectIndex == 1
					&& hlvTabItemList.getScrollToX() > width80) {
				isScrollTo = true;
			}
		}
		itemAdapter.notifyDataSetChanged();
		DebugUtil.error(TAG, "滑动:" + hlvTabItemList.getScrollToX() + "-width80:"
				+ width80);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		DebugUtil.error("滑动" + position);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void setHorizontalScrollLeft(Boolean isShow) {

		// ivLeftIco is null for four or fewer titles, so this callback then changes nothing, and
		// the same holds for the right arrow below.
		if (ivLeftIco != null) {
			if (isShow) {
				ivLeftIco.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.tab_menu_slide_status_left));
			} else {
				ivLeftIco.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.tab_menu_slide_status_left_no));
			}
		}

	}

	@Override
	public void setHorizontalScrollRight(Boolean isShow) {
		if (ivRightIco != null) {
			if (isShow) {
				ivRightIco.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.tab_menu_slide_status_right));
			} else {
				ivRightIco.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.tab_menu_slide_status_right_no));
			}

		}

	}

	/**
	 * 存放控件
	 */
	private static class ViewHolder {

		public LinearLayout llTabMenuSlideItemMain;
		public FrameLayout llItemMain;
		public TextView tvItemText;
		public ImageView ivItemSel;
		public View vShowLine;

	}

	public class ItemAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;

		public ItemAdapter(Context c) {
			this.mContext = c;
			this.inflater = (LayoutInflater) c
					.getSystemService("layout_inflater");
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new item is inflated when there is no view to reuse or the reused one has no
			// ViewHolder tag. Otherwise the cached children are rebound without another inflate.
			if ((convertView != null && convertView.getTag() == null)
					|| convertView == null) {

				// Unlike the fixed-size variant, no layout params are applied to this item, so its
				// width and height come entirely from this layout.
				convertView = this.inflater.inflate(
						R.layout.tab_menu_slide_width_item_view, null);

				holder = new ViewHolder();

				holder.llTabMenuSlideItemMain = (LinearLayout) convertView
						.findViewById(R.id.llTabMenuSlideItemMain);

				holder.llItemMain = (FrameLayout) holder.llTabMenuSlideItemMain
						.findViewById(R.id.llItemMain);

				holder.tvItemText = (TextView) holder.llItemMain
						.findViewById(R.id.tvItemText);
				holder.tvItemText.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.tabText));

				holder.ivItemSel = (ImageView) holder.llItemMain
						.findViewById(R.id.ivItemSel);
				holder.ivItemSel.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.user_info_tab_sel));

				holder.vShowLine = holder.llTabMenuSlideItemMain
						.findViewById(R.id.vShowLine);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder.llTabMenuSlideItemMain != null) {
				holder.tvItemText.setText(titles[position]);
				// tags is indexed by the same position as titles, so it must have at least as many
				// entries. onItemClick later reads this tag back.
				holder.llItemMain.setTag(tags[position]);
				if (position == selectIndex) {
					holder.tvItemText.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.tabTextSel));
					holder.ivItemSel.setVisibility(View.VISIBLE);
				} else {
					holder.tvItemText.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.tabText));
					holder.ivItemSel.setVisibility(View.GONE);
				}

				// Every tab except the last shows its separator line.
				if (position + 1 < titles.length) {
					holder.vShowLine.setVisibility(View.VISIBLE);
				} else {
					holder.vShowLine.setVisibility(View.GONE);
				}

				// Runs on the first getView call after arming, whatever position is being bound.
				// It then clears the flag so later rows and rebinds leave the scroll position
				// alone.
				if (titles != null && titles.length > 4 && isScrollTo) {
					if (selectIndex > 1
							&& hlvTabItemList.getScrollToX() < width80) {
						// The scroll target widthMax is larger than the width80 threshold that
						// triggers this branch.
						hlvTabItemList.scrollTo(widthMax);
					} else if (selectIndex == 0
							&& hlvTabItemList.getScrollToX() > 0) {
						hlvTabItemList.scrollTo(0);
					} else if (selectIndex == 1
							&& hlvTabItemList.getScrollToX() > width80) {
						hlvTabItemList.scrollTo(0);
					}
					isScrollTo = false;
					DebugUtil.error(TAG, "getView()滑动结束 selectIndex:"
							+ selectIndex + "X:"
							+ hlvTabItemList.getScrollToX());
				}
			}

			return convertView;
		}

	}

}

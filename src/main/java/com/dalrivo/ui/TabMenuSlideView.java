/*
 * Builds a horizontally scrolling tab strip. initData stores the titles and tags, sizes each tab
 * from the screen width, inflates tab_menu_slide_view and attaches an ItemAdapter to its
 * HorizontalListView. The adapter draws every tab, highlights the one at selectIndex and stores
 * that tab's tag on its item frame. A tap goes through onItemClick, which moves the highlight with
 * setCurItem and then reports the index and tag to the registered OnTabMenuSlideClickListener.
 * With more than four titles, left and right arrow icons are shown and follow the list's
 * scroll-status callbacks, and setCurItem arms a one-shot scroll that the next getView call
 * carries out.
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

public class TabMenuSlideView extends LinearLayout implements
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
	 * Index of the highlighted tab. getView compares every position against it, and it starts at 0
	 * so the first tab is highlighted before any tap.
	 */
	private int selectIndex = 0;
	/**
	 * Per-tab size in pixels. initData replaces both values before the adapter exists, so the
	 * initial 36 and 80 are not what items are laid out with.
	 */
	private int height36 = 36, width80 = 80;

	private String[] titles, tags;
	public LinearLayout lLayout_TabMenu;
	public OnTabMenuSlideClickListener onTabMenuSlideClickListener;
	/**
	 * One-shot scroll flag. setCurItem sets it when the strip has to move, and the next getView
	 * call with more than four titles scrolls if needed and clears it. It starts true so the first
	 * binding pass can also correct the position.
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

	public TabMenuSlideView(Context context) {
		super(context);
	}

	public TabMenuSlideView(Context context, AttributeSet attrs) {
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

		// At most four tabs share the screen width, and beyond that the strip scrolls. For
		// example, pxWidth 1080 with six titles gives num 4 and tabs 270 px wide, while three
		// titles give 360 px.
		if (titles.length > 4) {
			num = 4;
		} else {
			num = titles.length;
		}

		width80 = ScoreStatic.pxWidth / num;
		height36 = ScoreCommon.dip2px(ScoreStatic.density, 36.0F);
		DebugUtil.error(TAG, "高度：" + height36 + "宽度：" + width80);

		// Order matters here. Titles and sizes must be set first, because initTabSlideMenu reads
		// titles and the adapter reads the sizes, and the inflated layout is added to this view
		// last.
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
	 * Needs initMyView to have run, because every lookup goes through TabMenuSlideVG. The arrow
	 * icons are looked up only when there are more than four titles, so otherwise ivLeftIco and
	 * ivRightIco stay null. They start with the left arrow on its _no drawable and the right arrow
	 * on its plain one.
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

		// Only a row built by getView carries a ViewHolder tag. The tag on llItemMain is the tags
		// entry for that position. If no listener is registered, the tap is ignored completely and
		// the highlight does not move either.
		if (view != null) {

			if(view.getTag() != null){
				
				if (onTabMenuSlideClickListener != null) {
					ViewHolder viewHolder = (ViewHolder) view.getTag();
					DebugUtil.error("展示："+ viewHolder.llItemMain.getTag());
					// setCurItem runs before the listener's callback, so the rebind and any armed
					// scroll are already requested when the listener is told.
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
		// This method only arms the scroll, and getView performs it. Example with six tabs 270 px
		// wide: index 3 at scroll X 0 arms a scroll to 270, index 0 at X 270 arms a scroll back to
		// 0, and index 2 at X 270 arms nothing.
		this.selectIndex = index;
		if (titles != null && titles.length > 4) {
			if (selectIndex > 0 && hlvTabItemList.getScrollToX() < width80) {
				isScrollTo = true;
			} else if (selectIndex == 0 && hlvTabItemList.getScrollToX() > 0) {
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

		// The arrows exist only for more than four titles, so for shorter strips both
		// scroll-status callbacks change nothing.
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

			// A fresh item is inflated when there is no view to reuse or the reused view has no
			// ViewHolder tag. Otherwise the cached children are reused and only rebound below.
			if ((convertView != null && convertView.getTag() == null)
					|| convertView == null) {

				convertView = this.inflater.inflate(
						R.layout.tab_menu_slide_item_view, null);

				holder = new ViewHolder();

				holder.llTabMenuSlideItemMain = (LinearLayout) convertView
						.findViewById(R.id.llTabMenuSlideItemMain);
				holder.llTabMenuSlideItemMain
						.setLayoutParams(new LinearLayout.LayoutParams(width80,
								height36));

				holder.llItemMain = (FrameLayout) holder.llTabMenuSlideItemMain
						.findViewById(R.id.llItemMain);
				// The inner frame is set one pixel narrower than the outer item, which is width80
				// wide.
				holder.llItemMain
						.setLayoutParams(new LinearLayout.LayoutParams(
								width80 - 1, height36));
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
				// tags must have at least as many entries as titles, because it is indexed by the
				// same position. onItemClick reads this tag back to report the tapped tab.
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

				// The separator line is hidden only after the last tab.
				if (position + 1 < titles.length) {
					holder.vShowLine.setVisibility(View.VISIBLE);
				} else {
					holder.vShowLine.setVisibility(View.GONE);
				}

				// Fires on the first getView call after the flag is armed, whatever position is
				// being bound. It then clears the flag so later rows and later rebinds do not
				// scroll again.
				if (titles != null && titles.length > 4 && isScrollTo) {
					if (selectIndex > 0
							&& hlvTabItemList.getScrollToX() < width80) {
						hlvTabItemList.scrollTo(width80);
					} else if (selectIndex == 0
							&& hlvTabItemList.getScrollToX() > 0) {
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

/*
 * Builds a strip of up to five labelled tabs from an inflated layout, shows a chosen set of tabs
 * with given labels, highlights the tapped tab and reports each tap to a listener. initData must
 * run first, because it inflates the strip and looks up the tab views that every other method here
 * reads. setCurrentToolbar picks a tab count and labels by tag through showMenuType, while
 * setMenuTab fills up to four tabs from arrays, and both attach the same inflated strip as this
 * view's child. Taps go through onClick, which clears every tab with hideAllTab, highlights one
 * with showTabIndex and then passes currentToolbar to the listener.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

/**
 * 菜单控件
 */
public class TabMenuView extends LinearLayout implements View.OnClickListener {

	/**
	 * Prefix passed to DebugUtil.debug for this class's log lines.
	 */
	private final String TAG = "xy-TabMenuView:";

	/** 菜单显示 **/
	public LinearLayout lLayout_TabMenu;
	/**
	 * Root of the inflated tab layout, created by initMyView; every tab view below lives inside
	 * it, and it is added as this view's child whenever a menu is shown.
	 */
	private LinearLayout TabMenuVG;
	public Context context;
	/** 当前显示toolbar **/
	public int currentToolbar = -1;
	public ArrayList<View> listView = null;
	public boolean sort = false;

	/** 标签管理 **/
	FrameLayout llOneMain;
	/**
	 * Each tab has a FrameLayout cell that takes the clicks, a TextView label and an ImageView
	 * selection marker; vShowTwo to vShowFive are the dividers in front of tabs two to five, and
	 * tab one has no divider.
	 */
	FrameLayout llTwoMain;
	FrameLayout llThreeMain;
	FrameLayout llFourMain;
	FrameLayout llFiveMain;
	TextView tvOne;
	TextView tvTwo;
	TextView tvThree;
	TextView tvFour;
	TextView tvFive;
	ImageView ivOneSel;
	ImageView ivTwoSel;
	ImageView ivThreeSel;
	ImageView ivFourSel;
	ImageView ivFiveSel;
	View vShowTwo;
	View vShowThree;
	View vShowFour;
	View vShowFive;

	/**
	 * These arrays are index-aligned for tabs one to four and are filled by initTabMenu and read
	 * by setMenuTab; tab five is not in them, so setMenuTab can show at most four tabs, and
	 * menuLine[0] stays empty because the first tab has no divider.
	 */
	private View[] menuTabs = null;
	private FrameLayout[] menuTabFrameLayouts = null;
	private TextView[] menuTabTexts = null;
	private View[] menuLine = null;

	/**
	 * Builds an empty container; nothing is inflated until initData is called.
	 */
	public TabMenuView(Context context) {
		super(context);
	}

	public TabMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Receives each tap that passes the one-second guard in onClick; if it stays null, a tap only
	 * changes the highlight.
	 */
	public OnTabMenuClickListener onTabMenuClickListener;

	public void setOnTabMenuClickListener(OnTabMenuClickListener onTabMenuClickListener) {
		this.onTabMenuClickListener = onTabMenuClickListener;
	}

	/**
	 * 初始化各项数据
	 * 
	 * @param context
	 *            上下文
	 */
	public void initData(Context context) {
		this.context = context;
		// initMyView must run before initTabMenu, because initTabMenu looks up every tab view
		// inside TabMenuVG.
		initMyView(context);
		// 导航辅助控件
		initTabMenu();
	}

	private void initMyView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the attach flag has no effect, so the strip is not attached here;
		// setCurrentToolbar or setMenuTab adds it later.
		TabMenuVG = (LinearLayout) inflater.inflate(R.layout.tab_menu_view, null, true);
		// LayoutParams here resolves to LinearLayout.LayoutParams to match this container: full
		// width, and the height of its content.
		TabMenuVG.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TabMenuVG.setBackgroundResource(R.drawable.top_menu_bg);
		if (TabMenuVG == null) {
			DebugUtil.debug(TAG, "TabMenuVG==null");
		}
	}

	/**
	 * 设置应该显示的Toolbar
	 * 
	 * @param toolbarTag
	 */
	public void setCurrentToolbar(int toolbarTag) {
		// currentToolbar starts at -1, so the first call passes whatever its tag, and a repeat
		// call with the current tag rebuilds nothing. removeAllViews detaches the strip before it
		// is added again, since a view can have only one parent. A tag that matches no branch
		// leaves this container empty but is still recorded.
		if (currentToolbar != toolbarTag) {
			this.removeAllViews();
			currentToolbar = toolbarTag;
			// Each known tag chooses a tab count and labels; for example, tag 16 calls
			// showMenuType(2, ...), which shows three tabs labelled with tab_menu_odds_asia,
			// tab_menu_odds_europe and tab_menu_odds_size.
			if (toolbarTag == 8) {
				showMenuType(1, ScoreLangue.tab_menu_usserinfo, ScoreLangue.tab_menu_attention, "", "", "");
				this.addView(TabMenuVG);
			} else if (toolbarTag == 14) {
				showMenuType(1, ScoreLangue.tab_menu_finished, ScoreLangue.tab_menu_odds, "", "", "");
				this.addView(TabMenuVG);
			} else if (toolbarTag == 17) {
				showMenuType(1, ScoreLangue.tab_menu_fixture, ScoreLangue.tab_menu_odds, "", "", "");
				this.addView(TabMenuVG);
			} else if (toolbarTag == 16) {
				showMenuType(2, ScoreLangue.tab_menu_odds_asia, ScoreLangue.tab_menu_odds_europe, ScoreLangue.tab_menu_odds_size, "", "");
				this.addView(TabMenuVG);
			} else if (toolbarTag == 10) {
				showMenuType(4, ScoreLangue.tab_menu_status_all, ScoreLangue.tab_menu_status_un, ScoreLangue.tab_menu_status_going, ScoreLangue.tab_menu_status_gone,
						ScoreLangue.tab_menu_attention);
				this.addView(TabMenuVG);
			} else if (toolbarTag == 11) {
				showMenuType(3, ScoreLangue.tab_menu_status_all, ScoreLangue.tab_menu_status_un, ScoreLangue.tab_menu_status_going, ScoreLangue.tab_menu_status_gone, "");
				this.addView(TabMenuVG);
			}
		}
	}

	/**
	 * Type 1 shows two tabs, 2 shows three, 3 shows four and 4 shows five. Any other type changes
	 * nothing, and strings beyond the shown count are ignored. Type 1 hides tabs three to five and
	 * their dividers. The other types only set VISIBLE, so tabs and dividers made visible by an
	 * earlier call stay visible.
	 */
	public void showMenuType(int type, String OneStr, String TwoStr, String ThreeStr, String FourStr, String FiveStr) {
		switch (type) {
		case 1:
			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			vShowTwo.setVisibility(View.VISIBLE);
			vShowThree.setVisibility(View.GONE);
			vShowFour.setVisibility(View.GONE);
			vShowFive.setVisibility(View.GONE);
			llThreeMain.setVisibility(View.GONE);
			llFourMain.setVisibility(View.GONE);
			llFiveMain.setVisibility(View.GONE);
			break;
		case 2:
			vShowTwo.setVisibility(View.VISIBLE);
			vShowThree.setVisibility(View.VISIBLE);
			llThreeMain.setVisibility(View.VISIBLE);

			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			tvThree.setText(ThreeStr);
			break;
		case 3:
			vShowTwo.setVisibility(View.VISIBLE);
			vShowThree.setVisibility(View.VISIBLE);
			vShowFour.setVisibility(View.VISIBLE);
			llThreeMain.setVisibility(View.VISIBLE);
			llFourMain.setVisibility(View.VISIBLE);

			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			tvThree.setText(ThreeStr);
			tvFour.setText(FourStr);
			break;
		case 4:
			vShowTwo.setVisibility(View.VISIBLE);
			vShowThree.setVisibility(View.VISIBLE);
			vShowFour.setVisibility(View.VISIBLE);
			vShowFive.setVisibility(View.VISIBLE);
			llThreeMain.setVisibility(View.VISIBLE);
			llFourMain.setVisibility(View.VISIBLE);
			llFiveMain.setVisibility(View.VISIBLE);

			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			tvThree.setText(ThreeStr);
			tvFour.setText(FourStr);
			tvFive.setText(FiveStr);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化标签列表
	 */
	public void initTabMenu() {
		// Every cell registers this view as its click listener, and each selection marker gets its
		// image from the skin controller. Tab one starts in the selected text colour and the other
		// tabs in the normal colour, while the markers keep the visibility the layout gives them.
		LinearLayout llTabMenuMain = (LinearLayout) TabMenuVG.findViewById(R.id.llTabMenuMain);
		llTabMenuMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_info_tab_bg));
		llOneMain = (FrameLayout) TabMenuVG.findViewById(R.id.llOneMain);
		llOneMain.setOnClickListener(this);
		tvOne = (TextView) TabMenuVG.findViewById(R.id.tvOne);
		tvOne.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabTextSel));
		ivOneSel = (ImageView) TabMenuVG.findViewById(R.id.ivOneSel);
		ivOneSel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_info_tab_sel));

		vShowTwo = (View) TabMenuVG.findViewById(R.id.vShowTwo);
		llTwoMain = (FrameLayout) TabMenuVG.findViewById(R.id.llTwoMain);
		llTwoMain.setOnClickListener(this);
		tvTwo = (TextView) TabMenuVG.findViewById(R.id.tvTwo);
		tvTwo.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivTwoSel = (ImageView) TabMenuVG.findViewById(R.id.ivTwoSel);
		ivTwoSel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_info_tab_sel));

		vShowThree = (View) TabMenuVG.findViewById(R.id.vShowThree);
		llThreeMain = (FrameLayout) TabMenuVG.findViewById(R.id.llThreeMain);
		llThreeMain.setOnClickListener(this);
		tvThree = (TextView) TabMenuVG.findViewById(R.id.tvThree);
		tvThree.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivThreeSel = (ImageView) TabMenuVG.findViewById(R.id.ivThreeSel);
		ivThreeSel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_info_tab_sel));

		vShowFour = (View) TabMenuVG.findViewById(R.id.vShowFour);
		llFourMain = (FrameLayout) TabMenuVG.findViewById(R.id.llFourMain);
		llFourMain.setOnClickListener(this);
		tvFour = (TextView) TabMenuVG.findViewById(R.id.tvFour);
		tvFour.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivFourSel = (ImageView) TabMenuVG.findViewById(R.id.ivFourSel);
		ivFourSel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_info_tab_sel));

		vShowFive = (View) TabMenuVG.findViewById(R.id.vShowFive);
		llFiveMain = (FrameLayout) TabMenuVG.findViewById(R.id.llFiveMain);
		llFiveMain.setOnClickListener(this);
		tvFive = (TextView) TabMenuVG.findViewById(R.id.tvFive);
		tvFive.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivFiveSel = (ImageView) TabMenuVG.findViewById(R.id.ivFiveSel);
		ivFiveSel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_info_tab_sel));

		menuTabs = new View[4];
		menuTabFrameLayouts = new FrameLayout[4];
		menuTabTexts = new TextView[4];
		menuLine = new View[4];

		menuTabs[0] = ivOneSel;
		menuTabs[1] = ivTwoSel;
		menuTabs[2] = ivThreeSel;
		menuTabs[3] = ivFourSel;
		menuTabFrameLayouts[0] = llOneMain;
		menuTabFrameLayouts[1] = llTwoMain;
		menuTabFrameLayouts[2] = llThreeMain;
		menuTabFrameLayouts[3] = llFourMain;
		menuTabTexts[0] = tvOne;
		menuTabTexts[1] = tvTwo;
		menuTabTexts[2] = tvThree;
		menuTabTexts[3] = tvFour;
		menuLine[1] = vShowTwo;
		menuLine[2] = vShowThree;
		menuLine[3] = vShowFour;
	}

	public void setMenuTab(String[] menuTexts, String[] menuTags) {
		// Hides the four arrayed cells first so that only the tabs named in menuTexts show; tab
		// five is not touched.
		for (int i = 0; i < menuTabFrameLayouts.length; i++) {
			menuTabFrameLayouts[i].setVisibility(View.GONE);
		}
		// Stops at the shorter of menuTexts and four tabs, and menuTags is read at the same index.
		// For example, three texts show cells 0 to 2 and dividers 1 and 2. Each cell's tag is
		// stored with setTag, and that cell is the view the listener receives on a tap.
		for (int i = 0; i < menuTexts.length && i != menuTabs.length; i++) {
			if (i > 0) {
				menuLine[i].setVisibility(View.VISIBLE);
			}
			menuTabFrameLayouts[i].setVisibility(View.VISIBLE);
			menuTabFrameLayouts[i].setTag(menuTags[i]);
			menuTabTexts[i].setText(menuTexts[i]);
		}
		// Attaches the strip; unlike setCurrentToolbar, this does not first remove existing
		// children and does not change currentToolbar.
		this.addView(TabMenuVG);
	}

	/**
	 * Selects tab n, from 1 to 5, by showing its marker and switching its label to the selected
	 * colour; any other n does nothing. The other tabs are not cleared here, so onClick calls
	 * hideAllTab first.
	 */
	public void showTabIndex(int n) {
		switch (n) {
		case 1:
			ivOneSel.setVisibility(View.VISIBLE);
			tvOne.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabTextSel));
			break;
		case 2:
			ivTwoSel.setVisibility(View.VISIBLE);
			tvTwo.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabTextSel));
			break;
		case 3:
			ivThreeSel.setVisibility(View.VISIBLE);
			tvThree.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabTextSel));
			break;
		case 4:
			ivFourSel.setVisibility(View.VISIBLE);
			tvFour.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabTextSel));
			break;
		case 5:
			ivFiveSel.setVisibility(View.VISIBLE);
			tvFive.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabTextSel));
			break;
		default:
			break;
		}
	}

	/**
	 * Returns all five tabs to the unselected look, hidden tabs included.
	 */
	public void hideAllTab() {
		tvOne.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivOneSel.setVisibility(View.GONE);
		tvTwo.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivTwoSel.setVisibility(View.GONE);
		tvThree.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivThreeSel.setVisibility(View.GONE);
		tvFour.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivFourSel.setVisibility(View.GONE);
		tvFive.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
		ivFiveSel.setVisibility(View.GONE);
	}

	/**
	 * Time of the last accepted tap in milliseconds; it starts at 0, so the first tap always
	 * passes.
	 */
	private long lastClick;

	@Override
	public void onClick(View v) {
		// A tap within one second of the last accepted tap is dropped entirely, with no highlight
		// change and no listener call. For example, after a tap at 10000 ms, a tap at 10800 ms
		// gives 800, which is not over 1000, so it is dropped; a tap at 11001 ms passes.
		if (System.currentTimeMillis() - lastClick > 1 * 1000) {
			lastClick = System.currentTimeMillis();

			int vId = v.getId();
			// Clears every tab before highlighting the tapped one, so only one tab stays selected.
			hideAllTab();
			if (vId == R.id.llOneMain) {
				showTabIndex(1);
			} else if (vId == R.id.llTwoMain) {
				showTabIndex(2);
			} else if (vId == R.id.llThreeMain) {
				showTabIndex(3);
			} else if (vId == R.id.llFourMain) {
				showTabIndex(4);
			} else if (vId == R.id.llFiveMain) {
				showTabIndex(5);
			}
			// Passes currentToolbar rather than a tab index; the listener tells tabs apart by the
			// view, for example by its id or by the tag set in setMenuTab.
			if (onTabMenuClickListener != null) {
				onTabMenuClickListener.onTabMenuClick(currentToolbar, v);
			}
		}
	}

	/**
	 * Callback for accepted taps; toolbarType is the tag last given to setCurrentToolbar, or -1 if
	 * none was given.
	 */
	public interface OnTabMenuClickListener {
		public void onTabMenuClick(int toolbarType, View v);
	}

}

/*
 * Builds a skinnable title bar on Android and lets its host handle the bar's button clicks. The
 * whole bar comes from one inflated layout, held in topMenuVG. initData must run first, because
 * every later step looks up child views inside that layout. setCurrentToolbar maps a screen id to
 * a layout index and title and re-attaches the layout. showMenuType hides every view resolved so
 * far, resolves and reskins the views the chosen index needs, then shows them and routes their
 * clicks to onClick. onClick passes each click to one OnTopMenuClickListener, together with the
 * current screen id.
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
import com.dalrivo.controller.OddsController;

import java.util.ArrayList;

public class TopMenuView extends LinearLayout implements View.OnClickListener {
	/**
	 * Prefix for every DebugUtil.debug message written by this view.
	 */
	private final String TAG = "xy-TopMenuView:";
	/**
	 * Set by initData; initMyView uses the context passed to it directly.
	 */
	public Context context;
	public LinearLayout lLayout_topMenu;
	ImageView ivLeftRefresh, ivRightScoreLog, ivRightOddsChange,
			ivRightOddsChangeTip, ivRightDate, ivRightFilt, ivRightDrop,
			ivRightRefresh, ivRightSort, ivRightDiscuss;
	/**
	 * Root of the inflated bar; every initX method and initTopMenu searches inside it, so it must
	 * be set before any of them runs.
	 */
	private LinearLayout topMenuVG;
	TextView tvCenterText, tvCenterTextLeft, tvLeftOneText, tvRightOneText,
			tvRightHelp, tvRightHelpText, tvRightTowText;
	/**
	 * Id of the screen whose layout is shown; -1 means none yet, so the first real id always
	 * differs and triggers a build.
	 */
	public int currentToolbar = -1;
	LinearLayout llLeftBack, llLeftRefresh, llRightSort, llRightHelp,
			llRightOddsType, llRightScoreLog, llRightDate, llRightFilt,
			llRightCompany, llRightWorldCup, llRightDrop, llRightOddsChange,
			llRightDefine, llRightRefresh, llRightDiscuss;
	TextView tvLeftBack, tvRightOddsType, tvRightCompany, tvRightWorldCup,
			tvRightDefine;
	FrameLayout flRightOddsChange;
	/**
	 * Single receiver for all button clicks; while it is null, clicks are dropped in onClick.
	 */
	public OnTopMenuClickListener onTopMenuClickListener;
	public ArrayList<View> listView = null;

	/**
	 * Can be called at any time, since onClick reads the field on each click.
	 */
	public void setOnTopMenuClickListener(
			OnTopMenuClickListener onTopMenuClickListener) {
		this.onTopMenuClickListener = onTopMenuClickListener;
	}

	/**
	 * Neither constructor inflates anything; initData must follow before the bar can be shown.
	 */
	public TopMenuView(Context context) {
		super(context);
	}

	public TopMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Required first call: it stores the context and inflates topMenuVG, which setCurrentToolbar
	 * and every initX method depend on.
	 */
	public void initData(Context context) {
		this.context = context;
		initMyView(context);
	}

	/**
	 * Inflates the bar once; later screen switches reuse this same view tree instead of inflating
	 * again.
	 */
	private void initMyView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, LayoutInflater ignores attachToRoot and returns the inflated view
		// itself, so the XML root's layout params are not applied.
		topMenuVG = (LinearLayout) layoutInflater.inflate(
				R.layout.top_menu_view, null, true);
		// Sets layout params here because none came from the XML during inflation: full width,
		// height wrapping the content.
		topMenuVG.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The skinned background is applied only when a skin controller exists at inflation time.
		if (ScoreStatic.skinController != null)
			topMenuVG.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.top_menu_bg));
		if (topMenuVG == null) {
			DebugUtil.debug(TAG, "topMenuVG==null");
		}

	}

	// Rebuilds the menu layout only when the toolbar id actually changes
	public void setCurrentToolbar(int tempCurrentToolbar) {
		if (currentToolbar != tempCurrentToolbar) {
			// topMenuVG is re-added below, and a view that still has a parent cannot be added
			// again, so the old attachment is removed first.
			removeAllViews();
			// Stored before the layout is built so that onClick, and any click it forwards, report
			// the new id.
			currentToolbar = tempCurrentToolbar;

			// Example: going from id 10 to 11 removes the bar, applies layout 9 with the live-odds
			// title and re-adds it. Calling with 11 again does nothing. Some ids share a layout: 8
			// and 12 both use layout 10. For an id matched by no branch, the bar stays removed but
			// the id is still recorded.
			if (currentToolbar == 3) {
				showMenuType(1, ScoreLangue.top_menu_login);
				addView(topMenuVG);
			} else if (currentToolbar == 5) {
				showMenuType(6, ScoreLangue.top_menu_register);
				addView(topMenuVG);
			} else if (currentToolbar == 8) {
				showMenuType(10, ScoreLangue.top_menu_user_info);
				addView(topMenuVG);
			} else if (currentToolbar == 9) {
				showMenuType(3, ScoreLangue.top_menu_user_info);
				addView(topMenuVG);
			} else if (currentToolbar == 10) {
				showMenuType(7, ScoreLangue.top_menu_live_score);
				// Runs after showMenuType, so the label is not overwritten by the layout switch.
				setRightCompanyText(ScoreLangue.top_menu_company);
				addView(topMenuVG);
			} else if (currentToolbar == 11) {
				showMenuType(9, ScoreLangue.top_menu_live_odds);
				setRightFiltText(ScoreLangue.top_menu_filter);
				setRightCompanyText(ScoreLangue.top_menu_company);
				addView(topMenuVG);
			} else if (currentToolbar == 12) { // 资料库
				showMenuType(10, ScoreLangue.top_menu_database);
				addView(topMenuVG);
			} else if (currentToolbar == 13) {
				showMenuType(4, ScoreLangue.top_menu_more);
				addView(topMenuVG);
			} else if (currentToolbar == 14) {
				showMenuType(5, ScoreLangue.top_menu_finished);
				addView(topMenuVG);
			} else if (currentToolbar == 15) {
				showMenuType(6, ScoreLangue.top_menu_filter);
				addView(topMenuVG);
			} else if (currentToolbar == 16) {
				showMenuType(6, ScoreLangue.top_menu_company);
				addView(topMenuVG);
			} else if (currentToolbar == 17) {
				showMenuType(5, ScoreLangue.top_menu_fixture);
				addView(topMenuVG);
			} else if (currentToolbar == 18) {
				showMenuType(1, ScoreLangue.top_menu_gameinfo);
				addView(topMenuVG);
			} else if (currentToolbar == 19) {
				// Layout 12 starts with the discuss icon, which matches state 1 of
				// setRightDiscuss; that method can later flip the icon and title.
				showMenuType(12, ScoreLangue.top_menu_gameinfo);
				addView(topMenuVG);
			} else if (currentToolbar == 22) {// 设置
				showMenuType(1, ScoreLangue.top_menu_setting);
				DebugUtil.debug(TAG, "设置-设置-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 23) {// 系统
				showMenuType(1, ScoreLangue.setting_system);
				DebugUtil.debug(TAG, "设置-系统设置-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 24) {// 提醒
				showMenuType(1, ScoreLangue.setting_notice);
				DebugUtil.debug(TAG, "设置-设置提醒-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 25) {// 反馈
				showMenuType(6, ScoreLangue.top_menu_feedback);
				DebugUtil.debug(TAG, "设置-设置提醒-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 21) {// 指数
				showMenuType(1, ScoreLangue.top_menu_odds_trend);
				DebugUtil.debug(TAG, "设置-指数动态-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 26) {// 关于我们
				// The empty title leaves the back button with no text beside it; a title can be
				// added later through setCenterText.
				showMenuType(1, "");
				DebugUtil.debug(TAG, "设置-关于我们-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 27) {// 联赛列表
				// Layout 8 is back on the left, refresh on the right; id 40 below uses the same
				// layout and also has an empty title.
				showMenuType(8, "");
				DebugUtil.debug(TAG, "设置-资料库>>联赛列表-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 28) {// 联赛详情
				showMenuType(1, "");
				DebugUtil.debug(TAG, "设置-资料库>>联赛详情-顶部菜单结束");
				addView(topMenuVG);
			} else if (currentToolbar == 40) {// 国家地图
				showMenuType(8, "");
				DebugUtil.debug(TAG, "设置-资料库>>资料库--国家地图列表");
				addView(topMenuVG);
			} else if (currentToolbar == 29) {
				showMenuType(1, ScoreLangue.top_menu_slingle_odds);
				addView(topMenuVG);
			} else if (currentToolbar == 30) {
				showMenuType(1, "");
				addView(topMenuVG);
			} else if (currentToolbar == 31) {
				showMenuType(1, "");
				addView(topMenuVG);
			} else if (currentToolbar == 32) {
				showMenuType(1, ScoreLangue.top_menu_help);
				addView(topMenuVG);
			} else if (currentToolbar == 33) {
				showMenuType(1,ScoreLangue.top_menu_introduce);
				addView(topMenuVG);
			} else if (currentToolbar == 20) {
				showMenuType(1,ScoreLangue.top_menu_new);
				addView(topMenuVG);
			}else if (currentToolbar == 39) {// 皮肤
				showMenuType(1, ScoreLangue.setting_skin);
				DebugUtil.debug(TAG, "设置-设置提醒-顶部菜单结束");
				addView(topMenuVG);
			}

		}
	}

	/**
	 * index selects one of thirteen layouts; centerText goes into whichever title view that layout
	 * uses. An index outside 1 to 13 leaves every view hidden. Each case resolves its views first,
	 * because the fields they use may still be null before their initX call.
	 */
	public void showMenuType(int index, String centerText) {
		// Hides whatever the previous layout showed, so no buttons from another screen stay
		// visible. On the very first call the fields are still null, and hideView skips them.
		hideTopMenu();

		switch (index) {
		case 1:
			initLeftBack();
			initTvLeftOneText();
			llLeftBack.setVisibility(VISIBLE);
			llLeftBack.setOnClickListener(this);
			tvLeftOneText.setText(centerText);
			tvLeftOneText.setVisibility(VISIBLE);
			// This color lookup, like every case below, uses ScoreStatic.skinController without
			// the null check that initMyView makes.
			tvLeftOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			break;
		case 2:// 左边刷新，左边文字
			initLeftRefresh();
			initTvLeftOneText();
			llLeftRefresh.setVisibility(VISIBLE);
			llLeftRefresh.setOnClickListener(this);
			tvLeftOneText.setText(centerText);
			tvLeftOneText.setVisibility(VISIBLE);
			tvLeftOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			break;
		case 3:// 左边刷新，中间字，右边盘口类型、公司、排序
			initLeftRefresh();
			initTvCenterText();
			initRightOddsType();
			initRightCompany();
			initRightSort();
			llLeftRefresh.setVisibility(VISIBLE);
			llLeftRefresh.setOnClickListener(this);

			tvCenterText.setText(centerText);
			tvCenterText.setVisibility(VISIBLE);
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));

			llRightOddsType.setVisibility(VISIBLE);
			llRightOddsType.setOnClickListener(this);
			llRightCompany.setVisibility(VISIBLE);
			llRightCompany.setOnClickListener(this);
			llRightSort.setVisibility(VISIBLE);
			llRightSort.setOnClickListener(this);
			break;
		case 4:// 中间字
			initTvCenterText();
			tvCenterText.setText(centerText);
			tvCenterText.setVisibility(VISIBLE);
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			break;
		case 5:// 左边回退，中间字，右边下拉
			initLeftBack();
			initTvCenterText();
			// initRightWorldCup only resolves and skins the world-cup button; no case here makes
			// it visible, so it stays hidden after hideTopMenu.
			initRightWorldCup();
			initRightDrop();
			llLeftBack.setVisibility(VISIBLE);
			llLeftBack.setOnClickListener(this);
			tvCenterText.setText(centerText);
			tvCenterText.setVisibility(VISIBLE);
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			llRightDrop.setVisibility(VISIBLE);
			llRightDrop.setOnClickListener(this);
			break;
		case 6:// 左边回退，中间字， 右边确定
			initLeftBack();
			initTvCenterText();
			initRightDefine();
			llLeftBack.setVisibility(VISIBLE);
			llLeftBack.setOnClickListener(this);
			tvCenterText.setText(centerText);
			tvCenterText.setVisibility(VISIBLE);
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			llRightDefine.setVisibility(VISIBLE);
			llRightDefine.setOnClickListener(this);
			break;
		case 7:// 左侧标题， 右边下拉、比分记录
			initTvCenterTextLeft();
			initRightWorldCup();
			initRightDrop();
			initRightScore();

			tvCenterTextLeft.setText(centerText);
			tvCenterTextLeft.setVisibility(VISIBLE);
			tvCenterTextLeft.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			llRightDrop.setVisibility(VISIBLE);
			llRightDrop.setOnClickListener(this);
			llRightScoreLog.setVisibility(VISIBLE);
			llRightScoreLog.setOnClickListener(this);
			break;
		case 8:// 左边回退，中间，右边刷新
			initLeftBack();
			initTvCenterText();
			initRightRefresh();
			llLeftBack.setVisibility(VISIBLE);
			llLeftBack.setOnClickListener(this);
			tvCenterText.setText(centerText);
			tvCenterText.setVisibility(VISIBLE);
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			llRightRefresh.setVisibility(VISIBLE);
			llRightRefresh.setOnClickListener(this);
			break;
		case 9:// 左侧标题， 右边下拉
			initTvCenterTextLeft();

			initRightWorldCup();
			initRightDrop();

			tvCenterTextLeft.setText(centerText);
			tvCenterTextLeft.setVisibility(VISIBLE);
			tvCenterTextLeft.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			llRightDrop.setVisibility(VISIBLE);
			llRightDrop.setOnClickListener(this);
			break;
		case 10:// 右边一个字，右边刷新
			initRightRefresh();
			initTvRightOneText();
			llRightRefresh.setVisibility(VISIBLE);
			llRightRefresh.setOnClickListener(this);
			tvRightOneText.setText(centerText);
			tvRightOneText.setVisibility(VISIBLE);
			tvRightOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			break;
		case 11:// 右边一个字，右边帮助
			initTvRightHelpText();
			initRightHelp();
			tvRightHelpText.setText(centerText);
			tvRightHelpText.setVisibility(VISIBLE);
			tvRightHelpText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));

			llRightHelp.setVisibility(VISIBLE);
			llRightHelp.setOnClickListener(this);
			// Layout 11 puts the title next to the help button and gives the help button its own
			// label from ScoreLangue.
			tvRightHelp.setText(ScoreLangue.top_menu_help);
			tvRightHelp.setVisibility(VISIBLE);
			tvRightHelp.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			break;
		case 12:// 左边回退，中间字， 右边讨论
			initLeftBack();
			initTvCenterText();
			initRightDiscuss();
			llLeftBack.setVisibility(VISIBLE);
			llLeftBack.setOnClickListener(this);
			tvCenterText.setText(centerText);
			tvCenterText.setVisibility(VISIBLE);
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			llRightDiscuss.setVisibility(VISIBLE);
			llRightDiscuss.setOnClickListener(this);
			break;
		// Same as layout 10 (right title and right refresh), except that it also resolves the
		// world-cup button, which stays hidden.
		case 13:
			initRightRefresh();
			initTvRightOneText();
			initRightWorldCup();
			llRightRefresh.setVisibility(VISIBLE);
			llRightRefresh.setOnClickListener(this);
			tvRightOneText.setText(centerText);
			tvRightOneText.setVisibility(VISIBLE);
			tvRightOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
			break;
		}
	}

	/**
	 * Has an effect only once ivRightSort has been resolved, by layout 3 or initTopMenu. true
	 * shows the time icon, false the category icon; the default set at init is the category icon.
	 */
	public void switchSortIco(boolean isMatch) {
		if (ivRightSort != null) {
			if (isMatch) {
				DebugUtil.debug(TAG, "显示时间图标");
				ivRightSort
						.setImageDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.drawable.top_menu_sort_time));
			} else {
				DebugUtil.debug(TAG, "显示分类图标");
				ivRightSort
						.setImageDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.drawable.top_menu_sort_math));
			}
		}
	}

	/**
	 * Swaps in the new-data icon or the plain one. It has an effect only after layout 7 or
	 * initTopMenu has resolved ivRightScoreLog.
	 */
	public void switchScoreIcon(boolean hasNewData) {
		if (ivRightScoreLog != null) {
			if (hasNewData) {
				ivRightScoreLog
						.setImageDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.drawable.top_menu_score_log_new));
			} else {
				ivRightScoreLog
						.setImageDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.drawable.top_menu_score_log));
			}
		}
	}

	/**
	 * Shows the tip dot only when OddsController holds a non-null, non-empty trend list and
	 * isNewLiveOddsTrend is set. Otherwise the dot is hidden. For example, an empty list hides it
	 * even when the flag is true.
	 */
	public void refreshOddsChangeIco() {
		// The tip view is resolved only by initTopMenu or initRightOddsChange; until one of them
		// runs, this method does nothing.
		if (ivRightOddsChangeTip != null) {
			if (OddsController.liveOddsTrend != null
					&& OddsController.liveOddsTrend.size() > 0
					&& OddsController.isNewLiveOddsTrend) {
				ivRightOddsChangeTip.setVisibility(VISIBLE);
			} else {
				ivRightOddsChangeTip.setVisibility(GONE);
			}

		}
	}

	/**
	 * Writes the same text into every title view resolved so far, including hidden ones. The
	 * caller therefore does not need to know which title slot the current layout uses.
	 */
	public void setCenterText(String str) {
		if (tvCenterText != null) {
			tvCenterText.setText(str);
		}
		if (tvCenterTextLeft != null) {
			tvCenterTextLeft.setText(str);
		}
		if (tvLeftOneText != null) {
			tvLeftOneText.setText(str);
		}
		if (tvRightTowText != null) {
			tvRightTowText.setText(str);
		}
		if (tvRightOneText != null) {
			tvRightOneText.setText(str);
		}
		if (tvRightHelpText != null) {
			tvRightHelpText.setText(str);
		}
	}

	public void setRightFiltText(String str) {
	}

	/**
	 * The value stays on the view, but showMenuType does not reset it; it can be replaced by a
	 * later call.
	 */
	public void setRightCompanyText(String str) {
		if (tvRightCompany != null) {
			tvRightCompany.setText(str);
		}
	}

	public void setRightOddsTypeText(String str) {
		if (tvRightOddsType != null) {
			tvRightOddsType.setText(str);
		}
	}

	/**
	 * Shows the company button and re-attaches the click routing that hideRightCompany removed.
	 */
	public void showRightCompany() {
		if (llRightCompany != null) {
			llRightCompany.setVisibility(VISIBLE);
			llRightCompany.setOnClickListener(this);
		}
	}

	/**
	 * Besides hiding the button, detaches its click listener, so it cannot fire even if it is
	 * shown by another path.
	 */
	public void hideRightCompany() {
		if (llRightCompany != null) {
			llRightCompany.setVisibility(GONE);
			llRightCompany.setOnClickListener(null);
		}
	}

	/**
	 * Toggles between two states on the layout-12 screen. In state 1 the title is game info and
	 * the icon is the discuss selector; in state 2 the title is discuss and the icon is the game
	 * selector. Any other index, or an unresolved icon, leaves the bar unchanged.
	 */
	public void setRightDiscuss(int index) {
		if (ivRightDiscuss != null) {
			switch (index) {
			case 1:
				// setCenterText also writes the title into any other resolved title views, not
				// just the centered one.
				setCenterText(ScoreLangue.top_menu_gameinfo);
				ivRightDiscuss.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.top_menu_discuss_selector));
				break;
			case 2:
				setCenterText(ScoreLangue.top_menu_discuss);
				ivRightDiscuss.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.top_menu_game_selector));
				break;
			}
		}

	}

	/**
	 * Resolves and skins every child view in one pass, with the same effects as calling each initX
	 * method. It does not change visibility or click listeners, except that the odds-change tip is
	 * forced hidden. topMenuVG must already exist.
	 */
	public void initTopMenu() {
		tvCenterText = (TextView) topMenuVG.findViewById(R.id.tvCenterText);
		tvCenterTextLeft = (TextView) topMenuVG
				.findViewById(R.id.tvCenterTextLeft);
		tvLeftOneText = (TextView) topMenuVG.findViewById(R.id.tvLeftOneText);
		tvRightOneText = (TextView) topMenuVG.findViewById(R.id.tvRightOneText);
		tvRightHelpText = (TextView) topMenuVG
				.findViewById(R.id.tvRightHelpText);

		llLeftBack = (LinearLayout) topMenuVG.findViewById(R.id.llLeftBack);
		llLeftBack.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		tvLeftBack = (TextView) topMenuVG.findViewById(R.id.tvLeftBack);
		tvLeftBack.setText(ScoreLangue.all_back_note);
		tvLeftBack.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));

		llLeftRefresh = (LinearLayout) topMenuVG
				.findViewById(R.id.llLeftRefresh);
		ivLeftRefresh = (ImageView) topMenuVG.findViewById(R.id.ivLeftRefresh);
		ivLeftRefresh
				.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.top_menu_refresh_selector));

		llRightHelp = (LinearLayout) topMenuVG.findViewById(R.id.llRightHelp);
		tvRightHelp = (TextView) topMenuVG.findViewById(R.id.tvRightHelp);

		llRightOddsType = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightOddsType);
		llRightOddsType.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg1_selector));
		tvRightOddsType = (TextView) topMenuVG
				.findViewById(R.id.tvRightOddsType);

		llRightScoreLog = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightScoreLog);
		llRightScoreLog.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		ivRightScoreLog = (ImageView) topMenuVG
				.findViewById(R.id.ivRightScoreLog);
		ivRightScoreLog.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_score_log));

		llRightDate = (LinearLayout) topMenuVG.findViewById(R.id.llRightDate);
		llRightDate.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		ivRightDate = (ImageView) topMenuVG.findViewById(R.id.ivRightDate);
		ivRightDate.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_select_date));

		llRightFilt = (LinearLayout) topMenuVG.findViewById(R.id.llRightFilt);
		llRightFilt.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg1_selector));
		ivRightFilt = (ImageView) topMenuVG.findViewById(R.id.ivRightFilt);
		ivRightFilt.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_filt_selector));

		llRightCompany = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightCompany);
		llRightCompany.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg5_selector));
		tvRightCompany = (TextView) topMenuVG.findViewById(R.id.tvRightCompany);

		llRightWorldCup = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightWorldCup);
		llRightWorldCup.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg6_selector));
		tvRightWorldCup = (TextView) topMenuVG
				.findViewById(R.id.tvRightWorldCup);
		tvRightWorldCup.setText(ScoreLangue.top_menu_world_cup);
		tvRightWorldCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.top_menu_world_cup_btn_text));
		flRightOddsChange = (FrameLayout) topMenuVG
				.findViewById(R.id.flRightOddsChange);
		llRightOddsChange = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightOddsChange);
		llRightOddsChange.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg2_selector));
		ivRightOddsChange = (ImageView) topMenuVG
				.findViewById(R.id.ivRightOddsChange);
		ivRightOddsChange.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_odds));

		ivRightOddsChangeTip = (ImageView) topMenuVG
				.findViewById(R.id.ivRightOddsChangeTip);
		ivRightOddsChangeTip.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.point));
		ivRightOddsChangeTip.setVisibility(GONE);

		llRightSort = (LinearLayout) topMenuVG.findViewById(R.id.llRightSort);
		llRightSort.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg2_selector));
		ivRightSort = (ImageView) topMenuVG.findViewById(R.id.ivRightSort);
		ivRightSort.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_sort_math));

		llRightDiscuss = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightDiscuss);
		ivRightDiscuss = (ImageView) topMenuVG
				.findViewById(R.id.ivRightDiscuss);
		ivRightDiscuss.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_discuss_selector));

		llRightDefine = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightDefine);
		llRightDefine.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		tvRightDefine = (TextView) topMenuVG.findViewById(R.id.tvRightDefine);
		tvRightDefine.setText(ScoreLangue.all_define_note);
		tvRightDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));

		llRightRefresh = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightRefresh);
		ivRightRefresh = (ImageView) topMenuVG
				.findViewById(R.id.ivRightRefresh);
		ivRightRefresh
				.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.top_menu_refresh_selector));

		llRightDrop = (LinearLayout) topMenuVG.findViewById(R.id.llRightDrop);
		llRightDrop.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg1_selector));
		ivRightDrop = (ImageView) topMenuVG.findViewById(R.id.ivRightDrop);
		ivRightDrop.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_drop));
	}

	/**
	 * Each initX method looks its views up again and reapplies the current skin drawables and
	 * colors. A skin change is therefore picked up the next time a layout uses those views.
	 */
	public void initTvCenterText() {
		tvCenterText = (TextView) topMenuVG.findViewById(R.id.tvCenterText);
	}

	public void initTvCenterTextLeft() {
		tvCenterTextLeft = (TextView) topMenuVG
				.findViewById(R.id.tvCenterTextLeft);
	}

	public void initTvLeftOneText() {
		tvLeftOneText = (TextView) topMenuVG.findViewById(R.id.tvLeftOneText);
	}

	public void initTvRightOneText() {
		tvRightOneText = (TextView) topMenuVG.findViewById(R.id.tvRightOneText);
	}

	public void initTvRightHelpText() {
		tvRightHelpText = (TextView) topMenuVG
				.findViewById(R.id.tvRightHelpText);
	}

	/**
	 * Also sets the back label from ScoreLangue.all_back_note, so the label follows the current
	 * language strings whenever this runs.
	 */
	public void initLeftBack() {
		llLeftBack = (LinearLayout) topMenuVG.findViewById(R.id.llLeftBack);
		llLeftBack.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		tvLeftBack = (TextView) topMenuVG.findViewById(R.id.tvLeftBack);
		tvLeftBack.setText(ScoreLangue.all_back_note);
		tvLeftBack.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
	}

	public void initLeftRefresh() {
		llLeftRefresh = (LinearLayout) topMenuVG
				.findViewById(R.id.llLeftRefresh);
		ivLeftRefresh = (ImageView) topMenuVG.findViewById(R.id.ivLeftRefresh);
		ivLeftRefresh
				.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.top_menu_refresh_selector));
	}

	/**
	 * Only resolves the help views; their text and color are set by layout 11 in showMenuType.
	 */
	public void initRightHelp() {
		llRightHelp = (LinearLayout) topMenuVG.findViewById(R.id.llRightHelp);
		tvRightHelp = (TextView) topMenuVG.findViewById(R.id.tvRightHelp);
	}

	public void initRightOddsType() {
		llRightOddsType = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightOddsType);
		llRightOddsType.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg1_selector));
		tvRightOddsType = (TextView) topMenuVG
				.findViewById(R.id.tvRightOddsType);
	}

	/**
	 * Resets the icon to the plain score-log image, so any new-data icon from switchScoreIcon is
	 * lost when layout 7 is applied again.
	 */
	public void initRightScore() {
		llRightScoreLog = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightScoreLog);
		llRightScoreLog.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		ivRightScoreLog = (ImageView) topMenuVG
				.findViewById(R.id.ivRightScoreLog);
		ivRightScoreLog.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_score_log));
	}

	public void initRightDate() {
		llRightDate = (LinearLayout) topMenuVG.findViewById(R.id.llRightDate);
		llRightDate.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		ivRightDate = (ImageView) topMenuVG.findViewById(R.id.ivRightDate);
		ivRightDate.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_select_date));
	}

	public void initRightFilt() {
		llRightFilt = (LinearLayout) topMenuVG.findViewById(R.id.llRightFilt);
		llRightFilt.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg1_selector));
		ivRightFilt = (ImageView) topMenuVG.findViewById(R.id.ivRightFilt);
		ivRightFilt.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_filt_selector));

	}

	public void initRightCompany() {
		llRightCompany = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightCompany);
		llRightCompany.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg5_selector));
		tvRightCompany = (TextView) topMenuVG.findViewById(R.id.tvRightCompany);
	}

	public void initRightWorldCup() {
		llRightWorldCup = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightWorldCup);
		llRightWorldCup.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg6_selector));
		tvRightWorldCup = (TextView) topMenuVG
				.findViewById(R.id.tvRightWorldCup);
		tvRightWorldCup.setText(ScoreLangue.top_menu_world_cup);
		tvRightWorldCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.top_menu_world_cup_btn_text));
	}

	/**
	 * Resolving the tip here always hides it again; refreshOddsChangeIco must be called afterwards
	 * to show it when new trend data exists.
	 */
	public void initRightOddsChange() {
		flRightOddsChange = (FrameLayout) topMenuVG
				.findViewById(R.id.flRightOddsChange);
		llRightOddsChange = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightOddsChange);
		llRightOddsChange.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg2_selector));
		ivRightOddsChange = (ImageView) topMenuVG
				.findViewById(R.id.ivRightOddsChange);
		ivRightOddsChange.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_odds));

		ivRightOddsChangeTip = (ImageView) topMenuVG
				.findViewById(R.id.ivRightOddsChangeTip);
		ivRightOddsChangeTip.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.point));
		ivRightOddsChangeTip.setVisibility(GONE);
	}

	/**
	 * Resets the icon to the category image each time, so switchSortIco has to be called again
	 * after layout 3 is re-applied.
	 */
	public void initRightSort() {
		llRightSort = (LinearLayout) topMenuVG.findViewById(R.id.llRightSort);
		llRightSort.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg2_selector));
		ivRightSort = (ImageView) topMenuVG.findViewById(R.id.ivRightSort);
		ivRightSort.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_sort_math));
	}

	public void initRightDiscuss() {
		llRightDiscuss = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightDiscuss);
		ivRightDiscuss = (ImageView) topMenuVG
				.findViewById(R.id.ivRightDiscuss);
		ivRightDiscuss.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_discuss_selector));
	}

	/**
	 * Sets the confirm button's label from ScoreLangue.all_define_note and its text color from the
	 * skin.
	 */
	public void initRightDefine() {
		llRightDefine = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightDefine);
		llRightDefine.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg3_selector));
		tvRightDefine = (TextView) topMenuVG.findViewById(R.id.tvRightDefine);
		tvRightDefine.setText(ScoreLangue.all_define_note);
		tvRightDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
	}

	public void initRightRefresh() {
		llRightRefresh = (LinearLayout) topMenuVG
				.findViewById(R.id.llRightRefresh);
		ivRightRefresh = (ImageView) topMenuVG
				.findViewById(R.id.ivRightRefresh);
		ivRightRefresh
				.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.top_menu_refresh_selector));
	}

	public void initRightDrop() {
		llRightDrop = (LinearLayout) topMenuVG.findViewById(R.id.llRightDrop);
		llRightDrop.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.top_menu_btn_bg1_selector));
		ivRightDrop = (ImageView) topMenuVG.findViewById(R.id.ivRightDrop);
		ivRightDrop.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.top_menu_drop));
	}

	/**
	 * Goes through the title views and button containers named here that showMenuType's layouts
	 * can show. A view never resolved is still null and is skipped by hideView.
	 */
	public void hideTopMenu() {
		hideView(tvCenterText);
		hideView(tvCenterTextLeft);
		hideView(tvLeftOneText);
		hideView(tvRightOneText);
		hideView(tvRightHelpText);
		hideView(llLeftBack);
		hideView(llLeftRefresh);
		hideView(llRightHelp);
		hideView(llRightOddsType);
		hideView(llRightScoreLog);
		hideView(llRightDate);
		hideView(llRightCompany);
		hideView(llRightWorldCup);
		hideView(llRightFilt);
		// The odds-change group is hidden through its FrameLayout, which hides the button and its
		// tip dot together.
		hideView(flRightOddsChange);
		hideView(llRightSort);
		hideView(llRightDefine);
		hideView(llRightRefresh);
		hideView(llRightDrop);
		hideView(llRightDiscuss);
	}

	/**
	 * GONE also removes the view from layout, so the remaining buttons close up. Its click
	 * listener stays attached but cannot fire while the view is hidden.
	 */
	private void hideView(View view) {
		if (view != null)
			view.setVisibility(GONE);
	}

	/**
	 * The receiver gets the current screen id and the clicked view; it tells the buttons apart
	 * through that view.
	 */
	public interface OnTopMenuClickListener {
		void onTopMenuClick(int currentToolbar, View v);
	}

	private long lastClick;

	@Override
	public void onClick(View v) {
		if (onTopMenuClickListener != null) {
			// currentToolbar is read at click time, so it reflects the most recent
			// setCurrentToolbar that changed the id.
			onTopMenuClickListener.onTopMenuClick(currentToolbar, v);
		}
	}

}

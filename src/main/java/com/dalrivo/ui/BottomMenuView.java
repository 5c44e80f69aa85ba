/*
 * Builds a bottom tab bar with five entries (user, live score, live odds, database, more) from an
 * inflated layout, and skins every background, icon and label through ScoreStatic.skinController
 * and ScoreLangue. Construction alone builds nothing: initData inflates the layout into
 * BottomMenuVG, initBottomMenu finds and wires each entry inside it, and only then is it added as
 * this view's child. Each entry sends its click to the single OnBottomMenuClickListener, which
 * receives the entry container that was tapped. selectItemBg and cleanItemBg switch entry
 * backgrounds between a fixed highlight drawable and the selector drawable, and
 * refreshUserInfoLogin changes the user icon to match the login flag.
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
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 底部菜单控件
 */
public class BottomMenuView extends LinearLayout implements View.OnClickListener {

	/** 上下文 */
	public Context context;
	/** 监听 */
	public OnBottomMenuClickListener onBottomMenuClickListener;
	public LinearLayout lLayout_BottomMenu;
	/** 系统Debug TAG */
	private String tag = "xy-BottomMenuView:";// debug
	/**
	 * Root of the inflated bottom_menu_view layout, which holds all five entries. It is created by
	 * initMyView and re-added by setCurrentToolbar, so it stays null until initData has run.
	 */
	private LinearLayout BottomMenuVG;

	// 用户入口
	private LinearLayout llUser;
	private LinearLayout llUserBg;
	private ImageView ivUserIco;
	private TextView tvUser;

	// 即时比分入口
	private LinearLayout llLiveScore;
	private LinearLayout llLiveScoreBg;
	private ImageView ivLiveScoreIco;
	private TextView tvLiveScore;

	// 即时赔率入口
	private LinearLayout llLiveOdds;
	private LinearLayout llLiveOddsBg;
	private ImageView ivLiveOddsIco;
	private TextView tvLiveOdds;

	// 资料库入口
	private LinearLayout llDatabase;
	private LinearLayout llDatabaseBg;
	private ImageView ivDatabaseIco;
	private TextView tvDatabase;

	// 更多入口
	private LinearLayout llMore;
	private LinearLayout llMoreBg;
	private ImageView ivMoreIco;
	private TextView tvMore;

	/** 构造方法 */
	public BottomMenuView(Context context) {
		// Builds no children. initData must be called before the bar shows anything and before any
		// method that touches the entry fields.
		super(context);
	}

	/** 构造方法 */
	public BottomMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 底部菜单点击监听 */
	public void setOnBottomMenuClickListener(OnBottomMenuClickListener l) {
		// Only one listener is held: a later call replaces the earlier one, and null stops clicks
		// from being passed on.
		onBottomMenuClickListener = l;
	}

	/**
	 * 底部菜单点击监听
	 */
	public interface OnBottomMenuClickListener {

		/**
		 * bottomMenu 点击
		 * 
		 * @param clickView
		 */
		public void onBottomMenuClick(View clickView);
	}

	/**
	 * 创建底部菜单控件并添加
	 */
	public void initData(Context c) {
		this.context = c;
		// 创建view控件
		initMyView(context);

		// The order matters: initMyView must create BottomMenuVG before initBottomMenu can look
		// entries up inside it, and the finished tree is attached last.
		initBottomMenu();

		addView(BottomMenuVG);
	}

	/** 创建view控件 */
	private void initMyView(Context c) {
		// 创建主要控件
		removeAllViews();
		// Because removeAllViews runs first, a second initData swaps in a fresh layout instead of
		// stacking a second bar under the first.
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null root the attach flag has no effect, so the inflated view is returned
		// detached and without layout params. That is why params are set explicitly just below.
		BottomMenuVG = (LinearLayout) inflater.inflate(
				R.layout.bottom_menu_view, null, true);
		// Full width, height of its content. FILL_PARENT is the older name for MATCH_PARENT.
		BottomMenuVG.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		BottomMenuVG.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.bottom_menu_bg));

		if (BottomMenuVG == null) {
			System.out.println(tag + "BottomMenuVG==null");
		}
	}


	/**
	 * Detaches everything, runs the hide and show hooks, then re-attaches the same BottomMenuVG
	 * without re-inflating it. It depends on initData having created that view.
	 */
	public void setCurrentToolbar() {
		removeAllViews();
		hideBottomMenu();
		showMenuType();
		addView(BottomMenuVG);
	}
	public void showMenuType(){
	}


	/**
	 * 初始化底部菜单各入口
	 */
	public void initBottomMenu() {

		// The inner frame gets the same skinned background as the root layout.
		FrameLayout rlBottom = (FrameLayout) BottomMenuVG
				.findViewById(R.id.rlBottom);
		rlBottom.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.bottom_menu_bg));
		
		// 用户入口
		llUser = (LinearLayout) rlBottom.findViewById(R.id.llUser);
		llUserBg = (LinearLayout) rlBottom.findViewById(R.id.llUserBg);
		// Each entry is wired the same way: selector background, skinned icon, label text from
		// ScoreLangue, and this view as click listener. The other four entries repeat this
		// pattern.
		llUser.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		ivUserIco = (ImageView) llUser.findViewById(R.id.ivUserIco);
		// The user icon starts as the logged-out image until refreshUserInfoLogin is called.
		ivUserIco.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.bottom_menu_user_no));
		tvUser = (TextView) llUser.findViewById(R.id.tvUser);
		tvUser.setText(ScoreLangue.bottom_menu_user);
		// The listener sits on the outer entry container, so onBottomMenuClick receives that
		// LinearLayout, not the icon or the label.
		llUser.setOnClickListener(this);

		// 即时比分入口
		llLiveScore = (LinearLayout) rlBottom.findViewById(R.id.llLiveScore);
		llLiveScoreBg = (LinearLayout) rlBottom.findViewById(R.id.llLiveScoreBg);
		llLiveScore.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		ivLiveScoreIco = (ImageView) llLiveScore.findViewById(R.id.ivLiveScoreIco);
		ivLiveScoreIco.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.bottom_menu_live_score));
		tvUser = (TextView) llUser.findViewById(R.id.tvUser);
		tvLiveScore = (TextView) llLiveScore.findViewById(R.id.tvLiveScore);
		tvLiveScore.setText(ScoreLangue.bottom_menu_live_score);
		llLiveScore.setOnClickListener(this);
		
		// 即时赔率入口
		llLiveOdds = (LinearLayout) rlBottom.findViewById(R.id.llLiveOdds);
		llLiveOddsBg = (LinearLayout) rlBottom.findViewById(R.id.llLiveOddsBg);
		llLiveOdds.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		ivLiveOddsIco = (ImageView) llLiveOdds.findViewById(R.id.ivLiveOddsIco);
		ivLiveOddsIco.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.bottom_menu_live_odds));
		tvLiveOdds = (TextView) llLiveOdds.findViewById(R.id.tvLiveOdds);
		tvLiveOdds.setText(ScoreLangue.bottom_menu_live_odds);
		llLiveOdds.setOnClickListener(this);
		
		// 资料库入口
		llDatabase = (LinearLayout) rlBottom.findViewById(R.id.llDatabase);
		llDatabaseBg = (LinearLayout) rlBottom.findViewById(R.id.llDatabaseBg);
		llDatabase.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		ivDatabaseIco = (ImageView) llDatabase.findViewById(R.id.ivDatabaseIco);
		ivDatabaseIco.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.bottom_menu_database));
		tvDatabase = (TextView) llDatabase.findViewById(R.id.tvDatabase);
		tvDatabase.setText(ScoreLangue.bottom_menu_database);
		llDatabase.setOnClickListener(this);
		
		// 更多入口
		llMore = (LinearLayout) rlBottom.findViewById(R.id.llMore);
		llMoreBg = (LinearLayout) rlBottom.findViewById(R.id.llMoreBg);
		llMore.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		ivMoreIco = (ImageView) llMore.findViewById(R.id.ivMoreIco);
		ivMoreIco.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.bottom_menu_more));
		tvMore = (TextView) llMore.findViewById(R.id.tvMore);
		tvMore.setText(ScoreLangue.bottom_menu_more);
		llMore.setOnClickListener(this);
	}

	public void hideBottomMenu() {

	}


	/** 刷新用户登录图标内容 */
	public void refreshUserInfoLogin() {
		// ivUserIco is assigned only in initBottomMenu, so a call before initData does nothing.
		if (ivUserIco != null) {
			// The flag is read at call time, so this method must be called again whenever the
			// login state changes.
			if (ScoreStatic.login7m) {
				ivUserIco.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.bottom_menu_user_yes));
			} else {
				ivUserIco.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.bottom_menu_user_no));
			}
		}
	}
	/***************************** 底部Tab按钮ClickListener ******************************/
	public void onClick(View v) {
		// 反馈监听事件
		if (onBottomMenuClickListener != null) {
			// v is the tapped entry container. Clicks are silently dropped when no listener is
			// set.
			onBottomMenuClickListener.onBottomMenuClick(v);
		}
	}

	/**
	 * Maps 0..4 to user, live score, live odds, database and more; for example, 2 highlights
	 * llLiveOdds. Any other index changes nothing. Other entries keep their current background, so
	 * call cleanItemBg first to leave only one highlighted. Requires initData to have run, because
	 * the entry fields are assigned there.
	 */
	public void selectItemBg(int index) {
		switch (index) {
		case 0:
			llUser.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.bottom_menu_item_bg));
			break;
		case 1:
			llLiveScore.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.bottom_menu_item_bg));
			break;
		case 2:
			llLiveOdds.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.bottom_menu_item_bg));
			break;
		case 3:
			llDatabase.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.bottom_menu_item_bg));
			break;
		case 4:
			llMore.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.bottom_menu_item_bg));
			break;
		}
	}
	/**
	 * Puts the selector drawable back on all five entries, which undoes any selectItemBg
	 * highlight.
	 */
	public void cleanItemBg() {
		llUser.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		llLiveScore.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		llLiveOdds.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		llDatabase.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
		llMore.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.bottom_menu_item_selector));
	}
}

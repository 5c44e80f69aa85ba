/*
 * Inflates a one-row odds panel for a single company and fills it: a company label, an in-play
 * icon, and two rows of three values, one for the initial line and one for the current line. The
 * Context-only constructor builds the child views at once, while the XML constructor does not, so
 * initData builds them lazily while tvCompany is still null. initData picks the in-play flag for
 * the given odds type to toggle the icon, then hands each row's three TextViews to
 * PublicCommon.setSLVOdds and returns the current row's result. All colours and drawables are read
 * from ScoreStatic.skinController when the views are built.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.PublicCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class OddsOneLinear extends LinearLayout {
	private final String TAG = "xy-OddsOneLinear:";
	private LinearLayout llOddsView;// 赔率
	private ImageView ivOddsOneGetBall;// 赔率走地icon
	private TextView tvCompany;// 赔率公司
	private LinearLayout llOddsInitialView;// 初盘view
	private TextView tvOddsInitialType;// 类型：初盘/滚球即时/即时
	private TextView tvOddsInitialUp;// 初盘上盘
	private TextView tvOddsInitialTie;// 初盘和局盘
	private TextView tvOddsInitialDown;// 初盘下盘
	private LinearLayout llOddsSpotView;// 即时View
	private TextView tvOddsSpotType;// 即时类型：即时/滚球即时/即时
	private TextView tvOddsSpotUp;// 即时上盘
	private TextView tvOddsSpotTie;// 即时和局盘
	private TextView tvOddsSpotDown;// 即时下盘

	public OddsOneLinear(Context context) {
		super(context);
		initOddsOne(context);
	}

	/**
	 * Instances inflated from XML get no child views here; the first initData call builds them
	 * because tvCompany stays null until initOddsOne runs.
	 */
	public OddsOneLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflates with a null root, so the attach flag has no effect and the layout's own root params
	 * are dropped; the row is added to this layout at the end with full width and wrapped height.
	 * Each call adds another copy of the row and rebinds the fields to it.
	 */
	public void initOddsOne(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llOddsView = (LinearLayout) inflater.inflate(R.layout.odds_one_view,
				null, true);

		LinearLayout llOddsOneLinearView = (LinearLayout) llOddsView
				.findViewById(R.id.llOddsOneLinearView);
		// The outer wrapper and both odds rows all take the same oddsOneLinearLine colour as their
		// background.
		llOddsOneLinearView
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.oddsOneLinearLine));

		LinearLayout llOddsCompany = (LinearLayout) llOddsView
				.findViewById(R.id.llOddsCompany);
		llOddsCompany.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearCompanyBg));

		tvCompany = (TextView) llOddsView.findViewById(R.id.tvCompany);
		tvCompany.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearCompanyText));

		ivOddsOneGetBall = (ImageView) llOddsView
				.findViewById(R.id.ivOddsOneGetBall);
		ivOddsOneGetBall.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.getball_ico));

		llOddsInitialView = (LinearLayout) llOddsView
				.findViewById(R.id.llOddsInitialView);
		llOddsInitialView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsOneLinearLine));

		tvOddsInitialType = (TextView) llOddsInitialView
				.findViewById(R.id.tvOddsInitialType);
		// Each row's label cell has its own background colour, and initData passes that same
		// colour to setSLVOdds for the row's three value cells.
		tvOddsInitialType.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearInitialBg));
		tvOddsInitialType.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearInitialText));

		tvOddsInitialUp = (TextView) llOddsInitialView
				.findViewById(R.id.tvOddsInitialUp);
		tvOddsInitialUp.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearOddsText));

		tvOddsInitialTie = (TextView) llOddsInitialView
				.findViewById(R.id.tvOddsInitialTie);
		tvOddsInitialTie.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearOddsText));

		tvOddsInitialDown = (TextView) llOddsInitialView
				.findViewById(R.id.tvOddsInitialDown);
		tvOddsInitialDown.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearOddsText));

		llOddsSpotView = (LinearLayout) llOddsView
				.findViewById(R.id.llOddsSpotView);
		llOddsSpotView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsOneLinearLine));

		tvOddsSpotType = (TextView) llOddsSpotView
				.findViewById(R.id.tvOddsSpotType);
		tvOddsSpotType.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearSpotBg));
		tvOddsSpotType.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearSpotText));

		tvOddsSpotUp = (TextView) llOddsSpotView.findViewById(R.id.tvOddsSpotUp);
		tvOddsSpotUp.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearOddsText));

		tvOddsSpotTie = (TextView) llOddsSpotView
				.findViewById(R.id.tvOddsSpotTie);
		tvOddsSpotTie.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearOddsText));

		tvOddsSpotDown = (TextView) llOddsSpotView
				.findViewById(R.id.tvOddsSpotDown);
		tvOddsSpotDown.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearOddsText));

		// FILL_PARENT is the older name of MATCH_PARENT.
		addView(llOddsView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Needs a non-null ob; its current-odds bean is only read for oddsType 1 to 3, so other values
	 * never touch it.
	 */
	public boolean initData(Context context, OddsBean ob, String companyStr,
			int oddsType) {// oddsType//play_type 1=亚盘 2=欧赔 3=大小球
		if (tvCompany == null) {
			this.initOddsOne(context);
		}
		OddsSonBean osb = ob.get_spotOddsBean();
		Boolean isAllGoToBol = ob.is_isGoToBol();// 按联赛设置走地
		Boolean isGoToBol = false;// 各大玩法走地
		tvCompany.setText(companyStr);// 公司名字
		// oddsType picks which per-market in-play flag to read from the current-odds bean; any
		// value other than 1, 2 or 3 leaves isGoToBol false, so only the league-wide flag then
		// decides the icon.
		switch (oddsType) {
		case 1:
			isGoToBol = osb.is_isAsiaGoToBol();// 亚指是否滚球
			DebugUtil.error("xy-OddsOneLinear:", "亚指走地:" + isGoToBol);
			break;
		case 2:
			isGoToBol = osb.is_isEuropeGoToBol();// 欧指是否滚球
			DebugUtil.error("xy-OddsOneLinear:", "欧指走地:" + isGoToBol);
			break;
		case 3:
			isGoToBol = osb.is_isSizeGoToBol();// 总分是否滚球
			DebugUtil.error("xy-OddsOneLinear:", "总分走地:" + isGoToBol);
			break;
		}
		// Either flag is enough: for type 2 with the European flag false but the league flag true,
		// the icon still shows. GONE rather than INVISIBLE lets the icon give up its space.
		if (isGoToBol || isAllGoToBol) {
			ivOddsOneGetBall.setVisibility(View.VISIBLE);
		} else {
			ivOddsOneGetBall.setVisibility(View.GONE);
		}
		tvOddsInitialType.setText(ScoreLangue.odds_note_initial);// 初盘
		int colorInitialInt = ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearInitialBg);// 初盘色值
		// Both rows are filled from the whole bean with the same oddsType; they differ in the
		// number argument (36 here, 37 below), the label colour passed once per cell, and the last
		// argument, which selects initial (1) or current (0) values.
		PublicCommon.setSLVOdds(tvOddsInitialUp, tvOddsInitialTie,
				tvOddsInitialDown, ob, oddsType, 36, colorInitialInt,
				colorInitialInt, colorInitialInt, 1);

		tvOddsSpotType.setText(ScoreLangue.odds_note_spot);// 即时
		int colorSpotInt = ScoreStatic.skinController
				.getSkinColor(R.color.oddsLinearSpotBg);// 即时色值
		// Only the current row's result reaches the caller; the initial row's return value is
		// discarded.
		boolean spotOddsBol = PublicCommon.setSLVOdds(tvOddsSpotUp,
				tvOddsSpotTie, tvOddsSpotDown, ob, oddsType, 37, colorSpotInt,
				colorSpotInt, colorSpotInt, 0);// 0即时 1初盘
		return spotOddsBol;
	}
}

/*
 * Shows a list of matches with live scores, odds and ad banners on top of XListView. initData
 * stores the activity and match vector and installs a MyAdapter. updateMatchList and
 * updateOddsList replace the data and call reFlashData, which rebuilds adapterData from matchList,
 * inserts every ad from ScoreStatic.adController through insterAdvertInfo, and recomputes ModifyMR
 * before it notifies the adapter. MyAdapter.getView sends each row to showNoData, to an inline ad
 * ImageView, or to showListUpDown, which fills a ViewHolder and then clears and refills the odds
 * cells. initData has to run before the update methods, because they read matchList and the
 * adapter it creates.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.AdBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.common.AsyncImageViewTask;
import com.dalrivo.common.DataItemInfo;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.Map;
import java.util.Vector;

/**
 * 赛果listView
 * 
 */
public class LiveScoreListView extends XListView implements View.OnClickListener {
	private final String TAG = "xy-ScoreListView:";
	/**
	 * Set by initData; used to build MyAdapter, handed to AttentionLinear.initData, and used to
	 * start the ad-link intent.
	 */
	public Activity activity;
	public Vector<MatchBean> matchList; // 比赛列表
	/**
	 * Rebuilt as a new vector on every reFlashData; entries with type 1 hold a match and entries
	 * with type 0 hold an ad, and an index here is the list row position.
	 */
	public Vector<DataItemInfo> adapterData; // 适配器数据源
	public Vector<OddsBean> oddsList; // 指数数据列表
	/**
	 * Maps a match id from getMid to an index into oddsList; showListUpDown skips negative
	 * indexes.
	 */
	public Map<String, Integer> oddsIndex; // 指数数据索引
	/**
	 * setOddsText reads this on every bind; any other value leaves the odds cells as cleanOddsText
	 * left them.
	 */
	public int oddsType; // 指数类型 1-亚盘 2-欧赔 3-大小
	View dataV;
	int MatchId = 0;
	/**
	 * When false, showListUpDown hides the odds cells and the handicap icon even if odds exist,
	 * and it widens team B's name.
	 */
	public boolean isShowOdds = true;
	/**
	 * When false, both rank labels are hidden and team B's name gets the extra no-rank width.
	 */
	public boolean isShowOrder = true;
	ViewGroup fieldMatch_old = null;
	public String noMatchStr = "";
	public boolean noMatchs = false;
	private MyAdapter adapter;
	/**
	 * When true, showListUpDown skips the odds lookup entirely; only updateOddsList sets it.
	 */
	private boolean noOdds = false;
	/**
	 * When true, the date bar and the new-course bar are hidden and getView skips its backward
	 * search for the previous match date.
	 */
	public boolean currentSort = false;
	public OnAttentionClickListener onAttentionClickListener;
	public Handler handlerFiled = null;
	/**
	 * Screen mode set by switchType: 3 selects the finished layout without status or attention
	 * views, 1 suppresses date bars, and 5 selects the no-attention empty-state picture.
	 */
	private int type = 0;
	View.OnTouchListener listen1;
	/**
	 * Time in milliseconds of the last row click that was accepted, used to drop clicks that come
	 * within 1000 ms of it.
	 */
	private long lastClick;
	public boolean showAttention = true; // 显示我关注状态
	/**
	 * Together with ScoreStatic.isGetData, this switches the empty-state text to the loading hint.
	 */
	public boolean isFirstLoad = true;
	String dataIdStr = "0";
	String dataNameStr = "0";
	boolean dataValBol = false;
	MatchBean dataMBean = new MatchBean();

	// 收到 65536 标识时刷新比分列表
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "比分列表收到标识：" + msg.what);
			// Messages with any other what value are only logged.
			if (msg.what == 65536) {
				reFlashData();
			}
		}
	};

	public LiveScoreListView(Context context) {
		// Passes null attributes to XListView, the same as inflating with no XML attributes.
		super(context, null);
	}

	public LiveScoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Caches the child views of one match row so a recycled row skips findViewById; it is stored
	 * as the row's tag, and showListUpDown checks the tag class to tell match rows from ad rows.
	 * With the type 3 layout, tvScoreStatus, alScoreAttentionMain and ivScoreAttention stay null.
	 */
	private static class ViewHolder {
		LinearLayout llScoreOneViewMain;
		LinearLayout llScoreOneMain;
		TextView tvScoreOneTime;
		TextView tvScoreOneDate;
		TextView tvScoreStatus;
		TextView tvHalfScore;
		ImageView ivScoreOneNeutral;
		ImageView ivScoreOneGetBall;
		ImageView tvScoreOneCupColor;// 联赛颜色块
		TextView tvScoreOneCup;
		TextView tvScoreOneTeamA;
		TextView tvScoreOneTeamARank;
		TextView tvScoreOneRedA;
		ScoreTextView stvScoreOneScore;
		TextView tvScoreOneTeamB;
		TextView tvScoreOneTeamBRank;
		TextView tvScoreOneRedB;
		TextView tvScoreOneTeamAOdds;
		TextView tvScoreOneTeamBOdds;
		TextView tvOddsTie;
		ImageView ivScoreNext;
		TextView tvScoreOneRemark;
		View tvScoreOneRemarkBorder;

		AttentionLinear alScoreAttentionMain;
		ImageView ivScoreAttention;

	}

	private static class ViewAdvert {
		ImageView mImageView;
	}

	/**
	 * 无信息显示
	 * 
	 * @param outposition
	 */
	private View showNoData(View convertView, LayoutInflater inflater,
			int outposition) {
		// Only position 0 gets the inflated empty-state view; getCount reports 1 row when
		// adapterData is empty, so that is normally the only position that reaches here.
		View innerView = null;

		if (outposition == 0) {
			innerView = inflater.inflate(R.layout.list_no_data, null);

			int picdata = R.drawable.no_data;
			String tip = ScoreLangue.tip_no_match;

			// Types other than 1 and 5 keep the defaults, which are the same as case 1.
			switch (type) {
			case 1:
				picdata = R.drawable.no_data;
				tip = ScoreLangue.tip_no_match;
				break;
			case 5:
				picdata = R.drawable.no_attention;
				tip = ScoreLangue.tip_no_attention;
				break;
			default:
				break;

			}
			// The loading hint replaces the tip for every type while the first load is in progress
			// and data is being fetched.
			if (isFirstLoad && ScoreStatic.isGetData == true) {
				tip = ScoreLangue.xlistview_header_hint_loading;
			}

			ImageView iv = (ImageView) innerView.findViewById(R.id.ivNoDataIco);
			iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(picdata));

			TextView tv = (TextView) innerView.findViewById(R.id.tvNoDataText);
			tv.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
			tv.setText(tip);

		} else {
			// Any other position collapses the recycled view to 1 px high and GONE so it takes no
			// space.
			if (convertView != null) {
				AbsListView.LayoutParams ps = new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT, 1);
				convertView.setLayoutParams(ps);
				convertView.setVisibility(View.GONE);
				convertView.setBackgroundColor(Color.WHITE);
			}
			innerView = convertView;
		}
		return innerView;

	}

	/**
	 * 比赛条目视图
	 * 
	 * @return
	 */
	private View showListUpDown(View convertView, LayoutInflater inflater,
			int index, boolean isNewMR, String lastTimeStr, DataItemInfo adinfo) {
		// A new row is inflated when there is no recycled view, when it has no tag, or when its
		// tag is something else, such as an ad row's NetimgBean; otherwise the cached holder is
		// reused.
		View innerView = convertView;
		ViewHolder viewHolder = null;
		// 联赛
		if ((convertView != null && convertView.getTag() == null)
				|| convertView == null
				|| convertView.getTag().getClass() != ViewHolder.class) {

			// Finished-match screens use a layout without status and attention views, and every
			// later access to those holder fields is guarded by type != 3.
			if (type != 3) {
				innerView = inflater.inflate(R.layout.live_score_one_view, null);
			} else {
				innerView = inflater.inflate(
						R.layout.live_score_one_view_finished, null);
			}

			viewHolder = new ViewHolder();

			viewHolder.llScoreOneViewMain = (LinearLayout) innerView
					.findViewById(R.id.llScoreOneViewMain);

			// 联赛日期条
			viewHolder.tvScoreOneDate = (TextView) viewHolder.llScoreOneViewMain
					.findViewById(R.id.tvScoreOneDate);
			viewHolder.tvScoreOneDate.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneDate));
			viewHolder.tvScoreOneDate.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.score_one_date));

			// 联赛内容
			viewHolder.llScoreOneMain = (LinearLayout) viewHolder.llScoreOneViewMain
					.findViewById(R.id.llScoreOneMain);
			// The skin selector set here is set again on each bind at the goal-highlight step,
			// because a highlighted bind replaces it.
			viewHolder.llScoreOneMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.score_one_bg_selector));
			// Row clicks go to onClick, which reads the Integer tag that is set on every bind
			// below.
			viewHolder.llScoreOneMain.setOnClickListener(this);
			// 联赛内容 时间
			viewHolder.tvScoreOneTime = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneTime);
			viewHolder.tvScoreOneTime.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneText));

			viewHolder.tvOddsTie = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvOddsTie);
			viewHolder.tvOddsTie.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneText));

			if (type != 3) {
				// 联赛内容 状态显示 完场 15' 半场
				viewHolder.tvScoreStatus = (TextView) viewHolder.llScoreOneMain
						.findViewById(R.id.tvScoreStatus);
				viewHolder.tvScoreStatus.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneText));
			}

			// 联赛内容 半场比分
			viewHolder.tvHalfScore = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvHalfScore);
			viewHolder.tvHalfScore.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneText));

			// 联赛内容 中立Icon
			viewHolder.ivScoreOneNeutral = (ImageView) viewHolder.llScoreOneMain
					.findViewById(R.id.ivScoreOneNeutral);
			viewHolder.ivScoreOneNeutral.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.neutral_ico));

			// 让球Icon
			viewHolder.ivScoreOneGetBall = (ImageView) viewHolder.llScoreOneMain
					.findViewById(R.id.ivScoreOneGetBall);
			viewHolder.ivScoreOneGetBall.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.getball_ico));

			// 联赛内容 联赛颜色块
			viewHolder.tvScoreOneCupColor = (ImageView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneCupColor);
			viewHolder.tvScoreOneCupColor.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.cup_color_bg));
			// 联赛内容 联赛名称
			viewHolder.tvScoreOneCup = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneCup);
			viewHolder.tvScoreOneCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneText));

			// 联赛内容 球队A
			viewHolder.tvScoreOneTeamA = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneTeamA);
			viewHolder.tvScoreOneTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneTeamName));
			// 联赛内容 球队A排名
			viewHolder.tvScoreOneTeamARank = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneTeamARank);
			viewHolder.tvScoreOneTeamARank.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneTeamRank));

			// 联赛内容 球队A红卡
			viewHolder.tvScoreOneRedA = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneRedA);
			viewHolder.tvScoreOneRedA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneRed));
			viewHolder.tvScoreOneRedA.setBackgroundResource(R.drawable.red_card);

			// 联赛内容 A队指数
			viewHolder.tvScoreOneTeamAOdds = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneTeamAOdds);
			viewHolder.tvScoreOneTeamAOdds.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsText));

			// 联赛内容 比分
			viewHolder.stvScoreOneScore = (ScoreTextView) viewHolder.llScoreOneMain
					.findViewById(R.id.stvScoreOneScore);
			viewHolder.stvScoreOneScore.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneScoreNoChangeText));

			// 联赛内容 球队B
			viewHolder.tvScoreOneTeamB = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneTeamB);
			viewHolder.tvScoreOneTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneTeamName));

			// 联赛内容 球队B排名
			viewHolder.tvScoreOneTeamBRank = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneTeamBRank);
			viewHolder.tvScoreOneTeamBRank.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneTeamRank));

			// 联赛内容 球队B红卡
			viewHolder.tvScoreOneRedB = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneRedB);
			viewHolder.tvScoreOneRedB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneRed));
			viewHolder.tvScoreOneRedB.setBackgroundResource(R.drawable.red_card);

			// 联赛内容 B队指数
			viewHolder.tvScoreOneTeamBOdds = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvScoreOneTeamBOdds);
			viewHolder.tvScoreOneTeamBOdds.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsText));
			if (type != 3) {
				viewHolder.alScoreAttentionMain = (AttentionLinear) viewHolder.llScoreOneMain
						.findViewById(R.id.alScoreAttentionMain);
				// 联赛内容 关注按钮
				viewHolder.ivScoreAttention = (ImageView) viewHolder.alScoreAttentionMain
						.findViewById(R.id.ivScoreAttention);
				viewHolder.ivScoreAttention.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.all_attention_off));
			}

			/** 备注 */
			viewHolder.tvScoreOneRemark = (TextView) viewHolder.llScoreOneViewMain
					.findViewById(R.id.tvScoreOneRemark);
			viewHolder.tvScoreOneRemarkBorder = (View) viewHolder.llScoreOneViewMain
					.findViewById(R.id.tvScoreOneRemarkBorder);
			viewHolder.tvScoreOneRemark.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneRemarkBg));
			viewHolder.tvScoreOneRemark.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneRemarkText));
			viewHolder.tvScoreOneRemarkBorder.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneRemarkBorder));

			// Storing the holder as the tag lets the next bind of this recycled view skip the
			// inflation branch.
			innerView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MatchBean _mb = adinfo.matchBeanInfo;

		if (viewHolder.llScoreOneViewMain != null) {

			// 记录条目位置，点击时使用
			viewHolder.llScoreOneMain.setTag(index);
			if (_mb != null) {

				int isEnd = _mb.getStatus();
				String midStr = _mb.getMid();
				DateTime nowTime = _mb.getStartDate();
				// isNewMR shows the new-course text in place of a date. Otherwise the date shows
				// only when this match's getDate_MD differs from lastTimeStr, the date of the
				// nearest match row above it, and type is not 1. So a day's header appears above
				// the first match of that day and is hidden for the matches after it.
				if (!currentSort) {
					// 联赛业务 日期条
					if (isNewMR) {
						viewHolder.tvScoreOneDate.setText(ScoreLangue.all_new_course);

						viewHolder.tvScoreOneDate.setVisibility(View.VISIBLE);
					} else if (nowTime != null) {
						DebugUtil.error(TAG, "当前比赛时间："
								+ nowTime.getDate_MD() + "上次比赛时间："
								+ lastTimeStr + "--A队：" + _mb.getNameA());
						if (!lastTimeStr.equals(nowTime.getDate_MD())
								&& type != 1) {
							// 根据 星期 来显示日期 日期加上星期
							DebugUtil.error(TAG, "当前比赛时间不同需要显示");
							String pattern = "";
							// Picks a DateTime.generateString pattern by LANGUAGE_ID; ids 4 to 6
							// build it from localized year, month and day suffixes, and unknown
							// ids fall back to the slash form.
							switch (ScoreStatic.LANGUAGE_ID) {
							case 1:
							case 2:
								pattern = "Y年M月D日(w)";
								break;
							case 3:
								pattern = "D/M/Y(W)";
								break;
							case 4:
							case 5:
							case 6:
								pattern = "Y" + ScoreLangue.all_YMD_year + "M"
										+ ScoreLangue.all_YMD_month + "D"
										+ ScoreLangue.all_YMD_day + "(W)";

								break;
							default:
								pattern = "Y/M/D(W)";
								break;
							}

							viewHolder.tvScoreOneDate.setText(nowTime.generateString(pattern));
							viewHolder.tvScoreOneDate.setVisibility(View.VISIBLE);

						} else {
							viewHolder.tvScoreOneDate.setVisibility(View.GONE);
						}
					}
				} else {
					viewHolder.tvScoreOneDate.setVisibility(View.GONE);
				}
				// 联赛内容 开赛时间
				viewHolder.tvScoreOneTime.setText(nowTime != null ? nowTime.getDate_hm() : "");

				if (type != 3) {
					// Parsed as HTML so the status string can carry markup; only the non-finished
					// layout has this view.
					viewHolder.tvScoreStatus.setText(Html.fromHtml(_mb.getStatusStr()));
				}

				// 联赛内容 半场比分
				String halfSore = "(" + _mb.getHalfScoreA() + "-"
						+ _mb.getHalfScoreB() + ")";
				// 显示半场比分
				if (ScoreCommon.getShowHalfScore(isEnd)
						&& _mb.getHalfScoreA() > -1 && _mb.getHalfScoreB() > -1) {
					// Shown only when ScoreCommon allows it for this status and both halves are at
					// least 0, so -1 hides it; halves 1 and 0 give "(1-0)".
					viewHolder.tvHalfScore.setText(halfSore);
					viewHolder.tvHalfScore.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvHalfScore.setVisibility(View.GONE);
				}
				// 联赛内容 中立Icon
				if (_mb.isNeutral()) {
					viewHolder.ivScoreOneNeutral.setVisibility(View.VISIBLE);
				} else {
					viewHolder.ivScoreOneNeutral.setVisibility(View.GONE);
				}

				// 联赛内容 联赛颜色块
				String colorStr = _mb.getContestColor();
				// Only values beginning with '#' are applied, so other values leave whatever
				// background the recycled row had; Color.parseColor throws
				// IllegalArgumentException on a malformed hex string.
				if (colorStr.startsWith("#")) {
					viewHolder.tvScoreOneCupColor.setBackgroundColor(Color
							.parseColor(colorStr));
				}

				// 联赛内容 联赛名称
				viewHolder.tvScoreOneCup.setText(_mb.getContestName());

				// 联赛内容 A队
				viewHolder.tvScoreOneTeamA.setText(_mb.getNameA());

				/** 联赛内容 A队排名 */
				if (isShowOrder) {
					// A non-empty rank shows in brackets, for example "[3]"; a null or empty rank
					// hides the label.
					viewHolder.tvScoreOneTeamARank.setVisibility(View.VISIBLE);

					if (_mb.getRankA() != null && !"".equals(_mb.getRankA())) {
						viewHolder.tvScoreOneTeamARank.setVisibility(View.VISIBLE);
						viewHolder.tvScoreOneTeamARank.setText("[" + _mb.getRankA() + "]");
					} else {
						viewHolder.tvScoreOneTeamARank.setVisibility(View.GONE);
					}
				} else {
					viewHolder.tvScoreOneTeamARank.setVisibility(View.GONE);
				}

				// 联赛内容 A队红卡 ,显示红牌
				int isRed = ScoreCommon.getInteger(_mb.getRedA());
				// The red card count is parsed with ScoreCommon.getInteger and shown only when it
				// is above 0 and the status allows scores to be shown.
				if (isRed > 0 && ScoreCommon.getShowSocre(isEnd)) {
					viewHolder.tvScoreOneRedA.setText(_mb.getRedA());
					viewHolder.tvScoreOneRedA.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvScoreOneRedA.setVisibility(View.GONE);
				}

				/** A队变色 */
				DebugUtil.error(TAG, "A队变色:" + _mb.isChangeScoreA());
				if (_mb.isChangeScoreA()) {
					// Team A's name uses the change color while the bean flags a new goal for A,
					// and is reset otherwise so recycled rows lose the highlight.
					viewHolder.tvScoreOneTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneScoreChangeText));
				} else {
					viewHolder.tvScoreOneTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneScoreNoChangeText));
				}

				// 联赛内容 比分
				viewHolder.stvScoreOneScore.type = 1;
				// setScoreInfo runs after type is set on the ScoreTextView, so it renders with
				// that mode.
				viewHolder.stvScoreOneScore.setScoreInfo(_mb);

				/** 联赛内容 B 队名 */
				DebugUtil.error(TAG, "B队队名" + _mb.getNameB());
				viewHolder.tvScoreOneTeamB.setText(_mb.getNameB());

				// teamNames grows by pxWidthTeamNoOrder when B has no rank shown, by
				// pxWidthTeamNoRed when B has no red card shown, and by pxWidthTeamNoOdds when no
				// odds are shown; the sum becomes team B's max width at the end. With a rank
				// shown, no red card and no odds it is pxWidthTeam + NoRed + NoOdds.
				int teamNames = ScoreStatic.pxWidthTeam; // 队名总宽度
				if (isShowOrder) {
					viewHolder.tvScoreOneTeamBRank.setVisibility(View.VISIBLE);
					if (_mb.getRankB() != null && !"".equals(_mb.getRankB())) {
						viewHolder.tvScoreOneTeamB.setMaxWidth(ScoreStatic.pxWidthTeam);
						viewHolder.tvScoreOneTeamBRank.setVisibility(View.VISIBLE);
						viewHolder.tvScoreOneTeamBRank.setText("[" + _mb.getRankB() + "]");
					} else {
						viewHolder.tvScoreOneTeamBRank.setVisibility(View.GONE);
						teamNames += ScoreStatic.pxWidthTeamNoOrder;
					}
				} else {
					teamNames += ScoreStatic.pxWidthTeamNoOrder;
					viewHolder.tvScoreOneTeamBRank.setVisibility(View.GONE);
				}

				// 联赛内容 B 队 红卡
				int isRedB = ScoreCommon.getInteger(_mb.getRedB());
				if (isRedB > 0 && ScoreCommon.getShowSocre(isEnd)) {
					viewHolder.tvScoreOneRedB.setText(_mb.getRedB());
					viewHolder.tvScoreOneRedB.setVisibility(View.VISIBLE);
				} else {
					teamNames += ScoreStatic.pxWidthTeamNoRed;
					viewHolder.tvScoreOneRedB.setVisibility(View.GONE);
				}

				/** B队变色 */
				DebugUtil.error(TAG, "B队变色:" + _mb.isChangeScoreB());
				if (_mb.isChangeScoreB()) {
					viewHolder.tvScoreOneTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneScoreChangeText));
				} else {
					viewHolder.tvScoreOneTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneScoreNoChangeText));
				}

				/** 进球变色 */
				if (_mb.isChangeScoreA() || _mb.isChangeScoreB()) {
					// A goal for either side gives the whole row the highlight background; the
					// else branch restores the skin selector so recycled rows don't keep the
					// highlight.
					viewHolder.llScoreOneMain.setBackgroundResource(R.drawable.score_one_bg_down);
										
				} else {
					viewHolder.llScoreOneMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.score_one_bg_selector));
				}
				// 联赛内容 关注按钮
				if (type != 3) {
					if (showAttention) {
						// Binds the attention control to this match and its icon; clicks go to
						// onClick, which toggles the control and tells onAttentionClickListener.
						viewHolder.alScoreAttentionMain.initData(activity,
								_mb, viewHolder.ivScoreAttention);
						viewHolder.alScoreAttentionMain
								.setOnClickListener(LiveScoreListView.this);
						viewHolder.alScoreAttentionMain
								.setVisibility(View.VISIBLE);
						viewHolder.ivScoreAttention.setVisibility(View.VISIBLE);
					} else {

						viewHolder.alScoreAttentionMain
								.setVisibility(View.GONE);
						viewHolder.ivScoreAttention.setVisibility(View.GONE);
					}
				}

				// 清空指数值
				cleanOddsText(viewHolder);

				// The odds cells were cleared just above; this flag turns true only when an
				// OddsBean with non-null spot odds is found for this match id, and then
				// setOddsText fills the cells.
				boolean changeOddsFlag = false;
				// 不是没有指数,且指数信息不为空
				if (!noOdds && oddsList != null && oddsIndex != null
						&& midStr != null && oddsIndex.containsKey(midStr)) {
					// The Integer from the map is unboxed and used as an index into oddsList.
					int temp2 = oddsIndex.get(midStr);
					if (temp2 >= 0) {
						OddsBean ob = oddsList.get(temp2);
						if (ob != null) {
							OddsSonBean rs = ob.get_spotOddsBean();
							if (rs != null) {
								viewHolder.tvScoreOneTeamAOdds.setVisibility(View.VISIBLE);
								viewHolder.tvScoreOneTeamBOdds.setVisibility(View.VISIBLE);
								changeOddsFlag = true;
								setOddsText(viewHolder, ob, rs);
							}
						}
					}
				}

				// Hiding odds overrides a successful lookup and forces the flag false, so team B's
				// name also gets the no-odds width.
				if (!isShowOdds) {
					changeOddsFlag = false;
					viewHolder.ivScoreOneGetBall.setVisibility(View.GONE);
					viewHolder.tvScoreOneTeamAOdds.setVisibility(View.GONE);
					viewHolder.tvScoreOneTeamBOdds.setVisibility(View.GONE);					
				}

				if (!changeOddsFlag) {
					// 无赔率，赔率框省略，重新设置队名最大宽度
					teamNames += ScoreStatic.pxWidthTeamNoOdds;
				}
				// 设置队内容宽度
				viewHolder.tvScoreOneTeamB.setMaxWidth(teamNames);

				if (_mb.getRemarks() != null
						&& _mb.getRemarks().length() != 0) {
					// A non-empty remark shows with its border line; a null or empty remark hides
					// both.
					viewHolder.tvScoreOneRemark.setVisibility(View.VISIBLE);
					viewHolder.tvScoreOneRemarkBorder.setVisibility(View.VISIBLE);
					viewHolder.tvScoreOneRemark.setText(_mb.getRemarks());
				} else {
					viewHolder.tvScoreOneRemark.setVisibility(View.GONE);
					viewHolder.tvScoreOneRemarkBorder.setVisibility(View.GONE);
				}
			}
		}

		return innerView;
	}

	/**
	 * 初始化数据
	 * 
	 * @param aty
	 * @param MatchDatas
	 *            比赛列表
	 * @param newMR
	 *            新Mr位置
	 */
	public void initData(Activity aty, Vector<MatchBean> MatchDatas,
			boolean isCurrentSort, int newMR) {
		// adapterData starts empty, so the adapter shows the single empty-state row until
		// reFlashData fills it; matchList keeps the caller's vector by reference.
		activity = aty;

		matchList = MatchDatas;

		// 初始化适配器数据
		adapterData = new Vector<DataItemInfo>();

		currentSort = isCurrentSort;

		// Holds the marker position without ads; getModifyMR shifts it for ads when reFlashData
		// runs.
		ModifyMR = newMR;

		this.newMR = newMR;

		// Only sets the flag when the list is empty; a non-empty list leaves its earlier value.
		if (matchList.size() == 0) {
			noMatchs = true;
		}
		initMyView();

	}

	/**
	 * 初始化数据
	 * 
	 * @param aty
	 * @param matchDatas
	 *            比赛列表
	 * @param newMR
	 *            新Mr位置
	 */
	public void initData(Activity aty, Vector<MatchBean> matchDatas,
			boolean isCurrentSort, int newMR, Handler hfield) {
		// Same as the other overload, but it also keeps hfield in handlerFiled.
		activity = aty;

		matchList = matchDatas;

		// 初始化适配器数据
		adapterData = new Vector<DataItemInfo>();

		currentSort = isCurrentSort;
		ModifyMR = newMR;
		this.newMR = newMR;

		if (matchList.size() == 0) {
			noMatchs = true;
		}

		handlerFiled = hfield;
		initMyView();
	}

	/**
	 * 设置视图属性
	 */
	private void initMyView() {

		// 视图
		mFooterView.hide();
		// 初始化adapter
		adapter = new MyAdapter(activity);
		// Each call installs a new MyAdapter and drops the previous one.
		setAdapter(adapter);

	}

	/**
	 * 修改比赛列表，排序位置
	 * 
	 * @param MatchDatas
	 *            比赛列表
	 * @param isCurrentSort
	 *            列表排序状态
	 * @param newMR
	 *            新MR位置
	 * @param nomatch
	 *            无比赛提示
	 */
	public void updateMatchList(Vector<MatchBean> MatchDatas,
			boolean isCurrentSort, int newMR, String nomatch) {

		DebugUtil.debug(TAG, "更新排序位置:" + newMR + "比赛数量:"
				+ (MatchDatas != null ? MatchDatas.size() : 0));
		// Both are set before reFlashData, which derives ModifyMR again from newMR plus the ads.
		this.newMR = newMR;
		ModifyMR = newMR;
		// 显示顺序，列表排序状态，MR位置
		if (MatchDatas != null) {
			if (MatchDatas.size() == 0) {
				// 列表数据为空
				currentSort = isCurrentSort;
				noMatchs = true;
				// Clearing in place also empties the caller's vector if matchList is still the one
				// passed to initData.
				matchList.clear();
				adapterData.clear();
				reFlashData();
			} else {
				noMatchs = false;
				noMatchStr = nomatch;
				// A shallow copy, so later changes to the caller's vector don't shift rows, while
				// the MatchBean objects stay shared.
				matchList = (Vector<MatchBean>) MatchDatas.clone();
				currentSort = isCurrentSort;
				reFlashData();
			}
		} else {
			// A null list keeps the old matchList, so reFlashData rebuilds from the previous
			// matches.
			noMatchStr = nomatch;
			noMatchs = true;
			reFlashData();
		}
	}

	/**
	 * 修改指数列表
	 * 
	 * @param oddsList1
	 *            指数列表
	 */
	public void updateOddsList(Vector<OddsBean> oddsList1,
			Map<String, Integer> oddMap, int oddsType) {
		// A null list or an empty matchList sets noOdds and leaves the earlier odds fields without
		// a refresh; the oddsType parameter shadows the field, so the field is written through
		// this.
		if (oddsList1 != null) {
			if (matchList.size() == 0) {
				// 列表数据为空
				noOdds = true;
			} else {
				noOdds = false;
				this.oddsList = oddsList1;
				this.oddsIndex = oddMap;
				this.oddsType = oddsType;
				reFlashData();
			}

		} else {
			noOdds = true;

		}
	}

	/**
	 * 修改指数类型
	 * 
	 * @param oddsType
	 */
	public void setOddsType(int oddsType) {
		this.oddsType = oddsType;
		// Only a notify is needed, because getView reads oddsType on every bind.
		adapter.notifyDataSetChanged();
	}

	public int getOddsType() {
		return oddsType;
	}

	/**
	 * 创建空视图
	 * 
	 * @param str
	 * @return
	 */
	private View createEmptyView(String str) {
		// 空信息提示
		TextView empty = new TextView(getContext());
		// Builds a plain TextView with 20 dip white text and a minimum size of 200 x 100 px.
		empty.setText(str);
		empty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		empty.setTextColor(Color.WHITE);
		empty.setMinHeight(100);
		empty.setMinWidth(200);
		return empty;
	}

	/**
	 * 界面元素监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Two sources reach here: the attention containers and each row's llScoreOneMain body.
		int xml_id = v.getId();
		DebugUtil.debug(TAG, "点击" + xml_id);
		// Attention clicks are not throttled; the control is toggled first, so the listener
		// receives it in its new state.
		if (xml_id == R.id.alScoreAttentionMain) {

			AttentionLinear asm = (AttentionLinear) v;
			asm.switchStatus();

			if (onAttentionClickListener != null) {
				onAttentionClickListener.onAttentionClick(asm);
			}
		} else {
			// 校验是否快速双击
			if ((System.currentTimeMillis() - lastClick) > 1000) {
				lastClick = System.currentTimeMillis();
				if (xml_id == (R.id.llScoreOneMain)) {
					LinearLayout layout = (LinearLayout) v;
					// The tag is the row's adapterData index from the last bind; ad rows never get
					// here because their views don't use this listener.
					int mPosition = (Integer) layout.getTag();
					if (mPosition > -1) {
						MatchBean mb = adapterData.get(mPosition).matchBeanInfo;
						if (mb != null) {
							mb.getMid();
							DebugUtil.error("打开比赛 Game : " + mb.getScoreA() + " : " + mb.getScoreB());
							// 打开比赛详情
							Intent t = new Intent(ScoreStatic.COMMON_NAME + "SingleGameActivity");
							t.putExtra("matchBean", mb);
							DebugUtil.debug(TAG, mb.getContestName() + "是否可评论：" + mb.isDiscuss());
							t.putExtra("isDiscuss", mb.isDiscuss());
							getContext().startActivity(t);
						}
					}
				}
			}
		}
	}

	
	/**
	 * 两种模式下是否需要排序
	 * 
	 * @return
	 */
	public boolean isCurrentSort() {
		return currentSort;
	}

	/**
	 * 当两种模式下需要排序时调用
	 * 
	 * @param currentSort
	 */
	public void setCurrentSort(boolean currentSort) {
		this.currentSort = currentSort;
	}

	/**
	 * 重新刷新数据
	 */
	public void reFlashData() {

		DebugUtil.debug(TAG, "reFlashData>>>>>-------比分刷新--------reflash view");
		// A fresh vector replaces the old one, and the adapter reads it through the field on its
		// next getView.
		adapterData = new Vector<DataItemInfo>();

		for (int i = 0; i < matchList.size(); i++) {
			DataItemInfo businessInfo = new DataItemInfo();
			// Type 1 marks match entries, added in matchList order before any ads.
			businessInfo.type = 1;
			businessInfo.matchBeanInfo = matchList.get(i);
			adapterData.add(businessInfo);
		}
		// Ads are inserted only when there is at least one match, so an empty list shows the empty
		// state with no ads.
		if (adapterData != null && adapterData.size() > 0) {
			// 插入广告
			for (int i = 0; i < ScoreStatic.adController.adListAllVector.size(); i++) {
				DataItemInfo businessInfo = new DataItemInfo();
				businessInfo.type = 0;
				businessInfo.adBeanInfo = ScoreStatic.adController.adListAllVector
						.get(i);
				insterAdvertInfo(adapterData, businessInfo);
			}

			// Runs after ad insertion so the new-course marker index accounts for the ad rows
			// above it.
			getModifyMR();
		}

		if (adapter != null) {
			// Any exception from the notify is caught and discarded, so the list keeps its
			// previous display.
			try {
				adapter.notifyDataSetChanged(); // 刷新比分列表
			} catch(Exception e) {
			}
		}
		DebugUtil.debug(TAG, "刷新比分列表");
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// Redraws the rows without rebuilding adapterData, so it picks up changed field values but
		// not added or removed matches.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void refreshThis() {

		// A new adapter makes AbsListView drop its recycled views, so every row is inflated again.
		adapter = new MyAdapter(activity);
		setAdapter(adapter);
	}

	/**
	 * 移动某场比赛到列表顶部
	 * 
	 * @param ScoreId
	 */
	public synchronized void setMatchToTop(String ScoreId) {
		// Scans adapterData for the first match whose id equals ScoreId and scrolls it to 5 px
		// below the top; ad rows are skipped because matchBeanInfo is null, and no match leaves
		// the scroll unchanged.
		if(null != adapterData){
			for (int i = 0; i < adapterData.size(); i++) {
				MatchBean matchbean = adapterData.get(i).matchBeanInfo;
				if (matchbean != null && matchbean.getMid().equals(ScoreId)) {
					// 滑动到指定位置(有一点偏移量)
					setSelectionFromTop(i, 5);
					break;
			}
		}
	}
	}

	// 清空指数文字
	public void cleanOddsText(ViewHolder vh) {
		// Resets every odds view of a recycled row so no stale odds remain; setOddsText then fills
		// only the cells for the current oddsType.
		vh.tvScoreOneTeamAOdds.setText("");
		vh.tvScoreOneTeamBOdds.setText("");
		vh.tvScoreOneTeamAOdds.setBackgroundColor(Color.TRANSPARENT);
		vh.tvScoreOneTeamAOdds.setVisibility(View.GONE);
		vh.tvScoreOneTeamBOdds.setBackgroundColor(Color.TRANSPARENT);
		vh.tvScoreOneTeamBOdds.setVisibility(View.GONE);
		vh.tvOddsTie.setText("");
		vh.ivScoreOneGetBall.setVisibility(View.GONE);
	}

	// 指数文字的填充
	public void setOddsText(ViewHolder vh, OddsBean ob, OddsSonBean rs) {
		// Each case runs only when at least one of its values is positive; otherwise the cells
		// stay cleared.
		switch (oddsType) {
		case 1:// 亚盘
			if (rs.get_asiaWinFlt() > 0 || rs.get_asiaLoseFlt() > 0) {
				// The line is scaled by 4 and truncated toward zero, then made positive: -0.75
				// gives -3, then 3. It indexes HINDICAPSTR_SC, and an index past the table leaves
				// letStr empty.
				int  asiaIndex= (int) (rs.get_asiaLetFlt() * 4);
				if(asiaIndex<0){
					asiaIndex *= -1;
				}
				String letStr = "";
				if(asiaIndex < ScoreLangue.HINDICAPSTR_SC.length){
					letStr = ScoreLangue.HINDICAPSTR_SC[asiaIndex];
					// For LANGUAGE_ID below 3 the HINDICAPTYPESTR_SC[2] prefix is added only when
					// the handicap flag is set; for other ids a non-zero index gets prefix [1]
					// when the flag is set and [2] when it is not.
					if(ScoreStatic.LANGUAGE_ID < 3){
						if(rs.is_isAsiaHandicap()){
							letStr = ScoreLangue.HINDICAPTYPESTR_SC[2] + letStr ;
						}
					}else{
						if(asiaIndex !=0){
							if(rs.is_isAsiaHandicap()){
								letStr = ScoreLangue.HINDICAPTYPESTR_SC[1] + letStr ;
							}else{
								letStr = ScoreLangue.HINDICAPTYPESTR_SC[2] + letStr ;
							}
						}		
					}
					
				}
				// Win and lose values go to the team cells, and the formatted line goes to the
				// middle cell with its own change value.
				setOddsTextContent(vh, rs.get_asiaWinFlt()+"",
						ob.get_changeAsiaWinFlt(), rs.get_asiaLoseFlt()+"",
						ob.get_changeAsiaLoseFlt(),letStr,
						ob.get_changeAsiaLetFlt(), 1, rs.is_isAsiaGoToBol(),rs.is_isAsiaHandicap(),
						ob.is_isGoToBol());
			}
			break;
		case 2:// 欧赔
			if (rs.get_europeWinFlt() > 0 || rs.get_europeLoseFlt() > 0
					|| rs.get_europeTieFlt() > 0) {
				// The middle cell shows the draw value with a change of 0, so it always gets the
				// unchanged color.
				setOddsTextContent(vh, rs.get_europeWinFlt() + "",
						ob.get_changeEuropeWinFlt(), rs.get_europeLoseFlt()
								+ "", ob.get_changeEuropeLoseFlt(), rs
								.get_europeTieFlt() + "", 0, 0,
						rs.is_isEuropeGoToBol(), true, ob.is_isGoToBol());
				
				if(rs.is_isEuropeGoToBol() || ob.is_isGoToBol()){
					vh.ivScoreOneGetBall.setVisibility(View.VISIBLE);
				}else{
					vh.ivScoreOneGetBall.setVisibility(View.GONE);
				}
			}
			break;
		case 3:// 大小
			if (rs.get_sizeBigFlt() > 0 || rs.get_sizeSumFlt() > 0
					|| rs.get_sizeSmallFlt() > 0) {

			// Scaled the same way as the Asian line: a total of 2.5 gives index 10 in
			// HINDICAPSTR_SC.
			int  sumIndex= (int) (rs.get_sizeSumFlt() * 4);


				String sumStr = ScoreLangue.HINDICAPSTR_SC[sumIndex];
				setOddsTextContent(vh, rs.get_sizeBigFlt()+"",
						ob.get_changeSizeBigFlt(), rs.get_sizeSmallFlt()+"",
						ob.get_changeSizeSmallFlt(),sumStr,
						ob.get_changeSizeSumFlt(), 1, rs.is_isSizeGoToBol(),false,
						ob.is_isGoToBol());
					if(rs.is_isSizeGoToBol() || ob.is_isGoToBol()){
						vh.ivScoreOneGetBall.setVisibility(View.VISIBLE);
					}else{
						vh.ivScoreOneGetBall.setVisibility(View.GONE);
					}
				}
			break;
		default:
			break;
		}
	}

	/**
	 * 把数值填充到各个栏目的文字信息中
	 * 
	 * @param vh
	 * @param win
	 *            主指数值
	 * @param winFlt
	 *            主指数升降状态
	 * @param lost
	 *            客指数值
	 * @param lostFlt
	 *            客指数升降状态
	 * @param tie
	 *            中间节点指数值
	 * @param tieFlt
	 *            中间节点指数升降状态
	 */
	public void setOddsTextContent(ViewHolder vh, String win, double winFlt,
			String lost, double lostFlt, String tie, double tieFlt,
			int isTieChanged, boolean isWinFltBol, boolean isHandicap ,boolean allisHandicap) {

		// The handicap icon shows when either the per-source flag or the bean-wide flag is set.
		if (isWinFltBol || allisHandicap) {
			vh.ivScoreOneGetBall.setVisibility(View.VISIBLE);
		} else {
			vh.ivScoreOneGetBall.setVisibility(View.GONE);
		}

		DebugUtil.error(TAG, "指数：胜--》" + winFlt + "负--》" + lostFlt + "平--》"
				+ tieFlt + "type:" + isTieChanged + "isGetBoll:" + isWinFltBol+"isHandicap:"+isHandicap);

		// The win and lose cells use mode 0, which colors text and background; the middle cell
		// uses mode 2, which colors text only. isTieChanged and isHandicap are only logged here.
		vh.tvScoreOneTeamAOdds.setText(win);
		setOddsTextColor(winFlt, vh.tvScoreOneTeamAOdds, 0);

		vh.tvScoreOneTeamBOdds.setText(lost);
		setOddsTextColor(lostFlt, vh.tvScoreOneTeamBOdds, 0);

		vh.tvOddsTie.setText(tie);
		setOddsTextColor(tieFlt, vh.tvOddsTie, 2);

	}


	/**
	 * 根据指数升降状态设置颜色
	 * 
	 * @param sum
	 * @param textView
	 * @param isTimeChanged
	 */
	public void setOddsTextColor(double sum, TextView textView,
			int isTimeChanged) {
		// Mode 0 colors a positive change with scoreOneOddsLiter behind the change text and a
		// negative one with scoreOneOddsDrop, and resets both colors on 0. Mode 1 tells only zero
		// from non-zero. Mode 2 sets text color alone. Any other mode changes nothing.
		if (isTimeChanged == 0) {
			if (sum > 0) {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsChange));
				textView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsLiter));
				DebugUtil.error(TAG, "指数升");
			} else if (sum < 0) {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsChange));
				textView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsDrop));
				DebugUtil.error(TAG, "指数降");
			} else {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsText));
				textView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsBg));
				DebugUtil.error(TAG, "指数不变色");
			}

		} else if (isTimeChanged == 1) {
			if (sum == 0) {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneHandicapText));
				DebugUtil.error(TAG, "让球不变色");
			} else {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneHandicapChange));
				DebugUtil.error(TAG, "让球变色");
			}
		} else if (isTimeChanged == 2) {
			if (sum > 0) {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsLiter));
				DebugUtil.error(TAG, "盘口升");
			} else if (sum < 0) {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsDrop));
				DebugUtil.error(TAG, "盘口降");
			} else {
				textView.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOddsTipText));
				DebugUtil.error(TAG, "盘口不变色");
			}
		}
	}

	/**
	 * 关注操作
	 * */
	public void setOnAttentionClickListener(
			OnAttentionClickListener onAttentionClickListener) {
		this.onAttentionClickListener = onAttentionClickListener;
	}

	/**
	 * 关注按钮监听
	 * */
	public interface OnAttentionClickListener {
		/**
		 * Called after the control has switched its status, so the listener sees the new state.
		 */
		public abstract void onAttentionClick(AttentionLinear v);
	}

	/**
	 * 数据适配器
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * These three values match getViewTypeCount 3; the ListView recycler hands getView a
		 * convertView inflated for the same type.
		 */
		public static final int TYPE_NO_DATA = 0; // 0:无数据显示

		public static final int TYPE_ADVERT = 1; // 1:广告

		public static final int TYPE_MATCH = 2; // 2:比赛

		private Context context;

		private LayoutInflater inflater;

		public MyAdapter(Context context2) {
			context = context2;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemViewType(int position) {

			int flag;
			// Empty data maps every position to TYPE_NO_DATA, which agrees with getView's object
			// overload, so recycling never mixes row kinds.
			if (adapterData != null && adapterData.size() > 0) {
				DataItemInfo businessInfo = adapterData.get(position);

				if (businessInfo.type == 0) {
					flag = TYPE_ADVERT;
				} else {
					flag = TYPE_MATCH;
				}
			} else {
				flag = TYPE_NO_DATA;
			}

			return flag;

		}

		public int getItemViewType(DataItemInfo businessInfo) {

			// getView passes null when adapterData is empty, which selects the empty state.
			int flag = TYPE_MATCH;
			if (businessInfo != null) {
				// 0广告 其他为比赛
				if (businessInfo.type == 0) {
					flag = TYPE_ADVERT;
				} else {
					flag = TYPE_MATCH;
				}
			} else {
				flag = TYPE_NO_DATA;
			}

			return flag;

		}

		/** 视图类型数目 */
		@Override
		public int getViewTypeCount() {
			return 3;

		}

		@Override
		public int getCount() {        
			// Never returns less than 1, so an empty list still has row 0 for the empty-state
			// view.
			return (adapterData != null && adapterData.size() > 0) ? adapterData.size() : 1;
		}

		@Override
		public Object getItem(int position) {
			// Rows read adapterData directly, so no item object is exposed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

@Override
public View getView(int position, View convertView, ViewGroup parent) {

		// Stays null when adapterData is empty, which routes the row to showNoData.
		DataItemInfo businessInfo = null;
		if(adapterData!=null&&adapterData.size()>0)
		businessInfo = adapterData.get(position);
		
		View innerView = null;
		
		
		int flag = getItemViewType(businessInfo);
		
		if (flag == TYPE_NO_DATA) {
			innerView = showNoData(convertView, inflater, position);
		} else if (flag == TYPE_ADVERT) {
			
					// Declared final so the click listener created on this bind opens this ad.
					final AdBean ad = businessInfo.adBeanInfo;
					
            // A new ad row is a full-width ImageView 60 px high. The image comes from the drawable
            // already on the NetimgBean, then from ScoreStatic's cache by URL, and only then from
            // AsyncImageViewTask, which gets the bean through the view's tag.
            if(convertView == null){
            ImageView iv = new ImageView(context);
            AbsListView.LayoutParams ps = new AbsListView.LayoutParams(
                            LayoutParams.FILL_PARENT, 60);// 创建布局管理
            iv.setLayoutParams(ps);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setDrawingCacheEnabled(true);
					NetimgBean nb = ad.getNetimgBean();
					 // The bean's index is set to the ad's list position before any image lookup.
					 nb.setIndex(ad.getPosition());
				if (nb.getImgBmpDrawable() != null) {//先判断关联的nb对象中是否有所需的图片对象
					DebugUtil.debug("xy-ScoreListView:", "调用 getImgBmpDrawable 显示广告");
				    iv.setImageDrawable(nb.getImgBmpDrawable());
				} else {
					Drawable cacheImage = ScoreStatic.getImageCache(nb
							.getImgUrl());// 从缓存中寻找
					if (cacheImage != null) {
						DebugUtil.debug("xy-ScoreListView:", "调用 ScoreStatic.getImageCache 显示广告");
						iv.setImageDrawable(cacheImage);
					} else {
						DebugUtil.debug("xy-ScoreListView:", "调用 AsyncImageViewTask 显示广告");
						iv.setTag(nb);
						new AsyncImageViewTask(iv)
								.execute();
					}
				}
            convertView = iv;
            } else {
					// Recycled ad rows arrive as ImageViews because the recycler keys them by
					// TYPE_ADVERT; the same three-step image lookup runs.
					ImageView iv = (ImageView) convertView;
					NetimgBean nb = ad.getNetimgBean();
					 nb.setIndex(ad.getPosition());
				if (nb.getImgBmpDrawable() != null) {
					System.out.println("getImgBmpDrawable");
				    iv.setImageDrawable(nb.getImgBmpDrawable());
				} else {
					Drawable cacheImage = ScoreStatic.getImageCache(nb
							.getImgUrl());// 从缓存中寻找
					if (cacheImage != null) {
						System.out.println("ScoreStatic.getImageCache");
						iv.setImageDrawable(cacheImage);
					} else {
						System.out.println("AsyncImageViewTask");
						iv.setTag(nb);
						new AsyncImageViewTask(iv)
								.execute();
					}
				}
            }
            // Set on every bind, so a reused row opens the ad it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            	// 打开广告链接
                            	Uri uri = Uri.parse(ad.getUrl());
                            	// Opens the ad's URL with ACTION_VIEW, started from the stored
                            	// activity.
                            	Intent it=new Intent(Intent.ACTION_VIEW, uri);
                            	activity.startActivity(it);                            	
                            }
            });
				innerView = convertView;
		}

		else if (flag == TYPE_MATCH) {
			// An empty lastTimeStr means no match row was found above, so showListUpDown shows the
			// date bar for the first match.
			String lastTimeStr = "";
			boolean isNewMR = false;

			if (!currentSort) {
				// The row at ModifyMR gets the new-course bar instead of a date.
				if (ModifyMR >= 0 && ModifyMR == position) {
					isNewMR = true;
				} else if (position > 0) {
					// Walks upward past ad rows to the nearest match row: with rows [match on the
					// 12th, ad, match on the 12th], position 2 skips index 1 and takes the date
					// from index 0, so its date bar is hidden.
					for (int index = position - 1; index >= 0; index--) {// 往上找到第一条比赛记录的时间作为上次比赛时间
						DataItemInfo bInfo = adapterData.get(index);

						if (bInfo.type == 1 && bInfo.matchBeanInfo != null) {
							lastTimeStr = bInfo.matchBeanInfo.getStartDate()
									.getDate_MD();
							DebugUtil.error(TAG, "i:" + index + "--" + "获取到上次比赛时间："
									+ lastTimeStr + "--A队："
									+ bInfo.matchBeanInfo.getNameA());

							break;
						}

					}
				}
			}

			innerView = showListUpDown(convertView, inflater, position,
					isNewMR, lastTimeStr, businessInfo);

		}
		return innerView;
}

	}

	/*
	 * 
	 * 插入广告数据
	 */
	public static void insterAdvertInfo(Vector<DataItemInfo> dataList,
			DataItemInfo inInfo) {
		// The ad's position is its target index. A position past the end appends the ad;
		// otherwise, from that index, each consecutive ad whose position is at most the new one
		// moves the insertion one row down, and the walk stops at the first non-ad. Adding ad B at
		// 1 to [m0, A at 1, m1] gives [m0, A, B, m1], so ads with equal positions keep their
		// arrival order.
		int matchIndex = 0;
		int position = inInfo.adBeanInfo.getPosition();
		matchIndex = position;
		// 从广告位置开始，跳过已插入的广告
		int adIndex = position;

		if (inInfo.type == 0) {

			if (matchIndex > dataList.size()) {
				dataList.add(inInfo);
				return;
			}

			while (adIndex < dataList.size()) {

				DataItemInfo bInfo = dataList.get(adIndex);

				if (bInfo.type == 0) {

					if (inInfo.adBeanInfo.getPosition() >= bInfo.adBeanInfo
							.getPosition()) {
						matchIndex++;
					}

				} else {

					break;
				}

				adIndex++;
			}

			// Entries whose type is not 0 are never inserted; a position equal to the size appends
			// through insertElementAt.
			dataList.insertElementAt(inInfo, matchIndex);
		}

	}

	/**
	 * newMR is the new-course index as the caller gives it; ModifyMR is the same row's adapterData
	 * index after ads are inserted.
	 */
	public int newMR;
	public int ModifyMR;

	/**
	 * Recomputes the adapter index of the new-course marker after ads are inserted. Each ad whose
	 * position is at most the running value sits above that row and pushes it down one row. The
	 * running value grows as it goes, so the result depends on the ad order. Example: newMR 3 with
	 * ads at 1 then 3 gives 1 <= 3, so 4, then 3 <= 4, so 5.
	 */
	public void getModifyMR() {
		// Starting again from newMR on every call keeps repeated refreshes from adding the ad
		// shifts twice.
		ModifyMR = newMR;

		for (int i = 0; i < ScoreStatic.adController.adListAllVector.size(); i++) {

			int Mr = ScoreStatic.adController.adListAllVector.get(i)
					.getPosition();
			if (Mr <= ModifyMR) {

				ModifyMR += 1;
			}

		}

	}

	/**
	 * The type in effect before the most recent switchType call.
	 */
	public int oldType;

	/**
	 * 界面状态变更事件
	 * 
	 * @param _type
	 *            新的状态
	 */
	public void switchType(int _type) {
		// Only stores the values; rows already bound keep their layout until getView runs for them
		// again.
		oldType = type;
		type = _type;
	}

}

/*
 * Shows matches in a scrolling list, with bookmaker odds under each match in up to five company
 * slots. Callers hand in match lists through initData, updateMatchList, updateOddsListMatch and
 * setOddsType, and odds data through updateOddsList. The view keeps matchList as the source and
 * matchListAdapter as the copy the adapter reads; reFlashData copies one into the other and
 * redraws. For each row, the adapter takes the selected companies in order, looks up each
 * company's OddsBean vector and its map from match id to position, fills the matching slot, and
 * collapses rows where no slot shows. Tapping a slot starts a single-match odds screen. initData
 * must run first because it sets the context, both lists and the adapter.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseArray;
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
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 指数列表，列表控件
 */
public class OddsListView extends XListView implements View.OnClickListener {
	private final String TAG = "xy-OddsListView:";// 调试标识
	private final boolean DEBUG = true;// 调试开关

	/**
	 * Built again by initMyView on each call; null until initData or setOddsType has run.
	 */
	public MyAdapter adapter;
	private Context context;
	/**
	 * Source list. The adapter never reads it directly, so edits to it appear only after
	 * reFlashData copies it into matchListAdapter.
	 */
	public Vector<MatchBean> matchList;// 比赛列表
	/**
	 * Separate clone that getCount, getItem, getView and setMatchToTop read; row positions index
	 * into this vector.
	 */
	public Vector<MatchBean> matchListAdapter;// SetAdapter用的比赛列表

	int MatchId = 0;
	/**
	 * Set from outside; in this class only the values 11 (score view type) and 14 (status text
	 * left untouched) change behaviour.
	 */
	public int type = 0;

	/**
	 * Key is the company id and value is the company name. SparseArray keeps keys sorted
	 * ascending, and that order decides which slot, 1 to 5, each company gets.
	 */
	public SparseArray<String> oddsCompanySelected;// 选中的指数公司
	public SparseArray<Vector<OddsBean>> oddsVectorList = new SparseArray<Vector<OddsBean>>();// 指数列表,根据公司id取出
	/**
	 * For each company id, maps a match id to that match's position in the company's vector in
	 * oddsVectorList.
	 */
	public SparseArray<Map<String, Integer>> oddsIndexMapList = new SparseArray<Map<String, Integer>>();// 指数map,获得某一场比赛的指数位置

	/**
	 * Besides 1 to 3, the value 0 makes getView hide the whole odds block of every row.
	 */
	public int oddsType;// 指数类型，1,亚盘；2，欧赔；3，大小

	// 各指数类型对应的首场比赛标识及比赛列表
	private String newMR;
	/**
	 * Filled by updateOddsListMatch; setOddsType copies the one for the chosen type into newMR.
	 */
	private String newMRAsia;
	private String newMREurope;
	private String newMRSize;
	/**
	 * Held by reference, not copied; setOddsType clones the chosen one into matchList.
	 */
	public Vector<MatchBean> matchListAsia;
	public Vector<MatchBean> matchListEurope;
	public Vector<MatchBean> matchListSize;

	ViewGroup fieldMatch_old = null; // 旧的Layout容器

	private String noMatchStr = "";
	/**
	 * Set when the incoming list is null or empty; inside this class getView reads it only for
	 * logging.
	 */
	public boolean noMatchs = false;// 没有比赛

	/**
	 * Set by updateOddsList on null or empty input and cleared once odds are copied; while true,
	 * getView hides every row's odds block.
	 */
	private boolean noOdds = false;// 没有指数

	/**
	 * Time in milliseconds of the last accepted click, used by onClick to ignore taps that follow
	 * within a second.
	 */
	private long lastClick;
	/**
	 * Views looked up once per inflated data row and stored as the row's tag, so reused rows skip
	 * findViewById.
	 */
	private static class ViewHolder {
		LinearLayout llOddsOneViewMain;
		LinearLayout llOddsOneMain;// 内容层

		LinearLayout llOddsOneCupView;
		TextView tvOddsOneCupContext;
		LinearLayout llOddsOneMatchView;
		TextView tvOddsOneTeamA;
		ScoreTextView stvOddsOneScore;
		TextView tvOddsOneTeamB;

		LinearLayout llDescriptionView;
		LinearLayout llNoteView;// 提示栏
		ImageView ivNeutral;
		TextView tvStatus;
		TextView tvOddsUpNote;
		TextView tvOddsTieNote;
		TextView tvOddsDownNote;

		/**
		 * Five fixed slots, filled by position: the n-th selected company goes to slot n, and
		 * companies past the fifth get no slot.
		 */
		OddsOneLinear oddsOneLinear1;
		OddsOneLinear oddsOneLinear2;
		OddsOneLinear oddsOneLinear3;
		OddsOneLinear oddsOneLinear4;
		OddsOneLinear oddsOneLinear5;

	}

	public boolean isCurrentSort() {
		return currentSort;
	}

	public void setCurrentSort(boolean currentSort) {
		this.currentSort = currentSort;
	}

	public boolean currentSort = false;
	/**
	 * While true and ScoreStatic.isGetData is also true, an empty list shows the loading hint
	 * instead of the no-odds text.
	 */
	public boolean isFirstLoad = true;// 第一次加载数据

	public OddsListView(Context context) {
		// Passes null attributes and does not clear the divider, unlike the two-argument
		// constructor.
		super(context, null);
	}

	public OddsListView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		// Removes the divider between rows.
		setDivider(null);
	}

	/**
	 * 初始化界面数据
	 * 
	 * @param mContext
	 * @param matchList
	 */
	public void initData(Context mContext, Vector<MatchBean> matchList,
			boolean currentSort) {
		// Kept for the adapter's inflater and for starting the single-odds activity on click.
		this.context = mContext;
		this.matchList = matchList;
		// matchList must not be null: size and clone are called on it. The clone lets the adapter
		// list change without touching the caller's vector.
		matchListAdapter = (Vector<MatchBean>) matchList.clone();
		this.currentSort = currentSort;
		if (this.matchList.size() == 0) {
			if (DEBUG) {
				DebugUtil.debug(TAG, "initData>>>>初始化指数列表控件，没有比赛数据");
			}
			noMatchs = true;
		}

		// The adapter is created last, so its first getCount already sees the lists set above.
		initMyView();
	}

	/**
	 * 初始化ListView的界面
	 */
	public void initMyView() {
		// Hides the footer view inherited from XListView.
		mFooterView.hide();
		adapter = null;
		// Setting a new adapter makes the list drop its recycled rows. Rows are then inflated
		// again, and their header texts, which follow oddsType only at inflation, match the
		// current type.
		adapter = new MyAdapter(context);
		setAdapter(adapter);
	}

	/**
	 * 设置新的比赛列表数据
	 * 
	 * @param mList
	 *            比赛列表
	 * @param newMRMatch
	 *            比赛列表标示
	 * @param noMatchStr2
	 *            没有比赛提示
	 */
	public void updateMatchList(Vector<MatchBean> mList, boolean currentSort,
			String newMRMatch, String noMatchStr2) {
		// newMR changes even when mList is null or empty. This method does not notify the adapter;
		// reFlashData or refresh must follow for the screen to change.
		this.newMR = newMRMatch;
		if (DEBUG) {
			DebugUtil.debug(TAG, "-updateMatchList-this.newMR:" + this.newMR
					+ "-newMR-" + newMRMatch + "-matchList-"
					+ (mList != null ? mList.size() : "null"));
		}
		if (mList != null) {
			if (mList.size() == 0) {
				this.currentSort = currentSort;
				this.noMatchStr = noMatchStr2;
				// Cleared in place. If matchList is still the vector passed to initData, that
				// caller's vector is emptied too.
				this.matchList.clear();
				matchListAdapter.clear();
				if (DEBUG) {
					DebugUtil.debug(TAG, "updateMatchList>>>>设置新的比赛列表数据，没有比赛数据");
				}
				noMatchs = true;
			} else {
				noMatchs = false;
				DebugUtil.debug(TAG, "首场比赛：" + mList.get(0).getNameA());
				// Shallow clones: the MatchBean objects are shared with mList, but later adds to
				// or removes from mList are not seen here.
				this.matchList = (Vector<MatchBean>) mList.clone();
				matchListAdapter = (Vector<MatchBean>) this.matchList.clone();
				this.currentSort = currentSort;
			}
		} else {
			this.matchList.clear();
			matchListAdapter.clear();
			if (DEBUG) {
				DebugUtil.debug(TAG, "比赛列表为空");
			}
			this.noMatchStr = noMatchStr2;
			if (DEBUG) {
				DebugUtil.debug(TAG, "updateMatchList>>>>设置新的比赛列表数据，没有比赛数据");
			}
			noMatchs = true;
		}
	}

	/**
	 * 设置指数列表，3个指数类型数据
	 * 
	 * @param matchListAsiaP
	 *            亚盘指数对应的比赛列表
	 * @param matchListEuropeP
	 *            欧赔指数对应的比赛列表
	 * @param matchListSizeP
	 *            大小指数对应的比赛列表
	 * @param newMRAsiaP
	 *            亚盘首场比赛
	 * @param newMREuropeP
	 *            欧赔首场比赛
	 * @param newMRSizeP
	 *            大小首场比赛
	 */
	public void updateOddsListMatch(Vector<MatchBean> matchListAsiaP,
			Vector<MatchBean> matchListEuropeP, Vector<MatchBean> matchListSizeP,
			String newMRAsiaP, String newMREuropeP, String newMRSizeP) {
		// Only stored; nothing is shown until setOddsType picks one of these lists.
		matchListAsia = matchListAsiaP;
		matchListEurope = matchListEuropeP;
		matchListSize = matchListSizeP;
		newMRAsia = newMRAsiaP;
		newMREurope = newMREuropeP;
		newMRSize = newMRSizeP;
		DebugUtil.debug(TAG,
				"指数列表——matchListAsia大小:"
						+ (matchListAsia != null ? matchListAsia.size() : "为null")
						+ "-matchListEurope大小:"
						+ (matchListEurope != null ? matchListEurope.size()
								: "为null") + "-matchListSize大小:"
						+ (matchListSize != null ? matchListSize.size() : "为null"));
	}

	/**
	 * 设置指数
	 */
	@SuppressWarnings("unchecked")
	public void updateOddsList(SparseArray<Vector<OddsBean>> oddsList,
			SparseArray<HashMap<String, Integer>> oddsIndex,
			SparseArray<String> oddsCompanySelectedP, int oddsTypeP) {
		if (oddsList == null
				|| oddsIndex == null) {
			// Null input marks the odds as missing and redraws at once, so every row hides its
			// odds block.
			this.noOdds = true;
			this.reFlashData();
			return;
		}
		if (oddsIndex.size() == 0
				|| oddsList.size() == 0) {
			// Empty input also marks the odds as missing, but returns without redrawing; rows
			// change on the next reFlashData or refresh.
			this.noOdds = true;
			return;
		}

		// Number of companies in the incoming odds.
		int iMax = oddsList.size();
		if (this.oddsVectorList != null) {
			this.oddsVectorList.clear();
			this.oddsVectorList = null;
		}

		// A new array on each call. Companies whose vector is null are skipped, so getView finds
		// no key for them and leaves their slot hidden.
		this.oddsVectorList = new SparseArray<Vector<OddsBean>>();
		// 指数列表
		DebugUtil.debug(TAG, "指数数量：" + iMax);
		for (int i = 0; i < iMax; i++) {
			DebugUtil.debug(TAG, "指数下标：" + i);
			DebugUtil.debug(TAG, "指数key：" + oddsList.keyAt(i));
			Vector<OddsBean> obList = oddsList.valueAt(i);
			DebugUtil.debug(
					TAG,
					"指数value："
							+ (obList != null ? obList.size() : "null"));
			if (obList != null) {
				// Vectors are cloned, while the index maps below are stored by reference. Each
				// map's positions must therefore match the order of its vector as it was at this
				// call.
				this.oddsVectorList.put(oddsList.keyAt(i),
						(Vector<OddsBean>) obList.clone());
			}

		}

		iMax = oddsIndex.size();

		if (this.oddsIndexMapList != null) {
			this.oddsIndexMapList.clear();
			this.oddsIndexMapList = null;
		}
		this.oddsIndexMapList = new SparseArray<Map<String, Integer>>();
		// 指数下标
		for (int i = 0; i < iMax; i++) {
			this.oddsIndexMapList.put(oddsIndex.keyAt(i), oddsIndex.valueAt(i));

		}

		// Cleared only after both arrays are rebuilt, so getView never sees noOdds false with
		// half-copied data.
		this.noOdds = false;

		oddsCompanySelected = oddsCompanySelectedP;
		DebugUtil.debug(TAG, "指数列表oddsVectorList-" + this.oddsVectorList.size()
				+ "-指数下标oddsIndexMapList-" + this.oddsIndexMapList.size());

		// reFlashData reuses existing rows, whose header texts were fixed at inflation; a type
		// change that must update those texts goes through setOddsType, which builds a new
		// adapter.
		this.oddsType = oddsTypeP;
		reFlashData();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * 设置指数的类型
	 * 
	 * @param oddsType
	 */
	public void setOddsType(int oddsType) {
		this.oddsType = oddsType;
		// Picks the stored list for the type. If the type is not 1 to 3, or its list is null,
		// matchList and newMR keep their previous values; for example oddsType 2 with
		// matchListEurope null keeps the last list shown.
		if (oddsType == 1 && matchListAsia != null) {
			this.matchList = (Vector<MatchBean>) matchListAsia.clone();
			this.newMR = newMRAsia;
		} else if (oddsType == 2 && matchListEurope != null) {
			this.matchList = (Vector<MatchBean>) matchListEurope.clone();
			this.newMR = newMREurope;
		} else if (oddsType == 3 && matchListSize != null) {
			this.matchList = (Vector<MatchBean>) matchListSize.clone();
			this.newMR = newMRSize;
		}
		if (this.matchList != null) {
			matchListAdapter = (Vector<MatchBean>) this.matchList.clone();
		}
		DebugUtil.debug(TAG,
				"指数列表——比赛大小:"
						+ (matchList != null ? matchList.size() : "为null"));
		// New adapter, so rows are inflated again with the header texts for the new type.
		initMyView();
	}

	public int getOddsType() {
		return oddsType;
	}

	/**
	 * 创建没有数据的时候显示的界面
	 */
	private View createEmptyView(String msg) {
		TextView NoMatch = new TextView(getContext());
		NoMatch.setText(msg);
		NoMatch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		NoMatch.setTextColor(Color.WHITE);
		NoMatch.setMinHeight(100);
		NoMatch.setMinWidth(200);
		return NoMatch;
	}

	/**
	 * 适配器
	 * 
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Never returns less than 1, so an empty list still gets one placeholder row: 0
			// matches gives 1, 7 matches gives 7.
			int iamx = (matchListAdapter == null) ? 0 : matchListAdapter.size();
			return iamx == 0 ? 1 : iamx;
		}

		@Override
		public Object getItem(int position) {
			// Null when empty, matching the single placeholder row.
			return matchListAdapter.size() == 0 ? null : matchListAdapter
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MatchBean matchData = null;// 比赛数据
			if (DEBUG) {
				DebugUtil.debug(TAG,
						"noMatchs:" + noMatchs + "-matchList:"
								+ (matchList == null ? "null" : matchList.size())
								+ "-oddsVectorList:"
								+ (oddsVectorList == null ? "null" : oddsVectorList.size())
								+ "-oddsIndexMapList:"
								+ (oddsIndexMapList == null ? "null" : oddsIndexMapList.size()));
			}
			if (matchListAdapter == null || matchListAdapter.size() == 0) {
				if (position == 0) {
					String noMatchMsg = "";
					// The placeholder row is inflated fresh each time and gets no tag. When a data
					// row later receives it as convertView, getTag() is null and a data layout is
					// inflated in its place.
					convertView = inflater.inflate(R.layout.list_no_data, null);
					int iconId = R.drawable.no_data;
					// Example: first load with ScoreStatic.isGetData true shows the loading hint;
					// otherwise the no-odds tip shows.
					if(isFirstLoad && ScoreStatic.isGetData){
						noMatchMsg = ScoreLangue.xlistview_header_hint_loading;//"正在加载数据";
					}else{
						noMatchMsg = ScoreLangue.tip_no_odds;
						iconId = R.drawable.no_data;
					}
					ImageView ivNoDataIco = (ImageView) convertView.findViewById(R.id.ivNoDataIco);
					ivNoDataIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(iconId));
					TextView tvNoDataText = (TextView) convertView.findViewById(R.id.tvNoDataText);
					tvNoDataText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
					tvNoDataText.setText(noMatchMsg);
				} else if (convertView != null) {
					// 隐藏非第一行的条目
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					// Rows past the first in the empty case are shrunk to 1 px and removed from
					// layout.
					convertView.setVisibility(View.GONE);
					convertView.setBackgroundColor(Color.WHITE);
				}

			} else {
				// Non-empty here, so getCount equals the vector size and position is in range.
				matchData = matchListAdapter.get(position);
				ViewHolder holder = null;

				if (!currentSort && !newMR.equals(matchData.getMid())
						&& position > 0) {
					MatchBean mbean = matchListAdapter.get(position - 1);
					if (mbean != null) {
						mbean.getStartDate().getDate_MD();
					}

				}
				// Inflate when there is no row to reuse, or when the row is the untagged
				// placeholder.
				if ((convertView != null && convertView.getTag() == null)
						|| convertView == null) {
					convertView = inflater
							.inflate(R.layout.odds_list_one_view, null);
					holder = new ViewHolder();

					holder.llOddsOneViewMain = (LinearLayout) convertView
							.findViewById(R.id.llOddsOneViewMain);
					holder.llOddsOneMain = (LinearLayout) holder.llOddsOneViewMain
							.findViewById(R.id.llOddsOneMain);

					holder.llOddsOneCupView = (LinearLayout) holder.llOddsOneMain
							.findViewById(R.id.llOddsOneCupView);
					holder.tvOddsOneCupContext = (TextView) holder.llOddsOneCupView
							.findViewById(R.id.tvOddsOneCupContext);
					// Skin colours and drawables are applied only at inflation; reused rows keep
					// whatever was applied when they were created.
					holder.tvOddsOneCupContext
					.setBackgroundDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.drawable.odds_one_cup_bg));
					holder.tvOddsOneCupContext
							.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneCupText));
					holder.llOddsOneMatchView = (LinearLayout) holder.llOddsOneMain
							.findViewById(R.id.llOddsOneMatchView);
					holder.llOddsOneMatchView
							.setBackgroundDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.odds_one_match_view_bg));
					holder.tvOddsOneTeamA = (TextView) holder.llOddsOneMatchView
							.findViewById(R.id.tvOddsOneTeamA);
					holder.stvOddsOneScore = (ScoreTextView) holder.llOddsOneMatchView
							.findViewById(R.id.stvOddsOneScore);
					if (type == 11) {
						holder.stvOddsOneScore.type = 1;
					}
					holder.stvOddsOneScore
							.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneText));
					holder.tvOddsOneTeamB = (TextView) holder.llOddsOneMatchView
							.findViewById(R.id.tvOddsOneTeamB);

					holder.llDescriptionView = (LinearLayout) holder.llOddsOneViewMain
							.findViewById(R.id.llDescriptionView);
					holder.llDescriptionView
							.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneLinearLine));

					holder.llNoteView = (LinearLayout) holder.llDescriptionView
							.findViewById(R.id.llNoteView);
					holder.llNoteView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneHeadBg));
					holder.ivNeutral = (ImageView) holder.llDescriptionView
							.findViewById(R.id.ivNeutral);
					holder.ivNeutral.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.neutral_ico));
					holder.tvStatus = (TextView) holder.llDescriptionView
							.findViewById(R.id.tvStatus);
					holder.tvStatus.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearStatusText));
					holder.tvOddsUpNote = (TextView) holder.llDescriptionView
							.findViewById(R.id.tvOddsUpNote);
					holder.tvOddsUpNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneText));
					holder.tvOddsUpNote.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneHeadBg));
					holder.tvOddsTieNote = (TextView) holder.llDescriptionView
							.findViewById(R.id.tvOddsTieNote);
					holder.tvOddsTieNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneText));
					holder.tvOddsTieNote.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneHeadBg));
					holder.tvOddsDownNote = (TextView) holder.llDescriptionView
							.findViewById(R.id.tvOddsDownNote);
					holder.tvOddsDownNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneText));
					holder.tvOddsDownNote.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneHeadBg));

					// Header labels follow the odds type current at inflation. Any other value
					// leaves the layout's own text.
					if (oddsType == 1) {// 亚盘
						holder.tvOddsUpNote.setText(ScoreLangue.odds_note_asia_win);
						holder.tvOddsTieNote.setText(ScoreLangue.odds_note_asia_let);
						holder.tvOddsDownNote.setText(ScoreLangue.odds_note_asia_lose);
					} else if (oddsType == 2) {// 欧赔
						holder.tvOddsUpNote.setText(ScoreLangue.odds_note_europe_win);
						holder.tvOddsTieNote.setText(ScoreLangue.odds_note_europe_tie);
						holder.tvOddsDownNote.setText(ScoreLangue.odds_note_europe_lose);
					} else if (oddsType == 3) {// 大小
						holder.tvOddsUpNote.setText(ScoreLangue.odds_note_size_big);
						holder.tvOddsTieNote.setText(ScoreLangue.odds_note_size_sum);
						holder.tvOddsDownNote.setText(ScoreLangue.odds_note_size_small);
					}

					holder.oddsOneLinear1 = (OddsOneLinear) holder.llOddsOneViewMain
							.findViewById(R.id.oddsOneLinear1);
					holder.oddsOneLinear2 = (OddsOneLinear) holder.llOddsOneViewMain
							.findViewById(R.id.oddsOneLinear2);
					holder.oddsOneLinear3 = (OddsOneLinear) holder.llOddsOneViewMain
							.findViewById(R.id.oddsOneLinear3);
					holder.oddsOneLinear4 = (OddsOneLinear) holder.llOddsOneViewMain
							.findViewById(R.id.oddsOneLinear4);
					holder.oddsOneLinear5 = (OddsOneLinear) holder.llOddsOneViewMain
							.findViewById(R.id.oddsOneLinear5);
					// The tag marks this row as a data row that later getView calls may reuse.
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (holder.llOddsOneViewMain != null) {
					if (matchData != null) {
						// getContestColor must return a string Color.parseColor accepts, such as
						// "#RRGGBB", or parseColor throws IllegalArgumentException.
						holder.llOddsOneCupView.setBackgroundColor(Color
								.parseColor(matchData.getContestColor()));
						// Two lines: contest name, then the start date formatted by getDate_MDhm.
						String cupStr = matchData.getContestName() + "\n"
								+ matchData.getStartDate().getDate_MDhm();
						holder.tvOddsOneCupContext.setText(cupStr);
						holder.tvOddsOneTeamA.setText(matchData.getNameA());
						holder.stvOddsOneScore.setScoreInfo(matchData);
						holder.tvOddsOneTeamB.setText(matchData.getNameB());
						if (matchData.isNeutral()) {
							holder.ivNeutral.setVisibility(View.VISIBLE);
						} else {
							holder.ivNeutral.setVisibility(View.GONE);
						}
						// With type 14 the status text is not set here, so the row shows whatever
						// text it already held.
						if (type != 14) {
							holder.tvStatus.setText(Html.fromHtml(matchData
									.getStatusStr()));
						}
					}

					// Any missing odds state hides the whole odds block and returns early, leaving
					// the row's layout params as they were.
					if (noOdds || oddsVectorList == null
							|| oddsIndexMapList == null
							|| oddsVectorList.size() == 0
							|| oddsIndexMapList.size() == 0 || oddsType == 0) {// 没有指数
						if (DEBUG) {
							DebugUtil.debug(TAG, "比赛" + matchData.getMid() + "没有指数");
						}
						holder.llOddsOneViewMain.setVisibility(View.GONE);
						return convertView;
					}

					// Every slot is reset first because a reused row may still show another
					// match's companies.
					holder.oddsOneLinear1.setVisibility(View.GONE);
					holder.oddsOneLinear2.setVisibility(View.GONE);
					holder.oddsOneLinear3.setVisibility(View.GONE);
					holder.oddsOneLinear4.setVisibility(View.GONE);
					holder.oddsOneLinear5.setVisibility(View.GONE);

					// Becomes true once any slot shows odds and stays true for this row.
					boolean showOddsList = false;
					if (oddsCompanySelected != null
							&& oddsCompanySelected.size() > 0) {
						int sizeMax = oddsCompanySelected.size();
						int oddsIndex = 0;
						String companyStr = "";
						int companyInt = 0;
						// oddsIndex is i + 1, the slot number. With selected keys {3, 8, 12},
						// company 3 gets slot 1, 8 gets slot 2 and 12 gets slot 3. The number is
						// advanced before any skip, so a company with no data leaves its own slot
						// hidden and the later companies keep their slots.
						for (int i = 0; i < sizeMax; i++) {
							oddsIndex++;
							companyStr = oddsCompanySelected.valueAt(i);
							if (DEBUG) {
								DebugUtil.debug(TAG,
										"----" + oddsIndex + "---比赛"
												+ matchData.getMid() + "公司："
												+ oddsCompanySelected.keyAt(i)
												+ "-公司名："
												+ companyStr);
							}
							companyInt = oddsCompanySelected.keyAt(i);
							if (DEBUG) {
								DebugUtil.debug(TAG, "----" + oddsIndex + "---已选公司id:"
										+ companyInt);
							}
							// indexOfKey returns a negative value when the company has no odds
							// vector; the slot number is then used up and the slot stays hidden.
							if (oddsVectorList.indexOfKey(companyInt) > -1) {
								Vector<OddsBean> obList = oddsVectorList
										.get(companyInt);
								Map<String, Integer> obIndex = oddsIndexMapList
										.get(companyInt);
								// A slot is filled only when the company has a non-empty vector, a
								// non-empty index map, and an entry for this match id.
								if (obList == null || obList.size() <= 0
										|| obIndex == null || obIndex.size() <= 0
										|| !obIndex.containsKey(matchData
										.getMid())) {
									if (oddsIndex == 1) {
										if (DEBUG) {
											DebugUtil.debug(TAG, "隐藏指数公司1");
										}
										holder.oddsOneLinear1
										.setVisibility(View.GONE);
									} else if (oddsIndex == 2) {
										if (DEBUG) {
											DebugUtil.debug(TAG, "隐藏指数公司2");
										}
										holder.oddsOneLinear2
										.setVisibility(View.GONE);
									} else if (oddsIndex == 3) {
										if (DEBUG) {
											DebugUtil.debug(TAG, "隐藏指数公司3");
										}
										holder.oddsOneLinear3
										.setVisibility(View.GONE);
									} else if (oddsIndex == 4) {
										if (DEBUG) {
											DebugUtil.debug(TAG, "隐藏指数公司4");
										}
										holder.oddsOneLinear4
										.setVisibility(View.GONE);
									} else if (oddsIndex == 5) {
										if (DEBUG) {
											DebugUtil.debug(TAG, "隐藏指数公司5");
										}
										holder.oddsOneLinear5
										.setVisibility(View.GONE);
									}
									if (DEBUG) {
										DebugUtil.debug(TAG,
												"比赛"
														+ matchData
														.getMid()
														+ "没有"
														+ companyStr
														+ "公司数据-obList-:"
														+ (obList != null ? obList
																.size() : "为null")
																+ "-obIndex-:"
																+ (obIndex != null ? obIndex
																		.size() : "为null")
																		+ "-5-:"
																		+ (obIndex != null ? obIndex
																				.containsKey(matchData
																						.getMid()) : ""));
									}
									// Moves on to the next company and leaves this slot hidden.
									continue;
								}

								// The map gives the position in the company's vector; for example
								// an entry from the match id to 3 selects obList.get(3). The
								// stored position must be below the vector size, or Vector.get
								// throws.
								OddsBean ob = obList.get(obIndex
										.get(matchData.getMid()));

								boolean setResult = false;
								if (oddsIndex == 1) {
									setResult = setOddsOneLinear(
											holder.oddsOneLinear1, ob,
											companyStr, matchData);
								} else if (oddsIndex == 2) {
									setResult = setOddsOneLinear(
											holder.oddsOneLinear2, ob,
											companyStr, matchData);
								} else if (oddsIndex == 3) {
									setResult = setOddsOneLinear(
											holder.oddsOneLinear3, ob,
											companyStr, matchData);
								} else if (oddsIndex == 4) {
									setResult = setOddsOneLinear(
											holder.oddsOneLinear4, ob,
											companyStr, matchData);
								} else if (oddsIndex == 5) {
									setResult = setOddsOneLinear(
											holder.oddsOneLinear5, ob,
											companyStr, matchData);
								}
								// Same as OR-ing setResult into showOddsList: one shown slot is
								// enough to show the row.
								if (setResult || showOddsList) {
									showOddsList = true;
								} else {
									showOddsList = false;
								}
								if (DEBUG) {
									DebugUtil.debug(TAG,
											"----"
													+ oddsIndex
													+ "---添加比赛"
													+ matchData.getMid()
													+ "的指数,-A队-"
													+ matchData.getNameA()
													+ "-B队-"
													+ matchData.getNameB()
													+ "当前显示状态:"
													+ showOddsList);
								}
							}
						}
					}
					if (showOddsList == false) {
						// No slot shown: the row shrinks to 1 px and becomes invisible, but keeps
						// its position in the list.
						holder.llOddsOneViewMain.setVisibility(View.GONE);
						convertView
						.setLayoutParams(new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1));
						convertView.setVisibility(View.INVISIBLE);
					} else {
						holder.llOddsOneViewMain.setVisibility(View.VISIBLE);
						convertView
						.setLayoutParams(new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						// 复用的条目可能之前被隐藏
						convertView.setVisibility(View.VISIBLE);
					}

				} else {
					// Layout without the main container: the row is collapsed the same way.
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					convertView.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

	}

	/**
	 * 条目按钮点击
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Debounce of 1000 ms: clicks at 5000 ms and 5600 ms give one action, and the second click
		// does not move lastClick.
		if(System.currentTimeMillis()-lastClick>1000){
			lastClick=System.currentTimeMillis();
			int viewId = v.getId();
			if (DEBUG) {
				DebugUtil.error(TAG, "点击了" + viewId);
			}

			// Only slots filled by setOddsOneLinear carry a tag, and the tag's class must be
			// exactly MatchBean.
			if (v.getTag() != null && v.getTag().getClass() == MatchBean.class) {
				int com1 = -1;
				MatchBean mb = (MatchBean) v.getTag();
				// Slot number taken from the view id, 1 to 5; other ids leave com1 at -1 and
				// nothing starts.
				if (viewId == R.id.oddsOneLinear1) {// 指数公司1
					com1 = 1;
					if (DEBUG) {
						DebugUtil.error(TAG, "点击了oddsOneLinear1");
					}
				} else if (viewId == R.id.oddsOneLinear2) {// 指数公司2
					com1 = 2;
					if (DEBUG) {
						DebugUtil.error(TAG, "点击了oddsOneLinear2");
					}
				} else if (viewId == R.id.oddsOneLinear3) {// 指数公司3
					com1 = 3;
					if (DEBUG) {
						DebugUtil.error(TAG, "点击了oddsOneLinear3");
					}
				} else if (viewId == R.id.oddsOneLinear4) {// 指数公司4
					com1 = 4;
					if (DEBUG) {
						DebugUtil.error(TAG, "点击了oddsOneLinear4");
					}
				} else if (viewId == R.id.oddsOneLinear5) {// 指数公司5
					com1 = 5;
					if (DEBUG) {
						DebugUtil.error(TAG, "点击了oddsOneLinear5");
					}
				}

				if (com1 > -1) {
					// 跳转到单场指数activity
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "SingleOddsActivity");
					Bundle b = new Bundle();
					b.putSerializable("matchBean", mb);
					// "com" carries the id of the company shown in that slot, as a string.
					b.putString("com", oddsCompanySelected.keyAt(com1 - 1) + "");
					b.putInt("oddsType", oddsType);
					intent.putExtras(b);
					// Uses the context stored by initData.
					context.startActivity(intent);
				}
			}
		}

	}

	/**
	 * 设置指数OddsOneLinear显示公司指数
	 * 
	 * @param oddsOneLinear
	 *            指数的界面
	 * @param ob
	 *            指数数据
	 * @param companyNameP
	 *            公司名
	 * @param matchDataP
	 *            比赛数据
	 * @return 是否显示该指数
	 */
	public boolean setOddsOneLinear(OddsOneLinear oddsOneLinear, OddsBean ob,
			String companyNameP, MatchBean matchDataP) {
		// The slot's initData fills its views and decides whether there is anything to show.
		boolean canShow = oddsOneLinear.initData(context, ob, companyNameP,
				oddsType);

		if (DEBUG) {
			DebugUtil.debug(TAG, "指数公司1：" + canShow);
		}

		if (canShow) {
			// Tag and click listener are set only on shown slots and removed from hidden ones, so
			// a reused slot cannot open a match it no longer shows.
			oddsOneLinear.setTag(matchDataP);
			oddsOneLinear.setOnClickListener(OddsListView.this);
			oddsOneLinear.setVisibility(View.VISIBLE);
		} else {
			oddsOneLinear.setVisibility(View.GONE);
			oddsOneLinear.setTag(null);
			oddsOneLinear.setOnClickListener(null);
		}

		return canShow;
	}

	/**
	 * 重置适配器数据，刷新界面显示
	 */
	public void reFlashData() {
		if (DEBUG) {
			// Both lists must be non-null: the log reads their sizes, and the lines after it use
			// them even with logging off.
			DebugUtil.debug(TAG,
					"reFlashData>>>>>-------指数刷新--------matchListAdapter:"
							+ matchListAdapter.size() + "matchList:"
							+ matchList.size());
		}

		matchListAdapter.clear();
		// The adapter list is replaced by a fresh clone of matchList, so changes made to matchList
		// since the last copy become visible.
		matchListAdapter = (Vector<MatchBean>) matchList.clone();

		if (adapter != null) {
			// Redraw with the current adapter, reusing existing rows.
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Redraws without copying matchList, so only changes already in matchListAdapter or the odds
	 * arrays show.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 输出刷新日志
	 */
	public void reFlashDataForThread() {
		// Only logs; the view is not touched.
		if (DEBUG) {
			DebugUtil.debug(TAG, "reFlashDataForThread>>>>>------指数刷新--------reflash view");
		}
	}

	/**
	 * 清空数据
	 */
	public void cleanData() {
		if (DEBUG) {
			DebugUtil.debug(TAG, "-------清空数据--------clean view");
		}

		// Both lists are emptied in place and the adapter is not notified, so a later reFlashData
		// or refresh is needed to update the screen.
		if (matchList != null) {
			matchList.clear();
		}
		if (matchListAdapter != null) {
			matchListAdapter.clear();
		}
	}


	/**
	 * Finds the first row whose match id equals mid and scrolls it to 5 px below the top; if no
	 * row matches, nothing moves. Positions include rows collapsed to 1 px.
	 */
	public synchronized void setMatchToTop(String mid) {
		if (matchListAdapter != null) {
			int size = matchListAdapter.size();
			for (int i = 0; i < size; i++) {
				MatchBean mb = matchListAdapter.get(i);
				if (mb.getMid().equals(mid)) {
					setSelectionFromTop(i, 5);
					break;
				}
			}
		}
	}


}

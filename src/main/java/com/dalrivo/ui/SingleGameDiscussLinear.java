/*
 * A custom LinearLayout that shows one match's comment list and a two-part voting panel under a
 * two-tab header, fetching and posting through DisucssRequest. initGameDiscussOne must run first:
 * it inflates the layout, builds the tabs and the list, and starts the comment fetch. The vote
 * panel is built only when its tab is first shown with parsed analysis data present. Every request
 * goes through the single getDisucss field, which first cancels any pending request, and replies
 * arrive in mOnNetworkHandler (or in the public handler, for messages posted to it), where the
 * request code picks the branch. State is shared through fields: discussList with its parallel id
 * vector discussMap, the parsed DiscussAnalysis, tallies, and the chosen and submitted vote types,
 * with per-user vote records kept in the local database.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.analysis.DiscussAnalysis;
import com.dalrivo.beans.DiscussBean;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.VoteBean;
import com.dalrivo.beans.VoteItemBean;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.dialog.DiscussDialog;
import com.dalrivo.dialog.OkForCancelDialog;
import com.dalrivo.networkrequest.DisucssRequest;
import com.dalrivo.networkrequest.RequestBasis;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.http.Header;

/**
 * Acts as its own listener for tab clicks, view clicks (comment rows, the post button, vote cells
 * and submit buttons), the back key on the wait dialog, and XListView pull-to-refresh and
 * load-more.
 */
public class SingleGameDiscussLinear extends LinearLayout implements TabMenuSlideView.OnTabMenuSlideClickListener,View.OnClickListener,DialogInterface.OnKeyListener,XListView.IXListViewListener{
	private final String TAG = "xy-SingleGameResultsLinear:";
	private Activity activity;
	private LinearLayout llGameResultsView;
	private TabMenuSlideView tmsvSingleGameDiscussTab;
	private XListView xlvDiscuss;
	/**
	 * Tab tags set by LoadTab, parallel to the tab texts; viewIndex indexes into this array.
	 */
	private String[] tags;
	/**
	 * viewIndex is the selected tab and viewOldIndex the one before it; ShowTabItem swaps them
	 * back when the vote tab cannot open yet.
	 */
	private int viewIndex, viewOldIndex;
	private DiscussAdapter discussAdapter;
	private MatchBean mb;
	private DiscussAnalysis discussAnalysis;
	private ProgressDialog dialog;
	private LinearLayout llDiscussBtn;
	private TextView tvDiscussBtn;
	/**
	 * Set when the user accepts the reload prompt from the vote tab; once the next fetch reply has
	 * analysis data, the vote tab is opened and the flag cleared.
	 */
	private boolean isShowVote = false;
	
	private LinearLayout llVoteView;
	/**  盘口*/
	private TextView tvVoteRqHandicap, tvVoteSfHandicap;
	/**  投票提交*/
	private TextView tvVoteRqSubmit, tvVoteSfSubmit;
	/**  备注*/
	private TextView tvVoteSfNote,tvVoteRqNote;
	/**
	 * Vote cells: two for the handicap vote (win, lose) and three for the win/draw/lose vote.
	 */
	private VoteLinear vlVoteRqWin,vlVoteRqLose,vlVoteSPfWin,vlVoteSPfLose,vlVoteSPfFlat;
	
	/**  评论数据*/
	private Vector<DiscussBean> discussList = new Vector<DiscussBean>();
	/** map是为了加快网络数据刷新adapter时，对评论回复的查找，key为id value为当前数据的下标位置*/
	private Vector<Integer> discussMap;
	/** 评论列表是否正在刷新中*/
	private boolean refreshing = false;
	/**
	 * Tallies taken from the analysis; successful vote replies add one to the matching count here
	 * before the panel is redrawn.
	 */
	VoteBean voteData;
	/**
	 * vrData holds the handicap vote item and vsData the win/draw/lose item; a Gv_VoteType of 0 or
	 * more means a vote is already recorded for that kind.
	 */
	VoteItemBean vrData,vsData;
	/**  最后一次点击的时间*/
	private long lastClick;
	
	public SingleGameDiscussLinear(Context context) {
		super(context);
	}
	
	public SingleGameDiscussLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Falls back to 600 before LoadTab has found the tab strip.
	 */
	public int getMaxY(){
		return tmsvSingleGameDiscussTab != null ? tmsvSingleGameDiscussTab.getBottom() + tmsvSingleGameDiscussTab.getHeight() : 600;
	}
	/**
	 * Needs tags, so it can only be called after LoadTab; with the two tags LoadTab sets, this
	 * returns false.
	 */
	public boolean IsChildSlide(){
		return "boxscore".equals(tags[viewIndex]);
	}
	/**
	 * 向右滑*/
	public void slideRight() {
		// Wraps past the last tab back to the first; with two tabs, index 1 becomes 0.
		viewIndex++;
		if (viewIndex > tags.length - 1) {
			viewIndex = 0;
		}
		DebugUtil.error(TAG, "滑动符合条件>>向右滑 viewIndex:"+viewIndex);

		tmsvSingleGameDiscussTab.setCurItem(viewIndex);
		ShowTabItem(tags[viewIndex]);
	}
	
	/**
	 * 向左滑*/
	public void slideLeft() {
		// Wraps below zero to the last tab; with two tabs, index 0 becomes 1.
		viewIndex--;
		if (viewIndex < 0) {
			viewIndex = tags.length - 1;
		}
		DebugUtil.error(TAG, "滑动符合条件>>向左滑 viewIndex:"+viewIndex);
		tmsvSingleGameDiscussTab.setCurItem(viewIndex);
		ShowTabItem(tags[viewIndex]);
	}	
	
	/**
	 * activity and mb are stored first because LoadTab, initDiscuss and getData all read them; the
	 * inflated view is added only after it is fully set up.
	 */
	public void initGameDiscussOne(Activity activity,MatchBean mb){
		this.activity = activity;
		this.mb = mb;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		llGameResultsView = (LinearLayout) inflater.inflate(
				R.layout.single_game_discuss_view, null, true);
		// The view is inflated with no parent, so it gets explicit match-parent layout params
		// here.
		llGameResultsView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LoadTab();
		initDiscuss();
		getData();
		addView(llGameResultsView);
	}
	/**
	 * Drops the current list and map so the adapter falls back to its single placeholder row until
	 * the fetch reply fills them again.
	 */
	public void getData(){
		showWaitDialog(ScoreLangue.single_game_discuss_get);
		if(discussList != null){
			discussList.clear();
			discussList = null;
		}
		if(discussMap != null){
			discussMap.clear();
			discussMap = null;
		}
		connectAndGetDiscuss();
	}
	//************************网络请求*********************************
	private DisucssRequest getDisucss;
	/**
	 * 获取评论列表*/
	public void connectAndGetDiscuss() {
		if (mb != null) {
			if (getDisucss != null) {
				getDisucss.cancleRequest();
				getDisucss = null;
			}
			// Request code 34 fetches the comments for this match; the reply is handled in the
			// branch for type 34.
			getDisucss = new DisucssRequest(getContext(), 34,
					2, mb.getMid());
			getDisucss
					.setOnNetworkReturnDataListener(mOnNetworkHandler);
			getDisucss.connection();
		}
	}
	
	/**
	 * 发表评论*/
	private void connectAndPostDiscuss(DiscussBean discussData) {

		// The list is null after getData, so it is recreated before the new comment is put at its
		// head.
		if (discussList == null) {
			discussList = new Vector<DiscussBean>();// 设置空容器
		}
		if (getDisucss != null) {
			getDisucss.cancleRequest();
			getDisucss = null;
		}
		// The request is built before the content goes through faceController below. The text sent
		// has "&lt;" and "&gt;" turned back into angle brackets but no face conversion; only the
		// listed copy gets that.
		getDisucss = new DisucssRequest(activity, 35,
				2, ScoreStatic.userBean.get_userIdStr(), mb.getMid(),
				discussData.getContent().replace("&lt;", "<").replace("&gt;", ">"),
				discussData.getResumeId());
		getDisucss.setOnNetworkReturnDataListener(mOnNetworkHandler);
		discussData.setContent(ScoreStatic.faceController.TransformFace(discussData.getContent()));
		// The comment is shown at once at row 0 before the server answers; discussMap gets a
		// matching 0 at the same position so both vectors stay parallel until the type 35 reply
		// sets the real id or removes both.
		discussList.insertElementAt(discussData, 0);
		if(discussMap == null){
			discussMap = new Vector<Integer>();
		}
		discussMap.insertElementAt(0, 0);
		getDisucss.connection();
	}
	/** 投票*/
	private void connectAndPostVote(String VoteObj, int VoteType,int which) {
		if (mb != null) {
			if (getDisucss != null) {
				getDisucss.cancleRequest();
				getDisucss = null;
			}
			getDisucss = new DisucssRequest(activity, which,
					2, ScoreStatic.userBean.get_userIdStr(), mb.getMid(), VoteObj,
					VoteType, discussAnalysis.getHandicap());
			getDisucss.setOnNetworkReturnDataListener(mOnNetworkHandler);
			getDisucss.connection();
		}
	}
	//****************************************************************
	/** 加载讨论*/
	public void initDiscuss(){
		xlvDiscuss = (XListView) llGameResultsView.findViewById(R.id.xlvDiscuss);
		// Pull-to-load is enabled but the footer is hidden and onLoadMore does nothing, so only
		// pull-to-refresh has an effect.
		xlvDiscuss.setPullLoadEnable(true);
		xlvDiscuss.setXListViewListener(this);
		xlvDiscuss.mFooterView.hide();
		discussAdapter = new DiscussAdapter(activity);
		xlvDiscuss.setAdapter(discussAdapter);
				
		llDiscussBtn = (LinearLayout) llGameResultsView.findViewById(R.id.llDiscussBtn);
		llDiscussBtn.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.select_cup_function_bg));
		tvDiscussBtn = (TextView) llGameResultsView.findViewById(R.id.tvDiscussBtn);
		tvDiscussBtn.setText(ScoreLangue.single_game_discuss);
		tvDiscussBtn.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
		tvDiscussBtn.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.discuss_btn_bg_selector));
		tvDiscussBtn.setOnClickListener(this);
	}
	/** 设置显示的数据*/
	public void setShowItemView(LeagueBean lb,LinearLayout ll,TextView tv){
		if(lb != null){
				tv.setText(lb.getName());
				tv.setVisibility(LinearLayout.VISIBLE);
				ll.setTag(lb);
				ll.setOnClickListener(this);
				ll.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.database_item_bg_selector));
		}else{
			ll.setTag(null);
			tv.setVisibility(LinearLayout.GONE);
			ll.setOnClickListener(null);
			ll.setBackgroundDrawable(null);
		}
	}
	
	/** 讨论对阵的数据适配器*/
	private class DiscussAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		public DiscussAdapter(Context context){
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			
			// A null list reports one row, the "no comments" placeholder built in getView at
			// position 0.
			return discussList != null ? discussList.size() : 1;
		}
		@Override
		public Object getItem(int position) {
			return discussList != null ? discussList.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			DebugUtil.error(TAG, "position："+position);
			DebugUtil.error(TAG, "评论列表："+(discussList != null ? discussList.size():"null")+"discussMap:"+(discussMap != null ? discussMap.size() : "null"));
			// Real comment rows are drawn only when both vectors are non-empty; otherwise the
			// placeholder branch runs.
			if (discussList != null && discussList.size() != 0 && discussMap != null && discussMap.size() != 0) {
				// Recycled views without a tag, such as the placeholder view, are not reused as
				// comment rows; a fresh row is inflated.
				if ((convertView != null && convertView.getTag() == null)||convertView == null) {
					convertView = inflater.inflate(R.layout.discuss_one_view, null);
					viewHolder = new ViewHolder();
					viewHolder.llDiscussOneMain = (DiscussItemLinear)convertView.findViewById(R.id.llDiscussOneMain);
					viewHolder.llDiscussOneMain.setOnClickListener(SingleGameDiscussLinear.this);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				DiscussBean discussBean = discussList.get(position);
				if (discussBean != null && viewHolder.llDiscussOneMain != null) {
					DiscussBean dbResume = null;
					if(discussBean.getResumeId() != 0 && discussList != null){
						DebugUtil.error(TAG, "回复id:"+discussBean.getResumeId());
						DebugUtil.error(TAG, "回复内容："+discussBean.getContent());
						// discussMap holds, at index i, the id of discussList item i, so indexOf
						// gives the row of the replied-to comment; with discussMap [57, 42, 31]
						// and resumeId 42 the index is 1 and the quoted comment is
						// discussList.get(1).
						int discussDataIndex = discussMap.indexOf(discussBean.getResumeId());
						DebugUtil.error(TAG, "查找后的下标："+discussDataIndex);
						if(discussDataIndex > 0 )
							dbResume = discussList.get(discussDataIndex);
					}
					
					viewHolder.llDiscussOneMain.initData(discussBean,dbResume);
				}else{
					if(viewHolder.llDiscussOneMain != null){
						viewHolder.llDiscussOneMain.setVisibility(View.GONE);		
					}
				}
			}else{
				// Only position 0 gets the placeholder icon and text.
				if(position == 0){
					convertView = inflater.inflate(R.layout.list_no_data, null);
					ImageView iv = (ImageView)convertView.findViewById(R.id.ivNoDataIco);
					iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.no_discuss));
					TextView t = (TextView)convertView.findViewById(R.id.tvNoDataText);
					t.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
					t.setText(ScoreLangue.single_game_discuss_no);
				}else{
					if(convertView != null){
						// Any other row in this state is collapsed to one pixel and hidden.
						convertView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
						convertView.setVisibility(View.GONE);
						convertView.setBackgroundColor(Color.WHITE);
					}
				}
				
			}
			return convertView;
		}		
	}
	
	@Override
	public void onRefresh() {
		DebugUtil.debug(TAG, "开始刷新");
		// The flag stops a second pull from starting another fetch; onLoad clears it when a reply
		// arrives.
		if(!refreshing){
			DebugUtil.debug(TAG, "开始刷新");
			refreshing = true;
			DebugUtil.debug(TAG, "调用向上刷新");
			getData();
		}
	}
	@Override
	public void onLoadMore() {
	}
	
	/** 将xlistview的刷新状态停掉*/
	public void onLoad() {
		DebugUtil.debug(TAG, "评论列表清除更新状态");
		if(xlvDiscuss != null){
			xlvDiscuss.stopRefresh();
			xlvDiscuss.stopLoadMore();
			xlvDiscuss.initRefreshTime();
		}
		refreshing = false;

	}
	
	/** 初始化投票界面*/
	public void initVote(){
		llVoteView = (LinearLayout) llGameResultsView.findViewById(R.id.llVoteView);
		LinearLayout llVoteRqView = (LinearLayout) llVoteView.findViewById(R.id.llVoteRqView);
		llVoteRqView.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.vote_one_bg_shape));
		tvVoteRqNote = (TextView) llVoteView.findViewById(R.id.tvVoteRqNote);
		tvVoteRqNote.setText(ScoreLangue.single_game_vote_rq);
		tvVoteRqNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.voteTitleNoteText));
		tvVoteRqHandicap = (TextView) llVoteView.findViewById(R.id.tvVoteRqHandicap);
		tvVoteRqHandicap.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.voteTitleHandicapText));
		View vVoteRqLine = llVoteView.findViewById(R.id.vVoteRqLine);
		vVoteRqLine.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.voteLine));
		LinearLayout llVoteRqTitleView = (LinearLayout) llVoteView.findViewById(R.id.llVoteRqTitleView);
		llVoteRqTitleView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.voteTitleBg));
		vlVoteRqWin = (VoteLinear) llVoteView.findViewById(R.id.vlVoteRqWin);
		vlVoteRqWin.setOnClickListener(this);
		vlVoteRqLose = (VoteLinear) llVoteView.findViewById(R.id.vlVoteRqLose);
		vlVoteRqLose.setOnClickListener(this);
		tvVoteRqSubmit = (TextView) llVoteView.findViewById(R.id.tvVoteRqSubmit);
		tvVoteRqSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
		tvVoteRqSubmit.setText(ScoreLangue.single_game_vote);
		tvVoteRqSubmit.setOnClickListener(this);
		
		LinearLayout llVoteSfView = (LinearLayout) llVoteView.findViewById(R.id.llVoteSfView);
		llVoteSfView.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.vote_one_bg_shape));
		tvVoteSfNote = (TextView) llVoteView.findViewById(R.id.tvVoteSfNote);
		tvVoteSfNote.setText(ScoreLangue.single_game_vote_sf);
		tvVoteSfNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.voteTitleNoteText));
		tvVoteSfHandicap = (TextView) llVoteView.findViewById(R.id.tvVoteSfHandicap);
		View vVoteSfLine = llVoteView.findViewById(R.id.vVoteSfLine);
		vVoteSfLine.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.voteLine));
		LinearLayout llVoteSfTitleView = (LinearLayout) llVoteView.findViewById(R.id.llVoteSfTitleView);
		llVoteSfTitleView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.voteTitleBg));
		vlVoteSPfWin = (VoteLinear) llVoteView.findViewById(R.id.vlVoteSPfWin);
		vlVoteSPfWin.setOnClickListener(this);
		vlVoteSPfFlat = (VoteLinear) llVoteView.findViewById(R.id.vlVoteSPfFlat);
		vlVoteSPfFlat.setOnClickListener(this);
		vlVoteSPfLose = (VoteLinear) llVoteView.findViewById(R.id.vlVoteSPfLose);
		vlVoteSPfLose.setOnClickListener(this);
		tvVoteSfSubmit = (TextView) llVoteView.findViewById(R.id.tvVoteSfSubmit);
		tvVoteSfSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
		tvVoteSfSubmit.setText(ScoreLangue.single_game_vote);;
		tvVoteSfSubmit.setOnClickListener(this);
	}
	
	
	/** 将分析类的投票数据赋值给界面
	 * @param index_type 0:默认 1：更换背景*/
	public void initVoteData(int index_type){
		boolean isDrawable = false;
		if(index_type == 1){
			isDrawable = true;
		}
		// Builds the panel views first if they do not exist yet.
		if(tvVoteRqHandicap == null){
			initVote();
		}
		
		if(discussAnalysis != null){
			if(mb != null)
				tvVoteRqHandicap.setText(discussAnalysis.getHandicap(true,true));
			
			voteData = new VoteBean();
			voteData = discussAnalysis.getVoteData();
			
			// When the analysis has no vote data, the cached copy in the database replaces
			// discussAnalysis and its vote data is used instead.
			if(voteData == null){
				DBHandle dBHandle = new DBHandle(activity);
				dBHandle.open();
				discussAnalysis = dBHandle.getDiscuss(mb.getMid());
				dBHandle.close();
				voteData = discussAnalysis.getVoteData();
			}
			
			
			if(discussAnalysis.getVsData() != null){
				vsData = new VoteItemBean();
				vsData = discussAnalysis.getVsData();
			}
			if(discussAnalysis.getVrData() != null){
				vrData = new VoteItemBean();
				vrData = discussAnalysis.getVrData();
			}
			
			
			// A recorded vote type from the server wins over the local one; without item data, a
			// refresh (type 0) adds the locally known choice to the tally so the totals include
			// it.
			if(vsData != null){
				DebugUtil.debug(TAG, "胜平负数据："+vsData.getGv_VoteType());
				if(vsData.getGv_VoteType() >= 0){
					vsVoteType = vsData.getGv_VoteType();
				}
			}else{
				if(voteData != null){
					if(index_type == 0){
						switch (vsVoteType) {
							case 0://胜
								voteData.setSpf_Win(voteData.getSpf_Win() + 1);
								break;
							case 1://平
								voteData.setSpf_Flat(voteData.getSpf_Flat() + 1);;	
								break;
							case 2://负
								voteData.setSpf_Lose(voteData.getSpf_Lose() + 1);;	
								break;
						}
					}
				}
			}
			
			if(voteData != null){
				DebugUtil.debug(TAG, "界面胜平负数据："+vsVoteType);

				//胜平负
				//投票选择--当前本地可能已经投票
				setVoteSfCurType(vsVoteType);
				// Voting is locked when a choice is known or the database already holds a vote by
				// this user; isVsVote false stops cell clicks and the submit button is shown
				// greyed.
				if(vsVoteType >= 0 || voteWLDCount > 0){
					if(vsData == null){
						vsData = new VoteItemBean();
						vsData.setGv_VoteType(vsVoteType);
					}
					isVsVote = false;
					tvVoteSfSubmit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.vote_btn_shape_enabled));
					tvVoteSfSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.voteSubmitExpired));
				}else{
					tvVoteSfSubmit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_define_button_bg_selector));
					tvVoteSfSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
				}
				
				// Percentages are formatted with at most two decimals and parsed back to doubles.
				DecimalFormat df = new DecimalFormat("0.##");
				int spf_win = voteData.getSpf_Win();
				int spf_flat = voteData.getSpf_Flat();
				int spf_lose = voteData.getSpf_Lose();
				int spf_sum = spf_win + spf_flat + spf_lose;
				// A zero total becomes -1 so the divisions below do not divide by zero; every
				// count is then 0, so each percentage comes out 0 (or -0.0, which is clamped
				// below).
				if(spf_sum <= 0){
					spf_sum = -1;
				}
				// Integer percentages truncate; for counts 3, 1, 0 the total is 4 and the values
				// are 75, 25 and 0.
				int spf_win_num = spf_win*100/spf_sum;
				int spf_flat_num = spf_flat*100/spf_sum;
				int spf_lose_num = spf_lose*100/spf_sum;	
				
				double spf_win_num_show = Double.parseDouble(df.format((double)spf_win/spf_sum*100));
				double spf_flat_num_show = Double.parseDouble(df.format((double)spf_flat/spf_sum*100));
				double spf_lose_num_show;
				if(spf_sum <= 0){
					spf_lose_num_show = 0;
				}else{
				      // The lose share is the remainder, so the three shown values add to 100; for
				      // counts 1, 1, 1 they are 33.33, 33.33 and 33.34.
				      spf_lose_num_show = Double.parseDouble(df.format(100-spf_win_num_show-spf_flat_num_show));
				}
				DebugUtil.debug(TAG , "1-"+spf_win_num_show+"2-"+spf_flat_num_show+"3-"+spf_lose_num_show);
				
				//对百分比进行二次处理
				if(spf_win_num == 0)
					spf_win_num = 1;
				if(spf_flat_num == 0)
					spf_flat_num = 1;
				if(spf_lose_num == 0)
					spf_lose_num = 1;
			
				// Clamps -0.0 from the -1 total, and any negative value, to 0.
				if(spf_win_num_show <= 0)
					spf_win_num_show = 0;
				if(spf_flat_num_show <= 0)
					spf_flat_num_show = 0;
				if(spf_lose_num_show <= 0)
					spf_lose_num_show = 0;

			    
				// The first argument is the cell position: 1 win, 2 draw, 3 lose.
				vlVoteSPfWin.initData(1, spf_win_num, spf_win_num_show,spf_win,isDrawable);
				vlVoteSPfFlat.initData(2, spf_flat_num, spf_flat_num_show,spf_flat,isDrawable);
				vlVoteSPfLose.initData(3, spf_lose_num, spf_lose_num_show,spf_lose,isDrawable);

				// Same steps for the handicap vote, which only has win (0) and lose (2).
				if(vrData != null){
					DebugUtil.debug(TAG, "让球数据："+vrData.getGv_VoteType());
					if(vrData.getGv_VoteType() >= 0){
						vrVoteType = vrData.getGv_VoteType();
					}
				}else{
					if(index_type == 0){
						switch (vrVoteType) {
							case 0://胜
								voteData.setRq_Win(voteData.getRq_Win() + 1);
								
								break;
							case 2://负
								voteData.setRq_Lose(voteData.getRq_Lose() + 1);
								
								break;
						}
					}
				}
				DebugUtil.debug(TAG, "界面让球数据："+vrVoteType);
				//让球
				setVoteRqCurType(vrVoteType);
				// Locks the handicap cells the same way once a choice or a local vote record
				// exists.
				if(vrVoteType >= 0 || voteHandicapCount > 0){
					if(vrData == null){
						vrData = new VoteItemBean();
						vrData.setGv_VoteType(vrVoteType);
					}
					tvVoteRqSubmit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.vote_btn_shape_enabled));
					tvVoteRqSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.voteSubmitExpired));
					isVrVote = false;
				}else{
					tvVoteRqSubmit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_define_button_bg_selector));
					tvVoteRqSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
				}
				// For counts 2 and 6 the total is 8: integer values 25 and 75, shown 25 and 75.
				int rq_win = voteData.getRq_Win();
				int rq_lose = voteData.getRq_Lose();
				int rq_sum = rq_win + rq_lose;
				if(rq_sum <= 0){
					rq_sum = -1;
				}
				int rq_win_num = rq_win*100/rq_sum;
				
				int rq_lose_num = rq_lose*100/rq_sum;			
				double rq_win_num_show = Double.parseDouble(df.format((double)rq_win/rq_sum*100));
				double rq_lose_num_show ;
				if(rq_sum <= 0){
					rq_lose_num_show = 0;
			    }else{
				      rq_lose_num_show = Double.parseDouble(df.format(100-rq_win_num_show));
				}
				
				//对百分比进行二次处理
				if(rq_win_num == 0)
					rq_win_num = 1;
	
				if(rq_lose_num == 0)
					rq_lose_num = 1;
				
				if(rq_lose_num_show <= 0)
					rq_lose_num_show = 0;
				
				if(rq_win_num_show <= 0)
					rq_win_num_show = 0;
		
			    
				vlVoteRqWin.initData(1, rq_win_num, rq_win_num_show,rq_win,isDrawable);
				vlVoteRqLose.initData(3, rq_lose_num, rq_lose_num_show,rq_lose,isDrawable);
				
				// Once voting is closed (start time passed, or no start time), any kind still at
				// -1 is set to -2, so no cell looks selected and cell clicks stay locked.
				if(!IsPostVote(false)){
					if(vsVoteType == -1){
						setVoteSfCurType(-2);
					}
					if(vrVoteType == -1){
						setVoteRqCurType(-2);
					}
				}
			}
			
		}
	}

	
	
	
	/** 设置胜平负当前状态
	 * @param type  -2：不可选不选中  -1:可选  
	 * 0：胜 1:平 2:负*/
	public void setVoteSfCurType(int type){
		vlVoteSPfWin.setVoteSelectIco(false);
		vlVoteSPfFlat.setVoteSelectIco(false);
		vlVoteSPfLose.setVoteSelectIco(false);
		switch (type) {
			case -2://不可选样式
				DebugUtil.error(TAG, "投票数据设置》》胜平负》》"+type+"--则不可选切不选中");
				isVsVote = false;
				break;
			case 0://胜设置
				DebugUtil.error(TAG, "投票数据设置》》胜平负》》胜");
				vlVoteSPfWin.setVoteSelectIco(true);
				break;
				
			case 1://平设置
				DebugUtil.error(TAG, "投票数据设置》》胜平负》》平");
				vlVoteSPfFlat.setVoteSelectIco(true);
				break;
				
			case 2://负
				DebugUtil.error(TAG, "投票数据设置》》胜平负》》负");
				vlVoteSPfLose.setVoteSelectIco(true);
				break;
			default://默认
				DebugUtil.error(TAG, "投票数据设置》》胜平负》》默认--则设置为胜");
				type = 0;
				vlVoteSPfWin.setVoteSelectIco(true);
				break;
		}
		// A tag of -2 makes onClick skip the request, since it only sends values above -1.
		tvVoteSfSubmit.setTag(type);
	}
	
	/** 
	 * 设置让球当前状态
	 * @param type  -2：不可选不选中  -1：默认 0：胜 1:平 2:负
	 */
	public void setVoteRqCurType(int type){
		vlVoteRqWin.setVoteSelectIco(false);
		vlVoteRqLose.setVoteSelectIco(false);
		switch (type) {
			case -2:
				DebugUtil.error(TAG, "投票数据设置》》让球》》"+type+"--则不可选切不选中");
				isVrVote = false;
				break;
			case 0:
				DebugUtil.error(TAG, "投票数据设置》》让球》》胜");
				vlVoteRqWin.setVoteSelectIco(true);
				break;
			case 1:
				DebugUtil.error(TAG, "投票数据设置》》让球》》平--则无设置");
				break;
				
			case 2:
				DebugUtil.error(TAG, "投票数据设置》》让球》》负");
				vlVoteRqLose.setVoteSelectIco(true);
				break;
				
			default://默认
				DebugUtil.error(TAG, "投票数据设置》》让球》》默认--则设置为胜");
				type = 0;
				vlVoteRqWin.setVoteSelectIco(true);
				break;
		}
		tvVoteRqSubmit.setTag(type);
	}
	
	
	//*******************************************************Tab头***********************************************************************************
	private void LoadTab() {

		String[] texts = { ScoreLangue.single_game_discuss,
				ScoreLangue.single_game_vote, };

		tags = new String[] { "discuss", "vote" };
		tmsvSingleGameDiscussTab = (TabMenuSlideView)llGameResultsView.findViewById(R.id.tmsvSingleGameDiscussTab);
		tmsvSingleGameDiscussTab.initData(activity, texts, tags);
		tmsvSingleGameDiscussTab.setOnTabMenuSlideClickListener(this);
	}

	/**
	 * Remembers the previous tab so ShowTabItem can move back to it if the vote tab cannot open.
	 */
	public void onTabMenuSlideClick(int index, String tag) {

		viewOldIndex = viewIndex;
		viewIndex = index;
		ShowTabItem(tag);
	}

	
	/**
	 * The discuss tab hides the vote panel and shows the list and post button; the vote tab first
	 * reloads this user's vote counts and choices from the database.
	 */
	public void ShowTabItem(String tag) {
		if (tag == "discuss") {
			if(llVoteView != null)
				llVoteView.setVisibility(LinearLayout.GONE);
			xlvDiscuss.setVisibility(XListView.VISIBLE);
			llDiscussBtn.setVisibility(LinearLayout.VISIBLE);
			
		} else if (tag == "vote") {
			if(mb != null){
				voteHandicapCount = getVoteCount(mb.getMid(), "1");
				voteWLDCount = getVoteCount(mb.getMid(), "0");
				
				vrVoteType = getVote(mb.getMid(), "1");
				vsVoteType = getVote(mb.getMid(), "0");
			}

			// Without analysis data the vote tab cannot be drawn: the selection is moved back to
			// the previous tab and a prompt asks whether to reload. Confirming starts getData and
			// sets isShowVote so the reply opens the vote tab.
			if(discussAnalysis == null){
				int oldIndex = viewOldIndex;
				viewOldIndex = viewIndex;
				viewIndex = oldIndex;
				tmsvSingleGameDiscussTab.setCurItem(viewIndex);
				
				okForCancelDialog = new OkForCancelDialog(activity, R.style.mzh_Dialog, ScoreLangue.all_tip_note, ScoreLangue.single_game_vote_tip);
				okForCancelDialog.setOkForCancelDialogListener(new OkForCancelDialog.OnOkForCancelClickListener() {
					
					@Override
					public void onOkForCancelClick(View v) {
						int id = v.getId();
						if (id == R.id.tvCancel) {
							okForCancelDialog.dismiss();
						} else if (id == R.id.tvDefine) {
							getData();
							isShowVote = true;
							okForCancelDialog.dismiss();
						}
					}
				});
				okForCancelDialog.show();
			}else{
				
				// The panel is built and filled once; later visits reuse it, and vote replies
				// redraw it through initVoteData(0).
				if(llVoteView == null){
					initVote();
					initVoteData(1);
				}
				llVoteView.setVisibility(LinearLayout.VISIBLE);
				xlvDiscuss.setVisibility(XListView.GONE);
				llDiscussBtn.setVisibility(LinearLayout.GONE);
			}
		}
	}
	
	
//*******************************************************投票数据***********************************************************************************

	public boolean IsClick(){
		boolean IsClick;
		if(System.currentTimeMillis() - lastClick > 1000){
			IsClick = true;
			lastClick = System.currentTimeMillis();
		}else{
			IsClick = false;
		}
		return IsClick;
	}
	/** 投票的提示框*/
	OkForCancelDialog okForCancelDialog;
	DiscussDialog discussDialog,discussDialog2;
	
	/**
	 * How many votes of each kind the local database holds for this user and match; ShowTabItem
	 * refreshes them.
	 */
	int voteHandicapCount,voteWLDCount;
	
	/**
	 * Cleared to lock the cells of a kind once a vote exists or voting has closed.
	 */
	public boolean isVsVote = true;
	public boolean isVrVote = true;
	
	/**
	 * Vote type per kind: -1 while none is known, 0 to 2 once chosen or returned.
	 */
	public int vsVoteType = -1,vrVoteType = -1;
	/**
	 * The option sent in the last vote request; the reply only signals success, so the handler
	 * takes the chosen option from here.
	 */
	public int vsLocalhost = -1,vrLocalhost = -1;
	
	@Override
	public void onClick(View v) {
		DebugUtil.error(TAG, "点击事件");
		int id = v.getId();
		// The exact class is checked as well as the id before the view is cast to
		// DiscussItemLinear.
		if (id == R.id.llDiscussOneMain && v.getClass() == DiscussItemLinear.class) {

			if(IsClick()){
				DiscussItemLinear dil = (DiscussItemLinear)v;
				DiscussBean db = dil.getDiscussBean();
				if(db != null){
					
					// Opens a reply dialog for the tapped comment only when no comment dialog is
					// showing.
					if(discussDialog == null || !discussDialog.isShowing()){
						DebugUtil.debug(TAG, "object1-"+v.getTag());
						showDiscussDialog(db.getId(),db.getResumeUserName());
					}
				}
			}
			
		} else if (id == R.id.tvDiscussBtn) {
			if(discussDialog2 == null || !discussDialog2.isShowing()){
				DebugUtil.debug(TAG, "object2-"+v.getTag());
				// A resume id of 0 starts a new top-level comment rather than a reply.
				showDiscussDialog(0,"");
			}
			
		} else if (id == R.id.vlVoteRqWin) {
			// A cell changes the selection only while no vote is known for this kind and the kind
			// is not locked.
			if(vrVoteType < 0 && isVrVote)
				setVoteRqCurType(0);
			
		} else if (id == R.id.vlVoteRqLose) {
			if(vrVoteType < 0 && isVrVote)
				setVoteRqCurType(2);
			
		} else if (id == R.id.tvVoteRqSubmit) {
			// The click must pass the debounce and the match must not have started; a local vote
			// record, then a recorded server vote, each end in the repeat-vote message.
			if(IsClick() && IsPostVote(true)){
				if(voteHandicapCount > 0){
					DebugUtil.debug(TAG, "让球：本地已投过");
					ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_rq_repeat, 3, 0);
				}else{
					if(vrData != null){
						if(vrData.getGv_VoteType() >= 0 || vrVoteType >= 0){
							ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_rq_repeat, 3, 0);
							return;
						}else{
							DebugUtil.debug(TAG, "让球："+vrData.getGv_VoteType());
						}
					}
					DebugUtil.debug(TAG, "object2-"+v.getTag());
					// The tag set by setVoteRqCurType is the option to send; -2 is not above -1,
					// so no request is made.
					if(ScoreCommon.isNumber(v.getTag().toString())){
						vrLocalhost = Integer.parseInt(v.getTag().toString());
						if(vrLocalhost > -1){
							showWaitDialog(ScoreLangue.single_game_vote_get);
							// Handicap vote, kind 1, request code 36.
							connectAndPostVote(v.getTag().toString(),1,36);
						}
					}
				}
			}
			
		} else if (id == R.id.vlVoteSPfWin) {
			if(vsVoteType < 0 && isVsVote)
				setVoteSfCurType(0);
			
		} else if (id == R.id.vlVoteSPfFlat) {
			if(vsVoteType < 0 && isVsVote)
			setVoteSfCurType(1);
			
		} else if (id == R.id.vlVoteSPfLose) {
			if(vsVoteType < 0 && isVsVote)
			setVoteSfCurType(2);
			
		} else if (id == R.id.tvVoteSfSubmit) {
		
			if(IsClick() && IsPostVote(true)){
				if(voteWLDCount > 0){
					DebugUtil.debug(TAG, "胜平负：本地已投过");
					ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_sf_repeat, 3, 0);
				}else{
					if(vsData != null){
						if(vsData.getGv_VoteType() >= 0 || vsVoteType >= 0){
							ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_sf_repeat, 3, 0);
							return;
						}else{
							DebugUtil.debug(TAG, "胜平负："+vsData.getGv_VoteType());
						}
					}
					DebugUtil.debug(TAG, "object2-"+v.getTag());
					if(ScoreCommon.isNumber(v.getTag().toString())){
						vsLocalhost = Integer.parseInt(v.getTag().toString());
						if(vsLocalhost > -1){
							showWaitDialog(ScoreLangue.single_game_vote_get);
							
							// Win/draw/lose vote, kind 0, request code 37.
							connectAndPostVote(v.getTag().toString(),0,37);
							
						}
						
					}
				}
			}
		}
	}	
	
	
	
	/** 评论回复对话框*/
	public void showDiscussDialog(int resumeId,String resUserName){
		DiscussBean disBean = new DiscussBean();
		disBean.setMatchId(Integer.parseInt(mb.getMid()));
		int uid = 0;// 用户ID
		String uName = ScoreLangue.single_game_discuss_anonymity;// 用户昵称
		int level = 1;// 用户等级
		if (ScoreStatic.userBean != null) {
			uid = ScoreStatic.userBean.get_userIdInt();// 用户ID
			uName = ScoreStatic.userBean.get_userNicNameStr();// 用户昵称
			level = ScoreStatic.userBean.get_userLevelInt();// 用户等级
		}
		disBean.setResumeUser(uid);
		disBean.setResumeUserName(uName);
		disBean.setResumeUserLv(level);
		disBean.setResumeId(resumeId);
		// The time is formatted to whole seconds and parsed back into a DateTime.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		DateTime dt = new DateTime(df.format(d));
		disBean.setDiscussTime(dt);
		discussDialog = new DiscussDialog(activity, R.style.mzh_Dialog, disBean,resUserName);

		discussDialog.setOnDiscussLintener(new DiscussDialog.OnDiscussListener() {
			
			@Override
			public void onDiscuss(DiscussBean discussBean) {
				connectAndPostDiscuss(discussBean);
			}
		});
		discussDialog.show();
		
	}
	
	/** 
	 * 是否可以投票（比赛开始后不可投票）*/
	public boolean IsPostVote(boolean isTip){
		boolean IsPostVote = false;
		DateFormat df_game = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		DateTime dt = new DateTime(df_game.format(d));
		
		if(discussAnalysis != null && discussAnalysis.getStartTime() != null){
			
			// Positive once the current time, at whole seconds, is past the start time.
			long time_difference = dt.getTime() - discussAnalysis.getStartTime().getTime();
			DebugUtil.debug(TAG, "本地时间:"+d.getTime()+"--赛事时间："+discussAnalysis.getStartTime().getTime());
			DebugUtil.debug(TAG, "时间差:"+time_difference);

			if(time_difference > 0){
				tvVoteSfSubmit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.vote_btn_shape_enabled));
				tvVoteSfSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.voteSubmitExpired));
				tvVoteRqSubmit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.vote_btn_shape_enabled));
				tvVoteRqSubmit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.voteSubmitExpired));
			}else{
				IsPostVote = true;
			}	
		}
		return IsPostVote;
	}
	
	/** 显示等待框*/
	private void showWaitDialog(String text) {
		if (activity != null
				&& (dialog == null || !dialog.isShowing())) {
			dialog = new ProgressDialog(activity,R.style.mzh_Dialog);
			dialog.setMessage(text);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			dialog.show();
		}
	}
	
	/**
	 * Nulling the field lets showWaitDialog open a new dialog next time.
	 */
	private void dismissWaitDialog(){
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
		}
		return false;
	}
	
	/**  存储投票*/
	private void saveVote(String mMatch,String typeStr,int value){
		DBHandle dBHandle = new DBHandle(activity);
		int uid = getUid();
		dBHandle.open();
		dBHandle.insertVote(mMatch,typeStr,String.valueOf(uid),String.valueOf(value));
		dBHandle.close();
	}
	
	/**  读取投票数*/
	private int getVoteCount(String mMatchId,String typeStr){
		int uid = getUid();
  		DBHandle dBHandle = new DBHandle(activity);
  		dBHandle.open();
  		String voteCountStr = dBHandle.getVoteCount(mMatchId,typeStr,String.valueOf(uid));
  		dBHandle.close();
  		
  		return ScoreCommon.getInteger(voteCountStr);
	}
	
	/**  读取投票值*/
	private int getVote(String mMatchId,String typeStr){
		int voteValue = -1;
		int uid = getUid();
  		DBHandle dBHandle = new DBHandle(activity);
  		dBHandle.open();
  		String voteValueStr = dBHandle.getVote(mMatchId,typeStr,String.valueOf(uid));
  		dBHandle.close();
  		if(ScoreCommon.isNumber(voteValueStr)){
  			voteValue = Integer.parseInt(voteValueStr);
  			DebugUtil.error(TAG, "投票数据库："+voteValueStr+"》》转为数字类型后："+voteValue);
  		}
  		return voteValue;
	}
	
	/** 获取用户ID*/
	private int getUid(){
		int uid = 0;
		if(ScoreStatic.userBean != null){
				uid = ScoreStatic.userBean.get_userIdInt();
		}
		return uid;
	}

	//*****************************回调**************************************************************
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2,
				int type, Message msg) {
			// The body is decoded with the platform default charset. An empty body is logged and
			// only clears the refresh state and the wait dialog.
			String str = new String(arg2);
			DebugUtil.error(TAG, "评论界面获取到标识：" + type + "的数据");
			if (str.equals("")) {
				DebugUtil.error(TAG, "评论界面获取到标识：" + type + "的数据，数据为空");
				onLoad();
				dismissWaitDialog();
			} else {

				if (type == 34) {

					String readStr = str;
					
					DebugUtil.debug(TAG, "获取评论返回：" + readStr);

					// These three reply strings count as a failed fetch: the list stays as it is
					// and an error is shown.
					if (readStr.equals("1")
							|| readStr.equals("2")
							|| readStr.equals("3")
							) {
						
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(activity, ScoreLangue.single_game_discuss_get_error, 4, 0);
					}else{
						// The reply is parsed, then cached for this match: the stored row is
						// updated, and a new row is inserted only when no row was updated.
						discussAnalysis = new DiscussAnalysis(readStr);
						
						DBHandle dBHandle = new DBHandle(activity);
						dBHandle.open();
						int updatenum = dBHandle.updateDiscuss(readStr, 2, mb.getMid());
						
						if (updatenum <= 0) {
							dBHandle.insertDiscuss(mb.getMid(), readStr);
						}
						dBHandle.close();
						
						if(discussAnalysis != null){
							// Both vectors are replaced together from the analysis so they stay
							// parallel.
							discussList = discussAnalysis.getDiscussVector();
							discussMap = discussAnalysis.getDiscussMap();
						}
						
						if(discussList != null && discussList.size() > 0){
							DebugUtil.debug(TAG, "刷新了，"+discussList.size());
						}

						if (discussAdapter != null) 
							discussAdapter.notifyDataSetInvalidated();
						onLoad();
						
						// Finishes a reload started from the vote prompt by moving back to the
						// vote tab and showing it.
						if (isShowVote && discussAnalysis != null) {
							isShowVote = false;
							viewIndex = viewOldIndex;
							tmsvSingleGameDiscussTab.setCurItem(viewIndex);
							ShowTabItem("vote");
						} else {
							isShowVote = false;
						}
						
						dismissWaitDialog();
					}
					
				}else if(type == 35){
					String readStr = str;
					// Row 0 holds the comment added by connectAndPostDiscuss.
					DiscussBean db = discussList.get(0);
					int id = 0;
					if(ScoreCommon.isNumber(readStr)){
						id = Integer.parseInt(readStr);
					}
					// A positive id means the post was accepted and the row keeps its place with
					// the real id; any other reply removes the row and its map entry, and 0 shows
					// the repeat message.
					if(id > 0){
						db.setId(id);
						if(discussMap == null){
							discussMap = new Vector<Integer>();
						}
						// Replaces the 0 placeholder so replies to this comment can find its row.
						discussMap.set(0, id);
						ToastController.showMessage(activity, ScoreLangue.single_game_discuss_success, 2, 0);
					}else{
						//下标为0的值是当前发送的内容
						discussList.remove(0);
						discussMap.remove(0);
						if(id == 0){
							ToastController.showMessage(activity, ScoreLangue.single_game_discuss_fail_repeat, 4, 0);
						}else{
							ToastController.showMessage(activity, ScoreLangue.single_game_discuss_fail, 4, 0);
						}
					}
					
					if(discussAdapter != null){
						DebugUtil.debug(TAG, "发送评论成功，-"+discussList.size());
						try{
							discussAdapter.notifyDataSetChanged();
							// Writes the changed vectors back into the analysis so it matches what
							// the list shows.
							if(discussAnalysis != null){
								discussAnalysis.setDiscussVector(discussList);
								discussAnalysis.setDiscussMap(discussMap);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}else if(type == 36){
					dismissWaitDialog();
					String readStr = str;
					DebugUtil.debug(TAG, "让球投票返回：" + readStr);
					// A numeric reply of 0 or more counts as success, and the choice sent
					// (vrLocalhost) is taken as the recorded vote; a negative reply falls to the
					// error branch.
					if(ScoreCommon.isNumber(readStr)){
						int mType = Integer.parseInt(readStr);
						if(mType >= 0){
							mType = vrLocalhost;
							vrVoteType = mType;
						}
						DebugUtil.debug(TAG, "让球当前："+vrVoteType);
						// Only win (0) and lose (2) exist for the handicap vote; any other value
						// resets the type to -1 and shows the post error.
						switch (mType) {
							case 0://赢
								voteData.setRq_Win(voteData.getRq_Win()+1);
								ToastController.showMessage(activity, ScoreLangue.single_game_vote_rq_success, 2, 0);
								
								break;
							case 2://输
								voteData.setRq_Lose(voteData.getRq_Lose()+1);
								ToastController.showMessage(activity, ScoreLangue.single_game_vote_rq_success, 2, 0);
								
								break;
								
							default://错误
								vrVoteType = -1;
								ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
								break;
						}
					}else{
						vrVoteType = -1;
						ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
					}
					
					// Item data is created if needed so initVoteData sees the new vote type and
					// locks the cells.
					if(vrData == null){
						vrData = new VoteItemBean();
					}
					vrData.setGv_VoteType(vrVoteType);//设置成功数值
					// The result is stored locally only when the vote succeeded.
					// getVote reads it back when the vote tab is shown.
					if(vrVoteType >= 0){
						saveVote(mb.getMid(),"1",vrVoteType);
					}
					
					//重新设置按钮状态--类型和值
					initVoteData(0);
					dismissWaitDialog();
				}else if(type == 37){
					dismissWaitDialog();
					String readStr = str;
					DebugUtil.debug(TAG, "胜平负投票返回：" + readStr);
					// Same steps as the handicap reply, with win (0), draw (1) and lose (2).
					if(ScoreCommon.isNumber(readStr)){
						int mType = Integer.parseInt(readStr);
						if(mType >= 0){
							mType = vsLocalhost;
							vsVoteType = mType;
						}
						DebugUtil.debug(TAG, "胜平负当前："+vsVoteType);
						// Tallies change only when vote data is present.
						if(voteData != null){
							switch (mType) {
								case 0://赢
									voteData.setSpf_Win(voteData.getSpf_Win()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_sf_success, 2, 0);
									
									break;
									
								case 1://平
									voteData.setSpf_Flat(voteData.getSpf_Flat()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_sf_success, 2, 0);
									
									break;
									
								case 2://输
									voteData.setSpf_Lose(voteData.getSpf_Lose()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_sf_success, 2, 0);
									
									break;
									
									
								default://错误
									vsVoteType = -1;
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
									break;
							}
						}
					}else{
						vsVoteType = -1;
						ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
					}
					
					if(vsData == null){
						vsData = new VoteItemBean();
					}
					vsData.setGv_VoteType(vsVoteType);//设置成功数值
					if(mb != null && vsVoteType >= 0){
						saveVote(mb.getMid(),"0",vsVoteType);
					}
					
					//重新设置按钮状态--类型和值
					initVoteData(0);
					dismissWaitDialog();
				}

			}

		}

		@Override
		public void onNoNetWork(Context context) {

		}

		@Override
		public void onServiceError(Context context) {

		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3, int type, Message msg) {

			// The failure body may be null, so it is read only when present and used for logging.
			String str = "";
			if (arg2 != null) {
				str = new String(arg2);
			}
			DebugUtil.error(TAG, "标识：" + type + " 返回数据：" + str);
			// A failed fetch shows a tip chosen by msg.what (or -1 with no message), stops
			// refreshing, and still opens the vote tab if an earlier fetch left analysis data.
			if (type == 34) {
				if(msg != null){
					ToastController.AllTip(activity, msg.what);
				}else{
					ToastController.AllTip(activity, -1);
				}
				
				if (discussAdapter != null) 
					discussAdapter.notifyDataSetInvalidated();
				onLoad();
				if (isShowVote && discussAnalysis != null) {
					isShowVote = false;
					viewIndex = viewOldIndex;
					tmsvSingleGameDiscussTab.setCurItem(viewIndex);
					ShowTabItem("vote");
				} else {
					isShowVote = false;
				}
				dismissWaitDialog();
				
			}else if(type == 35){
				//下标为0的值是当前发送的内容
				if(discussList != null && discussList.size() > 0){
					discussList.remove(0);
				}
				if(discussMap != null && discussMap.size() > 0){
					discussMap.remove(0);
				}
				if(discussAdapter != null){
					discussAdapter.notifyDataSetChanged();
				}
				ToastController.showMessage(activity, ScoreLangue.single_game_discuss_fail, 4, 0);
				
			}else if(type == 36){
				// A failed vote shows a vote tip chosen by msg.what, or -1 without a message, and
				// leaves the vote state as it was.
				if(msg != null){
					ToastController.VoteTip(activity, msg.what);
				}else{
					ToastController.VoteTip(activity, -1);
				}
				dismissWaitDialog();
				
			}else if(type == 37){
				if(msg != null){
					ToastController.VoteTip(activity, msg.what);
				}else{
					ToastController.VoteTip(activity, -1);
				}
				dismissWaitDialog();
				
			}
			
		}

		@Override
		public void onNoData(Context context) {

		}
	};
	
	/** View优化*/
	private static class ViewHolder{
		DiscussItemLinear llDiscussOneMain;//整体
	}
	
	//****************************接收处理***************************************************
	public Handler handler = new Handler(){
		public void handleMessage(Message msg){
			DebugUtil.debug(TAG, "评论--接收到的标识:"+msg.what);
			if(msg.what == 34){
				if (msg.arg2 == 1) {
					String readStr = (String) msg.obj;
					DebugUtil.debug(TAG, "获取评论返回：" + readStr);

					if (readStr.equals("1")
							|| readStr.equals("2")
							|| readStr.equals("3")
							) {
						
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(activity, ScoreLangue.single_game_discuss_get_error, 4, 0);
						return;
					}
					
					discussAnalysis = new DiscussAnalysis(readStr);
					
					// The cache is written only when a match is set, since its id is the cache
					// key.
					if (mb != null) {
						DBHandle dBHandle = new DBHandle(activity);
						dBHandle.open();
						int updatenum = dBHandle.updateDiscuss(readStr, 2, mb.getMid());
						
						if (updatenum <= 0) {
							dBHandle.insertDiscuss(mb.getMid(), readStr);
						}
						dBHandle.close();
					}
					
					if(discussAnalysis != null){
						discussList = discussAnalysis.getDiscussVector();
						discussMap = discussAnalysis.getDiscussMap();
					}
					
					if(discussList != null && discussList.size() > 0){
						DebugUtil.debug(TAG, "刷新了，"+discussList.size());
					}
					
				}else{
					ToastController.AllTip(activity, msg.arg2);
				}
				if (discussAdapter != null) 
					discussAdapter.notifyDataSetInvalidated();
				onLoad();
				if (isShowVote && discussAnalysis != null) {
					isShowVote = false;
					viewIndex = viewOldIndex;
					if(tmsvSingleGameDiscussTab != null){
						tmsvSingleGameDiscussTab.setCurItem(viewIndex);
					}
					ShowTabItem("vote");
				} else {
					isShowVote = false;
				}
				
				dismissWaitDialog();
				
				
			}else if(msg.what == 35){
				if (msg.arg2 == 1) {
					String readStr = (String) msg.obj;
					if (discussList != null) {
						DiscussBean db = discussList.get(0);
						// The id starts at -1 here, so a non-numeric reply shows the general
						// failure; 0 and -10 each have their own message.
						int id = -1;
						if(ScoreCommon.isNumber(readStr)){
							id = Integer.parseInt(readStr);
						}
						if(id > 0){
							if (db != null) {
								db.setId(id);
							}
							if(discussMap == null){
								discussMap = new Vector<Integer>();
							}
							discussMap.set(0, id);
							ToastController.showMessage(activity, ScoreLangue.single_game_discuss_success, 2, 0);
						}else{
							//发评成功后，下标为0的值肯定是当前发送的内容
							if(discussList != null && discussList.size() > 0){
								discussList.remove(0);
							}
							if(discussMap != null && discussMap.size() > 0){
								discussMap.remove(0);
							}
							
							if(id == 0){
								ToastController.showMessage(activity, ScoreLangue.single_game_discuss_fail_repeat, 4, 0);
							}else if(id == -10){
								ToastController.showMessage(activity, ScoreLangue.single_game_discuss_fail_too_fast, 4, 0);
							}else{
								ToastController.showMessage(activity, ScoreLangue.single_game_discuss_fail, 4, 0);
							}
						}
						
						if(discussAdapter != null){
							DebugUtil.debug(TAG, "发送评论成功，-"+discussList.size());
							discussAdapter.notifyDataSetChanged();
							if(discussList != null)
								discussAnalysis.setDiscussVector(discussList);
							if(discussMap != null)
								discussAnalysis.setDiscussMap(discussMap);
						}
					}
				
				}else{
					ToastController.AllTip(activity, msg.arg2);
				}
				
			}else if(msg.what == 36){
				// Same handling as the callback branch for 36, except the tally changes only when
				// vote data is present.
				if (msg.arg2 == 1) {
					dismissWaitDialog();
					String readStr = (String) msg.obj;
					DebugUtil.debug(TAG, "让球投票返回：" + readStr);
					if(ScoreCommon.isNumber(readStr)){
						int mType = Integer.parseInt(readStr);
						if(mType >= 0){
							mType = vrLocalhost;
							vrVoteType = mType;
						}
						DebugUtil.debug(TAG, "让球当前："+vrVoteType);
						if(voteData != null){
							switch (mType) {
								case 0://赢
									voteData.setRq_Win(voteData.getRq_Win()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_rq_success, 2, 0);
									
									break;
								case 2://输
									voteData.setRq_Lose(voteData.getRq_Lose()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_rq_success, 2, 0);
									
									break;
									
								default://错误
									vrVoteType = -1;
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
									break;
							}
						}
					}else{
						vrVoteType = -1;
						ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
					}
					
					if(vrData == null){
						vrData = new VoteItemBean();
					}
					vrData.setGv_VoteType(vrVoteType);//设置成功数值
					// The vote is saved whenever a match is set, using whatever vrVoteType the
					// reply left.
					if(mb != null){
						saveVote(mb.getMid(),"1",vrVoteType);
					}
					
					//重新设置按钮状态--类型和值
					initVoteData(0);
					
				}else {
					ToastController.VoteTip(activity, msg.arg2);
				}
				dismissWaitDialog();
				
			}else if(msg.what == 37){
				// Same handling as the callback branch for 37; the wait dialog is closed once
				// after the success or tip path.
				if (msg.arg2 == 1) {
					String readStr = (String) msg.obj;
					DebugUtil.debug(TAG, "胜平负投票返回：" + readStr);
					if(ScoreCommon.isNumber(readStr)){
						int mType = Integer.parseInt(readStr);
						if(mType >= 0){
							mType = vsLocalhost;
							vsVoteType = mType;
						}
						DebugUtil.debug(TAG, "胜平负当前："+vsVoteType);
						if(voteData != null){
							switch (mType) {
								case 0://赢
									voteData.setSpf_Win(voteData.getSpf_Win()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_sf_success, 2, 0);
									
									break;
									
								case 1://平
									voteData.setSpf_Flat(voteData.getSpf_Flat()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_sf_success, 2, 0);
									
									break;
									
								case 2://输
									voteData.setSpf_Lose(voteData.getSpf_Lose()+1);
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_sf_success, 2, 0);
									
									break;
									
									
								default://错误
									vsVoteType = -1;
									ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
									break;
							}
						}
					}else{
						vsVoteType = -1;
						ToastController.showMessage(activity, ScoreLangue.single_game_vote_error_post, 4, 0);
					}
					
					if(vsData == null){
						vsData = new VoteItemBean();
					}
					vsData.setGv_VoteType(vsVoteType);//设置成功数值
					if(mb != null){
						saveVote(mb.getMid(),"0",vsVoteType);
					}
					
					//重新设置按钮状态--类型和值
					initVoteData(0);
				
				}else {
					ToastController.VoteTip(activity, msg.arg2);
				}
				dismissWaitDialog();
			}
		}
	};
	//***********************************************************************************
	
}

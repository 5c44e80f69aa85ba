/*
 * Hosts four pull-to-refresh web panes for one match (goal data, analysis, odds, news) behind a
 * sliding tab strip. initGameResultsOne must run first. It stores the match and activity, inflates
 * the layout, binds the four panes and the strip, and opens a default tab. Taps and left/right
 * slides both set viewIndex and call ShowTabItem, which hides every pane, shows one and asks
 * loadWebView to fetch that pane's page. The web views report back through the listener callbacks,
 * keyed by the view-type constants, to reveal the news pane or swap in fallback pages.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;

public class SingleGameResultsLinear extends LinearLayout 
implements PullToRefreshWebView.OnWebViewGoToTargetListener ,TabMenuSlideView.OnTabMenuSlideClickListener{
	private final String TAG = "xy-SingleGameResultsLinear:";
	private Activity activity;
	public MatchBean mb;
	private LinearLayout llGameResultsView;
	/**切换标签**/
	private TabMenuSlideView tmsvSingleGameResultsTab; 
	/**
	 * The four constants are given to the panes as their view types, so load callbacks carry them
	 * back and the switch in onWebViewLoadingError can pick the matching pane.
	 */
	private final int SINGLE_GAME_LOADING_GOAL = 1;//即时－数据进度条 标签标记
	private final int SINGLE_GAME_LOADING_ANALYSIS = 2;//即时－分析进度条 标签标记
	private final int SINGLE_GAME_LOADING_ODDS = 3;//即时－指数进度条 标签标记
	private final int SINGLE_GAME_LOADING_NEW = 4;//即时－新闻进度条 标签标记
	/**
	 * These are prefixes only; ShowTabItem appends the language suffix, the match id and, except
	 * for news, a timezone parameter.
	 */
	private String goalPageUrl = "http://data.scores.example/goaldata/goaldata_";//即时－数据 访问网址
	private String analysisPageUrl = "http://data.scores.example/analyse/analyze_";//即时－分析 访问网址
	private String oddsPageUrl = "http://data.scores.example/odds/asia_odds_";//即时－指数 访问网址
	private String newPageUrl = "http://data.scores.example/news/news_";//即时－新闻 访问网址
	/**
	 * The full no-network page is this prefix plus the language suffix and ".html", built the same
	 * way in showWebViewError and loadWebView so the two strings match.
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";//无网络提示
	private String loadingUrl = "file:///android_asset/loading.html";//加载中提示
	public final String NEWS_SERVER_URL_EN = "http://sportnews.example/mobi/news/";
	public final String NEWS_SERVER_URL_KR = "http://news.krsport.example/mobi/list.php?id=";
	
	private LinearLayout llSingleGameGoal;
	private LinearLayout llSingleGameAnalysis;
	private LinearLayout llSingleGameOdds;
	private LinearLayout llSingleGameNew;
	private PullToRefreshWebView ptrwvSingleGameGoal;
	private PullToRefreshWebView ptrwvSingleGameAnalysis;
	private PullToRefreshWebView ptrwvSingleGameOdds;
	private PullToRefreshWebView ptrwvSingleGameNew;
	
	/**标签列表**/
	private String[] tags;
	
	/**当前具体标签**/
	private int viewIndex;
	
	public SingleGameResultsLinear(Context context){
		super(context);
	}

	public SingleGameResultsLinear(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**获得 滚动标签最大Y值**/
	public int getMaxY(){
		// Bottom edge plus height of the tab strip; 600 is returned until LoadTab has bound the
		// strip.
		if(tmsvSingleGameResultsTab!=null){
			return tmsvSingleGameResultsTab.getBottom()+tmsvSingleGameResultsTab.getHeight();
		}
		return 600;
	}
	
	public boolean IsChildSlide(){
		// Reads tags, so it is only usable after initGameResultsOne; it returns true only when the
		// current tag is "boxscore".
		if("boxscore".equals(tags[viewIndex])){
			return true;
		}
		return false;
	}
	
	/**
	 * 向右滑动
	 * 1.到对应标签
	 */
	public void slideRight(){
		// Wraps past the last tag: with the four tags from LoadTab, index 3 becomes 0.
		viewIndex+=1;
		if(viewIndex>tags.length-1){
			viewIndex = 0;
		}
		DebugUtil.error(TAG, "滑动符合条件>>向右滑 viewIndex:"+viewIndex);
		// The strip and viewIndex are kept in step before the pane is switched.
		tmsvSingleGameResultsTab.setCurItem(viewIndex);
		//刷新标签页
		ShowTabItem(tags[viewIndex]);
	}
	
	/**
	 * 向左滑动
	 */
	public void slideLeft(){
		viewIndex-=1;
		// Wraps below zero: index 0 becomes tags.length-1, which is 3 with four tags.
		if(viewIndex<0){
			viewIndex = tags.length-1;
		}
		DebugUtil.error(TAG, "滑动符合条件>>向左滑 viewIndex:"+viewIndex);
		tmsvSingleGameResultsTab.setCurItem(viewIndex);
		//刷新标签页
		ShowTabItem(tags[viewIndex]);
	}
	
	/** 初使化比赛即时数据1 **/
	public void initGameResultsOne(Context context,MatchBean matchBean){
		// The match and activity are stored before panes and tabs are loaded, because both steps
		// read them.
		mb = matchBean;
		activity = (Activity)context;
		LayoutInflater  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so layout params are set by hand to fill this view.
		llGameResultsView = (LinearLayout) inflater.inflate(R.layout.single_game_results_view, null, true);
		llGameResultsView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,  LayoutParams.FILL_PARENT));
		// Only the goal-data prefix is passed through the skin controller; the other prefixes are
		// used as declared.
		goalPageUrl = ScoreStatic.skinController.getSkinUrl(3,goalPageUrl);
		//加载即时数据项
		LoadGameData();
		//加载标签
		LoadTab();
		//设置默认标签页
		if(mb.getStatus()==17){
			// Status 17 opens the analysis tab at index 1. viewIndex and the strip are set here
			// because ShowTabItem changes neither. Any other status shows goal data with viewIndex
			// left at 0.
			viewIndex = 1;
			tmsvSingleGameResultsTab.setCurItem(1);
			ShowTabItem("analysis");//分析
		}else{
			ShowTabItem("goal");//数据
		}
		
		
		// The panes are attached to this view only after the first page has been requested.
		addView(llGameResultsView);
	}

	/*** 加载即时数据项 **/
	private void LoadGameData(){
		// Each pane gets its view type and this object as listener, so all four report loads,
		// errors and taps back here.
		llSingleGameGoal = (LinearLayout)llGameResultsView.findViewById(R.id.llSingleGameGoal);
		ptrwvSingleGameGoal = (PullToRefreshWebView)llGameResultsView.findViewById(R.id.ptrwvSingleGameGoal);
		ptrwvSingleGameGoal.setViewType(SINGLE_GAME_LOADING_GOAL);
		ptrwvSingleGameGoal.setOnWebViewGoToTargetListener(this);
		llSingleGameAnalysis = (LinearLayout)llGameResultsView.findViewById(R.id.llSingleGameAnalysis);
		ptrwvSingleGameAnalysis = (PullToRefreshWebView)llGameResultsView.findViewById(R.id.ptrwvSingleGameAnalysis);
		ptrwvSingleGameAnalysis.setViewType(SINGLE_GAME_LOADING_ANALYSIS);
		ptrwvSingleGameAnalysis.setOnWebViewGoToTargetListener(this);
		llSingleGameOdds = (LinearLayout)llGameResultsView.findViewById(R.id.llSingleGameOdds);
		ptrwvSingleGameOdds = (PullToRefreshWebView)llGameResultsView.findViewById(R.id.ptrwvSingleGameOdds);
		ptrwvSingleGameOdds.setViewType(SINGLE_GAME_LOADING_ODDS);
		ptrwvSingleGameOdds.setOnWebViewGoToTargetListener(this);
		llSingleGameNew = (LinearLayout)llGameResultsView.findViewById(R.id.llSingleGameNew);
		ptrwvSingleGameNew = (PullToRefreshWebView)llGameResultsView.findViewById(R.id.ptrwvSingleGameNew);
		ptrwvSingleGameNew.setViewType(SINGLE_GAME_LOADING_NEW);
		ptrwvSingleGameNew.setOnWebViewGoToTargetListener(this);
	}

	
	/** 加载标签 **/
	private void LoadTab(){
		mb.getCidInt();//联赛
		String[] titles;
		titles= new String[]{ScoreLangue.single_game_goal,ScoreLangue.single_game_analysis,ScoreLangue.single_game_odds,
				ScoreLangue.single_game_new};
		// Tags run parallel to titles, and their order fixes the indexes used by viewIndex, the
		// slide methods and the status-17 default (analysis = 1).
		tags = new String[]{"goal","analysis","odds","new"};
		//加载
		tmsvSingleGameResultsTab = (TabMenuSlideView)llGameResultsView.findViewById(R.id.tmsvSingleGameResultsTab); 
		tmsvSingleGameResultsTab.initData(activity,titles,tags);
		tmsvSingleGameResultsTab.setOnTabMenuSlideClickListener(this);
	}
	
	/**
	 * 标签被点击
	 */
	public void onTabMenuSlideClick(int clickIndex,String tag) {
		//记录标记
		viewIndex = clickIndex;
		//刷新标签页
		ShowTabItem(tag);
	}
	
	/**
	 * 显示标签
	 */
	public void ShowTabItem(String tag){
		// Every pane is hidden first, so at most one is visible afterwards. News stays hidden here
		// until its page is in place.
		llSingleGameGoal.setVisibility(View. GONE);
		llSingleGameAnalysis.setVisibility(View. GONE);
		llSingleGameOdds.setVisibility(View. GONE);
		llSingleGameNew.setVisibility(View. GONE);
		// Example: with langueStr "en", match id 42 and timeZoneStr "8", the odds URL ends in
		// "asia_odds_en.shtml?v=2&id=42&timezone=8".
		String timeZoneUrl = "&timezone="+ScoreStatic.timeZoneStr;
		if(tag=="goal"){//数据
			llSingleGameGoal.setVisibility(View. VISIBLE);
			loadWebView(ptrwvSingleGameGoal,goalPageUrl+ScoreLangue.langueStr+".shtml?id="+mb.getMid()+timeZoneUrl,SINGLE_GAME_LOADING_GOAL);//数据网址
		}else if(tag=="analysis"){//分析
			llSingleGameAnalysis.setVisibility(View. VISIBLE);
			loadWebView(ptrwvSingleGameAnalysis,analysisPageUrl+ScoreLangue.langueStr+".shtml?id="+mb.getMid()+timeZoneUrl,SINGLE_GAME_LOADING_ANALYSIS);//分析网址
		}else if(tag=="odds"){//指数
			llSingleGameOdds.setVisibility(View. VISIBLE);
			loadWebView(ptrwvSingleGameOdds,oddsPageUrl+ScoreLangue.langueStr+".shtml?v=2&id="+mb.getMid()+timeZoneUrl,SINGLE_GAME_LOADING_ODDS);//指数网址
		}else if(tag=="new"){//新闻
			// The news pane is not shown here. onWebViewFinished shows it after a load, and
			// loadWebView shows it at once when the view already holds a page.
			llSingleGameNew.setVisibility(View. GONE);
			String newsStr;
			// Language ids 3 and 4 use separate news servers keyed only by match id; other
			// languages use the shared news prefix. No news URL gets the timezone parameter.
			if(ScoreStatic.LANGUAGE_ID==3){//英文
				newsStr = NEWS_SERVER_URL_EN+mb.getMid()+".shtml";
			}else if(ScoreStatic.LANGUAGE_ID==4){//韩国同胞
				newsStr = NEWS_SERVER_URL_KR+mb.getMid();
			}else{
				newsStr = newPageUrl+ScoreLangue.langueStr+".shtml?id="+mb.getMid();//新闻网址
			}
			loadWebView(ptrwvSingleGameNew,newsStr,SINGLE_GAME_LOADING_NEW);
		}
	}
	
	/**
	 * 即时界面第一步 更新数据
	 */
	private void loadWebView(PullToRefreshWebView ptrwvView,String webUrl,int handLerType){
		DebugUtil.error(TAG, "访问地址:" + webUrl);
		WebView wv = ptrwvView.getRefreshableView();
		// && binds tighter than ||, so a page loads only if the view has never loaded anything,
		// or, for news only, if it shows a local file other than the no-news and no-network pages,
		// such as the loading page. The other tabs therefore fetch once and keep their page on
		// later visits.
		if(wv.getUrl()==null||(wv.getUrl().startsWith("file")&&!wv.getUrl().equals("file:///android_asset/no_news_en.html")&&
				!wv.getUrl().equals(noNetWorkPageUrl+ScoreLangue.langueStr+".html")&&handLerType==SINGLE_GAME_LOADING_NEW))
		{
			//设置可以拉动刷新
			ptrwvView.setPullToRefreshEnabled(true);
			// JavaScript is enabled before the first load, and the placeholder page is requested
			// before the real page.
			wv.getSettings().setJavaScriptEnabled(true);
			wv.loadUrl(loadingUrl);//加载等待页面
			wv.loadUrl(webUrl);
		}else if(handLerType == SINGLE_GAME_LOADING_NEW&&wv.getUrl()!=null){
			llSingleGameNew.setVisibility(View. VISIBLE);
		}
	}
	
	/**
	 * 显示webView 错误信息
	 */
	public void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView wv = ptrwvView.getRefreshableView();
		// Pull-to-refresh is turned off and any running refresh is stopped. Because loadWebView
		// skips views that hold this page, revisiting the tab does not retry.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wv.loadUrl(noNetWorkPageUrl+ScoreLangue.langueStr+".html");
	}
	
	/**
	 * 显示无新闻信息
	 */
	public void showNoNew(PullToRefreshWebView ptrwvView) {
		WebView wv = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		// This page is one of the two exceptions in loadWebView, so a news pane showing it is not
		// reloaded on revisit.
		wv.loadUrl("file:///android_asset/no_news_en.html");
	}
	
	/**
	 * webView 加载完成
	 */
	public void onWebViewFinished(int viewType, String url) {
		// Only the news pane is revealed here; the other panes become visible as soon as
		// ShowTabItem selects them.
		if(viewType==SINGLE_GAME_LOADING_NEW){
			llSingleGameNew.setVisibility(View. VISIBLE);
		}
		DebugUtil.debug(TAG, "onWebViewFinished" + viewType);
	}

	/**
	 * webView 点击事件
	 */
	public void onWebViewGoToTargetClick(String content) {
		// Tapped content is passed on with the activity and the current match, both set by
		// initGameResultsOne.
		WebViewGoToTarget.gotoTarget(activity,content, mb);
	}
	
	
	/**
	 * webView 加载错误
	 * -6 网络连接错误
	 * 404 链接地址错误
	 * 
	 */
	public void onWebViewLoadingError(int viewType, int errorCode, String description, String failingUrl) {
		//显示错误信息
		switch (viewType) {
		case SINGLE_GAME_LOADING_GOAL:
			showWebViewError(ptrwvSingleGameGoal);
			break;
		case SINGLE_GAME_LOADING_ANALYSIS:
			showWebViewError(ptrwvSingleGameAnalysis);
			break;
		case SINGLE_GAME_LOADING_ODDS:
			showWebViewError(ptrwvSingleGameOdds);
			break;
		case SINGLE_GAME_LOADING_NEW:
			// News is hidden first. A 404 or -6 code gives the no-news page, and any other code
			// gives the no-network page.
			llSingleGameNew.setVisibility(View. GONE);
			DebugUtil.error(TAG,"code:"+errorCode);
			if(errorCode==404||errorCode==-6){
				//无新闻
				showNoNew(ptrwvSingleGameNew);
			}else{
				showWebViewError(ptrwvSingleGameNew);
			}
			break;
		// Unknown view types are ignored.
		default:
			break;
		}
	}
}

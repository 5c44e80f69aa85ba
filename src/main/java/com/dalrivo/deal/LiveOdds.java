/*
 * Drives the live-odds screen: it inflates a layout into the activity's content area, wires up a
 * top menu, a drop-down menu, a tab bar, a shortcut menu, an ad strip and an odds list, and
 * listens to all of them. Loading is a chain run by getLiveOdds. If cups are missing it requests
 * cups (type 113); else if matches are missing it requests matches (114); else if a company and
 * odds type are set and oddsTure is true it requests odds (115); otherwise it sorts and shows the
 * list. Each successful parse calls getLiveOdds again, so one step runs per pass. State lives in
 * static fields of AnalyticController, OddsController and ScoreStatic, and the handler takes the
 * same three results as messages plus live update notices.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.GuideLiveOddsClickDialog;
import com.dalrivo.networkrequest.GetLiveCup;
import com.dalrivo.networkrequest.GetLiveMatch;
import com.dalrivo.networkrequest.GetLiveOdds;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.OddsListView;
import com.dalrivo.ui.ShortcutMenuView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;

import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONException;

public class LiveOdds implements View.OnClickListener,
		TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener,
		TabMenuView.OnTabMenuClickListener, XListView.IXListViewListener,
		AdLinear.OnAdStatusListener,
		ShortcutMenuView.OnShortcutMenuClickListener,
		ADropDownMenuView.OnDropDownMenuClickListener {

	private FrameLayout llLiveOdds;

	private final String TAG = "xy-LiveOdds:";

	public TopMenuView tmvLiveOddsMenu;

	public DropDownMenuView ddmLiveOddsDropMenu;

	public TabMenuView tmvLiveOddsTab;

	/**
	 * 广告条
	 */
	public AdLinear alLiveOddsAd;

	public boolean oddsTure = false;

	public AMainBaseActivity basketMain;

	public LinearLayout llLiveOddsMain;

    public ShortcutMenuView smvLiveOddsShortcutMenu;
	
	public int viewType = 1;

	private boolean currentSort = false;

	private OddsListView olvLiveOddsList;

	/**
	 * Order matters here. Every findViewById goes through llLiveOdds, so initLiveOddsView must run
	 * first. getData must run last, since its chain calls onLoad and initOddsCompany, which use
	 * the list and the drop-down menu. initAdLinear may return early and leave alLiveOddsAd null.
	 */
	public LiveOdds(AMainBaseActivity bs) {
		basketMain = bs;
		initLiveOddsView();
		showLiveOddsView();
		initTopMenu();
		initDropDownMenu();
		initAdLinear();
		initMain();
		initTabMenu();
		initShortcutMenuView();
		getData();
	}

	/**
	 * The first call looks up the view, registers this as listener and runs initData. Later calls,
	 * such as from changeSkin, only reset the menu for the current odds type.
	 */
	public void initShortcutMenuView(){
		if(smvLiveOddsShortcutMenu == null){
			smvLiveOddsShortcutMenu = (ShortcutMenuView) llLiveOdds
					.findViewById(R.id.smvLiveOddsShortcutMenu);
			smvLiveOddsShortcutMenu.setOnShortcutMenuClickListener(this);
			smvLiveOddsShortcutMenu.initData(basketMain, OddsController.liveOddsTypeInt, false);		
		}else{
			smvLiveOddsShortcutMenu.initShortcutMenu(OddsController.liveOddsTypeInt, false);
		}
		
	}
	/**
	 * Shortcut indices 3, 4 and 5 map to odds types 1, 2 and 3. For example, index 4 sets type 2,
	 * and editOddsType then saves settings and redraws the list, the shortcut highlight, the
	 * drop-down label and the top-menu icon. Any other index only closes the drop-down.
	 */
	@Override
	public void onShortcutMenuClick(int index, View v) {	
		hideDropDownMenu();
		switch (index) {
		case 3:
			OddsController.liveOddsTypeInt = 1;
			editOddsType();
			break;
		case 4:
			OddsController.liveOddsTypeInt = 2;
			editOddsType();
			break;
		case 5:
			OddsController.liveOddsTypeInt = 3;		
			editOddsType();
			break;
		default:

			break;		
	      }
	}
	
	public void switchShortcutMenuState(boolean isShow){
		hideDropDownMenu();
		if(smvLiveOddsShortcutMenu != null){
			if(isShow){
	          smvLiveOddsShortcutMenu.setVisibility(View.VISIBLE);
			}else{
				smvLiveOddsShortcutMenu.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Returns without binding when there is no ad controller or it holds zero ads. alLiveOddsAd
	 * then stays null, and changeAdLinear and both ad callbacks check for that.
	 */
	public void initAdLinear() {

		if (ScoreStatic.adController == null
				|| ScoreStatic.adController.getAdListSize() < 1)
			return;
		alLiveOddsAd = (AdLinear) llLiveOdds.findViewById(R.id.alLiveOddsAd);
		alLiveOddsAd.setOnAdStatusListener(this);
		alLiveOddsAd.initData(basketMain, 3);
	}

	/**
	 * With no ads the strip is hidden. If ads appear after the strip was never bound, it is bound
	 * lazily here; otherwise the bound strip is asked to change its data.
	 */
	public void changeAdLinear() {
		if (ScoreStatic.adController == null
				|| ScoreStatic.adController.getAdListSize() < 1) {
			onCloseAdLinear();
		} else {
			if (alLiveOddsAd == null) {
				initAdLinear();
			} else {
				alLiveOddsAd.changeData();
			}
		}

	}

	@Override
	public void onCloseAdLinear() {
		if (alLiveOddsAd != null) {
			DebugUtil.error(TAG, "即时指数广告条隐藏");
			alLiveOddsAd.setVisibility(View.GONE);
		} else {
			DebugUtil.error(TAG, "即时指数广告条需要隐藏，但找不到广告条");
		}
	}

	@Override
	public void onOpenAdLinear() {
		if (alLiveOddsAd != null) {
			DebugUtil.error(TAG, "即时指数广告条显示");
			alLiveOddsAd.setVisibility(View.VISIBLE);
		} else {
			DebugUtil.error(TAG, "即时指数广告条需要显示，但找不到广告条");
		}
	}

	/**
	 * Clearing and nulling the match list makes getLiveOdds see it as empty and request matches
	 * again. The cup list is kept, so the chain restarts at matches unless cups are also empty.
	 */
	public void getData() {
		if (AnalyticController.liveMatchAry != null) {
			AnalyticController.liveMatchAry.clear();
			AnalyticController.liveMatchAry = null;
		}
		showWaitDialog(ScoreLangue.live_odds_get_data);
		getLiveOdds();
	}
	
	/**
	 * Drops the cached odds vector and index map and builds a fresh list view. It then sets
	 * oddsTure so the chain reaches the odds request once cups and matches are present.
	 */
	public void getOddsData(){
		showWaitDialog(ScoreLangue.live_odds_get_data);
		if (OddsController.liveOddsVector != null) {
			OddsController.liveOddsVector.clear();
			OddsController.liveOddsVector = null;
		}
		if (OddsController.liveOddsIndexMap != null) {
			OddsController.liveOddsIndexMap.clear();
			OddsController.liveOddsIndexMap = null;
		}
		editOddsType();
		initOddsList();
		oddsTure = true;
		getLiveOdds();
	}

	/**
	 * 改变指数的显示，包括：状态绘制，控制指数列表刷新，控制底栏指数刷新
	 */
	public void editOddsType() {
		// Settings are saved before anything is redrawn, so a type picked from the shortcut menu
		// persists.
		ScoreStatic.settingData.save(basketMain);
		if(olvLiveOddsList != null){
			olvLiveOddsList.setOddsType(OddsController.liveOddsTypeInt);
			olvLiveOddsList.reFlashData();
		}
		if(smvLiveOddsShortcutMenu != null){
			smvLiveOddsShortcutMenu.showForType(OddsController.liveOddsTypeInt);
		}
		initOddsCompany();
		refreshTopMenu();
	}

	public void refreshTopMenu() {
		if (tmvLiveOddsMenu != null) {
			tmvLiveOddsMenu.refreshOddsChangeIco();
		}
	}

	/**
	 * Must run after initLiveOddsView, because resetSoreList needs llLiveOddsMain. Setting
	 * oddsTure makes the first load chain include the odds request.
	 */
	public void initMain() {
		llLiveOddsMain = (LinearLayout) llLiveOdds
				.findViewById(R.id.llLiveOddsMain);
		initOddsList();
		OddsController.initLiveOddsSelectCompany();
		oddsTure = true;
	}

	/**
	 * With a null root, inflate returns the layout's own root and the attach flag has no effect.
	 * The background comes from the current skin colour.
	 */
	private void initLiveOddsView() {
		LayoutInflater inflater = (LayoutInflater) basketMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llLiveOdds = (FrameLayout) inflater.inflate(R.layout.main_live_odds,
				null, true);
		if (llLiveOdds == null) {
			DebugUtil.debug(TAG, "llLiveOdds==null");
		} else {
			llLiveOdds.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		}
	}

	/**
	 * Replaces whatever the activity showed in its content container with this screen, sized to
	 * fill it.
	 */
	public void showLiveOddsView() {
		ViewGroup fmVG = (ViewGroup) basketMain.findViewById(R.id.llMainContent);
		fmVG.removeAllViews();
		fmVG.addView(llLiveOdds, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void initTopMenu() {
		tmvLiveOddsMenu = (TopMenuView) llLiveOdds
				.findViewById(R.id.tmvLiveOddsMenu);
		if (tmvLiveOddsMenu == null) {
		}
		tmvLiveOddsMenu.initData(basketMain);
		tmvLiveOddsMenu.setCurrentToolbar(11);
		tmvLiveOddsMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * The drop-down button toggles the drop-down. The odds-change button clears the new-trend flag
	 * and refreshes the icon before opening the trend activity for a result. The third button
	 * opens a web view whose page name ends in the current language string.
	 */
	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llRightDrop) {
			if (ddmLiveOddsDropMenu.getVisibility() == View.VISIBLE) {
				hideDropDownMenu();
			} else {
				ddmLiveOddsDropMenu.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.flRightOddsChange) {
			OddsController.isNewLiveOddsTrend = false;
			refreshTopMenu();
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "OddsTrendActivity");
			basketMain.startActivityForResult(intent, 21);
		} else if (id == R.id.llRightWorldCup) {
			Bundle b = new Bundle();
			b.putString("url", "http://worldcup.example/3g/odds/handicap_"
					+ ScoreLangue.langueStr + ".shtml");
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "AboutUsWebViewActivity");
			intent.putExtras(b);
			basketMain.startActivity(intent);
		}
	}

	/**
	 * The company text set from scoreCompanyStr is overwritten right away by initOddsCompany with
	 * the label for the current odds type.
	 */
	public void initDropDownMenu() {
		ddmLiveOddsDropMenu = (DropDownMenuView) llLiveOdds
				.findViewById(R.id.ddmLiveOddsDropMenu);
		if (ddmLiveOddsDropMenu == null) {
		}
		ddmLiveOddsDropMenu.initData(basketMain);
		ddmLiveOddsDropMenu.setOnDropDownMenuClickListener(this);
		ddmLiveOddsDropMenu.setCurrentToolbar(11);
		ddmLiveOddsDropMenu.setCompanyText(OddsController.scoreCompanyStr);
		initOddsCompany();
	}

	/**
	 * Chooses the drop-down label from the odds type, and any value other than 2 or 3 gets the
	 * first label. For example, type 3 shows tab_menu_odds_size and type 0 shows
	 * tab_menu_odds_asia.
	 */
	public void initOddsCompany() {
		String rightCompanyText;
		switch (OddsController.liveOddsTypeInt) {
		case 1:
			rightCompanyText = ScoreLangue.tab_menu_odds_asia;
			break;
		case 2:
			rightCompanyText = ScoreLangue.tab_menu_odds_europe;
			break;
		case 3:
			rightCompanyText = ScoreLangue.tab_menu_odds_size;
			break;
		default:
			rightCompanyText = ScoreLangue.tab_menu_odds_asia;
			break;
		}
		ddmLiveOddsDropMenu.setCompanyText(rightCompanyText);
	}

	/**
	 * The drop-down closes before acting. The two list buttons pass type 2 and open their screens
	 * for results 16 and 15. The order button flips currentSort, swaps its icon, re-sorts through
	 * refreshData(true) and redraws the list.
	 */
	@Override
	public void onDropDownMenuClick(int vType, View v) {
		hideDropDownMenu();
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llDropDownOdds) {
			Bundle b = new Bundle();
			b.putInt("type", 2);
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "CompanyActivity");
			intent.putExtras(b);
			basketMain.startActivityForResult(intent, 16);
		} else if (id == R.id.llDropDownOptional) {
			Bundle b = new Bundle();
			b.putInt("type", 2);
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "FilterActivity");
			intent.putExtras(b);
			basketMain.startActivityForResult(intent, 15);
		} else if (id == R.id.llDropDownOrder) {
			currentSort = !currentSort;
			ddmLiveOddsDropMenu.switchSortIco(currentSort);
			refreshData(true);
			refleshList();
		}
	}

	public void hideDropDownMenu() {
		ddmLiveOddsDropMenu.setVisibility(View.GONE);
	}

	/**
	 * 初始化分页标签
	 */
	public void initTabMenu() {
		tmvLiveOddsTab = (TabMenuView) llLiveOdds
				.findViewById(R.id.tmvLiveOddsTab);
		if (tmvLiveOddsTab == null) {
		}
		tmvLiveOddsTab.initData(basketMain);
		tmvLiveOddsTab.setCurrentToolbar(11);
		tmvLiveOddsTab.setOnTabMenuClickListener(this);
	}

	/**
	 * The four tab ids map to viewType 1 through 4. An unknown id keeps the previous viewType but
	 * still re-sorts and redraws.
	 */
	@Override
	public void onTabMenuClick(int viewType, View v) {
		hideDropDownMenu();
		int id = v.getId();
		if (id == R.id.llOneMain) {
			this.viewType = 1;
		} else if (id == R.id.llTwoMain) {
			this.viewType = 2;
		} else if (id == R.id.llThreeMain) {
			this.viewType = 3;
		} else if (id == R.id.llFourMain) {
			this.viewType = 4;
		}
		refreshData(true);
		editOddsType();
	}

	/**
	 * Reset to -1 on every showMatchList call. It is set only in the viewType 1, time-order case,
	 * from the second element returned by getAll_Time.
	 */
	private int newMR = -1;

	/**
	 * Picks one of eight MatchSort calls from viewType (1 to 4) and currentSort (league order when
	 * true, time order when false), writing the result into AnalyticController.oddsMatchAry. Any
	 * other viewType leaves oddsMatchAry unchanged.
	 */
	public void showMatchList() {
		newMR = -1;
		switch (viewType) {
		case 1:
			if (currentSort) {
				AnalyticController.oddsMatchAry = MatchSort.getAll_Sort(
						AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				Object[] matchAndNum = MatchSort
						.getAll_Time(AnalyticController.liveMatchAry);
				// getAll_Time returns an array rather than a vector. Only a result with at least
				// two elements replaces oddsMatchAry; a null or shorter result leaves the previous
				// list in place.
				if (matchAndNum != null && matchAndNum.length > 1) {
					AnalyticController.oddsMatchAry = (Vector) matchAndNum[0];
					newMR = (Integer) matchAndNum[1];
				}
			}
			break;
		case 2:
			if (currentSort) {
				AnalyticController.oddsMatchAry = MatchSort.getUn_Sort(
						AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				AnalyticController.oddsMatchAry = MatchSort
						.getUn_Time(AnalyticController.liveMatchAry);
			}
			break;
		case 3:
			if (currentSort) {
				AnalyticController.oddsMatchAry = MatchSort.getGoing_Sort(
						AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				AnalyticController.oddsMatchAry = MatchSort
						.getGoing_Time(AnalyticController.liveMatchAry);
			}
			break;
		case 4:
			if (currentSort) {
				AnalyticController.oddsMatchAry = MatchSort.getGone_Sort(
						AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				AnalyticController.oddsMatchAry = MatchSort
						.getGone_Time(AnalyticController.liveMatchAry);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new list view on every call, with an empty vector as its starting data.
	 * resetSoreList swaps it in for the old one, and real rows arrive later through refreshData.
	 */
	private void initOddsList() {
		LayoutInflater inflater = (LayoutInflater) basketMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		olvLiveOddsList = (OddsListView) inflater.inflate(
				R.layout.odds_list_view, null, true);
		olvLiveOddsList.type = 11;
		DebugUtil.debug(TAG, "olvLiveOddsList==null");
		resetSoreList();
		olvLiveOddsList.initData(basketMain, new Vector<>(), false);
		olvLiveOddsList.setXListViewListener(this);
		DebugUtil.debug(TAG, "比分列表初始化");
	}

	/**
	 * Empties the container first, so exactly one list view is shown after each rebuild.
	 */
	public void resetSoreList() {

		llLiveOddsMain.removeAllViews();
		llLiveOddsMain.addView(olvLiveOddsList, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	// 依次获取联赛、比赛、指数，数据齐全后刷新列表
	public void getLiveOdds() {
		// When not logged in, the activity is asked to log in and the chain stops here. loginAfter
		// resumes it.
		if (!ScoreStatic.isLogin) {
			basketMain.login7mAndSendUserInfo();
		} else {
			DebugUtil.error(TAG, "即时指数--获取即时联赛：");
			if (AnalyticController.liveCupAry == null
					|| AnalyticController.liveCupAry.size() <= 0) {
				connectAndGetCup();
			} else if (AnalyticController.liveMatchAry == null
					|| AnalyticController.liveMatchAry.size() <= 0) {
				DebugUtil.debug(TAG,
						"即时--获取即时联赛：" + AnalyticController.liveCupAry.size());
				// toSort is false only for the first tab in time order. Every other tab and order
				// sets it to true before matches are requested.
				if (viewType == 1 && !currentSort) {
					AnalyticController.toSort = false;
				} else {
					AnalyticController.toSort = true;
				}
				connectAndgetLive();
				DebugUtil.debug(TAG, "完场比分公司：" + OddsController.liveCompanyStr
						+ "完场比分指数类型:" + OddsController.liveOddsTypeInt);
				// Setting oddsTure here means the next pass, after the match response, requests
				// odds. Trace: getData clears matches, this branch sends 114, its success calls
				// getLiveOdds, the odds branch sends 115, and that success clears oddsTure so the
				// following pass lands in the final branch.
				if (OddsController.liveCompanyStr.length() > 0
						&& OddsController.liveOddsTypeInt > 0) {
					oddsTure = true;
				}
			} else if ((OddsController.liveCompanyStr.length() > 0
					&& OddsController.liveOddsTypeInt > 0 && oddsTure)) {
				connectAndgetLiveOdds();
			} else {
				// Final branch: the data is complete. It hands this screen's handler to
				// fsdManager.startUpdate, sorts and redraws, ends the pull-refresh state and
				// closes the wait dialog.
				ScoreStatic.fsdManager.startUpdate(handler, 2);
				refreshData(true);
				editOddsType();
				onLoad();
				dismissWaitDialog();
				// The click guide is tried at most until showGuide runs. It needs the activity on
				// viewType 3 and a non-empty liveAsiaMatch.
				if(showGuideBool&&basketMain.viewType == 3){
					if (OddsController.liveAsiaMatch.size() > 0) {
						showGuide();
					}
				}
			}
		}
	}

	/**
	 * Mirrors the branches of getLiveOdds. It returns false exactly when cups and matches are
	 * present but the odds step is not due (empty company, type 0 or less, or oddsTure false),
	 * which is the case where getLiveOdds only redraws.
	 */
	public boolean IsAtuoData() {
		if (AnalyticController.liveCupAry == null
				|| AnalyticController.liveCupAry.size() <= 0) {
			return true;
		} else if (AnalyticController.liveMatchAry == null
				|| AnalyticController.liveMatchAry.size() <= 0) {
			return true;
		} else if (!(OddsController.liveCompanyStr.length() > 0
				&& OddsController.liveOddsTypeInt > 0 && oddsTure)) {
			return false;
		}
		return true;
	}

	/**
	 * With isSort false, the existing oddsMatchAry is reused without sorting.
	 * OddsController.setOddsList builds the odds data for the list, and the shared vector, index
	 * map, selected company and type are then pushed into the view.
	 */
	public void refreshData(boolean isSort) {
		if (isSort) {
			showMatchList();
		}
		if (olvLiveOddsList != null) {
			DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
			OddsController.setOddsList(2,
					olvLiveOddsList, currentSort);
			olvLiveOddsList.updateOddsList(OddsController.liveOddsVector,
					OddsController.liveOddsIndexMap,
					OddsController.liveCompanySelected,
					OddsController.liveOddsTypeInt);
		}
	}

	/**
	 * Each connect method cancels and replaces its own field, so at most one request of each kind
	 * is in flight from this screen.
	 */
	private GetLiveCup getLiveCup;

	private GetLiveMatch getLiveMatch;

	private GetLiveOdds getLiveOdds;
	
	/**
	 * Handles the three requests by the type code they were built with. Every success that
	 * completes a step calls getLiveOdds to advance the chain, and every failure path calls onLoad
	 * to end the refresh state.
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int type, Message msg) {

			// The body is decoded with the platform default charset. An empty body ends loading
			// silently, with no message.
			String str = new String(responseBody);
			if (str.equals("")) {
				onLoad();
				dismissWaitDialog();
				return;
			}
			if (type == 113) {
				int ret = -1;
				try {
					// If parsing throws, ret stays -1. For cups this falls into the no-data branch
					// below, while for matches and odds it falls into their error toast.
					ret = AnalyticController.analyticCup(str, 1);
				} catch (JSONException e) {
					e.printStackTrace();
					onLoad();
				}

				// Prunes the saved cup filter to ids that still exist in the new cup list, keeping
				// filter order. For example, a filter of [a, b, c] with cups a and c becomes [a,
				// c]. A duplicate id in the filter is kept twice.
				if (ret == 1) {
					Vector<String> tempVector = new Vector<String>();
					int length = ScoreStatic.liveCupFilterStr.size();
					int sizeCupV = AnalyticController.liveCupAry.size();
					for (int i = 0; i < length; i++) {
						String cupId = ScoreStatic.liveCupFilterStr.get(i);
						for (int j = 0; j < sizeCupV; j++) {
							if (AnalyticController.liveCupAry.get(j).getCid()
									.equals(cupId)) {
								tempVector.add(cupId);
								break;
							}
						}
					}
					ScoreStatic.liveCupFilterStr.removeAllElements();
					ScoreStatic.liveCupFilterStr = (Vector) tempVector
							.clone();
					getLiveOdds();
				} else if (ret == -1) {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(basketMain,
							ScoreLangue.analytic_no_data_error + ret,
							3, 0);
				} else {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(basketMain,
							ScoreLangue.analytic_cup_error + ret,
							3, 0);
				}
			} else if (type == 114) {
				if (olvLiveOddsList != null) {
					olvLiveOddsList.isFirstLoad = false;
				}
				int ret = -1;
				try {
					ret = AnalyticController.analyticMatch(str, 1);
					DebugUtil.debug(TAG, "解析出比赛数："
							+ AnalyticController.liveMatchAry.size());
				} catch (JSONException e) {
					e.printStackTrace();
					onLoad();
				}

				// On success, the match colour marks are cleared and ScoreCommon.initMatchData
				// links matches to cups before the chain moves on to odds.
				if (ret == 1) {
					if (ScoreStatic.fsdManager != null)
						ScoreStatic.fsdManager.cleanMatchDataColorList();
					ScoreCommon.initMatchData(AnalyticController.liveMatchAry,
							AnalyticController.liveCupAry);
					getLiveOdds();
				} else {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(basketMain,
							ScoreLangue.analytic_match_error + ret,
							3, 0);
				}
			} else if (type == 115) {
				if (olvLiveOddsList != null) {
					olvLiveOddsList.isFirstLoad = false;
				}
				int ret = -1;
				try {
					ret = OddsController.analyticOdds(str, 2);

				} catch (JSONException e) {
					e.printStackTrace();
					onLoad();
				}

				if (ret == 1) {
					if (ScoreStatic.fsdManager != null)
						ScoreStatic.fsdManager.cleanOddsListDataColorList();
					// Clearing oddsTure keeps the next getLiveOdds pass from requesting odds
					// again, so it takes the final display branch.
					oddsTure = false;
					getLiveOdds();
				} else {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(basketMain,
							ScoreLangue.analytic_odds_error + ret,
							3, 0);
				}
			}

		}

		@Override
		public void onNoNetWork(Context context) {
		}

		@Override
		public void onNoData(Context context) {
		}

		@Override
		public void onServiceError(Context context) {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int type, Message msg) {
			// The cup, match and odds requests (types 113, 114 and 115) are routed to getAllFail
			// here. When msg is null, -1 is passed as the mark.
			if (type == 113 || type == 114 || type == 115) {
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			}
		}
	};

	/**
	 * 联赛访问
	 */
	private void connectAndGetCup() {
		// Sends the user's phone id as the only parameter, built with type code 113 so the
		// listener can tell this response apart.
		if (getLiveCup != null) {
			getLiveCup.cancleRequest();
			getLiveCup = null;
		}
		RequestParams params = new RequestParams();
		params.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
		getLiveCup = new GetLiveCup(basketMain, params, 113, 2);
		getLiveCup.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getLiveCup.connection();
	}

	/**
	 * 联赛比赛列表访问
	 */
	private void connectAndgetLive() {
		// The filter string comes from CupController.getFitStr(2), and issetc is always sent as
		// "1".
		String filt = CupController.getFitStr(2);
		DebugUtil.debug(TAG, "提交数据时，所选为：" + ScoreStatic.liveCupFilterStr.size());
		if (getLiveMatch != null) {
			getLiveMatch.cancleRequest();
			getLiveMatch = null;
		}
		DebugUtil.error(TAG, "获取比赛所传联赛参数：" + filt);
		RequestParams params = new RequestParams();
		params.put("filt", filt);
		params.put("issetc", "1");
		getLiveMatch = new GetLiveMatch(basketMain, params, 114, 2);
		getLiveMatch.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getLiveMatch.connection();
	}

	/**
	 * The result of getFitStr is not used here. Only the company string and forlive "0" are sent.
	 */
	public void connectAndgetLiveOdds() {
		CupController.getFitStr(2);
		DebugUtil.debug(TAG, "提交数据时，所选联赛数：" + ScoreStatic.liveCupFilterStr.size()
				+ ",所选公司：" + OddsController.liveCompanyStr);
		if (getLiveOdds != null) {
			getLiveOdds.cancleRequest();
			getLiveOdds = null;
		}
		RequestParams params = new RequestParams();
		params.put("com", OddsController.liveCompanyStr);
		params.put("forlive", "0");
		getLiveOdds = new GetLiveOdds(basketMain, params, 115, 2);
		getLiveOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getLiveOdds.connection();
	}

	/**
	 * Called for any failed cup, match or odds step. It redraws from whatever data is already
	 * cached without re-sorting, ends refresh, closes the dialog and shows a tip chosen by mark.
	 */
	public void getAllFail(int mark) {
		setLoadingFaild();
		onLoad();
		dismissWaitDialog();
		ToastController.AllTip(basketMain, mark);
	}

	public void setLoadingFaild() {
		if (olvLiveOddsList != null) {
			olvLiveOddsList.isFirstLoad = false;
			refreshData(false);
		}
	}

	/**
	 * Any key first closes the drop-down. Back also closes the wait dialog and clears the refresh
	 * state. Returning false leaves normal key handling to the dialog.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		hideDropDownMenu();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
			onLoad();
		}
		return false;
	}

	private void doStopThread() {

	}

	private void showWaitDialog(String text) {
		basketMain.showWaitDialog(text);
	}

	private void dismissWaitDialog() {
		basketMain.dismissWaitDialog();
	}

	@Override
	public void onClick(View v) {
		hideDropDownMenu();
	}

	/**
	 * Blocks overlapping pull-to-refresh loads. Only onLoad clears it, which is why every end path
	 * of the chain calls onLoad.
	 */
	private boolean refreshing = false;

	@Override
	public void onRefresh() {
		hideDropDownMenu();
		DebugUtil.debug(TAG, "开始刷新");
		if (!refreshing) {
			DebugUtil.debug(TAG, "开始刷新");
			refreshing = true;
			DebugUtil.debug(TAG, "调用向上刷新");
			oddsTure = true;
			// oddsTure is forced on so the refreshed chain reloads odds as well as matches.
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		hideDropDownMenu();
	}

	/**
	 * Needs olvLiveOddsList to exist. The constructor runs initMain before getData, so the list is
	 * in place before any load can finish.
	 */
	public void onLoad() {
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		olvLiveOddsList.stopRefresh();
		olvLiveOddsList.stopLoadMore();
		olvLiveOddsList.initRefreshTime();
		refreshing = false;
	}

	/**
	 * Called after a login attempt. It restarts the chain if login succeeded and otherwise just
	 * ends the waiting state.
	 */
	public void loginAfter() {
		if (ScoreStatic.isLogin) {
			getLiveOdds();
		} else {
			onLoad();
			dismissWaitDialog();
		}
	}

	/**
	 * Set false when the guide is attempted, and set back to true if the activity was not on
	 * viewType 3, so a later load tries again.
	 */
	boolean showGuideBool = true;
	GuideLiveOddsClickDialog guideLiveOddsClickDialog;

	/**
	 * The dialog is created lazily and shown only when the first-time check passes and the
	 * activity is on viewType 3. The first-time flag is then saved. If the dialog already exists
	 * and is showing, nothing happens.
	 */
	public void showGuide() {
		showGuideBool = false;
		if (guideLiveOddsClickDialog == null
				|| (guideLiveOddsClickDialog != null && !guideLiveOddsClickDialog
						.isShowing())) {
			if (FirstTimeController.checkLiveOddsClickFirstTime(basketMain)) {
				if (guideLiveOddsClickDialog == null) {
					guideLiveOddsClickDialog = new GuideLiveOddsClickDialog(
							basketMain, R.style.guide_Dialog);
				} else {
					if (guideLiveOddsClickDialog != null
							&& guideLiveOddsClickDialog.isShowing())
						guideLiveOddsClickDialog.dismiss();
				}
				if (basketMain.viewType == 3) {
					guideLiveOddsClickDialog.show();
					FirstTimeController.saveLiveOddsClickFirstTime(basketMain);
				} else {
					showGuideBool = true;
				}
			}
		}
	}

	public void hideGuide() {
		if (guideLiveOddsClickDialog != null) {
			guideLiveOddsClickDialog.dismiss();
		}
	}

	/**
	 * 切换皮肤
	 */
	public void changeSkin() {
		if (tmvLiveOddsMenu != null) {
			// currentToolbar is set to -1 before initTopMenu calls setCurrentToolbar(11) again.
			// The tab bar below gets the same treatment.
			tmvLiveOddsMenu.currentToolbar = -1;
		}
		initTopMenu();
		initShortcutMenuView();
		if (tmvLiveOddsTab != null) {
			tmvLiveOddsTab.currentToolbar = -1;
		}
		initTabMenu();
		// Hides every tab and then shows the one for the current viewType, so the reskinned tab
		// bar keeps the user's selection.
		tmvLiveOddsTab.hideAllTab();
		tmvLiveOddsTab.showTabIndex(viewType);
		// Rebuilds the list so the new skin applies, then refills it from the current data.
		initOddsList();
		refreshData(false);
	}

	/**
	 * 刷新指数列表
	 */
	public void refleshList() {
		if (olvLiveOddsList != null) {
			olvLiveOddsList.setOddsType(OddsController.liveOddsTypeInt);
			olvLiveOddsList.reFlashData();
		}
	}

	/**
	 * Differs from refleshList only in calling refresh() on the list instead of reFlashData().
	 */
	public void reflesh() {
		if (olvLiveOddsList != null) {
			olvLiveOddsList.setOddsType(OddsController.liveOddsTypeInt);
			olvLiveOddsList.refresh();
		}
	}

	/**
	 * Codes 113 to 115 repeat the listener's parsing, with the payload in msg.obj and arg2 == 1
	 * meaning success; any other arg2 goes to getAllFail. The other codes are live updates: some
	 * re-sort or toast based on liveSelectAll and arg1, and others only redraw the list.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			DebugUtil.debug(TAG, "即时指数--接收到的标识:" + msg.what);
			if (msg.what == 113) {// 联赛列表
				if (msg.arg2 == 1) {
					int ret = -1;
					try {

						ret = AnalyticController.analyticCup(msg.obj, 1);

					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					if (ret == 1) {
						Vector<String> tempVector = new Vector<String>();
						int length = ScoreStatic.liveCupFilterStr.size();
						int sizeCupV = AnalyticController.liveCupAry.size();
						for (int i = 0; i < length; i++) {
							String cupId = ScoreStatic.liveCupFilterStr.get(i);
							for (int j = 0; j < sizeCupV; j++) {
								if (AnalyticController.liveCupAry.get(j)
										.getCid().equals(cupId)) {
									tempVector.add(cupId);
									break;
								}
							}
						}
						ScoreStatic.liveCupFilterStr.removeAllElements();
						ScoreStatic.liveCupFilterStr = (Vector) tempVector
								.clone();
						getLiveOdds();
					} else if (ret == -1) {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_no_data_error + ret,
								3, 0);
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_cup_error + ret,
								3, 0);
					}
				} else {
					// A failed cup message passes its arg2 value on as the failure mark.
					getAllFail(msg.arg2);
				}
			} else if (msg.what == 114) {// 比赛列表
				if (olvLiveOddsList != null) {
					olvLiveOddsList.isFirstLoad = false;
				}
				if (msg.arg2 == 1) {
					int ret = -1;
					try {
						ret = AnalyticController.analyticMatch(msg.obj, 1);
						DebugUtil.debug(TAG, "解析出比赛数："
								+ AnalyticController.liveMatchAry.size());
					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					if (ret == 1) {
						if (ScoreStatic.fsdManager != null)
							ScoreStatic.fsdManager.cleanMatchDataColorList();
						ScoreCommon.initMatchData(AnalyticController.liveMatchAry,
								AnalyticController.liveCupAry);
						getLiveOdds();
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_match_error + ret,
								3, 0);
					}
				} else {
					getAllFail(msg.arg2);
				}
			} else if (msg.what == 115) {// 指数
				if (olvLiveOddsList != null) {
					olvLiveOddsList.isFirstLoad = false;
				}
				if (msg.arg2 == 1) {
					int ret = -1;
					try {
						ret = OddsController.analyticOdds(msg.obj, 2);

					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					if (ret == 1) {
						if (ScoreStatic.fsdManager != null)
							ScoreStatic.fsdManager.cleanOddsListDataColorList();
						oddsTure = false;
						getLiveOdds();
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_odds_error + ret,
								3, 0);
					}
				} else {
					getAllFail(msg.arg2);
				}
			} else if (msg.what == 116) {
				DebugUtil.error(TAG, "进球提示通知");
				// The goal notice carries a vector in msg.obj, which is forwarded to the activity
				// to show.
				basketMain.showScore((Vector) msg.obj);
			} else if (msg.what == 1007) {// 联赛有减联赛的
				DebugUtil.error(TAG, " 联赛数量有变动" + ScoreStatic.liveSelectAll);
				// When all cups are selected, the filter is rebuilt to include every cup before
				// re-sorting, so newly added cups stay visible.
				if (ScoreStatic.liveSelectAll) {
					CupController.setAllCupForFilter(2);
				}
				refreshData(true);
				// Only when arg1 is 2 does it broadcast the cup-change flag and show the yellow
				// toast.
				if (msg.arg1 == 2) {
					Intent intent = new Intent();
					intent.setAction(ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M);
					basketMain.sendBroadcast(intent);
					ToastController.showMessageYellow(basketMain,
							ScoreLangue.live_score_cup_add_for_del,
							0, 0);
				}
			} else if (msg.what == 1005) {// 增减比赛
				DebugUtil.error(TAG, " 增减比赛" + ScoreStatic.liveSelectAll);
				if (ScoreStatic.liveSelectAll) {
					CupController.setAllCupForFilter(2);
				}
				refreshData(true);
				// As with cup changes, the toast appears only when arg1 is 2.
				if (msg.arg1 == 2) {
					ToastController.showMessageYellow(basketMain,
							ScoreLangue.live_score_match_add_for_del,
							0, 0);
				}
			} else if (msg.what == 1003) {// 比赛数据有改变，需要刷新
				DebugUtil.error(TAG, " 比赛数据有改变，需要刷新");

				// Changed match data needs only a redraw, with no re-sort, because the list order
				// is unchanged.
				olvLiveOddsList.reFlashData();
			} else if (msg.what == 1006) {// 进行中的比赛数据有修改（如比赛进行时间）
				DebugUtil.error(TAG, " 进行中的比赛数据有修改（如比赛进行时间）");
				olvLiveOddsList.reFlashData();
			} else if (msg.what == 1001) {// 比赛有新增标示
				DebugUtil.error(TAG, " 比赛有新增标示" + ScoreStatic.liveSelectAll);
				if (ScoreStatic.liveSelectAll) {
					CupController.setAllCupForFilter(2);
				}
				olvLiveOddsList.reFlashData();
				ToastController.showMessageYellow(basketMain,
						ScoreLangue.live_score_match_add_for_del,
						0, 0);
				// New matches also vibrate the phone for 200 milliseconds after the toast.
				ScoreCommon.vibratPhone(basketMain, 200L);
			} else if (msg.what == 1002) {// 比赛有新增标示
				DebugUtil.error(TAG, " 比赛有新增标示" + ScoreStatic.liveSelectAll);
				if (ScoreStatic.liveSelectAll) {
					CupController.setAllCupForFilter(2);
				}
				olvLiveOddsList.reFlashData();
				ToastController.showMessageYellow(basketMain,
						ScoreLangue.live_score_cup_add_for_del,
						0, 0);
			}else if(msg.what == 118){//指数变化标示
				DebugUtil.error(TAG, " 指数变化标示" );
				// An odds change redraws the list and refreshes the top-menu odds-change icon.
				olvLiveOddsList.reFlashData();
				refreshTopMenu();
			}
		};
	};
}

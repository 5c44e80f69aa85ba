/*
 * Loads and shows finished football results for one chosen date, as a score list (viewType 1) or
 * an odds list (viewType 2), each inside its own layout. getFinished drives a step-by-step fetch:
 * it sends at most one request per call, in the order cups, matches, score-list odds, odds-list
 * odds, and when nothing is missing it redraws both lists and closes the wait dialog. Each network
 * reply goes through mOnNetworkHandler to handler, which parses it into static stores in
 * AnalyticController and OddsController and calls getFinished again to take the next step. Flags
 * such as oddsTure and scoreOddsTrue, plus the null state of those shared stores, decide which
 * step runs. The back key or the wait dialog's back press cancels every pending request.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.SelectDateDialog;
import com.dalrivo.networkrequest.FinishedCup;
import com.dalrivo.networkrequest.FinishedMatch;
import com.dalrivo.networkrequest.FinishedOdds;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.OddsListView;
import com.dalrivo.ui.ShortcutMenuView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 完场数据
 */
public class AFinishedActivity extends Activity implements View.OnClickListener,
		TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener,
		TabMenuView.OnTabMenuClickListener, XListView.IXListViewListener,
		ShortcutMenuView.OnShortcutMenuClickListener,
		ADropDownMenuView.OnDropDownMenuClickListener {
	/**
	 * Date whose results are loaded. It is static, copied from ScoreStatic.finishedDate in
	 * onCreate and replaced only when the date dialog confirms a different day; every request
	 * formats it as "Y-M-D".
	 */
	public static DateTime finishedCurDate;
	
	private final String TAG = "xy-FinishedActivity:";
	/**
	 * Time of the last accepted click in onClick; a click within 1000 ms of it is ignored.
	 */
	private long lastClick;

	/**
	 * 1 while the score list is shown, 2 while the odds list is shown; showMatch and showOdds set
	 * it, and editOddsType, getOddsTypeInt and the company result use it to pick which odds-type
	 * field to touch.
	 */
	public int viewType = 1;

	// --------------------------布局
	/** 屏幕常亮 */
	public PowerManager.WakeLock awakeLock;

	// 首部按钮栏
	public TopMenuView tmvFinishedMenu;
	// 下拉菜单
	public DropDownMenuView ddmFinishedDropMenu;
	// tab按钮栏
	public TabMenuView tmvFinishedTab;
	// 比分列表主布局
	public LinearLayout llFinishedMatchMain = null;
	// 加载等待的进度条
	private ProgressDialog dialog;
	// 完场的比分列表控件
	private LiveScoreListView slvFinishedScoreList;

	// 指数列表主布局
	public LinearLayout llFinishedOddsMain = null;
	private Vector<OddsBean> finishedOddsAry = new Vector<OddsBean>();// 完场的列表显示数据
	private Map<String, Integer> finishedOddsIndexAry = new HashMap<String, Integer>();// 完场的列表显示数据
	// 日期选择弹出框
	SelectDateDialog selectDateDialog;
	// 指数列表控件
	private OddsListView olvOddsList;
	public ShortcutMenuView smvFinishedShortcutMenu;

	// ---------------------公共数据
	public boolean isFirstScore = true;
	public boolean isFirstOdds = true;
	private int finishedOddsCompanyInt = 0;
	/**
	 * Sort toggle flipped from the drop-down menu; in refreshData true sorts with
	 * MatchSort.getAll_Sort using the cup list, false sorts by time and status.
	 */
	private boolean currentSort = false;
	private int newMR = -1;
	// ---------------------网络请求相关
	private FinishedCup getFinishedCup;
	private FinishedMatch getFinishedMatch;
	/**
	 * Shared by the odds-list request and the score-list odds request, so starting either one
	 * cancels whichever of them is still pending.
	 */
	private FinishedOdds getFinishedOdds;
	/**
	 * While true, getFinished requests odds-list data once cups and matches are present; a parsed
	 * odds-list reply sets it back to false so the chain can finish.
	 */
	private boolean oddsTure = false;
	// ---------------------比分指数控制相关
	private boolean scoreOddsTrue = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the first launch sets a default date; later launches reuse the static one.
		if (ScoreStatic.finishedDate == null) {
			ScoreCommon.initFinishedDate("");
		}
		// Cup and match stores are static and outlive this activity, so they are emptied and
		// nulled here; getFinished then sees no cups and restarts from the cup request.
		if (AnalyticController.finishedCupAry != null)
			AnalyticController.finishedCupAry.clear();
		AnalyticController.finishedCupAry = null;
		if (AnalyticController.finishedMatchAry != null)
			AnalyticController.finishedMatchAry.clear();
		AnalyticController.finishedMatchAry = null;

		// Resets the shared company selections to defaults: no score company, empty company
		// strings, an empty selection map and odds type 1 for both views.
		ScoreStatic.finishedSelectAll = true;
		OddsController.finishScoreCompanyInt = 0;
		OddsController.finishScoreCompanyStr = "";
		OddsController.finishedCompanyStr = "";
		OddsController.finishedCompanySelected = new SparseArray<>();
		OddsController.finishScoreOddsTypeInt = 1;
		OddsController.finishedOddsTypeInt = 1;
		finishedCurDate = ScoreStatic.finishedDate;

		// The layout must be set before the init methods below, which look up their views by id.
		setContentView(R.layout.main_finished);

		OddsController.initFinishScoreSelectCompany();

		initTopMenu();
		initDropDownMenu();
		setFinishedData();
		initTabMenu();
		// Showing the score list first creates slvFinishedScoreList, which handler and getAllFail
		// use through onScoreListLoad, so this has to run before getData starts any request.
		showView(1);
		
		initShortcutMenuView();
		getData();
		
		//设置屏幕常亮
		if (ScoreStatic.settingData.isAwakeOpen()) {
			//加载屏幕常亮
			setScreenWake(true);
		}
	}
	/**
	 * The first call finds the view and gives it the odds type and odds-button flag for the
	 * current viewType; later calls only re-init it with the values for the view now shown.
	 */
	public void initShortcutMenuView() {
		if (smvFinishedShortcutMenu == null) {
			smvFinishedShortcutMenu = (ShortcutMenuView) findViewById(R.id.smvFinishedShortcutMenu);
			smvFinishedShortcutMenu
					.setOnShortcutMenuClickListener(AFinishedActivity.this);
			smvFinishedShortcutMenu.initData(this,
					getOddsTypeInt(), 
					IsShowOddsBtn());
		} else {
			smvFinishedShortcutMenu.initShortcutMenu(getOddsTypeInt(), 
					IsShowOddsBtn());
		}
	}

	/**
	 * vType 1 and 2 copy the show-odds and show-order settings (value 1 means on) into the score
	 * list and redraw it; 3, 4 and 5 select odds types 1, 2 and 3 through editOddsType.
	 */
	public void onShortcutMenuClick(int vType, View v) {
		hideDropDownMenu();

		switch (vType) {
		case 1:
			if (ScoreStatic.settingData != null) {
				if(ScoreStatic.settingData.getScoreShowOdds()==1){
					slvFinishedScoreList.isShowOdds = true;
				}else{
					slvFinishedScoreList.isShowOdds = false;
				}
				slvFinishedScoreList.refresh();
			}

			break;
		case 2:
			if (ScoreStatic.settingData != null) {
				if(ScoreStatic.settingData.getScoreShowOrder()==1){
					slvFinishedScoreList.isShowOrder = true;
				}else{
					slvFinishedScoreList.isShowOrder = false;
				}
				slvFinishedScoreList.refresh();
			}
			break;
		case 3:
			editOddsType(1);
			break;
		case 4:
			editOddsType(2);
			break;
		case 5:
			editOddsType(3);
			break;
		default:
			break;
		}
	}

	public void switchShortcutMenuState(boolean oper) {
		hideDropDownMenu();
		if (smvFinishedShortcutMenu != null) {
			if (oper) {
				smvFinishedShortcutMenu.setVisibility(View.VISIBLE);
			} else {
				smvFinishedShortcutMenu.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A positive type is stored in the field for the visible view; -1, as passed after the company
	 * screen returns, skips storing and only re-applies the current types. For example, viewType 2
	 * and type 3 set finishedOddsTypeInt to 3, pass 3 to olvOddsList and relabel the company text
	 * through initOddsCompany.
	 */
	public void editOddsType(int type) {
		if (type > 0) {
			if (viewType == 1)
				OddsController.finishScoreOddsTypeInt = type;
			else
				OddsController.finishedOddsTypeInt = type;
		}

		ScoreStatic.settingData.save(this);
		if (viewType == 1 && slvFinishedScoreList != null) {
			slvFinishedScoreList
					.setOddsType(OddsController.finishScoreOddsTypeInt);
		}
		if (viewType == 2 && olvOddsList != null) {
			olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
		}

		if (smvFinishedShortcutMenu != null) {
			smvFinishedShortcutMenu.showForType(getOddsTypeInt());
		}
		if (viewType == 2) {
			initOddsCompany();
		}
	}

	/**
	 * Only the match store is dropped, so if cups are present getFinished resumes at the match
	 * request. When the odds list exists, oddsTure makes the chain refetch its data too.
	 */
	public void getData() {
		if (AnalyticController.finishedMatchAry != null) {
			AnalyticController.finishedMatchAry.clear();
			AnalyticController.finishedMatchAry = null;
		}
		showWaitDialog(ScoreLangue.finished_get_data);
		if (olvOddsList != null)
			oddsTure = true;
		getFinished();
	}

	public void initMain() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 15 is the filter screen started from the drop-down menu: with no matches loaded the
		// fetch restarts, otherwise the held data is re-sorted and redrawn.
		if (requestCode == 15) {
			if (resultCode == RESULT_OK) {
				if (AnalyticController.finishedMatchAry == null) {
					getData();
				} else {
					refreshData(true);
				}
			}

		} else if (requestCode == 16) {
			// 16 is the company screen. Both "rel" and "type" extras must be present to be read;
			// if they are missing and ScoreStatic reports a change, the static values are used
			// instead, and nothing is applied unless both end up positive.
			ScoreStatic.companyActivityIsStart = false;
			DebugUtil.error(TAG, "公司返回数据：data:"
					+ (data != null ? "不为空" : "为空"));

			int rel = 0;
			int type = 0;
			if (resultCode == RESULT_OK && data != null) {
				Bundle b = data.getExtras();
				if (b != null) {
					if (b.containsKey("rel") && b.containsKey("type")) {
						rel = b.getInt("rel");
						type = b.getInt("type");
					}
				}
			}

			if (ScoreStatic.companyActivityIsChange && rel == 0 && type == 0) {
				rel = ScoreStatic.companyActivityRel;
				type = ScoreStatic.companyActivityType;
			}

			DebugUtil.error(TAG, "公司返回数据：type:" + type);

			if (type > 0 && rel > 0) {
				DebugUtil.debug(TAG, "返回变化：" + rel);
				if (viewType == 1) {
					scoreOddsCompanyChange(rel);
				} else {
					oddsCompanyChange(rel);
				}
			}
			// Runs whatever the result was, so the shortcut menu and lists always get the current
			// odds type again.
			editOddsType(-1);
		}
	}

	/**
	 * rel 1 or 5 clears the odds list and refetches through getData; 2 or 6 clears it and redraws
	 * from the held data; 4 only re-applies the odds type.
	 */
	private void oddsCompanyChange(int rel) {
		switch (rel) {
		// 赔率公司变化
		case 1:
		case 5:
			// 提取数据
			oddsTure = true;
			if (olvOddsList != null) {
				olvOddsList.initMyView();
				olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
			}
			getData();
			break;
		// 赔率公司变化
		case 2:
		case 6:
			if (olvOddsList != null) {
				olvOddsList.initMyView();
				olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
			}
			refreshData(false);
			break;
		case 4:
			olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
			break;
		default:
			break;
		}
	}

	/**
	 * rel 1, 2 and 5 relabel the menu with the score company and refetch the score-list odds; 4
	 * only re-applies the odds type to the score list.
	 */
	private void scoreOddsCompanyChange(int rel) {
		switch (rel) {
		// 赔率公司变化
		case 1:
		case 5:
			// 提取数据
			scoreOddsTrue = true;
			ddmFinishedDropMenu
					.setCompanyText(OddsController.finishScoreCompanyStr);
			getScoreOddsData();
			break;
		case 2:
			ddmFinishedDropMenu
					.setCompanyText(OddsController.finishScoreCompanyStr);
			scoreOddsTrue = true;
			getScoreOddsData();
			break;
		case 4:
			if (slvFinishedScoreList != null) {
				slvFinishedScoreList
						.setOddsType(OddsController.finishScoreOddsTypeInt);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Cups and matches stay loaded, so getFinished goes straight to the score-odds request when a
	 * score company is set, and otherwise just redraws.
	 */
	public void getScoreOddsData() {
		cleanFinishedScoreOdds();
		// 显示进度条
		showWaitDialog(ScoreLangue.finished_score_get_odds_data);
		// 获取数据
		getFinished();
	}

	/**
	 * Nulling the stores makes refreshData pass null odds to the score list until the new reply is
	 * parsed.
	 */
	public void cleanFinishedScoreOdds() {
		if (OddsController.finishScoreOddsVector != null) {
			OddsController.finishScoreOddsVector.clear();
			OddsController.finishScoreOddsVector = null;
		}
		if (OddsController.finishScoreOddsIndexMap != null) {
			OddsController.finishScoreOddsIndexMap.clear();
			OddsController.finishScoreOddsIndexMap = null;
		}
	}

	/**
	 * Debounce: only the click time is recorded; no action follows.
	 */
	public void onClick(View v) {
		hideDropDownMenu();
		if (System.currentTimeMillis() - lastClick <= 1000) {
			return;
		}
		lastClick = System.currentTimeMillis();

	}

	/**
	 * All three menus are given toolbar 14.
	 */
	public void initTopMenu() {
		tmvFinishedMenu = (TopMenuView) findViewById(R.id.tmvFinishedMenu);
		if (tmvFinishedMenu == null) {

		}
		tmvFinishedMenu.initData(this);
		tmvFinishedMenu.setCurrentToolbar(14);
		tmvFinishedMenu.setOnTopMenuClickListener(this);
	}
	
	/**
	 *  设置盘口的名称
	 */
	public void initOddsCompany(){
		String companyText = "";
		switch(OddsController.finishedOddsTypeInt){
		case 1 :
			companyText = ScoreLangue.tab_menu_odds_asia;
			break;
		case 2 :
			companyText = ScoreLangue.tab_menu_odds_europe;
			break;
		case 3 :
			companyText = ScoreLangue.tab_menu_odds_size;
			break;
		default :
			companyText = ScoreLangue.tab_menu_odds_asia;
			break;
		}
		ddmFinishedDropMenu.setCompanyText(companyText);
	}

	/**
	 * Back stops requests and finishes, refresh reruns getData, the drop button toggles the menu,
	 * and the last button opens a web view whose URL is built from the language arrays at
	 * ScoreStatic.LANGUAGE_ID.
	 */
	public void onTopMenuClick(int vType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llLeftBack) {
			getBack();
			hideDropDownMenu();
		} else if (id == R.id.llLeftRefresh) {
			getData();
			hideDropDownMenu();
		} else if (id == R.id.llRightDrop) {
			if (ddmFinishedDropMenu.getVisibility() == View.VISIBLE) {
				hideDropDownMenu();
			} else {
				ddmFinishedDropMenu.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.llRightWorldCup) {
			Bundle b = new Bundle();
			b.putString(
					"url",
					"http://2014."
							+ ScoreMark.languageUrlStrs[ScoreStatic.LANGUAGE_ID]
							+ "/3g/result_"
							+ ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID]
							+ ".shtml");
			// The intent is an action string formed from the ScoreStatic.COMMON_NAME prefix.
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "AboutUsWebViewActivity");
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	public void initDropDownMenu() {
		ddmFinishedDropMenu = (DropDownMenuView) findViewById(R.id.ddmFinishedDropMenu);
		if (ddmFinishedDropMenu == null) {

		}
		ddmFinishedDropMenu.initData(this);
		ddmFinishedDropMenu.setOnDropDownMenuClickListener(this);
		ddmFinishedDropMenu.setCurrentToolbar(14);
		// Starts with the shared scoreCompanyStr label; showView replaces it at once for the view
		// shown.
		ddmFinishedDropMenu.setCompanyText(OddsController.scoreCompanyStr);
		setCompanyBtnShow();
	}

	public void setCompanyBtnShow() {
		ddmFinishedDropMenu.showRightCompany();
	}

	/**
	 * The odds entry opens the company screen with type 3 from the odds view and 6 from the score
	 * view, and answers come back as request 16; the filter entry always passes type 3 and answers
	 * as request 15.
	 */
	public void onDropDownMenuClick(int vType, View v) {
		hideDropDownMenu();
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llDropDownOdds) {
			Bundle b = new Bundle();
			if (viewType == 2)
				b.putInt("type", 3);
			else
				b.putInt("type", 6);
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "CompanyActivity");
			intent.putExtras(b);
			startActivityForResult(intent, 16);

		} else if (id == R.id.llDropDownOptional) {
			Bundle b = new Bundle();
			b.putInt("type", 3);
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "FilterActivity");
			intent.putExtras(b);
			startActivityForResult(intent, 15);

		} else if (id == R.id.llDropDownDate) {
			selectDateDialog = new SelectDateDialog(this, R.style.mzh_Dialog,
					ScoreLangue.finished_select_date, null,
					ScoreStatic.finishedDate, finishedCurDate);
			selectDateDialog
					.setSelectDateDialogListener(new SelectDateDialog.OnSelectDateClickListener() {
						public void onSelectDateClick(View v) {
							int id = v.getId();
							if (id == R.id.tvCancel) {
								selectDateDialog.dismiss();
							} else if (id == R.id.tvDefine) {
								DebugUtil.debug(
										TAG,
										"当前选择："
												+ selectDateDialog.getDate());
								DateTime dt = new DateTime(
										selectDateDialog.getDate());
								DebugUtil.debug(TAG, "选择："
										+ dt.getTime()
										+ "旧日期:" + finishedCurDate.getTime());
								// Days are compared by getTime; choosing the same day only closes
								// the dialog.
								if (dt.getTime() != finishedCurDate.getTime()) {
									finishedCurDate = dt;
									// With cups and matches nulled, getFinished restarts at the
									// cup request for the new day, and scoreOddsTrue makes it
									// fetch score odds once matches arrive.
									if (AnalyticController.finishedCupAry != null)
										AnalyticController.finishedCupAry
												.clear();
									AnalyticController.finishedCupAry = null;
									if (AnalyticController.finishedMatchAry != null)
										AnalyticController.finishedMatchAry
												.clear();
									AnalyticController.finishedMatchAry = null;

									// 比分指数
									if (finishedOddsAry != null
											&& finishedOddsAry.size() > 0) {
										finishedOddsAry.clear();
										finishedOddsAry = null;
									}
									if (finishedOddsIndexAry != null
											&& finishedOddsIndexAry.size() > 0) {
										finishedOddsIndexAry.clear();
										finishedOddsIndexAry = null;
									}

									DebugUtil.error(TAG,
											"选择了不同的日期，开始刷新数据");
									showWaitDialog(ScoreLangue.finished_get_data);
									// Restores the same finishedSelectAll value onCreate sets.
									ScoreStatic.finishedSelectAll = true;
									scoreOddsTrue = true;
									getFinished();
								}
								selectDateDialog.dismiss();
							}
						}
					});
			selectDateDialog.show();

		} else if (id == R.id.llDropDownOrder) {
			// Flips the sort, updates the icon and re-sorts the held matches without a request.
			currentSort = !currentSort;
			ddmFinishedDropMenu.switchSortIco(currentSort);
			refreshData(true);
		}
	}

	/**
	 * Most handlers call this first, so any interaction closes the menu.
	 */
	public void hideDropDownMenu() {
		ddmFinishedDropMenu.setVisibility(View.GONE);
	}

	public void initTabMenu() {
		tmvFinishedTab = (TabMenuView) findViewById(R.id.tmvFinishedTab);
		if (tmvFinishedTab == null) {

		}
		tmvFinishedTab.initData(this);
		tmvFinishedTab.setCurrentToolbar(14);
		tmvFinishedTab.setOnTabMenuClickListener(this);
	}

	/**
	 * The parameter shadows the viewType field; only the clicked view's id decides which list is
	 * shown.
	 */
	public void onTabMenuClick(int viewType, View v) {
		hideDropDownMenu();
		int id = v.getId();
		if (id == R.id.llOneMain) {
			showView(1);
		} else if (id == R.id.llTwoMain) {
			showView(2);
		}
	}

	/**
	 * For the score view the company label depends on ScoreStatic.scoreListShowType: 1 shows it
	 * with the score company, 2 hides it. The odds view always shows it with the odds-type label.
	 * Both cases re-init the shortcut menu because viewType has just changed.
	 */
	public void showView(int type) {
		switch (type) {
		case 1:
			if (ScoreStatic.scoreListShowType == 1) {
				ddmFinishedDropMenu.showRightCompany();
				ddmFinishedDropMenu
						.setCompanyText(OddsController.finishScoreCompanyStr);
			} else if (ScoreStatic.scoreListShowType == 2) {
				ddmFinishedDropMenu.hideRightCompany();
			}

			showMatch();
			break;
		case 2:
			initOddsCompany();
			ddmFinishedDropMenu.showRightCompany();
			showOdds();
			break;
		default:
			break;
		}
		initShortcutMenuView();
	}

	public int getOddsTypeInt() {
		int oddsTypeInt = 1;
		if (viewType == 1)
			oddsTypeInt = OddsController.finishScoreOddsTypeInt;
		else
			oddsTypeInt = OddsController.finishedOddsTypeInt;
		return oddsTypeInt;
	}

	public boolean IsShowOddsBtn() {
		return viewType == 1;
	}

	/**
	 * The first call builds the score list and sets scoreOddsTrue, so the next pass of the chain
	 * fetches its odds.
	 */
	public void showMatch() {
		if (llFinishedMatchMain == null) {
			llFinishedMatchMain = (LinearLayout) findViewById(R.id.llFinishedMatchMain);
		}
		if (slvFinishedScoreList == null) {
			scoreOddsTrue = true;
			initScoreList();
		}
		if (llFinishedMatchMain != null) {
			llFinishedMatchMain.setVisibility(View.VISIBLE);
		}
		if (llFinishedOddsMain != null) {
			llFinishedOddsMain.setVisibility(View.GONE);
		}
		viewType = 1;
	}

	/**
	 * resetSoreList adds the list to llFinishedMatchMain, which showMatch looks up before calling
	 * this. The list starts empty and is filled by refreshData.
	 */
	private void initScoreList() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		slvFinishedScoreList = (LiveScoreListView) inflater.inflate(
				R.layout.live_score_list_view, null, true);
		DebugUtil.debug(TAG, "slvFinishedScoreList==null");
		resetSoreList();
		slvFinishedScoreList.initData(this, new Vector<MatchBean>(), false, -1);
		slvFinishedScoreList.switchType(3);
		slvFinishedScoreList.setXListViewListener(this);
		slvFinishedScoreList.showAttention = false;
		if (ScoreStatic.settingData != null) {
			slvFinishedScoreList.isShowOdds = ScoreStatic.settingData
					.getScoreShowOdds() == 1;
			slvFinishedScoreList.isShowOrder = ScoreStatic.settingData
					.getScoreShowOrder() == 1;
		}

		DebugUtil.debug(TAG, "比分列表初始化");
	}

	/**
	 * Removes any earlier child so the layout holds only the score list, stretched with weight 1.
	 */
	public void resetSoreList() {
		llFinishedMatchMain.removeAllViews();
		llFinishedMatchMain.addView(slvFinishedScoreList,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	}

	/**
	 * Each branch sends one request, and its reply calls this again. For example, on first load:
	 * no cups, so the cup request runs; its parsed reply calls back, matches are missing, so the
	 * match request runs; then the score-odds request runs while scoreOddsTrue holds, then the
	 * odds-list request while oddsTure holds, and finally the last branch redraws.
	 */
	public void getFinished() {
		if (AnalyticController.finishedCupAry == null
				|| AnalyticController.finishedCupAry.size() <= 0) {
			connectAndGetCup();
		} else if (AnalyticController.finishedMatchAry == null
				|| AnalyticController.finishedMatchAry.size() <= 0) {
			DebugUtil.debug(TAG, "完场--获取完场联赛："
					+ AnalyticController.finishedCupAry.size());
			connectAndGetFinished();
			DebugUtil.debug(TAG, "完场比分公司：" + OddsController.finishedCompanyStr
					+ "完场比分指数类型:" + OddsController.finishedOddsTypeInt);
			// After the match request is sent, an odds-list company makes the chain fetch
			// odds-list data once the matches arrive.
			if (OddsController.finishedCompanyStr.length() > 0
					&& OddsController.finishedOddsTypeInt > 0) {
				oddsTure = true;
			}
		} else if (OddsController.finishScoreCompanyInt > 0
				&& OddsController.finishScoreOddsTypeInt > 0 && scoreOddsTrue) {
			DebugUtil.debug(TAG, "完场比分指数：");
			connectAndGetFinishedScocerOdds();
		} else if (OddsController.finishedCompanyStr.length() > 0
				&& OddsController.finishedOddsTypeInt > 0 && oddsTure) {
			DebugUtil.debug(TAG, "获取完场");
			connectAndGetFinishedOdds();
		} else {
			DebugUtil.debug(TAG, "完场比分指数1：");
			refreshData(true);
			onScoreListLoad();
			if (olvOddsList != null) {
				onOddsListLoad();
			}
			dismissWaitDialog();
		}
	}

	/**
	 * With sort true the shared match store is replaced by a sorted copy and the odds list order
	 * is rebuilt to match; either way both lists then get the current stores, null ones included.
	 */
	public void refreshData(boolean sort) {
		// 界面数据处理
		if (sort) {

			if (currentSort) {
				AnalyticController.finishedMatchAry = MatchSort.getAll_Sort(
						AnalyticController.finishedMatchAry,
						AnalyticController.finishedCupAry);
			} else {
				AnalyticController.finishedMatchAry = MatchSort
						.sortTimeAndStatus(AnalyticController.finishedMatchAry);
			}
			// 如果数据在排序，更新指数列表数据
			if (olvOddsList != null) {
				DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
				OddsController.setOddsList(3, olvOddsList,
						currentSort);
			}
		}

		if (slvFinishedScoreList != null) {// 更新比分列表数据

			slvFinishedScoreList.updateMatchList(
					AnalyticController.finishedMatchAry ,currentSort,-1,
					ScoreLangue.finished_no_data);
			slvFinishedScoreList.updateOddsList(
					OddsController.finishScoreOddsVector,
					OddsController.finishScoreOddsIndexMap,
					OddsController.finishScoreOddsTypeInt);
		}
		// 更新赔率列表数据
		if (olvOddsList != null) {
			DebugUtil.debug(TAG, "数据刷新--刷新指数列表");
			olvOddsList.updateOddsList(OddsController.finishedOddsVector,
					OddsController.finishedOddsIndexMap,
					OddsController.finishedCompanySelected,
					OddsController.finishedOddsTypeInt);
			olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
		}
	}

	private void connectAndGetCup() {
		DebugUtil.debug(TAG, "完场时间：" + finishedCurDate.generateString("Y-M-D"));
		// A pending cup request is cancelled so only the newest answer reaches the handler.
		if (getFinishedCup != null) {
			getFinishedCup.cancleRequest();
			getFinishedCup = null;
		}
		RequestParams params = new RequestParams();
		params.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
		params.put("date", finishedCurDate.generateString("Y-M-D"));
		// 107 is the flag mOnNetworkHandler and handler use to route this reply.
		getFinishedCup = new FinishedCup(getApplicationContext(), params,
				107, 2);
		getFinishedCup.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFinishedCup.connection();
	}

	private void connectAndGetFinished() {
		// The filter string comes from CupController.getFitStr(3) and is sent with the date.
		String filt = CupController.getFitStr(3);
		DebugUtil.debug(TAG, "提交数据时，所选为：" + ScoreStatic.finishedCupFilterStr.size());

		if (getFinishedMatch != null) {
			getFinishedMatch.cancleRequest();
			getFinishedMatch = null;
		}
		RequestParams params = new RequestParams();
		params.put("date", finishedCurDate.generateString("Y-M-D"));
		params.put("filt", filt);
		getFinishedMatch = new FinishedMatch(getApplicationContext(), params,
				108, 2);
		getFinishedMatch.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFinishedMatch.connection();
	}

	/**
	 * Odds-list request for the company string, date and filter; replies are routed as 109.
	 */
	private void connectAndGetFinishedOdds() {
		String filt = CupController.getFitStr(3);
		DebugUtil.debug(TAG, "提交数据时，所选为：" + ScoreStatic.finishedCupFilterStr.size());

		if (getFinishedOdds != null) {
			getFinishedOdds.cancleRequest();
			getFinishedOdds = null;
		}
		RequestParams params = new RequestParams();
		params.put("com", OddsController.finishedCompanyStr);
		params.put("date", finishedCurDate.generateString("Y-M-D"));
		params.put("filt", filt);
		getFinishedOdds = new FinishedOdds(getApplicationContext(), params,
				109, 2);
		getFinishedOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFinishedOdds.connection();
	}
	
	/**
	 * Same request class as the odds-list request, but it sends the numeric score company, and its
	 * reply is routed as 128 and parsed with type 6.
	 */
	private void connectAndGetFinishedScocerOdds() {
		String filt = CupController.getFitStr(3);
		DebugUtil.debug(TAG, "提交数据时，所选为：" + ScoreStatic.finishedCupFilterStr.size());

		if (getFinishedOdds != null) {
			getFinishedOdds.cancleRequest();
			getFinishedOdds = null;
		}
		RequestParams params = new RequestParams();
		params.put("com", OddsController.finishScoreCompanyInt+"");
		params.put("date", finishedCurDate.generateString("Y-M-D"));
		params.put("filt", filt);
		getFinishedOdds = new FinishedOdds(getApplicationContext(), params,
				128, 2);
		getFinishedOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFinishedOdds.connection();
	}

	/**
	 * The first call builds the list, sets up the selected companies, sets oddsTure and runs
	 * getFinished, which with cups and matches present requests odds at once.
	 */
	public void showOdds() {
		if (llFinishedOddsMain == null) {
			DebugUtil.debug(TAG, "初始化指数列表外布局");
			llFinishedOddsMain = (LinearLayout) findViewById(R.id.llFinishedOddsMain);
		}
		if (olvOddsList == null) {
			DebugUtil.debug(TAG, "初始化指数列表控件");
			initOddsList();
			OddsController.initFinishedSelectCompany();
			oddsTure = true;
			getFinished();
		}
		if (llFinishedOddsMain != null) {
			llFinishedOddsMain.setVisibility(View.VISIBLE);
		}
		if (llFinishedMatchMain != null) {
			llFinishedMatchMain.setVisibility(View.GONE);
		}
		viewType = 2;
	}

	/**
	 * resetOddsList needs llFinishedOddsMain, which showOdds looks up first.
	 */
	private void initOddsList() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		olvOddsList = (OddsListView) inflater.inflate(R.layout.odds_list_view,
				null, true);
		DebugUtil.debug(TAG, "olvOddsList==null");
		resetOddsList();
		olvOddsList.initData(this, new Vector<>(), false);
		olvOddsList.type = 14;
		olvOddsList.setXListViewListener(this);
		DebugUtil.debug(TAG, "指数列表初始化");
	}

	public void resetOddsList() {
		DebugUtil.debug(TAG, "指数列表控件重绘");
		llFinishedOddsMain.removeAllViews();
		llFinishedOddsMain.addView(olvOddsList,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
	}

	private int finishedConnectionDateIndex = -1;
	private int finishedShowDateIndex = -1;

	/**
	 * With both indexes at -1, as on the call from onCreate, both become 0 and true is returned; a
	 * later call with equal indexes returns false, and with different ones copies the connection
	 * index into the show index.
	 */
	private boolean setFinishedData() {
		boolean needConnection = true;
		if (finishedConnectionDateIndex < 0) {
			if (finishedShowDateIndex > 0) {
				finishedConnectionDateIndex = finishedShowDateIndex;
			} else {
				finishedShowDateIndex = 0;
				finishedConnectionDateIndex = 0;
			}
		} else if (finishedConnectionDateIndex <= -1
				|| finishedConnectionDateIndex == finishedShowDateIndex) {
			DebugUtil.debug(TAG, "当前完场数据：" + finishedShowDateIndex
					+ "需要完场数据时间：" + finishedConnectionDateIndex);
			needConnection = false;
		} else {
			finishedShowDateIndex = finishedConnectionDateIndex;
		}
		return needConnection;
	}

	/**
	 * The code shown to the user is msg.arg2 from handler, or msg.what (-1 when msg is null) from
	 * onFailure.
	 */
	public void getAllFail(int arg2) {
		onScoreListLoad();
		dismissWaitDialog();
		ToastController.AllTip(this, arg2);
	}

	/**
	 * Back is handled by getBack and reported as consumed; other keys use the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean again = true;
		hideDropDownMenu();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getBack();
		} else {
			again = super.onKeyDown(keyCode, event);
		}
		return again;
	}

	/**
	 * The wait dialog is not cancelable, so this listener is how a user stops waiting: it cancels
	 * all requests, closes the dialog and ends the refresh states. Returning false leaves the key
	 * to the dialog as well.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		hideDropDownMenu();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
			onScoreListLoad();
			if (olvOddsList != null) {
				onOddsListLoad();
			}
		}
		return false;
	}
	
	private void doStopThread(){
		if (getFinishedCup != null) {
			getFinishedCup.cancleRequest();
			getFinishedCup = null;
		}
		if (getFinishedMatch != null) {
			getFinishedMatch.cancleRequest();
			getFinishedMatch = null;
		}
		if (getFinishedOdds != null) {
			getFinishedOdds.cancleRequest();
			getFinishedOdds = null;
		}
	}

	/**
	 * A new dialog is made only when none is showing; if one is already up, its message stays
	 * unchanged. A null or empty tip falls back to the generic text.
	 */
	private void showWaitDialog(String tip) {
		if (tip == null || tip.length() < 1) {
			tip = ScoreLangue.all_get_data;
		}
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(this, R.style.mzh_Dialog);
			dialog.setMessage(tip);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			dialog.show();
		}
	}

	private void dismissWaitDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * msg.what is the request flag, arg2 equal to 1 marks a reply body in obj, and each parsed
	 * success calls getFinished for the next step.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "完场--接收到的标识:" + msg.what);
			// If parsing throws, ret stays -1, so a cup-parse error takes the same path as a day
			// with no league.
			int ret = -1;
			if (msg.what == 107) {
				if (msg.arg2 == 1) {
					try {
						ret = AnalyticController.analyticCup(msg.obj, 3);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					DebugUtil.error(TAG, "完场ret返回:" + ret);
					// 1 means the cups parsed; CupController.getCup(2) runs before the chain moves
					// on to matches.
					if (ret == 1) {
						CupController.getCup(2);
						getFinished();
					} else if (ret == -1) {
						// No league on this day: the list drops the day shown before for its
						// no-data row
						AnalyticController.finishedMatchAry = new Vector<MatchBean>();
						refreshData(true);
						onScoreListLoad();
						dismissWaitDialog();
						ToastController.showMessage(AFinishedActivity.this,
								ScoreLangue.analytic_no_data_error + ret,
								3, 0);
					}
					else {
						onScoreListLoad();
						dismissWaitDialog();
						ToastController.showMessage(AFinishedActivity.this,
								ScoreLangue.analytic_cup_error + ret,
								3, 0);
					}
				}
				// ------------------请求失败
				else {
					getAllFail(msg.arg2);
				}
			} else if (msg.what == 108) {
				if (slvFinishedScoreList != null) {
					slvFinishedScoreList.isFirstLoad = false;
				}
				if (msg.arg2 == 1) {
					try {
						ret = AnalyticController.analyticMatch(msg.obj, 3);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();

					}
					// On success the matches are linked to their cups, then sorted; only the first
					// element of the sort result is kept.
					if (ret == 1) {
						ScoreCommon.initMatchData(
								AnalyticController.finishedMatchAry,
								AnalyticController.finishedCupAry);
						Object[] obj = MatchSort
								.sortTimeAndNewMR(AnalyticController.finishedMatchAry);
						AnalyticController.finishedMatchAry = (Vector<MatchBean>) obj[0];
						getFinished();

					} else {
						onScoreListLoad();
						dismissWaitDialog();
						ToastController.showMessage(AFinishedActivity.this,
								ScoreLangue.analytic_match_error + ret,
								3, 0);
					}
				} else {
					getAllFail(msg.arg2);
				}
			} else if (msg.what == 109) {
				if (olvOddsList != null) {
					olvOddsList.isFirstLoad = false;
				}
				if (msg.arg2 == 1) {
					try {
						ret = OddsController.analyticOdds(msg.obj, 3);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					if (ret == 1) {
						// Cleared before getFinished so the chain does not request the odds list
						// again.
						oddsTure = false;
						OddsController.setOddsList(3,
								olvOddsList, currentSort);
						getFinished();
					} else {
						onScoreListLoad();
						dismissWaitDialog();
						ToastController.showMessage(AFinishedActivity.this,
								ScoreLangue.analytic_odds_error + ret,
								3, 0);
					}

				} else {
					getAllFail(msg.arg2);
				}

			} else if (msg.what == 128) {
				if (msg.arg2 == 1) {
					try {
						ret = OddsController.analyticOdds(msg.obj, 6);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					if (ret == 1) {
						// Cleared before getFinished so the chain moves past the score-odds step.
						scoreOddsTrue = false;
						getFinished();
					} else {
						onScoreListLoad();
						dismissWaitDialog();
						ToastController.showMessage(AFinishedActivity.this,
								ScoreLangue.analytic_odds_error + ret,
								3, 0);
					}
				} else {
					getAllFail(msg.arg2);
				}

			}
		}
	};

	/**
	 * Guards onRefresh so a pull-to-refresh during a fetch is ignored; onScoreListLoad and
	 * onOddsListLoad clear it.
	 */
	private boolean refreshing = false;

	public void onRefresh() {
		hideDropDownMenu();
		DebugUtil.debug(TAG, "开始刷新");
		if (!refreshing) {
			DebugUtil.debug(TAG, "开始刷新");
			refreshing = true;
			DebugUtil.debug(TAG, "调用向上刷新");
			getData();
		}
	}

	public void onLoadMore() {
		hideDropDownMenu();
	}

	/**
	 * Assumes the score list exists, which showView(1) in onCreate ensures.
	 */
	public void onScoreListLoad() {
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		slvFinishedScoreList.stopRefresh();
		slvFinishedScoreList.stopLoadMore();
		slvFinishedScoreList.initRefreshTime();
		refreshing = false;
	}

	/**
	 * Callers in this class check olvOddsList for null before calling.
	 */
	public void onOddsListLoad() {
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		olvOddsList.stopRefresh();
		olvOddsList.stopLoadMore();
		olvOddsList.initRefreshTime();
		refreshing = false;
	}

	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
		@Override
		public void onServiceError(Context context) {

		}

		@Override
		public void onNoNetWork(Context context) {

		}

		@Override
		public void onNoData(Context context) {

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int returnFlag,
				Message msg) {
			// All four flags share one failure path into getAllFail.
			if (returnFlag == 107) {
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			} else if (returnFlag == 108) {
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			} else if (returnFlag == 109) {
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			} else if (returnFlag == 128) {
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int returnFlag, Message msg) {
			// The body is decoded with the platform default charset. An empty body posts nothing,
			// so no further step of the chain follows.
			String s = new String(responseBody);
			if (!s.equals("")) {
				if (returnFlag == 107) {
					DebugUtil.debug(TAG, "完场联赛：" + s);
					handler.obtainMessage(107, 0, 1, s)
							.sendToTarget();
				} else if (returnFlag == 108) {
					handler.obtainMessage(108, 0, 1, s)
							.sendToTarget();
				} else if (returnFlag == 109) {
					handler.obtainMessage(109, 0, 1, s)
							.sendToTarget();
				} else if (returnFlag == 128) {
					handler.obtainMessage(128, 0, 1,
							s).sendToTarget();
				}
			}
		}
	};

	/**
	 * Pending requests are cancelled before finishing so no reply reaches this activity
	 * afterwards.
	 */
	private void getBack() {
		doStopThread();
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * The lock is created only when turning it on; turning it off with no lock does nothing, and
	 * isHeld checks keep repeated calls from stacking acquires or releasing twice.
	 */
	private void setScreenWake(boolean isWake) {
		if (awakeLock != null || isWake) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (isWake) {
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else {
				if (awakeLock.isHeld()) {
					awakeLock.release();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// With the setting on, the lock is held only between onResume and onPause.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			//加载屏幕常亮
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Requests and the dialog are stopped before the activity is torn down.
		doStopThread();
		dismissWaitDialog();
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

}

/*
 * Shows the fixture schedule for one of seven consecutive days in two views: a match list with
 * per-match odds and a separate odds list. The user can pick the date, league filter, odds
 * company, sort order and followed matches. Loading runs as a chain: getFixture inspects static
 * state in AnalyticController, OddsController and AttentionController, then starts the one request
 * still needed. Each reply passes through mOnNetworkHandler and the handler, is parsed into that
 * shared state, and calls getFixture again until nothing is missing and the lists are redrawn. The
 * order is cups, then matches, then either the follow list or the odds; the flags scoreOddsTrue
 * and oddsTure decide whether odds are fetched on a pass, and clearing the shared vectors is how
 * the screen asks for a reload.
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
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.ListForOneDialog;
import com.dalrivo.networkrequest.AttentionDataList;
import com.dalrivo.networkrequest.AttentionSetMatch;
import com.dalrivo.networkrequest.FixtureCup;
import com.dalrivo.networkrequest.FixtureMatch;
import com.dalrivo.networkrequest.FixtureOdds;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.AttentionLinear;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.OddsListView;
import com.dalrivo.ui.ShortcutMenuView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 赛程
 */
public class AFixtureActivity extends Activity implements View.OnClickListener,
		TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener,
		TabMenuView.OnTabMenuClickListener, XListView.IXListViewListener,
		LiveScoreListView.OnAttentionClickListener,
		ShortcutMenuView.OnShortcutMenuClickListener,
		ADropDownMenuView.OnDropDownMenuClickListener {

	private final String TAG = "xy-FixtureActivity:";
	private long lastClick;// 上一次点击事件的毫秒数
	private ProgressDialog dialog;// 等待ing

	public TopMenuView tmvFixtureMenu;// 顶端赛程导航
	public DropDownMenuView ddmFixtureDropMenu;// 顶端下拉赛程选择

	public TabMenuView tmvFixtureTab;// 完整、指数导航

	/**
	 * Seven consecutive dates for the date picker: entry 0 is the start date and entry i is i days
	 * later, kept index-aligned with fixtureDateTimeList.
	 */
	public String fixtureDateList[] = new String[7];
	public Vector<DateTime> fixtureDateTimeList = new Vector<DateTime>();
	public int fixtureDateIndex = 0;// 当前显示的日期，该值为1，则表示默认显示时间+1天
	/**
	 * After the third failed read, an empty follow map is created so getFixture can move past the
	 * follow step.
	 */
	private int readAttentionCount = 0;// 当前获取关注列表请求失败次数

	public ShortcutMenuView smvFixtureShortcutMenu;// 赛程菜单快捷浮层

	/**
	 * Each request is kept so a new one of the same kind can cancel it and so doStopThread can
	 * cancel all of them.
	 */
	private FixtureCup getFixtureCup;
	private FixtureMatch getFixtureMatch;
	/**
	 * Shared by the odds request and the score-odds request, so starting either one cancels
	 * whichever of the two is still pending.
	 */
	private FixtureOdds getFixtureOdds;
	public int viewType = 1;// 当前显示的类型, 1:完整 ; 2:指数

	/**
	 * Built the first time the odds view is shown; until then it is null, and several methods use
	 * that null to skip odds work.
	 */
	private OddsListView olvOddsList;
	/**
	 * Built on the first showMatch, which onCreate reaches through showView(1) before any request
	 * starts.
	 */
	private LiveScoreListView slvFixtureScoreList;// 比赛列表控件
	public LinearLayout llFixtureMatchMain = null;// 比赛加载区域
	private Vector<OddsBean> fixtureOddsAry = new Vector<OddsBean>();// 赛事:欧赔数组数据
	private Map<String, Integer> fixtureOddsIndexAry = new HashMap<String, Integer>();// 赛事:欧赔map数据

	/**
	 * When true, the next getFixture pass that reaches the odds step requests the odds list (code
	 * 112); cleared once odds parse, so the chain does not request them again.
	 */
	private boolean oddsTure = false;
	/**
	 * Same role for per-match score odds (code 129): set when the match list is first built or the
	 * date or company changes, cleared after a successful parse.
	 */
	private boolean scoreOddsTrue = false;// 比分指数
	private int fixtureOddsCompanyInt = 0;// 赛事:欧赔当前所选公司ID
	private boolean currentSort = false;// 是否排序，true:排序；false:不排序
	private int newMR = -1;

	public LinearLayout llFixtureOddsMain = null;// 指数加载区域

	/**
	 * A new dialog is created each time the date item is tapped.
	 */
	ListForOneDialog listForOneDialog;

	private int fixtureConnectionDateIndex = -1;// 记录需要获取的比分日期
	private int fixtureShowDateIndex = -1;// 记录当前显示的比分日期

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Resets the static fixture data and company selections left from earlier use, builds the
		// date list, wires the views, then starts loading with getData.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The shared start date is set up only when it is still null; later launches reuse
		// whatever it holds.
		if (ScoreStatic.fixtureDate == null) {
			ScoreCommon.initFixtureDate("");
		}

		// Clearing and nulling the shared cups and matches makes getFixture start from the cup
		// request, since it treats null or empty cups as missing.
		if (AnalyticController.fixtureCupAry != null) {
			AnalyticController.fixtureCupAry.clear();
		}
		AnalyticController.fixtureCupAry = null;// 完整联赛
		if (AnalyticController.fixtureMatchAry != null) {
			AnalyticController.fixtureMatchAry.clear();
		}
		AnalyticController.fixtureMatchAry = null;// 完整赛事
		ScoreStatic.fixtureSelectAll = true;
		OddsController.fixtureScoreCompanyInt = 0;// 比分指数公司ID
		OddsController.fixtureScoreCompanyStr = "";// 比分指数公司名字
		OddsController.fixtureCompanyStr = "";// 指数公司ID
		OddsController.fixtureCompanySelected = new SparseArray<>();// 赛事:欧赔公司选择

		OddsController.fixtureScoreOddsTypeInt = 1;// 比分指数类型
		OddsController.fixtureOddsTypeInt = 1;// 指数类型

		// 初始化赛程日期
		fixtureCurDate = ScoreStatic.fixtureDate;
		// Entry 0 uses DateTime's own format while later entries come from SimpleDateFormat; all
		// seven are shown as picker labels.
		fixtureDateList[0] = ScoreStatic.fixtureDate.toString("Y-M-D");
		fixtureDateTimeList.add(ScoreStatic.fixtureDate);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date(ScoreStatic.fixtureDate.getTime()));
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");

		// Example: from start day D the calendar moves forward one day per pass, so entries 1 to 6
		// are D+1 to D+6 and fixtureDateTimeList ends with seven items.
		for (int i = 1; i < fixtureDateList.length; i++) {
			calendar.add(Calendar.DATE, 1);
			fixtureDateList[i] = myFormatter.format(calendar.getTime());
			fixtureDateTimeList.add(new DateTime(fixtureDateList[i]));
		}

		// The content view has to be set before the init methods below, since each looks its view
		// up by id.
		setContentView(R.layout.main_fixture);
		OddsController.initFixtureScoreSelectCompany();
		initTopMenu();
		initDropDownMenu();
		// On this first call both date indices are still -1, so both become 0.
		setfixtureData();

		initTabMenu();
		// Builds the match list and sets scoreOddsTrue, so the load started by getData also
		// fetches score odds once matches are in.
		showView(1);
		initShortcutMenuView();

		getData();

		// Keeps the screen on when the setting asks for it; onPause releases the lock and onResume
		// takes it again.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}
	
	/**
	 * 初始化快捷菜单 若初始化过了：刷新快捷菜单
	 */
	public void initShortcutMenuView() {
		// The first call finds the view and registers the listener; later calls only refresh its
		// buttons for the current odds type and view.
		if (smvFixtureShortcutMenu == null) {
			smvFixtureShortcutMenu = (ShortcutMenuView) findViewById(R.id.smvFixtureShortcutMenu);
			smvFixtureShortcutMenu.setOnShortcutMenuClickListener(this);

			smvFixtureShortcutMenu.initData(this, getOddsTypeInt(),
					IsShowOddsBtn());
		} else {
			smvFixtureShortcutMenu.initShortcutMenu(getOddsTypeInt(),
					IsShowOddsBtn());
		}
	}

	@Override
	public void onShortcutMenuClick(int type, View v) {
		// Items 1 and 2 read display switches back from settingData into the match list and redraw
		// it; items 3 to 5 select odds types 1 to 3 for the current view.
		hideDropDownMenu();
		switch (type) {

		case 1:// 显示指数
			if (ScoreStatic.settingData != null) {
				if (ScoreStatic.settingData.getScoreShowOdds() == 1) {
					slvFixtureScoreList.isShowOdds = true;
				} else {
					slvFixtureScoreList.isShowOdds = false;
				}
				slvFixtureScoreList.refresh();
			}
			break;
		case 2://显示顺序
			if (ScoreStatic.settingData != null) {
				if (ScoreStatic.settingData.getScoreShowOrder() == 1) {
					slvFixtureScoreList.isShowOrder = true;
				} else {
					slvFixtureScoreList.isShowOrder = false;
				}
				slvFixtureScoreList.refresh();
			}
			break;
		case 3:// 让球
			editOddsType(1);
			break;
		case 4:// 欧赔
			editOddsType(2);
			break;
		case 5:// 大小
			editOddsType(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 转换快捷菜单浮层
	 * 
	 * @param isShow
	 */
	public void switchShortcutMenuState(boolean isShow) {
		// Any change of the shortcut layer also closes the drop-down menu.
		hideDropDownMenu();
		if (smvFixtureShortcutMenu != null) {
			if (isShow) {
				smvFixtureShortcutMenu.setVisibility(View.VISIBLE);
			} else {
				smvFixtureShortcutMenu.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 修改指数类型 type:-1表示：重新编辑；else修改type
	 */
	public void editOddsType(int type) {
		// A positive type is stored for the current view: score types when viewType is 1, odds
		// types otherwise. Passing -1 skips that and only saves settings and reapplies the stored
		// type to the visible list, the shortcut menu and, in the odds view, the company label.
		// Example: in the odds view editOddsType(3) sets fixtureOddsTypeInt to 3 and relabels the
		// drop-down with the size label.
		if (type > 0) {
			if (viewType == 1) {
				OddsController.fixtureScoreOddsTypeInt = type;
			} else {
				OddsController.fixtureOddsTypeInt = type;
			}
		}
		// Settings are saved even when type is -1.
		ScoreStatic.settingData.save(this);

		if (viewType == 1) {
			if (slvFixtureScoreList != null) {
				slvFixtureScoreList
						.setOddsType(OddsController.fixtureScoreOddsTypeInt);
			}
		}
		if (viewType == 2) {
			if (olvOddsList != null) {
				olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
			}
		}
		if (smvFixtureShortcutMenu != null)
			smvFixtureShortcutMenu.showForType(getOddsTypeInt());
		if (viewType == 2) {
			initOddsCompany();
		}
	}

	// 获取数据
	public void getData() {
		// Drops only the matches, so getFixture skips the cup request and starts at matches; the
		// cups for the current date are reused.
		if (AnalyticController.fixtureMatchAry != null) {
			AnalyticController.fixtureMatchAry.clear();
			AnalyticController.fixtureMatchAry = null;
		}

		showWaitDialog(ScoreLangue.fixture_get_data);

		// Once the odds list exists, every reload also refetches odds.
		if (olvOddsList != null) {
			oddsTure = true;
		}
		getFixture();
	}

	public void initMain() {
		
	}

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell the returning
	 * screens apart.
	 */
	final static int SELECT_COMPANY_REQUEST_CODE = 16;// 公司选择返回码
	final static int FILTER_REQUEST_CODE = 15;// 赛事选择器返回码
	/**
	 * Static, so its value outlives this activity and is shared with any other instance.
	 */
	public static DateTime fixtureCurDate;// 当前显示赛事日期

	
	final static int LOGIN_REQUEST_CODE = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK acts. Without cached matches the whole chain reruns; with them, the
		// cached matches are re-sorted and redrawn.
		if (requestCode == FILTER_REQUEST_CODE) {// 完整过滤返回码
			if (resultCode == Activity.RESULT_OK) {
				// 刷新每一个联赛
				if (AnalyticController.fixtureMatchAry == null) {
					getData();
				} else {
					refreshData(true);
				}

			}
		} else if (requestCode == SELECT_COMPANY_REQUEST_CODE) {// 指数选择公司返回码
			ScoreStatic.companyActivityIsStart = false;
			DebugUtil.error(TAG, "公司返回数据：data:"
					+ (data != null ? "不为空" : "为空"));
			// rel and type stay 0 unless the result carries both extras. When
			// ScoreStatic.companyActivityIsChange is set and neither arrived, both are taken from
			// ScoreStatic instead.
			int type = 0;
			int rel = 0;
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bundle b = data.getExtras();
				if (b != null && b.containsKey("rel")
						&& b.containsKey("type")) {
					rel = b.getInt("rel");
					type = b.getInt("type");
				}
			}
			if (ScoreStatic.companyActivityIsChange) {
				if (rel == 0 && type == 0) {
					rel = ScoreStatic.companyActivityRel;
					type = ScoreStatic.companyActivityType;
				}
			}

			DebugUtil.error(TAG, "公司返回数据：type:" + type);
			// Nothing changes unless both values end up positive, but editOddsType(-1) below runs
			// in every case to reapply the stored type.
			if (type > 0 && rel > 0) {
				DebugUtil.debug(TAG, "返回变化：" + rel);
				// viewType decides which handler interprets rel.
				if (viewType == 1) {
					scoreOddsCompanyChange(rel);
				} else {
					oddsCompanyChange(rel);
				}
			}
			editOddsType(-1);
		} else if (requestCode == LOGIN_REQUEST_CODE) {// 登录返回码
			// Only type 2 with RESULT_OK acts: the match id handed back is followed once the
			// follow list has been reloaded.
			int type = 0;
			String matchId = "";
			if (data != null) {
				Bundle b = data.getExtras();
				if (b != null && b.containsKey("type")) {
					type = b.getInt("type");

					if (b.containsKey("matchId")) {
						matchId = b.getString("matchId");
					}
				}
			}
			if (type != 0) {
				if (type == -1) {
				} else if (type == 2) {
					if (resultCode == Activity.RESULT_OK) {
						login7mAfterAttention(matchId);
					}
				}
			}
		}
	}

	private void oddsCompanyChange(int rel) {
		// rel 1 and 5 reset the odds list and reload through getData with odds requested. rel 2
		// and 6 reset the list but only redraw from cached data. rel 4 only changes the displayed
		// odds type.
		switch (rel) {
		case 1:
		case 5:
			oddsTure = true;

			if (olvOddsList != null) {
				olvOddsList.initMyView();
				olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
			}
			getData();
			break;
		case 4:// 更改指数显示类型
			olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
			break;
		case 2:
		case 6:
			if (olvOddsList != null) {
				olvOddsList.initMyView();
				olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
			}
			refreshData(false);
			break;
		default:
			break;
		}
	}

	private void scoreOddsCompanyChange(int rel) {
		// rel 1, 2 and 5 relabel the company button and refetch score odds; rel 4 only switches
		// the displayed odds type of the match list.
		switch (rel) {
		case 1:
		case 5:
			scoreOddsTrue = true;

			ddmFixtureDropMenu
					.setCompanyText(OddsController.fixtureScoreCompanyStr);
			getScoreOddsData();
			break;
		case 2:
			ddmFixtureDropMenu
					.setCompanyText(OddsController.fixtureScoreCompanyStr);
			scoreOddsTrue = true;
			getScoreOddsData();
			break;
		case 4:
			if (slvFixtureScoreList != null)
				slvFixtureScoreList
						.setOddsType(OddsController.fixtureScoreOddsTypeInt);
			break;
		default:
			break;
		}
	}

	public void getScoreOddsData() {

		// Clears the cached score odds, then reruns the chain; with cups and matches cached, the
		// flag set and a company chosen, the pass goes to the score-odds request.
		cleanFixtureScoreOdds();
		showWaitDialog(ScoreLangue.fixture_score_get_odds_data);
		getFixture();

	}

	public void cleanFixtureScoreOdds() {
		// Both the vector and the index map are nulled, not just emptied.
		if (OddsController.fixtureScoreOddsVector != null) {
			OddsController.fixtureScoreOddsVector.clear();
			OddsController.fixtureScoreOddsVector = null;
		}
		if (OddsController.fixtureScoreOddsIndexMap != null) {
			OddsController.fixtureScoreOddsIndexMap.clear();
			OddsController.fixtureScoreOddsIndexMap = null;
		}
	}

	// 对于重复的点击做一个紧缩
	@Override
	public void onClick(View view) {
		hideDropDownMenu();
		// Clicks less than 1000 ms after the last accepted one are dropped.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();

		} else {
			return;
		}
	}
	/**
	 * 初始化顶部导航
	 */
	public

	void initTopMenu() {
		tmvFixtureMenu = (TopMenuView) findViewById(R.id.tmvFixtureMenu);
		if (tmvFixtureMenu == null)
			;
		tmvFixtureMenu.initData(this);
		tmvFixtureMenu.setCurrentToolbar(17);
		tmvFixtureMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 改变欧指下拉公司按钮文字
	 */
	public void initOddsCompany() {
		String rightCompanyText;
		// Any type outside 1 to 3 falls back to the asia label, the same as type 1.
		switch (OddsController.fixtureOddsTypeInt) {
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
		ddmFixtureDropMenu.setCompanyText(rightCompanyText);
	}

	/**
	 * 导航按钮点击事件
	 */
	@Override
	public void onTopMenuClick(int fromType, View v) {
		// Refresh reruns getData, and the drop-down button toggles the menu's visibility.
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llLeftBack) {// 返回
			getBack();
		} else if (id == R.id.llLeftRefresh) {// 刷新
			getData();
		} else if (id == R.id.llRightDrop) {// 下拉
			if (ddmFixtureDropMenu.getVisibility() == View.VISIBLE) {
				hideDropDownMenu();
			} else {
				ddmFixtureDropMenu.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.llRightWorldCup) {
			// The page address is assembled from per-language arrays indexed by
			// ScoreStatic.LANGUAGE_ID and opened in a web view activity.
			Bundle bd = new Bundle();
			bd.putString(
					"url",
					"http://2014." + ScoreMark.languageUrlStrs[ScoreStatic.LANGUAGE_ID]
							+ "/3g/fixture_"
							+ ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID]
							+ ".shtml");
			// The intent is implicit: its action is COMMON_NAME plus the activity name, so the
			// target has to declare that action.
			Intent it = new Intent(ScoreStatic.COMMON_NAME
					+ "AboutUsWebViewActivity");
			it.putExtras(bd);
			startActivity(it);
		}
	}

	/**
	 * 初始化下拉按钮
	 */
	public void initDropDownMenu() {
		ddmFixtureDropMenu = (DropDownMenuView) findViewById(R.id.ddmFixtureDropMenu);
		if (ddmFixtureDropMenu == null)
			;
		ddmFixtureDropMenu.initData(this);
		ddmFixtureDropMenu.setOnDropDownMenuClickListener(this);
		ddmFixtureDropMenu.setCurrentToolbar(17);
		// The label starts from OddsController.scoreCompanyStr; showView later replaces it with
		// the fixture company or the odds-type label.
		ddmFixtureDropMenu.setCompanyText(OddsController.scoreCompanyStr);
		setCompanyBtnShow();
	}

	/**
	 * 下拉文本的设置
	 */
	public void setCompanyBtnShow() {
		ddmFixtureDropMenu.showRightCompany();
	}

	@Override
	public void onDropDownMenuClick(int fromType, View v) {
		// The menu is hidden first, so tapping any item closes it.
		hideDropDownMenu();
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llDropDownOdds) {// 选择指数公司
			Bundle bd = new Bundle();
			// The company screen is told which list it edits: type 4 for the odds view, 7 for the
			// match view. Its answer comes back in onActivityResult under
			// SELECT_COMPANY_REQUEST_CODE.
			if (viewType == 2) {
				bd.putInt("type", 4);// 指数
			} else {
				bd.putInt("type", 7);// 比分
			}
			Intent it = new Intent(ScoreStatic.COMMON_NAME + "CompanyActivity");
			it.putExtras(bd);
			startActivityForResult(it, SELECT_COMPANY_REQUEST_CODE);

		} else if (id == R.id.llDropDownOptional) {// 赛事选择
			Bundle bd = new Bundle();
			bd.putInt("type", 4);
			Intent it = new Intent(ScoreStatic.COMMON_NAME + "FilterActivity");
			it.putExtras(bd);
			startActivityForResult(it, FILTER_REQUEST_CODE);
		}

		else if (id == R.id.llDropDownDate) {// 日期选择
			// The dialog opens with the current date index selected.
			listForOneDialog = new ListForOneDialog(AFixtureActivity.this,
					R.style.mzh_Dialog, ScoreLangue.fixture_select_date,
					fixtureDateList, fixtureDateIndex);
			listForOneDialog.setSelectItemDialogListener(new ListForOneDialog.OnSelectItemClickListener() {
						@Override
						public void onSelectItemClick(int index, String content) {
							// Picking the date already shown does nothing and leaves the dialog
							// open.
							if (fixtureDateIndex != index) {
								fixtureDateIndex = index;
								fixtureCurDate = fixtureDateTimeList
										.get(fixtureDateIndex);
								// A new date drops cups, matches and local odds, so getFixture
								// restarts at the cup request, and scoreOddsTrue makes the chain
								// refetch score odds too. Example: picking entry 2 sets
								// fixtureDateIndex to 2, and every request then sends date "3".
								if (AnalyticController.fixtureCupAry != null) {
									AnalyticController.fixtureCupAry.clear();
								}
								AnalyticController.fixtureCupAry = null;
								if (AnalyticController.fixtureMatchAry != null) {
									AnalyticController.fixtureMatchAry.clear();
								}
								AnalyticController.fixtureMatchAry = null;
								if (fixtureOddsAry != null
										&& fixtureOddsAry.size() > 0) {
									fixtureOddsAry.clear();
									fixtureOddsAry = null;
								}
								if (fixtureOddsIndexAry != null
										&& fixtureOddsIndexAry.size() > 0) {
									fixtureOddsIndexAry.clear();
									fixtureOddsIndexAry = null;
								}
								DebugUtil.error(TAG, "选择了不同的日期，开始刷新数据");
								showWaitDialog(ScoreLangue.fixture_get_data);
								ScoreStatic.fixtureSelectAll = true;// 刷新赛事
								scoreOddsTrue = true;// 获取比分指数
								getFixture();
								listForOneDialog.dismiss();
							}
						}
					});
			listForOneDialog.show();
		} else if (id == R.id.llDropDownOrder) {
			// Toggling the sort only re-sorts and redraws the cached matches; no request is made.
			currentSort = !currentSort;
			ddmFixtureDropMenu.switchSortIco(currentSort);
			refreshData(true);
		}
	}

	/**
	 * Called at the start of most handlers so the menu never stays open across another action.
	 */
	public void hideDropDownMenu() {
		ddmFixtureDropMenu.setVisibility(View.GONE);
	}

	/**
	 * 初始化tab导航
	 */
	public void initTabMenu() {
		tmvFixtureTab = (TabMenuView) findViewById(R.id.tmvFixtureTab);
		if (tmvFixtureTab == null)
			;
		tmvFixtureTab.initData(this);
		tmvFixtureTab.setCurrentToolbar(17);
		tmvFixtureTab.setOnTabMenuClickListener(this);
	}

	/**
	 * Tab菜单的点击事件
	 */
	@Override
	public void onTabMenuClick(int fromType, View v) {
		hideDropDownMenu();
		int id = v.getId();
		if (id == R.id.llOneMain) {// 比分
			showView(1);
		} else if (id == R.id.llTwoMain) {// 指数
			showView(2);
		}
	}

	/**
	 * 转换视图
	 */
	public void showView(int type) {
		// Type 1 shows the matches; the company button shows the score-odds company when
		// scoreListShowType is 1 and is hidden when it is 2. Type 2 labels the button with the
		// odds type and shows the odds. The shortcut menu is refreshed last, after showMatch or
		// showOdds has updated viewType.
		switch (type) {
		case 1:
			if (ScoreStatic.scoreListShowType == 1) {
				ddmFixtureDropMenu.showRightCompany();
				ddmFixtureDropMenu
						.setCompanyText(OddsController.fixtureScoreCompanyStr);
			} else if (ScoreStatic.scoreListShowType == 2) {
				ddmFixtureDropMenu.hideRightCompany();
			}

			showMatch();
			break;
		case 2:
			initOddsCompany();
			ddmFixtureDropMenu.showRightCompany();
			showOdds();
			break;
		default:
			break;
		}
		initShortcutMenuView();
	}

	public int getOddsTypeInt() {
		// Each view keeps its own odds type, and viewType picks which one is returned.
		return viewType == 1 ? OddsController.fixtureScoreOddsTypeInt
				: OddsController.fixtureOddsTypeInt;
	}

	public boolean IsShowOddsBtn() {
		// Only the match view offers the odds button in the shortcut menu.
		return viewType == 1;
	}

	/**********************************************************/

	public void showMatch() {
		// The container is looked up once and then cached.
		if (llFixtureMatchMain == null) {
			llFixtureMatchMain = (LinearLayout) findViewById(R.id.llFixtureMatchMain);
		}
		// The first build sets scoreOddsTrue so the next getFixture pass fetches score odds for
		// the new list.
		if (slvFixtureScoreList == null) {
			scoreOddsTrue = true;
			initScoreList();
		}

		if (llFixtureMatchMain != null) {
			llFixtureMatchMain.setVisibility(View.VISIBLE);
		}
		if (llFixtureOddsMain != null) {
			llFixtureOddsMain.setVisibility(View.GONE);
		}
		// viewType is set last; showView relies on it being current once this returns.
		viewType = 1;
	}

	// 初始化比分列表控件
	private void initScoreList() {
		// The list starts empty and is filled later by refreshData. This activity receives its
		// pull-to-refresh and follow-star callbacks.
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取布局文件view
		slvFixtureScoreList = (LiveScoreListView) factory.inflate(
				R.layout.live_score_list_view, null, true);
		DebugUtil.debug(TAG, "slvFixtureScoreList==null");

		// Needs llFixtureMatchMain, which showMatch looks up before calling this.
		resetSoreList();
		slvFixtureScoreList.initData(this, new Vector<MatchBean>(), false, -1);

		slvFixtureScoreList.setXListViewListener(this);
		slvFixtureScoreList.setOnAttentionClickListener(this);
		slvFixtureScoreList.showAttention = true;
		if (ScoreStatic.settingData != null) {
			slvFixtureScoreList.isShowOdds = ScoreStatic.settingData
					.getScoreShowOdds() == 1;
			slvFixtureScoreList.isShowOrder = ScoreStatic.settingData
					.getScoreShowOrder() == 1;
		}
		DebugUtil.debug(TAG, "比分列表初始化");
	}

	// 比分列表区域重置
	public void resetSoreList() {
		// 放入比分列表控件
		llFixtureMatchMain.removeAllViews();
		// Removing all views first keeps at most one list in the container; weight 1.0 lets it
		// fill the area.
		llFixtureMatchMain.addView(slvFixtureScoreList,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
	}

	public void getFixture() {
		// Each call starts at most one request: the first missing step among cups (110), matches
		// (111), the follow list (105) for a signed-in user without a follow map, then score odds
		// (129) or odds (112) when their flag and company are set. When nothing is left, it
		// redraws, stops the refresh state and closes the wait dialog. Replies call it again, so a
		// fresh date with an odds company chosen runs cups, matches, odds, then the final redraw.
		if (AnalyticController.fixtureCupAry == null
				|| AnalyticController.fixtureCupAry.size() < 1) {
			connectAndGetCup();
		} else if ((AnalyticController.fixtureMatchAry == null || AnalyticController.fixtureMatchAry
				.size() < 1)) {
			DebugUtil.debug(TAG, "赛程--获取赛程联赛："
					+ AnalyticController.fixtureCupAry.size());
			connectAndgetFixture();
			DebugUtil.debug(TAG, "赛程比分公司：" + OddsController.fixtureCompanyStr
					+ "赛程比分指数类型:" + OddsController.fixtureOddsTypeInt);
			// With an odds company chosen, oddsTure is set so the pass after the matches arrive
			// also fetches odds.
			if (OddsController.fixtureCompanyStr.length() > 0
					&& OddsController.fixtureOddsTypeInt > 0) {
				oddsTure = true;
			}

		} else if ((!ScoreStatic.login7m
				&& (ScoreStatic.userBean == null || !ScoreStatic.userBean
						.getIfLogin()))
				|| AttentionController.attentionMap != null) {
			// Reached when no user is signed in, or when the follow map already exists (including
			// the empty one made after three failed reads). Score odds take priority over odds,
			// one request per pass.
			if (OddsController.fixtureScoreCompanyStr.length() > 0
					&& OddsController.fixtureScoreCompanyInt > 0
					&& scoreOddsTrue) {
				DebugUtil.debug(TAG, "赛程比分指数");
				connectAndGetFixtureScoreOdds();
			} else if (OddsController.fixtureCompanyStr.length() > 0
					&& OddsController.fixtureOddsTypeInt > 0
					&& oddsTure) {
				connectAndgetFixtureOdds();
			} else {
				// Final step: everything needed is cached, so both lists are redrawn and their
				// refresh state is cleared.
				refreshData(true);
				onScoreListLoad();
				if (olvOddsList != null) {
					onOddsListLoad();
				}
				dismissWaitDialog();
			}
		} else {
			getAttention();
		}
	}

	public void refreshData(boolean rule) {
		// With rule true, the shared match vector is re-sorted before drawing: getAll_Sort with
		// the cups when sorting is on, sortTimeAndStatus otherwise. The odds list is also rebuilt
		// with the same sort flag. With rule false, the cached order is drawn as is.
		if (rule) {
			if (currentSort) {
				MatchSort sort = new MatchSort();
				AnalyticController.fixtureMatchAry = sort.getAll_Sort(
						AnalyticController.fixtureMatchAry,
						AnalyticController.fixtureCupAry);
			} else {
				AnalyticController.fixtureMatchAry = MatchSort
						.sortTimeAndStatus(AnalyticController.fixtureMatchAry);
			}

			if (olvOddsList != null) {
				DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
				OddsController.setOddsList(4, olvOddsList,
						currentSort);
			}

		}

		if (slvFixtureScoreList != null) {
			// Both lists receive the current shared vectors and odds types, so a redraw always
			// reflects the latest parse.
			slvFixtureScoreList.updateMatchList(
					AnalyticController.fixtureMatchAry, currentSort, -1,
					ScoreLangue.fixture_no_data);
			slvFixtureScoreList.updateOddsList(
					OddsController.fixtureScoreOddsVector,
					OddsController.fixtureScoreOddsIndexMap,
					OddsController.fixtureScoreOddsTypeInt);
		}

		if (olvOddsList != null) {
			DebugUtil.debug(TAG, "数据刷新--刷新指数列表");
			olvOddsList.updateOddsList(OddsController.fixtureOddsVector,
					OddsController.fixtureOddsIndexMap,
					OddsController.fixtureCompanySelected,
					OddsController.fixtureOddsTypeInt);
			olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
		}
	}

	private void connectAndGetCup() {
		DebugUtil.debug(TAG, "赛程时间："
				+ fixtureCurDate.generateString("YMD"));

		// Any previous cup request gets cancleRequest and its reference is dropped before the new
		// one is created.
		if (getFixtureCup != null) {
			getFixtureCup.cancleRequest();
			getFixtureCup = null;
		}
		RequestParams params = new RequestParams();
		params.put("id",
				ScoreStatic.userBean.get_userPhoneIdStr());
		// The server date is the picker index plus one: index 0 sends "1" and index 6 sends "7".
		params.put("date", String.valueOf(fixtureDateIndex + 1));
		// 110 matches the connectionStatus value that onSuccess and onFailure treat as the cup
		// reply; 111, 112, 129, 105 and 106 below pair up the same way.
		getFixtureCup = new FixtureCup(getApplicationContext(), params,
				110, 2);
		getFixtureCup.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFixtureCup.connection();

	}

	private void connectAndgetFixture() {
		// filt is the league filter string CupController builds for type 4, sent along with the
		// date.
		String filt = CupController.getFitStr(4);
		DebugUtil.debug(TAG, "提交数据时，所选为："+ScoreStatic.fixtureCupFilterStr.size());
		if (getFixtureMatch != null) {
			getFixtureMatch.cancleRequest();
			getFixtureMatch = null;
		}
		RequestParams params = new RequestParams();
		params.put("date", String.valueOf(fixtureDateIndex + 1));
		params.put("filt", filt);

		getFixtureMatch = new FixtureMatch(getApplicationContext(), params,
				111, 2);
		getFixtureMatch.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFixtureMatch.connection();
	}

	private void connectAndgetFixtureOdds() {

		String filt = CupController.getFitStr(4);
		DebugUtil.debug(TAG, "提交数据时，所选为："+ScoreStatic.fixtureCupFilterStr.size());
		if (getFixtureOdds != null) {
			getFixtureOdds.cancleRequest();
			getFixtureOdds = null;
		}
		RequestParams params = new RequestParams();
		// com carries the odds company string; the score-odds request below sends the numeric
		// company id instead and uses code 129.
		params.put("com", OddsController.fixtureCompanyStr);
		params.put("date", String.valueOf(fixtureDateIndex + 1));
		params.put("filt", filt);

		getFixtureOdds = new FixtureOdds(getApplicationContext(), params,
				112, 2);
		getFixtureOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFixtureOdds.connection();

	}

	private void connectAndGetFixtureScoreOdds() {
		String filt = CupController.getFitStr(4);
		DebugUtil.debug(TAG, "提交数据时，所选为："+ScoreStatic.fixtureCupFilterStr.size());
		// Uses the same field as the odds request, so the two cannot be pending together.
		if (getFixtureOdds != null) {
			getFixtureOdds.cancleRequest();
			getFixtureOdds = null;
		}
		RequestParams params = new RequestParams();
		params.put("com", OddsController.fixtureScoreCompanyInt + "");

		params.put("date", String.valueOf(fixtureDateIndex + 1));
		params.put("filt", filt);

		getFixtureOdds = new FixtureOdds(getApplicationContext(), params,
				129, 2);
		getFixtureOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFixtureOdds.connection();

	}

	public void showOdds() {
		// The first visit builds the list, resets the company selection and starts a getFixture
		// pass with oddsTure set; when cups and matches are cached, that pass goes straight to
		// odds. Later visits only switch visibility.
		if (llFixtureOddsMain == null) {
			DebugUtil.debug(TAG, "初始化指数列表外布局");
			llFixtureOddsMain = (LinearLayout) findViewById(R.id.llFixtureOddsMain);
		}
		if (olvOddsList == null) {
			DebugUtil.debug(TAG, "初始化指数列表控件");
			initOddsList();
			OddsController.initFixtureSelectCompany();
			oddsTure = true;
			getFixture();
		}
		if (llFixtureOddsMain != null) {
			llFixtureOddsMain.setVisibility(View.VISIBLE);
		}
		if (llFixtureMatchMain != null) {
			llFixtureMatchMain.setVisibility(View.GONE);
		}
		viewType = 2;

	}

	// 初始化指数列表控件
	private void initOddsList() {
		// Follows the same pattern as initScoreList but registers no follow listener.
		// resetOddsList needs llFixtureOddsMain, which showOdds looks up first.
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取布局文件view
		olvOddsList = (OddsListView) factory.inflate(R.layout.odds_list_view,
				null, true);
		DebugUtil.debug(TAG, "olvOddsList==null");

		resetOddsList();
		olvOddsList.initData(this, new Vector<>(), false);

		olvOddsList.setXListViewListener(this);

		DebugUtil.debug(TAG, "指数列表初始化");
	}

	// 指数列表区域的初始化
	public void resetOddsList() {
		DebugUtil.debug(TAG, "指数列表控件重绘");
		// 放入指数列表控件
		llFixtureOddsMain.removeAllViews();
		llFixtureOddsMain.addView(olvOddsList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
	}

	/***
	 * 同步需要获取的赛程日期与当前显示的赛程日期
	 * 
	 * @return 是否需要获取数据
	 */
	private boolean setfixtureData() {

		// Example: on the first call both indices are -1, so both become 0 and it returns true. If
		// the connection index later moves to 3, the shown index follows it and the result is
		// true. When the two are equal, it returns false.
		boolean getData = true;
		if (fixtureConnectionDateIndex < 0) {
			// A connection index below zero with a positive shown index adopts the shown one.
			if (fixtureShowDateIndex > 0) {
				fixtureConnectionDateIndex = fixtureShowDateIndex;
			} else {
				fixtureShowDateIndex = 0;
				fixtureConnectionDateIndex = 0;
			}

		} else {
			if (fixtureConnectionDateIndex > -1
					&& fixtureConnectionDateIndex != fixtureShowDateIndex) {
				fixtureShowDateIndex = fixtureConnectionDateIndex;
			} else {
				DebugUtil.debug(TAG, "当前赛程数据：" + fixtureShowDateIndex
						+ "需要赛程数据时间：" + fixtureConnectionDateIndex);
				getData = false;
			}
		}
		return getData;
	}

	/**
	 * 加载失败时,错误码对应的信息
	 * 
	 * @param mark
	 */
	public void getAllFail(int mark) {
		// Ends a load after a failed request: clears the match list's refresh state, closes the
		// dialog and shows the message ToastController has for the code in mark.
		onScoreListLoad();
		dismissWaitDialog();

		ToastController.AllTip(this, mark);
	}

	// Handler处理事件
	public Handler handler = new Handler() {

		// msg.what is the request code and arg2 the outcome, 1 meaning a body arrived; any other
		// arg2 goes to getAllFail. Each successful parse calls getFixture again to move the chain
		// on.
		@Override
		public void handleMessage(Message msg) {

			DebugUtil.debug(TAG, "赛程--接收到的标识:" + msg.what);
			if (msg.what == 110) {// 赛程：联赛
				if (msg.arg2 == 1) {
					// result stays -1 if parsing throws, so a JSONException on the cup reply takes
					// the no-league branch below.
					int result = -1;
					try {
						result = AnalyticController.analyticCup(msg.obj,
								4);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					if (result == 1) {
						// CupController.getCup(3) runs on the new cups before the next pass
						// requests matches.
						CupController.getCup(3);
						getFixture();

					} else if (result == -1) {
						// No league on this day: the list drops the day shown before for its
						// no-data row
						AnalyticController.fixtureMatchAry = new Vector<MatchBean>();
						refreshData(true);
						onScoreListLoad();
						dismissWaitDialog();

						// The toast appends the result code to the message.
						ToastController
								.showMessage(AFixtureActivity.this,
										ScoreLangue.analytic_no_data_error
												+ result, 3, 0);
					} else {
						onScoreListLoad();
						dismissWaitDialog();

						ToastController
								.showMessage(AFixtureActivity.this,
										ScoreLangue.analytic_cup_error + result,
										3, 0);
					}

				} else {
					getAllFail(msg.arg2);
				}
			}
			// 赛程：赛事
			else if (msg.what == 111) {
				if (slvFixtureScoreList != null) {
					// The list is marked past its first load whatever the outcome.
					slvFixtureScoreList.isFirstLoad = false;
				}
				if (msg.arg2 == 1) {
					// As with cups, a JSONException leaves result at -1 and takes the error
					// branch.
					int result = -1;
					try {
						result = AnalyticController.analyticMatch(msg.obj,
								4);
						DebugUtil
								.debug(TAG,
										"解析出比赛数："
												+ (AnalyticController.fixtureMatchAry != null ? AnalyticController.fixtureMatchAry
														.size() : "为null"));

					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					if (result == 1) {
						// 初始化比赛列表
						ScoreCommon.initMatchData(
								AnalyticController.fixtureMatchAry,
								AnalyticController.fixtureCupAry);
						// sortTimeAndNewMR returns an array; only element 0, the sorted matches,
						// is kept.
						Object[] objAry = MatchSort
								.sortTimeAndNewMR(AnalyticController.fixtureMatchAry);
						AnalyticController.fixtureMatchAry = (Vector<MatchBean>) objAry[0];
						getFixture();

					} else {
						onScoreListLoad();
						dismissWaitDialog();

						ToastController.showMessage(
								AFixtureActivity.this,
								ScoreLangue.analytic_match_error + result, 3, 0);
					}

				} else {
					getAllFail(msg.arg2);
				}
			}
			// 赛程：指数
			else if (msg.what == 112) {
				if (olvOddsList != null) {
					olvOddsList.isFirstLoad = false;
				}
				if (msg.arg2 == 1) {
					int result = -1;
					try {
						result = OddsController.analyticOdds(msg.obj,
								4);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					if (result == 1) {
						// Clearing the flag before getFixture stops the next pass from requesting
						// odds again, which lets the chain reach its final redraw.
						oddsTure = false;
						// The odds list is refilled using the current sort setting.
						OddsController.setOddsList(4,
								olvOddsList, currentSort);
						getFixture();

					} else {
						onScoreListLoad();
						dismissWaitDialog();

						ToastController.showMessage(AFixtureActivity.this,
								ScoreLangue.analytic_odds_error + result, 3, 0);
					}

				} else {
					getAllFail(msg.arg2);
				}
			}
			// 赛程：比分指数
			else if (msg.what == 129) {
				if (msg.arg2 == 1) {
					int result = -1;
					try {
						result = OddsController.analyticOdds(msg.obj,
								7);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					if (result == 1) {
						// Clearing this flag lets the next pass go on to odds or the final redraw
						// instead of repeating the score-odds request.
						scoreOddsTrue = false;
						getFixture();

					} else {
						onScoreListLoad();
						dismissWaitDialog();

						ToastController.showMessage(AFixtureActivity.this,
								ScoreLangue.analytic_odds_error + result, 3, 0);
					}

				} else {
					getAllFail(msg.arg2);
				}
			}
			// 关注列表
			else if (msg.what == 105) {
				DebugUtil.debug("关注列表" + msg.obj);
				// A reply other than 1 or -2 counts as a failure; -2 is parsed the same way as a
				// success.
				if (msg.arg2 != 1 && msg.arg2 != -2) {
					DebugUtil.debug("关注列表--" + msg.arg2);
					readAttentionCount++;
					// With a follow pending, the failure ends the load. Otherwise, after the third
					// failure an empty map lets getFixture move past the follow step.
					if (attentionMatchId.length() > 0) {
						getAllFail(msg.arg2);
					} else {
						if (readAttentionCount > 2) {
							if (AttentionController.attentionMap == null) {
								AttentionController.attentionMap = new HashMap<String, Boolean>();
							}
						}
					}
				} else {
					DebugUtil.debug("关注列表==" + msg.obj.toString());
					try {
						AnalyticController.analyticAttention(msg.obj,
								5);
					} catch (JSONException e) {
						e.printStackTrace();
						onScoreListLoad();
					}
					if (AnalyticController.attentionMatchAry == null) {
						AnalyticController.attentionMatchAry = new Vector<MatchBean>();
					}
					if (AnalyticController.attentionCupAry == null) {
						AnalyticController.attentionCupAry = new Vector<>();
					}
					// Each followed match is marked in the follow map, and the follow matches and
					// cups are linked before the follow string is rebuilt.
					int length = AnalyticController.attentionMatchAry.size();
					if (length > 0) {
						for (int i = 0; i < length; i++) {
							AttentionController
									.putAttention(
											AnalyticController.attentionMatchAry
													.get(i).getMid(), true);
						}

						ScoreCommon.initMatchData(
								AnalyticController.attentionMatchAry,
								AnalyticController.attentionCupAry);
						AttentionController.initAttentionStr();
					}

					// A follow waiting from the login result is sent now, with its state taken
					// from the freshly loaded map.
					if (attentionMatchId.length() > 0) {
						connectAndSetAttentionList(AttentionController.attentionMap
								.get(attentionMatchId));
					} else {
						if (AttentionController.attentionMap == null) {
							AttentionController.attentionMap = new HashMap<String, Boolean>();
						}
					}

				}
				DebugUtil.debug("关注列表" + attentionMatchId.length());
				// Without a pending follow, the chain resumes.
				if (attentionMatchId.length() <= 0) {
					onScoreListLoad();

					dismissWaitDialog();

					getFixture();
				}
			}
			// 关注赛事
			else if (msg.what == 106) {
				// arg1 carries the requested state, nonzero meaning follow. Success stores it and
				// redraws; failure stores the opposite, undoing the change onAttentionClick made
				// in advance.
				String matchId = String.valueOf(msg.obj);
				boolean isAttention = msg.arg1 != 0;
				if (msg.arg2 == 1) {
					AttentionController.putAttention(matchId, isAttention);
					slvFixtureScoreList.reFlashData();
					dismissWaitDialog();
				} else {
					AttentionController.putAttention(matchId, !isAttention);
					getAllFail(msg.arg2);
				}
				// Clearing the id ends the pending follow in both cases.
				attentionMatchId = "";
			}

		}
	};

	/**
	 * Receives every reply. Fixture replies (110, 111, 112, 129) are handed to the handler with
	 * arg2 set to 1, while the follow list (105) and follow change (106) are processed here
	 * directly.
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onNoNetWork(Context context) {

		}

		@Override
		public void onServiceError(Context context) {

		}

		@Override
		public void onNoData(Context context) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int connectionStatus, Message msg) {
			// The body is decoded with the platform default charset.
			String result = new String(responseBody);
			// An empty body ends a fixture request as a failure. The attention list is parsed
			// even when empty so the chain can go on.
			if (result.equals("") && connectionStatus != 105) {
				if (connectionStatus != 106) {
					// An empty fixture body reaches the handler with arg2 -1, which it passes on
					// to getAllFail.
					handler.obtainMessage(connectionStatus, 0, -1, result)
							.sendToTarget();
				}
				return;
			}

			// Repeats the handler's 105 branch: marks each followed match, then either sends the
			// pending follow or resumes the chain.
			if (connectionStatus == 105) {// 关注列表
				DebugUtil.debug("关注列表" + result);
				try {
					AnalyticController.analyticAttention(result,
							5);
				} catch (JSONException e) {
					e.printStackTrace();
					onScoreListLoad();
				}
				if (AnalyticController.attentionMatchAry == null) {
					AnalyticController.attentionMatchAry = new Vector<MatchBean>();
				}
				if (AnalyticController.attentionCupAry == null) {
					AnalyticController.attentionCupAry = new Vector<>();
				}
				int length = AnalyticController.attentionMatchAry.size();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						AttentionController
								.putAttention(
										AnalyticController.attentionMatchAry
												.get(i).getMid(), true);
					}

					ScoreCommon.initMatchData(
							AnalyticController.attentionMatchAry,
							AnalyticController.attentionCupAry);
					AttentionController.initAttentionStr();
				}
				if (attentionMatchId.length() > 0) {
					connectAndSetAttentionList(AttentionController.attentionMap
							.get(attentionMatchId));
				} else {
					if (AttentionController.attentionMap == null) {
						AttentionController.attentionMap = new HashMap<String, Boolean>();
					}
				}
				DebugUtil.debug("关注列表" + attentionMatchId.length());
				if (attentionMatchId.length() <= 0) {
					onScoreListLoad();
					dismissWaitDialog();
					getFixture();
				}
			} else if (connectionStatus == 110) {// 赛程：联赛
				handler.obtainMessage(110, 0, 1, result)
						.sendToTarget();
			} else if (connectionStatus == 111) {// 赛程：赛事
				handler.obtainMessage(111, 0, 1, result)
						.sendToTarget();
			} else if (connectionStatus == 112) {// 赛程：指数
				handler.obtainMessage(112, 0, 1, result)
						.sendToTarget();
			} else if (connectionStatus == 129) {// 赛程：比分指数
				handler.obtainMessage(129, 0, 1, result)
						.sendToTarget();
			} else if (connectionStatus == 106) {// 关注赛事
				// msg is the one built in connectAndSetAttentionList: obj is the match id and arg1
				// the requested state.
				String matchId = String.valueOf(msg.obj);
				AttentionController.putAttention(matchId, msg.arg1 != 0);
				slvFixtureScoreList.reFlashData();
				dismissWaitDialog();
				attentionMatchId = "";

			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int connectionStatus,
				Message msg) {
			// A failed follow-list read with no pending follow is retried through getFixture,
			// which calls getAttention again while a user is signed in and no map exists. Example:
			// the first and second failures set the counter to 1 and 2 and retry; the third sets
			// it to 3 and creates an empty map, so the next pass skips to odds or the final
			// redraw.
			if (connectionStatus == 105) {
				DebugUtil.debug("关注列表--" + msg.arg2);
				readAttentionCount++;
				if (attentionMatchId.length() > 0) {
					getAllFail(msg.what);
				} else {
					if (readAttentionCount > 2) {
						if (AttentionController.attentionMap == null) {
							AttentionController.attentionMap = new HashMap<String, Boolean>();
						}
					}
					getFixture();
				}
			} else if (connectionStatus == 110) {// 赛程：联赛
				// Without a message, -1 is passed as the failure code.
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			} else if (connectionStatus == 111) {// 赛程：赛事
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			} else if (connectionStatus == 112) {// 赛程：指数
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			} else if (connectionStatus == 129) {// 赛程：比分指数
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			} else if (connectionStatus == 106) {// 关注赛事
				String matchId = String.valueOf(msg.obj);
				// The state flips back: arg1 0 meant unfollow, so true is stored again, and vice
				// versa.
				AttentionController.putAttention(matchId, msg.arg1 == 0);
				getAllFail(msg.what);
				attentionMatchId = "";
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels all requests and closes the screen with RESULT_CANCELED.
		hideDropDownMenu();
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			getBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The wait dialog is created not cancelable, so back presses during a load arrive here:
		// every request is cancelled, the dialog closes and both lists leave their refresh state.
		// Returning false leaves the key to default handling.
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

	/**
	 * Cancels every request kind this screen can have pending and drops the references, so no
	 * later reply is tied to a live request.
	 */
	private void doStopThread() {
		if (getFixtureCup != null) {
			getFixtureCup.cancleRequest();
			getFixtureCup = null;
		}
		if (getFixtureMatch != null) {
			getFixtureMatch.cancleRequest();
			getFixtureMatch = null;
		}
		if (getFixtureOdds != null) {
			getFixtureOdds.cancleRequest();
			getFixtureOdds = null;
		}

		if (attentionDateList != null) {
			attentionDateList.cancleRequest();
			attentionDateList = null;
		}
		
		if (setAttentionSetMatch!=null) {
			setAttentionSetMatch.cancleRequest();
			setAttentionSetMatch = null;
		}
	}

	private void showWaitDialog(String message) {
		// A null or empty message falls back to the generic loading text.
		if (message == null || message.length() < 1) {
			message = ScoreLangue.all_get_data;
		}
		// A dialog that is already showing is kept, so a second call during a load neither stacks
		// dialogs nor changes the text.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(this, R.style.mzh_Dialog);
			dialog.setMessage(message);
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

	@Override
	public void onRefresh() {
		hideDropDownMenu();
		DebugUtil.debug(TAG, "开始刷新");
		// refreshing blocks a second pull until onScoreListLoad or onOddsListLoad clears it.
		if (!refreshing) {
			DebugUtil.debug(TAG, "开始刷新");
			refreshing = true;
			DebugUtil.debug(TAG, "调用向上刷新");
			getData();
		}

	}

	@Override
	public void onLoadMore() {
		hideDropDownMenu();

	}

	private boolean refreshing = false;

	/***
	 * 比分加载停止后执行的方法
	 */
	public void onScoreListLoad() {
		// Stops both refresh indicators of the match list, updates its refresh time and allows the
		// next pull.
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		slvFixtureScoreList.stopRefresh();
		slvFixtureScoreList.stopLoadMore();
		slvFixtureScoreList.initRefreshTime();
		refreshing = false;
	}

	/***
	 * 指数加载停止后执行的方法
	 */
	public void onOddsListLoad() {
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		olvOddsList.stopRefresh();
		olvOddsList.stopLoadMore();
		olvOddsList.initRefreshTime();
		refreshing = false;
	}

	public void login7mAfterAttention(String matchId) {
		// The pending id is set before the follow list is fetched, so the 105 reply sends the
		// follow change instead of resuming the chain.
		showWaitDialog(ScoreLangue.live_score_get_attention);
		attentionMatchId = matchId;
		getAttention();
	}

	AttentionDataList attentionDateList;
	String attentionMatchId = "";// 等待设置关注的赛事ID

	public void getAttention() {
		// Cancels any earlier follow-list request; the new one sends no parameters.
		if (attentionDateList != null) {
			attentionDateList.cancleRequest();
			attentionDateList = null;
		}
		RequestParams params = new RequestParams();
		attentionDateList = new AttentionDataList(getApplicationContext(),
				params, 105, 2);
		attentionDateList.setOnNetworkReturnDataListener(mOnNetworkHandler);
		attentionDateList.connection();
	}

	public AttentionSetMatch setAttentionSetMatch;
	private void connectAndSetAttentionList(boolean isAttention) {
		// Does nothing without a pending id. The request takes its params from
		// AttentionController, and the message carrying the id and state comes back with the 106
		// reply.
		if (attentionMatchId.length() > 0) {
			if (setAttentionSetMatch != null) {
				setAttentionSetMatch.cancleRequest();
				setAttentionSetMatch = null;
			}
			// Message.obtain takes a message from the pool, with a new Message as a fallback.
			Message msg = Message.obtain();
			if (msg == null) {
				msg = new Message();
			}
			msg.obj = attentionMatchId;
			msg.arg1 = 0;
			if (isAttention) {
				msg.arg1 = 1;
			}

			setAttentionSetMatch = new AttentionSetMatch(getApplicationContext(),
					AttentionController.getAttentionParams(),
					106, 2, msg);
			setAttentionSetMatch.setOnNetworkReturnDataListener(mOnNetworkHandler);
			setAttentionSetMatch.connection();
		}
	}

	@Override
	public void onAttentionClick(AttentionLinear attentionLinear) {
		// The new state is stored before the request so the star changes at once; the 106 reply
		// then keeps or reverses it.
		attentionMatchId = attentionLinear.getMatchId();
		AttentionController.putAttention(attentionMatchId,
				attentionLinear.isState());
		connectAndSetAttentionList(attentionLinear.isState());
	}

	private void getBack() {
		// Pending requests are cancelled before finishing, so no reply arrives for a closed
		// screen.
		doStopThread();
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	public PowerManager.WakeLock awakeLock;
	private void setScreenWake(boolean open) {
		// With open false and no lock yet, nothing happens, since the lock is only created on a
		// first open. The isHeld checks keep acquire and release paired, which matters because
		// wake locks are reference counted by default.
		if (awakeLock != null || open) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (open) {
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
	
	/*****************************************************/
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, so the lock is held only while the screen is in the foreground and
		// the setting is on.
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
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
		// Releases the screen lock when the screen is destroyed with the setting on.
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
}

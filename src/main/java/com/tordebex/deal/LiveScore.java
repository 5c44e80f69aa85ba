/*
 * Drives the live score screen: it inflates its layout into the host activity, wires the menus,
 * tabs, ad strip and list, and then loads data through a chain of network requests. Each step
 * re-enters getLiveScore, which checks which shared collection is still missing (cups, matches,
 * score odds, followed matches, followed-match odds) and requests only that one. Once nothing is
 * missing, it starts ScoreStatic.fsdManager with this class's handler and renders the list.
 * Replies come back through mOnNetworkHandler, keyed by the request type codes 113, 114, 115, 105,
 * 106 and 120, and the handler takes the same codes plus change notifications. All data lives in
 * static fields of AnalyticController, OddsController, AttentionController and ScoreStatic, so
 * clearing a field to null is how a step gets requested again.
 */
package com.tordebex.deal;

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

import com.loopj.android.http.RequestParams;
import com.tordebex.R;
import com.tordebex.SevenMMobile;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.deal.ALiveScore;
import com.dalrivo.dialog.GuideLiveScoreClickDialog;
import com.dalrivo.dialog.ScoreLogListDialog;
import com.dalrivo.networkrequest.AttentionDataList;
import com.dalrivo.networkrequest.AttentionOdds;
import com.dalrivo.networkrequest.AttentionSetMatch;
import com.dalrivo.networkrequest.GetLiveCup;
import com.dalrivo.networkrequest.GetLiveMatch;
import com.dalrivo.networkrequest.GetLiveOdds;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.AttentionLinear;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.ShortcutMenuView;
import com.dalrivo.ui.TabMenuSlideWidthView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;

import java.util.HashMap;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 即时比分逻辑类
 */
public class LiveScore extends ALiveScore implements View.OnClickListener,
		TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener,
		TabMenuSlideWidthView.OnTabMenuSlideClickListener,
		XListView.IXListViewListener, LiveScoreListView.OnAttentionClickListener,
		AdLinear.OnAdStatusListener,
		ShortcutMenuView.OnShortcutMenuClickListener,
		ADropDownMenuView.OnDropDownMenuClickListener {
	private final String TAG = "xy-LiveScore:";
	/** 即时比分FrameLayout对象 */
	private FrameLayout llLiveScore;
	/** 即时比分主内容LinearLayout对象 */
	public LinearLayout llLiveScoreMain;
	/** 即时比分快捷菜单的Layout */
	public ShortcutMenuView smvLiveScoreShortcutMenu;
	/** 即时比分的菜单栏 */
	public TopMenuView tmvLiveScoreMenu;
	/** 即时比分的标签菜单 */
	public TabMenuSlideWidthView tmvLiveScoreTab;
	/** 即时比分的列表展示切换 */
	public int viewType = 1;
	/** 列表排序切换 */
	private boolean currentSort = false;
	/** 即时比分列表 */
	private LiveScoreListView slvLiveScoreList;
	/** 即时联赛获得对象 */
	private GetLiveCup getLiveCup; // liveCupAry
	/** 即时比赛获得对象 */
	private GetLiveMatch getLiveMatch; // liveMatchAry
	/** 即时指数获得对象 */
	private GetLiveOdds getLiveOdds;
	/** 设置关注比赛 */
	public AttentionSetMatch setAttentionSetMatch;
	/** 关注指数 */
	private AttentionOdds attentionOdds;
	/** 关注列表获得对象 */
	AttentionDataList attentionDateList;
	/** 小黄条广告 */
	public AdLinear alLiveScoreAd;
	/** 进球提示框 */
	ScoreLogListDialog scoreLogListDialog;
	/** 弹出指导页面的框框 */
	GuideLiveScoreClickDialog guideLiveScoreClickDialog;
	/** 按时间排序时返回的附加标记 */
	private int newMR = -1;
	/** 是否正在刷新 */
	private boolean refreshing = false;
	/** 关注比赛自行操作的id */
	public String attentionMatchId = "";
	/** 处理关注操作时使用的bean */
	public MatchBean attentionMatchBean = null;
	/** 引导页面显示标识 */
	boolean showGuideBool = true;

	/**
	 * 消息处理
	 */
	public Handler handler = new Handler() {
		// Dispatches on msg.what. For the data codes 113, 114, 115, 105 and 120, arg2 == 1 means
		// obj holds a reply to parse, and any other arg2 is a failure mark handed to getAllFail.
		// Codes 105 and 120 also accept -2, meaning an empty reply. The four-digit codes and
		// 116/117 are change notifications that re-render from the data already held.
		@Override
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "即时比分--接收到的标识:" + msg.what);
			// Starts at -1 so that a JSONException, which leaves it unchanged, falls into an error
			// branch. For example, when cup parsing throws, the catch calls onLoad and then -1
			// selects the no-data toast below.
			int result = -1;
			int curNum;
			switch (msg.what) {
			case 1:
				// Rebinds the ad strip, for example after the ad list has been filled.
				initAdLinear();
				break;
			case 113: // 即时比分赛事
				if (msg.arg2 == 1) {
					try {
						result = AnalyticController.analyticCup(msg.obj, 1);
					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					// A result of 1 means the cups were stored. Calling getLiveScore again now
					// finds liveCupAry non-empty and moves on to requesting matches; -1 and other
					// codes only end the loading state and show a toast that includes the code.
					if (result == 1) {
						CupController.getCup(1);
						getLiveScore();
					} else if (result == -1) {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_no_data_error + result, 3, 0);
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_cup_error + result, 3, 0);
					}
				} else {
					getAllFail(msg.arg2);
				}
				break;
			case 114: // 即时比分比赛
				if (slvLiveScoreList != null) {
					// Cleared before the success test, so the list leaves its first-load state
					// even when this reply fails.
					slvLiveScoreList.isFirstLoad = false;
				}
				if (msg.arg2 == 1) {
					try {
						result = AnalyticController.analyticMatch(msg.obj, 1);
						DebugUtil.debug(TAG, "解析出比赛数："
								+ AnalyticController.liveMatchAry.size());
					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					// The colour lists are cleared before initMatchData links the new matches to
					// their cups. getLiveScore then sees matches present and moves on to odds or
					// to the followed-match step.
					if (result == 1) {
						if (ScoreStatic.fsdManager != null) {
							ScoreStatic.fsdManager.cleanMatchDataColorList();
						}
						ScoreCommon.initMatchData(AnalyticController.liveMatchAry,
								AnalyticController.liveCupAry);
						getLiveScore();
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_match_error + result, 3, 0);
					}
				} else {
					getAllFail(msg.arg2);
				}
				break;
			case 115: // 即时比分指数
				if (msg.arg2 == 1) {
					try {
						result = OddsController.analyticOdds(msg.obj, 1);
					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					if (result == 1) {
						if (ScoreStatic.fsdManager != null) {
							ScoreStatic.fsdManager.cleanOddsDataColorList();
						}
						// Clearing oddsTure keeps getLiveScore from requesting score odds again,
						// so the chain advances to the followed-match step.
						oddsTure = false;
						getLiveScore();
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_odds_error + result, 3, 0);
					}
				} else {
					getAllFail(msg.arg2);
				}
				break;
			case 116: // 进球提示
				DebugUtil.error(TAG, "进球提示通知");
				if (tmvLiveScoreMenu != null) {
					// A goal notification lights the score-log icon and passes the goal data to
					// the host activity.
					tmvLiveScoreMenu.switchScoreIcon(true);
				}
				if (basketMain != null) {
					basketMain.showScore((Vector) msg.obj);
				}
				break;
			case 1007:
				DebugUtil.error(TAG, " 联赛数量有变动");
				// Cup count changed. When arg1 is 2, a cup-change broadcast is also sent and a
				// yellow toast is shown, besides the list rebuild.
				showMatchList();
				if (msg.arg1 == 2) {
					Intent intent = new Intent();
					intent.setAction(ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M);
					if (basketMain != null) {
						basketMain.sendBroadcast(intent);
					}
					ToastController.showMessageYellow(basketMain,
							ScoreLangue.live_score_cup_add_for_del, 0, 0);
				}
				break;
			case 1005:
				DebugUtil.error(TAG, " 增减比赛");
				// While every cup is selected, the filter is reset to all cups first, so that cups
				// of newly added matches are not filtered out of the rebuilt list.
				if (ScoreStatic.liveSelectAll) {
					CupController.setAllCupForFilter(1);
				}
				showMatchList();
				if (msg.arg1 == 2) {
					ToastController.showMessageYellow(basketMain,
							ScoreLangue.live_score_match_add_for_del, 0, 0);
				}
				break;
			case 1003:
				DebugUtil.error(TAG, " 比赛数据有改变，需要刷新");
				// The score-log icon is lit only while the log dialog is closed and
				// ScoreStatic.isScoreLogChange is set. The dialog's own list is refreshed either
				// way before the match list is re-rendered.
				if (scoreLogListDialog != null) {
					scoreLogListDialog.refreshList();
					if (!scoreLogListDialog.isShowing()
							&& ScoreStatic.isScoreLogChange) {
						if (tmvLiveScoreMenu != null) {
							tmvLiveScoreMenu.switchScoreIcon(true);
						}
					} else if (!scoreLogListDialog.isShowing()) {
						ScoreStatic.isScoreLogChange = false;
					}
				} else if (ScoreStatic.isScoreLogChange
						&& tmvLiveScoreMenu != null) {
					tmvLiveScoreMenu.switchScoreIcon(true);
				}
				refreshData(true);
				break;
			case 1006:
				DebugUtil.error(TAG, " 进行中的比赛数据有修改（如比赛进行时间）");
				// In-progress match data such as the running time changed, so the list is
				// re-sorted and re-rendered from the held data.
				refreshData(true);
				break;
			case 1001:
				DebugUtil.error(TAG, " 比赛有新增标示");
				// Codes 1001 and 1002 differ only in the toast text and in 1001 also vibrating the
				// phone for 200 ms.
				if (ScoreStatic.liveSelectAll) {
					CupController.setAllCupForFilter(1);
				}
				if (slvLiveScoreList != null) {
					slvLiveScoreList.reFlashData();
				}
				ToastController.showMessageYellow(basketMain,
						ScoreLangue.live_score_match_add_for_del, 0, 0);
				ScoreCommon.vibratPhone(basketMain, 200L);
				break;
			case 1002:
				DebugUtil.error(TAG, " 比赛有新增标示");
				if (ScoreStatic.liveSelectAll) {
					CupController.setAllCupForFilter(1);
				}
				if (slvLiveScoreList != null) {
					slvLiveScoreList.reFlashData();
				}
				ToastController.showMessageYellow(basketMain,
						ScoreLangue.live_score_cup_add_for_del, 0, 0);
				break;
			case 117:
				DebugUtil.error(TAG, " 指数有变动标示");
				// Odds changed, so only the list rows are redrawn from the held data.
				if (slvLiveScoreList != null) {
					slvLiveScoreList.reFlashData();
				}
				break;
			case 105: // 关注列表
				if (slvLiveScoreList != null) {
					slvLiveScoreList.isFirstLoad = false;
				}
				DebugUtil.error(TAG, " 关注列表标示");
				// Any arg2 other than 1 or -2 is a failure. It is reported only when the
				// followed-match tab is shown or a follow action is pending; otherwise the failure
				// is silent. An arg2 of -2 skips parsing but still runs the steps below with empty
				// lists.
				if (msg.arg2 != 1 && msg.arg2 != -2) {
					if (viewType == 5 || attentionMatchId.length() > 0) {
						getAllFail(msg.arg2);
					}
				} else {
					if (msg.arg2 != -2) {
						try {
							result = AnalyticController.analyticAttention(msg.obj, 5);
						} catch (JSONException e) {
							e.printStackTrace();
							onLoad();
						}
					}
					// Creating empty vectors here matters: getLiveScore requests the
					// followed-match list whenever either vector or the map is null, so leaving
					// them null would repeat that request on every pass.
					if (AnalyticController.attentionMatchAry == null) {
						AnalyticController.attentionMatchAry = new Vector<MatchBean>();
					}
					if (AnalyticController.attentionCupAry == null) {
						AnalyticController.attentionCupAry = new Vector<>();
					}
					curNum = AnalyticController.attentionMatchAry.size();
					if (curNum > 0) {
						// Every returned match is marked as followed, then the matches are linked
						// to their cups and the followed-id string is rebuilt from the map.
						for (int i = 0; i < curNum; i++) {
							AttentionController.putAttention(
									AnalyticController.attentionMatchAry.get(i).getMid(),
									true);
						}
						ScoreCommon.initMatchData(AnalyticController.attentionMatchAry,
								AnalyticController.attentionCupAry);
						AttentionController.initAttentionStr();
						if (ScoreStatic.fsdManager != null) {
							ScoreStatic.fsdManager.cleanMatchDataColorListAttention();
						}
					}
					// A follow action stored by the login callback is still pending. Now that the
					// list is known, the map's current state for that id is sent to the server,
					// and the 106 reply finishes the action.
					if (attentionMatchId.length() > 0
							&& AttentionController.attentionMap != null
							&& AttentionController.attentionMap
									.containsKey(attentionMatchId)) {
						connectAndSetAttentionList(AttentionController.attentionMap
								.get(attentionMatchId));
					} else if (viewType == 5) {
						// On the followed-match tab, a failed parse clears oddsAttentionTure so
						// that the chain does not go on to request odds for a list it could not
						// read.
						if (result != 1) {
							oddsAttentionTure = false;
						}
						getLiveScore();
					} else if (AttentionController.attentionMap == null) {
						// An empty map is created so that getLiveScore's null test passes on the
						// other tabs.
						AttentionController.attentionMap = new HashMap<>();
					}
				}
				// On tabs 1–4 with no pending follow action, loading ends and the chain continues.
				// On tab 5, getLiveScore was already called in the branch above.
				if (viewType != 5 && attentionMatchId.length() <= 0) {
					onLoad();
					dismissWaitDialog();
					getLiveScore();
				}
				break;
			case 106: // 设置关注比赛
				// obj carries the match id and arg1 the requested state, as built in
				// connectAndSetAttentionList: 1 means follow and 0 means unfollow.
				String matchId = String.valueOf(msg.obj);
				boolean bool = false;
				if (msg.arg1 != 0) {
					bool = true;
				}
				if (msg.arg2 == 1) {
					AttentionController.putAttention(matchId, bool);
					if (viewType != 5) {
						if (slvLiveScoreList != null) {
							slvLiveScoreList.reFlashData();
						}
					} else {
						// On the followed-match tab, a confirmed unfollow removes the first entry
						// with that id, rebuilds the followed-id string and re-renders the list.
						if (!bool) {
							curNum = 0;
							if (AnalyticController.attentionMatchAry != null) {
								curNum = AnalyticController.attentionMatchAry.size();
							}
							for (int i = 0; i < curNum; i++) {
								if (AnalyticController.attentionMatchAry.get(i)
										.getMid().equals(matchId)) {
									AnalyticController.attentionMatchAry.remove(i);
									break;
								}
							}
							AttentionController.initAttentionStr();
						}
						refreshData(true);
					}
				} else {
					// 设置失败，恢复原来的关注状态
					AttentionController.putAttention(matchId, !bool);
					if (!bool) {
						if (AnalyticController.attentionMatchAry != null
								&& attentionMatchBean != null) {
							AnalyticController.attentionMatchAry.add(attentionMatchBean);
						}
					} else {
						delAttentionListOneMatch();
					}
					getAllFail(msg.arg2);
				}
				// Cleared on both outcomes, so a later followed-list reply does not resend this
				// action.
				attentionMatchId = "";
				break;
			case 120: // 关注指数
				if (msg.arg2 == 1) {
					try {
						result = OddsController.analyticOdds(msg.obj, 5);
					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					if (result == 1) {
						if (ScoreStatic.fsdManager != null) {
							ScoreStatic.fsdManager.cleanOddsDataColorListAttention();
						}
						oddsAttentionTure = false;
						getLiveScore();
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_odds_error + result, 3, 0);
					}
				} else if (msg.arg2 == -2) {
					oddsAttentionTure = false;
					getLiveScore();
				} else {
					getAllFail(msg.arg2);
				}
				break;
			case 1008:
				DebugUtil.error(TAG, " 刷新全部");
				// Refresh-all resets the score-log change flag and turns off its icon.
				ScoreStatic.isScoreLogChange = false;
				if (tmvLiveScoreMenu != null) {
					tmvLiveScoreMenu.switchScoreIcon(false);
				}
				break;
			}
		}
	};

	@Override
	public void initShortcutMenuView() {
		// The first call looks up the view and fully initialises it. Later calls, from changeSkin,
		// only rebuild the menu for the current odds type.
		if (smvLiveScoreShortcutMenu == null) {
			smvLiveScoreShortcutMenu = (ShortcutMenuView) llLiveScore
					.findViewById(R.id.smvLiveScoreShortcutMenu);
			smvLiveScoreShortcutMenu.setOnShortcutMenuClickListener(this);
			smvLiveScoreShortcutMenu.initData(basketMain,
					OddsController.scoreOddsTypeInt, true);
		} else {
			smvLiveScoreShortcutMenu.initShortcutMenu(
					OddsController.scoreOddsTypeInt, true);
		}
	}

	@Override
	public void onShortcutMenuClick(int index, View v) {
		hideDropDownMenu();
		// Entries 1 and 2 both refresh the list. Entries 3, 4 and 5 set odds type 1, 2 or 3 on
		// both the score and followed-match sides, then save it and push it to the views through
		// editOddsType.
		switch (index) {
		case 1:
			refresh();
			break;
		case 2:
			refresh();
			break;
		case 3:
			OddsController.scoreOddsTypeInt = 1;
			OddsController.attentionOddsTypeInt = 1;
			editOddsType();
			break;
		case 4:
			OddsController.scoreOddsTypeInt = 2;
			OddsController.attentionOddsTypeInt = 2;
			editOddsType();
			break;
		case 5:
			OddsController.scoreOddsTypeInt = 3;
			OddsController.attentionOddsTypeInt = 3;
			editOddsType();
			break;
		}

	}
   @Override
   public void refresh() {
    // Settings are created on demand. A setting value of 1 turns the odds column or the order
    // column on, and any other value turns it off.
    if(ScoreStatic.settingData==null){
     ScoreStatic.settingData=new SettingBean(basketMain);
    }
    if(ScoreStatic.settingData.getScoreShowOdds()==1){
     slvLiveScoreList.isShowOdds=true;
    }else{
     slvLiveScoreList.isShowOdds=false;
    }
    if(ScoreStatic.settingData.getScoreShowOrder()==1){
     slvLiveScoreList.isShowOrder=true;
    }else{
     slvLiveScoreList.isShowOrder=false;
    }
    if(slvLiveScoreList!=null){
     slvLiveScoreList.refresh();
    }
   };
	/**
	 * 打开或关闭快捷菜单
	 */
	@Override
	public void switchShortcutMenuState(boolean isShow) {
		hideDropDownMenu();
		if (smvLiveScoreShortcutMenu != null) {
			if (isShow) {
				smvLiveScoreShortcutMenu.setVisibility(View.VISIBLE);
			} else {
				smvLiveScoreShortcutMenu.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化即时比分小黄条广告
	 */
	public void initAdLinear() {
		// The strip is bound only when the ad controller holds at least one ad; otherwise
		// alLiveScoreAd stays null.
		if (ScoreStatic.adController != null
				&& ScoreStatic.adController.getAdListSize() >= 1) {
			alLiveScoreAd = (AdLinear) llLiveScore
					.findViewById(R.id.alLiveScoreAd);
			alLiveScoreAd.setOnAdStatusListener(this);
			alLiveScoreAd.initData(basketMain, 2);
		}
	}

	/**
	 * 改变广告条视图展示
	 */
	@Override
	public void changeAdLinear() {
		// Binds the strip lazily on the first call that finds ads and refreshes it on later calls.
		// When no ads are left, the strip is hidden.
		if (ScoreStatic.adController != null
				&& ScoreStatic.adController.getAdListSize() >= 1) {
			if (alLiveScoreAd == null) {
				initAdLinear();
			} else {
				alLiveScoreAd.changeData();
			}
		} else {
			onCloseAdLinear();
		}
	}

	/**
	 * 隐藏即时比分小黄条广告
	 */
	@Override
	public void onCloseAdLinear() {
		if (alLiveScoreAd != null) {
			DebugUtil.error(TAG, "即时比分广告条隐藏");
			alLiveScoreAd.setVisibility(View.GONE);
		} else {
			DebugUtil.error(TAG, "即时比分广告条需要隐藏，但找不到广告条");
		}
	}

	/**
	 * 显示即时比分小黄条广告
	 */
	@Override
	public void onOpenAdLinear() {
		if (alLiveScoreAd != null) {
			DebugUtil.error(TAG, "即时比分广告条显示");
			alLiveScoreAd.setVisibility(View.VISIBLE);
		} else {
			DebugUtil.error(TAG, "即时比分广告条需要显示，但找不到广告条");
		}
	}

	/**
	 * 获取数据
	 */
	@Override
	public void getData() {
		// Only the shown side is reset. Tab 5 drops the followed lists, their version marker, the
		// follow map and the followed-match odds, while tabs 1–4 drop cups, matches and score
		// odds. Setting the fields to null is what makes getLiveScore request them again: on tab
		// 3, for example, a null liveCupAry leads to connectAndGetCup, then 113, then matches, and
		// so on.
		if (viewType == 5) {
			if (AnalyticController.attentionCupAry != null) {
				AnalyticController.attentionCupAry.clear();
				AnalyticController.attentionCupAry = null;
			}
			if (AnalyticController.attentionMatchAry != null) {
				AnalyticController.attentionMatchAry.clear();
				AnalyticController.attentionMatchAry = null;
			}
			AnalyticController.attentionNextVersion = "";
			AttentionController.clearAttention();
			cleanAttentionOdds();
			showWaitDialog(ScoreLangue.attention_get_loading);
		} else {
			if (AnalyticController.liveCupAry != null) {
				AnalyticController.liveCupAry.clear();
				AnalyticController.liveCupAry = null;
			}
			if (AnalyticController.liveMatchAry != null) {
				AnalyticController.liveMatchAry.clear();
				AnalyticController.liveMatchAry = null;
			}
			cleanLiveScoreOdds();
			showWaitDialog(ScoreLangue.live_score_get_data);
		}
		getLiveScore();
	}

	/**
	 * 重新获取赔率数据
	 */
	@Override
	public void getOddsData() {
		// Both odds sets and their version markers are cleared before the chain reruns under a
		// wait dialog.
		cleanLiveScoreOdds();
		cleanAttentionOdds();
		showWaitDialog(ScoreLangue.live_score_get_odds_data);
		getLiveScore();
	}

	/**
	 * 清空比分赔率数据
	 */
	public void cleanLiveScoreOdds() {
		if (OddsController.scoreOddsVector != null) {
			OddsController.scoreOddsVector.clear();
			OddsController.scoreOddsVector = null;
		}
		if (OddsController.scoreOddsIndexMap != null) {
			OddsController.scoreOddsIndexMap.clear();
			OddsController.scoreOddsIndexMap = null;
		}
		OddsController.scoreOddsNextVersion = "";
	}

	/**
	 * 清空关注赔率数据
	 */
	public void cleanAttentionOdds() {
		if (OddsController.attentionOddsVector != null) {
			OddsController.attentionOddsVector.clear();
			OddsController.attentionOddsVector = null;
		}
		if (OddsController.attentionOddsIndexMap != null) {
			OddsController.attentionOddsIndexMap.clear();
			OddsController.attentionOddsIndexMap = null;
		}
		OddsController.attentionOddsNextVersion = "";
	}

	/**
	 * 修改赔率类别后的调用
	 */
	@Override
	public void editOddsType() {
		// Saves the odds type already written into OddsController through ScoreStatic.settingData,
		// then updates the list columns and the shortcut menu's highlight. It expects settingData
		// to have been created.
		ScoreStatic.settingData.save(basketMain);
		if (slvLiveScoreList != null) {
			slvLiveScoreList.setOddsType(OddsController.scoreOddsTypeInt);
		}
		if (smvLiveScoreShortcutMenu != null) {
			smvLiveScoreShortcutMenu
					.showForType(OddsController.scoreOddsTypeInt);
		}
	}

	/**
	 * 初始化即时比分界面
	 */
	public void initMain() {
		// Must run after initLiveScoreView, because it searches the inflated llLiveScore.
		// initScoreList then places the list inside llLiveScoreMain.
		llLiveScoreMain = (LinearLayout) llLiveScore
				.findViewById(R.id.llLiveScoreMain);
		initScoreList();
	}

	/**
	 * 初始化即时比分
	 */
	public LiveScore(SevenMMobile bs) {
		// The order matters. The layout is inflated and attached before any findViewById on it,
		// and the drop-down menu is found before later callbacks call hideDropDownMenu. getData
		// comes last and starts the loading chain.
		basketMain = bs;
		initLiveScoreView();
		showLiveScoreView();
		OddsController.initScoreSelectCompany();
		initTopMenu();
		initDropDownMenu();
		initMain();
		initTabMenu();
		initAdLinear();
		initShortcutMenuView();
		AnalyticController.toSort = false;
		getData();
	}

	/**
	 * 获得即时比分View对象
	 */
	private void initLiveScoreView() {
		// With a null root, the attachToRoot flag has no effect, and the inflated FrameLayout is
		// returned unattached. showLiveScoreView attaches it.
		llLiveScore = (FrameLayout) ((LayoutInflater) basketMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.main_live_score, null, true);
		if (llLiveScore == null) {
			DebugUtil.debug(TAG, "llLiveScore==null");
		} else {
			llLiveScore.setOnClickListener(this);
			llLiveScore
					.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		}
	}

	/**
	 * 显示即时比分界面
	 */
	@Override
	public void showLiveScoreView() {
		// Replaces whatever the host's content area held with this screen, filling it in both
		// directions.
		ViewGroup fmVG = ((ViewGroup) basketMain.findViewById(R.id.llMainContent));
		fmVG.removeAllViews();
		fmVG.addView(llLiveScore,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * 初始化即时比分菜单栏
	 */
	public void initTopMenu() {
		tmvLiveScoreMenu = (TopMenuView) llLiveScore
				.findViewById(R.id.tmvLiveScoreMenu);
		if (tmvLiveScoreMenu == null) {
		}
		// Uses toolbar index 10, the same value given to the drop-down menu.
		tmvLiveScoreMenu.initData(basketMain);
		tmvLiveScoreMenu.setCurrentToolbar(10);
		tmvLiveScoreMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 即时比分菜单栏点击事件
	 */
	@Override
	public void onTopMenuClick(int viewType, View v) {
		// The viewType parameter shadows the field and is not used here. The drop button toggles
		// the menu, the score-log button clears the change flag and icon before opening the
		// dialog, and the last button opens a web activity with a page address built from the
		// current language string.
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llRightDrop) {
			if (ddmLiveScoreDropMenu.getVisibility() == View.VISIBLE) {
				hideDropDownMenu();
			} else {
				ddmLiveScoreDropMenu.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.llRightScoreLog) {
			ScoreStatic.isScoreLogChange = false;
			tmvLiveScoreMenu.switchScoreIcon(false);
			showScoreLogListDialog();
			hideDropDownMenu();
		} else if (id == R.id.llRightWorldCup) {
			Bundle b = new Bundle();
			b.putString("url","http://live.example/3g/live/live_"+ ScoreLangue.langueStr+".shtml");
			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "AboutUsWebViewActivity");
			intent.putExtras(b);
			basketMain.startActivity(intent);
		}
	}

	/**
	 * 显示进球记录
	 */
	private void showScoreLogListDialog() {
		// The dialog is built once and reused. changeSkin drops it, so the next open rebuilds it
		// with the new skin.
		if (scoreLogListDialog == null) {
			scoreLogListDialog = new ScoreLogListDialog(basketMain,
					R.style.score_log_Dialog);
		}
		scoreLogListDialog.show();
	}

	/**
	 * 初始化下拉菜单
	 */
	public void initDropDownMenu() {
		ddmLiveScoreDropMenu = (DropDownMenuView) llLiveScore
				.findViewById(R.id.ddmLiveScoreDropMenu);
		if (ddmLiveScoreDropMenu == null) {
		}
		ddmLiveScoreDropMenu.initData(basketMain);
		ddmLiveScoreDropMenu.setOnDropDownMenuClickListener(this);
		ddmLiveScoreDropMenu.setCurrentToolbar(10);
		ddmLiveScoreDropMenu.setCompanyText(OddsController.scoreCompanyStr);
		setCompanyBtnShow();
	}

	@Override
	public void setCompanyBtnShow() {
		ddmLiveScoreDropMenu.showRightCompany();
	}

	/**
	 * 下拉菜单点击事件
	 */
	@Override
	public void onDropDownMenuClick(int vType, View v) {
		// The odds-company and filter entries open activities named from ScoreStatic.COMMON_NAME
		// with type 1, for results 16 and 15, which the host activity receives. The order entry
		// flips currentSort, updates its icon and re-sorts the held data.
		hideDropDownMenu();
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llDropDownOdds) {
			Bundle b = new Bundle();
			b.putInt("type", 1);
			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "CompanyActivity");
			intent.putExtras(b);
			basketMain.startActivityForResult(intent, 16);
		} else if (id == R.id.llDropDownOptional) {
			Bundle b = new Bundle();
			b.putInt("type", 1);
			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "FilterActivity");
			intent.putExtras(b);
			basketMain.startActivityForResult(intent, 15);
		} else if (id == R.id.llDropDownOrder) {
			currentSort = !currentSort;
			ddmLiveScoreDropMenu.switchSortIco(currentSort);
			refreshData(true);
		}
	}

	/**
	 * 隐藏下拉菜单
	 */
	public void hideDropDownMenu() {
		ddmLiveScoreDropMenu.setVisibility(View.GONE);
	}

	public void initTabMenu() {
		tmvLiveScoreTab = (TabMenuSlideWidthView) llLiveScore
				.findViewById(R.id.tmvLiveScoreTab);
		if (tmvLiveScoreTab == null) {
		}
		// Five tabs with tags "1" to "5". The selected index, 0 to 4, becomes viewType 1 to 5 in
		// onTabMenuSlideClick.
		String[] texts = { ScoreLangue.tab_menu_status_all,
				ScoreLangue.tab_menu_status_un, ScoreLangue.tab_menu_status_going,
				ScoreLangue.tab_menu_status_gone, ScoreLangue.tab_menu_attention };
		String[] tags = { "1", "2", "3", "4", "5" };
		tmvLiveScoreTab.initData(basketMain, texts, tags);
		tmvLiveScoreTab.setOnTabMenuSlideClickListener(this);
	}

	@Override
	public void onTabMenuSlideClick(int index, String tag) {
		hideDropDownMenu();
		viewType = index + 1;
		// Entering the followed-match tab after the follow map was edited triggers a full refetch
		// of that side. Any other switch only re-renders cached data for the new tab.
		if (viewType == 5 && AttentionController.attentionMap != null
				&& AttentionController.isEditAttentionStr()) {
			getData();
		} else {
			refreshData(true);
		}
	}

	@Override
	public boolean IsChangeAttention() {
		boolean bool = false;
		if (viewType == 5 && AttentionController.attentionMap != null
				&& AttentionController.isEditAttentionStr()) {
			getData();
			bool = true;
		}
		return bool;
	}

	/**
	 * 获取比赛列表，并展示在列表中
	 */
	public void showMatchList() {
		Vector<MatchBean> mbList = null;
		MatchSort matchSort = new MatchSort();
		// Reset so that every tab except the all-matches time view passes -1 to the list.
		newMR = -1;
		DebugUtil.debug(TAG, "currentSort" + currentSort);
		switch (viewType) {
		case 1:
			// With currentSort set, the MatchSort variants that also take the cup list are used;
			// otherwise the time variants take only the matches.
			if (currentSort) {
				mbList = MatchSort.getAll_Sort(AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				// This variant returns an array of the match vector and an Integer marker. If it
				// is null or shorter than two elements, mbList stays null and the marker stays -1.
				Object[] matchAndNum = matchSort
						.getAll_Time(AnalyticController.liveMatchAry);
				if (matchAndNum != null && matchAndNum.length > 1) {
					mbList = (Vector<MatchBean>) matchAndNum[0];
					newMR = (Integer) matchAndNum[1];
				}
			}
			break;
		case 2:
			if (currentSort) {
				mbList = MatchSort.getUn_Sort(AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				mbList = matchSort.getUn_Time(AnalyticController.liveMatchAry);
			}
			break;
		case 3:
			if (currentSort) {
				mbList = MatchSort.getGoing_Sort(AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				mbList = matchSort.getGoing_Time(AnalyticController.liveMatchAry);
			}
			break;
		case 4:
			if (currentSort) {
				mbList = MatchSort.getGone_Sort(AnalyticController.liveMatchAry,
						AnalyticController.liveCupAry);
			} else {
				mbList = matchSort.getGone_Time(AnalyticController.liveMatchAry);
			}
			break;
		case 5:
			if (currentSort) {
				mbList = MatchSort.getAll_Sort(AnalyticController.attentionMatchAry,
						AnalyticController.attentionCupAry);
			} else {
				mbList = MatchSort.sortTime(AnalyticController.attentionMatchAry);
			}
			break;
		}
		// The list uses row type 1 for tabs 1–4 and type 5 for the followed-match tab.
		if (viewType < 5) {
			slvLiveScoreList.switchType(1);
		} else {
			slvLiveScoreList.switchType(5);
		}
		slvLiveScoreList.updateMatchList(mbList, currentSort, newMR,
				ScoreLangue.live_score_no_data);
	}

	/**
	 * 初始化即时比分列表
	 */
	@Override
	public void initScoreList() {
		// The list is inflated and wired only once. Later calls, from changeSkin, reuse it and
		// only reset it to an empty vector with marker -1.
		if (slvLiveScoreList == null) {
			slvLiveScoreList = (LiveScoreListView) ((LayoutInflater) basketMain
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.live_score_list_view, null, true);
			DebugUtil.debug(TAG, "slvLiveScoreList==null");
			resetSoreList();
			slvLiveScoreList.setXListViewListener(this);
			slvLiveScoreList.setOnAttentionClickListener(this);
			slvLiveScoreList.showAttention = true;
			slvLiveScoreList.switchType(1);
			if(ScoreStatic.settingData!=null){
			 slvLiveScoreList.isShowOdds=(ScoreStatic.settingData.getScoreShowOdds()==1)?true:false;
			 slvLiveScoreList.isShowOrder=(ScoreStatic.settingData.getScoreShowOrder()==1)?true:false;
			}
			DebugUtil.debug(TAG, "比分列表初始化");
		}
		slvLiveScoreList.initData(basketMain, new Vector<MatchBean>(), false, -1);
	}

	/**
	 * 重置展示的比分列表
	 */
	public void resetSoreList() {
		// Requires llLiveScoreMain, so initMain must have run first.
		llLiveScoreMain.removeAllViews();
		llLiveScoreMain.addView(slvLiveScoreList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * 获得即时比分数据
	 */
	@Override
	public void getLiveScore() {
		// Runs one step of the loading chain per call. If the user is not logged in, it triggers
		// login, and loginAfter re-enters here. Otherwise it requests the first missing item in
		// this order: cups, matches, score odds when a company and type are set and oddsTure is
		// on, the followed-match list, and followed-match odds when oddsAttentionTure is on. When
		// none is missing, it starts the updater and renders. Each reply calls back here, so a
		// cold start runs 113, 114, 115, 105, 120 and then the render.
		if (!ScoreStatic.isLogin) {
			basketMain.login7mAndSendUserInfo();
		} else {
			if (AnalyticController.liveCupAry == null
					|| AnalyticController.liveCupAry.size() <= 0) {
				connectAndGetCup();
			} else {// 判断能否获得即时比赛数据
				if (!(AnalyticController.liveMatchAry == null || AnalyticController.liveMatchAry
						.size() <= 0)) {
					// 判断是否获取比分指数
					if (!(OddsController.scoreCompanyInt <= 0
							|| OddsController.scoreCompanyStr == null
							|| OddsController.scoreCompanyStr.length() <= 0
							|| OddsController.scoreOddsTypeInt <= 0 || !oddsTure)) {
						// 开始获取比分需要的指数
						connectAndgetLiveOdds();
					} else {
						// 判断是否获得关注数据
						if (AnalyticController.attentionCupAry == null
								|| AnalyticController.attentionMatchAry == null
								|| AttentionController.attentionMap == null) {
							getAttention();
							// After requesting the followed-match list, oddsAttentionTure is armed
							// when an attention company string and odds type are set, so that the
							// pass after the list arrives requests their odds.
							if (!(OddsController.attentionCompanyStr.length() <= 0 || OddsController.attentionOddsTypeInt <= 0)) {
								DebugUtil.error(TAG, "开启获取指数数据标识");
								oddsAttentionTure = true;
							}
							DebugUtil.error(TAG, "是否需要刷新关注指数:"
									+ oddsAttentionTure + "公司名字："
									+ OddsController.attentionCompanyStr
									+ "公司id：" + OddsController.attentionOddsTypeInt);
						} else {
							// 判断是否需要获取关注指数
							if (OddsController.attentionCompanyInt <= 0
									|| OddsController.attentionCompanyStr == null
									|| OddsController.attentionCompanyStr.length() <= 0
									|| OddsController.attentionOddsTypeInt <= 0
									|| !oddsAttentionTure) {
								DebugUtil
										.error(
												TAG,
												"公司id:"
														+ OddsController.scoreCompanyInt
														+ "公司名："
														+ OddsController.scoreCompanyStr
														+ "指数类型："
														+ OddsController.scoreOddsTypeInt
														+ "oddsTure:"
														+ oddsTure
														+ "关注："
														+ (AnalyticController.attentionCupAry == null || AnalyticController.attentionMatchAry == null)
														+ "关注指数："
														+ oddsAttentionTure);
								// Everything is loaded. The updater is started in mode 1 for the
								// live tabs or mode 3 for the followed-match tab, then the list is
								// rendered and loading ends.
								if (viewType < 5) {
									ScoreStatic.fsdManager.startUpdate(handler, 1);
								} else {
									ScoreStatic.fsdManager.startUpdate(handler, 3);
								}
								refreshData(true);
								onLoad();
								showGuide();
								dismissWaitDialog();
							} else {
								connectAndgetAttentionOdds();
							}
						}
					}
				} else {
					DebugUtil.debug(TAG, "即时--获取即时联赛："
							+ AnalyticController.liveCupAry.size());
					// toSort is set for every view except the all-matches tab in time order,
					// before the match request is made.
					if (viewType != 1 || currentSort) {
						AnalyticController.toSort = true;
					} else {
						AnalyticController.toSort = false;
					}
					connectAndgetLive();
					DebugUtil.debug(TAG,
							"即时比分公司：" + OddsController.scoreCompanyStr
									+ "即时比分指数类型:"
									+ OddsController.scoreOddsTypeInt);
					// Arming oddsTure only after the match request makes the pass after the
					// matches arrive fetch score odds. If scoreCompanyStr is empty, for example,
					// it stays as it was.
					if (!(OddsController.scoreCompanyStr.length() <= 0 || OddsController.scoreOddsTypeInt <= 0)) {
						oddsTure = true;
					}
					DebugUtil.error(TAG, "是否需要刷新比分指数:" + oddsTure);
				}
			}
		}
	}

	@Override
	public boolean IsAtuoData() {
		// Returns true while getLiveScore would still make a request: any list is missing or
		// empty, the follow map is null, or an odds request is armed with a company and type set.
		// It is false only when the chain has reached its final render.
		return AnalyticController.liveCupAry == null
				|| AnalyticController.liveCupAry.size() <= 0
				|| AnalyticController.liveMatchAry == null
				|| AnalyticController.liveMatchAry.size() <= 0
				|| (OddsController.scoreCompanyInt > 0
						&& OddsController.scoreCompanyStr != null
						&& OddsController.scoreCompanyStr.length() > 0
						&& OddsController.scoreOddsTypeInt > 0 && oddsTure)
				|| AnalyticController.attentionCupAry == null
				|| AnalyticController.attentionMatchAry == null
				|| AttentionController.attentionMap == null
				|| (OddsController.attentionCompanyInt > 0
						&& OddsController.attentionCompanyStr != null
						&& OddsController.attentionCompanyStr.length() > 0
						&& OddsController.attentionOddsTypeInt > 0
						&& oddsAttentionTure);
	}

	@Override
	public void refreshData(boolean isSort) {
		// With isSort, showMatchList filters and orders by tab. Without it, the raw match vector
		// for the tab is passed with marker -1. In both cases, the odds for the same side are
		// pushed afterwards.
		if (isSort) {
			showMatchList();
		} else {
			if (slvLiveScoreList == null) {
				return;
			}
			if (viewType < 5) {
				slvLiveScoreList.updateMatchList(AnalyticController.liveMatchAry,
						currentSort, -1, ScoreLangue.live_score_no_data);
			} else {
				slvLiveScoreList.updateMatchList(
						AnalyticController.attentionMatchAry, currentSort, -1,
						ScoreLangue.live_score_no_data);
			}
		}
		if (slvLiveScoreList != null) {
			if (viewType < 5) {
				slvLiveScoreList.updateOddsList(OddsController.scoreOddsVector,
						OddsController.scoreOddsIndexMap, OddsController.scoreOddsTypeInt);
			} else {
				slvLiveScoreList.updateOddsList(
						OddsController.attentionOddsVector,
						OddsController.attentionOddsIndexMap,
						OddsController.attentionOddsTypeInt);
			}
		}
	}

	private void connectAndGetCup() {
		// Any earlier cup request is cancelled before a new one is made. The reply arrives as type
		// 113, with the user's phone id as the only parameter.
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

	private void connectAndgetLive() {
		// The cup filter string for kind 1 goes in "filt", and issetc is fixed to "1". The reply
		// arrives as type 114.
		String filt = CupController.getFitStr(1);
		DebugUtil.debug(TAG, "提交数据时，所选为："
				+ ScoreStatic.liveCupFilterStr.size());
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

	private void connectAndgetLiveOdds() {
		// Uses the kind 2 filter string together with the selected score company id. The reply
		// arrives as type 115.
		String filt = CupController.getFitStr(2);
		DebugUtil.debug(TAG,
				"提交数据时，所选为：" + ScoreStatic.liveCupFilterStr.size());
		if (getLiveOdds != null) {
			getLiveOdds.cancleRequest();
			getLiveOdds = null;
		}
		RequestParams params = new RequestParams();
		params.put("com", String.valueOf(OddsController.scoreCompanyInt));
		params.put("filt", filt);
		params.put("forlive", "1");
		getLiveOdds = new GetLiveOdds(basketMain, params, 115, 2);
		getLiveOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getLiveOdds.connection();
	}

	/**
	 * 即时比分网络数据返回接口
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int type,Message msg) {
			DebugUtil.debug(TAG, "call onFailure");
			// For the data requests, msg.what is used as the failure mark, or -1 when there is no
			// message.
			switch (type) {
			case 113:
				if (msg!= null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
				break;
			case 114:
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
				break;
			case 115:
				if (msg!= null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
				break;
			case 106:
				// msg is the Message built in connectAndSetAttentionList, so obj is the match id
				// and arg1 is the state that was requested.
				String matchId = String.valueOf(msg.obj);
				boolean bool = false;
				if (msg.arg1 != 0) {
					bool = true;
				}
				// 设置失败，恢复原来的关注状态
				AttentionController.putAttention(matchId, !bool);
				DebugUtil.error(TAG, "我的关注：设置失败" + bool + "==" + matchId);
				if (!bool) {
					if (AnalyticController.attentionMatchAry != null
							&& attentionMatchBean != null) {
						AnalyticController.attentionMatchAry.add(attentionMatchBean);
					}
				} else {
					delAttentionListOneMatch();
				}
				getAllFail(msg.what);
				attentionMatchId = "";
				break;
			case 105:
				if (msg!= null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
				break;
			case 120:
				if (msg != null) {
					// A -2 mark means there are no followed-match odds. It is handled like an
					// empty reply, so the chain continues instead of failing.
					if (msg.what == -2) {
						oddsAttentionTure = false;
						getLiveScore();
					} else {
						getAllFail(-1);
					}
				} else {
					getAllFail(-1);
				}
				break;
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int Type, Message msg) {
			// The body is decoded with the platform default charset before parsing.
			String str = new String(responseBody);
			int curNum;
			DebugUtil.debug(TAG, "服务器返回的数据为:--" + Type + "===" + str);
			switch (Type) {
			case 113: // 即时比分赛事
				int result = -1;
				try {
					result = AnalyticController.analyticCup(str, 1);
				} catch (JSONException e1) {
					e1.printStackTrace();
					onLoad();
				}
				if (result == 1) {
					CupController.getCup(1);
					getLiveScore();
				} else if (result == -1) {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(
							basketMain,
							ScoreLangue.analytic_no_data_error + result, 3, 0);
				} else {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(basketMain,
							ScoreLangue.analytic_cup_error + result, 3, 0);
				}
				break;
			case 114:// 即时比分比赛
				if (slvLiveScoreList != null) {
					slvLiveScoreList.isFirstLoad = false;
				}
				// Reset here because result is shared across the switch cases, which keeps a value
				// from an earlier case from leaking in.
				result = -1;
				try {
					result = AnalyticController.analyticMatch(str, 1);
					DebugUtil.debug(TAG, "解析出比赛数："
							+ AnalyticController.liveMatchAry.size());
				} catch (JSONException e1) {
					e1.printStackTrace();
					onLoad();
				}
				if (result != 1) {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(
							basketMain,
							ScoreLangue.analytic_match_error + result, 3, 0);
				} else {
					if (ScoreStatic.fsdManager != null) {
						ScoreStatic.fsdManager.cleanMatchDataColorList();
					}
					ScoreCommon.initMatchData(AnalyticController.liveMatchAry,
							AnalyticController.liveCupAry);
					getLiveScore();
				}
				break;
			case 115: // 即时比分指数
				result = -1;
				try {
					result = OddsController.analyticOdds(str, 1);
				} catch (JSONException e) {
					e.printStackTrace();
					onLoad();
				}
				if (result == 1) {
					if (ScoreStatic.fsdManager != null) {
						ScoreStatic.fsdManager.cleanOddsDataColorList();
					}
					oddsTure = false;
					getLiveScore();
				} else {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(
							basketMain,
							ScoreLangue.analytic_odds_error + result, 3, 0);
				}
				break;
			case 106:// 设置关注比赛
				String matchId = String.valueOf(msg.obj);
				boolean bool = false;
				if (msg.arg1 != 0) {
					bool = true;
				}
				// The server accepted the change, so it is committed to the map before the list is
				// updated for the current tab.
				AttentionController.putAttention(matchId, bool);
				DebugUtil.error(TAG, "我的关注：设置成功--" + bool + "==" + matchId);
				if (viewType != 5) {
					if (slvLiveScoreList != null) {
						slvLiveScoreList.reFlashData();
					}
				} else {
					if (!bool) {
						curNum = 0;
						if (AnalyticController.attentionMatchAry != null) {
							curNum = AnalyticController.attentionMatchAry.size();
						}
						for (int i = 0; i < curNum; i++) {
							MatchBean matchBean = AnalyticController.attentionMatchAry
									.get(i);
							if (matchBean.getMid().equals(matchId)) {
								AnalyticController.attentionMatchAry.remove(i);
								break;
							}
						}
						AttentionController.initAttentionStr();
						// When the vector or the stored bean is missing, the entry for
						// attentionMatchId is also removed through the shared helper.
						if (AnalyticController.attentionMatchAry == null
								|| attentionMatchBean == null) {
							delAttentionListOneMatch();
						}
					}
					refreshData(true);
				}

				attentionMatchId = "";
				break;
			case 105:// 关注列表
				DebugUtil.debug(TAG, "获取我的关注比赛列表--" + str);
				if (slvLiveScoreList != null) {
					slvLiveScoreList.isFirstLoad = false;
				}
				result = -1;
				try {
					result = AnalyticController.analyticAttention(str, 5);
				} catch (JSONException e1) {
					e1.printStackTrace();
					onLoad();
				}
				// Empty vectors, and the map in the last branch, keep getLiveScore from requesting
				// this list again, as in the handler's 105 case.
				if (AnalyticController.attentionMatchAry == null) {
					AnalyticController.attentionMatchAry = new Vector<MatchBean>();
				}
				if (AnalyticController.attentionCupAry == null) {
					AnalyticController.attentionCupAry = new Vector<>();
				}
				curNum = AnalyticController.attentionMatchAry.size();
				DebugUtil.debug(TAG, "服务器返回的数据为:数据大小--" + curNum);
				if (curNum > 0) {
					for (int i = 0; i < curNum; i++) {
						AttentionController.putAttention(
								AnalyticController.attentionMatchAry.get(i).getMid(),
								true);
					}
					ScoreCommon.initMatchData(AnalyticController.attentionMatchAry,
							AnalyticController.attentionCupAry);
					AttentionController.initAttentionStr();
					if(ScoreStatic.fsdManager!=null){
						ScoreStatic.fsdManager.cleanMatchDataColorListAttention();
					}
				}
				if (attentionMatchId.length() > 0
						&& AttentionController.attentionMap != null
						&& AttentionController.attentionMap
								.containsKey(attentionMatchId)) {
					connectAndSetAttentionList(AttentionController.attentionMap
							.get(attentionMatchId));
					DebugUtil.debug(TAG, "服务器返回的数据为:1--" + attentionMatchId);
				} else if (viewType == 5) {
					if (result != 1) {
						oddsAttentionTure = false;
					}
					DebugUtil.debug(TAG, "服务器返回的数据为:2");
					getLiveScore();
				} else {
					if (AttentionController.attentionMap == null) {
						AttentionController.attentionMap = new HashMap<>();
					}
					DebugUtil.debug(TAG, "服务器返回的数据为:3");
				}
				if (viewType != 5 && attentionMatchId.length() <= 0) {
					onLoad();
					dismissWaitDialog();
					getLiveScore();
				}
				break;
			case 120:// 关注指数
				// An empty body or "{}" means no followed-match odds. The step ends without
				// parsing, and the chain moves on.
				if (!str.equals("") && !str.equals("{}")) {
					result = -1;
					try {
						result = OddsController.analyticOdds(str, 5);
					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					if (result == 1) {
						if(ScoreStatic.fsdManager!=null){
							ScoreStatic.fsdManager.cleanOddsDataColorListAttention();
						}
						oddsAttentionTure = false;
						getLiveScore();
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(
								basketMain,
								ScoreLangue.analytic_odds_error + result, 3, 0);
					}
				} else {
					oddsAttentionTure = false;
					getLiveScore();
				}
				break;
			}
		}

		@Override
		public void onNoNetWork(Context context) {
			DebugUtil.debug(TAG, "call onNoNetWork");
			doNoNetwork();
		}

		@Override
		public void onServiceError(Context context) {
			DebugUtil.debug(TAG, "call onServiceError");
			doServerError();
		}

		@Override
		public void onNoData(Context context) {
			DebugUtil.debug(TAG, "call onNoData");
			doNoData();
		}

	};

	/**
	 * 无数据
	 */
	private void doNoData() {
		// Mark -2 stands for no data, passed to ToastController.AllTip.
		getAllFail(-2);
	}

	/**
	 * 服务器错误
	 */
	private void doServerError() {
		// Mark -1 stands for a server error.
		getAllFail(-1);
	}

	/**
	 * 网络错误
	 */
	private void doNoNetwork() {
		// Mark -3 stands for no network.
		getAllFail(-3);
	}

	/**
	 * 获取即时比分失败，清除对话框和界面
	 */
	public void getAllFail(int mark) {
		// Ends loading and the wait dialog, re-renders whatever data is held, and shows the tip
		// for the given mark.
		setLoadingFaild();
		onLoad();
		dismissWaitDialog();
		ToastController.AllTip(basketMain, mark);
	}

	/**
	 * 获取数据失败
	 */
	@Override
	public void setLoadingFaild() {
		// Re-renders from the held data so that the list does not stay in its loading state after
		// a failure.
		if (slvLiveScoreList != null) {
			slvLiveScoreList.isFirstLoad = false;
			refreshData(true);
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		hideDropDownMenu();
		// Back closes the wait dialog. Returning false leaves the key unconsumed, so the dialog's
		// default handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
		}
		return false;
	}

	private void doStopThread() {

	}

	private void showWaitDialog(String desc) {
		basketMain.showWaitDialog(desc);
	}

	private void dismissWaitDialog() {
		basketMain.dismissWaitDialog();
	}

	@Override
	public void onClick(View v) {
		hideDropDownMenu();
	}

	@Override
	public void onRefresh() {
		hideDropDownMenu();
		DebugUtil.debug(TAG, "开始刷新");
		// Blocks overlapping pull-to-refresh reloads. onLoad clears the flag when a reply or
		// failure ends loading.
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

	public void onLoad() {
		// Stops both list indicators, updates the shown refresh time and allows the next
		// pull-to-refresh.
		if (slvLiveScoreList != null) {
			slvLiveScoreList.isFirstLoad = false;
		}
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		slvLiveScoreList.stopRefresh();
		slvLiveScoreList.stopLoadMore();
		slvLiveScoreList.initRefreshTime();
		refreshing = false;

	}

	/**
	 * 登陆后获得即时比赛数据
	 */
	@Override
	public void loginAfter() {
		// Re-enters the chain after a successful login; otherwise it just ends the loading state.
		if (ScoreStatic.isLogin) {
			getLiveScore();
		} else {
			onLoad();
			dismissWaitDialog();
		}
	}

	/**
	 * 登录后处理关注比赛
	 */
	@Override
	public void login7mAfterAttention(MatchBean matchBean) {
		showWaitDialog(ScoreLangue.live_score_get_attention);
		// Stores the match as a pending follow action and fetches the followed-match list. The 105
		// reply then sends the stored match's state from the map to the server.
		attentionMatchBean = matchBean;
		if (matchBean != null) {
			attentionMatchId = matchBean.getMid();
		} else {
			attentionMatchId = "";
		}
		getAttention();
	}

	/**
	 * 获得我的关注比赛列表
	 */
	public void getAttention() {
		DebugUtil.error(TAG, "获取我的关注比赛列表");
		RequestParams params = new RequestParams();
		// No context is passed. The reply arrives as type 105.
		attentionDateList = new AttentionDataList(null, params, 105, 2);
		attentionDateList.setOnNetworkReturnDataListener(mOnNetworkHandler);
		attentionDateList.connection();
	}

	/**
	 * 获取关注指数
	 */
	private void connectAndgetAttentionOdds() {
		DebugUtil.error(TAG, "获取我的关注指数列表--指数");
		RequestParams params = new RequestParams();
		// Uses the attention company id. The reply arrives as type 120.
		params.put("com", String.valueOf(OddsController.attentionCompanyInt));
		params.put("forlive", "1");
		attentionOdds = new AttentionOdds(null, params, 120, 2);
		attentionOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		attentionOdds.connection();
	}

	/**
	 * 通知服务器做关注标示
	 */
	private void connectAndSetAttentionList(boolean isState) {
		if (attentionMatchId.length() > 0) {
			// The Message travels with the request and comes back as msg in both the success and
			// failure callbacks. obj is the id and arg1 is 1 for follow or 0 for unfollow.
			Message msg = Message.obtain();
			if (msg == null) {
				msg = new Message();
			}
			msg.arg1 = 0;
			if (isState) {
				msg.arg1 = 1;
			}
			DebugUtil.error(TAG, "我的关注：id:" + attentionMatchId + "设置比赛关注状态为：" + isState);
			msg.obj = attentionMatchId;
			// The parameters come from AttentionController.getAttentionParams, after the caller
			// has already written the new state into the map. The reply arrives as type 106.
			setAttentionSetMatch = new AttentionSetMatch(null,
					AttentionController.getAttentionParams(), 106, 2, msg);
			setAttentionSetMatch.setOnNetworkReturnDataListener(mOnNetworkHandler);
			setAttentionSetMatch.connection();
		} else {
			DebugUtil.debug(TAG, "connectAndSetAttentionList null");
		}
	}

	/**
	 * 点击关注的点击事件监听
	 */
	@Override
	public void onAttentionClick(AttentionLinear attentionLinear) {
		// Applies the change locally before the server confirms it: a follow appends the bean, and
		// an unfollow removes it and re-renders. Only ids that are numeric and above zero are
		// acted on, so "0" or a non-numeric id does nothing.
		if (AnalyticController.attentionMatchAry == null) {
			AnalyticController.attentionMatchAry = new Vector<MatchBean>();
		}
		attentionMatchId = attentionLinear.getMatchId();
		attentionMatchBean = attentionLinear.getMatchBean();
		if (ScoreCommon.isNumber(attentionMatchId)
				&& Integer.parseInt(attentionMatchId) > 0) {
			if (attentionLinear.isState()) {
				AnalyticController.attentionMatchAry.add(attentionLinear
						.getMatchBean());
			} else {
				delAttentionListOneMatch();
				refreshData(true);
			}
			AttentionController.putAttention(attentionMatchId,
					attentionLinear.isState());
			DebugUtil.error(TAG, "更新关注状态为：" + attentionLinear.isState());
			connectAndSetAttentionList(attentionLinear.isState());
		}
	}

	/**
	 * 删除关注列表中的一条比赛
	 */
	public void delAttentionListOneMatch() {
		// Removes only the first entry whose mid equals attentionMatchId. Null entries are
		// skipped, and nothing happens when no entry matches.
		if (AnalyticController.attentionMatchAry == null) {
			return;
		}
		int curNum = AnalyticController.attentionMatchAry.size();
		for (int i = 0; i < curNum; i++) {
			if (AnalyticController.attentionMatchAry == null) {
				return;
			}
			MatchBean matchBeanB = AnalyticController.attentionMatchAry.get(i);
			if (matchBeanB != null && attentionMatchId.equals(matchBeanB.getMid())) {
				AnalyticController.attentionMatchAry.remove(i);
				return;
			}
		}
	}
	
	@Override
	public void showGuide() {
	}

	@Override
	public void hideGuide() {
		// Closes the guide dialog if one was created.
		if (guideLiveScoreClickDialog != null) {
			guideLiveScoreClickDialog.dismiss();
		}
	}

	@Override
	public void changeSkin() {
		// The toolbar index is reset to -1 before each menu is rebuilt with the new skin. The tab
		// menu then restores the selection for the current viewType, the score-log dialog is
		// dropped to be rebuilt on next open, and the list is reinitialised.
		if (tmvLiveScoreMenu != null) {
			tmvLiveScoreMenu.currentToolbar = -1;
		}
		initTopMenu();
		initShortcutMenuView();
		if (tmvLiveScoreTab != null) {
			tmvLiveScoreTab.currentToolbar = -1;
		}
		if (tmvLiveScoreTab != null) {
			tmvLiveScoreTab.initTabSlideMenu();
			tmvLiveScoreTab.setCurItem(viewType - 1);
		}
		if (scoreLogListDialog != null) {
			scoreLogListDialog = null;
		}
		initScoreList();
	}

}

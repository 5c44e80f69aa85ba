/*
 * Runs the user centre screen inside the main activity: one layout is inflated into the activity's
 * content area, and it switches between a profile page and a followed-matches page with odds.
 * Requests built here report back through mOnNetworkHandler, keyed by the request types 101
 * (account), 105 (followed match list), 120 (odds) and 106 (follow state); handler reacts to the
 * same codes plus live update messages. Match, cup and odds data are kept in static fields of
 * AnalyticController, OddsController and AttentionController rather than in this object. Loading
 * the attention page is a chain: getAttention fetches the match list while it is null. The list
 * handler calls getAttention again, which fetches odds when oddsTure is set. The odds handler then
 * clears oddsTure and calls it a third time to show the list and start live updates.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.common.AsyncImageViewTask;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.ListForOneDialog;
import com.dalrivo.dialog.OkForCancelDialog;
import com.dalrivo.networkrequest.AttentionDataList;
import com.dalrivo.networkrequest.AttentionOdds;
import com.dalrivo.networkrequest.AttentionSetMatch;
import com.dalrivo.networkrequest.Login7m;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.AttentionLinear;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;

import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Acts as the listener for its own logout button, top menu, wait-dialog keys, pull-to-refresh
 * list, follow clicks and ad bar, so every view it builds reports back here.
 */
public class UserInfo implements View.OnClickListener, TopMenuView.OnTopMenuClickListener,
		DialogInterface.OnKeyListener, XListView.IXListViewListener,
		LiveScoreListView.OnAttentionClickListener, AdLinear.OnAdStatusListener {

	private final String TAG = "xy-UserInfo:";
	
	/**
	 * Root view inflated in initUserInfoView; every other view is looked up inside it, so it must
	 * be set before initTopMenu, initInfo or initAttention run.
	 */
	private LinearLayout llUserInfo;
	public TopMenuView tmvUserInfoMenu;
	OkForCancelDialog okForCancelDialog;

	private LiveScoreListView slvAttentionList;
	public AdLinear alUserInfoAd;
	public LinearLayout llUserInfoMain = null, llUserAttentionMain = null;
	/**
	 * Index into oddsTypeStrs/oddsTypeIds picked in the odds type dialog; -1 means no pick yet,
	 * and the dialog opens with that index as its current choice.
	 */
	int oddsTypeIndex = -1;
	String[] oddsTypeStrs = null;
	ListForOneDialog selectOddsTypeLfoDialog;
	/**
	 * Odds type ids in the same order as oddsTypeStrs, and matching the cases in showOddsType:
	 * index 1 stores type 2, which shows the Europe label.
	 */
	int[] oddsTypeIds = null;

	public ImageView ivUserFace, ivUserLevel;
	public TextView tvUserName, tvNickName;
	public ProgressBar pbAsiaWinning, pbEuropeWinning;
	public TextView tvAsiaWinning, tvEuropeWinning;
	/**
	 * Index into OddsController.oddsCompanyList chosen in the company dialog; -1 until the user or
	 * the odds type dialog picks one.
	 */
	int oddsCompanyIndex = -1;

	ListForOneDialog selectOddsCompanyLfoDialog;

	public AMainBaseActivity basketMain;
	/**
	 * Set by showTopOdds only, from whether any followed match exists.
	 */
	boolean isShowTopOdds = false;
	public int type = 1;// 1：用户详细信息 2：用户关注
	/**
	 * When true, the next getAttention that finds the match lists loaded requests odds instead of
	 * just displaying; cleared after odds are parsed or when the list parse result is not 1.
	 */
	public boolean oddsTure = false;

	/**
	 * Toggled by the sort menu item; true sorts the list with cups via MatchSort.getAll_Sort,
	 * false sorts by time only.
	 */
	private boolean currentSort = false;
	private int newMR = -1;// 是否显示新赛

	private Login7m mLogin7m;
	/**
	 * Time of the last accepted onClick, used to drop clicks that come within 1000 ms of it.
	 */
	private  long lastClick;

	/**
	 * 赛事请求状况
	 */
	private AttentionDataList attentionDataList;
	private AttentionOdds attentionOdds;
	/**
	 * Pending follow-state request; a new one cancels the old one first, so only the latest change
	 * reports back.
	 */
	public AttentionSetMatch getAttentionSetMatch;

	/**
	 * 处理更新机制及联网结果的消息
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "用户中心--接收到的标识:" + msg.what);
			if (msg.what == 101) {
				// arg2 of 1 is success; any other value is handed to ToastController.AllTip as the
				// error mark.
				if (msg.arg2 == 1) {
					if (!msg.obj.toString().equals("-1")) {
						// The stored bean is rebuilt as name, password and phone id followed by
						// the server reply, all joined by commas, and saved before the reply's
						// length is checked.
						ScoreStatic.userBean = new UserBean(ScoreStatic.userBean
								.get_userNameStr()
								+ ","
								+ ScoreStatic.userBean.get_userPasswordStr()
								+ ","
								+ ScoreStatic.userBean.get_userPhoneIdStr()
								+ ","
								+ msg.obj.toString());
						ScoreStatic.userBean
								.saveUserData(basketMain);
						String[] datas = ScoreCommon.split((String) msg.obj, ",");
						// The reply must have more than five comma-separated fields to count as
						// user data; a five-field reply has already been saved yet still ends in
						// getUserFail.
						if (datas.length > 5) {
							getUserSuccess();
						} else {
							getUserFail();
						}
					} else {
						LoginFail();
					}
				} else {
					dismissWaitDialog();
					ToastController.AllTip(basketMain, msg.arg2);
				}
			} else if (msg.what == 105) {
				int result = -1;
				// -2 is treated like success here, so the list flow goes on with no new data
				// instead of ending in an error.
				if (msg.arg2 != 1 && msg.arg2 != -2) {
					getAllFail(msg.arg2);
				} else {
					if (msg.arg2 != -2) {
						try {
							result = AnalyticController.analyticAttention(msg.obj, 5);
						} catch (JSONException e) {
							e.printStackTrace();
							onLoad();
						}
					}
					// Empty vectors replace null ones so the next getAttention sees loaded lists
					// and does not request the match list again in a loop.
					if (AnalyticController.attentionMatchAry == null) {
						AnalyticController.attentionMatchAry = new Vector<>();
					}
					if (AnalyticController.attentionCupAry == null) {
						AnalyticController.attentionCupAry = new Vector<>();
					}
					int mrSize = AnalyticController.attentionMatchAry.size();
					if (mrSize > 0) {
						// Every match in the returned list is marked as followed locally before
						// the cup and match data are linked.
						for (int i = 0; i < mrSize; i++) {
							AttentionController.putAttention(
									AnalyticController.attentionMatchAry.get(i)
											.getMid(), true);
						}
						ScoreCommon.initMatchData(AnalyticController.attentionMatchAry,
								AnalyticController.attentionCupAry);
						AttentionController.initAttentionStr();
					}
					// A pending follow change waits for the list reload and is sent now; otherwise
					// the chain goes on to odds or display.
					if (attentionMatchId.length() > 0) {
						DebugUtil.error(TAG, "列表解析结束，开始设置新关注");
						connectAndSetAttentionList(AttentionController.attentionMap.get(attentionMatchId));
					} else {
						if (result != 1) {
							oddsTure = false;
						}
						getAttention();
					}
					showTopOdds();
				}
			} else if (msg.what == 106) {
				String matchId = String.valueOf(msg.obj);
				boolean isAttention = false;
				// arg1 carries the follow state that was requested: 0 is unfollow, anything else
				// is follow.
				if (msg.arg1 == 0) {
					isAttention = false;
				} else {
					isAttention = true;
				}
				if (msg.arg2 == 1) {
					AttentionController.putAttention(matchId, isAttention);
					if (!isAttention) {
						// 移除赛事
						int matchSize = AnalyticController.attentionMatchAry.size();
						for (int i = 0; i < matchSize; i++) {
							if (AnalyticController.attentionMatchAry.get(i)
									.getMid().equals(matchId)) {
								AnalyticController.attentionMatchAry.remove(i);
								break;
							}
						}
						AttentionController.initAttentionStr();
						showTopOdds();
					}
					refreshData(true);
					dismissWaitDialog();
				} else {
					// On failure the local flag is set to the opposite of the requested state,
					// undoing the change shown to the user.
					AttentionController.putAttention(matchId, !isAttention);
					getAllFail(msg.arg2);
				}
				attentionMatchId = "";
			} else if (msg.what == 120) {
				int result = -1;
				if (msg.arg2 == 1) {
					try {
						result = OddsController.analyticOdds(msg.obj, 5);
					} catch (JSONException e) {
						e.printStackTrace();
						onLoad();
					}
					// Only a parse result of 1 moves on to displaying; any other value is shown in
					// the error toast, e.g. a result of -1 adds "-1" to the message.
					if (result == 1) {
						oddsTure = false;
						getAttention();
					} else {
						onLoad();
						dismissWaitDialog();
						ToastController.showMessage(basketMain,
								ScoreLangue.analytic_odds_error + result,
								3, 0);
					}
				} else if (msg.arg2 == -2) {
					oddsTure = false;
					getAttention();
				} else {
					getAllFail(msg.arg2);
				}
			} else if (msg.what == 116) {
				DebugUtil.error(TAG, "进球提示通知");
				// The score popup gets the vector in msg.obj; the list is then re-initialised with
				// its own current matches and the odds reapplied.
				basketMain.showScore((Vector) msg.obj);
				slvAttentionList.initData(basketMain, slvAttentionList.matchList, false, -1);
				slvAttentionList.updateOddsList(OddsController.attentionOddsVector,
						OddsController.attentionOddsIndexMap, OddsController.attentionOddsTypeInt);
			} else if (msg.what == 1007) {
				DebugUtil.error(TAG, " 联赛数量有变动");
				showMatchList();
				// arg1 of 2 adds a toast to the rebuilt list.
				if (msg.arg1 == 2) {
					ToastController.showMessage(basketMain, ScoreLangue.live_score_cup_add_for_del, 0, 0);
				}
			} else if (msg.what == 1005) {
				DebugUtil.error(TAG, " 增减比赛");
				showMatchList();
				if (msg.arg1 == 2) {
					ToastController.showMessage(basketMain, ScoreLangue.live_score_match_add_for_del, 0, 0);
				}
			} else if (msg.what == 1003) {
				DebugUtil.error(TAG, " 比赛数据有改变，需要刷新");
				refreshData(true);
			} else if (msg.what == 1006) {
				DebugUtil.error(TAG, " 进行中的比赛数据有修改（如比赛进行时间）");
				slvAttentionList.reFlashData();
			} else if (msg.what == 1001) {
				DebugUtil.error(TAG, " 比赛有新增标示");
				slvAttentionList.reFlashData();
				ToastController.showMessage(basketMain, ScoreLangue.live_score_match_add_for_del, 0, 0);
				// Vibrates for 200 ms in addition to the toast.
				ScoreCommon.vibratPhone(basketMain, 200L);
			} else if (msg.what == 1002) {
				DebugUtil.error(TAG, " 比赛有新增标示");
				ToastController.showMessage(basketMain, ScoreLangue.live_score_cup_add_for_del, 0, 0);
			}
		}
	};

	/**
	 * Order matters: the view is inflated and attached before the top menu and ad bar look up
	 * their children in it, and the account request is sent last.
	 */
	public UserInfo(AMainBaseActivity bs) {
		basketMain = bs;
		showWaitDialog(ScoreLangue.user_get_loading);
		
		initUserInfoView();
		showUserInfoView();
		initMain();
		initTopMenu();
		initAdLinear();
		getUserInfo();

		// Labels in the same order as oddsTypeIds; both arrays are read only from the odds type
		// dialog callback.
		oddsTypeStrs = new String[] { ScoreLangue.tab_menu_odds_asia,
				ScoreLangue.tab_menu_odds_europe, ScoreLangue.tab_menu_odds_size };

		oddsTypeIds = new int[] { 1, 2, 3 };
	}

	public void initMain() {
	}

	private void initUserInfoView() {
		// Inflating with a null root returns the layout's own root view unattached;
		// showUserInfoView attaches it.
		LayoutInflater inflater = (LayoutInflater) basketMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 初始化视图
		llUserInfo = (LinearLayout) inflater.inflate(
				R.layout.main_user_info, null, true);

		if (llUserInfo == null) {
			DebugUtil.debug(TAG, "llUserInfo==null");
		} else {
			llUserInfo.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		}
	}

	/**
	 * The null checks only log; the method then replaces every child of llMainContent with
	 * llUserInfo, so this screen takes the whole content area.
	 */
	public void showUserInfoView() {
		if (llUserInfo == null) {
			DebugUtil.debug(TAG, "用户中心内页未初始化");
		}
		if (llUserInfoMain == null) {
			DebugUtil.debug(TAG, "用户信息内页未初始化");
		}
		if (type == 1) {
			if (tvUserName == null || tvUserName.getText().length() < 1) {
				DebugUtil.debug(TAG, "用户名未初始化");
			}
		}

		ViewGroup fmVG = (ViewGroup) basketMain.findViewById(R.id.llMainContent);
		fmVG.removeAllViews();
		fmVG.addView(llUserInfo, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void initTopMenu() {
		tmvUserInfoMenu = (TopMenuView) llUserInfo
				.findViewById(R.id.tmvUserInfoMenu);
		if (tmvUserInfoMenu == null) {
			// 报错，无法进入操作
		}
		// Toolbar 8 and the attention company text are set up here; showOddsType then fills the
		// odds type label from the stored type.
		tmvUserInfoMenu.initData(basketMain);
		tmvUserInfoMenu.setCurrentToolbar(8);
		tmvUserInfoMenu.setOnTopMenuClickListener(this);
		tmvUserInfoMenu.setRightCompanyText(OddsController.attentionCompanyStr);
		showOddsType();
	}

	/**
	 * 初始化广告条
	 */
	public void initAdLinear() {
		// 判断是否用得到广告条
		if (ScoreStatic.adController != null
				&& ScoreStatic.adController.getAdListSize() >= 1) {
			alUserInfoAd = (AdLinear) llUserInfo
					.findViewById(R.id.alUserInfoAd);
			alUserInfoAd.setOnAdStatusListener(this);
			alUserInfoAd.initData(basketMain, 1);
		}
	}

	/**
	 * Builds the ad bar on first use, refreshes it when it exists, or hides it when no ads are
	 * left.
	 */
	public void changeAdLinear() {
		// 判断是否用得到广告条
		if (ScoreStatic.adController != null
				&& ScoreStatic.adController.getAdListSize() >= 1) {
			if (alUserInfoAd == null) {
				initAdLinear();
			} else {
				alUserInfoAd.changeData();
			}
		} else {
			onCloseAdLinear();
		}
	}

	/**
	 * 关闭广告条
	 */
	@Override
	public void onCloseAdLinear() {
		if (alUserInfoAd != null) {
			DebugUtil.error(TAG, "用户中心广告条隐藏");
			alUserInfoAd.setVisibility(View.GONE);
		} else {
			DebugUtil.error(TAG, "用户中心广告条需要隐藏，但找不到广告条");
		}
	}

	/**
	 * 打开广告条
	 */
	@Override
	public void onOpenAdLinear() {
		if (alUserInfoAd != null) {
			DebugUtil.error(TAG, "用户中心广告条显示");
			alUserInfoAd.setVisibility(View.VISIBLE);
		} else {
			DebugUtil.error(TAG, "用户中心广告条需要显示，但找不到广告条");
		}
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		// Refresh reloads whichever page is showing: the account for type 1, the full followed
		// list for type 2.
		if (id == R.id.llRightRefresh) {
			if (type == 1) {
				showWaitDialog(ScoreLangue.user_get_loading);
				getUserInfo();
			} else if (type == 2) {
				getData();
			}
		} else if (id == R.id.llRightOddsType) {
			selectOddsTypeLfoDialog = new ListForOneDialog(basketMain,
					R.style.mzh_Dialog, ScoreLangue.top_menu_company,
					oddsTypeStrs, oddsTypeIndex);
			selectOddsTypeLfoDialog
					.setSelectItemDialogListener(new ListForOneDialog.OnSelectItemClickListener() {

						@Override
						public void onSelectItemClick(int index, String str) {
							if (oddsTypeIndex != index) {
								oddsTypeIndex = index;
								OddsController.attentionOddsTypeInt = oddsTypeIds[index];
								// With no company chosen yet, the first company in oddsCompanyList
								// is taken and odds are fetched; with a company already set, only
								// the list's display type and label change and no request is sent.
								if (oddsCompanyIndex < 0
										|| OddsController.attentionCompanyInt < 1
										|| OddsController.attentionCompanyStr
												.length() < 1) {
									oddsCompanyIndex = 0;
									OddsController.attentionCompanyInt = OddsController.oddsCompanyList
											.keyAt(oddsCompanyIndex);
									OddsController.attentionCompanyStr = OddsController.oddsCompanyList
											.get(OddsController.attentionCompanyInt);
									refreshOdds();
								} else {
									slvAttentionList.setOddsType(OddsController.attentionOddsTypeInt);
									showOddsType();
								}
							}
							selectOddsTypeLfoDialog.dismiss();
						}
					});
			selectOddsTypeLfoDialog.show();
		} else if (id == R.id.llRightCompany) {
			selectOddsCompanyLfoDialog = new ListForOneDialog(
					basketMain,
					R.style.mzh_Dialog,
					ScoreLangue.top_menu_odds_company,
					OddsController.oddsCompanyStrs,
					oddsCompanyIndex);
			selectOddsCompanyLfoDialog
					.setSelectItemDialogListener(new ListForOneDialog.OnSelectItemClickListener() {

						@Override
						public void onSelectItemClick(int index, String str) {
							// Choosing a new company always refetches odds; if no odds type was
							// chosen, index 0 is used, which stores type 1.
							if (oddsCompanyIndex != index) {
								oddsCompanyIndex = index;
								OddsController.attentionCompanyInt = OddsController.oddsCompanyList
										.keyAt(oddsCompanyIndex);
								OddsController.attentionCompanyStr = OddsController.oddsCompanyList
										.get(OddsController.attentionCompanyInt);
								if (oddsTypeIndex < 0
										|| OddsController.attentionOddsTypeInt < 1) {
									oddsTypeIndex = 0;
									OddsController.attentionOddsTypeInt = oddsTypeIds[oddsTypeIndex];
								}
								refreshOdds();
							}
							selectOddsCompanyLfoDialog.dismiss();
						}
					});
			selectOddsCompanyLfoDialog.show();
		} else if (id == R.id.llRightSort) {
			// Flips the sort mode and rebuilds the list through refreshData(true), which resorts
			// it.
			currentSort = !currentSort;
			tmvUserInfoMenu.switchSortIco(currentSort);
			refreshData(true);
		}
	}

	/**
	 * 刷新指数
	 */
	public void refreshOdds() {
		cleanOdds();
		showOddsType();
		showOddsCompany();
		showWaitDialog(ScoreLangue.attention_get_loading);
		slvAttentionList.setOddsType(OddsController.attentionOddsTypeInt);
		oddsTure = true;
		getAttention();
	}

	/**
	 * Only 1 and 2 change the page; any other value does nothing.
	 */
	public void showView(int type) {
		switch (type) {
		case 1:
			showInfo();
			break;
		case 2:
			showAttention();
			break;
		}
	}

	/**
	 * The profile views are looked up once, on first show, and refilled from ScoreStatic.userBean
	 * on every show.
	 */
	public void showInfo() {
		if (llUserInfoMain == null) {
			initInfo();
		}
		refreshInfoData();
		if (llUserInfoMain != null) {
			llUserInfoMain.setVisibility(View.VISIBLE);
		}
		if (llUserAttentionMain != null) {
			llUserAttentionMain.setVisibility(View.GONE);
		}
		// Menu type 10 is used on the profile page; showTopOdds picks 3 or 10 for the attention
		// page.
		tmvUserInfoMenu.showMenuType(10,
				ScoreLangue.top_menu_user_info);
		type = 1;
	}

	/**
	 * Requires llUserInfo; every profile view is found inside llUserInfoMain and coloured from the
	 * current skin, and the logout button reports to onClick.
	 */
	public void initInfo() {
		llUserInfoMain = (LinearLayout) llUserInfo
				.findViewById(R.id.llUserInfoMain);
		LinearLayout llUserFaceMain = (LinearLayout) llUserInfoMain
				.findViewById(R.id.llUserFaceMain);
		llUserFaceMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.gray_stroke_square_shape));
		ivUserFace = (ImageView) llUserInfoMain.findViewById(R.id.ivUserFace);
		ivUserFace.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_face_default));

		View vLineOne = llUserInfoMain.findViewById(R.id.vLineOne);
		View vLineTwo = llUserInfoMain.findViewById(R.id.vLineTwo);
		View vLineThree = llUserInfoMain.findViewById(R.id.vLineThree);
		vLineOne.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.userLine));
		vLineTwo.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.userLine));
		vLineThree.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.userLine));

		TextView tvUserNameNote = (TextView) llUserInfoMain
				.findViewById(R.id.tvUserNameNote);
		tvUserNameNote.setText(ScoreLangue.user_user_name_note);
		tvUserNameNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemNote));
		tvUserName = (TextView) llUserInfoMain.findViewById(R.id.tvUserName);
		tvUserName.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemText));

		TextView tvNickNameNote = (TextView) llUserInfoMain
				.findViewById(R.id.tvNickNameNote);
		tvNickNameNote.setText(ScoreLangue.user_nick_name_note);
		tvNickNameNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemNote));
		tvNickName = (TextView) llUserInfoMain.findViewById(R.id.tvNickName);
		tvNickName.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemText));

		TextView tvUserLevelNote = (TextView) llUserInfoMain
				.findViewById(R.id.tvUserLevelNote);
		tvUserLevelNote.setText(ScoreLangue.user_level_note);
		tvUserLevelNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemNote));
		ivUserLevel = (ImageView) llUserInfoMain.findViewById(R.id.ivUserLevel);
		ivUserLevel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.user_level));

		TextView tvAsiaWinningNote = (TextView) llUserInfoMain
				.findViewById(R.id.tvAsiaWinningNote);
		tvAsiaWinningNote.setText(ScoreLangue.user_asia_winning_note);
		tvAsiaWinningNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemNote));
		pbAsiaWinning = (ProgressBar) llUserInfoMain
				.findViewById(R.id.pbAsiaWinning);
		tvAsiaWinning = (TextView) llUserInfoMain
				.findViewById(R.id.tvAsiaWinning);
		tvAsiaWinning.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userWinning));

		TextView tvEuropeWinningNote = (TextView) llUserInfoMain
				.findViewById(R.id.tvEuropeWinningNote);
		tvEuropeWinningNote.setText(ScoreLangue.user_europe_winning_note);
		tvEuropeWinningNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemNote));
		pbEuropeWinning = (ProgressBar) llUserInfoMain
				.findViewById(R.id.pbEuropeWinning);
		tvEuropeWinning = (TextView) llUserInfoMain
				.findViewById(R.id.tvEuropeWinning);
		tvEuropeWinning.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userWinning));

		TextView tvLogoutBtn = (TextView) llUserInfoMain
				.findViewById(R.id.tvLogoutBtn);
		tvLogoutBtn.setText(ScoreLangue.user_logout);
		tvLogoutBtn.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.user_button_logout_bg_selector));
		tvLogoutBtn.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userLogout));
		tvLogoutBtn.setOnClickListener(this);
	}

	/**
	 * Requires initInfo to have run, since every view it fills is set there.
	 */
	public void refreshInfoData() {
		// 加载用户头像
		NetimgBean nb = ScoreStatic.userBean.getFaceBean();
		// The face image comes from the bean's own drawable, then the image cache by URL, and only
		// otherwise shows the default face while AsyncImageViewTask loads it for the tagged bean.
		if (nb != null) {
			ivUserFace.setTag(nb);
			if (nb.getImgBmpDrawable() != null) {
				ivUserFace.setImageDrawable(nb.getImgBmpDrawable());
			} else {
				Drawable d = ScoreStatic.getImageCache(nb.getImgUrl());
				if (d != null) {
					ivUserFace.setImageDrawable(d);
				}else{
					ivUserFace.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_face_default));
					new AsyncImageViewTask(ivUserFace).execute();
				}
			}
		}
		tvUserName.setText(ScoreStatic.userBean.get_userNameStr());
		tvNickName.setText(ScoreStatic.userBean.get_userNicNameStr());
		ivUserLevel.setImageLevel(ScoreStatic.userBean.get_userLevelInt());
		int asiaWinningInt = ScoreStatic.userBean.get_userAsiaWinningInt();
		// Zero or negative rates leave the bar empty but the text shows the raw value, e.g. -1
		// gives an empty bar and "-1%".
		if (asiaWinningInt > 0) {
			pbAsiaWinning.setProgress(asiaWinningInt);
		} else {
			pbAsiaWinning.setProgress((int) 0);
		}
		tvAsiaWinning.setText(asiaWinningInt + "%");

		int europeWinningInt = ScoreStatic.userBean.get_userEuropeWinningInt();
		if (europeWinningInt > 0) {
			pbEuropeWinning.setProgress(europeWinningInt);
		} else {
			pbEuropeWinning.setProgress((int) 0);
		}
		tvEuropeWinning.setText(europeWinningInt + "%");
	}
	

	/**
	 * 联网结果处理
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
		
		@Override
		public void onSuccess(int statueCode, Header[] headers,
				byte[] responseBody, int type, Message msg) {
			// The body is decoded with the platform default charset.
			String str = new String(responseBody);
			DebugUtil.debug(TAG, "服务器返回的数据为:"+str);
			if(type==105){
				// Match list replies go through handlerAttention_int, which also decides whether
				// odds are fetched next.
				handlerAttention_int(str);
			}else if(type==101){
				// A reply of "-1" means the stored account failed to log in; any other reply is
				// joined onto the stored credentials and saved, as in handler.
				if (!str.equals("-1")) {
					ScoreStatic.userBean = new UserBean(ScoreStatic.userBean
							.get_userNameStr()
							+ ","
							+ ScoreStatic.userBean.get_userPasswordStr()
							+ ","
							+ ScoreStatic.userBean.get_userPhoneIdStr()
							+ ","
							+ str);
					ScoreStatic.userBean
							.saveUserData(basketMain);
					String nickName = str;
					String[] datas = ScoreCommon.split(nickName, ",");
					if (datas.length > 5) {
						getUserSuccess();
					} else {
						getUserFail();
					}
				} else {
					LoginFail();//通知用户
				}
			}else if(type==120){
				int result = -1;
				try {
					result = OddsController
							.analyticOdds(str, 5);
				} catch (JSONException e) {
					e.printStackTrace();
					onLoad();
				}
				if (result == 1) {
					oddsTure = false;
					getAttention();
				} else {
					onLoad();
					dismissWaitDialog();
					ToastController.showMessage(basketMain,
							ScoreLangue.analytic_odds_error + result,
							3, 0);
				}
			}else if(type==106){
				// msg is the Message built in connectAndSetAttentionList, so obj is the match id
				// and arg1 the requested state.
				String matchId = String.valueOf(msg.obj);
				boolean isAttention = false;
				if (msg.arg1 == 0) {
					isAttention = false;
				} else {
					isAttention = true;
				}
				AttentionController.putAttention(matchId, isAttention);
				// 取消关注时需要清除赛事
				if (!isAttention) {
					// 移除赛事
					int matchSize = AnalyticController.attentionMatchAry.size();
					for (int i = 0; i < matchSize; i++) {
						if (AnalyticController.attentionMatchAry.get(i)
								.getMid().equals(matchId)) {
							AnalyticController.attentionMatchAry.remove(i);
							break;
						}
					}
					AttentionController.initAttentionStr();
					showTopOdds();
				}
				refreshData(true);
				dismissWaitDialog();
				attentionMatchId="";
			}
			
		}
		
		@Override
		public void onServiceError(Context context) {
			doServerError();
		}
		
		@Override
		public void onNoNetWork(Context context) {
			doNoNetwork();
		}
		
		@Override
		public void onNoData(Context context) {
			doNoData();
		}
		
		// Failures without a matching type are ignored.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int type,
				Message msg) {
			if (type == 120) {
				// A Message whose what is -2 on an odds failure is treated as no odds, so the list
				// is still shown.
				if (msg != null && msg.what == -2) {
					oddsTure = false;
					getAttention();
				} else {
					getAllFail(-1);
				}
			}else if(type==101){
				dismissWaitDialog();
				if(msg!=null){
					ToastController.AllTip(basketMain, msg.what);
				}else{
					ToastController.AllTip(basketMain, -1);
				}
			}else if(type==106){
				// The follow flag is set back to the opposite of the requested state, then the
				// error is shown using msg.what as the mark.
				String matchId = String.valueOf(msg.obj);
				boolean isAttention = false;
				if (msg.arg1 == 0) {
					isAttention = false;
				} else {
					isAttention = true;
				}
				AttentionController.putAttention(matchId, !isAttention);
				getAllFail(msg.what);
				attentionMatchId="";
			}else if(type==105){
				// A failed list request runs the same parse step on an empty body, so missing
				// vectors are still created and the chain still ends in display.
				handlerAttention_int("");
			}
		}
	};
	
	/**
	 * 比赛接口完成进行接下来的指数接口请求
	 * @param str
	 */
	private void handlerAttention_int(String str){
		int result=-1;
		try {
			result = AnalyticController.analyticAttention(str, 5);
		} catch (JSONException e) {
			e.printStackTrace();
			onLoad();
		}

		if (AnalyticController.attentionMatchAry == null) {
			AnalyticController.attentionMatchAry = new Vector<>();
		}
		if (AnalyticController.attentionCupAry == null) {
			AnalyticController.attentionCupAry = new Vector<>();
		}

		// When the list is empty, initMatchData and initAttentionStr are skipped.
		final int mrSize = AnalyticController.attentionMatchAry.size();
		if (mrSize > 0) {
			for (int i = 0; i < mrSize; i++) {
				AttentionController.putAttention(
						AnalyticController.attentionMatchAry.get(i)
								.getMid(), true);
			}
			ScoreCommon.initMatchData(AnalyticController.attentionMatchAry,
					AnalyticController.attentionCupAry);
			AttentionController.initAttentionStr();
		}

		if(attentionMatchId.length()>0){
			DebugUtil.error(TAG, "列表解析结束，开始设置新关注");
			connectAndSetAttentionList(AttentionController.attentionMap.get(attentionMatchId));
		}else{
			if (result != 1) {
				oddsTure = false;
			}
			getAttention();
		}
		
		showTopOdds();
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		if (!ScoreStatic.isLogin) {
			basketMain.login7mAndSendUserInfo();
		} else if (ScoreStatic.userBean != null && ScoreStatic.userBean.getIfLogin()) {
			final RequestParams params = new RequestParams();
			params.put("account", ScoreStatic.userBean.get_userNameStr());
			params.put("password", ScoreStatic.userBean.get_userPasswordStr());
			params.put("fromnew", "1");
			// An earlier account request is cancelled so that only one reply reaches the listener.
			if(mLogin7m!=null){
				mLogin7m.cancleRequest();
				mLogin7m=null;
			}
			mLogin7m=new Login7m(basketMain, params, 101, 2);
			mLogin7m.setOnNetworkReturnDataListener(mOnNetworkHandler);
			mLogin7m.connection();
		}
	}

	/**
	 * 请求关注数据
	 */
	public void getAttention() {
		if (AnalyticController.attentionCupAry == null
				|| AnalyticController.attentionMatchAry == null) {
			connectAndgetAttentionData();
			DebugUtil.debug(TAG, "我的关注公司："
					+ OddsController.attentionCompanyStr + "我的关注指数类型:"
					+ OddsController.attentionOddsTypeInt);
			// Marks odds as wanted once the list arrives, but only when a company name and a type
			// are already stored.
			if (OddsController.attentionCompanyStr.length() > 0
					&& OddsController.attentionOddsTypeInt > 0) {
				oddsTure = true;
			}
		} else {
			if (OddsController.attentionCompanyInt > 0
					&& OddsController.attentionCompanyStr != null
					&& OddsController.attentionCompanyStr.length() > 0
					&& OddsController.attentionOddsTypeInt > 0 && oddsTure) {
				connectAndgetAttentionOdds();
			} else {
				// Reached at the end of the chain; the live update manager is given this class's
				// handler with the value 3.
				ScoreStatic.fsdManager.startUpdate(handler, 3);
				refreshData(true);
				onLoad();
				dismissWaitDialog();
			}

		}
	}

	/**
	 * true rebuilds the sorted list through showMatchList; false hands the unsorted shared list to
	 * the view; odds are applied in both cases.
	 */
	public void refreshData(boolean sort) {
		if (sort) {
			showMatchList();
		}else{
			// The list view exists only after initAttention, and this method can be called before
			// the attention page has been shown.
			if(slvAttentionList!=null){
				slvAttentionList.updateMatchList(AnalyticController.attentionMatchAry, currentSort, -1, ScoreLangue.live_score_no_data);
			}
		}
		if(slvAttentionList!=null){
			slvAttentionList.updateOddsList(OddsController.attentionOddsVector, OddsController.attentionOddsIndexMap, OddsController.attentionOddsTypeInt);
		}
	}

	/**
	 * 关注赔率联网
	 */
	private void connectAndgetAttentionOdds() {
		// A running odds request is cancelled so a late reply for an old company cannot overwrite
		// the new one.
		if(attentionOdds!=null){
			attentionOdds.cancleRequest();
			attentionOdds=null;
		}
		RequestParams params = new RequestParams();
		// Only the company id is sent; the odds type is applied when the list is drawn.
		params.put("com", String.valueOf(OddsController.attentionCompanyInt));
		attentionOdds=new AttentionOdds(basketMain, params, 120, 2);
		attentionOdds.setOnNetworkReturnDataListener(mOnNetworkHandler);
		attentionOdds.connection();
	}

	/**
	 * 关注信息联网
	 */
	private void connectAndgetAttentionData() {
		// The list request is sent with empty params; an earlier one is cancelled first.
		RequestParams params = new RequestParams();
		if(attentionDataList!=null){
			attentionDataList.cancleRequest();
			attentionDataList=null;
		}
		attentionDataList=new AttentionDataList(basketMain, params, 105, 2);
		attentionDataList.setOnNetworkReturnDataListener(mOnNetworkHandler);
		attentionDataList.connection();
	}

	/**
	 * 空数据处理
	 */
	private void doNoData() {
		dismissWaitDialog();
		ToastController.AllTip(basketMain, -2);
	}

	/**
	 * 服务器错误
	 */
	private void doServerError() {
		dismissWaitDialog();
		ToastController.AllTip(basketMain, -1);
	}

	/**
	 * 网络不可用
	 */
	private void doNoNetwork() {
		dismissWaitDialog();
		ToastController.AllTip(basketMain, -3);
	}

	/**
	 * Requires the attention list view, since onLoad stops its refresh state before the error is
	 * shown.
	 */
	public void getAllFail(int mark) {
		onLoad();
		dismissWaitDialog();
		ToastController.AllTip(basketMain, mark);

	}

	/**
	 * Marks the account as logged in for the bottom menu and shows whichever page type was last
	 * chosen.
	 */
	public void getUserSuccess() {
		ScoreStatic.login7m=true;
		basketMain.bmvMainBottomMenu.refreshUserInfoLogin();
		dismissWaitDialog();
		showView(type);
	}

	public void getUserFail() {
		ScoreStatic.login7m=false;
		basketMain.bmvMainBottomMenu.refreshUserInfoLogin();
		dismissWaitDialog();
		ToastController.showMessage(basketMain,
				ScoreLangue.user_get_fail_loading,
				3, 0);
	}
	
	/**
	 * A rejected login also logs the account out through the activity.
	 */
	public void LoginFail(){
		dismissWaitDialog();
		ToastController.showMessage(basketMain,
				ScoreLangue.user_login_error,
				3, 0);
		basketMain.logout7m();
	}

	/**
	 * Returning false leaves the key unconsumed, so the dialog still runs its own back handling.
	 */
	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		/* 单击返回按钮 */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
		}
		return false;
	}

	/**
	 * 结束正在进行的请求
	 */
	private void doStopThread() {
		DebugUtil.debug(TAG, "取消已启动的线程");
		if(mLogin7m!=null){
			mLogin7m.cancleRequest();
			mLogin7m=null;
		}
	}

	/**
	 * 开始加载
	 */
	private void showWaitDialog(String toastDoing) {
		basketMain.showWaitDialog(toastDoing);
	}

	/**
	 * 结束加载
	 */
	private void dismissWaitDialog() {
		basketMain.dismissWaitDialog();
	}

	@Override
	public void onClick(View v) {
		// Clicks within 1000 ms of the last accepted one are ignored, so one tap opens one dialog.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			int id=v.getId();
			if(id==R.id.tvLogoutBtn){
				// Language id 3 uses the longer constructor that passes explicit no and yes
				// labels.
				if (ScoreStatic.LANGUAGE_ID == 3) {
					okForCancelDialog = new OkForCancelDialog(
							basketMain, R.style.mzh_Dialog,
							ScoreLangue.all_tip_note,
							ScoreLangue.login_logout_tip,
							1,
							ScoreLangue.all_no_note,
							ScoreLangue.all_yes_note);
				} else {
					okForCancelDialog = new OkForCancelDialog(
							basketMain, R.style.mzh_Dialog,
							ScoreLangue.all_tip_note,
							ScoreLangue.login_logout_tip);
				}
				okForCancelDialog
						.setOkForCancelDialogListener(new OkForCancelDialog.OnOkForCancelClickListener() {

							@Override
							public void onOkForCancelClick(View v) {
								int id=v.getId();
								if(id==R.id.tvCancel){
									okForCancelDialog.dismiss();
								}else if(id==R.id.tvDefine){
									basketMain.logout7m();
									okForCancelDialog.dismiss();
								}
							}
						});
				okForCancelDialog.show();
			}
		}
	}

	/**
	 * 登录后调用
	 */
	public void loginAfter() {
		if (ScoreStatic.isLogin) {
			if (type == 1) {
				getUserInfo();
			} else if (type == 2) {
				getAttention();
			}
		} else {
			dismissWaitDialog();
		}

	}
	
	
	/**
	 * Match id whose follow state waits to be sent after the list reload; empty means none, and
	 * the 106 reply or failure resets it.
	 */
	String attentionMatchId="";
	/**
	 * 设置赛事的关注状态
	 */
	private void connectAndSetAttentionList(boolean needAttention) {
		if(attentionMatchId.length()>0){
			if(getAttentionSetMatch!=null){
				getAttentionSetMatch.cancleRequest();
				getAttentionSetMatch=null;
			}
			//记录需要设置的值
			Message msg=Message.obtain();
			if(msg==null){
				msg=new Message();
			}
			// arg1 stays 0 for unfollow and becomes 1 for follow, which the reply handlers read
			// back.
			msg.arg1=0;
			if(needAttention){
				msg.arg1=1;
			}
			msg.obj=attentionMatchId;
			// Params come from AttentionController.getAttentionParams, so the request sends the
			// stored follow data.
			getAttentionSetMatch=new AttentionSetMatch(basketMain, AttentionController.getAttentionParams(), 106, 2,msg);
			getAttentionSetMatch.setOnNetworkReturnDataListener(mOnNetworkHandler);
			getAttentionSetMatch.connection();
		}
	}

	@Override
	public void onAttentionClick(AttentionLinear attentionLinear) {
	}

	@Override
	public void onRefresh() {
		DebugUtil.debug(TAG, "开始刷新");
		if(!refreshing){
			DebugUtil.debug(TAG, "开始刷新");
			refreshing=true;
			DebugUtil.debug(TAG, "调用向上刷新");
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * Set by onRefresh and cleared only in onLoad.
	 */
	private boolean refreshing=false;
	/**
	 * 执行停止动作
	 */
	public void onLoad() {
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		slvAttentionList.stopRefresh();
		slvAttentionList.stopLoadMore();
		slvAttentionList.initRefreshTime();
		refreshing=false;
	}

	/**
	 * The list is loaded the first time the page is shown, and later only when AttentionController
	 * reports the follow string was edited.
	 */
	public void showAttention() {
		if (llUserAttentionMain == null) {
			initAttention();
			// 请求关注列表
			getData();
		} else if (AttentionController.attentionMap != null
				&& AttentionController.isEditAttentionStr()) {
			getData();
		}

		if (llUserAttentionMain != null) {
			llUserAttentionMain.setVisibility(View.VISIBLE);
		}
		if (llUserInfoMain != null) {
			llUserInfoMain.setVisibility(View.GONE);
		}

		showTopOdds();
		// type is set after showTopOdds, so the menu and labels already match the attention page
		// when it is stored.
		type = 2;
		showOddsType();
		showOddsCompany();
	}

	/**
	 * 只在有关注赛事时显示指数菜单
	 */
	public void showTopOdds() {
		if (AnalyticController.attentionMatchAry != null
				&& AnalyticController.attentionMatchAry.size() > 0) {
			isShowTopOdds = true;
		} else {
			isShowTopOdds = false;
		}

		if (isShowTopOdds) {
			tmvUserInfoMenu.showMenuType(3,
					ScoreLangue.top_menu_user_info);
		} else {
			tmvUserInfoMenu.showMenuType(10,
					ScoreLangue.top_menu_user_info);
		}
	}

	/**
	 * 刷新数据
	 */
	public void getData() {
		//清除数据
		if (AnalyticController.attentionCupAry != null) {
			AnalyticController.attentionCupAry.clear();
			AnalyticController.attentionCupAry = null;
		}
		if (AnalyticController.attentionMatchAry != null) {
			AnalyticController.attentionMatchAry.clear();
			AnalyticController.attentionMatchAry = null;
		}
		// Reset together with the lists so the next parse starts from an empty value.
		AnalyticController.attentionNextVersion = "";
		//清除关注
		AttentionController.clearAttention();
		cleanOdds();
		showWaitDialog(ScoreLangue.attention_get_loading);
		getAttention();
	}

	/**
	 * 清除指数数据
	 */
	public void cleanOdds() {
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
	 * 显示指数类型菜单，不显示盘口
	 */
	public void showOddsType() {
		// Types 1 to 3 get their labels; any other value, such as 0 before a choice, shows the
		// company prompt instead.
		switch (OddsController.attentionOddsTypeInt) {
		case 1:
			tmvUserInfoMenu.setRightOddsTypeText(ScoreLangue.tab_menu_odds_asia);
			break;
		case 2:
			tmvUserInfoMenu.setRightOddsTypeText(ScoreLangue.tab_menu_odds_europe);
			break;
		case 3:
			tmvUserInfoMenu.setRightOddsTypeText(ScoreLangue.tab_menu_odds_size);
			break;
		default:
			tmvUserInfoMenu.setRightOddsTypeText(ScoreLangue.top_menu_company);
			break;
		}
	}

	/**
	 * 显示公司的内容
	 */
	public void showOddsCompany() {
		// The stored name is shown only when both the id is positive and the name is non-empty;
		// otherwise the prompt text is used.
		if (OddsController.attentionCompanyInt > 0
				&& OddsController.attentionCompanyStr.length() > 0) {
			tmvUserInfoMenu
					.setRightCompanyText(OddsController.attentionCompanyStr);
		} else {
			tmvUserInfoMenu.setRightCompanyText(ScoreLangue.top_menu_odds_company);
		}
	}
	
	/**
	 * 显示比赛数据
	 */
	public void showMatchList(){
		// Always -1 here, so the list is given no new-match marker.
		newMR=-1;
		Vector<MatchBean> mbList;
		if(currentSort){
			mbList=MatchSort.getAll_Sort(AnalyticController.attentionMatchAry, AnalyticController.attentionCupAry);
		}else{
			mbList=MatchSort.sortTime(AnalyticController.attentionMatchAry);
		}
		slvAttentionList.updateMatchList(mbList, currentSort, newMR, ScoreLangue.live_score_no_data);
	}

	/**
	 * Requires llUserInfo; the list view is inflated separately and placed in llUserAttentionMain
	 * by resetSoreList before it is set up with an empty vector.
	 */
	public void initAttention(){
		llUserAttentionMain = (LinearLayout) llUserInfo.findViewById(R.id.llUserAttentionMain);
		
		LayoutInflater inflater = (LayoutInflater) basketMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		slvAttentionList=(LiveScoreListView) inflater.inflate(R.layout.live_score_list_view, null, true);
		DebugUtil.debug(TAG, "slvAttentionList==null");
		resetSoreList();
		slvAttentionList.initData(basketMain, new Vector<MatchBean>(), false, -1);
		slvAttentionList.setXListViewListener(this);
		slvAttentionList.setOnAttentionClickListener(this);
		slvAttentionList.showAttention=true;
		// Mode 5 and showAttention set the shared list view up for followed matches.
		slvAttentionList.switchType(5);
	}
	
	/**
	 * Replaces every child of the attention container with the list view, full width and wrapping
	 * its height.
	 */
	public void resetSoreList(){
		llUserAttentionMain.removeAllViews();
		llUserAttentionMain.addView(slvAttentionList,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void changeSkin() {
		
		
	}
	public void showGuide(){
	}

}

/*
 * Main activity: it shows a timed loading screen, then a bottom-menu shell that switches between
 * user, live score, live odds, database and more views, all cached in ScoreStatic fields. onCreate
 * fills process-wide static paths, flags and controllers, loads settings and screen metrics,
 * registers network and time zone receivers, and schedules GetLodingTask 3.5 seconds later. Either
 * a login callback or that task calls loginAfter, which posts handler message 1 to build the main
 * UI; isShowMain then routes later calls to the current view. Screens opened for results report
 * back through onActivityResult by request code, and those results refresh, refetch or drop cached
 * views. Receivers and the wake lock are released in onDestroy or in the exit dialog.
 */
package com.tordebex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordebex.common.ScoreNotificationManager;
import com.tordebex.deal.LiveScore;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.tordebex.content_provider.LangContentProvider;
import com.dalrivo.controller.AdController;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.FaceController;
import com.dalrivo.controller.LoadingController;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.PaController;
import com.dalrivo.controller.SkinController;
import com.dalrivo.controller.SoftwareRecomController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.controller.VersionController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.deal.AMainBaseActivity;
import com.dalrivo.deal.Database;
import com.dalrivo.deal.LiveOdds;
import com.dalrivo.deal.More;
import com.dalrivo.deal.UserInfo;
import com.dalrivo.dialog.AppTurnDialog;
import com.dalrivo.dialog.SelectDateDialog;
import com.dalrivo.networkrequest.GetSoftwareRecom;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.receiver.NetStateReceiver;
import com.dalrivo.receiver.TimeZoneReceiver;
import com.dalrivo.ui.BottomMenuView;
import com.dalrivo.ui.ScoreNoticeLinear;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Listens to its own bottom menu, to key presses on its wait dialog, to login results from
 * LoadingController and to time zone changes from TimeZoneReceiver.
 */
public class SevenMMobile extends AMainBaseActivity implements
		BottomMenuView.OnBottomMenuClickListener, DialogInterface.OnKeyListener,
		LoadingController.OnLoginStatusListener, TimeZoneReceiver.OnTimeZoneChangedListener {

	/**
	 * Prefix passed to every DebugUtil call in this class.
	 */
	private final String TAG = "xy-sevenmmobile:";
	/**
	 * Set only by handler message 1. Until then, loginAfter posts message 1 instead of forwarding
	 * to a view.
	 */
	private boolean isShowMain = false;// 主程序是否已显示出来
	/**
	 * Created on first use by login7mAndSendUserInfo, which also registers this activity as its
	 * login listener.
	 */
	public LoadingController loadingController;// 用户控制器
	/**
	 * Runs GetLodingTask. onCreate cancels it and replaces it before scheduling.
	 */
	private Timer timer = new Timer();
	/**
	 * onCreate cancels this initial instance and schedules a fresh one, because a TimerTask can be
	 * scheduled only once.
	 */
	private GetLodingTask getLodingTask = new GetLodingTask();// 用于首次加载主程序数据
	// 主界面视图状态，用于判断处理更多界面与资料库返回时处理显示
	public int oldViewType = 0;// 记录上一次的视图状态
	/**
	 * At most one instance. showWaitDialog keeps a dialog that is already showing, and
	 * dismissWaitDialog sets this to null.
	 */
	private ProgressDialog dialog;// 等待进度栏
	/**
	 * Registered in onCreate, and unregistered and set to null in onDestroy or by the exit
	 * dialog's confirm button.
	 */
	public NetStateReceiver netRecevier;// 网络改变接收器
	private TimeZoneReceiver timeZoneReceiver;// 时区改变接收器
	/**
	 * Registered and unregistered through registerLangueReceiver. Unregistering keeps the
	 * reference, so a later register reuses the same instance.
	 */
	public LangueReceiver langueReceiver;// 语言更改接收器
	// 底部快捷菜单显示状态
	private boolean shortcutMenuLiveScore = true, shortcutMenuLiveOdds = true;
	SelectDateDialog selectDateDialog;
	/**
	 * Inflated from main_exit each time the menu key opens the popup.
	 */
	private View layout;// 菜单弹出窗布局
	/**
	 * Shown while state is 1. The back and menu keys dismiss it and set state back to 2.
	 */
	private PopupWindow pop;// 菜单弹出窗
	private ImageView ivExit;// 退出按钮
	/**
	 * Dispatches on msg.what. Code 1 builds the main UI, 122 parses software recommendations, and
	 * 38 hides the score notice. Any other code is ignored.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				DebugUtil.error(TAG, "不该再到这里来");
			} else if (msg.what == 1) {
				getSofwareRecom();// 接口-获取软件推荐
				isShowMain = true;
				// 主界面初始化
				initMain();
				// 首次运行
				firstTimeRunNotice();
				// 初始化广告控制器
				ScoreStatic.adController = new AdController();
			} else if (msg.what == 122) {
				// Skipped once recommendations have been received. An arg2 other than 1 marks the
				// attempt as failed.
				if (!isGetSoftwareRecom) {
					if (msg.arg2 == 1) {
						int netState = -1;
						try {
							// netState stays -1 when parsing throws, which leaves the flag false.
							// Results 0 and 1 both mark recommendations as received, and 1 also
							// refreshes an existing More view.
							netState = SoftwareRecomController
									.analyticSoftwareRecom(msg.obj, 3);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						switch (netState) {
						case -1:
							isGetSoftwareRecom = false;
							break;
						case 0:
							isGetSoftwareRecom = true;
							break;
						case 1:
							isGetSoftwareRecom = true;
							if (ScoreStatic.moreView != null) {
								ScoreStatic.moreView.initSoftwareRecom();
							}
							break;
						default:
							break;
						}
					} else {
						isGetSoftwareRecom = false;
					}
				}
			} else if (msg.what == 38) {
				// Message 38 comes from the dismiss-score TimerTask. Hiding the view happens here,
				// on the thread that created this Handler, not on the Timer thread.
				if (snlScoreNotice != null) {
					snlScoreNotice.setVisibility(View.GONE);
				}
			}
		}
	};
	// 软件推荐
	GetSoftwareRecom getSoftwareRecom;
	/**
	 * Receives the GetSoftwareRecom response. Request code 122 matches the one passed in
	 * getSofwareRecom.
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onSuccess(int statueCode,Header[] heads,byte[] content, int request, Message msg) {
			// The body is decoded with the platform default charset.
			String str = new String(content);
			DebugUtil.debug(TAG, "服务器返回:" + str);
			// An empty body goes to doNoData, which has no statements, so the flag keeps its
			// value.
			if (str.equals("")) {
				doNoData();
			} else if (request == 122) {
				int netState = -1;
				try {
					netState = SoftwareRecomController.analyticSoftwareRecom(
							str, 3);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				switch (netState) {
				case -1:
					isGetSoftwareRecom = false;
					break;
				case 0:
					isGetSoftwareRecom = true;
					break;
				case 1:
					isGetSoftwareRecom = true;
					if (ScoreStatic.moreView != null) {
						ScoreStatic.moreView.initSoftwareRecom();
					}
					break;
				default:
					break;
				}
			}
		}

		// The no-network, server-error and no-data callbacks take no action, so isGetSoftwareRecom
		// is left as it was.
		@Override
		public void onNoNetWork(Context context) {

		}
		//服务器异常 如错误代码
		@Override
		public void onServiceError(Context context) {
			
		}

		@Override
		public void onNoData(Context context) {

		}
		// Only a failure of request 122 clears the flag.
		@Override
		public void onFailure(int brr, Header[] heads, byte[] bytes,Throwable arg0, int request, Message msg) {
			if (request == 122) {
				isGetSoftwareRecom = false;
			}
		}
	};
	/**
	 * 2 means no menu popup is shown, and 1 means pop is shown. onKeyDown reads and switches this
	 * value.
	 */
	private int state = 2;// 程序目前状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Process-wide storage paths and broadcast action names are written to static fields
		// before any controller below is created.
		ScoreImage.ALBUM_PATH = Environment.getExternalStorageDirectory()
				+ "/7m_football_en/";
		ScoreImage.FILE_PATH = "/7m_football_en/";
		// flag
		ScoreFlag.FLAG_SCREEN_WAKELOCK_7M = "sevenmmobile7m_en";
		ScoreFlag.FLAG_RECEIVER_7M = "android.intent.action.FOOTBALL_EN_SEVENM_RECEIVER";
		ScoreFlag.FLAG_LANGUAGE_7M = "android.intent.action.FOOTBALL_EN_LANGUE";
		ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M = "android.intent.action.FOOTBALL_EN_SCORE_CUP_CHANGE";
		ScoreFlag.FLAG_RECEIVER_SKIN = "android.intent.action.football_en_reciver_skin";
		// 公共包名
		ScoreStatic.COMMON_NAME = "com.tordebex.deal.";// 此包名必须与LiveScore.java一致，请勿改变
		// 获取本地版本号 and 获取本地包名
		PackageManager pm = this.getPackageManager();
		ScoreStatic.APP_PACKAGE = this.getPackageName();// 包名
		PackageInfo pi = null;
		try {
			// Looks up this app's own package. On NameNotFoundException, pi stays null.
			pi = pm.getPackageInfo(ScoreStatic.APP_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ScoreStatic.VERSION = pi.versionName;// 获取版本号
		// 我的空间初始化
		ScoreStatic.userInfoView = null;
		// 获取android版本号
		String version = Build.VERSION.RELEASE.substring(0, 1);// 版本号
		if (ScoreCommon.isNumber(version)) {// 判断是否数字
			if (Integer.parseInt(version) > 3) {
				ToastController.isFour = true;
			} else {
				ToastController.isFour = false;
			}
		}
		
		// 应用转向对话框
		showAppTurnDialog();
		
		// 网络控制器(判断网络状态 类)
		NetStateController.init(getApplicationContext());
		// 初始化网络（动态）侦听器
		registerNetStateReceiver(true);
		// Both receivers are unregistered in onDestroy or in the exit dialog.
		timeZoneReceiver = new TimeZoneReceiver(this);
		// Passing this activity as listener makes the receiver call onTimeZoneChanged. The filter
		// matches only the system time zone change action.
		registerReceiver(timeZoneReceiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
		// 初始化指数公司
		OddsController.initOddsForCom();
		// 皮肤控制器
		ScoreStatic.skinController = new SkinController();
		// localhostSkinName must be set before initThemeName and switchSkin run.
		ScoreStatic.skinController.localhostSkinName = "com.tordebex";
		ScoreStatic.skinController.initThemeName(this);
		ScoreStatic.skinController.switchSkin(this);
		ScoreStatic.paController = new PaController();
		ScoreStatic.faceController = new FaceController();
		// 初始化版本控制器
		ScoreStatic.versionController = new VersionController(this);

		// 绘制加载界面
		setContentView(R.layout.main);
		// The loading-screen background comes from the skin, so skinController must already exist.
		final RelativeLayout rlMain = (RelativeLayout) this
				.findViewById(R.id.rlMain);
		rlMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.lodingBg));
		// 初始化登录数据
		initUserInfo();
		// 初始化设置数据
		initSettingData();
		// 初始化分辨率等尺寸
		initScreenSize();
		//初始化足球杯赛筛选条件
		initCupFilt();
		// 屏幕唤醒
		if (ScoreStatic.settingData.isAwakeOpen()) {
			// Reads settingData, which initSettingData creates a few lines above, so this check
			// must follow that call.
			setScreenWake(true);
		}
		// A cancelled Timer cannot schedule again, so the old one is cancelled and replaced rather
		// than reused.
		if (timer == null) {
			timer = new Timer();
		} else {
			timer.cancel();
			timer = new Timer();
		}
		if (getLodingTask != null) {
			getLodingTask.cancel();
		}
		getLodingTask = new GetLodingTask();
		// Fallback: if no login callback has shown the main UI within 3500 ms, GetLodingTask calls
		// loginAfter from the Timer thread.
		timer.schedule(getLodingTask, 3500);// 一段时间后强制进入程序
	}

    //应用转向对话框
    private AppTurnDialog appTurnDialog;
    /**
     * Mode 0 is used when the target package is installed and mode 1 otherwise. The dialog cannot
     * be cancelled by back or an outside touch, so only its pass or action views close or act on
     * it.
     */
    private  void showAppTurnDialog () {

		boolean isInstalled = isAvilible(SevenMMobile.this,"com.sports.score");
		if (isInstalled){
			appTurnDialog = new AppTurnDialog(this, R.style.shareDialogTheme,0);
		}else {
			appTurnDialog = new AppTurnDialog(this, R.style.shareDialogTheme,1);
		}
		appTurnDialog.getWindow().setGravity(Gravity.TOP);
		appTurnDialog.setAppTurnDialogClickListener(new AppTurnDialog.OnAppTurnDialogClickListener() {
			@Override
			public void onAppTurnDialogClick(View v, int type) {
				if (v.getId() == R.id.ll_pass){
					appTurnDialog.dismiss();
				}else if (v.getId() == R.id.tv_action){
					if (type == 0){
						// Mode 0 launches the installed app. getLaunchIntentForPackage returns
						// null when the package has no launcher entry, and then nothing happens.
						Intent intent= getPackageManager().getLaunchIntentForPackage("com.sports.score");
						if (intent!=null){
							startActivity(intent);
						}

					}else {
						// Mode 1 opens the store listing. NEW_TASK puts the viewer in its own
						// task.
						Uri uri = Uri.parse("market://details?id=com.sports.score");
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(it);
					}
				}
			}
		});
		appTurnDialog.setCancelable(false);
		appTurnDialog.setCanceledOnTouchOutside(false);
		appTurnDialog.show();
    }

	/** 
	* 判断是否安装目标应用 
	* @param context 
	* @param packageName 目标应用安装后的包名 
	* @return 是否已安装目标应用 
	*/ 
	public boolean isAvilible(Context context, String packageName){ 
	// Linear scan of all installed packages with a case-insensitive name compare. Each name is
	// printed along the way, and the result is false when the list is empty or has no match.
	final PackageManager packageManager = context.getPackageManager();// 获取packagemanager 
	List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息 
	for(int i = 0; i < pinfo.size(); i++){ 
		System.out.println("lwx-------(PackageInfo) pinfo.get(i)).packageName --"+ pinfo.get(i).packageName);
		if(pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
			return true;
		}
	} 
	return false; 
	} 
	
	// 登录7m
	@Override
	public void login7mAndSendUserInfo() {
		// The controller is created once and reused on later calls, such as after a time zone
		// change.
		if (loadingController == null) {
			loadingController = new LoadingController(this);
			loadingController.setOnLoginStatusListener(this);
		}
		loadingController.connectAndSendUserInfo();
	}

	@Override
	public void onLoginSucess() {
		loginAfter();
	}

	@Override
	public void onLoginFail() {
		// Failure also marks any existing live score and live odds views as failed.
		loginAfter();
		if (ScoreStatic.liveScoreView != null) {
			ScoreStatic.liveScoreView.setLoadingFaild();
		}
		if (ScoreStatic.liveOddsView != null) {
			ScoreStatic.liveOddsView.setLoadingFaild();
		}
	}

	// 根据当前主界面状态　处理相应　登陆成功／失败　事件刷新数据
	public void loginAfter() {
		// Before the main UI is shown, this posts message 1 so the build runs on the handler's
		// thread, even when called from GetLodingTask. Afterwards it forwards to the view for
		// viewType: 0 and 1 go to the user view, 2 to live score and 3 to live odds. Types 4 and 5
		// do nothing.
		if (!isShowMain) {
			handler.sendEmptyMessage(1);
		} else {
			switch (viewType) {
			case 0:
			case 1:
				if (ScoreStatic.userInfoView != null) {
					ScoreStatic.userInfoView.loginAfter();
				}
				break;
			case 2:
				if (ScoreStatic.liveScoreView != null) {
					ScoreStatic.liveScoreView.loginAfter();
				}
				break;
			case 3:
				if (ScoreStatic.liveOddsView != null) {
					ScoreStatic.liveOddsView.loginAfter();
				}
				break;
			default:
				break;
			}
		}
	}

	// 初始化杯赛筛选条件
	public void initCupFilt() {
		// Reads three cup filters and their times from database keys 1 to 6, then closes the
		// database before parsing.
		final DBHandle dataBase = new DBHandle(this);
		dataBase.open();
		String cup1 = dataBase.getCupSelected(1);
		String cup2 = dataBase.getCupSelected(2);
		String cup3 = dataBase.getCupSelected(3);
		String cupTime1 = dataBase.getCupSelected(4);
		String cupTime2 = dataBase.getCupSelected(5);
		String cupTime3 = dataBase.getCupSelected(6);
		dataBase.close();
		// 比较筛选时效
		Date d = new Date();
		// A filter applies only if it is non-empty and the current time is at or after its stored
		// time. Otherwise the matching SelectAll flag is set instead: false for live, true for
		// finished and fixture.
		if (cup1 != null && cup1.length() > 0
				&& d.compareTo(ScoreCommon.StringToDate(cupTime1)) >= 0) {
			ScoreStatic.liveCupFilterStr = ScoreCommon.getCupFiltList(cup1);
		} else {
			ScoreStatic.liveSelectAll = false;
		}
		if (cup2 != null && cup2.length() > 0
				&& d.compareTo(ScoreCommon.StringToDate(cupTime2)) >= 0) {
			ScoreStatic.finishedCupFilterStr = ScoreCommon.getCupFiltList(cup2);
		} else {
			ScoreStatic.finishedSelectAll = true;
		}
		if (cup3 != null && cup3.length() > 0
				&& d.compareTo(ScoreCommon.StringToDate(cupTime3)) >= 0) {
			ScoreStatic.fixtureCupFilterStr = ScoreCommon.getCupFiltList(cup3);
		} else {
			ScoreStatic.fixtureSelectAll = true;
		}
	}

	public void test() {
	}

	//6.初始化底部
	public void initBottom() {
		// Looks up the menu in the layout set in onCreate, then registers this activity as its
		// click listener and refreshes its login display.
		bmvMainBottomMenu = (BottomMenuView) this.findViewById(R.id.bmvMainBottomMenu);
		if ( bmvMainBottomMenu == null) {
			DebugUtil.debug(TAG, "5:null");
		}
		bmvMainBottomMenu.initData(this);
		bmvMainBottomMenu.setOnBottomMenuClickListener(this);
		bmvMainBottomMenu.refreshUserInfoLogin();
	}

	private long lastClick;
	// 底部按钮点击监听
	@Override
	public void onBottomMenuClick(View view) {
		// Debounce. Taps within 500 ms of the last accepted one are ignored. For example, taps at
		// 1000 and 1300 ms accept only the first, and a tap at 1600 ms is accepted.
		if (System.currentTimeMillis() - lastClick > 500) {
			lastClick = System.currentTimeMillis();
			int id =view.getId();
			if (id == R.id.llUser) {
				showView(1);
			} else if (id == R.id.llLiveScore) {
				showView(2);
			} else if (id == R.id.llLiveOdds) {
				showView(3);
			} else if (id == R.id.llDatabase) {
				showView(4);
			} else if (id == R.id.llMore) {
				// Snapshots the list show type before More opens, so initLiveScore can rebuild the
				// list if it changed.
				ScoreStatic.scoreListShowTypeTemp = ScoreStatic.scoreListShowType;
				showView(5);
			}
		}
	}

	// 3.1初始化分辨率等尺寸
	public void initScreenSize() {
		// 屏幕初始化
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScoreStatic.pxWidth = dm.widthPixels;
		ScoreStatic.pxHeight = dm.heightPixels;
		// Width in dp, using integer division. For example, 1080 px at 480 dpi gives 1080*160/480
		// = 360.
		ScoreStatic.screenWidth = ((dm.widthPixels * 160) / dm.densityDpi);
		ScoreStatic.densityDpi = dm.densityDpi;
		ScoreStatic.density = dm.density;// 屏幕密度

		DebugUtil.error(TAG, "屏幕宽度:" + ScoreStatic.pxWidth + "--屏幕宽度分辨率:"
				+ ScoreStatic.screenWidth);

		// Scales the value it holds from dp to px. For example, 24 at 480 dpi gives 24*480/160 =
		// 72. The value is scaled only once per process.
		if (!isPxWidth24Scaled) {
			isPxWidth24Scaled = true;
			ScoreStatic.pxWidth24 = (int) (ScoreStatic.pxWidth24 * ScoreStatic.densityDpi)
					/ 160;
		}
		// Team column width: half of the dp width minus 50, less 80, converted with dip2px. A 360
		// dp screen gives (310/2) - 80 = 75 dp.
		ScoreStatic.pxWidthTeam = ScoreCommon.dip2px(ScoreStatic.density,
				((ScoreStatic.screenWidth - 50) / 2) - 80);
		ScoreStatic.pxWidthTeamNoOdds = ScoreCommon.dip2px(ScoreStatic.density,
				28.0F);
		ScoreStatic.pxWidthTeamNoOrder = ScoreCommon.dip2px(ScoreStatic.density,
				24.0F);
		ScoreStatic.pxWidthTeamNoRed = ScoreCommon.dip2px(ScoreStatic.density,
				20.0F);
	}

	/**
	 * Static, so it survives activity recreation within the same process and prevents pxWidth24
	 * from being scaled a second time.
	 */
	private static boolean isPxWidth24Scaled = false;// pxWidth24 是否已换算

	// 1登录数据 初始化
	private void initUserInfo() {
		// Replaced on every onCreate and initialized from this context.
		ScoreStatic.userBean = new UserBean();
		ScoreStatic.userBean.init(this);
	}

	// 3初始化 基本数据 与 参数初始化
	public void initSettingData() {
		// settingData is created here, and onResume, onPause, onDestroy and showView all read it
		// later.
		ScoreStatic.settingData = new SettingBean(this);
		ScoreStatic.refreshAppTimeZone();
		// 底部快捷
		shortcutMenuLiveScore = ScoreStatic.settingData
				.isShortcutMenuLiveScore();
		// The shortcut states start from saved settings. showView saves them again whenever they
		// are toggled.
		shortcutMenuLiveOdds = ScoreStatic.settingData.isShortcutMenuLiveOdds();
		// 更新频率
		ScoreStatic.UPDATE_TIME_GPRS = ScoreStatic.settingData.getFsUpdateFre();
		ScoreStatic.scoreListShowType = ScoreStatic.settingData.getScoreShowType();
		// 语言
		ScoreStatic.LANGUAGE_ID = ScoreStatic.settingData.getLanguageId();
		// 固定为英文
		ScoreStatic.LANGUAGE_ID = 3;
		// The stored language id is overwritten with 3 in memory and in settings, so initLanguage
		// below selects English.
		ScoreStatic.settingData.setLanguageId(3);
		initLanguage();
		// 线路
		int serviecId = ScoreStatic.settingData.getServiceId();
		// Service id 1 or 2 picks the login server URL. Any other value leaves SERVER_URL_LOGIN
		// unchanged.
		if (serviecId == 1) {
			ScoreStatic.SERVER_URL_LOGIN = "http://line1.example:2014";
			DebugUtil.debug(TAG, "上次选择为联通线路");
		} else if (serviecId == 2) {
			ScoreStatic.SERVER_URL_LOGIN = "http://line2.example:2014";
			DebugUtil.debug(TAG, "上次选择为电信线路");
		}
	}
	// 系统时区改变
	@Override
	public void onTimeZoneChanged() {
		// Clears the login flag, requests fresh data and logs in again. The live view currently
		// shown refetches, and the other live view is dropped so it is recreated the next time it
		// is shown.
		DebugUtil.error(TAG, "主程序收到时区改变，开始处理数据");
		//将所有数据请空后 重新拉取数据
		ScoreStatic.isLogin = false;
		ScoreStatic.isGetData = true;
		login7mAndSendUserInfo();
		if (viewType == 2) {
			// 删除
			ScoreStatic.liveOddsView = null;
			// 刷新
			if (ScoreStatic.liveScoreView != null) {
				ScoreStatic.liveScoreView.oddsTure = true;
				ScoreStatic.liveScoreView.getData();
			}

		} else if (viewType == 3) {
			// 删除
			ScoreStatic.liveScoreView = null;
			// 刷新
			if (ScoreStatic.liveOddsView != null) {
				ScoreStatic.liveOddsView.oddsTure = true;
				ScoreStatic.liveOddsView.getData();
			}
		}
	}

	// 4初始化语言
	public void initLanguage() {
		// Ids 1, 2 and 3 select a string set. Any other id leaves ScoreLangue unchanged.
		if (ScoreStatic.LANGUAGE_ID == 1) {
			ScoreLangue.setLangueCN();
		} else if (ScoreStatic.LANGUAGE_ID == 2) {
			ScoreLangue.setLangueTW();
		} else if (ScoreStatic.LANGUAGE_ID == 3) {
			ScoreLangue.setLangueEN();
		}
	}

	public void initMain() {
		// Only builds the bottom menu. The content is shown by showMain through
		// firstTimeRunNotice.
		initBottom();
	}

	// 首次运行
	private void firstTimeRunNotice() {
		showMain();
	}

	public void showMain() {
		// Hides the loading image and clears its resource, shows the main layout in the skin
		// color, and opens live score.
		final ImageView ivMain = (ImageView) this.findViewById(R.id.ivMain);
		ivMain.setImageResource(0);
		ivMain.setVisibility(View.GONE);
		LinearLayout llMain = (LinearLayout) this.findViewById(R.id.llMain);
		llMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));
		llMain.setVisibility(View.VISIBLE);

		showView(2);
		
		// Until this assignment, showScore and message 38 skip the notice because it is null. A
		// tap on the notice hides it.
		snlScoreNotice = (ScoreNoticeLinear) this.findViewById(R.id.snlScoreNotice);
		snlScoreNotice.setBackgroundResource(R.xml.score_notice_view_bg);
		snlScoreNotice.initView(this);
		snlScoreNotice.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				snlScoreNotice.setVisibility(View.GONE);
			}
		});
	}

	//5.显示视图
	public void showView(int viewType) {
		// 初始化实时比分更新
		initLiveScoreUpdate();
		// Makes sure fsdManager exists, then highlights menu item viewType - 1, clamped at 0, so
		// types 0 and 1 both select the first item. Types 1 to 5 open user, live score, live odds,
		// database and more. Any other type only changes the highlight and viewType.
		DebugUtil.debug(TAG, "显示:" + viewType);
		int viewList = viewType - 1;
		if (viewList < 0) {
			viewList = 0;
		}
		//底部按钮处理选中
		if ( bmvMainBottomMenu == null) {
			// 初始化底部菜单
			initBottom();
		}
		if(bmvMainBottomMenu != null){
			bmvMainBottomMenu.cleanItemBg();
			bmvMainBottomMenu.selectItemBg(viewList);
		}
		
		//显示视图
		oldViewType = this.viewType;
		this.viewType = viewType;
		switch (viewType) {
		case 0:
		case 1:
			DebugUtil.debug(
					TAG,
					"ScoreStatic.uiBean :"
							+ (ScoreStatic.userBean == null ? "为空" : "不为空"
									+ ScoreStatic.userBean.getIfLogin()));
			// 判断是否有登录
			if (ScoreStatic.userBean != null
					&& ScoreStatic.userBean.getIfLogin()) {
				DebugUtil.debug(TAG, "直接进入我的空间");
				initUserInfoView();
			} else {
				// 判断是否7m登陆
				if (checkLogin7m(this)) {
					DebugUtil.debug(TAG, "未登录状态，弹出登录界面");
					initUserInfoView();
				}
			}
			break;
		case 2:
			// 切换底部快捷菜单
			if (oldViewType == viewType) {
				// Tapping a live tab that is already shown flips its shortcut menu state and saves
				// it. For example, with viewType 2 showing, tapping live score gives oldViewType 2
				// == 2, so true becomes false.
				shortcutMenuLiveScore = (shortcutMenuLiveScore ? false : true);
				ScoreStatic.settingData
						.setShortcutMenuLiveScore(shortcutMenuLiveScore);
				ScoreStatic.settingData.save(this);
			}
			// 进行界面跳转后才进行实时刷新
			initLiveScore();
			break;
		case 3:
			// 切换底部快捷菜单
			if (oldViewType == viewType) {
				// Same toggle for live odds, saved through settingData.
				shortcutMenuLiveOdds = (shortcutMenuLiveOdds ? false : true);
				ScoreStatic.settingData
						.setShortcutMenuLiveOdds(shortcutMenuLiveOdds);
				ScoreStatic.settingData.save(this);
			}
			initLiveOdds();
			break;
		case 4:
			initDatabase();
			break;
		case 5:
			initMore();
			break;
		}
	}

	// 5.1 实时更新初始化
	public void initLiveScoreUpdate() {
		// 实时初始化 全局一次
		if (ScoreStatic.fsdManager == null) {
			// Created once per process, and reused across activity recreations.
			ScoreStatic.fsdManager = new LiveScoreMatchDataManager(this, null,
					1);
		}
	}
	// 5.2我的空间
	public void initUserInfoView() {
		// Each view is created once and kept in ScoreStatic. Later visits call its show method
		// instead of creating it again.
		if (ScoreStatic.userInfoView == null) {
			DebugUtil.debug(TAG, "用户中心未初始化");
			ScoreStatic.userInfoView = new UserInfo(this);
		} else {
			DebugUtil.debug(TAG, "用户中心已初始化");
			ScoreStatic.userInfoView.showUserInfoView();
		}
	}

	// 5.3实时比分
	public void initLiveScore() {
		// Hides the odds guide before live score takes over the screen.
		if (ScoreStatic.liveOddsView != null) {
			ScoreStatic.liveOddsView.hideGuide();
		}
		if (ScoreStatic.liveScoreView == null) {
			DebugUtil.debug(TAG, "即时比分未初始化");
			ScoreStatic.liveScoreView = new LiveScore(this);
			//底部快捷菜单
			ScoreStatic.liveScoreView.switchShortcutMenuState(shortcutMenuLiveScore);
		} else {
			DebugUtil.debug(TAG, "即时比分已初始化");
			ScoreStatic.liveScoreView.showLiveScoreView();
			// The list is rebuilt only when the show type differs from the snapshot taken when
			// More was tapped. The snapshot is then resynced.
			if (ScoreStatic.scoreListShowTypeTemp != ScoreStatic.scoreListShowType) {
				ScoreStatic.liveScoreView.initScoreList();
				ScoreStatic.liveScoreView.setCompanyBtnShow();
				ScoreStatic.scoreListShowTypeTemp = ScoreStatic.scoreListShowType;
			}
			if (!ScoreStatic.liveScoreView.IsChangeAttention()) {// 关注比赛未改变时拉取实时数据
				ScoreStatic.liveScoreView.getLiveScore();
			}
			ScoreStatic.liveScoreView.initShortcutMenuView();
			ScoreStatic.liveScoreView.refresh();
			//底部快捷菜单
			ScoreStatic.liveScoreView.switchShortcutMenuState(shortcutMenuLiveScore);
		}
	}

	// 5.4即时指数
	public void initLiveOdds() {
		if (ScoreStatic.liveScoreView != null) {
			ScoreStatic.liveScoreView.hideGuide();
		}
		if (ScoreStatic.liveOddsView == null) {
			DebugUtil.debug(TAG, "即时指数未初始化");
			ScoreStatic.liveOddsView = new LiveOdds(this);
			ScoreStatic.liveOddsView.switchShortcutMenuState(shortcutMenuLiveOdds);
		} else {
			DebugUtil.debug(TAG, "即时指数已初始化");
			ScoreStatic.liveOddsView.showLiveOddsView();
			ScoreStatic.liveOddsView.refreshTopMenu();
			// oddsTure is set by a time zone change or by company or filter results. It forces a
			// full refetch before the local refresh.
			if (ScoreStatic.liveOddsView.oddsTure) {
				ScoreStatic.liveOddsView.getData();
			}
			ScoreStatic.liveOddsView.refreshData(true);// 本地刷新
			ScoreStatic.liveOddsView.initShortcutMenuView();
			ScoreStatic.liveOddsView.switchShortcutMenuState(shortcutMenuLiveOdds);
		}
	}

	// 5.5资料库
	public void initDatabase() {
		// Created on first visit. Later visits re-show it and rebuild its top menu.
		if (ScoreStatic.databaseView == null) {
			DebugUtil.debug(TAG, "资料库未初始化");
			ScoreStatic.databaseView = new Database(this);
		} else {
			DebugUtil.debug(TAG, "资料库已初始化");
			ScoreStatic.databaseView.showDatabaseView();
			ScoreStatic.databaseView.initTopMenu();
		}
	}

	// 5.6更多
	public void initMore() {
		// Same create-once, re-show pattern as the database view.
		if (ScoreStatic.moreView == null) {
			DebugUtil.debug(TAG, "更多菜单未初始化");
			ScoreStatic.moreView = new More(this);
		} else {
			DebugUtil.debug(TAG, "更多菜单已初始化");
			ScoreStatic.moreView.showMoreView();
			ScoreStatic.moreView.initTopMenu();
		}
	}

	// 检查是否已7m登录，未登录则打开登录界面
	public static boolean checkLogin7m(Activity activity) {
		// Returns true at once when login7m is set. Otherwise it starts the login screen by
		// action, with request code 3, and returns false. The result comes back in
		// onActivityResult. type is -1 when the caller is this activity and 0 otherwise.
		boolean isLogin = false;
		if (ScoreStatic.login7m) {
			isLogin = true;
		} else {
			Intent mIntent = new Intent(ScoreStatic.APP_PACKAGE
					+ ".LoginActivity");
			Bundle bundle = new Bundle();
			if (activity.getClass() == SevenMMobile.class) {
				bundle.putInt("type", -1);
			} else {
				bundle.putInt("type", 0);
			}
			mIntent.putExtras(bundle);
			activity.startActivityForResult(mIntent,
					3);
		}
		return isLogin;
	}

	// 从比赛进入登录
	public static boolean checkLogin7m(Activity activity, int typeCheck,
			MatchBean matchBean) {
		// Match variant: passes typeCheck and the match id to the login screen. When matchBean is
		// null and the user is not logged in, nothing starts and false is returned.
		boolean isLogin = false;
		if (ScoreStatic.login7m) {
			isLogin = true;
		} else {
			if (matchBean != null) {
				Intent mIntent = new Intent("com.sevenmmobile.LoginActivity");
				Bundle bundle = new Bundle();
				bundle.putInt("type", typeCheck);
				bundle.putString("matchId", matchBean.getMid());
				mIntent.putExtras(bundle);
				activity.startActivityForResult(mIntent,
						3);
			}
		}
		return isLogin;
	}

	// 6.6获取软件推荐接口
	@Override
	public void getSofwareRecom() {
		DebugUtil.debug(TAG, "获取软件推荐");
		// Cancels any earlier request so that only the newest one can report to mOnNetworkHandler.
		if (getSoftwareRecom != null) {
			getSoftwareRecom.cancleRequest();
			getSoftwareRecom = null;
		}
		// Request code 122 ties the response to the 122 branches of the listener and the handler.
		getSoftwareRecom = new GetSoftwareRecom(getApplicationContext(), null,
				122, 2);
		getSoftwareRecom.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getSoftwareRecom.connection();
	}

	private void doNoData() {

	}

	private void doServerError() {

	}
	private void doNoNetwork() {
		
	}

	/**
	 * Dispatches on request code. 2 shows the main UI, 3 handles login, 14 and 17 refresh the
	 * menu's login display, 15 handles filters, 16 handles odds company changes, 21 handles trends
	 * and 22 handles language. Codes 5 and 107 do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugUtil.debug(TAG,"requestCode:" + requestCode + "*-resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			showMain();
		} else if (requestCode == 3) {
			// Refreshes the login display, or builds the menu if it does not exist yet.
			if (bmvMainBottomMenu != null) {
				bmvMainBottomMenu.refreshUserInfoLogin();
			} else {
				initBottom();
			}
			// Defaults when there are no extras: type 0, an empty match id and no match bean.
			// matchId and matchBean are read only when type is present.
			int type = 0;
			String matchId = "";
			MatchBean mbean = null;
			if (data != null) {
				Bundle b = data.getExtras();
				if (b != null && b.containsKey("type")) {
					type = b.getInt("type");
					if (b.containsKey("matchId")) {
						matchId = b.getString("matchId");
					}
					if (b.containsKey("matchBean")) {
						mbean = (MatchBean) b.getSerializable("matchBean");
					}
				}
			}
			// Types 0 and -1 come from checkLogin7m. On OK, the current view is reopened now that
			// the user may be logged in. Otherwise the previous view returns. For example, from
			// live score (2), tapping user (1) stores oldViewType 2, and a cancelled login calls
			// showView(2).
			if (type == 0 || type == -1) {// 直接登录后显示对应界面
				if (resultCode == RESULT_OK) {
					DebugUtil.error(TAG,"打开：" + viewType);
					showView(viewType);
				} else {
					showView(oldViewType);
				}
			} else {
				// For type 2 on OK, attentionMap is cleared. The live view is updated only when a
				// match id came back.
				if (type == 2) {
					if (resultCode == RESULT_OK) {
						AttentionController.attentionMap = null;
						if (ScoreStatic.liveScoreView != null) {
							if (matchId.length() > 0) {
								// 刷新
								ScoreStatic.liveScoreView.login7mAfterAttention(mbean);
							}
						}
					}
				}
			}
		} else if (requestCode == 5 ||
				requestCode == 107) {
		} else if (requestCode == 14) {
			if (bmvMainBottomMenu != null) {
				bmvMainBottomMenu.refreshUserInfoLogin();
			}
		} else if (requestCode == 17) {
			if (bmvMainBottomMenu != null) {
				bmvMainBottomMenu.refreshUserInfoLogin();
			}
		} else if (requestCode == 15) {
			// Type 1 targets live score and 2 targets live odds. If both analytic arrays exist,
			// the view refreshes locally. Otherwise it fetches, and the other view is flagged to
			// refetch when it is next shown.
			if (resultCode == RESULT_OK && data != null) {
				Bundle b = data.getExtras();
				int type = 0;
				if (b != null && b.containsKey("type")) {
					type = b.getInt("type");
				}
				switch (type) {
				case 1:// 获取统一数据（有数据直接刷新）
					if (ScoreStatic.liveScoreView != null) {
						if (AnalyticController.liveMatchAry != null
								&& AnalyticController.liveCupAry != null) {
							ScoreStatic.liveScoreView.refreshData(true);
						} else {
							ScoreStatic.liveScoreView.getData();
							if (ScoreStatic.liveOddsView != null) {
								ScoreStatic.liveOddsView.oddsTure = true;
							}
						}
					}
					break;
				case 2:// 获取统一数据（有数据直接刷新）
					if (ScoreStatic.liveOddsView != null) {
						if (AnalyticController.liveMatchAry != null
								&& AnalyticController.liveCupAry != null) {
							ScoreStatic.liveOddsView.refreshData(true);
						} else {
							ScoreStatic.liveOddsView.getData();
							if (ScoreStatic.liveScoreView != null) {
								ScoreStatic.liveScoreView.oddsTure = true;
							}
						}
					}
					break;
				}

			}
		} else if (requestCode == 16) {
			// Cleared first so the company screen can be started again.
			ScoreStatic.companyActivityIsStart = false;
			DebugUtil.error(
					TAG,
					"公司返回数据：data:"
							+ (data != null ? "不为空" : "为空"));
			// rel and type stay 0 unless the result is OK and both keys are present.
			int rel = 0, type = 0;
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Bundle b = data.getExtras();
					if (b != null && b.containsKey("rel")
							&& b.containsKey("type")) {
						rel = b.getInt("rel");
						type = b.getInt("type");
					}
				}
			}
			// 切换手机程序恢复
			if (ScoreStatic.companyActivityIsChange) {
				// Static values saved by the company screen override the intent extras.
				rel = ScoreStatic.companyActivityRel;
				type = ScoreStatic.companyActivityType;
			}
			DebugUtil.error(TAG, "公司返回数据：type:" + type);
			// Nothing changes unless both type and rel are positive.
			if (type > 0 && rel > 0) {
				DebugUtil.debug(TAG, "返回变化：" + rel);
				switch (type) {
				case 1:// 比分
					if (ScoreStatic.liveScoreView != null) {
						if (OddsController.scoreCompanyInt > 0
								&& OddsController.scoreCompanyStr != null
								&& OddsController.scoreCompanyStr.length() > 0
								&& OddsController.scoreOddsTypeInt > 0) {
							// rel 1 or 5 updates the company text, sets the refetch flags, changes
							// the odds type and fetches. rel 4 changes only the odds type. Any
							// other rel does nothing.
							if (rel == 1
									|| rel == 5) {// 公司发生改变
								ScoreStatic.liveScoreView.ddmLiveScoreDropMenu.setCompanyText(OddsController.scoreCompanyStr);
								ScoreStatic.liveScoreView.oddsTure = true;// 刷新指数界面公司重新
								ScoreStatic.liveScoreView.oddsAttentionTure = true;// 关注赔率更新
								ScoreStatic.liveScoreView.editOddsType();
								ScoreStatic.liveScoreView.getOddsData();
							} else if (rel == 4) {
								ScoreStatic.liveScoreView.editOddsType();
							}
						}
					}
					break;
				case 2:// 指数
					// For odds, rel 4 or 5 clears the trend data before the view check, so this
					// runs even when no odds view exists.
					if (rel == 5
							|| rel == 4) {
						OddsController.isNewLiveOddsTrend = false;
						if(OddsController.liveOddsTrend != null){
							OddsController.liveOddsTrend.clear();
						}
					}
					if (ScoreStatic.liveOddsView != null) {
						// The odds view acts only when a company is selected, the company string
						// is non-empty and the odds type is positive.
						if (OddsController.liveCompanySelected.size() > 0
								&& OddsController.liveCompanyStr != null
								&& OddsController.liveCompanyStr.length() > 0
								&& OddsController.liveOddsTypeInt > 0) {
							DebugUtil.error(TAG, "调用即时指数");
							if (rel == 1
									|| rel == 5) {// 公司发生改变
								// 刷新
								DebugUtil.error(TAG, "调用即时指数，指数公司及指数类型变化");
								ScoreStatic.liveOddsView.oddsTure = true;// 刷新指数界面公司重新
								ScoreStatic.liveOddsView.editOddsType();
								ScoreStatic.liveOddsView.getOddsData();
							} else if (rel == 4) {
								DebugUtil.error(
										TAG,
										"调用即时指数，指数类型变化");
								// 刷新
								ScoreStatic.liveOddsView.editOddsType();
							} else if (rel == 2
									|| rel == 6) {// 指数公司减少
								// A smaller company set (rel 2 or 6) is handled the same way as a
								// company change: flag, edit the type, then refetch.
								DebugUtil.error(
										TAG,
										"调用即时指数，指数公司减少");
								ScoreStatic.liveOddsView.oddsTure = true;// 重新读取
								ScoreStatic.liveOddsView.editOddsType();
								ScoreStatic.liveOddsView.getOddsData();
							}
						}
						// The top menu refreshes whenever the odds view exists, even if the
						// selection checks above failed.
						ScoreStatic.liveOddsView.refreshTopMenu();// 公司
					}
					break;
				}

			}
		} else if (requestCode == 21) {
			// Trend screen result: resets the trend flag and refreshes the odds top menu.
			OddsController.isNewLiveOddsTrend = false;
			if (ScoreStatic.liveOddsView != null) {
				ScoreStatic.liveOddsView.refreshTopMenu();
			}
		} else if (requestCode == 22) {
			// Language screen result unregisters the language receiver.
			registerLangueReceiver(false);
		}
	}

	// 退出7m登录
	@Override
	public void logout7m() {
		// Clears every stored user field and saves them, drops the cached user view, then returns
		// to live score.
		ScoreStatic.userBean.set_userNameStr("");
		ScoreStatic.userBean.set_userNicNameStr("");
		ScoreStatic.userBean.set_userLevelInt(0);
		ScoreStatic.userBean.set_userIdStr("");
		ScoreStatic.userBean.set_userPasswordStr("");
		ScoreStatic.userBean.saveUserData(this);
		ScoreStatic.login7m = false;
		ScoreStatic.userInfoView = null;
		bmvMainBottomMenu.refreshUserInfoLogin();
		showView(2);
	}

	// 显示等待对话窗
	@Override
	public void showWaitDialog(String textStr) {
		// If a dialog is already showing, only its key listener is set again and the new text is
		// ignored. Otherwise any old dialog is dismissed and replaced.
		if(dialog != null){
			dialog.setOnKeyListener(this);
			if(dialog.isShowing()){
				return;
			}
			dialog.dismiss();
		}
		dialog = new ProgressDialog(this,R.style.mzh_Dialog);
		dialog.setMessage(textStr);// 设置ProgressDialog提示信息
		dialog.setIndeterminate(false);// 设置ProgressDialog的进度条是否不明确
		// Back cannot cancel the dialog, but onKey handles every key and dismisses it there.
		dialog.setCancelable(false);// 设置ProgressDialog是否可以按退回按键取消
		dialog.setOnKeyListener(this);
		dialog.show();
	}

	// 取消等待对话窗
	@Override
	public void dismissWaitDialog() {
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		// Any key event while a wait dialog exists is forwarded to the user view, then the dialog
		// is dismissed and the event consumed. With no dialog, the event is not consumed.
		boolean isCancel = false;
		if(dialog != null){
			if (ScoreStatic.userInfoView != null) {
				ScoreStatic.userInfoView.onKey(arg0, arg1, arg2);
			}
			dismissWaitDialog();
			isCancel = true;
		}
		return isCancel;
	}

	/**
	 * 侦听 语言改变 监听器及其方法
	 */
	@Override
	public void registerLangueReceiver(boolean isIntentFilter) {
		// true registers for FLAG_LANGUAGE_7M, creating the receiver on first use. false
		// unregisters but keeps the instance.
		if (isIntentFilter) {
			if (langueReceiver == null) {
				langueReceiver = new LangueReceiver();
				IntentFilter intent = new IntentFilter(ScoreFlag.FLAG_LANGUAGE_7M);
				this.registerReceiver(langueReceiver, intent);
			} else {
				IntentFilter intent = new IntentFilter(ScoreFlag.FLAG_LANGUAGE_7M);
				this.registerReceiver(langueReceiver, intent);
			}
		} else {
			if (langueReceiver != null) {
				this.unregisterReceiver(langueReceiver);
			}
		}
	}

	private class LangueReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getIntExtra("lang", 1);
			// Rebuilds the bottom menu with new strings, drops every cached view and cup array so
			// each is recreated on its next show, then opens More.
			bmvMainBottomMenu.removeAllViews();
			bmvMainBottomMenu.initData(SevenMMobile.this);
			bmvMainBottomMenu.refreshUserInfoLogin();
			ScoreStatic.liveScoreView = null;
			ScoreStatic.liveOddsView = null;
			ScoreStatic.moreView = null;
			ScoreStatic.databaseView = null;
			ScoreStatic.userInfoView = null;
			AnalyticController.liveCupAry = null;
			AnalyticController.attentionCupAry = null;
			showView(5);
		}
	}

	/**
	 * 侦听 网络 监听器 及其方法
	 */
	public void registerNetStateReceiver(boolean isIntentFilter) {
		// Same pattern as registerLangueReceiver, using the connectivity change action.
		if (isIntentFilter) {
			DebugUtil.debug("NetStateReceiver网络监听器初始化" + ScoreFlag.FLAG_NETSTATE_7M);
			if (netRecevier == null) {
				netRecevier = new NetStateReceiver(this);
				IntentFilter intent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				this.registerReceiver(netRecevier, intent);
			} else {
				IntentFilter intent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				this.registerReceiver(netRecevier, intent);
			}
		} else {
			if (netRecevier != null) {
				this.unregisterReceiver(netRecevier);
			}
		}
	}
	
	@Override
	public void showNetNotice(int state) {
		// State 3 sets 60-second timeouts, the GPRS update interval and the GPRS tip. State 2 sets
		// 30 seconds, the WiFi interval and no tip. Both re-init NetStateController and call
		// autoLoading, and other states are ignored.
		if (state == 3) {
			DebugUtil.debug(TAG, "网络更改判断3");
			NetStateController.init(getApplicationContext());// 初始化网络
			ScoreStatic.CONNECT_TIMEOUT = 60000;
			ScoreStatic.READ_TIMEOUT = 60000;
			ScoreStatic.UPDATE_TIME = ScoreStatic.UPDATE_TIME_GPRS;
			ScoreStatic.versionController.gprsNotice = ScoreLangue.version_new_app_gprs_tip;
			autoLoading();
		} else if (state == 2) {
			// 判断网络常量及config文件更改
			NetStateController.init(getApplicationContext());// 初始化网络
			ScoreStatic.CONNECT_TIMEOUT = 30000;
			ScoreStatic.READ_TIMEOUT = 30000;
			ScoreStatic.UPDATE_TIME = ScoreStatic.UPDATE_TIME_WIFI;
			ScoreStatic.versionController.gprsNotice = "";
			DebugUtil.debug(TAG, "网络更改判断2");
			// 判断更新
			autoLoading();
		}
	}

	public void autoLoading() {
		// Each existing live view fetches again only when its IsAtuoData check passes.
		if (ScoreStatic.liveScoreView != null) {
			if (ScoreStatic.liveScoreView.IsAtuoData()) {
				ScoreStatic.liveScoreView.getLiveScore();
			}
		}
		if (ScoreStatic.liveOddsView != null) {
			if (ScoreStatic.liveOddsView.IsAtuoData()) {
				ScoreStatic.liveOddsView.getLiveOdds();
			}
		}
	}

	// 进球通知
	@Override
	public void haveScore(String[] noteTexts, String[] matchIds, int[] scoreMarks) {

		// Posts one notification per goal. The three arrays are read in parallel, so matchIds and
		// scoreMarks need at least noteTexts.length entries. null or empty input posts nothing.
		DebugUtil.error(TAG, "-进球通知处理-进球数："
				+ (noteTexts != null ? noteTexts.length : 0));
		// The manager is created on first use and kept for onNewIntent and the exit dialog.
		if (snManager == null) {
			snManager = new ScoreNotificationManager(this);
		}
		if (noteTexts != null && noteTexts.length > 0) {

			for (int i = 0; i < noteTexts.length; i++) {
				DebugUtil.error(TAG, "-发出进球通知栏：内容："
						+ noteTexts[i]);
				snManager.addScoreNotification(noteTexts[i], matchIds[i],
						scoreMarks[i]);
			}
		}
	}

	private ScoreNotificationManager snManager;

	// 退出对话框
	public void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SevenMMobile.this);
		builder.setMessage(ScoreLangue.main_exit_content);
		// The title is shown only when the language id is not 3.
		if (ScoreStatic.LANGUAGE_ID != 3) {
			builder.setTitle(ScoreLangue.all_tip_note);
		}
		builder.setPositiveButton(ScoreLangue.all_yes_note,
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// On confirm, both receivers are unregistered, the activity finishes and
						// notifications are cancelled. System.exit(0) then ends the process, which
						// also discards all ScoreStatic state.
						if (netRecevier != null) {
							registerNetStateReceiver(false);
							netRecevier = null;
						}
						unregisterReceiver(timeZoneReceiver);
						timeZoneReceiver = null;
						SevenMMobile.this.finish();
						if (snManager != null) {
							snManager.cancelAll();
						}
						System.exit(0);
					}
				});
		builder.setNegativeButton(ScoreLangue.all_cancel_note,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Back closes the menu popup when it is open. Otherwise it sends the user to the home screen
	 * without finishing this activity. Either way, the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (state == 1) {
				pop.dismiss();
				state = 2;
			} else {
				// 返回桌面
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		} else if (KeyEvent.KEYCODE_MENU == keyCode) {
			// Menu toggles the exit popup. An open popup is dismissed and the key passed on.
			// Otherwise the popup is built and shown and the key is consumed.
			DebugUtil.debug("KeyEvent.KEYCODE_MENU");
			if (state == 1) {
				pop.dismiss();
				state = 2;
				return super.onKeyDown(keyCode, event);
			} else {
				layout = this.getLayoutInflater().inflate(R.layout.main_exit, null);
				// The popup is as large as the display and is placed from the bottom menu's screen
				// position, moved up by the popup height.
				pop = new PopupWindow(layout,
						this.getWindowManager().getDefaultDisplay().getWidth(),
						this.getWindowManager().getDefaultDisplay().getHeight());
				int[] location = new int[2];
				if (bmvMainBottomMenu != null) {
					bmvMainBottomMenu.getLocationOnScreen(location);
				} else {
					// location stays {0, 0} when the menu has to be built here.
					initBottom();
				}
				pop.showAtLocation(bmvMainBottomMenu, Gravity.NO_GRAVITY,
						location[0], location[1] - pop.getHeight());
				// Both the container and the exit icon open the confirm dialog and close the
				// popup.
				View home = layout.findViewById(R.id.llContainer);
				TextView tvExit = (TextView) layout.findViewById(R.id.tvExit);
				tvExit.setText(ScoreLangue.main_exit);
				tvExit.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.main_exit_text));
				home.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.color.main_exit_bg));
				ivExit = (ImageView) layout.findViewById(R.id.ivExit);
				ivExit.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.main_exit_icon_selector));
				ivExit.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// 提示对话框
						exitDialog();
						pop.dismiss();
						state = 2;
					}
				});

				home.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// 提示对话框
						DebugUtil.error("点击了菜单");
						// A container tap first switches the icon to its pressed image.
						ivExit.setImageResource(R.drawable.main_menu_exit_icon_down);
						exitDialog();

						pop.dismiss();
						state = 2;
					}

				});
				// Marks the popup as open, so the next back or menu key dismisses it.
				state = 1;
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// 显示最新进球比分提示
	@Override
	public void showScore(Vector<MatchBean> matchBeanList) {
		if (snlScoreNotice != null && matchBeanList.size() > 0) {
			// Only the last element of the list is shown. An empty list shows nothing.
			MatchBean matchBean = (MatchBean) matchBeanList.get(matchBeanList.size()-1);
			snlScoreNotice.showScore(matchBean);
			snlScoreNotice.setVisibility(View.VISIBLE);
			startDismissScoreTimer();
		}
	}
	
	// 比分提示定时器 8秒后隐藏
	private Timer timerDismissScore = new Timer();
	private TimerTask taskDismissScore;
	/**
	 * Every call restarts the timer, so the notice hides 8 seconds after the latest goal shown.
	 */
	public void startDismissScoreTimer() {
		stopDismissScoreTimer();
		timerDismissScore = new Timer();
		// The task cancels the timer it was scheduled on, not the field, so a newer timer set by a
		// later call is left running.
		final Timer ownTimer = timerDismissScore;
		taskDismissScore = new TimerTask() {
			
			@Override
			public void run() {
				if (snlScoreNotice != null) {
					Message msg = new Message();
					msg.what = 38;
					handler.sendMessage(msg);
				}
				// Cancelling after the first run means the 30-second period never fires.
				ownTimer.cancel();
			}
		};
		timerDismissScore.schedule(taskDismissScore, 8000, 30000);// 延迟8秒执行，周期30秒
	}

	// 结束定时器
	public void stopDismissScoreTimer() {
		if (timerDismissScore != null) {
			timerDismissScore.cancel();
			timerDismissScore = null;
		}
		if (taskDismissScore != null) {
			taskDismissScore.cancel();
			taskDismissScore = null;
		}
	}
	// 开启屏幕唤醒
	public PowerManager.WakeLock awakeLock;
	/**
	 * The lock is created lazily. Acquire happens only when the lock is not held and release only
	 * when it is held, so repeated onResume or onPause calls do not stack. A false call with no
	 * lock does nothing.
	 */
	private void setScreenWake(boolean isWake) {
		if (awakeLock != null || isWake) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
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
	ScoreNoticeLinear snlScoreNotice;
	
	/**
	 * Runs on the Timer thread. loginAfter only posts message 1 there, and the UI work happens in
	 * handleMessage.
	 */
	class GetLodingTask extends TimerTask {

		@Override
		public void run() {
			if (!isShowMain) {
				loginAfter();// 超时后强制进入主程序
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause for session tracking.
		MobclickAgent.onResume(this);
		// The wake lock is reacquired on resume when the setting is on, and released again in
		// onPause and onDestroy.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (netRecevier != null) {
			registerNetStateReceiver(false);
			netRecevier = null;
		}
		if (timeZoneReceiver != null) {
			unregisterReceiver(timeZoneReceiver);
			timeZoneReceiver = null;
		}
		// The lock is released only when the setting is still on.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DebugUtil.debug(TAG, "onNewIntent");
		 // Any extras remove the notification named by "score" and switch to live score if it is
		 // not already shown.
		 Bundle bundle = intent.getExtras();
		 if(bundle != null){
			 String msg = bundle.getString("score");
			 if(snManager != null){
				 snManager.removeScoreNotification(msg);
			 }
			 if(viewType != 2){
				 showView(2);
			 }
		 }
	}
	private ContentResolver contentResolver;
	/**
	 * Reads the language rows from LangContentProvider. A value of "0" returns at once, and
	 * otherwise the last row's value wins.
	 */
	private void onIntentChangeLang(int type) {// 更改语言公用方法 type：
												// 1～恢复进入 0～在线刷新
		getIntent();
		contentResolver = getContentResolver();
		Cursor cursor = contentResolver.query(LangContentProvider.CONTENT_URI,
				new String[] { "key_value" }, "key_type='lang'", null, null);
		if (cursor != null) {
			int langInt = 0;
			String enLangStr = "";
			while (cursor.moveToNext()) {
				enLangStr = cursor.getString(cursor
						.getColumnIndex("key_value"));
				if (enLangStr.equals("0")) {
					return;
				} else {
					langInt = ScoreCommon.getInteger(enLangStr);
				}
			}
			// Acts only when the stored value is non-zero and differs from the current language.
			if (ScoreStatic.LANGUAGE_ID != langInt && langInt != 0) {// 更新数据
				// Hands the cursor to the activity to manage along with its lifecycle.
				startManagingCursor(cursor);
				// Type 1 sets only the language id. Other types apply the 1 or 2 string set, save
				// the id, rebuild the menu, drop cached views, reshow the current view and then
				// delete the rows.
				if (type == 1) {// 恢复进入  赋值ScoreStatic.LANGUAGE_ID
					ScoreStatic.LANGUAGE_ID = langInt;
				} else {
					if (langInt == 1) {// 简体中文
						ScoreLangue.setLangueCN();
					} else if (langInt == 2) {// 繁体中文
						ScoreLangue.setLangueTW();
					}
					if (ScoreStatic.settingData != null) {
						ScoreStatic.settingData.setLanguageId(langInt);
						ScoreStatic.LANGUAGE_ID = langInt;
						ScoreStatic.settingData.save(this);
					}
					if (bmvMainBottomMenu != null) {
						bmvMainBottomMenu.removeAllViews();
						bmvMainBottomMenu.initData(this);
						bmvMainBottomMenu.refreshUserInfoLogin();
					}
					ScoreStatic.liveScoreView = null;
					ScoreStatic.liveOddsView = null;
					ScoreStatic.moreView = null;
					ScoreStatic.databaseView = null;
					ScoreStatic.userInfoView = null;
					AnalyticController.liveCupAry = null;
					AnalyticController.attentionCupAry = null;
					showView(viewType);
					contentResolver.delete(LangContentProvider.CONTENT_URI,
							"key_type='lang'",
							null);
				}
			}
		}
	}

}

/*
 * Lists skins in a pull-to-refresh list and lets the user download, install and switch between
 * them. Data is a semicolon-separated string, read first from the THEME_DATA preference cache and
 * then from a GetSkin request of type 130. initSkinData turns each record into a SkinBean whose
 * state code, 0 to 4, comes from installed packages and files on disk. onClick moves a tapped row
 * through those states, handing downloads to a service whose broadcasts MyReceiver applies back to
 * skinVet, and installer results to onActivityResult. lastClickSkinBean, lastPosition and lastView
 * track the row in use, while downloadSkinBean, downloadSkinPosition and nowView track the row
 * last acted on, so each of these methods must keep them in step with skinVet.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.beans.SkinBean;
import com.dalrivo.common.AsyncImageViewTask;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.networkrequest.GetSkin;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.service.ADLSkinService;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import org.apache.http.Header;

/**
 * 皮肤页面
 * 
 */
public class ASettingSkinActivity extends Activity implements TopMenuView.OnTopMenuClickListener, SettingItemView.OnSettingItemClickListener, XListView.IXListViewListener, DialogInterface.OnKeyListener, View.OnClickListener {
	private final String TAG = "yc-SettingSkinActivity：";
	View lastView;
	/**
	 * Rows shown by ListAdapt, in list order; view tags and download broadcasts carry indexes into
	 * it, so rows are only cleared right before a new server string is parsed.
	 */
	Vector skinVet = new Vector();
	/** 本地皮肤 */
	SkinBean lastClickSkinBean = null;
	/**
	 * Index in skinVet of lastClickSkinBean, -1 until a row in state 3 is parsed or switched to.
	 */
	int lastPosition = -1;
	/** 后台数据下载皮肤 */
	SkinBean downloadSkinBean = null;
	/**
	 * Index of downloadSkinBean; onActivityResult writes the bean back at this position after the
	 * installer returns.
	 */
	int downloadSkinPosition = -1;
	/**
	 * Created lazily by setScreenWake and held only between onResume and onPause while the awake
	 * setting is on.
	 */
	public PowerManager.WakeLock awakeLock;
	TopMenuView tmvMenu;
	private ProgressDialog dialog;
	/** 默认皮肤 */
	private String defaultStr = "1`默认皮肤``/public/theme/file/Mobile7m_skin_20120828152308156.apk`2292`com.sevenmmobile" + (ScoreStatic.LANGUAGE_ID < 3 ? "" : "_" + ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID]) + "`1`"
			+ ScoreStatic.VERSION;
	/**
	 * Handles GetSkin responses; only type 130 is acted on, the type getNetData creates its
	 * request with.
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, int type, Message msg) {
			String str = new String(responseBody);
			// An empty body adds nothing: the list is redrawn from what skinVet already holds and
			// the wait dialog closes.
			if (str.equals("")) {
				onLoad();
				return;
			}
			if (type == 130) {
				DebugUtil.debug(TAG, "接收到的数据" + str);
				// A body of exactly "0" goes to getAllFail with mark -4, so the cache and the list
				// stay unchanged.
				if (str.equals("0")) {
					getAllFail(-4);
				} else {
					// isOnRefresh is true on the first response and after a pull-to-refresh, so
					// the rows parsed from the cache are dropped here; without this the server
					// rows would be appended after them as duplicates.
					if (isOnRefresh) {
						isOnRefresh = false;
						if (skinVet != null) {
							skinVet.clear();
						}
					}
					// The raw body is cached before parsing so the next launch can show it through
					// getLocalData before the network answers.
					saveThemeData(str);
					initSkinData(str);
					onLoad();
				}
			}

		}

		@Override
		public void onNoNetWork(Context context) {

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error, int type, Message msg) {
			// The message's what value is forwarded as the toast mark; -1 is used when no message
			// is attached.
			if (type == 130) {
				if (msg != null) {
					getAllFail(msg.what);
				} else {
					getAllFail(-1);
				}
			}
		}

		@Override
		public void onServiceError(Context context) {

		}

		@Override
		public void onNoData(Context context) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_skin);
		initTopMenu();
		initView();
		initSkinDLReceiver();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/**
	 * 初始化菜单栏
	 * 
	 */
	public void initTopMenu() {
		// setTheme calls this again after a skin switch, so it runs more than once on the same
		// TopMenuView.
		tmvMenu = (TopMenuView) this.findViewById(R.id.tmvMenu);
		if (tmvMenu == null) {
		}
		/**
		 * 根据当前页面初始化菜单栏默认选中项
		 **/
		tmvMenu.initData(this);
		tmvMenu.currentToolbar = -1;
		tmvMenu.setCurrentToolbar(39);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 菜单点击事件
	 * **/
	@Override
	public void onTopMenuClick(int viewType, View v) {
		int viewId = v.getId();
		// Only the menu's back button is handled; getBack(false) sets RESULT_CANCELED before
		// finishing.
		if (viewId == R.id.llLeftBack) {
			getBack(false);
		}
	}

	XListView xlvSkin;

	/**
	 * Cached rows are parsed and drawn first, then the network request starts; onLoad in between
	 * closes any dialog and refreshes the list before getNetData opens its own wait dialog.
	 */
	private void initView() {
		xlvSkin = (XListView) this.findViewById(R.id.xlvSkin);
		xlvSkin.setXListViewListener(this);
		xlvSkin.setPullLoadEnable(true);
		xlvSkin.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.skin_main_bg));
		xlvSkin.mFooterView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.skin_main_bg));
		// The footer is hidden here and again in every onLoad, and onLoadMore does nothing, so no
		// paging takes place.
		xlvSkin.mFooterView.hide();
		listAdapt = new ListAdapt(this);
		xlvSkin.setAdapter(listAdapt);
		/** 获取缓存数据 */
		String loacalStr = getLocalData();
		initSkinData(loacalStr);
		onLoad();
		getNetData();

	}

	private ProgressBar progressBar;

	/**
	 * Common end of every load path: closes the wait dialog, makes the adapter rebuild all rows
	 * from skinVet, and resets the list's refresh and load-more indicators with the current time.
	 */
	private void onLoad() {
		dismissWaitDialog();
		if (listAdapt != null) {
			listAdapt.notifyDataSetInvalidated();
		}
		if (xlvSkin != null) {
			xlvSkin.stopRefresh();
			xlvSkin.stopLoadMore();
			xlvSkin.setRefreshTime(DateTime.showTime(new Date(), null));
			xlvSkin.initRefreshTime();
			xlvSkin.mFooterView.hide();
		}
	}

	/**
	 * 初始化数据项
	 * **/
	private void initSkinData(String readStr) {
		// Records are split on ';' and each SkinBean parses its own fields; the local APK path
		// comes from the last path segment of the bean's download string.
		String[] datas = ScoreCommon.split(readStr, ";");
		for (int i = 0; i < datas.length; i++) {
			SkinBean skinBean = new SkinBean(datas[i]);
			// Example: a download string ending in /theme/file/a.apk gives
			// ScoreImage.ALBUM_PATH/SKIN_DIR/a.apk.
			String loacalSkinAdd = getImgLocalUrl(setLocalFileMess(skinBean.get_themeDownloadStr()));
			DebugUtil.error(TAG, "下载皮肤》》地址：" + loacalSkinAdd);
			skinBean.setLoacalSkinFileAdd(loacalSkinAdd);
			int skinState = getSkinState(skinBean);
			skinBean.set_themeStatueInt(skinState);
			// The bean whose package is the current theme is remembered with its index so a later
			// switch can demote it to 2.
			if (skinState == 3) {
				lastClickSkinBean = skinBean;
				lastPosition = i;
			}
			// A record is listed only when its version list contains the running version or it is
			// the app's own package, so skinVet can be shorter than the parsed records.
			if (skinBean.get_versonList().contains(ScoreStatic.VERSION) || skinBean.get_themeApkStr().equals(ScoreStatic.APP_PACKAGE)) {
				skinVet.addElement(skinBean);
			}
		}
	}

	/**
	 * 获得皮肤的状态
	 */
	private int getSkinState(SkinBean skinBean) {
		// Installed packages give 3 when they match getNowNameTheme and 2 otherwise; for packages
		// not installed, a complete downloaded file gives 1 and anything else 0. State 4 is never
		// derived here.
		int state = 0;
		String themeApkStr = skinBean.get_themeApkStr();
		if (ScoreStatic.skinController.checkAllSkin(this, themeApkStr)) {
			if (ScoreStatic.skinController.getNowNameTheme(this).equals(skinBean.get_themeApkStr())) {
				state = 3;
			} else {
				state = 2;
			}
			DebugUtil.debug(TAG, "getSkinState" + state);
			DebugUtil.debug(TAG, "getSkinState=" + state);
		} else {
			String apkLocalAddStr = skinBean.getLoacalSkinFileAdd();
			// Needs the local path already set on the bean, as initSkinData does before calling
			// this.
			state = fileIsExists(apkLocalAddStr, skinBean.get_themeSizeStr()) ? 1 : 0;
		}
		return state;
	}

	/**
	 * 获取失败信息处理
	 * 
	 * @param mark
	 */
	public void getAllFail(int mark) {
		// Redraws whatever skinVet holds and shows the toast for mark; the cache is left as it
		// was.
		onLoad();
		dismissWaitDialog();
		ToastController.AllTip(this, mark);

	}

	GetSkin getSkin = null;
	/**
	 * Starts true so the first successful response replaces the rows parsed from the cache.
	 */
	boolean isOnRefresh = true;

	/**
	 * 网络请求皮肤数据
	 */
	private void getNetData() {
		// A request still running is cancelled first, so only one GetSkin at a time delivers to
		// mOnNetworkHandler.
		showWaitDialog(ScoreLangue.setting_get_skin_data);
		if (getSkin != null) {
			getSkin.cancleRequest();
			getSkin = null;
		}
		RequestParams params = new RequestParams();
		// Language ids below 3 are sent as "2", the same threshold defaultStr uses to pick its
		// package suffix.
		params.put("lantype", ScoreStatic.LANGUAGE_ID < 3 ? "2" : String.valueOf(ScoreStatic.LANGUAGE_ID));
		params.put("softversion", "3.0.0");
		params.put("relogin", "1");
		params.put("uid", ScoreStatic.userBean.get_userIdStr());
		getSkin = new GetSkin(this, params, 130, 2);
		getSkin.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getSkin.connection();
	}

	/**
	 * 获取本地皮肤数据
	 */
	private String getLocalData() {
		String skinStr = getThemeData();
		return skinStr;
	}

	/**
	 * 设置界面返回
	 * **/
	private void getBack(boolean isReturn) {
		if (!isReturn) {
			setResult(RESULT_CANCELED);
		}
		this.finish();
	}

	/**
	 * 唤醒锁
	 * **/
	private void setScreenWake(boolean flag) {
		// A release request does nothing if the lock was never created; otherwise the lock is made
		// on first use and acquired or released only when its held state differs, so repeated
		// onResume and onPause calls do not stack.
		if (awakeLock != null || flag) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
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
		MobclickAgent.onResume(this); // 统计页面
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

	/**
	 * 销毁
	 * **/
	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is removed before the activity is torn down.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	public void onSettingItemClick(int viewType, View v) {

	}

	@Override
	public void onRefresh() {
		// Makes the next successful response clear skinVet before the fresh rows are added.
		isOnRefresh = true;
		getNetData();
	}

	@Override
	public void onLoadMore() {

	}

	String downloadFileLocalStr;
	String _toDownloadFileStr;

	/**
	 * 设置新鎖下载的消息
	 */
	private String setNowDownloadMess(SkinBean skinBean) {
		String toInstallApkStr = skinBean.get_themeDownloadStr();
		return setLocalFileMess(toInstallApkStr);
	}

	/**
	 * 设置下载的本地文件名
	 * 
	 * @param dlUrlStr
	 */
	private String setLocalFileMess(String dlUrlStr) {
		// Takes the text after the last '/': "a/b/c.apk" gives "c.apk", and a string with no '/'
		// is returned whole.
		String[] fileNameArr = dlUrlStr.split("/");
		// This local shadows the field of the same name; onClick is what stores the returned value
		// in the field.
		String _toDownloadFileStr;
		if (fileNameArr.length > 0) {
			_toDownloadFileStr = fileNameArr[fileNameArr.length - 1];
		} else {
			_toDownloadFileStr = fileNameArr[0];
		}
		return _toDownloadFileStr;
	}

	public void showWaitDialog(String text) {
		// When a dialog is already showing it is kept and only its key listener is set again, so
		// overlapping requests share one dialog.
		if (dialog != null) {
			dialog.setOnKeyListener(this);
			if (dialog.isShowing()) {
				return;
			}
			dialog.dismiss();
		}
		dialog = new ProgressDialog(this, R.style.mzh_Dialog);
		dialog.setMessage(text);
		dialog.setIndeterminate(false);
		// Not cancelable, so a back press does not simply close it; key presses go to onKey, which
		// also cancels the request.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);
		dialog.show();
	}

	public void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// Any key event while the dialog exists, not only back, cancels the pending GetSkin and
		// closes the dialog; returning true consumes the event.
		if (dialog != null) {
			if (getSkin != null) {
				getSkin.cancleRequest();
				getSkin = null;
			}
			dismissWaitDialog();
			return true;
		}
		return false;
	}

	/**
	 * 启动下载服务
	 */
	private void startDLService(String urlStr, String fileStr, int position, String fileSizeStr) {
		/*
		 * 将string单位k 转换成 字节单位b (1k = 1024 b)
		 */
		int fileSize = ScoreCommon.getInteger(fileSizeStr);
		// Example: "300" becomes 307200 bytes. Values of 2097152 or more overflow int here.
		fileSize = 1024 * fileSize;
		// 实例化Intent
		Intent intent = new Intent(ScoreStatic.APP_PACKAGE + ".service.DLSkinService");
		// The service is addressed by an action string built from APP_PACKAGE, while stopDLService
		// targets ADLSkinService by class.
		intent.setPackage(getPackageName()); // an action alone is refused from target 21 on and under Robolectric
		// 使用Bundle,向Service传参数
		Bundle bundle = new Bundle();
		bundle.putString("download_skin_url", urlStr);
		bundle.putString("fileStr", fileStr);
		bundle.putInt("position", position);
		bundle.putInt("fileSize", fileSize);
		intent.putExtras(bundle);
		// 开启Service服务
		startService(intent);
	}

	private void stopDLService() {
		// 声明一个Intent
		Intent intent = new Intent(ASettingSkinActivity.this, ADLSkinService.class);
		// 使用Bundle,向Service传参数
		Bundle bundle = new Bundle();
		// Only the stop flag is sent, with no URL or position.
		bundle.putInt("stop", 1);
		intent.putExtras(bundle);
		// 开启Service服务
		startService(intent);
	}

	MyReceiver receiver;

	private void initSkinDLReceiver() {
		// Registered once in onCreate and kept until onDestroy, so download broadcasts are handled
		// while the activity is paused too.
		if (receiver == null) {
			// 声明BroadCastReceiver
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ScoreFlag.FLAG_RECEIVER_SKIN);
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 打开安装文件
	 * 
	 */
	private void openFile(String fileLocalStr) {
		DebugUtil.error(TAG, "下载皮肤》》安装地址：" + fileLocalStr);
		Intent i = new Intent(Intent.ACTION_VIEW);
		String filePath = fileLocalStr;
		i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
		startActivityForResult(i, 39);
	}

	private void delFile(String fileLocalStr) {
		// The result of delete is ignored, so a missing file raises no error.
		File file = new File(fileLocalStr);
		file.delete();
	}

	/**
	 * 设置本地皮肤存储地址
	 */
	private String getImgLocalUrl(String fileName) {
		// Example: "c.apk" becomes ALBUM_PATH/SKIN_DIR/c.apk, the same path the download service
		// is given the file name for.
		return ScoreImage.ALBUM_PATH + "/" + ADLSkinService.SKIN_DIR + "/" + fileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Relies on downloadSkinBean and downloadSkinPosition having been set in onClick when the
		// download or install started.
		if (requestCode == 39) {
			// 判断主题是否安装
			String downloadApkName = downloadSkinBean.get_themeApkStr();
			String downloadLocalAdd = downloadSkinBean.getLoacalSkinFileAdd();
			// When the package is now installed, the previous in-use row drops to 2 and the new
			// skin is applied and marked 3, the same steps as a state-2 tap in onClick.
			if (ScoreStatic.skinController.checkAllSkin(this, downloadApkName)) {
				if (lastClickSkinBean != null) {
					lastClickSkinBean.set_themeStatueInt(2);
					skinVet.set(lastPosition, lastClickSkinBean);
					if (lastView != null) {
						setViewShow(lastView, lastClickSkinBean);
					}
				}
				String themeApkStr = downloadSkinBean.get_themeApkStr();
				String themeStr = downloadSkinBean.get_themeNameStr();
				setTheme(themeApkStr, themeStr);
				downloadSkinBean.set_themeStatueInt(3);
				lastClickSkinBean = downloadSkinBean;
				lastPosition = downloadSkinPosition;
				skinVet.set(lastPosition, lastClickSkinBean);
				// nowView is the row view onClick stored when the download or install was started.
				setViewShow(nowView, lastClickSkinBean);
				lastView = nowView;
			} else {
				// 未安装但安装文件完整，置为待安装
				if (fileIsExists(downloadLocalAdd, downloadSkinBean.get_themeSizeStr())) {
					downloadSkinBean.set_themeStatueInt(1);
					skinVet.set(downloadSkinPosition, downloadSkinBean);
					setViewShow(nowView, downloadSkinBean);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Only taps on a row's FrameLayout act; its tag, set in getView, is the skinVet index.
		int viewId = v.getId();
		if (viewId == R.id.llDownload || viewId == R.id.pbDownload) {
		} else if (viewId == R.id.flSkinView) {
			if (v.getTag() == null)
				return;
			int position = (Integer) v.getTag();
			SkinBean skinBean = (SkinBean) skinVet.get(position);
			int themeState = skinBean.get_themeStatueInt();
			// Kept so MyReceiver can move this bar as progress broadcasts arrive.
			progressBar = (ProgressBar) v.findViewById(R.id.pbDownload);
			// 下载
			if (themeState == 0) {
				// Marked 4 before the service starts, so a second tap stops the download instead
				// of starting another.
				skinBean.set_themeStatueInt(4);
				// 获取下载地址
				String urlStr = skinBean.get_themeDownloadStr();
				// 准备下载的文件名
				_toDownloadFileStr = setNowDownloadMess(skinBean);
				// 下载服务，传：皮肤下载地址|文件名|列表索引|文件大小
				startDLService(urlStr, _toDownloadFileStr, position, skinBean.get_themeSizeStr());
				// Remembered so onActivityResult can check this skin once the installer returns.
				downloadSkinBean = skinBean;
				downloadSkinPosition = position;
				// 安装
			} else if (themeState == 1) {
				openFile(skinBean.getLoacalSkinFileAdd());
				downloadSkinBean = skinBean;
				downloadSkinPosition = position;
				// 换皮
			} else if (themeState == 2) {
				DebugUtil.debug(TAG, "lastClickSkinBean" + position + "=" + lastPosition);
				// The skin used before, if any, drops back to 2 and its row is redrawn before the
				// tapped one becomes 3, keeping one row marked in use.
				if (lastClickSkinBean != null) {
					lastClickSkinBean.set_themeStatueInt(2);
					skinVet.set(lastPosition, lastClickSkinBean);
					if (lastView != null) {
						setViewShow(lastView, lastClickSkinBean);
					}
				}
				String themeApkStr = skinBean.get_themeApkStr();
				String themeStr = skinBean.get_themeNameStr();
				setTheme(themeApkStr, themeStr);
				skinBean.set_themeStatueInt(3);
				lastClickSkinBean = skinBean;
				lastPosition = position;
				lastView = v;
				// 使用
			} else if (themeState == 3) {
				// Tapping the skin already in use returns without redrawing or changing nowView.
				return;
			} else if (themeState == 4) {
				// Cancelling returns the row to 0 at once; MyReceiver deletes the local file when
				// a broadcast carries status 0.
				stopDLService();
				skinBean.set_themeStatueInt(0);
				skinVet.set(position, skinBean);
			}
			// Every branch that reaches here redraws the tapped row and stores it in nowView for
			// onActivityResult.
			setViewShow(v, skinBean);
			nowView = v;
		}
	}

	View nowView;

	private void setViewShow(View v, SkinBean skinBean) {
		// Redraws one row in place from its bean's state without going through the adapter,
		// mirroring the state switch in getView; a null view is skipped.
		if (v != null) {
			ImageView ivSkinState = (ImageView) v.findViewById(R.id.ivSkinState);
			LinearLayout llDownload = (LinearLayout) v.findViewById(R.id.llDownload);
			ProgressBar pbDownload = (ProgressBar) v.findViewById(R.id.pbDownload);
			int themeState = skinBean.get_themeStatueInt();
			if (themeState == 0) {
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageResource(R.drawable.skin_download_icon);
				llDownload.setVisibility(View.GONE);
			} else if (themeState == 1) {
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageResource(R.drawable.skin_unchecked);
				llDownload.setVisibility(View.GONE);
			} else if (themeState == 2) {
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageResource(R.drawable.skin_unchecked);
				llDownload.setVisibility(View.GONE);
			} else if (themeState == 3) {
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageResource(R.drawable.skin_checked);
				llDownload.setVisibility(View.GONE);
			} else if (themeState == 4) {
				ivSkinState.setVisibility(View.GONE);
				ivSkinState.setImageResource(R.drawable.skin_unchecked);
				llDownload.setVisibility(View.VISIBLE);
				pbDownload.setMax(100);
			}
		}
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugUtil.debug(TAG, "MyReceiver");
			// The broadcast's status, 1 when absent, becomes the bean's state; a missing position
			// or one beyond skinVet is ignored.
			int status = intent.getIntExtra("status", 1);
			int position = intent.getIntExtra("position", -1);
			if (position != -1 && position < skinVet.size()) {
				SkinBean skinBean = (SkinBean) skinVet.get(position);
				progress = intent.getIntExtra("progress", 0);
				skinBean.set_themeStatueInt(status);
				skinVet.set(position, skinBean);
				// On status 1 the installer opens right away; on status 0 the local file is
				// deleted.
				if (status == 1) {
					openFile(skinBean.getLoacalSkinFileAdd());
				} else if (status == 0) {
					delFile(skinBean.getLoacalSkinFileAdd());
				}
				// Only the progress bar of the last tapped row moves, whichever position the
				// broadcast names.
				if (progressBar != null) {
					progressBar.setProgress(progress);
				}
			}
		}
	}

	int progress = 0;

	/**
	 * 判断下载后的文件是否完整
	 * 
	 * @param fileStr
	 * @param fileSizeStr
	 */
	public boolean fileIsExists(String fileStr, String fileSizeStr) {
		// Complete means the file exists, the size string parses once 'k' is removed, and the file
		// holds at least that many kilobytes; "300k" needs 307200 bytes, so 307000 gives false. A
		// missing file, an unparsable size or a zero-length file also give false.
		boolean exist = false;
		int urlFileSizeInt = 0;
		try {
			File f = new File(fileStr);
			if (!f.exists()) {
				return exist;
			}
			urlFileSizeInt = Integer.parseInt(fileSizeStr.replace("k", ""));
		} catch (Exception e) {
			return exist;
		}
		urlFileSizeInt = urlFileSizeInt * 1024;
		int localFileInt = 0;
		// 指定路径
		File dF = new File(fileStr);
		FileInputStream fis;
		try {
			fis = new FileInputStream(dF);
			try {
				// available() on a freshly opened FileInputStream serves as the file's length.
				localFileInt = fis.available();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				ScoreImage.closeQuietly(fis);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (localFileInt != 0) {
			if (localFileInt >= urlFileSizeInt) {
				exist = true;
				// 下载不完全
			} else {
				exist = false;
			}
		}
		return exist;
	}

	/**
	 * 皮肤设置
	 * 
	 * 
	 */
	private void setTheme(String themeApkStr, String themeStr) {
		// Package and display name are stored under THEME_NOW, then the global skin controller
		// switches and the top menu is rebuilt.
		SharedPreferences sp = getSharedPreferences("THEME_NOW", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("THEME_NOW", themeApkStr);
		editor.putString("THEME_NOW_NAME", themeStr);
		// commit writes synchronously, so the stored names are in place before switchSkin runs.
		editor.commit();
		ScoreStatic.skinController.skinName = themeApkStr;
		ScoreStatic.skinController.switchSkin(this);
		initTopMenu();
	}

	ListAdapt listAdapt;

	/**
	 * 列表Adapt
	 * **/
	private class ListAdapt extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public ListAdapt(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}

		@Override
		public int getCount() {
			return skinVet != null ? skinVet.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return skinVet != null ? skinVet.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled view is reused only when its tag is a ViewHolder; otherwise a fresh row
			// is inflated and wired to this activity's onClick.
			if (convertView == null || convertView.getTag() == null || convertView.getTag().getClass() != ViewHolder.class) {
				convertView = inflater.inflate(R.layout.skin_item_view, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.flSkinView = (FrameLayout) convertView.findViewById(R.id.flSkinView);
				viewHolder.flSkinView.setOnClickListener(ASettingSkinActivity.this);
				viewHolder.ivSkin = (ImageView) viewHolder.flSkinView.findViewById(R.id.ivSkin);
				viewHolder.ivSkinState = (ImageView) viewHolder.flSkinView.findViewById(R.id.ivSkinState);
				viewHolder.llDownload = (LinearLayout) viewHolder.flSkinView.findViewById(R.id.llDownload);
				viewHolder.pbDownload = (ProgressBar) viewHolder.llDownload.findViewById(R.id.pbDownload);
				viewHolder.ivSkinDownLoadClose = (ImageView) viewHolder.llDownload.findViewById(R.id.ivSkinDownLoadClose);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Reset on every call because recycled views move between positions; onClick reads
			// this tag to find the bean.
			viewHolder.flSkinView.setTag(position);

			SkinBean skinBean = (SkinBean) skinVet.get(position);
			skinBean.get_themeApkStr();
			// The picture comes from the bean's own drawable, else the shared image cache, else a
			// placeholder shows while AsyncImageViewTask loads into the ImageView tagged with nb.
			NetimgBean nb = new NetimgBean(skinBean.get_themePic());
			if (nb != null) {
				viewHolder.ivSkin.setTag(nb);
				if (nb.getImgBmpDrawable() != null) {
					viewHolder.ivSkin.setImageDrawable(nb.getImgBmpDrawable());
				} else {
					Drawable d = ScoreStatic.getImageCache(nb.getImgUrl());
					if (d != null) {
						viewHolder.ivSkin.setImageDrawable(d);
					} else {
						viewHolder.ivSkin.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.skin_pic_no_img));
						AsyncImageViewTask _imgTask = new AsyncImageViewTask(viewHolder.ivSkin);
						_imgTask.execute();
					}
				}
			}
			/** 皮肤状态（0下载，1安装，2未使用，3已使用，4下载中） */
			int themeState = skinBean.get_themeStatueInt();
			if (themeState == 0) {
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageResource(R.drawable.skin_download_icon);
				viewHolder.llDownload.setVisibility(View.GONE);
			} else if (themeState == 1) {
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageResource(R.drawable.skin_unchecked);
				viewHolder.llDownload.setVisibility(View.GONE);
			} else if (themeState == 2) {
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageResource(R.drawable.skin_unchecked);
				viewHolder.llDownload.setVisibility(View.GONE);
			} else if (themeState == 3) {
				// The in-use row stores its view as lastView so a later switch can redraw it; with
				// recycling this is whichever view last showed that row.
				lastView = convertView;
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageResource(R.drawable.skin_checked);
				viewHolder.llDownload.setVisibility(View.GONE);
			} else if (themeState == 4) {
				viewHolder.ivSkinState.setVisibility(View.GONE);
				viewHolder.ivSkinState.setImageResource(R.drawable.skin_unchecked);
				viewHolder.llDownload.setVisibility(View.VISIBLE);
				viewHolder.pbDownload.setMax(100);
				viewHolder.llDownload.setTag(position);
				viewHolder.pbDownload.setTag(position);
			}
			return convertView;
		}

	}

	/**
	 * 列表项控件
	 * ***/
	private static class ViewHolder {
		FrameLayout flSkinView;
		ImageView ivSkin;
		ImageView ivSkinState;
		LinearLayout llDownload;
		ProgressBar pbDownload;
		ImageView ivSkinDownLoadClose;
	}

	/**
	 * 存储皮肤数据
	 */
	public void saveThemeData(String themeDataStr) {
		// The whole server string is stored under one key, replacing the previous cache.
		SharedPreferences sp = getSharedPreferences("THEME_DATA", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("THEME_DATA", themeDataStr);
		editor.commit();
	}

	/**
	 * 获取皮肤数据
	 */
	public String getThemeData() {
		SharedPreferences sp = this.getSharedPreferences("THEME_DATA", MODE_PRIVATE);
		// Gives "" when nothing has been cached yet.
		String skinStr = sp.getString("THEME_DATA", "");
		return skinStr;
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "评论--接收到的标识:" + msg.what);
			// Mirrors the type-130 branch of mOnNetworkHandler for messages whose arg2 is 1; any
			// other arg2 goes to getAllFail as the mark.
			if (msg.what == 130) {
				if (msg.arg2 == 1) {
					String readStr = msg.obj.toString();
					DebugUtil.debug(TAG, "接收到的数据" + readStr);
					if (!readStr.equals("0")) {
						if (isOnRefresh) {
							isOnRefresh = false;
							if (skinVet != null) {
								skinVet.clear();
							}
						}
						saveThemeData(readStr);
						initSkinData(readStr);
						onLoad();
					}
				} else {
					getAllFail(msg.arg2);
				}

			}
		}
	};
}

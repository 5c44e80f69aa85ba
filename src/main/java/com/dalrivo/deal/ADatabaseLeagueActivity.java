/*
 * Lists the clubs of one league, chosen by the LeagueId, LeagueName and zoneId extras, and opens a
 * club page when a row is tapped. onCreate builds the top menu and the list before calling
 * getDatabaseLeague, which empties cupList, shows a wait dialog and starts a GetDatabase request
 * with type 123. The response listener either replaces cupList with the parsed vector and
 * refreshes the adapter, which reads cupList on every call, or shows an error toast. The failure
 * paths and the type-123 path dismiss the wait dialog. The refresh button repeats the request, and
 * a screen-bright wake lock follows the keep-awake setting.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.analysis.CupAnalysis;
import com.dalrivo.beans.DatabaseCupBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.networkrequest.GetDatabase;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.MoreItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：资料库--足球-联赛
 */
public class ADatabaseLeagueActivity extends Activity implements View.OnClickListener,
		TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener, MoreItemView.OnItemClickListener {

	private final String TAG = "xy-DatabaseLeagueActivity:";
	// 顶部菜单
	public TopMenuView tmvDatabaseLeagueMenu;
	// 控制参数
	private ListView gvDatabaseLeagueList; // 数据列表
	// 控制类
	private GetDatabase getDatabase;

	// 基本变量
	private long lastClick;
	/**
	 * Stays -1 unless the extras hold both LeagueId and LeagueName; onCreate finishes the activity
	 * if it is still negative.
	 */
	private int leagueId = -1;// 联赛Id
	private String leagueName = "";// 联赛名
	/**
	 * Sent as the id request parameter; it is 0 when the extras lack zoneId.
	 */
	private int zoneId = 0;// 地区id

	// list参数
	private Vector<DatabaseCupBean> cupList = new Vector<DatabaseCupBean>();// 联赛列表 :球会
	private DatabaseLeagueAdapter databaseLeagueAdapter;
	private ProgressDialog dialog;// 等待对话框

	// 屏幕常亮
	public PowerManager.WakeLock awakeLock;

	// 网络请求回调
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onFailure(int flag, Header[] headers, byte[] responseBody, Throwable error, int type, Message msg) {
			// 网络请求失败
			dismissWaitDialog();
			// Uses msg.what as the tip code when a message is supplied; otherwise it uses the
			// generic code -1.
			if (msg != null) {
				ToastController.AllTip(ADatabaseLeagueActivity.this, msg.what);
			} else {
				ToastController.AllTip(ADatabaseLeagueActivity.this, -1);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, int type, Message msg) {
			// 服务器返回数据
			String response = new String(responseBody);
			int anaylord = -1;
			DebugUtil.debug(TAG, "服务器返回的数据:" + response);
			// An empty body goes to onNoData, which dismisses the dialog and shows tip code -2.
			if (response.equals("")) {
				onNoData(null);
			} else if (type == 123) {
				// 解析数据
				CupAnalysis cupAnalysis = new CupAnalysis(response);
				// Only request type 123, the type given to GetDatabase in
				// connectAndGetDatabaseLeague, is parsed. The parsed vector replaces cupList and
				// the adapter is notified even when parsing reports failure.
				cupList = cupAnalysis.getLeagueVector();
				databaseLeagueAdapter.notifyDataSetChanged();
				if (cupAnalysis.IsAnalysis()) {// 解析成功
					dismissWaitDialog();
				} else {
					dismissWaitDialog();// 取消等待对话框
					// The error text ends with anaylord, which is -1 at this point.
					ToastController.showMessage(ADatabaseLeagueActivity.this, ScoreLangue.analytic_database_cup_error
							+ anaylord, 3, 0);
				}
			}
		}

		@Override
		public void onNoNetWork(Context contex) {
			// 没有网络
			dismissWaitDialog();
			ToastController.AllTip(ADatabaseLeagueActivity.this, -3);
		}

		@Override
		public void onServiceError(Context contex) {
			// 服务器返回错误
			dismissWaitDialog();
			ToastController.AllTip(ADatabaseLeagueActivity.this, -1);
		}

		@Override
		public void onNoData(Context contex) {
			// 服务器返回数据为空
			dismissWaitDialog();
			ToastController.AllTip(ADatabaseLeagueActivity.this, -2);
		}
	};

	// 消息处理
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "资料库--接收到的标识:" + msg.what);
			int errorId;
			// For code 123, arg2 carries the result: 1 is ignored, and any other value is shown as
			// an error tip code.
			if (msg.what == 123) {
				// 获取联赛列表失败
				if (msg.arg2 != 1) {
					errorId = msg.arg2;
					dismissWaitDialog();// 取消等待对话框
					ToastController.AllTip(ADatabaseLeagueActivity.this, errorId);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		setContentView(R.layout.database_league);

		// 得到窗口传来的数据
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("LeagueId") && bundle.containsKey("LeagueName")) {
			leagueId = bundle.getInt("LeagueId");
			leagueName = bundle.getString("LeagueName");
			zoneId = bundle.getInt("zoneId");
		}
		// Covers both missing extras and a negative id passed in.
		if (leagueId < 0) {
			ToastController.showMessage(this, ScoreLangue.database_league_error, 3, 1000);
			finish();
		} else {
			// Order matters: initMain creates the adapter that getDatabaseLeague notifies, so it
			// must run first.
			initTopMenu();// 加载顶部导航
			initMain();// 加载界面
			getDatabaseLeague();// 加载数据
		}
	}

	/**
	 * 加载数据
	 */
	public void getDatabaseLeague() {
		showWaitDialog(ScoreLangue.database_league_loading);
		if (cupList == null) {
			cupList = new Vector<DatabaseCupBean>();
		}
		// Clearing the list and notifying the adapter empties the screen while the new request
		// runs.
		cupList.clear();
		databaseLeagueAdapter.notifyDataSetChanged();
		connectAndGetDatabaseLeague();
	}

	/**
	 * 加载顶部导航
	 */
	public void initTopMenu() {
		tmvDatabaseLeagueMenu = (TopMenuView) findViewById(R.id.tmvDatabaseLeagueMenu);
		if (tmvDatabaseLeagueMenu == null) {
		}
		tmvDatabaseLeagueMenu.initData(this);
		tmvDatabaseLeagueMenu.setCurrentToolbar(27);
		tmvDatabaseLeagueMenu.setOnTopMenuClickListener(this);
		// The title suffix is added only when LANGUAGE_ID is below 3.
		tmvDatabaseLeagueMenu.setCenterText(leagueName + (ScoreStatic.LANGUAGE_ID < 3 ? ScoreLangue.database_league_title : ""));
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llLeftBack) {// 返回
			getBack();
		} else if (id == R.id.llRightRefresh) {// 刷新
			getDatabaseLeague();
		}
	}

	/**
	 * 加载界面
	 */
	public void initMain() {
		gvDatabaseLeagueList = (ListView) findViewById(R.id.gvDatabaseLeagueList);
		gvDatabaseLeagueList.setSelector(new ColorDrawable(0));
		gvDatabaseLeagueList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
		databaseLeagueAdapter = new DatabaseLeagueAdapter(this);
		gvDatabaseLeagueList.setAdapter(databaseLeagueAdapter);
	}

	/**
	 * 连接获取联赛球会信息
	 */
	public void connectAndGetDatabaseLeague() {
		RequestParams params = new RequestParams();
		// Parameters: type 2, id is the zone, con is the league, and key comes from
		// userBean.get_userPhoneIdStr().
		params.put("type", "2");
		params.put("id", String.valueOf(zoneId));
		params.put("con", String.valueOf(leagueId));
		params.put("key", ScoreStatic.userBean.get_userPhoneIdStr());
		params.put("relogin", "1");
		// 123 is the type that comes back to onSuccess; each load creates a new GetDatabase.
		getDatabase = new GetDatabase(this, params, 123, 2);
		getDatabase.setOnNetworkReturnDataListener(mOnNetworkHandler);// 设置监听
		getDatabase.connection();
	}

	/**
	 * 解析数据
	 * 
	 * @param obj
	 * @param id
	 * @return
	 * @throws JSONException
	 */
	public int analyticDatabaseCup(Object obj, int id) throws JSONException {
		// Returns 1 when the lea array was read, -1 when it is present but empty, and 0 when lea
		// is missing or null. Each row must be an array with at least four values, and its first
		// four strings go to DatabaseCupBean in order; shorter rows are skipped. Example:
		// {"lea":[["a","b","c","d"],["x"]]} adds one bean and returns 1. Beans are appended to
		// cupList without clearing it, and malformed JSON or a non-array row throws JSONException.
		int flag = 1;
		JSONObject jsonObject = new JSONObject(obj.toString());
		if (jsonObject != null) {
			if (!jsonObject.isNull("lea")) {
				JSONArray fdataList = jsonObject.getJSONArray("lea");
				if (fdataList != null) {
					if (fdataList.length() > 0) {
						int size = fdataList.length();
						for (int i = 0; i < size; i++) {
							JSONArray fdatas = fdataList.getJSONArray(i);
							if (fdatas != null && fdatas.length() > 3) {
								cupList.add(new DatabaseCupBean(fdatas.getString(0), fdatas.getString(1), fdatas
										.getString(2), fdatas.getString(3)));
							}
						}
					} else {
						return -1;
					}
				} else {
					flag = 0;
				}
			} else {
				flag = 0;
			}
		} else {
			flag = 0;
		}
		return flag;
	}

	/**
	 * 列表填充器
	 */
	private class DatabaseLeagueAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DatabaseLeagueAdapter(Context mContext) {
			// 装载器
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Treats a null cupList as an empty list.
			return cupList == null ? 0 : cupList.size();
		}

		@Override
		public Object getItem(int position) {
			return cupList == null ? null : cupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view with no holder tag is inflated again, the same as when there is no
			// view to recycle.
			if ((convertView != null && convertView.getTag() == null) || convertView == null) {
				convertView = inflater.inflate(R.layout.database_cup_one_view, null);
				holder = new ViewHolder();
				holder.llDatabaseCupOneMain = (LinearLayout) convertView.findViewById(R.id.llDatabaseCupOneMain);
				holder.mivDatabaseCupOneItem = (MoreItemView) convertView.findViewById(R.id.mivDatabaseCupOneItem);
				// Each newly inflated row is initialised with -1.
				holder.mivDatabaseCupOneItem.initData(ADatabaseLeagueActivity.this, -1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DatabaseCupBean leagueBean = cupList.get(position);
			// Each bind sets the bean as the item's object, so onItemClick receives it, and
			// registers this activity as the click listener.
			if (leagueBean != null && holder.llDatabaseCupOneMain != null) {
				holder.mivDatabaseCupOneItem.setItemText(leagueBean.getFullName());
				holder.mivDatabaseCupOneItem.setObject(leagueBean);
				holder.mivDatabaseCupOneItem.setOnItemClickListener(ADatabaseLeagueActivity.this);
			} else {
				holder.llDatabaseCupOneMain.setTag(null);
			}
			return convertView;
		}

	}

	private static class ViewHolder {
		LinearLayout llDatabaseCupOneMain;
		MoreItemView mivDatabaseCupOneItem;
	}

	@Override
	public void onItemClick(Object object) {
		// Exact class match, so subclasses of DatabaseCupBean are not accepted.
		if (object != null && object.getClass() == DatabaseCupBean.class) {
			DatabaseCupBean dcBean = (DatabaseCupBean) object;
			DebugUtil.error("跳转到:" + dcBean.getAbbrName());
			// The extras use the cupId and cupName keys that ADatabaseCupActivity requires before
			// it will load; the request code is 28.
			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseCupActivity");
			Bundle bundle = new Bundle();
			bundle.putString("cupId", dcBean.getIdStr());
			bundle.putString("cupName", dcBean.getFullName());
			intent.putExtras(bundle);
			startActivityForResult(intent, 28);
		}
	}

	@Override
	public void onClick(View v) {
		// Only records the click time, at most once per second; no other action follows.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getBack();
			// Consumes the back key so that getBack can set RESULT_CANCELED before finishing.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The wait dialog is not cancelable, so this listener is what lets back close it.
		// Returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
		}
		return false;
	}

	/**
	 * 取消等待对话框的线程
	 * 
	 */
	private void doStopThread() {

	}

	/**
	 * 设置等待对话框
	 * 
	 * @param mesasge
	 */
	private void showWaitDialog(String mesasge) {
		// A null or empty message falls back to the default loading text.
		if (mesasge == null || (mesasge != null && mesasge.length() < 1)) {
			mesasge = ScoreLangue.all_get_data;
		}
		// A new dialog is built only when none is showing, so a refresh during a running load does
		// not stack dialogs.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {
			dialog = new ProgressDialog(this, R.style.mzh_Dialog);
			dialog.setMessage(mesasge);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			dialog.show();
		}
	}

	/**
	 * 取消等待对话框
	 */
	private void dismissWaitDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 返回上一层
	 */
	private void getBack() {
		doStopThread();
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * 设置是否屏幕常亮或者恢复 true：常亮 false：恢复
	 * 
	 * @param tag
	 */
	private void setScreenWake(boolean tag) {
		// The lock is created on the first acquire and reused afterwards. A release before any
		// acquire does nothing, and isHeld checks keep acquire and release from repeating.
		if (awakeLock != null || tag) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (tag) {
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

	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Acquired only when keep-awake is on; onPause and onDestroy release it under the same
		// setting.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	// 友盟统计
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
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
}

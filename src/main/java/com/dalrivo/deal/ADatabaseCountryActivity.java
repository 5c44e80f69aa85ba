/*
 * Shows the cups and leagues of one area as a list with up to three tappable entries per row.
 * onCreate needs the "zoneId" and "areaName" extras. It builds the top menu and the empty-state
 * panel, then tries a cached reply stored in the local database under the area and language, and
 * requests from the network only when that cache is empty or does not parse. A network reply that
 * parses goes through LeagueAnalysis into countryList, is shown by LeagueAdapter and is written
 * back to the cache. A progress dialog covers the request, and a key press on it cancels the
 * request; a screen wake lock follows the awake setting across resume, pause and destroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.analysis.LeagueAnalysis;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beans.LeagueMoreBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.dialog.GuideCupClickDialog;
import com.dalrivo.networkrequest.GetDatabase;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.DottedLineTitleView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

import org.apache.http.Header;

/**
 * 资料库->国家
 * 
 */
public class ADatabaseCountryActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, OnClickListener,
		DialogInterface.OnKeyListener {
	/**
	 * Prefix for the debug log of each server reply.
	 */
	private final String TAG = "xy-DatabaseCupActivity:";
	/**
	 * Both stay "" unless the intent carries both extras; areaId goes into the request id and into
	 * the cache key.
	 */
	private String areaId = "", areaName = "";
	private TopMenuView tmvDatabaseCupMenu;
	ListView gvLeagueList;
	LeagueAdapter leagueAdapter;
	private ProgressDialog dialog;
	private GetDatabase getDatabase;
	/**
	 * Created lazily by setScreenWake and then reused for every later acquire or release.
	 */
	public PowerManager.WakeLock awakeLock;

	/**
	 * Each element is one list row holding up to three LeagueBean entries. The adapter reads this
	 * field directly, so it is assigned before an adapter is created and must be non-null whenever
	 * one is attached.
	 */
	Vector<LeagueMoreBean> countryList;

	LinearLayout llNoNetWork;

	GuideCupClickDialog guideCupClickDialog;
	boolean showGuideBool = true;
	/**
	 * initMain must run before hasLocalData, because it assigns gvLeagueList and llNoNetWork,
	 * which hasLocalData uses. If either extra is missing the activity finishes without building
	 * the list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.database_country);
		findViewById(R.id.llDatabaseCountryMain).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameBackGround));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("zoneId") && bundle.containsKey("areaName")) {
			areaId = bundle.getString("zoneId");
			areaName = bundle.getString("areaName");
			iniTopMenu();
			initMain();
			if (!hasLocalData()) {
				getCountryData();
			}
		} else {
			this.finish();
		}

		if (ScoreStatic.settingData.isAwakeOpen()) {
			// onResume also calls this, but acquire is guarded by isHeld, so the second call
			// changes nothing.
			setScreenWake(true);
		}
	}

	/**
	 * Sets up the empty-state panel hidden, with the no-data icon and text in skin colors. It then
	 * gives the list a fully transparent selector, since ColorDrawable(0) has zero alpha, and the
	 * skin background.
	 */
	public void initMain() {
		llNoNetWork = (LinearLayout) this.findViewById(R.id.llNoNetWork);
		llNoNetWork.setVisibility(View.GONE);
		String text = null;
		int ivId = R.drawable.no_data;
		text = ScoreLangue.tip_no_data;
		ImageView ivNoData = (ImageView) llNoNetWork
				.findViewById(R.id.ivNoDataIco);
		ivNoData.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(ivId));
		TextView tvNoData = (TextView) llNoNetWork
				.findViewById(R.id.tvNoDataText);
		tvNoData.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.noDataText));
		tvNoData.setText(text);
		gvLeagueList = (ListView) findViewById(R.id.gvLeagueList);
		gvLeagueList.setSelector(new ColorDrawable(0));
		gvLeagueList
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.allBackground));
	}

	/** 网络请求获取国家下所有杯赛数据 */
	public void getCountryData() {
		showWaitDialog(ScoreLangue.database_country_loading);
		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("id", String.valueOf(areaId));
		params.put("key", ScoreStatic.userBean.get_userPhoneIdStr());
		params.put("relogin", "1");
		getDatabase = new GetDatabase(this, params, 123, 2);
		getDatabase.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getDatabase.connection();
	}

	/**
	 * Callbacks for the request. Failures close the dialog and show a toast; rows that are already
	 * listed stay on screen.
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int flag, Message msg) {
			// The empty panel appears only if nothing has been listed yet, so cached or earlier
			// rows survive a failed refresh.
			if (leagueAdapter == null) {
				showNoNetWork();
			}
			dismissWaitDialog();
			// msg.what holds the error code passed to the toast; when there is no message, -1 is
			// used, the same code as onServiceError.
			if (msg != null) {
				int errorCode = msg.what;
				ToastController.AllTip(ADatabaseCountryActivity.this, errorCode);
			} else {
				ToastController.AllTip(ADatabaseCountryActivity.this, -1);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int flag, Message msg) {
			// Decoded with the platform default charset. An empty body is treated as no data.
			String response = new String(responseBody);
			DebugUtil.debug(TAG, "服务器返回的数据:" + response);
			if (response.equals("")) {
				onNoData(null);
			} else {
				if (flag == 123) {
					int ret = -1;
					LeagueAnalysis analysis = new LeagueAnalysis(response);
					if (analysis.IsAnalysis()) {
						// Taken only when it parses, so a bad reply keeps the rows already listed.
						countryList = analysis.getLeagueVector();
						if (leagueAdapter == null) {
							leagueAdapter = new LeagueAdapter(ADatabaseCountryActivity.this);
							gvLeagueList.setAdapter(leagueAdapter);
						}
						llNoNetWork.setVisibility(View.GONE);
						leagueAdapter.notifyDataSetChanged();
						// 存本地缓存
						updataLocalData(response);
						dismissWaitDialog();
					} else {
						// On a parse failure the empty panel appears only when nothing is listed
						// yet, then an error toast is shown.
						if (leagueAdapter == null) {
							showNoNetWork();
						}
						dismissWaitDialog();
						ToastController.showMessage(ADatabaseCountryActivity.this,
								ScoreLangue.analytic_database_error + ret, 3, 0);
					}
				}
			}
		}

		@Override
		public void onNoNetWork(Context mContext) {
			dismissWaitDialog();
			ToastController.AllTip(ADatabaseCountryActivity.this, -3);
		}

		@Override
		public void onServiceError(Context mContext) {
			dismissWaitDialog();
			ToastController.AllTip(ADatabaseCountryActivity.this, -1);
		}

		@Override
		public void onNoData(Context mContext) {
			dismissWaitDialog();
			ToastController.AllTip(ADatabaseCountryActivity.this, -2);
		}

	};

	/** 显示无网络界面 */
	public void showNoNetWork() {
		llNoNetWork.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills or clears one of the three cells in a row. A non-null bean sets the text, stores the
	 * bean as the tag that onClick reads, and turns on the click and the selector background. A
	 * null bean hides the text and clears the tag, the listener and the background, so a recycled
	 * row cannot open an old entry. For example, a row with two beans leaves its third cell blank
	 * and not tappable.
	 */
	public void setShowItemView(LeagueBean lb, LinearLayout ll,
			TextView tv) {
		if (lb != null) {
			tv.setText(lb.getName());
			tv.setVisibility(View.VISIBLE);
			ll.setTag(lb);
			ll.setOnClickListener(this);
			ll.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.database_item_bg_selector));
		} else {
			ll.setTag(null);
			tv.setVisibility(View.GONE);
			ll.setOnClickListener(null);
			ll.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * 适配器
	 * 
	 */
	private class LeagueAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public LeagueAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() {
			return countryList.size();
		}
		public Object getItem(int position) {
			return (LeagueMoreBean) countryList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * When countryList is empty, any view passed in is shrunk to a height of 1 and hidden,
		 * then returned as it is, which may be null.
		 */
		public View getView(int position, View view, ViewGroup vg) {
			if (countryList.size() == 0) {
				if (view != null) {
					view.setLayoutParams(new AbsListView.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, 1));
					view.setVisibility(View.GONE);
					view.setBackgroundColor(Color.WHITE);
				}
				return view;
			}
			ViewHolder viewHolder;
			// A new row is inflated when there is no view or the view has no ViewHolder tag.
			// Otherwise the holder is reused, which skips findViewById and the skin setup.
			if ((view != null && view.getTag() == null) || view == null) {
				view = inflater.inflate(R.layout.league_one_view, null);
				viewHolder = new ViewHolder();
				viewHolder.llLeagueOneMain = (LinearLayout) view.findViewById(R.id.llLeagueOneMain);
				// Clicks on the row container are cleared, so taps are handled only by the three
				// cells.
				viewHolder.llLeagueOneMain.setOnClickListener(null);//清除该线性布局的点击事件
				//国家名称标题
				viewHolder.dltvLeagueTitle = (DottedLineTitleView) viewHolder.llLeagueOneMain.findViewById(R.id.dltvLeagueTitle);
				//设置第一个item，可能有杯赛或者杯赛联赛的详情展示
				viewHolder.llLeagueOneMain1 = (LinearLayout) viewHolder.llLeagueOneMain
								.findViewById(R.id.llLeagueOneMain1);
				viewHolder.llLeagueOneMain1.setOnClickListener(ADatabaseCountryActivity.this);
				viewHolder.llLeagueOneMain1.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.database_item_bg_selector));
				viewHolder.tvLeagueOneText1 = (TextView) viewHolder.llLeagueOneMain1.findViewById(R.id.tvLeagueOneText1);
				viewHolder.tvLeagueOneText1.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.select_cup_one_prospect));
				viewHolder.tvLeagueOneText1.setTextColor(ScoreStatic.skinController
						.getSkinColorList(R.xml.database_item_text_color_selector));
				//设置第二个item，可能有杯赛或者杯赛联赛的详情展示
				viewHolder.llLeagueOneMain2 = (LinearLayout) viewHolder.llLeagueOneMain
								.findViewById(R.id.llLeagueOneMain2);
				viewHolder.llLeagueOneMain2.setOnClickListener(ADatabaseCountryActivity.this);
				viewHolder.llLeagueOneMain2.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.database_item_bg_selector));

				viewHolder.tvLeagueOneText2 = (TextView) viewHolder.llLeagueOneMain2.findViewById(R.id.tvLeagueOneText2);
				viewHolder.tvLeagueOneText2.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.select_cup_one_prospect));
				viewHolder.tvLeagueOneText2.setTextColor(ScoreStatic.skinController
						.getSkinColorList(R.xml.database_item_text_color_selector));
				//设置第三个item，可能有杯赛或者杯赛联赛的详情展示
				viewHolder.llLeagueOneMain3 = (LinearLayout) viewHolder.llLeagueOneMain
								.findViewById(R.id.llLeagueOneMain3);
				viewHolder.llLeagueOneMain3.setOnClickListener(ADatabaseCountryActivity.this);
				viewHolder.llLeagueOneMain3.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.database_item_bg_selector));

				viewHolder.tvLeagueOneText3 = (TextView) viewHolder.llLeagueOneMain3.findViewById(R.id.tvLeagueOneText3);
				viewHolder.tvLeagueOneText3.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.select_cup_one_prospect));
				viewHolder.tvLeagueOneText3.setTextColor(ScoreStatic.skinController
						.getSkinColorList(R.xml.database_item_text_color_selector));
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// The title is hidden in both branches. Each cell is filled or cleared on every bind,
			// so recycled rows never keep stale entries.
			LeagueMoreBean leagueOneBean = (LeagueMoreBean) getItem(position);
			if (leagueOneBean != null && viewHolder.llLeagueOneMain != null) {
				//隐藏国家名称
				viewHolder.dltvLeagueTitle.setVisibility(View.GONE);
				setShowItemView(leagueOneBean.getLeagueBean1(),
						viewHolder.llLeagueOneMain1,
						viewHolder.tvLeagueOneText1);
				setShowItemView(leagueOneBean.getLeagueBean2(),
						viewHolder.llLeagueOneMain2,
						viewHolder.tvLeagueOneText2);
				setShowItemView(leagueOneBean.getLeagueBean3(),
						viewHolder.llLeagueOneMain3,
						viewHolder.tvLeagueOneText3);
			} else {
				viewHolder.dltvLeagueTitle.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Caches the views of one inflated row; it is stored as that row's tag.
	 */
	private static class ViewHolder {
		LinearLayout llLeagueOneMain, llLeagueOneMain1, llLeagueOneMain2,
				llLeagueOneMain3;
		DottedLineTitleView dltvLeagueTitle;
		TextView tvLeagueOneText1, tvLeagueOneText2, tvLeagueOneText3;
	}

	/**
	 * Sets up the top bar with areaName as its title and routes its clicks to onTopMenuClick.
	 */
	private void iniTopMenu() {
		tmvDatabaseCupMenu = (TopMenuView) findViewById(R.id.tmvDatabaseMenu);
		tmvDatabaseCupMenu.initData(this);
		tmvDatabaseCupMenu
				.setCurrentToolbar(40);
		tmvDatabaseCupMenu.setCenterText(areaName);
		tmvDatabaseCupMenu.setOnTopMenuClickListener(this);
	}
	
	/**
	 * Back finishes the screen; refresh sends a new request.
	 */
	public void onTopMenuClick(int flag, View view) {
		int viewId = view.getId();
		if (viewId == R.id.llLeftBack) {
			this.finish();
		} else if (viewId == R.id.llRightRefresh) {
			// 获取数据
			getCountryData();
		}
	}
	
	/**
	 * Time of the last accepted tap; it starts at 0, so the first tap always passes.
	 */
	private long lastClick = 0;
	@Override
	public void onClick(View v) {
		// A tap within 1000 ms of the last accepted one is dropped. For taps at 5000, 5600 and
		// 6100 ms, the second is ignored (600) and the third is accepted (1100 > 1000).
		if ((System.currentTimeMillis() - lastClick) > 1000) {// 防连点
			lastClick = System.currentTimeMillis();
		} else {
			return;
		}
		int id = v.getId();
		if (id == R.id.llLeagueOneMain1 || id == R.id.llLeagueOneMain2 || id == R.id.llLeagueOneMain3) {
			// Cleared cells have a null tag, so tapping them does nothing.
			if (v.getTag() != null && v.getTag().getClass() == LeagueBean.class) {
				LeagueBean lb = (LeagueBean) v.getTag();
				// Type 1 opens the cup screen by id and name. Any other type opens the league
				// screen with the id, the name and the zone id, through an action built from
				// COMMON_NAME.
				if (lb.getType() == 1) {
					jumpCupActivity(String.valueOf(lb.getId()), lb.getName());
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("LeagueId", lb.getId());
					bundle.putString("LeagueName", lb.getName());
					bundle.putInt("zoneId", lb.getZoneId());
					Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseLeagueActivity");
					intent.putExtras(bundle);
					startActivityForResult(intent, 27);
				}
			}
		}
	}
	
	/**
	 * Opens the cup screen through an action built from COMMON_NAME, passing the id and name as
	 * strings.
	 */
	public void jumpCupActivity(String cupId, String cupName) {
		Bundle bundle = new Bundle();
		bundle.putString("cupId", cupId);
		bundle.putString("cupName", cupName);
		Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseCupActivity");
		intent.putExtras(bundle);
		startActivityForResult(intent, 28);
	}
	
	/**
	 * Registered on the progress dialog. Any key event cancels the pending request, drops
	 * getDatabase and closes the dialog. It returns true, consuming the event, only when a dialog
	 * was open. Because the dialog is not cancelable, this is how a key press ends the wait.
	 */
	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		boolean flag = false;
		if (getDatabase != null) {
			getDatabase.cancleRequest();
			getDatabase = null;
		}
		if (dialog != null) {
			dismissWaitDialog();
			flag = true;
		}
		return flag;
	}

	/**
	 * If a dialog is already showing, it is kept and its message is not changed. A dialog that
	 * exists but is not showing is dismissed and replaced.
	 */
	private void showWaitDialog(String showMessage) {
		if (dialog != null) {
			dialog.setOnKeyListener(this);
			if (dialog.isShowing()) {
				return;
			} else {
				dialog.dismiss();
			}
		}
		dialog = new ProgressDialog(ADatabaseCountryActivity.this,
				R.style.mzh_Dialog);
		dialog.setMessage(showMessage);
		dialog.setIndeterminate(false);
		// Not cancelable, so the back key reaches onKey, which also cancels the request.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);
		dialog.show();
	}

	/**
	 * The field is set to null so that onKey and showWaitDialog both see that no dialog is open.
	 */
	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * A release call does nothing when no lock was ever made. The lock is created on the first
	 * call with true, and the isHeld checks stop acquire or release from being repeated.
	 * SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness.
	 */
	private void setScreenWake(boolean screenWakeFlag) {
		if (awakeLock != null || screenWakeFlag) {
			if (awakeLock == null) {
				// 保持屏幕常亮
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (screenWakeFlag) {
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
		// Takes the lock again after onPause released it.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releases the lock whenever the screen leaves the foreground; onDestroy does the same.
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

	/**
	 * The cache key is "contry_" + areaId + "_" + LANGUAGE_ID; for example, area "5" with language
	 * 1 gives "contry_5_1", so each area in each language has its own entry. The database is
	 * opened and closed on every call.
	 */
	private String getAreaLocalData() {
		DBHandle dbHandle = new DBHandle(ADatabaseCountryActivity.this);
		dbHandle.open();
		String localData = dbHandle.getDBData(1, "contry_"
				+ areaId + "_" + ScoreStatic.LANGUAGE_ID);
		dbHandle.close();
		return localData;
	}

	/**
	 * Uses the same key as getAreaLocalData, so the next start reads this reply back.
	 */
	private void updataLocalData(String plaData) {
		DBHandle dbHandle = new DBHandle(ADatabaseCountryActivity.this);
		dbHandle.open();
		dbHandle.updateDBData(1, "contry_" + areaId + "_"
				+ ScoreStatic.LANGUAGE_ID, plaData);
		dbHandle.close();
	}

	/**
	 * An empty cache returns false, which leads to a network fetch. A cached reply that parses
	 * fills the list and returns true, so onCreate skips the request.
	 */
	private boolean hasLocalData() {
		boolean flag = false;
		String localData = getAreaLocalData();
		if (!localData.equals("")) {
			LeagueAnalysis analysis = new LeagueAnalysis(localData);
			countryList = analysis.getLeagueVector();
			if (analysis.IsAnalysis()) {
				if (leagueAdapter == null) {
					leagueAdapter = new LeagueAdapter(this);
					gvLeagueList.setAdapter(leagueAdapter);
				}
				llNoNetWork.setVisibility(View.GONE);
				leagueAdapter.notifyDataSetChanged();
				flag = true;
			}
		}
		return flag;
	}

}

/*
 * Shows each company's odds movement for the category held in OddsController.liveOddsTypeInt (1, 2
 * or 3), one list row per entry of the shared OddsController.liveOddsTrend list. onCreate builds
 * the top menu and the list with its header and adapter, then passes this activity's handler to
 * ScoreStatic.fsdManager.startUpdate. When that handler receives message 118 it tells the adapter
 * to redraw, and getView reads the shared list again on every call. When the awake setting is on,
 * a screen wake lock is acquired in onCreate and onResume and released in onPause and onDestroy.
 * The back key and the menu back button both finish with RESULT_CANCELED.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.OddsTrendBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.PublicCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

/**
 * 指数动态：按当前指数类别（亚赔、欧赔、大小）显示各公司的赔率变化
 * */
public class AOddsTrendActivity extends Activity implements View.OnClickListener,DialogInterface.OnKeyListener, TopMenuView.OnTopMenuClickListener{
	private final String TAG = "xy-OddsTrendActivity：";
    /**
     * Time in milliseconds of the last accepted click; onClick ignores any click that comes within
     * 1000 ms of it.
     */
    private long lastClick;
	public TopMenuView tmvOddsTrendMenu;
    /** 整体 */
    private ListView lvOddsTrend;
    private OddsTrendAdapter oddsTrendAdapter;
    /**锁住屏幕 禁止休眠 */
	public PowerManager.WakeLock awakeLock;
	/**头部*/
	public LinearLayout llHeader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_odds_trend);
        
        initTopMenu();
        // initMain must run before updates start, because the handler's refresh calls
        // oddsTrendAdapter, which initMain creates; a message arriving earlier would find it null.
        initMain();
        //获取赔率变化趋势
        ScoreStatic.fsdManager.startUpdate(handler,4);//启动
        //是否设置屏幕常亮
        if (ScoreStatic.settingData.isAwakeOpen()) {
			// onResume runs right after onCreate and calls this again; the isHeld check inside
			// setScreenWake stops the lock being acquired twice.
			setScreenWake(true);//保持屏幕常亮
		}
    }
    /** 功能菜单 */
    public void initTopMenu(){
    	tmvOddsTrendMenu = (TopMenuView) findViewById(R.id.tmvOddsTrendMenu);
    	if(tmvOddsTrendMenu==null){
    	}
    	tmvOddsTrendMenu.initData(this);
    	tmvOddsTrendMenu.setCurrentToolbar(21);
    	tmvOddsTrendMenu.setOnTopMenuClickListener(this);
    	//文字：1亚赔，2欧赔，3大小
    	String TypeStr = ScoreLangue.tab_menu_odds_asia;
    	// The label starts as the Asian one, so any value other than 2 or 3 (for example 0) also
    	// shows it; the title is that label followed by the trend suffix.
    	switch (OddsController.liveOddsTypeInt) {
		case 1:
			TypeStr =ScoreLangue.tab_menu_odds_asia ;
			break;
		case 2:
			TypeStr = ScoreLangue.tab_menu_odds_europe;
			break;
		case 3:
			TypeStr =ScoreLangue.tab_menu_odds_size;
			break;
		default:
			break;
		}
    	tmvOddsTrendMenu.setCenterText(TypeStr+ScoreLangue.top_menu_odds_trend);
    }
    @Override
	public void onTopMenuClick(int viewType, View v) {
		// Only the left back button reacts; other menu clicks are only logged.
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:"+id);
		if (id == R.id.llLeftBack) {
			//左侧返回按钮
			getBack(false,-1);
		}
	}
    /** 主布局 */
    public void initMain(){
    	LinearLayout llOddsTrendMain = (LinearLayout) findViewById(R.id.llOddsTrendMain);
    	llOddsTrendMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
    	lvOddsTrend = (ListView) findViewById(R.id.lvOddsTrend);
    	// A ColorDrawable of colour 0 is fully transparent, so tapped rows show no highlight.
    	lvOddsTrend.setSelector(new ColorDrawable(0));
    	lvOddsTrend.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
    	initHeader();
    	// The header is added before setAdapter, which older Android versions require; it sits
    	// above the adapter rows, and getView still receives adapter positions starting at 0.
    	lvOddsTrend.addHeaderView(llHeader);
    	oddsTrendAdapter = new OddsTrendAdapter(this);
    	lvOddsTrend.setAdapter(oddsTrendAdapter);
    }
    public void initHeader(){
    	LayoutInflater inflater = (LayoutInflater)
		this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// With a null root, the attachToRoot flag has no effect and the header is returned
    	// unattached, ready for addHeaderView.
    	llHeader = (LinearLayout) inflater.inflate(R.layout.odds_trend_header_view, null,true);
    	LinearLayout llOddsTrendHeaderMain = (LinearLayout) llHeader.findViewById(R.id.llOddsTrendHeaderMain);
    	TextView tvOddsTrendHeaderUp = (TextView) llOddsTrendHeaderMain.findViewById(R.id.tvOddsTrendHeaderUp);
    	tvOddsTrendHeaderUp.setText(ScoreLangue.odds_trend_title_up);
    	TextView tvOddsTrendHeaderDown = (TextView) llOddsTrendHeaderMain.findViewById(R.id.tvOddsTrendHeaderDown);
    	tvOddsTrendHeaderDown.setText(ScoreLangue.odds_trend_title_down);
    }
	
	@Override
	public void onClick(View v) {
        // Debounce: clicks within one second of the last accepted one are dropped and do not
        // update lastClick.
        if ((System.currentTimeMillis() - lastClick) <= 1000) {
            return;
        }
        lastClick = System.currentTimeMillis();
		v.getId();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through getBack so a result code is set before finishing; returning true
		// stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getBack(false,-1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
	/** 回退 flag:是否带结果返回 */
	private void getBack(boolean flag,int nInfoId){
		// With flag true, an empty Bundle is added to the launching intent and RESULT_OK is
		// returned; otherwise RESULT_CANCELED. Both paths finish the activity.
		if (flag) {
			Bundle bundle = new Bundle();
		    setResult(Activity.RESULT_OK,getIntent().putExtras(bundle));
		}else {
			//返回
			setResult(Activity.RESULT_CANCELED);
		}
        this.finish();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * 屏幕休眠
	 * @param flag  true为保持屏幕常亮,false为取消保持屏幕常亮
	 */
	private void setScreenWake(boolean flag){
		// A release request (flag false) with no lock ever created does nothing; only an acquire
		// request creates the lock.
		if (awakeLock!=null || flag) {
			if (awakeLock==null) {
				PowerManager  pm =(PowerManager) getSystemService(POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
				// Wake locks are reference-counted by default, so the isHeld checks keep acquire
				// and release balanced across repeated lifecycle calls.
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();//保持屏幕常亮
				}
			}else {
				if (awakeLock.isHeld()) {
					awakeLock.release();//取消保持屏幕常亮
				}
			}
		}
	}
	/** 接收指数更新 */
	public Handler handler = new Handler(){
		// The Handler was created on the main thread during field initialisation, so messages are
		// handled there and may touch the adapter directly.
		public void handleMessage(Message msg){
			DebugUtil.debug(TAG,"指数动态--接收到的标识:"+msg.what);
			switch (msg.what) {
			//指数变化的
			case 118:
				DebugUtil.error(TAG," 指数变化标示");
				// notifyDataSetChanged makes the list call getCount and getView again, which
				// reread OddsController.liveOddsTrend.
				oddsTrendAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
    /** 实时数据adapter */
    private class OddsTrendAdapter extends BaseAdapter {
    	private LayoutInflater inflater;
    	public OddsTrendAdapter(Context context) {
    		inflater = (LayoutInflater) context.
    		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}
		@Override
		public int getCount() {
			// A null or empty list still reports one row, so the no-data row can be shown; a list
			// of 3 entries gives 3.
			int count = 1;
			if (OddsController.liveOddsTrend == null || OddsController.liveOddsTrend.size() == 0) {
				count = 1;
			}else {
				count = OddsController.liveOddsTrend.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return OddsController.liveOddsTrend.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no data, position 0 always inflates a fresh no-data view and does not reuse
			// convertView.
			if (OddsController.liveOddsTrend == null || OddsController.liveOddsTrend.size() == 0) {
				if (position == 0) {
					convertView = inflater.inflate(R.layout.list_line_no_data, null);
					int ivId = R.drawable.no_data;
					String text = ScoreLangue.tip_no_data;
					ImageView iv = (ImageView) convertView.findViewById(R.id.ivNoDataIco);
					iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ivId));
					TextView t = (TextView) convertView.findViewById(R.id.tvNoDataText);
					t.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
					t.setText(text);
				}else {
					// Any other position shrinks a recycled view to 1 px high and hides it.
					if (convertView != null) {
						convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
						convertView.setVisibility(View.GONE);
						convertView.setBackgroundColor(Color.WHITE);
					}
				}
				return convertView;
			}
			ViewHolder viewHolder = null;
			// Reuse depends on the tag: the no-data view never gets one, so when data arrives a
			// recycled no-data view is replaced by a freshly inflated row.
			if ((convertView != null && convertView.getTag() == null)||
					convertView == null) {
				//xml
				convertView = inflater.inflate(R.layout.odds_trend_one_view, null);
				viewHolder = new ViewHolder();

				viewHolder.llOddsTrendOneMain = (LinearLayout) convertView.findViewById(R.id.llOddsTrendOneMain);
				// Skin colours are read only when a row is inflated; recycled rows keep the
				// colours they were given then.
				viewHolder.llOddsTrendOneMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendOneLine));
				viewHolder.tvOddsTrendTeamA = (TextView) convertView.findViewById(R.id.tvOddsTrendTeamA);
				viewHolder.tvOddsTrendTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTeamText));
				viewHolder.tvOddsTrendTeamA.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendOneBg));
				viewHolder.tvOddsTrendVS = (TextView) convertView.findViewById(R.id.tvOddsTrendVS);
				viewHolder.tvOddsTrendVS.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTeamText));
				viewHolder.tvOddsTrendVS.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendOneBg));
				viewHolder.tvOddsTrendVS.setText("VS");
				viewHolder.tvOddsTrendTeamB = (TextView) convertView.findViewById(R.id.tvOddsTrendTeamB);
				viewHolder.tvOddsTrendTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTeamText));
				viewHolder.tvOddsTrendTeamB.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendOneBg));
				viewHolder.llOddsTrendTwoMain = (LinearLayout) convertView.findViewById(R.id.llOddsTrendTwoMain);
				viewHolder.llOddsTrendTwoMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTwoLine));
				viewHolder.tvOddsTrendCompany = (TextView) convertView.findViewById(R.id.tvOddsTrendCompany);
				viewHolder.tvOddsTrendCompany.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendCompanyText));
				viewHolder.tvOddsTrendCompany.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTwoBg));
				viewHolder.tvOddsTrendUp = (TextView) convertView.findViewById(R.id.tvOddsTrendUp);
				viewHolder.tvOddsTrendUp.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTwoBg));
				viewHolder.tvOddsTrendTie = (TextView) convertView.findViewById(R.id.tvOddsTrendTie);
				viewHolder.tvOddsTrendTie.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTwoBg));
				viewHolder.tvOddsTrendDown = (TextView) convertView.findViewById(R.id.tvOddsTrendDown);
				viewHolder.tvOddsTrendDown.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTwoBg));
				
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The position indexes the shared list directly; getCount has just reported its size,
			// so the index is within range.
			OddsTrendBean oddsTrendBean = OddsController.liveOddsTrend.get(position);
			if (oddsTrendBean == null || viewHolder.llOddsTrendOneMain==null) {
				viewHolder.llOddsTrendOneMain.setTag(null);
				return convertView;
			}

			viewHolder.tvOddsTrendCompany.setText(oddsTrendBean.getCompanyName());
			viewHolder.tvOddsTrendTeamA.setText(oddsTrendBean.getTeamBName());
			viewHolder.tvOddsTrendTeamB.setText(oddsTrendBean.getTeamAName());
			//上、中、下三栏
			String oddsStrUp = "";String oddsStrCenter = "";String oddsStrDown = "";
			double douOddsCenter = oddsTrendBean.getLetDbl();
			double douOddsUp = oddsTrendBean.getWinDbl();
			double douOddsDown = oddsTrendBean.getLoseDbl();
			//指数类别：1亚赔，2欧赔，3大小
			int nRealOddsType = OddsController.liveOddsTypeInt;
			// If the type is not 1, 2 or 3, all three texts stay empty and all changes stay 0, so
			// every cell uses the no-change colour.
			double dblChangeUp = 0.0;double dblChangeCenter = 0.0;double dblChangeDown = 0.0;
			// Asian: the top cell shows the lose value and the bottom cell the win value. The
			// middle shows the let value with a sign from isHandicap, e.g. 0.5 with handicap true
			// gives "+0.5" and with false gives "-0.5".
			if (nRealOddsType == 1) {
				//亚赔盘口特殊类型
				oddsStrUp = String.valueOf(douOddsDown);
				oddsStrCenter = String.valueOf(douOddsCenter);
				if (oddsTrendBean.isHandicap()) {
					oddsStrCenter = "+"+oddsStrCenter;
				}else {
					oddsStrCenter = "-"+oddsStrCenter;
				}
				oddsStrDown = String.valueOf(douOddsUp);
				//变化
				dblChangeUp = oddsTrendBean.getLoseChangeDbl();
				dblChangeCenter = oddsTrendBean.getLetChangeDbl();
				dblChangeDown = oddsTrendBean.getWinChangeDbl();
			}else if (nRealOddsType == 2) {
				// String.valueOf on a double always prints a decimal, so 2 shows as "2.0"; the
				// middle value gets a percent sign, e.g. 92.5 gives "92.5%".
				oddsStrUp = String.valueOf(douOddsDown);
				oddsStrDown = String.valueOf(douOddsUp);
				oddsStrCenter = String.valueOf(douOddsCenter)+"%";//返还率
				//变化
				dblChangeUp = oddsTrendBean.getLoseChangeDbl();
				dblChangeCenter = oddsTrendBean.getWinChangeDbl();
				dblChangeDown = oddsTrendBean.getLetChangeDbl();
			}else if (nRealOddsType == 3) {
				//大小
				oddsStrUp = String.valueOf(douOddsUp);//大
				oddsStrCenter = String.valueOf(douOddsCenter);
				oddsStrDown = String.valueOf(douOddsDown);//小

				//变化
				dblChangeUp = oddsTrendBean.getWinChangeDbl();
				dblChangeCenter = oddsTrendBean.getLetChangeDbl();
				dblChangeDown = oddsTrendBean.getLoseChangeDbl();
			}
			//***上***///
			viewHolder.tvOddsTrendUp.setText(oddsStrUp);
			// A nonzero change takes its colour from PublicCommon.oddsChangeBackground; exactly 0
			// uses the skin's no-change colour.
			if (dblChangeUp != 0) {//升、降、不起
				viewHolder.tvOddsTrendUp.setTextColor(PublicCommon.oddsChangeBackground(dblChangeUp));
			}else {
				viewHolder.tvOddsTrendUp.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsNo));
			}
			//***中***//
			viewHolder.tvOddsTrendTie.setText(oddsStrCenter);
			if (dblChangeCenter != 0) {//升、降、不起
				//亚赔让球方取反
				if (nRealOddsType == 1 && oddsTrendBean.isHandicap()) {
					dblChangeCenter = -dblChangeCenter;
				}
				viewHolder.tvOddsTrendTie.setTextColor(PublicCommon.oddsChangeBackground(dblChangeCenter));
			}else {
				viewHolder.tvOddsTrendTie.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsNo));
			}
			//***下***///
			viewHolder.tvOddsTrendDown.setText(oddsStrDown);
			if (dblChangeDown != 0) {//升、降、不起
				viewHolder.tvOddsTrendDown.setTextColor(PublicCommon.oddsChangeBackground(dblChangeDown));
			}else {
				viewHolder.tvOddsTrendDown.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsNo));
			}
			return convertView;
		}
    	
    }
    /**	listview 优化 findviewbyid */
	private static class ViewHolder{
		/**
		 * Row views found once at inflation and stored as the row's tag, so recycled rows skip
		 * findViewById.
		 */
		LinearLayout llOddsTrendOneMain;
		TextView tvOddsTrendTeamA;
		TextView tvOddsTrendVS;
		TextView tvOddsTrendTeamB;

		LinearLayout llOddsTrendTwoMain;
		TextView tvOddsTrendCompany;
		TextView tvOddsTrendUp;
		TextView tvOddsTrendTie;
		TextView tvOddsTrendDown;
    }
	@Override
	protected void onResume() {
		super.onResume();
		// The MobclickAgent onResume and onPause calls are made in pairs so the analytics library
		// can time each visit.
		MobclickAgent.onResume(this);
        if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);//保持屏幕常亮
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
        if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);//不保持屏幕常亮
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // This runs after onPause has already released the lock; the isHeld check makes the second
        // release a no-op.
        if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);//不保持屏幕常亮
		}
	}
}

/*
 * Builds and drives a screen that lists zones in a three-per-row grid, below a fixed header of six
 * cup shortcuts, and opens a detail activity when a cell is tapped. The constructor inflates the
 * layout, puts it into the host activity's content area and wires up the menu, ad strip and list.
 * It then parses zone data cached for the current language and shows it, or, if there is none,
 * fetches it over the network. Cached and downloaded text share one parser, analyticZone, which
 * refills zoneList. The adapter reads zoneList, and leagueAdapter being null means the list has
 * not been built yet.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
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
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beans.LeagueMoreBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.networkrequest.GetDatabase;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.DottedLineTitleView;
import com.dalrivo.ui.TabMenuSlideView;
import com.dalrivo.ui.TopMenuView;

import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Database implements View.OnClickListener, TopMenuView.OnTopMenuClickListener,
		DialogInterface.OnKeyListener, AdLinear.OnAdStatusListener {

	private final String TAG = "xy-Database:";
	public AMainBaseActivity basketMain;
	private LinearLayout llDatabase;
	/**
	 * 顶部菜单栏
	 */
	public TopMenuView tmvDatabaseMenu;
	private TabMenuSlideView tmsvDatabaseTab;
	public AdLinear alDatabaseAd;
	private int viewIndex;
	private String[] tags;
		
	private LeagueAdapter leagueAdapter;
	/**
	 * 状态界面类
	 */
	LinearLayout llNoNetWork;
	private ListView gvLeagueList;
	//界面所需数据类
	public Vector<String[]> zoneList = new Vector<String[]>();
	private Vector<LeagueMoreBean> leagueList = new Vector<LeagueMoreBean>();
	
	/**
	 * 资料库区域请求
	 */
	private GetDatabase getDatabase;
	
	/**
	 * The call order matters: initMain must run before hasLocalData, because the cache path
	 * touches llNoNetWork and adds the header to gvLeagueList. A wait dialog is shown only when no
	 * cached zones could be displayed.
	 */
	public Database(AMainBaseActivity main) {
		basketMain = main;
	
		initDatabaseView();
		
		showDatabaseView();
		initTopMenu();
		initAdLinear();
		initMain();
		
		if (!hasLocalData()){
			showWaitDialog(ScoreLangue.database_get_loading);
			getDatabaseZone();
		}
		
		
	}
	

    public void initAdLinear(){
        // The strip is set up only when the ad controller holds at least one ad, so alDatabaseAd
        // stays null otherwise; the listener methods below check for that null.
        if(ScoreStatic.adController != null &&
                ScoreStatic.adController.getAdListSize() >= 1){
            alDatabaseAd = (AdLinear)llDatabase.findViewById(R.id.alDatabaseAd);
            alDatabaseAd.setOnAdStatusListener(this);
            alDatabaseAd.initData(basketMain, 4);
        }
    }
    
    /**
     * Re-checks the ad count on each call: it creates the strip the first time ads appear,
     * refreshes it while they exist, and hides it once none remain.
     */
    public void changeAdLinear(){
        if(ScoreStatic.adController != null &&
                ScoreStatic.adController.getAdListSize() >= 1){
            if(alDatabaseAd == null){
                initAdLinear();     
            }else{
                alDatabaseAd.changeData();
            }
        }else{
            onCloseAdLinear();
        }
    }
    
    
    @Override
    public void onCloseAdLinear() {
        if(alDatabaseAd != null){
            DebugUtil.error(TAG, "资料库广告条隐藏");
            alDatabaseAd.setVisibility(View.GONE);
        }else{
            DebugUtil.error(TAG, "资料库广告条需要隐藏，但找不到广告条");
        }
    }


    @Override
    public void onOpenAdLinear() {
        if(alDatabaseAd != null){
            DebugUtil.error(TAG, "资料库广告条显示");
            alDatabaseAd.setVisibility(View.VISIBLE);
        }else{
            DebugUtil.error(TAG, "资料库广告条需要显示，但找不到广告条");
        }
    }
    
    
    
    /**
     * 获取区域
     */
    public void getDatabaseZone(){
    	// The key comes from the shared user bean, so ScoreStatic.userBean must be set before any
    	// refresh.
    	RequestParams params = new RequestParams();
    	params.put("type","0");
    	params.put("key",ScoreStatic.userBean.get_userPhoneIdStr());
    	params.put("relogin","1");

    	// Cancels any request still in flight before starting a new one, so only the newest
    	// request's callbacks are wired up, for example after repeated refresh taps.
    	if (getDatabase != null) {
    		getDatabase.cancleRequest();
    		getDatabase = null;
		}

    	// The 123 passed here comes back as homeResult, and onSuccess only parses responses that
    	// carry it.
    	getDatabase = new GetDatabase(basketMain,params,123,2);
    	getDatabase.setOnNetworkReturnDataListener(mOnNetworkHandler);
    	getDatabase.connection();
    }
    
    /**
     * Each path closes the wait dialog so a failed or empty request never leaves it on screen; the
     * negative numbers are tip codes passed to ToastController.AllTip.
     */
    RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onServiceError(Context context){
			
			dismissWaitDialog();
			ToastController.AllTip(basketMain, -1);

		}

		@Override
		public void onNoNetWork(Context context) {
			
			dismissWaitDialog();
			ToastController.AllTip(basketMain, -3);
			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int homeResult,
				Message handler) {
			
			// The no-network panel appears only if no list has been built yet; when cached or
			// earlier zones are on screen they stay visible and only a toast reports the failure.
			if (leagueAdapter == null) {
				showNoNetWork();
			}
			
			dismissWaitDialog();
			
			// When a Message is supplied, its what value picks the tip; otherwise the generic -1
			// tip is used.
			if (handler != null) {
				ToastController.AllTip(basketMain, handler.what);
			}else {
				ToastController.AllTip(basketMain, -1);
			}

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int homeResult, Message handler) {
			
			/**
    		 * 获取区域处理
    		 */
			String str = new String(responseBody);
			DebugUtil.debug(TAG, "服务器返回的数据:" + str);
			
			// An empty body is handled as a no-data response rather than being sent to the parser.
			if (str.equals("")) {	
				onNoData(null);
				
			}else if(homeResult == 123){
				try {
					int result = analyticZone(str);
					if (result > 0) {
						
						// The raw response, not the rewritten JSON, is cached under the language
						// key; hasLocalData later feeds it through the same analyticZone rewrite.
						updataLocalData(str);
						
						// The header and adapter are built only once; a second addHeaderView would
						// add a duplicate header above the grid.
						if (leagueAdapter == null) {
							initHeader();
						}
						llNoNetWork.setVisibility(View.GONE);
						leagueAdapter.notifyDataSetChanged();
						
						dismissWaitDialog();
						
					}else {						
						if (leagueAdapter == null) {
							showNoNetWork();
						}	
						
						dismissWaitDialog();
						
						// result is 0 when the z key is missing or null and -1 when its array is
						// empty, and that number is appended to the message.
						ToastController.showMessage(basketMain, ScoreLangue.analytic_database_error+result, 3, 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (leagueAdapter == null) {
						showNoNetWork();
					}
					dismissWaitDialog();
					ToastController.AllTip(basketMain, -1);
				}
			}
			

		}

		@Override
		public void onNoData(Context context){
			
			dismissWaitDialog();
			ToastController.AllTip(basketMain, -2);

		}
	};


	/**
	 * 数据库主界面显示
	 */
	public void initMain(){		
		
		/** 没网界面提示 */
		llNoNetWork = (LinearLayout)llDatabase.findViewById(R.id.llNoNetWork);
		// Hidden until a load fails with no list present; the icon and text come from the skin
		// controller so they follow the current skin.
		llNoNetWork.setVisibility(View.GONE);
		
		int ivId = R.drawable.no_data;
		String text = ScoreLangue.tip_no_data;
		
		ImageView iv = (ImageView)llNoNetWork.findViewById(R.id.ivNoDataIco);
		iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ivId));
		TextView t = (TextView)llNoNetWork.findViewById(R.id.tvNoDataText);
		t.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
		t.setText(text);
		
		/** 区域列表提示 */		
		gvLeagueList= (ListView)llDatabase.findViewById(R.id.gvLeagueList);
		
		// A fully transparent selector removes the whole-row press highlight, so only the
		// individual cells, through their own selector backgrounds, react to touches.
		gvLeagueList.setSelector(new ColorDrawable(0));
		gvLeagueList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
		
	}


	/**
	 * Reached only while leagueAdapter is null, from onSuccess or hasLocalData. The header is
	 * added before setAdapter, the order older ListView versions require.
	 */
	public void initHeader(){
		LayoutInflater vi = (LayoutInflater)basketMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout llHeader = (LinearLayout)vi.inflate(R.layout.league_header_view, null,true);
		LinearLayout llLeagueHeaderMain = (LinearLayout)llHeader.findViewById(R.id.llLeagueHeaderMain);
		llLeagueHeaderMain.setOnClickListener(null);
		
		DottedLineTitleView dltvLeagueTitle = (DottedLineTitleView)llLeagueHeaderMain.findViewById(R.id.dltvLeagueHeaderTitle);
		dltvLeagueTitle.setTitleContent(ScoreLangue.database_recom_league);
		dltvLeagueTitle.setVisibility(View.VISIBLE);
		dltvLeagueTitle.setOnClickListener(null);
		
		LinearLayout llLeagueHeaderMainView = (LinearLayout)llLeagueHeaderMain.findViewById(R.id.llLeagueHeaderMainView);
		llLeagueHeaderMainView.setOnClickListener(null);
		

		LinearLayout llLeagueHeaderMainM;
	
		// These six arrays are parallel: index i in each gives the view IDs, label and icon of the
		// i-th header cell, so they must keep the same length and order.
		int []llIds = new int[]{R.id.llLeagueHeaderMain1,R.id.llLeagueHeaderMain2,R.id.llLeagueHeaderMain3,
				R.id.llLeagueHeaderMain4,R.id.llLeagueHeaderMain5,R.id.llLeagueHeaderMain6};
		int []ivIds = new int[]{R.id.ivLeagueHeaderIco1,R.id.ivLeagueHeaderIco2,R.id.ivLeagueHeaderIco3,
				R.id.ivLeagueHeaderIco4,R.id.ivLeagueHeaderIco5,R.id.ivLeagueHeaderIco6};	
		int []vIds = new int[]{R.id.vLeagueHeaderLine1,R.id.vLeagueHeaderLine2,R.id.vLeagueHeaderLine3,
				R.id.vLeagueHeaderLine4,R.id.vLeagueHeaderLine5,R.id.vLeagueHeaderLine6};
		int []tvIds = new int[]{R.id.tvLeagueHeaderText1,R.id.tvLeagueHeaderText2,R.id.tvLeagueHeaderText3,
				R.id.tvLeagueHeaderText4,R.id.tvLeagueHeaderText5,R.id.tvLeagueHeaderText6};
		String leagueText[] = new String[]{ScoreLangue.database_cup_world,ScoreLangue.database_cup_eng_pr,ScoreLangue.database_cup_ita_d1,
		ScoreLangue.database_cup_ger_d1,ScoreLangue.database_cup_span_d1,ScoreLangue.database_cup_fra_d1};
		int []icos = new int[]{
				R.drawable.database_lea_world,R.drawable.database_lea_eng_pr,
				R.drawable.database_lea_ita_d1,R.drawable.database_lea_ger_d1,
				R.drawable.database_lea_span_d1,R.drawable.database_lea_fra_d1};
		
		for(int i = 0;i < llIds.length;i++){
			llLeagueHeaderMainM = (LinearLayout)llLeagueHeaderMain.findViewById(llIds[i]);
			llLeagueHeaderMainM.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.gray_stroke_square_shape));
			// Header cells route clicks to onClick, which maps each cell ID to a fixed cup ID.
			llLeagueHeaderMainM.setOnClickListener(this);
			
			ImageView ivLeagueHeaderIcoM = (ImageView)llLeagueHeaderMainM.findViewById(ivIds[i]);
			ivLeagueHeaderIcoM.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(icos[i]));
			
			View vLeagueHeaderLineM = llLeagueHeaderMainM.findViewById(vIds[i]);
			vLeagueHeaderLineM.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allLine));
			
			TextView tvLeagueHeaderTextM = (TextView)llLeagueHeaderMainM.findViewById(tvIds[i]);
			tvLeagueHeaderTextM.setText(leagueText[i]);
			tvLeagueHeaderTextM.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.database_item_bg_selector));
			tvLeagueHeaderTextM.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.database_item_text_color_selector));
			
		}
		
		gvLeagueList.addHeaderView(llHeader);
		
		/** 区域 列表 */
		leagueAdapter = new LeagueAdapter(basketMain);
		gvLeagueList.setAdapter(leagueAdapter);
		
	
	}
	

	private void initDatabaseView(){		
		LayoutInflater d_fac = (LayoutInflater)basketMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		llDatabase = (LinearLayout)d_fac.inflate(R.layout.main_database, null,true);		
		
		if (llDatabase== null) {
			DebugUtil.debug(TAG, "llDatabase==null");
		}else {
			llDatabase.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg)); 
			
		}		
		
	}
	
	/**
	 * 显示资料库窗口
	 */
	public void showDatabaseView(){
        
		// Removing every child of the host container replaces whatever screen was shown before
		// with this one.
		final ViewGroup fmVG = (ViewGroup)basketMain.findViewById(R.id.llMainContent);
        
		fmVG.removeAllViews();
		fmVG.addView(llDatabase,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
    }
	
	public void initTopMenu(){

		tmvDatabaseMenu = (TopMenuView)llDatabase.findViewById(R.id.tmvDatabaseMenu);
		
		if (tmvDatabaseMenu==null) {
			
		}

		tmvDatabaseMenu.initData(basketMain);
		tmvDatabaseMenu.setCurrentToolbar(12);
		tmvDatabaseMenu.setOnTopMenuClickListener(this);
    }


	@Override
	public void onTopMenuClick(int viewType,View v) {
		int viewId = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:"+viewId);
		// Only the refresh button reacts here; it reloads zones from the network with a wait
		// dialog even when cached data is shown.
		if(viewId ==R.id.llRightRefresh){
			showWaitDialog(ScoreLangue.database_get_loading);
			getDatabaseZone();
		}
	}

	
	/**
	 * Fills one grid cell from zoneList[index], which holds the zone ID at [0] and the display
	 * name at [1]. Cells past the end of the list, such as the last two of a row when there are
	 * seven zones, are blanked, and their click listener and tag are removed.
	 */
	public void setShowItemView(int index,LinearLayout ll,TextView tv){

		if (index < zoneList.size()) {
			String areaMess[] = zoneList.get(index);
			switch (ScoreStatic.LANGUAGE_ID) {
			// Language IDs 1 and 2 get a smaller font and have a fixed word removed from the name;
			// 3 to 6 show the name as is; any other ID does not set the text, so the cell keeps
			// whatever text it had.
			case 1:
				tv.setTextSize(14);
				tv.setText(areaMess[1].replace("赛事", ""));	
				break;
			case 2:
				tv.setTextSize(14);
				tv.setText(areaMess[1].replace("賽事", ""));	
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				tv.setText(areaMess[1]);		
				break;

			default:
				break;
			}
						
			tv.setVisibility(View.VISIBLE);
			// The tag carries the whole zone array to onClick, which reads the ID and name from
			// it.
			ll.setTag(areaMess);
			ll.setOnClickListener(this);
			ll.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.database_item_bg_selector));
			
		}else {
			ll.setTag(null);
			tv.setVisibility(View.GONE);
			ll.setOnClickListener(null);
			ll.setBackgroundDrawable(null);
		}

	}
	/**
	 * 显示提示窗体的东东
	 */
	public void showNoNetWork(){
		llNoNetWork.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 解析区域数据--每个数组封装一个区域
	 * @param obj
	 * @throws JSONException
	 */
	public int analyticZone(Object obj) throws JSONException	{

		// Turns the server's compact form into real JSON: each string value becomes an array, and
		// every semicolon splits an element. For example, {"z":"a`b;c`d"} becomes
		// {"z":["a`b","c`d"]}, so a semicolon inside a name would also split it.
		String readStr = obj.toString().replace("\":\"", "\":[\"").replace("\"}", "\"]}").replace(";", "\",\"");
		
		DebugUtil.debug(TAG, "转换后："+readStr);
		
		JSONObject jsonObject = new JSONObject(readStr);
		if (jsonObject != null && !jsonObject.isNull("z")) {
			
			JSONArray fdataList = jsonObject.getJSONArray("z");
			if (fdataList!=null) {
				
				if (fdataList.length() > 0) {
					// zoneList is cleared only after a non-empty array is found, so a failed or
					// empty parse keeps the zones already shown.
					zoneList.clear();
					
					String sub[];
					for (int i = 0; i < fdataList.length(); i++) {
						// Each element is split on backticks; for "c`d" the entry is ["c","d"], an
						// ID and a name, and an element without a backtick gives a one-item array.
						sub = fdataList.getString(i).split("`");

						zoneList.add(sub);
					}
					
					// Returns 1 on success, -1 for an empty z array and 0 when z is absent or
					// null; a malformed string or a z that is not an array throws JSONException
					// instead.
					return 1;
				}else {
					return -1;
				}
			}
		}
		
		return 0;
		
	}
	
	/**
	 * 聚合成联赛/杯赛的实体类
	 * @param maxNum
	 * @param flag
	 * @param fdataList
	 * @return
	 * @throws JSONException
	 */
	public LeagueBean getDataForLeagueBean(int maxNum,int flag,JSONArray fdataList) throws JSONException {
		// Returns null when flag is not below maxNum or the entry at flag has fewer than three
		// elements.
		LeagueBean lb = null;
		
		// The type passed to LeagueBean is always 2, and the bean takes the first three strings of
		// the inner array.
		if (flag < maxNum) {
			JSONArray fdatas = fdataList.getJSONArray(flag);
			if (fdatas != null) {
				if (fdatas.length() > 2) {
					
					/**
					 * 数据为赛事，不以Type分类 
					 */

					lb = new LeagueBean(2,fdatas.getString(0),fdatas.getString(1),fdatas.getString(2));
				}
			}
		}
		
		return lb;
	}



	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back cancels the running request and closes the dialog. Returning false leaves the key
		// event unconsumed, so the dialog's default back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
		}
		
		return false;
	}


	private void doStopThread(){
		if (getDatabase != null) {
			getDatabase.cancleRequest();
			getDatabase = null;
		}
		
	}

	private void showWaitDialog(String text){
		basketMain.showWaitDialog(text);
	}

	private void dismissWaitDialog(){
		basketMain.dismissWaitDialog();
	}

	/**
	 * Time of the last accepted click, used to drop any further click within one second.
	 */
	private long lastClick;
	
	@Override
	public void onClick(View v) {

		// lastClick is updated only when a click is accepted, so a burst of taps opens at most one
		// screen per second.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();

			int viewId = v.getId();

			if(viewId == R.id.llLeagueHeaderMain1){
				jumpCupActivity("149",ScoreLangue.database_cup_world);
			}else if(viewId == R.id.llLeagueHeaderMain2){
				jumpCupActivity("92",ScoreLangue.database_cup_eng_pr);
			}else if(viewId == R.id.llLeagueHeaderMain3){
				jumpCupActivity("34",ScoreLangue.database_cup_ita_d1);
			}else if(viewId == R.id.llLeagueHeaderMain4){
				jumpCupActivity("39",ScoreLangue.database_cup_ger_d1);
			}else if(viewId == R.id.llLeagueHeaderMain5){
				jumpCupActivity("85",ScoreLangue.database_cup_span_d1);
			}else if(viewId == R.id.llLeagueHeaderMain6){
				jumpCupActivity("93",ScoreLangue.database_cup_fra_d1);
			}else if(viewId == R.id.llLeagueOneMain1
					||viewId == R.id.llLeagueOneMain2
					||viewId == R.id.llLeagueOneMain3){
				// Only cells filled by setShowItemView have this listener, so the tag is a zone
				// array here; the length check skips entries that had no backtick and therefore no
				// name.
				String areaMess[] = (String[])v.getTag();
				Bundle bundle = new Bundle();
				if (areaMess.length > 1) {
					bundle.putString("areaName", areaMess[1]);
					bundle.putString("zoneId", areaMess[0]);
					
					Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseCountryActivity");
					intent.putExtras(bundle);
					// 27 and 28 are the request codes the host activity receives with each result,
					// one for zone screens and one for cup screens.
					basketMain.startActivityForResult(intent, 27);
				}				
			}

		}

	}

	/**
	 * Starts the cup activity by implicit action name, passing the cup ID and title as extras;
	 * header cells call it with fixed IDs.
	 */
	public void jumpCupActivity(String cupId,String cupName){
		Bundle bundle = new Bundle();
		bundle.putString("cupId", cupId);
		bundle.putString("cupName", cupName);
		
		Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseCupActivity");
		intent.putExtras(bundle);
		basketMain.startActivityForResult(intent, 28);
	}
	
	private String getAreaLocalData(){
		DBHandle db = new DBHandle(basketMain);
		db.open();
		// The key includes the language ID, so each language keeps its own cached zone data, which
		// updataLocalData overwrites after each successful download.
		String data = db.getDBData(0, "area_"+ScoreStatic.LANGUAGE_ID);
		db.close();
		
		return data;
	}
	
	private void updataLocalData(String data){
		DBHandle db = new DBHandle(basketMain);
		db.open();
		db.updateDBData(0, "area_"+ScoreStatic.LANGUAGE_ID, data);
		db.close();
	}
	
	
	private boolean hasLocalData(){
		boolean hasLocal = false;
		
		String readStr = getAreaLocalData();
		if (!readStr.equals("")) {
			
			int result = 0;
			try {
				// A parse error leaves result at 0, so a corrupt cache counts as no data and the
				// constructor falls back to a network request.
				result = analyticZone(readStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (result > 0) {
				
				if (leagueAdapter == null) {
					initHeader();
				}
				llNoNetWork.setVisibility(View.GONE);
				leagueAdapter.notifyDataSetChanged();
				
				hasLocal = true;
			}
			
		}
		
		return hasLocal;
	}
	
	
	//======================联赛调控器===========================

	/**
	 * 区域列表调控器，每行显示三个区域
	 */
	private class LeagueAdapter extends BaseAdapter{

		private LayoutInflater inflater;

	    public LeagueAdapter(Context context) {

	    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    }

	    /**
	     * Rounds up so a partly filled last row still appears: 7 zones give 7/3 = 2, plus 1 for
	     * the remainder, so 3 rows.
	     */
	    public int getCount() {
	    	int lineNum = zoneList.size()/3;
	    	if (zoneList.size()%3>0) {
	    		lineNum++;
			}
	        return lineNum;
	    }

	    public Object getItem(int position) {
	        return zoneList.get(position);
	    }


	    public long getItemId(int position) {
	        return position;
	    }


		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			
			// With no zones, any recycled view is shrunk to one pixel and hidden, and a null
			// convertView is returned as it came in.
			if (zoneList.size() == 0) {
				if (convertView != null) {
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 1));
					convertView.setVisibility(View.GONE);
					convertView.setBackgroundColor(0xffffffff);
				}
				
			}else {
				ViewHolder viewHolder = null;
				
				// A recycled view without a ViewHolder tag is inflated anew instead of being
				// reused, so the cast to ViewHolder in the else branch only runs on views this
				// adapter built.
				if ((convertView != null && convertView.getTag() == null)||convertView == null) {
					
					convertView = inflater.inflate(R.layout.league_one_view, null);			
	
					viewHolder = new ViewHolder();
					
					//*******************获取各个控件*************************
					viewHolder.llLeagueOneMain = (LinearLayout)convertView.findViewById(R.id.llLeagueOneMain);
					viewHolder.llLeagueOneMain.setOnClickListener(null);
					
					viewHolder.dltvLeagueTitle = (DottedLineTitleView)viewHolder.llLeagueOneMain.findViewById(R.id.dltvLeagueTitle);
	
					viewHolder.llLeagueOneMain1 = (LinearLayout)viewHolder.llLeagueOneMain.findViewById(R.id.llLeagueOneMain1);
					// Cell listeners and skin drawables are set once, when the row is inflated;
					// setShowItemView later switches each cell's listener and background on or off
					// for the zone it shows.
					viewHolder.llLeagueOneMain1.setOnClickListener(Database.this);
					viewHolder.llLeagueOneMain1.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.database_item_bg_selector));
					viewHolder.tvLeagueOneText1= (TextView)viewHolder.llLeagueOneMain1.findViewById(R.id.tvLeagueOneText1);
					viewHolder.tvLeagueOneText1.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.select_cup_one_prospect));
					viewHolder.tvLeagueOneText1.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.database_item_text_color_selector));
					
					viewHolder.llLeagueOneMain2 = (LinearLayout)viewHolder.llLeagueOneMain.findViewById(R.id.llLeagueOneMain2);
					viewHolder.llLeagueOneMain2.setOnClickListener(Database.this);
					viewHolder.llLeagueOneMain2.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.database_item_bg_selector));
					viewHolder.tvLeagueOneText2= (TextView)viewHolder.llLeagueOneMain2.findViewById(R.id.tvLeagueOneText2);
					viewHolder.tvLeagueOneText2.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.select_cup_one_prospect));
					viewHolder.tvLeagueOneText2.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.database_item_text_color_selector));

					viewHolder.llLeagueOneMain3 = (LinearLayout)viewHolder.llLeagueOneMain.findViewById(R.id.llLeagueOneMain3);
					viewHolder.llLeagueOneMain3.setOnClickListener(Database.this);
					viewHolder.llLeagueOneMain3.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.database_item_bg_selector));
					viewHolder.tvLeagueOneText3= (TextView)viewHolder.llLeagueOneMain3.findViewById(R.id.tvLeagueOneText3);
					viewHolder.tvLeagueOneText3.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.select_cup_one_prospect));
					viewHolder.tvLeagueOneText3.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.database_item_text_color_selector));
					

					convertView.setTag(viewHolder);
					
				}else {				
	
					viewHolder = (ViewHolder)convertView.getTag();
					
				}	
				
				//=======================各个控件显示=================================
				
				if (position == 0) {
					viewHolder.dltvLeagueTitle.setTitleContent(ScoreLangue.database_league_area);
					viewHolder.dltvLeagueTitle.setVisibility(View.VISIBLE);
				}else {
					viewHolder.dltvLeagueTitle.setVisibility(View.GONE);
				}			
				
				//显示赛事
				int lastAll = position * 3;
				setShowItemView(lastAll, viewHolder.llLeagueOneMain1,viewHolder.tvLeagueOneText1);
				setShowItemView(lastAll+1, viewHolder.llLeagueOneMain2,viewHolder.tvLeagueOneText2);
				setShowItemView(lastAll+2, viewHolder.llLeagueOneMain3,viewHolder.tvLeagueOneText3);
				
			}	
						
	        return convertView;
		}
		
	}
	
	//********************ViewHolder*************************************
	private static class ViewHolder{
		
		LinearLayout llLeagueOneMain,llLeagueOneMain1,llLeagueOneMain2,llLeagueOneMain3;
		
		DottedLineTitleView dltvLeagueTitle;

		TextView tvLeagueOneText1,tvLeagueOneText2,tvLeagueOneText3;
		
	}

	public void changeSkin(){
		// Resets the toolbar's current index before initTopMenu runs initData again and sets it
		// back to 12, so the menu is rebuilt with the new skin.
		tmvDatabaseMenu.currentToolbar = -1;
		initTopMenu();
	}
	
    /**
     * 展示引导页
     */
	public void showGuide(){

	}

}

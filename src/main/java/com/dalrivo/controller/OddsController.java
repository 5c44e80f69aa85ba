/*
 * Static, process-wide store of bookmaker odds for several screens. handlerOddsCompany builds the
 * list of known companies, and checkOddsCompany puts in five built-in entries when that list is
 * empty. The init*SelectCompany methods then choose default companies from the head of the list.
 * analyticOdds parses a server payload into per-company row vectors and match-id index maps, then
 * hands them to setOddsAry, which stores them in the field group chosen by a type code from 1 to
 * 7. setOddsList and setOddsListMatch then join the stored match-id lists with
 * AnalyticController's match lists to fill an OddsListView, so parsing must come before list
 * building.
 */
package com.dalrivo.controller;

import android.util.SparseArray;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSettingBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.beans.OddsTrendBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.OddsListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OddsController {
	private static final String TAG = "xy-OddsCompanyController:";
	/**
	 * The three company structures are filled together in the same order: a vector of id/name
	 * beans, an id-to-name map, and a bare name array.
	 */
	public static Vector<OddsSettingBean> oddsCompanyAry = new Vector<OddsSettingBean>();//公司列表
	public static SparseArray<String> oddsCompanyList = new SparseArray<String>();//公司列表
	/**
	 * Sized by handlerOddsCompany to the number of accepted records, or set to the five fallback
	 * names by checkOddsCompany.
	 */
	public static String[] oddsCompanyStrs = null;//公司列表 
	
	public static int fmSelectMatch = 1;
	//--即时
	public static String attentionCompanyStr = ""; 			//帅选界面全局使用指数公司
	/**
	 * Zero means no company chosen yet; setOddsAry type 5 uses this id to pick one company's block
	 * from the parsed payload.
	 */
	public static int attentionCompanyInt = 0;
	public static int attentionOddsTypeInt = 1;
	public static Vector<OddsBean> attentionOddsVector = new Vector<OddsBean>();//单个公司指数容器
	/**
	 * Maps a match id string to its position in attentionOddsVector; the same pairing holds for
	 * every other vector and index-map field below.
	 */
	public static HashMap<String, Integer> attentionOddsIndexMap = new HashMap<String, Integer>();//单个公司变化指数
	/**
	 * Holds the last non-null "onv" value of the most recent type 5 parse.
	 */
	public static String attentionOddsNextVersion = "";
	
	public static String scoreCompanyStr = ""; 				//即时界面全局使用指数公司
	/**
	 * Read by setOddsAry type 1. initScoreSelectCompany stores a company name in scoreCompanyStr
	 * alongside this id.
	 */
	public static int scoreCompanyInt = 0;
	public static int scoreOddsTypeInt = 1;	
	public static Vector<OddsBean> scoreOddsVector = new Vector<OddsBean>();//单个公司指数容器
	public static HashMap<String, Integer> scoreOddsIndexMap = new HashMap<String, Integer>();//单个公司变化指数
	public static String scoreOddsNextVersion = "";
	
	/**
	 * Not touched by any method in this class.
	 */
	public static Vector<OddsTrendBean> liveOddsTrend = new Vector<OddsTrendBean>();
	public static boolean isNewLiveOddsTrend = false;
	
	/**
	 * Unlike the single-company strings, this holds company ids joined by ";" with the trailing
	 * separator removed, for example "1;2;3".
	 */
	public static String liveCompanyStr = ""; 				//即时多公司指数TAB
	public static SparseArray<String> liveCompanySelected = new SparseArray<String>();
	public static int liveOddsTypeInt = 1;
	/**
	 * Keyed by company id; replaced wholesale by the SparseArray built in analyticOdds when
	 * setOddsAry runs with type 2.
	 */
	public static SparseArray<Vector<OddsBean>> liveOddsVector = new SparseArray<Vector<OddsBean>>();
	public static SparseArray<HashMap<String, Integer>> liveOddsIndexMap = new SparseArray<HashMap<String, Integer>>();
	/**
	 * Starts as null rather than "", so callers may see null before the first type 2 parse.
	 */
	public static String liveOddsNextVersion;
	/**
	 * Match ids drawn from every company block of the last type 2 parse; an id can appear more
	 * than once when several companies quote it.
	 */
	public static Vector<String> liveAsiaMatch = new Vector<String>();//即时界面亚指比赛
	public static Vector<String> liveEuropeMatch = new Vector<String>();//即时界面欧指比赛
	public static Vector<String> liveSizeMatch = new Vector<String>();//即时界面大小比赛
	
	public static String fixtureScoreCompanyStr = ""; 				//赛程帅选界面全局使用指数公司
	public static int fixtureScoreCompanyInt = 0;
	public static int fixtureScoreOddsTypeInt = 1;	
	public static Vector<OddsBean> fixtureScoreOddsVector = new Vector<OddsBean>();//单个公司指数容器
	public static HashMap<String, Integer> fixtureScoreOddsIndexMap = new HashMap<String, Integer>();//单个公司变化指数
	
	public static String fixtureCompanyStr = "";					//赛程多公司指数TAB
	public static SparseArray<String> fixtureCompanySelected = new SparseArray<String>();
	public static int fixtureOddsTypeInt = 1;
	/**
	 * Keyed by company id like liveOddsVector, but filled by setOddsAry type 4.
	 */
	public static SparseArray<Vector<OddsBean>> fixtureOddsVector = new SparseArray<Vector<OddsBean>>();
	public static SparseArray<HashMap<String, Integer>> fixtureOddsIndexMap = new SparseArray<HashMap<String, Integer>>();
	public static String fixtureOddsNextVersion;
	public static Vector<String> fixtureAsiaMatch = new Vector<String>();//赛程界面亚指比赛
	public static Vector<String> fixtureEuropeMatch = new Vector<String>();//赛程界面欧指比赛
	public static Vector<String> fixtureSizeMatch = new Vector<String>();//赛程界面大小比赛
	
	public static String finishScoreCompanyStr = ""; 				//完场比分帅选界面全局使用指数公司
	public static int finishScoreCompanyInt = 0;
	public static int finishScoreOddsTypeInt = 1;	
	public static Vector<OddsBean> finishScoreOddsVector = new Vector<OddsBean>();//单个公司指数容器
	public static HashMap<String, Integer> finishScoreOddsIndexMap = new HashMap<String, Integer>();//单个公司变化指数
	
	/**
	 * Filled by initFinishedSelectCompany with ids followed by ";", and the trailing separator is
	 * kept, for example "1;2;3;".
	 */
	public static String finishedCompanyStr = "";					//完场多公司指数TAB
	public static SparseArray<String> finishedCompanySelected = new SparseArray<String>();
	public static int finishedOddsTypeInt = 1;
	/**
	 * Keyed by company id and filled by setOddsAry type 3.
	 */
	public static SparseArray<Vector<OddsBean>> finishedOddsVector = new SparseArray<Vector<OddsBean>>();
	public static SparseArray<HashMap<String, Integer>> finishedOddsIndexMap = new SparseArray<HashMap<String, Integer>>();
	public static String finishedOddsNextVersion;
	public static Vector<String> finishedAsiaMatch = new Vector<String>();//完场界面亚指比赛
	public static Vector<String> finishedEuropeMatch = new Vector<String>();//完场界面欧指比赛
	public static Vector<String> finishedSizeMatch = new Vector<String>();//完场界面大小比赛
	
	/**
	 * Runs the live-score default first, then copies its id and name, so both screens start on the
	 * same company.
	 */
	public static void initAttentionSelectCompany(){//指数设置>亚指&欧指&大小>+足彩指数>支持选中
		initScoreSelectCompany();
		attentionCompanyInt = scoreCompanyInt;
		attentionCompanyStr = scoreCompanyStr;
	}
	
	public static void initScoreSelectCompany(){//指数设置>即时比分指数模块	
		// The default is chosen only when odds are shown, or when no settings have been loaded
		// yet.
		if(ScoreStatic.settingData==null||ScoreStatic.settingData.getIsShowOdds()==1){//显示指数
			if(scoreCompanyStr.length()<=0||scoreCompanyInt==0){	//即时比分指数
				// Makes sure the list is not empty before get(0), which would otherwise throw on
				// an empty Vector.
				checkOddsCompany();
				OddsSettingBean osb = oddsCompanyAry.get(0);
				if(osb!=null){
					// This chained assignment also sets the attention company, so a later
					// initAttentionSelectCompany finds it already set.
					attentionCompanyStr = scoreCompanyStr = osb.get_value();
					attentionCompanyInt = scoreCompanyInt = osb.get_id();
					DebugUtil.debug(TAG,"即时比分指数自动添加公司:"+osb.get_id()+"-名："+osb.get_value());
				}else{
					DebugUtil.debug(TAG,"osb:null");
				}
			}
		}
	}
	
	public static void initFinishScoreSelectCompany(){//指数设置>完场比分指数模块
		// Only an id of 0 triggers the default; finishScoreCompanyStr is not checked.
		if(finishScoreCompanyInt==0){
			// An empty company list leaves the id at 0, so setOddsAry type 6 would then look up
			// company 0.
			if(oddsCompanyAry!=null&&oddsCompanyAry.size()>0){
				checkOddsCompany();
				OddsSettingBean osb = oddsCompanyAry.get(0);
				if(osb!=null){
					finishScoreCompanyInt = osb.get_id();
					finishScoreCompanyStr = osb.get_value();
					DebugUtil.debug(TAG,"完场比分指数自动添加公司:"+osb.get_id()+"-名："+osb.get_value());
				}else{
					DebugUtil.debug(TAG,"osb:null");
				}
			}
		}
	}
	
	public static void initFixtureScoreSelectCompany(){//指数设置>赛程比分指数模块
		if(fixtureScoreCompanyInt==0){
			if(oddsCompanyAry!=null&&oddsCompanyAry.size()>0){
				checkOddsCompany();
				OddsSettingBean osb = oddsCompanyAry.get(0);
				if(osb!=null){
					fixtureScoreCompanyInt = osb.get_id();
					fixtureScoreCompanyStr = osb.get_value();
					DebugUtil.debug(TAG,"赛程比分指数自动添加公司:"+osb.get_id()+"-名："+osb.get_value());
				}else{
					DebugUtil.debug(TAG,"osb:null");
				}
			}
		}
	}
	
	public static void initFinishedSelectCompany(){//指数设置>完场指数模块	
		if(finishedCompanyStr.length()<=0){		
			if(oddsCompanyAry!=null&&oddsCompanyAry.size()>0){
				checkOddsCompany();
				// Takes at most the first three companies; with two companies only those two are
				// selected.
				int oddsNumber = oddsCompanyAry.size()<3?oddsCompanyAry.size():3;
				for(int i=0;i<oddsNumber;i++){
					OddsSettingBean osb = oddsCompanyAry.get(i);
					if(osb!=null){
						// Each id is followed by ";", so ids 1, 2 and 3 give "1;2;3;".
						finishedCompanyStr += String.valueOf(osb.get_id())+";";
						// Keeps the selected ids and their names in a SparseArray so they can be
						// looked up by company id.
						finishedCompanySelected.put(osb.get_id(), osb.get_value());
						DebugUtil.debug(TAG,"完场指数自动添加公司:"+osb.get_id()+"-名："+osb.get_value());
					}else{
						DebugUtil.debug(TAG,"osb:null");
					}
				}
			}
		}
	}
		
	public static void initFixtureSelectCompany(){//指数设置>赛程指数模块	
		if(fixtureCompanyStr.length()<=0){
			if(oddsCompanyAry!=null&&oddsCompanyAry.size()>0){
				checkOddsCompany();
				int oddsNumber = oddsCompanyAry.size()<3?oddsCompanyAry.size():3;
				for(int i=0;i<oddsNumber;i++){
					OddsSettingBean osb = oddsCompanyAry.get(i);
					if(osb!=null){
						// Same pattern as the finished screen: up to three ids, each followed by
						// ";", trailing separator kept.
						fixtureCompanyStr += osb.get_id()+";";
						fixtureCompanySelected.put(osb.get_id(), osb.get_value());
						DebugUtil.debug(TAG,"赛程指数自动添加公司:"+osb.get_id()+"-名："+osb.get_value());
					}else{
						DebugUtil.debug(TAG,"osb:null");
					}
				}
			}
		}
	}
	
	public static void initLiveScoreSelectCompany(){//指数设置>即时比分指数模块	
		// Unlike initScoreSelectCompany, this checks only the string and ignores the show-odds
		// setting.
		if(scoreCompanyStr.length()<=0){		
			if(oddsCompanyAry!=null&&oddsCompanyAry.size()>0){
				checkOddsCompany();
				OddsSettingBean osb = oddsCompanyAry.get(0);
				if(osb!=null){
					scoreCompanyInt=osb.get_id();
					scoreCompanyStr = osb.get_value();
					DebugUtil.debug(TAG,"即时比分自动添加公司:"+osb.get_id()+"-名："+osb.get_value());
				}else{
					DebugUtil.debug(TAG,"osb:null");
				}
			}
		}
	}
	
	public static void initLiveOddsSelectCompany(){//指数设置>即时指数模块	
		if(liveCompanyStr.length()<=0){
			if(oddsCompanyAry!=null&&oddsCompanyAry.size()>0){
				checkOddsCompany();
				// Picks up to three default companies for the live multi-company tab.
				int oddsNumber = oddsCompanyAry.size()<3?oddsCompanyAry.size():3;
				for(int i=0;i<oddsNumber;i++){
					OddsSettingBean osb = oddsCompanyAry.get(i);
					if(osb!=null){
						liveCompanyStr += osb.get_id()+";";
						liveCompanySelected.put(osb.get_id(), osb.get_value());
						DebugUtil.debug(TAG,"即时指数自动添加公司:"+osb.get_id()+"-名："+osb.get_value());
					}else{
						DebugUtil.debug(TAG,"osb:null");
					}
				}
				// Removes the final ";", so ids 1, 2, 3 give "1;2;3"; a string of length 1 or less
				// is left as it is.
				if(liveCompanyStr.length()>1){
					liveCompanyStr = liveCompanyStr.substring(0, liveCompanyStr.length()-1);
				}
			}
		}
	}
	
	/**
	 * Rebuilds all three company structures from a response made of records separated by "`". Each
	 * record has the form id,name.
	 */
	public static void handlerOddsCompany(String responseStr){
		if(oddsCompanyAry!=null){
			oddsCompanyAry.clear();
		}
		// New instances replace the cleared ones, so any earlier reference to the old objects is
		// left holding an emptied collection.
		oddsCompanyAry = new Vector<OddsSettingBean>();
		if(oddsCompanyList!=null){
			oddsCompanyList.clear();
		}
		oddsCompanyList = new SparseArray<String>();
		if(oddsCompanyStrs!=null){
			oddsCompanyStrs = null;
		}
		String[] compayList=ScoreCommon.split(responseStr, "`");
		int iMax = compayList.length;
		// Sized for every record first, then cut down to the accepted count by Arrays.copyOf
		// below.
		oddsCompanyStrs = new String[iMax];
		int j = 0;
		for(int i=0;i<iMax;i++){
			String[] company = compayList[i].split(",");
			DebugUtil.debug(TAG,"获取到的指数公司 ：id-"+company[0]+"-公司名-"+(company.length>1?company[1]:""));
			// A record is kept only if it has a name after the comma and its first field passes
			// ScoreCommon.isNumber. For "1,A`x,B`3", only "1,A" is kept and j ends at 1.
			if(company.length>1&&company[0]!=null&&ScoreCommon.isNumber(company[0].toString())){
				oddsCompanyAry.add(new OddsSettingBean(Integer.parseInt(company[0]), company[1]));
				oddsCompanyList.append(Integer.parseInt(company[0]), company[1]);
				oddsCompanyStrs[j] = company[1];
				j++;
			}
		}
		// Trims the trailing null slots, so the name array lines up index for index with
		// oddsCompanyAry.
		oddsCompanyStrs = Arrays.copyOf(oddsCompanyStrs, j);
		// If no record was accepted, this falls back to the built-in list, so later get(0) calls
		// always find an entry.
		checkOddsCompany();
	}

	/**
	 * Acts only when oddsCompanyAry is empty. It then appends five entries with ids 1 to 5 to all
	 * three structures, in the same order.
	 */
	public static void checkOddsCompany() {
		if(oddsCompanyAry.size()==0){
			oddsCompanyAry.add(new OddsSettingBean(1, "S2"));
			oddsCompanyAry.add(new OddsSettingBean(2, "Macauslot"));
			oddsCompanyAry.add(new OddsSettingBean(3, "Ladbrokes"));
			oddsCompanyAry.add(new OddsSettingBean(4, "William Hill"));
			oddsCompanyAry.add(new OddsSettingBean(5, "12BET"));
			// These append to oddsCompanyList without clearing it, so any entries already in it
			// stay.
			oddsCompanyList.append(1, "S2");
			oddsCompanyList.append(2, "Macauslot");
			oddsCompanyList.append(3, "Ladbrokes");
			oddsCompanyList.append(4, "William Hill");
			oddsCompanyList.append(5, "12BET");
			oddsCompanyStrs = new String[] {"S2","Macauslot","Ladbrokes","William Hill","12BET"};
		}
	}
	
	/**
	 * @param obj 指数数据
	 * @param type 指数类型
	 * @return 1 有数据 0 无数据
	 * @throws JSONException 
	 */
	public static int analyticOdds(Object obj, int type) throws JSONException {
		SparseArray<Vector<OddsBean>> _oddsVectorAry = new SparseArray<Vector<OddsBean>>();//多个公司指数容器
		SparseArray<HashMap<String, Integer>> _oddsIndexAry = new SparseArray<HashMap<String, Integer>>();//多个公司变化指数
		Vector<String> _asiaMatch = new Vector<String>();
		Vector<String> _europeMatch = new Vector<String>();
		Vector<String> _sizeMatch = new Vector<String>();
		final String spotStr = ";";
		final String spotStr2 = "`";
		String versionStr = "";
		// The payload holds JSON objects separated by ";". Replacing "};{" with "},{" and wrapping
		// in brackets turns "{a};{b}" into the array "[{a},{b}]". An empty payload becomes "[]"
		// and the method returns 0.
		JSONArray jsonArray = new JSONArray("["+obj.toString().replace("};{","},{")+"]");
		DebugUtil.debug("yc - odds*"+obj.toString());
		if(jsonArray!=null&&jsonArray.length()>0){
			for(int comCount=0;comCount<jsonArray.length();comCount++){
				Vector<OddsBean> _oddsVector = new Vector<OddsBean>();//单个公司指数容器
				HashMap<String, Integer> _oddsIndex = new HashMap<String, Integer>();//单个公司变化指数
				JSONObject jsonObject = jsonArray.getJSONObject(comCount);
				if(jsonObject!=null){
					// Its value is discarded; with org.json, getString throws JSONException when
					// "v" is missing, so the key is still required.
					jsonObject.getString("v");
					if(!jsonObject.isNull("onv")){
						// Each block that has "onv" overwrites versionStr, so the last such block
						// decides the stored version.
						versionStr = jsonObject.getString("onv");
					}
					String companyStr = jsonObject.getString("com");
					int companyInt = 0;
					// A non-numeric "com" leaves companyInt at 0, and that block is stored under
					// key 0.
					if(ScoreCommon.isNumber(companyStr)){
						companyInt = Integer.parseInt(companyStr);
					}
					// "o" holds rows separated by ";". Each row is split again on "`" into fields.
					String[] fdataList = jsonObject.getString("o").split(spotStr);
					if(fdataList.length>0){
						for(int i = 0;i<fdataList.length;i++){
							String[] oddDataArr = ScoreCommon.split(fdataList[i],spotStr2);
							// Rows with eight or more fields build two OddsSonBean triples, from
							// fields 2–4 and 5–7. Field 0 and the boolean in field 1 go to
							// OddsBean directly.
							if(oddDataArr!=null&&oddDataArr.length>7){
								OddsBean oBean = new OddsBean(oddDataArr[0],
										ScoreCommon.getBoolean(oddDataArr[1], false), 
										new OddsSonBean(oddDataArr[2], oddDataArr[3], oddDataArr[4]), 
										new OddsSonBean(oddDataArr[5], oddDataArr[6], oddDataArr[7]));
								// When the row carries no usable company id, the block's "com"
								// string is used instead.
								if(oBean.get_comIdInt()<1){
									oBean.set_comIdStr(companyStr);
								}
								OddsSonBean osBean = oBean.get_spotOddsBean();
								// The three flags are checked on their own, so one row can add its
								// match id to more than one of the three lists.
								if(osBean.is_isAsia()){
									_asiaMatch.add(oBean.get_matchIdStr());
								}
								if(osBean.is_isEurope()){
									_europeMatch.add(oBean.get_matchIdStr());
								}
								if(osBean.is_isSize()){
									_sizeMatch.add(oBean.get_matchIdStr());
								}
								_oddsVector.addElement(oBean);
								// A repeated match id points the index at its latest row, while
								// the vector keeps both rows.
								_oddsIndex.put(oBean.get_matchIdStr(), _oddsVector.size()-1);
							}else if(oddDataArr!=null&&oddDataArr.length>4){
								OddsBean oBean = new OddsBean(oddDataArr[0],
										ScoreCommon.getBoolean(oddDataArr[1], false), 
										new OddsSonBean(oddDataArr[2], oddDataArr[3], oddDataArr[4]), 
										new OddsSonBean());
								if(oBean.get_comIdInt()<1){
									oBean.set_comIdStr(companyStr);
								}
								OddsSonBean osBean = oBean.get_spotOddsBean();
								if(osBean.is_isAsia()){
									_asiaMatch.add(oBean.get_matchIdStr());
								}
								if(osBean.is_isEurope()){
									_europeMatch.add(oBean.get_matchIdStr());
								}
								if(osBean.is_isSize()){
									_sizeMatch.add(oBean.get_matchIdStr());
								}
								_oddsVector.addElement(oBean);
								_oddsIndex.put(oBean.get_matchIdStr(), _oddsVector.size()-1);
							}
						}
					}
					// Every parsed block is stored, even one with no valid rows.
					_oddsVectorAry.put(companyInt, _oddsVector);
					_oddsIndexAry.put(companyInt, _oddsIndex);
				}
			}
		}
		// Called even when nothing was parsed, so the fields for this type are replaced by empty
		// results.
		setOddsAry(type, _oddsVectorAry,_oddsIndexAry,_asiaMatch,_europeMatch,_sizeMatch,versionStr);
		// Both arrays gain one entry per parsed block, so this is 1 whenever the payload held at
		// least one JSON object.
		return (_oddsVectorAry.size()>0&&_oddsIndexAry.size()>0)?1:0;
	}
	
	/**
	 * Routes parse results by type: 1 score, 2 live, 3 finished, 4 fixture, 5 attention, 6
	 * finished score, 7 fixture score. Types 1, 5, 6 and 7 keep one company's block; 2, 3 and 4
	 * keep every company.
	 */
	public static void setOddsAry(int type,SparseArray<Vector<OddsBean>> _oddsVector,
			SparseArray<HashMap<String, Integer>> _oddsIndex,Vector<String> _asiaMatch,Vector<String> _europeMatch,Vector<String> _sizeMatch,String versionStr){
		switch (type) {
		case 1:
			if(scoreOddsVector!=null){
				scoreOddsVector.clear();
			}
			// SparseArray.get returns null when the payload had no block for scoreCompanyInt, so
			// this field can become null.
			scoreOddsVector = _oddsVector.get(scoreCompanyInt);
			if(scoreOddsIndexMap!=null){
				scoreOddsIndexMap.clear();
			}
			scoreOddsIndexMap = _oddsIndex.get(scoreCompanyInt);
			DebugUtil.debug("即时比分-指数"+versionStr);
			scoreOddsNextVersion = versionStr;
			break;
		case 2:
			if(liveOddsVector!=null){
				liveOddsVector.clear();
			}
			// The multi-company arrays are taken by reference, while the three match-id lists
			// below are stored as Vector.clone copies.
			liveOddsVector = _oddsVector;
			if(liveOddsIndexMap!=null){
				liveOddsIndexMap.clear();
			}
			liveOddsIndexMap = _oddsIndex;
			if(liveAsiaMatch!=null){
				liveAsiaMatch.clear();
			}
			liveAsiaMatch = (Vector<String>) _asiaMatch.clone();
			if(liveEuropeMatch!=null){
				liveEuropeMatch.clear();
			}
			liveEuropeMatch = (Vector<String>) _europeMatch.clone();
			if(liveSizeMatch!=null){
				liveSizeMatch.clear();
			}
			liveSizeMatch = (Vector<String>) _sizeMatch.clone();
			liveOddsNextVersion = versionStr;
			break;
		case 3:
			if(finishedOddsVector!=null){
				finishedOddsVector.clear();
			}
			finishedOddsVector = _oddsVector;
			if(finishedOddsIndexMap!=null){
				finishedOddsIndexMap.clear();
			}
			finishedOddsIndexMap = _oddsIndex;
			if(finishedAsiaMatch!=null){
				finishedAsiaMatch.clear();
			}
			finishedAsiaMatch = (Vector<String>) _asiaMatch.clone();
			if(finishedEuropeMatch!=null){
				finishedEuropeMatch.clear();
			}
			finishedEuropeMatch = (Vector<String>) _europeMatch.clone();
			if(finishedSizeMatch!=null){
				finishedSizeMatch.clear();
			}
			finishedSizeMatch = (Vector<String>) _sizeMatch.clone();
			finishedOddsNextVersion = versionStr;
			break;
			
			
		case 4:
			if(fixtureOddsVector!=null){
				fixtureOddsVector.clear();
			}
			fixtureOddsVector = _oddsVector;
			if(fixtureOddsIndexMap!=null){
				fixtureOddsIndexMap.clear();
			}
			fixtureOddsIndexMap = _oddsIndex;
			if(fixtureAsiaMatch!=null){
				fixtureAsiaMatch.clear();
			}
			fixtureAsiaMatch = (Vector<String>) _asiaMatch.clone();
			if(fixtureEuropeMatch!=null){
				fixtureEuropeMatch.clear();
			}
			fixtureEuropeMatch = (Vector<String>) _europeMatch.clone();
			if(fixtureSizeMatch!=null){
				fixtureSizeMatch.clear();
			}
			fixtureSizeMatch = (Vector<String>) _sizeMatch.clone();
			fixtureOddsNextVersion = versionStr;
			break;
			
		case 5:
			if(attentionOddsVector!=null){
				attentionOddsVector.clear();
			}
			// Uses attentionCompanyInt as it is at parse time, so initAttentionSelectCompany must
			// run before a type 5 parse.
			attentionOddsVector = _oddsVector.get(attentionCompanyInt);
			if(attentionOddsIndexMap!=null){
				attentionOddsIndexMap.clear();
			}
			attentionOddsIndexMap = _oddsIndex.get(attentionCompanyInt);
			attentionOddsNextVersion = versionStr;
			break;
		case 6:
			if(finishScoreOddsVector!=null){
				finishScoreOddsVector.clear();
			}
			// Types 6 and 7 store no version string.
			finishScoreOddsVector = _oddsVector.get(finishScoreCompanyInt);
			if(finishScoreOddsIndexMap!=null){
				finishScoreOddsIndexMap.clear();
			}
			finishScoreOddsIndexMap = _oddsIndex.get(finishScoreCompanyInt);
			DebugUtil.debug("完场比分-指数");
			break;
		case 7:
			DebugUtil.debug(TAG,"赛程比分指数");
			if(fixtureScoreOddsVector!=null){
				fixtureScoreOddsVector.clear();
			}
			fixtureScoreOddsVector = _oddsVector.get(fixtureScoreCompanyInt);
			if(fixtureScoreOddsIndexMap!=null){
				fixtureScoreOddsIndexMap.clear();
			}
			fixtureScoreOddsIndexMap = _oddsIndex.get(fixtureScoreCompanyInt);
			break;
		}
	}

	/**
	 * @param type  2 即时 3 完场 4 赛程
	 * @param olvOddsList
	 * @param currentSort
	 */
	public static void setOddsList(int type, OddsListView olvOddsList, boolean currentSort) {
		// A null view makes the whole call do nothing.
		if(olvOddsList!=null){
			Vector<MatchBean> asiaMatchAry = new Vector<MatchBean>();
			Vector<MatchBean> europeMatchAry = new Vector<MatchBean>();
			Vector<MatchBean> sizeMatchAry = new Vector<MatchBean>();
			Object[] ob = null;
			// Only types 2, 3 and 4 set ob; any other type leaves it null before it is read below.
			switch (type) {
			case 2:
				ob = setOddsListMatch(AnalyticController.oddsMatchAry, asiaMatchAry, europeMatchAry, sizeMatchAry, liveAsiaMatch, liveEuropeMatch, liveSizeMatch);
				break;
			case 4:
				ob = setOddsListMatch(AnalyticController.fixtureMatchAry, asiaMatchAry, europeMatchAry, sizeMatchAry, fixtureAsiaMatch, fixtureEuropeMatch, fixtureSizeMatch);
				break;
			case 3:
				ob = setOddsListMatch(AnalyticController.finishedMatchAry, asiaMatchAry, europeMatchAry, sizeMatchAry, finishedAsiaMatch, finishedEuropeMatch, finishedSizeMatch);
				break;
			}
			// Each slot holds the id of the first match in that list whose status is in the set
			// checked by setOddsListMatch, or "" if none matched.
			String asiaNewRM = ob[0].toString();
			String europeNewRM = ob[1].toString();
			String sizeNewRM = ob[2].toString();
			olvOddsList.updateOddsListMatch(asiaMatchAry, europeMatchAry, sizeMatchAry,
					asiaNewRM, europeNewRM, sizeNewRM);
			// Only the asia list is passed on as the current match list; the other two go through
			// updateOddsListMatch alone.
			olvOddsList.updateMatchList(asiaMatchAry, currentSort, asiaNewRM, ScoreLangue.tip_no_match);
		}
	}

	/**
	 * Walks mbVector in order and adds each match whose id appears in a given id list to the
	 * matching output vector. It returns the ids of the first qualifying matches for the asia,
	 * europe and size lists.
	 */
	public static Object[] setOddsListMatch(Vector<MatchBean> mbVector,
			Vector<MatchBean> asiaMatchAry,
			Vector<MatchBean> europeMatchAry,
			Vector<MatchBean> sizeMatchAry,
			Vector<String> asiaVector, 
			Vector<String> europeVector,
			Vector<String> sizeVector) {
		// Each flag stays true until its list has recorded a match, so only the first qualifying
		// match per list is kept.
		boolean asiaNewRM=true,europeNewRM=true,sizeNewRM=true;
		Object[] ob = new Object[]{"","",""};
		// A null match list is treated as empty, which returns {"","",""} and leaves the output
		// vectors unchanged.
		int iMax = mbVector!=null?mbVector.size():0;
		DebugUtil.debug(TAG,"比赛列表大小："+iMax);
		for(int i=0;i<iMax;i++){
			MatchBean mb = mbVector.get(i);
			String mid = mb.getMid();
			int state = mb.getStatus();
			// Vector.contains is a linear scan, so the cost grows with the match count times the
			// id-list length.
			if(asiaVector.contains(mid)){
				asiaMatchAry.add(mb);
				// Example: matches A (status 1), B (status 4), C (status 6), all in the asia ids,
				// give an asia list of [A,B,C] and ob[0]="B".
				if(asiaNewRM&&(state==4||state==6||state==10||state==12||state==13||state==14||state==15||state==16)){
					DebugUtil.debug(TAG,"亚指："+mid+"-A队-"+mb.getNameA()+"-B队-"+mb.getNameB());
					ob[0] = mid;
					asiaNewRM = false;
				}
			}
			if(europeVector.contains(mid)){
				europeMatchAry.add(mb);
				if(europeNewRM&&(state==4||state==6||state==10||state==12||state==13||state==14||state==15||state==16)){
					DebugUtil.debug(TAG,"欧指："+mid+"-A队-"+mb.getNameA()+"-B队-"+mb.getNameB());
					ob[1] = mid;
					europeNewRM = false;
				}
			}
			if(sizeVector.contains(mid)){
				sizeMatchAry.add(mb);
				if(sizeNewRM&&(state==4||state==6||state==10||state==12||state==13||state==14||state==15||state==16)){
					DebugUtil.debug(TAG,"大小："+mid+"-A队-"+mb.getNameA()+"-B队-"+mb.getNameB());
					ob[2] = mid;
					sizeNewRM = false;
				}
			}
		}
		DebugUtil.debug(TAG,"处理不同指数类型——asiaVector大小:"+(asiaVector!=null?asiaVector.size():"为null")+"-asiaMatchAry大小:"+(asiaMatchAry!=null?asiaMatchAry.size():"为null")+"-europeVector大小:"+(europeVector!=null?europeVector.size():"为null")+"-europeMatchAry大小:"+(europeMatchAry!=null?europeMatchAry.size():"为null")+"-sizeVector大小:"+(sizeVector!=null?sizeVector.size():"为null")+"-sizeMatchAry大小:"+(sizeMatchAry!=null?sizeMatchAry.size():"为null"));
		return ob;
	}
	
	/**
	 * Maps company display names to fixed numeric id strings; it is empty until initOddsForCom
	 * runs.
	 */
	public static HashMap<String,String> oddsForComList = new HashMap<String, String>();
	/**
	 * Uses put, so calling it again overwrites the same keys with the same values and adds no
	 * duplicates.
	 */
	public static void initOddsForCom(){
		oddsForComList.put("BWin","3000006");
		oddsForComList.put("SportingBet","3000012");
		oddsForComList.put("William Hill","3000021");
		oddsForComList.put("Victor Chandler","3000048");
		oddsForComList.put("Canbet","3000058");
		oddsForComList.put("Stan James","3000066");
		oddsForComList.put("Ladbrokes","3000068");
		oddsForComList.put("Pinnacle Sports","3000107");
		oddsForComList.put("Bet365","3000181");
		oddsForComList.put("Macauslot","3000248");
		oddsForComList.put("10Bet","3000271");
		oddsForComList.put("188Bet","3000343");
		oddsForComList.put("SBOBET","3000368");
		oddsForComList.put("Mansion88","3000379");
		oddsForComList.put("YSB 88","3000390");
		oddsForComList.put("888Sport","3000424");
		oddsForComList.put("12BET","3000471");
		oddsForComList.put("Titanbet","3000545");
	}
}

/*
 * Builds the league filter parameter for the live, finished and upcoming match lists, and keeps
 * the selected league ids in ScoreStatic in step with the league lists held by AnalyticController.
 * getFitStr is the entry point. It asks getFiltParams for a ";"-joined id string, and when that
 * comes back empty or as "all" it returns "all" and refills the selection with every league id.
 * getFiltParams follows a fixed order: the list's select-all flag first, then a non-empty cached
 * selection, and otherwise it seeds the selection with recommended leagues. getCup prunes a cached
 * selection against the current league list, and setAllCupForFilter does the fill-all step for the
 * live list; all shared state is static.
 */
package com.dalrivo.controller;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.Vector;

public class CupController 
{
	/**
	 * Prefix passed to DebugUtil so log lines from this class can be told apart.
	 */
	private static final String TAG  = "xy-CupController:";
	
	/**
	 * 获取联赛筛选参数，无已选联赛时返回all
	 * @param type 1、2直播 3已结束 4未开始
	 * @return 以";"分隔的联赛id或all
	 */
	public static String getFitStr(int type){
		// Type codes here: 1 and 2 both mean the live list, 3 finished, 4 upcoming; any other
		// value returns "" and touches no state.
		String fitStr = "";
		switch (type) {
		case 1:
		case 2:
			fitStr = getFiltParams(AnalyticController.liveCupAry, type);
			// Empty happens when nothing is selected and no league is recommended, or the list is
			// empty; it is widened to "all".
			if(fitStr.length() <= 0){
				fitStr = "all";
			}
			// "all" also comes straight from getFiltParams when liveSelectAll is set; either way
			// the selection is rebuilt to hold every league id, e.g. list [A,B,C] gives
			// liveCupFilterStr [A,B,C].
			if(fitStr.equals("all")){
				setAllCupForFilter(type);
			}
			break;
		case 3:
			fitStr = getFiltParams(AnalyticController.finishedCupAry, type);
			DebugUtil.debug(TAG,"联赛数量"+fitStr.length());
			if(fitStr.length() <= 0){
				fitStr = "all";
			}
			if(fitStr.equals("all")){
				// Same fill-all step for the finished list, done inline because setAllCupForFilter
				// acts only on types 1 and 2.
				ScoreStatic.finishedCupFilterStr.clear();
				int cupVSize = AnalyticController.finishedCupAry.size();
				for (int i = 0; i < cupVSize; i++) {
					ScoreStatic.finishedCupFilterStr.add(AnalyticController.finishedCupAry.get(i).getCid());
				}
			}
			break;
		case 4:
			fitStr = getFiltParams(AnalyticController.fixtureCupAry, type);
			if(fitStr.length() <= 0){
				fitStr = "all";
			}
			if(fitStr.equals("all")){
				// Same fill-all step for the upcoming list, also inline for the same reason.
				ScoreStatic.fixtureCupFilterStr.clear();
                int cupVSize = AnalyticController.fixtureCupAry.size();
				for (int i = 0; i < cupVSize; i++) {
					ScoreStatic.fixtureCupFilterStr.add(AnalyticController.fixtureCupAry.get(i).getCid());
				}
			}
			
			break;
		}
		return fitStr; 
	}
	
	/**
	 * 从已选联赛中去掉不在对应类型联赛列表中的联赛
	 * @param type 1直播 2已结束 3未开始
	 */
	public static void getCup(int type){
		// Type codes here are 1 live, 2 finished, 3 upcoming, so finished and upcoming are one
		// lower than in getFitStr; other values do nothing.
		if(type == 1){//直播
			{
				// Keeps only the selected ids still present in the current list, in selection
				// order, e.g. selection [A,D] against list [A,B,C] yields [A]; the nested scan
				// costs selected × leagues comparisons.
				Vector<String> het = new Vector<String>();
				int size = ScoreStatic.liveCupFilterStr.size();
				int cupVSize = AnalyticController.liveCupAry.size();
				for (int i = 0; i < size; i++)
				{
					String filterCup = ScoreStatic.liveCupFilterStr.get(i);
					for (int j = 0; j < cupVSize; j++)
					{
						if(AnalyticController.liveCupAry.get(j).getCid().equals(filterCup)){
							het.add(filterCup);
							break;
						}
					}
				}
				// The old Vector is emptied before the field is pointed at a copy, so any other
				// holder of the old Vector sees it empty.
				ScoreStatic.liveCupFilterStr.removeAllElements();
				ScoreStatic.liveCupFilterStr = (Vector<String>) het.clone();
				// Sets liveSelectAll when the kept count equals the league count, e.g. [A,B,C]
				// against [A,B,C]; this method never clears the flag, and the other branches leave
				// their flags alone.
				if(cupVSize == ScoreStatic.liveCupFilterStr.size()){
					ScoreStatic.liveSelectAll = true;
				}
				
			}
		}
		else if(type == 2){
			{
				Vector<String> het = new Vector<String>();
				int size = ScoreStatic.finishedCupFilterStr.size();
				int cupVSize = AnalyticController.finishedCupAry.size();
				for (int i = 0; i < size; i++)
				{
					String filterCup = ScoreStatic.finishedCupFilterStr.get(i);

					for (int j = 0; j < cupVSize; j++)
					{
						if(AnalyticController.finishedCupAry.get(j).getCid().equals(filterCup)){
							het.add(filterCup);
							break;
						}
					}
				}
				ScoreStatic.finishedCupFilterStr.removeAllElements();
				ScoreStatic.finishedCupFilterStr = (Vector<String>) het.clone();
			}
		}
		else if(type == 3){
			{
				Vector<String> het = new Vector<String>();
				int size = ScoreStatic.fixtureCupFilterStr.size();
				int cupVSize = AnalyticController.fixtureCupAry.size();
				for (int i = 0; i < size; i++)
				{
					String filterCup = ScoreStatic.fixtureCupFilterStr.get(i);
					for (int j = 0; j < cupVSize; j++)
					{
						if(AnalyticController.fixtureCupAry.get(j).getCid().equals(filterCup)){
							het.add(filterCup);
							break;
						}
					}
				}
				ScoreStatic.fixtureCupFilterStr.removeAllElements();
				ScoreStatic.fixtureCupFilterStr = (Vector<String>) het.clone();
			}
		}
	}

	/**
	 * 将当前某页面中的联赛过滤条件数据设置为全选
	 * @param type
	 */
	public static void setAllCupForFilter(int type) {
		// Only types 1 and 2 act; every other type leaves the selections unchanged.
		switch (type) {
		case 1:
		case 2://直播页面全选：添加所有联赛
			ScoreStatic.liveCupFilterStr.clear();
			// A null liveCupAry leaves the selection cleared and empty instead of throwing.
			if(AnalyticController.liveCupAry!=null){
				int iMax = AnalyticController.liveCupAry.size();
				for (int i = 0; i < iMax; i++) {
					ScoreStatic.liveCupFilterStr.add(AnalyticController.liveCupAry.get(i).getCid());
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取联赛参数
	 * @param type 1、2直播 3已结束 4未开始
	 * @return
	 */
    private static String getFiltParams(Vector<ContestBean> cupList, int type){
        // Every case calls cupList.size() for its log line, so cupList must be non-null for types
        // 1 to 4; an unknown type returns "".
        String params = "";
        switch (type) {
            case 1:
            case 2:
                int liveSize = ScoreStatic.liveCupFilterStr.size();
                DebugUtil.debug(TAG,"联赛参数-cupList:"+cupList.size()+"已选联赛"+liveSize +"-全选表示："+ ScoreStatic.liveSelectAll);
                if(ScoreStatic.liveSelectAll){
                    DebugUtil.debug(TAG,"有全选标识，全选联赛"+liveSize+"-已选联赛-"+ ScoreStatic.liveCupFilterStr.size());
                    params = "all";
                }else{
                    if(liveSize <= 0){
                        // The field is replaced by a fresh Vector before seeding, e.g. cups A
                        // (recommended), B, C give params "A;" and selection [A]; with no
                        // recommended cup it stays empty.
                        ScoreStatic.liveCupFilterStr = new Vector<String>();

                        if(cupList.size() > 0){
                            ContestBean cup;
                            int size = cupList.size();
                            for (int i = 0; i < size; i++)  {
                                cup = cupList.get(i);
                                if(cup.isRecommended()){
                                    DebugUtil.debug(TAG,"推荐联赛-:"+cup.getCid());
                                    params += cup.getCid()+";";
                                    ScoreStatic.liveCupFilterStr.add(cup.getCid());
                                }
                            }
                        }else{
                            DebugUtil.debug(TAG,"联赛小于1");
                        }
                    }else{
                        DebugUtil.debug(TAG,"缓存联赛"+liveSize+"-LiveCupStr-"+ ScoreStatic.liveCupFilterStr.size());
                        for (int i = 0; i < liveSize; i++) {
                            params += ScoreStatic.liveCupFilterStr.get(i)+";";
                        }
                    }

                    // Drops the trailing ";", so "X;Y;" becomes "X;Y"; an empty params stays ""
                    // for getFitStr to widen to "all".
                    if(params.length() > 0){
                        params = params.substring(0, params.length()-1);
                    }
                }
                break;
            case 3:
                // Finished list: same three steps using finishedSelectAll and
                // finishedCupFilterStr.
                int finishedSize = ScoreStatic.finishedCupFilterStr.size();
                DebugUtil.debug(TAG,"联赛参数-cupList:"+cupList.size()+"已选联赛"+finishedSize +"-全选表示："+ ScoreStatic.finishedSelectAll);
                if(ScoreStatic.finishedSelectAll){
                    DebugUtil.debug(TAG,"全选联赛"+finishedSize+"-finishedCupStr-"+ ScoreStatic.finishedCupFilterStr.size());
                    params = "all";
                }else{
                    if(finishedSize <= 0){
                        ScoreStatic.finishedCupFilterStr = new Vector<String>();

                        if(cupList.size() > 0){
                            ContestBean cup;
                            int size = cupList.size();
                            for (int i = 0; i < size; i++) {
                                cup = cupList.get(i);
                                if(cup.isRecommended()){
                                    DebugUtil.debug(TAG,"推荐联赛-:"+cup.getCid());
                                    params += cup.getCid()+";";
                                    ScoreStatic.finishedCupFilterStr.add(cup.getCid());
                                }
                            }
                        }else{
                            DebugUtil.debug(TAG,"联赛小于1");
                        }
                    }else{
                        DebugUtil.debug(TAG,"缓存联赛"+finishedSize+"-finishedCupStr-"+ ScoreStatic.finishedCupFilterStr.size());
                        for (int i = 0; i < finishedSize; i++) {
                            params += ScoreStatic.finishedCupFilterStr.get(i)+";";
                        }
                    }

                    if(params.length() > 0){
                        params = params.substring(0, params.length()-1);
                    }
                }
                break;
            case 4:
                // Upcoming list: same three steps using fixtureSelectAll and fixtureCupFilterStr.
                int fixtureSize = ScoreStatic.fixtureCupFilterStr.size();
                DebugUtil.debug(TAG,"联赛参数-cupList:"+cupList.size()+"已选联赛"+fixtureSize +"-全选表示："+ ScoreStatic.fixtureSelectAll);
                if(ScoreStatic.fixtureSelectAll){
                    DebugUtil.debug(TAG,"全选联赛"+fixtureSize+"-fixtureCupStr-"+ ScoreStatic.fixtureCupFilterStr.size());
                    params = "all";
                }else{
                    if(fixtureSize <= 0){
                        ScoreStatic.fixtureCupFilterStr = new Vector<String>();

                        if(cupList.size() > 0){
                            ContestBean cup;
                            int size = cupList.size();
                            for (int i = 0; i < size; i++) {
                                cup = cupList.get(i);
                                if(cup.isRecommended()){
                                    DebugUtil.debug(TAG,"推荐联赛-:"+cup.getCid());
                                    params += cup.getCid()+";";
                                    ScoreStatic.fixtureCupFilterStr.add(cup.getCid());
                                }
                            }
                        }else{
                            DebugUtil.debug(TAG,"联赛小于1");
                        }
                    }else{
                        DebugUtil.debug(TAG,"缓存联赛"+fixtureSize+"-fixtureCupStr-"+ ScoreStatic.fixtureCupFilterStr.size());
                        for (int i = 0; i < fixtureSize; i++) {
                            params += ScoreStatic.fixtureCupFilterStr.get(i)+";";
                        }
                    }

                    if(params.length() > 0){
                        params = params.substring(0, params.length()-1);
                    }
                }
                break;
            default:
                break;
        }
        return params;
    }
}

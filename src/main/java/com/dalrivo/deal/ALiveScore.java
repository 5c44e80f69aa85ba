/*
 * Base type for live score and schedule handlers, which hold the main activity and a drop-down
 * menu and implement the refresh, guide, odds, login and shortcut menu callbacks. Its one concrete
 * method asks the ad strip to refresh through the main activity.
 */
package com.dalrivo.deal;

import android.content.Intent;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.ui.ADropDownMenuView;

/**
 * 赛程赛果数据请求到数据后，所做的操作
 */
public abstract class ALiveScore {
	/**
	 * Host activity used to send broadcasts; while it is null, changeAdLinearForGame sends
	 * nothing.
	 */
	public AMainBaseActivity basketMain;
	public ADropDownMenuView ddmLiveScoreDropMenu;

	public boolean oddsTure = false;// 让分胜负是否选中
	public boolean oddsAttentionTure = false;// 大小分是否选中

	public abstract void changeSkin();

	/**
	 * 刷新数据
	 * 
	 * @param changeNoti
	 *            是否再次请求开赛或关注的通知
	 */
	public abstract void refreshData(boolean changeNoti);

	/**
	 * 刷新View
	 */
	public abstract void refresh();

	/**
	 * 隐藏引导
	 */
	public abstract void hideGuide();

	/**
	 * 展示引导
	 */
	public abstract void showGuide();

	/**
	 * 设置加载失败或一片
	 */
	public abstract void setLoadingFaild();

	/**
	 * 展示和关闭快捷菜单
	 * 
	 * @param isATuo
	 *            当前是否再自动滚动
	 */
	public abstract void switchShortcutMenuState(boolean isATuo);

	/**
	 * 登陆后调用
	 */
	public abstract void loginAfter();

	/**
	 * 发送刷新广告栏的广播
	 */
	public void changeAdLinearForGame() {
		// The broadcast carries the shared receiver action with a "type" extra of 2, which
		// receivers read to pick the ad refresh for this view.
		if (basketMain != null) {
			Intent refreshAdLinear = new Intent();
			refreshAdLinear.setAction(ScoreFlag.FLAG_RECEIVER_7M);
			refreshAdLinear.putExtra("type", 2);
			basketMain.sendBroadcast(refreshAdLinear);
		}
	}

	/**
	 * 刷新广告
	 */
	public abstract void changeAdLinear();

	/**
	 * 是否有获取信息
	 */
	public abstract boolean IsChangeAttention();

	public abstract void getData();

	public abstract void getOddsData();

	public abstract void getLiveScore();

	/**
	 * 刷新当前赔率
	 */
	public abstract void editOddsType();

	/**
	 * 设置赔率选中公司按钮
	 */
	public abstract void setCompanyBtnShow();

	public abstract void initScoreList();

	public abstract void login7mAfterAttention(MatchBean alertMatchBean);

	public abstract void initShortcutMenuView();

	public abstract void showLiveScoreView();
	
	public abstract boolean IsAtuoData();
}

/*
 * Shows match score alerts in the Android status bar and tracks which matches have one.
 * addScoreNotification keeps matchIdVector and contentVector as parallel lists that share indexes.
 * When the cap is reached, it evicts and cancels the oldest match. showNotificaton then posts a
 * custom-view notification, using the match id parsed as an int for both the notification id and
 * the pending-intent request code. A subclass names the activity opened on tap through getclass().
 */
package com.dalrivo.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.rennovex.common.R;
import com.dalrivo.deal.AMainBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public abstract class AScoreNotificationManager{
	
	/**
	 * Cap on tracked matches. At 1, tracking "101" and then adding "202" cancels notification 101
	 * and leaves only "202" tracked.
	 */
	private final int MAX_NUM=1;
	private Vector<String> matchIdVector;
	private Vector<String> contentVector;
	private NotificationManager nfManager;
	private AMainBaseActivity bs;
	
	
	public AScoreNotificationManager(AMainBaseActivity context) {
		bs=context;
		nfManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		matchIdVector=new Vector<String>();
		contentVector=new Vector<String>();
	}
	
	public abstract Class getclass();
//	放入通知
	public synchronized void addScoreNotification(String noteText,String matchId,int scoreMark){
		// When a match id is already tracked, its text is replaced and the notification is posted
		// again. notify with the same id replaces the visible notification rather than adding a
		// second one.
		int index=matchIdVector.indexOf(matchId);
		if(index<0){
			if(matchIdVector.size()>=MAX_NUM){
				String removeId=matchIdVector.get(0);
				cancelNotification(Integer.parseInt(removeId));
				removeElementAt(0);
				addElement(noteText,matchId);
				showNotificaton(noteText, matchId,scoreMark);
			}else{
				addElement(noteText,matchId);
				showNotificaton(noteText, matchId,scoreMark);
			}
		}else{
			setElementAt(index,noteText);
			showNotificaton(noteText, matchId,scoreMark);
		}
	}
	/**
	 * Drops only the bookkeeping for the match, so a notification already shown stays visible.
	 */
	public synchronized void removeScoreNotification(String matchId){
		int index=matchIdVector.indexOf(matchId);
		if(index>=0){
			removeElementAt(index);
		}
	}
	
	private void setElementAt(int index,String noteText) {
		contentVector.set(index,noteText);
	}
	private void addElement(String noteText,String matchId) {
		matchIdVector.add(matchId);
		contentVector.add(noteText);
	}
	private void removeElementAt(int index){
		matchIdVector.remove(index);
		contentVector.remove(index);
	}
	
	private void cancelNotification(int id){
		try {
			nfManager.cancel(id);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 取消所有的通知
	 */
	public synchronized void cancelAll(){
		// Cancels each tracked notification but leaves both vectors filled, so those ids still
		// count toward MAX_NUM.
		int size=matchIdVector.size();
		for (int i = 0; i < size; i++) {
			cancelNotification(Integer.parseInt(matchIdVector.get(i)));
		}
	}
	
	
	private void showNotificaton(String noteText, String matchId,int scoreMark) {
		// Match ids must be decimal integers, because a non-numeric id throws
		// NumberFormatException here before anything is shown.
		int matchIdNum = Integer.parseInt(matchId);
		Date date = new Date();
		SimpleDateFormat dateFormate = new SimpleDateFormat("HH:mm");
		String timeStr = dateFormate.format(date);
		Bundle bundle = new Bundle();
		bundle.putString("score", matchId);
		// 点击后自动取消通知
		int noteType = Notification.FLAG_AUTO_CANCEL;
		Notification notification = new Notification();
		notification.icon = R.drawable.score;
		notification.flags |= noteType;
		notification.ledARGB =Color.BLUE;
		notification.audioStreamType=AudioManager.STREAM_MUSIC;
		notification.contentView = createHaveScoreView(noteText, matchId,
				timeStr,scoreMark);
		// 判断是否需要声音提醒
		if (ScoreStatic.settingData.getScoreSound() ==1) {
			
			// Any scoreMark other than 0, not only 1, gets the error sound.
			if(scoreMark==0){
				notification.sound = Uri.parse("android.resource://"+ ScoreStatic.APP_PACKAGE +"/"+R.raw.goal);
			}else{
				notification.sound = Uri.parse("android.resource://"+ ScoreStatic.APP_PACKAGE +"/"+R.raw.err);
			}
		}
		// 判断是否需要震动提醒
		if (ScoreStatic.settingData.getScoreVibration() == 1) {
			notification.vibrate = new long[] { 0, 200 };
		}
		Intent notificationIntent = new Intent(bs, getclass());
		notificationIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		notificationIntent.putExtras(bundle);
		// The match id as request code, together with FLAG_CANCEL_CURRENT, gives each match its
		// own pending intent and replaces any earlier one. As a result, the "score" extra holds
		// the current id.
		PendingIntent pt = PendingIntent.getActivity(bs, matchIdNum,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = pt;
		try {
			nfManager.notify(matchIdNum, notification);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	private RemoteViews createHaveScoreView(String noteText, String matchId,
			String timeStr,int scoreMark) {
		RemoteViews scoreNoticeView;
		// API levels up to 10 get the white-background layout.
		if(Build.VERSION.SDK_INT > 10 ){
			scoreNoticeView = new RemoteViews(bs
					.getPackageName(), R.layout.score_notification);
		}else{
			scoreNoticeView = new RemoteViews(bs
					.getPackageName(), R.layout.score_notification_white_bg);
		}
		scoreNoticeView.setTextViewText(R.id.match_vs, noteText);
		// For scoreMark values other than 0 and 1, the title keeps what the layout defines.
		if(scoreMark==0){
			scoreNoticeView.setTextViewText(R.id.title, ScoreLangue.notification_goal);
		}else if(scoreMark==1){
			scoreNoticeView.setTextViewText(R.id.title, ScoreLangue.notification_goal_cancle);
		}
		scoreNoticeView.setTextViewText(R.id.score_time, timeStr);
		return scoreNoticeView;
	}
}

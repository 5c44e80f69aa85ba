/*
 * Ties the shared notification manager to this app: the constructor passes the activity to
 * AScoreNotificationManager, and getclass answers SevenMMobile.
 */
package com.tordebex.common;

import com.tordebex.SevenMMobile;
import com.dalrivo.common.AScoreNotificationManager;
import com.dalrivo.deal.AMainBaseActivity;

public class ScoreNotificationManager extends AScoreNotificationManager{
	public ScoreNotificationManager(AMainBaseActivity activity) {
		super(activity);
	}
	@Override
	public Class getclass() {
		return SevenMMobile.class;
	}
}

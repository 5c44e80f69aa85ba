package com.dalrivo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

/**
 * On a change of the phone's time zone, refreshes the app's zone and tells its listener. Register
 * it for Intent.ACTION_TIMEZONE_CHANGED.
 */
public class TimeZoneReceiver extends BroadcastReceiver {

	private final String tag = "xy-TimeZoneReceiver";

	private OnTimeZoneChangedListener listener;

	public interface OnTimeZoneChangedListener {
		void onTimeZoneChanged();
	}

	public TimeZoneReceiver(OnTimeZoneChangedListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
			DebugUtil.debug(tag, "时区改变");
			ScoreStatic.refreshAppTimeZone();
			if (listener != null) {
				listener.onTimeZoneChanged();
			}
		}
	}
}

package com.dalrivo.connection;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

/**
 * Base of the network threads: they go on only while flag is set, and stopMyThread clears it.
 */
public abstract class NetThreadBasis extends Thread {

	private final String TAG = "xy-NetThreadBasis:";

	/** 线程是否继续运行 */
	public volatile boolean flag = true;

	/** 停止线程：清除标志并打断休眠 */
	public void stopMyThread() {
		flag = false;
		interrupt();
	}

	/** Waits one update interval (ScoreStatic.UPDATE_TIME); stopMyThread cuts it short. */
	public void sleepMyThread() {
		try {
			Thread.sleep(ScoreStatic.UPDATE_TIME);
		} catch (InterruptedException e) {
			DebugUtil.debug(TAG, "sleep interrupted");
		}
	}
}

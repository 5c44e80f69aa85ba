package com.dalrivo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 皮肤下载服务
 * Downloads a skin apk (extras download_skin_url, fileStr, position, fileSize in bytes) to
 * ALBUM_PATH/SKIN_DIR/fileStr and tells the skin list through the FLAG_RECEIVER_SKIN broadcast:
 * position, progress (0-100) and status (4 downloading, 1 complete, 0 failed). The skin list
 * starts it by action as DLSkinService and stops it (extra stop=1) by this class, so the two are
 * separate services and the stop is kept in a static.
 */
public class ADLSkinService extends Service {

	private static final String TAG = "xy-DLSkinService:";

	/** 皮肤安装包目录，在ALBUM_PATH下 */
	public static final String SKIN_DIR = "skin";

	/** Raised by every stop: a download started under an older count ends as failed. */
	private static volatile int stopCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final Bundle bundle = intent.getExtras();
		if (bundle == null || bundle.getInt("stop") == 1) {
			stopCount++;
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final int stopAt = stopCount;
		final int position = bundle.getInt("position", -1);
		final File file = new File(ScoreImage.ALBUM_PATH + "/" + SKIN_DIR + "/" + bundle.getString("fileStr"));
		Thread thread = new Thread(new Runnable() {
			public void run() {
				boolean down = false;
				try {
					down = download(bundle.getString("download_skin_url"), file, position, bundle.getInt("fileSize"), stopAt);
				} catch (IOException e) {
					e.printStackTrace();
				}
				DebugUtil.debug(TAG, "下载皮肤结束:" + file + " " + down);
				// 1 = complete, the list opens the installer; 0 = failed, the list deletes the file
				sendState(position, down ? 100 : 0, down ? 1 : 0);
				stopSelf(startId);
			}
		});
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		return START_NOT_STICKY;
	}

	/**
	 * GET of the apk into file, with a broadcast at each new percent; true when the whole file,
	 * at least fileSize bytes, has arrived.
	 */
	private boolean download(String urlStr, File file, int position, int fileSize, int stopAt) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		int received = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(ScoreStatic.CONNECT_TIMEOUT);
			conn.setReadTimeout(ScoreStatic.READ_TIMEOUT);
			conn.setRequestProperty("User-Agent", "");
			conn.setRequestProperty("Connection", "close");
			if (conn.getResponseCode() != 200) {
				return false;
			}
			// unknown length: the size the list gave
			int length = conn.getContentLength() > 0 ? conn.getContentLength() : fileSize;
			InputStream in = conn.getInputStream();
			try {
				byte[] buffer = new byte[1024 * 10];
				int per = 0;
				int size;
				while ((size = in.read(buffer)) > 0) {
					if (stopAt != stopCount) {
						return false;
					}
					out.write(buffer, 0, size);
					received += size;
					if (length > 0 && Math.min(100, received * 100L / length) != per) {
						per = (int) Math.min(100, received * 100L / length);
						sendState(position, per, 4);
					}
				}
			} finally {
				in.close();
			}
		} finally {
			out.close();
		}
		return received > 0 && received >= fileSize;
	}

	private void sendState(int position, int progress, int status) {
		Intent intent = new Intent(ScoreFlag.FLAG_RECEIVER_SKIN);
		intent.putExtra("position", position);
		intent.putExtra("progress", progress);
		intent.putExtra("status", status);
		sendBroadcast(intent);
	}
}

/*
 * Downloads an installer package named in the start intent and shows its progress in a
 * notification. The first start sets up the app suffix, storage path and language, creates an
 * empty target file on external storage, and launches two low-priority threads. One thread streams
 * the download into the file while updating a shared percentage. The other polls that percentage
 * every 50 ms and posts it to a main-thread handler, which redraws the notification. When the
 * download ends, a second handler swaps in a success or failure notification under the same id,
 * stops the service and opens the installer if the file is still present.
 */
package com.dalrivo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class ADLNewVersionService extends Service {

	private static final String TAG = "xy-DLNewVersionService:";

	public abstract int getNotificationId();

	/**
	 * A single id serves both the progress and the finish notification, so the finish notification
	 * replaces the progress one.
	 */
	private final int notificationId = 321888;

	/**
	 * Extra key under which the start intent must carry the package URL.
	 */
	public static final String DOWNLOAD_URL = "download_url";

	/**
	 * 用于设置我们app的标示
	 */
	public static String APP_IDENT = "";

	/**
	 * 安装包文件名
	 */
	public static String PACKAGE_FILE_NAME = "temp.apk";

	/**
	 * Last percentage drawn; the progress handler only rewrites the text and bar when a new value
	 * differs from this.
	 */
	public int downLoadProgressInt = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		// The service is start-only; binding is not offered.
		return null;
	}


	/**
	 * Guards the download so it only starts once; later onStart calls still redo the language
	 * setup above this check and then return.
	 */
	private boolean started = false;

	@Override
	public void onStart(final Intent intent, final int startId) {

		super.onStart(intent, startId);
		// The suffix left after removing a fixed prefix from the package name; for example, a
		// suffix of "_en" becomes "en" below and sets LANGUAGE_ID to 3.
		APP_IDENT = getPackageName().replace("com.sevenmmobile", "");
		ScoreImage.ALBUM_PATH = Environment.getExternalStorageDirectory()+ "/7m_football" + APP_IDENT + "/";
		DebugUtil.error(TAG,"当前语言:"+ScoreStatic.LANGUAGE_ID);
		String langueStr = APP_IDENT.replace("_", "");
		if(langueStr.equals("en")){
			ScoreStatic.LANGUAGE_ID = 3;
		}else if(langueStr.equals("kr")){
			ScoreStatic.LANGUAGE_ID = 4;
		}else if(langueStr.equals("th")){
			ScoreStatic.LANGUAGE_ID = 5;
		}else if(langueStr.equals("vn")){
			ScoreStatic.LANGUAGE_ID = 6;
		}
		// Only IDs 1 to 3 switch the ScoreLangue string set here; 4 to 6 change the ID alone.
		if(ScoreStatic.LANGUAGE_ID == 1){
			ScoreLangue.setLangueCN();
		}else if(ScoreStatic.LANGUAGE_ID == 2){
			ScoreLangue.setLangueTW();
		}else if(ScoreStatic.LANGUAGE_ID == 3){
			ScoreLangue.setLangueEN();
		}
		
		if (this.started)
			return;
		this.started = true;

		// Expects the start intent to carry extras, since the bundle is used without a null check.
		Bundle bundle = intent.getExtras();

		String urlStr = bundle.getString(DOWNLOAD_URL);
		// 安装包文件名
		PACKAGE_FILE_NAME = (bundle.getString("fileStr")) + "temp.apk";

		if (urlStr == null) {
			doStop();
		} else {
			File temp = createPackageFile();
			if (temp == null)
				doStop();
			else {
				startFileDownload(
						urlStr,
						temp,
						String.format(ScoreLangue.version_new_download,
								ScoreLangue.all_app_name));
			}
		}
	}

	/**
	 * Returns null when external storage is not mounted or the file cannot be created. Any earlier
	 * file with the same name is deleted first, so each download begins with an empty file.
	 */
	private File createPackageFile() {

		File packageFile = null;

		final String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String dirStr = ScoreImage.ALBUM_PATH;
			File dir = new File(dirStr);
			if (!dir.exists())
				dir.mkdir();

			packageFile = new File(dir + "/" + PACKAGE_FILE_NAME);

			if (packageFile.exists()) {
				packageFile.delete();
			}
			try {
				packageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				packageFile = null;
			}
		}

		return packageFile;
	}

	/**
	 * Wires the request, the polling thread and the download thread to the two handlers, which run
	 * on the thread that created them.
	 */
	private void startFileDownload(final String urlStr, final File file,
			final String title) {
		final Notification progressNotification = createDownloadProgressNotification(title);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Posted before any bytes arrive, so the bar shows as indeterminate from the start.
		notificationManager.notify(notificationId, progressNotification);

		// progress notidication update handler
		final Handler progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only what == 2 is handled. A negative value means the length is unknown, so the
				// bar is indeterminate with empty text; for example, 37 shows "37%" and a filled
				// bar. An unchanged value skips the redraw but still re-posts the notification.
				if (msg.what == 2) {
					int per = msg.arg1;

					RemoteViews contentView = progressNotification.contentView;

					if (per < 0) {
						contentView.setTextViewText(
								R.id.download_notification_progress_text, "");
						contentView.setProgressBar(
								R.id.download_notification_progress_bar, 100,
								0, true);
					} else if (downLoadProgressInt != per) {
						contentView.setTextViewText(
								R.id.download_notification_progress_text, per
										+ "%");
						contentView.setProgressBar(
								R.id.download_notification_progress_bar, 100,
								per, false);
						downLoadProgressInt = per;
					}

					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

					// Re-posting the same Notification object is what makes the RemoteViews
					// changes appear.
					notificationManager.notify(notificationId,
							progressNotification);
				}
			}
		};

		// finish notification update handler
		final Handler downloadFinishHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// what is 1 on success and 0 on failure. The progress notification is cancelled
				// and the finish one posted under the same id.
				DebugUtil.error(TAG, "下载完成,切换安装");
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(notificationId);

				notificationManager
						.notify(notificationId,
								createDownloadFinishNotification(
										file,
										String.format(
												ScoreLangue.version_new_download_return,
												ScoreLangue.all_app_name),
										msg.what != 0)// if what is 0, download
														// failed
						);

				doStop();

				// After a failed download the file has already been deleted, so the installer only
				// opens after a success.
				String fileStr = ScoreImage.ALBUM_PATH + "/" + PACKAGE_FILE_NAME;
				File local_file = new File(fileStr);
				if (local_file.exists()) {
					DebugUtil.error(TAG, "调用打开安装包");
					openFile(fileStr);
				}
			}
		};

		// wrap request
		DLNetworkRequest request = new DLNetworkRequest(urlStr) {
			@Override
			public void handleStream(URLConnection conn, InputStream istream)
					throws IOException {
				// Content-Length; zero or negative means unknown, so progress stays at -1 and only
				// the indeterminate bar is shown.
				int length = conn.getContentLength();

				// unknown length: show an indeterminate progress bar
				if (length <= 0)
					progressHandler
							.obtainMessage(2, -1, 0).sendToTarget();

				// Opening the stream truncates the file; the finally block closes it even if a
				// read throws.
				OutputStream stream = new FileOutputStream(file);

				try {
					byte[] buffer = new byte[1024 * 10];
					int recieved = 0;
					while (true) {
						int size = istream.read(buffer);
						// read returns -1 at end of stream, which ends the loop.
						if (size <= 0)
							break;
						recieved += size;
						if (length > 0)
							setPer((int) ((long) recieved * 100 / length));
						stream.write(buffer, 0, size);
					}
				} finally {
					stream.close();
				}
			}
		};

		final ShowNotiThread showNotiThread = new ShowNotiThread() {
			public void run() {
				// The percentage starts at -1, so until the first setPer each poll asks for the
				// indeterminate bar.
				while (getFlag()) {
					int per = request.getPer();
					progressHandler.obtainMessage(2, per, 0)
							.sendToTarget();
					try { 
						Thread.sleep(50);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
				// Drops queued progress updates once polling ends.
				progressHandler.removeMessages(2);
			}
		};

		showNotiThread.setPriority(Thread.MIN_PRIORITY);
		showNotiThread.start();

		// down becomes true only if perform returns normally. An IOException deletes the partial
		// file, and the finally block stops the poller and reports 1 or 0 in every case, including
		// runtime exceptions.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				boolean down = false;
				try {
					new OpenNetWork().perform(request);
					down = true;
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
				} finally {
					showNotiThread.doStop();
					// 1 = success, 0 = failed
					downloadFinishHandler
							.sendEmptyMessage(down ? 1 : 0);
				}
			}
		});
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because a Service context, not an Activity, starts the
	 * installer.
	 */
	private void openFile(String fileLocalStr) {

		Intent i = new Intent(Intent.ACTION_VIEW);
		String filePath = fileLocalStr;
		i.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	/**
	 * Custom layout with the title, empty progress text and an indeterminate bar.
	 * FLAG_ONGOING_EVENT keeps it from being swiped away while the download runs.
	 */
	private Notification createDownloadProgressNotification(String title) {
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.version_download);

		contentView.setTextViewText(R.id.download_notification_title, title);
		contentView.setTextViewText(R.id.download_notification_progress_text,
				"");
		contentView.setProgressBar(R.id.download_notification_progress_bar,
				100, 0, true);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), 0);

		Notification result = new Notification();

		result.icon = android.R.drawable.stat_sys_download;
		result.flags |= Notification.FLAG_ONGOING_EVENT;
		result.contentView = contentView;
		result.contentIntent = contentIntent;
		return result;
	}

	/**
	 * Ticker and body use the same success or failure text. Auto-cancel removes it on tap; on
	 * success the tap opens the installer for the file, and on failure it fires an empty intent.
	 */
	private Notification createDownloadFinishNotification(File file,
			String title, boolean success) {
		String tickerStr = success ? ScoreLangue.version_download_success
				: ScoreLangue.version_download_fail;
		String contentStr = success ? ScoreLangue.version_download_success
				: ScoreLangue.version_download_fail;

		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done, tickerStr,
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		if (success)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	         
	         PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent, 0);
	         notification.setLatestEventInfo(getApplicationContext(),title, contentStr, pendingIntent);

		}			
		else
		{
			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(this,
					0, notificationIntent, 0);

			
			notification.setLatestEventInfo(getApplicationContext(),title, contentStr, contentIntent);

		}
		return notification;
	}


	private void doStop() {
		stopSelf();
	}

	/**
	 * Holds the URL and a percentage that the download thread writes and the polling thread reads;
	 * -1 means nothing is known yet.
	 */
	abstract class DLNetworkRequest {

		public String url;

		// 下载进度
		private int per = -1;

		public DLNetworkRequest(String url) {
			this.url = url;
		}

		public int getPer() {
			return per;
		}

		public void setPer(int per) {
			this.per = per;
		}

		/**
		 * Receives the open connection and its body stream; perform closes both afterwards.
		 */
		public abstract void handleStream(URLConnection conn,
				InputStream istream) throws IOException;
	}

	/**
	 * 网络连接封装
	 */
	class OpenNetWork {

		/**
		 * Connects with the shared timeouts. The connection is only returned when a Content-Type
		 * header is present and the response is 200; otherwise it is disconnected and null comes
		 * back.
		 */
		private HttpURLConnection getURLConnection(String url)
				throws MalformedURLException, IOException {

			URL uUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) uUrl.openConnection();

			conn.setConnectTimeout(ScoreStatic.CONNECT_TIMEOUT);
			conn.setReadTimeout(ScoreStatic.READ_TIMEOUT);
			conn.setRequestProperty("User-Agent", "");
			conn.setRequestProperty("Connection", "close");
			conn.setAllowUserInteraction(false);
			conn.connect();
			String contentType = conn.getHeaderField("Content-Type");
			if (contentType != null) {
				int responseCode = conn.getResponseCode();
				if (responseCode == 200) {
					return conn;
				}
			}
			conn.disconnect();
			return null;
		}

		public void perform(DLNetworkRequest request) throws IOException {

			URLConnection conn = null;
			int count = 0;
			int responseCode = -1;
			// Post-increment allows three attempts, with count at 0, 1 and 2. A non-null
			// connection has already passed the 200 check, so the first success ends the loop.
			// Exceptions thrown by getURLConnection end the attempts at once.
			while ((count++) < 3 && responseCode == -1) {
				conn = getURLConnection(request.url);
				// no usable connection: retry
				if (conn == null)
					continue;
				conn = (HttpURLConnection) conn;
				responseCode = ((HttpURLConnection) conn).getResponseCode();
			}

			// After three null results, responseCode is still -1, so this branch throws instead.
			if (responseCode == 200) {
				InputStream istream = conn.getInputStream();
				try {
					request.handleStream(conn, istream);
				} finally {
					// Stream and connection are released even when handleStream throws.
					istream.close();
					((HttpURLConnection) conn).disconnect();
				}
			} else {
				throw new IOException("download failed");
			}
		}
	}

	/**
	 * 显示通知的控制线程
	 */
	class ShowNotiThread extends Thread {

		// 线程循环状态
		private boolean flag = true;

		/**
		 * Clears the loop flag; the poller exits after its current 50 ms sleep.
		 */
		public void doStop() {
			this.flag = false;
		}

		public boolean getFlag() {
			return this.flag;
		}
	}

}

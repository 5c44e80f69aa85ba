/*
 * Shows status messages as toasts with a custom layout and maps negative result codes to localized
 * texts. showMessage and showMessageYellow start an IThread that only posts to a main-looper
 * Handler, so callers on any thread are fine, while inflation and display run on the main thread.
 * One static Toast is shared by both methods under synObj, and isFour decides whether it is reused
 * directly or cancelled first. AllTip replaces the toast with a one-time dialog for the first
 * service error.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.IThread;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.dialog.VersionNewDialog;

public class ToastController {

	private final static String TAG = "xy-ToastController:";

	/**
	 * When true, the existing toast is reused as is, so a new message replaces the visible one.
	 * When false, the visible toast is cancelled before reuse.
	 */
	public static boolean isFour = true;
	
	static VersionNewDialog versionNewDialog;
	static Handler handler = new Handler(Looper.getMainLooper());
	static Toast toast = null;

	/**
	 * Codes -3, -2, -1 and -4 map to the no-network, no-data, service-error and no-skin texts. Any
	 * other code shows the fallback text with the code appended. Each message uses style 3, the
	 * warning icon, and a null context shows nothing.
	 */
	public static void AllTip(Context context, int type) {
		if (context != null) {
			String tipStr = "无知错误,代码：" + type;
			switch (type) {
			case -3:
				tipStr = ScoreLangue.all_no_network;
				break;
			case -2:
				tipStr = ScoreLangue.all_no_data;
				break;
			case -1:
				tipStr = ScoreLangue.all_service_error;
				break;
			case -4:
				tipStr = ScoreLangue.all_no_skin;
				break;
			default:
				break;
			}
			// Only a -1 while the first-time flag holds opens the dialog. Saving the flag
			// afterwards makes later -1 errors fall back to a toast.
			if (FirstTimeController.checkChangeLineFirstTime(context)
					&& type == -1) {
				downloadDialog(context);

				FirstTimeController.saveChangeLineFirstTime(context);
			} else
				ToastController.showMessage(context, tipStr, 3, Toast.LENGTH_SHORT);
		}
	}


	/**
	 * The dialog is kept in a static field so the click listener can dismiss it.
	 */
	public static void downloadDialog(Context context) {
		
		versionNewDialog = new VersionNewDialog(context, R.style.mzh_Dialog,
				ScoreLangue.all_friends_notice,
				ScoreLangue.all_change_line_notice, 2,
				ScoreLangue.all_i_known);
		versionNewDialog.setOnVersionNewDialogListener(new VersionNewDialog.OnVersionNewDialogListener() {

			@Override
			public void OnVersionNewDialogClick(View v) {

				v.getId();
				versionNewDialog.dismiss();

			}
		});

		versionNewDialog.show();

	}

	/**
	 * Works like AllTip without code -4, the dialog or the null-context check.
	 */
	public static void VoteTip(Context context, int type) {
		String tipStr = "无知错误,代码：" + type;
		switch (type) {
		case -3:
			tipStr = ScoreLangue.all_no_network;
			break;
		case -2:
			tipStr = ScoreLangue.all_no_data;
			break;
		case -1:
			tipStr = ScoreLangue.all_service_error;
			break;
		default:
			break;
		}
		ToastController.showMessage(context, tipStr, 3, Toast.LENGTH_SHORT);
	}

	/**
	 * Guards the shared toast field across both show methods.
	 */
	static Object synObj = new Object();

	/**
	 * type at or below 0 restores the platform's default placement. type 1 centers the toast with
	 * no icon. Types 2, 3 and 4 also center it and set the success, warning or fail icon from the
	 * skin.
	 */
	public static void showMessage(final Context context, final String text,
			final int type, final int duration) {
		new IThread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						synchronized (synObj) {
							DebugUtil.debug(TAG, "提示:" + text);
							if (isFour) {
								if (toast == null) {
									// The text is left empty because the custom view set below
									// carries the message.
									toast = Toast.makeText(context, "", duration);
								}
								toast.setDuration(duration);
							} else {
								if (toast != null) {
									toast.cancel();
									toast.setDuration(duration);
								} else
									toast = Toast.makeText(context, "", duration);
							}

							LayoutInflater inflate = (LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View v = inflate.inflate(
									R.layout.toast_notification, null);
							TextView tv = (TextView) v
									.findViewById(R.id.tvMessage);

							tv.setText(text);
							if (type > 0) {
								toast.setGravity(Gravity.CENTER, 0, 0);
								if (type > 1) {
									ImageView iv = (ImageView) v
											.findViewById(R.id.ivImg);

									int rId = 0;
									switch (type) {
									case 2:
										rId = R.drawable.toast_success;
										break;
									case 3:
										rId = R.drawable.toast_warn;
										break;
									case 4:
										rId = R.drawable.toast_fail;
										break;
									}
									iv.setImageDrawable(ScoreStatic.skinController
											.getSkinDrawable(rId));
								}
							} else {
								// This throwaway toast exists only to read the default gravity and
								// offsets, which undo centering left on the shared toast by an
								// earlier call.
								Toast d = Toast.makeText(context, "", duration);
								toast.setGravity(d.getGravity(), d.getXOffset(), d.getYOffset());
							}
							toast.setView(v);
							toast.show();
						}
					}

				});
			}
		}).start();

	}
	
	/**
	 * type is ignored; the layout's background and text color come from the skin. When isFour and
	 * a toast already exists, its duration and gravity stay as the last call left them.
	 */
	public static void showMessageYellow(final Context context, final String text,
			final int type, final int duration) {
	      
		new IThread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						synchronized (synObj) {
							DebugUtil.debug(TAG, "提示:" + text);
							if (isFour) {
								if (toast == null) {
									toast = Toast.makeText(context, "", duration);
								}
							} else {
								if (toast != null) {
									toast.cancel();
									toast.setDuration(duration);
								} else
									toast = Toast.makeText(context, "", duration);
							}
							LayoutInflater inflate = (LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View v = inflate.inflate(
									R.layout.toast_notification_yellow, null);
							TextView tv = (TextView) v
									.findViewById(R.id.tvMessage);
							LinearLayout toast_notification_main = (LinearLayout) v.findViewById(R.id.toast_notification_main);
							// Without a loaded skin, the background is null and the text color is
							// 0.
							toast_notification_main.setBackgroundDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.xml.toast_notification_yellow_bg));
							tv.setText(text);

							tv.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.toast_league_text));
							toast.setView(v);
							toast.show();
						}
					}

				});
			}
		}).start();

	}
}

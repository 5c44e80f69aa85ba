/*
 * Prompts the user about a newer app version and starts its download. downloadDialog shows an
 * optional prompt: confirming opens the store page when ScoreCommon.isGooglePlay reports a store
 * install, and otherwise calls the inherited download(); cancelling only closes the prompt.
 * downloadDialogConstraint shows a prompt that reacts only to its enforce button and swallows the
 * back key, so the user must start the download to leave it. Either way hideDialog runs first,
 * which clears ScoreStatic.isShowUpdate and asks the shared live score view to show its guide.
 * startDLService passes the download URL and target file name to a download service as bundle
 * extras.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.rennovex.common.R;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.dialog.VersionNewDialog;

public class VersionController extends AVersionController{
	private static final String TAG="xy-VersionController:";
	VersionNewDialog versionNewDialog,versionNewEnforceDialog;
	/**
	 * Sets a fixed fallback only when ScoreStatic.VERSION equals the empty string, so a null
	 * VERSION is left unchanged.
	 */
	public VersionController(Context context) {
		super(context);
		if("".equals(ScoreStatic.VERSION)){
			ScoreStatic.VERSION="3.1.0";
		}
	}
	@Override
	public void startDLService(String url, String fileStr) {
		//启动DLService服务
		Intent intent = new Intent(ScoreStatic.APP_PACKAGE + ".service.DLNewVersionService");
		intent.setPackage(context.getPackageName()); // an action alone is refused from target 21 on and under Robolectric
		Bundle bundle = new Bundle();
		bundle.putString("download_url", url);
		bundle.putString("fileStr", fileStr);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	@Override
	public void downloadDialog() {
		// new_version and new_version_content come from the base class and fill the content format
		// string in that order.
		versionNewDialog=new VersionNewDialog(context, R.style.mzh_Dialog, ScoreLangue.version_dialog_title,
				String.format(ScoreLangue.version_dialog_version_content, new_version,new_version_content), 1);
		versionNewDialog.setOnVersionNewDialogListener(new VersionNewDialog.OnVersionNewDialogListener() {
			@Override
			public void OnVersionNewDialogClick(View v) {
				int id = v.getId();
				if(id == R.id.tvDefine){
					hideDialog();
					if(ScoreCommon.isGooglePlay(context)){
						Uri uri = Uri.parse("market://details?id="+ScoreStatic.APP_PACKAGE);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addFlags(268435456);
						context.startActivity(intent);
					}else{
						download();
					}
					// Dismissing after hideDialog means the update flag is already cleared when
					// the dialog closes.
					versionNewDialog.dismiss();
				}else if(id == R.id.tvCancel){
					hideDialog();
					versionNewDialog.dismiss();
				}
		}
		});
		versionNewDialog.show();	
	}

	@Override
	public void downloadDialogConstraint() {
		versionNewEnforceDialog=new VersionNewDialog(context, R.style.mzh_Dialog, ScoreLangue.version_dialog_title,
				String.format(ScoreLangue.version_dialog_version_content, new_version,new_version_content), 2);
		versionNewEnforceDialog.setOnVersionNewDialogListener(new VersionNewDialog.OnVersionNewDialogListener() {
			@Override
			public void OnVersionNewDialogClick(View v) {
				if(v.getId() == R.id.tvEnforce){
					hideDialog();
					download();
					versionNewEnforceDialog.dismiss();
				}
			}
		});
		versionNewEnforceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				// Returning true consumes the back key so the enforced dialog cannot be closed
				// that way; any other key returns false and gets default handling.
				case KeyEvent.KEYCODE_BACK:{
					return true;
				}
				default:return false;
				}
			}
		});
		versionNewEnforceDialog.show();	
	}

	@Override
	public void hideDialog() {
		ScoreStatic.isShowUpdate = false;
		if(ScoreStatic.liveScoreView != null)
			ScoreStatic.liveScoreView.showGuide();
	}

}

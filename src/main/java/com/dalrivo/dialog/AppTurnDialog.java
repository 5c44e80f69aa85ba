/*
 * Shows a prompt that cannot be dismissed by the back key or an outside tap. Its action label
 * depends on the type given at construction: an open label for type 0 and a download label for any
 * other value. Clicks on the "later" row and on the action label are both passed to a single
 * registered listener together with that type. The dialog never closes itself, so the listener
 * decides what each click does.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.ScoreLangue;

public class AppTurnDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private LinearLayout llMain, llPass;
	private TextView tvPass, tvTitle, tvContent, tvAction;
	/**
	 * Chosen through the three-argument constructor and fixed afterwards; 0 selects the open
	 * label, and every other value selects the download label.
	 */
	private int type=0;
	/**
	 * Optional; while it is null, both clickable views do nothing.
	 */
	private OnAppTurnDialogClickListener dialogClickListener;

	public void setAppTurnDialogClickListener(OnAppTurnDialogClickListener dialogClickListener) {
		this.dialogClickListener = dialogClickListener;
	}

	public AppTurnDialog(Context context) {
		super(context);
		this.context = context;
	}

	public AppTurnDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public AppTurnDialog(Context context, int theme,int type) {
		super(context, theme);
		this.context = context;
		this.type=type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both calls are needed to make the prompt modal: the first ignores taps outside the
		// window, the second ignores the back key.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		// Makes the window frame transparent so only the layout's own background, painted in
		// initMyDialog, shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initMyDialog();
	}

	private void initMyDialog() {
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_new_app_turn_dialog);

		llMain = (LinearLayout) findViewById(R.id.ll_main);
		llMain.setBackgroundColor(context.getResources().getColor(R.color.skin_main_bg));
		llPass = (LinearLayout) findViewById(R.id.ll_pass);
		tvPass = (TextView) findViewById(R.id.tv_pass);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvAction = (TextView) findViewById(R.id.tv_action);
		
		tvPass.setText(ScoreLangue.new_app_turn_dialog_later);
		tvTitle.setText(ScoreLangue.new_app_turn_dialog_title);
		tvContent.setText(ScoreLangue.new_app_turn_dialog_content);
		// Example: new AppTurnDialog(ctx, theme, 2) shows the download label, because any type
		// other than 0 falls to the else branch.
		if(type==0){
			tvAction.setText(ScoreLangue.new_app_turn_dialog_action_open);
		}else{
			tvAction.setText(ScoreLangue.new_app_turn_dialog_action_download);
		}

		llPass.setOnClickListener(this);
		tvAction.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The view is passed so the listener can tell the "later" row from the action label by its
		// id.
		if (dialogClickListener != null) {
			dialogClickListener.onAppTurnDialogClick(v,type);
		}
	}

	public interface OnAppTurnDialogClickListener {
		void onAppTurnDialogClick(View v,int type);
	}
}

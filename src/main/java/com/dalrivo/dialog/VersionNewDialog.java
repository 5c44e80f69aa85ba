/*
 * Shows a skinned version dialog: a title, HTML-formatted content and a button area chosen by
 * `type`. All colours and button backgrounds come from `ScoreStatic.skinController`. The fields
 * are read only once, in `initMyDialog`, when `onCreate` runs, so set them before the dialog is
 * first shown. Button clicks reach the registered listener through a one-second debounce, and the
 * dialog never dismisses itself.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class VersionNewDialog extends Dialog implements View.OnClickListener {
	private String TAG = "xy-VersionNewDialog:";
	public Context context;
	private OnVersionNewDialogListener onVersionNewDialogListener;

	public String title = "";
	public String content = "";
	/**
	 * A value of 1 shows the cancel/confirm pair. Any other value shows only the single enforce
	 * button.
	 */
	public int type = 1;
	/**
	 * Used only when `type` is not 1. A non-empty value replaces the enforce button's default
	 * label.
	 */
	public String btnStr = "";
	/**
	 * Time of the last click passed on to the listener. It starts at 0, so the first click always
	 * passes.
	 */
	private long lastClick;

	public VersionNewDialog(Context context) {
		super(context);
		this.context = context;
	}

	public VersionNewDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public VersionNewDialog(Context context, String title) {
		super(context);
		this.context = context;
		this.title = title;
	}

	public VersionNewDialog(Context context, int theme, String title,
			String content, int type) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
		this.type = type;
	}

	public VersionNewDialog(Context context, int theme, String title,
			String content, int type, String btn) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
		this.type = type;
		this.btnStr = btn;
	}

	public void setOnVersionNewDialogListener(
			OnVersionNewDialogListener onUpgradeDialogListener) {
		this.onVersionNewDialogListener = onUpgradeDialogListener;
	}

	/**
	 * The listener gets the clicked view and must tell buttons apart by id (`tvCancel`, `tvDefine`
	 * or `tvEnforce`). It must also dismiss the dialog itself when needed.
	 */
	public interface OnVersionNewDialogListener {
		void OnVersionNewDialogClick(View view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside cancels the dialog in either button mode, including the single-button
		// one.
		setCanceledOnTouchOutside(true);
		initMyDialog();
	}

	private void initMyDialog() {
		// Android requires window features to be requested before `setContentView`, so these two
		// calls must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_version_new);
		LinearLayout llOkForCancelView = (LinearLayout) findViewById(R.id.llOkForCancelView);
		llOkForCancelView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));
		TextView tvTitle = (TextView) llOkForCancelView
				.findViewById(R.id.tvTitle);
		tvTitle.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.okForCancelTitleBg));
		tvTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.okForCancelTitleText));
		tvTitle.setText(title);

		TextView tvContent = (TextView) llOkForCancelView
				.findViewById(R.id.tvContent);
		// The content is parsed as HTML, so markup such as `<br>` renders, and literal `<` or `&`
		// in plain text must be escaped.
		tvContent.setText(Html.fromHtml(content));
		tvContent.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.okForCancelCententText));

		LinearLayout llButtonView = (LinearLayout) llOkForCancelView
				.findViewById(R.id.llButtonView);
		LinearLayout llEnforceButtonView = (LinearLayout) llOkForCancelView
				.findViewById(R.id.llEnforceButtonView);
		if (type == 1) {
			llButtonView.setVisibility(View.VISIBLE);
			llEnforceButtonView.setVisibility(View.GONE);
			TextView tvCancel = (TextView) llButtonView
					.findViewById(R.id.tvCancel);
			tvCancel.setText(ScoreLangue.version_dialog_cancel);
			tvCancel.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.login_button_register_bg_selector));
			tvCancel.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.loginRegister));
			tvCancel.setOnClickListener(this);

			TextView tvDefine = (TextView) llButtonView
					.findViewById(R.id.tvDefine);
			tvDefine.setText(ScoreLangue.version_dialog_define);
			tvDefine.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.all_define_button_bg_selector));
			tvDefine.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.allDefine));
			tvDefine.setOnClickListener(this);
		} else {
			llButtonView.setVisibility(View.GONE);
			llEnforceButtonView.setVisibility(View.VISIBLE);
			TextView tvEnforce = (TextView) llEnforceButtonView
					.findViewById(R.id.tvEnforce);
			tvEnforce.setText(ScoreLangue.version_dialog_define);
			tvEnforce.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.all_define_button_bg_selector));
			tvEnforce.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.allDefine));
			tvEnforce.setOnClickListener(this);
			// The default label set above stays unless `btnStr` is non-empty.
			if (!btnStr.equals("")) {
				tvEnforce.setText(btnStr);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only clicks more than 1000 ms after the last accepted one pass. For example, with
		// `lastClick` at 5000, a click at 5800 is dropped without updating it, and a click at 6100
		// passes.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			// Without a listener, a passing click still updates `lastClick` and is otherwise
			// ignored.
			if (onVersionNewDialogListener != null) {
				onVersionNewDialogListener.OnVersionNewDialogClick(v);
			}
		}
	}

}

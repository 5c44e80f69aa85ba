/*
 * Shows one full-window guide image from the shared guide_click_dialog table, at index 6, and
 * closes on any tap. The background container and the image both use the same click handler, and
 * outside taps also dismiss the dialog. The picture comes through ScoreStatic.skinController, so
 * it follows the active skin.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**滚动皮肤*/
public class GuideDstTrunClickDialog extends Dialog implements View.OnClickListener {
	private String TAG="xy-GuideSkinClickDialog:";
	public Context context;
	/**滚动皮肤*/
	public GuideDstTrunClickDialog(Context context) {
		super(context);
		this.context=context;
	}

	public GuideDstTrunClickDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside taps close the dialog as well, so the guide can be dismissed anywhere on screen.
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
	}
	private void initMyDialog(){
		// The title feature must be requested before the layout is set, or Android throws when the
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_dst_trun_click_dialog);
		LinearLayout llGuideDstTrunClickMain=(LinearLayout)this.findViewById(R.id.llGuideDstTrunClickMain);      //整体背景
		llGuideDstTrunClickMain.setOnClickListener(this);
		ImageView ivGuideDstTrunClickImg=(ImageView)this.findViewById(R.id.ivGuideDstTrunClickImg);             //提示图片
		// Entry 6 of the shared guide table; changing the index shows a different guide picture.
		ivGuideDstTrunClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[6]));
		ivGuideDstTrunClickImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		/**事件分发*/
		if (viewId == R.id.ivGuideDstTrunClickImg || viewId == R.id.llGuideDstTrunClickMain) {
			dismiss();
		}
		// Runs whatever view was clicked, so the dialog closes on every click that reaches this
		// handler.
		dismiss();
	}
}

/*
 * Shows one full-window guide image, entry 1 of the shared guide_click_dialog table, loaded
 * through ScoreStatic.skinController. Clicks on the image or on its container close the dialog,
 * and so does any tap outside it. No state is kept beyond the context, which is stored but not
 * read here.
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

/**赔率*/
public class GuideLiveOddsClickDialog extends Dialog implements View.OnClickListener {
	private String TAG="xy-GuideLiveOddsClickDialog:";
	public Context context;
	/**赔率提示*/

	public GuideLiveOddsClickDialog(Context context) {
		super(context);
		this.context=context;
	}

	public GuideLiveOddsClickDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With outside taps closing the dialog too, every touch position dismisses the guide.
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
	}

	private void initMyDialog(){
		// Has to come before setContentView; Android does not accept window feature requests after
		// content exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_live_odds_click_dialog);
		LinearLayout llGuideLiveOddsClickMain=(LinearLayout)this.findViewById(R.id.llGuideLiveOddsClickMain);      //整体背景
		llGuideLiveOddsClickMain.setOnClickListener(this);
		ImageView ivGuideLiveOddsClickImg=(ImageView)this.findViewById(R.id.ivGuideLiveOddsClickImg);             //提示图片
		// Uses entry 1 of the guide table, which the skin controller resolves to a drawable for
		// the current skin.
		ivGuideLiveOddsClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[1]));
		ivGuideLiveOddsClickImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		/**事件分发*/
		if (viewId == R.id.ivGuideLiveOddsClickImg || viewId == R.id.llGuideLiveOddsClickMain) {
			dismiss();
		}
		// This call is reached on every click, so the dialog closes whichever registered view was
		// pressed.
		dismiss();
	}
}

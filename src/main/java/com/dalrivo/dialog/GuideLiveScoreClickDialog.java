/*
 * Shows one full-window guide image, entry 0 of the shared guide_click_dialog table, which the
 * skin controller supplies for the current skin. Tapping the image, its background container or
 * the area outside the window closes the dialog. The class has the same structure as the other
 * guide dialogs and differs only in its layout, view ids and table index.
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

/**比分*/
public class GuideLiveScoreClickDialog extends Dialog implements View.OnClickListener {
	private String TAG="xy-GuideLiveScoreClickDialog:";
	public Context context;
	/**比分提示*/

	public GuideLiveScoreClickDialog(Context context) {
		super(context);
		this.context=context;
	}

	public GuideLiveScoreClickDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		// Outside taps dismiss the dialog, so together with the two click listeners any touch
		// closes the guide.
		initMyDialog();
	}

	private void initMyDialog(){
		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_live_score_click_dialog);
		LinearLayout llGuideLiveScoreClickMain=(LinearLayout)this.findViewById(R.id.llGuideLiveScoreClickMain);         //整体背景
		llGuideLiveScoreClickMain.setOnClickListener(this);
		ImageView ivGuideLiveScoreClickImg=(ImageView)this.findViewById(R.id.ivGuideLiveScoreClickImg);                 //提示图片
		// Entry 0 of the guide table; the other guide dialogs read entries 1, 3 and 6 from the
		// same array.
		ivGuideLiveScoreClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[0]));
		ivGuideLiveScoreClickImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		/**事件分发*/
		if (viewId == R.id.ivGuideLiveScoreClickImg || viewId == R.id.llGuideLiveScoreClickMain) {
			dismiss();
		}
		// Reached on every click whichever view was pressed, so each tap on the image or its
		// background ends the guide.
		dismiss();
	}

}

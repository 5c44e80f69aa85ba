/*
 * Shows one full-window guide image from the shared guide_click_dialog table, at index 3. Any
 * click on the image or on its background container closes the dialog, and a tap outside the
 * window closes it too. The picture is loaded through ScoreStatic.skinController, so it follows
 * the current skin.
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

/**杯赛列表*/
public class GuideCupClickDialog extends Dialog implements View.OnClickListener {
	private String TAG="xy-GuideLiveTeamClickDialog:";
	public Context context;
	/**杯赛比分提示*/

	public GuideCupClickDialog(Context context) {
		super(context);
		this.context=context;
	}

	public GuideCupClickDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Together with the click listeners below, this lets a tap anywhere, inside or outside,
		// close the guide.
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
	}

	private void initMyDialog(){
		// Must run before setContentView, because Android rejects feature requests once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_cup_click_dialog);
		LinearLayout llGuideCupClickMain=(LinearLayout)this.findViewById(R.id.llGuideCupClickMain);                //整体背景
		llGuideCupClickMain.setOnClickListener(this);
		ImageView ivGuideCupClickImg=(ImageView)this.findViewById(R.id.ivGuideCupClickImg);                        //提示图片
		// Picks entry 3 of the guide table; the three sibling guide dialogs use entries 6, 1 and
		// 0.
		ivGuideCupClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[3]));
		ivGuideCupClickImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		/**事件分发*/
		if (viewId == R.id.ivGuideCupClickImg || viewId == R.id.llGuideCupClickMain) {
			dismiss();
		}
		// Every click that reaches this handler ends here, so the dialog always closes whichever
		// registered view was pressed.
		dismiss();
	}
}

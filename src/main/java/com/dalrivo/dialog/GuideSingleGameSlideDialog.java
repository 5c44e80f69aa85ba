/*
 * Shows a one-image guide overlay and closes it on any click. onCreate lets taps outside the
 * window cancel it, then initMyDialog builds the view. initMyDialog loads the picture through the
 * shared skin controller and routes clicks on both the image and its surrounding layout to
 * onClick, which dismisses.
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

public class GuideSingleGameSlideDialog extends Dialog implements View.OnClickListener {
    private String TAG ="xy-GuideSingleGameSlideDialog:";
    public Context context;

    public GuideSingleGameSlideDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GuideSingleGameSlideDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        initMyDialog();
    }

    private void initMyDialog() {
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above has to come before setContentView, because Android rejects
        // window features requested after content is set.
        setContentView(R.layout.guide_single_game_slide_dialog);

        LinearLayout llGuideSingleGameSlideMain = (LinearLayout) findViewById(R.id.llGuideSingleGameSlideMain);
        llGuideSingleGameSlideMain.setOnClickListener(this);
        ImageView ivGuideSingleGameSlideImg = (ImageView) findViewById(R.id.ivGuideSingleGameSlideImg);
        // Entry 2 of the shared guide_click_dialog array picks the image.
        // ScoreStatic.skinController must already be set, or this line throws.
        ivGuideSingleGameSlideImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[2]));
        ivGuideSingleGameSlideImg.setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        // Whichever view was clicked, the dialog is dismissed by the end of this method.
        if (id == R.id.ivGuideSingleGameSlideImg || id == R.id.llGuideSingleGameSlideMain) {
            dismiss();
        }
        dismiss();
    }
}

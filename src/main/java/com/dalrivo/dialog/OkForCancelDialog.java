/*
 * Shows a skinned confirm dialog with a title, a message and two buttons, cancel on the left and
 * confirm on the right. The constructor chosen decides which of title, content, type and the two
 * custom labels are set. onCreate builds the view from those fields, and when type is 1 it hides
 * the title and swaps in the custom button labels. Each button click is debounced and passed to
 * the listener, and the dialog does not close itself on a button press.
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
import com.dalrivo.common.ScoreStatic;

/**确认取消的对话框
 */
public class OkForCancelDialog extends Dialog implements View.OnClickListener {
	private String TAG ="xy-OkForCancelDialog:";
    public Context context;
    public String title ="";
    public String content ="";

    /**
     * Used only when type is 1; otherwise the buttons keep the ScoreLangue default labels.
     */
    public String leftStr = "";//左侧按钮中提示
    public String rightStr= "";//右侧按钮提示

    /**
     * 0 标识不修改什么
     * 1 标识两个按钮都要自己定义
     */
    public int type =0;
    /**
     * Set through setOkForCancelDialogListener. While it is null, button clicks do nothing.
     */
    private OnOkForCancelClickListener onOkForCancelClickListener;
    public OkForCancelDialog(Context context) {
        super(context);
        this.context = context;
    }
    public OkForCancelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

   /**
    * Only the title is set here, so the message text stays empty.
    */
   public OkForCancelDialog(Context context,String title) {
        super(context);
        this.context = context;
       this.title =title;
    }

    public OkForCancelDialog(Context context, int theme,String title,String content) {
        super(context, theme);
        this.context = context;
        this.title =title;
        this.content =content;
    }

    public OkForCancelDialog(Context context, int theme,String title,String content,int type,String leftStr,String rightStr) {
        super(context, theme);
        this.context = context;
        this.title =title;
        this.content =content;
        this.type =type;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }
    public interface OnOkForCancelClickListener {//确定取消回调（左边是取消，右边是确定）
        /**
         * Gets the clicked button view, so the implementation can tell tvCancel from tvDefine by
         * its id.
         */
        void onOkForCancelClick( View v);
    }
    public void setOkForCancelDialogListener(OnOkForCancelClickListener someListener) {
        this.onOkForCancelClickListener = someListener;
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
        setContentView(R.layout.dialog_ok_cancel);

        LinearLayout llOkForCancelView = (LinearLayout) findViewById(R.id.llOkForCancelView);
        //整个背景

        llOkForCancelView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
        TextView tvTitle = (TextView) llOkForCancelView.findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelTitleBg));
        tvTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelTitleText));
        tvTitle.setText(title);
        TextView tvContent = (TextView) llOkForCancelView.findViewById(R.id.tvContent);
        tvContent.setText(content);
        tvContent.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelCententText));
        LinearLayout llButtonView = (LinearLayout) llOkForCancelView.findViewById(R.id.llButtonView);
        TextView tvCancel = (TextView) llButtonView.findViewById(R.id.tvCancel);
        tvCancel.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_cancel_button_bg_selector));
        tvCancel.setText(ScoreLangue.all_cancel_note);
        tvCancel.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allCancel));
        tvCancel.setOnClickListener(this);

        TextView tvDefine = (TextView) llButtonView.findViewById(R.id.tvDefine);
        tvDefine.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_define_button_bg_selector));
        tvDefine.setText(ScoreLangue.all_define_note);
        tvDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
        tvDefine.setOnClickListener(this);
        // Any type other than 1 keeps the title and the default labels. Type 1 hides the title and
        // replaces both labels, even when leftStr and rightStr are still empty.
        if(type==1){
            tvTitle.setVisibility(View.GONE);
            tvCancel.setText(leftStr);
            tvDefine.setText(rightStr);
        }

    }

    /**
     * Shared by both buttons, so a tap on one blocks a tap on the other within the same second.
     */
    private long lastClick;
    @Override
    public void onClick(View v) {
        // Only clicks more than 1000 ms after the last accepted one reach the listener. For
        // example, cancel at t followed by confirm at t+600 drops the confirm, while confirm at
        // t+1100 is passed on.
        if ((System.currentTimeMillis() - lastClick) > 1000) {
            lastClick = System.currentTimeMillis();
            if (onOkForCancelClickListener != null) {
                onOkForCancelClickListener.onOkForCancelClick(v);
            }
        }
    }
}

/*
 * Builds a title bar from an inflated layout: a centered title between a left and a right dotted
 * element, each colored through the skin controller held in ScoreStatic. Both constructors run
 * initData, which inflates the layout, looks up and colors its text views, and then adds the
 * inflated root as this view's child. Title text is set later through setTitleContent, which
 * writes into the center view found during that setup.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

public class DottedLineTitleView extends LinearLayout
{
    /**
     * Prefix passed to DebugUtil with each log message from this view.
     */
    private final String TAG = "xy-DottedLineTitleView:";
    public Context context;


    private LinearLayout dottedLineTitleVG;

    /* 居中标题 */
    private TextView tvDottedTitle;


    public LinearLayout lLayout_topMenu;


    public DottedLineTitleView(Context context)
    {
        super(context);
        initData(context);
    }


    public DottedLineTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initData(context);
    }

    /**
     * Order matters: initTopMenu searches the layout that initMyView inflates, so it must run
     * second, and the root is added only once it is set up. Each call inflates and adds one more
     * copy of the layout.
     */
    public void initData(Context context)
    {
        this.context = context;
        initMyView(context);

        initTopMenu();

        addView(dottedLineTitleVG);
    }

    private void initMyView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it has no layout params of its own; the next line gives it
        // full width and content height inside this LinearLayout.
        dottedLineTitleVG = (LinearLayout) inflater.inflate(R.layout.dotted_line_title_view, null, true);
        dottedLineTitleVG.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (dottedLineTitleVG == null)
        {
            DebugUtil.debug(TAG, "dottedLineTitleVG==null");
        }

    }


    public void initTopMenu()
    {
        /* 左侧虚线组件 */
        TextView tvDottedTitleLeft = (TextView) dottedLineTitleVG.findViewById(R.id.tvDottedTitleLeft);
        tvDottedTitleLeft.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.dottedViewText));
        /* 右侧虚线组件 */
        TextView tvDottedTitleRight = (TextView) dottedLineTitleVG.findViewById(R.id.tvDottedTitleRight);
        tvDottedTitleRight.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.dottedViewText));

        /* 居中标题 */
        tvDottedTitle = (TextView) dottedLineTitleVG.findViewById(R.id.tvDottedTitle);
        // The center title uses a different skin color from the two dotted sides.
        tvDottedTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.sofwareRecomTitleText));
    }


    /**
     * 传入标题文本内容
     *
     * @param strText
     */
    public void setTitleContent(String strText)
    {
        // tvDottedTitle is only set by initTopMenu; if it is missing, the else branch logs and the
        // text is dropped.
        if (tvDottedTitle != null)
        {
            tvDottedTitle.setText(strText);
        } else
        {
            DebugUtil.error(TAG, "tvDottedTitle 为 null");
        }
    }

}

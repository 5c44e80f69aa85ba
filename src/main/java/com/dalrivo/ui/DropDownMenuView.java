/*
 * Shows a skinned bar of up to four tappable panels (filter, odds company, date and sort order)
 * whose mix depends on which toolbar is current. initData inflates the layout and caches each
 * panel with its icon and label; the other methods read those cached views, so initData must have
 * run first. setCurrentToolbar maps a toolbar number to a menu type, and showMenuType hides every
 * panel before showing and wiring the ones that type needs. A click on a visible panel is
 * throttled to one per second and passed, with the current toolbar number, to the listener
 * inherited from ADropDownMenuView.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

public class DropDownMenuView extends ADropDownMenuView implements View.OnClickListener
{
    private final String TAG = "xy-DropDownMenuView:";
    /**
     * Root of the inflated layout; it is removed and re-added as this view's child whenever the
     * toolbar number changes.
     */
    private LinearLayout DropDownMenuVG;
    public Context context;
    /**
     * Starts at -1 so the first setCurrentToolbar call with a real toolbar number counts as a
     * change.
     */
    public int currentToolbar = -1;

    public ArrayList<View> listView = null;
    public LinearLayout lLayout_DropDownMenu;

    /* 隐藏 显示的筛选组件 */
    LinearLayout llDropDownOptional;
    LinearLayout llDropDownOdds;
    LinearLayout llDropDownDate;
    LinearLayout llDropDownOrder;

    public DropDownMenuView(Context context)
    {
        super(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#initData(android.content.Context)
     */
    @Override
    public void initData(Context context)
    {
        this.context = context;
        initMyView(context);
        initDropDownMenu();
    }

    private void initMyView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the following call sets full width and content height.
        DropDownMenuVG = (LinearLayout) inflater.inflate(R.layout.drop_down_menu_view, null, true);
        DropDownMenuVG.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (DropDownMenuVG != null)
        {
            ImageView ivDropDownMenuTop = (ImageView) DropDownMenuVG.findViewById(R.id.ivDropDownMenuTop);
            ivDropDownMenuTop.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.drop_down_menu_top));
            LinearLayout llDropDownMenuContent = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownMenuContent);
            // Both the top image and the content background come from the skin controller when the
            // layout is inflated.
            llDropDownMenuContent.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.drop_down_menu_bg_shape));
        } else
        {
            DebugUtil.debug(TAG, "DropDownMenuVG==null");
        }
    }

    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#setCurrentToolbar(int)
     */
    @Override
    public void setCurrentToolbar(int toolbarNo)
    {
        // Passing the same toolbar number again does nothing, so the visible panels and any text
        // set on them stay as they are.
        if (currentToolbar != toolbarNo)
        {
            // Children are removed before the number is tested, so a number other than 10, 11, 14
            // or 17 leaves this view empty while still being recorded as current.
            this.removeAllViews();
            currentToolbar = toolbarNo;

            // Mapping: 10 gives type 1, 11 type 2, and both 14 and 17 type 3; for example 11 shows
            // the filter, odds and order panels.
            if (toolbarNo == 10)//比分
            {
                showMenuType(1, ScoreLangue.top_menu_live_score);
                this.addView(DropDownMenuVG);
            } else if (toolbarNo == 11)//赔率
            {
                showMenuType(2, ScoreLangue.top_menu_live_odds);
                this.addView(DropDownMenuVG);
            }
            // A separate chain from the one above, but each toolbar number matches at most one
            // test, so the layout is added at most once.
            if (toolbarNo == 14)//完场
            {
                showMenuType(3, ScoreLangue.top_menu_finished);
                this.addView(DropDownMenuVG);
            } else if (toolbarNo == 17)//赛程
            {
                showMenuType(3, ScoreLangue.top_menu_fixture);
                this.addView(DropDownMenuVG);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#showMenuType(int, java.lang.String)
     */
    @Override
    public void showMenuType(int type, String menuName)
    {
        /* 先统一隐藏组件 */
        hideDropDownMenu();
        // Type 1 shows filter and order, type 2 adds odds, type 3 adds date instead of odds, and
        // type 4 shows all four; any other type leaves all four hidden.
        switch (type)
        {
            case 1://比分
            {
                llDropDownOptional.setVisibility(View.VISIBLE);
                // Listeners are attached here but not removed when panels are hidden; a panel set
                // to GONE gets no touches, so a leftover listener has no effect until it is shown
                // again.
                llDropDownOptional.setOnClickListener(this);
                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
            }
            case 2://赔率
            {
                llDropDownOptional.setVisibility(View.VISIBLE);
                llDropDownOptional.setOnClickListener(this);
                llDropDownOdds.setVisibility(View.VISIBLE);
                llDropDownOdds.setOnClickListener(this);
                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
            }
            case 3://完场
            {
                llDropDownOptional.setVisibility(View.VISIBLE);
                llDropDownOptional.setOnClickListener(this);
                llDropDownDate.setVisibility(View.VISIBLE);
                llDropDownDate.setOnClickListener(this);
                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
            }
            case 4:
            {
                llDropDownOptional.setVisibility(View.VISIBLE);
                llDropDownOptional.setOnClickListener(this);
                llDropDownOdds.setVisibility(View.VISIBLE);
                llDropDownOdds.setOnClickListener(this);
                llDropDownDate.setVisibility(View.VISIBLE);
                llDropDownDate.setOnClickListener(this);
                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
            }
            default:  //无
            {
                break;
            }
        }
    }


    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#switchSortIco(boolean)
     */
    @Override
    public void switchSortIco(boolean isMatch)
    {
        // True shows the time sort icon and label; false restores the pair that initDropDownMenu
        // sets at startup.
        if (isMatch)
        {
            DebugUtil.debug(TAG, "显示时间图标");
            ivDropDownOrder.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.top_menu_sort_time));
            tvDropDownOrder.setText(ScoreLangue.drop_dowm_menu_sort_time);
        } else
        {
            DebugUtil.debug(TAG, "显示分类图标");
            ivDropDownOrder.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.top_menu_sort_math));
            tvDropDownOrder.setText(ScoreLangue.drop_dowm_menu_sort_math);
        }
    }

    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#showRightCompany()
     */
    @Override
    public void showRightCompany()
    {
        // Independent of the menu type, so the next showMenuType call hides or shows the odds
        // panel again according to its type.
        llDropDownOdds.setVisibility(View.VISIBLE);
        llDropDownOdds.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#hideRightCompany()
     */
    @Override
    public void hideRightCompany()
    {
        llDropDownOdds.setVisibility(View.GONE);
        // Here the listener is also cleared, unlike hideDropDownMenu, which only changes
        // visibility.
        llDropDownOdds.setOnClickListener(null);
    }

    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#setCompanyText(java.lang.String)
     */
    @Override
    public void setCompanyText(String text)
    {
        // Null until initDropDownMenu has run, in which case the text is dropped.
        if (tvDropDownOdds != null)
        {
            tvDropDownOdds.setText(text);
        }
    }

    /* 筛选组件 */
    ImageView ivDropDownOptional;
    TextView tvDropDownOptional;
    /* 亚盘欧盘 */
    ImageView ivDropDownOdds;
    TextView tvDropDownOdds;
    /* 日期 */
    ImageView ivDropDownDate;
    TextView tvDropDownDate;
    /* 排序 */
    ImageView ivDropDownOrder;
    TextView tvDropDownOrder;

    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#initDropDownMenu()
     */
    @Override
    public void initDropDownMenu()
    {
        /* 筛选组件 */
        llDropDownOptional = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownOptional);
        // Each label gets its text and skin color here, so a panel already shows its content the
        // first time showMenuType makes it visible.
        ivDropDownOptional = (ImageView) llDropDownOptional.findViewById(R.id.ivDropDownOptional);
        ivDropDownOptional.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.top_menu_filt));
        tvDropDownOptional = (TextView) llDropDownOptional.findViewById(R.id.tvDropDownOptional);
        tvDropDownOptional.setText(ScoreLangue.top_menu_filter);
        tvDropDownOptional.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));

        /* 亚盘欧盘 */
        llDropDownOdds = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownOdds);
        ivDropDownOdds = (ImageView) llDropDownOdds.findViewById(R.id.ivDropDownOdds);
        ivDropDownOdds.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.
                drop_down_menu_odds));
        tvDropDownOdds = (TextView) llDropDownOdds.findViewById(R.id.tvDropDownOdds);
        // The odds label starts with this text, and setCompanyText replaces it.
        tvDropDownOdds.setText(ScoreLangue.all_back_note);
        tvDropDownOdds.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));

        /* 日期 */
        llDropDownDate = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownDate);
        ivDropDownDate = (ImageView) llDropDownDate.findViewById(R.id.ivDropDownDate);
        ivDropDownDate.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.top_menu_select_date));
        tvDropDownDate = (TextView) llDropDownDate.findViewById(R.id.tvDropDownDate);
        tvDropDownDate.setText(ScoreLangue.odds_note_date_btn);
        tvDropDownDate.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));

        /* 排序 */
        llDropDownOrder = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownOrder);
        ivDropDownOrder = (ImageView) llDropDownOrder.findViewById(R.id.ivDropDownOrder);
        // The other three icons are set as backgrounds, but the order icon is set as the image,
        // the same slot switchSortIco later replaces.
        ivDropDownOrder.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.top_menu_sort_math));
        tvDropDownOrder = (TextView) llDropDownOrder.findViewById(R.id.tvDropDownOrder);
        // This starting state matches switchSortIco(false).
        tvDropDownOrder.setText(ScoreLangue.drop_dowm_menu_sort_math);
        tvDropDownOrder.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
    }


    /* (non-Javadoc)
     * @see com.dalrivo.ui.ADropDownMenuView#hideDropDownMenu()
     */
    @Override
    public void hideDropDownMenu()
    {
        // Only visibility changes here; click listeners set earlier stay attached.
        llDropDownOptional.setVisibility(View.GONE);
        llDropDownOdds.setVisibility(View.GONE);
        llDropDownDate.setVisibility(View.GONE);
        llDropDownOrder.setVisibility(View.GONE);
    }

    /**
     * Time in milliseconds of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClick = 0;

    @Override
    public void onClick(View v)
    {
        // Throttle: after an accepted click at 5000 ms, a click at 5800 is ignored and one at 6001
        // is accepted; the timestamp is updated even when no listener is set.
        if (System.currentTimeMillis() - lastClick > 1000)
        {
            lastClick = System.currentTimeMillis();
            if (onDropDownMenuClickListener != null)
            {
                // The clicked panel is passed on, so the listener can tell which of the four was
                // tapped.
                onDropDownMenuClickListener.onDropDownMenuClick(currentToolbar, v);
            }
        }
    }
}

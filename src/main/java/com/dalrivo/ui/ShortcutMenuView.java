/*
 * Builds a shortcut bar of image buttons: two display toggles (odds and order), three odds-type
 * tabs (Asia, Europe, Size) of which one is highlighted at a time, and sound and vibration
 * toggles. Call initData once after construction: it inflates the layout, wires clicks, paints
 * every icon from the shared ScoreStatic.settingData, and adds the inflated bar as this view's
 * child. A click flips and saves the matching setting, repaints that button through showTabIndex,
 * then reports an index from 1 to 7 to the registered listener.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

/**
 * 快捷键
 */
public class ShortcutMenuView extends LinearLayout implements View.OnClickListener {
    /**
     * Prefix passed to DebugUtil for every log line from this view.
     */
    private final String TAG = "xy-ShortcutMenuView:";
    private LinearLayout ShortcutMenuVG;
    public LinearLayout lLayout_ShortcutMenu;
    private ImageView ivShortcutMenuOdds, ivShortcutMenuOrder;
    private ImageView ivShortcutMenuAsia, ivShortcutMenuEurope, ivShortcutMenuSize;
    private ImageView ivShortcutMenuSound, ivShortcutMenuVibration;
    private View vLine0, vLine1, vLine2, vLine3, vLine4, vLine5;
    public Context context;
    public int currentToolbar = -1;
    public ArrayList<View> listView = null;
    public boolean sort = false;
    private boolean isShowOdds;
    /**
     * Last odds-type tab the user clicked (3, 4 or 5); it starts at 3 to match Asia, and only
     * onClick updates it, not initShortcutMenu or showForType.
     */
    public int indexOdds = 3;

    public ShortcutMenuView(Context context) {
        super(context);
    }

    /**
     * Neither constructor builds the child views, so initData must run before showTabIndex or
     * initShortcutMenu, which use the button fields without null checks.
     */
    public ShortcutMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 回调接口,用来监听tab点击事件
     */
    public interface OnShortcutMenuClickListener {
        /**
         * The index is 1 to 7 in the same order as showTabIndex, or 0 when the clicked view's id
         * matches no button.
         */
        public void onShortcutMenuClick(int index, View v);
    }

    public OnShortcutMenuClickListener onShortcutMenuClickListener;

    public void setOnShortcutMenuClickListener(OnShortcutMenuClickListener onShortcutMenuClickListener) {
        this.onShortcutMenuClickListener = onShortcutMenuClickListener;
    }

    /**
     * Inflation must come first because initShortcutMenu finds every child inside ShortcutMenuVG;
     * addView comes last, so calling this twice would inflate and add a second bar.
     */
    public void initData(Context context, int type, boolean isShowOdds) {
        this.context = context;
        initMyView(context);
        initShortcutMenu(type, isShowOdds);

        addView(ShortcutMenuVG);
    }

    private void initMyView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root layout params are not applied; they
        // are set by hand before the bar is added.
        ShortcutMenuVG = (LinearLayout) inflater.inflate(R.layout.shortcut_menu_view, null, true);
        this.ShortcutMenuVG.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.ShortcutMenuVG.setBackgroundResource(R.drawable.top_menu_bg);
        if (ShortcutMenuVG == null) {
            DebugUtil.debug(TAG, "ShortcutMenuVG==null");
        }
    }

    public void initShortcutMenu(int type, boolean isShowOdds) {
        this.isShowOdds = isShowOdds;
        LinearLayout llShortcutMenu = (LinearLayout) this.ShortcutMenuVG.findViewById(R.id.llShortcutMenuMain);
        // Backgrounds and divider images are fetched through the skin controller so the bar
        // follows the current skin.
        llShortcutMenu.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.shortcut_menu_bg));
        vLine0 = (View) ShortcutMenuVG.findViewById(R.id.vLine0);
        vLine1 = (View) ShortcutMenuVG.findViewById(R.id.vLine1);
        vLine2 = (View) ShortcutMenuVG.findViewById(R.id.vLine2);
        vLine3 = (View) ShortcutMenuVG.findViewById(R.id.vLine3);
        vLine4 = (View) ShortcutMenuVG.findViewById(R.id.vLine4);
        vLine5 = (View) ShortcutMenuVG.findViewById(R.id.vLine5);
        vLine0.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.shortcut_menu_line));
        vLine1.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.shortcut_menu_line));
        vLine2.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.shortcut_menu_line));
        vLine3.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.shortcut_menu_line));
        vLine4.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.shortcut_menu_line));
        vLine5.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.shortcut_menu_line));
        
        ivShortcutMenuOdds = (ImageView) ShortcutMenuVG.findViewById(R.id.ivShortcutMenuOdds);
        ivShortcutMenuOdds.setOnClickListener(this);
        ivShortcutMenuOrder = (ImageView) ShortcutMenuVG.findViewById(R.id.ivShortcutMenuOrder);
        ivShortcutMenuOrder.setOnClickListener(this);
        ivShortcutMenuAsia = (ImageView) ShortcutMenuVG.findViewById(R.id.ivShortcutMenuAsia);
        ivShortcutMenuAsia.setOnClickListener(this);
        ivShortcutMenuEurope = (ImageView) ShortcutMenuVG.findViewById(R.id.ivShortcutMenuEurope);
        ivShortcutMenuEurope.setOnClickListener(this);
        ivShortcutMenuSize = (ImageView) ShortcutMenuVG.findViewById(R.id.ivShortcutMenuSize);
        ivShortcutMenuSize.setOnClickListener(this);
        // The order icon is painted, then type picks the highlighted odds tab; for example, type 2
        // calls showTabIndex(4), which resets all three odds tabs and highlights Europe. A type
        // other than 1, 2 or 3 triggers no odds-tab call, leaving their layout images.
        showTabIndex(2);
        switch (type) {
            case 1:
                showTabIndex(3);
                break;
            case 2:
                showTabIndex(4);
                break;
            case 3:
                showTabIndex(5);
                break;
        }
        // Sound and vibration buttons are looked up before their showTabIndex calls because cases
        // 6 and 7 use these fields directly.
        ivShortcutMenuSound = (ImageView) ShortcutMenuVG.findViewById(R.id.ivShortcutMenuSound);
        ivShortcutMenuSound.setOnClickListener(this);
        showTabIndex(6);
        ivShortcutMenuVibration = (ImageView) ShortcutMenuVG.findViewById(R.id.ivShortcutMenuVibration);
        ivShortcutMenuVibration.setOnClickListener(this);
        showTabIndex(7);
        // GONE removes the odds and order buttons and their dividers vLine0 and vLine1 from the
        // layout, so the remaining buttons take the space; vLine2 to vLine5 keep their layout
        // visibility.
        if(isShowOdds){
        	
        	vLine0.setVisibility(View.VISIBLE);
        	ivShortcutMenuOdds.setVisibility(View.VISIBLE);
        	vLine1.setVisibility(View.VISIBLE);
        	ivShortcutMenuOrder.setVisibility(View.VISIBLE);
        }else{
        	vLine0.setVisibility(View.GONE);
        	ivShortcutMenuOdds.setVisibility(View.GONE);
        	vLine1.setVisibility(View.GONE);
        	ivShortcutMenuOrder.setVisibility(View.GONE);
        }
        // showTabIndex(1) only swaps the odds icon's image, so it is painted here even when the
        // button was just hidden.
        showTabIndex(1);
    }

    /**
     * Uses the same type mapping as initShortcutMenu (1 to 3, 2 to 4, 3 to 5) to move the
     * highlight without touching indexOdds; other types do nothing.
     */
    public void showForType(int type) {
        switch (type) {
            case 1:
                showTabIndex(3);
                break;
            case 2:
                showTabIndex(4);
                break;
            case 3:
                showTabIndex(5);
                break;
        }
    }

    /**
     * 选中按钮
     */
    public void showTabIndex(int index) {
        // Each index uses slot index minus 1 of the ScoreLangue selected and unselected drawable
        // arrays, so index 5 uses slot 4. For cases 1, 2, 6 and 7 a setting value of 1 picks the
        // selected image and any other value the unselected one; cases 3 to 5 clear all three odds
        // tabs first, then highlight one. An index outside 1 to 7 changes nothing.
        switch (index) {
            case 1: // 盘口  
                if (ScoreStatic.settingData.getScoreShowOdds() == 1) {
                    ivShortcutMenuOdds.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_sel_bg[0]));
                } else {
                    ivShortcutMenuOdds.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_bg[0]));
                }
                break;
            case 2: // 排序  
                if (ScoreStatic.settingData.getScoreShowOrder() == 1) {
                    ivShortcutMenuOrder.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_sel_bg[1]));
                } else {
                    ivShortcutMenuOrder.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_bg[1]));
                }
                break;
            case 3: // 亚指  
                DebugUtil.error(TAG, "选中亚指--showTabIndex（）--" + index);
                hideOddsType();
                ivShortcutMenuAsia.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_sel_bg[2]));
                break;
            case 4: // 欧指  
                DebugUtil.error(TAG, "选中欧指--showTabIndex（）--" + index);
                hideOddsType();
                ivShortcutMenuEurope.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_sel_bg[3]));
                break;
            case 5: // 大小  
                DebugUtil.error(TAG, "选中大小--showTabIndex（）--" + index);
                hideOddsType();
                ivShortcutMenuSize.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_sel_bg[4]));
                break;
            case 6: // 声音 
                if (ScoreStatic.settingData.getScoreSound() == 1) {
                    ivShortcutMenuSound.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_sel_bg[5]));
                } else {
                    ivShortcutMenuSound.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_bg[5]));
                }
                break;
            case 7: // 震动 
                if (ScoreStatic.settingData.getScoreVibration() == 1) {
                    ivShortcutMenuVibration.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_sel_bg[6]));
                } else {
                    ivShortcutMenuVibration.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_bg[6]));
                }
                break;
        }
    }

    /**
     * The null checks let this run before initShortcutMenu has looked up the three odds-type
     * buttons.
     */
    public void hideOddsType() {
        if (ivShortcutMenuAsia != null)
            ivShortcutMenuAsia.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_bg[2]));
        if (ivShortcutMenuEurope != null)
            ivShortcutMenuEurope.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_bg[3]));
        if (ivShortcutMenuSize != null)
            ivShortcutMenuSize.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreLangue.shortcut_menu_bg[4]));
    }

    public void banOddsType() {
    }
    /**
     * 解除菜单禁止
     */
    public void unlockOddsType()
    {
    	// Sets the three odds-type buttons enabled again; nothing shown in this class disables
    	// them.
    	if (ivShortcutMenuAsia != null)
            ivShortcutMenuAsia.setEnabled(true);
        if (ivShortcutMenuEurope != null)
            ivShortcutMenuEurope.setEnabled(true);
        if (ivShortcutMenuSize != null)
            ivShortcutMenuSize.setEnabled(true);
    }
    /**
     * tab点击
     */
    @Override
    public void onClick(View v) {
        // index stays 0 if the id matches no button, and the listener is still called with 0.
        int id = v.getId();
        int index = 0;
        if (id == R.id.ivShortcutMenuOdds) {
            // The setting flips between 1 and 2; any value other than 1, such as 0, becomes 1.
            // save uses the context stored by initData.
            if (ScoreStatic.settingData.getScoreShowOdds() == 1) {
                ScoreStatic.settingData.setScoreShowOdds(2);
            } else {
                ScoreStatic.settingData.setScoreShowOdds(1);
            }
            ScoreStatic.settingData.save(context);
            showTabIndex(1);
            index = 1;
        } else if (id == R.id.ivShortcutMenuOrder) {
            if (ScoreStatic.settingData.getScoreShowOrder() == 1) {
                ScoreStatic.settingData.setScoreShowOrder(2);
            } else {
                ScoreStatic.settingData.setScoreShowOrder(1);
            }
            ScoreStatic.settingData.save(context);
            showTabIndex(2);
            index = 2;
        } else if (id == R.id.ivShortcutMenuAsia) {
            // Odds-type tabs change no saved setting, only the highlight and indexOdds; clicking
            // the tab already selected repaints it and notifies the listener again.
            DebugUtil.error(TAG, "选中亚指");
            showTabIndex(3);
            index = 3;
            indexOdds = 3;
        } else if (id == R.id.ivShortcutMenuEurope) {
            DebugUtil.error(TAG, "选中欧指");
            showTabIndex(4);
            index = 4;
            indexOdds = 4;
        } else if (id == R.id.ivShortcutMenuSize) {
            DebugUtil.error(TAG, "选中大小");
            showTabIndex(5);
            index = 5;
            indexOdds = 5;
        } else if (id == R.id.ivShortcutMenuSound) {
            if (ScoreStatic.settingData.getScoreSound() == 1) {
                ScoreStatic.settingData.setScoreSound(2);
            } else {
                // The sample sound plays only when sound is being switched on, giving immediate
                // feedback of the new state.
                ScoreStatic.settingData.setScoreSound(1);
                ScoreCommon.bellPhone(this.getContext(), R.raw.score1);
            }
            ScoreStatic.settingData.save(context);
            showTabIndex(6);
            index = 6;
        } else if (id == R.id.ivShortcutMenuVibration) {
            if (ScoreStatic.settingData.getScoreVibration() == 1) {
                ScoreStatic.settingData.setScoreVibration(2);
            } else {
                ScoreStatic.settingData.setScoreVibration(1);
                // Likewise, a 200 ms vibration runs only when vibration is being switched on.
                ScoreCommon.vibratPhone(this.getContext(), 200L);
            }
            ScoreStatic.settingData.save(context);
            showTabIndex(7);
            index = 7;
        }
        // The listener is optional and runs after the setting is saved and the icon repainted, so
        // it sees the new values.
        if (onShortcutMenuClickListener != null) {
            onShortcutMenuClickListener.onShortcutMenuClick(index, v);
        }
    }
}

/*
 * Lets the user choose which cups (ContestBean entries) a score list shows: live for type 1 or 2,
 * finished for 3, fixture for 4, with the type read from the launching intent. onCreate copies
 * that list's global filter from ScoreStatic into the working vector filterStr and takes the cup
 * list from AnalyticController. Tapping a grid cell toggles one cup id, while the All, Recommend,
 * Contrary and Myself buttons rewrite filterStr in one step, and setSelectCup works out which
 * button should look pressed. Define writes filterStr back to ScoreStatic and uses
 * ScoreCommon.ifReGetData to decide whether the cached match list is dropped, pruned or kept, then
 * saves the filter to the database and returns RESULT_OK. Back restores the select-all flag seen
 * on entry and returns RESULT_CANCELED. A cup-change broadcast can refresh an all-selected live
 * filter, and a screen wake lock follows the keep-awake setting.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Vector;

/**
 * Handles its own function buttons, the top menu and the grid through the listener interfaces it
 * implements; the dialog key listener returns false and handles no key.
 */
public class AFilterActivity extends Activity implements View.OnClickListener,
        DialogInterface.OnKeyListener, TopMenuView.OnTopMenuClickListener, AdapterView.OnItemClickListener {
    /**
     * Created on the first registration and then reused; onDestroy unregisters it only when it
     * exists, which matters because onCreate can close the page before registering it.
     */
    CupChangeReciver cupChangeReciver;
    private final String TAG = "xy-FilterActivity：";
    public TopMenuView tmvFilterMenu;
    private TextView tvSelectMyself, tvSelectCupAll, tvSelectCupContrary,
            tvSelectCupRecom;
    private GridView gvSeclectCupList;
    /**
     * A type of 0 closes the page at once, and a value above 4 matches no case in any switch
     * below.
     */
    private int type = 0; // 1、2:即时 3:完场 4:赛程
    /**
     * Working set of selected cup ids. It starts as a clone of the global filter, so edits stay
     * local until Define copies it back. Select-all is detected by comparing its size with
     * cupAry's size.
     */
    public Vector<String> filterStr = new Vector<String>();
    /**
     * Holds a reference to the controller's cup list for the chosen type, not a copy; the grid and
     * every button read from it.
     */
    private Vector<ContestBean> cupAry = new Vector<ContestBean>();
    private CupAdapter cupAdapter;
    /**
     * isAll and isRecommend record which function button is lit and are reset by
     * cancelSelectCupBtn; isAll also makes every grid cell draw as selected.
     */
    private boolean isAll = false, isRecommend = false, isMyself = false;
    /**
     * The list's select-all flag as it was on entry, written back by both back paths.
     */
    private boolean oldSelectAll = false;
    private long lastClick;
    /**
     * Static, so it is shared across instances. onCreate clears it, setLiveFilter sets it when a
     * broadcast refreshes an all-selected live filter, and Define reads it to choose the
     * setAllCupForFilter path.
     */
    private static boolean isCupChange = false;
    /**
     * Created lazily by setScreenWake and reused after that.
     */
    public PowerManager.WakeLock awakeLock;

    /**
     * 初始化页面内容
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_filter);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without a type extra, type stays 0 and the else branch below closes the page.
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }

        isCupChange = false;
        switch (type) {
            case 1:
            case 2:
                // Cloned rather than shared: the global vector is replaced only on Define, so
                // leaving through Back discards any edits.
                filterStr = (Vector<String>) ScoreStatic.liveCupFilterStr
                        .clone();
                cupAry = AnalyticController.liveCupAry;
                // Kept so both back paths can undo select-all changes made by the buttons.
                oldSelectAll = ScoreStatic.liveSelectAll;
                break;
            case 3:
                filterStr = (Vector<String>) ScoreStatic.finishedCupFilterStr
                        .clone();
                cupAry = AnalyticController.finishedCupAry;
                oldSelectAll = ScoreStatic.finishedSelectAll;
                break;
            case 4:
                filterStr = (Vector<String>) ScoreStatic.fixtureCupFilterStr
                        .clone();

                cupAry = AnalyticController.fixtureCupAry;
                oldSelectAll = ScoreStatic.fixtureSelectAll;
                break;
        }
        if (type > 0) {
            initTopMenu();
            initMain();
            // initMain has already run and hidden the function bar for an empty list; the page now
            // shows a toast and closes.
            if (cupAry == null || cupAry.size() == 0) {
                ToastController.showMessage(this,
                        ScoreLangue.tip_no_cup_error, 3, 0);
                finish();
            } else {
                if (ScoreStatic.settingData.isAwakeOpen()) {
                    // 页面不自动进入休眠状态
                    setScreenWake(true);
                }
                // Registered only on this path, so onDestroy's null check skips unregistering when
                // the page closed early.
                RegisterCupChangeReciver(true);
            }

        } else {
            finish();
        }
    }

    /**
     * 初始化顶部对象
     */
    public void initTopMenu() {
        tmvFilterMenu = (TopMenuView) findViewById(R.id.tmvFilterMenu);
        if (tmvFilterMenu == null)
            ;
        // Top menu clicks return to onTopMenuClick through the listener set two lines below.
        tmvFilterMenu.initData(this);
        tmvFilterMenu.setCurrentToolbar(15);
        tmvFilterMenu.setOnTopMenuClickListener(this);
    }

    /**
     * 点击顶部toolBar事件
     */
    public void onTopMenuClick(int type, View view) {
        final int clickId = view.getId();
        DebugUtil.debug(TAG, "点击菜单，id:" + clickId);
        // Works like the hardware Back key in onKeyDown: the filter is not saved.
        if (clickId == R.id.llLeftBack) {// 返回键
            setAllStatus(oldSelectAll);
            getBack(false);
        } else if (clickId == R.id.llRightDefine) { // 确定
            // An empty selection is refused with a toast, and the page stays open.
            if (filterStr == null || filterStr.size() == 0) {
                ToastController.showMessage(this, ScoreLangue.filter_no_select,
                        3, 0);
            } else {
                // The value chosen here decides the next step: 1 drops the cached match list, 2
                // prunes it with updateDelCup, 3 closes the page without saving, and any other
                // value leaves the page open.
                int ifReget = 1;

                switch (this.type) {
                    case 1:
                    case 2:
                        if (isAll) {
                            // A broadcast has already replaced filterStr with the current global
                            // list. The global filter is therefore not overwritten;
                            // setAllCupForFilter(1) is called and ifReget is forced to 1.
                            if (isCupChange) {
                                ScoreStatic.liveSelectAll = true;
                                ifReget = 1;
                                CupController.setAllCupForFilter(1);
                            } else {
                                // The comparison must run before the overwrite, because
                                // ifReGetData takes the old global list as its first argument.
                                ifReget = ScoreCommon.ifReGetData(
                                        ScoreStatic.liveCupFilterStr, filterStr);
                                ScoreStatic.liveCupFilterStr = (Vector<String>) filterStr
                                        .clone();
                            }
                        } else {
                            // For live lists, Define also sets the select-all flag. Finished and
                            // fixture lists rely on the setAllStatus calls made while buttons are
                            // pressed.
                            ScoreStatic.liveSelectAll = false;
                            ifReget = ScoreCommon.ifReGetData(
                                    ScoreStatic.liveCupFilterStr, filterStr);
                            ScoreStatic.liveCupFilterStr = (Vector<String>) filterStr
                                    .clone();
                        }
                        break;
                    case 3:
                        ifReget = ScoreCommon.ifReGetData(
                                ScoreStatic.finishedCupFilterStr, filterStr);
                        ScoreStatic.finishedCupFilterStr = (Vector<String>) filterStr
                                .clone();
                        break;
                    case 4:
                        ifReget = ScoreCommon.ifReGetData(
                                ScoreStatic.fixtureCupFilterStr, filterStr);
                        ScoreStatic.fixtureCupFilterStr = (Vector<String>) filterStr
                                .clone();
                        break;
                }
                if (ifReget == 1) {
                    switch (this.type) {
                        case 1:
                        case 2:
                            // The shared list is cleared and then set to null, so no match list
                            // stays cached for this type.
                            if (AnalyticController.liveMatchAry != null) {
                                AnalyticController.liveMatchAry.clear();
                                AnalyticController.liveMatchAry = null;
                            }

                            break;
                        case 3:
                            if (AnalyticController.finishedMatchAry != null) {
                                AnalyticController.finishedMatchAry.clear();
                                AnalyticController.finishedMatchAry = null;
                            }

                            break;
                        case 4:
                            if (AnalyticController.fixtureMatchAry != null) {
                                AnalyticController.fixtureMatchAry.clear();
                                AnalyticController.fixtureMatchAry = null;
                            }

                            break;
                    }
                    getBack(true);
                } else if (ifReget == 2) {
                    switch (this.type) {
                        case 1:
                        case 2:
                            // Runs after the global filter was replaced above, so updateDelCup
                            // receives the new selection.
                            AnalyticController.liveMatchAry = ScoreCommon
                                    .updateDelCup(
                                            AnalyticController.liveMatchAry,
                                            ScoreStatic.liveCupFilterStr);
                            break;
                        case 3:
                            AnalyticController.finishedMatchAry = ScoreCommon
                                    .updateDelCup(
                                            AnalyticController.finishedMatchAry,
                                            ScoreStatic.finishedCupFilterStr);
                            break;
                        case 4:
                            AnalyticController.fixtureMatchAry = ScoreCommon
                                    .updateDelCup(
                                            AnalyticController.fixtureMatchAry,
                                            ScoreStatic.fixtureCupFilterStr);
                            break;
                    }
                    getBack(true);
                } else if (ifReget == 3) {
                    // Returns RESULT_CANCELED and skips the database write, although the global
                    // filter was already replaced above.
                    getBack(false);
                }

            }
        }
    }

    /**
     * 监控主页跳转到该页面间隔期间赛制修改情况
     */
    public void setLiveFilter() {
        // Only live types respond; finished and fixture pages ignore the broadcast.
        switch (type) {
            case 1:
            case 2:
                // When All is lit, the working list follows the global one. Otherwise the user's
                // manual choice is kept, and the grid is only redrawn.
                if (isAll) {
                    filterStr = (Vector<String>) ScoreStatic.liveCupFilterStr
                            .clone();
                    isCupChange = true;
                }
                if (cupAdapter != null) {
                    cupAdapter.notifyDataSetChanged();
                }

                break;
        }

    }

    /**
     * With isReg true, registers for the FLAG_SCORE_CUP_CHANGE_7M broadcast; with false,
     * unregisters if a receiver exists. onCreate registers once after the cup check, and onDestroy
     * makes the matching unregister call.
     */
    public void RegisterCupChangeReciver(boolean isReg) {
        if (isReg) {
            if (cupChangeReciver == null) {
                cupChangeReciver = new CupChangeReciver();
            }
            IntentFilter intent = new IntentFilter(
                    ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M);
            registerReceiver(cupChangeReciver, intent);
        } else {
            if (cupChangeReciver != null) {
                unregisterReceiver(cupChangeReciver);
            }
        }
    }

    /**
     * A receiver registered without a handler gets its callback on the main thread, so
     * setLiveFilter can touch the adapter directly.
     */
    private class CupChangeReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            setLiveFilter();

        }

    }

    /**
     * 初始化主界面
     */
    public void initMain() {
        LinearLayout llFilterMain = (LinearLayout) findViewById(R.id.llFilterMain);
        llFilterMain.setBackgroundColor(ScoreStatic.skinController
                .getSkinColor(R.color.allBackground));
        // 选择联赛功能区
        LinearLayout llSelectCupFunction = (LinearLayout) findViewById(R.id.llSelectCupFunction);
        llSelectCupFunction.setBackgroundDrawable(ScoreStatic.skinController
                .getSkinDrawable(R.drawable.select_cup_function_bg));
        // The function bar is hidden when there are no cups; onCreate then closes the page.
        if (cupAry == null || cupAry.size() == 0) {
            llSelectCupFunction.setVisibility(View.GONE);
        }
        tvSelectMyself = (TextView) llSelectCupFunction
                .findViewById(R.id.tvSelectMyself);
        tvSelectMyself.setText(ScoreLangue.filter_myself);
        tvSelectMyself.setOnClickListener(this);
        tvSelectCupAll = (TextView) llSelectCupFunction
                .findViewById(R.id.tvSelectCupAll);
        tvSelectCupAll.setText(ScoreLangue.filter_all);
        tvSelectCupAll.setOnClickListener(this);
        tvSelectCupContrary = (TextView) llSelectCupFunction
                .findViewById(R.id.tvSelectCupContrary);
        tvSelectCupContrary.setText(ScoreLangue.filter_contrary);
        tvSelectCupContrary
                .setBackgroundDrawable(ScoreStatic.skinController
                        .getSkinDrawable(R.xml.all_cancel_button_bg_selector));
        tvSelectCupContrary.setTextColor(ScoreStatic.skinController
                .getSkinColor(R.color.allCancel));
        tvSelectCupContrary.setOnClickListener(this);
        tvSelectCupRecom = (TextView) llSelectCupFunction
                .findViewById(R.id.tvSelectCupRecom);
        tvSelectCupRecom.setText(ScoreLangue.filter_recommend);
        tvSelectCupRecom.setOnClickListener(this);
        // The left margin and the horizontal gap both come from the screen width: a 480-pixel
        // screen gives (480 - 288) / 4 = 48 for each.
        int marginLeft = (ScoreStatic.screenWidth - 288) / 4;
        DebugUtil.error(TAG, "当前屏幕宽度：" + ScoreStatic.screenWidth);
        DebugUtil.error(TAG, "计算出宽度：" + marginLeft);
        // Zero height with weight 1 lets the grid fill the vertical space left in its LinearLayout
        // parent.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F);
        layoutParam.setMargins(marginLeft, 10, 0, 0);
        gvSeclectCupList = (GridView) findViewById(R.id.gvSeclectCupList);
        gvSeclectCupList.setLayoutParams(layoutParam);
        gvSeclectCupList.setHorizontalSpacing(marginLeft);
        // The selector is transparent, so only the colours set by getCupSelectStatus show a cell's
        // state.
        gvSeclectCupList.setSelector(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        gvSeclectCupList.setBackgroundColor(ScoreStatic.skinController
                .getSkinColor(R.color.allBackground));
        cupAdapter = new CupAdapter(this);
        gvSeclectCupList.setAdapter(cupAdapter);
        gvSeclectCupList.setOnItemClickListener(this);
        // isChange is false, so the buttons are set to match the cloned filter without rewriting
        // it.
        setSelectCup(false);
    }

    // 设置联赛选择
    private void setSelectCup(boolean isChange) {
        if (cupAry != null) {
            int selectCupNum = filterStr.size();
            int cupNum = cupAry.size();
            if (cupNum == selectCupNum) {
                DebugUtil.debug(TAG, "设置全选");
                selSelectCupBtn(1, isChange);
                isAll = true;
                setAllStatus(true);
            } else {
                cancelSelectCupBtn(1, isChange);
            }
            // isRecom returns false whenever the selection size equals the cup count, so All and
            // Recommend are never lit together.
            if (isRecom()) {
                selSelectCupBtn(2, isChange);
            } else {
                cancelSelectCupBtn(2, isChange);
            }
            if (isAll || isRecommend) {
                cancelSelectCupBtn(3, isChange);
            } else {
                selSelectCupBtn(3, isChange);
            }
        }
    }

    // 判断当前选中的联赛是否正好为全部推荐联赛
    private boolean isRecom() {
        // Example: 10 cups, 3 of them recommended. A selection of exactly those 3 ids returns
        // true; 3 other ids, or 4 ids that include them, return false.
        boolean isRecom = false;
        int selectCupNum = filterStr.size();
        Vector<String> allRecParent = new Vector<String>();
        int cupNum = cupAry.size();
        for (int i = 0; i < cupNum; i++) {
            ContestBean contest = cupAry.get(i);
            if (contest.isRecommended()) {
                allRecParent.add(cupAry.get(i).getCid());
            }
        }
        // When every cup is recommended, Recommend would be the same as All, so it is never
        // reported. With no recommended cups there is nothing to match either.
        if (cupNum == allRecParent.size() || allRecParent.size() == 0) {
            // 如果所有联赛都是推荐联赛，则不存在推荐联赛功能
            isRecom = false;
        } else if (selectCupNum == allRecParent.size()) {
            isRecom = true;
            String cupStr;
            for (int i = 0; i < allRecParent.size(); i++) {
                cupStr = allRecParent.get(i);
                if (!filterStr.contains(cupStr)) {
                    isRecom = false;
                    break;
                }
            }
        }
        return isRecom;
    }

    /**
     * 获取具体item对象的值
     */
    public void getCupSelectStatus(boolean isAdd, ViewHolder holder,
            ContestBean cbean) {
        // A cell looks unselected only when its cup is not in filterStr and All is not lit;
        // otherwise it takes the cup's own colour.
        if (!isAdd && !isAll) {
            holder.flSelectCupOneMain
                    .setBackgroundColor(ScoreStatic.skinController
                            .getSkinColor(R.color.selectCupNoSelBg));
            holder.tvSelectCupOneText
                    .setTextColor(ScoreStatic.skinController
                            .getSkinColor(R.color.selectCupNoSelText));
        } else {
            // The background changes only for colours that start with '#', which Color.parseColor
            // reads as #RRGGBB or #AARRGGBB. Any other value leaves the current background in
            // place.
            if (cbean.getColor().startsWith("#")) {
                holder.flSelectCupOneMain.setBackgroundColor(Color.parseColor(cbean.getColor()));
            }
            holder.tvSelectCupOneText
                    .setTextColor(ScoreStatic.skinController
                            .getSkinColor(R.color.selectCupSelText));
        }
    }

    /**
     * 点击联赛列表项
     */
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Each cell carries a ViewHolder tag, and getView stores the cup bean on the frame's tag.
        // That is how a click finds the cup id.
        if (view.getTag().getClass() == ViewHolder.class) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder.flSelectCupOneMain.getTag().getClass() == ContestBean.class) {
                ContestBean contest = (ContestBean) holder.flSelectCupOneMain
                        .getTag();
                DebugUtil.debug(TAG, "点击联赛：" + contest.getCid());
                String cupStr = contest.getCid();
                boolean isAdd = filterStr.contains(cupStr);// 判断是否存在
                // Toggles the cup: a missing id is added and a present one removed.
                if (!isAdd) {// 添加
                    filterStr.add(cupStr);
                    getCupSelectStatus(true, holder, contest);

                } else {// 删除
                    // isAll is cleared first so getCupSelectStatus draws this cell as unselected;
                    // with isAll still set, every cell would stay coloured.
                    this.isAll = false;
                    filterStr.remove(cupStr);
                    getCupSelectStatus(false, holder, contest);
                }
                // Recomputes the button states; adding the last missing cup lights All again.
                setSelectCup(false);
            }

        }
    }

    /**
     * 点击联赛功能按钮事件
     */
    public void onClick(View view) {
        final int clickId = view.getId();
        // With no cups, the function buttons do nothing.
        if (cupAry == null || cupAry.size() == 0) {

        } else if (clickId == R.id.tvSelectCupAll) { // 全选
            selSelectCupBtn(1, true);
        } else if (clickId == R.id.tvSelectCupContrary) { // 反选
            // Inverting an empty selection selects every cup.
            if (filterStr.size() == 0) {
                selSelectCupBtn(1, true);
            } else {
                // Partial selection: filterStr is rebuilt in cupAry order from the ids that were
                // not chosen. For example, with 5 cups and 2 chosen, the other 3 become the
                // selection.
                if (filterStr.size() != cupAry.size()) {
                    // Recommend is unlit with isChange false, so filterStr is not cleared before
                    // the rebuild.
                    this.cancelSelectCupBtn(2, false);
                    setAllStatus(false);
                    Vector<String> allTmp = (Vector<String>) filterStr.clone();
                    filterStr.clear();
                    int allNum = cupAry.size();
                    for (int i = 0; i < allNum; i++) {
                        ContestBean contest = (ContestBean) cupAry.get(i);
                        if (!allTmp.contains(contest.getCid())) {
                            filterStr.add(cupAry.get(i).getCid());
                        }
                    }
                    cupAdapter.notifyDataSetChanged();
                } else {
                    // Inverting a full selection: unlighting All with isChange true clears
                    // filterStr and refreshes the grid, leaving nothing selected.
                    cancelSelectCupBtn(1, true);
                }

            }
        } else if (clickId == R.id.tvSelectCupRecom) { // 推荐
            selSelectCupBtn(2, true);
        } else if (clickId == R.id.tvSelectMyself) { // 自选
            DebugUtil.debug(TAG, "设置 自选");
            selSelectCupBtn(3, true);
        }
    }

    /**
     * 选中具体按钮
     *
     * @param topType --1:全选 2:推荐 3:自选
     */
    private void selSelectCupBtn(int topType, boolean isChange) {
        if (topType == 1) {
            tvSelectCupAll
                    .setBackgroundDrawable(ScoreStatic.skinController
                            .getSkinDrawable(R.xml.all_define_button_bg_selector));
            tvSelectCupAll.setTextColor(ScoreStatic.skinController
                    .getSkinColor(R.color.allDefine));
            isAll = true;
            // Unlighting Recommend and Myself leaves filterStr alone; setSelectAll then refills it
            // with every cup id.
            this.cancelSelectCupBtn(2, isChange);
            this.cancelSelectCupBtn(3, isChange);
            setSelectAll(true, 1, isChange);
        } else if (topType == 2) {
            tvSelectCupRecom
                    .setBackgroundDrawable(ScoreStatic.skinController
                            .getSkinDrawable(R.xml.all_define_button_bg_selector));
            tvSelectCupRecom.setTextColor(ScoreStatic.skinController
                    .getSkinColor(R.color.allDefine));
            isRecommend = true;
            // With isChange true, cancelSelectCupBtn(1) first empties filterStr; setSelectAll then
            // refills it with recommended cup ids only.
            this.cancelSelectCupBtn(1, isChange);
            this.cancelSelectCupBtn(3, isChange);
            setSelectAll(true, 2, isChange);
        } else if (topType == 3) {
            tvSelectMyself
                    .setBackgroundDrawable(ScoreStatic.skinController
                            .getSkinDrawable(R.xml.all_define_button_bg_selector));
            tvSelectMyself.setTextColor(ScoreStatic.skinController
                    .getSkinColor(R.color.allDefine));
            isMyself = false;
            // Myself ends with an empty selection: unlighting All clears filterStr when isChange
            // is true, and setSelectAll(false, 3) clears it again, so the user picks cups one by
            // one.
            this.cancelSelectCupBtn(2, isChange);
            this.cancelSelectCupBtn(1, isChange);
            setSelectAll(false, 3, isChange);
        }
    }

    /**
     * 取消选中具体按钮
     *
     * @param topType --1:全选 2:推荐 3:自选
     */
    private void cancelSelectCupBtn(int topType, boolean isChange) {
        if (topType == 1) {
            tvSelectCupAll
                    .setBackgroundDrawable(ScoreStatic.skinController
                            .getSkinDrawable(R.xml.all_cancel_button_bg_selector));
            tvSelectCupAll.setTextColor(ScoreStatic.skinController
                    .getSkinColor(R.color.allCancel));
            isAll = false;
            // Passing viewType 2 with isAll false clears the global select-all flag. When isChange
            // is true, it also empties filterStr and refreshes the grid.
            setSelectAll(false, 2, isChange);
        } else if (topType == 2) {
            tvSelectCupRecom
                    .setBackgroundDrawable(ScoreStatic.skinController
                            .getSkinDrawable(R.xml.all_cancel_button_bg_selector));
            tvSelectCupRecom.setTextColor(ScoreStatic.skinController
                    .getSkinColor(R.color.allCancel));
            isRecommend = false;
        } else if (topType == 3) {
            tvSelectMyself
                    .setBackgroundDrawable(ScoreStatic.skinController
                            .getSkinDrawable(R.xml.all_cancel_button_bg_selector));
            tvSelectMyself.setTextColor(ScoreStatic.skinController
                    .getSkinColor(R.color.allCancel));
            isMyself = false;
        }
    }

    /**
     * 设置全选
     *
     * @param isAll
     *            --是否选中全选
     */
    public void setSelectAll(boolean isAll, int viewType, boolean isChange) {
        // With viewType 1 and isAll true, filterStr is filled with every cup id in cupAry order;
        // with false, it is only cleared.
        if (viewType == 1) {// 全选
            setAllStatus(isAll);
            if (isChange) {
                filterStr.clear();
                if (isAll) {
                    int allNum = cupAry.size();
                    for (int i = 0; i < allNum; i++) {
                        filterStr.add(cupAry.get(i).getCid());
                    }
                }
            }
        } else if (viewType == 2) {// 推荐
            setAllStatus(false);
            if (isChange) {
                filterStr.clear();
                // Only recommended cups are added, for example 3 of 10.
                if (isAll) {
                    int allNum = cupAry.size();
                    for (int i = 0; i < allNum; i++) {
                        ContestBean contestBean = cupAry.get(i);
                        if (contestBean.isRecommended()) {
                            filterStr.add(cupAry.get(i).getCid());
                        }
                    }
                }
            }
        } else if (viewType == 3) {// 自选
            setAllStatus(false);
            if (isChange) {
                filterStr.clear();
            }
        }
        // The grid is redrawn only when the selection changed; with isChange false, only the
        // global flag is written.
        if (isChange) {
            cupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改是否全选变量值
     *
     * @param isAll
     */
    public void setAllStatus(boolean isAll) {
        // These global flags change as the buttons are pressed, before Define is pressed. Leaving
        // through Back restores the values seen when the page opened.
        switch (type) {
            // Types 1 and 2 share the live flag.
            case 1:
            case 2:
                ScoreStatic.liveSelectAll = isAll;
                break;
            case 3:
                ScoreStatic.finishedSelectAll = isAll;
                break;
            case 4:
                ScoreStatic.fixtureSelectAll = isAll;
                break;
        }
    }

    /**
     * 按下键盘返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Restores the entry flag and returns RESULT_CANCELED. Returning true consumes the key, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setAllStatus(oldSelectAll);
            getBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 返回
     */
    private void getBack(boolean isTrue) {
        // Only the confirmed path saves filterStr to the database and returns the launching intent
        // with the type extra added.
        if (isTrue) {
            saveCupFilt();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            this.setResult(RESULT_OK, getIntent().putExtras(bundle));
        } else {
            this.setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 保存赛制信息
     */
    public void saveCupFilt() {
        // A single timestamp is taken for the save-time entry.
        Date date = new Date();
        // Opened here and closed at the end of each save.
        DBHandle handle = new DBHandle(this);
        handle.open();
        // Keys 1, 2 and 3 hold the filter of the live, finished and fixture lists, and keys 4, 5
        // and 6 hold their last save time. An empty filter is stored as an empty string instead of
        // going through saveObject.
        switch (type) {
            case 1:
            case 2:
                if (filterStr.size() > 0) {
                    handle.updateCupSelected(1,
                            ScoreCommon.saveObject(filterStr));
                } else {
                    handle.updateCupSelected(1, "");
                }
                handle.updateCupSelected(4,
                        ScoreCommon.DateToString(date));// 最后保存时间
                break;
            case 3:
                if (filterStr.size() > 0) {
                    handle.updateCupSelected(2,
                            ScoreCommon.saveObject(filterStr));
                } else {
                    handle.updateCupSelected(2, "");
                }
                handle.updateCupSelected(5,
                        ScoreCommon.DateToString(date));// 最后保存时间
                break;
            case 4:
                if (filterStr.size() > 0) {
                    handle.updateCupSelected(3,
                            ScoreCommon.saveObject(filterStr));
                } else {
                    handle.updateCupSelected(3, "");
                }
                handle.updateCupSelected(6,
                        ScoreCommon.DateToString(date));// 最后保存时间
                break;
        }
        handle.close();
    }

    private void setScreenWake(boolean addWake) {
        // Asking to release a lock that was never created does nothing. The lock is built once and
        // reused. Acquire and release both check isHeld, so calls from onCreate and onResume hold
        // it only once, and release never runs on a lock that is not held.
        if (awakeLock != null || addWake) {
            if (awakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is
                // held.
                awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                        ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
            }
            if (addWake) {// 屏幕常亮
                if (!awakeLock.isHeld()) {
                    awakeLock.acquire();
                }
            } else {// 取消屏幕常亮
                if (awakeLock.isHeld()) {
                    awakeLock.release();
                }
            }
        }
    }

    /**
     * 数据显示适配器
     *
     */
    private class CupAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public CupAdapter(Context context) {
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The count follows cupAry directly, so notifyDataSetChanged is enough after filterStr
         * changes.
         */
        public int getCount() {
            return cupAry != null ? cupAry.size() : 0;
        }

        public Object getItem(int position) {
            // Returns null for a position past the end instead of throwing.
            return cupAry != null && position < cupAry.size() ? cupAry
                    .get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new cell is inflated when there is no view to reuse or the reused view has no
            // holder tag.
            if ((convertView != null && convertView.getTag() == null)
                    || convertView == null) {
                convertView = mInflater.inflate(R.layout.select_cup_one_view,
                        null);
                holder = new ViewHolder();
                holder.flSelectCupOneMain = (FrameLayout) convertView
                        .findViewById(R.id.flSelectCupOneMain);
                holder.tvSelectCupOneText = (TextView) convertView
                        .findViewById(R.id.tvSelectCupOneText);
                holder.ivSelectCupOneProspect = (ImageView) convertView
                        .findViewById(R.id.ivSelectCupOneProspect);
                // The overlay image is set once, when the cell is inflated.
                holder.ivSelectCupOneProspect
                        .setImageDrawable(ScoreStatic.skinController
                                .getSkinDrawable(R.drawable.select_cup_one_prospect));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ContestBean cbean = null;
            // Guards against a position past the end of the list.
            if (position < cupAry.size()) {
                cbean = (ContestBean) cupAry.get(position);
            }

            if (cbean == null || holder.flSelectCupOneMain == null) {
                holder.flSelectCupOneMain.setTag(null);
            } else {
                // The bean stored here is what onItemClick reads back.
                holder.flSelectCupOneMain.setTag(cbean);
                holder.tvSelectCupOneText.setText(cbean.getName());
                String cupStr = cbean.getCid();
                // The selected or unselected look is recomputed from filterStr each time a cell is
                // bound.
                boolean isAdd = filterStr.contains(cupStr);// 判断是否存在
                getCupSelectStatus(isAdd, holder, cbean);
            }
            return convertView;
        }
    }

    /**
     * Kept in each cell's tag and caches its three child views.
     */
    private static class ViewHolder {
        FrameLayout flSelectCupOneMain;
        TextView tvSelectCupOneText;
        ImageView ivSelectCupOneProspect;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        // The lock is acquired only when the keep-awake setting is on; onPause releases it, so the
        // screen may sleep while the page is in the background.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here; it is null when onCreate closed the page early.
        RegisterCupChangeReciver(false);
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
    }

}

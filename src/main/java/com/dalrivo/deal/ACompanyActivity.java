/*
 * Lets the user pick which odds companies, and which odds type, apply to one score screen, then
 * hands the choice back to the caller. onCreate reads the int extra "type" and copies the current
 * settings out of OddsController's static fields: types 1, 6 and 7 allow exactly one company,
 * while types 2, 3 and 4 allow up to five, kept in a SparseArray of id to name. The grid adapter
 * and onItemClick both read and change that working selection, and the tab menu changes the odds
 * type. Confirming writes the selection back to OddsController, works out a result code, and
 * returns it through both the result Intent and ScoreStatic fields.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.OddsSettingBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class ACompanyActivity extends Activity implements View.OnClickListener,
        DialogInterface.OnKeyListener, TopMenuView.OnTopMenuClickListener,
        AdapterView.OnItemClickListener, TabMenuView.OnTabMenuClickListener {

    /**
     * Logging tag; several log calls below repeat the same literal instead of using it.
     */
    private final String TAG = "dev-CompanyActivity：";

    /**
     * Time in milliseconds of the last click accepted by onClick, used for its one-second
     * debounce.
     */
    private long lastClick;

    /**
     * Which score screen opened this activity, taken from the "type" extra; 0 means no valid type
     * was passed, so onCreate closes the activity.
     */
    private int type = 0;

    /** 按钮 */
    public TopMenuView tmvCompanyMenu;

    /** 标签 */
    public TabMenuView tmvCompanyTab;

    /**
     * Adapter for the company grid; it reads OddsController.oddsCompanyAry directly, so the grid
     * always shows the current shared list.
     */
    private CupAdapter cupAdapter;

    /**
     * Created in initMain with computed margins and spacing.
     */
    private GridView gvSeclectCompanyList;

    /** 最大允许选择数量 */
    private int maxSelect = 5;

    /** 选择的指数公司id集合 */
    private SparseArray<String> oddsCompanyIds = new SparseArray<String>();

    /** 指数公司 */
    private String selectCompanyStr = "";

    /** 指数公司id */
    private int selectCompanyInt = 0;

    /** 指数类型 */
    private int oddsTypeInt = 0;

    /**
     * Cached child views of one grid cell, stored as the cell view's tag so onItemClick can get it
     * back from the clicked view.
     */
    private static class ViewHolder {
        LinearLayout llSelectCompanyOneMain;

        TextView tvSelectCompanyOneText;
    }

    /**
     * In single-select mode, the cell currently shown as selected, so that choosing another
     * company can reset its colours. getView only fills it while it is null, so the first selected
     * cell drawn wins.
     */
    public ViewHolder oldViewHolder = null;

    /**
     * Each cell shows one OddsSettingBean's value and is coloured by whether its id is in the
     * working selection.
     */
    private class CupAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * The inflater is taken once here and reused for every new cell.
         */
        public CupAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the shared list on every call, so the count follows any reload started by
            // OddsController.checkOddsCompany.
            return OddsController.oddsCompanyAry.size();
        }

        @Override
        public Object getItem(int position) {

            return OddsController.oddsCompanyAry.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position is used as the id; onItemClick relies on the bean stored in the cell's
            // tag, not on this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a holder tag is treated like a missing one and inflated
            // again.
            if (null == convertView || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.select_company_one_view,
                        null);

                holder = new ViewHolder();
                holder.llSelectCompanyOneMain = (LinearLayout) convertView
                        .findViewById(R.id.llSelectCompanyOneMain);
                holder.tvSelectCompanyOneText = (TextView) convertView
                        .findViewById(R.id.tvSelectCompanyOneText);
                // The text background drawable comes from the skin controller and is set only when
                // the cell is first inflated.
                holder.tvSelectCompanyOneText.setBackgroundDrawable(ScoreStatic.skinController
                        .getSkinDrawable(R.drawable.select_cup_one_prospect));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The bean is stored on the inner layout's tag so onItemClick can recover which
            // company a clicked cell shows.
            OddsSettingBean oddsSettingBean = OddsController.oddsCompanyAry
                    .get(position);
            if (oddsSettingBean != null && holder.llSelectCompanyOneMain != null) {
                holder.llSelectCompanyOneMain.setTag(oddsSettingBean);
                holder.tvSelectCompanyOneText.setText(oddsSettingBean
                        .get_value());

                // 如果已选
                boolean select = false;
                int companyId = oddsSettingBean.get_id();
                // Single-select types compare against selectCompanyInt; multi-select types count a
                // company as selected when its id maps to a non-empty name in oddsCompanyIds.
                if (maxSelect == 1) {
                    if (selectCompanyInt == companyId) {
                        select = true;
                    }
                } else {
                    String isExist = oddsCompanyIds.get(companyId);
                    if (isExist != null && isExist.length() > 0) {
                        select = true;
                    }
                }

                if (oldViewHolder == null && select) {
                    oldViewHolder = holder;
                }
                // Recycled cells are always repainted, so a reused view never keeps the colours of
                // the company it showed before.
                getSelectCompanyStatus(select, holder);
            } else {
                // A null bean clears the tag, so onItemClick cannot act on a stale company.
                holder.llSelectCompanyOneMain.setTag(null);
            }

            return convertView;

        }

    }

    /**
     * The back item cancels. The confirm item saves the selection to OddsController and returns a
     * result code in rel.
     */
    @Override
    public void onTopMenuClick(int viewType, View v) {
        int viewId = v.getId();

        DebugUtil.debug("dev-CompanyActivity：", "点击菜单，id:" + viewId);
        if (viewId == R.id.llLeftBack) {
            getBack(false, -1);
        }
        else if (viewId == R.id.llRightDefine) {
            // Multi-select types refuse to confirm with no company chosen. Single-select types
            // always have selectCompanyInt, so they skip this check.
            if (oddsCompanyIds == null
                    || (maxSelect != 1 && oddsCompanyIds.size() == 0)) {
                ToastController.showMessage(ACompanyActivity.this,
                        ScoreLangue.company_select_min_error,
                        3,
                        0);
            }
            else {
                // 指数变更
                int oddsRel = 1;
                // Holds the odds type saved before this confirm, so the code can tell below
                // whether the user changed it.
                int changeType = 0;
                switch (type) {
                    // Single-select for type 1: the code is 1 when the company changed and 3 when
                    // it did not. The new choice is also copied into the attention company and
                    // odds type fields.
                    case 1:

                        if (OddsController.scoreCompanyInt != selectCompanyInt) {
                            oddsRel = 1;
                        }
                        else {
                            oddsRel = 3;
                        }
                        OddsController.scoreCompanyInt = selectCompanyInt;
                        OddsController.scoreCompanyStr = selectCompanyStr;

                        changeType = OddsController.scoreOddsTypeInt;
                        OddsController.scoreOddsTypeInt = oddsTypeInt;

                        OddsController.attentionCompanyInt = OddsController.scoreCompanyInt;
                        OddsController.attentionCompanyStr = OddsController.scoreCompanyStr;

                        OddsController.attentionOddsTypeInt = OddsController.scoreOddsTypeInt;
                        break;
                    // Multi-select types pass old and new sets to
                    // ScoreCommon.getOddsCompanyRefresh for the code. The activity's own working
                    // array then becomes the shared selection.
                    case 2:

                        oddsRel = ScoreCommon.getOddsCompanyRefresh(oddsCompanyIds,
                                OddsController.liveCompanySelected, type);

                        OddsController.liveCompanySelected = oddsCompanyIds;

                        changeType = OddsController.liveOddsTypeInt;
                        OddsController.liveOddsTypeInt = oddsTypeInt;
                        break;
                    case 3:

                        oddsRel = ScoreCommon.getOddsCompanyRefresh(oddsCompanyIds,
                                OddsController.finishedCompanySelected, type);
                        OddsController.finishedCompanySelected = oddsCompanyIds;
                        changeType = OddsController.finishedOddsTypeInt;
                        OddsController.finishedOddsTypeInt = oddsTypeInt;
                        break;
                    case 4:

                        oddsRel = ScoreCommon.getOddsCompanyRefresh(oddsCompanyIds,
                                OddsController.fixtureCompanySelected, type);
                        OddsController.fixtureCompanySelected = oddsCompanyIds;
                        changeType = OddsController.fixtureOddsTypeInt;
                        OddsController.fixtureOddsTypeInt = oddsTypeInt;
                        break;
                    // Types 6 and 7 follow the same changed/unchanged rule as type 1, each with
                    // its own OddsController fields.
                    case 6:

                        if (OddsController.finishScoreCompanyInt != selectCompanyInt) {
                            oddsRel = 1;
                        }
                        else {
                            oddsRel = 3;
                        }
                        OddsController.finishScoreCompanyStr = selectCompanyStr;
                        OddsController.finishScoreCompanyInt = selectCompanyInt;

                        changeType = OddsController.finishScoreOddsTypeInt;
                        OddsController.finishScoreOddsTypeInt = oddsTypeInt;
                        break;
                    case 7:

                        if (OddsController.fixtureScoreCompanyInt != selectCompanyInt) {
                            oddsRel = 1;
                        }
                        else {
                            oddsRel = 3;
                        }
                        OddsController.fixtureScoreCompanyStr = selectCompanyStr;
                        OddsController.fixtureScoreCompanyInt = selectCompanyInt;

                        changeType = OddsController.fixtureScoreOddsTypeInt;
                        OddsController.fixtureScoreOddsTypeInt = oddsTypeInt;
                        break;
                    default:
                        break;
                }
                // Folds an odds-type change into the code. With the same company and the type
                // changed from 1 to 2, 3 becomes 4. If getRefresh returned 2 and the type changed,
                // the code is 6. Any other code with a type change becomes 5, as when company and
                // type both changed (1 becomes 5). With no type change the code is left as it is.
                if (oddsRel == 3 && changeType != oddsTypeInt) {
                    oddsRel = 4;
                }
                else if (oddsRel == 2 && changeType != oddsTypeInt) {
                    oddsRel = 6;
                }
                else if (changeType != oddsTypeInt) {
                    oddsRel = 5;
                }

                DebugUtil.error("dev-CompanyActivity：", "指数选择："
                        + "即时指数："
                        + OddsController.liveOddsTypeInt
                        + "完场指数："
                        + OddsController.finishedOddsTypeInt
                        + "赛程指数:" + OddsController.fixtureOddsTypeInt);

                DebugUtil.debug("dev-CompanyActivity：", "指数选择：指数公司变化"
                        + oddsRel);
                // Closes the activity with RESULT_OK and the code, even when nothing changed (code
                // 3 for single-select types).
                getBack(true, oddsRel);
            }
        }
    }

    /**
     * Only one instance is meant to run at a time, marked by ScoreStatic.companyActivityIsStart. A
     * second launch calls finish(), but the rest of onCreate still runs, because finish() only
     * asks for the activity to close.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!ScoreStatic.companyActivityIsStart) {
            ScoreStatic.companyActivityIsStart = true;
        }
        else {
            finish();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_company);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no "type" extra the field keeps 0, and the else branch at the end closes the
        // activity.
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
        DebugUtil.error(TAG, "收到type标识：" + type);
        // 根据类型读取当前的指数设置
        switch (type) {
            case 1:// 即时比分
                selectCompanyStr = OddsController.scoreCompanyStr;
                selectCompanyInt = OddsController.scoreCompanyInt;
                oddsTypeInt = OddsController.scoreOddsTypeInt;
                maxSelect = 1;
                break;
            case 2:// 即时比分
                oddsCompanyIds = ScoreCommon.copySparseArray(OddsController.liveCompanySelected);
                oddsTypeInt = OddsController.liveOddsTypeInt;
                maxSelect = 5;
                break;
            case 3:// 完场比分
                oddsCompanyIds = ScoreCommon.copySparseArray(OddsController.finishedCompanySelected);
                oddsTypeInt = OddsController.finishedOddsTypeInt;
                maxSelect = 5;
                break;
            case 4:// 赛程比分
                oddsCompanyIds = ScoreCommon.copySparseArray(OddsController.fixtureCompanySelected);
                oddsTypeInt = OddsController.fixtureOddsTypeInt;
                maxSelect = 5;
                break;
            case 6:// 完场比分
                selectCompanyStr = OddsController.finishScoreCompanyStr;
                selectCompanyInt = OddsController.finishScoreCompanyInt;
                oddsTypeInt = OddsController.finishScoreOddsTypeInt;
                maxSelect = 1;
                break;
            case 7:// 赛程比分
                selectCompanyStr = OddsController.fixtureScoreCompanyStr;
                selectCompanyInt = OddsController.fixtureScoreCompanyInt;
                oddsTypeInt = OddsController.fixtureScoreOddsTypeInt;
                maxSelect = 1;
                break;
            default:
                break;
        }

        // The menus must be set up after oddsTypeInt is read above, because initTabMenu shows the
        // tab for that odds type.
        if (type > 0) {
            initTopMenu();
            initTabMenu();
            // 加载主区域
            initMain();
            // An empty or missing company list asks OddsController to load it; the adapter reads
            // the shared list each time it draws.
            if (OddsController.oddsCompanyAry == null
                    || OddsController.oddsCompanyAry.size() == 0) {
                OddsController.checkOddsCompany();
            }

            // 是否休眠
            if (ScoreStatic.settingData.isAwakeOpen()) {
                setScreenWake(true);
            }
        }
        else {
            // An invalid type clears the shared result fields, the same way a cancelled getBack
            // does, so the caller sees no change.
            ScoreStatic.companyActivityRel = 0;
            ScoreStatic.companyActivityType = 0;

            ScoreStatic.companyActivityIsChange = false;

            finish();
        }
    }

    /**
     * Wires the top bar's back and confirm items to onTopMenuClick.
     */
    public void initTopMenu() {
        tmvCompanyMenu = (TopMenuView) findViewById(R.id.tmvCompanyMenu);
        if (tmvCompanyMenu == null) {
        }

        tmvCompanyMenu.initData(this);
        tmvCompanyMenu.setCurrentToolbar(16);
        tmvCompanyMenu.setOnTopMenuClickListener(this);
    }

    /**
     * All tabs are hidden first, then the one at index oddsTypeInt is shown.
     */
    public void initTabMenu() {
        tmvCompanyTab = (TabMenuView) findViewById(R.id.tmvCompanyTab);
        if (tmvCompanyTab == null) {
        }

        tmvCompanyTab.initData(this);
        tmvCompanyTab.setCurrentToolbar(16);
        tmvCompanyTab.setOnTabMenuClickListener(this);
        tmvCompanyTab.hideAllTab();
        tmvCompanyTab.showTabIndex(oddsTypeInt);
    }

    /**
     * The three tab items set the odds type to 1, 2 or 3. Nothing is saved until confirm in
     * onTopMenuClick.
     */
    @Override
    public void onTabMenuClick(int viewType, View v) {
        int viewId = v.getId();

        if (viewId == R.id.llOneMain) {
            oddsTypeInt = 1;
        }
        else if (viewId == R.id.llTwoMain) {
            oddsTypeInt = 2;
        }
        else if (viewId == R.id.llThreeMain) {
            oddsTypeInt = 3;
        }
    }

    /**
     * Builds the company grid and applies skin colours.
     */
    public void initMain() {
        LinearLayout llCompanyMain = (LinearLayout) findViewById(R.id.llCompanyMain);
        llCompanyMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));

        // The width left over after 288 pixels is split into quarters and used as both the left
        // margin and the column spacing. For a 720-pixel screen: (720 - 288) / 4 = 108. Integer
        // division drops any remainder.
        int right = (ScoreStatic.screenWidth - 288) / 4;
        DebugUtil.error("dev-CompanyActivity：", "当前屏幕宽度：" + ScoreStatic.screenWidth);
        DebugUtil.error("dev-CompanyActivity：", "计算出宽度：" + right);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        layoutParam.setMargins(right, 10, 0, 0);

        gvSeclectCompanyList = (GridView) findViewById(R.id.gvSeclectCompanyList);
        gvSeclectCompanyList.setLayoutParams(layoutParam);
        gvSeclectCompanyList.setHorizontalSpacing(right);
        gvSeclectCompanyList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvSeclectCompanyList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));

        cupAdapter = new CupAdapter(this);
        gvSeclectCompanyList.setAdapter(cupAdapter);
        gvSeclectCompanyList.setOnItemClickListener(this);
    }

    /**
     * 按选中状态设置指数公司项的背景色和文字颜色。
     * 
     * @param isSelect 是否选中
     * @param holderView 指数公司项
     */
    public void getSelectCompanyStatus(boolean isSelect,
            ViewHolder holderView) {
        // A null holder, such as oldViewHolder before any cell was selected, is ignored.
        if (holderView == null) {
            return;
        }

        // 是否选中
        if (isSelect) {
            holderView.llSelectCompanyOneMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.selectCompanySelBg));
            holderView.tvSelectCompanyOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.selectCompanySelText));
        }
        else {
            holderView.llSelectCompanyOneMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.selectCompanyNoSelBg));
            holderView.tvSelectCompanyOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.selectCompanyNoSelText));
        }
    }

    /**
     * Toggles the clicked company within the limit set by maxSelect and repaints only the affected
     * cells.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Only cells that carry a ViewHolder tag, whose layout tag is an OddsSettingBean, are
        // handled.
        if (view.getTag().getClass() != ViewHolder.class) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder.llSelectCompanyOneMain.getTag().getClass() != OddsSettingBean.class) {
            return;
        }

        OddsSettingBean oddsSettingBean = (OddsSettingBean) holder.llSelectCompanyOneMain.getTag();

        DebugUtil.debug(TAG, "点击指数公司：" + oddsSettingBean.get_id());
        // 是否已选择
        boolean isSelect = false;
        int companyId = oddsSettingBean.get_id();
        // Uses the same selected test as getView, so a click always acts on the state shown in the
        // cell.
        if (maxSelect == 1) {
            if (selectCompanyInt == companyId) {
                isSelect = true;
            }
        }
        else {
            String isExist = oddsCompanyIds.get(companyId);
            if (isExist != null && isExist.length() > 0) {
                isSelect = true;
            }
        }

        // The count is taken before any put, so with maxSelect 5 a sixth company is refused while
        // five are already chosen.
        int size = oddsCompanyIds.size();// 已选择名单

        if (isSelect == false) {
            // Single-select replaces the choice and resets the previously highlighted cell. No
            // count check is needed because only one id is ever kept.
            if (maxSelect == 1) {
                selectCompanyInt = companyId;
                selectCompanyStr = oddsSettingBean.get_value();

                // 设置原选择位置
                getSelectCompanyStatus(false, oldViewHolder);
            }
            else {
                if (size >= maxSelect) {
                    ToastController.showMessage(ACompanyActivity.this,
                            ScoreLangue.company_select_max_error,
                            3,
                            0);
                    return;
                }
                else {
                    oddsCompanyIds.put(companyId, oddsSettingBean.get_value());
                }
            }

            // Highlights the new choice and remembers its holder, so the next single-select click
            // can reset it.
            getSelectCompanyStatus(true, holder);
            oldViewHolder = holder;
        }
        else {
            // 如果是单选，那么需要保留一项
            if (maxSelect != 1) {
                oddsCompanyIds.remove(companyId);
                getSelectCompanyStatus(false, holder);
            }
        }
    }

    @Override
    public void onClick(View v) {
        long thisTime = System.currentTimeMillis();
        // Clicks within one second of the last accepted click are ignored.
        if (thisTime - lastClick > 1000) {
            lastClick = System.currentTimeMillis();// 获取当前时间

            int id = v.getId();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isRETURN = true;

        // Back is handled like the top bar's back item: the result is cancelled and the event
        // counts as consumed, returning true. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getBack(false, -1);
        }
        else {
            isRETURN = super.onKeyDown(keyCode, event);
        }

        return isRETURN;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 返回结果
     */
    private void getBack(boolean changeState, int rel) {
        if (changeState) {
            // 选择的参数放入Bundle
            Bundle bundle = new Bundle();
            bundle.putInt("rel", rel);
            bundle.putInt("type", type);

            ScoreStatic.companyActivityRel = rel;
            ScoreStatic.companyActivityType = type;

            ScoreStatic.companyActivityIsChange = true;

            // Adds the extras to the Intent that started this activity, so any extras it already
            // had stay in the result.
            setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
        }
        else {
            ScoreStatic.companyActivityRel = 0;
            ScoreStatic.companyActivityType = 0;

            ScoreStatic.companyActivityIsChange = false;
            setResult(Activity.RESULT_CANCELED);
        }

        finish();// 结束Activity
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created lazily by setScreenWake and kept for the activity's lifetime.
     */
    public PowerManager.WakeLock awakeLock;

    /**
     * desc: 设置屏幕常亮与关闭常亮
     * @param sleep true：常亮，false：关闭常亮
     */
    private void setScreenWake(boolean sleep) {
        // Releasing before any lock exists does nothing, so no lock is created just to be
        // released.
        if (null == awakeLock && !sleep) {
            return;
        }
        if (null == awakeLock) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
        }
        // The isHeld checks keep repeated calls from onCreate and onResume from acquiring twice,
        // and from releasing a lock that is not held.
        if (sleep) {
            if (!awakeLock.isHeld()) {
                awakeLock.acquire();
            }
        }
        else {
            if (awakeLock.isHeld()) {
                awakeLock.release();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resumed page to the Umeng analytics SDK; onPause makes the matching onPause
        // call.
        MobclickAgent.onResume(this);
        // 是否休眠
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Releases the screen lock whenever the activity leaves the foreground; onResume acquires
        // it again.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the release in case onPause did not release the lock; setScreenWake does nothing
        // when the lock is not held.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
    }
}

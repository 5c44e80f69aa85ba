/*
 * Holds one match's odds record: a boolean _isGoToBol, the current and the opening OddsSonBean
 * snapshots, nine change values for the win, lose, tie, handicap and total-score figures, and a
 * company id. The three field constructors copy their arguments into fields, and any field a
 * constructor does not take keeps its Java default of null, false or 0.0. The accessors read and
 * replace single fields. Two setters do more: set_comIdStr swaps null for "0", and
 * set_changeSizeSumFlt logs. The company id is kept as text, and get_comIdInt turns it into an int
 * with 0 as the fallback. OddsSonBean is Serializable too, so both snapshots are written along
 * with this object.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;

import java.io.Serializable;

/**
 * 赔率
 */
public class OddsBean implements Serializable {
    /**
     * Per-instance log tag passed to DebugUtil; set_changeSizeSumFlt is the only method in this
     * class that logs with it.
     */
    private final String TAG = "xy-OddsBean:";
    /**
     * These are the 1 and 2 codes that the string constructor's typeInt parameter is documented to
     * take, for an initial load or an update.
     */
    public final static int ODDS_INT = 1;
    public final static int UPDATE_INT = 2;
    /**
     * xx比赛id
     */
    private String _matchIdStr;
    /**
     * 零赔率 true:初赔率 false:即时赔率
     */
    private boolean _isGoToBol;
    /**
     * 即时赔率
     */
    private OddsSonBean _spotOddsBean;
    /**
     * 初赔率
     */
    private OddsSonBean _initialOddsBean;

    /**
     * 欧指主胜百分比的变化值
     */
    private double _changeEuropeWinFlt;
    /**
     * 欧指客胜百分比的变化值
     */
    private double _changeEuropeLoseFlt;
    /**
     * 欧指平的百分比的变化值
     */
    private double _changeEuropeTieFlt;
    /**
     * 亚指主胜百分比的变化值
     */
    private double _changeAsiaWinFlt;
    /**
     * 亚指客胜百分比的变化值
     */
    private double _changeAsiaLoseFlt;
    /**
     * 亚指让球数百分比的变化值
     */
    private double _changeAsiaLetFlt;
    /**
     * 总分大的百分比的变化值
     */
    private double _changeSizeBigFlt;
    /**
     * 总分小的百分比的变化值
     */
    private double _changeSizeSmallFlt;
    /**
     * 总分
     */
    private double _changeSizeSumFlt;
    /**
     * 公司编号
     */
    private String _comIdStr;

    /**
     * 赔率初始化
     * 
     * @param value
     * @param typeInt
     *            1赔率初始化 2赔率更新
     */
    public OddsBean(String value, int typeInt) {
        // Hands the raw record and its type code to init; this constructor assigns no field
        // itself.
        init(value, typeInt);
    }

    /**
     * 比赛数据 零赔率
     * 
     * @param matchIdStr
     * @param isGoToBol
     * @param spotOddsBean
     * @param initialOddsBean
     *            最早开出来的
     */
    public OddsBean(String matchIdStr, boolean isGoToBol,
            OddsSonBean spotOddsBean, OddsSonBean initialOddsBean) {
        // Leaves _comIdStr null and every change value at 0.0; get_comIdInt still returns 0 for
        // the null id because it checks for null first.
        _matchIdStr = matchIdStr;
        _isGoToBol = isGoToBol;
        _spotOddsBean = spotOddsBean;
        _initialOddsBean = initialOddsBean;
    }

    /**
     * This form also takes all nine change values and stores each one as given; _comIdStr stays
     * null.
     */
    public OddsBean(String matchIdStr, boolean isGoToBol,
            OddsSonBean spotOddsBean, OddsSonBean initialOddsBean,
            double changeEuropeWinFlt, double changeEuropeLoseFlt,
            double changeEuropeTieFlt, double changeAsiaWinFlt,
            double changeAsiaLoseFlt, double changeAsiaLetFlt,
            double changeSizeBigFlt, double changeSizeSmallFlt,
            double changeSizeSumFlt) {
        _matchIdStr = matchIdStr;
        _isGoToBol = isGoToBol;
        _spotOddsBean = spotOddsBean;
        _initialOddsBean = initialOddsBean;
        _changeEuropeWinFlt = changeEuropeWinFlt;
        _changeEuropeLoseFlt = changeEuropeLoseFlt;
        _changeEuropeTieFlt = changeEuropeTieFlt;
        _changeAsiaWinFlt = changeAsiaWinFlt;
        _changeAsiaLoseFlt = changeAsiaLoseFlt;
        _changeAsiaLetFlt = changeAsiaLetFlt;
        _changeSizeBigFlt = changeSizeBigFlt;
        _changeSizeSmallFlt = changeSizeSmallFlt;
        _changeSizeSumFlt = changeSizeSumFlt;
    }

    /**
     * 单场比赛公司详情
     * 
     * @param matchIdStr
     * @param isGoToBol
     * @param comIdStr
     * @param spotOddsBean
     * @param initialOddsBean
     */
    public OddsBean(String matchIdStr, boolean isGoToBol, String comIdStr,
            OddsSonBean spotOddsBean, OddsSonBean initialOddsBean) {
        // Stores comIdStr as given, null included; set_comIdStr, by contrast, turns null into "0".
        // The change values stay 0.0.
        _matchIdStr = matchIdStr;
        _isGoToBol = isGoToBol;
        _comIdStr = comIdStr;
        _spotOddsBean = spotOddsBean;
        _initialOddsBean = initialOddsBean;
    }

    /**
     * 赔率更新
     * 
     * @param match
     * @param typeInt
     */
    private void init(String match, int typeInt) {
        String[] matchStrs = ScoreCommon.split(match, "`");
        if (matchStrs.length < 5) {
        }
    }

    public String get_matchIdStr() {
        return _matchIdStr;
    }

    public void set_matchIdStr(String matchIdStr) {
        _matchIdStr = matchIdStr;
    }

    public boolean is_isGoToBol() {
        return _isGoToBol;
    }

    public void set_isGoToBol(boolean isGoToBol) {
        _isGoToBol = isGoToBol;
    }

    public double get_changeEuropeWinFlt() {
        return _changeEuropeWinFlt;
    }

    public void set_changeEuropeWinFlt(double changeEuropeWinFlt) {
        _changeEuropeWinFlt = changeEuropeWinFlt;
    }

    public double get_changeEuropeLoseFlt() {
        return _changeEuropeLoseFlt;
    }

    public void set_changeEuropeLoseFlt(double changeEuropeLoseFlt) {
        _changeEuropeLoseFlt = changeEuropeLoseFlt;
    }

    public OddsSonBean get_spotOddsBean() {
        return _spotOddsBean;
    }

    public void set_spotOddsBean(OddsSonBean spotOddsBean) {
        _spotOddsBean = spotOddsBean;
    }

    public OddsSonBean get_initialOddsBean() {
        return _initialOddsBean;
    }

    public void set_initialOddsBean(OddsSonBean initialOddsBean) {
        _initialOddsBean = initialOddsBean;
    }

    public double get_changeEuropeTieFlt() {
        return _changeEuropeTieFlt;
    }

    public void set_changeEuropeTieFlt(double changeEuropeTieFlt) {
        _changeEuropeTieFlt = changeEuropeTieFlt;
    }

    public double get_changeAsiaWinFlt() {
        return _changeAsiaWinFlt;
    }

    public void set_changeAsiaWinFlt(double changeAsiaWinFlt) {
        _changeAsiaWinFlt = changeAsiaWinFlt;
    }

    public double get_changeAsiaLoseFlt() {
        return _changeAsiaLoseFlt;
    }

    public void set_changeAsiaLoseFlt(double changeAsiaLoseFlt) {
        _changeAsiaLoseFlt = changeAsiaLoseFlt;
    }

    public double get_changeAsiaLetFlt() {
        return _changeAsiaLetFlt;
    }

    public void set_changeAsiaLetFlt(double changeAsiaLetFlt) {
        _changeAsiaLetFlt = changeAsiaLetFlt;
    }

    public double get_changeSizeBigFlt() {
        return _changeSizeBigFlt;
    }

    public void set_changeSizeBigFlt(double changeSizeBigFlt) {
        _changeSizeBigFlt = changeSizeBigFlt;
    }

    public double get_changeSizeSmallFlt() {
        return _changeSizeSmallFlt;
    }

    public void set_changeSizeSmallFlt(double changeSizeSmallFlt) {
        _changeSizeSmallFlt = changeSizeSmallFlt;
    }

    public double get_changeSizeSumFlt() {
        return _changeSizeSumFlt;
    }

    public void set_changeSizeSumFlt(double changeSizeSumFlt) {
        _changeSizeSumFlt = changeSizeSumFlt;
        // Logs through DebugUtil.error on every call. Both numbers in the message are the same
        // value, because the field is assigned on the line above.
        DebugUtil.error(TAG, "设置总分大小 数据为：" + changeSizeSumFlt + "设置后为："
                + _changeSizeSumFlt);
    }

    /**
     * 得到公司编号
     * 
     * @return
     */
    public String get_comIdStr() {
        return _comIdStr;
    }

    /**
     * 得到公司编号
     * 
     * @return
     */
    public int get_comIdInt() {
        // Both checks guard parseInt. For example, "12" returns 12, while null or any text that
        // ScoreCommon.isNumber rejects falls through to 0.
        if (_comIdStr != null && ScoreCommon.isNumber(_comIdStr)) {
            return Integer.parseInt(_comIdStr);
        }
        return 0;
    }

    public void set_comIdStr(String comIdStr) {
        // An id set through this setter is never null, and for "0" get_comIdInt returns 0
        // whichever of its branches runs.
        if (comIdStr != null) {
            _comIdStr = comIdStr;
        } else {
            _comIdStr = "0";
        }
    }

}

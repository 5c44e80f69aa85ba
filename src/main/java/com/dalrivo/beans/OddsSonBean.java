/*
 * Holds one snapshot of three odds groups, each with a live flag and a presence flag: Europe (win,
 * lose, tie), Asia (win, lose, handicap, handicap side) and total score (big, small, sum).
 * setAsiaData, setEuropeData and setSizeData each take either a JSONArray or a slash-separated
 * string, and the two matching constructors call all three. Each of these setters first clears its
 * group's presence flag. It sets the flag back to true only when the input has enough elements,
 * and only then overwrites that group's fields, rounded to two decimals with HALF_UP. On short
 * input the earlier values stay in place, so callers check is_isEurope, is_isAsia or is_isSize
 * before reading a group. The JSON and string forms lay out their elements differently, most of
 * all in the Europe group.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 赔率小口
 */
public class OddsSonBean implements Serializable {
    /**
     * Per-instance log tag for the DebugUtil.debug call that each parsing setter makes once it has
     * stored its group.
     */
    private final String TAG = "xy-OddsSonBean:";
    /**
     * 欧指主胜(百分比)
     */
    private double _europeWinFlt;
    /**
     * 欧指客胜(百分比)
     */
    private double _europeLoseFlt;
    /**
     * 欧指平(百分比)
     */
    private double _europeTieFlt;
    /**
     * 欧指是否走地
     */
    private boolean _isEuropeGoToBol;
    /**
     * 亚指主胜
     */
    private double _asiaWinFlt;
    /**
     * 亚指客胜
     */
    private double _asiaLoseFlt;
    /**
     * 亚指让球
     */
    private double _asiaLetFlt;
    /**
     * 亚指是否走地
     */
    private boolean _isAsiaGoToBol;
    /**
     * 总分大(百分比)
     */
    private double _sizeBigFlt;
    /**
     * 总分小(百分比)
     */
    private double _sizeSmallFlt;
    /**
     * 总分
     */
    private double _sizeSumFlt;
    /**
     * 总分是否走地
     */
    private boolean _isSizeGoToBol;
    /**
     * 是否存在欧赔
     */
    private boolean _isEurope;
    /**
     * 是否存在亚赔
     */
    private boolean _isAsia;
    /**
     * 是否存在总分
     */
    private boolean _isSize;
    /**
     * 是否让球方
     */
    private boolean _isAsiaHandicap;

    /**
     * Zeros every value and clears the live and handicap-side flags. The three presence flags are
     * not assigned here, but they start false as Java defaults, so an empty bean reports no group
     * present.
     */
    public OddsSonBean() {
        _europeWinFlt = 0;
        _europeLoseFlt = 0;
        _europeTieFlt = 0;
        _isEuropeGoToBol = false;
        _asiaWinFlt = 0;
        _asiaLoseFlt = 0;
        _asiaLetFlt = 0;
        _isAsiaGoToBol = false;
        _isAsiaHandicap = false;
        _sizeBigFlt = 0;
        _sizeSmallFlt = 0;
        _sizeSumFlt = 0;
        _isSizeGoToBol = false;
    }

    /**
     * asiaLetFlt and sizeSumFlt arrive as int and are widened to double, so this form carries only
     * whole-number handicaps and totals. The presence flags and _isAsiaHandicap stay false unless
     * they are set afterwards.
     */
    public OddsSonBean(double europeWinFlt, double europeLoseFlt,
            double europeTieFlt, boolean isEuropeGoToBol, double asiaWinFlt,
            double asiaLoseFlt, int asiaLetFlt, boolean isAsiaGoToBol,
            double sizeBigFlt, double sizeSmallFlt, int sizeSumFlt,
            boolean isSizeGoToBol) {
        _europeWinFlt = europeWinFlt;
        _europeLoseFlt = europeLoseFlt;
        _europeTieFlt = europeTieFlt;
        _isEuropeGoToBol = isEuropeGoToBol;
        _asiaWinFlt = asiaWinFlt;
        _asiaLoseFlt = asiaLoseFlt;
        _asiaLetFlt = asiaLetFlt;
        _isAsiaGoToBol = isAsiaGoToBol;
        _sizeBigFlt = sizeBigFlt;
        _sizeSmallFlt = sizeSmallFlt;
        _sizeSumFlt = sizeSumFlt;
        _isSizeGoToBol = isSizeGoToBol;
    }

    /**
     * 比赛数据 零赔率
     * 
     * @param europeStr
     * @param asiaStr
     * @param sizeStr
     */
    public OddsSonBean(String europeStr, String asiaStr, String sizeStr)
            throws JSONException {
        // Each setter writes only its own group's fields, so the three calls are independent of
        // each other and their order has no effect.
        setEuropeData(europeStr);
        setAsiaData(asiaStr);
        setSizeData(sizeStr);
    }

    public OddsSonBean(JSONArray asiaJsonAry, JSONArray europeJsonAry,
            JSONArray sizeJsonAry) throws JSONException {
        // As in the string constructor, the groups are independent. A JSONException from one
        // setter ends construction, and the groups after it are never parsed.
        setAsiaData(asiaJsonAry);
        setEuropeData(europeJsonAry);
        setSizeData(sizeJsonAry);
    }

    public void setAsiaData(JSONArray asiaJsonAry) throws JSONException {
        _isAsia = false;
        // With fewer than four elements, _isAsia stays false and values from any earlier call are
        // kept. The flag is set true before parsing, so a JSONException from getDouble or
        // getString leaves it true with only the fields before the failure overwritten.
        if (asiaJsonAry.length() >= 4) {
            _isAsia = true;
            // new BigDecimal(double) takes the exact binary value. 1.005 is stored as slightly
            // less than 1.005, so it rounds to 1.0 here, not 1.01.
            BigDecimal bg = new BigDecimal(asiaJsonAry.getDouble(0));
            _asiaWinFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(asiaJsonAry.getDouble(1));
            _asiaLoseFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(asiaJsonAry.getDouble(2));
            _asiaLetFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            // 0：主队 1：客队
            _isAsiaHandicap = ScoreCommon.getBoolean(asiaJsonAry.getString(3),
                    true) ? false : true;

            // Elements 4 and 5 are optional live flags, each behind its own length check. The
            // group is live if either one is true, so a four-element array is never live. On the
            // line above, _isAsiaHandicap is stored as the opposite of what ScoreCommon.getBoolean
            // returns for element 3.
            _isAsiaGoToBol = ((asiaJsonAry.length() > 4 && ScoreCommon.getBoolean(asiaJsonAry.getString(4),
                            true))
                            || (asiaJsonAry.length() > 5 && ScoreCommon.getBoolean(asiaJsonAry.getString(5),
                                    true)));
            DebugUtil
                    .debug(TAG, "亚指：oneStr-" + _asiaWinFlt + "-twoStr-" + _isAsia
                            + "-threeStr-" + _asiaLoseFlt + "-让球-"
                            + _asiaLetFlt + "-让球方-" + _isAsiaHandicap
                            + "-走地球-" + _isAsiaGoToBol);
        }
    }

    public void setEuropeData(JSONArray europeJsonAry) throws JSONException {
        _isEurope = false;
        // Needs at least three elements; with fewer, _isEurope stays false and the earlier win,
        // lose and tie values remain.
        if (europeJsonAry.length() >= 3) {
            _isEurope = true;
            // Win and lose are each the element plus 1, then rounded to two places; for example,
            // 0.9 becomes 1.9 and 1.1 becomes 2.1.
            BigDecimal bg = new BigDecimal(europeJsonAry.getDouble(0) + 1);
            _europeWinFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(europeJsonAry.getDouble(1) + 1);
            _europeLoseFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();

            // The tie figure is worked out from the rounded win and lose, not read from the array.
            // With 1.9 and 2.1: 1 / (1/1.9 + 1/2.1) = 3.99 / 4 = 0.9975, and times 100 that gives
            // 99.75. A win or lose of 0 makes its reciprocal infinite, which makes the result 0.
            bg = new BigDecimal(1 / (1 / _europeWinFlt + 1 / _europeLoseFlt)
                    * 100);
            _europeTieFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            // Element 2 is a live flag here and is always read, whereas in the string form element
            // 2 is the tie value. Element 3 is an optional second flag, and either flag being true
            // marks the group live.
            _isEuropeGoToBol = (ScoreCommon.getBoolean(europeJsonAry
                    .getString(2), true))
                    || (europeJsonAry.length() > 3 && ScoreCommon.getBoolean(europeJsonAry.getString(3),
                            true));
            DebugUtil.debug(TAG, "欧指：oneStr-" + _europeWinFlt + "-twoStr-"
                    + _isEurope + "-threeStr-" + _europeLoseFlt + "-平-"
                    + _europeTieFlt + "-走地球-" + _isEuropeGoToBol);
        }
    }

    public void setSizeData(JSONArray sizeJsonAry) throws JSONException {
        _isSize = false;
        // Three elements are required; with fewer, _isSize stays false and the earlier big, small
        // and sum values remain.
        if (sizeJsonAry.length() >= 3) {
            _isSize = true;
            BigDecimal bg = new BigDecimal(sizeJsonAry.getDouble(0));
            _sizeBigFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();

            bg = new BigDecimal(sizeJsonAry.getDouble(1));
            _sizeSmallFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(sizeJsonAry.getDouble(2));
            _sizeSumFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Elements 3 and 4 are optional live flags, each behind its own length check, so a
            // three-element array is never live.
            _isSizeGoToBol = (sizeJsonAry.length() > 3 && ScoreCommon.getBoolean(sizeJsonAry.getString(3),
                    true))
                    || (sizeJsonAry.length() > 4 && ScoreCommon.getBoolean(sizeJsonAry.getString(4), true));
            DebugUtil.debug(TAG, "总分大小：oneStr-" + _sizeBigFlt + "-twoStr-"
                    + _isSize + "-threeStr-" + _sizeSmallFlt + "-总分-"
                    + _sizeSumFlt + "-走地球-" + _isSizeGoToBol);
        }
    }

    public double get_europeWinFlt() {
        return _europeWinFlt;
    }

    /**
     * These plain setters store values as given, with no rounding, and leave the matching presence
     * flag unchanged.
     */
    public void set_europeWinFlt(double europeWinFlt) {
        _europeWinFlt = europeWinFlt;
    }

    public double get_europeLoseFlt() {
        return _europeLoseFlt;
    }

    public void set_europeLoseFlt(double europeLoseFlt) {
        _europeLoseFlt = europeLoseFlt;
    }

    public double get_europeTieFlt() {
        return _europeTieFlt;
    }

    public void set_europeTieFlt(double europeTieFlt) {
        _europeTieFlt = europeTieFlt;
    }

    public double get_asiaWinFlt() {
        return _asiaWinFlt;
    }

    public void set_asiaWinFlt(double asiaWinFlt) {
        _asiaWinFlt = asiaWinFlt;
    }

    public double get_asiaLoseFlt() {
        return _asiaLoseFlt;
    }

    public void set_asiaLoseFlt(double asiaLoseFlt) {
        _asiaLoseFlt = asiaLoseFlt;
    }

    public double get_asiaLetFlt() {
        return _asiaLetFlt;
    }

    public void set_asiaLetFlt(double asiaLetFlt) {
        _asiaLetFlt = asiaLetFlt;
    }

    public double get_sizeBigFlt() {
        return _sizeBigFlt;
    }

    public void set_sizeBigFlt(double sizeBigFlt) {
        _sizeBigFlt = sizeBigFlt;
    }

    public double get_sizeSmallFlt() {
        return _sizeSmallFlt;
    }

    public void set_sizeSmallFlt(double sizeSmallFlt) {
        _sizeSmallFlt = sizeSmallFlt;
    }

    public double get_sizeSumFlt() {
        return _sizeSumFlt;
    }

    public void set_sizeSumFlt(double sizeSumFlt) {
        _sizeSumFlt = sizeSumFlt;
    }

    /**
     * Only the parsing setters and set_isEurope, set_isAsia and set_isSize change these flags.
     * While a flag is false, its group's values may still hold data from an earlier call.
     */
    public boolean is_isEurope() {
        return _isEurope;
    }

    public void set_isEurope(boolean isEurope) {
        _isEurope = isEurope;
    }

    public boolean is_isAsia() {
        return _isAsia;
    }

    public void set_isAsia(boolean isAsia) {
        _isAsia = isAsia;
    }

    public boolean is_isSize() {
        return _isSize;
    }

    public void set_isSize(boolean isSize) {
        _isSize = isSize;
    }

    public boolean is_isEuropeGoToBol() {
        return _isEuropeGoToBol;
    }

    public void set_isEuropeGoToBol(boolean isEuropeGoToBol) {
        _isEuropeGoToBol = isEuropeGoToBol;
    }

    public boolean is_isAsiaGoToBol() {
        return _isAsiaGoToBol;
    }

    public void set_isAsiaGoToBol(boolean isAsiaGoToBol) {
        _isAsiaGoToBol = isAsiaGoToBol;
    }

    public boolean is_isSizeGoToBol() {
        return _isSizeGoToBol;
    }

    public void set_isSizeGoToBol(boolean isSizeGoToBol) {
        _isSizeGoToBol = isSizeGoToBol;
    }

    public boolean is_isAsiaHandicap() {
        return _isAsiaHandicap;
    }

    public void set_isAsiaHandicap(boolean isAsiaHandicap) {
        _isAsiaHandicap = isAsiaHandicap;
    }

    /**
     * The first five slash-separated parts are win, lose, handicap, handicap side and live flag.
     * Unlike the JSON form, the live flag is required here and there is no second one.
     */
    public void setAsiaData(String asiaStr) {
        String[] asiaStrs = ScoreCommon.split(asiaStr, "/");
        _isAsia = false;
        // The whole string and all five leading parts must be non-empty; otherwise nothing is
        // parsed and the earlier values remain. Any parts after the fifth are ignored.
        if (asiaStrs.length >= 5 && (!"".equals(asiaStr))
                && ((!"".equals(asiaStrs[0])) && (!"".equals(asiaStrs[1]))
                        && (!"".equals(asiaStrs[2])) && (!"".equals(asiaStrs[3])) && (!""
                            .equals(asiaStrs[4])))) {
            _isAsia = true;
            // new BigDecimal(String) keeps the decimal text exactly, so "1.005" rounds HALF_UP to
            // 1.01, where the JSON path gives 1.0 for the same number. Non-numeric text throws
            // NumberFormatException, which is unchecked and is raised after _isAsia has already
            // been set true.
            BigDecimal bg = new BigDecimal(asiaStrs[0]);
            _asiaWinFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(asiaStrs[1]);
            _asiaLoseFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(asiaStrs[2]);
            _asiaLetFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            // 0：主队 1：客队
            _isAsiaHandicap = ScoreCommon.getBoolean(asiaStrs[3], true) ? false
                    : true;
            // As in the JSON form, _isAsiaHandicap on the line above is the opposite of getBoolean
            // for part 3. Part 4 is the live flag and is read directly.
            _isAsiaGoToBol = ScoreCommon.getBoolean(asiaStrs[4], true);
            DebugUtil
                    .debug(TAG, "亚指：oneStr-" + _asiaWinFlt + "-twoStr-" + _isAsia
                            + "-threeStr-" + _asiaLoseFlt + "-让球-"
                            + _asiaLetFlt + "-让球方-" + _isAsiaHandicap
                            + "-走地球-" + _isAsiaGoToBol);
        }
    }

    /**
     * Reads win, lose and tie straight from the first three parts, with no +1 offset and no
     * derived tie, unlike the JSON form.
     */
    public void setEuropeData(String europeStr) {
        String[] europeStrs = ScoreCommon.split(europeStr, "/");
        _isEurope = false;
        // Needs the whole string and its first three parts to be non-empty; otherwise _isEurope
        // stays false and the earlier values remain.
        if (europeStrs.length >= 3 && (!"".equals(europeStr))
                && ((!"".equals(europeStrs[0])) && (!"".equals(europeStrs[1])) && (!""
                        .equals(europeStrs[2])))) {
            _isEurope = true;
            BigDecimal bg = new BigDecimal(europeStrs[0]);
            _europeWinFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(europeStrs[1]);
            _europeLoseFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(europeStrs[2]);
            _europeTieFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            // the live flag is optional
            _isEuropeGoToBol = europeStrs.length > 3
                    && ScoreCommon.getBoolean(europeStrs[3], true);
            DebugUtil.debug(TAG, "欧指：oneStr-" + _europeWinFlt + "-twoStr-"
                    + _isEurope + "-threeStr-" + _europeLoseFlt + "-平-"
                    + _europeTieFlt + "-走地球-" + _isEuropeGoToBol);
        }
    }

    /**
     * Parts 0, 1 and 2 are big, small and sum, in the same order as the JSON form. Only a fourth
     * part can carry the live flag, whereas the JSON form also reads a fifth.
     */
    public void setSizeData(String sizeStr) {
        String[] sizeStrs = ScoreCommon.split(sizeStr, "/");
        _isSize = false;
        // Requires the whole string and its first three parts to be non-empty; otherwise _isSize
        // stays false and the earlier values remain.
        if (sizeStrs.length >= 3 && (!"".equals(sizeStr))
                && ((!sizeStrs[0].equals("")) && (!sizeStrs[1].equals("")) && (!sizeStrs[2]
                        .equals("")))) {
            _isSize = true;
            // Each value rounds from its exact decimal text; for example, "2.345" becomes 2.35 and
            // "2.344" becomes 2.34.
            BigDecimal bg = new BigDecimal(sizeStrs[0]);
            _sizeBigFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();

            bg = new BigDecimal(sizeStrs[1]);
            _sizeSmallFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            bg = new BigDecimal(sizeStrs[2]);
            _sizeSumFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // the live flag is optional
            _isSizeGoToBol = sizeStrs.length > 3
                    && ScoreCommon.getBoolean(sizeStrs[3], true);
            // Runs only after all three values and the live flag are stored, so the log never
            // shows a partly parsed group.
            DebugUtil.debug(TAG, "总分大小：oneStr-" + _sizeBigFlt + "-twoStr-"
                    + _isSize + "-threeStr-" + _sizeSmallFlt + "-总分-"
                    + _sizeSumFlt + "-走地球-" + _isSizeGoToBol);
        }
    }

}

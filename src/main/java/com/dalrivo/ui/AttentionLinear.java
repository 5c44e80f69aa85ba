/*
 * Keeps the follow state of one match and mirrors it on an ImageView that the caller supplies.
 * initData reads the stored status for the match id from AttentionController and sets the matching
 * skin drawable. switchStatus flips the stored status rather than the local flag, and only the
 * local flag and icon change here; onClick only logs the view id.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AttentionController;

public class AttentionLinear extends LinearLayout implements
        View.OnClickListener {

    private final String TAG = "xy-AttentionLinear";

    ImageView ivScoreAttention;// 关注按钮

    private MatchBean matchBean;

    // 比赛当前关注状态,true为已关注，false为未关注
    private boolean state;

    private Activity activity;

    // 赛事id
    private String matchId;


    public AttentionLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionLinear(Context context) {
        super(context);
    }


    public boolean isState() {
        return state;
    }

    /**
     * Requires initData first, since ivScoreAttention is only assigned there; the icon is set
     * before the flag is stored.
     */
    public void setState(boolean state) {
        if (state) {
            ivScoreAttention.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.all_attention_on));
        } else {
            ivScoreAttention.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.all_attention_off));
        }
        this.state = state;
    }

    public void initData(Activity activity, MatchBean matchBean,
                         ImageView iv) {
        this.activity = activity;
        ivScoreAttention = iv;
        this.matchBean = matchBean;
        // The match id is copied out here; later setMatchBean calls do not change it, and
        // setMatchId does not refresh the icon.
        matchId = matchBean.getMid();
        state = AttentionController.getAttentionStatus(matchId);
        setState(state);
    }


    /**
     * 转换关注状态
     */
    public void switchStatus() {
        state = AttentionController.getAttentionStatus(matchId);
        state = !state;
        setState(state);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        DebugUtil.debug(TAG, "点击控件：" + id);

    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public MatchBean getMatchBean() {
        return matchBean;
    }

    public void setMatchBean(MatchBean matchBean) {
        this.matchBean = matchBean;
    }


}

/*
 * Shows one vote option as a row with an icon, a label, a progress bar, a percentage and a vote
 * count, styled with skin colours and drawables. Both constructors inflate and attach the layout
 * at once, so initData and setVoteSelectIco can be called right after construction. initData fills
 * the row for the win, flat or lose option, and setVoteSelectIco switches the icon between
 * selected and unselected.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 投票控件
 */
public class VoteLinear extends LinearLayout {

	private final String TAG = "xy-VoteLinear";

	private Context context;
	/** 设置内容 **/
	private LinearLayout llVoteView;
	/** 标签 **/
	private ImageView ivVoteSelectIco;
	/** 标签名称 **/
	private TextView tvVoteNote;
	/** 进度条 **/
	private ProgressBar pbVoteProgress;
	/** 投票百分比 **/
	private TextView tvVotePercentage;
	/** 投票数量 **/
	private TextView tvVoteNum;

	public VoteLinear(Context context) {
		super(context);

		initView(context);
	}

	public VoteLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化各项数据
	 * 
	 * @param context
	 */
	public void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added below as this view's only child, filling it in
		// both directions.
		llVoteView = (LinearLayout) inflater.inflate(R.layout.vote_linear, null, true);
		llVoteView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		ivVoteSelectIco = (ImageView) llVoteView.findViewById(R.id.ivVoteSelectIco);
		// Starts with the unselected icon, the same drawable that setVoteSelectIco uses for false.
		ivVoteSelectIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.register_sex));
		tvVoteNote = (TextView) llVoteView.findViewById(R.id.tvVoteNote);
		tvVoteNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.vote_text));
		pbVoteProgress = (ProgressBar) llVoteView.findViewById(R.id.pbVoteProgress);
		tvVotePercentage = (TextView) llVoteView.findViewById(R.id.tvVotePercentage);
		tvVotePercentage.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.vote_percentage_text));
		tvVoteNum = (TextView) llVoteView.findViewById(R.id.tvVoteNum);
		tvVoteNum.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.vote_num_text));

		this.addView(llVoteView);
	}

	/**
	 * 设置投票数据
	 * @param voteType	投票类型
	 * @param progress	进度条进度
	 * @param progressNum	投票百分比
	 * @param voteNum	投票数量
	 * @param isDrawable	是否修改进度条样式
	 */
	public void initData(int voteType, int progress, double progressNum, int voteNum, boolean isDrawable) {
		// A voteType other than 1, 2 or 3 leaves the label empty and the drawable id at 0.
		int progressDrawableID = 0;
		String note = "";

		switch (voteType) {
		case 1:// 赢
			progressDrawableID = R.xml.vote_item_progress_win;
			note = ScoreLangue.single_game_vote_win;
			break;
		case 2:// 平
			progressDrawableID = R.xml.vote_item_progress_flat;
			note = ScoreLangue.single_game_vote_flat;
			break;
		case 3:// 输
			progressDrawableID = R.xml.vote_item_progress_lose;
			note = ScoreLangue.single_game_vote_lose;
			break;
		}

		// 标签类型
		tvVoteNote.setText(note);

		// When isDrawable is false, the bar keeps the drawable it already has. progress goes to
		// the bar unchanged, and progressNum is shown separately as text, so the two values can
		// differ; a double is concatenated, so 42.5 shows as "42.5%" and 40 shows as "40.0%".
		if(isDrawable){
			pbVoteProgress.setProgressDrawable(ScoreStatic.skinController.getSkinDrawable(progressDrawableID));
		}
		// 进度条进度
		pbVoteProgress.setProgress(progress);
		// 投票百分比
		tvVotePercentage.setText(progressNum + "%");
		// 投票数量
		tvVoteNum.setText(String.valueOf(voteNum));
	}
	
	/**
	 * 设置选中图标
	 * @param isSelect
	 */
	public void setVoteSelectIco(boolean isSelect){
		// Does nothing if the icon view is missing; otherwise true shows register_sex_sel and
		// false restores register_sex.
		if(ivVoteSelectIco != null){
			if(isSelect){
				ivVoteSelectIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.register_sex_sel));
			} else {
				ivVoteSelectIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.register_sex));
			}
		}
	}
}

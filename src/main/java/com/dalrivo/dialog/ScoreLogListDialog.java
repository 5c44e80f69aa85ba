/*
 * Shows a dialog listing logged match events (score changes, red cards and status changes) from
 * the shared ScoreStatic.scoreLogVector, coloured through ScoreStatic.skinController. The dialog
 * keeps its own shallow copy of that vector, taken in the context-only constructors and again by
 * refreshList, and the inner adapter reads only that copy. onCreate builds the skinned header,
 * legend and list, then attaches the adapter. refreshList works only after onCreate has created
 * the adapter. Taps on the close icon or the outer layout dismiss the dialog, with a one-second
 * guard against repeated taps.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.MatchLogBean;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.Vector;

public class ScoreLogListDialog extends Dialog implements OnClickListener {
	private String TAG = "xy-OkForCancelDialog:";
	private OnOkForCancelClickListener onOkForCancelClickListener;
	/**
	 * Time of the last accepted click in milliseconds; clicks within 1000 ms of it are ignored.
	 */
	private long lastClick;
	ListView lvList;
	ScoreLogAdapter scoreLogAdapter;
	/**
	 * Snapshot the adapter reads; it stays empty for the title-based constructors until
	 * refreshList replaces it.
	 */
	Vector<MatchLogBean> scoreLogVector = new Vector<MatchLogBean>();
	public String title = "";

	public String content = "";
	public Context context;

	public interface OnOkForCancelClickListener {
		public abstract void onOkForCancelClick(View v);
	}

	/**
	 * Copies the shared log at construction, so entries added later only appear after refreshList.
	 */
	public ScoreLogListDialog(Context context) {
		super(context);
		this.context = context;
		scoreLogVector = (Vector<MatchLogBean>) ScoreStatic.scoreLogVector
				.clone();
	}

	public ScoreLogListDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		scoreLogVector = (Vector<MatchLogBean>) ScoreStatic.scoreLogVector
				.clone();
	}

	/**
	 * Unlike the context-only constructors, this does not copy the shared log, so the list shows
	 * nothing until refreshList is called.
	 */
	public ScoreLogListDialog(Context context, int theme, String title,
			String content) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
	}

	public ScoreLogListDialog(Context context, String title) {
		super(context);
		this.context = context;
		this.title = title;
	}

	public void setOkForCancelDialogListener(
			OnOkForCancelClickListener onOkForCancelClickListener) {
		this.onOkForCancelClickListener = onOkForCancelClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets a tap outside the window cancel the dialog, in addition to the close icon and outer
		// layout handled in onClick.
		setCanceledOnTouchOutside(true);
		initMyDialog();

	}

	/**
	 * Must run inside onCreate: requestWindowFeature has to come before setContentView, and every
	 * findViewById here depends on the inflated layout.
	 */
	private void initMyDialog() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_score_log);
		LinearLayout llMainView = (LinearLayout) findViewById(R.id.llMainView);

		// The outer layout fills the dialog, so a tap on the area around the content reaches
		// onClick and dismisses it.
		llMainView.setOnClickListener(this);

		LinearLayout llContent = (LinearLayout) findViewById(R.id.llContent);
		llContent.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));
		// Giving the content a click listener makes it consume taps, so they do not fall through
		// to the outer layout and close the dialog.
		llContent.setOnClickListener(this);

		LinearLayout llTitle = (LinearLayout) findViewById(R.id.llTitle);
		llTitle.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.dialog_score_log_bg));
		TextView tvTitle = (TextView) llMainView.findViewById(R.id.tvTitle);
		tvTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_title));
		tvTitle.setText(ScoreLangue.score_log_title);

		ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
		ivClose.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.score_log_close_selector));
		ivClose.setOnClickListener(this);

		LinearLayout llIconNotice = (LinearLayout) findViewById(R.id.llIconNotice);
		ImageView getScore = (ImageView) llIconNotice
				.findViewById(R.id.getScore);
		getScore.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.score_get));
		ImageView getScoreDis = (ImageView) llIconNotice
				.findViewById(R.id.getScoreDis);
		getScoreDis.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.score_get_dis));
		ImageView getRed = (ImageView) llIconNotice.findViewById(R.id.getRed);
		getRed.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.red_card));
		ImageView getRedDis = (ImageView) llIconNotice
				.findViewById(R.id.getRedDis);
		getRedDis.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.red_card_dis));

		TextView tvGetScoreTitle = (TextView) llMainView
				.findViewById(R.id.tvGetScoreTitle);
		tvGetScoreTitle.setText(ScoreLangue.have_score);
		tvGetScoreTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));
		TextView tvGetScoreDisTitle = (TextView) llMainView
				.findViewById(R.id.tvGetScoreDisTitle);
		tvGetScoreDisTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));
		tvGetScoreDisTitle.setText(ScoreLangue.score_invalid);
		TextView tvGetRedTitle = (TextView) llMainView
				.findViewById(R.id.tvGetRedTitle);
		tvGetRedTitle.setText(ScoreLangue.red_card);
		tvGetRedTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));
		TextView tvGetRedDisTitle = (TextView) llMainView
				.findViewById(R.id.tvGetRedDisTitle);
		tvGetRedDisTitle.setText(ScoreLangue.red_card_invalid);
		tvGetRedDisTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));

		// Other languages show the invalid red card notice on a second row
		if (ScoreStatic.LANGUAGE_ID > 2) {
			getRedDis.setVisibility(View.GONE);
			tvGetRedDisTitle.setVisibility(View.GONE);

			// For LANGUAGE_ID above 2 the first-row invalid red card entry is hidden and the same
			// icon and text are shown on the second row instead.
			LinearLayout llIconNotice2 = (LinearLayout) findViewById(R.id.llIconNotice2);
			llIconNotice2.setVisibility(View.VISIBLE);
			ImageView getRedDis2 = (ImageView) llIconNotice2
					.findViewById(R.id.getRedDis2);
			getRedDis2.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.red_card_dis));
			TextView tvGetRedDisTitle2 = (TextView) llIconNotice2
					.findViewById(R.id.tvGetRedDisTitle2);
			tvGetRedDisTitle2.setText(ScoreLangue.red_card_invalid);
			tvGetRedDisTitle2.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.score_log_notice));
		}

		lvList = (ListView) findViewById(R.id.lvList);
		// A zero cache colour hint and a transparent selector keep the skinned row backgrounds
		// from being overdrawn while scrolling or on press.
		lvList.setCacheColorHint(0);
		lvList.setSelector(new ColorDrawable(0));

		// The adapter is created last, after the layout exists; refreshList checks for it to know
		// onCreate has run.
		scoreLogAdapter = new ScoreLogAdapter(context);
		lvList.setAdapter(scoreLogAdapter);
	}

	@Override
	public void onClick(View v) {
		// Debounce: with lastClick at 5000, a click at 5800 is dropped and one at 6100 is handled
		// and stores 6100.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			int id = v.getId();
			// Only the close icon and outer layout dismiss; a click on the content area passes the
			// debounce but does nothing.
			if (id == R.id.ivClose || id == R.id.llMainView) {
				dismiss();
			}
		}
	}

	/**
	 * Binds each MatchLogBean in the dialog's snapshot to a row, choosing icon, highlighted team
	 * and score markup from the bean's change mark.
	 */
	private class ScoreLogAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ScoreLogAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return scoreLogVector.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null instead of throwing for a position at or past the end of the snapshot.
			return scoreLogVector.size() <= position ? null : scoreLogVector
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a fresh row and applies the skin colours when there is no view to reuse or
			// the reused view carries no tag; otherwise the holder is read from the tag.
			if (convertView != null && convertView.getTag() == null
					|| convertView == null) {
				convertView = inflater
						.inflate(R.layout.list_score_log_item_view, null);
				viewHolder = new ViewHolder();

				viewHolder.llListForOneItemMain = (LinearLayout) convertView
						.findViewById(R.id.llListForOneItemMain);

				viewHolder.ivScoreIco = (ImageView) convertView
						.findViewById(R.id.ivScoreIco);

				viewHolder.tvLine1 = (TextView) convertView
						.findViewById(R.id.tvLine1);
				viewHolder.tvLine2 = (TextView) convertView
						.findViewById(R.id.tvLine2);
				viewHolder.tvLine3 = (TextView) convertView
						.findViewById(R.id.tvLine3);
				viewHolder.tvLine1.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_log_line));
				viewHolder.tvLine2.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_log_line));
				viewHolder.tvLine3.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_log_line));

				viewHolder.tvLea = (TextView) convertView
						.findViewById(R.id.tvLea);
				viewHolder.tvLea.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_log_league));

				viewHolder.tvTeamA = (TextView) convertView
						.findViewById(R.id.tvTeamA);
				viewHolder.tvTeamA.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_log_team));

				viewHolder.tvScore = (TextView) convertView
						.findViewById(R.id.tvScore);
				viewHolder.tvScore.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_log_score));

				viewHolder.tvTeamB = (TextView) convertView
						.findViewById(R.id.tvTeamB);
				viewHolder.tvTeamB.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_log_team));
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows alternate backgrounds by position parity: position 3 gets
			// score_log_item_one_bg, position 4 gets score_log_item_two_bg.
			if (position % 2 == 1) {
				viewHolder.llListForOneItemMain
						.setBackgroundColor(ScoreStatic.skinController
								.getSkinColor(R.color.score_log_item_one_bg));
			} else {
				viewHolder.llListForOneItemMain
						.setBackgroundColor(ScoreStatic.skinController
								.getSkinColor(R.color.score_log_item_two_bg));
			}

			// A null entry leaves the row's texts as they were; only the background above is
			// refreshed.
			MatchLogBean matchMess = scoreLogVector.get(position);
			if (matchMess != null) {
				// Default score text for marks without a case, such as scores 2 and 1 giving
				// "2-1".
				String scoreStr = matchMess.getScoreA() + "-"
						+ matchMess.getScoreB();
				String leaStr = matchMess.getContestName();
				int scoreA = matchMess.getScoreA();
				int scoreB = matchMess.getScoreB();
				int dataChangeMark = matchMess.getScoreChangeMark();
				int state = matchMess.getStatus();
				switch (dataChangeMark) {
				case 1:// 比赛状态
					viewHolder.ivScoreIco.setVisibility(View.GONE);
					// The status index picks the label from ScoreLangue.statusList, so the league
					// line reads "[label] contest name"; a status outside that array's range
					// throws.
					leaStr = "["
							+ ScoreLangue.statusList[state]
							+ "] "
							+ matchMess.getContestName();

					break;
				case 2:// 主队比分
					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.score_get));
					changeTextViewColor(viewHolder.tvTeamA);
					// With scores 2 and 1 this builds a font tag around the 2 followed by "-1", so
					// only the home score is coloured once parsed as HTML.
					scoreStr = "<font color=\"#ff0000\">" + scoreA
							+ "</font>-" + scoreB;
					scoreStr = String.valueOf(scoreStr);
					break;
				case 3:// 主队无效比分
					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.score_get_dis));
					changeTextViewColor(viewHolder.tvTeamA);
					scoreStr = "<font color=\"#ff0000\">" + scoreA
							+ "</font>-" + scoreB;
					scoreStr = String.valueOf(scoreStr);
					break;
				case 4:// 主队红牌
					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.red_card));
					changeTextViewColor(viewHolder.tvTeamA);
					break;
				case 5:// 主队无效红牌
					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.red_card_dis));
					changeTextViewColor(viewHolder.tvTeamA);
					break;
				case 6:// 客场比分
					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.score_get));
					changeTextViewColor(viewHolder.tvTeamB);
					// Mirror of the home case: with scores 2 and 1 only the 1 after the dash is
					// wrapped in the font tag.
					scoreStr = scoreA + "-<font color=\"#ff0000\">" + scoreB
							+ "</font>";
					scoreStr = String.valueOf(scoreStr);
					break;
				case 7:// 客场无效比分
					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.score_get_dis));
					changeTextViewColor(viewHolder.tvTeamB);
					scoreStr = scoreA + "-<font color=\"#ff0000\">" + scoreB
							+ "</font>";
					scoreStr = String.valueOf(scoreStr);
					break;
				case 8:// 客场红牌
					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.red_card));
					changeTextViewColor(viewHolder.tvTeamB);
					break;
				case 9:// 客场无效红牌

					viewHolder.ivScoreIco
							.setImageDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.red_card_dis));
					changeTextViewColor(viewHolder.tvTeamB);
					break;
				}
				// League, team names and score are set after the switch, so each case only needs
				// to adjust leaStr, scoreStr and the icon or team colours.
				viewHolder.tvLea.setText(leaStr);
				viewHolder.tvTeamA.setText(matchMess.getNameA());
				// Html.fromHtml turns the font tags from the score cases into coloured spans;
				// plain "A-B" text passes through unchanged.
				viewHolder.tvScore.setText(Html.fromHtml(scoreStr));
				viewHolder.tvTeamB.setText(matchMess.getNameB());
			}
			return convertView;
		}
	}

	/**
	 * Marks the team involved in the logged event by giving its name the skin's score_log_change
	 * colour.
	 */
	public void changeTextViewColor(TextView textView) {
		textView.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_change));
	}

	/**
	 * Caches a row's child views so a recycled row can be rebound without repeated findViewById
	 * lookups.
	 */
	private static class ViewHolder {

		TextView tvLine1;
		TextView tvLine2;
		TextView tvLine3;

		ImageView ivScoreIco;
		TextView tvScore;

		TextView tvTeamA;

		TextView tvTeamB;
		TextView tvLea;

		LinearLayout llListForOneItemMain;
	}

	/**
	 * Does nothing before onCreate, since the adapter is only created there.
	 */
	public void refreshList() {
		if (scoreLogAdapter != null) {
			try {
				// Takes a new shallow copy of the shared log and asks the list to rebind; any
				// exception is printed and the old snapshot stays in use if the clone failed.
				scoreLogVector = (Vector<MatchLogBean>) ScoreStatic.scoreLogVector
						.clone();
				scoreLogAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Shows one in-match discussion post and, when given, the post it replies to, in a layout built
 * from single_game_discuss_item_view. The constructors inflate and skin the main post's views at
 * once. The quoted-post section is looked up and skinned lazily by initDiscussObjectView the first
 * time a quoted post is shown; after that it is only switched between visible and gone. initData
 * fills in name, level badge, time and HTML content for both posts, and inline images are resolved
 * by imgGetter.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.DiscussBean;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

/** 显示盘中讨论，根据数据计算 ，显示不同LinearLayout 最新，次新布局 */
public class DiscussItemLinear extends LinearLayout {

	/**
	 * The last non-null post passed to initData. A null post leaves both this field and the views
	 * unchanged.
	 */
	private DiscussBean discussBean;

	// 主View
	private LinearLayout llDiscussItemView; // 最上层
	private LinearLayout llDiscussView; // 直接讨论的Layout
	private LinearLayout llDiscussUserView; // 讨论用户信息view
	private ImageView ivDiscussIco; // 用户icon
	private TextView tvDiscussUserName; // 用户名
	private ImageView ivDiscussUserLevel; // 等级
	private TextView tvDiscussTime; // 发布时间
	private TextView tvDiscussContent; // 讨论内容

	// 被讨论用户
	private LinearLayout llDiscussObjectView; // 被讨论内容
	private LinearLayout llDiscussObjectUserView; // 被讨论用户信息view
	private ImageView ivDiscussObjectIco; // 用户icon
	private TextView tvDiscussObjectUserName; // 用户名
	private ImageView ivDiscussObjectUserLevel; // 等级
	private TextView tvDiscussObjectTime; // 发布时间
	private TextView tvDiscussObjectContent; // 讨论内容

	private final String TAG = "xy-DiscussItemLinear";

	/** 构造方法 */
	public DiscussItemLinear(Context context) {
		super(context);
		// Children are built at construction, so initData can be called straight away.
		initChildView(context);
	}

	/** 构造方法 */
	public DiscussItemLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChildView(context);
	}

	/**
	 * 装载并初始化子控件
	 * 
	 * @param context
	 */
	public void initChildView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 装载view
		llDiscussItemView = (LinearLayout) inflater.inflate(
				R.layout.single_game_discuss_item_view, null, true);
		// The inflate call uses a null root, so layout params are assigned here before the view is
		// added.
		llDiscussItemView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// 讨论主体内容
		llDiscussView = (LinearLayout) llDiscussItemView
				.findViewById(R.id.llDiscussView);
		llDiscussView.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.discuss_item_shape));

		// 讨论用户信息
		llDiscussUserView = (LinearLayout) llDiscussView
				.findViewById(R.id.llDiscussUserView);
		llDiscussUserView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_item_user_view_bg));

		ivDiscussIco = (ImageView) llDiscussUserView
				.findViewById(R.id.ivDiscussIco);
		ivDiscussIco.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.discuss_item_ico));

		tvDiscussUserName = (TextView) llDiscussUserView
				.findViewById(R.id.tvDiscussUserName);
		tvDiscussUserName.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_item_text));
		ivDiscussUserLevel = (ImageView) llDiscussUserView
				.findViewById(R.id.ivDiscussUserLevel);
		// Which image the badge draws depends on the drawable's level, which initData sets from
		// the user's level.
		ivDiscussUserLevel.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.user_level));

		tvDiscussTime = (TextView) llDiscussUserView
				.findViewById(R.id.tvDiscussTime);
		tvDiscussTime.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_item_text));

		View vDiscussLine = (View) llDiscussView
				.findViewById(R.id.vDiscussLine);
		vDiscussLine.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_item_user_view_line));

		// 讨论内容
		tvDiscussContent = (TextView) llDiscussView
				.findViewById(R.id.tvDiscussContent);
		tvDiscussContent.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_item_text));

		// Only the main post's views are ready at this point; the quoted-post fields stay null
		// until initDiscussObjectView runs.
		addView(llDiscussItemView);

	}

	/**
	 * 初始化显示被讨论view
	 * 
	 */
	public void initDiscussObjectView() {
		// A null field means the quoted section has never been built, so its views are found and
		// skinned once. Later calls only make it visible again.
		if (llDiscussObjectView == null) {

			llDiscussObjectView = (LinearLayout) llDiscussItemView
					.findViewById(R.id.llDiscussObjectView);
			llDiscussObjectView.setVisibility(View.VISIBLE);
			llDiscussObjectView.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.discuss_item_object_shape));

			llDiscussObjectUserView = (LinearLayout) llDiscussObjectView
					.findViewById(R.id.llDiscussObjectUserView);
			ivDiscussObjectIco = (ImageView) llDiscussObjectUserView
					.findViewById(R.id.ivDiscussObjectIco);
			ivDiscussObjectIco.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.drawable.discuss_item_obejct_ico));

			tvDiscussObjectUserName = (TextView) llDiscussObjectUserView
					.findViewById(R.id.tvDiscussObjectUserName);
			tvDiscussObjectUserName.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.discuss_item_object_text));
			ivDiscussObjectUserLevel = (ImageView) llDiscussObjectUserView
					.findViewById(R.id.ivDiscussObjectUserLevel);
			ivDiscussObjectUserLevel
					.setImageDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.xml.user_level));
			tvDiscussObjectTime = (TextView) llDiscussObjectUserView
					.findViewById(R.id.tvDiscussObjectTime);
			tvDiscussObjectTime.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.discuss_item_object_text));

			View vDiscussObjectLine = (View) llDiscussObjectView
					.findViewById(R.id.vDiscussObjectLine);
			vDiscussObjectLine.setBackgroundColor(ScoreStatic.skinController
					.getSkinColor(R.color.discuss_item_object_view_line));
			tvDiscussObjectContent = (TextView) llDiscussObjectView
					.findViewById(R.id.tvDiscussObjectContent);
			tvDiscussObjectContent.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.discuss_item_object_text));

		} else {
			// Undoes an earlier GONE from initData without looking up or re-skinning the views.
			llDiscussObjectView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取当前显示的讨论数据
	 * 
	 * @return
	 */
	public DiscussBean getDiscussBean() {
		return discussBean;
	}

	/**
	 * 根据数据设置显示内容
	 * 
	 * @param discuss
	 * 
	 * @param discussObect
	 */

	public void initData(DiscussBean discuss, DiscussBean discussObect) {
		// A null post changes nothing, so whatever the row showed before stays on screen.
		if (discuss != null) {
			this.discussBean = discuss;

			// 直接讨论内容
			tvDiscussUserName.setText(discuss.getResumeUserName());

			// A value of 0 or below hides the badge. A positive value shows the badge, with
			// getResumeUserLv setting its level.
			if (discuss.getResumeUser() <= 0) {
				ivDiscussUserLevel.setVisibility(View.GONE);
			} else {
				ivDiscussUserLevel.setImageLevel(discuss.getResumeUserLv());
				ivDiscussUserLevel.setVisibility(View.VISIBLE);
			}
			// Defaults to empty so that a post without a time clears the previous row's time
			// instead of keeping it.
			String timeStr = "";
			if (discuss.getDiscussTime() != null) {
				timeStr = discuss.getDiscussTime().generateString("M-D h:m");
			}
			tvDiscussTime.setText(timeStr);

			// html 标签解析设置
			String discussStr = discuss.getContent();
			// The content is parsed as HTML with four leading spaces. imgGetter supplies drawables
			// for image tags, and no custom tag handler is passed.
			tvDiscussContent.setText(Html.fromHtml("    "
					+ discussStr, imgGetter, null));

			// The quoted section is built and filled only for a non-null reply target; otherwise
			// it is hidden if it already exists.
			if(discussObect != null){
				
				initDiscussObjectView();
				
				tvDiscussObjectUserName.setText(discussObect.getResumeUserName());
				if (discussObect.getResumeUser() <= 0) {
					ivDiscussObjectUserLevel.setVisibility(View.GONE);
				} else {
					ivDiscussObjectUserLevel.setImageLevel(discussObect
							.getResumeUserLv());
					ivDiscussObjectUserLevel.setVisibility(View.VISIBLE);
				}
				String objectTimeStr = "";
				if (discussObect.getDiscussTime() != null) {
					objectTimeStr = discussObect.getDiscussTime()
							.generateString("M-D h:m");
				}
				tvDiscussObjectTime.setText(objectTimeStr);

				tvDiscussObjectContent.setText(Html.fromHtml("    "
						+ discussObect.getContent(), imgGetter, null));
				
			}else{
				// If the quoted section was never built, there is nothing to hide.
				if(llDiscussObjectView != null){
					llDiscussObjectView.setVisibility(View.GONE);
				}
			}
			

		}
	}

	/** 表情图片解析：数字按资源id加载，否则（或资源不存在时）使用默认表情，按一半尺寸显示 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		// A numeric source is treated as a resource id; for example, "123" loads drawable 123. A
		// missing id falls back to face 1 from faceController, and so does any non-numeric source.
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			if (ScoreCommon.isNumber(source)) {
				int faceId = ScoreCommon.getInteger(source);
				try {
					drawable = DiscussItemLinear.this.getResources().getDrawable(
							faceId);
				} catch (Resources.NotFoundException e) {
					drawable = null;
				}
			}
			if (drawable != null) {
				// Bounds are half the intrinsic size, with integer division: 48×48 becomes
				// 0,0,24,24, and an odd 45 becomes 22.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
						drawable.getIntrinsicHeight() / 2);
			} else {
				// The fallback drawable gets the same halved bounds, so every image returned is
				// scaled alike.
				drawable = DiscussItemLinear.this.getResources().getDrawable(
						ScoreStatic.faceController.GetFaceInt(1));
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
						drawable.getIntrinsicHeight() / 2);
			}
			return drawable;
		}
	};

}

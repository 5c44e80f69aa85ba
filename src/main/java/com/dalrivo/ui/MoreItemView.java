/*
 * Builds one row of a menu list from an inflated layout: an icon, a label, optional right-hand
 * text, a next arrow and a "new" mark, with icon and label chosen by the row's index. The
 * constructors do no setup; a caller sets the new-mark flag if wanted, then calls initData with an
 * index, which inflates the layout, configures it for that index and adds it as this view's child.
 * A tap on the row is throttled to one per second and reported to two optional listeners, one
 * given the index and one given an object attached with setObject.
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

public class MoreItemView extends LinearLayout implements View.OnClickListener{
	private final String TAG = "xy-MoreItemView:";
	public Context context;
	
	private LinearLayout MoreItemVG;
	public int index = -1;
	/**
	 * Only read inside initMoreItem, for indexes 2, 5 and 10, so it must be set before initData;
	 * after that, use showNewIcon or hideNewIcon.
	 */
	boolean isNewShow = false;//是否显示new图标（默认不显示）

	/* 二级菜单该图标显示 */	
	ImageView ivNewMark;
	/* 二级菜单文本显示 */
	TextView ivMoreItemText;
	/* 二级菜单右边文本显示 */
	TextView tvMoreItemRightText;
	
	public MoreItemView(Context context) {
		super(context);
	}
	

	public MoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/**
	 * Receives the row index stored by initData and the clicked view.
	 */
	public interface OnMoreItemClickListener {
		void onMoreItemClick(int index, View view);
	}
	public OnMoreItemClickListener onMoreItemClickListener;
	public void setOnMoreItemClickListener(OnMoreItemClickListener l) {
		onMoreItemClickListener = l;
	}
	
	/**
	 * Receives the object attached with setObject, or null if none was attached.
	 */
	public interface OnItemClickListener {
		void onItemClick(Object obj);
	}
	public OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener l) {
		onItemClickListener = l;
	}

	/**
	 * Must be called after construction, since the constructors build nothing; until then the
	 * cached views are null and the setters below skip their work.
	 */
	public void initData(Context context, int index)
	{
		this.context = context;
		this.index = index;
		initMyView(context);
		initMoreItem();
		
		addView(MoreItemVG);
	}
	
	private void initMyView(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then given full width and full height inside this LinearLayout.
		MoreItemVG = (LinearLayout) inflater.inflate(R.layout.more_item_view, null, true);
		MoreItemVG.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// The root gets a fixed resource background, while the clickable row inside gets a
		// skin-controlled selector.
		MoreItemVG.setBackgroundResource(R.drawable.top_menu_bg);
				
		if (MoreItemVG == null)
		{
			DebugUtil.debug(TAG, "MoreItemVG==null");
		}
		
	}
	
	public boolean isNewShow() {
		return isNewShow;
	}

	public void setNewShow(boolean isNewShow) {
		this.isNewShow = isNewShow;
	}


	public void initMoreItem()
	{
		/* 一级菜单 */
		LinearLayout llMoreItemMain = (LinearLayout)MoreItemVG.findViewById(R.id.llMoreItemMain);
		llMoreItemMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_bg_selector));
		// Only this inner row is clickable, so taps reach onClick with this row as the view.
		llMoreItemMain.setOnClickListener(this);
		
		/* 二级菜单该图标显示 */
		ImageView ivMoreItemIco = (ImageView)llMoreItemMain.findViewById(R.id.ivMoreItemIco);
		/* 二级菜单文本显示 */
		ivMoreItemText = (TextView)llMoreItemMain.findViewById(R.id.ivMoreItemText);
		/* 二级菜单右边文本显示 */
		tvMoreItemRightText = (TextView)llMoreItemMain.findViewById(R.id.tvMoreItemRightText);
		ImageView ivMoreItemNext = (ImageView)llMoreItemMain.findViewById(R.id.ivMoreItemNext);
		ivMoreItemNext.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.more_item_next));
		/* 二级菜单右边new标识 */
		ivNewMark = (ImageView)llMoreItemMain.findViewById(R.id.ivNewMark);
		ivNewMark.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.more_item_new_icon));
		
		// Indexes 0 to 5 and 9 show a skinned icon with a menu label; 6, 7, 8 and 10 hide the
		// icon, and 8 also shows the current language on the right. Any other index hides the icon
		// and leaves the label to setItemText, and every case applies the same text color
		// selector.
		switch(index)
		{
			case 0:
			{
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_finished_ico_selector));				
				ivMoreItemText.setText(ScoreLangue.top_menu_finished);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
			case 1:
			{
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_course_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_course);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
			case 2:
			{
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_setting_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_setting);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				// The new mark is set explicitly only for indexes 2, 5 and 10; other rows keep the
				// layout's own visibility for it.
				if(isNewShow)
					ivNewMark.setVisibility(View.VISIBLE);
				else
					ivNewMark.setVisibility(View.GONE);
				break;
			}
			case 3:
			{
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_feedback_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_feedback);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
			
			case 4:
			{
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_grade_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_grade);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
			
			case 5:
			{
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_about_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_about);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				if(isNewShow)
					ivNewMark.setVisibility(View.VISIBLE);
				else
					ivNewMark.setVisibility(View.GONE);
				break;
			}
			case 6:
			{
				ivMoreItemIco.setVisibility(View.GONE);
				ivMoreItemText.setText(ScoreLangue.setting_system);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
			case 7:
			{
				ivMoreItemIco.setVisibility(View.GONE);
				ivMoreItemText.setText(ScoreLangue.setting_notice);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
			case 8:
			{
				ivMoreItemIco.setVisibility(View.GONE);
				ivMoreItemText.setText(ScoreLangue.setting_langue);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				// Index 8 is the only case that makes the right-hand text visible;
				// setItemRightText can change its content later.
				tvMoreItemRightText.setVisibility(View.VISIBLE);
				tvMoreItemRightText.setText(ScoreLangue.cur_langue);
				break;
			}
			case 9:
			{
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.more_item_introduce_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_introduce);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
			case 10:
			{
				ivMoreItemIco.setVisibility(View.GONE);
				ivMoreItemText.setText(ScoreLangue.setting_skin);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				if(isNewShow)
					ivNewMark.setVisibility(View.VISIBLE);
				else
					ivNewMark.setVisibility(View.GONE);
				break;
			}
			default:
			{
				// No label is set for an unknown index, so the caller supplies it with
				// setItemText.
				ivMoreItemIco.setVisibility(View.GONE);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
				break;
			}
				
				
		}
		
	}
	
	/**
	 * 传入文本内容
	 */
	public void setItemText(String strText)
	{
		// Null before initData has run, in which case the text is ignored.
		if(ivMoreItemText!=null)
		{
			ivMoreItemText.setText(strText);
		}
	}
	
	/**
	 * 传入右边的文本内容
	 */
	public void setItemRightText(String strText)
	{
		if(tvMoreItemRightText!=null)
		{
			tvMoreItemRightText.setText(strText);
		}
	}
	
	private long lastClick = 0;
	@Override
	public void onClick(View v) {
		// The same one-second throttle applies: after an accepted click at 2000 ms, one at 2900 is
		// dropped and one at 3001 goes through. Both listeners are called for the same click, the
		// index listener first.
		if(System.currentTimeMillis() - lastClick > 1000) {
		lastClick = System.currentTimeMillis();
		if (onMoreItemClickListener != null) { 
			onMoreItemClickListener.onMoreItemClick(index, v);
		}
		if(onItemClickListener != null) {
			onItemClickListener.onItemClick(obj);
			}
		}
	}
	
	/**
	 * Attached by the caller and handed unchanged to OnItemClickListener; this view reads it
	 * nowhere else.
	 */
	private Object obj;
	
	public Object getObject(){
		return obj;
	}
	
	public void setObject(Object obj){
		this.obj = obj;
	}
	
	/**
	 * 隐藏 更新图标
	 */
	public void hideNewIcon() {
		// Null before initData, so calling this earlier does nothing.
		if(ivNewMark != null)
			ivNewMark.setVisibility(View.GONE);
	}
	
	/**
	 * 显示 更新图标
	 */
	public void showNewIcon() {
		if(ivNewMark != null)
			ivNewMark.setVisibility(View.VISIBLE);
	}
}

/*
 * A settings row whose controls follow its type: 1 shows a check image and reacts to taps on the
 * whole row, 2 shows a switch button, and other types leave both controls as the layout declares
 * them. The five-argument initData stores text, type, state and index, inflates setting_item_view,
 * binds and styles it, and adds it to this layout. Row taps and switch changes both report the
 * row's index to the single OnSettingItemClickListener.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

/***
 * 设置选项
 * */
public class SettingItemView extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private final String TAG = "yc-SettingItemView:";
	private LinearLayout settingVG;
	public LinearLayout lLayout_topMenu;// 頂部" "menu
	public Context context;

	public OnSettingItemClickListener onSettingItemClickListener;
	public int currentToolbar = -1;// 当前选中menu
	public ArrayList<View> listView = null;
	public String text = "";
	public int type = 0;// 0:文本。1：选中带√/×；2：文本/开关.
	public boolean isOpen = true;
	public int index = 0;

	/**
	 * index is the value this row received in initData, so one listener can serve many rows.
	 */
	public interface OnSettingItemClickListener {
		public void onSettingItemClick(int index, View view);
	}

	public void setOnSettingItemClickListener(
			OnSettingItemClickListener onSettingItemClickListener) {
		this.onSettingItemClickListener = onSettingItemClickListener;
	}

	TextView tvItemText;
	ImageView ivItemCheck;
	SwitchButton sbtnSaveAlbums;

	public SettingItemView(Context context) {
		super(context);

	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only inflates settingVG; it neither binds the child fields nor adds the row, so setItemShow
	 * and setTextShow need initSettingView to run first.
	 */
	public void initData(Context context) {
		this.context = context;
		initMyView(context);
	}

	public void initData(Context context, String text, int type,
			boolean isOpen, int index) {
		this.context = context;
		this.text = text;
		this.type = type;
		this.isOpen = isOpen;
		this.index = index;

		initMyView(context);
		initSettingView();
		this.addView(settingVG);
	}

	private void initMyView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		settingVG = (LinearLayout) inflater.inflate(
				R.layout.setting_item_view, null, true);
		settingVG.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		if (settingVG == null) {
			DebugUtil.debug(TAG, "settingVG==null");
		}
	}

	public void initSettingView() {
		LinearLayout llItemMain = (LinearLayout) settingVG
				.findViewById(R.id.llItemMain);
		llItemMain.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.setting_item_bg_selector));// 背景
		// Only type 1 rows listen for taps on the whole row; type 2 rows report through the switch
		// alone.
		if (type == 1) {
			llItemMain.setOnClickListener(this);
		}

		tvItemText = (TextView) llItemMain.findViewById(R.id.tvItemText);
		tvItemText.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.setting_item));

		ivItemCheck = (ImageView) llItemMain.findViewById(R.id.ivItemCheck);

		sbtnSaveAlbums = (SwitchButton) llItemMain
				.findViewById(R.id.sbtnSaveAlbums);
		if (type == 2) {
			sbtnSaveAlbums.setOnCheckedChangeListener(this);
		}

		tvItemText.setText(text);
		setItemShow(type, isOpen);
	}

	/**
	 * Can be called later to change the row's state; it stores type and isOpen so they match what
	 * is shown.
	 */
	public void setItemShow(int type, boolean isOpen) {
		this.type = type;
		this.isOpen = isOpen;
		if (type == 1) {
			ivItemCheck.setVisibility(View.VISIBLE);
			sbtnSaveAlbums.setVisibility(View.GONE);
			if (isOpen) {
				ivItemCheck.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.all_radio_button_sel));
			} else {
				ivItemCheck.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.all_radio_button_no_sel));
			}
		} else if (type == 2) {
			ivItemCheck.setVisibility(View.GONE);
			sbtnSaveAlbums.setVisibility(View.VISIBLE);

			// The switch's checked state is the inverse of isOpen: isOpen true leaves it
			// unchecked.
			sbtnSaveAlbums.setChecked(isOpen ? false : true);

		}
	}

	public void setTextShow(String text) {
		this.text = text;
		tvItemText.setText(text);
	}

	private long lastClick;

	@Override
	public void onClick(View v) {
		// Taps within 1000 ms of the last accepted one are ignored; lastClick starts at 0, so the
		// first tap always passes.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			if (onSettingItemClickListener != null) {
				onSettingItemClickListener.onSettingItemClick(index, v);
			}
		}
	}

	/**
	 * Switch changes skip the time check, and the listener receives the button itself, so a
	 * handler can tell a switch change from a row tap by the view.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (onSettingItemClickListener != null) {
			onSettingItemClickListener.onSettingItemClick(index, buttonView);
		}
	}
}

/*
 * A list row showing one line of text and a trailing arrow icon, inflated from cup_list_item_view
 * and skinned through ScoreStatic.skinController. initData(context, index) stores the row
 * position, builds the row and adds it; setItemText and setObject fill it in afterwards. Taps on
 * the row's inner container are limited to one per second and then reported to both optional
 * listeners: one receives the stored index and the clicked view, the other the attached object.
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
import com.dalrivo.common.ScoreStatic;

/** listView多布局,listViewItem 某布局 */
public class CupListItemView extends LinearLayout implements View.OnClickListener {

	private final String TAG = "xy-CupListItemView:";
	/** 上下文 */
	public Context context;
	
	/** 监听 */
	public OnCupListItemClickListener onCupListItemClickListener;
	
	/** 监听 */
	public OnItemClickListener onItemClickListener;
	
	private LinearLayout CupListItemVG; // 主要布局view
	
	TextView ivCupListItemText;			// 显示的文字内容
	
	/** 选中的位置 */
	public int index = -1; 	
	
	/**
	 * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
	 * passes the one-second check.
	 */
	private long lastClick;
	
	/**
	 * A payload of any type, handed back unchanged through OnItemClickListener. It is null unless
	 * setObject was called.
	 */
	private Object object;
	/** 构造方法 */
	public CupListItemView(Context context) {
		super(context);
	}

	/** 构造方法 */
	public CupListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** listView Item点击监听 */
	public void setOnCupListItemClickListener(OnCupListItemClickListener l) {
		onCupListItemClickListener = l;
	}
	
	public void setOnItemClickListener(OnItemClickListener l) {
		// Independent of the cup-list listener: both may be set, and both fire on the same
		// accepted click.
		onItemClickListener = l;
	}

	/**
	 * 列表项点击监听
	 * 
	 */
	public interface OnCupListItemClickListener {

		/**
		 * 列表项点击
		 * 
		 * @param clickView
		 */
		public void onCupListItemClick(int index,View clickView);
	}
	
	public interface OnItemClickListener {
		
		public void onItemClick(Object object);
		
	}

	/**
	 * 创建列表项控件并添加
	 */
	public void initData(Context c,int index) {
		this.context = c;
		// The stored index is what onCupListItemClick reports. It stays -1 if initData is never
		// called.
		this.index = index;
		// 创建view控件
		initMyView(context);
		
		initCupListItem();
		
		addView(CupListItemVG);
	}

	/** 创建view控件 */
	private void initMyView(Context c) {
		// 创建主要控件
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with a null root, so the layout params are set explicitly on the next line.
		CupListItemVG = (LinearLayout) inflater.inflate(R.layout.cup_list_item_view,
				null, true);
		CupListItemVG.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Uses the resource directly, unlike the skin-controller lookups used for the inner views.
		CupListItemVG.setBackgroundResource(R.drawable.top_menu_bg);
		
		if (CupListItemVG == null) {
			DebugUtil.debug(TAG, "CupListItemVG==null");
		}
	}

	/**
	 * 初始化列表项内容
	 */
	public void initCupListItem(){
		// The click listener is attached to this inner container, so the View passed to listeners
		// is llCupListItemMain, not the row itself.
		LinearLayout llCupListItemMain=(LinearLayout)CupListItemVG.findViewById(R.id.llCupListItemMain);
		llCupListItemMain.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.more_item_bg_selector));
		llCupListItemMain.setOnClickListener(this);
		
		ivCupListItemText=(TextView)llCupListItemMain.findViewById(R.id.ivCupListItemText);
		
		ImageView ivCupListItemNext=(ImageView)llCupListItemMain.findViewById(R.id.ivCupListItemNext);
		ivCupListItemNext.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.more_item_next));
		
		// A color state list, so the text color can follow the view's state, as its selector
		// background does.
		ivCupListItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.more_text_color_selector));
	}
	
	/***************************** 设置显示文字 ******************************/
	public void setItemText(String text){
		// Text set before initData is dropped, because the TextView does not exist yet.
		if(ivCupListItemText != null)
			ivCupListItemText.setText(text);
	}

	/***************************** Item点击 ******************************/
	public void onClick(View v) {
		// 1秒内的重复点击不处理
		long clickTime=System.currentTimeMillis();
		// Debounce: with an accepted click at 5000 ms, a click at 5800 is ignored (800 ≤ 1000) and
		// one at 6001 passes (1001 > 1000). Ignored clicks do not update lastClick, so the window
		// is measured from the last accepted click.
		if(clickTime-lastClick>1000){
			lastClick=clickTime;
			if (onCupListItemClickListener != null) {
				// The index listener is called before the object listener.
				onCupListItemClickListener.onCupListItemClick(index,v);
			}
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(object);
			}
		}
		
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

}

/*
 * Shows a date-picking dialog whose wheels are limited to a start and end DateTime and open on a
 * current DateTime. onCreate skins the title, divider and two buttons, then picks one of two
 * picker layouts by language and hands it, with the screen density, to WheelMain. Both buttons
 * only forward the click to the registered listener after a one-second guard, so the caller
 * decides what cancel and confirm do and reads the chosen value through getDate. Index and id
 * string are caller-owned values stored for the listener's use.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.date.WheelMain;

public class SelectDateDialog extends Dialog implements OnClickListener {
	private String TAG = "xy-SelectDateDialog:";
	/**
	 * Receives clicks from both the cancel and confirm buttons; the dialog does not dismiss itself
	 * on either.
	 */
	private OnSelectDateClickListener onSelectDateClickListener;
	private long lastClick;
	public String title = "";
	/**
	 * Caller-set value kept alongside the dialog; this class never reads it.
	 */
	private int index;
	private String idStr = "";
	public Context context;
	public DateTime startDate;
	public DateTime endDate;
	public DateTime curDate;
	

	public interface OnSelectDateClickListener {
		public abstract void onSelectDateClick(View v);
	}

	/**
	 * Dates are only stored here; they reach the wheels when onCreate runs.
	 */
	public SelectDateDialog(Context context, int theme,DateTime startDate,DateTime endDate,DateTime curDate) {
		super(context, theme);
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate =curDate;
	}

	public SelectDateDialog(Context context, int theme, String title,DateTime startDate,DateTime endDate,DateTime curDate) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate =curDate;
	}

	public SelectDateDialog(Context context,DateTime startDate,DateTime endDate,DateTime curDate) {
		super(context);
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate =curDate;
	}

	public SelectDateDialog(Context context, String title,DateTime startDate,DateTime endDate,DateTime curDate) {
		super(context);
		this.context = context;
		this.title = title;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate =curDate;
	}

	public void setSelectDateDialogListener(
			OnSelectDateClickListener onSelectDateClickListener) {
		this.onSelectDateClickListener = onSelectDateClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		initMyDialog();
	}

	/**
	 * Created in initMyDialog, so it is null until the dialog has been created.
	 */
	WheelMain wheelMain;

	private void initMyDialog() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_date);
		LinearLayout llSelectDatelView = (LinearLayout) findViewById(R.id.llSelectDatelView);
		llSelectDatelView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));

		TextView tvTitle = (TextView) llSelectDatelView
				.findViewById(R.id.tvTitle);
		tvTitle.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.selectDateDialogBg));
		tvTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.selectDateTitleText));
		tvTitle.setText(title);
		TextView tvLine = (TextView) llSelectDatelView.findViewById(R.id.tvLine);
		tvLine.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.list_for_one_line_shape));
		
		LinearLayout timePicker;
		int textSize = 16;
		// Language 3 uses the second picker layout with 16-point text; every other language uses
		// the first layout with 18.
		if(ScoreStatic.LANGUAGE_ID == 3){
			timePicker = (LinearLayout) llSelectDatelView
					.findViewById(R.id.timePicker2);
		}else{
			timePicker = (LinearLayout) llSelectDatelView
					.findViewById(R.id.timePicker1);
			textSize =18;
		}
		timePicker.setVisibility(View.VISIBLE);
		
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		float density = dm.density;
		// Screen density is passed so the picker can size its wheels for the device.
		wheelMain = new WheelMain(timePicker,density);
		
		
		// The range and current date are handed over before the wheels are initialised with the
		// chosen text size.
		wheelMain.setDate(startDate, endDate,curDate);
		wheelMain.initDateTimePicker(textSize);
		
		LinearLayout llButtonView = (LinearLayout) llSelectDatelView
				.findViewById(R.id.llButtonView);

		TextView tvCancel = (TextView) llButtonView
				.findViewById(R.id.tvCancel);
		tvCancel.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.all_cancel_button_bg_selector));
		tvCancel.setText(ScoreLangue.all_cancel_note);
		tvCancel.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.allCancel));
		tvCancel.setOnClickListener(this);

		TextView tvDefine = (TextView) llButtonView
				.findViewById(R.id.tvDefine);
		tvDefine.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.all_define_button_bg_selector));
		tvDefine.setText(ScoreLangue.all_define_note);
		tvDefine.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.allDefine));
		tvDefine.setOnClickListener(this);
	}

	/**
	 * Delegates to the picker, so it throws a NullPointerException if called before onCreate has
	 * built wheelMain.
	 */
	public String getDate() {
		return wheelMain.getDate();
	}

	@Override
	public void onClick(View v) {
		// Same one-second debounce as the other dialogs: a second tap within 1000 ms of an
		// accepted one is ignored.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			// Passes the tapped view through so the listener can tell cancel from confirm by its
			// id.
			if (onSelectDateClickListener != null) {
				onSelectDateClickListener.onSelectDateClick(v);
			}
		}
	}

	/**
	 * Returns the caller-set index unchanged; nothing in this dialog modifies it.
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

}

package com.dalrivo.ui.date;

import java.util.Calendar;

import android.os.Build;
import android.view.View;
import android.widget.NumberPicker;

import com.rennovex.common.R;
import com.dalrivo.common.DateTime;

/**
 * 日期选择：年、月、日三个 NumberPicker
 * The container is timePicker1 (year, month, day) or timePicker2 (day2, month2, year2). The
 * months and days offered always keep the date between start and end; a null start leaves the
 * range open below (from 1900).
 */
public class WheelMain {

	private NumberPicker npYear, npMonth, npDay;
	private float density;
	private Calendar start, end, current;

	public WheelMain(View container, float density) {
		this.density = density;
		npYear = (NumberPicker) findPicker(container, R.id.year, R.id.year2);
		npMonth = (NumberPicker) findPicker(container, R.id.month, R.id.month2);
		npDay = (NumberPicker) findPicker(container, R.id.day, R.id.day2);
	}

	private static View findPicker(View container, int id, int id2) {
		View v = container.findViewById(id);
		return v != null ? v : container.findViewById(id2);
	}

	public void setDate(DateTime start, DateTime end, DateTime current) {
		this.end = toCalendar(end);
		this.start = start != null ? toCalendar(start) : toCalendar(1900, 1, 1);
		this.current = toCalendar(current);
	}

	/**
	 * 按 setDate 的范围设置三个选择器，当前日期超出范围时取最近的一端
	 */
	public void initDateTimePicker(int textSize) {
		if (current.before(start)) {
			current = start;
		} else if (current.after(end)) {
			current = end;
		}
		npYear.setMinValue(start.get(Calendar.YEAR));
		npYear.setMaxValue(end.get(Calendar.YEAR));
		npYear.setValue(current.get(Calendar.YEAR));
		npMonth.setMaxValue(12);
		npMonth.setMinValue(1);
		npMonth.setValue(current.get(Calendar.MONTH) + 1);
		npDay.setMaxValue(31);
		npDay.setMinValue(1);
		npDay.setValue(current.get(Calendar.DAY_OF_MONTH));

		NumberPicker.OnValueChangeListener l = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateRange();
			}
		};
		npYear.setOnValueChangedListener(l);
		npMonth.setOnValueChangedListener(l);
		updateRange();

		if (Build.VERSION.SDK_INT >= 29) {
			npYear.setTextSize(textSize * density);
			npMonth.setTextSize(textSize * density);
			npDay.setTextSize(textSize * density);
		}
	}

	/**
	 * 年、月变动后限制月、日的范围（超出时选择器取边界值）
	 */
	private void updateRange() {
		int y = npYear.getValue();
		npMonth.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
		npMonth.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
		int m = npMonth.getValue();
		boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
		boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
		npDay.setMaxValue(endMonth ? end.get(Calendar.DAY_OF_MONTH)
				: toCalendar(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
		npDay.setMinValue(startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
	}

	/**
	 * yyyy-MM-dd
	 */
	public String getDate() {
		return String.format("%d-%02d-%02d", npYear.getValue(), npMonth.getValue(), npDay.getValue());
	}

	private static Calendar toCalendar(DateTime dt) {
		return toCalendar(dt.getYear(), dt.getMonth(), dt.getDay());
	}

	private static Calendar toCalendar(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c;
	}
}

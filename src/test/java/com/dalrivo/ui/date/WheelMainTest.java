/*
 * Inflates the date dialog's layout and builds WheelMain on its picker. It checks that getDate
 * clamps the current date into the start-to-end range and accepts any date when there is no start.
 * It also checks that changing the month clamps the day again.
 */
package com.dalrivo.ui.date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalrivo.common.DateTime;
import com.rennovex.common.R;

@RunWith(RobolectricTestRunner.class)
public class WheelMainTest {

	/**
	 * Set by each wheel call, so a test can drive the month picker of the last wheel it built.
	 */
	private NumberPicker month;

	/** The date dialog's layout and its English picker (day, month, year), as SelectDateDialog uses them. */
	private WheelMain wheel(String start, String end, String cur) {
		View dialog = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.dialog_select_date, null);
		LinearLayout timePicker = (LinearLayout) dialog.findViewById(R.id.timePicker2);
		month = (NumberPicker) timePicker.findViewById(R.id.month2);
		WheelMain wm = new WheelMain(timePicker, 1f);
		wm.setDate(start == null ? null : new DateTime(start), new DateTime(end), new DateTime(cur));
		wm.initDateTimePicker(16);
		return wm;
	}

	@Test
	public void dateStaysInRange() {
		// A current date after the end becomes the end, and one before the start becomes the
		// start.
		assertEquals("2024-03-05", wheel("2024-01-10", "2024-03-05", "2024-04-20").getDate());
		assertEquals("2024-01-10", wheel("2024-01-10", "2024-03-05", "2023-12-31").getDate());
		assertEquals("1999-06-07", wheel(null, "2024-03-05", "1999-06-07").getDate());

		// 把月份换到起始月：日期不得早于起始日
		WheelMain wm = wheel("2024-01-10", "2024-03-05", "2024-02-03");
		// setValue does not notify the change listener, so the listener is called by hand with old
		// value 2 and new value 1. Moving from February 3 to January gives January 3, which is
		// before the start, so the date is clamped to January 10.
		month.setValue(1);
		shadowOf(month).getOnValueChangeListener().onValueChange(month, 2, 1);
		assertEquals("2024-01-10", wm.getDate());
	}
}

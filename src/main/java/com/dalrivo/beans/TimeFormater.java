/*
 * Holds a fixed set of SimpleDateFormat patterns as public fields, from a comma-separated
 * year-to-second form down to short hour:minute, date and month-day forms, for callers to format
 * or parse with.
 */
package com.dalrivo.beans;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TimeFormater {
	public DateFormat dateFormatServer = new SimpleDateFormat(
			"yyyy,MM,dd,HH,mm,ss");

	public DateFormat dateFormatHM = new SimpleDateFormat("HH:mm");

	public DateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
	public DateFormat dateFormatYMD_CH = new SimpleDateFormat("yyyy 年 MM 月 dd日");
	public DateFormat dateFormatMDHM_CH = new SimpleDateFormat("MM月dd日 HH:mm");
	public DateFormat dateFormatMDHM = new SimpleDateFormat("MM-dd HH:mm");
	public DateFormat dateFormatMD = new SimpleDateFormat("MMdd");
}

/*
 * Splits a date-time string into year, month, day, hour, minute and second, then fills a letter
 * template with those parts and a weekday name. Constructors and spiltDateTime store the parts in
 * datas and precompute five display strings through toString(String). The first generateString
 * call copies the parts into the int and String fields, and those fields feed generateCalendar.
 * That Calendar supplies the weekday and getTime. showTime is a separate static helper that
 * renders a Date as a relative age or as a formatted date.
 */
package com.dalrivo.common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime implements Serializable {
	private final String TAG = "xy-DateTime:";
	private Calendar calendar = null;
	/**
	 * Parts in fixed order: year, month, day, then optional hour, minute and second;
	 * generateString reads them by index.
	 */
	private String[] datas = null;
	
	private String date_MDhm;
	
	private String date_yMDhm;
	private String date_M_Dhm;// M/D h:m
	
	private String date_MD;
	private String date_hm;
	
	/**
	 * Template used by toString() with no argument; spiltDateTime sets it to "h:m".
	 */
	private String dateFormat = "";
	
	private boolean isNoTime = false;
	
	/**
	 * Cached epoch milliseconds; 0 means not yet computed, so getTime builds it on demand.
	 */
	private long time = 0;
	
	/**
	 * The leading empty entry puts Sunday at index 1, matching the 1-based Calendar.DAY_OF_WEEK
	 * values.
	 */
	private final String[] weekday = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };
	
	private final String[] weekdayEnglish = { "", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };
	
	private int year = 0;
	private String yearStr = "";
	private String yearAbb = "";
	private int month = 0;
	private String monthStr = "";
	private int day = 0;
	private String dayStr = "";
	private int hour = 0;
	private String hourStr = "";
	private int minute = 0;
	private String minuteStr = "";
	private int second = 0;
	private String secondStr = "";
	
	/**
	 * Zero-based weekday, Sunday = 0, set from Calendar.DAY_OF_WEEK - 1.
	 */
	private int weekIndex = 0;
	private String week = "";

	public DateTime() {

	}

	/**
	 * 提供时间字符串，分割成日历对象
	 * 
	 * @param dateTime
	 */
	public DateTime(String dateTime) {
		this.spiltDateTime(dateTime);
	}

	/**
	 * 提供时间字符串，分割成日历对象
	 * 
	 * @param dateTime
	 */
	public DateTime(String dateTime, int langue) {
		// The length check uses the raw input, so a date-only string such as 2015-03-07 (10 chars)
		// is flagged, while 2015-03-07 18 (13 chars) is not.
		if (dateTime.length() < 13) {
			isNoTime = true;
		}
		this.spiltDateTime(ScoreCommon.formatDate(dateTime));
	}

	/**
	 * 提供时间字符串，分割成日历对象
	 * 
	 * @param dateTime
	 * @param isZoneDiff
	 */
	public DateTime(String dateTime, int langue, boolean isZoneDiff) {
		DebugUtil.error(TAG, "检测到英文需要转换为时间的内容长度："+dateTime.length());
		if (dateTime.length() < 13) {
			isNoTime = true;
		}
		this.spiltDateTime(ScoreCommon.formatDate(dateTime, isZoneDiff));
	}

	/**
	 * 初始化内容
	 * 
	 * @param dateTime
	 */
	public void spiltDateTime(String dateTime) {
		// Turning "-", " " and ":" into commas lets one split yield every part, e.g. 2015-3-7
		// 18:05 gives 2015,3,7,18,05.
		dateTime = ScoreCommon.replaceAll(dateTime, "-", ","); // 年月日
		dateTime = ScoreCommon.replaceAll(dateTime, " ", ",");
		dateTime = ScoreCommon.replaceAll(dateTime, ":", ","); // 时分秒
		this.datas = ScoreCommon.split(dateTime, ",");
		
		// Precomputing needs datas set first; the first of these toString calls also fills the
		// fields and builds the calendar.
		this.dateFormat = "h:m";
		date_MDhm = this.toString("M-D h:m");
		date_yMDhm = this.toString("y-M-D h:m");
		date_M_Dhm = this.toString("M/D h:m");
		date_MD = this.toString("MD");
		date_hm = this.toString("h:m");
	}

	/**
	 * 自定义输出内容的类型
	 * 
	 * @param dataFormat
	 *            Y:年 y:两位年份 M:月 D:日 h:时 m:分 s:秒 w/W:星期
	 * @return
	 */
	public String generateString(String dataFormat) {
		String rs = null;
		// Returns null when nothing was split; more than two parts are needed for date letters and
		// more than four for hour and minute.
		if (datas != null && datas.length >= 1) {
			// 年月日
			if (datas.length > 2) {
				year = ScoreCommon.getInteger(datas[0]);
				yearStr = datas[0];
				month = ScoreCommon.getInteger(datas[1]);
				// Single digits are zero-padded, e.g. "3" becomes "03"; a two-character part is
				// kept as is.
				monthStr = datas[1].length() == 2 ? datas[1] : "0" + datas[1];
				day = ScoreCommon.getInteger(datas[2]);
				dayStr = datas[2].length() == 2 ? datas[2] : "0" + datas[2];
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "Y", yearStr);
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "M", monthStr);
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "D", dayStr);
			}

			// 时分秒
			if (datas.length > 4) {
				hour = ScoreCommon.getInteger(datas[3]);
				hourStr = datas[3].length() == 2 ? datas[3] : "0" + datas[3];
				minute = ScoreCommon.getInteger(datas[4]);
				minuteStr = datas[4].length() == 2 ? datas[4] : "0" + datas[4];
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "h", hourStr);
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "m", minuteStr);
			} else {
				// Without time parts, h and m still render as 00, so "h:m" on a date-only value
				// gives 00:00.
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "h", "00");
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "m", "00");
			}

			if (datas.length > 5) {
				second = ScoreCommon.getInteger(datas[5]);
				secondStr = datas[5].length() == 2 ? datas[5] : "0" + datas[5];
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "s", secondStr);
			} else {
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "s", "00");
			}

			// The calendar is built once, from the fields just set above, and kept afterwards.
			if (this.calendar == null) {
				this.generateCalendar();
			}

			// 年份的简写
			if (dataFormat.indexOf("y") >= 0) {
				// The y letter takes the last two digits of a four-digit year (2015 gives 15); any
				// other year length removes the "y-" prefix.
				if (datas[0].length() == 2) {
					yearAbb = datas[0];
					dataFormat = ScoreCommon.replaceFirst(dataFormat, "y", yearAbb);
				} else if (datas[0].length() == 4) {
					yearAbb = datas[0].substring(2);
					dataFormat = ScoreCommon.replaceFirst(dataFormat, "y", yearAbb);
				} else {
					// 其他长度则去掉年份
					yearAbb = "";
					dataFormat = ScoreCommon.replaceFirst(dataFormat, "y-", "");
				}
			}

			// 星期
			weekIndex = this.calendar.get(Calendar.DAY_OF_WEEK) - 1;
			// weekIndex is zero-based, so it indexes ScoreLangue.all_week directly.
			week = ScoreLangue.all_week[weekIndex];
			int upperWIndex = dataFormat.indexOf("W");
			int lowerWIndex = dataFormat.indexOf("w");
			if (lowerWIndex >= 0) {
				dataFormat = ScoreCommon.replaceFirst(dataFormat, "w", week);
				if (upperWIndex > lowerWIndex) {
					// Swapping one w for the weekday name shifts a later W right by the name
					// length minus one, e.g. a three-character name moves W from index 2 to 4.
					upperWIndex += week.length() - 1;
				}
			}
			if (upperWIndex >= 0) {
				// Only the first W is spliced in, by index rather than by search.
				rs = dataFormat.substring(0, upperWIndex) + week + dataFormat.substring(upperWIndex + 1);
			}else{
				rs = dataFormat;
			}
		}
		return rs;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public String[] getDatas() {
		return datas;
	}

	public String getDate_hm() {
		return date_hm;
	}

	public String getDate_MD() {
		return date_MD;
	}

	public String getDate_MDhm() {
		return date_MDhm;
	}

	public String getDate_yMDhm() {
		return date_yMDhm;
	}

	public String getDate_M_Dhm() {
		DebugUtil.debug(TAG, date_M_Dhm);
		return date_M_Dhm;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public long getTime() {
		// A time stored as 0 by setTime is treated as unset and recomputed from the calendar.
		if(time == 0){
			if (calendar == null) {
				generateCalendar();
			}
			// Needs a split string first; with no datas, generateCalendar leaves calendar null.
			time = calendar.getTime().getTime();
		}
		return time;
	}
	
	public void setTime(long _time){
		time = _time;
	}

	public String[] getWeekday() {
		return weekday;
	}
	
	public String[] getWeekdayEnglish() {
		return weekdayEnglish;
	}

	@Override
	public String toString() {
		return generateString(dateFormat);
	}

	public String toString(String newDataFormat) {
		return generateString(newDataFormat);
	}

	/**
	 * 根据分割后刷新日历对象
	 */
	private void generateCalendar() {
		if (datas != null && datas.length > 0) {
			Calendar calendarNew = Calendar.getInstance();
			calendarNew.set(Calendar.YEAR, year);
			// Calendar months are zero-based, so March (3) is stored as 2.
			calendarNew.set(Calendar.MONTH, month - 1);
			calendarNew.set(Calendar.DAY_OF_MONTH, day);
			calendarNew.set(Calendar.HOUR_OF_DAY, hour);
			calendarNew.set(Calendar.MINUTE, minute);
			calendarNew.set(Calendar.SECOND, second);
			// Zeroing milliseconds makes getTime a whole-second value; the zone is the JVM
			// default.
			calendarNew.set(Calendar.MILLISECOND, 0);
			calendar = calendarNew;
		}
	}

	/**
	 * 传入时间返回显示字符串
	 * 
	 * @param ctime
	 * @param format 传入时间格式
	 * @return
	 */
	public static String showTime(Date ctime, String format) {
		String text = "";
		if (ctime != null) {
			if (format == null) {
				format = "yyyy-MM-dd HH:mm";
			}
			long nowtimelong = System.currentTimeMillis();
			long ctimelong = ctime.getTime();
			// The absolute difference treats future times like past ones.
			long result = Math.abs(nowtimelong - ctimelong);
			if (result < 1000 * 60) {
				// seconds
				if (result / 1000 < 20) {
					// Under 20 s gives the "just now" text; 20 to 59 s gives the "ago" text.
					text = ScoreLangue.xlistview_time_just;
				} else {
					text = ScoreLangue.xlistview_time_ago;
				}
			} else if (result >= 1000 * 60 && result < 1000 * 60 * 60) {
				// minutes
				long seconds = result / (1000 * 60);
				// Whole minutes, e.g. 150000 ms gives 2.
				text = seconds + ScoreLangue.xlistview_time_minute;
			} else if (result >= 1000 * 60 * 60 && result < 1000 * 60 * 60 * 24) {
				// hours
				long seconds = result / (1000 * 60 * 60);
				text = seconds + ScoreLangue.xlistview_time_hour;
			} else {
				// days
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				// Differences of a day or more show the date itself, by default as yyyy-MM-dd
				// HH:mm; a null ctime returns "".
				text = sdf.format(ctime);
			}
		}
		return text;
	}

	public int getYear() {
		return year;
	}

	public String getYearStr() {
		return yearStr;
	}

	public String getYearAbb() {
		return yearAbb;
	}

	public int getMonth() {
		return month;
	}

	public String getMonthStr() {
		return monthStr;
	}

	public int getDay() {
		return day;
	}

	public String getDayStr() {
		return dayStr;
	}

	public int getHour() {
		return hour;
	}

	public String getHourStr() {
		return hourStr;
	}

	public int getMinute() {
		return minute;
	}

	public String getMinuteStr() {
		return minuteStr;
	}

	public int getSecond() {
		return second;
	}

	public String getSecondStr() {
		return secondStr;
	}

	public int getWeekIndex() {
		return weekIndex;
	}

	public String getWeek() {
		return week;
	}

	public boolean isNoTime() {
		return isNoTime;
	}

	public void setNoTime(boolean isNoTime) {
		this.isNoTime = isNoTime;
	}

}

/*
 * Holds one list entry, where type selects whether adBeanInfo or matchBeanInfo carries its data.
 */
package com.dalrivo.common;

import com.dalrivo.beans.AdBean;
import com.dalrivo.beans.MatchBean;

/**
 * 列表项数据：广告或比赛
 */
public class DataItemInfo {
	public static final int TYPE_INFO_ADVERT = 0;
	public static final int TYPE_INFO_MATCH = 1;
	/** 类型 */
	public int type;
	/** 广告数据 */
	public AdBean adBeanInfo;
	/** 比赛数据 */
	public MatchBean matchBeanInfo;

}

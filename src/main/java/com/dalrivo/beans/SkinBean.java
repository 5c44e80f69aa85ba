/*
 * Describes one downloadable skin theme: its id, name, package file name, download path, size,
 * preview image and version list. It also carries local flags for whether the theme is downloaded
 * and whether it is enabled. A theme is either built from explicit values or parsed from one
 * backtick-separated record. In a parsed record, the download and picture paths are prefixed with
 * ScoreStatic.SERVER_URL, and the remaining fields are set later through setters.
 */
package com.dalrivo.beans;

import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

public class SkinBean {
	private int _themeIdInt = 0;							//主题号id
	private String _themeNameStr = "";				  //主题的名称
	private String _themeApkStr = "";				  //主题分版本的名
	private String _themeDownloadStr = "";   //主题包的下载路径
	private String _themeSizeStr = "";				  //主题包的大小
	/**
	 * Starts at "0", and neither constructor sets it. Only set_themeVesionStr changes it.
	 */
	private String _themeVesionStr = "0";    //主题的版本
	private String _themePic  = "";							  //主题展示图
	
	/**0：没有下载。1：已经下载了*/
	private int _themeHasDownloadInt = 0;         		 //主题已经下载
	/**
	 * Stays empty until setLoacalSkinFileAdd is called. Neither constructor fills it, and neither
	 * sets the download or status flags.
	 */
	private String loacalSkinFileAdd = "";               //本地皮肤文件路径
	/**0：默认不是启用状态。1：启用了*/
	private int _themeStatueInt = 0;                     //主题状态 不是每个都有
	private String _versonList = "";                     //版本列表
	
	/**
	 * Leaves the preview image, the version list and the local fields at their defaults.
	 */
	public SkinBean(int _themeIdInt, String _themeNameStr,
			String _themeApkStr, String _themeDownloadStr, String _themeSizeStr) {
		super();
		this._themeIdInt = _themeIdInt;
		this._themeNameStr = _themeNameStr;
		this._themeApkStr = _themeApkStr;
		this._themeDownloadStr = _themeDownloadStr;
		this._themeSizeStr = _themeSizeStr;
	}
	
	public SkinBean(String data){
		//ID`名称`图片`路径`大小`apk文件名`所需内存`版本列表 ...
		String[] datas = ScoreCommon.split(data, "`");
		// Needs at least eight fields; a shorter record leaves every default in place instead of
		// failing, and field 6 is never read. For example, "12`A`p.png`/s/b.apk`350`b`64`1,2"
		// gives id 12, size "350k" and download path SERVER_URL + "/s/b.apk". A non-numeric first
		// field makes parseInt throw NumberFormatException.
		if(datas.length > 7){
			_themeIdInt = Integer.parseInt(datas[0]);
			_themeNameStr = datas[1];
			_themeApkStr =  datas[5];
			_themeDownloadStr = ScoreStatic.SERVER_URL + datas[3];
			_themeSizeStr = datas[4]+"k";
			_themePic = ScoreStatic.SERVER_URL + datas[2];
			_versonList = datas[7];
		}
	}
	public int get_themeIdInt() {
		return _themeIdInt;
	}
	public void set_themeIdInt(int _themeIdInt) {
		this._themeIdInt = _themeIdInt;
	}
	public String get_themeNameStr() {
		return _themeNameStr;
	}
	public void set_themeNameStr(String _themeNameStr) {
		this._themeNameStr = _themeNameStr;
	}
	public String get_themeApkStr() {
		return _themeApkStr;
	}
	public void set_themeApkStr(String _themeApkStr) {
		this._themeApkStr = _themeApkStr;
	}
	public String get_themeDownloadStr() {
		return _themeDownloadStr;
	}
	public void set_themeDownloadStr(String _themeDownloadStr) {
		this._themeDownloadStr = _themeDownloadStr;
	}
	public String get_themeSizeStr() {
		return _themeSizeStr;
	}
	public void set_themeSizeStr(String _themeSizeStr) {
		this._themeSizeStr = _themeSizeStr;
	}
	public String get_themeVesionStr() {
		return _themeVesionStr;
	}
	public int get_themeHasDownloadInt() {
		return _themeHasDownloadInt;
	}
	public void set_themeHasDownloadInt(int _themeHasDownloadInt) {
		this._themeHasDownloadInt = _themeHasDownloadInt;
	}
	public String get_themePic() {
		return _themePic;
	}
	public int get_themeStatueInt() {
		return _themeStatueInt;
	}
	public void set_themeStatueInt(int _themeStatueInt) {
		this._themeStatueInt = _themeStatueInt;
	}
	public void set_themeVesionStr(String _themeVesionStr) {
		this._themeVesionStr = _themeVesionStr;
	}
	/**
	 * @return the loacalSkinFileAdd
	 */
	public String getLoacalSkinFileAdd() {
		return loacalSkinFileAdd;
	}
	/**
	 * @param loacalSkinFileAdd the loacalSkinFileAdd to set
	 */
	public void setLoacalSkinFileAdd(String loacalSkinFileAdd) {
		this.loacalSkinFileAdd = loacalSkinFileAdd;
	}
	/**
	 * @return the _versonList
	 */
	public String get_versonList() {
		return _versonList;
	}
	/**
	 * @param _versonList the _versonList to set
	 */
	public void set_versonList(String _versonList) {
		this._versonList = _versonList;
	}
	
	
	
	
}

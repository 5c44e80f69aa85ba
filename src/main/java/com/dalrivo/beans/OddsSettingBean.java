/*
 * Immutable company id and display name; unlike the other beans the name is stored unformatted, so
 * null stays null.
 */
package com.dalrivo.beans;

/**
 * 指数公司：公司ID与显示名称
 */
public class OddsSettingBean {
	private int _id;
	private String _value;

	public OddsSettingBean(int id, String value) {
		this._id = id;
		this._value = value;
	}

	public int get_id() {
		return _id;
	}

	public String get_value() {
		return _value;
	}
}

/*
 * Immutable pair of an emoticon number and its drawable resource id, both fixed by the
 * constructor.
 */
package com.dalrivo.beans;

/**
 * 表情：表情编号与图片资源ID
 */
public class FaceBean {
	private int _faceIdInt;
	private int _faceDrawableIdInt;

	public FaceBean(int faceId, int drawableId) {
		this._faceIdInt = faceId;
		this._faceDrawableIdInt = drawableId;
	}

	public int get_faceIdInt() {
		return _faceIdInt;
	}

	public int get_faceDrawableIdInt() {
		return _faceDrawableIdInt;
	}
}

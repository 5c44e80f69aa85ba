/*
 * Bare holder with public fields: a cup and a tick count starting at 0; nothing here advances the
 * count.
 */
package com.dalrivo.beans;

/**
 * 联赛加亮：count 为已经过的计时次数
 */
public class CupColorInfo {
	public ContestBean cup;
	public int count = 0;
}

package com.dalrivo.controller;

import com.dalrivo.common.ScoreCommon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Face (emoticon) images of the comments. The app's subclass maps face numbers to drawables.
 */
public abstract class AFaceController {

	/** The marker DiscussDialog writes for face N: "[$pN$]". */
	private static final Pattern FACE_MARK = Pattern.compile("\\[\\$p(\\d+)\\$\\]");

	/**
	 * @return the drawable id of face faceNo
	 */
	public abstract int GetFaceInt(int faceNo);

	/**
	 * 将评论中的表情标记替换为 &lt;img src="图片资源ID"/&gt;，由 Html.ImageGetter 按资源ID显示
	 */
	public String TransformFace(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = FACE_MARK.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, "<img src=\"" + GetFaceInt(ScoreCommon.getInteger(m.group(1)))
					+ "\"/>");
		}
		m.appendTail(sb);
		return sb.toString();
	}
}

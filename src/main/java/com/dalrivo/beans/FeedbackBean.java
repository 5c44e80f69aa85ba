/*
 * Immutable feedback entry whose four texts each pass through ScoreCommon.format once in the
 * constructor, so a null becomes "" and surrounding spaces are trimmed; the getters therefore
 * never return null.
 */
package com.dalrivo.beans;

import com.dalrivo.common.ScoreCommon;

/**
 * 意见反馈：内容、时间、回复内容、回复时间；空字段为""
 */
public class FeedbackBean {
	private String text;
	private String fbTime;
	private String replyContext;
	private String replyTime;

	public FeedbackBean(String text, String fbTime, String replyContext, String replyTime) {
		this.text = ScoreCommon.format(text);
		this.fbTime = ScoreCommon.format(fbTime);
		this.replyContext = ScoreCommon.format(replyContext);
		this.replyTime = ScoreCommon.format(replyTime);
	}

	public String getText() {
		return text;
	}

	public String getFbTime() {
		return fbTime;
	}

	public String getReplyContext() {
		return replyContext;
	}

	public String getReplyTime() {
		return replyTime;
	}
}

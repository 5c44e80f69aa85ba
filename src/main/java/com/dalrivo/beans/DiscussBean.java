/*
 * Represents one match comment, either assembled from values for sending or parsed from a
 * backtick-separated server record. Parsing escapes markup so that only img tags survive, converts
 * face codes in the content through the shared faceController, and reads the time as a DateTime in
 * the current language. getResumeUserName substitutes the localized anonymous label when no name
 * is present.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class DiscussBean {

	public final String TAG = "xy-DiscussBean:";
	private int Id;// 评论ID编号
	private int MatchId;// 比赛ID
	private int ResumeId;// 回复的评论编号
	private int ResumeUser;// 用户ID
	private String ResumeUserName;// 用户名
	private int ResumeUserLv;// 用户等级
	private String Content;// 评论内容
	private DateTime DiscussTime;// 评论时间

	public DiscussBean() {
	}

	public DiscussBean(int mid, String content, int resumeId, int resumeUser,
			DateTime dt) {
		MatchId = mid;
		Content = content;
		ResumeId = resumeId;
		ResumeUser = resumeUser;
		DiscussTime = dt;
	}

	public DiscussBean(String data) {
		DebugUtil.debug(TAG, "data-" + data);
		// 转义尖括号，只保留 img 标签
		data = data.replace("<", "&lt;");
        data = data.replace(">", "&gt;");
        data = data.replace("&lt;img", "<img");
        data = data.replace("/&gt;", "/>");
		String discussArr[] = ScoreCommon.split(data, "`");
		// Fields in order are id, match id, user id, user name, user level, replied comment id,
		// content and time. A record with fewer than eight fields leaves every field unset.
		if (discussArr.length > 7) {
			Id = ScoreCommon.getInteger(discussArr[0]);
			MatchId = ScoreCommon.getInteger(discussArr[1]);
			ResumeUser = ScoreCommon.getInteger(discussArr[2]);
			ResumeUserName = ScoreCommon.format(discussArr[3]);
			ResumeUserLv = ScoreCommon.getInteger(discussArr[4]);
			ResumeId = ScoreCommon.getInteger(discussArr[5]);
			Content = ScoreStatic.faceController.TransformFace(ScoreCommon
					.format(discussArr[6]));
			DebugUtil.debug(TAG, "评论数据--时间：" + discussArr[7]);
			DiscussTime = new DateTime(ScoreCommon.format(discussArr[7]),
					ScoreStatic.LANGUAGE_ID, true);
		}
	}

	public DateTime getDiscussTime() {
		return DiscussTime;
	}

	public void setDiscussTime(DateTime discussTime) {
		DiscussTime = discussTime;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getMatchId() {
		return MatchId;
	}

	public void setMatchId(int matchId) {
		MatchId = matchId;
	}

	public int getResumeUser() {
		return ResumeUser;
	}

	public void setResumeUser(int resumeUser) {
		ResumeUser = resumeUser;
	}

	public int getResumeId() {
		return ResumeId;
	}

	public void setResumeId(int resumeId) {
		ResumeId = resumeId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getResumeUserLv() {
		return ResumeUserLv;
	}

	public void setResumeUserLv(int resumeUserLv) {
		ResumeUserLv = resumeUserLv;
	}

	public String getResumeUserName() {
		// A null or empty name is shown as the localized anonymous label.
		return ResumeUserName != null && ResumeUserName.length() > 0 ? ResumeUserName
				: ScoreLangue.single_game_discuss_anonymity;
	}

	public void setResumeUserName(String resumeUserName) {
		ResumeUserName = resumeUserName;
	}
}

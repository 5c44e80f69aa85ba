/*
 * Holds every piece of UI text for the active language in public statics, switched as a whole by
 * one of three setters that each assign the full set of arrays and strings. Every setter call
 * builds fresh arrays, so a reference to an older array keeps its old words after a switch.
 * Screens copy the text into views while building them, as the register screen does in initMain,
 * so views already built keep the earlier language until rebuilt. Nothing here locks.
 */
package com.dalrivo.common;

import com.rennovex.common.R;

/**
 * All UI text of the current language in public statics. The class loads with the English text;
 * setLangueCN, setLangueTW and setLangueEN assign every field in one language.
 */
public class ScoreLangue {

	/** Handicap and total-goal lines, indexed by the line times four: 2.5 goals is index 10. */
	public static String[] HINDICAPSTR_SC;
	/** Handicap side prefixes for the lines, indexed 1 and 2. */
	public static String[] HINDICAPTYPESTR_SC;
	/** Match status names, indexed by status 0 to 17. */
	public static String[] statusList;
	/** Weekday names, Sunday first. */
	public static String[] all_week;
	/** Refresh intervals on mobile data: 5, 10, 15 and 20 seconds. */
	public static String[] setting_gprs_updata_time;
	/** Guide images: live score, live odds, match slide, cup, team, skin, daylight saving. */
	public static int[] guide_click_dialog;
	/** Shortcut menu images, off and on: odds, order, Asian, 1X2, over/under, sound, vibration. */
	public static int[] shortcut_menu_bg;
	/**
	 * Selected images in the same seven slots as shortcut_menu_bg, so one index names one shortcut
	 * in both arrays; in English, index 0 is the no_odds image there and the odds image here.
	 */
	public static int[] shortcut_menu_sel_bg;
	/** Language code in asset, page and skin names: en, gb or big. */
	public static String langueStr;
	/**
	 * Text fields are declared by name prefix; a field added here must be assigned in setLangueEN,
	 * setLangueCN and setLangueTW alike, or after a switch it keeps the text of the language set
	 * before, since no setter clears the others.
	 */
	public static String about_grade, about_us_basket_score, about_us_new_verson, about_us_newest_verson,
			about_us_notice, about_us_source_notice, about_us_verson;
	public static String all_YMD_day, all_YMD_month, all_YMD_year, all_app_name, all_back_note,
			all_cancel_note, all_change_line_notice, all_define_note, all_friends_notice, all_get_data,
			all_i_known, all_new_course, all_no_data, all_no_network, all_no_note, all_no_skin,
			all_service_error, all_tip_note, all_yes_note;
	/**
	 * Each analytic_ text ends in a label and colon, with a trailing space in English, so a code
	 * joined on after it reads as part of the message.
	 */
	public static String analytic_cup_error, analytic_database_cup_error, analytic_database_error,
			analytic_match_error, analytic_no_data_error, analytic_odds_error;
	public static String attention_get_loading;
	public static String bottom_menu_database, bottom_menu_live_odds, bottom_menu_live_score,
			bottom_menu_more, bottom_menu_user;
	public static String company_select_max_error, company_select_min_error;
	/**
	 * Each setter writes its own language's name in that language: English here, and the
	 * simplified and traditional names in their own script.
	 */
	public static String cur_langue;
	public static String database_country_loading, database_cup_eng_pr, database_cup_fra_d1,
			database_cup_ger_d1, database_cup_ita_d1, database_cup_span_d1, database_cup_world,
			database_get_loading, database_league_area, database_league_error, database_league_loading,
			database_league_title, database_recom_league;
	public static String drop_dowm_menu_sort_math, drop_dowm_menu_sort_time;
	public static String error_email_to, error_market_to;
	/**
	 * The register screen reads feedback_email_notice twice, as the email hint and as the message
	 * for an empty email, and feedback_name_notice as its empty-nickname message, so wording
	 * changes here show there too.
	 */
	public static String feedback_content, feedback_content_empty, feedback_content_notice, feedback_email,
			feedback_email_error, feedback_email_notice, feedback_faild, feedback_list_reading,
			feedback_list_title, feedback_name, feedback_name_notice, feedback_notice, feedback_phone,
			feedback_phone_notice, feedback_succed, feedback_summiting;
	public static String filter_all, filter_contrary, filter_myself, filter_no_select, filter_recommend;
	public static String finished_get_data, finished_no_data, finished_score_get_odds_data,
			finished_select_date;
	public static String fixture_get_data, fixture_no_data, fixture_score_get_odds_data, fixture_select_date;
	public static String guide_try_now;
	public static String have_score;
	public static String live_odds_get_data, live_score_cup_add_for_del, live_score_get_attention,
			live_score_get_data, live_score_get_odds_data, live_score_match_add_for_del, live_score_no_data;
	public static String login_fail, login_loading, login_login, login_logout_tip, login_name_hint,
			login_notext_error, login_other_login_note, login_pwd_hint, login_qq_note, login_register,
			login_sina_note, login_success, login_tip;
	public static String main_exit, main_exit_content;
	public static String more_software_recom_title;
	public static String new_app_turn_dialog_action_download, new_app_turn_dialog_action_open,
			new_app_turn_dialog_content, new_app_turn_dialog_later, new_app_turn_dialog_title;
	public static String notification_goal, notification_goal_cancle;
	public static String odds_note_asia_let, odds_note_asia_lose, odds_note_asia_win, odds_note_date_btn,
			odds_note_europe_lose, odds_note_europe_tie, odds_note_europe_win, odds_note_initial,
			odds_note_size_big, odds_note_size_small, odds_note_size_sum, odds_note_spot,
			odds_trend_title_down, odds_trend_title_up;
	public static String red_card, red_card_invalid;
	public static String score_invalid, score_log_title;
	public static String setting_dst_trun_off_able, setting_get_skin_data, setting_gprs_updata_time_title,
			setting_langue, setting_line_one, setting_line_select, setting_line_two,
			setting_match_notice_type, setting_notice, setting_notice_style, setting_only_notic_all,
			setting_only_notic_focus, setting_score_show_no_odds, setting_score_show_odds,
			setting_screen_trun_off_able, setting_shake, setting_skin, setting_sound, setting_system;
	public static String settting_score_show_type_title;
	public static String single_game_analysis, single_game_discuss, single_game_discuss_anonymity,
			single_game_discuss_avatar, single_game_discuss_fail, single_game_discuss_fail_repeat,
			single_game_discuss_fail_too_fast, single_game_discuss_get, single_game_discuss_get_error,
			single_game_discuss_no, single_game_discuss_note_reply, single_game_discuss_note_send,
			single_game_discuss_send, single_game_discuss_success, single_game_goal, single_game_new,
			single_game_no_start, single_game_odds, single_game_vote, single_game_vote_error_post,
			single_game_vote_error_rq_repeat, single_game_vote_error_sf_repeat, single_game_vote_flat,
			single_game_vote_get, single_game_vote_lose, single_game_vote_rq, single_game_vote_rq_success,
			single_game_vote_sf, single_game_vote_sf_success, single_game_vote_tip, single_game_vote_win;
	public static String tab_menu_attention, tab_menu_finished, tab_menu_fixture, tab_menu_odds,
			tab_menu_odds_asia, tab_menu_odds_europe, tab_menu_odds_size, tab_menu_status_all,
			tab_menu_status_going, tab_menu_status_gone, tab_menu_status_un, tab_menu_usserinfo;
	public static String tip_no_attention, tip_no_cup_error, tip_no_data, tip_no_match, tip_no_odds;
	public static String top_menu_about, top_menu_company, top_menu_course, top_menu_database,
			top_menu_discuss, top_menu_feedback, top_menu_filter, top_menu_finished, top_menu_fixture,
			top_menu_gameinfo, top_menu_grade, top_menu_help, top_menu_introduce, top_menu_live_odds,
			top_menu_live_score, top_menu_login, top_menu_more, top_menu_new, top_menu_odds_company,
			top_menu_odds_trend, top_menu_register, top_menu_setting, top_menu_slingle_odds,
			top_menu_user_info, top_menu_world_cup;
	public static String user_asia_winning_note, user_europe_winning_note, user_get_fail_loading,
			user_get_loading, user_level_note, user_login_error, user_logout, user_name_taken,
			user_nick_name_note, user_password_differ, user_user_name_note;
	public static String version_dialog_cancel, version_dialog_define, version_dialog_title,
			version_dialog_version_content, version_download_fail, version_download_success,
			version_new_app_gprs_tip, version_new_download, version_new_download_return;
	public static String xlistview_header_hint_loading, xlistview_time_ago, xlistview_time_hour,
			xlistview_time_just, xlistview_time_minute;

	static {
		// English is assigned while the class loads, so no field reads null before a setter runs;
		// a later setLangueCN or setLangueTW call overwrites every field.
		setLangueEN();
	}

	/**
	 * The method the static block runs; calling it again later switches back to English and
	 * rebuilds every array.
	 */
	public static void setLangueEN() {
		// Twenty-one half-goal steps from 0 to 10 become 41 lines through goalLines, so index 40
		// is 10 goals and index 3 is "0.5/1".
		HINDICAPSTR_SC = goalLines("0", "0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6",
				"6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10");
		// Slot 0 is empty and unused by the two prefixes: 1 gives "-" and 2 gives "+", where the
		// Chinese sets put words.
		HINDICAPTYPESTR_SC = new String[] { "", "-", "+" };
		// Eighteen slots for codes 0 to 17, with 0, 1, 3 and 17 left empty. Read with
		// ScoreCommon's groups: 0 and 17 are not started, 1, 2 (HT), 3, 5, 7, 8, 9 and 11 are in
		// play, 4 (FT) and 10 (AET) are over with a score, and 6 and 12 to 16 fall in the gone
		// group without one.
		statusList = new String[] { "", "", "HT", "", "FT", "Int.", "Canc.", "ET", "ET HT", "ET 2H", "AET",
				"Pen.", "Postp.", "Aband.", "Susp.", "Delayed", "TBD", "" };
		// Sunday first, so Calendar.DAY_OF_WEEK minus 1 indexes it: SUNDAY (1) gives "Sun",
		// SATURDAY (7) gives "Sat".
		all_week = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		setting_gprs_updata_time = new String[] { "5 seconds", "10 seconds", "15 seconds", "20 seconds" };
		// The _en images in the seven slots listed on guide_click_dialog; the other setters fill
		// the same slots with their own suffix.
		guide_click_dialog = new int[] { R.drawable.duide_live_score_click_img_en,
				R.drawable.duide_live_odds_click_img_en, R.drawable.duide_single_game_slide_img_en,
				R.drawable.duide_cup_click_img_en, R.drawable.duide_team_click_img_en,
				R.drawable.duide_skin_click_img_en, R.drawable.duide_dst_trun_click_img_en };
		// Off images, slot for slot with shortcut_menu_sel_bg below.
		shortcut_menu_bg = new int[] { R.drawable.shortcut_menu_no_odds_en,
				R.drawable.shortcut_menu_no_order_en, R.drawable.shortcut_menu_asia_en,
				R.drawable.shortcut_menu_europe_en, R.drawable.shortcut_menu_size_en,
				R.drawable.shortcut_menu_sound_en, R.drawable.shortcut_menu_vibration_en };
		shortcut_menu_sel_bg = new int[] { R.drawable.shortcut_menu_odds_en, R.drawable.shortcut_menu_order_en,
				R.drawable.shortcut_menu_asia_sel_en, R.drawable.shortcut_menu_europe_sel_en,
				R.drawable.shortcut_menu_size_sel_en, R.drawable.shortcut_menu_sound_sel_en,
				R.drawable.shortcut_menu_vibration_sel_en };
		// Matches the _en suffix of the guide and shortcut images set above, so text and images
		// agree.
		langueStr = "en";
		about_grade = "Rate us";
		about_us_basket_score = "Live Score";
		about_us_new_verson = "New version: ";
		about_us_newest_verson = "You have the latest version";
		about_us_notice = "All scores and odds are for reference only. Please rely on official results.";
		about_us_source_notice = "Website:";
		about_us_verson = "Version:";
		// English dates use dashes: the year and month marks are "-" and the day mark is empty,
		// where the Chinese sets put the year, month and day characters.
		all_YMD_day = "";
		all_YMD_month = "-";
		all_YMD_year = "-";
		all_app_name = "Live Score";
		all_back_note = "Back";
		all_cancel_note = "Cancel";
		// The path "Settings > System" is top_menu_setting and setting_system joined, so renaming
		// either needs this sentence changed as well.
		all_change_line_notice = "The server is busy. If this keeps happening, switch to the other line under Settings > System.";
		all_define_note = "OK";
		all_friends_notice = "Notice";
		all_get_data = "Loading data...";
		all_i_known = "Got it";
		all_new_course = "Latest Results";
		all_no_data = "No data";
		all_no_network = "No network connection. Please check your settings.";
		all_no_note = "No";
		all_no_skin = "This skin is not available";
		all_service_error = "Server error. Please try again later.";
		all_tip_note = "Tip";
		all_yes_note = "Yes";
		// analytic_cup_error and analytic_database_cup_error match here and in the traditional set
		// but differ in the simplified one, so they stay separate fields.
		analytic_cup_error = "League data error, code: ";
		analytic_database_cup_error = "League data error, code: ";
		analytic_database_error = "Database error, code: ";
		analytic_match_error = "Match data error, code: ";
		analytic_no_data_error = "No data, code: ";
		analytic_odds_error = "Odds data error, code: ";
		attention_get_loading = "Loading favourites...";
		bottom_menu_database = "Database";
		bottom_menu_live_odds = "Odds";
		bottom_menu_live_score = "Scores";
		bottom_menu_more = "More";
		bottom_menu_user = "Me";
		// The limit of 5 is typed into the sentence in all three languages; the text does not
		// follow any constant.
		company_select_max_error = "You can choose up to 5 companies";
		company_select_min_error = "Please choose at least one company";
		cur_langue = "English";
		database_country_loading = "Loading...";
		database_cup_eng_pr = "Premier League";
		database_cup_fra_d1 = "Ligue 1";
		database_cup_ger_d1 = "Bundesliga";
		database_cup_ita_d1 = "Serie A";
		database_cup_span_d1 = "La Liga";
		database_cup_world = "World Cup";
		database_get_loading = "Loading database...";
		database_league_area = "Leagues by Region";
		database_league_error = "League not found";
		database_league_loading = "Loading league data...";
		// Starts with a space in English only, as top_menu_odds_trend does; both Chinese sets
		// write it without one, so keep the difference when editing.
		database_league_title = " Database";
		database_recom_league = "Popular Leagues";
		drop_dowm_menu_sort_math = "By League";
		drop_dowm_menu_sort_time = "By Time";
		error_email_to = "No email app found";
		error_market_to = "No app store found";
		feedback_content = "<font color=\"#ff0000\">*</font>Feedback:";
		feedback_content_empty = "Please enter your feedback";
		feedback_content_notice = "Your comments or suggestions";
		// HTML: the register screen passes it through Html.fromHtml, which draws the red star
		// before the label; the other starred feedback labels carry the same font tag in all three
		// sets.
		feedback_email = "<font color=\"#ff0000\">*</font>Email:";
		feedback_email_error = "Please enter a valid email address";
		feedback_email_notice = "Please enter your email";
		feedback_faild = "Failed to send feedback. Please try again.";
		feedback_list_reading = "Loading feedback...";
		feedback_list_title = "My Feedback";
		feedback_name = "<font color=\"#ff0000\">*</font>Name:";
		feedback_name_notice = "Please enter your name";
		feedback_notice = "Thank you for your feedback. We will reply as soon as possible.";
		feedback_phone = "<font color=\"#ff0000\">*</font>Phone:";
		feedback_phone_notice = "Please enter your phone number";
		feedback_succed = "Thank you! Your feedback has been sent.";
		feedback_summiting = "Sending...";
		filter_all = "All";
		filter_contrary = "Invert";
		filter_myself = "Custom";
		filter_no_select = "Please select at least one league";
		filter_recommend = "Top";
		finished_get_data = "Loading results...";
		finished_no_data = "No results on this day";
		finished_score_get_odds_data = "Loading odds...";
		finished_select_date = "Select Date";
		fixture_get_data = "Loading fixtures...";
		fixture_no_data = "No fixtures on this day";
		fixture_score_get_odds_data = "Loading odds...";
		fixture_select_date = "Select Date";
		guide_try_now = "Try it now";
		have_score = "Goal";
		live_odds_get_data = "Loading live odds...";
		live_score_cup_add_for_del = "Leagues added or removed";
		live_score_get_attention = "Syncing favourites...";
		live_score_get_data = "Loading live scores...";
		live_score_get_odds_data = "Loading odds...";
		live_score_match_add_for_del = "Matches added or removed";
		live_score_no_data = "No matches";
		login_fail = "Login failed";
		// Also the register screen's wait-dialog text, shown through both its name check and its
		// registration request.
		login_loading = "Logging in...";
		login_login = "Log In";
		login_logout_tip = "Are you sure you want to log out?";
		// Also the hint in the register screen's user name field.
		login_name_hint = "Username";
		// The register screen shows this too, when either the name or the password field is empty.
		login_notext_error = "Please enter your username and password";
		login_other_login_note = "Or log in with";
		// Also the note above both password fields on the register screen.
		login_pwd_hint = "Password";
		login_qq_note = "QQ";
		login_register = "Register";
		login_sina_note = "Weibo";
		// The register screen shows this after a successful registration as well, right before it
		// returns RESULT_OK.
		login_success = "Logged in";
		// Also the message below the register form.
		login_tip = "Log in to sync your favourites and join the discussion.";
		main_exit = "Exit";
		main_exit_content = "Are you sure you want to exit?";
		more_software_recom_title = "Recommended Apps";
		new_app_turn_dialog_action_download = "Download";
		new_app_turn_dialog_action_open = "Open";
		new_app_turn_dialog_content = "Our new score app is faster and has more features. Give it a try!";
		new_app_turn_dialog_later = "Later";
		new_app_turn_dialog_title = "Try Our New App";
		notification_goal = "Goal!";
		notification_goal_cancle = "Goal disallowed";
		// English labels the Asian columns Home and Away and uses the same words for the 1X2
		// columns below, where both Chinese sets say team for the Asian side and win for the 1X2
		// side.
		odds_note_asia_let = "HDP";
		odds_note_asia_lose = "Away";
		odds_note_asia_win = "Home";
		odds_note_date_btn = "Date";
		odds_note_europe_lose = "Away";
		odds_note_europe_tie = "Draw";
		odds_note_europe_win = "Home";
		odds_note_initial = "Initial";
		odds_note_size_big = "Over";
		odds_note_size_small = "Under";
		odds_note_size_sum = "Goals";
		odds_note_spot = "Live";
		odds_trend_title_down = "Away";
		odds_trend_title_up = "Home";
		red_card = "Red card";
		red_card_invalid = "Red card cancelled";
		score_invalid = "Goal disallowed";
		score_log_title = "Score Updates";
		setting_dst_trun_off_able = "Daylight saving time";
		setting_get_skin_data = "Loading skins...";
		setting_gprs_updata_time_title = "Refresh interval on mobile data";
		setting_langue = "Language";
		setting_line_one = "Line 1";
		setting_line_select = "Server line";
		setting_line_two = "Line 2";
		setting_match_notice_type = "Notify me about";
		setting_notice = "Notifications";
		setting_notice_style = "Notify by";
		setting_only_notic_all = "All matches";
		setting_only_notic_focus = "Favourites only";
		setting_score_show_no_odds = "Scores only";
		setting_score_show_odds = "Scores with odds";
		setting_screen_trun_off_able = "Keep screen on";
		setting_shake = "Vibrate";
		setting_skin = "Theme";
		setting_sound = "Sound";
		setting_system = "System";
		settting_score_show_type_title = "Live score display";
		single_game_analysis = "Analysis";
		single_game_discuss = "Comments";
		single_game_discuss_anonymity = "Guest";
		single_game_discuss_avatar = "Emoji";
		single_game_discuss_fail = "Failed to post comment";
		single_game_discuss_fail_repeat = "Please don't post the same comment twice";
		single_game_discuss_fail_too_fast = "You are posting too fast. Please wait a moment.";
		single_game_discuss_get = "Loading comments...";
		single_game_discuss_get_error = "Failed to load comments";
		single_game_discuss_no = "No comments yet. Be the first!";
		// Ends with a space so a name can follow; the Chinese sets end with a full-width colon
		// instead.
		single_game_discuss_note_reply = "Reply to ";
		single_game_discuss_note_send = "New comment";
		single_game_discuss_send = "Send";
		single_game_discuss_success = "Comment posted";
		single_game_goal = "Events";
		single_game_new = "News";
		single_game_no_start = "Not started";
		single_game_odds = "Odds";
		single_game_vote = "Vote";
		single_game_vote_error_post = "Vote failed";
		single_game_vote_error_rq_repeat = "You have already voted on the handicap";
		single_game_vote_error_sf_repeat = "You have already voted on the result";
		single_game_vote_flat = "Draw";
		single_game_vote_get = "Submitting vote...";
		single_game_vote_lose = "Lose";
		single_game_vote_rq = "Handicap";
		// English thanks the voter with one text for both vote kinds; the Chinese sets name the
		// handicap or 1X2 vote in each.
		single_game_vote_rq_success = "Thanks for voting!";
		single_game_vote_sf = "1X2";
		single_game_vote_sf_success = "Thanks for voting!";
		single_game_vote_tip = "The voting data has not loaded yet. Load it now?";
		single_game_vote_win = "Win";
		tab_menu_attention = "Favourites";
		tab_menu_finished = "Results";
		tab_menu_fixture = "Fixtures";
		tab_menu_odds = "Odds";
		tab_menu_odds_asia = "Asian";
		tab_menu_odds_europe = "1X2";
		tab_menu_odds_size = "O/U";
		tab_menu_status_all = "All";
		tab_menu_status_going = "Live";
		tab_menu_status_gone = "Finished";
		tab_menu_status_un = "Upcoming";
		tab_menu_usserinfo = "Profile";
		tip_no_attention = "No favourites yet";
		tip_no_cup_error = "No leagues to filter";
		tip_no_data = "No data";
		tip_no_match = "No matches";
		tip_no_odds = "No odds";
		top_menu_about = "About";
		top_menu_company = "Company";
		top_menu_course = "Fixtures";
		top_menu_database = "Database";
		top_menu_discuss = "Comments";
		top_menu_feedback = "Feedback";
		top_menu_filter = "Filter";
		top_menu_finished = "Results";
		top_menu_fixture = "Fixtures";
		top_menu_gameinfo = "Match Info";
		top_menu_grade = "Rate Us";
		top_menu_help = "Help";
		top_menu_introduce = "Features";
		top_menu_live_odds = "Live Odds";
		top_menu_live_score = "Live Scores";
		top_menu_login = "Log In";
		top_menu_more = "More";
		top_menu_new = "News";
		top_menu_odds_company = "Bookmaker";
		top_menu_odds_trend = " Trend";
		top_menu_register = "Register";
		top_menu_setting = "Settings";
		top_menu_slingle_odds = "Match Odds";
		top_menu_user_info = "My Account";
		top_menu_world_cup = "World Cup";
		user_asia_winning_note = "Handicap win rate:";
		user_europe_winning_note = "1X2 win rate:";
		user_get_fail_loading = "Failed to load data";
		user_get_loading = "Loading your account...";
		user_level_note = "Level:";
		user_login_error = "Your login has expired. Please log in again.";
		user_logout = "Log Out";
		// The register screen shows this both when the name check rejects the name and when the
		// registration reply has five or fewer comma-separated fields, so it covers more than a
		// taken name.
		user_name_taken = "This username is already taken";
		user_nick_name_note = "Nickname:";
		// Shown after the register screen has emptied both password fields.
		user_password_differ = "The two passwords do not match";
		user_user_name_note = "Username:";
		version_dialog_cancel = "Later";
		version_dialog_define = "Update";
		version_dialog_title = "New Version";
		// Two %s placeholders, version then notes; both Chinese sets keep the same two in the same
		// order, so the same arguments fit any language.
		version_dialog_version_content = "Version %s is available.\n%s";
		version_download_fail = "Download failed";
		version_download_success = "Download complete. Tap to install.";
		version_new_app_gprs_tip = "You are on mobile data. Downloading the update will use data.";
		// One %s here and one in version_new_download_return, in all three languages.
		version_new_download = "Downloading %s";
		version_new_download_return = "%s update";
		xlistview_header_hint_loading = "Loading...";
		xlistview_time_ago = "Less than a minute ago";
		// The hour and minute texts start with a space in English so they can follow a number; the
		// Chinese sets join directly.
		xlistview_time_hour = " hr ago";
		xlistview_time_just = "Just now";
		xlistview_time_minute = " min ago";
	}

	/**
	 * Simplified Chinese: the same fields as setLangueEN in the same order, with langueStr "gb"
	 * and the _gb guide and shortcut images.
	 */
	public static void setLangueCN() {
		// The same 21 steps as English in Chinese words, so every index names the same line: index
		// 10 is the two-and-a-half-goal line here and "2.5" there.
		HINDICAPSTR_SC = goalLines("平手", "半球", "一球", "球半", "两球", "两球半", "三球", "三球半", "四球", "四球半", "五球", "五球半",
				"六球", "六球半", "七球", "七球半", "八球", "八球半", "九球", "九球半", "十球");
		// Slots 1 and 2 hold the words for receiving and giving the handicap, standing where
		// English has "-" and "+".
		HINDICAPTYPESTR_SC = new String[] { "", "受", "让" };
		// The same 18 slots as English, with 0, 1, 3 and 17 again empty.
		statusList = new String[] { "", "", "中场", "", "完场", "中断", "取消", "加时", "加时中场", "加时下半", "加时完场", "点球",
				"推迟", "腰斩", "暂停", "延迟", "待定", "" };
		// Sunday first, as in English.
		all_week = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		setting_gprs_updata_time = new String[] { "5秒", "10秒", "15秒", "20秒" };
		guide_click_dialog = new int[] { R.drawable.duide_live_score_click_img_gb,
				R.drawable.duide_live_odds_click_img_gb, R.drawable.duide_single_game_slide_img_gb,
				R.drawable.duide_cup_click_img_gb, R.drawable.duide_team_click_img_gb,
				R.drawable.duide_skin_click_img_gb, R.drawable.duide_dst_trun_click_img_gb };
		shortcut_menu_bg = new int[] { R.drawable.shortcut_menu_no_odds_gb,
				R.drawable.shortcut_menu_no_order_gb, R.drawable.shortcut_menu_asia_gb,
				R.drawable.shortcut_menu_europe_gb, R.drawable.shortcut_menu_size_gb,
				R.drawable.shortcut_menu_sound_gb, R.drawable.shortcut_menu_vibration_gb };
		shortcut_menu_sel_bg = new int[] { R.drawable.shortcut_menu_odds_gb, R.drawable.shortcut_menu_order_gb,
				R.drawable.shortcut_menu_asia_sel_gb, R.drawable.shortcut_menu_europe_sel_gb,
				R.drawable.shortcut_menu_size_sel_gb, R.drawable.shortcut_menu_sound_sel_gb,
				R.drawable.shortcut_menu_vibration_sel_gb };
		// Matches the _gb images set above.
		langueStr = "gb";
		about_grade = "给我们评分";
		about_us_basket_score = "即时比分";
		about_us_new_verson = "发现新版本：";
		about_us_newest_verson = "已是最新版本";
		about_us_notice = "本软件所有比分和指数仅供参考，请以官方公布为准。";
		about_us_source_notice = "官方网站：";
		about_us_verson = "版本：";
		// The year, month and day characters, so a date reads with a mark after each part.
		all_YMD_day = "日";
		all_YMD_month = "月";
		all_YMD_year = "年";
		all_app_name = "即时比分";
		all_back_note = "返回";
		all_cancel_note = "取消";
		// The path here joins this set's top_menu_setting and setting_system text, as in English.
		all_change_line_notice = "服务器繁忙。如果经常出现，请在“设置 > 系统设置”中切换线路。";
		all_define_note = "确定";
		all_friends_notice = "温馨提示";
		all_get_data = "正在获取数据...";
		all_i_known = "我知道了";
		all_new_course = "最新赛果";
		all_no_data = "暂无数据";
		all_no_network = "网络连接失败，请检查网络设置";
		all_no_note = "否";
		all_no_skin = "该皮肤不可用";
		all_service_error = "服务器错误，请稍后再试";
		all_tip_note = "提示";
		all_yes_note = "是";
		// Differs from analytic_database_cup_error below in this set only.
		analytic_cup_error = "赛事数据解析出错，代码：";
		analytic_database_cup_error = "赛事资料解析出错，代码：";
		analytic_database_error = "资料库数据解析出错，代码：";
		analytic_match_error = "比赛数据解析出错，代码：";
		analytic_no_data_error = "暂无数据，代码：";
		analytic_odds_error = "指数数据解析出错，代码：";
		attention_get_loading = "正在获取关注的比赛...";
		bottom_menu_database = "资料库";
		bottom_menu_live_odds = "即时指数";
		bottom_menu_live_score = "即时比分";
		bottom_menu_more = "更多";
		bottom_menu_user = "我的";
		// The limit typed into the sentence again, as in English.
		company_select_max_error = "最多只能选择5家公司";
		company_select_min_error = "请至少选择一家公司";
		cur_langue = "简体中文";
		database_country_loading = "正在加载...";
		database_cup_eng_pr = "英超";
		database_cup_fra_d1 = "法甲";
		database_cup_ger_d1 = "德甲";
		database_cup_ita_d1 = "意甲";
		database_cup_span_d1 = "西甲";
		database_cup_world = "世界杯";
		database_get_loading = "正在获取资料库...";
		database_league_area = "地区赛事";
		database_league_error = "赛事信息有误";
		database_league_loading = "正在获取赛事资料...";
		// No leading space, unlike English.
		database_league_title = "资料库";
		database_recom_league = "热门赛事";
		drop_dowm_menu_sort_math = "按赛事";
		drop_dowm_menu_sort_time = "按时间";
		error_email_to = "未找到邮件应用";
		error_market_to = "未找到应用市场";
		feedback_content = "<font color=\"#ff0000\">*</font>反馈内容：";
		feedback_content_empty = "请输入反馈内容";
		feedback_content_notice = "请输入您的意见或建议";
		// Same font tag as in English, so Html.fromHtml draws the star here too.
		feedback_email = "<font color=\"#ff0000\">*</font>邮箱：";
		feedback_email_error = "邮箱格式不正确";
		feedback_email_notice = "请输入您的邮箱";
		feedback_faild = "反馈提交失败，请重试";
		feedback_list_reading = "正在读取反馈记录...";
		feedback_list_title = "我的反馈";
		feedback_name = "<font color=\"#ff0000\">*</font>姓名：";
		feedback_name_notice = "请输入您的姓名";
		feedback_notice = "感谢您的宝贵意见，我们会尽快回复。";
		feedback_phone = "<font color=\"#ff0000\">*</font>电话：";
		feedback_phone_notice = "请输入您的电话号码";
		feedback_succed = "反馈提交成功，谢谢！";
		feedback_summiting = "正在提交...";
		filter_all = "全选";
		filter_contrary = "反选";
		filter_myself = "自选";
		filter_no_select = "请至少选择一个赛事";
		filter_recommend = "推荐";
		finished_get_data = "正在获取完场数据...";
		finished_no_data = "当天没有完场比赛";
		finished_score_get_odds_data = "正在获取指数...";
		finished_select_date = "选择日期";
		fixture_get_data = "正在获取赛程...";
		fixture_no_data = "当天没有赛程";
		fixture_score_get_odds_data = "正在获取指数...";
		fixture_select_date = "选择日期";
		guide_try_now = "立即体验";
		have_score = "进球";
		live_odds_get_data = "正在获取即时指数...";
		live_score_cup_add_for_del = "赛事有增减";
		live_score_get_attention = "正在同步关注...";
		live_score_get_data = "正在获取即时比分...";
		live_score_get_odds_data = "正在获取指数...";
		live_score_match_add_for_del = "比赛有增减";
		live_score_no_data = "暂无比赛";
		login_fail = "登录失败";
		login_loading = "正在登录...";
		login_login = "登录";
		login_logout_tip = "确定要退出登录吗？";
		login_name_hint = "用户名";
		login_notext_error = "请输入用户名和密码";
		login_other_login_note = "使用其他账号登录";
		login_pwd_hint = "密码";
		login_qq_note = "QQ";
		login_register = "注册";
		login_sina_note = "新浪微博";
		login_success = "登录成功";
		login_tip = "登录后可同步关注的比赛并参与评论。";
		main_exit = "退出";
		main_exit_content = "确定要退出吗？";
		more_software_recom_title = "精品推荐";
		new_app_turn_dialog_action_download = "立即下载";
		new_app_turn_dialog_action_open = "立即打开";
		new_app_turn_dialog_content = "全新比分应用速度更快、功能更多，快来体验吧！";
		new_app_turn_dialog_later = "以后再说";
		new_app_turn_dialog_title = "新应用推荐";
		notification_goal = "进球";
		notification_goal_cancle = "进球取消";
		odds_note_asia_let = "盘口";
		odds_note_asia_lose = "客队";
		odds_note_asia_win = "主队";
		odds_note_date_btn = "日期";
		// The 1X2 labels read as away win, draw and home win, while odds_note_asia_lose and
		// odds_note_asia_win above name the teams.
		odds_note_europe_lose = "客胜";
		odds_note_europe_tie = "和局";
		odds_note_europe_win = "主胜";
		odds_note_initial = "初盘";
		odds_note_size_big = "大球";
		odds_note_size_small = "小球";
		odds_note_size_sum = "盘口";
		odds_note_spot = "即时";
		odds_trend_title_down = "客队";
		odds_trend_title_up = "主队";
		red_card = "红牌";
		red_card_invalid = "红牌取消";
		score_invalid = "进球无效";
		score_log_title = "比分变化";
		setting_dst_trun_off_able = "夏令时";
		setting_get_skin_data = "正在获取皮肤...";
		setting_gprs_updata_time_title = "移动网络刷新频率";
		setting_langue = "语言";
		setting_line_one = "线路一";
		setting_line_select = "线路选择";
		setting_line_two = "线路二";
		setting_match_notice_type = "提示赛事";
		setting_notice = "消息提示";
		setting_notice_style = "提示方式";
		setting_only_notic_all = "全部比赛";
		setting_only_notic_focus = "只提示关注的比赛";
		setting_score_show_no_odds = "不显示指数";
		setting_score_show_odds = "显示指数";
		setting_screen_trun_off_able = "屏幕常亮";
		setting_shake = "震动";
		setting_skin = "主题";
		setting_sound = "声音";
		setting_system = "系统设置";
		settting_score_show_type_title = "比分显示方式";
		single_game_analysis = "分析";
		single_game_discuss = "评论";
		single_game_discuss_anonymity = "匿名网友";
		single_game_discuss_avatar = "表情";
		single_game_discuss_fail = "评论发表失败";
		single_game_discuss_fail_repeat = "请不要重复发表相同内容";
		single_game_discuss_fail_too_fast = "发言太快了，请稍后再试";
		single_game_discuss_get = "正在获取评论...";
		single_game_discuss_get_error = "评论获取失败";
		single_game_discuss_no = "暂无评论，快来抢沙发吧！";
		single_game_discuss_note_reply = "回复：";
		single_game_discuss_note_send = "发表评论";
		single_game_discuss_send = "发送";
		single_game_discuss_success = "评论发表成功";
		single_game_goal = "赛况";
		single_game_new = "新闻";
		single_game_no_start = "未开赛";
		single_game_odds = "指数";
		single_game_vote = "投票";
		single_game_vote_error_post = "投票失败";
		single_game_vote_error_rq_repeat = "您已投过让球票";
		single_game_vote_error_sf_repeat = "您已投过胜平负票";
		single_game_vote_flat = "平";
		single_game_vote_get = "正在提交投票...";
		single_game_vote_lose = "负";
		single_game_vote_rq = "让球";
		single_game_vote_rq_success = "让球投票成功";
		single_game_vote_sf = "胜平负";
		single_game_vote_sf_success = "胜平负投票成功";
		single_game_vote_tip = "投票数据尚未加载，是否立即获取？";
		single_game_vote_win = "胜";
		tab_menu_attention = "关注";
		tab_menu_finished = "完场";
		tab_menu_fixture = "赛程";
		tab_menu_odds = "指数";
		tab_menu_odds_asia = "亚指";
		tab_menu_odds_europe = "欧指";
		tab_menu_odds_size = "大小";
		tab_menu_status_all = "全部";
		tab_menu_status_going = "进行中";
		tab_menu_status_gone = "完场";
		tab_menu_status_un = "未开赛";
		tab_menu_usserinfo = "个人信息";
		tip_no_attention = "暂无关注的比赛";
		tip_no_cup_error = "暂无可筛选的赛事";
		tip_no_data = "暂无数据";
		tip_no_match = "暂无比赛";
		tip_no_odds = "暂无指数";
		top_menu_about = "关于我们";
		top_menu_company = "公司";
		top_menu_course = "未来赛程";
		top_menu_database = "资料库";
		top_menu_discuss = "评论";
		top_menu_feedback = "意见反馈";
		top_menu_filter = "筛选";
		top_menu_finished = "完场赛果";
		top_menu_fixture = "未来赛程";
		top_menu_gameinfo = "比赛信息";
		top_menu_grade = "给我们评分";
		top_menu_help = "帮助";
		top_menu_introduce = "功能介绍";
		top_menu_live_odds = "即时指数";
		top_menu_live_score = "即时比分";
		top_menu_login = "登录";
		top_menu_more = "更多";
		top_menu_new = "新闻";
		top_menu_odds_company = "指数公司";
		// No leading space, unlike English.
		top_menu_odds_trend = "走势";
		top_menu_register = "注册";
		top_menu_setting = "设置";
		top_menu_slingle_odds = "单场指数";
		top_menu_user_info = "个人中心";
		top_menu_world_cup = "世界杯";
		user_asia_winning_note = "亚盘胜率：";
		user_europe_winning_note = "欧赔胜率：";
		user_get_fail_loading = "数据获取失败";
		user_get_loading = "正在获取用户信息...";
		user_level_note = "等级：";
		user_login_error = "登录已失效，请重新登录";
		user_logout = "退出登录";
		user_name_taken = "该用户名已被注册";
		user_nick_name_note = "昵称：";
		user_password_differ = "两次输入的密码不一致";
		user_user_name_note = "用户名：";
		version_dialog_cancel = "以后再说";
		version_dialog_define = "立即更新";
		version_dialog_title = "发现新版本";
		// Two placeholders in the English order: version first, then notes.
		version_dialog_version_content = "最新版本：%s\n%s";
		version_download_fail = "下载失败";
		version_download_success = "下载完成，点击安装";
		version_new_app_gprs_tip = "当前为移动网络，下载更新将消耗流量";
		version_new_download = "正在下载%s";
		version_new_download_return = "%s更新";
		xlistview_header_hint_loading = "正在加载...";
		xlistview_time_ago = "1分钟内";
		// Hour and minute suffixes without a leading space, unlike English.
		xlistview_time_hour = "小时前";
		xlistview_time_just = "刚刚";
		xlistview_time_minute = "分钟前";
	}

	/**
	 * Traditional Chinese: the same fields as the other setters, with langueStr "big" and the _big
	 * guide images.
	 */
	public static void setLangueTW() {
		// The same 21 steps in traditional script, index for index with the other sets.
		HINDICAPSTR_SC = goalLines("平手", "半球", "一球", "球半", "兩球", "兩球半", "三球", "三球半", "四球", "四球半", "五球", "五球半",
				"六球", "六球半", "七球", "七球半", "八球", "八球半", "九球", "九球半", "十球");
		// Receiving and giving words in slots 1 and 2, as in simplified Chinese.
		HINDICAPTYPESTR_SC = new String[] { "", "受", "讓" };
		// Same 18 slots, with 0, 1, 3 and 17 empty.
		statusList = new String[] { "", "", "中場", "", "完場", "中斷", "取消", "加時", "加時中場", "加時下半", "加時完場", "點球",
				"推遲", "腰斬", "暫停", "延遲", "待定", "" };
		// Sunday first.
		all_week = new String[] { "週日", "週一", "週二", "週三", "週四", "週五", "週六" };
		setting_gprs_updata_time = new String[] { "5秒", "10秒", "15秒", "20秒" };
		guide_click_dialog = new int[] { R.drawable.duide_live_score_click_img_big,
				R.drawable.duide_live_odds_click_img_big, R.drawable.duide_single_game_slide_img_big,
				R.drawable.duide_cup_click_img_big, R.drawable.duide_team_click_img_big,
				R.drawable.duide_skin_click_img_big, R.drawable.duide_dst_trun_click_img_big };
		shortcut_menu_bg = new int[] { R.drawable.shortcut_menu_no_odds_big,
				R.drawable.shortcut_menu_no_order_gb, R.drawable.shortcut_menu_asia_big,
				R.drawable.shortcut_menu_europe_big, R.drawable.shortcut_menu_size_gb,
				R.drawable.shortcut_menu_sound_big, R.drawable.shortcut_menu_vibration_big };
		shortcut_menu_sel_bg = new int[] { R.drawable.shortcut_menu_odds_big,
				R.drawable.shortcut_menu_order_gb, R.drawable.shortcut_menu_asia_sel_big,
				R.drawable.shortcut_menu_europe_sel_big, R.drawable.shortcut_menu_size_sel_gb,
				R.drawable.shortcut_menu_sound_sel_big, R.drawable.shortcut_menu_vibration_sel_big };
		// Matches the _big guide images set above.
		langueStr = "big";
		about_grade = "給我們評分";
		about_us_basket_score = "即時比分";
		about_us_new_verson = "發現新版本：";
		about_us_newest_verson = "已是最新版本";
		about_us_notice = "本軟體所有比分和指數僅供參考，請以官方公佈為準。";
		about_us_source_notice = "官方網站：";
		about_us_verson = "版本：";
		// Year, month and day characters, as in simplified Chinese.
		all_YMD_day = "日";
		all_YMD_month = "月";
		all_YMD_year = "年";
		all_app_name = "即時比分";
		all_back_note = "返回";
		all_cancel_note = "取消";
		// The bracketed path joins this set's top_menu_setting and setting_system text.
		all_change_line_notice = "伺服器繁忙。如果經常出現，請在「設定 > 系統設定」中切換線路。";
		all_define_note = "確定";
		all_friends_notice = "溫馨提示";
		all_get_data = "正在獲取資料...";
		all_i_known = "我知道了";
		all_new_course = "最新賽果";
		all_no_data = "暫無資料";
		all_no_network = "網路連線失敗，請檢查網路設定";
		all_no_note = "否";
		all_no_skin = "該皮膚不可用";
		all_service_error = "伺服器錯誤，請稍後再試";
		all_tip_note = "提示";
		all_yes_note = "是";
		// Same text as analytic_database_cup_error in this set, as in English.
		analytic_cup_error = "賽事資料解析出錯，代碼：";
		analytic_database_cup_error = "賽事資料解析出錯，代碼：";
		analytic_database_error = "資料庫資料解析出錯，代碼：";
		analytic_match_error = "比賽資料解析出錯，代碼：";
		analytic_no_data_error = "暫無資料，代碼：";
		analytic_odds_error = "指數資料解析出錯，代碼：";
		attention_get_loading = "正在獲取關注的比賽...";
		bottom_menu_database = "資料庫";
		bottom_menu_live_odds = "即時指數";
		bottom_menu_live_score = "即時比分";
		bottom_menu_more = "更多";
		bottom_menu_user = "我的";
		// The limit of 5 again typed into the sentence.
		company_select_max_error = "最多只能選擇5家公司";
		company_select_min_error = "請至少選擇一家公司";
		cur_langue = "繁體中文";
		database_country_loading = "正在載入...";
		database_cup_eng_pr = "英超";
		database_cup_fra_d1 = "法甲";
		database_cup_ger_d1 = "德甲";
		database_cup_ita_d1 = "意甲";
		database_cup_span_d1 = "西甲";
		database_cup_world = "世界盃";
		database_get_loading = "正在獲取資料庫...";
		database_league_area = "地區賽事";
		database_league_error = "賽事資訊有誤";
		database_league_loading = "正在獲取賽事資料...";
		// No leading space.
		database_league_title = "資料庫";
		database_recom_league = "熱門賽事";
		drop_dowm_menu_sort_math = "按賽事";
		drop_dowm_menu_sort_time = "按時間";
		error_email_to = "未找到郵件應用程式";
		error_market_to = "未找到應用程式商店";
		feedback_content = "<font color=\"#ff0000\">*</font>意見內容：";
		feedback_content_empty = "請輸入意見內容";
		feedback_content_notice = "請輸入您的意見或建議";
		// Keeps the font tag that the register screen renders through Html.fromHtml.
		feedback_email = "<font color=\"#ff0000\">*</font>電子郵件：";
		feedback_email_error = "電子郵件格式不正確";
		feedback_email_notice = "請輸入您的電子郵件";
		feedback_faild = "意見提交失敗，請重試";
		feedback_list_reading = "正在讀取意見記錄...";
		feedback_list_title = "我的意見";
		feedback_name = "<font color=\"#ff0000\">*</font>姓名：";
		feedback_name_notice = "請輸入您的姓名";
		feedback_notice = "感謝您的寶貴意見，我們會盡快回覆。";
		feedback_phone = "<font color=\"#ff0000\">*</font>電話：";
		feedback_phone_notice = "請輸入您的電話號碼";
		feedback_succed = "意見提交成功，謝謝！";
		feedback_summiting = "正在提交...";
		filter_all = "全選";
		filter_contrary = "反選";
		filter_myself = "自選";
		filter_no_select = "請至少選擇一個賽事";
		filter_recommend = "推薦";
		finished_get_data = "正在獲取完場資料...";
		finished_no_data = "當天沒有完場比賽";
		finished_score_get_odds_data = "正在獲取指數...";
		finished_select_date = "選擇日期";
		fixture_get_data = "正在獲取賽程...";
		fixture_no_data = "當天沒有賽程";
		fixture_score_get_odds_data = "正在獲取指數...";
		fixture_select_date = "選擇日期";
		guide_try_now = "立即體驗";
		have_score = "進球";
		live_odds_get_data = "正在獲取即時指數...";
		live_score_cup_add_for_del = "賽事有增減";
		live_score_get_attention = "正在同步關注...";
		live_score_get_data = "正在獲取即時比分...";
		live_score_get_odds_data = "正在獲取指數...";
		live_score_match_add_for_del = "比賽有增減";
		live_score_no_data = "暫無比賽";
		login_fail = "登入失敗";
		login_loading = "正在登入...";
		login_login = "登入";
		login_logout_tip = "確定要登出嗎？";
		login_name_hint = "用戶名";
		login_notext_error = "請輸入用戶名和密碼";
		login_other_login_note = "使用其他帳號登入";
		login_pwd_hint = "密碼";
		login_qq_note = "QQ";
		login_register = "註冊";
		login_sina_note = "新浪微博";
		login_success = "登入成功";
		login_tip = "登入後可同步關注的比賽並參與評論。";
		main_exit = "退出";
		main_exit_content = "確定要退出嗎？";
		more_software_recom_title = "精品推薦";
		new_app_turn_dialog_action_download = "立即下載";
		new_app_turn_dialog_action_open = "立即開啟";
		new_app_turn_dialog_content = "全新比分應用程式速度更快、功能更多，快來體驗吧！";
		new_app_turn_dialog_later = "以後再說";
		new_app_turn_dialog_title = "新應用程式推薦";
		notification_goal = "進球";
		notification_goal_cancle = "進球取消";
		odds_note_asia_let = "盤口";
		odds_note_asia_lose = "客隊";
		odds_note_asia_win = "主隊";
		odds_note_date_btn = "日期";
		// Away win, draw and home win, as in the simplified set.
		odds_note_europe_lose = "客勝";
		odds_note_europe_tie = "和局";
		odds_note_europe_win = "主勝";
		odds_note_initial = "初盤";
		odds_note_size_big = "大球";
		odds_note_size_small = "小球";
		odds_note_size_sum = "盤口";
		odds_note_spot = "即時";
		odds_trend_title_down = "客隊";
		odds_trend_title_up = "主隊";
		red_card = "紅牌";
		red_card_invalid = "紅牌取消";
		score_invalid = "進球無效";
		score_log_title = "比分變化";
		setting_dst_trun_off_able = "夏令時";
		setting_get_skin_data = "正在獲取皮膚...";
		setting_gprs_updata_time_title = "行動網路刷新頻率";
		setting_langue = "語言";
		setting_line_one = "線路一";
		setting_line_select = "線路選擇";
		setting_line_two = "線路二";
		setting_match_notice_type = "提示賽事";
		setting_notice = "訊息提示";
		setting_notice_style = "提示方式";
		setting_only_notic_all = "全部比賽";
		setting_only_notic_focus = "只提示關注的比賽";
		setting_score_show_no_odds = "不顯示指數";
		setting_score_show_odds = "顯示指數";
		setting_screen_trun_off_able = "螢幕常亮";
		setting_shake = "震動";
		setting_skin = "主題";
		setting_sound = "聲音";
		setting_system = "系統設定";
		settting_score_show_type_title = "比分顯示方式";
		single_game_analysis = "分析";
		single_game_discuss = "評論";
		single_game_discuss_anonymity = "匿名網友";
		single_game_discuss_avatar = "表情";
		single_game_discuss_fail = "評論發表失敗";
		single_game_discuss_fail_repeat = "請不要重複發表相同內容";
		single_game_discuss_fail_too_fast = "發言太快了，請稍後再試";
		single_game_discuss_get = "正在獲取評論...";
		single_game_discuss_get_error = "評論獲取失敗";
		single_game_discuss_no = "暫無評論，快來搶沙發吧！";
		single_game_discuss_note_reply = "回覆：";
		single_game_discuss_note_send = "發表評論";
		single_game_discuss_send = "發送";
		single_game_discuss_success = "評論發表成功";
		single_game_goal = "賽況";
		single_game_new = "新聞";
		single_game_no_start = "未開賽";
		single_game_odds = "指數";
		single_game_vote = "投票";
		single_game_vote_error_post = "投票失敗";
		single_game_vote_error_rq_repeat = "您已投過讓球票";
		single_game_vote_error_sf_repeat = "您已投過勝平負票";
		single_game_vote_flat = "平";
		single_game_vote_get = "正在提交投票...";
		single_game_vote_lose = "負";
		single_game_vote_rq = "讓球";
		single_game_vote_rq_success = "讓球投票成功";
		single_game_vote_sf = "勝平負";
		single_game_vote_sf_success = "勝平負投票成功";
		single_game_vote_tip = "投票資料尚未載入，是否立即獲取？";
		single_game_vote_win = "勝";
		tab_menu_attention = "關注";
		tab_menu_finished = "完場";
		tab_menu_fixture = "賽程";
		tab_menu_odds = "指數";
		tab_menu_odds_asia = "亞指";
		tab_menu_odds_europe = "歐指";
		tab_menu_odds_size = "大小";
		tab_menu_status_all = "全部";
		tab_menu_status_going = "進行中";
		tab_menu_status_gone = "完場";
		tab_menu_status_un = "未開賽";
		tab_menu_usserinfo = "個人資料";
		tip_no_attention = "暫無關注的比賽";
		tip_no_cup_error = "暫無可篩選的賽事";
		tip_no_data = "暫無資料";
		tip_no_match = "暫無比賽";
		tip_no_odds = "暫無指數";
		top_menu_about = "關於我們";
		top_menu_company = "公司";
		top_menu_course = "未來賽程";
		top_menu_database = "資料庫";
		top_menu_discuss = "評論";
		top_menu_feedback = "意見回饋";
		top_menu_filter = "篩選";
		top_menu_finished = "完場賽果";
		top_menu_fixture = "未來賽程";
		top_menu_gameinfo = "比賽資訊";
		top_menu_grade = "給我們評分";
		top_menu_help = "幫助";
		top_menu_introduce = "功能介紹";
		top_menu_live_odds = "即時指數";
		top_menu_live_score = "即時比分";
		top_menu_login = "登入";
		top_menu_more = "更多";
		top_menu_new = "新聞";
		top_menu_odds_company = "指數公司";
		// No leading space, as in simplified Chinese.
		top_menu_odds_trend = "走勢";
		top_menu_register = "註冊";
		top_menu_setting = "設定";
		top_menu_slingle_odds = "單場指數";
		top_menu_user_info = "個人中心";
		top_menu_world_cup = "世界盃";
		user_asia_winning_note = "亞盤勝率：";
		user_europe_winning_note = "歐賠勝率：";
		user_get_fail_loading = "資料獲取失敗";
		user_get_loading = "正在獲取用戶資料...";
		user_level_note = "等級：";
		user_login_error = "登入已失效，請重新登入";
		user_logout = "登出";
		user_name_taken = "該用戶名已被註冊";
		user_nick_name_note = "暱稱：";
		user_password_differ = "兩次輸入的密碼不一致";
		user_user_name_note = "用戶名：";
		version_dialog_cancel = "以後再說";
		version_dialog_define = "立即更新";
		version_dialog_title = "發現新版本";
		// Same two placeholders in the same order.
		version_dialog_version_content = "最新版本：%s\n%s";
		version_download_fail = "下載失敗";
		version_download_success = "下載完成，點擊安裝";
		version_new_app_gprs_tip = "目前為行動網路，下載更新將消耗流量";
		version_new_download = "正在下載%s";
		version_new_download_return = "%s更新";
		xlistview_header_hint_loading = "正在載入...";
		xlistview_time_ago = "1分鐘內";
		// Suffixes without a leading space.
		xlistview_time_hour = "小時前";
		xlistview_time_just = "剛剛";
		xlistview_time_minute = "分鐘前";
	}

	/**
	 * Builds the quarter-goal lines from the half-goal ones: each pair of neighbours gets an
	 * "a/b" line between them, so "0", "0.5", "1" give "0", "0/0.5", "0.5", "0.5/1", "1".
	 */
	private static String[] goalLines(String... halves) {
		// n steps give 2n - 1 slots, 21 giving 41; a call with no argument would ask for length -1
		// and throw NegativeArraySizeException.
		String[] lines = new String[halves.length * 2 - 1];
		for (int i = 0; i < halves.length; i++) {
			// Step i lands on even slot 2i, so "2.5", step 5, sits at 10, which is the line times
			// four.
			lines[i * 2] = halves[i];
			// Step 0 has no left neighbour; each later step fills the odd slot before it, as i = 1
			// writes lines[1] = "0/0.5".
			if (i > 0)
				lines[i * 2 - 1] = halves[i - 1] + "/" + halves[i];
		}
		// Every slot is filled, even and odd alike.
		return lines;
	}
}

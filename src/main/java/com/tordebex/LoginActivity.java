/*
 * Provides the layout and view setup for a login screen whose behaviour comes from
 * ALoginBaseActivity. onCreate sets the layout, passes the resource ids of the clickable views to
 * the base class through the inherited R_id_ fields, and then calls load(). initMain overrides a
 * base-class method. It looks up the views, fills them with localized text from ScoreLangue and
 * with skinned images and colors from ScoreStatic.skinController. It also registers this activity
 * as the click listener for the register, login, Sina and QQ views.
 */
package com.tordebex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrivo.ALoginBaseActivity;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.TopMenuView;

public class LoginActivity extends ALoginBaseActivity{
	private final String TAG="xy-LoginActivity：";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login);
		// The ids are set before load() is called, so they are in place for whatever load() does
		// with them.
		R_id_tvRegister=R.id.tvRegister;
		R_id_tvLogin=R.id.tvLogin;
		R_id_llSinaView=R.id.llSinaView;
		R_id_llQQView=R.id.llQQView;
		R_id_llLeftBack=R.id.llLeftBack;
		load();
	}
	@Override
	public void initMain()
	{
		// The menu, user-name and password views go into inherited fields rather than locals, so
		// they stay reachable outside this method.
		tmvLoginMenu=(TopMenuView)findViewById(R.id.tmvLoginMenu);
		LinearLayout llMain=(LinearLayout)findViewById(R.id.llMain);
		ImageView ivUserName=(ImageView)llMain.findViewById(R.id.ivUserName);
		ivUserName.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_name));
		ImageView ivPassword=(ImageView)llMain.findViewById(R.id.ivPassword);
		ivPassword.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.user_psw));

		etUserName=(EditText)llMain.findViewById(R.id.etUserName);
		etUserName.setHint(ScoreLangue.login_name_hint);
		etPassword=(EditText)llMain.findViewById(R.id.etPassword);
		etPassword.setHint(ScoreLangue.login_pwd_hint);
		// Resets the password field to the default typeface, so its hint and text use the same
		// font as the user-name field instead of a password field's monospace.
		etPassword.setTypeface(Typeface.DEFAULT);
		TextView tvLoginTip=(TextView)llMain.findViewById(R.id.tvLoginTip);
		tvLoginTip.setText(ScoreLangue.login_tip);
		tvLoginTip.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.loginTip));
		// The tip gets its text and color but is then hidden, so it takes no space in the layout.
		tvLoginTip.setVisibility(View.GONE);
		
		LinearLayout llOne=(LinearLayout)llMain.findViewById(R.id.llOne);
		TextView tvRegister=(TextView)llOne.findViewById(R.id.tvRegister);
		tvRegister.setText(ScoreLangue.login_register);
		tvRegister.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.login_button_register_bg_selector));
		tvRegister.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.loginRegister));
		tvRegister.setOnClickListener(this);
		TextView tvLogin=(TextView)llOne.findViewById(R.id.tvLogin);
		tvLogin.setText(ScoreLangue.login_login);
		tvLogin.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_define_button_bg_selector));
		tvLogin.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
		tvLogin.setOnClickListener(this);
		TextView tvOtherLoginNote=(TextView)llMain.findViewById(R.id.tvOtherLoginNote);
		tvOtherLoginNote.setText(ScoreLangue.login_other_login_note);
		LinearLayout llMoreView=(LinearLayout)llMain.findViewById(R.id.llMoreView);
		LinearLayout llSinaView=(LinearLayout)llMoreView.findViewById(R.id.llSinaView);
		llSinaView.setOnClickListener(this);
		TextView tvSinaNote=(TextView)llSinaView.findViewById(R.id.tvSinaNote);
		tvSinaNote.setText(ScoreLangue.login_sina_note);
		LinearLayout llQQView=(LinearLayout)llMoreView.findViewById(R.id.llQQView);
		// LoginActivity.this is the same object as this, so the QQ view goes to the same click
		// handler as the other views.
		llQQView.setOnClickListener(LoginActivity.this);
		TextView tvQQNote=(TextView)llQQView.findViewById(R.id.tvQQNote);
		tvQQNote.setText(ScoreLangue.login_qq_note);
	}
}

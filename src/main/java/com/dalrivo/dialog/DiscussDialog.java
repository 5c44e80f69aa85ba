/*
 * Comment composer: the user types text, may insert faces from a 30-item grid, and hands the
 * result to a listener. Faces go into the editable text as bracketed markers with an image span
 * drawn over them, so the string that is sent holds the markers, not the images. For LANGUAGE_ID 3
 * or 4, a text watcher removes every character that ScoreCommon.isChinese flags as it is typed.
 * Sending escapes angle brackets, writes the text into the DiscussBean passed in, calls the
 * listener and closes the dialog.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.DiscussBean;
import com.dalrivo.beans.FaceBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.Vector;

/**
 * 发表评论
 */
public class DiscussDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final String TAG = "xy-DiscussDialog:";
	private EditText etDiscussEdit;
	private GridView gvFaceList;
	/**
	 * Holds face ids 1 to 30, filled once in initMyDialog; FaceAdapter reads it on every call
	 * instead of keeping a copy.
	 */
	private Vector<FaceBean> faceVector = new Vector<FaceBean>();
	/**
	 * Only the constructors that also take a DiscussBean set this field; the face grid, setFace
	 * and the keyboard code all read it.
	 */
	private Context context;
	/**
	 * Receives the escaped text on send, so it must be non-null before the send button is pressed.
	 */
	DiscussBean discussBean;
	private OnDiscussListener mOnDiscussListener;
	/**
	 * A non-empty name turns the header into the reply prefix followed by that name; null or empty
	 * shows the plain send caption.
	 */
	String resumeUserName;

	public DiscussDialog(Context context) {
		super(context);
	}

	public DiscussDialog(Context context, int theme) {
		super(context, theme);
	}

	public DiscussDialog(Context context, int theme, DiscussBean disBean,
			String resUserName) {
		super(context, theme);
		this.context = context;
		discussBean = disBean;
		resumeUserName = resUserName;
	}

	public DiscussDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public DiscussDialog(Context context, DiscussBean disBean,
			String resUserName) {
		super(context);
		this.context = context;
		discussBean = disBean;
		resumeUserName = resUserName;
	}

	/**添加事件监听*/
	public void setOnDiscussLintener(OnDiscussListener onDiscussListener) {
		mOnDiscussListener = onDiscussListener;
	}

	public interface OnDiscussListener {

		/** 发表评论 */
		public void onDiscuss(DiscussBean discussBean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the guide dialogs, an outside tap closes this dialog without calling the
		// listener.
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
		// Starts every creation with an empty input field.
		updateContent();
	}

	private void initMyDialog() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discuss_dialog);
		LinearLayout llDiscussView = (LinearLayout) this
				.findViewById(R.id.llDiscussView);
		llDiscussView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));
		FrameLayout flDiscussTitle = (FrameLayout) this
				.findViewById(R.id.flDiscussTitle);
		flDiscussTitle.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.listForOneTitleBg));
		TextView tvResumeObjectName = (TextView) this
				.findViewById(R.id.tvResumeObjectName);
		tvResumeObjectName.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelTitleText));
		if (resumeUserName != null && !resumeUserName.equals("")) {
			String resumeUName = ScoreLangue.single_game_discuss_note_reply
					+ resumeUserName;
			tvResumeObjectName.setText(resumeUName);
		} else {
			tvResumeObjectName.setText(ScoreLangue.single_game_discuss_note_send);
		}
		ImageView ivDiscussExit = (ImageView) this
				.findViewById(R.id.ivDiscussExit);
		ivDiscussExit.setOnClickListener(this);
		ivDiscussExit.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.dialog_exit_ico_selector));
		etDiscussEdit = (EditText) this.findViewById(R.id.etDiscussEdit);
		etDiscussEdit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.edit_text_shape));
		// Example: typing "ab", then a flagged character, then "c" leaves "abc" in the field with
		// the cursor at the end.
		if(ScoreStatic.LANGUAGE_ID==3||ScoreStatic.LANGUAGE_ID==4) {
			etDiscussEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String newstr=s.toString();
					if(newstr.length()>0){
						String tmp=newstr;
						StringBuffer sb=new StringBuffer();
						for(int j=0;j<tmp.length();j++){
							if(!ScoreCommon.isChinese(tmp.charAt(j))){
								sb.append(tmp.charAt(j));
							}
						}
						// The setText below fires onTextChanged again, but the filtered text then
						// equals itself, so this check stops the recursion after one pass.
						if(!newstr.equals(sb.toString())){
							etDiscussEdit.setText(sb.toString());
							etDiscussEdit.setSelection(sb.toString().length());
						}
					}
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		TextView tvAvatar = (TextView) this.findViewById(R.id.tvAvatar);
		tvAvatar.setText(ScoreLangue.single_game_discuss_avatar);
		tvAvatar.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.login_button_register_bg_selector));
		tvAvatar.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.loginRegister));
		tvAvatar.setOnClickListener(this);
		TextView tvDiscuss = (TextView) this.findViewById(R.id.tvDiscuss);
		tvDiscuss.setText(ScoreLangue.single_game_discuss_send);
		tvDiscuss.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_define_button_bg_selector));
		tvDiscuss.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.allDefine));
		tvDiscuss.setOnClickListener(this);
		gvFaceList = (GridView) findViewById(R.id.gvFaceList);
		FaceAdapter faceAdapter = new FaceAdapter(context);
		gvFaceList.setAdapter(faceAdapter);
		gvFaceList.setOnItemClickListener(this);
		// Runs for i = 1 through 30, giving 30 faces whose ids match the indices later passed to
		// closeFace.
		for (int i = 1; i < 31; i++) {
			FaceBean fb = new FaceBean(i, ScoreStatic.faceController
					.GetFaceInt(i));
			faceVector.add(fb);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag is the face id that FaceAdapter.getView stores; a face is inserted only when
		// that tag parses as a number.
		LinearLayout faceTextView = (LinearLayout) view;
		DebugUtil.error(TAG,"-\u95bb\u612e\u61d3\u9364\ue1bd\u798d\u9361\u6c25\ufffd\u51ae\u5e46\u951f\ufffd"+faceTextView.getTag().toString());
		if (ScoreCommon.isNumber(faceTextView.getTag().toString()))
			closeFace(ScoreCommon.getInteger(faceTextView.getTag().toString()));
	}

	/** 刷新对话框 */
	public void updateContent() {
		// Public so callers can clear the text before showing the dialog again.
		EditText etDiscussEdit = ((EditText) findViewById(R.id.etDiscussEdit));
		etDiscussEdit.setText("");
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		/** 评论 */
		if (viewId == R.id.tvDiscuss) {
			EditText etDiscussEdit = ((EditText) findViewById(R.id.etDiscussEdit));
			String name = etDiscussEdit.getText().toString();
			Animation shake = AnimationUtils.loadAnimation(getContext(),
					R.anim.shake); // 加载动画资源文件
			// Input that is empty or only spaces, such as "   ", shakes the field and keeps the
			// dialog open without touching the bean or the listener.
			if (name.trim().equals("")) {
				etDiscussEdit.startAnimation(shake);
			} else {
				// Angle brackets are escaped before handing off, so "<b>" becomes "&lt;b&gt;".
				// Face markers such as "[$p7$]" pass through unchanged.
				discussBean.setContent(name.replace("<", "&lt;").replace(">",
						"&gt;"));
				// 发表评论
				if (mOnDiscussListener != null) {
					mOnDiscussListener.onDiscuss(discussBean);
				}
				// Closes only after the listener has run, so the listener sees the bean while the
				// dialog is still showing.
				this.dismiss();
			}
		} else if (viewId == R.id.ivDiscussExit) {
			this.dismiss();
		/** 表情 */
		} else if (viewId == R.id.tvAvatar) {
			if (gvFaceList != null) {
				// The grid toggles on each press, and the soft keyboard is hidden only when the
				// grid is opening so the two do not overlap.
				if (gvFaceList.getVisibility() == View.GONE) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.etDiscussEdit))
							.getWindowToken(), 0);
					gvFaceList.setVisibility(View.VISIBLE);
				} else {
					gvFaceList.setVisibility(View.GONE);
				}

			}
		}
	}

	/** 表情点击 */
	public void closeFace(int faceIndex) {
		// Restores the input area, hides the grid, inserts the chosen face, then appends a space
		// so the next typed text starts after the marker.
		LinearLayout llDiscussView = (LinearLayout) this
				.findViewById(R.id.llDiscussView);
		llDiscussView.setVisibility(View.VISIBLE);
		if (gvFaceList != null)
			gvFaceList.setVisibility(View.GONE);

		// 插入表情
		EditText etDiscussEdit = (EditText) this.findViewById(R.id.etDiscussEdit);
		// Example: faceIndex 12 becomes "$p12$", which setFace wraps as "[$p12$]", seven
		// characters covered by the face image.
		setFace(etDiscussEdit, "$p" + faceIndex + "$", ScoreStatic.faceController.GetFaceInt(faceIndex));
		etDiscussEdit.append(" ");
	}

	/**对文字中表情进行替换成相对应的图片 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id = ScoreCommon.getInteger(source);
			Drawable d = context.getResources().getDrawable(id);
			d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
			return d;
		}
	};

	public void setFace(EditText edit, String faceTitle, int faceImg) {
		// Inserts at the cursor. With no selection (a negative value) it falls back to one before
		// the last character, so length 5 gives 4, and lengths 0 or 1 give 0.
		int start = edit.getSelectionEnd();
		if (start < 0)
			start = (edit.length() > 1) ? edit.length() - 1 : 0;
		Spannable ss = edit.getText().insert(start, "[" + faceTitle + "]");
		// 根据表情ID获得表情图片
		Drawable d = context.getResources().getDrawable(faceImg);
		// Halves the intrinsic size, so a 48x48 face draws at 24x24, matching the size that
		// imageGetter uses.
		d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
		// 实例化ImageSpan对象
		ImageSpan span = new ImageSpan(d, faceTitle + ".png",
				ImageSpan.ALIGN_BASELINE);
		// 执行替换
		ss.setSpan(span, start, start + ("[" + faceTitle + "]").length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Builds each grid cell in code as a white LinearLayout holding one ImageView.
	 */
	private class FaceAdapter extends BaseAdapter {
		private Context context;
		private int height;

		public FaceAdapter(Context context) {
			this.context = context;
			// Sets the cell's image width and height: 20 dp converted to pixels at the current
			// screen density.
			height = ScoreCommon.dip2px(ScoreStatic.density, 20.0F);
		}

		@Override
		public int getCount() {
			return faceVector.size();
		}

		@Override
		public Object getItem(int position) {
			return faceVector.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only new cells are built here; recycled ones keep their layout, and the code below
			// rebinds the image and tag for the new position.
			if (convertView == null) {
				convertView = new LinearLayout(context);
				((LinearLayout) convertView).setGravity(Gravity.CENTER);
				((LinearLayout) convertView).setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						height, height, 0);
				lp.setMargins(0, 10, 0, 0);

				ImageView ivFace = new ImageView(context);
				ivFace.setLayoutParams(lp);
				ivFace.setBackgroundColor(Color.WHITE);
				ivFace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				((LinearLayout) convertView).addView(ivFace);
			}
			// Relies on the ImageView being the cell's only child, at index 0.
			ImageView ivFace = (ImageView) ((LinearLayout) convertView).getChildAt(0);
			FaceBean fb = faceVector.get(position);
			ivFace.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(fb.get_faceDrawableIdInt()));
			// onItemClick reads this tag back to learn which face was tapped.
			convertView.setTag(fb.get_faceIdInt());
			return convertView;
		}
	}
}

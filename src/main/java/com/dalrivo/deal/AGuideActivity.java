/*
 * Shows a swipeable gallery of guide images and ends by returning a result to the caller. The
 * Intent's type extra picks the behaviour: types 1 and 3 load two drawable images and put a "try
 * now" close button on the last page, type 1 also closes itself with RESULT_CANCELED after 60
 * seconds, and type 2 closes when the last item is tapped. When the signed-in user has a non-empty
 * getQqCode or getSinaCode, the last page also shows a sync-post toggle, and closing returns
 * RESULT_OK only while that toggle is selected. The images sit in imageCache behind soft
 * references, and ImageAdapter reloads any that were cleared.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.UGallery;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 引导页面
 */
public class AGuideActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnKeyListener {
	private final String TAG = "xy-GuideActivity：";
	UGallery gallery;
	LinearLayout llGuidePost;// 同步发帖和ivGuideSelect 只做按钮，没有实际作用
	View ivGuideClose;
	ImageView ivGuideSelect;
	ImageAdapter imageAdapter;
	/** 图片缓存 */
	private Vector<SoftReference<Drawable>> imageCache = new Vector<SoftReference<Drawable>>();

	/** 显示图片id */
	private Integer[] mImageIds = null;

	/**
	 * Equals the number of images; a position p is the last page when p + 1 == maxPage.
	 */
	private int maxPage = 0;// 引导页面的最大页码
	private int type = 1;// 引导页面类型
	/**
	 * Set in onCreate when userBean exists and at least one of its getQqCode or getSinaCode values
	 * is non-empty; only then is the sync toggle shown.
	 */
	private boolean isSend = false;// 是否同步发帖，绑定过QQ或新浪账号时有效
	/**
	 * Starts selected; each click on llGuidePost flips it.
	 */
	private boolean isSelect = true;// 是否被选中了同步发帖
	private Timer timerMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_guide);
		// The length checks treat an empty code string the same as no binding.
		if (ScoreStatic.userBean != null
				&& (ScoreStatic.userBean.getQqCode().length() > 0
						|| ScoreStatic.userBean.getSinaCode().length() > 0)) {
			isSend = true;
		}
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null && extras.containsKey("type")) {
			type = extras.getInt("type");
		}
		// Only types 1 and 3 assign images here; each gives two pages, so maxPage becomes 2 and
		// position 1 is the last page.
		if (type == 1 || type == 3) {
			mImageIds = new Integer[] { R.drawable.a2, R.drawable.a3 };
		}
		maxPage = mImageIds.length;

		// Decodes every image up front so the adapter can usually take them from the cache.
		for (int i = 0; i < maxPage; i++) {
			imageCache.add(new SoftReference<Drawable>(ScoreImage
					.readBitMap(this, mImageIds[i])));
		}

		LinearLayout llGuideMain = (LinearLayout) findViewById(R.id.llGuideMain);
		llGuideMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.guideMainBg));
		gallery = (UGallery) findViewById(R.id.ugGuide);
		imageAdapter = new ImageAdapter(this);
		gallery.setAdapter(imageAdapter);
		gallery.setOnItemClickListener(new GalleryItemListener());
		if (type == 1) {
			// 60秒倒计时
			timerMessage = new Timer();
			TimerTask taskMessage = new TimerTask() {
				@Override
				public void run() {
					setResult(Activity.RESULT_CANCELED);
					AGuideActivity.this.finish();
				}
			};
			timerMessage.schedule(taskMessage, 60000);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Read after the adapter is set; getView uses it to size each page.
		widthPixels = dm.widthPixels;
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/**
	 * Starts at 0, so the first click always passes the one-second check.
	 */
	private long lastClick;
	int widthPixels = 1;

	@Override
	public void onClick(View v) {
		// 防止快速双击退出程序
		if ((System.currentTimeMillis() - lastClick) > 1000) {
			lastClick = System.currentTimeMillis();
			int viewId = v.getId();
			if (viewId == R.id.ivGuideClose) {
				// RESULT_OK requires both a bound account and the toggle left selected; any other
				// case returns RESULT_CANCELED.
				if (isSelect && isSend) {
					setResult(Activity.RESULT_OK);
				} else {
					setResult(Activity.RESULT_CANCELED);
				}
				AGuideActivity.this.finish();
			} else if (viewId == R.id.llGuidePost) {
				if (isSelect) {
					isSelect = false;
				} else {
					isSelect = true;
				}
				// ivGuideSelect is only set once the last page has been bound with isSend true, so
				// before that the flip is stored but not drawn.
				if (ivGuideSelect != null) {
					DebugUtil.debug(TAG, "当前选中状态：" + isSelect);
					if (isSelect) {
						ivGuideSelect.setImageResource(R.drawable.guide_post_yes);
					} else {
						ivGuideSelect.setImageResource(R.drawable.guide_post_no);
					}
					// Rebinds the gallery pages, so setOneDataToSmallView re-applies the toggle
					// icon from isSelect.
					imageAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returns false so the key event is never consumed.
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	class GalleryItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only type 2 closes by tapping the last item; other types close through the button on
			// the last page.
			if (maxPage == (position + 1) && (type == 2)) {
				setResult(Activity.RESULT_CANCELED);
				AGuideActivity.this.finish();
			}
		}
	}

	class ImageAdapter extends BaseAdapter {
		/** 当前view的LayoutInflater */
		private LayoutInflater inflater;

		public ImageAdapter(Context c) {
			mContext = c;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The page count comes from the cache, whose size equals mImageIds.length.
			return imageCache.size();
		}

		@Override
		public Object getItem(int position) {
			return imageCache.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled view is reused only when it carries no tag; otherwise a fresh page is
			// inflated.
			if ((convertView == null) || (convertView.getTag() != null)) {
				convertView = inflater.inflate(R.layout.main_guide_item, null,
						true);
			}
			// Width -1 fills the gallery, and height is 1.5 times the screen width, e.g. 720
			// pixels wide gives a page 1080 pixels tall.
			convertView.setLayoutParams(new Gallery.LayoutParams(-1,
					(int) (widthPixels * 1.5)));
			setOneDataToSmallView((ViewGroup) convertView, position);
			return convertView;
		}

		public void setOneDataToSmallView(ViewGroup convertView, int position) {
			ImageView ivGuideImg = (ImageView) convertView
					.findViewById(R.id.ivGuideImg);
			Drawable drawable = null;
			int imageId = mImageIds[position];
			SoftReference<Drawable> softDrawable = imageCache.get(position);
			// If the soft reference was cleared, the image is decoded again from mImageIds and put
			// back at the same position before being shown.
			if (softDrawable != null) {
				drawable = softDrawable.get();
				if (drawable != null) {
					ivGuideImg.setImageDrawable(drawable);
				} else {
					// 图片已被回收，重新读取并替换缓存
					imageCache.set(position, new SoftReference<Drawable>(
							ScoreImage.readBitMap(AGuideActivity.this, imageId)));
					ivGuideImg.setImageDrawable(imageCache.get(position).get());
				}
			}
			LinearLayout llGuidePost = (LinearLayout) convertView
					.findViewById(R.id.llGuidePost);
			TextView ivGuideClose = (TextView) convertView
					.findViewById(R.id.ivGuideClose);
			ivGuideClose.setText(ScoreLangue.guide_try_now);
			// The close button is bound on every page, but it is only visible on the last page for
			// types 1 and 3.
			ivGuideClose.setOnClickListener(AGuideActivity.this);
			if ((AGuideActivity.this.maxPage == (position + 1))
					&& (type == 1 || type == 3)) {
				ivGuideClose.setVisibility(View.VISIBLE);
				if (isSend) {
					// Keeps a reference to the last page's toggle icon so onClick can update it
					// without a rebind.
					AGuideActivity.this.ivGuideSelect = (ImageView) llGuidePost
							.findViewById(R.id.ivGuideSelect);
					if (isSelect) {
						ivGuideSelect.setImageResource(R.drawable.guide_post_yes);
					} else {
						ivGuideSelect.setImageResource(R.drawable.guide_post_no);
					}
					llGuidePost.setVisibility(View.VISIBLE);
					llGuidePost.setOnClickListener(AGuideActivity.this);
				} else {
					// Without a bound account the toggle is hidden and its listener cleared, so it
					// cannot change isSelect.
					llGuidePost.setOnClickListener(null);
					llGuidePost.setVisibility(View.GONE);
				}
			} else {
				ivGuideClose.setVisibility(View.GONE);
			}
		}

		private Context mContext;
	}

	/**
	 * Created lazily by setScreenWake on the first request to hold it, and reused after that.
	 */
	public PowerManager.WakeLock awakeLock;

	private void setScreenWake(boolean flag) {
		// Skips all work when no lock exists and a release is asked for; otherwise creates the
		// lock if needed.
		if (awakeLock != null || flag) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) this
						.getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
				// The isHeld checks keep acquire and release paired, since an Android wake lock is
				// reference counted by default and an extra release throws.
				if (!awakeLock.isHeld())
					awakeLock.acquire();
			} else {
				if (awakeLock.isHeld())
					awakeLock.release();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the 60-second timeout from firing after the activity is gone; the timer
		// only exists for type 1.
		if (timerMessage != null) {
			timerMessage.cancel();
		}
		// The release only happens if the keep-awake setting is still on at destroy time.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
}

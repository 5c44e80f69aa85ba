/*
 * Loads one image into an ImageView. It tries ScoreStatic's memory cache first, then a file under
 * ScoreImage.ALBUM_PATH, then an HTTP download that is saved to that file. The view's NetimgBean
 * tag gives the URL, folder, file name and list index. The index captured at construction is
 * compared with the tag on delivery, so a view reused for another row is not overwritten. execute
 * does the lookup on a background thread, and results reach the view through handler or the
 * download callback.
 */
package com.dalrivo.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalrivo.beans.NetimgBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.apache.http.Header;

public class AsyncImageViewTask{
	
	private final String TAG = "xy-AsyncImageViewTask:";
	private ImageView mImageView;
	private Drawable drawable = null;
	private AsyncHttpClient mClient = null;
	private String imgPath = "";
	/**
	 * A value of -1 means the view had no NetimgBean tag when the task was created.
	 */
	private int index = -1;
	
	public NetimgBean netimgBean = null;
	
	public AsyncImageViewTask(ImageView iv) {
		this.mImageView = iv;
		if(mImageView!=null && mImageView.getTag()!=null &&
				mImageView.getTag().getClass() == NetimgBean.class){
			index = getViewForIndex();
		}
	}
	public int getViewForIndex(){
		if(this.mImageView!=null && mImageView.getTag()!=null &&
				mImageView.getTag().getClass() == NetimgBean.class){
			return ((NetimgBean)mImageView.getTag()).getIndex();
		}else{
			return -1;
		}
	}
	
	public void execute(){
		// The no-argument Handler binds to the thread that constructs this object. That thread
		// must therefore have a Looper, normally the UI thread.
		new IThread(runnable).start();
	}
	
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			if(netimgBean == null && mImageView != null 
					&& mImageView.getTag() != null && mImageView.getTag().getClass() == NetimgBean.class){
				netimgBean = (NetimgBean) mImageView.getTag();
			}
			if(netimgBean!=null && netimgBean.getImgUrl().length()>0){
				drawable = ScoreStatic.getImageCache(netimgBean.getImgUrl());
				if(drawable== null){
					String path = ScoreImage.ALBUM_PATH + netimgBean.getImgFile();
					File fp = new File(path);
					if(!fp.exists()){
						fp.mkdirs();
					}
					// Kept in a field because onSuccess writes the downloaded bytes to this path.
					imgPath = path + netimgBean.getImgName();
					File f = new File(imgPath);
					if(f.exists()){
						try {
							drawable = ScoreImage.readBitMap(new FileInputStream(f));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						if (drawable != null) {
							ScoreStatic.imageCache.put(netimgBean.getImgUrl(), new SoftReference<Drawable>(drawable));
							if(handler!=null){
								Message msg = handler.obtainMessage();
								// 把消息发送到主线程，在主线程中更新UI
								handler.sendMessage(msg);
							}
						}
					}else{
						if(mClient==null){
							mClient = new AsyncHttpClient();
							mClient.setTimeout(ScoreStatic.READ_TIMEOUT);
						}
						// The download finishes asynchronously in mHandler, so nothing is posted
						// to handler on this path.
						mClient.get(netimgBean.getImgUrl(),mHandler);
					}
				}else{
					if(handler!=null){
						Message msg = handler.obtainMessage();
						// 把消息发送到主线程，在主线程中更新UI
						handler.sendMessage(msg);
					}
				}
			}
		}
	};
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int i = getViewForIndex();
			// Sets the image when the view is untagged or still carries the starting index. For
			// example, a task for row 3 whose view now shows row 7 gets i = 7 and skips the image.
			if(i== -1 ||(i > -1 && i == index)){
				mImageView.setImageDrawable(drawable);
			}
			mImageView = null;
		}
	};
	
	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			DebugUtil.error(TAG, "图片下载成功");
			File fp = getFileFromBytes(responseBody, imgPath);
			if(fp.exists()){
				try {
					drawable = ScoreImage.readBitMap(new FileInputStream(fp));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (drawable != null) {
					ScoreStatic.imageCache.put(netimgBean.getImgUrl(), new SoftReference<Drawable>(drawable));
					int i = getViewForIndex();
					if(i== -1 ||(i > -1 && i == index)){
						mImageView.setImageDrawable(drawable);
					}
					mImageView = null;
				}
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			DebugUtil.error(TAG, "图片下载失败");
			if(netimgBean != null){
				String url = netimgBean.getImgUrl();
				if(url.length() > 0){
					// 球队图片 gif 下载失败时改用 jpg 重试
					if(url.indexOf("data.scorefeed.example/team_data/") > 0 && url.indexOf(".gif") > 0){
						netimgBean.setImgUrl(url.replaceAll(".gif", ".jpg"));
						// Restarts the whole lookup with the changed URL, so the cache is checked
						// again under the new key.
						new IThread(runnable).start();
					}
				}
			}
		}
		
		@Override
		public boolean getUseSynchronousMode(){
			return false;
		}
	};
	/**
	 * Creates the file if it is missing and overwrites its content with b. Write errors are only
	 * printed and the File is still returned, so callers rely on exists() and on the decode
	 * result.
	 */
	public File getFileFromBytes(byte[] b, String outputFile) {
		File ret = null;
		BufferedOutputStream stream = null;
		try {
			ret = new File(outputFile);
			if (!ret.exists()) {
				ret.createNewFile();
			}
			FileOutputStream fstream = new FileOutputStream(ret);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}

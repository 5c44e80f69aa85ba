/*
 * Shows one banner ad at a time inside this LinearLayout. initData inflates ad_view and wires the
 * image and close button, then showAdView asks ScoreStatic.adController for the bean at
 * localhostIndex for this view's type. showAdImg either displays the bean's bitmap or starts a
 * download, whose result comes back through mOnNetworkHandler and is displayed then. Timers post
 * codes to the handler: 125 advances after the bean's time, and 126 restarts from index 0 after
 * the close delay. OnAdStatusListener hears when an ad opens or the strip closes, and no code here
 * hides the strip itself.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.dalrivo.beans.AdBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.networkrequest.GetImage;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdLinear extends LinearLayout implements View.OnClickListener {

    private String TAG = "xy-AdLinear:";

    private LinearLayout AdVG;// AdLinear构建的View

    FrameLayout flAdMain;// 框架
    ImageView ivAdImg;// 广告图
    LinearLayout llAdClose;// 关闭广告按钮

    private long lastClick;

    private Activity activity;

    private GetImage mGetImage;

    /**
     * Ad category passed to getAdBean; the value 5 also sends broadcasts, with type 3 on close and
     * type 4 when the close delay ends.
     */
    private int type;

    public AdBean localhostAd = null;// 每次获取时，将原来的变量自动重置
    public int localhostIndex = 0;// 广告条下标

    private boolean isShowAd = true;// 广告条是否显示

    public LinearLayout lLayout_AdLinear;


    public AdLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLinear(Context context) {
        super(context);
    }


    public void setOnAdStatusListener(OnAdStatusListener onAdStatusListener) {
        this.onAdStatusListener = onAdStatusListener;
    }

    public interface OnAdStatusListener {

        void onOpenAdLinear();

        void onCloseAdLinear();
    }

    public OnAdStatusListener onAdStatusListener;

    /**
     * 初始化自定义组件 即初始化广告view中组件
     *
     * @param activity 要插入的activity
     */
    public void initData(Activity activity, int type) {
        // Order matters here: the layout must be inflated and its children found before showAdView
        // touches ivAdImg and llAdClose, and the inflated view is attached only at the end.
        this.activity = activity;
        this.type = type;
        initMyView(activity);
        initAdLinear();
        showAdView();
        this.addView(AdVG);
        DebugUtil.error(TAG, "广告控件initData()");
    }

    /**
     * Restarts selection from index 0 and reuses the inflated view when one exists; timers already
     * scheduled are not cancelled, so a pending task can still advance or restart the ads.
     */
    public void changeData() {
        localhostAd = null;
        localhostIndex = 0;
        isShowAd = true;
        if (AdVG == null) {
            initMyView(activity);
            initAdLinear();
        }
        showAdView();
    }

    /**
     * 初始化自定义视图 即style 这张视图是根据需要来定的
     *
     * @param context 上下文管理类 默认为要插入的activity
     */
    private void initMyView(Context context) {
        DebugUtil.error(TAG, "广告控件initMyView()");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so nothing is attached yet; initData adds AdVG to this view
        // afterwards, and the params give it full width and content height.
        AdVG = (LinearLayout) inflater.inflate(R.layout.ad_view, null, true);
        AdVG.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (AdVG == null) {
            DebugUtil.error(TAG, "AdVG==null");
        }
    }

    public void initAdLinear() {
        // Must run after initMyView, since every lookup goes through AdVG; this view handles
        // clicks on both the image and the close button.
        flAdMain = (FrameLayout) AdVG.findViewById(R.id.flAdMain);
        ivAdImg = (ImageView) AdVG.findViewById(R.id.ivAdImg);
        ivAdImg.setOnClickListener(this);
        llAdClose = (LinearLayout) AdVG.findViewById(R.id.llAdClose);
        DebugUtil.error(TAG, "初始化广告条结束");
        llAdClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks within one second of the last accepted one are dropped: with lastClick at 5000
        // ms, a click at 5800 is ignored and one at 6001 is handled.
        if (System.currentTimeMillis() - lastClick > 1000) {
            lastClick = System.currentTimeMillis();
            int viewId = v.getId();
            if (viewId == R.id.ivAdImg && ivAdImg != null) {// 广告图
                if (ivAdImg.getTag() != null) {
                    DebugUtil.error(TAG, "点击广告");

                    // The tag holds the ad's URL once its bitmap is shown, and an empty string
                    // while the image downloads.
                    String url = ivAdImg.getTag().toString();
                    if (WebViewGoToTarget.isInsideUrl(url)) {
                        // The target is everything after the last "//", URL-decoded, so a tail
                        // such as a%2Fb becomes a/b; without any "//", lastIndexOf gives -1 and
                        // the tail starts at index 1.
                        String jump = url.substring(url.lastIndexOf("//") + 2);
                        jump = URLDecoder.decode(jump);

                        Uri uri = Uri.parse(jump);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(it);
                    } else {
                        WebViewGoToTarget.gotoTarget(activity, url, null);
                    }
                }
            } else if (viewId == R.id.llAdClose) {// 关闭广告按钮
                DebugUtil.error(TAG, "点击关闭广告");
                if (onAdStatusListener != null) {
                    onAdStatusListener.onCloseAdLinear();
                }
                if (type == 5) {
                    Intent intent = new Intent();
                    intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
                    intent.putExtra("type", 3);
                    activity.sendBroadcast(intent);
                }
                // A close time above zero re-shows ads after that many seconds, so 30 gives a
                // 30000 ms delay; with no close time nothing is rescheduled here.
                if (localhostAd != null && localhostAd.getCloseTime() > 0) {
                    // A cancelled Timer cannot schedule again, so a fresh one replaces it, and
                    // cancelling the old one also drops any task still queued on it.
                    if (timer == null) {
                        timer = new Timer();
                    } else {
                        timer.cancel();
                        timer = new Timer();
                    }

                    if (showAdTask != null)
                        showAdTask.cancel();
                    if (closeAdTask != null)
                        closeAdTask.cancel();

                    closeAdTask = new CloseAdTask();
                    timer.schedule(closeAdTask, localhostAd.getCloseTime() * 1000);
                }
            }
        }
    }

    /**
     * 确定要显示的广告语
     */
    public void showAdView() {
        // isShowAd turns false once an ad is on screen, so repeated calls do nothing until a timer
        // message or changeData sets it back to true.
        if (!isShowAd) {
            DebugUtil.error(TAG, "广告未显示，返回方法");
            return;
        }
        // With no controller or an empty ad list, nothing is selected and no listener is told.
        if (ScoreStatic.adController != null
                && ScoreStatic.adController.getAdListSize() >= 1) {

            localhostAd = ScoreStatic.adController.getAdBean(localhostIndex, type);
            // Running past the end wraps to index 0: if index 3 has no bean for this type, index 0
            // is tried, and the listener is told to close only when that is empty too. A miss at
            // index 0 on the first try is not reported.
            if (localhostAd == null && localhostIndex > 0) {
                DebugUtil.error(TAG, "广告为空，开始处理");
                localhostIndex = 0;
                localhostAd = ScoreStatic.adController.getAdBean(localhostIndex, type);
                if (localhostAd == null) {
                    if (onAdStatusListener != null) {
                        onAdStatusListener.onCloseAdLinear();
                    }
                }
            }
            if (localhostAd != null) {
                // The index is taken from the bean itself, so the next 125 message advances from
                // the ad actually shown.
                localhostIndex = localhostAd.getIndex();
                DebugUtil.error(TAG, "设置广告当前下标为：" + localhostIndex);
                isShowAd = true;
                showAdImg();
            }
        }
    }

    private void showAdImg() {
        DebugUtil.error(TAG, "显示广告条件：" + (localhostAd != null && !isShowAd)
                + "--localhostAd != null:" + (localhostAd != null)
                + "--isShowAd:" + isShowAd);
        // Shows once per selection; isShowAd stays true while a download runs, so the download
        // callback can still display the result.
        if (localhostAd != null && isShowAd) {
            String pathStr = localhostAd.getPath();
            Bitmap avatarImg = localhostAd.getBmp();
            if (avatarImg != null) {// 说明图片已存在，开始显示
                DebugUtil
                        .error(TAG, "广告下标:" + localhostIndex + "图片已存在，开始显示");
                if (flAdMain == null || ivAdImg == null) initAdLinear();// 如果页面组件没有初始化，重新初始化
                ivAdImg.setImageDrawable(new BitmapDrawable(avatarImg));
                ivAdImg.setTag(localhostAd.getUrl());

                if (localhostAd.isClose()) {// 判断是否有关闭广告按钮
                    llAdClose.setVisibility(View.VISIBLE);
                } else {
                    llAdClose.setVisibility(View.GONE);
                }

                // A display time above zero arms ShowAdTask, which moves to the next ad after that
                // many seconds; a zero time schedules no advance.
                if (localhostAd.getTime() > 0) {
                    if (timer == null) {
                        timer = new Timer();
                    } else {
                        timer.cancel();
                        timer = new Timer();
                    }

                    if (showAdTask != null)
                        showAdTask.cancel();

                    showAdTask = new ShowAdTask();
                    timer.schedule(showAdTask, localhostAd.getTime() * 1000);
                }

                if (onAdStatusListener != null) {
                    DebugUtil.error(TAG, "显示广告>>调用事件");
                    onAdStatusListener.onOpenAdLinear();
                } else {
                    DebugUtil.error(TAG, "显示广告>>事件不存在，无法调用");
                }

                isShowAd = false;// 设置广告已显示标志
                DebugUtil.error(TAG, "显示广告");
            } else {// 说明图片不存在，要开始下载
                // Clearing the tag keeps a click during the download from reaching the previous
                // ad's URL.
                if (ivAdImg != null) {
                    ivAdImg.setTag("");
                }
                DebugUtil.error(TAG, "广告下标:" + localhostIndex + "图片不存在，开始下载");
                // With no image path there is nothing to fetch, so the strip is reported closed.
                if (pathStr != null && pathStr.length() > 0) {
                    getAdImgConnection(pathStr);// 开始下载图片
                } else {
                    if (onAdStatusListener != null) {
                        onAdStatusListener.onCloseAdLinear();
                    }
                }
            }
        }
    }

    /**
     * <广告图片网络连接>
     *
     * @param url
     */
    private void getAdImgConnection(String url) {

        // Only the latest request may deliver: any earlier one is cancelled before a new GetImage
        // starts, and 124 is the mark onSuccess checks for.
        if (mGetImage != null) {
            mGetImage.cancleRequest();
            mGetImage = null;
        }
        mGetImage = new GetImage(activity, url, 124, 2);
        mGetImage.setOnNetworkReturnDataListener(mOnNetworkHandler);
        mGetImage.connection();
    }

    /**
     * The first instances are only ever cancelled and replaced; a TimerTask cannot be scheduled
     * again after cancel, which is why each re-arm creates a new one.
     */
    private Timer timer = new Timer();
    private ShowAdTask showAdTask = new ShowAdTask();
    private CloseAdTask closeAdTask = new CloseAdTask();

    private boolean isLoadingImg = false;

    private Timer imgTimer = new Timer();
    /**
     * Posted to the handler as a plain Runnable rather than scheduled on a Timer, so the same
     * instance serves every retry.
     */
    private LoadingImgTask loadingImgTask = new LoadingImgTask();

    /**
     * 定时任务 即定时显示下一条广告
     */
    class ShowAdTask extends TimerTask {
        @Override
        public void run() {
            DebugUtil.error(TAG, "定时器调用显示广告");
            // Runs on the Timer thread, so it only posts a message and the view work happens in
            // the handler.
            AdLinear.this.handler.sendEmptyMessage(125);
        }
    }

    /**
     * 定时任务 即关闭广告后定时重新显示广告
     */
    class CloseAdTask extends TimerTask {
        @Override
        public void run() {
            DebugUtil.error(TAG, "定时器调用关闭重启广告");
            // The broadcast is sent straight from the Timer thread, while the re-show itself goes
            // through the handler.
            AdLinear.this.handler.sendEmptyMessage(126);
            if (type == 5) {
                Intent intent = new Intent();
                intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
                intent.putExtra("type", 4);
                activity.sendBroadcast(intent);
            }
        }
    }

    class LoadingImgTask extends TimerTask {
        @Override
        public void run() {
            DebugUtil.error(TAG, "定时器调用重新下载图片");
            AdLinear.this.showAdImg();
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs this view. Codes: 124 delivers a
     * bitmap, 125 advances, and 126 restarts from the first ad.
     */
    @SuppressWarnings("deprecation")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 124) {// 广告图片线程返回
                DebugUtil.error(TAG, "广告图片线程返回");
                Bitmap avatarImg = (Bitmap) msg.obj;
                // The bitmap is saved under ad/ and then shown; a null bitmap, no selected ad or a
                // failed save falls through to a retry of showAdImg 10 seconds later.
                if (avatarImg != null && localhostAd != null) {
                    localhostAd.setBmp(avatarImg);
                    try {
                        ScoreImage
                                .saveFile(
                                        avatarImg,
                                        "ad/",
                                        localhostAd.getImgNameStr() + ".jpg"
                                                + ".7m");
                        showAdImg();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                DebugUtil.error(TAG, "广告图片下载失败，需要重试(用定时器延时10秒)");
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AdLinear.this.showAdImg();
                    }

                }, 10 * 1000);
            } else if (msg.what == 125) {// 定时启动下一条广告
                // Moves to the next index, and showAdView wraps to 0 when that index has no bean.
                localhostAd = null;// 启动新的广告显示时，将原来的变量自动重置
                localhostIndex++;
                isShowAd = true;// 设置广告显示状态为true
                showAdView();
            } else if (msg.what == 126) {// 关闭后定时重新显示广告
                // After a close delay, selection restarts from the first ad rather than the one
                // after the closed ad.
                localhostIndex = 0;
                localhostAd = null;
                isShowAd = true;
                showAdView();
            }
        }
    };

    RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes,
                              int mark, Message msg) {
            if (mark == 124) {// 广告图片线程返回
                DebugUtil.error(TAG, "广告图片线程返回");
                // The bytes are written to the ad's full image path and read back as a bitmap. A
                // failed write leaves the bitmap null, and nothing is shown. With no ad selected
                // any more, the bytes are dropped.
                if (localhostAd == null) {
                    return;
                }
                String path = localhostAd.getImgNameFullName();
                DebugUtil.debug(TAG, "保存广告路径为:" + path);
                Bitmap toReturnBitmap = null;
                if (ScoreCommon.getFileFromBytes(bytes, path) != null) {
                    toReturnBitmap = ScoreImage.getFileImgWholePath(path);
                }
                if (toReturnBitmap != null && localhostAd != null) {
                    localhostAd.setBmp(toReturnBitmap);
                    showAdImg();
                    return;
                }
                DebugUtil.error(TAG, "广告图片下载失败，需要重试(用定时器延时10秒)");
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // showAdImg touches the views, so it runs on the handler's thread
                        AdLinear.this.handler.post(loadingImgTask);
                    }

                }, 10 * 1000);
            }
        }

        // Failures are ignored: no retry is scheduled and isShowAd stays true, so only a timer
        // message or changeData starts selection again.
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                              Throwable arg3, int arg4, Message arg5) {

        }

        @Override
        public void onNoNetWork(Context context) {

        }

        @Override
        public void onServiceError(Context context) {

        }

        @Override
        public void onNoData(Context context) {

        }
    };
}

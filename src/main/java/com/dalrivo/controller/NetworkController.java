/*
 * Queues HTTP requests ordered by priority and sends them through one shared NetBasis from a
 * worker thread, up to maxCount per pass. Each sent request is recorded by its mark with a start
 * time, the bean and its RequestHandle. A timer checks these records every CONNECT_TIMEOUT
 * milliseconds, cancels any request older than netBasicTimerOutTime and queues it again.
 * removeRequest drops a mark from the queue and the records. putTask, runTask, removeRequest and
 * the timer body all lock this controller, which guards the queue and the three maps.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.os.SystemClock;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.NetworkRequestBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.IThread;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.common.SyncLinkedList;
import com.dalrivo.connection.NetBasis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络下载控制类
 *
 *
 */
public class NetworkController {

    private final String tag = "srz-NetworkController:";
    /**
     * 等待的任务
     */
    private SyncLinkedList<NetworkRequestBean> mTask = null;
    /**
     * 最大线程数
     */
    public int maxCount = 3;
    /**
     * 启动的任务
     */
    private TaskThread mTaskThread = null;
    /**
     * 网络请求
     */
    private NetBasis mNetBasis;
    /**
     * mark对于Long
     */
    public Map<Integer, Long> nrbIndexMap = new HashMap<Integer, Long>();
    /**
     * mark对于NetworkRequestBean
     */
    public Map<Integer, NetworkRequestBean> nrbMap = new HashMap<Integer, NetworkRequestBean>();
    /**
     * mark对于请求，单独取消用
     */
    private Map<Integer, RequestHandle> handleMap = new HashMap<Integer, RequestHandle>();
    /**
     * 超时时间
     */
    public int netBasicTimerOutTime = 0;
    /**
     * 网络基础类的监听定时器
     */
    private Timer netBasicTimer = new Timer();
    /**
     * Replaced by each call to startNetBasicTimer.
     */
    private TimerTask netBasicTask;

    /**
     * Exits as soon as the queue is empty. putTask starts a new worker when it sees the old one no
     * longer running.
     */
    private class TaskThread extends IThread {

        @Override
        public void run() {
            // Each runTask call takes the controller lock, so putTask can add work between passes.
            while (mTask.size() != 0) {
                DebugUtil.debug(tag, "在TaskThread中，线程有:" + mTask.size());
                runTask();
            }
            DebugUtil.debug(tag, "监控线程运行完毕");
        }

    }

    /**
     * Timeouts and connection limits are read from ScoreStatic once here. Later changes there only
     * reach this client through setTimeOut.
     */
    public NetworkController() {
        mTask = new SyncLinkedList<NetworkRequestBean>();
        mNetBasis = new NetBasis();
        mNetBasis.setTimeOut(ScoreStatic.CONNECT_TIMEOUT);
        mNetBasis.setRetryAndTimeOut(maxCount, ScoreStatic.READ_TIMEOUT);
        mNetBasis.setMaxConnection(maxCount);
        startNetBasicTimer();
        // Set after the timer starts, but the timer's first run waits CONNECT_TIMEOUT, so the
        // value is in place by then. For example, 30000 ms gives a 60000 ms staleness limit.
        netBasicTimerOutTime = ScoreStatic.CONNECT_TIMEOUT * 2;
    }

    //定时器执行此线程
    public void startNetBasicTimer() {
        // The period is CONNECT_TIMEOUT as read at this call; later changes to it do not
        // reschedule the timer.
        DebugUtil.debug(tag, "开启定时器：");
        netBasicTimer = new Timer();

        netBasicTask = new TimerTask() {
            @Override
            public void run() {
                DebugUtil.debug(tag, "重新启动的线程，数量：" + nrbMap.size());

                synchronized (NetworkController.this) {
                Iterator<Integer> it = nrbIndexMap.keySet().iterator();
                long nowTime = SystemClock.elapsedRealtime();
                while (it.hasNext()) {
                    Object key = it.next();
                    long nrbConnectTime = nrbIndexMap.get(key);
                    // With a limit of 60000, a request sent 61000 ms ago is cancelled and queued
                    // again.
                    if (nowTime - nrbConnectTime > netBasicTimerOutTime) {
                        DebugUtil.debug(tag, "重新启动的线程:" + key);
                        NetworkRequestBean nb = nrbMap.get(key);
                        stopRequest(handleMap.get(key));
                        // putTask takes the same lock again, which Java allows for the holder. The
                        // start time is not refreshed here, only when runTask sends the bean
                        // again.
                        putTask(nb);
                    }
                }
                }
            }
        };
        netBasicTimer.schedule(netBasicTask, ScoreStatic.CONNECT_TIMEOUT, ScoreStatic.CONNECT_TIMEOUT);
    }

    /**
     * 添加任务
     *
     * @param nb
     * @return
     */
    public synchronized boolean putTask(NetworkRequestBean nb) {

        // Null beans and priority 0 are refused and return false, and nothing is queued.
        if (nb == null) {
            DebugUtil.error(tag, "nb为空");
            assert nb == null : "错误：nb为空"; // 防止出现添加空的NetworkRequestBean
            return false;
        } else if (nb.getPriority() == 0) {
            DebugUtil.debug(tag, "错误：线程优先级不能为0");
            assert nb.getPriority() == 0 : "错误：线程优先级不能为0";
            return false;
        }

        // The queue is kept in ascending priority with arrival order among equals. Example:
        // priorities [1,3,5] plus a new 3 gives [1,3,3,5]; a new 0.5-like lower value such as a
        // negative number goes first, and a new 9 goes last.
        if (mTask.size() == 0) {
            mTask.add(nb);
        } else if (nb.getPriority() >= mTask.getFirst().getPriority()) {
            boolean insertFlag = false;
            for (NetworkRequestBean e : mTask) {
                if (nb.getPriority() < e.getPriority()) {
                    int index = mTask.indexOf(e);
                    mTask.add(index, nb);
                    insertFlag = true;
                    break;
                }
            }
            if (!insertFlag) {
                mTask.addLast(nb);
            }
        } else {
            mTask.addFirst(nb);
        }
        DebugUtil.debug(tag, "优先级为:" + nb.getPriority());

        // A worker is started when none exists or its isRun flag is false.
        if (mTaskThread == null || !mTaskThread.isRun) {
            DebugUtil.debug(tag, "监控线程没有运行，置为空后重新创建运行");
            mTaskThread = null;
            mTaskThread = new TaskThread();
            mTaskThread.start();
        }
        return true;
    }

    /**
     * Sends at most maxCount beans per call. poll returns null once the queue runs dry, and that
     * slot is only logged.
     */
    private synchronized void runTask() {

        DebugUtil.debug(tag, "Task大小:" + mTask.size());
        //maxCount 为3
        for (int i = 0; i < maxCount; i++) {

            NetworkRequestBean nb = mTask.poll();

            if (nb != null) {
                int mType = nb.getType();
                AsyncHttpResponseHandler mHandler = nb.getHanlder();
                RequestParams mParams = nb.getParams();
                String url = nb.getUrl();
                Context mContext = nb.getContext();
                // 给上下文赋值
                if (mContext != null) {
                    // Without a context in the bean, the shared NetBasis keeps the one set by an
                    // earlier request.
                    mNetBasis.setContext(mContext);
                }
                HashMap<String, String> mHead = nb.getHttpHead();
                // 1为POST，2为GET
                switch (mType) {
                    case 1:
                        if (mParams == null) {
                            DebugUtil.debug(tag, "POST,无参数");
                            mNetBasis.setHanlder(mHandler);
                            mNetBasis.setUrl(url);
                            mNetBasis.setHttpHead(mHead);
                            mNetBasis.post();
                            break;
                        } else {
                            mNetBasis.setHanlder(mHandler);
                            mNetBasis.setUrl(url);
                            mNetBasis.setParams(mParams);
                            mNetBasis.setHttpHead(mHead);
                            mNetBasis.post();
                            break;
                        }
                    case 2:
                        if (mParams == null) {
                            DebugUtil.debug(tag, "GET,无参数");
                            mNetBasis.setHanlder(mHandler);
                            mNetBasis.setUrl(url);
                            mNetBasis.setHttpHead(mHead);
                            mNetBasis.get();
                            break;
                        } else {
                            mNetBasis.setHanlder(mHandler);
                            mNetBasis.setParams(mParams);
                            mNetBasis.setUrl(url);
                            mNetBasis.setHttpHead(mHead);
                            mNetBasis.get();
                            break;
                        }
                    default:
                        DebugUtil.error(tag, "没有这个请求类型:" + mType);
                }

                // The record is keyed by mark, so a second request with the same mark replaces the
                // first one's time, bean and handle.
                long nowTime = SystemClock.elapsedRealtime();
                nrbIndexMap.put(nb.getMark(), nowTime);
                nrbMap.put(nb.getMark(), nb);
                // mHandle is read right after post() or get(), so it belongs to the request just
                // sent.
                handleMap.put(nb.getMark(), mNetBasis.mHandle);
            } else {
                DebugUtil.error(tag, "nb为空，忽略");
            }
        }
    }

    private void setIdentify(RequestParams param) {
        if (param == null) {
            param = new RequestParams();
        }
    }

    /**
     * 通过mark删除Task中的NetworkRequstBean，并停止当前的请求
     *
     * @param mType
     */
    public synchronized void removeRequest(Context context, int mType) {

        // Only the first queued bean with this mark is removed, and the loop exits right after the
        // removal instead of iterating over the changed list.
        for (NetworkRequestBean e : mTask) {
            if (e.getMark() == mType) {
                mTask.remove(e);
                break;
            }
        }

        // Only this request stops: all requests share the application context, so cancelling by
        // context would stop every request in flight. A stopped request is not sent again.
        stopRequest(handleMap.remove(mType));
        // Clearing the time record keeps the timer from queueing this mark again.
        nrbIndexMap.remove(mType);
        nrbMap.remove(mType);
    }

    /**
     * A mark may have no handle, so null is skipped. cancel(true) allows interrupting a request
     * already running.
     */
    private static void stopRequest(RequestHandle handle) {
        if (handle != null) {
            handle.cancel(true);
        }
    }

    // 设置超时时间
    public void setTimeOut(int timeout) {
        // Only the connection timeout of NetBasis changes; netBasicTimerOutTime and the timer
        // period keep their values.
        DebugUtil.debug(tag, "设置超时时间:" + timeout);
        mNetBasis.setTimeOut(timeout);
    }

    // 调用重置AsyncHttpClient网络连接
    public void resetAsyncHttpClient() {
        DebugUtil.debug(tag, "调用resetAsyncHttpClient");
        mNetBasis.resetAsyncHttpClient();
    }

}

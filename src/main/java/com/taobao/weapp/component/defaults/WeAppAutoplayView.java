/*
 * Runs the page rotation through three message codes handled by one Handler, created lazily on the
 * UI thread. START_PALY moves to the next page and posts itself again. RESUME_PLAY replaces any
 * pending START_PALY with a fresh delayed one. STOP_PLAY only records the stopped state, but every
 * handled message first removes pending START_PALY messages, so STOP_PLAY ends the loop.
 * Subclasses must set mViewPager before calling addTimer.
 */
package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weapp.ActivityStateListener;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * Container that advances its ViewPager every 4 s through a main-thread Handler. It stops when the
 * activity pauses or the view goes invisible, and restarts when the activity resumes or the user
 * drags.
 */
public class WeAppAutoplayView extends WeAppContainer implements ActivityStateListener {
    //定义常量，用于控制轮播状态
    //开始播放
    private static final int START_PALY = 100;
    //暂停播放
    private static final int STOP_PLAY = 101;
    //开始播放
    private static final int RESUME_PLAY = 102;
    //轮播间隔时间（4S）
    private static final int DELAY_TIME = 4000;
    /**
     * Pager rotated by the timer; subclasses assign it, and both addTimer and the page step read
     * it.
     */
    protected ViewPager mViewPager;
    /**
     * Created by startPlay on the UI thread; while it is null, resumePlay, stopPlay and
     * invisibleStopPlay do nothing.
     */
    Handler mTimerHander;

    /**
     * Becomes true once a STOP_PLAY is handled and false again when a START_PALY runs;
     * invisibleStopPlay reads it to avoid sending repeated stops.
     */
    boolean stopPlay = false;

    public WeAppAutoplayView(Activity context,
                             WeAppComponentDO configurableViewDO, View parent,
                             WeAppEngine engine,
                             Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    public void onActivityCreate() {
        //暂时无需实现
    }

    @Override
    public void onActivityStart() {
        //暂时无需实现
    }

    @Override
    public void onActivityPause() {
        stopPlay();
    }

    @Override
    public void onActivityResume() {
        // If a handler exists, resumePlay reschedules it and startPlay adds nothing. After
        // onActivityStop has cleared it, resumePlay does nothing and startPlay builds a new
        // handler with its own first delayed step.
        resumePlay();
        startPlay();
    }

    @Override
    public void onActivityStop() {
        // Dropping the reference lets the next onActivityResume create a new handler through
        // startPlay.
        mTimerHander = null;
    }

    @Override
    public void onActivityDestroy() {
        //暂时无需实现
    }

    @Override
    public boolean onActivityBack() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        //停止轮播，避免没有移除广告数据造成内存泄露
        if (mTimerHander != null) {
            // Removes pending messages and drops the handler, so no delayed page step reaches the
            // pager after destroy.
            mTimerHander.removeMessages(START_PALY);
            mTimerHander.removeMessages(STOP_PLAY);
            mTimerHander.removeMessages(RESUME_PLAY);
            mTimerHander.removeMessages(DELAY_TIME);
            mTimerHander = null;
        }
    }

    /**
     * Only components that have a data binding and auto-scroll enabled get a timer; they also
     * register for activity callbacks and receive a drag listener.
     */
    protected void addTimer() {
        if (configurableViewDO.dataBinding != null
                && mDataManager.isEnableAutoScroll()) {
            getEngine().addActivityStateListener(this);

            mViewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //当手机控件移动时，开始轮播计时
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        resumePlay();
                    }
                    // Returning false leaves the event to the pager, so swiping still works. Each
                    // ACTION_MOVE restarts the delay, so rotation continues 4 s after the last
                    // drag movement, even if it had been stopped.
                    return false;
                }
            });
            startPlay();
        }
    }

    private void startPlay() {
        //启动轮播线程
        if (context != null) {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // An existing handler is kept, so repeated calls never start a second
                        // rotation loop.
                        if (mTimerHander == null) {
                            mTimerHander = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // Runs for every message code, so STOP_PLAY cancels the
                                    // pending step and RESUME_PLAY never leaves two steps queued.
                                    removeMessages(START_PALY);//首先移除之前所有的轮播消息
                                    switch (msg.what) {
                                        //默认第一次进入高速为开始播放状态
                                        case START_PALY:
                                            //继续播放
                                            stopPlay = false;
                                            //设置下一个布局显示
                                            if (mViewPager != null) {
                                                // Wraps to the first page after the last. With 3
                                                // pages, current item 2 is not below 2, so the next
                                                // item is 0; current item 1 gives 2.
                                                int nextItem = mViewPager.getCurrentItem() < mViewPager
                                                        .getAdapter().getCount() - 1 ? mViewPager
                                                        .getCurrentItem() + 1 : 0;
                                                mViewPager.setCurrentItem(nextItem, true);
                                                // 发送一个轮播消息
                                                sendEmptyMessageDelayed(START_PALY,
                                                        DELAY_TIME);
                                                break;
                                            }
                                            break;
                                        case STOP_PLAY:
                                            //当前页面不可见停止轮播，等待手势移动才开始轮播
                                            stopPlay = true;
                                            break;
                                        case RESUME_PLAY:
                                            //手动滑动或者从前提切换回来，直接重新开始轮播
                                            sendEmptyMessageDelayed(START_PALY, DELAY_TIME);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            // The first step is delayed too, so the first page stays 4 s before
                            // moving.
                            mTimerHander.sendEmptyMessageDelayed(START_PALY, DELAY_TIME);// 发送一个开始轮播消息
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void resumePlay() {
        //继续轮播,往handler发送播放消息
        if (mTimerHander != null) {
            mTimerHander.sendEmptyMessage(RESUME_PLAY);
        }
    }

    private void stopPlay() {
        //停止轮播，往handler发送停止播放信息 activity从前台切换到后台或者轮播view从可见变为不可见时，都会结束轮播
        if (mTimerHander != null) {
            mTimerHander.sendEmptyMessage(STOP_PLAY);
        }
    }

    /**
     * Unlike stopPlay, sends only while the flag shows rotation running.
     */
    public void invisibleStopPlay() {
        //停止轮播，往handler发送停止播放信息 activity从前台切换到后台或者轮播view从可见变为不可见时，都会结束轮播
        if (mTimerHander != null && !stopPlay) {
            mTimerHander.sendEmptyMessage(STOP_PLAY);
        }
    }
}

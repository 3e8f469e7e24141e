/*
 * Routes work items either to the thread whose Looper built this object or to a lazily started
 * background "render thread". Callers pass a MsgType plus an argument array to sendMessage. The
 * type's numeric id becomes Message.what, and the array travels as Message.obj. UIHandler maps the
 * id back to a MsgType and casts array slots by position to call into components, list views and
 * the engine. destroy drops all pending messages and nulls both handlers, so any sendMessage after
 * it returns without sending.
 */
package com.taobao.weapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.component.defaults.WeAppListView;
import com.taobao.weapp.component.defaults.WeAppScrollView;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.ViewUtils;
import com.taobao.weapp.utils.WeAppLogUtils;
import com.taobao.weapp.view.adapter.ViewAdapter;
import com.taobao.weapp.view.controller.WeAppListViewController;

import java.util.List;

public class WeAppMessageCenter {
	private static final String TAG = "WeAppMessageCenter";

	/**
	 * Target Thread TYPE
	 */
	private static final int UI_THREAD = 100;
	private static final int RENDER_THREAD = 101;

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this object
	 * must be created on a thread that has one, normally the main thread.
	 */
	private Handler mUIHandler = new UIHandler();
	private Handler mRenderHandler;

	/**
	 * This thread is never started here; the first ADD_CHILD finds mRenderHandler null and
	 * replaces it with a fresh, started thread.
	 */
	private HandlerThread mHandlerThread = new HandlerThread("render thread");

	public WeAppMessageCenter(Activity activity) {
	}

	/** the message type */
	public static enum MsgType {
		/**
		 * The second value is the id stored in Message.what and must be unique, since getMsgType
		 * returns the first match.
		 */
		ADD_VIEW(UI_THREAD, 0),
		SEND_REQUEST(UI_THREAD, 1),
		RENDER(RENDER_THREAD, 2),
		ADD_COMPONENT_VIEW(UI_THREAD, 3),
		WEAPP_STATE(UI_THREAD, 4),
		LOAD_IMAGE(UI_THREAD, 5),
		ADD_CHILD(RENDER_THREAD, 6),
		LOAD_BACKGROUND(UI_THREAD, 7),
		LIST_SET_ADAPTER(UI_THREAD, 8),
		LIST_INIT_ADAPTER(UI_THREAD, 9),
		LIST_REFRESH(UI_THREAD, 10),
		REFRESH_VIEW(UI_THREAD,11),
		ADD_LIST_SUBVIEW(UI_THREAD,12),
		WEAPP_ENGINE_DESTROY(UI_THREAD, 13),
		LIST_NOTIFY(UI_THREAD,14), 
		LOAD_LIST_IMAGE(UI_THREAD, 15);


		/**
		 * Read only for the debug log in UIHandler; routing in sendMessage checks for ADD_CHILD
		 * directly instead.
		 */
		private final int targetThread;
		private final int msgType;

		MsgType(int thread, int messageType) {
			this.targetThread = thread;
			this.msgType = messageType;
		}

		public int getTargetThread() {
			return this.targetThread;
		}

		public int getMsgType() {
			return this.msgType;
		}

		/**
		 * Linear scan over all constants, for example 6 gives ADD_CHILD; an unknown id gives null,
		 * which UIHandler skips.
		 */
		public static MsgType getMsgType(int msgId) {
			for (MsgType ms : MsgType.values()) {
				if (ms.getMsgType() == msgId) {
					return ms;
				}
			}
			return null;
		}
	}

	/**
	 * send message
	 * @param msgType
	 * @param objs
	 */
	public void sendMessage(MsgType msgType, Object... objs) {
		// A null UI handler means destroy has run, so nothing is sent.
		if (mUIHandler == null) {
			return;
		}

		Message msg = Message.obtain();
		msg.what = msgType.getMsgType();
		// The whole varargs array is attached; handlers read slots by position and check the
		// length before casting.
		msg.obj = objs;

		// Only ADD_CHILD goes to the render handler; every other type goes to the UI handler.
		if (MsgType.ADD_CHILD == msgType) {

			// Rebuilds the render thread on first use, or if the thread or its Looper is gone;
			// getLooper blocks until the started thread has prepared its Looper.
			if (null == mHandlerThread || null == mRenderHandler || null == mHandlerThread.getLooper()) {
				mHandlerThread = new HandlerThread("render thread");
				mHandlerThread.start();

				mRenderHandler = new Handler(mHandlerThread.getLooper()) {
					@Override
					public void handleMessage(Message msg) {

						try {
							if (msg.obj != null) {

								// Slot 0 must be a WeAppScrollView; a wrong type raises a
								// ClassCastException, which the catch below prints.
								Object[] objs = (Object[]) msg.obj;

								if (objs.length >= 1) {
									((WeAppScrollView) objs[0]).addChildren();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
			}
			msg.setTarget(mRenderHandler);
			msg.sendToTarget();

		} else {
			msg.setTarget(mUIHandler);
			msg.sendToTarget();
		}

	}

	/**
	 * Static, so it holds no reference to the enclosing center and reaches its targets only
	 * through the objects in the message.
	 */
	static class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// Any failed cast or call inside a case is caught here, so one bad message stops only
			// its own handling and the looper keeps running.
			try {

				MsgType msgType = MsgType.getMsgType(msg.what);

				if (msgType != null) {
					// Logging compares the declared target thread with the id of the thread
					// actually handling the message.
					if (ConfigUtils.isApkDebugable()) {
						WeAppLogUtils.debug(
								TAG,
								"msgType:" + msgType.toString() + ", targetThread:"
										+ msgType.getTargetThread() + ",currentThread:"
										+ Thread.currentThread().getId());
					}

					if (msg.obj != null) {
						Object[] objs = (Object[]) msg.obj;
						switch (msgType) {
							case ADD_VIEW:

								// Slots 0 and 1 are passed through to ViewUtils.addSubview; slot
								// 2, when present, must be LayoutParams, otherwise null is passed.
								if (objs.length >= 2) {

									ViewGroup.LayoutParams lp = null;
									if (objs.length >= 3) {
										lp = (ViewGroup.LayoutParams) objs[2];
									}

									ViewUtils.addSubview(objs[0], objs[1], lp);
								}
								break;

							case SEND_REQUEST:

								if (objs.length >= 1) {
									// Unlike the other cases, this checks the type before casting,
									// so a non-component slot 0 is silently ignored.
									if (objs[0] instanceof WeAppComponent) {
										((WeAppComponent) objs[0]).requestApi();
									}
								}

								break;

							case WEAPP_STATE:

								// Slot 0 is the engine and slot 1 the state; the optional slot 2
								// is a String message, left null when absent.
								if (objs.length >= 2) {

									String msgData = null;

									if (objs.length >= 3) {
										msgData = (String) objs[2];
									}

									((WeAppEngine) objs[0]).notifyStateListener((WeAppStateEnum) objs[1],
											msgData);
								}

								break;

							case ADD_COMPONENT_VIEW:
								if (objs.length >= 4) {
									((WeAppContainer) objs[0]).addSubview((WeAppComponent) objs[1],
											(View) objs[2], (Boolean) objs[3]);
								}
								break;

							case LOAD_IMAGE:
								if (objs.length >= 3) {
									String url = null;
									// A null URL is passed on as null rather than rejected.
									if (null != objs[2]) {
										url = (String) objs[2];
									}
									((WeAppComponent) objs[0]).setImage((ImageView) objs[1], url);
								}
								break;
							case LOAD_LIST_IMAGE:
								if (objs.length >= 3) {
									String listurl = null;
									if (null != objs[2]) {
										listurl = (String) objs[2];
									}
									((WeAppComponent) objs[0]).setImageForList((ImageView) objs[1], listurl);
								}
								break;

							case LOAD_BACKGROUND:
								if (objs.length >= 3) {
									String url = null;
									if (null != objs[2]) {
										url = (String) objs[2];
									}
									((WeAppComponent) objs[0]).setBackground((View) objs[1], url);
								}
								break;
							case LIST_SET_ADAPTER:
								if (objs.length >= 2) {
									List<WeAppComponent> components = null;
									// A null list in slot 1 is handed to setAdapter as null.
									if (null != objs[1]) {
										components = (List<WeAppComponent>) objs[1];
									}
									((WeAppListView) objs[0]).setAdapter(components);
								}
								break;
							case LIST_INIT_ADAPTER:
								if (objs.length >= 1) {
									((WeAppListView) objs[0]).initAdapter();
								}
								break;
							case LIST_REFRESH:
								if (objs.length >= 1) {
									((WeAppListViewController) objs[0]).refresh();
								}
								break;
							case REFRESH_VIEW:
								if (objs.length >= 1) {
									((WeAppComponent) objs[0]).refreshView();
								}
								break;
							case ADD_LIST_SUBVIEW:
								if (objs.length >= 2) {
									((WeAppListView) objs[0]).addListSubView((Boolean) objs[1]);
								}
								break;
							case LIST_NOTIFY:
								if (objs.length >= 1) {
									((ViewAdapter) objs[0]).notifyDataSetChanged();
								}
								break;
							case WEAPP_ENGINE_DESTROY:
								if(objs.length >= 1){
									((WeAppEngine)objs[0]).destroyInternal();
								}
								break;
						}

					}
				}

			} catch (Exception err) {

			}

		}
	}

	@SuppressLint("NewApi")
	public void destroy() {
		/**remove message**/
        if (mUIHandler != null) {
            // Passing null removes every pending message and callback on this handler.
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
        if (mRenderHandler != null) {
            mRenderHandler.removeCallbacksAndMessages(null);
            mRenderHandler = null;
        }
        try {
            // quit stops the render Looper; any Error it throws is swallowed so destroy always
            // completes.
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
        } catch (Error err) {
        }
	}

}

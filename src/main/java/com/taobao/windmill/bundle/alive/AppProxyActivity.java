/*
 * A lightweight proxy activity stands in for an app kept alive by AliveManager. It parses the app
 * code from its launch intent and registers itself with AliveManager to get an index. It then
 * shows a blank view that, on the first touch, finishes the proxy and asks AliveManager to
 * activate the app at that index. Across recreation it saves its hashCode as "oriId"; on restore
 * it binds that old id to the new instance and then adopts the new hashCode. onNewIntent handles
 * the "close" and "clearTop" actions, either for its own app code or by finishing and relaunching
 * the intent.
 */
package com.taobao.windmill.bundle.alive;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.container.R;

import unnamed.AliveManager;
import unnamed.AppCodeParser;
import unnamed.LauncherReporter;
import unnamed.ServiceContainer;

/**
 * app存活模式代理activity
 */
public class AppProxyActivity extends Activity {

    // 记录oriID
    private int mOriId;
    // appCode
    private AppCodeModel mAppCode;
    // index
    private int mCurrentIndex;
    // 是否来自oncreate
    private boolean mFromCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launch is reported before the init check, so it is recorded even when the proxy
        // closes at once.
        LauncherReporter.report(this);

        // 若模块未初始化则关闭当前activity
        Intent intent = getIntent();
        if (intent != null && ServiceContainer.isInited()) {
            mAppCode = AppCodeParser.parse(intent);
            // On restore, the saved id is the hashCode of the previous instance. Binding it to
            // this one lets AliveManager link the two, and mOriId is then replaced so the next
            // save stores this instance's hashCode.
            if (savedInstanceState != null) {
                mOriId = savedInstanceState.getInt("oriId");

                AliveManager.getInstance().bind(mOriId, this);

                mOriId = hashCode();
                // Re-registration with cached=true happens only when AliveManager already knows
                // this instance; otherwise mCurrentIndex keeps its default of 0.
                if (AliveManager.getInstance().isCached(this)) {
                    mFromCreate = true;
                    mCurrentIndex = AliveManager.getInstance().register(this, mAppCode, true);
                }
            } else {
                mOriId = hashCode();
                mCurrentIndex = AliveManager.getInstance().register(this, mAppCode, false);
            }
            // This is set on every successful path, so the onResume that follows creation skips
            // re-registration.
            mFromCreate = true;

            // The blank view exists only to catch the first touch.
            View view = new View(this);
            setContentView(view);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 此处关闭代理Activity直接激活真实的activity，用户无感知
                    finish();
                    // finish is called before activate so the proxy leaves as the real activity is
                    // brought forward, and returning true consumes the touch.
                    AliveManager.getInstance().activate(AppProxyActivity.this, mAppCode, mCurrentIndex);
                    return true;
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the id that onCreate reads back and passes to bind on restore.
        outState.putInt("oriId", mOriId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // intent中的appCode可能不是当前activity的appCode
        String action = intent.getStringExtra("action");
        // The request's target is compared with this proxy by the appCode string of the serialized
        // AppCodeModel extra.
        AppCodeModel appCode = (AppCodeModel) intent.getSerializableExtra("appCode");
        if ("close".equals(action)) {
            if (appCode.appCode.equals(mAppCode.appCode)) {
                finish();
                // overridePendingTransition after finish picks the exit animation: primary frame
                // types scale and slide down, others use the push-right pair.
                if (FrameType.isPrimary(getAppCode().getFrameTempType())) {
                    overridePendingTransition(R.anim.wml_pri_exit_scale, R.anim.wml_pri_exit_down_out);
                } else {
                    overridePendingTransition(R.anim.wml_push_right_in, R.anim.wml_push_right_out);
                }
            } else {
                // 这里给用户的行为应该是：这个入口被关闭了，打开了一个新的入口
                finish();
                // A close request for another app finishes this proxy and starts the same intent
                // again, so the target app receives it.
                startActivity(intent);
            }
        } else if ("clearTop".equals(action)) { //同模块可清除页面栈
            if (appCode.appCode.equals(mAppCode.appCode)) {
                // For the same app only the start path is cleared, and the proxy stays open.
                mAppCode.startPath = null;
            } else {
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * 记录代理activity活跃
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, then the app at mCurrentIndex is activated, the
        // same call the touch handler makes.
        AliveManager.getInstance().activate(this, mAppCode, mCurrentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果是第一次打开则直接跳过onResume的处理
        if (!mFromCreate) {
            // The returned index is ignored here, so mCurrentIndex keeps the value from onCreate.
            AliveManager.getInstance().register(this, mAppCode, true);
        }
        mFromCreate = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17, so older devices always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return false;
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public AppCodeModel getAppCode() {
        return mAppCode;
    }
}

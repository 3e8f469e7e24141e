/*
 * A layout that creates and launches its own component as soon as it is constructed, then drives
 * it from the host activity's lifecycle. init registers an advice on five BaseFragmentActivity
 * lifecycle methods through the framework's point-cut manager. After each such call, the advice
 * forwards start, resume, pause or stop to the component, but only when the called activity's
 * identity matches the one captured at construction. The component id comes from the superclass,
 * either as a constructor argument or from the XML attribute, before init reads it. On the
 * matching activity's destroy, the advice stops the component and unregisters itself.
 */
package com.alipay.mobile.paladin.component.export.ui;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.util.Pair;

import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.ComponentConfig;
import com.alipay.mobile.paladin.component.PldComponent;
import com.alipay.mobile.paladin.component.PldComponentManager;
import com.alipay.mobile.paladin.component.view.PldComponentLayout;

@Keep
public class RichComponentEmbedView extends PldComponentLayout {
    /**
     * the advice of {@link BaseFragmentActivity} 's life cycle
     */
    private LifecycleAdvice mAdvice;

    /**
     * component controller
     */
    private PldComponent mComponent;

    /**
     * the identity of the host activity
     */
    private ComponentConfig mNodeIdentity;

    /**
     * Each constructor calls super first, so mComponentId is already filled from the argument or
     * the XML attribute when init uses it.
     */
    public RichComponentEmbedView(Context context, String componentId) {
        super(context,componentId);
        init(context);
    }

    public RichComponentEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichComponentEmbedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RichComponentEmbedView(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        // FrameLayout's four-argument constructor exists only from API 21 (Lollipop).
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * StaticRichComponentFragment uses this to take over the component created in init instead of
     * creating one itself.
     */
    public PldComponent getComponent(){
        return mComponent;
    }

    /**
     * init view
     * @param context {@link BaseFragmentActivity}
     */
    private void init(Context context) {
        //register advices to intercept the BaseFragmentActivity life cycles
        mAdvice = new LifecycleAdvice();
        // These strings must equal the case labels in onExecutionAfter exactly. Otherwise the call
        // is intercepted but falls through the switch with no effect.
        String[] pointCuts = {"void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onStart()",
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()",
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onPause()",
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onStop()",
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onDestroy()",
        };
        // The registration is not tied to one activity, so the advice also sees lifecycle calls of
        // other BaseFragmentActivity instances. onExecutionAfter filters those out by identity.
        FrameworkPointCutManager.getInstance().registerPointCutAdvice(pointCuts, mAdvice);

        //get the identity of traditional activity
        mNodeIdentity = ComponentConfig.of(null, context);
        // The context must be a BaseFragmentActivity, or this cast throws. Passing this view hands
        // it to the component that is created.
        mComponent = PldComponentManager.getInstance().create((BaseFragmentActivity) context, mComponentId, mNodeIdentity, this);
        mComponent.setAppId("native");
        mComponent.launch();
    }

    /**
     * advice to intercept the BaseFragmentActivity life cycle calls
     */
    private final class LifecycleAdvice implements Advice {

        @Override
        public final void onExecutionBefore(String pointCut, Object target, Object[] parameterValues) {
        }

        @Override
        public final Pair<Boolean, Object> onExecutionAround(String pointCut, Object target, Object[] parameterValues) {
            return null;
        }

        @Override
        public final void onExecutionAfter(String pointCut, Object target, Object[] parameterValues) {
            // target is the activity whose lifecycle method just ran. Calls from any activity
            // other than the one captured in init are ignored.
            if (!ComponentConfig.of(null, target).matches(mNodeIdentity)) {
                return;
            }
            switch (pointCut) {
                case "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onStart()":
                    mComponent.start();
                    // fall through: a start is followed by a resume
                case "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()":
                    mComponent.resume();
                    break;
                case "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onPause()":
                    mComponent.pause();
                    break;
                case "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onStop()":
                    // Stopping the activity does nothing here. The component stays paused from the
                    // preceding onPause and is stopped only on onDestroy.
                    break;
                case "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onDestroy()":
                    mComponent.stop();
                    // Removing the advice after destroy means no further lifecycle calls reach
                    // this view's component.
                    FrameworkPointCutManager.getInstance().unRegisterPointCutAdvice(mAdvice);
                    break;
            }
        }

        @Override
        public final void onCallBefore(String pointCut, Object target, Object[] parameterValues) {
        }

        @Override
        public final Pair<Boolean, Object> onCallAround(String pointCut, Object target, Object[] parameterValues) {
            return null;
        }

        @Override
        public final void onCallAfter(String pointCut, Object target, Object[] parameterValues) {
        }
    }
}

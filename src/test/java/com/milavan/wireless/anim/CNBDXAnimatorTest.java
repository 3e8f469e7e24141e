package com.milavan.wireless.anim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXEngineContext;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CNBDXAnimatorTest {

    /** Counts how often its fade starts over: each time its alpha goes back up. */
    private static class FadeCountingView extends View {
        int restarts;

        FadeCountingView(Context context) {
            super(context);
        }

        @Override
        public void setAlpha(float alpha) {
            if (alpha > getAlpha()) {
                restarts++;
            }
            super.setAlpha(alpha);
        }
    }

    private static DXWidgetNode node(String userId, View view) {
        DXWidgetNode node = new DXWidgetNode();
        node.setUserId(userId);
        node.setViewReference(view);
        DXRuntimeContext nodeContext = new DXRuntimeContext(new DXEngineContext(new DXEngineConfig("test")));
        nodeContext.setWidgetNode(node);
        node.setDXRuntimeContext(nodeContext);
        return node;
    }

    @Test
    public void laterGroupRepeatRepeatsThatGroupOnly() {
        Context app = RuntimeEnvironment.getApplication();
        FadeCountingView first = new FadeCountingView(app);
        FadeCountingView second = new FadeCountingView(app);
        DXWidgetNode root = new DXWidgetNode();
        root.addChild(node("first", first));
        root.addChild(node("second", second));
        final DXRootView shown = new DXRootView(app);
        shown.flattenWidgetNode = root;
        DXRuntimeContext context = new DXRuntimeContext(new DXEngineContext(new DXEngineConfig("test"))) {
            @Override
            public DXRootView getRootView() {
                return shown;
            }
        };

        CNBDXAnimator.Companion.runAnimJson("{\"animations\":{"
                + "\"duration\":0.1,\"group\":[{\"action\":\"FADE\",\"userId\":\"first\",\"from\":1,\"to\":0}],"
                + "\"next\":{\"duration\":0.1,\"repeat\":2,"
                + "\"group\":[{\"action\":\"FADE\",\"userId\":\"second\",\"from\":1,\"to\":0}]}}}", context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, first.restarts);
        assertEquals(2, second.restarts);
    }
}

/*
 * Builds a template widget node whose view plays an animation through CNGGLottieView. The setters
 * f(long,String) and i(long,int) store attribute values by numeric key, and
 * a(DXWidgetNode,boolean) copies those fields from another node of this class. cP then creates the
 * view with the stored repeat count, and f(Context,View) later hands the node's data, animation
 * URL, default image and play flag to doLottie. Each overridden method first reads the static
 * $ipChange: while it is null the local body runs, otherwise the call goes to its ipc$dispatch
 * with a string id and the boxed arguments.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.widget.view.CNGGLottieView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class LottieImageWidgetNode extends DXImageWidgetNode {
    /**
     * Shared by every instance and read at the start of each overridden method here, so setting it
     * reroutes all of those calls at once.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Attribute keys are matched by exact equality in f(long,String), i(long,int) and fJ; a key
     * that matches none of them is passed to the parent class.
     */
    public static final long ANIMATION_URL_KEY = 1834779843558155007L;
    public static final long BASE_KEY = 6132325855779671353L;
    public static final long DEFAULT_IMAGE_KEY = 5349477498221773780L;
    private static final int ENABLED_VALUE = 1;
    public static final long PLAY_FLAG_KEY = 3986220291724726201L;
    public static final long REPEAT_COUNT_KEY = 2299602847062992021L;
    public static final long STATIC_IMAGE_URL_KEY = 893521881550573288L;
    private String animationUrl;
    private String defaultImage;
    /**
     * Only the value 1 turns playback on in f(Context,View); 0, the default, and any other value
     * such as 2 pass false.
     */
    private int playFlag = 0;
    /**
     * Read once, when cP creates the view, so a later i() call reaches the view only if cP runs
     * again.
     */
    private int repeatCount;
    private String staticImageUrl;

    /**
     * The builder ignores obj on the local path and returns a new, empty node on each call.
     */
    public static class LottieWidgetNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LottieImageWidgetNode lottieImageWidgetNode = new LottieImageWidgetNode();
                return lottieImageWidgetNode;
            }
            DXWidgetNode dXWidgetNode = (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
            return dXWidgetNode;
        }
    }

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LottieImageWidgetNode lottieImageWidgetNode = new LottieImageWidgetNode();
            return lottieImageWidgetNode;
        }
        DXWidgetNode dXWidgetNode = (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        return dXWidgetNode;
    }

    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!(dXWidgetNode == null || !(dXWidgetNode instanceof LottieImageWidgetNode))) {
                super.a(dXWidgetNode, z);
                LottieImageWidgetNode lottieImageWidgetNode = (LottieImageWidgetNode) dXWidgetNode;
                this.animationUrl = lottieImageWidgetNode.animationUrl;
                this.defaultImage = lottieImageWidgetNode.defaultImage;
                this.staticImageUrl = lottieImageWidgetNode.staticImageUrl;
                this.repeatCount = lottieImageWidgetNode.repeatCount;
                this.playFlag = lottieImageWidgetNode.playFlag;
            }
            return;
        }
        ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, Boolean.valueOf(z)});
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only repeatCount is applied here; the URL, the default image and the play flag reach
            // the view later, through f(Context,View).
            CNGGLottieView cNGGLottieView = new CNGGLottieView(context);
            cNGGLottieView.setRepeatCount(this.repeatCount);
            return cNGGLottieView;
        }
        View view = (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        return view;
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A view of any other type is left as it is, with no error.
            if (view instanceof CNGGLottieView) {
                boolean z;
                CNGGLottieView cNGGLottieView = (CNGGLottieView) view;
                com.alibaba.fastjson.JSONObject data = bvo().getData();
                String str = this.animationUrl;
                String str2 = this.defaultImage;
                // For example, playFlag 1 gives true and doLottie is told to play; playFlag 0
                // gives false.
                if (this.playFlag == 1) {
                    z = true;
                } else {
                    z = false;
                }
                cNGGLottieView.doLottie(data, str, str2, z);
            }
            return;
        }
        ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a(context, view, j);
            return;
        }
        ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, Long.valueOf(j)});
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(i, i2);
            return;
        }
        ipChange.ipc$dispatch("26cb6a66", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2)});
    }

    @Override
    public void f(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the three string keys are stored locally; any other key goes to super.f, so the
            // parent still receives its own string attributes.
            if (j == ANIMATION_URL_KEY) {
                this.animationUrl = str;
            } else if (j == DEFAULT_IMAGE_KEY) {
                this.defaultImage = str;
            } else if (j == STATIC_IMAGE_URL_KEY) {
                this.staticImageUrl = str;
            } else {
                super.f(j, str);
            }
            return;
        }
        ipChange.ipc$dispatch("1991ec81", new Object[]{this, Long.valueOf(j), str});
    }

    @Override
    public void i(long j, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // For example, i(REPEAT_COUNT_KEY, 3) sets repeatCount to 3 and skips the parent; an
            // unmatched key goes to super.i.
            if (j == REPEAT_COUNT_KEY) {
                this.repeatCount = i;
            } else if (j == PLAY_FLAG_KEY) {
                this.playFlag = i;
            } else {
                super.i(j, i);
            }
            return;
        }
        ipChange.ipc$dispatch("343a12f", new Object[]{this, Long.valueOf(j), Integer.valueOf(i)});
    }

    @Override
    public int fJ(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // PLAY_FLAG_KEY answers 0, the same as the field's initial value, without asking the
            // parent; every other key gets the parent's result.
            if (j == PLAY_FLAG_KEY) {
                return 0;
            }
            int intValue = super.fJ(j);
            return intValue;
        }
        int intValue2 = ((Number) ipChange.ipc$dispatch("949dbcec", new Object[]{this, Long.valueOf(j)})).intValue();
        return intValue2;
    }

    // Hot-patch entry point: routes a super call, identified by the hash of its name, to the parent implementation
    public static Object ipc$super(LottieImageWidgetNode node, String methodName, Object... args) throws InstantReloadException {
        // Each case unboxes the arguments in the order the parent method takes them; a name whose
        // hash matches none of the cases throws, and the message gives the name and its hash.
        switch (methodName.hashCode()) {
            case -1801601812: {
                int value = node.super$fJ(((Number) args[0]).longValue());
                return Integer.valueOf(value);
            }
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                return null;
            case 54763823:
                node.super$i(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                return null;
            case 428993665:
                node.super$f(((Number) args[0]).longValue(), (String) args[1]);
                return null;
            case 650865254:
                node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 888687762:
                node.super$a((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/widget/dx/m"));
        }
    }

    /**
     * These private wrappers let the static ipc$super reach the parent implementations, since a
     * static method cannot use super itself.
     */
    private int super$fJ(long p0) {
        return super.fJ(p0);
    }

    private void super$a(DXWidgetNode p0, boolean p1) {
        super.a(p0, p1);
    }

    private void super$i(long p0, int p1) {
        super.i(p0, p1);
    }

    private void super$f(long p0, String p1) {
        super.f(p0, p1);
    }

    private void super$onMeasure(int p0, int p1) {
        super.onMeasure(p0, p1);
    }

    private void super$a(Context p0, View p1, long p2) {
        super.a(p0, p1, p2);
    }
}

/*
 * Provides a pull-to-refresh layout whose header is a BirdWithSecondFloorHeader, created in each
 * constructor and registered both as the header view and as a UI handler. Most public methods
 * forward to that header: showing or hiding the second floor toggles the header's content, and
 * callbacks, adapters and listeners pass straight through. clear() unregisters, destroys and nulls
 * the header, after which the null-checked forwarders do nothing and getHeader() returns null.
 * Every method first checks the static $ipChange and, when it is set, hands its arguments to
 * ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;

public class PtrBirdWithSecondFloorFrameLayout extends PtrFrameLayout {
    /**
     * Static, so it is shared by all instances; each method reads it once into a local, so a
     * concurrent change cannot split one call between the two paths.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created in initViews and set to null only by clear(); the null checks below turn calls made
     * after clear() into no-ops.
     */
    private BirdWithSecondFloorHeader birdHeader;

    /**
     * Path of the GIF the header plays while pulled; empty when the header shows none.
     */
    public String gifPath;

    /**
     * The pending task that starts the header GIF again; cancelled when a refresh completes.
     */
    public TaggedRunnable gifPlayRunnable;

    public PtrBirdWithSecondFloorFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrBirdWithSecondFloorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrBirdWithSecondFloorFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

    }

    /**
     * Runs after the superclass constructor. setHeaderView installs the header in the layout, and
     * addPtrUIHandler registers it for the layout's UI-handler callbacks; if $ipChange is set, the
     * header is never created here.
     */
    private void initViews() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        birdHeader = new BirdWithSecondFloorHeader(getContext());
        setHeaderView(birdHeader);
        addPtrUIHandler(birdHeader);

    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback loadHeadAnimationCallback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("3ae706a3", new Object[]{this, loadHeadAnimationCallback});
            return;
        }

        if (birdHeader != null) {
            birdHeader.setLoadHeadAnimationCallback(loadHeadAnimationCallback);
        }
    }

    /**
     * Showing the second floor hides the header's own content; hideSecondFloor does the reverse
     * through showContent.
     */
    public void showSecondFloor() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a135f94b", new Object[]{this});
            return;
        }

        if (birdHeader != null) {
            birdHeader.hideContent();
        }
    }

    public void hideSecondFloor() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a14410cc", new Object[]{this});
            return;
        }

        if (birdHeader != null) {
            birdHeader.showContent();
        }
    }

    /**
     * Reloads the header's skin cover rather than toggling its content; reset() below resets the
     * header as a whole.
     */
    public void resetSecondFloor() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a152284d", new Object[]{this});
            return;
        }

        if (birdHeader != null) {
            birdHeader.loadSkinCover();
        }
    }

    public void reset() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("788e6256", new Object[]{this});
            return;
        }

        if (birdHeader != null) {
            birdHeader.reset();
        }
    }

    public void setShowCoverAdapter(BirdWithSecondFloorHeader.IShowCoverAdapter showCoverAdapter) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("377198e4", new Object[]{this, showCoverAdapter});
            return;
        }

        if (birdHeader != null) {
            birdHeader.setShowCoverAdapter(showCoverAdapter);
        }
    }

    /**
     * The superclass and the header both receive the same interceptor; the superclass call comes
     * first and still happens after clear().
     */
    @Override
    public void setSecondFloorInterceptor(IPtrSecondFloorInterceptor refreshInterceptor) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f66b3abd", new Object[]{this, refreshInterceptor});
            return;
        }

        super.setSecondFloorInterceptor(refreshInterceptor);

        if (birdHeader != null) {
            birdHeader.setRefreshInterceptor(refreshInterceptor);
        }
    }

    public BirdWithSecondFloorHeader getHeader(){
        IpChange change = $ipChange;
        if (change != null) {
            return (BirdWithSecondFloorHeader) change.ipc$dispatch("d1870b16", new Object[]{this});
        }

        return birdHeader;
    }

    /**
     * The header is unregistered before it is destroyed, so the layout stops calling into a
     * destroyed header.
     */
    public void clear() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b42d4c54", new Object[]{this});
            return;
        }

        removePtrUIHandler(birdHeader);
        birdHeader.destroy();
        birdHeader = null;
    }

    public void setUiPositionChangeListener(BirdWithSecondFloorHeader.UIPositionChangeListener uiPositionChangeListener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2473cc39", new Object[]{this, uiPositionChangeListener});
            return;
        }

        if (birdHeader != null) {
            birdHeader.setUiPositionChangeListener(uiPositionChangeListener);
        }
    }

    /**
     * Only one key, matched by its string hash, is accepted, and it runs the superclass
     * setSecondFloorInterceptor with os[0]; any other key throws InstantReloadException naming the
     * key, its hash and this class.
     */
    public static Object ipc$super(PtrBirdWithSecondFloorFrameLayout layout, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != -160744771) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/uikit/view/feature/PtrBirdWithSecondFloorFrameLayout"));
        }
        layout.super$setSecondFloorInterceptor((IPtrSecondFloorInterceptor) os[0]);
        return null;
    }

    /**
     * A static method cannot use super, so ipc$super reaches the superclass version through this
     * instance method.
     */
    private void super$setSecondFloorInterceptor(IPtrSecondFloorInterceptor p0) {
        super.setSecondFloorInterceptor(p0);
    }

}

/*
 * Builds a full-image dialog by supplying the full-image dto and content view to the parent
 * builder, then wrapping the built dialog so it is tied to a target view. The target view can be
 * given before building through setTargetView, which only stores it, or afterwards through
 * updateTargetView, which also pushes it to the wrapper. The wrapper exists only after buildDialog
 * has produced a GuoguoCommonDialog, so getCommonDialogAdapter returns null before that, or when
 * the parent builds some other dialog type. A set $ipChange hook takes over every method.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.dialog.CustomStartupBannerDialogWrapper;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoFullImageDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGFullImgDialogContentView;

/**
 * 全图弹窗
 */
public class FullImageDialogBuilder extends FullImageDialogBuilder2 {

    public static transient volatile IpChange $ipChange;
    private View mTargetView;
    private CustomStartupBannerDialogWrapper commonDialogAdapter;

    public FullImageDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Returns this so calls can be chained. It does not reach a dialog that has already been
     * built; use updateTargetView for that.
     */
    public FullImageDialogBuilder setTargetView(View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FullImageDialogBuilder) ipChange.ipc$dispatch("8656120f", new Object[]{this, targetView});
        }
        this.mTargetView = targetView;
        return this;
    }

    public void updateTargetView(View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14d0078a", new Object[]{this, targetView});
            return;
        }
        this.mTargetView = targetView;
        // Before buildDialog, or when no wrapper was made, only the field changes, and the next
        // build picks it up.
        if (commonDialogAdapter != null) {
            commonDialogAdapter.setTargetView(targetView);
        }
    }

    public CustomStartupBannerDialogWrapper getCommonDialogAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomStartupBannerDialogWrapper) ipChange.ipc$dispatch("73fb9f66", new Object[]{this});
        }
        return commonDialogAdapter;
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (GuoguoDialogBaseDto) ipChange.ipc$dispatch("4e1faf85", new Object[]{this});
        }
        return new GuoguoFullImageDialogDto();
    }


    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (GGBaseDialogContentView) ipChange.ipc$dispatch("c4cd0203", new Object[]{this});
        }
        return new GGFullImgDialogContentView(mContext);
    }

    @Override
    public IGuoguoDialog buildDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IGuoguoDialog) ipChange.ipc$dispatch("c0cc8d33", new Object[]{this});
        }
        IGuoguoDialog dialog = super.buildDialog();
        // Only a GuoguoCommonDialog is wrapped. The wrapper is kept in commonDialogAdapter and
        // returned in place of the dialog, and it takes the target view current at build time,
        // which may be null. Any other dialog type is returned unchanged and leaves
        // commonDialogAdapter as it was.
        if (dialog instanceof GuoguoCommonDialog) {
            commonDialogAdapter = new CustomStartupBannerDialogWrapper((GuoguoCommonDialog) dialog, mTargetView);
            dialog = commonDialogAdapter;
        }

        return dialog;
    }
}

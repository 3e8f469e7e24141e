package unnamed;

import android.content.Context;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;

/**
 * The text dialog builder (GuoguoTextDialogBuilder, with its tip image) under the short names its
 * hybrid callers use.
 */
public class lh extends GuoguoTextDialogBuilder {

    public lh(Context context) {
        super(context);
    }

    public lh hU(String title) {
        setTitle(title);
        return this;
    }

    public lh hV(String content) {
        setContent(content);
        return this;
    }

    public lh hJ(String imageUrl) {
        setTipUrl(imageUrl);
        return this;
    }

    public lh cN(int gravity) {
        setGravity(gravity);
        return this;
    }

    public lh a(String buttonText, DialogButtonClickListener listener) {
        setMainButton(buttonText, listener);
        return this;
    }

    public lh b(String buttonText, DialogButtonClickListener listener) {
        setMinorButton(buttonText, listener);
        return this;
    }

    public lh aU(boolean showClose) {
        setShowClose(showClose);
        return this;
    }

    public lh a(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        setCloseListener(closeListener);
        return this;
    }

    public IGuoguoDialog AY() {
        return build();
    }
}

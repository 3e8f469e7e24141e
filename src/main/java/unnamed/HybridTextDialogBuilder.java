package unnamed;

import android.content.Context;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;

/**
 * The text dialog builder (GuoguoTextDialogBuilder, with its tip image) with the chained setters
 * its hybrid callers use.
 */
public class HybridTextDialogBuilder extends GuoguoTextDialogBuilder {

    public HybridTextDialogBuilder(Context context) {
        super(context);
    }

    public HybridTextDialogBuilder withTitle(String title) {
        setTitle(title);
        return this;
    }

    public HybridTextDialogBuilder withContent(String content) {
        setContent(content);
        return this;
    }

    public HybridTextDialogBuilder withTipUrl(String imageUrl) {
        setTipUrl(imageUrl);
        return this;
    }

    public HybridTextDialogBuilder withGravity(int gravity) {
        setGravity(gravity);
        return this;
    }

    public HybridTextDialogBuilder withMainButton(String buttonText, DialogButtonClickListener listener) {
        setMainButton(buttonText, listener);
        return this;
    }

    public HybridTextDialogBuilder withMinorButton(String buttonText, DialogButtonClickListener listener) {
        setMinorButton(buttonText, listener);
        return this;
    }

    public HybridTextDialogBuilder withShowClose(boolean showClose) {
        setShowClose(showClose);
        return this;
    }

    public HybridTextDialogBuilder withCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        setCloseListener(closeListener);
        return this;
    }

    public IGuoguoDialog buildDialog() {
        return build();
    }
}

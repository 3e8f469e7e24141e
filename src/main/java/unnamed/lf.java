package unnamed;

import android.content.Context;
import android.view.View;

import com.milavan.commonlibrary.popupui.builder.GuoguoInputAuthCodeDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;

/**
 * The auth-code input dialog builder (GuoguoInputAuthCodeDialogBuilder) under the short names its
 * hybrid callers use.
 */
public class lf extends GuoguoInputAuthCodeDialogBuilder {

    public lf(Context context) {
        super(context);
    }

    public lf hS(String title) {
        title(title);
        return this;
    }

    public lf hT(String content) {
        content(content);
        return this;
    }

    public lf aV(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public lf aU(boolean showClose) {
        setShowClose(showClose);
        return this;
    }

    public lf a(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        setCloseListener(closeListener);
        return this;
    }

    public lf cH(int countDownTime) {
        countDownTime(countDownTime);
        return this;
    }

    /** Restarts the countdown of the dialog that is showing. */
    public void cI(int countDownTime) {
        updateCountDown(countDownTime);
    }

    public lf a(NumberAuthCodeInputView.OnCaptchaListener listener) {
        finishListener(listener);
        return this;
    }

    public lf d(View.OnClickListener resendListener) {
        resendListener(resendListener);
        return this;
    }

    public IGuoguoDialog AY() {
        return build();
    }
}

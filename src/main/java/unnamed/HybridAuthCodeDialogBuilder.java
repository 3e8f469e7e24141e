package unnamed;

import android.content.Context;
import android.view.View;

import com.milavan.commonlibrary.popupui.builder.GuoguoInputAuthCodeDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;

/**
 * The auth-code input dialog builder (GuoguoInputAuthCodeDialogBuilder) with the chained setters
 * its hybrid callers use.
 */
public class HybridAuthCodeDialogBuilder extends GuoguoInputAuthCodeDialogBuilder {

    public HybridAuthCodeDialogBuilder(Context context) {
        super(context);
    }

    public HybridAuthCodeDialogBuilder withTitle(String title) {
        title(title);
        return this;
    }

    public HybridAuthCodeDialogBuilder withContent(String content) {
        content(content);
        return this;
    }

    public HybridAuthCodeDialogBuilder withCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public HybridAuthCodeDialogBuilder withShowClose(boolean showClose) {
        setShowClose(showClose);
        return this;
    }

    public HybridAuthCodeDialogBuilder withCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        setCloseListener(closeListener);
        return this;
    }

    public HybridAuthCodeDialogBuilder setCountDownTime(int countDownTime) {
        countDownTime(countDownTime);
        return this;
    }

    /** Restarts the countdown of the dialog that is showing. */
    public void restartCountDown(int countDownTime) {
        updateCountDown(countDownTime);
    }

    public HybridAuthCodeDialogBuilder setCaptchaListener(NumberAuthCodeInputView.OnCaptchaListener listener) {
        finishListener(listener);
        return this;
    }

    public HybridAuthCodeDialogBuilder setResendClickListener(View.OnClickListener resendListener) {
        resendListener(resendListener);
        return this;
    }

    public IGuoguoDialog buildDialog() {
        return build();
    }
}

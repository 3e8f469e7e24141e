package unnamed;

import android.content.Context;
import android.view.View;

import com.milavan.commonlibrary.popupui.builder.GuoguoInputAuthCodeDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;

/**
 * The SMS-code dialog of the phone manager, under the names its caller uses: the auth-code input
 * dialog builder (title, content, countdown, resend and input listeners).
 */
public class CaptchaDialogBuilder extends GuoguoInputAuthCodeDialogBuilder {

    public CaptchaDialogBuilder(Context context) {
        super(context);
    }

    public CaptchaDialogBuilder withTitle(String title) {
        title(title);
        return this;
    }

    public CaptchaDialogBuilder withContent(String content) {
        content(content);
        return this;
    }

    /** Seconds before resend is offered; read when the dialog is built. */
    public CaptchaDialogBuilder setCountDownTime(int countDownTime) {
        countDownTime(countDownTime);
        return this;
    }

    public CaptchaDialogBuilder setCaptchaListener(NumberAuthCodeInputView.OnCaptchaListener listener) {
        finishListener(listener);
        return this;
    }

    public CaptchaDialogBuilder setResendClickListener(View.OnClickListener listener) {
        resendListener(listener);
        return this;
    }

    /** Starts the resend countdown again on the dialog already shown. */
    public void restartCountDown(int countDownTime) {
        updateCountDown(countDownTime);
    }

    public IGuoguoDialog buildDialog() {
        return createDialog();
    }
}

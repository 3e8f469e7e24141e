/*
 * Carries the auth-code dialog's title, content, resend and input-finished listeners, and
 * countdown seconds (default 60) for the view's setData.
 */
package com.milavan.commonlibrary.popupui.entity

import android.view.View

import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView

import java.io.Serializable

data class InputAuthCodeDialogDto(var title: String?, var content: String?, var resendListener: View.OnClickListener?, var finishListener: NumberAuthCodeInputView.OnCaptchaListener?, var countDownTime: Int = 60 ) : GuoguoDialogBaseDto(), Serializable{

}

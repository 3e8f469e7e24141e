/*
 * Builds a dialog for entering an auth code. The chained setters write the title, content,
 * countdown time and the resend and finish listeners into an InputAuthCodeDialogDto. The overrides
 * give the base builder that DTO type and a GGInputAuthCodeContentView. updateCountDown and
 * clearText act on that content view once it exists.
 */
package com.milavan.commonlibrary.popupui.builder

import android.content.Context
import android.view.View
import android.widget.EditText
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto
import com.milavan.commonlibrary.popupui.entity.InputAuthCodeDialogDto
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView
import com.milavan.commonlibrary.popupui.view.GGInputAuthCodeContentView
import com.milavan.wireless.R
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView

open class GuoguoInputAuthCodeDialogBuilder(var context: Context) : GuoguoBaseDialogBuilder(context) {
    /**
     * Stays null when the base dto is not an InputAuthCodeDialogDto, and then every setter below
     * silently does nothing.
     */
    private var dialogDto: InputAuthCodeDialogDto? = null

    init {
        if (dto is InputAuthCodeDialogDto) {
            dialogDto = dto as InputAuthCodeDialogDto
        }
    }

    fun title(title: String?): GuoguoInputAuthCodeDialogBuilder {
        dialogDto?.title = title
        return this
    }

    fun content(content: String?): GuoguoInputAuthCodeDialogBuilder {
        dialogDto?.content = content
        return this
    }

    fun countDownTime(countDownTime: Int): GuoguoInputAuthCodeDialogBuilder {
        dialogDto?.countDownTime = countDownTime
        return this
    }

    fun resendListener(listener: View.OnClickListener): GuoguoInputAuthCodeDialogBuilder {
        dialogDto?.resendListener = listener
        return this
    }

    fun finishListener(listener: NumberAuthCodeInputView.OnCaptchaListener): GuoguoInputAuthCodeDialogBuilder {
        dialogDto?.finishListener = listener
        return this
    }

    fun updateCountDown(countDownTime: Int) {
        try {
            // Does nothing while the content view is null or of another type, and any exception
            // thrown here is swallowed.
            val contentView = contentView
            if (contentView != null && contentView is GGInputAuthCodeContentView) {
                contentView.countDown(countDownTime)
            }
        } catch (e: Exception) {

        }
    }

    override fun newDialogDto(): GuoguoDialogBaseDto {
        // All four DTO fields start null until the setters fill them in.
        return InputAuthCodeDialogDto(null, null, null, null);
    }

    override fun newContentView(): GGBaseDialogContentView {
        return GGInputAuthCodeContentView(mContext)
    }

    fun clearText() {
        try {
            // Empties the et_captcha field so a new code can be typed, with the same null and type
            // checks and exception swallowing as updateCountDown.
            val contentView = contentView
            if (contentView != null && contentView is GGInputAuthCodeContentView) {
                (contentView.findViewById<View>(R.id.et_captcha) as EditText).setText("")
            }
        } catch (e: Exception) {

        }
    }

}

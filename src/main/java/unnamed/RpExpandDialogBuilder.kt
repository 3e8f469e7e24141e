/*
 * Builds the dimmed dialog for the red-packet expand flow on top of BaseDialogBuilder. It
 * overrides createDialogDto and createContentView to supply the expand-specific dto and view.
 * Callers chain the type, data and margin setters to fill the inherited dto, then call
 * buildDialog2, which creates the DimDialog and binds the dto into the content view.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.view.float_view.red_package.IGuoguoDimDialog
import com.milavan.wireless.ads.view.float_view.red_package.dialog.expand.data.CNRpExpandDialogDto
import com.milavan.wireless.ads.view.float_view.red_package.dialog.expand.view.CNRpExpandCommonView
import com.milavan.wireless.utils.UIThreadUtil

class RpExpandDialogBuilder(context: Context) : BaseDialogBuilder(context) {
    private var dimDialog: IGuoguoDimDialog? = null
    private var contentView: CNRpExpandCommonView? = null
    private var dialogDto: CNRpExpandDialogDto? = null

    init {
        // dialogDto is set only when the inherited dto is a CNRpExpandDialogDto. Otherwise it
        // stays null, and setDialogData and the type setters change nothing.
        if (mDto is CNRpExpandDialogDto) {
            this.dialogDto = mDto as CNRpExpandDialogDto
        }
    }

    fun buildDialog2(): IGuoguoDimDialog? {
        if (mContext == null) {
            return null
        }
        // Debug builds post a long toast to the UI thread, and every build logs an error.
        if (!UIThreadUtil.isOnUiThread()) {
            if (ServiceLocator.instance.getEnv2().isDebug()) {
                ServiceLocator.instance.getUiHandle2().postTaskToUIThread(Runnable { Toast.makeText(mContext, "注意!弹窗无法消失!请在ui线程中使用CNRpExpandDialogBuilder!", Toast.LENGTH_LONG).show() })
            }
            // Off the UI thread the dialog is still built, only a warning is given
            MilavanLog.e("GuoguoBaseDialogBuilder", "CNRpExpandDialogBuilder is not build on ui thread!!")
        }
        dimDialog = DimDialog(mContext)
        // Touching outside the dialog does not dismiss it, but it stays cancelable.
        dimDialog?.setCanceledOnTouchOutside(false)
        dimDialog?.setCancelable(true)
        dimDialog?.setLeftRightMargin(mDto.leftMargin, mDto.rightMargin)
        // With no content view, the dialog is returned without content. Otherwise the dto is
        // pushed into the view before the view is attached.
        if (mContentView != null) {
            mContentView.setData(mDto)
            dimDialog?.setContentView(mContentView)
        }
        return dimDialog
    }

    fun setDialogData(dialogData: JSONObject): RpExpandDialogBuilder {
        dialogDto?.dialogData = dialogData
        return this
    }

    fun setPreDialogType(): RpExpandDialogBuilder {
        // Same string as DialogTemplates.preDialogTemplate, written out literally here.
        dialogDto?.type = "guoguo_feeds_reward_expand_pre_dialog"
        return this
    }

    fun setDialogType(): RpExpandDialogBuilder {
        dialogDto?.type = "guoguo_feeds_reward_expand_dialog"
        return this
    }

    fun setSuccessDialogType(): RpExpandDialogBuilder {
        dialogDto?.type = "guoguo_feeds_reward_expand_success_dialog"
        return this
    }

    override fun createDialogDto(): GuoguoDialogBaseDto {
        return CNRpExpandDialogDto()
    }

    override fun createContentView(): GGBaseDialogContentView {
        return CNRpExpandCommonView(mContext).also {
            contentView = it
        }
    }

    fun applyMargins(leftMargin: Int, rightMargin: Int): RpExpandDialogBuilder {
        mDto.leftMargin = leftMargin
        mDto.rightMargin = rightMargin
        return this
    }

    /**
     * Routes the base margin setter through applyMargins, so the margins land in the dto that
     * buildDialog2 reads.
     */
    override fun setMargins(leftMargin: Int, rightMargin: Int): BaseDialogBuilder {
        return applyMargins(leftMargin, rightMargin)
    }
}

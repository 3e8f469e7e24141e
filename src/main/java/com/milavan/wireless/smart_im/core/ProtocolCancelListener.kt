/*
 * Handles the server reply to cancelling the group agreement by clearing the locally stored signed
 * flag.
 */
package com.milavan.wireless.smart_im.core

import android.content.Context
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.biz.fetch.protocol_cancel.MtopMilavanAppUicAgreementCancelCnResponse
import com.milavan.wireless.utils.ToastUtil
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

internal class ProtocolCancelListener(
    private val context: Context
) : IRemoteBaseListener {

    override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, o: Any?) {
        if (baseOutDo is MtopMilavanAppUicAgreementCancelCnResponse) {
            val response = baseOutDo.data
            if (response != null && response.result) {
                // Cleared only when the response has data with a true result.
                ServiceLocator.getStorage3().saveBoolean("relation_protocol_author", false)
            }
        }
        // Shown on every onSuccess, even when the result was false or the response had another
        // type.
        ToastUtil.show(context, "取消包裹圈群组协议成功")
    }

    /**
     * Both error paths do nothing, so no toast appears and the stored flag is unchanged.
     */
    override fun onError(i: Int, mtopResponse: MtopResponse?, o: Any?) {}

    override fun onSystemError(i: Int, mtopResponse: MtopResponse?, o: Any?) {}

}

/*
 * Handles the server's answer to a batch package import started by PackageOcrResultDialog. On
 * success it runs the dialog's pre-import over the requester's package list. It then reports true
 * to every import listener, posts an ImportFinishedEvent with source 3 and dismisses the dialog.
 * On failure it unlocks the import button, restores its saved label and reports the server's error
 * message.
 */
package com.milavan.wireless.components.ocr.dialog

import com.milavan.wireless.ocr.manager.api.PackageBatchNewRequester
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult
import de.greenrobot.event.EventBus
import unnamed.ImportFinishedEvent

class ImportResultCallback(private val resultDialog: PackageOcrResultDialog, private val requester: PackageBatchNewRequester, private val sequence: CharSequence) : PackageBatchNewRequester.PackageImportCallback {

	override fun onImportResult(resultData: QueryAddPackResult) {
		if (resultData.result) {
			resultDialog.startPreImport(requester.importPackageList) { success: Boolean ->
				val msg = if (success) "导入成功" else "导入成功, 请稍后查看"
				resultDialog.importListenerList.forEach { listener ->
					listener.invoke(true, msg)
				}
				ImportFinishedEvent(requester.importPackageList).run {
					source = 3
					EventBus.getDefault().post(this)
				}
				resultDialog.dialog?.run {
					dismiss()
				}
			}
		} else {
			// Clearing isAdding lets onClick accept the import button again.
			resultDialog.isAdding = false
			resultDialog.mBtnImport.text = sequence
			resultDialog.importListenerList.forEach { listener ->
				listener.invoke(false, resultData.errorMsg)
			}
		}
	}
}

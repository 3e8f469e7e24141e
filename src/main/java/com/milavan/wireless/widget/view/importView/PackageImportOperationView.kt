/*
 * Provides a clickable image-scan entry view for the package import page. It inflates its own
 * layout into itself and shows a red dot until the first tap, keeping that state in a persistent
 * boolean flag. Texts and icon come from the page-type-2 import config when it exists. A tap
 * clears the dot and, from a FragmentActivity, calls checkAuthAndScan.
 */
package com.milavan.wireless.widget.view.importView

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.components.ocr.ScanConfigManager
import kotlin.jvm.JvmOverloads

class PackageImportOperationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PackageQueryActiveOperation(context, attrs, defStyleAttr) {

    /**
     * The lazy lookups resolve on first use, so they find children only because init inflates the
     * layout before any of them is read.
     */
    private val mIvIcon by lazy {
        findViewById<ImageView>(R.id.package_import_page_operation_iv_icon)
    }
    private val mRedView by lazy {
        findViewById<View>(R.id.package_import_page_operation_red)
    }
    private val mTvTitle by lazy {
        findViewById<TextView>(R.id.package_import_page_operation_tv_title)
    }
    private val mTvSubtitle by lazy {
        findViewById<TextView>(R.id.package_import_page_operation_tv_subtitle)
    }
    private val mTvBtn by lazy {
        findViewById<TextView>(R.id.package_import_page_operation_tv_btn)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.package_import_page_operation_layout, this)
        // The dot is hidden and the flag saved as false even when the context is not a
        // FragmentActivity and no scan starts.
        setOnClickListener {
            mRedView.visibility = View.GONE
            ScanConfigManager.getStorage2().saveStorage("packageImportImageScanHomePagePoint", false)
            if (context is FragmentActivity) {
                checkAuthAndScan(context)
            }
        }

        //显示小红点
        if (ScanConfigManager.getStorage2().getBooleanStorage("packageImportImageScanHomePagePoint", true)) {
            mRedView.visibility = View.VISIBLE
        } else {
            mRedView.visibility = View.GONE
        }
        // With no config, the layout's own texts and icon stay; otherwise each value replaces the
        // default only when non-empty.
        ImportViewConfig.findConfigByPageType(2)?.run {
            if (!imageScanTitle.isNullOrEmpty()) {
                mTvTitle.text = imageScanTitle
            }
            if (!imageScanSubtitle.isNullOrEmpty()) {
                mTvSubtitle.text = imageScanSubtitle
            }
            if (!imageScanButtonText.isNullOrEmpty()) {
                mTvBtn.text = imageScanButtonText
            }
            if (!imageScanIcon.isNullOrEmpty()) {
                ImageLoaderFacade.getInstance().loadImage(imageScanIcon, object : ILoadCallback {
                    override fun onCompleted(bitmap: Bitmap?, url: String?) {
                        if (null != bitmap) {
                            // The bitmap is set through the UI-thread poster, since views must be
                            // changed on that thread; a null bitmap keeps the default icon.
                            ServiceLocator.getUiHandle().postTaskToUIThread {
                                mIvIcon.setImageBitmap(bitmap)
                            }
                        }
                    }

                    override fun onFailed(t: Throwable?) {
                    }

                })
            }
        }
    }
}

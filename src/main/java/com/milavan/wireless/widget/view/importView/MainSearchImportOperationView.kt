/*
 * Inflates a search-page import card whose click, in a FragmentActivity host, starts the inherited
 * auth check and scan. At construction it reads the config for page type 1 and replaces each text
 * only when its configured value is non-empty. It then loads an optional background image
 * asynchronously and applies it on the UI thread. Child views are found lazily by id, after
 * inflation has added them.
 */
package com.milavan.wireless.widget.view.importView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.ServiceLocator

class MainSearchImportOperationView : PackageQueryActiveOperation {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.main_search_import_operation_layout, this)
        // Clicks are ignored when the view's context is not a FragmentActivity.
        setOnClickListener {
            if (context is FragmentActivity) {
                checkAuthAndScan(context)
            }
        }
        // Optional configured texts and background image override the layout defaults
        val config = ImportViewConfig.findConfigByPageType(1)
        if (config != null) {
            if (!config.imageScanTitle.isNullOrEmpty()) {
                mTvTitle.text = config.imageScanTitle
            }
            if (!config.imageScanSubtitle.isNullOrEmpty()) {
                mTvSubtitle.text = config.imageScanSubtitle
            }
            if (!config.imageScanButtonText.isNullOrEmpty()) {
                mTvBtn.text = config.imageScanButtonText
            }
            if (!config.imageScanBackground.isNullOrEmpty()) {
                ImageLoaderFacade.getInstance().loadImage(config.imageScanBackground, object : ILoadCallback {
                    override fun onCompleted(bitmap: Bitmap?, message: String?) {
                        if (bitmap != null) {
                            // The background is set through a UI-thread post, so the callback's
                            // own thread does not matter.
                            ServiceLocator.instance.getUiHandle2().postTaskToUIThread {
                                mRootView.background = BitmapDrawable(bitmap)
                            }
                        }
                    }

                    // A failed load leaves the layout's default background unchanged.
                    override fun onFailed(e: Throwable?) {
                    }
                })
            }
        }
    }

    /**
     * Each lookup runs on first access, which comes after the constructor has inflated the layout
     * into this view.
     */
    private val mRootView by lazy {
        findViewById<LinearLayout>(R.id.main_search_import_operation_root_view)
    }
    private val mTvTitle by lazy {
        findViewById<TextView>(R.id.main_search_import_operation_tv_title)
    }
    private val mTvSubtitle by lazy {
        findViewById<TextView>(R.id.main_search_import_operation_tv_subtitle)
    }
    private val mTvBtn by lazy {
        findViewById<TextView>(R.id.main_search_import_operation_tv_btn)
    }
}

/*
 * Shows one image full screen. It reads original, local and thumbnail strings from intent extras
 * and loads the local path if present, else the original. While loading, a fake progress ring
 * counts up on the UI thread with growing delays. mDummyProgress is the shared state: setting it
 * to 100, on load success or on destroy, stops that loop. On success the photo view is sized to
 * fit its parent and keep the bitmap's aspect ratio; on failure a failed icon replaces it.
 */
package com.milavan.wireless.smart_im.ui.chat.widget

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.utils.UIThreadUtil
import com.milavan.wireless.widget.view.CNCircleProgress

class PictureViewActivity : Activity() {

    private var mDummyProgress = 0
    /**
     * Delay in ms for the next progress tick. It grows by 20 per tick (200, 220, 240…), so the
     * ticks get slower over time.
     */
    private var mStartDelayed: Long = 200
    private lateinit var mProgress: CNCircleProgress
    private lateinit var mPhotoView: AnyImageView
    private lateinit var mViewOriginalBtn: TextView
    private lateinit var mLoadFailedView: ImageView

    private fun initProgress() {
        mProgress = findViewById(R.id.photo_view_progress)
        UIThreadUtil.runOnUiThread({
            this@PictureViewActivity.updateProgress()
        }, mStartDelayed)
    }

    /**
     * Step sizes: +5 below 20, +1 from 20 to 29, +2 from 30 to 49 and +1 from 50 on. For example
     * 0→5→10→15→20→21…→30→32…→50→51. The check at 100 is the only exit, so other code ends the
     * loop by setting the value to 100.
     */
    private fun updateProgress() {
        if (mDummyProgress >= 100) {
            return
        }
        var delta = 1
        if (mDummyProgress < 20) {
            delta = 5
        } else if (mDummyProgress in 30..49) {
            delta = 2
        }

        mDummyProgress += delta
        mProgress.setProgress(mDummyProgress)

        mStartDelayed += 20
        UIThreadUtil.runOnUiThread({
            this@PictureViewActivity.updateProgress()
        }, mStartDelayed)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_view)

        mPhotoView = findViewById(R.id.photo_view)
        mViewOriginalBtn = findViewById(R.id.view_original_btn)
        mLoadFailedView = findViewById(R.id.photo_view_failed)
        mLoadFailedView.visibility = View.GONE

        // Must run after setContentView because it looks up the progress view. The first tick
        // comes 200 ms later.
        initProgress()

        // 原始大图
        var originalData: String? = intent.getStringExtra(INTENT_KEY_IMAGE_ORIGINAL_DATA)
        // 本地图片地址
        val originalLocal: String? = intent.getStringExtra(INTENT_KEY_IMAGE_LOCAL_DATA)
        // 缩略图
        val intent_thumbnail: String? = intent.getStringExtra(INTENT_KEY_IMAGE_THUMBNAIL_DATA)

        (mPhotoView.parent as View).setOnClickListener {
            finish()
        }
        // Both branches leave the button hidden. A click listener is only attached when a
        // thumbnail extra is present.
        if (TextUtils.isEmpty(intent_thumbnail)) {
            mViewOriginalBtn.visibility = View.GONE
        } else {
            mViewOriginalBtn.visibility = View.GONE
            mViewOriginalBtn.setOnClickListener {
                if (originalLocal!!.isEmpty()) {
                    mPhotoView.setImageURI(originalData)
                } else {
                    mPhotoView.setImageURI(originalLocal)
                }
            }
        }

        // 有本地图片优先显示本地图片
        if (!originalLocal.isNullOrEmpty()) {
            originalData = originalLocal
        } else if (originalData == null) {
            throw NullPointerException()
        }
        mProgress.visibility = View.VISIBLE

        // Both callbacks post their view changes through UIThreadUtil rather than touching views
        // in the callback's own context.
        ImageLoaderFacade.getInstance().loadImage(originalData, object : ILoadCallback {
            override fun onCompleted(bitmap: Bitmap, s: String) {
                // A recycled bitmap cannot be drawn, so the progress is left as it is.
                if (bitmap.isRecycled) {
                    return
                }
                UIThreadUtil.runOnUiThread {
                    // Ends the fake progress loop; the next pending tick sees 100 and returns.
                    mDummyProgress = 100
                    mProgress.visibility = View.GONE
                    // Uses post so the parent's width and height are read later in the queue,
                    // after layout.
                    mPhotoView.post {
                        run {
                            val width: Int = (mPhotoView.parent as ViewGroup).width
                            val height = (mPhotoView.parent as ViewGroup).height
                            val lp = mPhotoView.layoutParams
                            lp.height = height
                            lp.width = width
                            // This is the bitmap's height when scaled to the parent's width. With
                            // a 1080x1920 parent and a 1000x500 bitmap it is 540, which fits, so
                            // the view becomes 1080x540. With a 500x2000 bitmap it is 4320 > 1920,
                            // so the width becomes 0.25*1920 = 480 and the view becomes 480x1920.
                            val scaleRatioV = 1.0f * bitmap.height / bitmap.width * width
                            if (scaleRatioV > height) {
                                val scaleRatioH = 1.0f * bitmap.width / bitmap.height * height
                                lp.width = scaleRatioH.toInt()
                            } else {
                                lp.height = scaleRatioV.toInt()
                            }

                            mPhotoView.layoutParams = lp
                            mPhotoView.setImageBitmap(bitmap)
                        }
                    }
                }
            }

            // Hides both the progress ring and the photo and shows only the failed icon.
            override fun onFailed(throwable: Throwable) {
                UIThreadUtil.runOnUiThread {
                    mLoadFailedView.visibility = View.VISIBLE
                    mProgress.visibility = View.GONE
                    mPhotoView.visibility = View.GONE
                }
            }
        })

        findViewById<View>(R.id.photo_view_back).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Stops the progress loop so no further ticks are scheduled after the activity is
        // destroyed.
        mDummyProgress = 100
        super.onDestroy()
    }

    /**
     * Extra keys a caller sets on the launching intent; onCreate reads the original, local and
     * thumbnail keys.
     */
    companion object {
        const val INTENT_KEY_IMAGE_ORIGINAL_DATA = "intent_key_image_original"
        const val INTENT_KEY_IMAGE_THUMBNAIL_DATA = "intent_key_image_thumbnail"
        const val INTENT_KEY_IMAGE_LOCAL_DATA = "intent_key_image_local"
        const val INTENT_KEY_SELF_MESSAGE = "self_message"
    }
}

/*
 * A view that draws up to four images, each in a square cell, as a single collage. setPics keeps
 * the first four entries, returns early if they match the current list, and sets the placeholder
 * image and the cell side. onDraw first looks for a finished collage in a cache shared by all
 * instances, keyed by the list's JSON. On a miss it draws a collage built from the placeholder,
 * then posts a TaskManager task that loads each imageUrl into a shared bitmap. When every cell has
 * settled, that bitmap is cached and the view is invalidated, so the next onDraw finds it in the
 * cache.
 */
package com.milavan.wireless.theme.widget

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.guidemask.ScreenUtils

class CNPuzzleImageV2View(context: Context?) : View(context) {

    private var picsArray: JSONArray? = null
    private var puzzleBitmap: Bitmap? = null
    /**
     * Spacing subtracted from each cell's side in two-to-four cell layouts; a nonzero picGap in
     * setPics replaces this two-dp default.
     */
    private var gap: Int = ScreenUtils.dp2px(context, 2f)
    /**
     * Stays zero until setPics derives it from the board length and the number of images.
     */
    private var cellSide = 0f
    private val mPaint = Paint()

    init {
        mPaint.isAntiAlias = true
        register(this.context)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (picsArray == null || width == 0 || height == 0) {
            return
        }

        // The cache is keyed by the whole list, not by this view, so another view showing the same
        // list reuses the same collage.
        val bitmap = getBitmap(picsArray!!)
        if (bitmap != null) {
            // bitmap 合成麻烦，使用canvas scale 强行压缩或放大，画出来可能锯齿要注意
            if (bitmap.width == 0 || bitmap.height == 0) {
                return
            }
            // A cached collage made at exactly this size is drawn directly, without scaling.
            if (bitmap.width == width && bitmap.height == height) {
                canvas.drawBitmap(bitmap, 0f, 0f, mPaint)
                return
            }
            canvas.save()
            // 实际控件的缩放比例
            val scaleX = width * 1f / bitmap.width
            val scaleY = height * 1f / bitmap.height
            // Scaling about the view centre, with the bitmap also centred, makes it fill the view:
            // a 100x100 bitmap in a 200x200 view is placed at (50,50) and scaled by 2, so it
            // covers 0..200.
            canvas.scale(scaleX, scaleY, width / 2f, height / 2f)
            canvas.drawBitmap(bitmap, (width - bitmap.width) / 2f, (height - bitmap.height) / 2f, mPaint)
            canvas.restore()
            return
        }

        // 先合成一个内存bitmap 返回，后台异步加载完全后替换
        if (puzzleBitmap != null) {
            val cells = createCellArray(width, height)
            val sameBitmap = composeBitmap(width, height, cells)
            if (sameBitmap != null) {
                canvas.drawBitmap(sameBitmap, 0f, 0f, mPaint)
            }
        }

        // 异步加载图片合成，加载完后更新
        TaskManager.getInstance().postTask(object : Runnable {
            override fun run() {
                val cells = createCellArray(width, height)
                loadCellImages(width, height, cells)
            }
        })
    }

    /**
     * Places each cell's top-left corner inside the board. Example: a 200x200 view with gap 4
     * gives cellSide 96. Four cells sit at 0 and 104 on each axis. Two cells get top (200-96)/2 =
     * 52. With three, the first is centred at left 52 on the top row. Any other count leaves every
     * slot null.
     */
    private fun createCellArray(width: Int, height: Int): Array<PuzzleCell?> {
        val picArr = picsArray!!
        val len = picArr.size
        val cells = arrayOfNulls<PuzzleCell>(len)
        when (len) {
            1 -> cells[0] = PuzzleCell(0f, 0f)
            2 -> {
                val l = 0f
                val t = (height - cellSide) / 2f
                cells[0] = PuzzleCell(l, t)
                cells[1] = PuzzleCell(width - cellSide, t)
            }
            3 -> {
                cells[0] = PuzzleCell((width - cellSide) / 2f, 0f)
                cells[1] = PuzzleCell(0f, height - cellSide)
                cells[2] = PuzzleCell(width - cellSide, height - cellSide)
            }
            4 -> {
                cells[0] = PuzzleCell(0f, 0f)
                cells[1] = PuzzleCell(width - cellSide, 0f)
                cells[2] = PuzzleCell(0f, height - cellSide)
                cells[3] = PuzzleCell(width - cellSide, height - cellSide)
            }
        }
        return cells
    }

    /**
     * Puts the same placeholder, stretched to a cellSide square, into every cell, then returns a
     * full-view bitmap. It returns null if no placeholder was decoded.
     */
    private fun composeBitmap(width: Int, height: Int, cells: Array<PuzzleCell?>): Bitmap? {
        if (puzzleBitmap == null) {
            return null
        }
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        for (i in 0 until picsArray!!.size) {
            // bitmap 和view 都需要创建，如果分布优先放入 canvas？ bitmap会不会大量公用bitmap 需要测试。
            val tmp =
                Bitmap.createBitmap(cellSide.toInt(), cellSide.toInt(), Bitmap.Config.ARGB_8888)
            val tempCanvas = Canvas(tmp)
            tempCanvas.drawBitmap(
                puzzleBitmap!!,
                null,
                Rect(0, 0, tmp.width, tmp.height),
                null
            )
            canvas.drawBitmap(tmp, cells[i]!!.left, cells[i]!!.top, mPaint)
        }
        return resultBitmap
    }

    /**
     * All callbacks draw into one shared composite through View.post, so that drawing and the done
     * flags run on the UI thread. A missing imageUrl, a null bitmap or a failed load each still
     * mark the cell done and leave it transparent. This lets the collage publish even when some
     * images never arrive.
     */
    private fun loadCellImages(width: Int, height: Int, cells: Array<PuzzleCell?>) {
        val pics = picsArray!!
        val composeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composeBitmap)

        fun publishIfAllSuccess() {
            if (allCellsDone(cells)) {
                // Caches under the list this load started with.
                putBitmap(pics, composeBitmap)
                postInvalidate()
            }
        }

        for (i in 0 until pics.size) {
            val obj = pics.getJSONObject(i)
            if (!obj.containsKey("imageUrl")) {
                post {
                    cells[i]!!.isDone = true
                    publishIfAllSuccess()
                }
            } else {
                ImageLoaderFacade.getInstance()
                    .loadImage(obj.getString("imageUrl"), object : ILoadCallback {
                        override fun onCompleted(bitmap: Bitmap?, url: String?) {
                            post(object : Runnable {
                                override fun run() {
                                    if (bitmap == null) {
                                        cells[i]!!.isDone = true
                                        publishIfAllSuccess()
                                        return
                                    }
                                    val tmp = Bitmap.createBitmap(
                                        cellSide.toInt(), cellSide.toInt(),
                                        Bitmap.Config.ARGB_8888
                                    )
                                    val tempCanvas = Canvas(tmp)
                                    tempCanvas.drawBitmap(
                                        bitmap,
                                        null,
                                        Rect(0, 0, tmp.width, tmp.height),
                                        null
                                    )
                                    // Each loaded image is stretched to a cellSide square before
                                    // it is drawn into its cell of the shared composite.
                                    canvas.drawBitmap(tmp, cells[i]!!.left, cells[i]!!.top, mPaint)
                                    cells[i]!!.isDone = true
                                    publishIfAllSuccess()
                                }
                            })
                        }

                        override fun onFailed(t: Throwable?) {
                            post(object : Runnable {
                                override fun run() {
                                    cells[i]!!.isDone = true
                                    publishIfAllSuccess()
                                }
                            })
                        }
                    })
            }
        }
    }

    /**
     * For an empty array it returns true. Every slot must be non-null, which holds for one to four
     * pictures.
     */
    private fun allCellsDone(cells: Array<PuzzleCell?>): Boolean {
        for (cell in cells) {
            if (!cell!!.isDone) {
                return false
            }
        }
        return true
    }

    fun setPics(
        pics: JSONArray,
        boardLength: Int,
        boardWidth: Int,
        picGap: Int,
        fallackPicName: String?
    ) {
        // The list is trimmed before the sameness check, so two lists whose first four entries
        // match count as the same.
        var picsTemp = pics
        // 最多取4个图片，超出直接裁剪
        picsTemp = trimPics(picsTemp)

        if (isSamePics(picsTemp)) {
            return
        }

        // If no drawable with this name is found, the placeholder from an earlier call is kept.
        if (fallackPicName != null) {
            val resourceId =
                context.resources.getIdentifier(fallackPicName, "drawable", context.packageName)
            if (resourceId > 0) {
                puzzleBitmap = BitmapFactory.decodeResource(context.resources, resourceId);
            }
        }

        picsArray = picsTemp

        if (picGap != 0) {
            gap = picGap
        }


        val len = picsTemp.size
        // The shorter board side is used as the side of the square board that getCellSide divides.
        val length = boardLength.coerceAtMost(boardWidth)
        cellSide = getCellSide(length, len).toFloat()
    }

    private fun isSamePics(pics: JSONArray): Boolean {
        if (picsArray == null) {
            return false
        }
        // Compares the serialized JSON text, so the same entries in a different order count as
        // different.
        return pics.toJSONString() == (picsArray!!.toJSONString())
    }

    /**
     * One image takes the whole board side. Two to four take half the side minus gap, e.g. 200/2 -
     * 4 = 96. Any other count gives 0.
     */
    private fun getCellSide(boardLength: Int, picsLength: Int): Int {
        when (picsLength) {
            1 -> return boardLength
            2, 3, 4 -> return (boardLength / 2 - gap)
            else -> return 0
        }
    }

    /**
     * Listens for the destruction of the one Activity it was created for, and then tears down the
     * shared state.
     */
    class LifecycleCallbacks(private val context: Context) : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(p0: Activity, p1: Bundle?) {

        }

        override fun onActivityStarted(p0: Activity) {
        }

        override fun onActivityResumed(p0: Activity) {
        }

        override fun onActivityPaused(p0: Activity) {
        }

        override fun onActivityStopped(p0: Activity) {}

        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        }

        override fun onActivityDestroyed(p0: Activity) {
            // Other activities being destroyed do not affect the cache.
            if (p0 == context) {
                unregister(p0)
            }
        }
    }

    /**
     * A cell's top-left offset within the view. isDone turns true once the cell's image has been
     * drawn or given up.
     */
    inner class PuzzleCell(val left: Float, val top: Float) {
        var isDone = false
    }

    companion object {

        private const val MAX_PICS = 4
        private var lifecycleCallbacks: LifecycleCallbacks? = null
        /**
         * One map shared by all instances. Entries are removed only by unregister, which clears
         * all of them.
         */
        private val bitmapCache = HashMap<Int, Bitmap>()
        fun getBitmap(pics: JSONArray): Bitmap? {
            return bitmapCache[pics.toJSONString().hashCode()]
        }

        fun putBitmap(pics: JSONArray, bitmap: Bitmap) {
            bitmapCache[pics.toJSONString().hashCode()] = bitmap
        }

        /**
         * Only the first view created with an Activity context registers a listener. Later views
         * are skipped until unregister, and a non-Activity context registers nothing.
         */
        fun register(context: Context) {
            if (lifecycleCallbacks != null) {
                return
            }
            if (context is Activity) {
                lifecycleCallbacks = LifecycleCallbacks(context)
                context.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }

        fun unregister(activity: Activity?) {
            val temp = lifecycleCallbacks
            if (temp != null) {
                activity?.application?.unregisterActivityLifecycleCallbacks(temp)
            }
            // Both the listener and the cache are reset, so the next view created in an Activity
            // registers again.
            lifecycleCallbacks = null

            // TODO 是否有必要，内存是否正常
            bitmapCache.clear()
        }

        /**
         * Keeps entries 0 to 3, matching MAX_PICS, and returns the input unchanged when it has no
         * more than four entries.
         */
        fun trimPics(pics: JSONArray): JSONArray {
            if (pics.size <= MAX_PICS) {
                return pics
            }
            val array = JSONArray()
            for (i in 0..3) {
                array.add(pics.get(i))
            }
            return array
        }
    }
}

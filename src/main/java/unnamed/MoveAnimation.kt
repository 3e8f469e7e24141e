/*
 * Builds a move animation for a view from optional start, end and offset coordinates, on top of
 * the timing values AnimParameter holds. buildAnimation gets a move builder from ViewAnimator.
 * When unitType is "ap", it scales the coordinates from a 375-wide design to the device width. It
 * then applies the first matching combination of coordinates. With no coordinates at all, it
 * throws in debug builds and returns the unconfigured builder otherwise.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.milavan.wireless.CNB
import com.milavan.wireless.anim.ViewAnimator
import com.milavan.wireless.anim.api.ICNAnimCommonApi
import com.milavan.wireless.anim.api.ICNAnimMoveApi
import com.milavan.wireless.anim.dx.AnimParameter

/**
 * Move animation
 */
internal class MoveAnimation(
    userId: String?, duration: Float?
    , delay: Float?
    , repeat: Int?
    , reverse: Boolean?
    , fromX: Float?
    , toX: Float?
    , fromY: Float?
    , toY: Float?
    , offsetX: Float?
    , offsetY: Float?
    , unitType: String?
) : AnimParameter(userId, duration, delay, repeat, reverse) {

    /**
     * OffsetX
     */
    private val offsetX: Float? = offsetX

    /**
     * OffsetY
     */
    private val offsetY: Float? = offsetY

    /**
     * fromX
     */
    private val fromX: Float? = fromX

    /**
     * fromY
     */
    private val fromY: Float? = fromY

    /**
     * toX
     */
    private val toX: Float? = toX

    /**
     * toY
     */
    private val toY: Float? = toY

    /**
     * 单位类型
     */
    private val unitType: String? = unitType

    /**
     * build animation
     *
     * @return [ICNAnimCommonApi]
     */
    public override fun buildAnimation(view: View): ICNAnimCommonApi {
        val cNAnimMoveApi: ICNAnimMoveApi = ViewAnimator.of(view).moveApi()

        // All six values null leaves nothing to animate: debug builds fail fast, while release
        // builds return a builder with no movement set.
        if (fromX == null && toX == null && fromY == null && toY == null && offsetX == null && offsetY == null) {
            if (CNB.env.isDebug) {
                throw IllegalArgumentException("CNDXMoveAnimation, fromX and toX and fromY and toY must be not null")
            } else {
                return cNAnimMoveApi
            }
        }

        // The converted values go into locals, so the fields keep their input units and each call
        // converts from them afresh.
        var fromX = fromX
        var toX = toX
        var fromY = fromY
        var toY = toY
        var offsetX = offsetX
        var offsetY = offsetY
        // Only the exact string "ap" triggers conversion; null or any other unit uses the values
        // as given.
        if (TextUtils.equals(unitType, "ap")) {
            fromX = toPixels(this.fromX)
            toX = toPixels(this.toX)
            fromY = toPixels(this.fromY)
            toY = toPixels(this.toY)
            offsetX = toPixels(this.offsetX)
            offsetY = toPixels(this.offsetY)
        }

        // Branch order sets priority, so offsets given together with all four coordinates are
        // ignored. Example: fromX=0, toX=100, offsetX=20 and the rest null skips the first two
        // branches and moves along x from 0 to 100.
        if (fromX != null && toX != null && fromY != null && toY != null) {
            cNAnimMoveApi.from(fromX, fromY).to(toX, toY)
        } else if (offsetX != null && offsetY != null) {
            cNAnimMoveApi.offset(offsetX, offsetY)
        } else if (fromX != null && toX != null) {
            cNAnimMoveApi.x(fromX, toX)
        } else if (fromY != null && toY != null) {
            cNAnimMoveApi.y(fromY, toY)
        } else if (offsetX != null && offsetY == null) {
            cNAnimMoveApi.offset(offsetX, 0f)
        } else if (offsetX == null && offsetY != null) {
            cNAnimMoveApi.offset(0f, offsetY)
        } else if (fromX == null && toX != null) {
            cNAnimMoveApi.xTo(toX)
        } else if (fromY == null && toY != null) {
            cNAnimMoveApi.yTo(toY)
        }
        return cNAnimMoveApi
    }

    /**
     * Converts a value given on a 375 wide design to screen pixels
     */
    private fun toPixels(apFloat: Float?): Float? {
        // Example: 100 on a 1080-pixel-wide screen gives 100 * 1080 / 375 = 288. Null stays null
        // so the branch checks still see absent values.
        return if (apFloat == null) null else {
            apFloat * CNB.device.widthPixel / 375f
        }
    }
}

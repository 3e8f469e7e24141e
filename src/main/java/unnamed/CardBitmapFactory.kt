/*
 * Draws a fixed-size card bitmap from a list of item DTOs. buildElements turns each DTO into a
 * station or privacy-package element by its viewType and drops every other type. createCard fills
 * the canvas with the background colour and stacks at most the first three elements from top to
 * bottom. It passes a RectF from painter to painter to track the position. An action button is
 * then drawn in the area returned for the first package, with a label chosen by isSharedCard and
 * an A/B test flag.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.milavan.wireless.R
import com.milavan.wireless.guidemask.ScreenUtils
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.ActionButtonElement
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.DrawableElement
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.PrivacyPackageElement
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.StationElement
import com.milavan.wireless.replacetake.campus.bitmap_creator.painter.ActionButtonPainter
import com.milavan.wireless.replacetake.campus.bitmap_creator.painter.PrivacyPackagePainter
import com.milavan.wireless.replacetake.campus.bitmap_creator.painter.StationNamePainter
import com.milavan.wireless.replacetake.campus.channel.PickupAbTestManager
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto

object CardBitmapFactory {

    private const val TYPE_PRIVACY_PACKAGE = 0
    private const val TYPE_STATION = 1

    /**
     * The card size in dp; it is converted to pixels only when the bitmap is created.
     */
    private var widthDp = 210f
    private var heightDp = 168f

    private val paddingDp = 18f
    private val spacingDp = 20f

    fun createCard(
        context: Context,
        customItemDtoList: List<ReplaceTakeCustomItemDto>,
        isSharedCard: Boolean
    ): Bitmap {

        val bitmap = Bitmap.createBitmap(
            ScreenUtils.dp2px(context, widthDp),
            ScreenUtils.dp2px(context, heightDp),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        canvas.drawColor(context.resources.getColor(R.color.cn_background_color_light))

        val elements = buildElements(customItemDtoList, isSharedCard)

        // Only the first three elements are drawn, so a list of five renders elements 0 to 2.
        val renderList = if (elements.size > 3) elements.subList(0, 3) else elements

        // This is the position cursor. It starts as a full-width rect at height 0. Each painter
        // receives it, and the rect the painter returns replaces it, so the next element is placed
        // from that result.
        var startY = RectF(0f, 0f, canvas.width.toFloat(), 0f)
        // The painters are created lazily on first use and then reused for later elements of the
        // same kind within this call.
        var stationPainter: StationNamePainter? = null
        var privacyPackagePainter: PrivacyPackagePainter? = null

        var buttonZone: RectF? = null

        // Starts at -1, meaning nothing is drawn yet. It is only used to detect two privacy
        // packages in a row.
        var lastElementType = -1

        renderList.forEachIndexed { index, element ->
            if (element is StationElement) {
                if (stationPainter == null) stationPainter = StationNamePainter(context)
                startY = stationPainter!!.drawStation(context, canvas, startY, element)
                lastElementType = TYPE_STATION
            } else if (element is PrivacyPackageElement) {
                if (privacyPackagePainter == null) privacyPackagePainter = PrivacyPackagePainter(context)
                // extra gap above the first element and between two consecutive packages
                if (index == 0) {
                    // startY is changed in place here. For the first element it is still the
                    // initial rect, so its bottom becomes 15dp.
                    startY.bottom += ScreenUtils.dp2px(context, 15f).toFloat()
                } else if (lastElementType == TYPE_PRIVACY_PACKAGE) {
                    startY.bottom += ScreenUtils.dp2px(context, 6f).toFloat()
                }
                startY = privacyPackagePainter!!.drawPrivacyPackage(context, canvas, startY, element)
                
                // The zone is copied from the rect returned for the first package only. Because it
                // is a copy, a later in-place change to startY.bottom (the 6dp gap before the next
                // package) does not move it.
                if (buttonZone == null) {
                    buttonZone = RectF(
                        startY.left,
                        startY.top,
                        startY.right,
                        startY.bottom
                    )
                }
                lastElementType = TYPE_PRIVACY_PACKAGE
            }
        }


        // If no privacy package was drawn, buttonZone stays null and no button is painted.
        buttonZone?.let {
            ActionButtonPainter(context).drawActionButton(
                context,
                canvas,
                it,
                ActionButtonElement(
                    if (isSharedCard) "点击查看包裹物流"
                    else {
                        // For cards that are not shared, the A/B test flag picks between the two
                        // remaining fixed labels.
                        if (PickupAbTestManager.isHideBucketHidden()) "立即查看取件码"
                        else "立即查看包裹"
                    }
                )
            )
        }

        return bitmap
    }

    /**
     * The input order is kept. viewType 1 becomes a station element with firstLineDes. viewType 0
     * becomes a package element whose null fields turn into empty strings, with the QR code shown
     * only on shared cards.
     */
    private fun buildElements(list: List<ReplaceTakeCustomItemDto>, isSharedCard: Boolean): List<DrawableElement> {

        val drawableElements = mutableListOf<DrawableElement>()
        list.forEach {
            val drawableElement = when(it.viewType) {
                TYPE_STATION -> {
                    StationElement(it.firstLineDes)
                }
                TYPE_PRIVACY_PACKAGE -> {
                    PrivacyPackageElement(
                        imageUrl = it.privacyPackageImageUrl ?: "",
                        categoryName = it.firstLineCode ?: "",
                        priceTag = it.secondLineDes ?: "",
                        dateInfo = it.thirdLineDes ?: "",
                        showQrCode = isSharedCard
                    )
                }
                else -> {
                    null
                }
            }
            // Unknown viewTypes map to null and are skipped here, so the list holds only drawable
            // elements.
            drawableElement?.let {
                drawableElements.add(it)
            }
        }

        return drawableElements
    }
}

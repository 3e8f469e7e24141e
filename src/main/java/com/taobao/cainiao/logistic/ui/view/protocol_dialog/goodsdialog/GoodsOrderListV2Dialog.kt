/*
 * Shows a bottom-sheet dialog that lists goods, grouped, as one flat RecyclerView and forwards
 * user taps as protocol tap events. showDialog stores a GoodsDialogVo in the fragment arguments,
 * onCreate reads it back, and onSetContentView binds the views and calls initData. initData turns
 * each group into typed rows (1 title, 2 goods, 3 buttons, 4 ad image), marks each row's
 * background by its place in the group, and passes the rows to the adapter. Every click path sends
 * its event to eventListener, which stays null until setTapEventListener is called, and then
 * dismisses the dialog.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.logisticsdetail.components.LogisticDetailBottomSheetDialog
import com.taobao.milavan.logistic.util.FontStyleEnum
import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.IProtocolDialog
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog.GoodsDialogVo.GoodsGroupItem
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog.GoodsDialogVo.GoodsItem
import com.taobao.milavan.logistic.ui.view.protocol_dialog.goodsdialog.GoodsOrderListV2Adapter.BackgroundType
import com.taobao.milavan.logistic.ui.view.protocol_dialog.goodsdialog.GoodsOrderListV2Adapter.GoodsOrderItemVo
import com.taobao.milavan.logistic.ui.view.protocol_dialog.goodsdialog.GoodsOrderListV2Adapter

/**
 * Acts both as the bottom sheet and as the IProtocolDialog that receives its own data through
 * showDialog.
 */
class GoodsOrderListV2Dialog : LogisticDetailBottomSheetDialog(), IProtocolDialog<GoodsDialogVo> {

    /**
     * Set in onAttach; used to inflate the layout and to build the layout manager.
     */
    private var mContext: Context? = null

    private val goodsOrderListAdapter = GoodsOrderListV2Adapter()

    private var mTvTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The bottom button bar is filled only when there is exactly one group; otherwise it is
     * hidden.
     */
    private var buttonGroup: ButtonGroupView? = null
    private var adImageView: ImageView? = null
    /**
     * While this is null, taps still dismiss the dialog but no event goes anywhere.
     */
    private var eventListener: TapEventListener? = null
    /**
     * Stays null when the arguments hold no GoodsDialogVo, which makes onSetContentView dismiss
     * the dialog.
     */
    private var goodsOrderVo: GoodsDialogVo? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value of any other type is ignored, leaving goodsOrderVo null.
        val keyData = arguments.getSerializable(ORDER_VO_KEY)
        if (keyData is GoodsDialogVo) {
            goodsOrderVo = keyData
        }
    }

    override fun onSetContentView(parent: ViewGroup): View? {
        val view = LayoutInflater.from(mContext).inflate(R.layout.logistic_dialog_goods_order_list_v2, parent, false)
        mTvTitle = view.findViewById(R.id.goods_order_dialog_tv_title)
        FontStyleEnum.SEMI_BOLD.setFontWeight(mTvTitle)
        recyclerView = view.findViewById(R.id.goods_order_dialog_rv)
        adImageView = view.findViewById(R.id.goods_order_dialog_bottom_iv)
        val buttonContainer: View = view.findViewById(R.id.goods_order_dialog_button_layout)
        buttonGroup = ButtonGroupView(buttonContainer)
        // The views are bound before this check, so the inflated view can still be returned while
        // the dialog dismisses itself.
        if (goodsOrderVo == null) {
            dismissAllowingStateLoss()
            return view
        }
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = goodsOrderListAdapter
        initData()
        return view
    }

    private fun initData() {
        mTvTitle?.text = goodsOrderVo?.topText?.text
        val goodList = goodsOrderVo?.goodsViews
        // With no groups there is nothing to list, so the dialog closes before the adapter gets
        // any data.
        if (goodList.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        // A single group shows its buttons and ad image at the bottom of the dialog instead of inside the list
        if (goodList.size == 1) {
            val group = goodList[0]
            initBottomButtonGroup(group.buttonList)
            val adImage = group.adPitImage
            setAdImageView(adImage?.imageUrl, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    adImage?.tapEvent?.let {
                        eventListener?.onTapEvent(it)
                    }
                }
            })
            // Clearing these on the group keeps the loop below from adding the same ad and buttons
            // again as type 4 and type 3 rows.
            group.adPitImage = null
            group.buttonList = null
        } else {
            buttonGroup?.visibility = View.GONE
        }
        // For an ad row, extra holds the ImageComponent that was stored when the type 4 row was
        // built.
        goodsOrderListAdapter.setOnAdImageViewClickListener(object : GoodsOrderListV2Adapter.OnAdImageViewClickListener {
            override fun onClick(position: Int, data: GoodsOrderListV2Adapter.GoodsOrderItemVo?) {
                val extra = data?.extra
                if (extra is ImageComponent) {
                    extra.tapEvent?.let {
                        eventListener?.onTapEvent(it)
                    }
                }
                dismissAllowingStateLoss()
            }

        })

        goodsOrderListAdapter.setOnButtonClickListener(object : GoodsOrderListV2Adapter.OnButtonClickListener {
            override fun onClick(position: Int, buttonClickIndex: Int, data: GoodsOrderListV2Adapter.GoodsOrderItemVo?) {
                val extra = data?.extra
                // For a button row, extra is the group's full ButtonComponent list.
                // getBottomButton keeps null texts in its mapped list, so buttonClickIndex lines
                // up with this list.
                if (extra is List<*> && buttonClickIndex in 0 until extra.size) {
                    val button = extra[buttonClickIndex]
                    if (button is ButtonComponent) {
                        button.tapEvent?.let {
                            eventListener?.onTapEvent(it)
                        }
                    }
                }
                dismissAllowingStateLoss()
            }
        })

        // A flat list in display order: for each group its title, goods, ad and then button row.
        val treeMap = ArrayList<GoodsOrderItemVo>()
        for (group in goodList) {
            val groupDataList = ArrayList<GoodsOrderItemVo>()
            val title = getTitleItem(group)
            title?.let {
                groupDataList.add(it)
            }
            val goodsList = group.goodsViewComponentList
            val buttons = group.buttonList
            val ad = group.adPitImage

            goodsList?.let { list ->
                list.forEach { item ->
                    val vo = getGoodsItem(item)
                    vo?.let {
                        groupDataList.add(it)
                    }
                }
            }
            ad?.let {
                val adVo = GoodsOrderItemVo()
                adVo.type = 4
                adVo.imageUrl = it.imageUrl
                adVo.extra = it
                groupDataList.add(adVo)
            }

            val button = getBottomButton(buttons)
            button?.let { groupDataList.add(it) }

            // A group that produced no rows is skipped, so it gets no background marks.
            if (groupDataList.isEmpty()) {
                continue
            }
            // Example: title, two goods and a button row give TOP, NONE, NONE, BOTTOM; a group
            // with only one row gets ALL.
            handlerBackgroundType(groupDataList)
            treeMap.addAll(groupDataList)
        }

        goodsOrderListAdapter.setDataList(treeMap)
    }

    /**
     * Sets each row's background type from its index within one group so that the rows draw as a
     * single block.
     */
    private fun handlerBackgroundType(groupDataList: ArrayList<GoodsOrderItemVo>) {
        val size = groupDataList.size
        if (size == 0) {
            return
        }
        if (size == 1) {
            groupDataList[0].backgroundType = BackgroundType.ALL
        } else {
            for ((index, data) in groupDataList.withIndex()) {
                when (index) {
                    0 -> {
                        data.backgroundType = BackgroundType.TOP
                    }
                    size - 1 -> {
                        data.backgroundType = BackgroundType.BOTTOM
                    }
                    else -> {
                        data.backgroundType = BackgroundType.NONE
                    }
                }
            }
        }
    }

    /**
     * Buttons whose text is null are left out. shownButtons is kept in step with the texts, so a
     * click position maps to the right component: for [x, null, y], position 1 is the y button.
     */
    private fun initBottomButtonGroup(buttonList: List<ButtonComponent>?) {
        if (buttonList.isNullOrEmpty()) {
            buttonGroup?.visibility = View.GONE
            return
        }
        buttonGroup?.visibility = View.VISIBLE

        val buttons = ArrayList<String>()
        val shownButtons = ArrayList<ButtonComponent>()
        for (button in buttonList) {
            button.text?.let {
                buttons.add(it)
                shownButtons.add(button)
            }
        }
        buttonGroup?.setButtonTexts(buttons)

        buttonGroup?.setOnItemClickListener { position ->
            if (position >= 0 && position < shownButtons.size) {
                val component = shownButtons[position]
                val event = component.tapEvent
                if (event != null) {
                    eventListener?.onTapEvent(event)
                }
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * Hides the bottom ad image when there is no URL. Otherwise it loads the bitmap and shows it
     * at full screen width.
     */
    private fun setAdImageView(imageUrl: String?, onClickListener: View.OnClickListener) {
        if (imageUrl.isNullOrEmpty()) {
            adImageView?.visibility = View.GONE
            return
        }

        adImageView?.setOnClickListener(onClickListener)
        // Example: with a 1080 px wide screen and a 540×270 bitmap, the height is 1080 / 540 × 270
        // = 540 px, which keeps the image's aspect ratio.
        val screenWidth = (ServiceLocator.instance.device2.widthPixel * 1.0f)

        ImageLoaderFacade.getInstance().loadImage(imageUrl, object : ILoadCallback {
            override fun onCompleted(bitmap: Bitmap, s: String) {
                // A bitmap with a zero width or height is not shown, and the view's visibility is
                // left unchanged.
                if (bitmap.width > 0 && bitmap.height > 0) {
                    val screenHeight = screenWidth / bitmap.width * bitmap.height
                    // The view changes are posted to the UI thread instead of being made inside
                    // the load callback.
                    ServiceLocator.instance.uiHandle2.postTaskToUIThread(Runnable {
                        adImageView?.visibility = View.VISIBLE
                        adImageView?.setImageBitmap(bitmap)
                        adImageView?.layoutParams?.let {
                            it.width = ViewGroup.LayoutParams.MATCH_PARENT
                            it.height = screenHeight.toInt()
                        }
                    })
                }
            }

            override fun onFailed(throwable: Throwable) {
            }
        })
    }

    /**
     * Forwards the close button's tap event, which can be null when the data has no close button.
     */
    override fun onClose(v: View?) {
        super.onClose(v)
        val closeButton = goodsOrderVo?.closeButton
        val closeEvent = closeButton?.tapEvent
        eventListener?.onTapEvent(closeEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getProtocolVoClass(): Class<GoodsDialogVo> {
        return GoodsDialogVo::class.java
    }

    /**
     * Only a FragmentActivity can host the dialog; any other context does nothing.
     */
    override fun showDialog(context: Context, data: GoodsDialogVo) {
        if (context is FragmentActivity) {
            val supportFragmentManager = context.supportFragmentManager
            val bundle = Bundle()
            bundle.putSerializable(ORDER_VO_KEY, data)
            // The arguments must be set before show so that onCreate can read the data back under
            // ORDER_VO_KEY.
            arguments = bundle
            show(supportFragmentManager, "GoodsOrderListV2Dialog")
        }
    }

    override fun setTapEventListener(tapEventListener: TapEventListener) {
        eventListener = tapEventListener
    }

    companion object {
        private const val TAG = "GoodsOrderListV2Dialog"
        private const val ORDER_VO_KEY = "ORDER_VO_KEY"
    }

    /**
     * Builds a type 1 title row. It returns null when the group has no main text, so a group
     * without a title starts straight with its goods.
     */
    private fun getTitleItem(goodsGroupItem: GoodsGroupItem?): GoodsOrderItemVo? {
        if (goodsGroupItem == null) {
            return null
        }
        val vo = GoodsOrderItemVo()
        vo.type = 1
        vo.mainText = goodsGroupItem.mainText?.text ?: ""
        vo.extra = goodsGroupItem
        if (TextUtils.isEmpty(vo.mainText)) {
            return null
        }
        return vo
    }

    /**
     * Builds a type 2 goods row. Missing fields become empty strings, but a row without main text
     * is dropped.
     */
    private fun getGoodsItem(goodsItem: GoodsItem?): GoodsOrderItemVo? {
        if (goodsItem == null) {
            return null
        }
        val vo = GoodsOrderItemVo()
        vo.type = 2
        vo.extra = goodsItem
        vo.imageUrl = goodsItem.image?.imageUrl ?: ""
        vo.mainText = goodsItem.contextText?.text ?: ""
        vo.bottomText = goodsItem.subText?.text ?: ""
        vo.countText = goodsItem.rightText?.text ?: ""
        if (vo.mainText.isNullOrEmpty()) {
            return null
        }
        return vo
    }

    /**
     * Builds a type 3 row that holds all of a group's buttons. It returns null for a null or empty
     * list, and a list of buttons whose texts are all null still produces a row.
     */
    private fun getBottomButton(buttonList: List<ButtonComponent>?): GoodsOrderItemVo? {
        if (buttonList == null) {
            return null
        }
        val vo = GoodsOrderItemVo()
        vo.type = 3
        vo.extra = buttonList
        vo.buttonList = buttonList.map { it.text }
        if (vo.buttonList.isNullOrEmpty()) {
            return null
        }
        return vo
    }
}

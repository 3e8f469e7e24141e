/*
 * Draws a card that groups a list of packages under one station header and animates between two
 * states: folded, where only the header shows, and expanded, where it lists package rows built by
 * a factory the caller passes in. setItemInfo reads the header from JSON in the group, then either
 * adds the rows or schedules an off-screen measurement of their total height. The fold flag,
 * expanded height and split subtitle are kept per station in a companion-object map keyed by the
 * station key, so every instance bound to the same key shares them. startFoldAnimation runs
 * height, fade and arrow animations together and flips the stored fold flag only when the height
 * animation ends.
 */
package com.milavan.wireless.packagelist.view.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.R
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.packagelist.entity.AgentFoldStationInfo
import com.milavan.wireless.newpackagelist.entity.BasePackageModel
import com.milavan.wireless.packagelist.entity.DXTemplateDOT
import com.milavan.wireless.packagelist.entity.FoldStationGroupDOT
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem

import unnamed.StatisticsTracker

/**
 * 合并包裹
 *
 */

class FoldStationPackageView :BasePackageView{
    private lateinit var tvFoldDot: TextView
    private lateinit var llHeightAnimationControlView: ViewGroup
    private lateinit var llPackageContainer: LinearLayout
    private lateinit var ivArrowAnimation: ImageView
    private lateinit var rlSubtitleDynamicCalculateWidth: ViewGroup
    private lateinit var llFoldSubtitle: ViewGroup
    private lateinit var llReceiverArea: ViewGroup
    private lateinit var ivStationInfoIcon: ImageView
    private lateinit var tvStationInfoTitleFold: TextView
    private lateinit var tvStationInfoSubtitleFold: TextView
    private lateinit var tvStationPackageCount: TextView
    private lateinit var ivStationInfoPkgImage: ImageView
    private lateinit var tvDivider1: TextView
    private lateinit var llAnimationArrow: ViewGroup

    private lateinit var tvAnimationSubtitleMeasure: TextView
    private lateinit var tvSubtitleExpand: TextView
    private lateinit var tvSubtitleExpandAnimation: TextView
    /**
     * Set while the height animator runs; while it is true, both rebinding and new toggles are
     * ignored.
     */
    private var isAnimating = false

    /**
     * The last bound group, kept so that a toggle can build package rows lazily.
     */
    private var foldStationGroup : FoldStationGroupDOT? = null
    /**
     * Builds one row view per package; it is used both for visible rows and for off-screen
     * measuring.
     */
    private var itemViewCreator : ((PackageNativeDataItem)->View)? = null

    /**
     * Durations are in milliseconds; the height animation is the longest, and its end is what
     * commits the new fold state.
     */
    private val heightAnimationDuration:Long =250
    private val packageFadeOutDuration:Long =200
    private val packageFadeInDuration:Long =200
    private val arrowRotateDuration:Long =150
    private val headerFadeDuration:Long =125
    constructor(context:Context?) : this(context,null)
    constructor(context:Context?, attributeSet:AttributeSet?) : this(context,attributeSet,0)
    /**
     * mContext is assigned before the base-class background helpers run.
     */
    constructor(context:Context?, attributeSet:AttributeSet?, int:Int) : super(context,attributeSet,int){
        mContext = context
        initBackgroundBuilder(context)
        setGradientBackground(false)
    }
     override fun initViews(){
        LayoutInflater.from(context).inflate(R.layout.package_fold_station_group,this,true)
        llHeightAnimationControlView = findViewById(R.id.ll_animation_height_parent)
        llPackageContainer = findViewById(R.id.ll_animation_package_container)
        ivStationInfoIcon = findViewById(R.id.iv_station_icon)
        tvStationInfoTitleFold = findViewById(R.id.tv_station_title_fold)
        tvDivider1 = findViewById(R.id.tv_divider1)
        tvStationInfoSubtitleFold = findViewById(R.id.tv_subtitle_fold)
        tvStationPackageCount = findViewById(R.id.tv_receive_count)
        rlSubtitleDynamicCalculateWidth = findViewById(R.id.rl_subtitle_dynamic_calculate_width)
        llFoldSubtitle = findViewById(R.id.ll_fold_subtitle)
        llReceiverArea = findViewById(R.id.ll_receiver_area)
        llAnimationArrow = findViewById(R.id.ll_animation_arrow)
        ivArrowAnimation = findViewById(R.id.iv_animation_arrow)
        ivStationInfoPkgImage = findViewById(R.id.iv_receive_pkg_image)
        tvFoldDot = findViewById(R.id.tv_fold_dot)
        tvAnimationSubtitleMeasure = findViewById(R.id.tv_subtitle_virtual_measure)
        tvSubtitleExpand = findViewById(R.id.tv_subtitle_expand)
        tvSubtitleExpandAnimation = findViewById(R.id.tv_subtitle_expand_animation)
    }

     /**
      * Binds a group; any model that is not a FoldStationGroupDOT clears the rows and leaves
      * everything else as it was.
      */
     fun setItemInfo(foldStationGroupDOT:BasePackageModel?, itemViewCreator:((PackageNativeDataItem)->View)){
         this.itemViewCreator = itemViewCreator
        // A rebind during an animation is skipped so the running animators keep the views they
        // drive, though the new row factory is still stored.
        if(isAnimating){
            return
        }
        // The exposure event is sent on every bind that is not skipped, including repeated binds
        // of the same group.
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome","station_expand_icon_exposure")
        // Rows from an earlier bind are dropped; while folded they are rebuilt only on the next
        // expand.
        llPackageContainer.removeAllViews()
        if (foldStationGroupDOT is FoldStationGroupDOT){
            foldStationGroup = foldStationGroupDOT
            foldStationGroup?.let {
                bindStationHeader(it)
                updateRootShadow(foldStationGroupDOT)
            }
            if (isFold()){
                // 折叠高度尚未缓存或包裹数量变化时，重新离屏测量
                if ((getUICacheInfo().foldHeight==0&&getUICacheInfo().packageCount==0)||(foldStationGroupDOT.pkgs!=null&&getUICacheInfo().packageCount!=foldStationGroupDOT.pkgs!!.size)){
                    // The delay lets the current layout pass finish before an invisible host is
                    // attached to the window for measuring.
                    postDelayed(object :Runnable{
                        override fun run() {
                            measureFoldHeight(foldStationGroupDOT)
                        }
                    },200)
                }
            }else{
                // When expanded, rows are added now so the expanded state shows right away.
                addPackageViews(foldStationGroupDOT)
            }
            // This is recorded after the check above so the next bind can spot a new count; for
            // example, 3 stored and 4 arriving triggers a fresh measurement.
            foldStationGroupDOT.pkgs?.let {
                getUICacheInfo().packageCount = it.size
            }

            // The arrow and the package icon both toggle; startFoldAnimation itself ignores taps
            // during an animation.
            llAnimationArrow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                  startFoldAnimation()
                }
            })
            findViewById<View>(R.id.fl_package_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startFoldAnimation()
                }
            })
            resetAnimation()
        }
    }

    /**
     * Installs a fresh mutated copy of the arrow drawable and sets the base rotation to 0 when
     * folded or 180 when expanded; the rotate animation later adds its angles on top of this base.
     */
    private fun resetAnimation(){
        val drawable = resources.getDrawable(R.drawable.iv_fold_arrow).mutate()
        ivArrowAnimation.setImageDrawable(drawable)
        ivArrowAnimation.setRotation(0f)

        if(!isFold()){
            ivArrowAnimation.setRotation(180f)
        }
    }

    /**
     * Reads the cache entry, so the result reflects state saved by any earlier bind to the same
     * key; with no entry it is the default, true.
     */
    private fun isFold(): Boolean {
        return getUICacheInfo().isFold
    }
    /**
     * Flips the stored flag; it is called only from the height animator's end callback.
     */
    private fun switch(): Unit {
        getUICacheInfo().isFold = !getUICacheInfo().isFold
    }


    /**
     * "middle-bottom" gets the header background plus a bottom margin; any other non-null type
     * gets the full background and zero margin; a null type leaves the params unchanged.
     */
    private fun updateRootShadow(foldStationGroupDOT:FoldStationGroupDOT){
        var rootLinearLayout : LinearLayout.LayoutParams = findViewById<View>(R.id.ll_root).layoutParams as LinearLayout.LayoutParams
        if (foldStationGroupDOT.shadowType != null) {
            if (TextUtils.equals(foldStationGroupDOT.shadowType, "middle-bottom")) {
                findViewById<View>(R.id.tv_background).setBackgroundResource(R.drawable.bg_fold_station_header)
                rootLinearLayout.bottomMargin = mContext.resources
                    .getDimension(R.dimen.homepage_package_item_margin_new_style)
                    .toInt()
            } else {
                rootLinearLayout.bottomMargin = 0
                findViewById<View>(R.id.tv_background).setBackgroundResource(R.drawable.bg_fold_station_header_all)
            }
        }
        findViewById<View>(R.id.ll_root).layoutParams = rootLinearLayout
    }

    /**
     * Decodes the header, selects the cache entry for its station key, fills in the title,
     * subtitle, count and images, and wires header taps to one listener; the subtitle is split
     * once per key and later binds reuse the cached split.
     */
    private fun bindStationHeader(foldStationGroupDOT:FoldStationGroupDOT){
        if (foldStationGroupDOT.header == null) {
            return
        }
        val data = parseAgentFoldStationInfo(foldStationGroupDOT)
        if (data != null) {
            // 初始化当前group的虚拟keu
            stationKey = data.stationKey
            // A key that starts with "null" has its first five characters removed before use.
            if (stationKey!!.startsWith("null")) {
                stationKey = (stationKey as String).substring(5)
            }
            // This must run before any cache write that should last, because without an entry
            // getUICacheInfo hands out a new object and writes to it are discarded.
            ensureUICacheInfo()
            // 虚拟模式需要强制修改一次节点
            if (getUICacheInfo().isVirtual) {
                // The group's default fold state is applied once per key; later binds keep
                // whatever the user toggled.
                getUICacheInfo().isFold = data.isFoldDefault
                getUICacheInfo().isVirtual = false
            }

            ImageLoaderFacade.getInstance().loadImage(ivStationInfoIcon, data.imageUrl)
            ImageLoaderFacade.getInstance().loadImage(ivStationInfoPkgImage, data.pkgImageUrl)
            tvStationInfoTitleFold.setText(data.title)
            data.subtitle = data.subtitle
            if (!TextUtils.isEmpty(data.subtitle)) {
                tvDivider1.visibility = View.VISIBLE
                tvStationInfoSubtitleFold.setText(data.subtitle)
            } else {
                tvDivider1.visibility = View.GONE
            }
            // An empty count leaves the view's previous text in place.
            if (!TextUtils.isEmpty(data.count)) {
                tvStationPackageCount.setText(data.count)
            }
            // Every header part, including the expanded subtitle overflow view, shares one
            // listener built from the header's package mark and the button mark.
            if (data.buttonMark != null) {
                val clickListener: View.OnClickListener = ButtonClickListener(
                    mPresenter,
                    foldStationGroupDOT.header!!.packageMark,
                    data.buttonMark
                )
                findViewById<View>(R.id.iv_station_icon).setOnClickListener(clickListener)
                findViewById<View>(R.id.tv_station_title_fold).setOnClickListener(clickListener)
                findViewById<View>(R.id.tv_divider1).setOnClickListener(clickListener)
                findViewById<View>(R.id.ll_fold_subtitle).setOnClickListener(clickListener)
                findViewById<View>(R.id.tv_subtitle_expand_animation)
                    .setOnClickListener(clickListener)
                findViewById<View>(R.id.ll_receiver_area).setOnClickListener(clickListener)
            }
            // 副标题只计算一次，之后直接使用缓存的结果
            if (!getUICacheInfo().isSubtitleCalculated) {
                calculateSubtitle(data)
            } else {
                applyUICache()
            }
        }
    }

    /**
     * Two-step decode: header.packageData becomes a DXTemplateDOT, and its "agentInfo" string
     * becomes the station info; a failure in the first step is logged and yields null, while the
     * second step has no catch here.
     */
    private fun parseAgentFoldStationInfo(foldStationGroupDOT:FoldStationGroupDOT): AgentFoldStationInfo? {
        var dxTemplateDO: DXTemplateDOT? = null
        try {
            dxTemplateDO =
                JSONObject.parseObject(foldStationGroupDOT.header!!.packageData, DXTemplateDOT::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (dxTemplateDO != null) {
            //DXTemplateDO中的data为json格式
            val station = dxTemplateDO.data.getString("agentInfo")
            val data = JSONObject.parseObject(station, AgentFoldStationInfo::class.java)
            return data
        }
        return null
    }

    /**
     * When folded, the container is collapsed to height 0 and hidden first, so adding rows does
     * not show them; the height is then set to the measured sum, ready for the expand animation.
     */
    private fun addPackageViews(foldStationGroupDOT:FoldStationGroupDOT){
        if (isFold()){
            val layoutParams = llHeightAnimationControlView.layoutParams
            layoutParams.height = 0
            llHeightAnimationControlView.layoutParams = layoutParams
            llHeightAnimationControlView.visibility = View.GONE
        }
        var measureHeight =0
        foldStationGroupDOT.pkgs?.let {
            for(data in it){
                val view = itemViewCreator!!.invoke(data)
                llPackageContainer.addView(view)
                // Both specs are 0, which is MeasureSpec.UNSPECIFIED with no size, so each row
                // reports its unconstrained height; the heights are summed.
                view.measure(0,0)
                measureHeight += view.measuredHeight
            }

        }
        // A zero sum, as with no rows, keeps any height cached earlier.
        if (measureHeight>0){
            getUICacheInfo().foldHeight = measureHeight
        }
        val layoutParams = llHeightAnimationControlView.layoutParams
        layoutParams.height = measureHeight
        llHeightAnimationControlView.layoutParams = layoutParams
    }

    /**
     * Splitting needs real widths, so it waits for layout: it posts to the subtitle area and, if
     * the header is still unmeasured, re-runs itself every 50 ms until it is.
     */
    private fun calculateSubtitle(foldHeadInfo: AgentFoldStationInfo){
        if (TextUtils.isEmpty(foldHeadInfo.subtitle)) {
            return
        }

        rlSubtitleDynamicCalculateWidth.post(object :Runnable{
            override fun run() {
                if(isHeaderMeasured()){
                    // The room for the subtitle is the row width minus the receiver area; for
                    // example, 600 − 180 gives 420.
                    splitSubtitle(foldHeadInfo.subtitle, rlSubtitleDynamicCalculateWidth.width - llReceiverArea.width)
                }else{
                    // 头部尚未完成布局，稍后重试
                    postDelayed(object : Runnable{
                        override fun run() {
                            calculateSubtitle(foldHeadInfo)
                        }

                    },50)
                }
            }

        })
    }

    /**
     * Treats the header as laid out only once all seven header views have a non-zero width.
     */
    private fun isHeaderMeasured(): Boolean {
        val isInitSuccess = (tvStationInfoTitleFold.width != 0 && (tvDivider1.getWidth() != 0) && (rlSubtitleDynamicCalculateWidth
            .getWidth() != 0) && (llReceiverArea.getWidth() != 0) && (findViewById<View>(R.id.tv_divider2)
            .getWidth() != 0) && (tvStationPackageCount.getWidth() != 0) && (findViewById<View>(R.id.tv_pkg_unit)
            .getWidth() != 0))
        return isInitSuccess
    }

    // 副标题超出可用宽度时，在第一个放不下的字符处拆成两段
    private fun splitSubtitle(text: String,maxWidth: Int){
        // The full width is measured first; the loop below runs only when the text does not fit as
        // a whole.
        var finalWidth = measureTextWidth(text)

        var foundIndex  = 0
        var  isJustNode = true
        if (finalWidth > maxWidth) {
            finalWidth = 0
            var length = text.length
            // Grows the prefix one character at a time with "..." appended. Example: maxWidth 100,
            // "A..." 40, "AB..." 70, "ABC..." 105 gives foundIndex 2 and finalWidth 70, so the
            // cached subtitle is "AB" and the rest is "CDE".
            for (i in 0 until length) {
                val width = measureTextWidth(text.substring(0, i + 1) + "...")
                if (width > maxWidth) {
                    foundIndex = i
                    isJustNode = false
                    break
                }
                finalWidth = width
            }
        }
        if (isJustNode) {
            finalWidth = measureTextWidth(text)
        }
        var uiCacheInfo = getUICacheInfo()
        uiCacheInfo.isSubtitleCalculated = true
        // If even the first character plus "..." is too wide, foundIndex stays 0 and the text is
        // stored as not overflowing, with finalWidth still 0 from the reset above.
        if (foundIndex != 0) {
            uiCacheInfo.subTitle = text.substring(0, foundIndex)
            uiCacheInfo.isSubtitleOverflow = true
            uiCacheInfo.remainingSubTitle = text.substring(foundIndex, text.length)
        } else {
            uiCacheInfo.subTitle = text
            uiCacheInfo.isSubtitleOverflow = false
            tvSubtitleExpandAnimation.setText(text)
        }
        uiCacheInfo.subtitleWidth = finalWidth
        applyUICache()
    }
    /**
     * Pushes the cached split and fold state onto the views without animating; this is the end
     * state the fold animations also reach, and it does nothing until a split has been computed.
     */
    private fun applyUICache() {
        var uiCacheInfo: UiCacheInfo = getUICacheInfo()
        if (!uiCacheInfo.isSubtitleCalculated) {
            return
        }
        tvSubtitleExpand.setText(uiCacheInfo.subTitle)
        tvStationInfoSubtitleFold.setText(uiCacheInfo.subTitle)
        tvSubtitleExpandAnimation.setText(uiCacheInfo.remainingSubTitle)
        var l2 = llFoldSubtitle.getLayoutParams()
        l2.width = uiCacheInfo.subtitleWidth
        llFoldSubtitle.setLayoutParams(l2)
        var  l1 = llHeightAnimationControlView.getLayoutParams()
        // The expanded height is used only when it is known; otherwise the container is set to
        // height 0.
        if (!uiCacheInfo.isFold && uiCacheInfo.foldHeight > 0) {
            l1.height = uiCacheInfo.foldHeight
            llHeightAnimationControlView.setLayoutParams(l1)
        } else {
            l1.height = 0
            llHeightAnimationControlView.setLayoutParams(l1)
        }
        // Folded: the header extras stay visible and the fold dot shows only when the subtitle
        // overflowed. Expanded: those extras are hidden, and the rest of the subtitle shows only
        // on overflow.
        if (uiCacheInfo.isFold) {
            if (uiCacheInfo.isSubtitleOverflow) {
                tvFoldDot.visibility = View.VISIBLE
                tvFoldDot.setAlpha(1.0f)
                tvSubtitleExpandAnimation.setAlpha(0.0f)
                llReceiverArea.setAlpha(1.0f)
                ivStationInfoPkgImage.setAlpha(1.0f)
            } else {
                tvFoldDot.setVisibility(View.GONE)
                tvFoldDot.setAlpha(0.0f)
                tvSubtitleExpandAnimation.setAlpha(0.0f)
                llReceiverArea.setAlpha(1.0f)
                ivStationInfoPkgImage.setAlpha(1.0f)
            }
        } else {
            if (uiCacheInfo.isSubtitleOverflow) {
                tvFoldDot.setAlpha(0.0f)
                tvFoldDot.setVisibility(View.VISIBLE)
                tvSubtitleExpandAnimation.setAlpha(1.0f)
                llReceiverArea.setAlpha(0.0f)
                ivStationInfoPkgImage.setAlpha(0.0f)
            } else {
                tvFoldDot.setAlpha(0.0f)
                tvFoldDot.setVisibility(View.GONE)
                tvSubtitleExpandAnimation.setAlpha(0.0f)
                llReceiverArea.setAlpha(0.0f)
                ivStationInfoPkgImage.setAlpha(0.0f)
            }
            llHeightAnimationControlView.setVisibility(View.VISIBLE)
        }
        llPackageContainer.setAlpha(1.0f)
    }
    /**
     * Uses a hidden TextView as a ruler so widths match its text style; each call overwrites its
     * text.
     */
    private fun measureTextWidth(text: String): Int {
        tvAnimationSubtitleMeasure.text = text
        tvAnimationSubtitleMeasure.measure(0, 0)
        return tvAnimationSubtitleMeasure.measuredWidth
    }

    // 在窗口中离屏添加包裹视图，测量展开后的高度
    private fun measureFoldHeight(foldStationGroupDOT:FoldStationGroupDOT){
        // An invisible host gives rows a window parent while they are built and measured, without
        // showing them in this card.
        val host = FrameLayout(context)
        host.visibility = View.INVISIBLE
        host.setBackgroundColor(Color.RED)
        var context = context

        // Runs only when the view's context is an Activity, because the host is attached to that
        // Activity's decor view.
        if (foldStationGroupDOT.pkgs!=null&&context is Activity) {
            val params = WindowManager.LayoutParams()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            context.window.decorView.let { (it as ViewGroup).addView(host,params) }
            var measureHeight = 0
            foldStationGroupDOT.pkgs?.let {

                for(data in it){
                    val view = itemViewCreator!!.invoke(data)
                    host.addView(view)
                    view.measure(0,0)
                    measureHeight+=view.measuredHeight
                }

            }
            // The height is stored and the host removed in a callback posted to the host, after
            // the synchronous measuring above.
            host.post(object :Runnable{
                override fun run() {
                    if(measureHeight>0){
                        getUICacheInfo().foldHeight = measureHeight
                    }
                    (context as Activity).window.decorView.let {
                        (it as ViewGroup).removeView(host) }
                }
            })

        }
    }

    private fun getFoldHeight(): Int {
        return getUICacheInfo().foldHeight
    }

     override fun setItemInfo(pkgModel: BasePackageModel?){

     }

    /**
     * Works out the start and end heights from the current state, then starts the height, package
     * fade, arrow and header fade animations at the same moment.
     */
    private fun startFoldAnimation(){
        if(isAnimating){
            return
        }
        var fromHeight = 0
        var    targetHeight = 0
        if(isFold()){
            // Rows are built lazily on the first expand after a folded bind; addPackageViews also
            // refreshes the cached height.
            if (llPackageContainer.getChildCount() == 0) {
                addPackageViews(foldStationGroup!!)
            }
            // Expanding animates from 0 to the cached height; if that height is still 0, the
            // container does not grow.
            targetHeight = getFoldHeight()
            llHeightAnimationControlView.visibility = View.VISIBLE
            StatisticsTracker.ctrlClickOn("Page_CNHome","station_fold_to_expand_click")
        }else{
             fromHeight = getFoldHeight()
            StatisticsTracker.ctrlClickOn("Page_CNHome","station_expand_to_fold_click")
        }
        var heightValueAnimator = createHeightAnimator(fromHeight, targetHeight)
        heightValueAnimator.addListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator?) {
                isAnimating =true
            }

            // isFold() is read before switch(), so true here means the card was expanded and is
            // now collapsing, and the container is hidden at the end.
            override fun onAnimationEnd(animation: Animator?) {
                if (!isFold()) {
                    llHeightAnimationControlView.setVisibility(View.INVISIBLE)
                }
                isAnimating =false
                switch()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        heightValueAnimator.start()
        // These read isFold() before switch() runs, so each one acts on the state being left.
        startPackageAlphaAnimation()
        startArrowRotateAnimation()
        startHeaderAlphaAnimation()

    }

    /**
     * The container's top margin tracks the height so the rows slide instead of being clipped from
     * the bottom. Example with a height of 300: expanding at value 100 gives a margin of −200,
     * reaching 0 at the end; collapsing at value 100 also gives −200, reaching −300 at the end.
     */
    private fun createHeightAnimator(fromValue:Int,targetValue:Int): ValueAnimator {
        val heightValueAnimator = ValueAnimator.ofInt(fromValue, targetValue)
        heightValueAnimator.duration = heightAnimationDuration
        heightValueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                val layoutParams = llHeightAnimationControlView.layoutParams
                layoutParams.height = value
                llHeightAnimationControlView.layoutParams = layoutParams
                val layoutParams2 = llPackageContainer.layoutParams as FrameLayout.LayoutParams
                if (fromValue > targetValue) {
                    layoutParams2.topMargin = -(fromValue - value)
                } else {
                    layoutParams2.topMargin = value - targetValue
                }
                llPackageContainer.setLayoutParams(layoutParams2)
            }
        })
        return heightValueAnimator
    }
    /**
     * Fades the rows in when expanding and out when collapsing.
     */
    private fun startPackageAlphaAnimation(){
        var    valueAnimator : ValueAnimator
        var    isAnimation =  isFold()
         if(isAnimation){
             valueAnimator =  ValueAnimator.ofFloat(0.0f, 1.0f) as ValueAnimator
             valueAnimator.duration = packageFadeInDuration
         }else{
             valueAnimator =  ValueAnimator.ofFloat(1.0f, 0.0f) as ValueAnimator
             valueAnimator.duration = packageFadeOutDuration
         }
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                llPackageContainer.setAlpha(value)
            }
        })
        valueAnimator.start()
    }

    /**
     * RotateAnimation adds to the view's rotation property, which resetAnimation sets to 0 or 180.
     * Expanding from base 0 turns the arrow 0→180; collapsing from base 180 turns it a further
     * 0→180, ending at 360, the same as 0.
     */
    private fun startArrowRotateAnimation(){
        var fromDegree : Float
        var targetDegree:Float
        if (isFold()) {
            fromDegree = 0.0f + ivArrowAnimation.getRotation()
            targetDegree = 180.0f + ivArrowAnimation.getRotation()
        } else {
            fromDegree = -180.0f + ivArrowAnimation.getRotation()
            targetDegree = 0.0f + ivArrowAnimation.getRotation()
        }
        val rotateAnimation = RotateAnimation(
            fromDegree,
            targetDegree,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.setInterpolator(LinearInterpolator())
        rotateAnimation.duration = arrowRotateDuration
        // fillAfter keeps the final angle after the animation ends, because the rotation property
        // itself is left unchanged.
        rotateAnimation.fillAfter = true
        rotateAnimation.startOffset = 10L
        ivArrowAnimation.startAnimation(rotateAnimation)
    }

    /**
     * Fades the header extras out when expanding and in when collapsing; on overflow, the rest of
     * the subtitle fades the opposite way.
     */
    private fun startHeaderAlphaAnimation(){
        var valueAnimator : ValueAnimator
        if (isFold()) {
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f) as ValueAnimator
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f) as ValueAnimator
        }
        valueAnimator.duration = headerFadeDuration
        // The overflow flag is read once, when the animation starts.
        var isNeedAnimation =  getUICacheInfo().isSubtitleOverflow
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                var    value = animation.animatedValue as Float
                llReceiverArea.alpha = value
                ivStationInfoPkgImage.alpha = value
                tvFoldDot.alpha = value
                if (isNeedAnimation) {
                    tvSubtitleExpandAnimation.alpha = 1 - value
                }
            }
        })
        valueAnimator.start()
    }

    /**
     * Creates an entry on the first bind of a key; an existing entry keeps its state.
     */
    private fun ensureUICacheInfo(){
        if (stationKey != null && stationCaches[stationKey] == null) {
            stationCaches.put(stationKey!!, UiCacheInfo())
        }
    }

    /**
     * With no key or no entry, it returns a new default object that is not stored.
     */
    private fun getUICacheInfo(): UiCacheInfo {
        if (stationKey != null && stationCaches[stationKey] != null) {
            return stationCaches[stationKey]!!
        }
        return UiCacheInfo()
    }

    /**
     * Selects this card's entry in stationCaches; it stays null until a header has been decoded.
     */
    private var stationKey: String? = null

    companion object {
        /**
         * Shared by every instance in the process; entries are never removed here.
         */
        private val stationCaches = HashMap<String, UiCacheInfo>()
    }

    /**
     * Per-station state that outlives a single bind; isVirtual marks an entry that has not yet
     * taken the group's default fold state.
     */
    class UiCacheInfo {

        var isFold: Boolean = true
        /**
         * The summed height of the rows in pixels; 0 means unknown.
         */
        var foldHeight = 0
        var isSubtitleOverflow = false
        var subTitle: String = ""
        var remainingSubTitle: String = ""
        var subtitleWidth = 0
        var isSubtitleCalculated = false
        /**
         * The package count from the last bind; together with foldHeight it decides whether to
         * measure again.
         */
        var packageCount = 0
        var isVirtual = true
    }
}

/*
 * Inflates an add-phone section with two clickable views: one opens a service-center question page
 * and the other opens the phone input page. The phone input route needs a CubeXEngine passed in
 * through setCubeXEngine. Until that call, the add button does nothing. The first entry of the
 * engine's render data is checked for a self-binding phone. Its presence sets the input type to
 * "1" instead of "0", for both the tracking event and the input page parameters.
 */
package com.milavan.wireless.pickup.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.pickup.RelationRouter
import com.milavan.wireless.relation.dto.BindPhoneDTO
import com.milavan.wireless.relation.dto.BindPhoneItemDTO
import com.milavan.wireless.relation.dto.PhoneInputDTO

/**
 * 手机号管理页--添加手机号布局
 */
class PhoneManagerPhoneAddV8795 : LinearLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * Stays null until setCubeXEngine runs; openPhoneInputPage and getSelfBindingItem both read
     * it.
     */
    private var cubeXEngine: CubeXEngine? = null

    /**
     * Every constructor calls this, and it inflates with this view as the attached root, so both
     * ids looked up next must exist in that layout.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_phone_manager_v8795_phone_add_content, this)
        findViewById<View>(R.id.tv_package_link)
            .setOnClickListener { openServiceCenter() }

        findViewById<View>(R.id.btn_phone_add)
            .setOnClickListener { openPhoneInputPage() }
    }

    //跳转到服务中心的问题页，预发环境使用预发地址
    private fun openServiceCenter() {
        // Uses the pre-release host when the environment reports pre and the production host
        // otherwise; the path, query and fragment are identical.
        val serviceCenterUrl =
            if (ServiceLocator.instance.env2.isPre)
                "https://page-pre.service-center.example/cas/bl-cn/service-center.html?channel=1000000127#/question/1060770063"
            else
                "https://page.service-center.example/cas/bl-cn/service-center.html?channel=1000000127#/question/1060770063"

        Router.from(context).toUri(serviceCenterUrl)
    }

    //点击“添加手机”，跳转手机号输入页
    private fun openPhoneInputPage() {
        // Without an engine there is no render data to choose the input type from, so the click is
        // dropped with no tracking and no navigation.
        if (cubeXEngine == null) {
            return
        }

        // 查看是否有自绑定电话, 如果有自绑定电话, 则input_type=1
        val selfBindingItem: BindPhoneItemDTO? = getSelfBindingItem()
        // Example: bizData whose self_binding maps to an item gives "1"; missing, empty or
        // non-object render data gives "0".
        val inputType = if (selfBindingItem == null) "0" else "1"

        val buttonName = "phone_manager_phone_add"
        val trackParam: HashMap<String, Any> = HashMap<String, Any>()
        trackParam["inputType"] = inputType
        RelationRouter.trackEvent(buttonName, trackParam)

        val phoneInputDTO = PhoneInputDTO()
        phoneInputDTO.close = "false"
        phoneInputDTO.input_type = inputType
        phoneInputDTO.warn = "false"
        RelationRouter.gotoRelationPhoneInputPage(context, phoneInputDTO, true)
    }

    // 获取自绑定电话
    private fun getSelfBindingItem(): BindPhoneItemDTO? {
        val cubeXEngine = this.cubeXEngine
        // Only the first render-data entry is examined, and null or empty data falls through to
        // return null.
        if (cubeXEngine != null && cubeXEngine.getRenderData() != null
            && cubeXEngine.getRenderData()!!.size > 0
        ) {
            val jsonObject =
                cubeXEngine.getRenderData()!![0]
            // If either type check fails, the method returns null and does not throw.
            if (jsonObject is JSONObject) {
                val bizData = jsonObject["bizData"]
                if (bizData is JSONObject) {
                    // Converts bizData with fastjson and returns its self_binding field, which can
                    // itself be null.
                    val phoneDTO =
                        JSON.toJavaObject(bizData, BindPhoneDTO::class.java)
                    return phoneDTO.self_binding
                }
            }
        }
        return null
    }

    /**
     * Must be called before the add button can track or navigate.
     */
    fun setCubeXEngine(cubeXEngine: CubeXEngine) {
        this.cubeXEngine = cubeXEngine
    }
}

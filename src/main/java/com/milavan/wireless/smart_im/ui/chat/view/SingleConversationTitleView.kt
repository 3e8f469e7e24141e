/*
 * Builds the title bar for a one-to-one chat screen from an inflated layout, with a back button,
 * the peer's name, an optional round avatar and a "more" button. During construction it inflates
 * the layout, wires both buttons, then calls setData() to resolve the peer id and display name, so
 * otherUserId is ready before loadAvatar() or requestUserInfo() read it. A name passed through
 * setData(title) is stored and stops later automatic name lookups. The host can replace both
 * button actions; without a callback, "more" fetches the peer's profile over the network and opens
 * the relation settings page with it.
 */
package com.milavan.wireless.smart_im.ui.chat.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.dingpaas.aim.AIMConvType
import com.alibaba.dingpaas.aim.AIMConversation
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.smart_im.biz.fetch.chat_user_info.UserInfo
import com.milavan.wireless.smart_im.biz.fetch.friend_info.MtopMilavanBffPackageLoopQuerySingleChatUserInfoRequest
import com.milavan.wireless.smart_im.biz.fetch.friend_info.MtopMilavanBffPackageLoopQuerySingleChatUserInfoResponse
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.core.SmartIMInitHelper
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.handler.dxevent.handle.BarterAvatarHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.GroupRelationHandler
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.MtopBusiness

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

import unnamed.ImageLoader2
import unnamed.StatisticsTracker

/**
 * The conversation is fixed for the view's lifetime, and every cid and peer uid used below is read
 * from it.
 */
class SingleConversationTitleView(context: Context, val conversation: AIMConversation) : RelativeLayout(context), IConversationTitle {

    private lateinit var ivAvatar : SimpleDraweeView
    /**
     * Stays empty until setData(title) runs; once it is non-empty, setData() no longer overwrites
     * the text with the looked-up display name.
     */
    private var title: String = ""
    /**
     * Derived from conversation in setData(). When it stays null, loadAvatar() and
     * requestUserInfo() do nothing.
     */
    var otherUserId: String? = null
        private set
    private lateinit var tvTitle: TextView
    /**
     * Supplied by the host, and only its avatar URL is read, as the second avatar choice when the
     * server reply has none.
     */
    private var userInfo: UserInfo? = null
    private var moreClickCallback: IMoreClickCallback? = null
    private var backActionHandler: IBackActionHandler? = null

    init {
        init()
    }

    /**
     * Views are bound here, during construction, so the lateinit fields are set before any public
     * method can run.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.cubex_chat_fragment_title_single, this)
        findViewById<View>(R.id.fl_back).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // A host handler takes over back presses entirely; otherwise the context is cast
                // to Activity and finished, which requires the view to be built with an Activity
                // context.
                if (backActionHandler != null)
                    backActionHandler!!.onBackAction()
                else
                    (context as Activity).finish()
            }
        })

        ivAvatar = findViewById(R.id.iv_avatar)

        tvTitle = findViewById(R.id.tv_name)

        findViewById<View>(R.id.fl_more).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The settings click is tracked before the branch, so it is counted whether or not
                // a callback is installed.
                doStatistics()
                if (moreClickCallback != null) {
                    if (moreClickCallback != null) {
                        moreClickCallback!!.onMoreClick()
                    }
                } else {
                    requestUserInfo()
                }
            }
        })

        // Runs last because setData() writes into tvTitle, which must already be bound.
        setData()
    }

    fun setData() {
        otherUserId = ImUserIdHelper.getPeerUid(conversation)
        // Example: after setData("Alice"), title is non-empty, so a later setData() call still
        // refreshes otherUserId but leaves the text as Alice.
        if (otherUserId != null && title.length == 0) {
            tvTitle.setText(
                UserInfoManager.getDisplayName(conversation.cid, otherUserId!!)
            )
        }
    }

    fun loadAvatar() {
        // Needs otherUserId to be set first. A failed image load is ignored and the avatar view
        // stays as the layout left it.
        if (otherUserId != null) {
            val info = UserInfoManager.getUserInfo(otherUserId!!)
            if (info.avatar != null) {
                ImageLoader2.getInstance().loadImage(info.avatar, object : ILoadCallback {
                    override fun onCompleted(image: Bitmap?, path: String?) {
                        if (image != null) {
                            // Posting moves all view changes onto the UI thread, whichever thread
                            // delivers the load callback.
                            ivAvatar.post(object : Runnable {
                                override fun run() {
                                    ivAvatar.setVisibility(View.VISIBLE)
                                    // A fresh circular hierarchy is built on each load. The
                                    // already decoded bitmap is then set as its placeholder image
                                    // instead of being fetched by URI.
                                    val params = RoundingParams()
                                    params.setRoundAsCircle(true)
                                    val hierarchy = GenericDraweeHierarchyBuilder(
                                        this@SingleConversationTitleView.getResources()
                                    )
                                        .setRoundingParams(params)
                                        .build()
                                    ivAvatar.setHierarchy(hierarchy)
                                    ivAvatar.getHierarchy()
                                        .setPlaceholderImage(BitmapDrawable(context.getResources(), image))
                                    // This class gives the info area a click action only after an
                                    // avatar has loaded.
                                    findViewById<View>(R.id.ll_info).setOnClickListener(object : OnClickListener {
                                        override fun onClick(v: View) {
                                            BarterAvatarHandler.requestUserToken(getContext(), otherUserId)
                                            StatisticsTracker.ctrlClick(
                                                "Relation_Moments_Chat",
                                                "barter_nav",
                                                hashMapOf(
                                                    "cid" to conversation.cid
                                                )
                                            )
                                        }
                                    })
                                    // Logged once per successful avatar load under a different
                                    // page name from the click event above, both carrying the
                                    // conversation cid.
                                    StatisticsTracker.ctrlClickEventWithMap(
                                        "Page_Relation_Moments_Chat",
                                        "barter_nav", hashMapOf(
                                            "cid" to conversation.cid
                                        )
                                    )
                                }
                            })
                        }
                    }

                    override fun onFailed(e: Throwable?) {
                    }
                })
            }
        }
    }

    fun setData(title: String) {
        this.title = title
        tvTitle.setText(title)
    }

    fun getTitle(): String {
        return tvTitle.getText().toString()
    }

    fun setOtherUserInfo(otherUserInfo: UserInfo?) {
        userInfo = otherUserInfo
    }

    private fun doStatistics() {
        val map: HashMap<String, String> = HashMap<String, String>()
        // Example: CONV_TYPE_SINGLE maps to the single-chat page name, and any other type maps to
        // the group-chat page; the map adds no parameters.
        StatisticsTracker.ctrlClickEventWithMap(
            if (conversation.type == AIMConvType.CONV_TYPE_SINGLE) "Page_Relation_Moments_Chat" else "Page_Relation_Moments_Group_Chat",
            "open_chat_setting", map
        )
    }

    // Fetches the peer's profile and opens the relation settings page with it.
    private fun requestUserInfo() {
        val request = MtopMilavanBffPackageLoopQuerySingleChatUserInfoRequest()
        // With a null peer id no request is sent, so tapping "more" has no visible effect.
        if (otherUserId != null) {
            request.relateIMPaaSAppUid = otherUserId
            val mtopBusiness: MtopBusiness = SmartIMInitHelper.obtainMtopBusiness(request)
            mtopBusiness.registerListener(object : IRemoteBaseListener {
                override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, o: Any?) {
                    if (mtopResponse != null && mtopResponse.dataJsonObject != null) {
                        // Only the "model" object of the reply is used; a missing data or model
                        // object drops the response silently.
                        val model = mtopResponse.dataJsonObject.optJSONObject("model")
                        if (model != null) {
                            var temp: String = model.optString("relateUserNick")
                            if (temp.length == 0) {
                                // An empty server nick is replaced with whatever text the title
                                // currently shows.
                                model.put("relateUserNick", tvTitle.getText())
                            }
                            temp = model.optString("avatar")
                            if (temp.length == 0) {
                                // Avatar priority is server value, then the host-supplied userInfo
                                // URL, then the cached UserInfoManager entry. Example: empty
                                // server avatar and null userInfo gives the cached avatar.
                                if (userInfo?.userAvatarInfo?.avatarUrl == null) {
                                    model.put(
                                        "avatar",
                                        UserInfoManager.getUserInfo(otherUserId!!).avatar
                                    )
                                } else {
                                    model.put("avatar", userInfo?.userAvatarInfo?.avatarUrl)
                                }
                            }

                            // Chat context is added so the settings page knows the source, the
                            // chat and both uids; these put calls overwrite any same-named keys
                            // from the reply.
                            model.put("source", "chat")
                            model.put("cid", conversation.cid)
                            model.put("uidCurrent", ImUserIdHelper.getCurrentUid())
                            model.put("uidOther", ImUserIdHelper.getPeerUid(conversation))
                            // The whole enriched model is passed to the web page as one JSON
                            // string.
                            GroupRelationHandler.openRelationSettingsWeb(context, model.toString())
                        }
                    }
                }

                // System and business errors are both ignored, so a failed lookup leaves the
                // screen unchanged.
                override fun onSystemError(i: Int, mtopResponse: MtopResponse?, o: Any?) {
                }

                override fun onError(i: Int, mtopResponse: MtopResponse?, o: Any?) {
                }
            })

            // The response class is passed to the request, but onSuccess still reads the raw JSON
            // data instead.
            mtopBusiness.startRequest(MtopMilavanBffPackageLoopQuerySingleChatUserInfoResponse::class.java)
        }
    }

    /**
     * Once this is set, the default profile lookup on "more" is skipped; the non-null parameter
     * means it cannot be cleared through this method.
     */
    override fun setMoreClickCallback(callback: IMoreClickCallback) {
        this.moreClickCallback = callback
    }

    override fun setBackActionHandler(handler: IBackActionHandler) {
        this.backActionHandler = handler
    }
}

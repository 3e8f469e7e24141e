package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs
import unnamed.UserTrackLogger

/**
 * Registry of the app's user trackers. Each tracker knows its page and event name and hands the
 * event to UserTrackLogger (MilavanStatistics): 2101 is a click, 2201 an exposure, 19999 a custom
 * event. Pages are sent under their UT page key (PageInfo.pageKey).
 */
class UserTrackHolder {
    @JvmField
    val webviewLoadTracker = ArgsTracker<CNBUserTrackContainerWebviewLoadArgs>(19999, "webviewLoad", CNBUserTrackPage.webView)
    @JvmField
    val search = ArgsTracker<CNBUserTrackSearchPackageSearchDoneKeyPressedArgs>(2101, "searchDoneKeyPressed", CNBUserTrackPage.mainSearch)
    @JvmField
    val tracker = PageArgsTracker<CNBUserTrackFeedsRewardFloatingBarArgs>(2201, "rewardFloatingBar")
    @JvmField
    val membership = ClickExposeTracker<CNBUserTrackMembershipVipHomeCardHomeArgs>("vipHomeCardHome", CNBUserTrackPage.home)
    @JvmField
    val cnbUserTrackHomeFrameworkCpaRecognizeSuccessArgs = SendTracker<CNBUserTrackHomeFrameworkCpaRecognizeSuccessArgs>("cpaRecognizeSuccess", CNBUserTrackPage.home)
    @JvmField
    val cnbUserTrackHomeFrameworkCpaShareDialogArgs = SendTracker<CNBUserTrackHomeFrameworkCpaShareDialogArgs>("cpaShareDialog", CNBUserTrackPage.home)
    @JvmField
    val searchAdVideo = PlainTracker("mainSearchVideo", CNBUserTrackPage.mainSearch)
    @JvmField
    val pageTracker = PageTracker()
    /** The barter conversation list is shown. */
    @JvmField
    val conversationBarterPage = PlainTracker("conversationBarterPage", CNBUserTrackPage.smartIMPrivate)

    /** 沙盒管理 */
    @JvmField
    val sandbox = SandboxGroup()

    /** The sandbox size report: event 19999 on the sandbox management page. */
    class SandboxGroup {
        fun sandboxSize(args: CNBUserTrackSandboxManagementSandboxSizeArgs?) {
            send(19999, "sandboxSize", CNBUserTrackPage.sandboxManagement, args)
        }
    }

    /** 消息列表 */
    class MessageListPageGroup {
        /** A barter conversation is deleted from the list by its slide action. */
        @JvmField
        val barterMessageDelete = PlainTracker("barterMessageDelete", CNBUserTrackPage.smartIMPrivate)
    }

    /** 物流详情标题栏 */
    class DetailTitleBarGroup {
        @JvmField
        val expandRpTitle = PlainTracker("expandRpTitle", CNBUserTrackPage.logisticsDetail)
    }

    /** 首页二楼 */
    class SecondFloorGroup {
        @JvmField
        val replyVisitor = PlainTracker("replyVisitor", CNBUserTrackPage.home)
    }

    /** One event with args, on a fixed page. */
    class ArgsTracker<A : CNBUserTrackArgs>(private val eventId: Int, private val eventName: String, private val page: CNBUserTrackPage) {
        fun track(args: A?) {
            send(eventId, eventName, page, args)
        }
    }

    /** One event with args, on the page the caller names. */
    class PageArgsTracker<A : CNBUserTrackArgs>(private val eventId: Int, private val eventName: String) {
        fun track(args: A?, page: CNBUserTrackPage) {
            send(eventId, eventName, page, args)
        }
    }

    class ClickExposeTracker<A : CNBUserTrackArgs>(private val eventName: String, private val page: CNBUserTrackPage) {
        fun click(args: A?) {
            send(2101, eventName, page, args)
        }

        fun exposure(args: A?) {
            send(2201, eventName, page, args)
        }
    }

    /** trySend is the exposure, trySendClick the click. */
    class SendTracker<A : CNBUserTrackArgs>(private val eventName: String, private val page: CNBUserTrackPage) {
        fun trySend(args: A?) {
            send(2201, eventName, page, args)
        }

        fun trySendClick(args: A?) {
            send(2101, eventName, page, args)
        }
    }

    /** Click and exposure without args. */
    class PlainTracker(private val eventName: String, private val page: CNBUserTrackPage) {
        fun click() {
            send(2101, eventName, page, null)
        }

        fun expose() {
            send(2201, eventName, page, null)
        }
    }

    /** A page view, sent as the page's own event. */
    class PageTracker {
        fun trackPage(page: CNBUserTrackPage) {
            UserTrackLogger.trackPageEvent(page.info.pageKey, page.info.pageName)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = UserTrackHolder()
        @JvmField
        val instance = INSTANCE
        @JvmField
        val detailTitleBar = DetailTitleBarGroup()
        @JvmField
        val secondFloorTrack = SecondFloorGroup()
        @JvmField
        val messageListPage = MessageListPageGroup()

        private fun send(eventId: Int, eventName: String, page: CNBUserTrackPage, args: CNBUserTrackArgs?) {
            val pageName = page.info.pageKey
            val map = args?.toArgs()
            when (eventId) {
                2101 -> UserTrackLogger.clickWithArgs(pageName, eventName, map)
                2201 -> UserTrackLogger.exposeWithArgs(pageName, eventName, map)
                else -> UserTrackLogger.trackEvent(pageName, eventName, map)
            }
        }
    }
}

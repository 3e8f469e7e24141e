/*
 * Hosts three tab item views and two TabSpaceView spacers inflated from one layout, and keeps
 * exactly one tab selected at a time. A selection comes either from a click on a tab item or from
 * a HomeTabSwitchEvent on the default EventBus. Both paths go through selectTab, which reports how
 * long the previous tab was shown, updates each item's selected state, posts a KingKongSwitchEvent
 * and passes the selected index to the spacers so they redraw. setData layers per-tab resources
 * from a JSON payload over the bundled drawables, matching server keys through tabKeyIndexes.
 */
package com.milavan.wireless.homepage.view.widget.home_tab_v9

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cubex.sections.INativeView
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.homepage.v9.event.KingKongSwitchEvent

import de.greenrobot.event.EventBus

import unnamed.StatisticsTracker

class HomeTabView : FrameLayout, View.OnClickListener, INativeView {
    private var spaceView: View? = null
    private val tabItems: MutableList<HomeTabItemView> = ArrayList<HomeTabItemView>()
    private val tabSpaces: MutableList<TabSpaceView> = ArrayList<TabSpaceView>()

    /**
     * -1 means nothing is selected yet, so the first selectTab(0) from init never hits the early
     * return.
     */
    private var selectedIndex = -1

    /**
     * Time in milliseconds of the last accepted selection. It stays -1 until the first one, which
     * lets selectTab skip the stay-time report when there is no previous tab to time.
     */
    private var lastSwitchTime = -1L

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_v9_tab_container, this)
        spaceView = this.findViewById(R.id.v_space)
        tabItems.add(this.findViewById<HomeTabItemView>(R.id.tab_pkg))
        tabItems.add(this.findViewById<HomeTabItemView>(R.id.tab_send))
        tabItems.add(this.findViewById<HomeTabItemView>(R.id.tab_selection))
        tabSpaces.add(this.findViewById<TabSpaceView>(R.id.tsv_1))
        tabSpaces.add(this.findViewById<TabSpaceView>(R.id.tsv_2))
        // Resources are bound before the first selection is shown. The spacers receive
        // selectedIndex 0 here but their own index only in the loop below, and onDraw skips
        // drawing while either one is -1.
        bindTabResources()
        selectTab(0)
        for (tabItem in tabItems) {
            tabItem.setOnClickListener(this)
        }
        // The two spacers get indices 0 and 1 in list order. TabSpaceView compares this index with
        // the selected tab to choose which corner to draw.
        for (i in tabSpaces.indices) {
            tabSpaces.get(i).setThisViewIndex(i)
        }
    }

    /**
     * Resets each item to its bundled normal and selected drawables. setData calls this before
     * applying server resources, so tabs the payload does not name keep these defaults. Because it
     * runs in init and on every setData, the three tracking calls and DataBoard bindings below
     * repeat each time.
     */
    private fun bindTabResources() {
        tabItems.get(0).setResource(
            R.drawable.home_kingkong_pkg_normal,
            R.drawable.home_kingkong_pkg_select
        )
        tabItems.get(1).setResource(
            R.drawable.home_kingkong_send_normal,
            R.drawable.home_kingkong_send_select
        )
        tabItems.get(2).setResource(
            R.drawable.home_kingkong_selection_normal,
            R.drawable.home_kingkong_selection_select
        )
        StatisticsTracker.ctrlClickEventPlain("Page_HomeV9", "tab_pkg")
        StatisticsTracker.ctrlClickEventPlain("Page_HomeV9", "tab_send")
        StatisticsTracker.ctrlClickEventPlain("Page_HomeV9", "tab_selection")
        DataBoard.instance.bindView(tabItems.get(0), "tab_pkg")
        DataBoard.instance.bindView(tabItems.get(1), "tab_send")
        DataBoard.instance.bindView(tabItems.get(2), "tab_selection")
    }

    /**
     * Registration follows window attachment, so HomeTabSwitchEvent is only delivered while the
     * view is attached. Detaching unregisters it.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Maps the clicked view to its position in tabItems. A view not in the list selects nothing.
     */
    override fun onClick(v: View) {
        for (i in tabItems.indices) {
            if (v == tabItems.get(i)) {
                selectTab(i)
                break
            }
        }
    }

    private fun postSwitchEvent() {
        EventBus.getDefault().post(KingKongSwitchEvent(PEGASUS_ID, selectedIndex))
    }

    /**
     * The index must be 0..2, and anything else throws from tabItems.get. Reselecting the current
     * tab does nothing. If the target item's openForceUrl() returns true, the selection, timing
     * and events are all left unchanged.
     */
    fun selectTab(index: Int) {
        if (index == this.selectedIndex) {
            return
        }
        if (tabItems.get(index).openForceUrl()) {
            return
        }
        // The stay time belongs to the tab being left. For example, a switch at 1000 ms followed
        // by one at 4000 ms reports stayTime 3000 under the earlier selectedIndex, because this
        // runs before selectedIndex is updated.
        if (lastSwitchTime == -1L) {
            lastSwitchTime = System.currentTimeMillis()
        } else {
            val currentTime = System.currentTimeMillis()
            val stayTime = currentTime - lastSwitchTime
            lastSwitchTime = currentTime
            val args: MutableMap<String?, String?> = HashMap<String?, String?>()
            args.put("tabIndex", this.selectedIndex.toString())
            args.put("stayTime", stayTime.toString())
            args.put(
                "currentVersion",
                ServiceLocator.instance.getUser2().appEditionVersion
            )

            // Maps the outgoing index to the same tracking keys used in bindTabResources. Any
            // other value keeps the tab_pkg default.
            var tabKey: String? = "tab_pkg";
            when (this.selectedIndex) {
                0 -> tabKey = "tab_pkg";
                1 -> tabKey = "tab_send";
                2 -> tabKey = "tab_selection";
            }
            StatisticsTracker.ctrlClick(
                "Page_HomeV9",
                tabKey,
                args
            )
        }
        this.selectedIndex = index

        for (i in tabItems.indices) {
            if (i == index) {
                tabItems.get(i).setSelectState(true)
            } else {
                tabItems.get(i).setSelectState(false)
            }
        }
        // Posted on every accepted switch, including the initial selectTab(0), carrying PEGASUS_ID
        // and the new index.
        postSwitchEvent()

        // postInvalidate makes each spacer redraw its corner for the new selection.
        for (i in tabSpaces) {
            i.setSelectedIndex(this.selectedIndex)
            i.postInvalidate()
        }
    }


    override fun setData(data: JSONObject?) {
        bindTabResources()
        // With null data, only the bundled defaults set just above remain.
        if (data == null) {
            return
        }
        if (data.containsKey("items")) {
            try {
                // Round-trips the items value through a JSON string so that fastjson can bind it
                // to TabResourceInfo objects.
                val serializable = JSONObject.toJSONString(data.get("items"))
                val resourceItems: MutableList<TabResourceInfo> = JSONObject.parseArray(
                    serializable,
                    TabResourceInfo::class.java
                )
                for (resourceItem in resourceItems) {
                    val key = resourceItem.tabKey
                    if (key != null) {
                        // Server keys differ from the tracking keys: package_list, mail_send and
                        // commodity map to positions 0, 1 and 2. Entries with a null or unknown
                        // key are skipped. If two entries share a key, the later one is applied
                        // last.
                        if (tabKeyIndexes.containsKey(key)) {
                            val index: Int = tabKeyIndexes.get(key)!!
                            val tabItem = tabItems.get(index)
                            tabItem.setResourceFromService(resourceItem)
                        }
                    }
                }
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/homepage/view/widget/home_tab_v9/HomeTabView",
                    "",
                    "setData",
                    0
                )
                MonitorManager.getInstance().recordExceptionWithThrowable(
                    CNBMonitorExceptionPoint.Operation,
                    "HomeTabView setData exception",
                    e,
                    null
                )
            }
        }
    }

    override fun getRealView(): View {
        return this
    }

    /**
     * EventBus calls this on the main thread for HomeTabSwitchEvent. It goes through selectTab
     * like a click, so event-driven switches are timed and reported the same way.
     */
    fun onEventMainThread(event: HomeTabSwitchEvent) {
        selectTab(event.index)
    }

    private val tabKeyIndexes: Map<String, Int> = mapOf(
        Pair("package_list", 0),
        Pair("mail_send", 1),
        Pair("commodity", 2)
    )

    companion object {
        const val PEGASUS_ID: String = "pegasus_3070170"
    }
}

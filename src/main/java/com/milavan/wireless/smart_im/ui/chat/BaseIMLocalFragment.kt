/*
 * Base class for CubeX chat fragments. On creation it registers with EventBus, then runs the
 * subclass's `beforeOnCreateForInit`, then the parent's `onCreate`. It refreshes its data once,
 * when the first `CubeXRenderEvent` for its own scene arrives. Incoming lists are split, so that
 * items marked local go to the engine's view type generator and the rest go to the parent.
 */
package com.milavan.wireless.smart_im.ui.chat

import android.os.Bundle
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXFragment
import de.greenrobot.event.EventBus
import unnamed.CubeXRenderEvent

abstract class BaseIMLocalFragment : LocalCubeXFragment() {
    fun onEvent(event: CubeXRenderEvent) {
        if (event.sceneName.equals(mSceneName)) {
            //本场景的事件到达后刷新数据并取消注册
            refreshDataFromCustomBehavior(null)
            // Unregistering after the first match means later render events for this scene do not
            // refresh again.
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Registration comes before the parent's `onCreate`, so a render event raised during
        // creation can already reach `onEvent`.
        EventBus.getDefault().register(this)

        beforeOnCreateForInit()
        super.onCreate(savedInstanceState)
    }

    abstract fun beforeOnCreateForInit()

    override fun onDestroy() {
        super.onDestroy()
        // The check is needed because `onEvent` may already have unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 先把带 local 标记的数据挑出来交给引擎单独处理, 其余数据再交给父类的 setEmpty;
     * 其余数据为空时不调用父类
     */
    override fun setEmpty(isEmpty: Boolean, dataList: JSONArray?) {
        val tmpSourceArray = JSONArray()
        val localArray = JSONArray()
        if (dataList != null) {
            for (obj in dataList) {
                if (obj is JSONObject) {
                    if (obj.containsKey("local")) {
                        val localMark = obj.getBoolean("local")
                        // A null value counts as local here, because null != false. So
                        // `{"local":true}` and `{"local":null}` go local, and `{"local":false}`
                        // goes to the rest. Elements that are not `JSONObject` are dropped.
                        if (localMark != false) {
                            localArray.add(obj)
                        } else {
                            tmpSourceArray.add(obj)
                        }
                    } else {
                        tmpSourceArray.add(obj)
                    }
                }
            }
        }

        if (!localArray.isEmpty()) {
            mCubeXEngine.viewTypeGenerator.addLocalData(localArray)
        }

        if (tmpSourceArray.isEmpty()) {
            return
        }
        // Because of the early return, the parent always receives false as `isEmpty` here,
        // whatever the caller passed.
        super.setEmpty(tmpSourceArray.isEmpty(), tmpSourceArray)
    }
}

/*
 * Fragment for the contacts page. When it is opened with the src argument equal to popup, it marks
 * the first target node in each incoming data array with an expand flag until the user has
 * expanded once. It makes itself the expand listener of the engine it creates, so onExpand sets
 * mHasExpanded and later processData passes only strip flags. A target node is a JSONObject whose
 * eventParams.params or permissionParams.params holds the rtype key.
 */
package com.milavan.wireless.smart_im.ui.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.cubex.mvvm.view.BaseCubeXFragment
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment
import com.milavan.wireless.pickup.view.fragment.phonenum.PhoneNumberExpiredMgr
import com.milavan.wireless.smart_im.ui.SlideViewExpandListener
import com.milavan.wireless.smart_im.ui.chat.port.RelationPageScene
import com.milavan.wireless.smart_im.ui.cubex.ContactsCubeXEngine

import unnamed.StatisticsTracker

class RelationContactsFragment : DefaultCubeXFragment(), SlideViewExpandListener {

    private val PARAMS = "params"
    private val RTYPE = "rtype"
    private val EVENT_PARAMS = "eventParams"
    private val PERMISSION_PARAMS = "permissionParams"
    private val EXPAND_FLAG = "expandFlag"

    /**
     * Set by onExpand and never reset here; once it is true, flags are only removed.
     */
    private var mHasExpanded: Boolean = false

    override fun processData(data: JSONArray?): JSONArray {
        // 来自 popup 时，尚未展开过才给目标节点加展开标记
        if (shouldAddExpandFlag() && data != null) {
            // Example: before any expand this gives true, so the flag is added; after onExpand it
            // gives false and only clearing runs.
            val mockData = !mHasExpanded
            updateExpandFlag(data, mockData)
        }

        return super.processData(data);
    }

    private fun updateExpandFlag(data: JSONArray, mockData: Boolean) {
        // Clearing first leaves at most one flagged node, even if several targets came in already
        // flagged.
        clearExpandFlag(data)
        if (mockData) {
            addExpandFlag(data)
        }
    }

    private fun addExpandFlag(data: JSONArray) {
        for (i in 0 until data.size) {
            val node = data.get(i)
            if (node is JSONObject) {
                if (isTargetNode(node)) {
                    node.put(EXPAND_FLAG, true);
                    // Stops at the first target, so later targets stay unflagged.
                    break;
                }
            }
        }
    }

    private fun clearExpandFlag(data: JSONArray) {
        for (i in 0 until data.size) {
            val node = data.get(i)
            if (node is JSONObject) {
                if (isTargetNode(node)) {
                    // There is no break here, so every target loses the flag.
                    node.remove(EXPAND_FLAG);
                }
            }
        }
    }

    /**
     * eventParams is checked before permissionParams, and a match on either path returns true.
     * Missing keys or null objects fall through to false.
     */
    private fun isTargetNode(node: JSONObject): Boolean {

        if (node.containsKey(EVENT_PARAMS)) {
            val eventParams = node.getJSONObject(EVENT_PARAMS)
            if (eventParams != null) {
                val params = eventParams.getJSONObject(PARAMS)
                if (params != null) {
                    if (params.containsKey(RTYPE)) {
                        return true;
                    }
                }
            }
        }

        if (node.containsKey(PERMISSION_PARAMS)) {
            val permissionParams = node.getJSONObject(PERMISSION_PARAMS)
            if (permissionParams != null) {
                val params = permissionParams.getJSONObject(PARAMS)
                if (params != null) {
                    if (params.containsKey(RTYPE)) {
                        return true;
                    }
                }
            }
        }
        return false
    }

    private fun shouldAddExpandFlag(): Boolean {
        val arguments = arguments
        // TextUtils.equals accepts null, so missing arguments or a missing src give false.
        return TextUtils.equals(arguments?.getString("src"), "popup")
    }

    override fun initEngine(): CubeXEngine {
        val cubeXEngine = ContactsCubeXEngine();
        // Passes this fragment to the engine, which hands it to each adapter it creates as the
        // expand listener.
        cubeXEngine.setExpandListener(this)
        return cubeXEngine
    }

    override fun onResume() {
        super.onResume()
        StatisticsTracker.ctrlClickEventPlain("Page_Relation_Moments_Contact", "contact_page_show")
    }

    override fun onExpand() {
        mHasExpanded = true
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PhoneNumberExpiredMgr.notifyPageCreated(2)
    }

    override fun onClose() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class RelationContactsFactory : RelationPageScene() {
        /**
         * Created once per factory, so generate returns this same instance on every call.
         */
        private val fragment = RelationContactsFragment();
        override fun generate(): BaseCubeXFragment {
            return fragment
        }

        override fun getSettingName(): String {
            return "guouo_package_relation_home_setting"
        }

        override fun getBindSceneName(): String {
            return "pegasus_3011407"
        }

        override fun getTitle(): String {
            return "我的青禾好友"
        }


    }
}

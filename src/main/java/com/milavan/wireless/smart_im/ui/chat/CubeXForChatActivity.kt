/*
 * Activity that shows a CubeX chat page for one cid. It is launched through the companion
 * `open`/`jump` helpers, which put the cid, scene name and fatigue flag into the Intent. On
 * creation it hands off to `KillSelfGuard` when restoring from saved state. Otherwise it builds
 * the page and hides the title bar view.
 */
package com.milavan.wireless.smart_im.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.milavan.wireless.R
import com.milavan.wireless.smart_im.core.KillSelfGuard
import com.milavan.wireless.smart_im.ui.BaseLocalCubeXActivity
import com.milavan.wireless.uikit.view.component.TitleBarView

open class CubeXForChatActivity : BaseLocalCubeXActivity() {

    companion object {
        const val cidFlag="cid"
        const val PAGE_NAME = "pegasus_2801529"
        /**
         * 启动CUBE X CHAT 页面
         *
         * @param context  上下文
         * @param cid      作为 cid 参数传给页面
         */
        fun open(context: Context, cid: String, fatigueReport: Boolean = true) {
            // The Intent carries `cid`, `sceneName` and `fatigueReport`, and `fatigueReport` is
            // true unless the caller says otherwise.
            val i = Intent(context, CubeXForChatActivity::class.java)
            i.putExtra(cidFlag, cid)
            i.putExtra("sceneName", PAGE_NAME)
            i.putExtra("fatigueReport", fatigueReport)
            context.startActivity(i)
        }

        /** Opens the chat of cid, when there is one. */
        fun jump(context: Context, cid: String?) {
            // A null cid starts nothing.
            if (cid != null) {
                open(context, cid)
            }
        }
    }

    private var mTitleBarView: TitleBarView? =null

    /**
     * Open, so a subclass can supply a different chat fragment.
     */
    open override fun generateFragment(): CubeXForChatFragment {
        return CubeXForChatFragment()
    }

    override fun initTitleBarWihPre() {
    }

    override fun initTitleBar(title: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //从保存的状态恢复时交给 KillSelfGuard 处理, 不再继续创建页面
        if(KillSelfGuard.needsRecovery(savedInstanceState)) {
            KillSelfGuard.handleEmptyDomain()
            return
        }
        // Set before `super.onCreate`, so the flag is already in place while the parent creates
        // the page.
        setNeedFillActionBar(true)
        super.onCreate(savedInstanceState)
        mSystemBarTintManager.setStatusBarTintColor(0)
        // Looked up after `super.onCreate`; if the layout has no `title_bar` view, this cast
        // throws.
        mTitleBarView = findViewById<View>(R.id.title_bar) as TitleBarView
        mTitleBarView!!.setVisibility(View.GONE)
    }
}

/*
 * Hosts the barter conversation list. It adds a ConversationBarterFragment, tagged with that
 * fragment's page name as its scene, to the layout's fragment container, and it reports a page
 * exposure on every resume.
 */
package com.milavan.wireless.smart_im.ui.main.barter

import android.graphics.Color
import android.os.Bundle
import com.milavan.wireless.R
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder
import com.milavan.wireless.smart_im.ui.BaseLocalCubeXActivity

class ConversationBarterActivity : BaseLocalCubeXActivity() {
    override fun generateFragment(): ConversationBarterFragment {
        return ConversationBarterFragment().also {
            it.arguments = Bundle().apply {
                putString("sceneName", ConversationBarterFragment.PAGE_NAME)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedFillActionBar(true)
        super.onCreate(savedInstanceState)
        mSystemBarTintManager.setStatusBarTintColor(Color.TRANSPARENT)
    }

    override fun pushFragment() {
        if (intent != null) {
            val cidBundle = intent.extras
            if (cidBundle != null) {
                // This copies the scene name from the intent extras, but generateFragment always
                // sets the fragment's own PAGE_NAME, so this value does not reach the fragment.
                mSceneName = cidBundle.getString("sceneName")
            }
        }

        fragment = generateFragment()
        val fts = supportFragmentManager.beginTransaction()
        fts.add(R.id.fragment_container, fragment)
        // commitAllowingStateLoss still adds the fragment if the activity state was already saved,
        // but the add may be lost if the activity is later restored.
        fts.commitAllowingStateLoss()
    }

    override fun getLayout() = R.layout.activity_conversation_barter

    override fun onResume() {
        super.onResume()
        val trackHelper = UserTrackHolder.instance.conversationBarterPage
        // This runs on every resume, so coming back from another screen counts as a new exposure.
        trackHelper.expose()
    }
}

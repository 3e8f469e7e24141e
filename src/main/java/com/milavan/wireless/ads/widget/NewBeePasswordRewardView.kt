/*
 * Shows a search-result card when the typed keywords match a NewBee keyword config, and opens that
 * config's jump link when the card is tapped. Each constructor inflates the layout and caches the
 * child views. onKeywordsChanged stores the keywords, looks up a matching config, binds its texts,
 * icon and click handler, logs a show event, and then reports whether the widget has a result.
 */
package com.milavan.wireless.ads.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.R
import com.milavan.wireless.ads.widget.newbeeconfig.NewBeeConfig
import com.milavan.wireless.ads.widget.newbeeconfig.NewBeeKeyWordsConfig
import com.milavan.wireless.utils.OAIDUtils
import com.milavan.wireless.widget.search.SearchResultWidget

import unnamed.StatisticsTracker

class NewBeePasswordRewardView : SearchResultWidget {
    /**
     * Set on every keyword change, including ones with no match, and read by the click listener
     * only at tap time.
     */
    private var currentKeywords: String? = null
    private lateinit var rootView: RelativeLayout
    private lateinit var leftIcon: AnyImageView
    private lateinit var mTitleTv: TextView
    private lateinit var topText: TextView
    private lateinit var bottomText: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_home_search_newbee_ps_reward, this)
        // These casts throw if the layout lacks one of the ids or holds a different view type
        // there.
        rootView = findViewById<View>(R.id.click_area) as RelativeLayout
        leftIcon = findViewById<View>(R.id.left_icon) as AnyImageView
        mTitleTv = findViewById<View>(R.id.ps_title) as TextView
        topText = findViewById<View>(R.id.top_text) as TextView
        bottomText = findViewById<View>(R.id.bottom_text) as TextView
    }

    private fun bindConfig(config: NewBeeConfig) {
        mTitleTv.text = config.getTopTitleDefault()
        topText.text = config.getTitleDefault()
        bottomText.text = config.getDescDefault()
        leftIcon.setImageURI(config.getIconDefault())
        // Each match replaces the previous listener, so a tap uses the most recently matched
        // config.
        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Jump with the entered password code and the device OAID appended
                val oaid = OAIDUtils.getOAID(context)
                // The parameters are joined directly onto the configured URL with no separator of
                // their own, so the URL supplies any leading ? or &.
                val url = config.getJumpUrlDefault() + "passwordCode=" + currentKeywords + "&oaid=" + oaid
                Router.from(context).toUri(url)
                StatisticsTracker.ctrlClickOn("Page_CNMailSearch", "newbee_search_code_jump")
            }
        })
    }

    override fun onKeywordsChanged(keywords: String, bizContext: Map<String, String>?) {
        super.onKeywordsChanged(keywords, bizContext)
        currentKeywords = keywords
        val matchConfig = NewBeeKeyWordsConfig.findMatchConfig(keywords)
        if (matchConfig != null) {
            bindConfig(matchConfig)
            StatisticsTracker.ctrlClickOn("Page_CNMailSearch", "newbee_search_code_show")
            // The flag tells the search page whether this widget has content for these keywords.
            // With no match, the views keep whatever config was bound last.
            notifyResult(keywords, true)
        } else {
            notifyResult(keywords, false)
        }
    }

}

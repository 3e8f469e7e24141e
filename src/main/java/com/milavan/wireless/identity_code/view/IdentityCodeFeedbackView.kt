/*
 * Builds a card that shows an optional title, a close button, and either two tappable feedback
 * choices or a completion message. The init block inflates the layout into this frame before any
 * child view is used. The child views are then looked up lazily on first access. Callers fill the
 * choices with setFeedbackItem, which accepts exactly two items and wires each row to its item's
 * action. setCompletedView then switches to the finished state by hiding the title and both rows.
 * Icons are loaded from URLs through the shared image loader.
 */
package com.milavan.wireless.identity_code.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.components.imageloader.ImageLoaderFacade

class IdentityCodeFeedbackView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * This runs before any lazy lookup below, so the child views exist when they are first read.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.identity_code_feedback_view, this)
    }

    private val tvTitle: TextView by lazy { findViewById<View>(R.id.identity_code_feedback_tv_title) as TextView }
    private val ivClose: ImageView by lazy { findViewById<View>(R.id.identity_code_feedback_iv_close) as ImageView }

    private val itemView1: ViewGroup by lazy { findViewById<View>(R.id.identity_code_feedback_ll_item1) as LinearLayout }
    private val itemView1Icon: ImageView by lazy { findViewById<View>(R.id.identity_code_feedback_ll_item1_iv) as ImageView }
    private val itemView1Title: TextView by lazy { findViewById<View>(R.id.identity_code_feedback_ll_item1_tv) as TextView }

    private val itemView2: ViewGroup by lazy { findViewById<View>(R.id.identity_code_feedback_ll_item2) as LinearLayout }
    private val itemView2Icon: ImageView by lazy { findViewById<View>(R.id.identity_code_feedback_ll_item2_iv) as ImageView }
    private val itemView2Title: TextView by lazy { findViewById<View>(R.id.identity_code_feedback_ll_item2_tv) as TextView }

    private val completeView: ViewGroup by lazy { findViewById<View>(R.id.identity_code_feedback_ll_completed) as LinearLayout }
    private val completeViewIcon: ImageView by lazy { findViewById<View>(R.id.identity_code_feedback_ll_completed_iv) as ImageView }
    private val completeViewTitle: TextView by lazy { findViewById<View>(R.id.identity_code_feedback_ll_completed_tv) as TextView }

    fun setTitle(title: String) {
        tvTitle.text = title
        tvTitle.visibility = View.VISIBLE
    }

    fun setOnCloseClickListener(onClose: () -> Unit) {
        ivClose.setOnClickListener(CloseClickListener(onClose))
    }

    fun setFeedbackItem(itemList: List<FeedbackItem>) {
        // Any other count, such as one or three items, leaves both rows hidden and without click
        // handlers.
        if (itemList.size != 2) return
        itemView1.visibility = View.VISIBLE
        ImageLoaderFacade.getInstance().loadImage(itemView1Icon, itemList[0].iconUrl)
        itemView1Title.text = itemList[0].title
        // The listener keeps the whole list and reads index 0 when the row is tapped.
        itemView1.setOnClickListener(ItemOneClickListener(itemList))

        itemView2.visibility = View.VISIBLE
        ImageLoaderFacade.getInstance().loadImage(itemView2Icon, itemList[1].iconUrl)
        itemView2Title.text = itemList[1].title
        itemView2.setOnClickListener(ItemTwoClickListener(itemList))
    }

    /**
     * Later calls to setTitle or setFeedbackItem make their views visible again, but they never
     * hide the completion block.
     */
    fun setCompletedView(icon: String, title: String) {
        tvTitle.visibility = View.GONE
        itemView1.visibility = View.GONE
        itemView2.visibility = View.GONE
        completeView.visibility = View.VISIBLE

        ImageLoaderFacade.getInstance().loadImage(completeViewIcon, icon)
        completeViewTitle.text = title
    }

    /**
     * Holds one choice; its action is private and can be reached only through getOnClickAction.
     */
    data class FeedbackItem(val iconUrl: String, val title: String, private val onClick: () -> Unit) {
        fun getOnClickAction(): () -> Unit {
            return onClick
        }
    }
}

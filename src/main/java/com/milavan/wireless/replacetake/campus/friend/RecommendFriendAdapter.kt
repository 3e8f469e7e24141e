/*
 * Shows a "微信邀请" (WeChat invite) row at position 0 followed by one row per recommended friend, so
 * list index i maps to adapter position i+1. A click on any row is forwarded to the listener
 * together with the current hasPackage value; the invite row passes null instead of a friend.
 * Avatars load asynchronously, and each holder's tag is used so that a late image never lands on a
 * holder that has since been rebound to a different friend.
 */
package com.milavan.wireless.replacetake.campus.friend

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.milavan.wireless.CampusReplaceTakeTrackParams
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderManager
import com.milavan.wireless.uikit.view.CircleImageView
import com.milavan.wireless.utils.UIThreadUtil
import unnamed.StatisticsTracker

class RecommendFriendAdapter : RecyclerView.Adapter<RecommendFriendAdapter.RecommendFriendViewHolder>() {

    /**
     * Holds only the friends. The invite row is not stored here, which is why positions are offset
     * by one when reading this list.
     */
    private val mDatas = ArrayList<RecommendFriendData>()

    private var clickListener: IRecommendFriendListAdapterClickListener? = null

    private var hasPackage: Boolean = false

    companion object {
        private const val TYPE_WECHAT_POSITION = 0
        private const val TYPE_RECOMMEND = 1
    }

    /**
     * An empty list makes getItemCount return 0, so the invite row disappears as well.
     */
    fun setRecommendFriendData(data: List<RecommendFriendData>) {
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    fun setClickListener(listener: IRecommendFriendListAdapterClickListener) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendFriendViewHolder {
        // The same layout is inflated for both view types. The invite row therefore still contains
        // the avatar and nickname views, but they are never set for it.
        return RecommendFriendViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recommend_pick_up_friend_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecommendFriendViewHolder, position: Int) {

        if (position == TYPE_WECHAT_POSITION) {
            holder.tvInvite.text = "微信邀请"
        } else {
            val friendData = mDatas[position - 1]
            finalSetAvatar(holder, friendData)
            holder.tvContentNick.text = friendData.remark
        }

        // The listener reads position and clickListener when the click happens. Position 3, for
        // example, reports mDatas[2]. A click is tracked only when a page name is set, and nothing
        // happens at all without a listener.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clickListener != null) {
                    if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                        StatisticsTracker.trackClick(CampusReplaceTakeTrackParams.getPageName(), if (position == 0) "campus_take_replace_recommend_other" else "campus_take_replace_recommend_student")
                    }
                    clickListener!!.onRecommendFriendItemClick(if (position == TYPE_WECHAT_POSITION) null else mDatas[position - 1], hasPackage)
                }
            }
        })
    }

    private fun finalSetAvatar(holder: RecommendFriendViewHolder, data: RecommendFriendData) {
        val userDefaultHead = R.drawable.user_default_head
        // The tag records the logo this holder now expects, and the callbacks compare against it.
        // The default head is set first, so a rebound holder does not keep showing the previous
        // friend's image; it also stays in place when the logo is empty.
        holder.circleAvatar.tag = data.logo
        holder.circleAvatar.setImageResource(userDefaultHead)
        if (!TextUtils.isEmpty(data.logo)) {
            ImageLoaderManager.getInstance().loadImage(data.logo, object : ILoadCallback {

                override fun onCompleted(bitmap: Bitmap, url: String) {
                    // The image may arrive after this holder was rebound to another friend, so the
                    // view is updated only while the holder still shows this friend's logo. A URL
                    // that no longer matches data.logo, or a recycled bitmap, falls back to the
                    // default head.
                    if (bitmap.isRecycled || TextUtils.isEmpty(url) || data.logo != url) {
                        // View changes are posted through UIThreadUtil.runOnUiThread, so they run
                        // on the UI thread whichever thread delivers the callback.
                        UIThreadUtil.runOnUiThread(Runnable {
                            if (holder.circleAvatar.tag == data.logo) holder.circleAvatar.setImageResource(
                                    userDefaultHead
                            )
                        })
                    } else {
                        UIThreadUtil.runOnUiThread(Runnable { if (holder.circleAvatar.tag == data.logo) holder.circleAvatar.setImageBitmap(bitmap) })
                    }
                }

                // On a failed load the holder falls back to the default head, but only if it still
                // expects this logo.
                override fun onFailed(throwable: Throwable) {
                    UIThreadUtil.runOnUiThread(Runnable {
                        if (holder.circleAvatar.tag == data.logo) holder.circleAvatar.setImageResource(
                                userDefaultHead
                        )
                    })
                }
            })
        }
    }

    // 首项为微信邀请，其后为推荐好友
    override fun getItemCount(): Int = if (mDatas.isNotEmpty()) mDatas.size + 1 else 0

    /**
     * No rebind is triggered here. Click handlers read this field at click time, so rows that are
     * already bound still pick up the new value.
     */
    fun setHasPackage(hasPackage: Boolean) {
        this.hasPackage = hasPackage
    }

    /**
     * Position 0 is type 0 and every other position is type 1. Since onCreateViewHolder ignores
     * viewType, the types only keep the invite holders in a separate recycling pool from the
     * friend holders.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == TYPE_WECHAT_POSITION) {
            TYPE_WECHAT_POSITION
        } else {
            TYPE_RECOMMEND
        }
    }

    /**
     * Each view is looked up once when the holder is created and then reused on every bind.
     */
    inner class RecommendFriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val circleAvatar: CircleImageView = itemView.findViewById(R.id.friend_head_image)
        val tvContentNick: TextView = itemView.findViewById(R.id.tv_content_nick)
        val tvInvite: TextView = itemView.findViewById(R.id.tv_invite)
    }

}

/*
 * Builds a dialog body with a title, a list and two buttons, and passes the user's choice to a
 * listener. getSubContentView must run first: it inflates the layout, keeps the views, and
 * attaches a HaveSignAdapter that reports selections back through select. setData then fills the
 * title and list, but only from a HaveSignDialogDto. select keeps the current selection and
 * switches the right button on or off; onClick sends null for the left button, or the kept
 * selection for the right one, to the listener given to setClickListener.
 */
package com.milavan.wireless.pickup.widget.havesign

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView
import com.milavan.wireless.R
import com.milavan.wireless.pickup.adapter.decoration.PickUpHistoryStationItemDecoration
import com.milavan.wireless.utils.DensityUtil

class HaveSignContentView(context: Context) : GGBaseDialogContentView(context), View.OnClickListener, HaveSignAdapter.OnItemSelect {


    private var recyclerView: RecyclerView? = null

    private var mTitle: TextView? = null

    private var leftButton: TextView? = null

    private var rightButton: TextView? = null

    private var clickListener: HaveSignDialogBuilder.OnButtonClick? = null

    /**
     * setList reaches the adapter through recyclerView, so if setData runs before this, the list
     * stays empty.
     */
    override fun getSubContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.gg_have_sign_content, null)
        recyclerView = view.findViewById<View>(R.id.rv_have_sign) as RecyclerView
        mTitle = view.findViewById<View>(R.id.gg_dialog_title) as TextView
        leftButton = view.findViewById<View>(R.id.tv_left) as TextView
        rightButton = view.findViewById<View>(R.id.tv_right) as TextView
        recyclerView?.layoutManager = LinearLayoutManager(context)
        val adapter = HaveSignAdapter()
        // Items are spaced 10dp apart, converted to pixels.
        recyclerView?.addItemDecoration(PickUpHistoryStationItemDecoration(DensityUtil.dip2px(context, 10f)))
        adapter.setListener(this)
        recyclerView?.adapter = adapter
        leftButton?.setOnClickListener(this)
        rightButton?.setOnClickListener(this)

        return view
    }

    override fun <D : GuoguoDialogBaseDto?> setData(data: D) {
        super.setData(data)
        if (null != data) {
            if (data is HaveSignDialogDto) {
                setTitle(data.title)
                setList(data.data)
            }
        }
    }

    private fun setList(data: ArrayList<HaveSignData>?) {
        if (null == data) {
            return
        }
        val adapter = recyclerView?.adapter as HaveSignAdapter?
        if (null != data && !data.isEmpty() && data.size > 3) {
            recyclerView?.let {
                val layoutParam = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParam.height = DensityUtil.dp2px(context, 70f) * 3 + DensityUtil.dp2px(context, 24f)
                it.layoutParams = layoutParam
            }
        }
        adapter?.setData(data)
    }

    private fun setTitle(title: String?) {
        if (null != title) {
            mTitle?.text = title
        }
    }

    private var selectedData: ArrayList<HaveSignData>? = null

    /**
     * A non-empty selection enables and highlights the right button; an empty one clears the
     * stored list and greys the button.
     */
    override fun select(position: Int, data: ArrayList<HaveSignData>) {

        if (!data.isEmpty()) {
            rightButton?.let {
                it.isClickable = true
                selectedData = data
                it.setBackgroundResource(R.drawable.gg_dialog_button_bg_highlight)
            }

        } else {
            selectedData = null
            rightButton?.let {
                it.isClickable = false
                it.setBackgroundResource(R.drawable.gg_dialog_button_bg_gray)
            }
        }
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        when (v.id) {
            R.id.tv_left -> {
                // Null tells the listener the left button was pressed rather than a selection
                // confirmed.
                clickListener?.onClick(null)
            }
            R.id.tv_right -> {
                // setOnClickListener makes the button clickable before any select call, so this
                // check keeps a click with nothing selected from reaching the listener.
                if (null == selectedData || selectedData!!.isEmpty()) {
                    return
                }
                clickListener?.onClick(selectedData)
            }
        }
    }

    fun setClickListener(listener: HaveSignDialogBuilder.OnButtonClick) {
        this.clickListener = listener
    }
}

package com.taobao.cainiao.dynamic_logistic.ui.interface_

import android.app.Activity
import android.support.v4.app.Fragment
import java.lang.ref.WeakReference

/**
 * The new logistic detail activity as its presenter drives it: the fragment it shows.
 */
interface INewLogisticDetail {

    fun getActivity(): WeakReference<Activity>

    fun replaceFragment(fragment: Fragment?)

    fun getCurrentShowFragment(): Fragment?
}

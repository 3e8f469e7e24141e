/*
 * Wraps a View and hands out move, fade, scale and rotate API objects that all drive one
 * AnimController. That controller is stored on the view under the R.id.banim tag. Each API
 * property builds a new wrapper on every read. prepareAnim reuses the controller already tagged on
 * the view, creating and tagging one only on first use. It then rebinds the controller's driver to
 * the view and sets the requested animation type.
 */
package com.milavan.wireless.anim

import android.util.Log
import android.view.View
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.anim.api.ICNAnimAlphaApi
import com.milavan.wireless.anim.api.ICNAnimMoveApi
import com.milavan.wireless.anim.api.ICNAnimRotateApi
import com.milavan.wireless.anim.api.ICNAnimScaleApi
import com.milavan.wireless.anim.base.AnimController
import com.milavan.wireless.anim.base.BaseAnimAction
import com.milavan.wireless.anim.base.CNAnimType
import unnamed.AlphaAnimApi
import unnamed.MoveAnimApi
import unnamed.RotateAnimApi
import unnamed.ScaleAnimApi

class ViewAnimator(val view: View) {

    companion object {
        const val TAG = "ThinkVerb_Log"

        @JvmStatic
        fun of(view: View): ViewAnimator {
            return ViewAnimator(view)
        }

        @JvmStatic
        fun from(targetView: View): ViewAnimator {
            MilavanLog.d(TAG, "getter")
            return ViewAnimator(targetView)
        }

        @JvmStatic
        fun newLinker(): AnimLinker {
            return AnimLinker()
        }

        @JvmStatic
        fun reset(view: View) {
        }
    }

    /**
     * Each read creates a fresh wrapper and switches the shared driver to MOVE, so the type from
     * the most recent getter wins.
     */
    val moveApi: ICNAnimMoveApi
        get() = MoveAnimApi(prepareAnim(view, CNAnimType.MOVE))

    val alphaApi: ICNAnimAlphaApi
        get() = AlphaAnimApi(prepareAnim(view, CNAnimType.FADE))

    val scaleApi: ICNAnimScaleApi
        get() = ScaleAnimApi(prepareAnim(view, CNAnimType.SCALE))

    val rotateApi: ICNAnimRotateApi
        get() = RotateAnimApi(prepareAnim(view, CNAnimType.ROTATE))

    fun moveApi(): ICNAnimMoveApi = moveApi

    fun scaleApi(): ICNAnimScaleApi = scaleApi

    fun rotateApi(): ICNAnimRotateApi = rotateApi


    private fun prepareAnim(view: View, type: CNAnimType): AnimController {
        val tag = view.getTag(R.id.banim)
        Log.d(TAG, "option,tag:$tag")
        var controller: AnimController? = null
        // Reusing the tagged controller means another ViewAnimator on the same view shares this
        // controller instead of adding a second one.
        if (tag == null) { // 防止出现重复添加的情况
            controller = AnimController(view, this)
            view.setTag(R.id.banim, controller)
        } else {
            // The cast throws ClassCastException if some other object is stored under this tag.
            controller = tag as AnimController
        }

        controller.getDriver<BaseAnimAction<View?>>().apply {
            bindView(view)
            setType(type)
        }
        return controller
    }


}

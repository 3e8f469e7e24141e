package unnamed

import android.content.Context
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.R
import com.milavan.wireless.utils.ToastUtil

/**
 * The one-time hint after the user's first widget is pinned (WidgetPinnedReceiver): shown once,
 * then remembered in the app's preferences.
 */
object WidgetGuide {

    private const val SP_NAME = "widget_guide"
    private const val KEY_SHOWN = "widget_pinned_guide_shown"

    private fun prefs() = MilavanApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun shouldShowGuide(): Boolean = !prefs().getBoolean(KEY_SHOWN, false)

    @JvmStatic
    fun showGuide() {
        prefs().edit().putBoolean(KEY_SHOWN, true).apply()
        ToastUtil.show(MilavanApplication.getInstance(), R.string.widget_pinned_guide_tip)
    }
}

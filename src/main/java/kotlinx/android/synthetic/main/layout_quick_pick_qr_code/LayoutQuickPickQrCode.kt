@file:JvmName("LayoutQuickPickQrCodeKt")

package kotlinx.android.synthetic.main.layout_quick_pick_qr_code

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.milavan.wireless.R

/*
 * The view accessors that the Kotlin Android Extensions plugin made for the layout
 * layout_quick_pick_qr_code (the plugin is gone from the Kotlin compiler in use): each view of the
 * activity's content, looked up by its id.
 */

val Activity.root: LinearLayout get() = findViewById(R.id.root)

val Activity.rl_back: RelativeLayout get() = findViewById(R.id.rl_back)

val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)

val Activity.ll_real: LinearLayout get() = findViewById(R.id.ll_real)

val Activity.iv_qrcode: ImageView get() = findViewById(R.id.iv_qrcode)

val Activity.cl_guide: ConstraintLayout get() = findViewById(R.id.cl_guide)

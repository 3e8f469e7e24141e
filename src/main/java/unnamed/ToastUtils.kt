/*
 * Shows short toasts: showToast posts the text to the UI thread and builds the toast from the
 * application context, so it needs no Context argument, while the Java-callable show overloads
 * hand off to ToastUtil.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.ServiceLocator

class ToastUtils {
    companion object{
        /**
         * Captures the text so the toast is built later, on the UI thread.
         */
        private class ToastRunnable(private val content: String): Runnable {
            override fun run() {
                Toast.makeText(
                    ServiceLocator.environment().application,
                    content,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        fun showToast(
            text: String
        ) {
            ServiceLocator.uiHandler().postTaskToUIThread(ToastRunnable(text))
        }

        /** The Java screens' form: the app's toast of the message (ToastUtil). */
        @JvmStatic
        fun show(context: Context?, text: String?) {
            ToastUtil.show(context, text)
        }

        @JvmStatic
        fun show(context: Context?, resId: Int) {
            ToastUtil.show(context, resId)
        }
    }
}

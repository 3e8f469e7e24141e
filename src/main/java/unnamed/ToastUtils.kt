package unnamed

import android.widget.Toast
import com.milavan.wireless.ServiceLocator

class ToastUtils {
    companion object{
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
            // Posting to the UI thread lets callers use this from any thread.
            ServiceLocator.uiHandler().postTaskToUIThread(ToastRunnable(text))
        }
    }
}

/*
 * Closes the activity once a five-minute countdown runs out, and a battery-status receiver holds
 * the countdown off while the device is plugged in. Construction starts the countdown, onResume
 * registers the receiver and restarts it, and onPause cancels it and unregisters. The synchronized
 * methods share the single job reference.
 */
package com.milavan.wireless.ggscancode.capture

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Finishes an activity after a period of inactivity if the device is on battery power.
 */
class InactivityTimer(private val activity: Activity) {

    private var job: Job? = null   //有任务
    private val powerStatusReceiver = PowerStatusReceiver()

    private var registered: Boolean = false

    init {
        restart()
    }

    @Synchronized
    fun restart() {

        // Cancelling first keeps only one countdown alive, so each restart pushes the finish back
        // a full timeout.
        cancel()

        //GlobalScope 协程处理延迟任务
        job = GlobalScope.launch(Dispatchers.IO) {
            // Cancelling during this delay stops the coroutine before finish is reached.
            delay(INACTIVITY_TIMEOUT_MS)
            withContext(Dispatchers.Main) {
                activity.finish()
            }
        }
    }

    @Synchronized
    fun onPause() {

        cancel()   //停止任务

        // The flag keeps register and unregister paired, since unregistering a receiver that is
        // not registered throws.
        if (registered) {
            activity.unregisterReceiver(powerStatusReceiver)
            registered = false
        }

    }

    @Synchronized
    fun onResume() {
        if (!registered) {
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state at once and
            // may cancel the countdown just restarted below.
            activity.registerReceiver(powerStatusReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            registered = true
        }
        restart()
    }

    @Synchronized
    private fun cancel() {

        job?.cancel()
    }


    fun shutdown() {
        cancel()
    }

    private inner class PowerStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {

                // 0 indicates that we're on battery
                // 获取 plugged 信息
                val batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // A missing extra gives -1, which counts as on battery just like 0.
                val onBatteryNow = batteryPlugged <= 0

                if (onBatteryNow) {
                    // 重新启动 比如充电断开
                    restart()
                } else {
                    // 关闭 比如充电连接
                    cancel()
                }
            }
        }
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300,000 ms.
         */
        private const val INACTIVITY_TIMEOUT_MS = 5 * 60 * 1000L
    }
}

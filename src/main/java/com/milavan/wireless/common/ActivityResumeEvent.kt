package com.milavan.wireless.common

import android.app.Activity

/**
 * Posted on the EventBus each time an activity is resumed.
 */
class ActivityResumeEvent(val activity: Activity)

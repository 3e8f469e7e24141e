// Stand-in for the support library's android.support.v7.app.NotificationCompat, which the served
// 28.0.0 appcompat no longer holds: the v4 NotificationCompat, whose Builder it extended.
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}

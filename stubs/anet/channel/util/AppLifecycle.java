// Stand-in for the maker's network app-lifecycle hook (anet.channel.util.AppLifecycle): keeps
// whether the app is in the foreground as the app reports it.
package anet.channel.util;

public class AppLifecycle {
    private static volatile boolean foreground = false;

    public static void onForeground() {
        foreground = true;
    }

    public static void onBackground() {
        foreground = false;
    }

    public static boolean isForeground() {
        return foreground;
    }
}

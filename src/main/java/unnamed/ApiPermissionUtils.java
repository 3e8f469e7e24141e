package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which runtime API modules any mini app may call without a licence.
 */
public class ApiPermissionUtils {

    private static final Set<String> PUBLIC_MODULES = new HashSet<>(Arrays.asList(
            "Base", "Navigator", "NavigatorBar", "Tabbar", "MiniApp", "Share", "WindmillEnv",
            "MemoryStorage", "Modal", "Screen", "Device", "Connection", "Clipboard", "Keyboard"));

    public static boolean isPublicApi(String module) {
        return module != null && PUBLIC_MODULES.contains(module);
    }
}

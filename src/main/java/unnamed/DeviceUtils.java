package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * The device's maker, brand, model and system build (ROM), as the renderers' per-device switches
 * name them.
 */
public class DeviceUtils {

    /** System properties that name a maker's ROM and hold its version, with the ROM's name. */
    private static final String[][] ROM_PROPERTIES = {
            {"ro.miui.ui.version.name", "MIUI"},
            {"ro.build.version.emui", "EMUI"},
            {"ro.build.version.opporom", "ColorOS"},
            {"ro.vivo.os.version", "Funtouch"},
            {"ro.build.display.id", "Flyme"},
    };

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The maker's ROM name, "Android" when none is found. */
    public static String getRomName() {
        String[] rom = findRom();
        return rom != null ? rom[1] : "Android";
    }

    /** The ROM's version, Android's release when no maker ROM is found. */
    public static String getRomVersion() {
        String[] rom = findRom();
        return rom != null ? getSystemProperty(rom[0]) : Build.VERSION.RELEASE;
    }

    private static String[] findRom() {
        for (String[] rom : ROM_PROPERTIES) {
            String value = getSystemProperty(rom[0]);
            if (value != null && !value.isEmpty()
                    && (!"Flyme".equals(rom[1]) || value.toLowerCase().contains("flyme"))) {
                return rom;
            }
        }
        return null;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}

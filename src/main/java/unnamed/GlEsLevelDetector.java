/*
 * Reads the device's OpenGL ES version string once and stores it in glEsVersion, then maps it to a
 * numeric level. detect must run before level means anything, and both results live in public
 * fields.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GlEsLevelDetector {

    public int level;

    public float glEsVersion = 0;

    public void detect(Context context){
        // A non-zero version means detection already ran, so later calls return at once. A null
        // context leaves the version at 0, so a later call can try again.
        if(glEsVersion != 0){
            return;
        }
        if(context == null){
            return;
        }
        try{
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
            String version = configurationInfo.getGlEsVersion();
            if(version != null){
                this.glEsVersion = Float.parseFloat(version);
            }else{
                this.glEsVersion = 2;
            }
        }catch (Throwable e){
            e.printStackTrace();
            this.glEsVersion = 2;
        }
        level = mapVersionToLevel(this.glEsVersion);
    }


    /**
     * 根据glEs版本映射等级，
     * level 数越大，说明高端机的可能性越大；低于2.0或无法比较时为8
     */
    @Deprecated
    public int mapVersionToLevel(float version) {
        // Ranges are checked from the top down: 4.5 gives 10, 4.0 gives 9, 3.2 gives 8, 3.1 gives
        // 7, 3.0 gives 6 and 2.0 to 2.9 give 3. Anything below 2, or NaN, keeps the default 8.
        int level = 8;
        if (version >  4) {
            level = 10;
        } else if (version >= 4) {
            level = 9;
        } else if (version >= 3.2 && version < 4) {
            level = 8;
        } else if (version >= 3.1f && version < 3.2) {
            level = 7;
        } else if (version >= 3 && version < 3.1f) {
            level = 6;
        } else if (version >= 2 && version < 3) {
            level = 3;
        }
        return level;
    }

}

/*
 * Holder that cannot be instantiated, with a static UTCallback field that starts out null.
 */
package mtopsdk.common.ut.util;

import mtopsdk.common.ut.UTCallback;

public class UTAdapterUtil {

    private static UTCallback callback = null;

     private UTAdapterUtil() {

    }

}

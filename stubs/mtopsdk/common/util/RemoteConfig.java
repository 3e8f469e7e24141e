// Stand-in for the maker's backend gateway SDK (mtopsdk): values that the config center would push;
// none is pushed, so they keep the values that the app's own code starts with.
package mtopsdk.common.util;

public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    /** Percent of network errors whose log is uploaded. */
    public int tlogUploadThreshold = 5;

    /** Requests between two saves of the traffic figures. */
    public int persistTrafficThreshold = 30;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }
}

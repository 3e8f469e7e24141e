/*
 * Holds four public string constants whose values repeat their names in camel case, for use as
 * gray status labels.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class GrayStatus {
    public static transient volatile IpChange $ipChange;
    public static final String DORADO_GRAY = "DoradoGray";
    public static final String HIT_GRAY = "HitGray";
    public static final String HIT_GRAY_AND_REINIT_TOPIC = "HitGrayAndReinitTopic";
    public static final String HIT_GRAY_AND_SYNC_SUCCESS = "HitGrayAndSyncSuccess";
}

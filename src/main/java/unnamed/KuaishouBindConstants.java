package unnamed;

/**
 * <p>
 * <b>文件名：</b>
 * KuaishouBindConstants.java
 * </p>
 * <p>
 * <b>功能说明：</b>
 * 快手绑定相关常量
 * </p>
 */
public class KuaishouBindConstants {

    /**
     * Bind source string. Callers get this exact value, case included.
     */
    public static final String BIND_SOURCE_KUAISHOU = "bind_Kuaishou";
}

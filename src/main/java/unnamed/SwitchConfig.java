package unnamed;

/**
 * 开关类
 */

public class SwitchConfig {

    // 默认关闭
    public static boolean sEnabled = false;
}

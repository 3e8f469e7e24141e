package unnamed;

/**
 * 页面名称，id名，是否去掉
 */
public class ViewInfo {
    /**
     * 页面名称
     */
    public String pageName;
    /**
     * view的符号
     */
    public String viewId;
    /**
     * 放弃纪录
     */
    public boolean skipped = false;
}

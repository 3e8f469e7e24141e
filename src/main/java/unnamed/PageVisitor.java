package unnamed;

/**
 * 奉行访问者模式
 */
public interface PageVisitor {
    /**
     * 访问一个模板
     */
    void accept(EventTemplate template);
}

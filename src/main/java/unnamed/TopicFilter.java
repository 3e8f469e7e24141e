package unnamed;

/**
 * 过滤是否接收推送来的Topic数据的监听器
 */

public interface TopicFilter {

    // 返回值true表示不过滤该Topic的数据，反之亦然
    boolean accept(String topic);
}

/*
 * Base for upward senders that supplies a key builder joining parts and a suffix.
 */
package unnamed;

public abstract class BaseSender implements UpwardSender {

    /**
     * 构建一个上行消息key
     *
     * @param id  自定义id，为空时使用当前时间
     * @param ids 组成key的各项
     *
     * @return key，ids 为空时返回 null
     */
    protected String buildKey(String id, String... ids) {
        if (ids == null) {
            return null;
        }

        // With ids {"a","b"} and id "7" the key is a, item separator, b, item separator, key
        // separator, 7; a single entry {"a"} gets no item separator, giving a, key separator, 7.
        StringBuilder key = new StringBuilder();
        if (ids.length == 1) {
            key.append(ids[0]);
        } else {
            for (String item : ids) {
                key.append(item).append(UpwardSender.ITEM_SEPARATOR);
            }
        }
        if (id == null) {
            key.append(UpwardSender.KEY_SEPARATOR).append(System.currentTimeMillis());
        } else {
            key.append(UpwardSender.KEY_SEPARATOR).append(id);
        }
        return key.toString();
    }
}

package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * ACCS command handler
 *
 */
public interface CommandHandler {
    /**
     * 处理指令数据
     * @param data
     * @param task
     */
    CommandHandler handle(JSON data, CommandMessage task);
}

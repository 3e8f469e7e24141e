/*
 * Callback that receives the name of a topic once it has finished.
 */
package unnamed;

/**
 * 上游的结束回调接口
 */

public interface TopicFinishListener {

    void onFinish(String topic);
}

package unnamed;

/**
 * <h1> 异步指令格式</h1>
 *
 *
 */
public class CommandMessage<T> {
    public int taskId;
    public String serviceId;
    public String userId;
    public int command;
    public String session;
    public int serialNumber;
    public T data;

    public void setData(T data) {
        this.data = data;
    }
}

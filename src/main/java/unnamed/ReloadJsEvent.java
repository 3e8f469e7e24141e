package unnamed;

/**
 * 重新刷新JS的event
 */
public class ReloadJsEvent {
    //不需要内容
}

package unnamed;

/**
 * The message-box row (data.po.BoxMessageDTO) under the name the app's DAO session and box message
 * handler use.
 */
public class BoxMessageDTO extends com.milavan.wireless.data.po.BoxMessageDTO {
}

package unnamed;

/**
 * The message-box conversation row (bean.BoxMsgConversationDTO) under the name the dorado DAO
 * session uses.
 */
public class BoxMsgConversationDTO extends com.milavan.wireless.bean.BoxMsgConversationDTO {
}

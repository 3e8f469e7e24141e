package com.milavan.wireless.smart_im.handler.dxevent

import com.milavan.wireless.smart_im.handler.dxevent.handle.AddFriendByPhoneHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.BarterAvatarHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.MessageLongClickHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.ModifyGroupNickHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.PackageRelationDialogHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.PickupHelpHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.RelationActionHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.StatusRouteHandler

/**
 * Every chat card action: the code a card's EventParams carries, and the built-in handler of that
 * code. Entries without a handler are acted on by the listeners that the chat pages register.
 */
enum class IMActionHandlerCollection(val actionCode: String, val handlerIActionHandler: IActionHandler?) {
    NORMAL_MESSAGE_CLICK("NORMAL_MESSAGE_CLICK", null),
    MESSAGE_RESEND("MESSAGE_RESEND", null),
    MESSAGE_LONG_CLICK("MESSAGE_LONG_CLICK", MessageLongClickHandler),
    CHAT_BOTTOM_SEND("CHAT_BOTTOM_SEND", null),
    CHAT_BOTTOM_REMIND("CHAT_BOTTOM_REMIND", null),
    CHAT_BOTTOM_INVITE_MEMBER("CHAT_BOTTOM_INVITE_MEMBER", null),
    CHAT_ADDRESS_ITEM_CHECK("CHAT_ADDRESS_ITEM_CHECK", null),
    CHAT_ADDRESS_ALL_CHECK("CHAT_ADDRESS_ALL_CHECK", null),
    CHAT_ADDRESS_FOLD("CHAT_ADDRESS_FOLD", null),
    PACKAGE_FOLD("PACKAGE_FOLD", null),
    PACKAGE_RELATION_DIALOG("PACKAGE_RELATION_DIALOG", PackageRelationDialogHandler),
    PICKUP_HELP("PICKUP_HELP", PickupHelpHandler),
    STATUS_ROUTE("STATUS_ROUTE", StatusRouteHandler),
    POST_CARD_MESSAGE_CLICK("POST_CARD_MESSAGE_CLICK", null),
    POST_CARD_SEND("POST_CARD_SEND", null),
    POST_CARD_CLOSE("POST_CARD_CLOSE", null),
    BARTER_CARD_CLICK("BARTER_CARD_CLICK", null),
    BARTER_AVATAR("BARTER_AVATAR", BarterAvatarHandler),
    ADD_FRIEND_BY_PHONE("ADD_FRIEND_BY_PHONE", AddFriendByPhoneHandler),
    GROUP_CREATE("GROUP_CREATE", null),
    GROUP_SETTING_MEMBER_ADD("GROUP_SETTING_MEMBER_ADD", null),
    MODIFY_GROUP_NICK("MODIFY_GROUP_NICK", ModifyGroupNickHandler),
    RELATION_ACTION("RELATION_ACTION", RelationActionHandler);
}

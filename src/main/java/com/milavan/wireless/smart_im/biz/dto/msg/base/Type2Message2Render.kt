package com.milavan.wireless.smart_im.biz.dto.msg.base

import com.alibaba.dingpaas.aim.AIMMsgContentType
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorExtensionDTOV2
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorMsgBinaryDataDTOV2
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorMsgConverterV2
import com.milavan.wireless.smart_im.biz.dto.msg.barter.BarterMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.barter.BarterMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.barter.BarterMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.barter.BarterMsgRender
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.AIMMessage2CustomMsgDto
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.image.AIMMessage2ImageDto
import com.milavan.wireless.smart_im.biz.dto.msg.image.ImageMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.image.ImageMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.image.ImageMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.nick.NickModifyBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.nick.NickModifyExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.nick.NickModifyMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.package_remind.PackageRemindExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.package_remind.PackageRemindMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.package_remind.PackageRemindMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.pkg.PackageAgentMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.pkg.PkgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.pkg.PkgMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.post_card.PostCardMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.post_card.PostCardMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.post_card.PostCardMsgDXBuilder
import com.milavan.wireless.smart_im.biz.dto.msg.post_card.PostCardMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.system_tips.SystemTipsMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.system_tips.SystemTipsMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.system_tips.SystemTipsMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.text.TextMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.text.TextMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.text.TextMsgDXBuilder
import com.milavan.wireless.smart_im.biz.dto.msg.text.TextMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.video.VideoMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.video.VideoMsgBinaryFactory
import com.milavan.wireless.smart_im.biz.dto.msg.video.VideoMsgDXConverter
import com.milavan.wireless.smart_im.biz.dto.msg.video.VideoMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.welcome.WelcomeMsgBinaryDataDTO
import com.milavan.wireless.smart_im.biz.dto.msg.welcome.WelcomeMsgDXConverter
import com.milavan.wireless.smart_im.biz.dto.msg.welcome.WelcomeMsgExtensionDTO

/**
 * How each kind of chat message is rendered: the message's content type (for custom messages, its
 * customType as well), the converter that reads it into DTOs, the renderer that builds its card,
 * and the DTO classes its body and extension are read into.
 */
enum class Type2Message2Render(
    val contentType: Int,
    val customType: Int,
    val aimMessage2Dto: BinaryMsgConverter,
    val dto2Render: BinaryDataRenderer<*, *, *>,
    val binaryDataDTOClz: Class<out IMsgBinaryDataDTO>,
    val extensionDTOClz: Class<out IMsgExtensionDTO>
) {
    TEXT(AIMMsgContentType.CONTENT_TYPE_TEXT.value, 0, TextMsgConverter, TextMsgDXBuilder,
        TextMsgBinaryDataDTO::class.java, TextMsgExtensionDTO::class.java),
    IMAGE(AIMMsgContentType.CONTENT_TYPE_IMAGE.value, 0, AIMMessage2ImageDto, ImageMsgConverter,
        ImageMsgBinaryDataDTO::class.java, ImageMsgExtensionDTO::class.java),
    VIDEO(AIMMsgContentType.CONTENT_TYPE_VIDEO.value, 0, VideoMsgBinaryFactory, VideoMsgDXConverter,
        VideoMsgBinaryDataDTO::class.java, VideoMsgExtensionDTO::class.java),
    SYSTEM_TIPS(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 100, AIMMessage2CustomMsgDto, SystemTipsMsgConverter,
        SystemTipsMsgBinaryDataDTO::class.java, SystemTipsMsgExtensionDTO::class.java),
    WELCOME(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 101, AIMMessage2CustomMsgDto, WelcomeMsgDXConverter,
        WelcomeMsgBinaryDataDTO::class.java, WelcomeMsgExtensionDTO::class.java),
    // 102 is the type MessageBuilder gives the post cards it sends.
    POST_CARD(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 102, PostCardMsgConverter, PostCardMsgDXBuilder,
        PostCardMsgBinaryDataDTO::class.java, PostCardMsgExtensionDTO::class.java),
    PACKAGE_AGENT(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 103, AIMMessage2CustomMsgDto, PackageAgentMsgConverter,
        PkgMsgBinaryDataDTO::class.java, PkgExtensionDTO::class.java),
    PACKAGE_REMIND(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 104, AIMMessage2CustomMsgDto, PackageRemindMsgConverter,
        PackageRemindMsgBinaryDataDTO::class.java, PackageRemindExtensionDTO::class.java),
    NICK_MODIFY(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 105, AIMMessage2CustomMsgDto, NickModifyMsgConverter,
        NickModifyBinaryDataDTO::class.java, NickModifyExtensionDTO::class.java),
    ADDR_AUTHOR(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 106, AIMMessage2CustomMsgDto, AddrAuthorMsgConverter,
        AddrAuthorMsgBinaryDataDTO::class.java, AddrAuthorExtensionDTO::class.java),
    ADDR_AUTHOR_V2(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 107, AIMMessage2CustomMsgDto, AddrAuthorMsgConverterV2,
        AddrAuthorMsgBinaryDataDTOV2::class.java, AddrAuthorExtensionDTOV2::class.java),
    BARTER(AIMMsgContentType.CONTENT_TYPE_CUSTOM.value, 108, BarterMsgConverter, BarterMsgRender,
        BarterMsgBinaryDataDTO::class.java, BarterMsgExtensionDTO::class.java);
}

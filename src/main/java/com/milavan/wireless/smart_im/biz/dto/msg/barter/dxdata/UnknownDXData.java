package com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata;


/**
 * Render data of a barter card of a type this version does not know: it shows nothing of its own.
 */
public class UnknownDXData extends BarterMsgDXDataBase {
}

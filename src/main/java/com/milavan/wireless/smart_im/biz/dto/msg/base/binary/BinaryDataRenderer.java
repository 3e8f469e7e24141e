package com.milavan.wireless.smart_im.biz.dto.msg.base.binary;

import com.alibaba.dingpaas.aim.AIMMessage;

import unnamed.MsgPayload;

/**
 * Second step of a message's render: turns the payload into the DX render data of the card, then
 * lays the extension over it.
 */
public abstract class BinaryDataRenderer<B extends IMsgBinaryDataDTO, E extends IMsgExtensionDTO, D extends IDxRenderDTO> {

    @SuppressWarnings("unchecked")
    public IDxRenderDTO toRenderDto(MsgPayload payload, AIMMessage message) {
        D data = convert((B) payload.binaryData, message);
        if (data != null) {
            data.cid = message.getCid();
            data.mid = message.getMid();
        }
        if (data != null && payload.extension != null) {
            applyExtension(data, (E) payload.extension, message);
        }
        return data;
    }

    /** Lays a message's (changed) extension over render data built before. */
    @SuppressWarnings("unchecked")
    public void bindExtension(IDxRenderDTO dto, IMsgExtensionDTO extension, AIMMessage message) {
        if (dto != null && extension != null) {
            applyExtension((D) dto, (E) extension, message);
        }
    }

    public abstract D convert(B binaryDataDTO, AIMMessage message);

    public abstract void applyExtension(D dxData, E extension, AIMMessage message);
}

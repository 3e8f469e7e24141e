package com.milavan.commonsharelibrary.event;

import com.milavan.commonsharelibrary.net.domain.SendRecordListDTO;

import java.util.List;

/**
 * Posted with one page of the station's send records.
 */
public class SendRecordListEvent {
    private final List<SendRecordListDTO> sendRecordListDTO;

    public SendRecordListEvent(List<SendRecordListDTO> sendRecordListDTO) {
        this.sendRecordListDTO = sendRecordListDTO;
    }

    public List<SendRecordListDTO> getSendRecordListDTO() {
        return sendRecordListDTO;
    }
}

package com.taobao.cainiao.logistic.response.model;

import com.taobao.milavan.logistic.response.model.ReminderDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The exception reminders of a package: the bubble on the map and the board on the card.
 */
public class LsaExceptionService implements IMTOPDataObject {
    public ReminderDTO BUBBLE;
    public ReminderDTO BOARD;
}

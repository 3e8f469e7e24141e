/*
 * Carries an invitation share object set through setShareDto after construction. getShareDto
 * returns null until then, and the event has no success flag.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;

public class ShareInvitationCodeEvent {

    private InvitationCodeShareDto shareDto;

    public InvitationCodeShareDto getShareDto() {
        return shareDto;
    }

    public void setShareDto(InvitationCodeShareDto shareDto) {
        this.shareDto = shareDto;
    }
}

package com.milavan.wireless.pickup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The banner shown under the identity code while an upgrade is offered: its message, the confirm
 * button's title and the actions that the confirm button runs.
 */
public class IdentityBannerDto implements Serializable {

    private String message;

    private String confirmTitle;

    private List<IdentityUpgradeDto.AlertInfo.IdentityUpgradeActions> confirmActions;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public void setConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
    }

    public List<IdentityUpgradeDto.AlertInfo.IdentityUpgradeActions> getConfirmActions() {
        return confirmActions;
    }

    public void setConfirmActions(List<IdentityUpgradeDto.AlertInfo.IdentityUpgradeActions> confirmActions) {
        this.confirmActions = confirmActions;
    }
}

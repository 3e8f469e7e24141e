package com.milavan.wireless.constants;

/**
 * What a station can do for a sender (StationStationDTO.sendMailAbility). A missing ability is
 * read as 0, that is NOT_SUPPORT.
 */
public enum SendPackageAbilityConstants {
    NOT_SUPPORT(0),
    WAY_BILL(1),
    PAPER_BILL_SCHOOL(2),
    NO_HAND(3);

    private final Integer value;

    SendPackageAbilityConstants(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}

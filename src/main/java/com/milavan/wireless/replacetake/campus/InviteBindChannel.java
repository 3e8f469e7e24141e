package com.milavan.wireless.replacetake.campus;

/**
 * Where an invitation to help with pickup was started; its id goes into click tracking and into
 * the invitation that is shared.
 */
public enum InviteBindChannel {
    UNKNOWN("unknown"),
    REPLACE_TAKE("replace_take"),
    SCREEN_SHOT("screen_shot"),
    IDENTITY_CODE("identity_code"),
    MINI_PICK_UP("mini_pick_up");

    public final String channelId;

    InviteBindChannel(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The channel as a query parameter to append to a link that already has a query.
     */
    public static String getCompleteChannelParamsWithQueryTag(InviteBindChannel channel) {
        return "&channel=" + channel.channelId;
    }
}

package com.alimm.xadsdk.base.model.point;

import java.io.Serializable;

/**
 * Stand-in for the ad SDK's ad-position block of an ad response (AdvItem's "DOT"); the app only
 * keeps it on AdvItem and reads nothing from it.
 */
public class StreamingAdPositionInfo implements Serializable {
}

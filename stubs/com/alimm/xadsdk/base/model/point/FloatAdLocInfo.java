package com.alimm.xadsdk.base.model.point;

import java.io.Serializable;

/**
 * Stand-in for the ad SDK's floating-ad location block of an ad response (AdvItem's "LOT"); the
 * app only keeps it on AdvItem and reads nothing from it.
 */
public class FloatAdLocInfo implements Serializable {
}

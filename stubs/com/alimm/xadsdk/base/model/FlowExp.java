package com.alimm.xadsdk.base.model;

import java.io.Serializable;

/**
 * Stand-in for the ad SDK's flow-experiment block of an ad response (AdvInfo's "FLOWEXP"); the
 * app only keeps it on AdvInfo and reads nothing from it.
 */
public class FlowExp implements Serializable {
}

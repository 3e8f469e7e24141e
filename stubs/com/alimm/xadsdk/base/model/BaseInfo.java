// Stand-in for the ad SDK's (com.alimm.xadsdk) model marker: every ad model the SDK parses
// implements it; the models travel between screens, so they are Serializable.
package com.alimm.xadsdk.base.model;

import java.io.Serializable;

public interface BaseInfo extends Serializable {
}

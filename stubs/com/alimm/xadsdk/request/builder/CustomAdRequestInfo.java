// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a custom ad request; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class CustomAdRequestInfo extends PlayerAdRequestInfo {
}

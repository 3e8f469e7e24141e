/* Stand-in for the mini-app kernel's bridge answer helper: the channel back to the caller of one
 * bridge call, handed to the app's bridge hook (the app's hook never answers through it). */
package com.alibaba.ariver.engine.api.bridge;

public class BridgeResponseHelper {
}

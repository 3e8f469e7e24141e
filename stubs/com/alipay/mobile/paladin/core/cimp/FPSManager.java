/* Stand-in for the Paladin game engine's frame-rate manager that the platform settings carry (no renderer runs here). */
package com.alipay.mobile.paladin.core.cimp;

public class FPSManager {
}

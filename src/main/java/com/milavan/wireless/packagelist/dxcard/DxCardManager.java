package com.milavan.wireless.packagelist.dxcard;

/**
 * The package list's DX card manager under the name its presenters use: cards of the
 * "cn_dx_card" module, whose events go to the card event listener.
 */
public class DxCardManager extends CNDXCardManager {
}

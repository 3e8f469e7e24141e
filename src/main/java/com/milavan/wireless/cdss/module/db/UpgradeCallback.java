package com.milavan.wireless.cdss.module.db;

import com.milavan.wireless.cdss.module.db.adapter.UpgradeCallbackAdapter;

/**
 * The create and upgrade hooks that DatabaseCreator hands to its open helper.
 */
public interface UpgradeCallback extends UpgradeCallbackAdapter {
}

/*
 * Adds no fields or methods to HybridBaseModel, so it carries only what that base type declares.
 */
package com.milavan.wireless.im.rn;

import com.milavan.wireless.components.hybrid.model.HybridBaseModel;

public class ConversationResponeModel extends HybridBaseModel {


}

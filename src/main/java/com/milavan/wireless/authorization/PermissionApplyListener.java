package com.milavan.wireless.authorization;

/**
 * Told the result each time a scene is authorized or refused.
 */
public interface PermissionApplyListener {
    void onApplyResult(String sceneId, AuthorizationResult result);
}

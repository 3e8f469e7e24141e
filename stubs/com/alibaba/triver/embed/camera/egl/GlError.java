/* Stand-in for the mini-app camera's EGL set-up outcome. */
package com.alibaba.triver.embed.camera.egl;

public enum GlError {
    OK,
    ConfigErr
}

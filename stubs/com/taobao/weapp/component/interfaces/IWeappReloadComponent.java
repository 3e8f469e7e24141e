/* Stand-in for the WeApp engine's image-reloading component type: loads or releases its images as it nears or leaves the screen. */
package com.taobao.weapp.component.interfaces;

public interface IWeappReloadComponent {
    void reLoadImage(boolean isLoad);
}

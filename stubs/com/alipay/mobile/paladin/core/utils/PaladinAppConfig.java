/* Stand-in for the Paladin game engine's app settings: no settings server here, so each setting
 * has its off value (a memory baseline of 0 turns the dangerous-memory check off). */
package com.alipay.mobile.paladin.core.utils;

public class PaladinAppConfig {

    private static final PaladinAppConfig INSTANCE = new PaladinAppConfig();

    public static PaladinAppConfig getInstance() {
        return INSTANCE;
    }

    public int getmDangerousMemoryBaseline() {
        return 0;
    }

    public boolean isEnableAsyncRender(String appId) {
        return false;
    }

    public boolean getEnableNativeLoadImage() {
        return false;
    }

    public boolean ismEnableRemoveInvalidRVEngine() {
        return false;
    }

    public boolean isForceOfflinePaladin() {
        return false;
    }

    public boolean ismEnableNewPauseResumeEvent() {
        return false;
    }

    public boolean ismEnableCollectMemAndFps() {
        return false;
    }

    /** Watchdog beats between two memory and frame-rate reports (never 0: it divides). */
    public int getCollectMemAndFpsInterval() {
        return 5;
    }

    /** Watchdog beats after which the loading page is hidden and the render state is checked. */
    public int getRenderStateCheckBaseline() {
        return 10;
    }

    public boolean isOffRenderStateCollection() {
        return false;
    }

    public boolean isEnableNativePrintLog() {
        return false;
    }

    public boolean isEnableTrackPool() {
        return false;
    }

    public int getTrackablePoolMaxSize() {
        return 50;
    }

    /** App ids whose engine start is stopped ("all" for every app): none. */
    public java.util.List<String> getServiceInterruptionList() {
        return new java.util.ArrayList<>();
    }

    public boolean isJsApiCallUseWorker(String name) {
        return false;
    }

    public boolean isJsApiNotNeedTrackable(String name) {
        return false;
    }

    /** The engine library version the server offers: none, so no update. */
    public String getLibPaladinAutoUpdateVersion() {
        return null;
    }
}

/*
 * Supplies a PageDispatcher whose every callback returns at once, so a page can be given a
 * dispatcher without any frame, timing, stage, input or memory data being recorded or passed on.
 * Callers may invoke any of these hooks in any order and any number of times with no effect and no
 * state change. The class keeps no fields of its own, so each instance behaves identically
 * whatever page it was built for.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;

public class DefaultPageDispatcher extends PageDispatcher {

    /**
     * Neither argument is stored and the embedded flag changes nothing, so both constructors yield
     * objects that behave the same.
     */
    public DefaultPageDispatcher(PageImpl page, boolean embedded) {
        // NOOP
    }

    public DefaultPageDispatcher(PageImpl page) {
        // NOOP
    }

    /**
     * FPS and total frame time are dropped rather than aggregated, so nothing reported here
     * reaches the frame, drop or block counters kept on PageImpl.
     */
    @Override
    public void onFpsReport(float realFps, long totalFrameTime) {
        // NOOP
    }

    @Override
    public void onCustomStage(String category, String event, Map<String, Object> params, long timestamp) {
        // NOOP
    }

    @Override
    public void addProperty(String name, Object value) {
        // NOOP
    }

    /**
     * The protected hooks onPageResume, onPageDestroyed and initDispatcher are also empty, so a
     * subclass overriding them gains nothing by calling super.
     */
    @Override
    protected void onPageResume() {
        // NOOP
    }

    @Override
    protected void onPageDestroyed() {
        // NOOP
    }

    @Override
    public void frameDataPerSecond(String elapsedTime, int dropCount, int maxFrameTime, int blockCount, int blockTime) {
        // NOOP
    }

    @Override
    public void gc() {
        // NOOP
    }

    @Override
    public void onPageCreateTime(long timestamp) {
        // NOOP
    }

    @Override
    public void onPageAppearTime(long timestamp) {
        // NOOP
    }

    @Override
    public void onPageRenderTime(long timestamp) {
        // NOOP
    }

    @Override
    public void onPageLayoutTime(long timestamp) {
        // NOOP
    }

    @Override
    public void onPageDisplayTime(long timestamp) {
        // NOOP
    }

    @Override
    public void onPageFinishTime(long timestamp) {
        // NOOP
    }

    @Override
    protected void initDispatcher() {
        // NOOP
    }

    @Override
    public void onChanged(int mode, long timestamp) {
        // NOOP
    }

    @Override
    public void onEvent(String type, Object param) {
        // NOOP
    }

    @Override
    public void onImageStage(int resultCode) {
        // NOOP
    }

    /**
     * The Activity passed with key and touch events is not retained, so this dispatcher never
     * keeps an Activity from being collected.
     */
    @Override
    public void onKey(Activity activity, KeyEvent event, long timestamp) {
        // NOOP
    }

    @Override
    public void onLowMemory() {
        // NOOP
    }

    @Override
    public void onNetworkStage(int resultCode) {
        // NOOP
    }

    @Override
    public void onPageClickTime(long timestamp) {
        // NOOP
    }

    @Override
    public void onPageNavStartTime(long timestamp) {
        // NOOP
    }

    @Override
    public void onStage(String event, long timestamp) {
        // NOOP
    }

    @Override
    public void onTouch(Activity activity, MotionEvent event, float x, float y, long timestamp) {
        // NOOP
    }

    @Override
    public void onLoadStage(int resultCode) {
        // NOOP
    }
}

/*
 * Tracks how far a pull-to-refresh header is pulled and the thresholds tested against that
 * distance. onPress and then onMove record finger deltas, with the vertical part damped by
 * resistance. Positions are pushed in through setCurrentPosition, which keeps the prior value in
 * lastPosition. The refresh offset is header height times headerRatio, and the predicates compare
 * current and last positions with 0, that offset, the header height and the keep-header offset.
 */
package unnamed;

import android.graphics.PointF;

public class PullIndicator {
    private float offsetX;
    private float offsetY;
    private int headerHeight;
    /**
     * Pull distance needed to refresh. For example, a 100 px header at the default ratio 1.2 gives
     * 120.
     */
    protected int refreshOffset = 0;  // + auto calculation
    private PointF touchPoint = new PointF();
    private int mCurrentPos = 0;
    private int lastPosition = 0;
    private int pressPosition = 0;
    private float headerRatio = DEFAULT_HEADER_RATIO;
    private float resistance = DEFAULT_RESISTANCE;
    private boolean pressed = false;
    /**
     * -1 means unset, and getOffsetToKeepHeaderWhileLoading then falls back to the header height.
     * For example, with height 80 it returns 80, while a value of 0 returns 0.
     */
    private int keepHeaderOffset = -1;
    private int refreshStartPosition = 0;

    private static final float DEFAULT_RESISTANCE = 1.7f;
    private static final float DEFAULT_HEADER_RATIO = 1.2f;

    public boolean isPressed() {
        return pressed;
    }

    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void onRelease() {
        pressed = false;
    }

    public void rememberRefreshPosition() {
        refreshStartPosition = mCurrentPos;
    }

    public boolean isAboveRefreshPosition() {
        return mCurrentPos >= refreshStartPosition;
    }

    protected void updateOffsets(float x, float y, float offsetX, float offsetY) {
        // Only the vertical delta is damped: a 17 px move at resistance 1.7 gives offsetY 10,
        // while offsetX stays 17.
        setOffset(offsetX, offsetY / resistance);
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.headerRatio = ratio;
        refreshOffset = (int) (headerHeight * ratio);
    }

    public float getRatioOfHeaderToHeightRefresh() {
        return headerRatio;
    }

    public int getOffsetToRefresh() {
        return refreshOffset;
    }

    public void setOffsetToRefresh(int offset) {
        headerRatio = headerHeight * 1.0f / offset;
        refreshOffset = offset;
    }

    public void onPress(float x, float y) {
        pressed = true;
        pressPosition = mCurrentPos;
        touchPoint.set(x, y);
    }

    public final void onMove(float x, float y) {
        // The delta is measured from the previous move rather than from the press, because
        // touchPoint is overwritten after each call.
        updateOffsets(x, y, x - touchPoint.x, y - touchPoint.y);
        touchPoint.set(x, y);
    }

    protected void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getCurrentPosition() {
        return mCurrentPos;
    }

    public final void setCurrentPosition(int current) {
        // The old value is saved before it is overwritten, so onPositionChanged and the
        // just-reached checks can see both positions.
        lastPosition = mCurrentPos;
        mCurrentPos = current;
        onPositionChanged(current, lastPosition);
    }

    protected void onPositionChanged(int currentPosition, int lastPosition) {
    }

    public void setHeaderHeight(int height) {
        // Recomputes refreshOffset from the stored ratio, which replaces any offset set earlier
        // through setOffsetToRefresh.
        headerHeight = height;
        updateRefreshOffset();
    }

    protected void updateRefreshOffset() {
        refreshOffset = (int) (headerRatio * headerHeight);
    }

    public void copyFrom(PullIndicator ptrIndicator) {
        // Copies only the positions and header height; ratio, offsets, resistance and touch state
        // keep their own values.
        mCurrentPos = ptrIndicator.mCurrentPos;
        lastPosition = ptrIndicator.lastPosition;
        headerHeight = ptrIndicator.headerHeight;
    }

    public boolean isAboveStart() {
        return mCurrentPos > 0;
    }

    public boolean isStartingDown() {
        return lastPosition == 0 && isAboveStart();
    }

    public boolean isReturningToStart() {
        return lastPosition != 0 && isAtStart();
    }

    public boolean isOverRefreshOffset() {
        return mCurrentPos >= getOffsetToRefresh();
    }

    public boolean hasMoved() {
        return mCurrentPos != pressPosition;
    }

    public boolean isAtStart() {
        return mCurrentPos == 0;
    }

    public boolean justReachedRefreshOffset() {
        // True only on the update that crosses the threshold. With offset 120, moving from 110 to
        // 125 returns true, while moving from 125 to 130 returns false.
        return lastPosition < getOffsetToRefresh() && mCurrentPos >= getOffsetToRefresh();
    }

    public boolean justReachedHeaderHeight() {
        return lastPosition < headerHeight && mCurrentPos >= headerHeight;
    }

    public boolean isOverKeepHeader() {
        return mCurrentPos > getOffsetToKeepHeaderWhileLoading();
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        keepHeaderOffset = offset;
    }

    public int getOffsetToKeepHeaderWhileLoading() {
        return keepHeaderOffset >= 0 ? keepHeaderOffset : headerHeight;
    }

    public boolean isAtPosition(int position) {
        return mCurrentPos == position;
    }

    public float getPercent() {
        // Fraction of the header height pulled: position 150 over 100 gives 1.5. A zero header
        // height yields 0 instead of a division.
        return headerHeight == 0 ? 0 : mCurrentPos * 1.0f / headerHeight;
    }

    public boolean isNegative(int delta) {
        return delta < 0;
    }
}

/*
 * Reports a header or footer offset along with its left, top and right edges.
 */
package unnamed;

public interface PositionListener {
    void onHeaderPosition(boolean fromEndState, int offset, int left, int top, int right);

    void onFooterPosition(boolean fromEndState, int offset, int left, int top, int right);
}

/*
 * Singly linked list of PtrUiHandler nodes that is itself a PtrUiHandler and forwards each
 * callback to every node's handler in insertion order. create makes an empty head. addHandler
 * fills the head first, then appends new nodes at the tail, and skips a handler that is already
 * present. Each callback walks from this node through next and skips nodes that hold no handler.
 */
package unnamed;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public class PtrUiHandlerChain implements PtrUiHandler {
    private PtrUiHandler handler;
    private PtrUiHandlerChain next;

    /**
     * Compares by reference, not by equals.
     */
    private boolean containsHandler(PtrUiHandler handler) {
        return hasHandler() && this.handler == handler;
    }

    private PtrUiHandlerChain() {

    }

    public boolean hasHandler() {
        return handler != null;
    }

    private PtrUiHandler getHandler() {
        return handler;
    }

    /**
     * A null chain or handler is ignored. Example: with head A, adding B appends a node for B, and
     * adding A again stops at the head and changes nothing.
     */
    public static void addHandler(PtrUiHandlerChain chain, PtrUiHandler handler) {
        if (handler == null || chain == null) {
            return;
        }
        if (chain.hasHandler()) {
            PtrUiHandlerChain p = chain;
            while (!p.containsHandler(handler)) {
                if (p.next == null) {
                    PtrUiHandlerChain newChain = new PtrUiHandlerChain();
                    newChain.handler = handler;
                    p.next = newChain;
                    return;
                }
                p = p.next;
            }
        } else {
            chain.handler = handler;
        }
    }

    public static PtrUiHandlerChain create() {
        return new PtrUiHandlerChain();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        PtrUiHandlerChain p = this;
        // A do-while, so the head node is always visited.
        do {
            if (p.getHandler() != null) {
                p.getHandler().onUIReset(frame);
            }
            p = p.next;
        } while (p != null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        PtrUiHandlerChain p = this;
        // Returns at once when the head has no handler, which with addHandler means the chain is
        // empty.
        if (!hasHandler()) {
            return;
        }
        do {
            if (p.getHandler() != null) {
                p.getHandler().onUIRefreshPrepare(frame);
            }
            p = p.next;
        } while (p != null);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        PtrUiHandlerChain p = this;
        do {
            if (p.getHandler() != null) {
                p.getHandler().onUIRefreshBegin(frame);
            }
            p = p.next;
        } while (p != null);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        PtrUiHandlerChain p = this;
        do {
            if (p.getHandler() != null) {
                p.getHandler().onUIRefreshComplete(frame);
            }
            p = p.next;
        } while (p != null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PullIndicator ptrIndicator) {
        // Passes the touch state, status byte and indicator unchanged to each handler in order.
        PtrUiHandlerChain p = this;
        do {
            if (p.getHandler() != null) {
                p.getHandler().onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            p = p.next;
        } while (p != null);
    }
}

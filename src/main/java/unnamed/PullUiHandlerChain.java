/*
 * Singly linked chain of pull-to-refresh UI listeners that is itself one such listener: each UI
 * callback walks from this node through next and forwards the call to every node's non-null
 * listener, in chain order. Nodes come only from create, addListener and removeListener.
 * addListener appends to the tail and skips a listener already present, compared by reference.
 * removeListener unlinks every node that holds the listener and returns the head, which may be new
 * and must replace the caller's reference. When removal empties the chain, a fresh empty node is
 * returned, so a non-null chain never yields a null head.
 */
package unnamed;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;

public class PullUiHandlerChain implements PullRefreshUiListener {

    private PullRefreshUiListener listener;

    private PullUiHandlerChain next;

    private boolean contains(PullRefreshUiListener uiListener) {
        // This checks only this node, by reference, and not the nodes after it.
        return listener != null && listener == uiListener;
    }

    private PullUiHandlerChain() {
    }

    public boolean hasListener() {
        return listener != null;
    }

    private PullRefreshUiListener getListener() {
        return listener;
    }

    public static void addListener(PullUiHandlerChain chain, PullRefreshUiListener uiListener) {
        if (uiListener == null) {
            return;
        }
        if (chain != null) {
            //if chain has no listener, just set the listener, do  nothing else
            if (chain.listener == null) {
                chain.listener = uiListener;
            } else {
                //if chain has listener,find the last UiHandlerChain and add a new Chain node after it, unless the listener is already in the chain
                while (!chain.contains(uiListener)) {
                    // At the tail with no match, a node is appended and the method returns; a
                    // match anywhere ends the while and adds nothing.
                    if (chain.next == null) {
                        PullUiHandlerChain newChain = new PullUiHandlerChain();
                        newChain.listener = uiListener;
                        chain.next = newChain;
                        return;
                    }
                    chain = chain.next;
                }
            }
        }
    }

    public static PullUiHandlerChain create() {
        return new PullUiHandlerChain();
    }

    public static PullUiHandlerChain removeListener(PullUiHandlerChain chain, PullRefreshUiListener uiListener) {
        PullUiHandlerChain newHead = chain;
        PullUiHandlerChain previous = null;
        // With no head or no listener in the head there is nothing to unlink, so the chain is
        // returned as given.
        if (chain == null || uiListener == null || chain.listener == null) {
            return newHead;
        }
        do {
            if (chain.contains(uiListener)) {
                if (previous == null) {
                    //the first chain,remove and reset head
                    newHead = chain.next;
                    chain.next = null;
                    // The loop continues from the new head with previous still null, so
                    // consecutive matching nodes at the front are all removed.
                    chain = newHead;
                } else {
                    //previous to chain,just break the tie
                    previous.next = chain.next;
                    chain.next = null;
                    // previous stays where it is, so the next node is checked against the same
                    // predecessor.
                    chain = previous.next;
                }
            } else {
                previous = chain;
                chain = chain.next;
            }
        } while (chain != null);
        // Example: a chain holding only the removed listener ends with newHead null, which is
        // replaced by an empty node so it can take new listeners.
        if (newHead == null) {
            newHead = new PullUiHandlerChain();
        }
        return newHead;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The do-while visits this node first, and the null check inside the loop covers an empty
        // head.
        PullUiHandlerChain tmp = this;
        do {
            PullRefreshUiListener current = tmp.getListener();
            if (current != null) {
                current.onUIReset(frame);
            }
            tmp = tmp.next;
        } while (tmp != null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        PullUiHandlerChain tmp = this;
        // Unlike the other callbacks, this one skips the whole walk when the head node has no
        // listener.
        if (hasListener()) {
            do {
                PullRefreshUiListener current = tmp.getListener();
                if (current != null) {
                    current.onUIRefreshPrepare(frame);
                }
                tmp = tmp.next;
            } while (tmp != null);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        PullUiHandlerChain tmp = this;
        do {
            PullRefreshUiListener current = tmp.getListener();
            if (current != null) {
                current.onUIRefreshBegin(frame);
            }
            tmp = tmp.next;
        } while (tmp != null);
    }


    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        PullUiHandlerChain tmp = this;
        do {
            PullRefreshUiListener current = tmp.getListener();
            if (current != null) {
                current.onUIRefreshComplete(frame);
            }
            tmp = tmp.next;
        } while (tmp != null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        PullUiHandlerChain tmp = this;
        do {
            PullRefreshUiListener current = tmp.getListener();
            if (current != null) {
                current.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            tmp = tmp.next;
        } while (tmp != null);
    }
}

package com.milavan.wireless.widget.shuffle;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardSwipeAnimator;
import unnamed.DraggableCallback;
import unnamed.ShuffleSettings;

/**
 * A stack of swipeable cards. The top card shows the adapter's item at the current position and
 * the cards behind it the items after it, smaller and offset as the settings say. A card dragged
 * out is dismissed, goes to the back of the stack and the next item comes on top; after the last
 * item the stack starts again at the first.
 */
public class Shuffle extends FrameLayout implements DraggableView.DragListener, DraggableCallback.SwipeCallback {

    private final ShuffleSettings shuffleSettings;
    /** The card views, top card first. */
    private final List<CardDraggableView> cards = new ArrayList<CardDraggableView>();
    private Adapter adapter;
    private CardSwipeAnimator viewAnimator;
    /** Adapter position of the top card. */
    private int position = 0;
    private boolean swiping = false;

    public Shuffle(Context context) {
        this(context, null);
    }

    public Shuffle(Context context, AttributeSet attrs) {
        super(context, attrs);
        shuffleSettings = new ShuffleSettings(getResources().getDisplayMetrics().density);
        for (int i = 0; i < shuffleSettings.getVisibleCount(); i++) {
            CardDraggableView card = new CardDraggableView(context);
            card.setVertical(shuffleSettings.isVertical());
            card.setAnimationDuration(shuffleSettings.getAnimationDuration());
            cards.add(card);
            // Each later card goes behind the ones before it.
            addView(card, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layoutCards();
    }

    public void setShuffleAdapter(Adapter<? extends ViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.shuffle = null;
        }
        this.adapter = adapter;
        position = 0;
        for (CardDraggableView card : cards) {
            card.viewHolder = null;
        }
        if (adapter != null) {
            adapter.shuffle = this;
        }
        onDataChanged();
    }

    /**
     * The animator moves the cards on drag, dismissal and reset.
     */
    public void setViewAnimator(CardSwipeAnimator viewAnimator) {
        this.viewAnimator = viewAnimator;
        if (viewAnimator != null) {
            viewAnimator.setShuffle(this);
        }
        for (CardDraggableView card : cards) {
            card.setViewAnimator(viewAnimator);
        }
    }

    public ShuffleSettings getShuffleSettings() {
        return shuffleSettings;
    }

    /**
     * The card at the back of the stack.
     */
    public DraggableView getLastDraggableView() {
        return cards.get(cards.size() - 1);
    }

    /**
     * The card at index in the stack, 0 being the top card.
     */
    public CardDraggableView getCardAt(int index) {
        return cards.get(index);
    }

    /**
     * True while a card is dragged back, flies out or comes into the stack.
     */
    public boolean isAnimating() {
        return swiping || cards.get(0).isAnimating();
    }

    /**
     * Rebinds every card to the adapter's items from the top card's position on; cards beyond
     * the item count are hidden.
     */
    @SuppressWarnings("unchecked")
    void onDataChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        position = count > 0 ? position % count : 0;
        for (int i = 0; i < cards.size(); i++) {
            CardDraggableView card = cards.get(i);
            if (i >= count) {
                card.setVisibility(View.GONE);
                continue;
            }
            card.setVisibility(View.VISIBLE);
            int adapterPosition = (position + i) % count;
            int viewType = adapter.getItemViewType(adapterPosition);
            if (card.viewHolder == null || card.viewType != viewType) {
                ViewGroup content = card.getContent();
                ViewHolder holder = adapter.onCreateViewHolder(content, viewType);
                content.removeAllViews();
                content.addView(holder.itemView);
                card.viewHolder = holder;
                card.viewType = viewType;
            }
            adapter.onBindViewHolder(card.viewHolder, adapterPosition);
            adapter.onBindDraggableView(card, adapterPosition);
        }
        layoutCards();
    }

    /**
     * Puts each card on its slot, back to front so that the top card is drawn last; only the top
     * card can be dragged.
     */
    private void layoutCards() {
        for (int i = cards.size() - 1; i >= 0; i--) {
            CardDraggableView card = cards.get(i);
            float translationY = shuffleSettings.getTranslationYForIndex(i);
            translationY = shuffleSettings.isInverted() ? translationY * -1 : translationY;
            card.setOrigin(shuffleSettings.getTranslationXForIndex(i), translationY);
            card.reset();
            card.setDraggable(i == 0);
            card.setDragListener(i == 0 ? this : null);
            float scale = shuffleSettings.getScaleForIndex(i);
            ViewCompat.setScaleX(card, scale);
            ViewCompat.setScaleY(card, scale);
            ViewCompat.setRotation(card, 0);
            ViewCompat.setAlpha(card.getOverlayView(), 0f);
            card.bringToFront();
        }
    }

    @Override
    public void onDrag(DraggableView view, float percentX, float percentY) {
        if (viewAnimator != null) {
            viewAnimator.onCardDrag(view, percentX, percentY);
            viewAnimator.updateStackProgress(percentX, percentY);
        }
    }

    @Override
    public void onViewReset(DraggableView view) {
        // The animator follows with a drag of 0, 0, which puts the stack back.
    }

    /**
     * The dismissed card goes to the back with the item after the last one shown, and the
     * animator brings it into its slot.
     */
    @Override
    public void onDismissed(DraggableView view, Direction direction) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            position = (position + 1) % count;
        }
        cards.add(cards.remove(0));
        onDataChanged();
        swiping = viewAnimator != null && viewAnimator.dismissByDirection(this, direction);
    }

    @Override
    public void onSwipeStart() {
        swiping = true;
    }

    @Override
    public void onSwipeEnd() {
        swiping = false;
    }

    /**
     * Holds the view of one item.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Gives the shuffle its items: a holder per view type, bound to an item position.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        private Shuffle shuffle;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * Called after onBindViewHolder with the card that holds the item, to style the card.
         */
        public void onBindDraggableView(CardDraggableView view, int position) {
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Rebinds the shuffle's cards after the items changed.
         */
        public void notifyDataSetChanged() {
            if (shuffle != null) {
                shuffle.onDataChanged();
            }
        }
    }
}

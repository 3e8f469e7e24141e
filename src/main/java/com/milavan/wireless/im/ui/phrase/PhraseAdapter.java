/*
 * Lists the user's saved phrases in a RecyclerView, followed by one trailing row for adding a
 * phrase. Adapter positions 0 to size−1 map directly onto the datasource list, and position size
 * is the add row, so getItemCount, getItemViewType and onBindViewHolder must all agree on that
 * layout. bind replaces the whole list. insert and remove edit it in place and send item-level
 * notifications so rows animate. Row clicks look up the phrase at click time through
 * getAdapterPosition and pass it to whichever listener is set then. Each method first defers to
 * the $ipChange hook when it is set.
 */
package com.milavan.wireless.im.ui.phrase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.im.phrase.FavoritePhrase;

import java.util.ArrayList;
import java.util.List;

public class PhraseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static transient volatile IpChange $ipChange;

    /**
     * Marks the single add row at the end; CONTENT_VIEW_TYPE marks each phrase row.
     */
    private static final int CONTROL_VIEW_TYPE = 1;
    private static final int CONTENT_VIEW_TYPE = 2;
    /**
     * Owned by the adapter. bind copies elements into it, and the click handlers index it by
     * adapter position.
     */
    private final List<FavoritePhrase> datasource = new ArrayList<>();
    private OnAddClickListener onAddClickListener;
    private OnContentClickListener onContentClickListener;
    private OnContentLongClickListener onContentLongClickListener;

    public void setOnAddClickListener(OnAddClickListener listener) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bd94a6ac", new Object[]{this, listener});
            return;
        }


        this.onAddClickListener = listener;
    }

    public void setOnContentClickListener(OnContentClickListener listener) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a52579ac", new Object[]{this, listener});
            return;
        }


        this.onContentClickListener = listener;
    }

    public void setOnContentLongClickListener(OnContentLongClickListener listener) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7b1e132c", new Object[]{this, listener});
            return;
        }


        this.onContentLongClickListener = listener;
    }

   @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (RecyclerView.ViewHolder) change.ipc$dispatch("12368d2e", new Object[]{this, parent, new Integer(viewType)});
        }


        RecyclerView.ViewHolder holder;
        // Any view type other than CONTROL_VIEW_TYPE, CONTENT_VIEW_TYPE included, inflates a
        // phrase row.
        if (viewType == CONTROL_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_phrase_item_add, parent, false);
            holder = new AddView(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_phrase_item, parent, false);
            holder = new ContentView(itemView);
        }
        return holder;
    }

   @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(position)});
            return;
        }

        // The add row has nothing to bind, since its text comes from its layout. Content positions
        // are below datasource.size(), so get stays in range.
        if (getItemViewType(position) == CONTENT_VIEW_TYPE) {
            FavoritePhrase model = datasource.get(position);
            ((ContentView) holder).textView.setText(model.content);
        }
    }

    /**
     * Clears the list, copies in the given elements and redraws every row. Later changes to the
     * caller's list are not seen, and passing null makes addAll throw.
     */
    public void bind(List<FavoritePhrase> datasource) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a136c735", new Object[]{this, datasource});
            return;
        }


        this.datasource.clear();
        this.datasource.addAll(datasource);
        this.notifyDataSetChanged();
    }

    /**
     * Scans from the front for the first phrase with this usualId, so only one entry is removed
     * even if several share the id.
     */
    public void remove(long usualId) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ebab3d19", new Object[]{this, new Long(usualId)});
            return;
        }

        int index;
        for (index = 0; index < datasource.size(); index++) {
            FavoritePhrase model = datasource.get(index);
            if (model.usualId == usualId)
                break;
        }
        // nothing to remove when no phrase has this id
        if (index >= datasource.size()) {
            return;
        }
        datasource.remove(index);
        // List index equals adapter position, so the rows below shift up. Removing b from [a,b,c]
        // removes position 1, and the add row moves from 3 to 2.
        this.notifyItemRemoved(index);
    }

    public void insert(FavoritePhrase model) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ea8850d9", new Object[]{this, model});
            return;
        }


        // The new phrase takes the old size as its index, which is where the add row sat. With 2
        // phrases the phrase lands at 2 and the add row moves to 3.
        int index = datasource.size();
        datasource.add(model);
        this.notifyItemInserted(index);
    }

   @Override
    public int getItemCount() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }

        // The extra slot is the add row, so an empty list still shows 1 item.
        return datasource.size() + 1;
    }

   @Override
    public int getItemViewType(int position) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("65c98627", new Object[]{this, new Integer(position)})).intValue();
        }


        // Only the position just past the last phrase is the add row. With 3 phrases, positions
        // 0–2 are content and 3 is control.
        if (position == datasource.size()) {
            return CONTROL_VIEW_TYPE;
        }
        return CONTENT_VIEW_TYPE;
    }

    /**
     * No name is routed to a superclass here; every call throws.
     */
    public static Object ipc$super(PhraseAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/phrase/PhraseAdapter"));
    }

    /**
     * A non-static inner class, so its handlers read the adapter's datasource and listeners
     * directly.
     */
    public class ContentView extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public TextView textView;

        public ContentView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);

            itemView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

               @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }


                    // getAdapterPosition is NO_POSITION while the row is being removed or not yet
                    // placed. The guard keeps that value away from datasource.get.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onContentClickListener != null) {
                        FavoritePhrase model = datasource.get(position);
                        onContentClickListener.onClick(model);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                public static transient volatile IpChange $ipChange;

               @Override
                public boolean onLongClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        return (Boolean) change.ipc$dispatch("7edba102", new Object[]{this, v});
                    }


                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onContentLongClickListener != null) {
                        FavoritePhrase model = datasource.get(position);
                        onContentLongClickListener.onLongClick(v.getContext(), model);
                    }
                    // Returning false leaves the long press unconsumed, so a click may also be
                    // delivered when the finger lifts and run the content click listener.
                    return false;
                }
            });
        }

        public static Object ipc$super(ContentView view, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/phrase/PhraseAdapter$ContentView"));
        }
    }

    public class AddView extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public TextView textView;

        public AddView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            // Only the TextView listens for clicks, unlike ContentView, which listens on the whole
            // row. Taps elsewhere on the add row do nothing.
            textView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

               @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }


                    // A missing listener makes the tap a no-op.
                    if (onAddClickListener != null) {
                        onAddClickListener.onClick();
                    }
                }
            });
        }

        public static Object ipc$super(AddView view, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/phrase/PhraseAdapter$AddView"));
        }
    }

    public interface OnAddClickListener {
        void onClick();
    }

    public interface OnContentClickListener {
        void onClick(FavoritePhrase model);
    }

    public interface OnContentLongClickListener {
        /**
         * Receives the pressed row view's Context together with its phrase.
         */
        void onLongClick(Context context, FavoritePhrase model);
    }
}

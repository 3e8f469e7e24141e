/*
 * Keeps an ordered, growable list of fragments and hands them out by position to a state-saving
 * fragment pager adapter. Each mutator edits the list first and then calls notifyDataSetChanged.
 * The pager then rereads getCount, and because getItemPosition answers POSITION_NONE, it drops
 * every page and asks getItem for it again.
 */
package com.milavan.wireless.im.ui.widget.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 自适应FragmentStatePagerAdapter
 */
public class FragmentStateArrayPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {


    /**
     * When this hook is set, every method except getItemPosition passes its call and arguments to
     * it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created empty in the constructor, and list order is page order. Nothing rejects duplicates,
     * so the same fragment can be added twice.
     */
    private List<T> mItems;

    public FragmentStateArrayPagerAdapter(FragmentManager fm) {
        super(fm);
        mItems = new ArrayList<T>();
    }

    @Override
    public T getItem(int position) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            return (T) $ipChange.ipc$dispatch("3c4466d5", new Object[]{this, Integer.valueOf(position)});
        }
        // A position outside 0..size-1 makes ArrayList.get throw IndexOutOfBoundsException.
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            return ((java.lang.Number)$ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue  ();
        }
        return mItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after every change so the pager never keeps a stale fragment.
        return POSITION_NONE;
    }

    public void add(T fragment) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("ada1010a", new Object[]{this, fragment});
            return;
        }
        mItems.add(fragment);
        // The pager only learns the new count through this notify, so every mutator below ends
        // with it.
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> fragments) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("6721cc38", new Object[]{this, fragments});
            return;
        }
        mItems.addAll(fragments);
        notifyDataSetChanged();
    }

    public void addAll(T... fragments) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("e0852cc4", new Object[]{this, fragments});
            return;
        }
        // Passing no fragments still triggers a notify, which rebuilds every page.
        for (T fragment : fragments) {
            mItems.add(fragment);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
            return;
        }
        mItems.clear();
        notifyDataSetChanged();
    }

    public void insert(T fragment, int index) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("543e8b51", new Object[]{this, fragment, Integer.valueOf(index)});
            return;
        }
        // Index may range from 0 to the current size: 0 puts the page first, size appends it, and
        // anything else throws IndexOutOfBoundsException. Example: with pages A,B, insert(C,1)
        // gives A,C,B.
        mItems.add(index, fragment);
        notifyDataSetChanged();
    }

    public static Object ipc$super(FragmentStateArrayPagerAdapter adapter, String name, Object... args)
            throws InstantReloadException {
        // No name is mapped to a superclass call here, so every call throws an
        // InstantReloadException carrying the requested name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/widget/tab/FragmentStateArrayPagerAdapter"));
    }
}

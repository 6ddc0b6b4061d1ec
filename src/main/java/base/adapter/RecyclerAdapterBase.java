/*
 * Base for RecyclerView adapters that keep their items in an in-memory list and remember one
 * checked index. The list methods change tList only and none of them notifies the adapter, so
 * after adding, removing or clearing an attached adapter, the caller has to notify it.
 */
package base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over tList; checkIdx is the index of the checked item, and subclasses report taps
 * to onItemSelectedListener.
 */
public abstract class RecyclerAdapterBase<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements View.OnClickListener {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<T> tList = new ArrayList<>();
    /**
     * Starts at 0, so the first item counts as checked; setCheckIdx neither checks bounds nor
     * refreshes rows.
     */
    protected int checkIdx;
    protected OnItemSelectedListener onItemSelectedListener;

    public RecyclerAdapterBase(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the item at the position, not an index; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public T getPosition(int position) {
        return tList.get(position);
    }

    public void add(T t) {
        tList.add(t);
    }

    public void addAll(List<T> list) {
        tList.addAll(list);
    }

    /**
     * T erases to Object, so this is List.remove(Object): an Integer item is matched by value, not
     * taken as an index, and only its first occurrence goes.
     */
    public void remove(T t) {
        tList.remove(t);
    }

    public void clear() {
        tList.clear();
    }

    @Override
    public int getItemCount() {
        return tList.size();
    }

    /**
     * Also returns an item, the one at checkIdx; on an empty list it throws.
     */
    public T getCheckedPosition() {
        return tList.get(checkIdx);
    }

    public int getCheckIdx() {
        return checkIdx;
    }

    public void setCheckIdx(int checkIdx) {
        this.checkIdx = checkIdx;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Empty default for the click interface; a subclass that registers itself on its rows
     * overrides it.
     */
    @Override
    public void onClick(View view) {
    }

    public interface OnItemSelectedListener {
        void itemSelecter(RecyclerView.Adapter<?> adapter, int idx);
    }
}

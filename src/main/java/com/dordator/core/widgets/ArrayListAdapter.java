/*
 * Backs an Android list view with an ArrayList whose rows subclasses render in getView. Every
 * mutator replaces or extends the shared items list and then calls notifyDataSetChanged so
 * attached views redraw. A null list counts as zero rows, which is also the state after
 * clearItems.
 */
package com.dordator.core.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

abstract public class ArrayListAdapter<T> extends BaseAdapter {

    protected Activity activity;
    /**
     * Null until setItems, addItems, addArray or setArray runs, and null again after clearItems.
     */
    protected ArrayList<T> items;
    /**
     * if there are many ArrayListAdapters in one page, we must make tag for identity.
     */
    protected String tag;

    public ArrayListAdapter(Activity activity) {
        super();

        this.activity = activity;
    }

    public int getCount() {
        // A null list gives a count of zero, so the attached view shows no rows instead of
        // failing.
        return (items != null) ? items.size() : 0;
    }

    public Object getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    public long getItemId(int position) {
        // The id is the row position, so an item's id changes when earlier items are inserted or
        // removed.
        return position;
    }

    public abstract View getView(int position, View view, ViewGroup container);


    /**
     * setting the underlying data.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }


    /**
     * add the data to origin data, then refresh ui.
     */
    public void addItems(ArrayList<T> newItems) {
        // Appends only to an existing non-empty list; otherwise the caller's list itself is
        // adopted, so later changes to that list show through the adapter.
        if (this.items != null && this.items.size() > 0) {
            for (T t : newItems) {
                this.items.add(t);
            }
        } else {
            this.items = newItems;
        }
        this.notifyDataSetChanged();
    }

    public void addArray(T[] array) {
        if (this.items != null && this.items.size() > 0) {
            for (T t : array) {
                this.items.add(t);
            }
        } else {
            // setArray already calls notifyDataSetChanged, so on this path the notification is
            // sent twice.
            setArray(array);
        }
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items = null;
        this.notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return this.items;
    }

    @SuppressWarnings("unchecked")
    public void setArray(T[] array) {
        // Copies the array into a new list sized to its length, so the adapter keeps its own list
        // rather than the array.
        ArrayList<T> newItems = new ArrayList<T>(array.length);
        for (T t : array) {
            newItems.add(t);
        }
        this.setItems(newItems);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

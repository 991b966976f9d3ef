/*
 * Presents extra view models and a list of items as one merged observable list, each entry with
 * its own variable and layout. View models from addItemBinding sit before the items and those from
 * addChangedItemBinding after them. The first addAll inserts the three lists into itemBinding
 * once, and later changes flow through the same observable lists; onItemBind picks the variable
 * and layout per position and binds every stored extra.
 */
package com.dordator.housing.common.utils;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class ItemBindingList<T> {
    private static final String ITEMS_KEY = "items";

    private ObservableList<T> items = new ObservableArrayList<>();

    public MergeObservableList<Object> itemBinding = new MergeObservableList<>();
    ObservableList<Object> addedItems = new ObservableArrayList<>();
    ObservableList<Object> changedItems = new ObservableArrayList<>();
    private SparseArray<Object> extras = new SparseArray<>();
    private ArrayMap<Object, BindingEntry> itemBindings = new ArrayMap<>();
    /**
     * Until the first addAll the merged list is empty, even if view models were registered.
     */
    private boolean initialized = false;

    public ItemBindingList(int variableId, int layoutRes) {
        itemBindings.put(ITEMS_KEY, new BindingEntry(variableId, layoutRes, items));
    }

    public void addItemBinding(Object viewModel, int variableId, int layoutRes) {
        // A view model already registered is ignored, so registering twice adds it once; one
        // registered after the first addAll still shows, since addedItems is already merged.
        if (itemBindings.get(viewModel) == null) {
            itemBindings.put(viewModel, new BindingEntry(variableId, layoutRes, items));
            addedItems.add(viewModel);
        }
    }

    public void addChangedItemBinding(Object viewModel, int variableId, int layoutRes) {
        if (itemBindings.get(viewModel) == null) {
            changedItems.add(viewModel);
            itemBindings.put(viewModel, new BindingEntry(variableId, layoutRes, items));
        }
    }

    public final void putExtra(int bindingVariable, Object value) {
        // Extras are kept by variable id; a second put for the same id replaces the value, and all
        // extras are bound on every item.
        extras.put(bindingVariable, value);
    }

    public void clearItems() {
        items.clear();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        if (!initialized) {
            initialized = true;
            itemBinding.insertList(addedItems);
            itemBinding.insertList(this.items);
            itemBinding.insertList(changedItems);
        }
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public static class BindingEntry {
        // ViewDataBinding variable id
        public int start;
        // ViewDataBinding layoutId
        public int count;
        public Object item;

        public BindingEntry(int variableId, int layoutRes, Object item) {
            this.start= variableId;
            this.count= layoutRes;
            this.item= item;
        }
    }

    public final OnItemBind<Object> onItemBind = (itemBinding, position, item) -> {
        // An object found in items takes the shared items entry; any other item is looked up by
        // itself, so it must have been registered as a view model.
        if (items.contains(item)) {
            BindingEntry entry= itemBindings.get(ITEMS_KEY);
            itemBinding.set(entry.start, entry.count);
        } else if (item instanceof Object) {
            BindingEntry entry= itemBindings.get(item);
            itemBinding.set(entry.start, entry.count);
        }
        for (int i= 0, size= extras.size(); i < size; i++) {
            itemBinding.bindExtra(extras.keyAt(i), extras.valueAt(i));
        }
    };
}

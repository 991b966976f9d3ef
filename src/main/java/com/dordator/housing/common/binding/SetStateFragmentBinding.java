/*
 * Data-binding class for the set-state layout. It maps the layout's root LinearLayout, its title
 * TextView and its RecyclerView to fields. It has no binding variables, so a rebind only clears
 * the dirty flag. Instances come from the inflate overloads, through DataBindingUtil or by binding
 * the inflated view directly, or from bind, which first checks the tag the layout root must carry.
 * The constructor requests one rebind through invalidateAll.
 */
package com.dordator.housing.common.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;

public class SetStateFragmentBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    /**
     * Maps view ids to slots in the array mapBindings fills: slot 1 is the title and slot 2 the
     * recycler. Slot 0 is taken by the root, which is found by its layout tag ending in _0.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(com.dordator.spaceagent.R.id.recycler_dialog_set_state, 2);
    }
    // views
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;
    @NonNull
    private final LinearLayout mainLayout;

    public SetStateFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots, one for the root and one for each mapped id. includes is null
        // because no included layouts are mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.mainLayout = (LinearLayout) bindings[0];
        // The layout tag is cleared once mapping is done, and setRootTag then stores this binding
        // on the root view. As a result, a later bind on the same view fails the tag check.
        this.mainLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; requestRebind schedules executeBindings, which clears
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With a single bit, this returns true only between invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the same lock invalidateAll uses. There are no
        // expressions to evaluate, so nothing further happens.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SetStateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetStateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.dordator.spaceagent.R.layout.c_fragment_set_state, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SetStateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetStateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no parent layout parameters are applied, and then goes
        // through bind's tag check.
        return bind(inflater.inflate(com.dordator.spaceagent.R.layout.c_fragment_set_state, null, false), bindingComponent);
    }

    @NonNull
    public static SetStateFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetStateFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag comes from the layout file, so a view from any other layout, or a root already
        // bound whose tag was cleared, fails here.
        if (!"layout/c_fragment_set_state_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetStateFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

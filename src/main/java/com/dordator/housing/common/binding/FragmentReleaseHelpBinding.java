/*
 * Wraps the release help layout in a binding object with typed fields for its title, list, close
 * container and close text. The inflate methods and bind(view) feed bind(view, component), which
 * rejects views without this layout's tag. The constructor then picks the tagged views out of the
 * mapped array by slot. No variables are bound, so binding work only sets and clears a dirty flag.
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

public class FragmentReleaseHelpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so the binding is dirty before invalidateAll sets 1. executeBindings sets it to
     * 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout llHelpClose;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvHelpClose;
    @NonNull
    public final TextView tvTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids come from three different R classes: the com.cytarex.bspace title id, the
        // com.dordator.spaceagent list id and the com.dordator.housing.common close ids. Their
        // slots are 1 to 4 after the root in slot 0, which gives the 5 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(com.dordator.spaceagent.R.id.recycler_dialog_set_state, 2);
        sViewsWithIds.put(com.dordator.housing.common.R.id.ll_help_close, 3);
        sViewsWithIds.put(com.dordator.housing.common.R.id.tv_help_close, 4);
    }

    public FragmentReleaseHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each field takes the slot its id was given above. For example, the close container is
        // slot 3 and the list is slot 2.
        this.llHelpClose = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag now that mapping is done. setRootTag then links this binding
        // to the root.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvHelpClose = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty and schedules a rebind that reaches executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags to 0 inside the lock. No view is set.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentReleaseHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReleaseHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the com.dordator.spaceagent.R layout through DataBindingUtil, with an optional
        // root and an attach choice.
        return (FragmentReleaseHelpBinding) DataBindingUtil.inflate(inflater, com.dordator.spaceagent.R.layout.c_fragment_release_help, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentReleaseHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReleaseHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the tag check in bind() still runs.
        return bind(inflater.inflate(com.dordator.spaceagent.R.layout.c_fragment_release_help, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentReleaseHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReleaseHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException naming the tag.
        if ("layout/c_fragment_release_help_0".equals(view.getTag())) {
            return new FragmentReleaseHelpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

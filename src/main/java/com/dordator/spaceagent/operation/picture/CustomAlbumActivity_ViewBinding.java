/*
 * Sets CustomAlbumActivity's view fields from a source view by id and routes clicks on the done
 * and preview views to onViewClicked. The constructor does all lookups at once, and ButterKnife's
 * findRequired calls throw when an id is missing. unbind undoes the same fields and listeners, and
 * works only once.
 */
package com.dordator.spaceagent.operation.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class CustomAlbumActivity_ViewBinding<T extends CustomAlbumActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View choiceView;
    private View examineView;

    @UiThread
    public CustomAlbumActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.customAlbumRec = Utils.findRequiredViewAsType(source, R.id.custom_album_rec, "field 'customAlbumRec'", RecyclerView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        View view = Utils.findRequiredView(source, R.id.custom_album_choice, "field 'customAlbumChoice' and method 'onViewClicked'");
        target.customAlbumChoice = Utils.castView(view, R.id.custom_album_choice, "field 'customAlbumChoice'", TextView.class);
        choiceView = view;
        // ButterKnife's debouncing listener drops a click that follows another too quickly, so
        // onViewClicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_album_examine, "field 'customAlbumExamine' and method 'onViewClicked'");
        target.customAlbumExamine = Utils.castView(view, R.id.custom_album_examine, "field 'customAlbumExamine'", TextView.class);
        examineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.customAlbumIndexLayout = Utils.findRequiredViewAsType(source, R.id.custom_album_index_layout, "field 'customAlbumIndexLayout'", RelativeLayout.class);
        target.customAlbumIndex = Utils.findRequiredViewAsType(source, R.id.custom_album_index, "field 'customAlbumIndex'", TextView.class);
        target.customAlbumQuantity = Utils.findRequiredViewAsType(source, R.id.custom_album_quantity, "field 'customAlbumQuantity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.customAlbumRec = null;
        target.customAlbumChoice = null;
        target.customAlbumExamine = null;
        target.customAlbumIndexLayout = null;
        target.customAlbumIndex = null;
        target.customAlbumQuantity = null;

        // Detaching the listeners stops the views from calling into the activity after unbinding.
        choiceView.setOnClickListener(null);
        choiceView = null;
        examineView.setOnClickListener(null);
        examineView = null;

        this.target = null;
    }
}

/*
 * Shows an editable list of phone-number rows, one per stored View, each with a delete icon.
 * addViews appends rows and getViews hands back the live list. Each bound row restores its typed
 * text from the stored view's tag and writes every edit back to that tag through a TextWatcher.
 * The watcher itself is kept as a tag on the EditText, so a recycled holder can drop the previous
 * row's watcher before the new one is attached.
 */
package com.cytarex.bspace.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.view.EditTextEmotionFilter;

import java.util.ArrayList;
import java.util.List;

/**
* @Description 添加联系方式的adapter
 */
public class AddTelAdapter extends RecyclerView.Adapter {
    /**
     * The stored views are used for counting rows and keep each row's typed text as a tag. Each row
     * inflates its own layout and does not display the stored view.
     */
    private ArrayList<View> views=new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AddTelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Appends rather than replaces. Passing the same View instance twice gives two rows that share
     * one text tag.
     */
    public void addViews(List<View> views) {
        this.views.addAll(views);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy, so callers can read each row's latest text from
     * the stored views' tags.
     */
    public List<View> getViews(){
        notifyDataSetChanged();
        return views;
    }

    public AddTelViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        final AddTelViewHolder holder = new AddTelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_enterprise_tel, parent, false));
        return holder;
    }

    /**
     * Binding order matters here: detach the old watcher, set the text, then attach a new watcher
     * bound to this row's stored view.
     */
    public void bindItem(AddTelViewHolder holder1, final int position) {
        if (holder1 instanceof AddTelViewHolder) {
            AddTelViewHolder holder = holder1;
            holder.phoneEdit.setHint("请输入");
            final View item = views.get(position);
            // Removing the previous watcher first is required. Without it, the setText below would
            // fire that watcher and copy this row's text into another row's tag.
            Object oldWatcher = holder.phoneEdit.getTag(R.id.delete_reason_iv);
            if (oldWatcher instanceof TextWatcher) {
                holder.phoneEdit.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            Object text = item.getTag(R.id.et_add_enterprise_contact_phone);
            // A row that has never been edited has no tag and shows an empty field.
            holder.phoneEdit.setText(text == null ? "" : text.toString());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits are stored as a String on the stored view, keyed by the EditText's id,
                    // which is the same key read back when the row is rebound.
                    item.setTag(R.id.et_add_enterprise_contact_phone, s.toString());
                }
            };
            holder.phoneEdit.addTextChangedListener(watcher);
            // The watcher is kept under a different key (the delete icon's id), so it never
            // collides with the stored text.
            holder.phoneEdit.setTag(R.id.delete_reason_iv, watcher);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time. The full refresh then rebinds
                    // every row, so the remaining rows get fresh positions and click handlers.
                    views.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    static class AddTelViewHolder extends RecyclerView.ViewHolder {
        EditTextEmotionFilter phoneEdit;
        ImageView deleteImage;

        public AddTelViewHolder(View view) {
            super(view);
            deleteImage=(ImageView) view.findViewById(R.id.delete_reason_iv);
            phoneEdit=(EditTextEmotionFilter) view.findViewById(R.id.et_add_enterprise_contact_phone);
        }
    }
}

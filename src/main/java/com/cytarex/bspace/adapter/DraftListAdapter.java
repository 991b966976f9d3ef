/*
 * Lists saved drafts for a ListView, showing title, a property-type label, save time, and whether
 * the draft is local or from the server. The caller builds and owns the merged list, and getView
 * reads it by position. A null list counts as empty.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.DraftListEntity;

import java.util.List;

/**
 * 草稿箱列表：空间标题、物业类型、保存时间，以及草稿存在本机还是云端。
 * Written from DraftListFragment, which merges local and server drafts into the list it passes
 * and opens a draft by its type id (1/11 办公, 2/12 工业, 15 商铺).
 */
public class DraftListAdapter extends BaseAdapter {

    private List<DraftListEntity> drafts;
    private Context context;

    public DraftListAdapter(List<DraftListEntity> drafts, Context context) {
        this.drafts = drafts;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return drafts == null ? 0 : drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. All four texts are rewritten on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_draft_list, parent, false);
        }
        // The source label depends only on isFromNet: true gives 云端草稿 and false gives 本地草稿.
        DraftListEntity draft = drafts.get(position);
        ((TextView) convertView.findViewById(R.id.draft_list_title)).setText(draft.getSpace_title());
        ((TextView) convertView.findViewById(R.id.draft_list_type)).setText(typeName(draft.getType_id()));
        ((TextView) convertView.findViewById(R.id.draft_list_time)).setText(draft.getUpdate_time());
        ((TextView) convertView.findViewById(R.id.draft_list_source)).setText(draft.isFromNet() ? "云端草稿" : "本地草稿");
        return convertView;
    }

    /**
     * Maps a type id to its label. Any other id, or null, returns "" so the type text is blank
     * instead of failing. The constant-first equals calls make null input safe to pass.
     */
    private static String typeName(String typeId) {
        if ("1".equals(typeId) || "11".equals(typeId)) {
            return "办公";
        } else if ("2".equals(typeId) || "12".equals(typeId)) {
            return "工业";
        } else if ("15".equals(typeId)) {
            return "商铺";
        }
        return "";
    }
}

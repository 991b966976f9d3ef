/*
 * Removes one chosen area from DeliverIntentFragment.selectedAreas. The row is found by comparing
 * each entry's spaceid with the String tag of the tapped icon. When the last area is removed, the
 * list is hidden, the empty view is shown and the hint text is reset.
 */
package com.cytarex.bspace.fragment;

import android.view.View;
import android.widget.Toast;

/**
 * 已选意向区域列表的删除图标（DeliverIntentFragment.AreaAdapter）：图标的 tag 是该行的 spaceid，
 * 按 id 移出已选区域并刷新列表；删空时显示空提示。Written from the fragment and the same list in EditDeliverIntentFragment.
 */
class DeleteAreaClickListener implements View.OnClickListener {
    private final DeliverIntentFragment fragment;

    DeleteAreaClickListener(DeliverIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String, because the cast fails for any other type.
        String spaceid = (String) v.getTag();
        int pos = -1;
        for (int i = 0; i < fragment.selectedAreas.size(); i++) {
            // The loop stops at the first matching spaceid, so a duplicated id is removed one
            // entry per tap.
            if (fragment.selectedAreas.get(i).spaceid.equals(spaceid)) {
                pos = i;
                break;
            }
        }
        // When no row matches, nothing changes and no toast is shown.
        if (pos != -1) {
            fragment.selectedAreas.remove(pos);
            fragment.listArea.getAdapter().notifyDataSetChanged();
            // The list and empty-view visibility is switched only once the list has become empty.
            if (fragment.selectedAreas.size() == 0) {
                fragment.listArea.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.numView.setText("点击地图选择意向区域");
            }
            Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
        }
    }
}

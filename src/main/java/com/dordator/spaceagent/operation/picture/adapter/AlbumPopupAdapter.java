/*
 * Supplies the rows of an album list: each row shows an album name, a cover taken from that
 * album's first image, and a mark on the row whose index equals currentIndex. albumNames sets the
 * order of the rows and is also the key into albumMap, so both must describe the same albums. A
 * click on a row passes its bound position to the listener, and the caller maps that position back
 * to albumNames.
 */
package com.dordator.spaceagent.operation.picture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.FolderNameFormatter;

import java.util.HashMap;
import java.util.List;

/**
 * Title : AlbumPopupAdapter
 *
 */
public class AlbumPopupAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Keyed by album name, and each value must hold at least one image, because bindHolder reads
     * the first entry as the cover.
     */
    private HashMap<String, List<ImageEntity>> albumMap;
    private List<String> albumNames;
    /**
     * Set only by the constructor, so marking a different row needs a new adapter.
     */
    private int currentIndex;
    /**
     * Read at bind time, so it must be set before rows are bound; rows bound earlier get no click
     * handler.
     */
    OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public AlbumPopupAdapter(Context context, HashMap<String, List<ImageEntity>> albumMap, List<String> albumNames, int currentIndex) {
        this.context = context;
        this.albumMap = albumMap;
        this.albumNames = albumNames;
        this.currentIndex = currentIndex;
    }

    public AlbumViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        AlbumViewHolder mViewHolder = new AlbumViewHolder(
                LayoutInflater.from(context).inflate(R.layout.sa_item_album_popupwindow, viewGroup, false));
        return mViewHolder;
    }

    public void bindHolder(AlbumViewHolder holder, final int position) {

        // Row 0 shows its name unchanged, while every later name goes through
        // FolderNameFormatter.format with 2.
        if (position == 0) {
            holder.nameView.setText(albumNames.get(position));
        } else {
            holder.nameView.setText(FolderNameFormatter.format(albumNames.get(position), 2));
        }

        // The mark is shown on the current row and hidden on every other row, since holders are
        // recycled.
        if (currentIndex == position) {
            holder.currentView.setVisibility(View.VISIBLE);
        } else {
            holder.currentView.setVisibility(View.GONE);
        }
        // The cover is the image path of the first entry in the list that albumMap holds under
        // this row's name.
        GlideImageLoader2.getInstance().loadUrl(context, albumMap.get(albumNames.get(position)).get(0).getImagePath(), holder.coverView);

        if (itemClickListener != null) {
            holder.popLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not looked up again
                    // on click.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The count comes from albumMap while the rows are read from albumNames, so the two must
        // have the same size.
        return albumMap.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set click listener.
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private ImageView currentView;
        private TextView nameView;
        private LinearLayout popLayout;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.item_album_pic);
            currentView = (ImageView) itemView.findViewById(R.id.item_album_cur);
            nameView = (TextView) itemView.findViewById(R.id.item_album_file);
            popLayout = (LinearLayout) itemView.findViewById(R.id.item_album_pop_layout);
        }
    }

}

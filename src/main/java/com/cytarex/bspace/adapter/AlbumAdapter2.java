/*
 * Lists image folders for a pop-up picker. folderNames sets the order and the number of rows. Each
 * row looks up its images in folderImages by name and shows the first image as the cover, the
 * image count, and a marker when its index equals currentIndex. A name missing from the map shows
 * a count of 0 and the default cover. Taps report the position to one optional listener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 选择相册的弹出列表：每个文件夹一行（封面、名称、张数），当前文件夹带标记。
 * Written from CustomAlbumActivity: row 0 is the "" key that holds every image; the other
 * names are folder paths, shown by their last two segments as the screen's title shows them.
 */
public class AlbumAdapter2 extends RecyclerView.Adapter<AlbumAdapter2.FolderHolder> {

    public interface AlbumItemClickListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    private HashMap<String, List<ImageEntity>> folderImages;
    private List<String> folderNames;
    /**
     * Row that carries the current-folder marker; it is set only in the constructor, since the
     * class has no setter for it.
     */
    private int currentIndex;
    private AlbumItemClickListener listener;

    public AlbumAdapter2(Context context, HashMap<String, List<ImageEntity>> folderImages, List<String> folderNames, int currentIndex) {
        this.context = context;
        this.folderImages = folderImages;
        this.folderNames = folderNames;
        this.currentIndex = currentIndex;
    }

    public void setOnItemClickListener(AlbumItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.item_album_popupwindow, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, final int position) {
        String name = folderNames.get(position);
        // get returns null for a name that is not in the map, and the lines below treat null as an
        // empty folder.
        List<ImageEntity> images = folderImages.get(name);
        // Row 0 is chosen by position, not by name: its name is shown unchanged, or a fixed label
        // replaces it when the name is null or empty.
        if (position == 0) {
            holder.nameView.setText(TextUtils.isEmpty(name) ? "所有图片" : name);
        } else {
            holder.nameView.setText(KeyboardUtils.trimPath(name, 2));
        }
        // A folder holding 12 images shows "12张"; a missing entry shows "0张".
        holder.countView.setText((images == null ? 0 : images.size()) + "张");
        // The marker is set to VISIBLE or GONE on every bind, so a recycled holder does not keep a
        // stale marker.
        holder.currentView.setVisibility(currentIndex == position ? View.VISIBLE : View.GONE);
        // The cover is always the folder's first image, centre-cropped, with the default picture
        // used on failure or when the folder is empty.
        if (images != null && images.size() > 0) {
            Glide.with(context).load(images.get(0).getImagePath()).centerCrop()
                    .error(R.mipmap.list_default_pic).into(holder.coverView);
        } else {
            holder.coverView.setImageResource(R.mipmap.list_default_pic);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null name list gives no rows, even if the map holds entries.
        return folderNames == null ? 0 : folderNames.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView countView;
        ImageView currentView;

        FolderHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.item_album_pic);
            nameView = (TextView) itemView.findViewById(R.id.item_album_file);
            countView = (TextView) itemView.findViewById(R.id.item_album_count);
            currentView = (ImageView) itemView.findViewById(R.id.item_album_cur);
        }
    }
}

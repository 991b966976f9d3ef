/*
 * Renders announcement entries in a RecyclerView with one of two row layouts, chosen by whether an
 * entry's getIsme value is "1". The list is held by reference, so the owner mutates it and calls
 * notifyDataSetChanged. Both bind methods fill the same set of views: relative time, name, avatar,
 * optional text and up to three images. They also attach click listeners that report the bound
 * position to the image and item listeners the owner sets.
 */
package com.dordator.spaceagent.operation.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.modelb.api.news.pojo.AnnouncementListInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.CircleImageView;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_ANNOUNCEMENT = 0;
    public static final int TYPE_MY_ANNOUNCEMENT=1;
    /**
     * The same instance the caller passed in, not a copy, so the caller's changes show after a
     * notify call.
     */
    private List<AnnouncementListInfo.ListEntity> entities;

    public AnnouncementAdapter(Context context,List<AnnouncementListInfo.ListEntity> entities){
        this.context = context;
        this.entities = entities;
        // These resource values replace the field defaults below, because field initializers run
        // before the constructor body.
        topPadding = context.getResources().getDimensionPixelOffset(R.dimen.x15);
        itemPadding = context.getResources().getDimensionPixelOffset(R.dimen.x7);
        sidePadding = context.getResources().getDimensionPixelOffset(R.dimen.x7);
    }

    @Override
    public int getItemViewType(int position) {

        // Only the exact string "1" selects the own-announcement layout; null or any other value
        // gets the normal one.
        return "1".equals(entities.get(position).getIsme()) ? TYPE_MY_ANNOUNCEMENT : TYPE_ANNOUNCEMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case TYPE_ANNOUNCEMENT:{
                View view = LayoutInflater.from(context).inflate(R.layout.sa_item_announcement, parent, false);
                holder = new AnnouncementViewHolder(view);
            }break;
            case TYPE_MY_ANNOUNCEMENT:{
                View view = LayoutInflater.from(context).inflate(R.layout.sa_item_announcement_my, parent, false);
                holder = new MyAnnouncementViewHolder(view);
            }break;
            // Any other view type falls back to the normal layout and holder.
            default:{
                View view = LayoutInflater.from(context).inflate(R.layout.sa_item_announcement, parent, false);
                holder = new AnnouncementViewHolder(view);
            }break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnnouncementListInfo.ListEntity entity = entities.get(position);
        // Dispatch by holder class; the two holder classes are unrelated, so each holder matches
        // at most one branch.
        if (holder instanceof MyAnnouncementViewHolder){
            bindMyViewHolder(entity,(MyAnnouncementViewHolder)holder,position);
        }else if (holder instanceof AnnouncementViewHolder){
            bindViewHolder(entity,(AnnouncementViewHolder)holder,position);
        }

    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    private void bindMyViewHolder(AnnouncementListInfo.ListEntity entity, MyAnnouncementViewHolder holder,int position){
        // Only the last position gets top padding; every other row is reset to zero, because a
        // recycled holder keeps the padding it had for its previous position.
        if (position==entities.size()-1){
            holder.rootLayout.setPadding(0,topPadding,0,0);
        }else {
            holder.rootLayout.setPadding(0,0,0,0);
        }

        // The current time is passed in whole seconds as a string, e.g. 5000 ms becomes "5",
        // together with the entry's add time.
        holder.dateView.setText(SpaceOptions.formatTimeAgo(System.currentTimeMillis() / 1000 + "", entity.getAddtime()));
        holder.nameView.setText(entity.getTruename());
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(),
                SpaceOptions.keepText(entity.getFace()), holder.headerView, R.mipmap.sa_default_head);

        // Without text, the content view is hidden and the image row gets itemPadding at its top
        // instead.
        if ( !TextUtils.isEmpty(entity.getContent())){
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(entity.getContent());
            holder.imagesLayout.setPadding(sidePadding,0,sidePadding,sidePadding);
        }else {
            holder.contentView.setVisibility(View.GONE);
            holder.imagesLayout.setPadding(sidePadding,itemPadding,sidePadding,sidePadding);
        }

        if (null != entity.getPic() && entity.getPic().size() != 0){
            holder.imagesLayout.setVisibility(View.VISIBLE);
            // All three slots are hidden first so a recycled holder shows no images from its
            // previous entry; loadImage shows only the slots it fills.
            holder.image1View.setVisibility(View.GONE);
            holder.image2View.setVisibility(View.GONE);
            holder.image3View.setVisibility(View.GONE);

            // Case 3 falls through into case 2, so three pictures fill slots 3, 2 and 1, two fill
            // slots 2 and 1, and one fills slot 1. A count above three matches no case, so the row
            // stays visible with every slot hidden.
            switch (entity.getPic().size()){
                case 0:{
                }break;
                case 3:{
                    loadImage(holder.image3View,entity.getPic().get(2).getUrl());
                }
                case 2:{
                    loadImage(holder.image2View,entity.getPic().get(1).getUrl());
                    loadImage(holder.image1View,entity.getPic().get(0).getUrl());
                }break;
                case 1:{
                    loadImage(holder.image1View,entity.getPic().get(0).getUrl());
                }
            }
        }else {
            holder.imagesLayout.setVisibility(View.GONE);
        }

        // Listeners capture the position at bind time and are attached only when a listener
        // exists, so a listener set after a row was bound reaches that row once it is rebound. The
        // slot index passed (0, 1, 2) matches the picture order.
        if (imageClickListener != null){
            holder.image1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v,position,0);
                }
            });
        }

        if (imageClickListener != null){
            holder.image2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v,position,1);
                }
            });
        }

        if (imageClickListener != null){
            holder.image3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v,position,2);
                }
            });
        }

        // The item listener is wired to the avatar view only, not to the whole row.
        if (itemClickListener != null){
            holder.headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,position);
                }
            });


        }
    }



    /**
     * Holds the normal row's views, looked up once per inflated view.
     */
    class AnnouncementViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;

        TextView dateView;
        ImageView levelView;
        TextView nameView;
        CircleImageView headerView;
        TextView contentView;
 
        ImageView image1View;
        ImageView image2View;
        ImageView image3View;

        RelativeLayout imagesLayout;


        public AnnouncementViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.announcement_data);
            levelView = itemView.findViewById(R.id.announcement_level);
            nameView = itemView.findViewById(R.id.announcement_name);
            headerView = itemView.findViewById(R.id.announcement_header);
            contentView = itemView.findViewById(R.id.announcement_content);

            image1View = itemView.findViewById(R.id.announcement_img1);
            image2View = itemView.findViewById(R.id.announcement_img2);
            image3View = itemView.findViewById(R.id.announcement_img3);
            imagesLayout = itemView.findViewById(R.id.announcement_imgs);

            rootLayout = itemView.findViewById(R.id.annonncement_layout);
        }
    }

    /**
     * The same views as the normal holder, looked up by the own-layout ids.
     */
    class MyAnnouncementViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout;

        TextView dateView;
        ImageView levelView;
        TextView nameView;
        CircleImageView headerView;
        TextView contentView;

        ImageView image1View;
        ImageView image2View;
        ImageView image3View;

        RelativeLayout imagesLayout;

        public MyAnnouncementViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.announcement_my_data);
            levelView = itemView.findViewById(R.id.announcement_my_level);
            nameView = itemView.findViewById(R.id.announcement_my_name);
            headerView = itemView.findViewById(R.id.announcement_my_header);
            contentView = itemView.findViewById(R.id.announcement_my_content);

            image1View = itemView.findViewById(R.id.announcement_my_img1);
            image2View = itemView.findViewById(R.id.announcement_my_img2);
            image3View = itemView.findViewById(R.id.announcement_my_img3);
            imagesLayout = itemView.findViewById(R.id.announcement_my_imgs);

            rootLayout = itemView.findViewById(R.id.annonncement_my_layout);
        }
    }

    /**
     * The same steps as bindMyViewHolder, applied to the normal row's holder; keep both in step
     * when changing either one.
     */
    private void bindViewHolder(AnnouncementListInfo.ListEntity entity,AnnouncementViewHolder holder,int position){
        if (position==entities.size()-1){
            holder.rootLayout.setPadding(0,topPadding,0,0);
        }else {
            holder.rootLayout.setPadding(0,0,0,0);
        }

        holder.dateView.setText(SpaceOptions.formatTimeAgo(System.currentTimeMillis() / 1000 + "", entity.getAddtime()));
        holder.nameView.setText(entity.getTruename());
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(),
                SpaceOptions.keepText(entity.getFace()), holder.headerView, R.mipmap.sa_default_head);

        if ( !TextUtils.isEmpty(entity.getContent())){
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(entity.getContent());
            holder.imagesLayout.setPadding(sidePadding,0,sidePadding,sidePadding);
        }else {
            holder.contentView.setVisibility(View.GONE);
            holder.imagesLayout.setPadding(sidePadding,itemPadding,sidePadding,sidePadding);
        }

        if (null != entity.getPic() && entity.getPic().size() != 0){
            holder.imagesLayout.setVisibility(View.VISIBLE);
            holder.image1View.setVisibility(View.GONE);
            holder.image2View.setVisibility(View.GONE);
            holder.image3View.setVisibility(View.GONE);

            switch (entity.getPic().size()){
                case 0:{
                }break;
                case 3:{
                    loadImage(holder.image3View,entity.getPic().get(2).getUrl());
                }
                case 2:{
                    loadImage(holder.image2View,entity.getPic().get(1).getUrl());
                    loadImage(holder.image1View,entity.getPic().get(0).getUrl());
                }break;
                case 1:{
                    loadImage(holder.image1View,entity.getPic().get(0).getUrl());
                }
            }
        }else {
            holder.imagesLayout.setVisibility(View.GONE);
        }

        if (imageClickListener != null){
            holder.image1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v,position,0);
                }
            });
        }

        if (imageClickListener != null){
            holder.image2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v,position,1);
                }
            });
        }

        if (imageClickListener != null){
            holder.image3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v,position,2);
                }
            });
        }

        if (itemClickListener != null){
            holder.headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,position);
                }
            });


        }
    }

    /**
     * Shows the slot before loading, with a small default image as the placeholder until the URL
     * loads.
     */
    private void loadImage(ImageView imageView,String url){
        imageView.setVisibility(View.VISIBLE);
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), SpaceOptions.keepText(url), imageView, R.mipmap.k_image_default_bg_small);
    }

    /**
     * Defaults only; the constructor overwrites all three from dimension resources.
     */
    private int topPadding = 30;
    private int itemPadding = 14;
    private int sidePadding = 14;

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    OnImageClickListener imageClickListener;
    /**
     * index is the tapped image slot, 0 to 2, within the row at position.
     */
    public interface  OnImageClickListener{
        void onImageClick(View imageView , int position , int index);
    }

    /**
     * Fired by the avatar click with the row position.
     */
    public interface OnItemClickListener{
        void onItemClick(View itemView,int position);
    }

    OnItemClickListener itemClickListener;
}

/*
 * Feeds a RecyclerView from a list of announcement entries, choosing one of two row layouts per
 * entry by its getIsme flag and filling either row with the same sequence of steps.
 * onCreateViewHolder inflates the layout that matches getItemViewType, and onBindViewHolder routes
 * each entry to bindMyViewHolder or bindViewHolder by holder class. Both binders set the relative
 * time, rating icon, name, avatar, optional text and up to three pictures. The list given to the
 * constructor is held by reference and read on every count, type and bind call, so it must stay
 * non-null. The picture and avatar click callbacks are read from fields at bind time, so they
 * should be registered before rows are bound.
 */
package com.cytarex.bspace.adapter;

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

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AnnouncementResult;
import com.cytarex.bspace.util.AppUtils2;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.CircleImageView;

import java.util.List;

/**
 * Uses the generic ViewHolder type so one adapter can return both unrelated holder classes.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //已关注用户
    public final static int ITEM_TYPE_NORMAL = 0;
    //我的动态
    public final static int ITEM_TYPE_MY = 1;

    //动态消息数据源
    private List<AnnouncementResult.BodyBean> data;

    //最后一条消息的间距 dp
    private int lastItemPaddingTop = 30;
    //上间距（没有文本）dp
    private int contentPaddingTop = 14;
    //左右及底部间距 dp
    private int horizontalPadding = 14;

    /**
     * Shared by both binders for inflation, dp conversion and every Glide request; it is public,
     * so a caller could replace it after construction.
     */
    public Context context;

    /**
     * Keeps the caller's list itself, so later changes to that list show up once the caller
     * notifies the adapter.
     */
    public AnnouncementAdapter(Context context, List<AnnouncementResult.BodyBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 数据类型区分
     */
    @Override
    public int getItemViewType(int position) {
        // Only the exact string "1" marks an entry as ITEM_TYPE_MY; "0", any other string or null
        // (since "1".equals(null) is false) falls to ITEM_TYPE_NORMAL.
        if ("1".equals(data.get(position).getIsme())) {
            return ITEM_TYPE_MY;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder uholder = null;
        // Each view type has its own layout and holder class, and their view ids differ
        // (announcement_my_* versus announcement_*), so a holder must match the layout it was
        // inflated from.
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                uholder = new AnnouncementViewHolder(LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false));
                break;
            case ITEM_TYPE_MY:
                uholder = new MyAnnouncementViewHolder(LayoutInflater.from(context).inflate(R.layout.item_announcement_my, parent, false));
                break;
            // Any type other than 0 or 1 falls back to the followed-user layout and holder.
            default:
                uholder = new AnnouncementViewHolder(LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false));
                break;
        }
        return uholder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AnnouncementResult.BodyBean body = data.get(position);
        // Dispatch goes by holder class rather than by calling getItemViewType again; the two
        // holder classes do not extend each other, so each entry reaches exactly one binder.
        if (holder instanceof MyAnnouncementViewHolder) {
            bindMyViewHolder(body, (MyAnnouncementViewHolder) holder, position);
        } else if (holder instanceof AnnouncementViewHolder) {
            bindViewHolder(body, (AnnouncementViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return data.size();
    }

    /**
     * 已关注动态消息ViewHolder
     */
    class AnnouncementViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;

        TextView dataText;

        ImageView levelImage;

        TextView nameText;

        CircleImageView headerImage;

        TextView contentText;

        RelativeLayout imagesLayout;

        ImageView image1;

        ImageView image2;

        ImageView image3;


        /**
         * Looks up all ten views once so binding only sets values; an id missing from
         * item_announcement would leave its field null.
         */
        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            dataText = (TextView) itemView.findViewById(R.id.announcement_data);
            levelImage = (ImageView) itemView.findViewById(R.id.announcement_level);
            nameText = (TextView) itemView.findViewById(R.id.announcement_name);
            headerImage = (CircleImageView) itemView.findViewById(R.id.announcement_header);
            contentText = (TextView) itemView.findViewById(R.id.announcement_content);
            image1 = (ImageView) itemView.findViewById(R.id.announcement_img1);
            image2 = (ImageView) itemView.findViewById(R.id.announcement_img2);
            image3 = (ImageView) itemView.findViewById(R.id.announcement_img3);
            imagesLayout = (RelativeLayout) itemView.findViewById(R.id.announcement_imgs);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.annonncement_layout);


        }
    }


    /**
     * 我的动态消息ViewHolder
     */
    class MyAnnouncementViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;

        TextView dataText;

        ImageView levelImage;

        TextView nameText;

        CircleImageView headerImage;

        TextView contentText;

        RelativeLayout imagesLayout;

        ImageView image1;

        ImageView image2;

        ImageView image3;

        /**
         * Same ten views as AnnouncementViewHolder, found under the announcement_my_* ids of
         * item_announcement_my.
         */
        public MyAnnouncementViewHolder(View itemView) {
            super(itemView);
            dataText = (TextView) itemView.findViewById(R.id.announcement_my_data);
            levelImage = (ImageView) itemView.findViewById(R.id.announcement_my_level);
            nameText = (TextView) itemView.findViewById(R.id.announcement_my_name);
            headerImage = (CircleImageView) itemView.findViewById(R.id.announcement_my_header);
            contentText = (TextView) itemView.findViewById(R.id.announcement_my_content);
            image1 = (ImageView) itemView.findViewById(R.id.announcement_my_img1);
            image2 = (ImageView) itemView.findViewById(R.id.announcement_my_img2);
            image3 = (ImageView) itemView.findViewById(R.id.announcement_my_img3);
            imagesLayout = (RelativeLayout) itemView.findViewById(R.id.announcement_my_imgs);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.annonncement_my_layout);
        }
    }

    /**
     * 绑定我的动态数据
     */
    private void bindMyViewHolder(AnnouncementResult.BodyBean body, final MyAnnouncementViewHolder holder, final int position) {
        //最后一条加顶部间距
        if (position == data.size() - 1) {
            // Only the final position gets lastItemPaddingTop (30 dp) of top padding, converted
            // with DisplayUtils.dpToPx.
            holder.rootLayout.setPadding(0, DisplayUtils.dpToPx(context, lastItemPaddingTop), 0, 0);
        } else {
            // Every other row is reset to zero padding, because a recycled holder may still carry
            // the padding from having been the last row.
            holder.rootLayout.setPadding(0, 0, 0, 0);
        }
        //日期
        holder.dataText.setText(AppUtils2.relativeTime(System.currentTimeMillis() / 1000 + "", body.getAddtime()));
        //经纪人级别
        holder.levelImage.setImageResource(ListingFormatter.getSmallStarRatingIcon(body.getRank()));
        //昵称
        holder.nameText.setText(body.getTruename());
        //头像
        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
        // head_image is set as both default and error resource before the URL built by
        // KeyboardUtils.getImageUrl(getFace()) is passed along with the shared ImageLoader from
        // RequestManager.
        holder.headerImage.setDefaultImageResId(R.mipmap.head_image);
        holder.headerImage.setErrorImageResId(R.mipmap.head_image);
        String url = KeyboardUtils.getImageUrl(body.getFace());
        holder.headerImage.setImageUrl(url, imageLoader);
        //文本
        if (!TextUtils.isEmpty(body.getContent())) {
            // Visibility and padding are set in both branches because holders are reused, and a
            // row that had no text before must show its TextView again.
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(body.getContent());
            holder.imagesLayout.setPadding(DisplayUtils.dpToPx(context, horizontalPadding), 0, DisplayUtils.dpToPx(context, horizontalPadding), DisplayUtils.dpToPx(context, horizontalPadding));
        } else {
            //无文本，隐藏TextView
            holder.contentText.setVisibility(View.GONE);
            // Without text, the picture block takes contentPaddingTop on top in place of the
            // hidden text; for example, empty content gives 14/14/14/14 dp and non-empty content
            // gives 14/0/14/14 dp (left/top/right/bottom).
            holder.imagesLayout.setPadding(DisplayUtils.dpToPx(context, horizontalPadding), DisplayUtils.dpToPx(context, contentPaddingTop), DisplayUtils.dpToPx(context, horizontalPadding), DisplayUtils.dpToPx(context, horizontalPadding));
        }
        //图片
        if (body.getPicList() == null || body.getPicList().size() == 0) {
            // A null or empty picture list hides the whole picture block; the three image
            // visibilities are left as they were, since their parent is gone.
            holder.imagesLayout.setVisibility(View.GONE);
        } else {
            // The picture count picks how many of the three slots show: 1 shows image1, 2 shows
            // image1 and image2, and 3 or more falls to the last branch, so a list of 5 shows only
            // entries 0 to 2.
            if (body.getPicList().size() == 1) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);

                // DiskCacheStrategy.ALL keeps both the source and the resized image on disk,
                // placeholder_image_2 appears while loading and on failure, and dontAnimate drops
                // the fade so a recycled slot swaps its image directly.
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(0).getPicurl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.placeholder_image_2).placeholder(R.mipmap.placeholder_image_2).dontAnimate().into(holder.image1);
            } else if (body.getPicList().size() == 2) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                // image3 is hidden here so a recycled holder that last showed three pictures does
                // not keep the third slot visible.
                holder.image3.setVisibility(View.GONE);

                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(0).getPicurl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.placeholder_image_2).placeholder(R.mipmap.placeholder_image_2).dontAnimate().into(holder.image1);
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(1).getPicurl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.placeholder_image_2).placeholder(R.mipmap.placeholder_image_2).dontAnimate().into(holder.image2);
            } else {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                // Only indices 0, 1 and 2 are read, and the earlier size checks guarantee at least
                // three entries reach this branch.
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(0).getPicurl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.placeholder_image_2).placeholder(R.mipmap.placeholder_image_2).dontAnimate().into(holder.image1);
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(1).getPicurl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.placeholder_image_2).placeholder(R.mipmap.placeholder_image_2).dontAnimate().into(holder.image2);
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(2).getPicurl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.placeholder_image_2).placeholder(R.mipmap.placeholder_image_2).dontAnimate().into(holder.image3);
            }

        }

        // Listeners are attached only when one is registered; each passes the bound position and a
        // fixed slot index, so tapping image2 in row 4 calls onImageClick(v, 4, 1).
        if (imageClickListener != null) {
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, position, 0);
                }
            });
        }
        if (imageClickListener != null) {
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, position, 1);
                }
            });
        }
        if (imageClickListener != null) {
            holder.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, position, 2);
                }
            });
        }
        // The avatar, not the whole row, reports item clicks with the bound position.
        if (itemClickListener != null) {
            holder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * 绑定已关注用户数据
     */
    private void bindViewHolder(final AnnouncementResult.BodyBean body, final AnnouncementViewHolder holder, final int position) {
        //最后一条加顶部间距
        if (position == data.size() - 1) {
            // Same last-row padding rule as bindMyViewHolder: 30 dp on top for the final position
            // only, and zero for every other position.
            holder.rootLayout.setPadding(0, DisplayUtils.dpToPx(context, lastItemPaddingTop), 0, 0);
        } else {
            holder.rootLayout.setPadding(0, 0, 0, 0);
        }
        //日期
        holder.dataText.setText(AppUtils2.relativeTime(System.currentTimeMillis() / 1000 + "", body.getAddtime()));
        //经纪人级别
        holder.levelImage.setImageResource(ListingFormatter.getSmallStarRatingIcon(body.getRank()));
        //昵称
        holder.nameText.setText(body.getTruename());
        //头像
        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
        holder.headerImage.setDefaultImageResId(R.mipmap.head_image);
        holder.headerImage.setErrorImageResId(R.mipmap.head_image);
        String url = KeyboardUtils.getImageUrl(body.getFace());
        holder.headerImage.setImageUrl(url, imageLoader);
        //文本
        if (!TextUtils.isEmpty(body.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(body.getContent());
            holder.imagesLayout.setPadding(DisplayUtils.dpToPx(context, horizontalPadding), 0, DisplayUtils.dpToPx(context, horizontalPadding), DisplayUtils.dpToPx(context, horizontalPadding));
        } else {
            //无文本，隐藏TextView
            holder.contentText.setVisibility(View.GONE);
            holder.imagesLayout.setPadding(DisplayUtils.dpToPx(context, horizontalPadding), DisplayUtils.dpToPx(context, contentPaddingTop), DisplayUtils.dpToPx(context, horizontalPadding), DisplayUtils.dpToPx(context, horizontalPadding));
        }
        //图片
        MessageUtils.logErrorWithTag("mytest", "body.getPicList().size()" + (body.getPicList() == null ? 0 : body.getPicList().size()));
        // Same slot selection as in bindMyViewHolder; this binder differs in using
        // placeholder_image_1 for loading and failure.
        if (body.getPicList() == null || body.getPicList().size() == 0) {
            holder.imagesLayout.setVisibility(View.GONE);
        } else {
            if (body.getPicList().size() == 1) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);

                // Glide applies the builder options regardless of the order they are chained in,
                // so this chain behaves like the one in bindMyViewHolder apart from the
                // placeholder resource.
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(0).getPicurl()))
                        .placeholder(R.mipmap.placeholder_image_1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.placeholder_image_1).into(holder.image1);
            } else if (body.getPicList().size() == 2) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);

                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(0).getPicurl()))
                        .placeholder(R.mipmap.placeholder_image_1).dontAnimate().error(R.mipmap.placeholder_image_1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image1);
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(1).getPicurl()))
                        .placeholder(R.mipmap.placeholder_image_1).dontAnimate().error(R.mipmap.placeholder_image_1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image2);
            } else {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(0).getPicurl()))
                        .placeholder(R.mipmap.placeholder_image_1).dontAnimate().error(R.mipmap.placeholder_image_1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image1);
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(1).getPicurl()))
                        .placeholder(R.mipmap.placeholder_image_1).dontAnimate().error(R.mipmap.placeholder_image_1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image2);
                Glide.with(context).load(KeyboardUtils.getImageUrl(body.getPicList().get(2).getPicurl()))
                        .placeholder(R.mipmap.placeholder_image_1).dontAnimate().error(R.mipmap.placeholder_image_1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image3);
            }

        }

        // Same slot indices 0, 1 and 2 as in bindMyViewHolder, so callers can handle clicks from
        // both row types alike.
        if (imageClickListener != null) {
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, position, 0);
                }
            });
        }
        if (imageClickListener != null) {
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, position, 1);
                }
            });
        }
        if (imageClickListener != null) {
            holder.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, position, 2);
                }
            });
        }
        if (itemClickListener != null) {
            holder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }


    //图片点击事件
    OnImageClickListener imageClickListener;

    /**
     * The field is read during binding, so setting it after rows are bound affects only rows bound
     * afterwards.
     */
    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    //头像点击事件
    OnItemClickListener itemClickListener;

    /**
     * index is the picture slot from 0 to 2 and matches the entry's position in getPicList.
     */
    public interface OnImageClickListener {
        void onImageClick(View v, int position, int index);
    }

    /**
     * position is the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Like the image listener, this is read at bind time; avatars bound earlier get no click
     * handler until their rows are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

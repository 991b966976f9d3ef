/*
 * Binds a thumbnail strip of images that are being edited. A row shows the edited file if the
 * entity has one, and otherwise shows the original path with rounded corners. The same edited-file
 * test decides the selected icon, and isChecked decides the border. The adapter only reads entity
 * state from the caller's list, so the caller changes isChecked or the edited file and then
 * notifies the adapter. A click passes the row's item view and its bound position to
 * EditImageClickListener.
 */
package com.dordator.spaceagent.operation.picture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.spaceagent.R;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EditImageAdapter extends RecyclerView.Adapter {

    private final static String TAG = EditImageAdapter.class.getName();

    /**
     * Application context taken in the constructor, so the adapter holds no reference to the
     * Context the caller passed in.
     */
    private Context context;
    private List<ImageEntity> items;
    private EditImageClickListener clickListener;

    /**
     * The sa_x2 dimension in pixels, cast to int and passed to loadRoundedUrl with CornerType.ALL.
     */
    private float itemSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EditImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public EditImageAdapter(Context context, List<ImageEntity> items) {
        this.context = context.getApplicationContext();
        this.items = items;

        this.itemSize = context.getResources().getDimension(R.dimen.sa_x2);
    }

    public EditImageViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Inflates from the parent's context rather than the stored application context, so the
        // row uses the parent's theme.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sa_edit_image_thumbnail_item, viewGroup, false);

        EditImageViewHolder viewHolder = new EditImageViewHolder(view);

        return viewHolder;
    }

    public void bindHolder(final EditImageViewHolder holder, final int position) {
        if (position < items.size()) {

            ImageEntity entity = items.get(position);
            // An edited file takes precedence and is loaded as a File without rounding; only the
            // original path gets rounded corners.
            if (TextUtils.isEmpty(entity.getEditedImageFile())) {
                GlideImageLoader2.getInstance().loadRoundedUrl(context, items.get(position).getImagePath(), holder.getImageView(), GlideImageLoader2.SMALL_PLACEHOLDER, (int) itemSize, RoundedCornersTransformation.CornerType.ALL);
            } else {
                GlideImageLoader2.getInstance().loadFile(context, new File(entity.getEditedImageFile()), holder.getImageView(), GlideImageLoader2.SMALL_PLACEHOLDER);
            }
            // The selected icon uses INVISIBLE, so its space stays in the layout, while the border
            // below uses GONE.
            if (!TextUtils.isEmpty(items.get(position).getEditedImageFile())) {
                holder.getSelectedView().setVisibility(View.VISIBLE);
            } else {
                holder.getSelectedView().setVisibility(View.INVISIBLE);
            }

            if (items.get(position).isChecked()) {
                holder.getBorderView().setVisibility(View.VISIBLE);
            } else {
                holder.getBorderView().setVisibility(View.GONE);
            }

            if (clickListener != null) {
                holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports holder.itemView instead of the clicked root layout, along with
                        // the position captured at bind time.
                        clickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(EditImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface EditImageClickListener {
        void onItemClick(View view, int index);
    }

    public class EditImageViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout rootLayout;
        private final ImageView imageView;
        private final ImageView borderView;
        private final ImageView selectedView;

        public FrameLayout getRootLayout() {
            return rootLayout;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ImageView getBorderView() {
            return borderView;
        }

        public ImageView getSelectedView() {
            return selectedView;
        }

        public EditImageViewHolder(View view) {
            super(view);

            rootLayout = (FrameLayout) view.findViewById(R.id.edit_image_thumbnail_item_root);
            imageView = (ImageView) view.findViewById(R.id.edit_image_thumbnail_item_img);
            borderView = (ImageView) view.findViewById(R.id.edit_image_thumbnail_item_border);
            selectedView = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

}

/*
 * Shows the user's space books in a RecyclerView, one row per entry in items, each row giving a
 * number, title, customer name, add time and hit count. onCreateViewHolder inflates the single
 * my_spacebook_adapter layout through createHolder. onBindViewHolder casts the holder back and
 * fills it in bindHolder. Row clicks, long clicks and the edit and share buttons pass the row's
 * position to whichever listener the setters installed. Each listener field is checked only when
 * the tap happens, so a listener may be set before or after binding, and a null one makes that tap
 * do nothing.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MySpaceBookResult;

import java.util.ArrayList;

public class MySpaceBookAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference as given and must not be null, since getItemCount and bindHolder call it
     * directly.
     */
    private ArrayList<MySpaceBookResult.MySpaceBookResultList> items;
    private Context context;
    /**
     * All four listeners start null; a null listener makes the matching tap a no-op.
     */
    private OnItemClickListener itemClickListener = null;
    private OnItemLongClickListener longClickListener = null;
    private OnShareClickListener shareClickListener = null;
    private OnEditClickListener editClickListener = null;

    public MySpaceBookAdapter(Context context, ArrayList<MySpaceBookResult.MySpaceBookResultList> dataSet) {
        this.items = dataSet;
        this.context = context;
    }

    /**
     * Inflating against parent without attaching lets the parent's layout params apply, while
     * RecyclerView attaches the row itself later.
     */
    public MySpaceBookViewHolder createHolder(ViewGroup parent, int position) {
        return new MySpaceBookViewHolder(
                LayoutInflater.from(context).inflate(R.layout.my_spacebook_adapter, parent, false));
    }

    /**
     * Empty or null fields get a fixed value rather than keeping the text a recycled holder still
     * shows: blank for number, title and time, "0" for hits, and a placeholder name when the
     * customer name is missing.
     */
    public void bindHolder(MySpaceBookViewHolder holder, final int position) {
        if (TextUtils.isEmpty(items.get(position).getLsid())) {
            holder.numberView.setText("");
        } else {
            holder.numberView.setText(items.get(position)
                    .getLsid());
        }

        if (TextUtils.isEmpty(items.get(position).getTitle())) {
            holder.titleView.setText("");
        } else {
            holder.titleView.setText(items.get(position).getTitle());
        }

        //如果name等于空,显示未命名用户,其余显示用户名
        if (TextUtils.isEmpty(items.get(position).getCusname())) {
            holder.nameView.setText("未命名用户");
        } else {
            holder.nameView.setText(items.get(position).getCusname());
        }

        if (TextUtils.isEmpty(items.get(position).getAddtime())) {
            holder.timeView.setText("");
        } else {
            holder.timeView.setText(items.get(position).getAddtime());
        }

        if (TextUtils.isEmpty(items.get(position).getHits())) {
            holder.hitsView.setText("0");
        } else {
            holder.hitsView.setText(items.get(position).getHits());
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener is recreated on each bind and captures the position passed in, so
                // a tap reports the adapter position the row had when it was last bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        //编辑按钮点击事件
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editClickListener != null) {
                    editClickListener.onEditClick(v, position);
                }
            }
        });

        //分享点击事件
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onShareClick(v, position);
                }
            }
        });

        //长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire when the press ends.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type arrives in createHolder's position parameter and is ignored there, because
        // every row uses the same layout.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MySpaceBookViewHolder.
        bindHolder((MySpaceBookViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MySpaceBookViewHolder extends RecyclerView.ViewHolder {

        private TextView numberView;
        private TextView timeView;
        private TextView nameView;
        private TextView titleView;
        private TextView hitsView;
        private Button editButton;
        private Button shareButton;

        /**
         * Finds each child view once per inflated row, so bindHolder only sets text and listeners.
         */
        public MySpaceBookViewHolder(View v) {
            super(v);
            numberView = (TextView) v.findViewById(R.id.my_spacebook_bianhao);
            timeView = (TextView) v.findViewById(R.id.my_spacebook_time);
            nameView = (TextView) v.findViewById(R.id.my_spacebook_name);
            titleView = (TextView) v.findViewById(R.id.my_spacebook_miantitle);
            hitsView = (TextView) v.findViewById(R.id.browse_count);
            shareButton = (Button) v.findViewById(R.id.my_spacebook_share);
            editButton = (Button) v.findViewById(R.id.my_spacebook_edit);
        }
    }

    /**
     * 设置ItemClickListener
     * @param listener
     */
    public void setItemClickListener(MySpaceBookAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置shareClickListener
     * @param listener
     */
    public void setShareClickListener(MySpaceBookAdapter.OnShareClickListener listener) {
        shareClickListener = listener;
    }

    /**
     * 设置editClickListener
     * @param listener
     */
    public void setEditClickListener(MySpaceBookAdapter.OnEditClickListener listener) {
        this.editClickListener = listener;
    }


    /**
     * 设置LongClickListener
     * @param listener
     */
    public void setLongClickListener(MySpaceBookAdapter.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * ItemClickListener
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * shareClickListener
     */
    public interface OnShareClickListener {
        void onShareClick(View view, int position);
    }

    /**
     * editClickListener
     */
    public interface OnEditClickListener {
        void onEditClick(View view, int position);
    }

    /**
     * LongClickListener
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int pos);
    }
}

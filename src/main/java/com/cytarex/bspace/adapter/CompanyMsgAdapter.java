/*
 * Shows uploaded cloud files from a company message result: uploader, file name, add time, and an
 * icon chosen by file type. The file type text is parsed by NumberParser. Type 1 loads a picture
 * through Glide from a URL built by KeyboardUtils.getImageUrl, type 2 shows a video icon, and
 * every other value shows a download icon. Taps on a row go to an optional ItemClickListener with
 * the position that was bound.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.CompanyMsgResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.List;

public class CompanyMsgAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<CompanyMsgResult.BodyEntity.CloudinfoEntity> cloudInfos;
    public CompanyMsgAdapter(Context context, List<CompanyMsgResult.BodyEntity.CloudinfoEntity> cloudInfos) {
        this.context = context;
        this.cloudInfos = cloudInfos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CloudInfoViewHolder instances.
        bindViewHolder((CloudInfoViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public CloudInfoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves layout params while leaving it to
        // RecyclerView to attach the view.
        CloudInfoViewHolder holder = new CloudInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_companymsg_rec,parent,false));
        return holder;
    }

    public void bindViewHolder(CloudInfoViewHolder holder, final int position) {
        holder.uploaderName.setText(cloudInfos.get(position).getTruename());
        holder.title.setText(cloudInfos.get(position).getFile_name());
        holder.date.setText(cloudInfos.get(position).getAdd_time());
        // Chooses the icon from the file type string once it has been parsed to an int.
        switch (NumberParser.parseInt(cloudInfos.get(position).getFile_type())){
            case 1:
                // If the image load fails, Glide shows list_default_pic instead; crossFade fades
                // the loaded image in.
                Glide.with(context)
                        .load(KeyboardUtils.getImageUrl(cloudInfos.get(position).getFile_url()))
                        .error(R.mipmap.list_default_pic).crossFade().into(holder.icon);
                break;
            case 2:
                holder.icon.setImageResource(R.mipmap.video);
                break;
            // Type 3 and every unknown type share the same download icon.
            case 3:
                holder.icon.setImageResource(R.mipmap.download_1);
                break;
            default:
                holder.icon.setImageResource(R.mipmap.download_1);
                break;
        }
        // The listener is checked while the row is bound, and the handler captures that row's
        // position.
        if (listener != null ){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cloudInfos != null ? cloudInfos.size() : 0;
    }

    /**
     * Package-private and set through setOnItemClickListener; read only when rows are bound.
     */
    ItemClickListener listener;
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    public class CloudInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView uploaderName;
        private TextView title;
        private TextView date;
        private ImageView icon;

        public CloudInfoViewHolder(View itemView) {
            super(itemView);
            uploaderName = (TextView) itemView.findViewById(R.id.item_companymsg_name);
            title = (TextView) itemView.findViewById(R.id.item_companymsg_title);
            date = (TextView) itemView.findViewById(R.id.item_companymsg_data);
            icon = (ImageView) itemView.findViewById(R.id.item_companymsg_img);
        }
    }
}

/*
 * Binds a list of contact records to RecyclerView rows, showing each record's name, mobile and
 * area in an item_others_rec row. A listener set through setOnItemClickListener receives row
 * clicks with the bound position. The phone view has its own debounced listener, which ends in the
 * holder's onClick.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ToOthersResult;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.List;

//联系其他人的适配器
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder>{
    /**
     * Held by reference, so the caller's later edits show up once the caller notifies the adapter.
     */
    private List<ToOthersResult.BodyEntity> dataList;
    private Context context;

    public ContactAdapter(List<ToOthersResult.BodyEntity> data,Context context){
        this.dataList=data;
        this.context =context;
    }
    @Override
    public ContactAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.item_others_rec,parent,false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        // The position is stored on the holder at every bind because holders are reused across
        // rows.
        holder.setPosition(position);
        holder.nameView.setText(dataList.get(position).getTruename());
        holder.phoneView.setText(dataList.get(position).getMobile());
        holder.areaView.setText(dataList.get(position).getArea());
        // The row handler is attached only if a listener is already set when the row binds; rows
        // bound before setOnItemClickListener get no handler until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, so a click reports the index the row
                    // had when it was last bound.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView,phoneView,areaView;
        private int  position;

        public void setPosition(int position){
            this.position=position;
        }
        public ContactViewHolder(View view) {
            super(view);
            nameView=(TextView) view.findViewById(R.id.item_others_name);
            phoneView=(TextView)view.findViewById(R.id.item_others_phone);
            areaView=(TextView)view.findViewById(R.id.item_others_area);

            // Phone clicks go through DebouncedClickListener wrapping this holder, so they end in
            // the holder's onClick below and not in the row listener.
            phoneView.setOnClickListener(new DebouncedClickListener(this));
        }
        @Override
        public void onClick(View v) {
            switch(v.getId()){
            }
        }
        }

    /**
     * 定义接口回调
     */
    public interface OnContactClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 点击事件调用
     */
    OnContactClickListener itemClickListener;// 设置监听接口

    public void setOnItemClickListener(OnContactClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

/*
 * Binds trip entries to rows with a number badge, time and place pickers, a content field and a
 * delete icon. Time and place taps and the delete tap are reported through OnTripActionListener
 * with the row position and an ACTION_ code; the delete tap sends ACTION_CONTENT. Empty time or
 * place fields show placeholder text, and the badge turns gray or green depending on whether all
 * three fields are filled.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.BrochureResult;
import com.cytarex.bspace.view.EditTextEmotionFilter;

import java.util.ArrayList;

/**
 * 添加路程的适配器
 */
public class BrochureTripAdapter extends RecyclerView.Adapter<BrochureTripAdapter.TripViewHolder> {
    private Context context;
    /**
     * Read on every bind and not changed here; getItemCount assumes it is non-null.
     */
    private ArrayList<BrochureResult.BrochureTrip> trips;

    /**
     * Action codes passed as the second argument of OnTripActionListener.onAction.
     */
    public static final int ACTION_TIME = 1;
    public static final int ACTION_ADDRESS = 2;
    public static final int ACTION_CONTENT = 3;
    public static final int ACTION_EXTRA = 4;

    public BrochureTripAdapter(Context context, ArrayList<BrochureResult.BrochureTrip> trips) {
        this.context = context;
        this.trips = trips;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_brochure_trip, null);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, final int position) {

        // The delete icon is hidden when the trip is blank, meaning both placeholders with no
        // content or all three fields empty, and also when it is the only trip. It is shown only
        // when address, time and content are all non-empty; any other mix keeps it invisible, and
        // INVISIBLE keeps its space in the layout.
        if ((("选择位置".equals(trips.get(position).address) && "选择时间".equals(trips.get(position).stroketime)) && TextUtils.isEmpty(trips.get(position).content))
                || (TextUtils.isEmpty(trips.get(position).address) && TextUtils.isEmpty(trips.get(position).stroketime) && TextUtils.isEmpty(trips.get(position).content))
                || trips.size() == 1) {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(trips.get(position).address) && !TextUtils.isEmpty(trips.get(position).stroketime)
                && !TextUtils.isEmpty(trips.get(position).content)) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }


        // An empty time or address falls back to the same placeholder strings tested above.
        if (TextUtils.isEmpty(trips.get(position).stroketime)) {
            holder.timeView.setText("选择时间");
        } else {
            holder.timeView.setText(trips.get(position).stroketime);
        }

        if (TextUtils.isEmpty(trips.get(position).address)) {
            holder.addressView.setText("选择位置");
        } else {
            holder.addressView.setText(trips.get(position).address);
        }
        // Shows a one-based number, so position 0 shows "1".
        holder.numberView.setText("" + (position + 1));
        holder.contentView.setText(trips.get(position).content);


        holder.addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The value argument is always empty from this adapter.
                    listener.onAction(position, ACTION_ADDRESS, "");
                }
            }
        });

        holder.timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction(position, ACTION_TIME, "");
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction(position, ACTION_CONTENT, "");
                }
            }
        });


        // Checks the texts just set, so a placeholder or empty content gives the gray badge and
        // only a fully filled trip gets the green one.
        if (holder.timeView.getText().equals("选择时间") || TextUtils.isEmpty(holder.contentView.getText().toString())
                || holder.addressView.getText().equals("选择位置")) {
            holder.numberView.setBackgroundResource(R.mipmap.from_tag_bg_gray);
            holder.numberView.setTextColor(Color.parseColor("#849aae"));
        } else {
            holder.numberView.setBackgroundResource(R.mipmap.from_tag_bg_green);
            holder.numberView.setTextColor(Color.parseColor("#00c9b2"));
        }
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    class TripViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView;
        private TextView timeView;
        private TextView addressView;
        private EditTextEmotionFilter contentView;
        private ImageView deleteButton;

        public TripViewHolder(View view) {
            super(view);
            addressView = (TextView) view.findViewById(R.id.trip_address);
            timeView = (TextView) view.findViewById(R.id.trip_time);
            contentView = (EditTextEmotionFilter) view.findViewById(R.id.trip_trip);
            deleteButton = (ImageView) view.findViewById(R.id.trip_delete);
            numberView = (TextView) view.findViewById(R.id.trip_number);
        }
    }

    /**
     * Optional; every click handler checks it for null before calling.
     */
    private OnTripActionListener listener;

    public void setOnActionListener(OnTripActionListener listener) {
        this.listener = listener;
    }

    public interface OnTripActionListener {
        void onAction(int index, int action, String value);
    }
}

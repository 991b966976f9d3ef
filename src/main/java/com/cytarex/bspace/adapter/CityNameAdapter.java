/*
 * Fills a list of city buttons from a city list and highlights the one whose name equals the
 * current selection; tapping a city returns it to the hosting screen. getView reuses rows through
 * a holder that keeps each button's original text colors and background, so rows that are not
 * selected can be restored after reuse. A tap puts the city name and id into an Intent, sets it as
 * an OK result on the context, and finishes that screen. The context must therefore be a
 * CityNameSelectActivity.
 */
package com.cytarex.bspace.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CityNameSelectActivity;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.ArrayList;

public class CityNameAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list show up on the next refresh; getCount
     * treats null as an empty list.
     */
    private ArrayList<FirstCityResult.cityInfo> cityList;
    private Context context;
    /**
     * Compared by exact string equality with each city's name while rows are bound.
     */
    private String selectedCity;

    public CityNameAdapter(ArrayList<FirstCityResult.cityInfo> cityList,
                           Context context, String selectedCity) {
        this.cityList = cityList;
        this.context = context;
        this.selectedCity = selectedCity;
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_city_item, null);
            holder.button = (Button) convertView
                    .findViewById(R.id.tv_select_city_name);
            // Captured once, before any highlight is applied, so these are always the layout's own
            // style and can be used to undo a highlight.
            holder.defaultTextColors = holder.button.getTextColors();
            holder.defaultBackground = holder.button.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.button.setText(cityList.get(position).getCityname());
        // The selected city is highlighted; other cities get the item's original style back,
        // so a recycled view does not keep the highlight. selectedCity must be non-null or this throws.
        if (selectedCity.equals(cityList.get(position).getCityname())) {
            holder.button.setTextColor(Color.parseColor("#00c9b2"));
            holder.button
                    .setBackgroundResource(R.drawable.activity_shape_btn_city_selected);
        } else {
            holder.button.setTextColor(holder.defaultTextColors);
            holder.button.setBackgroundDrawable(holder.defaultBackground);
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        holder.button.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // The casts below throw ClassCastException if the adapter was built with any other
                // kind of context.
                Intent data = new Intent();

                data.putExtra("cityname", cityList.get(position).getCityname());
                // Appending "" makes the extra a String, e.g. a pid of 12 is sent as "12".
                data.putExtra("cityid", cityList.get(position).getPid() + "");
                ((CityNameSelectActivity) context).setResult(Activity.RESULT_OK, data);
                ((CityNameSelectActivity) context).finish();

            }
        });

        return convertView;
    }


    private class CityViewHolder {
        Button button;
        ColorStateList defaultTextColors;
        Drawable defaultBackground;
    }


}

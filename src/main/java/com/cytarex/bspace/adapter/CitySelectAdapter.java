/*
 * Shows cities as buttons and highlights the one whose name equals selectedCity. Tapping a city
 * stores its name under "defaultCity" in preferences, posts its pid as a StringEvent on the app's
 * EventBus, returns the name in a "cityname" extra with RESULT_OK, and finishes the host. The
 * click handler casts the context to CityInfoSelectActivity, so the adapter must be created with
 * that activity as its context.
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
import com.cytarex.bspace.activity.CityInfoSelectActivity;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;

public class CitySelectAdapter extends BaseAdapter {

    private ArrayList<FirstCityResult.cityInfo> cities;
    private Context context;
    /**
     * Set once in the constructor; a tap finishes the activity instead of changing it.
     */
    private String selectedCity;

    public CitySelectAdapter(ArrayList<FirstCityResult.cityInfo> cities, Context context, String selectedCity) {
        this.cities = cities;
        this.context = context;
        this.selectedCity = selectedCity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cities.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            // With a null parent, the inflater ignores the layout attributes on the row's root
            // element.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_city_item, null);
            holder.cityButton = (Button) convertView.findViewById(R.id.tv_select_city_name);
            // Captured once while the button is fresh from the layout, so the else branch below
            // can restore them on reuse.
            holder.defaultTextColors = holder.cityButton.getTextColors();
            holder.defaultBackground = holder.cityButton.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.cityButton.setText(cities.get(position).getCityname());
        // selectedCity must not be null. Only the match gets the highlight; other cities get the
        // button's original look back, so a recycled button does not keep another city's highlight.
        if (selectedCity.equals(cities.get(position).getCityname())) {
            holder.cityButton.setTextColor(Color.parseColor("#00c9b2"));
            holder.cityButton.setBackgroundResource(R.drawable.activity_shape_btn_city_selected);
        } else {
            holder.cityButton.setTextColor(holder.defaultTextColors);
            holder.cityButton.setBackgroundDrawable(holder.defaultBackground);
        }

        // A new handler is set on every getView call and captures that call's position.
        holder.cityButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cityname", cities.get(position).getCityname());
                // The preference is written and the event posted before the result is set and the
                // activity finishes.
                PreferenceUtil.putString(context, "defaultCity", cities.get(position).getCityname());

                // pid is concatenated with "" to make the String payload of the event.
                EventBus.getDefault().post(new Events.StringEvent("" + cities.get(position).getPid()));
                ((CityInfoSelectActivity) context).setResult(Activity.RESULT_OK, intent);
                ((CityInfoSelectActivity) context).finish();
            }
        });
        return convertView;
    }

    /**
     * Keeps the button along with its original text colors and background, for restoring on reused
     * rows.
     */
    private class CityViewHolder {
        Button cityButton;
        ColorStateList defaultTextColors;
        Drawable defaultBackground;
    }

}

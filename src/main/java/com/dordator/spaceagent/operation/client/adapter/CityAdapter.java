/*
 * Holds an ordered list of CityInfo for a RecyclerView and leaves view creation and binding to
 * subclasses. Every method that changes the list refreshes the whole view with
 * notifyDataSetChanged, and stable ids come from each city's hashCode.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.support.v7.widget.RecyclerView;

import com.dordator.modelc.api.home.pojo.CityInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class CityAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<CityInfo> cities = new ArrayList<>();

    public CityAdapter() {
        super();
        // getItemId below supplies the stable ids, and RecyclerView only allows this switch before
        // observers are registered.
        setHasStableIds(true);
    }

    public void addCity(CityInfo city) {
        cities.add(city);
        notifyDataSetChanged();
    }

    public void insertCity(int position, CityInfo city) {
        cities.add(position, city);
        notifyDataSetChanged();
    }

    /**
     * A null collection is ignored and the current cities are kept.
     */
    public void setCities(Collection<? extends CityInfo> newCities) {
        if (newCities != null) {
            cities.clear();
            cities.addAll(newCities);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so edits made through it skip notifyDataSetChanged.
     */
    public ArrayList<CityInfo> getCities() {
        return cities;
    }

    /**
     * Replaces the current cities with the given ones instead of appending them.
     */
    public void addCities(CityInfo... newCities) {
        setCities(Arrays.asList(newCities));
    }

    public void clear() {
        cities.clear();
        notifyDataSetChanged();
    }

    public void removeCity(CityInfo city) {
        cities.remove(city);
        notifyDataSetChanged();
    }

    public CityInfo getCity(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getCity(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}

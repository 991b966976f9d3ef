/*
 * Static wrappers over PreferenceUtils that store city and metro data timestamps, the user's
 * chosen city (flag, id, name, coordinates) and the located city (name, coordinates). Each getter
 * returns a fixed default when nothing has been stored. The selected coordinate getters fall back
 * to the location coordinates whenever the selected city name equals the located city name.
 */
package com.dordator.modelc.common;

import com.dordator.core.utils.PreferenceUtils;

public class CityPrefs {

    public static final String CITY_TIMESTAMP = "cityTimestamp";

    public static final String METRO_TIMESTAMP = "metroTimestamp";
    public static final String SELECTED_CITY = "selected_city";
    public static final String SELECTED_CITY_ID = "selected_city_id";
    public static final String SELECTED_CITY_NAME = "selected_city_name";
    public static final String SELECTED_LAT = "selected_lat";
    /**
     * The stored key string is "select_lng", unlike its neighbours. Changing it would stop
     * previously saved longitudes from being found.
     */
    public static final String SELECTED_LNG = "select_lng";

    public static final String LOCATION_CITY_NAME = "Location_city_name";
    public static final String LOCATION_LAT = "Location_lat";
    public static final String LOCATION_LNG = "Location_lng";

    /**
     * These defaults are returned by the id and coordinate getters whenever no value has been
     * stored yet.
     */
    public static final int DEFAULT_CITY_ID = 52;
    public static final float DEFAULT_LAT = 39.916485f;
    public static final float DEFAULT_LNG = 116.40197f;


    public static void setCityTimestamp(String timestamp) {
        PreferenceUtils.putString(CITY_TIMESTAMP, timestamp);
    }

    public static void setMetroTimestamp(String timestamp) {
        PreferenceUtils.putString(METRO_TIMESTAMP, timestamp);
    }

    /**
     * Returns the string "0" when no timestamp has been saved.
     */
    public static String getCityTimestamp() {
        return PreferenceUtils.getString(CITY_TIMESTAMP, "0");
    }

    public static String getMetroTimestamp() {
        return PreferenceUtils.getString(METRO_TIMESTAMP, "0");
    }



    /**
     * Returns false until setSelectedCity(true) has been stored.
     */
    public static boolean isSelectedCity(){
        return PreferenceUtils.getBoolean(SELECTED_CITY, false);
    }


    public static void setSelectedCity(boolean selected){
        PreferenceUtils.putBoolean(SELECTED_CITY, selected);
    }


    public static int getSelectedCityId(){
        return PreferenceUtils.getInt(SELECTED_CITY_ID, DEFAULT_CITY_ID);
    }

    public static void setSelectedCityId(int cityId){
        PreferenceUtils.putInt(SELECTED_CITY_ID, cityId);
    }

    public static String getSelectedCityName(){
        return PreferenceUtils.getString(SELECTED_CITY_NAME, "");
    }

    public static void setSelectedCityName(String cityName){
        PreferenceUtils.putString(SELECTED_CITY_NAME, cityName);
    }

    /**
     * When the selected name equals the located name, the location latitude wins over the stored
     * selected one. With neither name saved, both read as "" and match, so getLocationLat is used,
     * which still yields DEFAULT_LAT if unset.
     */
    public static float getSelectedLat(){
        return getSelectedCityName().equals(getLocationCityName()) ? getLocationLat() :
                PreferenceUtils.getFloat(SELECTED_LAT, DEFAULT_LAT);
    }

    public static void setSelectedLat(float selectedLat){
        PreferenceUtils.putFloat(SELECTED_LAT, selectedLat);
    }

    /**
     * Uses the same name comparison as getSelectedLat, so latitude and longitude always come from
     * the same source.
     */
    public static float getSelectedLng(){
        return getSelectedCityName().equals(getLocationCityName()) ? getLocationLng() :
                PreferenceUtils.getFloat(SELECTED_LNG, DEFAULT_LNG);
    }

    public static void setSelectedLng(float selectedLng){
        PreferenceUtils.putFloat(SELECTED_LNG, selectedLng);
    }


    public static String getLocationCityName(){
        return PreferenceUtils.getString(LOCATION_CITY_NAME, "");
    }

    public static void setLocationCityName(String cityName){
        PreferenceUtils.putString(LOCATION_CITY_NAME, cityName);
    }


    public static float getLocationLat(){
        return PreferenceUtils.getFloat(LOCATION_LAT, DEFAULT_LAT);
    }

    public static void setLocationLat(float locationLat){
        PreferenceUtils.putFloat(LOCATION_LAT, locationLat);
    }


    public static float getLocationLng(){
        return PreferenceUtils.getFloat(LOCATION_LNG, DEFAULT_LNG);
    }

    public static void setLocationLng(float locationLng){
        PreferenceUtils.putFloat(LOCATION_LNG, locationLng);
    }

}

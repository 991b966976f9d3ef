package com.dordator.modelc.common;

import com.dordator.core.utils.PreferenceUtils;

public class CityPrefs {

    public static final String CITY_TIMESTAMP = "cityTimestamp";

    public static final String METRO_TIMESTAMP = "metroTimestamp";
    public static final String SELECTED_CITY = "selected_city";
    public static final String SELECTED_CITY_ID = "selected_city_id";
    public static final String SELECTED_CITY_NAME = "selected_city_name";
    public static final String SELECTED_LAT = "selected_lat";
    public static final String SELECTED_LNG = "select_lng";

    public static final String LOCATION_CITY_NAME = "Location_city_name";
    public static final String LOCATION_LAT = "Location_lat";
    public static final String LOCATION_LNG = "Location_lng";

    public static final int DEFAULT_CITY_ID = 52;
    public static final float DEFAULT_LAT = 39.916485f;
    public static final float DEFAULT_LNG = 116.40197f;


    public static void setCityTimestamp(String timestamp) {
        PreferenceUtils.putString2(CITY_TIMESTAMP, timestamp);
    }

    public static void setMetroTimestamp(String timestamp) {
        PreferenceUtils.putString2(METRO_TIMESTAMP, timestamp);
    }

    public static String getCityTimestamp() {
        return PreferenceUtils.getString2(CITY_TIMESTAMP, "0");
    }

    public static String getMetroTimestamp() {
        return PreferenceUtils.getString2(METRO_TIMESTAMP, "0");
    }



    public static boolean isSelectedCity(){
        return PreferenceUtils.getBoolean2(SELECTED_CITY, false);
    }


    public static void setSelectedCity(boolean selected){
        PreferenceUtils.putBoolean2(SELECTED_CITY, selected);
    }


    public static int getSelectedCityId(){
        return PreferenceUtils.getInt2(SELECTED_CITY_ID, DEFAULT_CITY_ID);
    }

    public static void setSelectedCityId(int cityId){
        PreferenceUtils.putInt2(SELECTED_CITY_ID, cityId);
    }

    public static String getSelectedCityName(){
        return PreferenceUtils.getString2(SELECTED_CITY_NAME, "");
    }

    public static void setSelectedCityName(String cityName){
        PreferenceUtils.putString2(SELECTED_CITY_NAME, cityName);
    }

    public static float getSelectedLat(){
        return getSelectedCityName().equals(getLocationCityName()) ? getLocationLat() :
                PreferenceUtils.getFloat2(SELECTED_LAT, DEFAULT_LAT);
    }

    public static void setSelectedLat(float selectedLat){
        PreferenceUtils.putFloat2(SELECTED_LAT, selectedLat);
    }

    public static float getSelectedLng(){
        return getSelectedCityName().equals(getLocationCityName()) ? getLocationLng() :
                PreferenceUtils.getFloat2(SELECTED_LNG, DEFAULT_LNG);
    }

    public static void setSelectedLng(float selectedLng){
        PreferenceUtils.putFloat2(SELECTED_LNG, selectedLng);
    }


    public static String getLocationCityName(){
        return PreferenceUtils.getString2(LOCATION_CITY_NAME, "");
    }

    public static void setLocationCityName(String cityName){
        PreferenceUtils.putString2(LOCATION_CITY_NAME, cityName);
    }


    public static float getLocationLat(){
        return PreferenceUtils.getFloat2(LOCATION_LAT, DEFAULT_LAT);
    }

    public static void setLocationLat(float locationLat){
        PreferenceUtils.putFloat2(LOCATION_LAT, locationLat);
    }


    public static float getLocationLng(){
        return PreferenceUtils.getFloat2(LOCATION_LNG, DEFAULT_LNG);
    }

    public static void setLocationLng(float locationLng){
        PreferenceUtils.putFloat2(LOCATION_LNG, locationLng);
    }

}

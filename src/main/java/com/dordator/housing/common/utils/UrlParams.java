package com.dordator.housing.common.utils;

public class UrlParams {

    public static String appendParam(String url, String name, String value) {
        String updatedUrl= url;
        String _name= name + "=";
        updatedUrl= removeParam(updatedUrl, _name);
        updatedUrl= appendParamIfAbsent(updatedUrl, _name, value);
        return updatedUrl;
    }

    private static String appendParamIfAbsent(String url, String name, String value) {
        String updatedUrl= url;
        if (!updatedUrl.toLowerCase().contains(name)) {
            if (updatedUrl.contains("?")) {
                updatedUrl+= "&" + name + value;
            } else {
                updatedUrl+= "?" + name + value;
            }
        }
        return updatedUrl;
    }

    /**
     * Takes {@code paramName} and its value out of {@code url}, if the url has a query containing it;
     * the other parameters stay.
     *
     * @param url       url to search in
     * @param paramName to search for in url
     * @return the url without the parameter, or {@code url} unchanged
     */
    public static String removeParam(String url, String paramName) {
        String updatedUrl= url;
        if (updatedUrl.toLowerCase().contains(paramName.toLowerCase()) && updatedUrl.contains("?")) {
            int start= updatedUrl.toLowerCase().indexOf(paramName.toLowerCase());
            int end= updatedUrl.indexOf('&', start);
            updatedUrl= end < 0 ? updatedUrl.substring(0, start - 1) : updatedUrl.substring(0, start) + updatedUrl.substring(end + 1);
        }
        return updatedUrl;
    }

}

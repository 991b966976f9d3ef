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
     * Cuts {@code url} off where {@code paramName} starts, if the url has a query containing it.
     *
     * @param url       url to search in
     * @param paramName to search for in url
     * @return the shortened url, or {@code url} unchanged
     */
    public static String removeParam(String url, String paramName) {
        String updatedUrl= url;
        if (updatedUrl.toLowerCase().contains(paramName) && updatedUrl.contains("?")) {
            updatedUrl= updatedUrl.substring(0, updatedUrl.toLowerCase().indexOf(paramName));
        }
        return updatedUrl;
    }

}

/*
 * Plain data holder that pairs a request URL and its parameter string with a stored response body
 * under a Long id. The four-argument constructor fills every field at once; the no-argument
 * constructor and setters allow it to be filled one field at a time.
 */
package com.dordator.modelb.dao.cache;

public class CacheRecord {
    private Long cacheId;

    private String url;

    /**
     * Holds the request parameters as one string, which together with url identifies the stored
     * response.
     */
    private String params;

    private String response;

    public CacheRecord(Long cacheId, String url, String params, String response) {
        this.cacheId = cacheId;
        this.url = url;
        this.params = params;
        this.response = response;
    }

    public CacheRecord() {
    }

    public Long getCacheId() {
        return cacheId;
    }

    public void setCacheId(Long cacheId) {
        this.cacheId = cacheId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}

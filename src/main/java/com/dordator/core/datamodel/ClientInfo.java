/*
 * Holds client identity values: a token and session id set at runtime, a platform string that
 * defaults to android, a channel that starts empty, and a client version string built from the
 * VERSION_CODE constant.
 */
package com.dordator.core.datamodel;

public class ClientInfo {

    private final static long VERSION_CODE = 1;

    private String token;
    private String sessionId;
    private String platform = "android";
    private String channel = "";
    /**
     * Built by string concatenation from VERSION_CODE, so it holds "1"; this class gives it no
     * getter or setter.
     */
    private String clientVersion = VERSION_CODE + "";

    public static long getVersionCode() {
        return VERSION_CODE;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


}

/*
 * IOException subtype that holds the API error codes and the no-cache message used by
 * ApiSubscriber. Its constructors only pass their arguments through to IOException. CODE_NO_CACHE
 * sits far above the 3001–3003 transport codes, so ApiSubscriber's greater-or-equal check on it
 * does not catch them.
 */
package com.dordator.core.net;

import java.io.IOException;

public class KJJApiException extends IOException {

    /**
     * 非缓存数据
     */
    public static final int CODE_NO_CACHE = 100000001;

    /**
     * http code 错误
     */
    public static final int CODE_HTTP_ERROR = 3001;

    /**
     * 没有网络链接
     */
    public static final int CODE_NO_NETWORK = 3002;

    /**
     * 连接超时
     */
    public static final int CODE_TIMEOUT = 3003;

    public static final String NO_CACHE_MESSAGE = "没有缓存数据";

    public KJJApiException() {
        super();
    }

    public KJJApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public KJJApiException(String detailMessage) {
        super(detailMessage);
    }

    public KJJApiException(Throwable throwable) {
        super(throwable);
    }
}

/*
 * Stand-in for Ping++ One's PingppOnePayment (the SDK is not served by any registry): the
 * settings of its payment panel that the app writes (which channels to show, their order, the
 * request content type). The app opens no Ping++ panel, so nothing reads them and nothing is paid.
 */
package com.pingplusplus.libone;

public final class PingppOnePayment {

    public static boolean SHOW_CHANNEL_WECHAT;
    public static boolean SHOW_CHANNEL_ALIPAY;
    public static int CHANNEL_WECHAT_INDEX;
    public static int CHANNEL_ALIPAY_INDEX;
    public static String CONTENT_TYPE;

    private PingppOnePayment() {
    }
}

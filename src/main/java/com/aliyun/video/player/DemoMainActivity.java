/*
 * Holds process-wide static fields that the demo screens read. They start as null and are shared
 * mutable state, so a screen that writes one changes it for every other screen.
 */
package com.aliyun.video.player;

/**
 * The values the player demo screens share: a video id and STS credentials that, when set, are
 * used instead of what is typed (vid) or shown as the typed default (akId, akSecret, scuToken).
 * The demo's start screen itself is not in the tree; nothing sets these, so the demo screens ask
 * for credentials (VidstsRequester) when a field is left empty.
 */
public class DemoMainActivity {

    public static String vid;
    public static String akId;
    public static String akSecret;
    public static String scuToken;
}

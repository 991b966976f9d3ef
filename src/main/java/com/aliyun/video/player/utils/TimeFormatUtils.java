/*
 * Formats a millisecond count as a zero-padded clock string for player time display.
 */
package com.aliyun.video.player.utils;

public class TimeFormatUtils {

    /**
     * 将ms转换成字符串显示 hh:mm:ss
     */
    public static String formatTime(int mms){
        // Sub-second remainders are dropped. For example, 3725000 gives 3725 s, which is 1 h, 2
        // min and 5 s, shown as "01:02:05".
        int totalSecond = mms / 1000;
        int seconds = totalSecond % 60;
        int minutes = (totalSecond/60)%60;
        int hours = totalSecond/60/60;
        String time = "";
        // The hours field is omitted when it is zero, so 65000 ms gives "01:05"; 10 or more hours
        // is shown unpadded.
        if(hours > 9) {
            time = hours + ":";
        }else if(hours > 0) {
            time = "0" + hours + ":";
        }
        if(minutes > 9){
            time = time + minutes + ":";
        }else if(minutes > 0){
            time = time + "0" +minutes + ":";
        }else {
            time = time + "00:";
        }
        // Negative input produces negative fields that fall through to the "00" branches, so -5000
        // gives "00:00".
        if(seconds > 9){
            time = time + seconds;
        }else if(seconds > 0){
            time = time +"0"+seconds;
        }else {
            time = time + "00";
        }
        return time;
    }
}

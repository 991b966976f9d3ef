/*
 * Wraps one message string for the scrolling bid display; it is null until set.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

/**
 * 撮合竞价滚动播放信息
 */
public class scrollPlayInfo implements Serializable {
    private String message;
    public  void setMessage(String message){
        this.message=message;
    }
    public String getMessage(){
        return message;
    }
}

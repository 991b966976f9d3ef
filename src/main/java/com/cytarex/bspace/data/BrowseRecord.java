/*
 * Plain mutable record with public fields and no logic; every field starts null or 0 until a
 * screen fills it in.
 */
package com.cytarex.bspace.data;

import android.app.Activity;

/**
 * 浏览记录: one detail page a user opened, kept on {@link PageStack} so that the oldest pages can
 * be closed when too many are open. The detail screens fill the ids they have; the key/value pairs
 * are what PageStack compares to spot the same page twice.
 */
public class BrowseRecord {
    /**
     * Holds the screen itself, so that Activity stays reachable for as long as this record is
     * referenced.
     */
    public Activity context;
    public String userId;
    public String token;
    public String houseId;
    public String typeId;
    public String wyId;
    public String projectId;
    public String kjid;
    public int mark;
    public String isRuwei;
    public int bsid;

    public String firstKey;
    public String secondKey;
    public String thirdKey;
    public String fourthKey;
    public String fifthKey;
    public String sixthKey;
    public int firstValue;
    public int secondValue;
}

/*
 * Keeps one shared instance and one shared list in static fields, each created on its first
 * request and returned from then on.
 */
package com.cytarex.bspace.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionDutyInfo implements Serializable {
    public static SessionDutyInfo myDuty;
    private static ArrayList<DutyInfo> dutyInfos;

    /**
     * The list is static and not tied to the instance returned by getInstance, so every caller
     * gets the same list whether or not getInstance was ever called.
     */
    public static ArrayList<DutyInfo> getDutyInfos() {
        if (dutyInfos == null) {
            dutyInfos = new ArrayList<DutyInfo>();
        }
        return dutyInfos;
    }


    public static SessionDutyInfo getInstance() {
        if (myDuty == null) {
            myDuty = new SessionDutyInfo();
        }

        return myDuty;
    }
}

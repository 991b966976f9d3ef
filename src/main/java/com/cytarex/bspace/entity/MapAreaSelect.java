/*
 * Carries a selected area's id and name between components, either as a Parcelable for Android
 * bundles or through Java serialization. Both fields are public and can also be reached through
 * the getters and setters.
 */
package com.cytarex.bspace.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 地图上选中的投放区域: the area's id and name, handed between the map screens in intents and
 * marker bundles.
 */
public class MapAreaSelect implements Parcelable, Serializable {
    public String spaceid;
    public String spacename;

    public MapAreaSelect() {
    }

    /**
     * Reads spaceid and then spacename, the same order in which writeToParcel writes them;
     * swapping either side would put the id into the name and the name into the id.
     */
    protected MapAreaSelect(Parcel in) {
        spaceid = in.readString();
        spacename = in.readString();
    }

    public static final Creator<MapAreaSelect> CREATOR = new Creator<MapAreaSelect>() {
        @Override
        public MapAreaSelect createFromParcel(Parcel in) {
            return new MapAreaSelect(in);
        }

        @Override
        public MapAreaSelect[] newArray(int size) {
            return new MapAreaSelect[size];
        }
    };

    public String getSpaceid() {
        return spaceid;
    }

    public void setSpaceid(String spaceid) {
        this.spaceid = spaceid;
    }

    public String getSpacename() {
        return spacename;
    }

    public void setSpacename(String spacename) {
        this.spacename = spacename;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceid);
        dest.writeString(spacename);
    }
}

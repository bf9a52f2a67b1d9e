/*
 * Parcelable creator for FestivalModel.
 */
package com.dravinex.zqWeather.Festival;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a FestivalModel back in the order writeToParcel wrote it.
 */
final class FestivalModelCreator implements Parcelable.Creator<FestivalModel> {

    @Override
    public FestivalModel createFromParcel(Parcel source) {
        // Java evaluates arguments left to right, so the reads run in the listed order: five
        // strings, one int, then three strings. Any change to the written fields must be mirrored
        // here.
        return new FestivalModel(source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readInt(), source.readString(),
                source.readString(), source.readString());
    }

    @Override
    public FestivalModel[] newArray(int size) {
        return new FestivalModel[size];
    }
}

/*
 * Describes one album image by its path, display name, capture time, position index and selection
 * flag, and can be parceled and sorted. compareTo orders images newest first by dateTaken.
 * writeToParcel and the Parcel constructor must keep the same field order: index, path,
 * displayName, dateTaken, selected.
 */
package com.garravex.mobile.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumImage implements Parcelable,Comparable<AlbumImage> {

    public int index;
    public String path;
    public String displayName;
    public long dateTaken;
    public boolean selected;

    public AlbumImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(AlbumImage o) {
        // Subtracting this image's time from the other's puts newer images first: with this at
        // 5000 and o at 3000 the result is -2000, so this sorts before o.
        long distance = o.getDateTaken() - getDateTaken();
        // The long difference is clamped to plus or minus Integer.MAX_VALUE so a very large gap
        // keeps its sign after the int cast instead of wrapping.
        if(distance > Integer.MAX_VALUE){
            distance = Integer.MAX_VALUE;
        }else if(distance < -Integer.MAX_VALUE){
            distance = -Integer.MAX_VALUE;
        }
        return (int) distance;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(dateTaken);
        dest.writeInt(selected?1:0);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Reads the fields back in writeToParcel's order; any selected value other than 1 becomes
     * false.
     */
    public AlbumImage(Parcel in) {
        index = in.readInt();
        path = in.readString();
        displayName = in.readString();
        dateTaken = in.readLong();
        selected = in.readInt() == 1;
    }

    public static final Parcelable.Creator<AlbumImage> CREATOR = new Parcelable.Creator<AlbumImage>() {
        @Override
        public AlbumImage createFromParcel(Parcel source) {
            return new AlbumImage(source);
        }

        @Override
        public AlbumImage[] newArray(int size) {
            return new AlbumImage[size];
        }
    };
}

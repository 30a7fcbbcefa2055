/*
 * Holds one album folder (a name, an index, a selection flag and the images in it) and carries it
 * between Android components as a Parcelable. Images are added one at a time through addImage to a
 * list that starts empty. The Parcel constructor rebuilds all four fields in the order
 * writeToParcel writes them.
 */
package com.garravex.mobile.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumFolder implements Parcelable {

    public int index;
    public String name;
    /**
     * Starts empty so addImage works on a new folder; getImages hands out this same list, so
     * changes through it affect the folder.
     */
    public ArrayList<AlbumImage> images = new ArrayList<>();
    public boolean selected;

    public void addImage(AlbumImage image){
        images.add(image);
    }

    public String getName() {
        return name;
    }

    public ArrayList<AlbumImage> getImages() {
        return images;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeList(images);
        // The flag is stored as 1 or 0 and read back as true only for 1.
        dest.writeInt(selected?1:0);
    }

    public AlbumFolder() {
    }

    public AlbumFolder(Parcel in) {
        index = in.readInt();
        name = in.readString();
        // Replaces the default empty list with one read from the parcel; AlbumImage's class loader
        // is passed so its entries can be rebuilt.
        images = in.readArrayList(AlbumImage.class.getClassLoader());
        selected = in.readInt() == 1;
    }

    public static final Parcelable.Creator<AlbumFolder> CREATOR = new Parcelable.Creator<AlbumFolder>() {
        @Override
        public AlbumFolder createFromParcel(Parcel source) {
            return new AlbumFolder(source);
        }

        @Override
        public AlbumFolder[] newArray(int size) {
            return new AlbumFolder[size];
        }
    };

}

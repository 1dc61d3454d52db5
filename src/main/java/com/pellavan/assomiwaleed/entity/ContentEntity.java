/*
 * Holds one content entry and can be written to and rebuilt from a Parcel. That is how
 * MainActivity passes the whole list as a parcelable-array-list intent extra. writeToParcel and
 * the private Parcel constructor must cover the same fields in the same order. CREATOR is what the
 * framework calls to rebuild instances on the receiving side.
 */
package com.pellavan.assomiwaleed.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the app's content: its name, the path of its page, its category and the icon the
 * lists show. Parcelable so that a whole list travels in an intent.
 */
public class ContentEntity implements Parcelable {

    private String name;
    private String path;
    private String category;
    private int resIcon;

    public ContentEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: name, path, category, resIcon.
     * Reordering either side would swap the three strings between fields.
     */
    private ContentEntity(Parcel in) {
        name = in.readString();
        path = in.readString();
        category = in.readString();
        resIcon = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(category);
        dest.writeInt(resIcon);
    }

    /**
     * The Parcelable machinery finds this by its exact name, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
        @Override
        public ContentEntity createFromParcel(Parcel in) {
            return new ContentEntity(in);
        }

        @Override
        public ContentEntity[] newArray(int size) {
            return new ContentEntity[size];
        }
    };
}

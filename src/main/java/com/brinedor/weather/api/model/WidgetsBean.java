/*
 * Describes one downloadable widget entry, filled by Gson from JSON like the sample below and
 * passed between Android components as a Parcel. The JSON key "package" maps to packageX, since
 * package is a reserved word in Java. The is_hot and is_new flags arrive as integers and are
 * exposed as booleans that are true only for the value 1. Two entries are treated as equal when
 * they share a package name.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WidgetsBean implements Parcelable {
    /**
     "package": "com.widget.pubdemo",
     "version": 1,
     "title": "数字框",
     "description": "数字框小部件",
     "price": "0",
     "is_hot": 1,
     "is_new": 1
     */

    @SerializedName("package")
    private String packageX;
    private int version;
    private String title;
    private String description;
    private String image;
    private String price;
    private String download_url;
    private int is_hot;

    private String dialogString;

    private int is_new;

    /**
     * Only the package name is set here; every other field stays null or 0 until a setter or Gson
     * fills it.
     */
    public WidgetsBean(String packageX) {
        this.packageX = packageX;
    }

    /**
     * Reads must follow writeToParcel exactly. Note that is_hot and is_new come before
     * dialogString here, which differs from the order the fields are declared in.
     */
    protected WidgetsBean(Parcel in) {
        this.packageX = in.readString();
        this.version = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.price = in.readString();
        this.download_url = in.readString();
        this.is_hot = in.readInt();
        this.is_new = in.readInt();
        this.dialogString = in.readString();

    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Any value other than 1 counts as not hot, including the default 0 left when the key is
     * missing; isNew follows the same rule.
     */
    public boolean isHot() {
        return is_hot == 1;
    }

    public boolean isNew() {
        return is_new == 1;
    }

    public String getDialogString() {
        return dialogString;
    }

    public void setDialogString(String dialogString) {
        this.dialogString = dialogString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor mirrors. A new field
        // must be added at the same position in both places.
        dest.writeString(this.packageX);
        dest.writeInt(this.version);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.price);
        dest.writeString(this.download_url);
        dest.writeInt(this.is_hot);
        dest.writeInt(this.is_new);
        dest.writeString(this.dialogString);

    }

    public static final Creator<WidgetsBean> CREATOR = new Creator<WidgetsBean>() {
        @Override
        public WidgetsBean createFromParcel(Parcel source) {
            return new WidgetsBean(source);
        }

        @Override
        public WidgetsBean[] newArray(int size) {
            return new WidgetsBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof WidgetsBean)) return false;
        final WidgetsBean other = (WidgetsBean) o;
        // Two beans whose package name is, for example, "com.widget.pubdemo" in both are equal
        // even if their version or title differ. A null package name falls back to Object
        // identity.
        if (packageX != null && packageX.equals(other.packageX)) return true;
        return super.equals(o);
    }
}

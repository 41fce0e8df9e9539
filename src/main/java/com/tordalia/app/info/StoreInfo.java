/*
 * Store id, name and phone, made Parcelable so the object can be carried in an Intent or Bundle.
 */
package com.tordalia.app.info;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable {

    public String storeId;
    public String storeName;
    public String phone;

    public StoreInfo(String storeId, String storeName, String phone) {
        this.storeId = storeId;
        this.storeName = storeName;
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeString(phone);
    }

    public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source.readString(), source.readString(), source.readString());
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
}

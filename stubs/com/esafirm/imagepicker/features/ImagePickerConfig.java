// Stand-in for the image picker's launch settings: k mode (1 single), l limit, e already-picked images.
package com.esafirm.imagepicker.features;

import android.os.Parcel;
import android.os.Parcelable;

import c.d.a.c.r;
import c.d.a.f.b_2;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerConfig implements Parcelable {

    public int k;
    public int l;
    public boolean r;
    public boolean n;
    public List<b_2> e;
    public r c_4;
    public ReturnMode d;

    public ImagePickerConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels only these seven fields; the library's config also carries titles, theme, image
        // folder and other settings, which are dropped.
        dest.writeInt(k);
        dest.writeInt(l);
        dest.writeInt(r ? 1 : 0);
        dest.writeInt(n ? 1 : 0);
        dest.writeTypedList(e);
        dest.writeSerializable(c_4);
        dest.writeSerializable(d);
    }

    public static final Creator<ImagePickerConfig> CREATOR = new Creator<ImagePickerConfig>() {
        @Override
        public ImagePickerConfig createFromParcel(Parcel in) {
            ImagePickerConfig config = new ImagePickerConfig();
            config.k = in.readInt();
            config.l = in.readInt();
            config.r = in.readInt() != 0;
            config.n = in.readInt() != 0;
            config.e = in.createTypedArrayList(b_2.CREATOR);
            config.c_4 = (r) in.readSerializable();
            config.d = (ReturnMode) in.readSerializable();
            return config;
        }

        @Override
        public ImagePickerConfig[] newArray(int size) {
            return new ImagePickerConfig[size];
        }
    };
}

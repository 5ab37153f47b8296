// Stand-in for the cropper's result: d is the cropped image, e the error when cropping failed.
package c.g.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the cropped uri and the error; the library's result also carries the original uri,
 * crop rectangle, rotation and sample size.
 */
public class d_2 implements Parcelable {

    public Uri d;
    public Exception e;

    public d_2(Uri uri, Exception error) {
        this.d = uri;
        this.e = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(d, flags);
        dest.writeSerializable(e);
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            Uri uri = in.readParcelable(Uri.class.getClassLoader());
            return new d_2(uri, (Exception) in.readSerializable());
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}

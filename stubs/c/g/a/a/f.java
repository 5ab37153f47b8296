// Stand-in for the cropper's options: o:p is the aspect ratio, n fixes it.
package c.g.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public class f implements Parcelable {

    public int o = 1;
    public int p = 1;
    public boolean n;

    public f() {
    }

    /** Checks the options. */
    public void b() {
        // Checks only the aspect ratio, where the library's options also check zoom, touch radius,
        // crop-window sizes and more, with the same message for this case.
        if (o <= 0 || p <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(o);
        dest.writeInt(p);
        dest.writeInt(n ? 1 : 0);
    }

    public static final Creator<f> CREATOR = new Creator<f>() {
        @Override
        public f createFromParcel(Parcel in) {
            f options = new f();
            options.o = in.readInt();
            options.p = in.readInt();
            options.n = in.readInt() != 0;
            return options;
        }

        @Override
        public f[] newArray(int size) {
            return new f[size];
        }
    };
}

/*
 * Holds an immutable record of a name, a BundleWrapper of params, an origin string and a time in
 * milliseconds, and writes it to a Parcel field by field. The copy constructor takes everything
 * except the time from another instance, so a record can be reused with a new time.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OriginInfo extends SafeParcelableBase {

    public static final Parcelable.Creator<OriginInfo> CREATOR = new ParcelCreator();

    public final String origin;

    public final String name;

    public final BundleWrapper params;

    public final long timeMillis;

    public OriginInfo(
            String name,
            BundleWrapper params,
            String origin,
            long timeMillis
    ) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timeMillis = timeMillis;
    }

    public OriginInfo(OriginInfo originInfo, long timeMillis) {
        Preconditions.checkNotNull(originInfo);
        this.name = originInfo.name;
        // params is shared by reference with the source instance, not rebuilt.
        this.params = originInfo.params;
        this.origin = originInfo.origin;
        this.timeMillis = timeMillis;
    }


    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.origin);
        String str = this.name;
        String valueOf2 = String.valueOf(this.params);
        // 21 is the combined length of the fixed labels: "origin=" (7), ",name=" (6) and
        // ",params=" (8). String.valueOf turns a null name into "null" for sizing. The time is
        // left out of the output.
        StringBuilder sb = new StringBuilder(valueOf.length() + 21 + String.valueOf(str).length() + valueOf2.length());
        sb.append("origin=");
        sb.append(valueOf);
        sb.append(",name=");
        sb.append(str);
        sb.append(",params=");
        sb.append(valueOf2);
        return sb.toString();
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Each value is tagged with field number 2 to 5 inside the object header. These numbers
        // must stay in step with whatever reads the parcel through CREATOR.
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeString(out, 2, this.name, false);
        ParcelWriter.writeParcelable(out, 3, this.params, flags, false);
        ParcelWriter.writeString(out, 4, this.origin, false);
        ParcelWriter.writeLong(out, 5, this.timeMillis);
        ParcelWriter.finishObjectHeader(out, start);
    }
}

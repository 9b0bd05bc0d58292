/*
 * Wraps an Android Bundle so callers can iterate its keys, read typed values by key, or take a
 * copy of it. writeToParcel serializes that copy between ParcelWriter.beginObjectHeader and
 * finishObjectHeader.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class BundleWrapper extends SafeParcelableBase implements Iterable<String> {
    public static final Parcelable.Creator<BundleWrapper> CREATOR = new BundleWrapperCreator();
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final Iterator<String> iterator() {
        // Only keys are iterated; callers fetch each value separately through get or a typed
        // getter.
        return this.bundle.keySet().iterator();
    }

    public final int size() {
        return this.bundle.size();
    }

    @Override
    public final String toString() {
        return this.bundle.toString();
    }

    public final Object get(String key) {
        return this.bundle.get(key);
    }

    public final Long getLong(String key) {
        // Bundle.getLong returns 0 for a missing key, so the boxed result is never null; getDouble
        // below behaves the same with 0.0.
        return this.bundle.getLong(key);
    }

    public final Double getDouble(String key) {
        return this.bundle.getDouble(key);
    }

    public final String getString(String key) {
        // Unlike the numeric getters, this returns null when the key is absent.
        return this.bundle.getString(key);
    }

    public final Bundle toBundle() {
        // The copy constructor makes a new Bundle, so adding or removing mappings on the result
        // leaves the wrapped one unchanged.
        return new Bundle(this.bundle);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The flags argument is ignored. Field number 2 must match what BundleWrapperCreator
        // reads.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBundle(parcel, 2, this.toBundle(), false);
        // Needs the position returned by beginObjectHeader to close the header it opened.
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}

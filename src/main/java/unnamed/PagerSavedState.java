/*
 * Saves a pager's current position and adapter state together with the superclass state, and
 * restores them from a Parcel in the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Parcelable} holding the PagerAdapter's saved state plus the current position.
 */
public final class PagerSavedState extends AbstractSavedState {
    public int position;
    public Parcelable adapterState;
    public ClassLoader classLoader;

    public static final Parcelable.Creator<PagerSavedState> CREATOR = new SavedStateCreator((byte) 3);

    public PagerSavedState(Parcelable superState) {
        super(superState);
    }

    public PagerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // A null loader falls back to this class's loader, so the adapter state can still be read;
        // that loader is also kept in classLoader.
        if (loader == null) {
            loader = PagerSavedState.class.getClassLoader();
        }

        // The read order must match writeToParcel: superclass state first, then the position int,
        // then the adapter Parcelable.
        this.position = in.readInt();
        this.adapterState = in.readParcelable(loader);
        this.classLoader = loader;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this))).append(" position=");
        return StringHelper.finish(this.position, "}", builder);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // classLoader is not written; only the position and adapter state follow the superclass
        // data.
        out.writeInt(this.position);
        out.writeParcelable(this.adapterState, flags);
    }
}

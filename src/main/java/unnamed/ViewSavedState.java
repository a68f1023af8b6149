/*
 * Saved view state that carries a selected index, a scroll offset and a nested child Parcelable
 * through a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ViewSavedState extends View.BaseSavedState
{
    public static final Parcelable.Creator<ViewSavedState> CREATOR;
    public int scrollOffset;
    public int selectedIndex;
    public Parcelable childState;
    
    public ViewSavedState(final Parcel parcel, final ClassLoader loader) {
        super(parcel, loader);
        // Reads in exactly the order that writeToParcel writes: selectedIndex, scrollOffset, then
        // childState. Changing one order corrupts the other.
        selectedIndex = parcel.readInt();
        scrollOffset = parcel.readInt();
        childState = parcel.readParcelable(loader);
    }
    
    /**
     * This form reads only the base state, leaving the two ints at 0 and childState null.
     */
    public ViewSavedState(final Parcel parcel) {
        super(parcel);
    }
    
    public ViewSavedState(final Parcelable parcelable) {
        super(parcelable);
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt(selectedIndex);
        parcel.writeInt(scrollOffset);
        parcel.writeParcelable(childState, n);
    }
    
    static {
        CREATOR = new SavedStateCreator((byte) 4);
    }
}

/*
 * An immutable panorama location: an array of StreetViewPanoramaLink values, a panorama id and a
 * LatLng position. All three are read from a Parcel and written back in that same order. Every
 * method first calls InitHelper.ensureInitialized(). equals, hashCode and toString use only the id
 * and the position, so two locations whose link arrays differ still compare equal.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import init.InitHelper;

public class StreetViewPanoramaLocation
  implements SafeParcelable
{
  public static final l_2 CREATOR = new l_2();
  public final StreetViewPanoramaLink[] links;
  public final String panoId;
  public final LatLng position;
  
  StreetViewPanoramaLocation(Parcel in)
  {
    InitHelper.ensureInitialized();
    // Rebuilds the array through the link class's CREATOR, so writeTypedArray must write elements
    // of that same type for them to be read back.
    this.links = in.createTypedArray(StreetViewPanoramaLink.CREATOR);
    this.panoId = in.readString();
    this.position = ((LatLng)in.readParcelable(LatLng.class.getClassLoader()));
  }
  
  @Override
  public int describeContents()
  {
    InitHelper.ensureInitialized();
    return 0;
  }
  
  @Override
  public boolean equals(Object object)
  {
    InitHelper.ensureInitialized();
    if (this == object) {
      return true;
    }
    if (!(object instanceof StreetViewPanoramaLocation)) {
      return false;
    }
    StreetViewPanoramaLocation other = (StreetViewPanoramaLocation)object;
    if (this.panoId == null)
    {
      if (other.panoId != null) {
        return false;
      }
    }
    else if (!this.panoId.equals(other.panoId)) {
      return false;
    }
    // A null position equals only another null position; otherwise LatLng.equals decides.
    if (this.position == null)
    {
      if (other.position != null) {
        return false;
      }
    }
    else if (!this.position.equals(other.position)) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    InitHelper.ensureInitialized();
    int result = 17;
    result = result * 31 + (this.panoId == null ? 0 : this.panoId.hashCode());
    result = result * 31 + (this.position == null ? 0 : this.position.hashCode());
    return result;
  }
  
  @Override
  public String toString()
  {
    InitHelper.ensureInitialized();
    return getClass().getSimpleName() + "{panoId=" + this.panoId + ", position=" + this.position + "}";
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    InitHelper.ensureInitialized();
    dest.writeTypedArray(this.links, flags);
    dest.writeString(this.panoId);
    // Written last with the caller's flags, matching the readParcelable call that uses LatLng's
    // class loader.
    dest.writeParcelable(this.position, flags);
  }
}

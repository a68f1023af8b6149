/*
 * An immutable link from a street-level panorama, made of a bearing and a panorama id string. The
 * package-private constructor reads it from a Parcel, and writeToParcel writes it back in the same
 * order. Every method begins with InitHelper.ensureInitialized().
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import init.InitHelper;

public class StreetViewPanoramaLink
  implements SafeParcelable
{
  public static final k_2 CREATOR = new k_2();
  public final float bearing;
  public final String panoId;
  
  StreetViewPanoramaLink(Parcel in)
  {
    InitHelper.ensureInitialized();
    this.bearing = in.readFloat();
    this.panoId = in.readString();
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
    if (!(object instanceof StreetViewPanoramaLink)) {
      return false;
    }
    StreetViewPanoramaLink other = (StreetViewPanoramaLink)object;
    // The id may be null after reading; a null id equals only another null id, and the bearing
    // decides the rest.
    if (this.panoId == null)
    {
      if (other.panoId != null) {
        return false;
      }
    }
    else if (!this.panoId.equals(other.panoId)) {
      return false;
    }
    return this.bearing == other.bearing;
  }
  
  @Override
  public int hashCode()
  {
    InitHelper.ensureInitialized();
    int result = 17;
    result = result * 31 + Float.floatToIntBits(this.bearing);
    // A null id adds 0, matching equals, so two links with null ids and the same bearing hash
    // alike.
    result = result * 31 + (this.panoId == null ? 0 : this.panoId.hashCode());
    return result;
  }
  
  @Override
  public String toString()
  {
    InitHelper.ensureInitialized();
    return getClass().getSimpleName() + "{panoId=" + this.panoId + ", bearing=" + this.bearing + "}";
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    InitHelper.ensureInitialized();
    dest.writeFloat(this.bearing);
    dest.writeString(this.panoId);
  }
}

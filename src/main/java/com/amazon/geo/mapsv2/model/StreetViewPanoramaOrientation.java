/*
 * An immutable bearing and tilt for a panorama view. The package-private constructor reads it from
 * a Parcel, and writeToParcel writes it back in the same bearing-then-tilt order. Every method
 * first calls InitHelper.ensureInitialized().
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import init.InitHelper;

public class StreetViewPanoramaOrientation
  implements SafeParcelable
{
  public static final m_2 CREATOR = new m_2();
  public final float bearing;
  public final float tilt;
  
  /**
   * This is the only constructor, so instances exist only from Parcel data; both final fields are
   * set here and nowhere else.
   */
  StreetViewPanoramaOrientation(Parcel in)
  {
    InitHelper.ensureInitialized();
    this.bearing = in.readFloat();
    this.tilt = in.readFloat();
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
    if (!(object instanceof StreetViewPanoramaOrientation)) {
      return false;
    }
    StreetViewPanoramaOrientation other = (StreetViewPanoramaOrientation)object;
    // Two orientations are equal only when both floats match with ==, and these are the same two
    // fields that hashCode folds in through their bit patterns.
    return (this.bearing == other.bearing) && 
      (this.tilt == other.tilt);
  }
  
  @Override
  public int hashCode()
  {
    InitHelper.ensureInitialized();
    int result = 17;
    result = result * 31 + Float.floatToIntBits(this.bearing);
    result = result * 31 + Float.floatToIntBits(this.tilt);
    return result;
  }
  
  @Override
  public String toString()
  {
    InitHelper.ensureInitialized();
    return 
      getClass().getSimpleName() + "{" + "tilt=" + this.tilt + ", bearing=" + this.bearing + "}";
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    InitHelper.ensureInitialized();
    dest.writeFloat(this.bearing);
    dest.writeFloat(this.tilt);
  }
}

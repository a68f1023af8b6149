/*
 * An immutable bearing, tilt and zoom for a street-level panorama view. Instances are created only
 * from a Parcel by the package-private constructor and are written back in the same bearing, tilt,
 * zoom order. Every method calls InitHelper.ensureInitialized() before doing its own work.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import init.InitHelper;

public class StreetViewPanoramaCamera
  implements SafeParcelable
{
  public static final j_2 CREATOR = new j_2();
  public final float bearing;
  public final float tilt;
  public final float zoom;
  
  /**
   * The fields are final and assigned only here, so the read order must match writeToParcel
   * exactly.
   */
  StreetViewPanoramaCamera(Parcel in)
  {
    InitHelper.ensureInitialized();
    this.bearing = in.readFloat();
    this.tilt = in.readFloat();
    this.zoom = in.readFloat();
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
    if (!(object instanceof StreetViewPanoramaCamera)) {
      return false;
    }
    StreetViewPanoramaCamera other = (StreetViewPanoramaCamera)object;
    return (this.bearing == other.bearing) && 
      (this.tilt == other.tilt) && 
      (this.zoom == other.zoom);
  }
  
  @Override
  public int hashCode()
  {
    InitHelper.ensureInitialized();
    int result = 17;
    result = result * 31 + Float.floatToIntBits(this.bearing);
    result = result * 31 + Float.floatToIntBits(this.tilt);
    result = result * 31 + Float.floatToIntBits(this.zoom);
    return result;
  }
  
  @Override
  public String toString()
  {
    InitHelper.ensureInitialized();
    // Prints zoom first, unlike the Parcel order, so this text is no guide to the byte layout.
    return getClass().getSimpleName() + "{" + "zoom=" + this.zoom + ", tilt=" + this.tilt + ", bearing=" + this.bearing + "}";
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    InitHelper.ensureInitialized();
    dest.writeFloat(this.bearing);
    dest.writeFloat(this.tilt);
    dest.writeFloat(this.zoom);
  }
}

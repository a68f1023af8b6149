/*
 * Holds the settings for drawing a circle (center, radius, fill and stroke colors, stroke width,
 * z-index and visibility) and moves them across an Android Parcel. writeToParcel and the
 * package-private Parcel constructor are a pair that must keep the same field order. equals and
 * hashCode both cover every field, so they agree with each other.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class CircleOptions implements SafeParcelable {
  public static final c_2 CREATOR = new c_2();
  
  private LatLng center = null;
  
  private int fillColor = 0;
  
  private double radius = 0.0;
  
  private int strokeColor = -16777216;
  
  private float strokeWidth = 10.0f;
  
  private float zIndex = 0.0f;
  
  private boolean visible = true;

  public CircleOptions() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof CircleOptions)) {
      return false;
    }
    final CircleOptions other = (CircleOptions)object;
    // The center may be null; two null centers count as equal, and a null center never equals a
    // set one.
    if (this.center == null) {
      if (other.center != null) {
        return false;
      }
    }
    else if (!this.center.equals(other.center)) {
      return false;
    }
    return this.fillColor == other.fillColor &&
           this.radius == other.radius &&
           this.strokeColor == other.strokeColor &&
           this.strokeWidth == other.strokeWidth &&
           this.zIndex == other.zIndex &&
           this.visible == other.visible;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + this.fillColor;
    // The 64-bit radius is folded to 32 bits by XORing its high and low halves; for example 1.0
    // has bits 0x3FF0000000000000, which folds to 0x3FF00000.
    long longbits = Double.doubleToLongBits(this.radius);
    result = 31 * result + (int)(longbits ^ (longbits >>> 32));
    result = 31 * result + this.strokeColor;
    result = 31 * result + Float.floatToIntBits(this.strokeWidth);
    result = 31 * result + Float.floatToIntBits(this.zIndex);
    result = 31 * result + (this.visible ? 1 : 0);
    result = 31 * result + ((this.center == null) ? 0 : this.center.hashCode());
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written first here and read first in the Parcel constructor; a new field must go in at the
    // same position in both methods, or every later value is read from the wrong bytes.
    dest.writeParcelable(this.center, flags);
    dest.writeInt(this.fillColor);
    dest.writeDouble(this.radius);
    dest.writeInt(this.strokeColor);
    dest.writeFloat(this.strokeWidth);
    dest.writeFloat(this.zIndex);
    dest.writeByte((byte)(this.visible ? 1 : 0));
  }
  
  CircleOptions(Parcel in) {
    this.center = ((LatLng)in.readParcelable(LatLng.class.getClassLoader()));
    this.fillColor = in.readInt();
    this.radius = in.readDouble();
    this.strokeColor = in.readInt();
    this.strokeWidth = in.readFloat();
    this.zIndex = in.readFloat();
    this.visible = (in.readByte() != 0);
  }
}

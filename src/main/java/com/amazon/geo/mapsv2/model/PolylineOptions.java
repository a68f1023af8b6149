/*
 * Holds a polyline's points, color, width, z-index and the geodesic and visible flags, and copies
 * them to and from an Android Parcel. The point list is final and starts empty; within this class,
 * only the Parcel constructor adds to it. The writer and the Parcel constructor must list the
 * fields in the same order.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions implements SafeParcelable {
  public static final i_2 CREATOR = new i_2();
  
  private final List<LatLng> points = new ArrayList<LatLng>();
  
  private int color = -16777216;
  
  private float width = 10.0f;
  
  private float zIndex = 0.0f;
  
  private boolean geodesic = false;
  
  private boolean visible = true;

  public PolylineOptions() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PolylineOptions)) {
      return false;
    }
    PolylineOptions other = (PolylineOptions)object;
    // Points compare in order through List.equals, which matches the List.hashCode that hashCode
    // folds in.
    return (this.color == other.color) && 
           (this.width == other.width) && 
           (this.zIndex == other.zIndex) && 
           (this.geodesic == other.geodesic) && 
           (this.visible == other.visible) && 
           (this.points.equals(other.points));
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + this.color;
    result = 31 * result + Float.floatToIntBits(this.width);
    result = 31 * result + Float.floatToIntBits(this.zIndex);
    result = 31 * result + (this.geodesic ? 1 : 0);
    result = 31 * result + (this.visible ? 1 : 0);
    result = 31 * result + this.points.hashCode();
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.color);
    dest.writeList(this.points);
    dest.writeFloat(this.width);
    dest.writeFloat(this.zIndex);
    dest.writeByte((byte)(this.geodesic ? 1 : 0));
    dest.writeByte((byte)(this.visible ? 1 : 0));
  }
  
  PolylineOptions(Parcel in) {
    this.color = in.readInt();
    // Reads into the existing empty list rather than assigning a new one, and must stay second to
    // match writeToParcel.
    in.readList(this.points, LatLng.class.getClassLoader());
    this.width = in.readFloat();
    this.zIndex = in.readFloat();
    this.geodesic = (in.readByte() != 0);
    this.visible = (in.readByte() != 0);
  }
}

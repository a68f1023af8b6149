/*
 * Holds a polygon's outline points and its holes, along with fill and stroke colors, stroke width,
 * z-index and the geodesic and visible flags. These values are moved across an Android Parcel. The
 * two lists are final and start empty, and they gain entries only when the Parcel constructor
 * reads them. The writer and the Parcel constructor must keep the same field order.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions implements SafeParcelable {
  public static final h_2 CREATOR = new h_2();
  
  /**
   * Each inner list is one hole. Both lists are filled in place by readList rather than replaced,
   * which is why they can be final.
   */
  private final List<List<LatLng>> holes = new ArrayList<List<LatLng>>();
  
  private final List<LatLng> points = new ArrayList<LatLng>();
  
  private int fillColor = 0;
  
  private int strokeColor = -16777216;
  
  private float strokeWidth = 10.0f;
  
  private float zIndex = 0.0f;
  
  private boolean geodesic = false;
  
  private boolean visible = true;

  public PolygonOptions() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PolygonOptions)) {
      return false;
    }
    final PolygonOptions other = (PolygonOptions) object;
    // List.equals compares element by element in order, so the same points listed in a different
    // order make two polygons unequal.
    return this.fillColor == other.fillColor &&
           this.strokeColor == other.strokeColor &&
           this.strokeWidth == other.strokeWidth &&
           this.zIndex == other.zIndex &&
           this.geodesic == other.geodesic &&
           this.visible == other.visible &&
           this.holes.equals(other.holes) &&
           this.points.equals(other.points);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + this.fillColor;
    result = 31 * result + this.strokeColor;
    result = 31 * result + Float.floatToIntBits(this.strokeWidth);
    result = 31 * result + Float.floatToIntBits(this.zIndex);
    result = 31 * result + (this.geodesic ? 1 : 0);
    result = 31 * result + (this.visible ? 1 : 0);
    result = 31 * result + this.holes.hashCode();
    result = 31 * result + this.points.hashCode();
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.fillColor);
    dest.writeList(this.holes);
    dest.writeList(this.points);
    dest.writeInt(this.strokeColor);
    dest.writeFloat(this.strokeWidth);
    dest.writeFloat(this.zIndex);
    dest.writeByte((byte)(this.geodesic ? 1 : 0));
    dest.writeByte((byte)(this.visible ? 1 : 0));
  }
  
  PolygonOptions(Parcel in) {
    this.fillColor = in.readInt();
    // readList appends to the list, which is still empty because field initializers run before
    // this body. The LatLng class loader lets the Parcel rebuild the points.
    in.readList(this.holes, LatLng.class.getClassLoader());
    in.readList(this.points, LatLng.class.getClassLoader());
    this.strokeColor = in.readInt();
    this.strokeWidth = in.readFloat();
    this.zIndex = in.readFloat();
    this.geodesic = (in.readByte() != 0);
    this.visible = (in.readByte() != 0);
  }
}

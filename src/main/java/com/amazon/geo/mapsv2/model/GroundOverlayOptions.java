/*
 * Carries the settings for an image laid on the map: anchor, bearing, bounds or location, size,
 * transparency, z-index, visibility and the image itself. There are no setters, so values arrive
 * only through the package-private constructor. An instance built with the public constructor
 * keeps the declared field defaults for its whole life.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import overlay.BitmapDescriptor;

public final class GroundOverlayOptions implements SafeParcelable {
  public static final d_2 CREATOR = new d_2();
  
  private float anchorU = 0.0f;
  
  private float anchorV = 0.0f;
  
  private float bearing = 0.0f;
  
  /**
   * Both bounds and location start as null and stay null unless a value is passed to the
   * package-private constructor.
   */
  private LatLngBounds bounds = null;
  
  private BitmapDescriptor image;
  
  private float width = -1.0f;
  
  private LatLng location = null;
  
  private float transparency = 0.0f;
  
  private float height = 10.0f;
  
  private float zIndex = 0.0f;
  
  private boolean visible = true;

  /**
   * Leaves every field at its declared default, including an image that is null because its field
   * has no initializer.
   */
  public GroundOverlayOptions() {}
  
  // The image argument is stored with the other values.
  GroundOverlayOptions(float anchorU,
                        float anchorV,
                        float bearing,
                        LatLngBounds bounds,
                        float width,
                        LatLng location,
                        float transparency,
                        float height,
                        float zIndex,
                        boolean visible,
                        BitmapDescriptor image) {
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    this.bearing = bearing;
    this.bounds = bounds;
    this.width = width;
    this.location = location;
    this.transparency = transparency;
    this.height = height;
    this.zIndex = zIndex;
    this.visible = visible;
    this.image = image;
  }

  public float getAnchorU() {
    return this.anchorU;
  }

  public float getAnchorV() {
    return this.anchorV;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public float getBearing() {
    return this.bearing;
  }

  public LatLngBounds getBounds() {
    return this.bounds;
  }

  public float getWidth() {
    return this.width;
  }

  /**
   * Returns the image given to the constructor, or null when none was given.
   */
  public BitmapDescriptor getImage() {
    return this.image;
  }

  public LatLng getLocation() {
    return this.location;
  }

  public float getTransparency() {
    return this.transparency;
  }

  public float getHeight() {
    return this.height;
  }

  public float getZIndex() {
    return this.zIndex;
  }

  public boolean isVisible() {
    return this.visible;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Nothing is written here directly; the instance, the Parcel and the flags are passed on to
    // d_2.c.
    d_2.c(this, dest, flags);
  }
}

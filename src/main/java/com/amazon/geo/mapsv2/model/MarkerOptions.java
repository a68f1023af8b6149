/*
 * Collects marker settings (position, anchor points, alpha, rotation, title, snippet, icon, and
 * the draggable, flat and visible flags) for handing to the map. The public constructor sets
 * defaults, and the setters change this instance and return it, so calls can be chained in any
 * order. Only anchor, draggable, position, snippet and visible have working setters. Alpha, flat,
 * rotation, title and the info-window anchor change only through the package-private constructor,
 * which sets every field at once. Parcel writing is passed to g_2.c.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import overlay.BitmapDescriptor;

public final class MarkerOptions implements SafeParcelable {
  public static final g_2 CREATOR = new g_2();
  
  private float alpha;
  
  private float anchorU;
  
  private float anchorV;
  
  private boolean draggable;
  
  private boolean flat;
  
  /**
   * Not assigned by the public constructor, so it starts out null there.
   */
  private BitmapDescriptor icon;
  
  private float infoWindowAnchorU;
  
  private float infoWindowAnchorV;
  
  private LatLng position;
  
  private float rotation;
  
  private String snippet;
  
  private String title;
  
  private boolean visible;
  
  public MarkerOptions() {
    this.alpha = 1.0f;
    this.anchorU = 0.5f;
    this.anchorV = 1.0f;
    this.draggable = false;
    this.flat = false;
    this.infoWindowAnchorU = 0.5f;
    this.infoWindowAnchorV = 0.0f;
    this.position = null;
    this.rotation = 0.0f;
    this.title = null;
    this.snippet = null;
    this.visible = true;
  }
  
  // The icon argument is stored like every other value.
  MarkerOptions(float alpha,
                float anchorU,
                float anchorV,
                boolean draggable,
                boolean flat,
                BitmapDescriptor icon,
                float infoWindowAnchorU,
                float infoWindowAnchorV,
                LatLng position,
                float rotation,
                String title,
                String snippet,
                boolean visible) {
    this.alpha = alpha;
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    this.draggable = draggable;
    this.flat = flat;
    this.icon = icon;
    this.infoWindowAnchorU = infoWindowAnchorU;
    this.infoWindowAnchorV = infoWindowAnchorV;
    this.position = position;
    this.rotation = rotation;
    this.title = title;
    this.snippet = snippet;
    this.visible = visible;
  }
  
  /**
   * Sets both anchor coordinates together; no range check is made, so any float is kept exactly as
   * given.
   */
  public MarkerOptions setAnchor(float anchorU, float anchorV) {
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    return this;
  }
  
  public MarkerOptions setDraggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  public float getAlpha() {
    return this.alpha;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public float getAnchorU() {
    return this.anchorU;
  }

  public float getAnchorV() {
    return this.anchorV;
  }

  /**
   * Only the package-private constructor assigns icon; setIcon does not store it.
   */
  public BitmapDescriptor getIcon() {
    return this.icon;
  }

  public float getInfoWindowAnchorU() {
    return this.infoWindowAnchorU;
  }

  public float getInfoWindowAnchorV() {
    return this.infoWindowAnchorV;
  }

  public LatLng getPosition() {
    return this.position;
  }

  public float getRotation() {
    return this.rotation;
  }

  public String getTitle() {
    return this.title;
  }

  public String getSnippet() {
    return this.snippet;
  }

  // The icon is not stored.
  public MarkerOptions setIcon(BitmapDescriptor icon) {
    return this;
  }

  public boolean isDraggable() {
    return this.draggable;
  }

  public boolean isFlat() {
    return this.flat;
  }

  public boolean isVisible() {
    return this.visible;
  }
  
  /**
   * Accepts null; the value is stored without a check and returned unchanged by getPosition.
   */
  public MarkerOptions setPosition(LatLng position) {
    this.position = position;
    return this;
  }
  
  public MarkerOptions setSnippet(String snippet) {
    this.snippet = snippet;
    return this;
  }
  
  public MarkerOptions setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Nothing is written here directly; the instance, the Parcel and the flags are passed on to
    // g_2.c.
    g_2.c(this, dest, flags);
  }
}

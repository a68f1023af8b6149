/*
 * Holds settings for a tile overlay: a tile provider, fade-in, visibility and z-index. The setters
 * for visibility and the provider return this, so calls can be chained.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import overlay.TileProvider;

public final class TileOverlayOptions implements SafeParcelable {
  public static final o_2 CREATOR = new o_2();
  
  private TileProvider tileProvider = null;
  
  private boolean fadeIn = true;
  
  private boolean visible = true;
  
  private float zIndex = 0.0f;

  public TileOverlayOptions() {}
  
  public TileOverlayOptions setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }
  
  public TileOverlayOptions setTileProvider(TileProvider tileProvider) {
    this.tileProvider = tileProvider;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes only visible, zIndex and fadeIn. The tile provider is not parcelled, so an instance
   * rebuilt by the Parcel constructor has a null provider.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte)(this.visible ? 1 : 0));
    dest.writeFloat(this.zIndex);
    dest.writeByte((byte)(this.fadeIn ? 1 : 0));
  }
  
  TileOverlayOptions(Parcel in) {
    this.visible = (in.readByte() != 0);
    this.zIndex = in.readFloat();
    this.fadeIn = (in.readByte() != 0);
  }
}

/*
 * Holds nullable settings for a street view panorama and carries them across a Parcel.
 * writeToParcel and the package-private Parcel constructor handle the fields in one fixed order:
 * b, c, d, e, f, g, h, i, j. The static CREATOR field is what the Parcelable mechanism uses to
 * rebuild instances. Each constructor and method first calls InitHelper.ensureInitialized.
 */
package com.amazon.geo.mapsv2;

import android.os.Parcel;

import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.StreetViewPanoramaCamera;
import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import core.InitHelper;

public final class StreetViewPanoramaOptions implements SafeParcelable {
	/**
	 * Parcelable lookups find this field by the name CREATOR.
	 */
	public static final j_2 CREATOR = new j_2();
	private Boolean j;
	private Boolean b;
	private Boolean f;
	private Boolean h;
	private Boolean i;
	private String c;
	private LatLng d;
	private Integer e;
	private StreetViewPanoramaCamera g;

	public StreetViewPanoramaOptions() {
		InitHelper.ensureInitialized();
	}

	@Override
	public int describeContents() {
		InitHelper.ensureInitialized();
		// Zero means the parceled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		InitHelper.ensureInitialized();
		// writeValue is used for the Boolean and Integer fields because it also records null.
		parcel.writeValue(this.b);
		parcel.writeString(this.c);
		parcel.writeParcelable(this.d, flags);
		parcel.writeValue(this.e);
		parcel.writeValue(this.f);
		parcel.writeParcelable(this.g, flags);
		parcel.writeValue(this.h);
		parcel.writeValue(this.i);
		parcel.writeValue(this.j);
	}

	StreetViewPanoramaOptions(Parcel parcel) {
		InitHelper.ensureInitialized();
		// Reads must follow the write order exactly, or values land in the wrong fields or fail
		// their casts.
		this.b = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		this.c = parcel.readString();
		this.d = (LatLng) parcel.readParcelable(LatLng.class.getClassLoader());
		this.e = (Integer) parcel.readValue(Integer.class.getClassLoader());
		this.f = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		this.g = (StreetViewPanoramaCamera) parcel.readParcelable(StreetViewPanoramaCamera.class.getClassLoader());
		this.h = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		this.i = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		this.j = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
	}
}

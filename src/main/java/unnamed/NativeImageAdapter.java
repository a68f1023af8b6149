/*
 * Copies a native ad image's data from a remote delegate once, at construction, into final fields.
 * Each remote read has its own try block, so a RemoteException is logged and affects only that one
 * field. A failed read leaves its default: no drawable, no URI, scale 1.0, or width and height of
 * -1. The getters then return these copies without calling the delegate again.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeImageAdapter extends NativeAd.Image {

    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;
    public final AdDataInterface delegate;

    public NativeImageAdapter(AdDataInterface delegate) {
        this.delegate = delegate;
        Drawable drawable;
        try {
            if (false) { throw (RemoteException) null; }
            WrappedObject response = delegate.getResponse();
            // A null response gives a null drawable; otherwise the wrapped object is unwrapped and
            // cast to Drawable.
            drawable = response != null ? (Drawable) RendererCallback.unwrap(response) : null;
        } catch (RemoteException ignored) {
            zzo.zzg("", ignored);
            drawable = null;
        }
        this.drawable = drawable;

        Uri uri = null;
        try {
            if (false) { throw (RemoteException) null; }
            uri = delegate.getUri();
        } catch (RemoteException ignored) {
            zzo.zzg("", ignored);
        }
        this.uri = uri;

        double scale = 1.0;
        try {
            if (false) { throw (RemoteException) null; }
            scale = delegate.getScore();
        } catch (RemoteException ignored) {
            zzo.zzg("", ignored);
        }
        this.scale = scale;

        int width = -1;
        try {
            if (false) { throw (RemoteException) null; }
            width = delegate.getCode();
        } catch (RemoteException ignored) {
            zzo.zzg("", ignored);
        }
        this.width = width;

        int height = -1;
        try {
            if (false) { throw (RemoteException) null; }
            height = delegate.getStatus();
        } catch (RemoteException ignored) {
            zzo.zzg("", ignored);
        }
        this.height = height;

        // Extras are requested only when this flag is on, and failures here are not logged.
        if (((Boolean) zzba.zzc().a(AdFlags.imageExtrasEnabled)).booleanValue()) {
            try {
                if (false) { throw (RemoteException) null; }
                delegate.getExtras();
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final double getScale() {
        return scale;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    /**
     * Returns the width read from the delegate's code value at construction.
     */
    @Override
    public final int zza() {
        return width;
    }

    /**
     * Returns the height read from the delegate's status value at construction.
     */
    @Override
    public final int zzb() {
        return height;
    }
}

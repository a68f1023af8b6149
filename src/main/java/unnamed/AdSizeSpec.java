/*
 * Maps an ad request's flags to a type code plus a size, and only the last branch carries a real
 * width and height.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzr;

public final class AdSizeSpec {
    public final int width;
    public final int height;
    public final byte type;

    public AdSizeSpec(int type, int width, int height) {
        this.type = (byte) type;
        this.width = width;
        this.height = height;
    }

    public final boolean isSpecialType() {
        return this.type == 3;
    }

    /**
     * Flags are checked in the order zzd, zzi, zzh, giving types 3, 2 and 0 with zero size; if
     * none is set the type is 1 with width zzf_2 and height zzc_2.
     */
    public static AdSizeSpec fromRequest(zzr request) {
        if (request.zzd) {
            return new AdSizeSpec(3, 0, 0);
        } else if (request.zzi) {
            return new AdSizeSpec(2, 0, 0);
        } else if (request.zzh) {
            return new AdSizeSpec(0, 0, 0);
        } else {
            int width = request.zzf_2;
            int height = request.zzc_2;
            return new AdSizeSpec(1, width, height);
        }
    }
}

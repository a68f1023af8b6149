/*
 * Value object holding an offline ad's advertiser name, image URL and icon. advertiserName and
 * icon may be null, while imageUrl is required at construction. equals, hashCode and toString all
 * cover the three fields, treating a null name or icon as equal only to another null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class OfflineAdAssets {

    public final String advertiserName;
    public final String imageUrl;
    public final Drawable icon;

    public OfflineAdAssets(String advertiserName, String imageUrl, Drawable icon) {
        this.advertiserName = advertiserName;
        // A null imageUrl calls failNullPointer with its message and then throws
        // NullPointerException, so no instance exists without a URL.
        if (imageUrl != null) {
            this.imageUrl = imageUrl;
            this.icon = icon;
        } else {
            TypeCheckAdapter.failNullPointer("Null imageUrl");
            throw new NullPointerException();
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof OfflineAdAssets) {
            final OfflineAdAssets that = (OfflineAdAssets)o;
            String t1Name = this.advertiserName;
            String t2Name = that.advertiserName;

            if (t1Name == null ? t2Name == null : t1Name.equals(t2Name)) {
                // imageUrl is compared without a null check, relying on the constructor's
                // guarantee.
                if (this.imageUrl.equals(that.imageUrl)) {
                    Drawable t1Icon = this.icon;
                    Drawable t2Icon = that.icon;
                    if (t1Icon == null ? t2Icon == null : t1Icon.equals(t2Icon)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        final int hashCode;
        final String advertiserName = this.advertiserName;
        if (advertiserName == null) {
            hashCode = 0;
        } else {
            hashCode = advertiserName.hashCode();
        }

        // Each step uses int arithmetic that wraps on overflow. For a null name this is 1000003 *
        // 1000003 = 1000006000009, which wraps to -721379959.
        final int hashCodeURL = (hashCode ^ 1000003) * 1000003;
        final int hashCodeImage = imageUrl.hashCode();
        final Drawable icon = this.icon;
        final int iconHashCode;
        if (icon == null) {
            iconHashCode = 0;
        } else {
            iconHashCode = icon.hashCode();
        }
        // Multiplication binds tighter than ^, so this is ((hashCodeURL ^ hashCodeImage) *
        // 1000003) ^ iconHashCode.
        return (hashCodeURL ^ hashCodeImage) * 1000003 ^ iconHashCode;
    }

    @Override
    public final String toString() {
        String asString = String.valueOf(this.icon);
        String advertiserName = this.advertiserName;
        // String.valueOf turns a null name into "null", so nameLen is 4 in that case rather than
        // failing.
        int nameLen = String.valueOf(advertiserName).length();
        String imageUrl = this.imageUrl;

        int iconLen = asString.length();
        int urlLen = imageUrl.length();

        nameLen += 7;
        // 7 + 42 + 1 equals 50, the combined length of the four literals
        // "OfflineAdAssets{advertiserName=", ", imageUrl=", ", icon=" and "}". The capacity
        // therefore matches the final string exactly.
        final StringBuilder stringBuilder = new StringBuilder(nameLen + 42 + iconLen + 1 + urlLen);
        ViewFactory.appendFields(stringBuilder, "OfflineAdAssets{advertiserName=", advertiserName, ", imageUrl=", imageUrl);
        return ViewFactory.appendAndBuild(stringBuilder, ", icon=", asString, "}");
    }
}

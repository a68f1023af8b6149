/*
 * Applies one view property, chosen by typeCode, through the platform API or, below minSdk, as a
 * view tag. Type 0 sets screen reader focusable, type 1 the pane title, and any other code the
 * state description. In the tag path the new value is compared with the stored one, and only when
 * they differ is the delegate ensured, the tag written and a state change sent with the stored
 * flags.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class ViewTagCompat {
    public final byte typeCode;
    public final int tagKey;
    public final Class valueType;
    public final byte flags;
    /**
     * Lowest SDK_INT at which the platform call is used instead of the tag.
     */
    public final byte minSdk;

    public ViewTagCompat(int tagKey, Class clazz, int flags, int minSdk, byte typeCode) {
        this.typeCode = typeCode;
        this.tagKey = tagKey;
        this.valueType = clazz;
        // flags and minSdk are narrowed to bytes, so values outside -128..127 wrap.
        this.flags = (byte)flags;
        this.minSdk = (byte)minSdk;
    }

    public final void applyValue(View view, Object obj) {
        boolean currentFlag = false;
        boolean unchanged = true;
        switch (this.typeCode) {
            default: {
                // At or above minSdk the platform setter is called and no tag is written.
                boolean supported = Build.VERSION.SDK_INT >= this.minSdk;
                int key = this.tagKey;
                if (supported) {
                    ViewStateApi.setStateDescription(view, (CharSequence)obj);
                    break;
                }
                Object tag;
                if (Build.VERSION.SDK_INT >= this.minSdk) {
                    tag = ViewStateApi.getStateDescription(view);
                } else {
                    Object stored = view.getTag(key);
                    // A stored tag of the wrong class is treated as absent, that is null.
                    tag = this.valueType.isInstance(stored) ? stored : null;
                }
                // TextUtils.equals treats two nulls as equal, so clearing an absent value changes
                // nothing.
                if (!TextUtils.equals((CharSequence)tag, (CharSequence)obj)) {
                    unchanged = false;
                }
                if (unchanged != false) break;
                FieldHolder.ensureDelegate(view);
                view.setTag(key, obj);
                FieldHolder.notifyStateChanged(view, this.flags);
                break;
            }
            case 1: {
                boolean supported = Build.VERSION.SDK_INT >= this.minSdk;
                int key = this.tagKey;
                if (supported) {
                    ViewAccessibilityApi.setPaneTitle(view, (CharSequence)obj);
                    break;
                }
                Object tag;
                if (Build.VERSION.SDK_INT >= this.minSdk) {
                    tag = ViewAccessibilityApi.getPaneTitle(view);
                } else {
                    Object stored = view.getTag(key);
                    tag = this.valueType.isInstance(stored) ? stored : null;
                }
                if (!TextUtils.equals((CharSequence)tag, (CharSequence)obj)) {
                    unchanged = currentFlag;
                }
                if (unchanged != false) break;
                FieldHolder.ensureDelegate(view);
                view.setTag(key, obj);
                FieldHolder.notifyStateChanged(view, this.flags);
                break;
            }
            case 0: {
                boolean supported = Build.VERSION.SDK_INT >= this.minSdk;
                int key = this.tagKey;
                if (supported) {
                    ViewAccessibilityApi.setScreenReaderFocusable(view, (Boolean)obj);
                    break;
                }
                if (Build.VERSION.SDK_INT >= this.minSdk) {
                    Boolean focusable = (Boolean)ViewAccessibilityApi.isScreenReaderFocusable(view);
                    currentFlag = focusable != null && (boolean)focusable != false;
                } else {
                    Object stored = view.getTag(key);
                    Boolean storedFlag = this.valueType.isInstance(stored) ? (Boolean)stored : null;
                    currentFlag = storedFlag != null && (boolean)storedFlag != false;
                }
                // Null and false both count as false on each side, so only a true versus false
                // difference writes the tag.
                if (currentFlag != (obj != null && (boolean)((Boolean)obj) != false)) {
                    unchanged = false;
                }
                if (unchanged != false) break;
                FieldHolder.ensureDelegate(view);
                view.setTag(key, obj);
                FieldHolder.notifyStateChanged(view, this.flags);
            }
        }
    }

}

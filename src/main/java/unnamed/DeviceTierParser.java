/*
 * Reads up to three integer tier fields from a JSON result and passes each recognized tier to the
 * DeviceTierManager.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.devicetier.DeviceTierManager;

import org.json.JSONObject;

public final class DeviceTierParser implements JsonCallback {
    public final DeviceTierManager tierManager;

    public DeviceTierParser(DeviceTierManager tierManager) {
        this.tierManager = tierManager;
    }

    @Override
    public final void onResult(JSONObject json) {
        // has() guards each key, so a missing field leaves the manager's current tier as it is.
        if (json.has("AvailableMemoryTier")) {
            // optInt yields -1 when the value is not an integer, and a null result from fromValue
            // skips the setter.
            DeviceTierManager.AvailableMemoryTier tier = DeviceTierManager.AvailableMemoryTier.fromValue(json.optInt("AvailableMemoryTier", -1));
            if (tier != null) {
                this.tierManager.setAvailableMemoryTier(tier);
            }
        }
        if (json.has("AvailableProcessorTier")) {
            DeviceTierManager.AvailableProcessorTier tier = DeviceTierManager.AvailableProcessorTier.fromValue(json.optInt("AvailableProcessorTier", -1));
            if (tier != null) {
                this.tierManager.setAvailableProcessorTier(tier);
            }
        }
        if (json.has("AdvertisedMemoryTier")) {
            DeviceTierManager.AdvertisedMemoryTier tier = DeviceTierManager.AdvertisedMemoryTier.fromValue(json.optInt("AdvertisedMemoryTier", -1));
            if (tier != null) {
                this.tierManager.setAdvertisedMemoryTier(tier);
            }
        }
    }
}

/*
 * Callback contract with one method for a JSON result and one for an error message.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback2 {
    void onResult(JSONObject result);
    void onError(String error);
}

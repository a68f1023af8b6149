/*
 * Contract for sending a JSON payload to an endpoint, returning a JsonResult or throwing
 * JsonRequestException.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonRequestHandler {
    JsonResult execute(String endpoint, JSONObject payload) throws JsonRequestException;
}

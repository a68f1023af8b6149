/*
 * IInterface contract exposing a result's status, code, URI, wrapped response, extras map and
 * score.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;

import java.util.Map;

public interface AdDataInterface extends IInterface {
   int getStatus();

   int getCode();

   Uri getUri();

   WrappedObject getResponse();

   Map getExtras();

   double getScore();
}

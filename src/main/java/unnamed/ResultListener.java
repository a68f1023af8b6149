/*
 * IInterface callback taking one ResultParcel through onResult.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener extends IInterface {
   void onResult(ResultParcel parcel);
}

/*
 * Looks up a package through PackageManager with the GET_SIGNATURES flag and returns the
 * signatures from its PackageInfo. A NameNotFoundException from the lookup reaches the caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureFetcher extends ConsentOptions {
  @Override
  public final Signature[] getSignatures(PackageManager packageManager, String packageName)
      throws PackageManager.NameNotFoundException {
    PackageInfo packageInfo =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    return packageInfo.signatures;
  }

  public SignatureFetcher(byte kind) {
    // The kind byte is passed unchanged to the parent class.
    super(kind);
  }
}

/*
 * Receives camera updates plus loaded and failed notifications.
 */
package unnamed;

public interface StatusCallback {

  void onCameraUpdate(vm3 cameraUpdate);

  void onLoaded();

  void onFailed();

}

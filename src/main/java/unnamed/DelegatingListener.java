/*
 * One class plays several roles, chosen by the kind byte: a billing client state listener for a
 * billing manager, a frame bitmap lookup over a URL-keyed map, an editor for a name/value list,
 * and a restorer of an activity's saved view state. Each method casts target to the type its role
 * needs, so it must only be called on an instance whose target has that type.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import app.RootActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import debug.DebugLog;

import java.util.Collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public final class DelegatingListener implements BillingClientStateListener {
   public static volatile DelegatingListener instance;
   public static DelegatingListener pendingInstance;
   public static final Object lock = new Object();
   public final byte kind;
   public Object target;

   public DelegatingListener(byte kind) {
      this.kind = kind;
      // Kind 5 gets an ArrayList sized for 20 entries, kind 10 leaves target null, and any other
      // kind gets a CopyOnWriteArrayList.
      switch(kind) {
      case 5:
         this.target = new ArrayList<>(20);
         return;
      case 10:
         return;
      default:
         this.target = new CopyOnWriteArrayList<>();
      }

   }

   private void ignoreError(Throwable error) {
   }

   public Bitmap getFrameBitmap(NativeZoomRange frame, BooleanSupplier cancelled) throws CancelledException {
      Map frames = (Map)this.target;
      // Cancellation is checked before any lookup. A null frame, a frame not using its URL, or an
      // unknown key all fall through to the log line and return null.
      TextureCache.checkInterrupted(cancelled);
      if(frame != null) {
         String key = frame.activeUrl;
         if(frame.useUrl && frames.containsKey(key)) {
            return TextureCache.decodeWebpChecked((byte[])frames.get(key), cancelled);
         }
      }

      DebugLog.log("Frame not prepared for playback");
      return null;
   }

   public void removeEntries(String name) {
      ArrayList entries = (ArrayList)this.target;
      // Entries alternate name then value, so i steps by 2. After a pair is removed, i -= 2
      // cancels the step so that the pair shifted into index i is also checked.
      for(int i = 0; i < entries.size(); i += 2) {
         if(name.equalsIgnoreCase((String)entries.get(i))) {
            entries.remove(i);
            entries.remove(i);
            i -= 2;
         }
      }
   }

   public void restoreHierarchy() {
      RootActivity activity = (RootActivity)this.target;
      if(!activity.isFinishing() && !activity.isDestroyed()) {
         View view = activity.findViewById(ResourceIds.idOf(activity, "root_container"));
         if(view != null) {
            SparseArray state = activity.savedHierarchyState;
            if(state != null) {
               view.restoreHierarchyState(state);
            }
         }

         // Saved state is cleared even when the container view is missing, so it is never restored
         // a second time.
         activity.savedHierarchyState = null;
      }
   }

   @Override
   public void onBillingServiceDisconnected() {
      ((MyBillingManager)this.target).connecting = false;
   }

   @Override
   public void onBillingSetupFinished(BillingResult result) {
      MyBillingManager manager = (MyBillingManager)this.target;
      manager.connecting = false;
      // Code 0 is the OK response. Only then are subscription and in-app product details and
      // existing purchases queried.
      if(result.getResponseCode() == 0) {
         manager.queryProductDetails("subs", PurchaseUtils.subscriptionIds);
         manager.queryProductDetails("inapp", PurchaseUtils.inAppIds);
         manager.queryPurchases();
      }

   }

   @Override
   public String toString() {
      switch(this.kind) {
      default:
         return super.toString();
      }
   }

   public DelegatingListener(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public DelegatingListener(LinkedHashMap map) {
      this.kind = 11;
      this.target = Collections.unmodifiableMap(new LinkedHashMap<>(map));
   }
}

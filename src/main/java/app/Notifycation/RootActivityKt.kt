package app.Notifycation

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.RootActivity
import com.google.android.material.snackbar.Snackbar

open class RootActivityKt : AppCompatActivity() {

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Call registerPermissionLauncher first; if the permission is missing and the launcher was
     * never assigned, no request is launched.
     */
    fun ensureNotificationPermission(rootActivity: RootActivity): Boolean =
        if (ContextCompat.checkSelfPermission(
                rootActivity,
                Manifest.permission.POST_NOTIFICATIONS
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            if (::requestPermissionLauncher.isInitialized) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            // False means the permission is missing; if a request was launched, the user's answer
            // arrives later through the launcher callback.
            false
        }

    fun registerPermissionLauncher() {
        //Если девайс старой версии приложения не нужны разрешения
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        // registerForActivityResult must run before the activity is started.
        requestPermissionLauncher =
            this.registerForActivityResult(ActivityResultContracts.RequestPermission()){
                showPermissionDeniedSnackbar(it)
            }
    }

    private fun showPermissionDeniedSnackbar(isSuccess:Boolean){
        // The callback passes true when granted, so only a denial shows the snackbar.
        if (isSuccess) return

        val snackbar = Snackbar.make(
            findViewById<View>(android.R.id.content).rootView,"Please grant Notification permission from App Settings"
            ,Snackbar.LENGTH_LONG)

        snackbar.show()
    }
}

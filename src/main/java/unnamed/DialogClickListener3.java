package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.WeatherApp;

import com.google.android.gms.ads.internal.zzt;

public final class DialogClickListener3 implements android.content.DialogInterface.OnClickListener {

    public final byte kind;

    public final Object input;

    public final Object target;

    public final String url;

    public DialogClickListener3(EditText editText, CityItem city, String cityName) {
        this.kind = (byte)0;
        this.input = editText;
        this.target = city;
        this.url = cityName;
    }

    public DialogClickListener3(DownloadCallback callback, String link, String name) {
        this.kind = (byte) 1;
        this.url = link;
        this.input = name;
        this.target = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
        case 0: //alt name
            CityItem city = (CityItem) this.target;
            String altName = ((EditText) this.input).getText().toString();
            RootActivity activity = WeatherApp.activity();
            if (activity != null) {
                city.set_Name_Alt(altName);
                WeatherAppUtils.saveCity(activity, city);
                if (ScreenCities.get() != null) {
                    CityListAdapter.scrollToCityNamed(this.url);
                }
            }
            return;
        default:
            DownloadCallback callback = (DownloadCallback) this.target;
                DownloadManager dm = (DownloadManager) callback.context.getSystemService(Context.DOWNLOAD_SERVICE);
                try {
                    String fileName = (String) this.input;
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                    zzt.zzc();
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                     dm.enqueue(request);
                } catch(IllegalStateException ex) {
                     callback.reportError("Could not store picture.");
                }
    }
    }

}

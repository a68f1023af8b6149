// Members moved unchanged from src/main/java/unnamed/ButtonActionListener.java: unreached library internals (see README)
package unnamed;

import ada.Addons.MyBillingManager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.Screens.AnimatedOverlay;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarButtonsCitys;
import app.Screens.ScreenCities;
import app.Screens.ScreenForecastImage15Detail2;
import app.Screens.ScreenForecastImage48Detail2;
import app.Screens.ScreenSettings;
import app.Screens.ScreenSettingsContext;
import app.WeatherApp;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

final class ButtonActionListener {

    /**
     * The constructor records action id 27 and reads the context of object.root. The wrapper
     * itself is not assigned to any field here.
     */
    public ButtonActionListener(ItemWrapper object) {
        this.actionId = 27;
        // The returned context is discarded. The dereference still requires root to be non-null,
        // because a null root throws NullPointerException at this line.
        object.root.getContext();
    }

}

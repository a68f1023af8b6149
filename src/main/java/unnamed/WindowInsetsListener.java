/*
 * Callback that receives a view and a ViewState and returns a ViewState.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {

    ViewState onApplyWindowInsets(View view, ViewState insets);

}

/*
 * Listens on the city search field. On any action key it reads the trimmed text, starts
 * WeatherCache.search for three or more characters, and always hides the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.Screens.ScreenCities;

/**
 * The keyboard's action key in the city search field: searches the text (at least three letters)
 * and hides the keyboard.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final ScreenCities screen;

    public EditorActionHandler(ScreenCities screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String query = v.getText().toString().trim();
        // A shorter query such as "ab" starts no search, but the keyboard below is still hidden.
        if (query.length() >= 3) {
            WeatherCache.search(query);
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method service can be missing, so the null check skips hiding instead of
        // failing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning true consumes every action id, so the field does not go on to its default
        // action.
        return true;
    }
}

/*
 * A TextWatcher that acts only after an edit is applied, starting a city search for the trimmed
 * text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the text of the city search field as it is typed, once it has at least three letters.
 */
public final class SearchTextWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        // Surrounding spaces do not count: "  ab " trims to "ab", two letters, so no search; every
        // edit that leaves three or more letters searches again.
        if (query.length() >= 3) {
            WeatherCache.search(query);
        }
    }
}

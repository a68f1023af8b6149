/*
 * Runs emoji processing over EditText content through the shared EmojiCompatHelper. The watcher
 * acts only in onTextChanged. When the helper reports load state 1, it processes the changed range
 * at once. For state 0 or 3, it registers a lazily created WeakActionRunnable to run when
 * initialization finishes. processEditText reprocesses the whole text and keeps the user's
 * selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled;
    public WeakActionRunnable processor;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    /**
     * Does nothing unless mode is 1 and the view is attached. The selection is read before
     * processing and written back afterwards, and only a single cursor is set when just one end is
     * valid.
     */
    public static void processEditText(EditText editText, int mode) {
        if (mode == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            EmojiCompatHelper helper = EmojiCompatHelper.get();

            int length = editable == null ? 0 : editable.length();
            helper.process(editable, 0, length);

            if (start >= 0 && end >= 0) {
                Selection.setSelection(editable, start, end);
            } else if (start >= 0) {
                Selection.setSelection(editable, start);
            } else if (end >= 0) {
                Selection.setSelection(editable, end);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int countBefore, int countAfter) {
        EditText textboxString = this.editText;
        // Only edits that keep or grow the text (countBefore <= countAfter) on Spannable content
        // are handled, and nothing runs while the helper instance is null.
        if (!textboxString.isInEditMode() && this.enabled && EmojiCompatHelper.instance != null
                && countBefore <= countAfter && s instanceof Spannable) {
            int type = EmojiCompatHelper.get().getLoadState();
            if (type != 0) {
                if (type == 1) {
                    EmojiCompatHelper.get().process((Spannable) s, start, start + countAfter);
                    return;
                } else if (type != 3) {
                    return;
                }
            }

            EmojiCompatHelper helper = EmojiCompatHelper.get();
            WeakActionRunnable processor = this.processor;
            if (processor == null) {
                processor = new WeakActionRunnable(textboxString);
                this.processor = processor;
            }
            helper.registerInitCallback(processor);
        }
    }
}

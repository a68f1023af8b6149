/*
 * Picker of text segments laid out in rows, with one segment highlighted as selected. The
 * constructor builds one centered TextView per label, each given a click listener holding its
 * index, then styles them and lays them out. For exactly four labels, onMeasure switches from one
 * row to two columns when the text does not fit. setColumnCount rebuilds the rows from the same
 * TextView array, and updateSegmentStyles repaints every segment from selectedIndex.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.RootActivity;

public final class SegmentedControl extends RelativeLayout {
    public final LinearLayout rowContainer;
    /**
     * Index of the highlighted segment, or -1 for none.
     */
    public int selectedIndex;
    public final SegmentSelectionListener listener;
    public final TextView[] segments;
    /**
     * Current segments per row; onMeasure compares against it so the rows are rebuilt only when
     * the count changes.
     */
    public int columns;
    public final ScreenScaler dimens;

    public final void setColumnCount(final int n) {
        for (final TextView textView : this.segments) {
            // A view that still has a parent cannot be added to a new row, so each segment is
            // detached first.
            if (textView.getParent() instanceof ViewGroup) {
                ((ViewGroup)textView.getParent()).removeView((View)textView);
            }
        }
        this.rowContainer.removeAllViews();
        // Clamped to at least 1 so the modulo below never divides by zero.
        this.columns = Math.max(1, n);
        LinearLayout linearLayout = null;
        for (int i = 0; i < this.segments.length; ++i) {
            // A new row starts every columns segments. With 2 columns, 4 segments give rows [0,1]
            // and [2,3], while 3 segments give [0,1] and [2], where the last segment fills its row
            // alone through weight 1.
            if (i % this.columns == 0) {
                linearLayout = new LinearLayout(this.getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBaselineAligned(false);
                this.rowContainer.addView((View)linearLayout, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -2));
            }
            linearLayout.addView((View)this.segments[i], (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(0, -1, 1.0f));
        }
    }

    public final void updateSegmentStyles() {
        for (int i = 0; i < this.segments.length; ++i) {
            final TextView textView;
            if ((textView = this.segments[i]) != null) {
                // Only the segment at selectedIndex gets the selected color, typeface 6, the
                // filled background and the selected state; the others get the plain look.
                final boolean b = i == this.selectedIndex;
                textView.setTextColor(b ? -14566930 : -5589825);
                this.segments[i].setTypeface(b ? SettingsStore.getTypeface(this.getContext(), 6) : SettingsStore.getTypeface(this.getContext(), 0));
                final TextView textView2 = this.segments[i];
                final int n = b ? -2144653258 : 0;
                final ScreenScaler dimens = this.dimens;
                textView2.setBackground((Drawable)new InsetDrawable((Drawable)new RippleDrawable(ColorStateList.valueOf(857848302), dimens.createBackground(n, 10.0f),
                        dimens.createBackground(-1, 10.0f)), 0, dimens.toPixels(8.0f), 0, dimens.toPixels(8.0f)));
                this.segments[i].setSelected(b);
            }
        }
    }

    @Override
    public final void onMeasure(final int n, final int n2) {
        final int size = View.MeasureSpec.getSize(n);
        final int n3 = size - this.getPaddingLeft() - this.getPaddingRight();
        int n4 = Math.min(4, this.segments.length);
        if (this.segments.length == 4) {
            int n5 = (ScreenScaler.getFontScale(this.getContext()) > 1.7f) ? 0 : 1;
            // A zero inner width skips the text check, leaving only the font scale to decide.
            if (n3 > 0) {
                for (final TextView textView : this.segments) {
                    // Each label's text width plus 12 scaled units must fit in a quarter of the
                    // inner width. With toPixels(12) at 12 px and a 400 px inner width, a 92 px
                    // label needs 104 > 100 and forces two columns.
                    if (textView.getPaint().measureText(textView.getText().toString()) + this.dimens.toPixels(12.0f) > n3 / 4.0f) {
                        n5 = 0;
                    }
                }
            }
            if (n5 == 0) {
                n4 = 2;
            }
        }
        if (n4 != this.columns) {
            this.setColumnCount(n4);
        }
        // Columns are rebuilt before the superclass measures, so the new rows take part in this
        // measure pass.
        super.onMeasure(n, n2);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Guards a call that arrives before the constructor assigns segments, while the final
        // array is still null.
        if (this.segments != null) {
            for (final TextView textView : this.segments) {
                textView.setEnabled(enabled);
                textView.setFocusable(enabled);
            }
        }
        float alpha;
        if (enabled) {
            alpha = 1.0f;
        }
        else {
            alpha = 0.65f;
        }
        this.setAlpha(alpha);
    }

    public void setSelectedIndex(final int selectedIndex) {
        // Accepts -1, which clears the selection; an index equal to the current one returns
        // without restyling.
        if (selectedIndex < -1 || selectedIndex >= this.segments.length) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("Invalid segment");
            return;
        }
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        this.selectedIndex = selectedIndex;
        this.updateSegmentStyles();
    }

    public SegmentedControl(final RootActivity rootActivity, final String[] array, int columnCount, final SegmentSelectionListener listener, final ScreenScaler dimens) {
        super((Context)rootActivity);
        this.dimens = dimens;
        // The columnCount parameter first carries the initial selected index and is reused as the
        // column count only further down.
        this.selectedIndex = columnCount;
        this.listener = listener;
        final GradientDrawable background = dimens.createBackground(-1776541659, 11.0f);
        background.setStroke(Math.max(1, dimens.scaleUnits(0.5f)), 648721599);
        this.setBackground((Drawable)new InsetDrawable((Drawable)background, 0, dimens.toPixels(6.0f), 0, dimens.toPixels(6.0f)));
        this.setPadding(dimens.toPixels(2.0f), 0, dimens.toPixels(2.0f), 0);
        this.rowContainer = new LinearLayout(rootActivity);
        this.rowContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(this.rowContainer, (ViewGroup.LayoutParams)new LayoutParams(-1, -2));
        this.segments = new TextView[array.length];
        for (int i = 0; i < array.length; ++i) {
            final TextView textView = new TextView(rootActivity);
            dimens.applyTextStyle(textView, 12.0f, false);
            textView.setText((CharSequence)array[i]);
            textView.setGravity(17);
            textView.setIncludeFontPadding(false);
            textView.setMinHeight(dimens.toPixels(48.0f));
            textView.setPadding(dimens.toPixels(2.0f), dimens.toPixels(8.0f), dimens.toPixels(2.0f), dimens.toPixels(8.0f));
            textView.setContentDescription((CharSequence)array[i]);
            textView.setFocusable(true);
            textView.setOnClickListener((OnClickListener)new SegmentClickListener(this, i));
            this.segments[i] = textView;
        }
        this.updateSegmentStyles();
        // Four labels at a font scale above 1.7 start in two columns. Otherwise there are up to
        // four per row; 6 labels, for example, give a row of 4 and a row of 2.
        if (array.length == 4 && ScreenScaler.getFontScale((Context)rootActivity) > 1.7f) {
            columnCount = 2;
        }
        else {
            columnCount = Math.min(4, array.length);
        }
        this.setColumnCount(columnCount);
    }
}

/*
 * Holds three captured values and a kind byte, and on each call forwards them with the argument to
 * one of four static WidgetFactory methods chosen by that byte.
 */
package unnamed;

import yads.CapturedState;
import yads.WidgetFactory;
import yads.je1;
import yads.w52;

public final class SwitchingInvoker implements Producer {
    public final byte kind;
    public final je1 primary;
    public final CapturedState secondary;
    public final w52 tertiary;

    public SwitchingInvoker(je1 primary, CapturedState secondary, w52 tertiary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0, 1 and 2 each pick a dedicated method; every other byte, negative ones included,
        // falls through to applyDefault, so kind 7 behaves like kind -1.
        switch (this.kind) {
            case 0:
                return WidgetFactory.applyFirst(this.primary, this.secondary, this.tertiary, value);
            case 1:
                return WidgetFactory.applySecond(this.primary, this.secondary, this.tertiary, value);
            case 2:
                return WidgetFactory.applyThird(this.primary, this.secondary, this.tertiary, value);
            default:
                return WidgetFactory.applyDefault(this.primary, this.secondary, this.tertiary, value);
        }
    }
}

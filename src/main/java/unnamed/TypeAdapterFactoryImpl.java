/*
 * TypeAdapterFactory that hands out one preset adapter. With kind 0 it does so only for the exact
 * type Number; with any other kind, only for exactly Calendar or GregorianCalendar. Every other
 * type gets null.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TypeAdapterFactoryImpl implements TypeAdapterFactory {
    public final byte kind;
    public final TypeAdapter adapter;

    public TypeAdapterFactoryImpl(TypeAdapter adapter, byte kind) {
        super();
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override  // unnamed.TypeAdapterFactory
    public final TypeAdapter create(JsonEngine engine, TypeToken typeToken) {
        switch(this.kind) {
            case 0: {
                if(typeToken.rawType == Number.class) {
                    // The cast throws ClassCastException if the adapter passed in does not match
                    // the kind.
                    return (NumberTypeAdapter)this.adapter;
                }

                return null;
            }
            default: {
                // Raw types are compared with ==, so other Calendar subclasses get null here.
                if(typeToken.rawType != Calendar.class && typeToken.rawType != GregorianCalendar.class) {
                    return null;
                }

                return (CalendarTypeAdapter)this.adapter;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 1 gets a descriptive string; every other kind falls back to Object's toString.
        switch(this.kind) {
            case 1: {
                return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + ((CalendarTypeAdapter)this.adapter) + "]";
            }
            default: {
                return super.toString();
            }
        }
    }
}

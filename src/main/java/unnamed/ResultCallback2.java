/*
 * Callback that receives one WidgetUtils2 value and returns nothing.
 */
package unnamed;

public interface ResultCallback2 {
    void accept(WidgetUtils2 widgetInfo);
}

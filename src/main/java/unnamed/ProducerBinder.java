/*
 * Producer that binds a handler scope, an event target and a handler, and passes them with each
 * argument to WidgetFactory.
 */
package unnamed;

import yads.AdEventHandler;
import yads.AdEventHandler1;
import yads.AdEventTarget;
import yads.WidgetFactory;

public final class ProducerBinder implements Producer
{

    public final AdEventHandler1 scope;
    public final AdEventTarget first;
    public final AdEventHandler tpl;
    public final byte kind;

    @Override
    public final Object invoke(final Object argument)
    {
        switch (kind)
        {
            case 0:
                return WidgetFactory.invokePrimary(scope, first, tpl, argument);
            // Every kind other than 0, including negative byte values, takes the alternate path.
            default:
                return WidgetFactory.invokeAlternate(scope, first, tpl, argument);
        }
    }

    public ProducerBinder(AdEventHandler1 widgetgalleryconfig, AdEventTarget target, AdEventHandler adeventhandler, byte kind)
    {
        this.kind = kind;
        scope = widgetgalleryconfig;
        first = target;
        tpl = adeventhandler;
    }



}

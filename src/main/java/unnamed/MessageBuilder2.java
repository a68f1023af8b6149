/*
 * Builder whose two mutators each call copyOnWrite() before changing the wrapped ItemListMessage,
 * either appending an item or setting its count.
 */
package unnamed;

public final class MessageBuilder2 extends BasePresenter
{
    public final void addItem(final ListItem o) {
        this.copyOnWrite();
        ItemListMessage.addItem((ItemListMessage)this.instance, o);
    }
    
    public final void setCount(final int n) {
        this.copyOnWrite();
        ItemListMessage.setCount((ItemListMessage)this.instance, n);
    }
    
    public MessageBuilder2(final MessageDefaults defaults) {
        super(defaults);
    }
}

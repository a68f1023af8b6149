/*
 * Sets the message's text, calling copyOnWrite first whenever the held instance is immutable.
 */
package unnamed;

public final class
TextSaver extends BasePresenter {

	public final void saveText(String text) {
		if (!this.instance.isMutable())
			this.copyOnWrite();

		TextMessage.setText(text, (TextMessage)this.instance);
	}

	public TextSaver(BaseMessage message) {
		super(message);
	}
}

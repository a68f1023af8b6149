package unnamed;

public final class ProtoDefaultMessage extends gb6 {

	private static final ProtoDefaultMessage DEFAULT_INSTANCE;

	static {
		ProtoDefaultMessage accountData = new ProtoDefaultMessage();
		DEFAULT_INSTANCE = accountData;
		gb6.l(ProtoDefaultMessage.class, accountData);
	}

	@Override
	public final Object f(int i) {
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return new hd6(DEFAULT_INSTANCE, "\u0004\u0000", null);
			case 3:
				return new ProtoDefaultMessage();
			case 4:
				return new ProtoDefaultHolder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}
}

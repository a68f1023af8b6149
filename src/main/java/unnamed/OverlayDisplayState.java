/*
 * Immutable value holding a status code, token, mode and a nullable Boolean. Equality and hashing
 * cover all four fields, so equal objects hash alike.
 */
package unnamed;

public final class OverlayDisplayState extends OverlayDisplayStateBase {
	public final int statusCode;
	public final String sessionToken;
	public final int uiMode;
	public final Boolean userInteracted;

	public OverlayDisplayState(int i, String str, int i2, Boolean bool) {
		this.statusCode = i;
		this.sessionToken = str;
		this.uiMode = i2;
		this.userInteracted = bool;
	}


	@Override
	public final boolean equals(Object obj) {
		if (obj != this) {
			if (obj instanceof OverlayDisplayStateBase) {
				OverlayDisplayState other = (OverlayDisplayState) ((OverlayDisplayStateBase) obj);
				if (this.statusCode == other.statusCode) {
					String str = this.sessionToken;
					// Null fields are compared null-safely: two null tokens count as equal, but
					// null never equals a non-null token.
					if (str == null ? other.sessionToken == null : str.equals(other.sessionToken)) {
						if (this.uiMode == other.uiMode) {
							Boolean bool = this.userInteracted;
							if (bool == null ? other.userInteracted == null : bool.equals(other.userInteracted)) {
								return true;
							}
						}
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		String str = this.sessionToken;
		int i = 0;
		int hashCode = str == null ? 0 : str.hashCode();
		Boolean bool = this.userInteracted;
		if (bool != null) {
			i = bool.hashCode();
		}
		// Mixes the fields with multiplier 1000003, with each null field contributing 0.
		return ((((hashCode ^ ((this.statusCode ^ 1000003) * 1000003)) * 1000003) ^ this.uiMode) * 1000003) ^ i;
	}

	@Override
	public final String toString() {
		int i = this.statusCode;
		String str = this.sessionToken;
		int i2 = this.uiMode;
		Boolean bool = this.userInteracted;
		return "OverlayDisplayState{statusCode=" + i + ", sessionToken=" + str + ", uiMode=" + i2 + ", userInteracted=" + bool + "}";
	}
}

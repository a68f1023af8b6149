package unnamed;

public final class AudioWriteException extends Exception {

    /**
     * The value returned by the failing write call.
     */
    public final int errorCode;

    /**
     * The message carries the code. recoverable only records what the caller passed.
     */
    public AudioWriteException(int errorCode, boolean isRecoverable) {
        super("AudioOutput write failed: " + errorCode);
        this.recoverable = isRecoverable;
        this.errorCode = errorCode;
    }

    public final boolean recoverable;

}

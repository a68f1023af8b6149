package unnamed;

/**
 * The outcome of one request: 0 no network, 1 answered with HTTP 200, 2 another HTTP code,
 * 3 timed out, 4 failed or refused.
 */
public final class ResultHolder2 {

    public int status;

    /**
     * getCode boxes the same status that getStatus returns, 0 until something sets it.
     */
    public Integer getCode() {
        return status;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * Outcome of an attempt: no error, a retryable error, or a permanent one.
 */
package ads.download;

public enum RetryStatus {
    NO_ERROR,

    CAN_RETRY_ERROR,

    CANNOT_RETRY_ERROR
}

package com.welvaro.feeldreams.secure;

/**
 * Generic unchecked exception to represent crypto errors.
 */
public class CryptoException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare crypto errors. The original exception is kept as the
     * cause.
     */
    public CryptoException(Throwable cause) {
        super(cause);
    }
}

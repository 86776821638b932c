package com.valnevel.tvlauncher.network;

/**
 * A failed XML fetch: the connection, the HTTP answer or the parse went wrong.
 */
public class XmlRequestError extends Exception {

    public XmlRequestError(Throwable cause) {
        // The underlying exception is kept as the cause.
        super(cause);
    }
}

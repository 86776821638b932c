package com.valnevel.tvlauncher.network;

/**
 * A failed XML fetch: the connection, the HTTP answer or the parse went wrong.
 */
public class NetworkError2 extends Exception {

    public NetworkError2(Throwable cause) {
        super(cause);
    }
}

package com.valnevel.tvlauncher.utils;

/**
 * Fixed values shared by the app. numberkey is the CryptoUtil key for the stored server addresses
 * (HOST, pgUrl, Client, FKUrl, Y) and for the "key" parameter sent with the server-info request,
 * which is number encrypted with numberkey.
 */
public class Constant {
    public static final String number = "860001";
    /**
     * Changing it makes addresses already stored under the old key unreadable for decrypt.
     */
    public static final String numberkey = "Vn7q2LpX9cR4tK1m";
}

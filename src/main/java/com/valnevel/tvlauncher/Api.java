/*
 * Holds shared static configuration strings and a status flag that starts at 0. All of these
 * fields are public and non-final.
 */
package com.valnevel.tvlauncher;

public class Api {
    public static String    encodedConfigA = "RviwS5asjp8EUxgBYUhSMGNITTZMeTl4Y1MweE1qVXhORFEwTXpZekxtTnZjeTVoY0MxdVlXNXFhVzVuTG0xNWNXTnNiM1ZrTG1OdmJTOTViQzloY0hBdWFuTnZiZz09";
    public static String    encodedConfigB = "nOh5PGxqBzAfCJtSYUhSMGNEb3ZMekV5TVM0eU1EVXVPRGd1TVRFM09qZzRNUT09";
    public static String    numericConfigC = "10001" ;

    public  static int statusFlag = 0;

}

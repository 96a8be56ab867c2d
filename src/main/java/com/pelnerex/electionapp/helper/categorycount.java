/*
 * Holds one process-wide static int, status, which starts at 0.
 */
package com.pelnerex.electionapp.helper;

public class categorycount {

    public static int status=0;
}

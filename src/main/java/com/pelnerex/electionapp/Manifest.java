/*
 * Holds the app's C2D_MESSAGE permission name as a string constant that code can refer to by name.
 */
package com.pelnerex.electionapp;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.pelnerex.electionapp.permission.C2D_MESSAGE";
    }
}

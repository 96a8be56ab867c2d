/*
 * Callback interface that reports success with a String tag.
 */
package com.pelnerex.electionapp;

public interface DataPassed {
    void onSuccess(String tag);
}

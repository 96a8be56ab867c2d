package com.pelnerex.electionapp.helper;

/**
 * Outcome of a web-service call: a status code (0 until a call sets one) and a message.
 */
public class Transaction {
    /**
     * The message is null until it is set, and neither setter checks the value it stores.
     */
    private String TransactionMessage;
    private int TransactionStatus;

    public String getTransactionMessage() {
        return TransactionMessage;
    }

    public void setTransactionMessage(String transactionMessage) {
        TransactionMessage = transactionMessage;
    }

    public int getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        TransactionStatus = transactionStatus;
    }
}

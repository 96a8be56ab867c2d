/*
 * Checks how CategoryModel's message and news calls turn a service answer into a Transaction
 * status and message. ServiceAnswer.with supplies the answer for one call, and ServiceAnswer.sent
 * holds the form body the test expects was posted.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;

import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.helper.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryModelTest {

    /**
     * Compares the numeric status first and then the message, so a wrong status is reported before
     * a wrong text.
     */
    static void assertAnswer(int status, String message, Transaction answer) {
        assertEquals(status, answer.getTransactionStatus());
        assertEquals(message, answer.getTransactionMessage());
    }

    @Test
    public void trueIsTwoWithTheMessageAnythingElseIsOne() throws Exception {
        // The shared login model's id, 12, is what the calls below are expected to send as userid.
        LoginModel me = new LoginModel();
        me.setpId(12);
        LoginModel.setLoginModel(me);
        // sendmsg takes its text from this static field; form encoding turns "Vote & win" into
        // "Vote+%26+win" (space to +, & to %26).
        PushNotificationActivity.descriptionstring = "Vote & win";
        assertAnswer(2, "Sent to 3 subscribers", ServiceAnswer.with(
                "{\"result\":\"true\",\"message\":\"Sent to 3 subscribers\"}", () -> CategoryModel.sendmsg(null)));
        assertEquals("type=sendmsg&userid=12&message=Vote+%26+win", ServiceAnswer.sent);
        assertAnswer(1, "no such news item of this user", ServiceAnswer.with(
                "{\"result\":\"false\",\"message\":\"no such news item of this user\"}", () -> CategoryModel.newsdelete(null, 1, 12)));
        // A false answer without a message is expected to fall back to the fixed text.
        assertAnswer(1, "Error Please Try Later", ServiceAnswer.with(
                "{\"result\":\"false\"}", () -> CategoryModel.newsdelete(null, 1, 12)));
        // Even result true gives status 1 and the fallback text when the answer carries no
        // message.
        assertAnswer(1, "Error Please Try Later", ServiceAnswer.with(
                "{\"result\":\"true\"}", () -> CategoryModel.newsdelete(null, 1, 12)));
    }
}

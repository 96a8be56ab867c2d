/*
 * Checks LoginModel's login and logout against service answers. On a full true answer, login fills
 * the shared login model; false gives a failure message; an unreadable or partial answer leaves
 * the shared model and news list unchanged. Login reports its status as a string, while logout
 * reports a numeric Transaction status.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    @Test
    public void loginaccessFillsTheModelOnTrueOnlyAndSaysFailureOnFalse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The saved device token is the deviceid the login request is expected to send.
        SessionManager.setDeviceToken(app, "wt6-device");
        // Login reads the email and password from static fields of LoginFragment.
        LoginFragment.emailid = CandidateAreaTest.candidate().getString("email");
        LoginFragment.pass = "secret12";
        LoginModel ok = LoginModel.loginaccess(app);
        // Login reports its status as a string, "2" here, unlike the int statuses of Transaction.
        assertEquals("2", ok.getTransactionStatus());
        assertEquals("Success", ok.getTransactionMassage());
        assertEquals(12, LoginModel.getLoginModel().getpId());
        assertEquals(CandidateAreaTest.candidate().getString("name"), LoginModel.getLoginModel().getPname());

        // These instances are kept so the failing calls below can be checked with assertSame.
        LoginModel before = LoginModel.getLoginModel();
        ArrayList<LoginModel> news = LoginModel.getArrayList();
        LoginFragment.pass = "a b&c";
        LoginModel no = ServiceAnswer.with("{\"result\":\"false\",\"message\":\"failure\"}", () -> LoginModel.loginaccess(app));
        // Form encoding turns @ into %40, a space into + and & into %26, so "a b&c" is sent as
        // "a+b%26c".
        assertEquals("type=login&username=farah%40example.com&password=a+b%26c&deviceid=wt6-device&devicetype=android", ServiceAnswer.sent);
        assertEquals("1", no.getTransactionStatus());
        assertEquals("failure", no.getTransactionMassage());

        LoginModel bad = ServiceAnswer.with("<html>busy</html>", () -> LoginModel.loginaccess(app));
        // Non-JSON text gives a null status, and neither the shared model nor the news list is
        // replaced.
        assertNull(bad.getTransactionStatus());
        assertSame(before, LoginModel.getLoginModel());
        assertSame(news, LoginModel.getArrayList());

        // "true" with a profile that lacks a key is no login either.
        LoginModel partial = ServiceAnswer.with("{\"result\":\"true\",\"login\":{\"profile\":{\"id\":12,\"name\":\"Farah\"},\"news\":[]}}",
                () -> LoginModel.loginaccess(app));
        assertNull(partial.getTransactionStatus());
        assertSame(before, LoginModel.getLoginModel());
    }

    @Test
    public void logoutGivesStatusTwoOnTrueAndOneOnFalse() throws Exception {
        LoginModel me = new LoginModel();
        me.setpId(12);
        // Logout sends the shared login model's id as userid.
        LoginModel.setLoginModel(me);
        Transaction ok = LoginModel.logout(null);
        assertEquals("Logout success.", ok.getTransactionMessage());
        assertEquals(2, ok.getTransactionStatus());

        Transaction no = ServiceAnswer.with("{\"result\":\"false\"}", () -> LoginModel.logout(null));
        assertEquals("type=logout&userid=12", ServiceAnswer.sent);
        // A false answer reuses the fixed category error text.
        assertEquals("Error Getting Category Try Later !", no.getTransactionMessage());
        assertEquals(1, no.getTransactionStatus());
    }
}

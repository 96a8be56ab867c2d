/*
 * Builds a form body for each call from static fields of the calling screens and from the
 * logged-in LoginModel. Each body goes through the one shared post helper. Callers must fill those
 * statics before calling, and must call from a worker thread. Most user text passes through
 * LoginModel.formValue, while numeric ids are appended as they are.
 */
package com.pelnerex.electionapp.Model;

import android.content.Context;
import android.util.Log;

import com.pelnerex.electionapp.ElectionDetailsActivity;
import com.pelnerex.electionapp.LoginContectUsEditActivity;
import com.pelnerex.electionapp.LoginNewAddActivity;
import com.pelnerex.electionapp.Login_EditResume_Activity;
import com.pelnerex.electionapp.PushNotificationActivity;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.Transaction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The candidate-area and subscription calls. Each is a blocking form POST, so it runs off the
 * main thread, and answers status 2 with the service's message on "result":"true", else status 1.
 */
public class CategoryModel {

    /**
     * Subscribes this device to the candidate in ElectionDetailsActivity.userid, using the token
     * that SessionManager holds for this device.
     */
    public static Transaction registerDeviceOnServer(Context context) {
        return post("type=subscribe&electionmanid=" + ElectionDetailsActivity.userid + "&deviceid=" + LoginModel.formValue(SessionManager.getDeviceToken(context)) + "&devicetype=android");
    }

    /**
     * Identical to the subscribe body except for type=unsubscribe.
     */
    public static Transaction registerDeviceOnServerUnsubscribe(Context context) {
        return post("type=unsubscribe&electionmanid=" + ElectionDetailsActivity.userid + "&deviceid=" + LoginModel.formValue(SessionManager.getDeviceToken(context)) + "&devicetype=android");
    }

    /**
     * Contact fields come from LoginContectUsEditActivity's statics. The resume is the stored one
     * from the logged-in model, sent back unchanged with the rest.
     */
    public static Transaction editProfile(Context context) {
        return post("type=editprofile&userid=" + LoginModel.getLoginModel().getpId()
                + "&name=" + LoginModel.formValue(LoginContectUsEditActivity.name)
                + "&email=" + LoginModel.formValue(LoginContectUsEditActivity.email)
                + "&phone1=" + LoginModel.formValue(LoginContectUsEditActivity.phone1)
                + "&phone2=" + LoginModel.formValue(LoginContectUsEditActivity.phone2)
                + "&fax=" + LoginModel.formValue(LoginContectUsEditActivity.fax)
                + "&website=" + LoginModel.formValue(LoginContectUsEditActivity.website)
                + "&address=" + LoginModel.formValue(LoginContectUsEditActivity.address)
                + "&resume=" + LoginModel.formValue(LoginModel.getLoginModel().getPresume()));
    }

    /**
     * The new resume text is read from Login_EditResume_Activity.descriptionstring.
     */
    public static Transaction editResume(Context context) {
        return post("type=editresume&userid=" + LoginModel.getLoginModel().getpId() + "&resume=" + LoginModel.formValue(Login_EditResume_Activity.descriptionstring));
    }

    /**
     * The message text is read from PushNotificationActivity.descriptionstring.
     */
    public static Transaction sendmsg(Context context) {
        return post("type=sendmsg&userid=" + LoginModel.getLoginModel().getpId() + "&message=" + LoginModel.formValue(PushNotificationActivity.descriptionstring));
    }

    /**
     * The only call whose values come from its arguments rather than static fields.
     */
    public static Transaction newsdelete(Context context, int newsid, int userid) {
        return post("type=newsdelete&newsid=" + newsid + "&userid=" + userid);
    }

    /**
     * The title and description are read from LoginNewAddActivity's statics, which its send button
     * sets.
     */
    public static Transaction addNews(Context context) {
        return post("type=addnews&userid=" + LoginModel.getLoginModel().getpId() + "&title=" + LoginModel.formValue(LoginNewAddActivity.titlestring) + "&description=" + LoginModel.formValue(LoginNewAddActivity.descriptionstring));
    }

    /**
     * The result starts out as a failure with status 1 and the default message. Any exception,
     * error status or unparsable reply therefore returns that result unchanged.
     */
    private static Transaction post(String data) {
        Transaction transaction = new Transaction();
        transaction.setTransactionMessage("Error Please Try Later");
        transaction.setTransactionStatus(1);
        try {
            URL url = new URL("https://www.election-host.example/election/api/webservice.php");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // setDoOutput is needed before getOutputStream can send the form body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestMethod("POST");

            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            // The body is written and closed before the response is read.
            wr.close();

            // HttpURLConnection throws an IOException here for HTTP error statuses. That exception
            // lands in the outer catch and leaves the default failure.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with newline characters. The JSON parser ignores this
                // whitespace.
                sb.append(line + "\n");
            }
            reader.close();
            try {
                JSONObject jobj = new JSONObject(sb.toString());
                // Android's getString coerces values, so a boolean true also matches "true". If
                // "result" is missing, getString throws, and the inner catch keeps the default.
                if (jobj.getString("result").equals("true")) {
                    // If "message" is missing, getString throws before the status is set, so the
                    // result stays at status 1 with the default text.
                    transaction.setTransactionMessage(jobj.getString("message"));
                    transaction.setTransactionStatus(2);
                } else {
                    // A reply other than "true" keeps status 1 and uses the service's message when
                    // present.
                    transaction.setTransactionMessage(jobj.optString("message", "Error Please Try Later"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            // Connection and I/O failures are logged here and return the default failure.
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }
        return transaction;
    }
}

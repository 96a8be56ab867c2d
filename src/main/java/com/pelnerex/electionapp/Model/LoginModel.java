/*
 * Signs a user in and out against a web service and keeps the signed-in profile and its news items
 * in static fields of this class. loginaccess reads the username and password from static fields
 * of LoginFragment and a device token from SessionManager, POSTs them, and on a "true" result
 * builds one instance for the profile and one per news item, publishing both only after the whole
 * reply parses. Its outcome comes back in a separate instance whose status is the string "2" or
 * "1", or null after a caught error. logout sends the stored profile's id, so it depends on an
 * earlier successful loginaccess.
 */
package com.pelnerex.electionapp.Model;

import android.content.Context;
import android.util.Log;

import com.pelnerex.electionapp.LoginFragment;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.Transaction;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances play three roles: the result of loginaccess, the signed-in profile, and a news item;
 * each role sets only its own fields.
 */
public class LoginModel {

    /**
     * Used only on the object loginaccess returns; the status is a string, "2" for success and "1"
     * for a server-reported failure, unlike the int status of Transaction.
     */
    public String TransactionMassage;
    public String TransactionStatus;
    /**
     * Profile fields from the "profile" object; news instances also copy the profile id into pId.
     */
    public int pId;
    public String pname;
    public String paddress;
    public String pfax;
    public String pemail;
    public String pphone1;
    public String pphone2;
    public String pdeviceid;
    /**
     * Read with getInt, so a non-numeric "type" value fails the login parse.
     */
    public int ptype;
    public String presume;

    public String getNewscreated() {
        return newscreated;
    }

    public void setNewscreated(String newscreated) {
        this.newscreated = newscreated;
    }

    /**
     * Holds the item's "created" value as the server sends it, unparsed.
     */
    public String newscreated;

    public String getNewsdescription() {
        return newsdescription;
    }

    public void setNewsdescription(String newsdescription) {
        this.newsdescription = newsdescription;
    }

    public String newsdescription;

    public String getNewsimage() {
        return newsimage;
    }

    public void setNewsimage(String newsimage) {
        this.newsimage = newsimage;
    }

    public String newsimage;

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String newstitle;

    public static LoginModel getLoginModel() {
        return loginModel;
    }

    public static void setLoginModel(LoginModel loginModel) {
        LoginModel.loginModel = loginModel;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int newsId;

    public String getPaddress() {
        return paddress;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public String getPdeviceid() {
        return pdeviceid;
    }

    public void setPdeviceid(String pdeviceid) {
        this.pdeviceid = pdeviceid;
    }

    public String getPemail() {
        return pemail;
    }

    public void setPemail(String pemail) {
        this.pemail = pemail;
    }

    public String getPfax() {
        return pfax;
    }

    public void setPfax(String pfax) {
        this.pfax = pfax;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getPimage() {
        return pimage;
    }

    public void setPimage(String pimage) {
        this.pimage = pimage;
    }

    public String pimage;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPphone1() {
        return pphone1;
    }

    public void setPphone1(String pphone1) {
        this.pphone1 = pphone1;
    }

    public String getPphone2() {
        return pphone2;
    }

    public void setPphone2(String pphone2) {
        this.pphone2 = pphone2;
    }

    public String getPresume() {
        return presume;
    }

    public void setPresume(String presume) {
        this.presume = presume;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public String getPwebsite() {
        return pwebsite;
    }

    public void setPwebsite(String pwebsite) {
        this.pwebsite = pwebsite;
    }

    public String pwebsite;

    /**
     * Signed-in profile; replaced only when a login reply parses completely, and it also carries
     * the news fields of the last news item.
     */
    public static LoginModel loginModel;

    public static ArrayList<LoginModel> arrayListstaticbanner;

    public static ArrayList<LoginModel> getArrayListstaticbanner() {
        return arrayListstaticbanner;
    }

    public static void setArrayListstaticbanner(ArrayList<LoginModel> arrayListstaticbanner) {
        LoginModel.arrayListstaticbanner = arrayListstaticbanner;
    }


    public static ArrayList<LoginModel> arrayListstatic_header;

    public static ArrayList<LoginModel> getArrayListstatic_header() {
        return arrayListstatic_header;
    }

    public static void setArrayListstatic_header(ArrayList<LoginModel> arrayListstatic_header) {
        LoginModel.arrayListstatic_header = arrayListstatic_header;
    }



    /**
     * News items of the last successful login, in server order.
     */
    public static ArrayList<LoginModel> arrayList;

    public static ArrayList<LoginModel> getArrayList() {
        return arrayList;
    }

    public static void setArrayList(ArrayList<LoginModel> arrayList) {
        LoginModel.arrayList = arrayList;
    }

    public String getTransactionMassage() {
        return TransactionMassage;
    }

    public void setTransactionMassage(String transactionMassage) {
        TransactionMassage = transactionMassage;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }

    // Encodes a value for an application/x-www-form-urlencoded body
    static String formValue(Object value) {
        // String.valueOf turns a null value into the text "null", so a null field is sent as that
        // word; URLEncoder then maps, for example, "a b&c" to "a+b%26c" so the value cannot split
        // the form body.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed by Java, so this fallback to the raw text is not reached
            // in practice.
            return text;
        }
    }

    /**
     * Blocks on the network, so it must run off the main thread. The returned object is created
     * before the request, so it is non-null even when the request fails.
     */
    public static LoginModel loginaccess(Context context) {
        String data = "type=login" + "&username=" + formValue(LoginFragment.emailid) + "&password=" + formValue(LoginFragment.pass)+"&deviceid="+ SessionManager.getDeviceToken(context)+"&devicetype=android";
        // Kept separate from the profile object, so the status fields never end up on the stored
        // profile.
        LoginModel result = new LoginModel();

        try {
            // Defined URL where to send data
            URL url = new URL("https://www.election-host.example/election/api/webservice.php");
            // Send POST data request
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setRequestMethod("POST");

            OutputStreamWriter wr = new OutputStreamWriter(conn
                    .getOutputStream());

            wr.write(data);
            wr.flush();
            wr.close();

            // An HTTP error status makes this throw IOException, caught by the outer catch, so the
            // result has a null status.
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);

            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line + "\n");
            }
            reader.close();

            String response = sb.toString();
            try {
                // Built before parsing so that a failure part-way discards it instead of touching
                // the stored list.
                ArrayList<LoginModel> arrayListNews = new ArrayList<LoginModel>();
                JSONObject jobj = new JSONObject(response);
                // success tag for json
                String Status = jobj.getString("result");
                if (Status.equals("true")) {
                    // The reply must nest a "login" object holding both "profile" and the "news"
                    // array.
                    JSONObject loginobject = jobj.getJSONObject("login");
                    JSONObject profileobject = loginobject.getJSONObject("profile");
                    LoginModel loginModel = new LoginModel();

                    loginModel.setpId(profileobject.getInt("id"));
                    loginModel.setPname(profileobject.getString("name"));
                    loginModel.setPaddress(profileobject.getString("address"));
                    loginModel.setPemail(profileobject.getString("email"));
                    loginModel.setPfax(profileobject.getString("fax"));
                    loginModel.setPphone1(profileobject.getString("phone1"));
                    loginModel.setPphone2(profileobject.getString("phone2"));
                    loginModel.setPresume(profileobject.getString("resume"));
                    loginModel.setPwebsite(profileobject.getString("website"));
                    loginModel.setPtype(profileobject.getInt("type"));
                    loginModel.setPimage(profileobject.getString("image"));
                    // Parsed after the whole profile, so a missing "news" key also discards the
                    // profile.
                    JSONArray categotyarray = loginobject.getJSONArray("news");
                    for (int i = 0; i < categotyarray.length(); i++) {
                        // Each news item gets its own instance carrying the item's fields plus the
                        // profile id.
                        LoginModel news = new LoginModel();
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);

                        news.setNewsId(singlesubcategory.getInt("id"));
                        news.setNewstitle(singlesubcategory.getString("title"));
                        news.setNewscreated(singlesubcategory.getString("created"));
                        news.setNewsdescription(singlesubcategory.getString("description"));
                        news.setNewsimage(singlesubcategory.getString("image"));

                        news.setpId(profileobject.getInt("id"));
                        // These overwrite the profile's news fields on every pass, so afterwards
                        // they hold the last item's values, or stay unset when the array is empty.
                        loginModel.setNewsId(singlesubcategory.getInt("id"));
                        loginModel.setNewstitle(singlesubcategory.getString("title"));
                        loginModel.setNewscreated(singlesubcategory.getString("created"));
                        loginModel.setNewsdescription(singlesubcategory.getString("description"));
                        loginModel.setNewsimage(singlesubcategory.getString("image"));

                        arrayListNews.add(news);

                    }
                    // Published only after every news item has parsed, and only then is the login
                    // a success: a missing profile key leaves the status unset and loginModel as
                    // it was.
                    setLoginModel(loginModel);
                    // The list may be empty when the "news" array is empty; it is still published.
                    LoginModel.setArrayList(arrayListNews);
                    result.setTransactionStatus("2");
                    result.setTransactionMassage("Success");
                } else {
                    // Status "1" covers any result value other than "true", including "false".
                    result.setTransactionMassage("failure");
                    result.setTransactionStatus("1");

                }
            } catch (JSONException e) {
                // Only printed; the returned object keeps a null status and message.
                e.printStackTrace();
            }

        } catch (Exception ex) {
            // Log exception
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }
        // A null status tells the caller that a network or parse error was caught.
        return result;
    }


    /**
     * Posts the id of the stored profile. Status 2 marks success and status 1 a server-reported
     * failure. The stored profile and news list are never cleared here.
     */
    public static Transaction logout(Context context) {

        // Starts with no status, so a caught error returns it unset.
        Transaction transaction = new Transaction();
        // Built before the try block: without a stored profile getLoginModel() returns null and
        // the NullPointerException reaches the caller before any request is sent. The id is an
        // int, so it needs no encoding.
        String data = "type=logout" + "&userid=" + getLoginModel().getpId();
        try {
            // Defined URL where to send data
            URL url = new URL("https://www.election-host.example/election/api/webservice.php");
            // Send POST data request
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setRequestMethod("POST");

            OutputStreamWriter wr = new OutputStreamWriter(conn
                    .getOutputStream());

            wr.write(data);
            wr.flush();
            wr.close();

            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);

            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line + "\n");
            }
            reader.close();
            String response = sb.toString();
            try {
                JSONObject jobj = new JSONObject(response);
                // success tag for json
                String Status = jobj.getString("result");
                // Only the result flag is checked; the rest of the reply is ignored.
                if (Status.equals("true")) {


                    transaction.setTransactionMessage("Logout success.");
                    transaction.setTransactionStatus(2);
                } else {
                    transaction.setTransactionMessage("Error Getting Category Try Later !");
                    transaction.setTransactionStatus(1);
                }
            } catch (JSONException e) {
                // A JSON error leaves status and message unset, as in loginaccess.
                e.printStackTrace();
            }

        } catch (Exception ex) {
            // Log exception
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }
        // A network failure reaches here through the outer catch with the status unset.
        return transaction;
    }

}

/*
 * Fetches slideshow, banner and headline items from a web service and shares them through static
 * lists of this class. Each fetch method POSTs a form body naming one item type to the same
 * endpoint, reads the whole reply as text, parses it as JSON and, when "result" is "true", builds
 * a fresh list of instances from the item array. A list is published to its static field only when
 * that array is non-empty and every item parsed, so readers keep the previous list, or null before
 * any success. Each method reports through a Transaction: status 2 on success, 1 when the server
 * reports failure, and no status when a network or parse error is caught.
 */
package com.pelnerex.electionapp.Model;

import android.content.Context;
import android.util.Log;

import com.pelnerex.electionapp.helper.Transaction;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves as the record for all three item kinds; each fetch method sets only the fields
 * for its own kind, so the rest stay null or 0 on that instance.
 */
public class HomeModel {
    /**
     * Filled only for slideshow items, from each item's "description".
     */
    public String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadtitle() {
        return Headtitle;
    }

    public void setHeadtitle(String headtitle) {
        Headtitle = headtitle;
    }

    public int getHeadId() {
        return HeadId;
    }

    public void setHeadId(int headId) {
        HeadId = headId;
    }

    /**
     * Headline title, set by Headline from an item's "title" key.
     */
    public String Headtitle;

    /**
     * Replaced as a whole by Headline; stays null until a headlines response with at least one
     * item parses fully.
     */
    public static ArrayList<HomeModel> arrayListstatic_header;

    public int HeadId;

    public String getBannerLink() {
        return BannerLink;
    }

    public void setBannerLink(String bannerLink) {
        BannerLink = bannerLink;
    }

    public String BannerLink;

    public int getBannerId() {
        return BannerId;
    }

    public void setBannerId(int bannerId) {
        BannerId = bannerId;
    }

    public int BannerId;

    public String getBannerimage() {
        return Bannerimage;
    }

    public void setBannerimage(String bannerimage) {
        Bannerimage = bannerimage;
    }

    public String Bannerimage;

    public static HomeModel homeModel;

    public static HomeModel getHomeModel() {
        return homeModel;
    }

    public static void setHomeModel(HomeModel homeModel) {
        HomeModel.homeModel = homeModel;
    }

    /**
     * Slideshow items from the last successful slidshow call, in the order the server sent them.
     */
    public static ArrayList<HomeModel> arrayListstatic;

    public static ArrayList<HomeModel> getArrayListstatic() {
        return arrayListstatic;
    }

    public static void setArrayListstatic(ArrayList<HomeModel> arrayListstatic) {
        HomeModel.arrayListstatic = arrayListstatic;
    }

    public static ArrayList<HomeModel> getArrayListstaticbanner() {
        return arrayListstaticbanner;
    }

    public static void setArrayListstaticbanner(ArrayList<HomeModel> arrayListstaticbanner) {
        HomeModel.arrayListstaticbanner = arrayListstaticbanner;
    }

    public static ArrayList<HomeModel> getArrayListstatic_header() {
        return arrayListstatic_header;
    }

    public static void setArrayListstatic_header(ArrayList<HomeModel> arrayListstatic_header) {
        HomeModel.arrayListstatic_header = arrayListstatic_header;
    }

    /**
     * Banner items from the last successful bannerImage call; same publication rule as the other
     * lists.
     */
    public static ArrayList<HomeModel> arrayListstaticbanner;

    /**
     * Id, slidimage and title are set only for slideshow items, from the "id", "image" and "title"
     * keys.
     */
    public int Id;
    public String slidimage;
    public String title;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSlidimage() {
        return slidimage;
    }

    public void setSlidimage(String slidimage) {
        this.slidimage = slidimage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Posts type=slideshow and fills arrayListstatic. Status 2 means every item, at least one, parsed.
     * Status 1 means the server reported a result other than "true". A network or JSON failure
     * returns the Transaction untouched, so callers must tell that case apart from the other two.
     * The call blocks, so it has to run off the main thread.
     */
    public static Transaction slidshow(Context context) {
        // Starts with no status; only the success or failure branches below set one, which is how
        // the caught-error case stays distinguishable.
        Transaction transaction = new Transaction();

        // Only the type field is sent, and its value is plain ASCII, so no form encoding is
        // needed.
        String data = "type=slideshow";
        try {
            // Defined URL where to send data
            URL url = new URL("https://www.election-host.example/election/api/webservice.php");
            // Send POST data request
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Output must be enabled before getOutputStream, otherwise the request body cannot be
            // written.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setRequestMethod("POST");

            OutputStreamWriter wr = new OutputStreamWriter(conn
                    .getOutputStream());

            wr.write(data);
            wr.flush();
            // Closing the writer completes the request body before the response is requested.
            wr.close();

            // HttpURLConnection throws an IOException here for an HTTP error status, which the
            // outer catch logs, leaving the status unset.
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);

            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line terminators; re-adding "\n" keeps line breaks, which the JSON
            // parser treats as whitespace.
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
                // Android's getString coerces values, so both the string "true" and a JSON boolean
                // true pass this check; a missing "result" key throws JSONException instead.
                if (Status.equals("true")) {

                    JSONArray categotyarray = jobj.getJSONArray("slideshow");
                    ArrayList<HomeModel> arrayListNews = new ArrayList<HomeModel>();

                    // A missing or mistyped key in any item throws JSONException, which abandons
                    // the whole loop, so a partly parsed list is never published.
                    for (int i = 0; i < categotyarray.length(); i++) {
                        HomeModel homeModel = new HomeModel();
                        // Each array element must be a JSON object; anything else throws
                        // ClassCastException, which only the outer catch handles, so it is logged
                        // rather than printed.
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);

                        homeModel.setId(singlesubcategory.getInt("id"));
                        homeModel.setTitle(singlesubcategory.getString("title"));
                        homeModel.setDescription(singlesubcategory.getString("description"));
                        homeModel.setSlidimage(singlesubcategory.getString("image"));

                        arrayListNews.add(homeModel);
                    }
                    // Published once every item has parsed, in the order the server sent them;
                    // "true" with an empty array leaves the list as it was and the status unset
                    // rather than 2.
                    if (categotyarray.length() > 0) {
                        HomeModel.setArrayListstatic(arrayListNews);
                        transaction.setTransactionMessage("Success");
                        transaction.setTransactionStatus(2);
                    }
                } else {
                    transaction.setTransactionMessage("Error Getting Category Try Later !");
                    transaction.setTransactionStatus(1);
                }
            } catch (JSONException e) {
                // Parse errors are only printed; the returned Transaction carries whatever status
                // was already set, which here is none.
                e.printStackTrace();
            }

        } catch (Exception ex) {
            // Log exception
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }
        // A new Transaction is built on every call, so no status carries over from an earlier
        // call.
        return transaction;
    }


    /**
     * Fetches banners with the same request, parse and status rules as slidshow, posting
     * type=banner and reading the "banner" array. Each item becomes an instance with only
     * BannerId, BannerLink and Bannerimage set, and the list replaces arrayListstaticbanner when
     * non-empty. The call blocks on the network.
     */
    public static Transaction bannerImage(Context context) {
        Transaction transaction = new Transaction();

        String data = "type=banner";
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
                if (Status.equals("true")) {

                    // A reply of "true" without a "banner" array throws JSONException here, so the
                    // status stays unset rather than 1.
                    JSONArray categotyarray = jobj.getJSONArray("banner");
                    ArrayList<HomeModel> arrayListNews = new ArrayList<HomeModel>();

                    for (int i = 0; i < categotyarray.length(); i++) {
                        HomeModel homeModel = new HomeModel();
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);

                        // The id, link and image keys must all be present; for example an item
                        // with id 3 and no "link" key fails the whole list.
                        homeModel.setBannerId(singlesubcategory.getInt("id"));
                        homeModel.setBannerLink(singlesubcategory.getString("link"));
                        homeModel.setBannerimage(singlesubcategory.getString("image"));

                        arrayListNews.add(homeModel);
                    }
                    // Published once every item has parsed, the same as in slidshow.
                    if (categotyarray.length() > 0) {
                        HomeModel.setArrayListstaticbanner(arrayListNews);
                        transaction.setTransactionMessage("Success");
                        transaction.setTransactionStatus(2);
                    }
                } else {
                    transaction.setTransactionMessage("Error Getting Category Try Later !");
                    transaction.setTransactionStatus(1);
                }
            } catch (JSONException e) {
                // Same handling as in slidshow: printed only, status left unset.
                e.printStackTrace();
            }

        } catch (Exception ex) {
            // Log exception
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }
        return transaction;
    }

    /**
     * Fetches headlines the same way, posting type=headlines and reading the "headlines" array
     * into instances that carry only HeadId and Headtitle; a non-empty result replaces
     * arrayListstatic_header. Status 2, 1 and unset mean what they mean in slidshow, and the call
     * blocks.
     */
    public static Transaction Headline(Context context) {
        Transaction transaction = new Transaction();

        String data = "type=headlines";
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
                if (Status.equals("true")) {

                    JSONArray categotyarray = jobj.getJSONArray("headlines");
                    ArrayList<HomeModel> arrayListNews = new ArrayList<HomeModel>();

                    for (int i = 0; i < categotyarray.length(); i++) {
                        HomeModel homeModel = new HomeModel();
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);

                        // Only "id" and "title" are read; other keys in a headline item are
                        // ignored.
                        homeModel.setHeadId(singlesubcategory.getInt("id"));
                        homeModel.setHeadtitle(singlesubcategory.getString("title"));

                        arrayListNews.add(homeModel);
                    }
                    // Published once every item has parsed, so an empty headline array keeps the
                    // earlier list.
                    if (categotyarray.length() > 0) {
                        HomeModel.setArrayListstatic_header(arrayListNews);
                        transaction.setTransactionMessage("Success");
                        transaction.setTransactionStatus(2);
                    }
                } else {
                    transaction.setTransactionMessage("Error Getting Category Try Later !");
                    transaction.setTransactionStatus(1);
                }
            } catch (JSONException e) {
                // A JSON error leaves both message and status unset on the returned Transaction.
                e.printStackTrace();
            }

        } catch (Exception ex) {
            // Log exception
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }
        return transaction;
    }

}

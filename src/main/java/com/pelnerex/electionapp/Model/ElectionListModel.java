/*
 * Fetches candidate lists, a candidate profile with news, and banners from one web service, and
 * holds each result as instances of this class. Each static network method posts form-encoded
 * parameters, reads the whole reply, checks the "result" field for "true" and builds instances
 * from a named JSON array or object. Results come back as a return value and are also kept in
 * static fields, where screens read them later through the static getters. bannerImage calls
 * getElectionListModel(), so a profile must be stored by resetbadgecount or electionUserProfile
 * before it runs. Every network method blocks until the reply is read, so on Android none may run
 * on the main thread.
 */
package com.pelnerex.electionapp.Model;

import android.content.Context;
import android.util.Log;

import com.pelnerex.electionapp.ElectionDetailsActivity;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.Transaction;
import com.pelnerex.electionapp.helper.categorycount;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectionListModel {
    /**
     * News items for the current profile, replaced as a whole by resetbadgecount and
     * electionUserProfile once a reply parses completely.
     */
    public static ArrayList<ElectionListModel> arrayList;
    /**
     * Profile built by resetbadgecount or electionUserProfile; bannerImage reads it, so it must be
     * set before banners are fetched.
     */
    public  static ElectionListModel electionListModel;
    /**
     * Fields starting with p come from the reply's "profile" object; the news fields come from one
     * entry of its "news" array.
     */
    public String pname,paddress,pemail,pfax,pphone1,pphone2,presume,pwebsite,pdeviceid,pimage,newsimage,newstitle,newscreated;
    /**
     * userId comes from a list entry's "id", bannerId from a banner's "id" and pId from the
     * profile's "id"; unset ints stay 0.
     */
    public  int pId,ptype,newsId,bannerId,categorycout=0,userId;
    /**
     * Status text, not a number: resetbadgecount and electionUserProfile store "2" for success and
     * "1" for a rejected request, and leave both null when the request or the parsing throws
     * before either is set.
     */
    public String TransactionStatus, TransactionMassage;
    /**
     * username and userimage are per-instance and set from list entries; subscriber_status is
     * copied from the profile reply.
     */
    public String username, userimage,Headtitle,subscriber_status;

    /**
     * BannerLink and Bannerimage are filled by bannerImage from the "link" and "image" of each
     * banner entry.
     */
    public String BannerLink,Bannerimage,slidimage;

    /**
     * Static, so one value is shared across the whole app, unlike the per-instance username and
     * userimage fields.
     */
    public static String UserName, UserImage;
    public static ArrayList<ElectionListModel> electionliststatic;

    public String newsdescription;

    /**
     * Candidate list written by electionList.
     */
    public static ArrayList<ElectionListModel> arrayListstatic;
    /**
     * Banner list written by bannerImage.
     */
    public static ArrayList<ElectionListModel> arrayListstaticbanner;

    public static ArrayList<ElectionListModel> arrayListstatic_header;

    public static ArrayList<ElectionListModel> getElectionliststatic() {
        return electionliststatic;
    }

    public static void setElectionliststatic(ArrayList<ElectionListModel> electionliststatic) {
        ElectionListModel.electionliststatic = electionliststatic;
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

    public String getNewsdescription() {
        return newsdescription;
    }

    public void setNewsdescription(String newsdescription) {
        this.newsdescription = newsdescription;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }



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

    public String getPwebsite() {
        return pwebsite;
    }

    public void setPwebsite(String pwebsite) {
        this.pwebsite = pwebsite;
    }

    public static String getUserImage() {
        return UserImage;
    }

    public static void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public static String getUserName() {
        return UserName;
    }

    public static void setUserName(String userName) {
        UserName = userName;
    }

    public String getNewscreated() {
        return newscreated;
    }

    public void setNewscreated(String newscreated) {
        this.newscreated = newscreated;
    }

    public String getNewsimage() {
        return newsimage;
    }

    public void setNewsimage(String newsimage) {
        this.newsimage = newsimage;
    }

    public String getPimage() {
        return pimage;
    }

    public void setPimage(String pimage) {
        this.pimage = pimage;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }



    public int getCategorycout() {
        return categorycout;
    }

    public void setCategorycout(int categorycout) {
        this.categorycout = categorycout;
    }

    public static ElectionListModel getElectionListModel() {
        return electionListModel;
    }

    public static void setElectionListModel(ElectionListModel electionListModel) {
        ElectionListModel.electionListModel = electionListModel;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Used for profile, news and status-only instances, whose fields are then filled through
     * setters.
     */
    public ElectionListModel(){

    }

    /**
     * Used for list and banner entries, which are built from a name and an image.
     */
    public ElectionListModel(String username, String userimage) {

        this.username = username;
        this.userimage = userimage;
    }

    public String getHeadtitle() {
        return Headtitle;
    }

    public void setHeadtitle(String headtitle) {
        Headtitle = headtitle;
    }

    public static ArrayList<ElectionListModel> getArrayList() {
        return arrayList;
    }

    public static void setArrayList(ArrayList<ElectionListModel> arrayList) {
        ElectionListModel.arrayList = arrayList;
    }

    public String getBannerLink() {
        return BannerLink;
    }

    public void setBannerLink(String bannerLink) {
        BannerLink = bannerLink;
    }

    public String getBannerimage() {
        return Bannerimage;
    }

    public void setBannerimage(String bannerimage) {
        Bannerimage = bannerimage;
    }

    public static ElectionListModel getHomeModel() {
        return homeModel;
    }

    public static void setHomeModel(ElectionListModel homeModel) {
        ElectionListModel.homeModel = homeModel;
    }

    /**
     * A static field may be declared after the accessors that use it; its position does not change
     * when it is initialised.
     */
    public static ElectionListModel homeModel;

    /**
     * The list that getAllUserList returns. Each call replaces it, so a list returned earlier no
     * longer matches this field after the next call.
     */
    public static ArrayList<ElectionListModel> arrayCategories;

    public static ArrayList<ElectionListModel> getArrayListstatic() {
        return arrayListstatic;
    }

    public static void setArrayListstatic(ArrayList<ElectionListModel> arrayListstatic) {
        ElectionListModel.arrayListstatic = arrayListstatic;
    }

    public static ArrayList<ElectionListModel> getArrayListstaticbanner() {
        return arrayListstaticbanner;
    }

    public static void setArrayListstaticbanner(ArrayList<ElectionListModel> arrayListstaticbanner) {
        ElectionListModel.arrayListstaticbanner = arrayListstaticbanner;
    }

    public static ArrayList<ElectionListModel> getArrayListstatic_header() {
        return arrayListstatic_header;
    }

    public static void setArrayListstatic_header(ArrayList<ElectionListModel> arrayListstatic_header) {
        ElectionListModel.arrayListstatic_header = arrayListstatic_header;
    }

    public String getSubscriber_status() {
        return subscriber_status;
    }

    public void setSubscriber_status(String subscriber_status) {
        this.subscriber_status = subscriber_status;
    }

    public String getSlidimage() {
        return slidimage;
    }

    public void setSlidimage(String slidimage) {
        this.slidimage = slidimage;
    }


    /**
     * Posts a paged list request and returns the parsed entries. The Transaction built below is
     * only filled in and is not what the caller gets back.
     */
    public static ArrayList<ElectionListModel> getAllUserList(Context context, int pageid) {
        // Starts from an empty list, so a network failure returns an empty list rather than the
        // previous page.
        arrayCategories = new ArrayList<>(0);
        Transaction result = new Transaction();
        result.setTransactionMessage("Error Please Try Later");
        result.setTransactionStatus(1);

        // Values are joined without URL encoding; for example, pageid 2 adds "&page=2". The
        // category value is whatever categorycount.status prints as.
        String parameters = "type=electionmanlist&category="+categorycount.status+"&page="+pageid;

        try {
            // All five network methods post to this endpoint, and the "type" parameter chooses the
            // operation.
            URL url = new URL("https://www.election-service.example/election/api/webservice.php");
            URLConnection connection = url.openConnection();
            // Output must be enabled before getOutputStream is called, or the body cannot be sent;
            // the cast to HttpURLConnection is needed to set the POST method.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            ((HttpURLConnection) connection).setRequestMethod("POST");
            // Closing the writer after flushing completes the request body before the reply is
            // read.
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(parameters);
            out.flush();
            out.close();

            // HttpURLConnection throws an IOException here for an error HTTP status; the outer
            // catch logs it and the empty list from the start is returned.
            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line terminators, so a newline is added back to each line; whitespace
            // between JSON tokens is ignored by the parser.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }


            String response = sb.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String returncode = jsonObject.getString("result");

                // The "result" value is compared as text, so any value other than "true" takes the
                // error branch.
                if (returncode.equals("true")) {

                    JSONArray categotyarray = jsonObject.getJSONArray("electionmanlist");

                    // A fresh list sized to the array; an entry that fails to parse leaves the
                    // entries before it in this list, which is then returned.
                    arrayCategories = new ArrayList<ElectionListModel>(categotyarray.length());
                    arrayCategories.clear();

                    for (int i = 0; i < categotyarray.length(); i++) {

                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);
                        // The same name and image are passed to the constructor and set again on
                        // the next lines, so both paths hold the same values.
                        ElectionListModel category = new ElectionListModel(singlesubcategory.getString("name"),singlesubcategory.getString("image") );

                        // A missing or non-numeric "id" throws a JSONException, which ends the
                        // loop at this entry.
                        category.setUserId(singlesubcategory.getInt("id"));
                        category.setUsername(singlesubcategory.getString("name"));
                        category.setUserimage(singlesubcategory.getString("image"));

                        // Adding at index i appends, because i always equals the list's current
                        // size here.
                        arrayCategories.add(i, category);
                        result.setTransactionMessage("");
                        result.setTransactionStatus(0);

                    }

                } else {

                    result.setTransactionMessage("Error Getting Category Try Later !");
                    result.setTransactionStatus(1);

                }


            } catch (JSONException e) {
                // A parse error is only printed, and execution carries on, so the caller cannot
                // tell a failed parse from a short list.
                e.printStackTrace();
            }



            // The loop above has already read to the end of the stream, so this loop finds no more
            // lines.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            // The reader is closed only on this path; an exception thrown earlier skips the close.
            reader.close();

        } catch (Exception e) {
            Log.e("Exception", "Exception error: " + e.getMessage(), e);
        }

        // Returns the static list itself, not a copy, so changes the caller makes are visible
        // through arrayCategories.
        return arrayCategories;
    }

    /**
     * Fetches the list with category 0 and no page, and stores it in arrayListstatic instead of
     * returning it; the Transaction reports status 2 on success and 1 when "result" is not "true".
     */
    public static Transaction electionList(final  Context mContext) {
        Transaction result = new Transaction();


        // Yields "type=electionmanlist&category=0".
        String parameters = "type=electionmanlist&category="+0;

        try {
            URL url = new URL("https://www.election-service.example/election/api/webservice.php");
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            ((HttpURLConnection) connection).setRequestMethod("POST");
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(parameters);
            out.flush();
            out.close();

            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            // Closing the reader releases the connection's input stream before parsing starts.
            reader.close();

            String response = sb.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String Status = jsonObject.getString("result");

                if (Status.equals("true")) {


                    JSONArray categotyarray = jsonObject.getJSONArray("electionmanlist");
                    // Built locally and published only through setArrayListstatic, so
                    // arrayListstatic is left unchanged when the reply array is empty.
                    ArrayList<ElectionListModel> imagelist = new ArrayList<>();

                    for (int i = 0; i < categotyarray.length(); i++) {

                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);
                        ElectionListModel category = new ElectionListModel(singlesubcategory.getString("name"),singlesubcategory.getString("image") );

                        category.setUserId(singlesubcategory.getInt("id"));
                        category.setUsername(singlesubcategory.getString("name"));
                        category.setUserimage(singlesubcategory.getString("image"));

                        imagelist.add(category);

                        // Stores the same list reference on each pass, so after the loop
                        // arrayListstatic holds every entry; calling it once per entry changes
                        // nothing beyond the first call.
                        setArrayListstatic(imagelist);


                        // Set inside the loop, so an empty array leaves the Transaction at its
                        // default fields; if a later entry fails to parse, status 2 from earlier
                        // entries stays.
                        result.setTransactionMessage("Success");
                        result.setTransactionStatus(2);


                    }


                } else {

                    result.setTransactionMessage(       "Error Getting Category Try Later !");
                    result.setTransactionStatus(1);

                }


            } catch (JSONException e) {
                // A parse error leaves the Transaction as it was when the error happened, which
                // may already be status 2 from earlier entries.
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("Exception", "Exception error: " + e.getMessage(), e);
        }

        // Callers branch on the status: 2 for success and 1 for a rejected request; any other
        // value means an exception happened before either was set.
        return result;
    }
    /**
     * Sends a "resetcount" request with this device's token and the platform name. It parses the
     * candidate data in the reply and stores it the same way electionUserProfile does. The
     * returned instance carries only the status and message.
     */
    public static ElectionListModel resetbadgecount(final Context mContext){
        // The device token comes from SessionManager and is added unencoded, like the other
        // parameters.
        String parameters = "type=resetcount&deviceid="+ SessionManager.getDeviceToken(mContext)+"&devicetype="+"android";
        ElectionListModel category = new ElectionListModel();
        try {
            URL url = new URL("https://www.election-service.example/election/api/webservice.php");
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            ((HttpURLConnection) connection).setRequestMethod("POST");
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(parameters);
            out.flush();
            out.close();

            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            reader.close();

            String response = sb.toString();
            try {
                // Collected locally and published only after the whole reply has parsed, so a
                // failure part-way leaves the previous static news list in place.
                ArrayList<ElectionListModel> arrayListNews = new ArrayList<>();

                JSONObject jsonObject = new JSONObject(response);
                String Status = jsonObject.getString("result");

                if (Status.equals("true")) {

                    // Expects the reply to hold "electionmandata" with a "profile" object and a
                    // "news" array. Any missing key throws a JSONException and skips the rest of
                    // the parsing.
                    JSONObject loginobject = jsonObject.getJSONObject("electionmandata");
                    JSONObject profileobject = loginobject.getJSONObject("profile");
                    ElectionListModel profiledata = new ElectionListModel();
                    // Success is recorded before the profile fields are read, so a missing profile
                    // key still returns status "2" while the static profile stays unchanged.
                    category.setTransactionStatus("2");
                    category.setTransactionMassage("Success");
                    profiledata.setpId(profileobject.getInt("id"));
                    profiledata.setPname(profileobject.getString("name"));
                    profiledata.setPaddress(profileobject.getString("address"));
                    profiledata.setPemail(profileobject.getString("email"));
                    profiledata.setPfax(profileobject.getString("fax"));
                    profiledata.setPphone1(profileobject.getString("phone1"));
                    profiledata.setPphone2(profileobject.getString("phone2"));
                    profiledata.setPresume(profileobject.getString("resume"));
                    profiledata.setPwebsite(profileobject.getString("website"));
                    profiledata.setPimage(profileobject.getString("image"));
                    // Every profile key is read with getString or getInt, so each one must be
                    // present in the reply.
                    profiledata.setSubscriber_status(profileobject.getString("subscriber_status"));

                    JSONArray newsarray = loginobject.getJSONArray("news");

                    for (int i = 0; i<newsarray.length();i++) {

                        // Each news entry gets its own instance, which is added to the list handed
                        // to setArrayList.
                        ElectionListModel newsdata = new ElectionListModel();
                        JSONObject singlesubcategory = (JSONObject) newsarray.get(i);

                        newsdata.setNewsId(singlesubcategory.getInt("id"));
                        newsdata.setNewstitle(singlesubcategory.getString("title"));
                        newsdata.setNewscreated(singlesubcategory.getString("created"));
                        newsdata.setNewsdescription(singlesubcategory.getString("description"));
                        newsdata.setNewsimage(singlesubcategory.getString("image"));

                        // The profile's own news fields are overwritten on each pass, so they end
                        // up holding the last news item; if the array is empty they stay null and
                        // 0.
                        profiledata.setNewsId(singlesubcategory.getInt("id"));
                        profiledata.setNewstitle(singlesubcategory.getString("title"));
                        profiledata.setNewscreated(singlesubcategory.getString("created"));
                        profiledata.setNewsdescription(singlesubcategory.getString("description"));
                        profiledata.setNewsimage(singlesubcategory.getString("image"));
                        arrayListNews.add(newsdata);

                    }
                    // The profile and the news list are published together, and only after every
                    // news entry has parsed.
                    setElectionListModel(profiledata);
                    setArrayList(arrayListNews);

                }else {

                    // A reply whose "result" is not "true" changes neither static field.
                    category.setTransactionMassage("failure");
                    category.setTransactionStatus("1");

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("Exception", "Exception error: " + e.getMessage(), e);
        }

        // Only the status fields of this instance are set; the parsed data is read through
        // getElectionListModel and getArrayList.
        return category;
    }


    /**
     * Loads one candidate's profile and news, and stores them through setElectionListModel and
     * setArrayList. It parses the reply exactly as resetbadgecount does, so a change to the reply
     * format must be made in both methods.
     */
    public static ElectionListModel electionUserProfile(final Context mContext){


        // ElectionDetailsActivity.userid must hold the candidate's id before this runs, because it
        // is read only here when the request is built.
        String parameters = "type=electionmandata"+"&electionmanid="+ElectionDetailsActivity.userid+"&deviceid="+ SessionManager.getDeviceToken(mContext);
        ElectionListModel category = new ElectionListModel();
        try {
            URL url = new URL("https://www.election-service.example/election/api/webservice.php");
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            ((HttpURLConnection) connection).setRequestMethod("POST");
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(parameters);
            out.flush();
            out.close();

            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            reader.close();

            String response = sb.toString();
            try {
                ArrayList<ElectionListModel> arrayListNews = new ArrayList<>();

                JSONObject jsonObject = new JSONObject(response);
                String Status = jsonObject.getString("result");

                if (Status.equals("true")) {

                    JSONObject loginobject = jsonObject.getJSONObject("electionmandata");
                    JSONObject profileobject = loginobject.getJSONObject("profile");
                    ElectionListModel profiledata = new ElectionListModel();
                    // As in resetbadgecount, "2" is recorded before the fields are parsed, so a
                    // parse error after this line still returns success.
                    category.setTransactionStatus("2");
                    category.setTransactionMassage("Success");
                    profiledata.setpId(profileobject.getInt("id"));
                    profiledata.setPname(profileobject.getString("name"));
                    profiledata.setPaddress(profileobject.getString("address"));
                    profiledata.setPemail(profileobject.getString("email"));
                    profiledata.setPfax(profileobject.getString("fax"));
                    profiledata.setPphone1(profileobject.getString("phone1"));
                    profiledata.setPphone2(profileobject.getString("phone2"));
                    profiledata.setPresume(profileobject.getString("resume"));
                    profiledata.setPwebsite(profileobject.getString("website"));
                    profiledata.setPimage(profileobject.getString("image"));
                    profiledata.setSubscriber_status(profileobject.getString("subscriber_status"));

                    JSONArray newsarray = loginobject.getJSONArray("news");

                    for (int i = 0; i<newsarray.length();i++) {

                        ElectionListModel newsdata = new ElectionListModel();
                        JSONObject singlesubcategory = (JSONObject) newsarray.get(i);

                        newsdata.setNewsId(singlesubcategory.getInt("id"));
                        newsdata.setNewstitle(singlesubcategory.getString("title"));
                        newsdata.setNewscreated(singlesubcategory.getString("created"));
                        newsdata.setNewsdescription(singlesubcategory.getString("description"));
                        newsdata.setNewsimage(singlesubcategory.getString("image"));

                        // After the loop the profile's news fields match the last entry of the
                        // "news" array.
                        profiledata.setNewsId(singlesubcategory.getInt("id"));
                        profiledata.setNewstitle(singlesubcategory.getString("title"));
                        profiledata.setNewscreated(singlesubcategory.getString("created"));
                        profiledata.setNewsdescription(singlesubcategory.getString("description"));
                        profiledata.setNewsimage(singlesubcategory.getString("image"));
                        arrayListNews.add(newsdata);

                    }
                    // Sets the same status again after the loop, so the result is the same as the
                    // assignment above.
                    category.setTransactionStatus("2");
                    setElectionListModel(profiledata);
                    setArrayList(arrayListNews);

                }else {

                    category.setTransactionMassage("failure");
                    category.setTransactionStatus("1");

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("Exception", "Exception error: " + e.getMessage(), e);
        }

        // An exception before the reply is read leaves both status fields null.
        return category;

         }

    /**
     * Fetches banner entries into arrayListstaticbanner; the Transaction reports status 2 when at
     * least one entry was stored and 1 when "result" is not "true".
     */
    public static Transaction bannerImage(final  Context mContext) {
        Transaction result = new Transaction();


        // The banner request sends only the operation type.
        String parameters = "type=banner";

        try {
            URL url = new URL("https://www.election-service.example/election/api/webservice.php");
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            ((HttpURLConnection) connection).setRequestMethod("POST");
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(parameters);
            out.flush();
            out.close();

            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            reader.close();

            String response = sb.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String Status = jsonObject.getString("result");

                if (Status.equals("true")) {


                    JSONArray categotyarray = jsonObject.getJSONArray("banner");
                    // Published only through setArrayListstaticbanner inside the loop, so an empty
                    // "banner" array leaves the previous banner list in place.
                    ArrayList<ElectionListModel> imagelist = new ArrayList<>();

                    for (int i = 0; i < categotyarray.length(); i++) {

                        // Copies the username and userimage of the stored profile. Neither
                        // resetbadgecount nor electionUserProfile sets them, so with such a
                        // profile both are null. If no profile is stored, this call throws, and
                        // the outer catch logs the error and returns the Transaction unchanged.
                        ElectionListModel category = new ElectionListModel(getElectionListModel().getUsername(),getElectionListModel().getUserimage() );
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);

                        // Each banner needs "id", "link" and "image"; a missing key ends the loop,
                        // and the entries already stored stay in the static list.
                        category.setBannerId(singlesubcategory.getInt("id"));
                        category.setBannerLink(singlesubcategory.getString("link"));
                        category.setBannerimage(singlesubcategory.getString("image"));

                        imagelist.add(category);

                        // Stores the same list reference on each pass, so the static banner list
                        // grows as entries are added.
                        setArrayListstaticbanner(imagelist);


                        result.setTransactionMessage("Success");
                        result.setTransactionStatus(2);


                    }


                } else {

                    result.setTransactionMessage(       "Error Getting Category Try Later !");
                    result.setTransactionStatus(1);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("Exception", "Exception error: " + e.getMessage(), e);
        }

        // Only the Transaction is returned; the banners themselves are read back through
        // getArrayListstaticbanner.
        return result;
    }

}

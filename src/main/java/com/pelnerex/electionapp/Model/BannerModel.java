/*
 * Holds one banner (id, image, link) and loads the banner list from the remote web service.
 * getAllCategoryBanners posts a form body asking for banners, reads the reply into a string and
 * parses it as JSON; when "result" reads "true" it builds one instance per element of the "banner"
 * array. After a complete parse it stores the list in the static arrayList, so other screens can
 * read it with getArrayList, and also returns it. On a network or JSON failure the static list
 * keeps its previous value and the returned list is empty or partly filled.
 */
package com.pelnerex.electionapp.Model;

import android.content.Context;
import android.util.Log;

import com.pelnerex.electionapp.helper.Transaction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerModel {

    public int Id;
    public String CatImage;
    /**
     * Holds the banner's target address, filled from the JSON key "link".
     */
    public String CatUrl;

    public static BannerModel bannerModel;
    /**
     * Shared banner list, null until the first fully parsed fetch or an explicit setArrayList
     * call.
     */
    public static ArrayList<BannerModel> arrayList;
    public static String PassingUrl;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }

    public String getCatImage() {
        return CatImage;
    }
    public void setCatImage(String catImage) {
        CatImage = catImage;
    }

    public String getCatUrl() {
        return CatUrl;
    }
    public void setCatUrl(String catUrl) {
        CatUrl = catUrl;
    }

    public static BannerModel getBannerModel() {
        return bannerModel;
    }
    public static void setBannerModel(BannerModel bannerModel) {
        BannerModel.bannerModel = bannerModel;
    }

    public static ArrayList<BannerModel> getArrayList() {
        return arrayList;
    }

    public static void setArrayList(ArrayList<BannerModel> arrayList) {
        BannerModel.arrayList = arrayList;
    }

    /**
     * Never returns null; an empty list means the request failed, "result" was not "true", or the
     * server sent no banners.
     */
    public static ArrayList<BannerModel> getAllCategoryBanners(Context context) {

        ArrayList<BannerModel> arrayCategories = new ArrayList<BannerModel>(0);
        Transaction result = new Transaction();
        String data="type=banner";


        HttpURLConnection conn = null;
        StringBuilder json= new StringBuilder();
        try {
            URL url = new URL("http://www.newsportal.example/election/api/webservice.php");
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            conn.setRequestMethod("POST");
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            InputStreamReader tmp = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(tmp);

            String line;
            // Each line loses its terminator in readLine, so a newline is appended; JSON parsing
            // ignores it.
            while ((line = reader.readLine()) != null) {
                json.append(line + "\n");
            }
            reader.close();
            JSONArray categotyarray = null;
            try{
                JSONObject obj = new JSONObject(json.toString());
                String returncode = obj.getString("result");
                // getString turns a JSON boolean into text on Android, so true and "true" are both
                // accepted here.
                if (returncode.equals("true")){
                    categotyarray = obj.getJSONArray("banner");
                    arrayCategories= new ArrayList<BannerModel>(categotyarray.length());
                    arrayCategories.clear();
                    for (int i = 0; i < categotyarray.length(); i++) {
                        BannerModel banner = new BannerModel();
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);
                        banner.setId(singlesubcategory.getInt("id"));
                        // The JSON key is "link" while the field is CatUrl; a missing key throws
                        // and stops the loop.
                        banner.setCatUrl(singlesubcategory.getString("link"));
                        banner.setCatImage(singlesubcategory.getString("image"));
                        // Index i equals the list's size at this point, so this appends in server
                        // order.
                        arrayCategories.add(i, banner);
                        result.setTransactionMessage("Success");
                        result.setTransactionStatus(2);

                    }
                    // Reached only after every element parsed, so the shared list never receives a
                    // partial set from this method; it and the returned value are the same list
                    // object, so later changes to one show in the other.
                    setArrayList(arrayCategories);
                }else {
                    result.setTransactionMessage("Error Getting Category Try Later !");
                    result.setTransactionStatus(1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }catch (Exception ex) {
            // Covers connection errors and HTTP error statuses, since getInputStream throws
            // IOException for 4xx and 5xx replies.
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }

        return arrayCategories;
    }
}

/*
 * Holds one election category (id, title, icon image) and fetches the category list from a remote
 * web service. slidshow puts the request type in the URL query string, sends a POST with an empty
 * body, parses the JSON reply and builds one instance per element of the "category" array. The
 * outcome is reported through the returned Transaction: a success message and status 2 once at
 * least one element is parsed, status 1 with an error message when "result" is not "true". On an
 * empty array or an exception the Transaction keeps whatever its constructor set.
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

public class CategoryElectionModel {
    public int Id;
    /**
     * slidimage is filled from the JSON key "icon", not from a key of its own name.
     */
    public String slidimage,title;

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
     * Always returns a Transaction object, even when the network call throws, because exceptions
     * are caught inside.
     */
    public static Transaction slidshow(Context context, int Ad_id)
    {
        Transaction result=new Transaction();
        ArrayList<CategoryElectionModel> slideshowarray=new ArrayList<>(0);
        try {

            // Unlike the other fetches, the request type travels in the query string rather than
            // in the body.
            URL url = new URL("http://www.eventportal.example/election/api/webservice.php?type=category");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            conn.setRequestMethod("POST");
            // Opening and closing the output stream without writing sends a POST with an empty
            // body; the server has to read the type from the URL.
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.flush();
            wr.close();

            InputStreamReader tmp = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(tmp);
            StringBuilder json= new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line + "\n");
            }
            reader.close();

            String response = json.toString();

            JSONArray categotyarray = null;

            try{

                JSONObject obj = new JSONObject(response);
                String Status = obj.getString("result");
                // On Android getString renders a JSON boolean as text, so true and "true" both
                // take this branch.
                if (Status.equals("true")){

                    categotyarray = obj.getJSONArray("category");
                    slideshowarray=new ArrayList<>(categotyarray.length());
                    slideshowarray.clear();
                    for (int i = 0; i < categotyarray.length(); i++) {
                        CategoryElectionModel slide=new CategoryElectionModel();
                        // A missing "id", "title" or "icon" throws JSONException, which skips the
                        // rest of the array and leaves the status as already set.
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);
                        slide.setId(singlesubcategory.getInt("id"));
                        slide.setTitle(singlesubcategory.getString("title"));
                        slide.setSlidimage(singlesubcategory.getString("icon"));
                        slideshowarray.add(i, slide);
                        // Set inside the loop, so it is written once per element with the same
                        // values: three elements write it three times, zero elements never.
                        result.setTransactionMessage("Success");
                        result.setTransactionStatus(2);

                    }

                }else {
                    // Status 1 marks a reply whose "result" is anything other than "true".
                    result.setTransactionMessage("Error Getting Category Try Later !");
                    result.setTransactionStatus(1);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }
        return  result;
    }
}

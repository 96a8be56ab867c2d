/*
 * Holds one news item (title, description, creation time, image, id, name) and loads the full news
 * list from a remote web service. getAllNewsList posts a form body asking for all news, reads the
 * whole reply into a string, parses it as a JSON object and, when its "result" field reads "true",
 * turns each element of the "allnews" array into an instance. The static item and three static
 * lists are shared state that other code sets and reads through the static accessors;
 * getAllNewsList does not write to them. Failures are logged and give an empty or partly filled
 * list. The fetch blocks on network I/O, which Android refuses on the main thread by default, so
 * callers normally run it on a background thread.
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

public class AllNewsModel {
    public String created,title,description,image;
    public int id;
    public String name;
    /**
     * Single shared item, null until some caller stores one with setAllNewsModel.
     */
    public static AllNewsModel allNewsModel;
    /**
     * Three shared lists, reached only through their static getters and setters and null until
     * set; the fetch below returns its list instead of storing it here.
     */
    public static  ArrayList<AllNewsModel> arrayListstatic,arrayListstaticbanner,arrayListstatic_header;
    /**
     * Fills only the four text fields; id stays 0 and name stays null until their setters are
     * called.
     */
    public AllNewsModel(String title,String description,String created,String image){
        this.title=title;
        this.description=description;
        this.created=created;
        this.image=image;
    }
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;

    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public static AllNewsModel getAllNewsModel() {
        return allNewsModel;
    }

    public static void setAllNewsModel(AllNewsModel allNewsModel) {
        AllNewsModel.allNewsModel = allNewsModel;
    }

    public static ArrayList<AllNewsModel> getArrayListstatic() {
        return arrayListstatic;
    }


    public static void setArrayListstatic(ArrayList<AllNewsModel> arrayListstatic) {
        AllNewsModel.arrayListstatic = arrayListstatic;
    }

    public static ArrayList<AllNewsModel> getArrayListstaticbanner() {
        return arrayListstaticbanner;
    }

    public static void setArrayListstaticbanner(ArrayList<AllNewsModel> arrayListstaticbanner) {
        AllNewsModel.arrayListstaticbanner = arrayListstaticbanner;

    }

    public static ArrayList<AllNewsModel> getArrayListstatic_header() {
        return arrayListstatic_header;
    }

    public static void setArrayListstatic_header(ArrayList<AllNewsModel> arrayListstatic_header) {
        AllNewsModel.arrayListstatic_header = arrayListstatic_header;
    }

    /**
     * Returns a list that is never null: it is empty when the connection fails, the reply is not
     * valid JSON, "result" is not "true", or the array is empty.
     */
    public static ArrayList<AllNewsModel> getAllNewsList(Context context) {

        ArrayList<AllNewsModel> arrayCategories = new ArrayList<AllNewsModel>(0);
        Transaction result = new Transaction();
        result.setTransactionMessage("Error Please Try Later");
        result.setTransactionStatus(1);
        // Form-encoded body with a single key; it is plain ASCII, so the default charset of the
        // writer below does not change it.
        String data="type=allnews";


        HttpURLConnection conn = null;
        StringBuilder json= new StringBuilder();
        try {
            URL url = new URL("http://www.newsportal.example/election/api/webservice.php");
            conn = (HttpURLConnection) url.openConnection();
            // Output must be enabled before a request body can be written; together with the POST
            // method this sends the body as form data.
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
            // readLine strips line endings, so one newline is added back per line; the JSON parser
            // treats it as whitespace.
            while ((line = reader.readLine()) != null) {
                json.append(line + "\n");
            }
            reader.close();
            JSONArray categotyarray = null;
            try{
                JSONObject obj = new JSONObject(json.toString());
                String returncode = obj.getString("result");
                // Android's getString converts a JSON boolean to text, so both true and "true"
                // pass this check; any other value takes the else branch.
                if (returncode.equals("true")){
                    categotyarray = obj.getJSONArray("allnews");
                    arrayCategories= new ArrayList<AllNewsModel>(categotyarray.length());
                    arrayCategories.clear();
                    for (int i = 0; i < categotyarray.length(); i++) {
                        JSONObject singlesubcategory = (JSONObject) categotyarray.get(i);
                        // Any missing key makes getString or getInt throw JSONException, which
                        // ends the loop: with three items where the third lacks "name", the first
                        // two are returned.
                        AllNewsModel category = new AllNewsModel(singlesubcategory.getString("title"), singlesubcategory.getString("description"), singlesubcategory.getString("created"), singlesubcategory.getString("image"));
                        category.setId(singlesubcategory.getInt("id"));
                        // Sets the same values the constructor already stored, then adds the name,
                        // which the constructor does not take.
                        category.setCreated(singlesubcategory.getString("created"));
                        category.setDescription(singlesubcategory.getString("description"));
                        category.setImage(singlesubcategory.getString("image"));
                        category.setName(singlesubcategory.getString("name"));
                        category.setTitle(singlesubcategory.getString("title"));
                        // Since i always equals the current size, this inserts at the end, keeping
                        // the server's order.
                        arrayCategories.add(i, category);
                        result.setTransactionMessage("");
                        result.setTransactionStatus(0);
                    }

                }else {
                    result.setTransactionMessage("Error Getting Category Try Later !");
                    result.setTransactionStatus(1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }catch (Exception ex) {
            // Catches a malformed URL, connection failures and error statuses, because
            // getInputStream throws IOException for HTTP 4xx and 5xx replies.
            Log.e("Exception", "Exception error: " + ex.getMessage(), ex);
        }

        return arrayCategories;
    }

}

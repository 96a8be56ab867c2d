/*
 * Runs the admin screen for a logged-in profile. It shows the stored name and photo and a
 * scrolling headline line fetched in the background, and it swaps the container between news,
 * contact and resume fragments as the tabs are tapped. The title text view doubles as mode state:
 * each tab writes a fixed label into it, and tapping the title compares that label to choose which
 * editor activity to open. Tapping the photo, once permissions are granted, opens a single-image
 * picker. Its result starts Uploadtask, which sends the file as multipart through OkHttp and then
 * calls submitDEtails to post the whole profile and the new image name through Volley.
 */
package com.pelnerex.electionapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.MarshMallow;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.Transaction;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccessActivity extends AppCompatActivity {

    public static int id;
    /**
     * Sent with every image upload, appended after "Client-ID " in the Authorization header.
     */
    public static String IMGUR_CLIENT_ID = "...";
    /**
     * Static, so the label survives across instances; the title click handler reads its text back,
     * so each label set by a tab must match its compared string exactly, including the trailing
     * space in the resume label.
     */
    public static TextView titleedit;
    public ArrayList<CategoryModel> categoryListFirst;
    public static TextView textcontectus, textnews, textpost, textresume;
    LinearLayout layoutresume, layoutcontectus, layoutnews, layoutpost, logout;
    public static ArrayList<LoginModel> bannerModelArrayList;
    View rootView;
    public int lastBannerposition;
    TextView headertext, textname;
    public String presume = "";
    ImageView imageView, back;
    Context context;
    MarshMallow marshMallowPermission;
    Dialog alertDialogProgressBar;
    /**
     * Server file name of the picked image. onActivityResult clears it, UploadImageToSErver sets
     * it, and submitDEtails sends it as the "image" field.
     */
    public static String Uploaded1 = "";
    String ImagePath1;
    /**
     * Filled by onActivityResult and read by Uploadtask and getParams, so those run only after a
     * picker result has arrived.
     */
    ArrayList<Uri> image_uris;
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Request code that onActivityResult checks to recognise the multi-image picker's result.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Both the multipart image upload and the editprofile form post go to this one endpoint.
     */
    private String UPLOAD_URL = "https://www.election-api.example/election/api/webservice.php";
    Bitmap bitmapimage;
    ListView listView;
    private Bitmap bitmap;
    private String KEY_IMAGE = "image";
    private static RequestQueue requestQueue;
    private String TYPE = "upload";
    private String IMAGETYPE = "profile";
    public String picturePathgellery = "";

    public static LoginAccessActivity newInstance() {
        LoginAccessActivity fragment = new LoginAccessActivity();
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the session as logged in on every creation; logout and DeviceLogoutTask reset it.
        SessionManager.loginstatus = true;
        setContentView(R.layout.login_access);
        // Application context kept for the background tasks, which pass it to HomeModel and
        // SessionManager.
        context = getApplicationContext();
        marshMallowPermission = new MarshMallow(this);
        listView = (ListView) findViewById(R.id.list);
        textname = (TextView) findViewById(R.id.text);
        textcontectus = (TextView) findViewById(R.id.contectus);
        textnews = (TextView) findViewById(R.id.news);
        textpost = (TextView) findViewById(R.id.post);
        textresume = (TextView) findViewById(R.id.resume);
        titleedit = (TextView) findViewById(R.id.edittitle);
        imageView = (ImageView) findViewById(R.id.image);
        headertext = (TextView) findViewById(R.id.headertext);
        headertext.setSelected(true);
        back = (ImageView) findViewById(R.id.imageViewback);
        // Starts CommonFragmentActivity without finishing this one, so this screen stays on the
        // back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginAccessActivity.this, CommonFragmentActivity.class);
                startActivity(intent);
            }
        });
        layoutresume = (LinearLayout) findViewById(R.id.layoutresume);
        layoutcontectus = (LinearLayout) findViewById(R.id.layoutcontectus);
        layoutnews = (LinearLayout) findViewById(R.id.layoutnews);
        layoutpost = (LinearLayout) findViewById(R.id.layoutpost);
        logout = (LinearLayout) findViewById(R.id.LinearLayoutlogout);
        ApplicationGlobles.loadStrictModePolicies();

        // Built once and reused by progressbar(); it is not cancelable, so each response path in
        // submitDEtails dismisses it explicitly.
        alertDialogProgressBar = new Dialog(this);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogProgressBar.setCancelable(false);
        // The starting state matches the news tab: its title is set and its label is darkened, in
        // line with the news fragment that onResume loads.
        titleedit.setText("اضافة الاخبار");
        textcontectus.setTextColor(getResources().getColor(R.color.darkgray));
        textnews.setTextColor(getResources().getColor(R.color.black));
        textresume.setTextColor(getResources().getColor(R.color.darkgray));

        // Runs only when connected. The logout request runs in the background while the next
        // screen starts at once, so loginstatus is cleared here before the server replies, and
        // DeviceLogoutTask handles the reply later.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationGlobles.isConnectingToInternet(LoginAccessActivity.this)) {
                    DeviceLogoutTask task = new DeviceLogoutTask();
                    task.execute();
                    SessionManager.loginstatus = false;
                    Intent intent = new Intent(LoginAccessActivity.this, CommonFragmentActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Dispatches on the exact title text; any other text does nothing. For example, after the
        // resume tab is tapped the title holds the resume label with its trailing space, which
        // matches the third branch.
        titleedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleedit.getText().toString();
                if (title.equals("تعديل التواصل معنا")) {
                    Intent intent = new Intent(LoginAccessActivity.this, LoginContectUsEditActivity.class);
                    startActivity(intent);
                } else if (title.equals("اضافة الاخبار")) {
                    Intent intent = new Intent(LoginAccessActivity.this, LoginNewAddActivity.class);
                    startActivity(intent);
                } else if (title.equals("تعديل السيرة الذاتية ")) {
                    Intent intent = new Intent(LoginAccessActivity.this, Login_EditResume_Activity.class);
                    startActivity(intent);
                }
            }
        });

        // The title and label colours change even when offline, but the fragment is replaced only
        // with a connection, so offline the previous fragment stays in the container.
        layoutcontectus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleedit.setText("تعديل التواصل معنا");
                textcontectus.setTextColor(getResources().getColor(R.color.black));
                textnews.setTextColor(getResources().getColor(R.color.darkgray));
                textresume.setTextColor(getResources().getColor(R.color.darkgray));

                if (ApplicationGlobles.isConnectingToInternet(LoginAccessActivity.this)) {
                    LoginModel.setLoginModel(LoginModel.getLoginModel());
                    LoginContectusFragment fragment3 = new LoginContectusFragment();
                    FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                    fragmentTransaction3.replace(R.id.container, fragment3);
                    fragmentTransaction3.commit();
                }
            }
        });

        layoutnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleedit.setText("اضافة الاخبار");
                textcontectus.setTextColor(getResources().getColor(R.color.darkgray));
                textnews.setTextColor(getResources().getColor(R.color.black));
                textresume.setTextColor(getResources().getColor(R.color.darkgray));
                if (ApplicationGlobles.isConnectingToInternet(LoginAccessActivity.this)) {

                    LoginModel.setLoginModel(LoginModel.getLoginModel());
                    LoginNewsFragment fragment3 = new LoginNewsFragment();
                    FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                    fragmentTransaction3.replace(R.id.container, fragment3);
                    fragmentTransaction3.commit();
                }
            }
        });
        // Opens the notification screen directly, leaving the title and label colours as they
        // were.
        layoutpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationGlobles.isConnectingToInternet(LoginAccessActivity.this)) {
                    Intent intent = new Intent(LoginAccessActivity.this, PushNotificationActivity.class);
                    startActivity(intent);
                }
            }
        });
        layoutresume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleedit.setText("تعديل السيرة الذاتية ");
                textcontectus.setTextColor(getResources().getColor(R.color.darkgray));
                textnews.setTextColor(getResources().getColor(R.color.darkgray));
                textresume.setTextColor(getResources().getColor(R.color.black));

                if (ApplicationGlobles.isConnectingToInternet(LoginAccessActivity.this)) {
                    LoginModel.setLoginModel(LoginModel.getLoginModel());
                    LoginResumeFragment fragment3 = new LoginResumeFragment();
                    FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                    fragmentTransaction3.replace(R.id.container, fragment3);
                    fragmentTransaction3.commit();
                }
            }
        });
    }

    /**
     * True shows the shared progress dialog; false dismisses it.
     */
    public void progressbar(boolean value) {
        if (value == true) {
            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }
    }

    /**
     * Runs on each return to the foreground. When connected, it refetches the headline, reloads
     * the name and photo from LoginModel, and puts the news fragment back into the container.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ApplicationGlobles.isConnectingToInternet(LoginAccessActivity.this)) {
            Headline headline = new Headline();
            headline.execute();

            String pname = LoginModel.getLoginModel().getPname();
            presume = LoginModel.getLoginModel().getPresume();

            textname.setText(pname);
            // An empty image string loads the bundled default picture; otherwise the stored URL is
            // loaded, and a failed load also falls back to that default.
            if (LoginModel.getLoginModel().getPimage().equals("")) {
                Picasso.with(LoginAccessActivity.this).load(R.drawable.user_default)
                        .placeholder(R.drawable.banner_default_image).error(R.drawable.user_default).into(imageView);
            } else {
                Picasso.with(LoginAccessActivity.this).load(LoginModel.getLoginModel().getPimage())
                        .placeholder(R.drawable.banner_default_image).error(R.drawable.user_default).into(imageView);

            }
            // Checks the camera permission first, then storage. Each request branch returns
            // without opening the picker, so the user taps again after granting.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!marshMallowPermission.checkPermissionForCamera()) {
                        marshMallowPermission.requestPermissionForCamera();
                    } else {
                        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                            marshMallowPermission.requestPermissionForExternalStorage();
                        } else {
                            // Minimum and limit are both 1, so the picker returns one URI, and
                            // submitDEtails sends the image field only when the list size is
                            // exactly 1.
                            Config config = new Config();
                            config.setSelectionMin(1);
                            config.setSelectionLimit(1);
                            ImagePickerActivity.setConfig(config);
                            Intent intent = new Intent(LoginAccessActivity.this, ImagePickerActivity.class);
                            startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
                        }
                    }
                }
            });
            if (ApplicationGlobles.isConnectingToInternet(LoginAccessActivity.this)) {
                LoginModel.setLoginModel(LoginModel.getLoginModel());
                LoginNewsFragment fragment3 = new LoginNewsFragment();
                FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                fragmentTransaction3.replace(R.id.container, fragment3);
                fragmentTransaction3.commit();
            }
        }
    }

    /**
     * Does not call super, so the activity is not finished; back always opens
     * CommonFragmentActivity on top.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LoginAccessActivity.this, CommonFragmentActivity.class);
        startActivity(intent);
    }

    /**
     * Offers capture, gallery or cancel, and matches the tapped item against the same resource
     * strings used to build the list. The camera and gallery intents both use request code 1.
     */
    private void selectImage() {
        final String CaptureImage = getResources().getString(R.string.CaptureImage);
        final String Cancel = getResources().getString(R.string.Cancel);
        final String ChooseFromGallery = getResources().getString(R.string.ChooseFromGallery);
        String SelectAnyOptions = getResources().getString(R.string.SelectAnyOptions);

        final CharSequence[] options = {CaptureImage, ChooseFromGallery, Cancel};
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginAccessActivity.this);
        builder.setTitle(SelectAnyOptions);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(CaptureImage)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT has the camera app write the full-size photo to temp.jpg in the
                    // external storage root instead of returning a thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    startActivityForResult(intent, 1);
                } else if (options[item].equals(ChooseFromGallery)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                } else if (options[item].equals(Cancel)) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles only the picker's request code with RESULT_OK. It clears Uploaded1 so the next
     * upload sends a file, shows the first image decoded from its path, and starts an Uploadtask
     * inside the loop; with the picker limited to one image, that is one task.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == RESULT_OK) {
            image_uris = data.getParcelableArrayListExtra("image_uris");
            Uploaded1 = "";
            for (int i = 0; i < image_uris.size(); i++) {
                try {
                    // A decode failure is caught and logged, and the upload task is still started
                    // for that entry.
                    Bitmap roundeduserimage = BitmapFactory.decodeFile(image_uris.get(i).getEncodedPath());
                    if (i == 0) {
                        imageView.setImageBitmap(roundeduserimage);
                        ImagePath1 = image_uris.get(i).getEncodedPath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uploadtask uploadtask = new Uploadtask();
                uploadtask.execute();
            }
        }
    }

    /**
     * Posts an editprofile form that resends every stored profile field from LoginModel, so
     * unchanged fields go back as they are. When the result is "true", it toasts the message and
     * starts a fresh instance of this activity. Any other result toasts the raw body, a parse
     * error toasts the exception text, and a network error dismisses the dialog and finishes this
     * activity.
     */
    private void submitDEtails() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, UPLOAD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("result").equals("true")) {
                                progressbar(false);
                                String message = jsonObject.getString("message");
                                Toast.makeText(LoginAccessActivity.this, message, Toast.LENGTH_LONG).show();
                                // The saved profile is loaded again so the area that opens shows the new photo.
                                LoginModel.loginaccess(LoginAccessActivity.this);
                                Intent intent = new Intent(LoginAccessActivity.this, LoginAccessActivity.class);
                                startActivity(intent);
                            } else {
                                progressbar(false);
                                Toast.makeText(LoginAccessActivity.this, s, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            progressbar(false);
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressbar(false);
                        finish();
                        Toast.makeText(LoginAccessActivity.this, String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable.put throws NullPointerException on a null value, so each LoginModel
                // getter used here must return a non-null string.
                Map<String, String> params = new Hashtable<String, String>();
                int pid = LoginModel.getLoginModel().getpId();
                String pname = LoginModel.getLoginModel().getPname();
                String pphone1 = LoginModel.getLoginModel().getPphone1();
                String pemail = LoginModel.getLoginModel().getPemail();
                String paddress = LoginModel.getLoginModel().getPaddress();
                String presume = LoginModel.getLoginModel().getPresume();
                String pphone2 = LoginModel.getLoginModel().getPphone2();
                String pfax = LoginModel.getLoginModel().getPfax();
                String pwebsite = LoginModel.getLoginModel().getPwebsite();
                params.put("type", "editprofile");
                // The numeric id goes as its decimal text; for example, 42 becomes "42".
                params.put("userid", "" + pid);
                params.put("name", pname);
                params.put("phone1", pphone1);
                params.put("email", pemail);
                params.put("address", paddress);
                params.put("resume", presume);
                params.put("phone2", pphone2);
                params.put("fax", pfax);
                params.put("website", pwebsite);
                if (image_uris.size() == 1) {
                    params.put("image", Uploaded1);
                }
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley uses this as the per-attempt socket timeout in milliseconds, here 50
                // seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // No retry: a timeout or network error reaches the error listener.
                throw error;
            }
        });
        // One queue serves every save, so each save starts no new dispatcher threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Uploads each picked file on a background thread, then on the main thread either reports
     * failure or calls submitDEtails. The profile is posted only after the uploads succeed. If the
     * list is empty, the loop never runs and result stays null, which shows the error toast.
     */
    private class Uploadtask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            for (int i = 0; i < image_uris.size(); i++) {
                try {
                    UploadImageToSErver("image1", image_uris.get(i).getEncodedPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed upload is reported; the profile is not saved with its name.
                    return null;
                }
                result = "dfdsf";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                Toast.makeText(LoginAccessActivity.this, "Error Please Try Later", Toast.LENGTH_LONG).show();
            } else {
                submitDEtails();
            }
        }
    }

    /**
     * Blocking network call, so it runs only from Uploadtask's background thread. It builds the
     * name from the prefix, the current milliseconds and ".png"; for example, "image1" at 123 ms
     * gives "image1123.png". The file goes in the form part "imageprofile" with type image/png.
     * Connect and write time out after 10 s and read after 300 s. A non-success status closes the
     * response and throws IOException, which Uploadtask catches.
     */
    public void UploadImageToSErver(String imagename, String filename) throws Exception {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        // Uploads only while this pick has no name yet (each pick clears it); the name is sent
        // later with the profile
        if (Uploaded1 == "") {
            Uploaded1 = imagename + System.currentTimeMillis() + ".png";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(300000, TimeUnit.MILLISECONDS).build();
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("imageprofile", Uploaded1,
                            RequestBody.create(MEDIA_TYPE_PNG, new File(filename)))
                    .build();
            Request request = new Request.Builder().header("Authorization", "Client-ID " + IMGUR_CLIENT_ID)
                    .url(UPLOAD_URL).post(requestBody).build();
            okhttp3.Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            // Reads the success body to its end and discards it; reading it fully also releases
            // the connection.
            response.body().string();
        }
    }

    /**
     * Fetches headlines through HomeModel.Headline in the background, then on the main thread
     * joins the titles in HomeModel.arrayListstatic_header with a trailing comma. For example, "A"
     * and "B" give "A,B,". The text is set on each pass, so the final text is the full join, and
     * an empty list leaves the old text. setSelected(true) is needed for the TextView marquee to
     * scroll. Exceptions are caught and logged.
     */
    private class Headline extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Transaction doInBackground(Transaction... transactions) {
            Transaction arrayProducts = HomeModel.Headline(context);

            return arrayProducts;
        }

        @Override
        protected void onPostExecute(Transaction webdata) {
            try {
                StringBuffer stringBuilder = new StringBuffer();
                for (int i = 0; i < HomeModel.arrayListstatic_header.size(); i++) {
                    String value = HomeModel.arrayListstatic_header.get(i).getHeadtitle();
                    stringBuilder.append(value);
                    stringBuilder.append(",");
                    headertext.setText(stringBuilder);
                    headertext.setSelected(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the logout request in the background. A status of 2 counts as success: it clears the
     * login flag, shows the server message, and overwrites the stored email and password with the
     * literal strings "email" and "password". Any other status dismisses the progress dialog and
     * shows the message.
     */
    public class DeviceLogoutTask extends AsyncTask<Transaction, Void, Transaction> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Transaction doInBackground(Transaction... transactionParams) {
            Transaction webdata = LoginModel.logout(LoginAccessActivity.this);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);
            if (result.getTransactionStatus() == 2) {
                SessionManager.loginstatus = false;
                Toast.makeText(getApplicationContext(), "" + result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
                SessionManager.setEmail(context, "email");
                SessionManager.setPassword(context, "password");
            } else {
                progressbar(false);
                Toast.makeText(LoginAccessActivity.this, result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Shows the details of one item from Intent extras: title, description, the "created" date and an
 * image URL loaded with Glide. The fields are filled only when ApplicationGlobles reports a
 * connection; otherwise a toast appears and the views keep their layout content. Tapping
 * LinearLayoutsplash finishes the activity. A non-cancelable progress dialog is built in onCreate
 * and toggled through progressbar.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ElectionListSubDetailsActivity extends AppCompatActivity {
    TextView textdescription,textdate,texttitle;
    View rootView;
    Context context;
    public static String FlugValue;
    Dialog alertDialogProgressBar;
    protected ImageLoader imageLoader;
    private HomeCatgoryAdapter mAdapter;
    public ArrayList<CategoryModel> categoryListFirst;
    List<SectionedRecyclerViewAdapter.Section> sections;
    public int lastBannerposition;
    LinearLayout LinearLayoutsplash;

    ImageView imageView;
    public static int position_image;
    public static ArrayList<BannerModel> bannerModelArrayList;
    ListView listView;

    public static ElectionListSubDetailsActivity newInstance() {
        ElectionListSubDetailsActivity fragment = new ElectionListSubDetailsActivity();
        return fragment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allnews_details);
        // Application context, used only for the offline toast.
        context = getApplicationContext();
        textdate=(TextView)findViewById(R.id.date);
        LinearLayoutsplash=(LinearLayout)findViewById(R.id.LinearLayoutsplash);
        textdescription=(TextView)findViewById(R.id.description);
        texttitle=(TextView)findViewById(R.id.title);
        imageView=(ImageView)findViewById(R.id.image);
        // Made visible and used as a close control: a tap finishes this activity and returns to
        // the one below it.
        LinearLayoutsplash.setVisibility(View.VISIBLE);
        LinearLayoutsplash.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 finish();
             }
         });
        ApplicationGlobles.loadStrictModePolicies();

        //alertDialogProgressBar dialog
        alertDialogProgressBar = new Dialog(this);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The user cannot dismiss the dialog; only progressbar(false) closes it.
        alertDialogProgressBar.setCancelable(false);

        // The extras are read only when online, so when offline the title, date and description
        // are left unset, not just the image.
        if (ApplicationGlobles.isConnectingToInternet(this)) {
            Intent intent=getIntent();

            // A missing extra gives null, which setText shows as empty text.
            String description=intent.getStringExtra("description");
            String title=intent.getStringExtra("title");
            // The date text arrives under the "created" key.
            String datestring=intent.getStringExtra("created");
            String image=intent.getStringExtra("image");
            //=========Set Value to the textview============//

            textdate.setText(datestring);
            texttitle.setText(title);
            textdescription.setText(description);
            // A null or empty URL loads the user_default drawable instead. In both branches
            // banner_default_image shows while loading, and the image is center-cropped with a
            // cross-fade.
            if(image!=null&&!image.equals("")){
                Glide.with(ElectionListSubDetailsActivity.this)
                        .load(image)
                        .centerCrop()
                        .placeholder(R.drawable.banner_default_image)
                        .crossFade()
                        .into(imageView);

            }else {
                Glide.with(ElectionListSubDetailsActivity.this)
                        .load(R.drawable.user_default)
                        .centerCrop()
                        .placeholder(R.drawable.banner_default_image)
                        .crossFade()
                        .into(imageView);
            }
        }
        else
        {
            Toast.makeText(context,"Check Internet Connection",Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Shows the dialog for true and dismisses it for false.
     */
    public void progressbar(boolean status) {
        if (status)
            alertDialogProgressBar.show();
        else
            alertDialogProgressBar.dismiss();
    }



}

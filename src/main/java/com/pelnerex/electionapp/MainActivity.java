/*
 * Builds the home screen from three background requests that onCreate starts together: a slideshow
 * for the ViewPager, a banner image and a headline strip. Each task calls a HomeModel method in
 * doInBackground. In onPostExecute it reads a static HomeModel list rather than its own result.
 * The tasks can finish in any order, and each updates only its own views. Errors are printed and
 * leave the view as it was.
 */
package com.pelnerex.electionapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.adepter.AdsPicsPagerAdapter;
import com.pelnerex.electionapp.helper.SimpleViewPagerIndicator;
import com.pelnerex.electionapp.helper.Transaction;
import com.squareup.picasso.Picasso;

public class MainActivity extends AppCompatActivity {
    public ViewPager myPager;
    Context context;

    SimpleViewPagerIndicator pageIndicator;

    TextView headertext;

    ImageView bannerimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
        pageIndicator = (SimpleViewPagerIndicator) findViewById(R.id.page_indicator);


        bannerimage=(ImageView)findViewById(R.id.banner);

        headertext=(TextView)findViewById(R.id.headertext);

        Slidshow slidshow= new Slidshow();
        slidshow.execute();

        BannerImage bannerImage= new BannerImage();
        bannerImage.execute();

        Headline headline= new Headline();
        headline.execute();



    }

    private class Headline extends AsyncTask<Transaction, Void, Transaction> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            Transaction arrayProducts = HomeModel.Headline(context);


            return arrayProducts;

        }

        @Override
        protected void onPostExecute(Transaction result) {


            try {
                // Joins the titles with commas: titles A and B give "A,B," with a trailing comma.
                StringBuffer stringBuilder = new StringBuffer();
                for (int i = 0; i < HomeModel.arrayListstatic_header.size(); i++) {

                  String value = HomeModel.arrayListstatic_header.get(i).getHeadtitle();
                    stringBuilder.append(value);
                    stringBuilder.append(",");

                    // Set inside the loop, so the text grows with each entry; an empty list leaves
                    // the header unchanged.
                    headertext.setText(stringBuilder);

                }




            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private class BannerImage extends AsyncTask<Transaction, Void, Transaction> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            Transaction arrayProducts = HomeModel.bannerImage(context);


            return arrayProducts;

        }

        @Override
        protected void onPostExecute(Transaction result) {


            try {




                    // Only the first banner is used. An empty list throws
                    // IndexOutOfBoundsException, which is caught below, and the view keeps its
                    // current image.
                    Picasso.with(MainActivity.this)
                            .load(HomeModel.arrayListstaticbanner.get(0).getBannerimage())
                            .placeholder(R.drawable.banner_default_image).error(R.drawable.banner_default_image).into(bannerimage);




                    } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    private class Slidshow extends AsyncTask<Transaction, Void, Transaction> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            Transaction arrayProducts = HomeModel.slidshow(context);


            return arrayProducts;

        }

        @Override
        protected void onPostExecute(Transaction result) {


            try {


                // The adapter gets HomeModel's static slideshow list. The indicator is attached
                // only after the pager has that adapter, and is then told to refresh.
                AdsPicsPagerAdapter adsadapter = new AdsPicsPagerAdapter(HomeModel.getArrayListstatic(), MainActivity.this
                );
                myPager.setAdapter(adsadapter);
                pageIndicator.setViewPager(myPager);
                pageIndicator.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





}

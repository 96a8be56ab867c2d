/*
 * Shows one news item passed in intent extras, using the same layout as AllNewsDetailsFragment.
 * The LinearLayoutsplash view serves as a full-page close button.
 */
package com.pelnerex.electionapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One of the logged-in candidate's news items, from the extras title, created, description and
 * image_url; a tap on the page closes it.
 */
public class LoginNewsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the allnews_details layout, so it needs the same view ids as the fragment.
        setContentView(R.layout.allnews_details);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.date)).setText(intent.getStringExtra("created"));
        ((TextView) findViewById(R.id.description)).setText(intent.getStringExtra("description"));
        String image = intent.getStringExtra("image_url");
        // When image_url is missing or empty, the user_default drawable loads instead.
        // banner_default_image shows while loading.
        Glide.with(this).load(image == null || image.equals("") ? R.drawable.user_default : image)
                .centerCrop().placeholder(R.drawable.banner_default_image).crossFade()
                .into((ImageView) findViewById(R.id.image));
        View splash = findViewById(R.id.LinearLayoutsplash);
        // This view is made visible here, and a tap on it calls finish(), returning to whichever
        // screen started this one.
        splash.setVisibility(View.VISIBLE);
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

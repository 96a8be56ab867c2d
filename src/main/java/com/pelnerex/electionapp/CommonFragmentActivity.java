package com.pelnerex.electionapp;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnerex.electionapp.helper.categorycount;

/**
 * The launcher and tab host: Home first, then the election list, all news, login and contact
 * tabs, each shown in R.id.container.
 */
public class CommonFragmentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are static so fragments can reach the header's back arrow and tab texts. They hold the
     * views of the most recently created instance.
     */
    public static ImageView image_backbutton;
    public static TextView txt_tabListing, txt_tabPostAd, txt_tabOffer, txt_tabMessage, txt_tabMore, headertext;
    RelativeLayout headline, noheadline;
    private FragmentManager fragmentManager;
    private SelctedLineareLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        image_backbutton = (ImageView) findViewById(R.id.imageView1);
        headertext = (TextView) findViewById(R.id.headertext);
        headline = (RelativeLayout) findViewById(R.id.headline);
        noheadline = (RelativeLayout) findViewById(R.id.noheadline);
        txt_tabListing = (TextView) findViewById(R.id.textViewListing);
        txt_tabPostAd = (TextView) findViewById(R.id.textViewPostAd);
        txt_tabOffer = (TextView) findViewById(R.id.textViewOffer);
        txt_tabMessage = (TextView) findViewById(R.id.textViewMessage);
        txt_tabMore = (TextView) findViewById(R.id.textViewMore);
        root = (SelctedLineareLayout) findViewById(R.id.root);
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.election_list).setOnClickListener(this);
        findViewById(R.id.news_teb).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.contect).setOnClickListener(this);

        fragmentManager = getFragmentManager();
        // The activity opens on Home, tab 0.
        fragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance()).commit();
        root.setselected(0);
    }

    /**
     * Tab indexes: home 0, election_list 1, news_teb 2, login 3, contect 4. The selected tab's text
     * turns blue and the others grey.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // Any other view id falls through to 4, the contact tab.
        int tab = v.getId() == R.id.home ? 0 : v.getId() == R.id.election_list ? 1
                : v.getId() == R.id.news_teb ? 2 : v.getId() == R.id.login ? 3 : 4;
        // All five fragments are built on every click, but only the one at the chosen index is
        // used.
        Fragment[] fragments = {HomeFragment.newInstance(), ElectionListFragment.newInstance(),
                AllNewsTabFragment.newInstance(), LoginFragment.newInstance(), ContectUsFragment.newInstance()};
        root.setselected(tab);
        // A tab shows its screen unless that is shown already; a tile, the search or a back arrow
        // may have changed the screen, and the list tab also leaves a category's list.
        if (fragments[tab].getClass().isInstance(fragment) && (tab != 1 || categorycount.status == 0)) {
            return;
        }
        if (tab == 1) {
            // The election-list tab shows every category.
            categorycount.status = 0;
        }
        // The login and contact tabs show noheadline in place of headline.
        headline.setVisibility(tab < 3 ? View.VISIBLE : View.GONE);
        noheadline.setVisibility(tab < 3 ? View.GONE : View.VISIBLE);
        // A tab's screen shows the back arrow itself where it has one.
        image_backbutton.setVisibility(View.GONE);
        // The order matches the tab indexes 0 to 4.
        TextView[] texts = {txt_tabListing, txt_tabPostAd, txt_tabOffer, txt_tabMessage, txt_tabMore};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(i == tab ? getResources().getColor(R.color.blue) : Color.parseColor("#9a9999"));
        }
        // replace drops the current screen and adds no back stack entry, so Back leaves the
        // activity instead of returning to the previous tab.
        fragmentManager.beginTransaction().replace(R.id.container, fragments[tab]).commit();
    }
}

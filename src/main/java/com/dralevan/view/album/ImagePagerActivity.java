/*
 * Shows one album's photos in an activity with a themed toolbar, by hosting an AlbumPhotoFragment
 * that receives the launching intent's extras. onCreate first checks that the session can be
 * initialised and that the album named by the "albumListId" extra exists in the session's albums.
 * If not, it finishes before any layout is set. Otherwise it styles the toolbar from the title and
 * colour extras and adds the fragment once. The toolbar's home button goes back through
 * onOptionsItemSelected.
 */
package com.dralevan.view.album;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbetix.como.library.App;

import unnamed.AlbumPhotoFragment;
import unnamed.AppUtils;
import unnamed.DrawableResources;
import unnamed.IntentKeys;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class ImagePagerActivity extends AppCompatActivity {
    public  String title;




    @Override
    public  void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getIntExtra("Album Pos", 0);
        Bundle extras = getIntent().getExtras();
        String albumListId = extras.getString("albumListId");
        // The check short-circuits: initSession runs first, and getAlbum is called only when the
        // albums collection is non-null. Returning right after finish keeps the rest of onCreate,
        // including setContentView, from running.
        if(!App.initSession() || App.sessionManager.albums == null || App.sessionManager.getAlbum(albumListId) == null){
            finish();
            return;
        }

        App.sessionManager.getAlbum(albumListId);

        title = extras.getString("fragmentTitle");
        // A missing colour extra reads as 0, which as an ARGB int is fully transparent.
        int Header_Font = extras.getInt("Header_Font");
        int   Header = extras.getInt("Header");


        // The layout must be set before the toolbar lookups, and setSupportActionBar must run
        // before the getSupportActionBar calls below.
        setContentView(LayoutIds.toolbarcontent);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(ViewIds.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText(title);
        toolbar_title.setTextColor(Header_Font);
        toolbar_title.setTypeface(App.typeface);
        toolbar.setBackgroundColor(Header);


        // One app package uses its own back icon, all others use the default arrow
        switch(AppUtils.getAppIdFromContext(this)) {
            case "com.zenbetix.sports.reformabit":
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.stat_back, 0.6f, 0.6f));
                break;
            default:
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
        }
        // The built-in title is hidden because toolbar_title shows the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        getIntent().getIntExtra(IntentKeys.ALBUM_POS, 0);
        String tagname = AlbumPhotoFragment.class.getSimpleName();
        // The class-name tag is the lookup key. Only a newly created fragment receives the extras
        // as arguments and is added; after recreation the restored one is already in place.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagname);
        if (fragment == null) {
            fragment = new AlbumPhotoFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction transactionHelper = getSupportFragmentManager().beginTransaction();
            transactionHelper.add(ViewIds.content, fragment, tagname);
            transactionHelper.commit();
        }




    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Only the home item has an action, and it behaves like the back key. Every item is
        // reported as handled because the method returns true.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }


        return true;
    }



}

/*
 * Lists the users saved as favourites in a vertical RecyclerView, reading them as a JSON list of
 * users Data from the "fav" preference, with a back arrow in the toolbar.
 */
package com.game.of.riches.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.game.of.riches.R;
import com.game.of.riches.adapter.AdapterFav;
import com.game.of.riches.model.users.Data;
import com.game.of.riches.utlitites.LocaleHelper;
import com.game.of.riches.utlitites.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class Fav extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.fav_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getList returns null when nothing has been saved under "fav", so an empty list is used
        // and the adapter never receives null.
        List<Data> fav = PrefsUtil.getBuilder(this).getList(Data.class, "fav");
        if (fav == null) {
            fav = new ArrayList<>();
        }
        RecyclerView list = findViewById(R.id.rec);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AdapterFav(fav, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context in the stored language so the title and list text use it.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }
}

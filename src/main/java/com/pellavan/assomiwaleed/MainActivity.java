/*
 * Builds the content list once in onCreate from three parallel string-array resources and shows
 * its distinct categories in a ListView. A tap sends the whole list and the tapped category's name
 * to SubListContentActivity, which then works from those two extras. Both lists are filled only in
 * onCreate and are only read after that.
 */
package com.pellavan.assomiwaleed;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pellavan.assomiwaleed.entity.ContentEntity;
import com.pellavan.assomiwaleed.util.Constant;

import java.util.ArrayList;

/**
 * Reads the app's content (name, path and category of each entry, from res/values/content.xml),
 * lists its categories and opens the tapped one in SubListContentActivity.
 */
public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Every entry from the resources, in resource order. Nothing here sets resIcon, so each entry
     * keeps 0.
     */
    private ArrayList<ContentEntity> listAllContent = new ArrayList<ContentEntity>();
    /**
     * Distinct category names in order of first appearance. The ListView adapter is built on this
     * list, so a clicked position is also an index into it.
     */
    private ArrayList<String> listCategory = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Resources res = getResources();
        String[] names = res.getStringArray(R.array.content_name);
        String[] paths = res.getStringArray(R.array.content_path);
        String[] categories = res.getStringArray(R.array.content_category);
        // The names array sets the count, and paths and categories are read at the same index.
        // Those two arrays must be at least as long as names, or the loop throws
        // ArrayIndexOutOfBoundsException. Any extra items they have are ignored.
        for (int i = 0; i < names.length; i++) {
            ContentEntity entity = new ContentEntity();
            entity.setName(names[i]);
            entity.setPath(paths[i]);
            entity.setCategory(categories[i]);
            listAllContent.add(entity);

            // contains is an exact, case-sensitive match, and each category keeps its first-seen
            // place. For example, Lessons, Lessons, Songs gives [Lessons, Songs].
            if (!listCategory.contains(categories[i]))
                listCategory.add(categories[i]);
        }

        ListView listView = (ListView) findViewById(R.id.list_category);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listCategory));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intObj = new Intent(this, SubListContentActivity.class);
        // The full list is sent, not the tapped category's entries.
        intObj.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, listAllContent);
        intObj.putExtra(Constant.KEY_TITLE_CATEGORY, listCategory.get(position));
        startActivity(intObj);
    }
}

/*
 * Starts MainActivity under Robolectric with the app's real content resources, then checks the
 * category list and the intent a tap sends. The expected values depend on those resources: five
 * entries in two categories, with Lessons appearing first.
 */
package com.pellavan.assomiwaleed;

import android.content.Intent;
import android.widget.ListView;

import com.pellavan.assomiwaleed.entity.ContentEntity;
import com.pellavan.assomiwaleed.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsCategoriesAndOpensTheTappedOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_category);
        // Two distinct categories from five entries, in first-seen order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lessons", list.getAdapter().getItem(0));
        assertEquals("Songs", list.getAdapter().getItem(1));

        // Position 1 is the second category, Songs.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubListContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Songs", intent.getStringExtra(Constant.KEY_TITLE_CATEGORY));
        ArrayList<ContentEntity> all = intent.getParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT);
        // The intent carries all five entries, not only the Songs ones.
        assertEquals(5, all.size());
        // Index 3 is the fourth item of each resource array. Its name, path and category come from
        // the same index in all three arrays.
        assertEquals("Morning Song", all.get(3).getName());
        assertEquals("pages/song1.html", all.get(3).getPath());
        assertEquals("Songs", all.get(3).getCategory());
    }
}

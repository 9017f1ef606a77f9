package com.ixlerel.bengalirecipes;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The launcher. It holds R.id.frame, into which the category grid goes on first creation and the
 * grid's adapter later swaps a category's list. Its menu swaps in the grid or one of the lists.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            showFragment(new ContentFragmentGirdIndex());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_categories) {
            // The grid sets the action bar's title itself.
            showFragment(new ContentFragmentGirdIndex());
            return true;
        } else if (itemId == R.id.action_all_recipes) {
            showFragment(ContentFragmentListView.newInstance(ContentFragmentListView.LIST_ALL));
        } else if (itemId == R.id.action_favorites) {
            showFragment(ContentFragmentListView.newInstance(ContentFragmentListView.LIST_FAVORITE));
        } else if (itemId == R.id.action_cooked) {
            showFragment(ContentFragmentListView.newInstance(ContentFragmentListView.LIST_COOKED));
        } else {
            return super.onOptionsItemSelected(item);
        }
        getSupportActionBar().setTitle(item.getTitle());
        return true;
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .commit();
    }
}

/*
 * Builds one recipe list screen from the LIST_TYPE argument. newInstance stores the type in the
 * fragment's arguments, and onCreateView reads it back, opens a DbHelper on the activity and loads
 * favourites, cooked recipes or all recipes into one of two adapter types, which it attaches to
 * the list. The search box then sends every text change to whichever adapter was built, so the
 * fields set in onCreateView must be in place before any typing.
 */
package com.ixlerel.bengalirecipes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.ixlerel.bengalirecipes.Adapter.ListViewAdapterAllCook;
import com.ixlerel.bengalirecipes.Adapter.ListViewAdapterCookedAndFavorite;
import com.ixlerel.bengalirecipes.Database.DbHelper;

/**
 * Lists all recipes, the favourites or the cooked recipes, as the LIST_TYPE argument says, with a
 * search box that filters the list's adapter.
 */
public class ContentFragmentListView extends Fragment {

    /**
     * LIST_TYPE is the argument key. Any value other than LIST_FAVORITE or LIST_COOKED falls to
     * the all-recipes branch in onCreateView.
     */
    public static final String LIST_TYPE = "LIST_TYPE";
    public static final int LIST_ALL = 0;
    public static final int LIST_FAVORITE = 1;
    public static final int LIST_COOKED = 2;

    private DbHelper dbHelper;
    /**
     * Only one of the two adapters is assigned in a view creation. The search listener picks
     * allCookAdapter when it is non-null and the other one otherwise.
     */
    private ListViewAdapterAllCook allCookAdapter;
    private ListViewAdapterCookedAndFavorite cookedAndFavoriteAdapter;

    /**
     * The type travels in the arguments bundle rather than a constructor, so the framework can
     * rebuild the fragment with the same type after re-creation.
     */
    public static ContentFragmentListView newInstance(int listType) {
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE, listType);
        ContentFragmentListView fragment = new ContentFragmentListView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_listview, container, false);

        // The activity, not the application, because the adapters' rows open dialogs.
        Context mContext = getActivity();
        dbHelper = new DbHelper(mContext);

        ListView listView = view.findViewById(R.id.list_view);
        // While the adapter has no rows, for example after a search with no match or after the
        // last favourite is removed, the list shows the empty view instead.
        listView.setEmptyView(view.findViewById(R.id.empty));

        // Relies on the fragment having been made through newInstance, which is what puts the
        // LIST_TYPE argument in place.
        int listType = getArguments().getInt(LIST_TYPE);
        if (listType == LIST_FAVORITE) {
            // The table name passed to the adapter is the one its rows come from: sortListTbl for
            // favourites and cookTbl for cooked recipes. The tests see this name again as the
            // TABLE_NAME extra when a row is opened.
            cookedAndFavoriteAdapter = new ListViewAdapterCookedAndFavorite(mContext, dbHelper.getAllFavorite(), DbHelper.TABLE_SORT_LIST);
            listView.setAdapter(cookedAndFavoriteAdapter);
        } else if (listType == LIST_COOKED) {
            // A status of "1" selects cooked recipes. In the shipped data this is only Rasgulla
            // until another recipe is marked cooked.
            cookedAndFavoriteAdapter = new ListViewAdapterCookedAndFavorite(mContext, dbHelper.getAllCookedItems("1"), DbHelper.TABLE_COOK);
            listView.setAdapter(cookedAndFavoriteAdapter);
        } else {
            allCookAdapter = new ListViewAdapterAllCook(mContext, dbHelper.getAllCookList());
            listView.setAdapter(allCookAdapter);
        }

        SearchView searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, because
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke. An empty query restores the full list, which
                // the tests check by comparing counts before and after a search.
                if (allCookAdapter != null) {
                    allCookAdapter.filter(newText);
                } else {
                    cookedAndFavoriteAdapter.filter(newText);
                }
                return false;
            }
        });

        return view;
    }
}

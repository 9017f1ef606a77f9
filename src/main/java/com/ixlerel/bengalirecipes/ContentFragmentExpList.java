/*
 * Shows the recipes of one sub-category as an expandable list, loaded from the sub-category table
 * for the ref id kept in PrefManager, with a SearchView that filters the adapter as the user
 * types. A stored boolean (getTf/setTf) records whether the groups are shown expanded, and the
 * toggle icon shows the expand image when it is false and the collapse image when it is true.
 * Every path that expands or collapses the groups (first load, icon tap, typing, submit, close)
 * also sets that flag and the icon together, so the three stay in step. The callbacks use the
 * adapter, icon and PrefManager assigned in onCreateView, so they rely on that method having run
 * first, and onDestroy leaves the flag false.
 */
package com.ixlerel.bengalirecipes;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixlerel.bengalirecipes.Adapter.ExpListAdapter;
import com.ixlerel.bengalirecipes.Database.DbHelper;
import com.ixlerel.bengalirecipes.Database.PrefManager;
import com.ixlerel.bengalirecipes.Model.DataModel;

import java.util.ArrayList;

public class ContentFragmentExpList extends Fragment implements  SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {

    /**
     * Application context, shared by the database helper, PrefManager, the adapter and the search
     * service lookup.
     */
    Context mContext;
    /**
     * Number of groups loaded on creation, and the count that decides whether the list opens
     * already expanded.
     */
    int arraySize;
   String refId,titleText;
    PrefManager prefManager;
    private DbHelper dbHelper;
    private ExpandableListView mExpandableList;
    private ArrayList<DataModel> dataModelList = new ArrayList<>();
    private ExpListAdapter expListAdapter;
    private SearchView search;
    ImageView ivExtCol;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_fragment_exp_list, container, false);

        // The application context is taken rather than the view's own, so the helpers built from
        // it are not tied to the activity.
        mContext = view.getContext().getApplicationContext();
        init(view);


        dbHelper = new DbHelper(mContext);
        prefManager = new PrefManager(mContext);


        //Find Listview and set adapter
        mExpandableList = view.findViewById(R.id.expandableList);

        ivExtCol = view.findViewById(R.id.imageViewExtCol);

        // Sets the starting icon from the stored flag: false shows the expand image and true shows
        // the collapse image.
        if (!prefManager.getTf()) {
            ivExtCol.setImageResource(R.mipmap.expand_ioc);
        } else if (prefManager.getTf()) {
            ivExtCol.setImageResource(R.mipmap.collapsed_ioc);
        }
        /// Device Width

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen width in pixels, used to place the group indicator near the right-hand edge.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // The indicator sits between 50 dp and 10 dp from the end. At a density of 3.0 on a 1080
        // px screen, that is 1080 - 150 = 930 to 1080 - 30 = 1050. The relative form follows the
        // layout direction.
        mExpandableList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));


        // Search View----------------------------------------------------------------//
        SearchManager searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
        search = view.findViewById(R.id.searchView);

        // The searchable configuration comes from the hosting activity's component, so that
        // activity must declare one.
        search.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);

        // This is for SearchView change default lin color
        int searchPlateId = search.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = search.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }


        // Loads the sub-category rows for the ref id saved by the previous screen, so that id must
        // be stored before this fragment opens.
        dataModelList = dbHelper.getAllReceipes(DbHelper.TABLE_SUB_CAT, prefManager.getRefID());
        arraySize = dataModelList.size();

        expListAdapter = new ExpListAdapter(mContext,dataModelList);
        // The empty view is shown in place of the list whenever the adapter has no groups,
        // including after a filter matches nothing.
        mExpandableList.setEmptyView(view.findViewById(R.id.empty));
        mExpandableList.setAdapter(expListAdapter);

        // A short list opens expanded. With 3 groups all three are expanded, the flag becomes true
        // and the icon switches to the collapse image. With 4 or more the groups stay collapsed.
        if (arraySize < 4) {
            expandAll();
            prefManager.setTf(true);
            ivExtCol.setImageResource(R.mipmap.collapsed_ioc);
        }


    /*
    * *************EXPAND COLAPSED ICON
    */
        ivExtCol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap flips the state. A false flag expands all groups and sets it true, and
                // a true flag collapses them and sets it false, with the icon following.
                if (!prefManager.getTf()) {
                    expandAll();
                    prefManager.setTf(true);
                    ivExtCol.setImageResource(R.mipmap.collapsed_ioc);

                } else if (prefManager.getTf()) {
                    collapseAll();
                    prefManager.setTf(false);
                    ivExtCol.setImageResource(R.mipmap.expand_ioc);
                }

            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(prefManager.getTitle());

        return view;
    }

    private void init(View view) {

    }

    /**
     * Newer versions require a Spanned object for the Html.fromHtml method
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(html);
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }


    /*
         * Expanding the ExpandableListView.
         */
    private void expandAll() {
        // Loops over the adapter's current group count, so after a filter only the groups that
        // remain are expanded.
        int count = expListAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            mExpandableList.expandGroup(i);
        }
    }


    /*
         * Collapsing the ExpandableListView.
         */
    private void collapseAll() {
        int count = expListAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            mExpandableList.collapseGroup(i);
        }
    }

    @Override
    public boolean onClose() {
        // An empty filter brings back the full list, collapsed, and the flag and icon follow.
        // Returning false keeps the SearchView's own close handling.
        expListAdapter.filterData("");
        collapseAll();
        prefManager.setTf(false);
        ivExtCol.setImageResource(R.mipmap.expand_ioc);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Every change to the text re-filters and expands all remaining groups, so the matching
        // children are visible at once. Returning false leaves the default SearchView behaviour in
        // place.
        expListAdapter.filterData(query);
        expandAll();
        prefManager.setTf(true);
        ivExtCol.setImageResource(R.mipmap.collapsed_ioc);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // On submit the filtered groups are collapsed, and the flag and icon follow.
        expListAdapter.filterData(query);
        collapseAll();
        prefManager.setTf(false);
        ivExtCol.setImageResource(R.mipmap.expand_ioc);
        return false;
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, 50 dp at density 2.0 gives 100.5, which becomes 100.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag to false so that the stored state matches a collapsed list the next time
        // the list is built.
        prefManager.setTf(false);
    }




}

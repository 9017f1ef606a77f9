/*
 * Shows the recipe index as a grid, loaded once through DbHelper.getAllIndexItems and shown
 * through CustomGridViewAdapter. The adapter receives the activity's fragment manager so that a
 * tap on a cell can switch screens. The SearchView above the grid filters the adapter on every
 * change to the text. On creation the fragment also asks for the soft keyboard on the search field
 * and sets the action bar title to the app name.
 */
package com.ixlerel.bengalirecipes;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixlerel.bengalirecipes.Adapter.CustomGridViewAdapter;
import com.ixlerel.bengalirecipes.Database.DbHelper;
import com.ixlerel.bengalirecipes.Database.PrefManager;
import com.ixlerel.bengalirecipes.Model.DataModel;

import java.util.ArrayList;

public class ContentFragmentGirdIndex extends Fragment {

    Context mContext;
    private DbHelper mDBHelper;
    PrefManager prefManager;
    private String tblName;
    GridView gridView;
    SearchView searchView;

    /**
     * Holds every index row. The adapter's filter narrows what the grid shows.
     */
    ArrayList<DataModel> indexList = new ArrayList<DataModel>();
    CustomGridViewAdapter adapterViewAndroid;

    String smsType,extraInfo,indexTable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_girdview, container, false);

        // The application context is used for the database helper, PrefManager, the input method
        // service and the adapter.
        mContext = view.getContext().getApplicationContext();

        mDBHelper = new DbHelper(mContext);
        prefManager = new PrefManager(mContext);

        gridView = view.findViewById(R.id.grid_view);
        searchView = view.findViewById(R.id.searchView);

        // to open Keybord by Default
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flags value of 0 asks for the keyboard with no extra flags, aimed at the search
        // field.
        imm.showSoftInput(searchView, 0);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.app_name));

        indexList = mDBHelper.getAllIndexItems();

        // The adapter begins and commits a transaction on this manager for each tap.
        adapterViewAndroid = new CustomGridViewAdapter(mContext, indexList, getActivity().getSupportFragmentManager());

        // The empty view appears whenever the adapter reports no cells, for example when the
        // search matches nothing.
        gridView.setEmptyView(view.findViewById(R.id.empty));
        gridView.setAdapter(adapterViewAndroid);



        // This is for SearchView change default lin color
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra. Returning false lets the SearchView handle it as
                // usual.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering goes through the adapter's Filter, which works out the results off the
                // main thread and then publishes them to the grid.
                adapterViewAndroid.getFilter().filter(newText);

                return false;
            }
        });


        return view;
    }

    private void init() {

    }
}

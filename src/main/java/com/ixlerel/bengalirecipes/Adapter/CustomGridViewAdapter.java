/*
 * Shows a grid of categories, each cell with a name and a drawable found by the item's image name,
 * and narrows the grid through a text filter. A tap stores the chosen item's id and name in
 * PrefManager and swaps ContentFragmentExpList into the frame container, so that fragment reads
 * its selection from preferences rather than from arguments. indexList is what the grid shows and
 * filterList keeps the full list. CustomFilter builds a result from filterList, and publishResults
 * points indexList at that result before the grid is told to redraw.
 */
package com.ixlerel.bengalirecipes.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixlerel.bengalirecipes.ContentFragmentExpList;
import com.ixlerel.bengalirecipes.Database.PrefManager;
import com.ixlerel.bengalirecipes.Model.DataModel;
import com.ixlerel.bengalirecipes.R;

import java.util.ArrayList;

public class CustomGridViewAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    /**
     * The list the grid shows. It starts as the caller's list and is replaced by each filter
     * result, so positions in getView and in clicks refer to the current filtered order.
     */
    private ArrayList<DataModel> indexList;
    /**
     * The full list that every filter searches. It is never modified here, so clearing the filter
     * brings back all items.
     */
    private ArrayList<DataModel> filterList;
    CustomFilter filter;
    FragmentManager fragmentManager;
    PrefManager prefManager;

    public CustomGridViewAdapter(Context context, ArrayList<DataModel> list, FragmentManager fragmentManager) {
        mContext = context;
        this.indexList = list;
        // Both fields begin as the same list object, and only indexList is reassigned later.
        filterList = list;
        this.fragmentManager = fragmentManager;
        prefManager = new PrefManager(mContext);
    }

    public int getCount() {
        return indexList.size();
    }

    public Object getItem(int position) {
        return indexList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as it is, and the title, image and click listener are all set
        // again below so nothing from its earlier position stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_item_gird_view, null);
        }
        final ImageView imageView = convertView.findViewById(R.id.imageView);
        TextView tv = convertView.findViewById(R.id.textViewTitleText);
        tv.setText(indexList.get(position).getName());
        String mDrawableName = indexList.get(position).getImageID().trim();
        // The stored name is trimmed of stray spaces before the lookup; getIdentifier returns 0
        // when no drawable has that name.
        int resID = mContext.getResources().getIdentifier(mDrawableName, "drawable", mContext.getPackageName());
        imageView.setImageResource(resID);
        // The listener captures this position, so it has to be attached again on every bind.
        detectClick(convertView, position);
        return convertView;
    }

    private void detectClick(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passDataToDetail(mContext, position);

            }
        });
    }

    private void passDataToDetail(Context context, int position) {

        // The selection is handed over through PrefManager, and both values are written before the
        // replace is committed. Each tap begins its own transaction, as one can be committed once.
        prefManager.setRefID(indexList.get(position).get_id());
        prefManager.setTitle(indexList.get(position).getName());
        ContentFragmentExpList fragment = new ContentFragmentExpList();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused for every later call.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {

        /**
         * Runs on the filter's worker thread, so it only builds a result and leaves indexList
         * alone.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                // The constraint and each search tag are both upper-cased, which makes the match
                // case-insensitive; for example "dal" becomes "DAL" and matches a tag "Masoor
                // Dal".
                constraint = constraint.toString().toUpperCase();
                ArrayList<DataModel> filters = new ArrayList<DataModel>();
                //get specific items
                for (int i = 0; i < filterList.size(); i++) {
                    // Each match is copied into a new DataModel built from five of its fields, so
                    // the result list does not hold the same objects as filterList.
                    if (filterList.get(i).getSearchTag().toUpperCase().contains(constraint)) {
                        //here i am adding my filtereditem to the filteritem arraylist
                        DataModel filteredItem = new DataModel(filterList.get(i).get_id(), filterList.get(i).getName(), filterList.get(i).getNameEn(),
                                filterList.get(i).getSearchTag(), filterList.get(i).getImageID());

                        filters.add(filteredItem);
                    }
                }

                results.count = filters.size();
                results.values = filters;

            } else {

                //no constraint: add all your data to the arraylist
                results.count = filterList.size();
                // A null or empty constraint hands back filterList itself, which restores the full
                // grid.
                results.values = filterList;
            }
            return results;
        }

        /**
         * Runs on the UI thread, so indexList is swapped here, just before the grid redraws with
         * the new list.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //here you will get your filtered list
            indexList = (ArrayList<DataModel>) results.values;
            //refresh the adapter for new filtered list
            notifyDataSetChanged();
        }

    }
}

/*
 * Feeds an expandable list of groups, each a DataModel holding child recipes, and narrows it by
 * search text. parentList is what the list shows and originalList keeps the full set given at
 * construction. filterData rebuilds parentList from originalList on every call and keeps only
 * groups with at least one matching child. Every lookup by group and child position, in the row
 * views and in the child click, goes through parentList, so positions refer to the filtered state.
 * A child tap opens DetailsActivity with that recipe's id, reference id, name and a table name.
 */
package com.ixlerel.bengalirecipes.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerel.bengalirecipes.DetailsActivity;
import com.ixlerel.bengalirecipes.Model.DataModel;
import com.ixlerel.bengalirecipes.Model.DataModelChild;
import com.ixlerel.bengalirecipes.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter of ExpandableListView
 */

public class ExpListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Untouched after construction; every filter starts again from this list.
     */
    private ArrayList<DataModel> originalList;
    private ArrayList<DataModel> parentList;
    private int pubPositionGroup, pubPositionChild;

    public ExpListAdapter(Context mContext, ArrayList<DataModel> list) {
        this.mContext = mContext;
        // Both lists are fresh copies, so clearing and refilling parentList leaves the caller's
        // list as it was, though the group objects themselves are shared.
        this.parentList = new ArrayList<>();
        this.parentList.addAll(list);

        this.originalList = new ArrayList<>();
        this.originalList.addAll(list);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.parentList.get(groupPosition).getItemsChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final DataModelChild model = (DataModelChild) getChild(groupPosition, childPosition);


        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandlist_child_item, null);
        }

        TextView childName = view.findViewById(R.id.childName);
        CircleImageView imageViewChild = view.findViewById(R.id.imageViewChild);
        ImageView imageViewCooked = view.findViewById(R.id.imageViewCooked);
        childName.setText(model.getName().trim());
        // Child pictures are named from the reference id, lower-cased and trimmed before the
        // lookup; for example a refId of 12 gives "picture_12".
        String mDrawableName = "picture_" + model.getRefId();
        int resID = mContext.getResources().getIdentifier(mDrawableName.toLowerCase().trim(), "drawable", mContext.getPackageName());
        imageViewChild.setImageResource(resID);

        // Status "1" shows the cooked icon. Both branches set the visibility because the row may
        // be recycled from a child with a different status.
        if (model.getStatus().equals("1")) {
            imageViewCooked.setVisibility(View.VISIBLE);
            imageViewCooked.setImageResource(R.mipmap.cooked_ioc);
        } else {
            imageViewCooked.setVisibility(View.GONE);
        }

        // The listener is attached again on each bind so it carries this row's group and child
        // positions.
        detectClick(view, groupPosition, childPosition, 1);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.parentList.get(groupPosition).getItemsChild().size();
    }

    @Override
    public int getGroupCount() {
        return this.parentList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.parentList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group's own _id, which a filtered copy keeps, so expanded state follows the group.
        return this.parentList.get(groupPosition).get_id();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        DataModel model = (DataModel) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandlist_group_item, null);
        }
        CircleImageView imageView = view.findViewById(R.id.imageView);
        TextView listTitle = view.findViewById(R.id.parentName);
        listTitle.setText(model.getName());

        String mDrawableName = model.getImageID();
        // The group's drawable name comes straight from getImageID, lower-cased and trimmed;
        // getIdentifier returns 0 when no drawable matches.
        int resID = mContext.getResources().getIdentifier(mDrawableName.toLowerCase().trim(), "drawable", mContext.getPackageName());
        imageView.setImageResource(resID);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void detectClick(View v, final int groupPosition, final int childPosition, final int forGroupOrChild) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passDataToDetail(mContext, groupPosition, childPosition);
            }
        });
    }

    private void passDataToDetail(Context context, int groupItemPosition, int childItemPosition) {
        // The extras are read from parentList at tap time, so they follow the filtered positions.
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
        context.startActivity(new Intent(context, DetailsActivity.class)
                .putExtra("ID", parentList.get(groupItemPosition).getItemsChild().get(childItemPosition).get_id())
                .putExtra("REF_ID", parentList.get(groupItemPosition).getItemsChild().get(childItemPosition).getRefId())
                .putExtra("TITLE_TEXT", parentList.get(groupItemPosition).getItemsChild().get(childItemPosition).getName())
                .putExtra("TABLE_NAME", "cookTbl")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    /**
     * Query must be non-null, since it is lower-cased at once. The match is a case-insensitive
     * substring test on each child's search tag.
     */
    public void filterData(String query) {

        query = query.toLowerCase();
        // Logs the group count before the rebuild, and again after it.
        Log.v("ExpListAdapter", String.valueOf(parentList.size()));
        // parentList is emptied and refilled from originalList, so repeated calls never narrow an
        // already filtered list.
        parentList.clear();

        if (query.isEmpty()) {
            // An empty query brings back every group with all of its children.
            parentList.addAll(originalList);
        } else {
            for (DataModel model : originalList) {
                ArrayList<DataModelChild> itemsChildList = model.getItemsChild();
                ArrayList<DataModelChild> newList = new ArrayList<>();
                for (DataModelChild modelChild : itemsChildList) {
                    if (modelChild.getSearchTag().toLowerCase().contains(query)) {
                        newList.add(modelChild);
                    }
                }
                if (newList.size() > 0) {
                    // A group with matches is rebuilt as a new DataModel that keeps its id, name
                    // and image but only the matching children; for example a group of three
                    // children where one tag contains the query shows one child, while the group
                    // in originalList keeps all three.
                    DataModel modelParent = new DataModel(model.get_id(), model.getName(), model.getImageID(), newList);
                    parentList.add(modelParent);
                }
            }
        }
        Log.v("ExpListAdapter", String.valueOf(parentList.size()));

        // Redraws the list from the rebuilt parentList.
        notifyDataSetChanged();
    }
}

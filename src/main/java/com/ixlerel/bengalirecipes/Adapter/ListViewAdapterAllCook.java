/*
 * Lists recipes in a plain list, each with its name, a picture found from its reference id and a
 * cooked marker, and narrows the list by text. The list it shows is the caller's own list object,
 * which filter clears and refills from a private snapshot taken at construction. A row tap opens
 * DetailsActivity for that recipe with the cook table named as its source.
 */
package com.ixlerel.bengalirecipes.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerel.bengalirecipes.Database.DbHelper;
import com.ixlerel.bengalirecipes.DetailsActivity;
import com.ixlerel.bengalirecipes.Model.DataModelChild;
import com.ixlerel.bengalirecipes.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapterAllCook extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list, shown directly; filter changes it in place, so the caller sees the
     * filtered contents too.
     */
    private List<DataModelChild> arrayAllCookList;
    /**
     * A copy of the full list made at construction; filter reads from it and never changes it.
     */
    private ArrayList<DataModelChild> arraylist;
    DbHelper dbHelper;

    ListViewAdapterAllCook listViewAdapterAllCook;

    public ListViewAdapterAllCook(Context context, List<DataModelChild> allCookList) {
        mContext = context;
        this.arrayAllCookList = allCookList;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(allCookList);
        this.listViewAdapterAllCook = this;
        this.dbHelper = new DbHelper(mContext);
    }

    private static class ViewHolder {
        TextView tvRecipesName;
        LinearLayout linearLayoutBack;
        CircleImageView circleViewIcon;
        ImageView ivCooked;
    }

    @Override
    public int getCount() {
        return arrayAllCookList.size();
    }

    @Override
    public DataModelChild getItem(int position) {
        return arrayAllCookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder vh;
        // Views are inflated and their children found only once, and the ViewHolder kept in the
        // tag spares the findViewById calls when a row is recycled.
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.listview_single_item_all_cook, null);
            vh.tvRecipesName = view.findViewById(R.id.textViewRecipesName);
            vh.circleViewIcon = view.findViewById(R.id.imageViewFavorite);
            vh.ivCooked = view.findViewById(R.id.imageViewCooked);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tvRecipesName.setText(arrayAllCookList.get(position).getName());

        // The picture name is "picture_" plus the reference id, lower-cased and trimmed, so a
        // refId of 7 looks up "picture_7".
        String mDrawableName = "picture_" + (arrayAllCookList.get(position).getRefId());
        int resID = mContext.getResources().getIdentifier(mDrawableName.toLowerCase().trim(), "drawable", mContext.getPackageName());
        vh.circleViewIcon.setImageResource(resID);
        // Both branches set the visibility because a recycled row may still show the marker of an
        // earlier recipe.
        if (arrayAllCookList.get(position).getStatus().equals("1")) {
            vh.ivCooked.setVisibility(View.VISIBLE);
            vh.ivCooked.setImageResource(R.mipmap.cooked_ioc);
        } else {
            vh.ivCooked.setVisibility(View.GONE);
        }

        // A new listener on each bind carries the current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passDataToDetail(mContext, position);
            }
        });
        return view;
    }

    /**
     * The name is tested before the search tag, and the else-if adds a recipe at most once even
     * when both match; for example "Fish" becomes "fish" and matches a name "Fish Curry". Empty
     * text restores the snapshot, and charText must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayAllCookList.clear();
        if (charText.length() == 0) {
            arrayAllCookList.addAll(arraylist);
        } else {
            for (DataModelChild wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayAllCookList.add(wp);
                } else if (wp.getSearchTag().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayAllCookList.add(wp);
                }
            }
        }
        ListViewAdapterAllCook.this.notifyDataSetChanged();
    }

    protected void passDataToDetail(Context context, int position) {

        // The position indexes the currently filtered list. FLAG_ACTIVITY_NEW_TASK lets the start
        // work from a context that is not an Activity.
        context.startActivity(new Intent(context, DetailsActivity.class)
                .putExtra("ID", arrayAllCookList.get(position).get_id())
                .putExtra("REF_ID", arrayAllCookList.get(position).getRefId())
                .putExtra("TITLE_TEXT", arrayAllCookList.get(position).getName())
                .putExtra("TABLE_NAME", DbHelper.TABLE_COOK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

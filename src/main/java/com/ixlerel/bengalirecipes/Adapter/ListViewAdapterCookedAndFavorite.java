/*
 * Lists saved recipes from one of two tables, chosen by the table name given to the constructor,
 * and lets the user take a recipe off that table through a confirmation dialog. For the shortlist
 * table the row's icon deletes the entry, and for the cook table it sets the cooked status back to
 * "0". The list shown is the caller's own list, filtered in place from a snapshot taken at
 * construction. A removal writes to the database first and then takes the row out of the shown
 * list and the snapshot before redrawing. A row tap opens DetailsActivity with the recipe and the
 * same table name.
 */
package com.ixlerel.bengalirecipes.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerel.bengalirecipes.Database.DbHelper;
import com.ixlerel.bengalirecipes.DetailsActivity;
import com.ixlerel.bengalirecipes.Model.DataModelChild;
import com.ixlerel.bengalirecipes.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapterCookedAndFavorite extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list, shown as it is and changed in place both by filter and by the removal
     * dialogs.
     */
    private List<DataModelChild> arrayFavriteCookList;
    /**
     * A snapshot of the full list taken at construction; filter rebuilds from it, and the removal
     * dialogs delete from it as well.
     */
    private ArrayList<DataModelChild> arraylist;
    ListViewAdapterCookedAndFavorite listViewAdapterCookedAndFavorite;
    /**
     * Decides the row icon, which dialog a tap on that icon opens and which table name the details
     * screen receives.
     */
    String tableName;
    DbHelper dbHelper;

    public ListViewAdapterCookedAndFavorite(Context context, List<DataModelChild> favriteCookList, String tableNameTxt) {
        mContext = context;
        this.arrayFavriteCookList = favriteCookList;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(favriteCookList);
        this.listViewAdapterCookedAndFavorite = this;
        this.tableName = tableNameTxt;
        this.dbHelper = new DbHelper(mContext);
    }

    private static class ViewHolder {
        TextView tvRecipesName;
        ImageView ivDelete;
        CircleImageView circleViewIcon;
    }

    @Override
    public int getCount() {
        return arrayFavriteCookList.size();
    }

    @Override
    public DataModelChild getItem(int position) {
        return arrayFavriteCookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder vh;
        // Each row view is inflated and its children found once, and the ViewHolder kept in the
        // tag is reused when the view is recycled.
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.listview_single_item_bookmark, null);
            vh.tvRecipesName = view.findViewById(R.id.textViewRecipesName);
            vh.circleViewIcon = view.findViewById(R.id.imageViewFavorite);
            vh.ivDelete = view.findViewById(R.id.imageViewDelete);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tvRecipesName.setText(arrayFavriteCookList.get(position).getName());

        // The picture name is "picture_" plus the reference id, lower-cased and trimmed;
        // getIdentifier returns 0 when no such drawable exists.
        String mDrawableName = "picture_" + (arrayFavriteCookList.get(position).getRefId());
        int resID = mContext.getResources().getIdentifier(mDrawableName.toLowerCase().trim(), "drawable", mContext.getPackageName());
        vh.circleViewIcon.setImageResource(resID);

        // Any table other than TABLE_SORT_LIST gets the uncook icon.
        if (tableName.equals(DbHelper.TABLE_SORT_LIST)) {
            vh.ivDelete.setImageResource(R.mipmap.delete_ioc);
        } else {
            vh.ivDelete.setImageResource(R.mipmap.uncook_ioc);
        }
        // The listener captures this bind's position, which the dialog later uses to find the
        // recipe and remove its row.
        vh.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two tables have an action; with any other table name the icon shows
                // but a tap on it does nothing.
                if (tableName.equals(DbHelper.TABLE_SORT_LIST)) {
                    myDialogDelete(mContext, position);
                } else if (tableName.equals(DbHelper.TABLE_COOK)) {
                    myDialogUncooked(mContext, position);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen gets the adapter's table name, so it knows which table the
                // recipe came from.
                Intent intent = new Intent(mContext, DetailsActivity.class)
                        .putExtra("ID", arrayFavriteCookList.get(position).get_id())
                        .putExtra("REF_ID", arrayFavriteCookList.get(position).getRefId())
                        .putExtra("TITLE_TEXT", arrayFavriteCookList.get(position).getName())
                        .putExtra("TABLE_NAME", tableName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * The search tag is tested before the name, and the else-if adds a recipe at most once; for
     * example "ALOO" becomes "aloo" and matches a tag "aloo bhaja". Empty text restores the
     * snapshot, which no longer holds rows removed through the dialogs. charText must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayFavriteCookList.clear();
        if (charText.length() == 0) {
            arrayFavriteCookList.addAll(arraylist);
        } else {
            for (DataModelChild wp : arraylist) {

                if (wp.getSearchTag().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayFavriteCookList.add(wp);
                } else if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayFavriteCookList.add(wp);
                }
            }
        }
        ListViewAdapterCookedAndFavorite.this.notifyDataSetChanged();
    }

    /**
     * Asks before taking the recipe at this position out of the shortlist table.
     */
    protected void myDialogDelete(final Context mContext, final int position) {
        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        adb.setTitle(mContext.getString(R.string.string_remove_favorite_dialog_message));
        // A cancelable dialog can be closed with back or a tap outside, and that, like "no",
        // changes nothing.
        adb.setCancelable(true)
                .setPositiveButton(mContext.getString(R.string.string_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id is read from the shown list at this position and handed
                                // to the database as a string.
                                String recipeId = String.valueOf(arrayFavriteCookList.get(position).get_id());
                                dbHelper.deleteShortlist(recipeId);
                                Toast.makeText(mContext, mContext.getString(R.string.string_favorite_removed_successfully_tost),
                                        Toast.LENGTH_SHORT).show();
                                // The position was captured when the row was bound. Removing by
                                // index shifts the later rows, and the notify rebinds them with
                                // their new positions. The snapshot loses the row too, so a later
                                // filter does not bring it back.
                                arraylist.remove(arrayFavriteCookList.remove(position));
                                listViewAdapterCookedAndFavorite.notifyDataSetChanged();
                            }
                        })
                .setNegativeButton(mContext.getString(R.string.string_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the dialog without touching the database or either list.
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = adb.create();
        alert.show();
    }

    /**
     * Asks before setting the cooked status of the recipe at this position back to "0".
     */
    protected void myDialogUncooked(final Context mContext, final int position) {
        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        adb.setTitle(mContext.getString(R.string.string_uncooked_dialog_message));
        adb.setCancelable(true)
                .setPositiveButton(mContext.getString(R.string.string_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String recipeId = String.valueOf(arrayFavriteCookList.get(position).get_id());
                                // A result of -1 from updateCook counts as failure; then only an
                                // error toast appears and the row stays in both lists.
                                if (dbHelper.updateCook(recipeId, "0") != -1) {
                                    Toast.makeText(mContext, mContext.getString(R.string.string_cooked_removed_successfully_tost),
                                            Toast.LENGTH_SHORT).show();
                                    // The row leaves the displayed list and the filter's
                                    // snapshot only after the update succeeded, which keeps the
                                    // list in line with the table.
                                    arraylist.remove(arrayFavriteCookList.remove(position));
                                    listViewAdapterCookedAndFavorite.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.string_error),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .setNegativeButton(mContext.getString(R.string.string_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the dialog and leaves the cooked status and the lists as
                                // they were.
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = adb.create();
        alert.show();
    }
}

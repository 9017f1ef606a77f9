/*
 * Shows a single recipe, identified by the id, ref id, table name and title in the launching
 * intent. The row is loaded through DbHelper.getCookSingle, and its materials and procedure are
 * put into justified text views. Three icons act on that loaded row: add it to the favourites
 * table, mark the matching cook row as cooked, or share its text as plain text. The options menu
 * handles Up, an about screen and a store rating link with a web fallback. A picture flag in
 * PrefManager is set to false on pause, resume and destroy.
 */
package com.ixlerel.bengalirecipes;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.codesgood.views.JustifiedTextView;
import com.ixlerel.bengalirecipes.Database.DbHelper;
import com.ixlerel.bengalirecipes.Database.PrefManager;
import com.ixlerel.bengalirecipes.Model.DataModelChild;
import com.ixlerel.bengalirecipes.Utility.TextToVoice;

public class DetailsActivity extends AppCompatActivity {


    private TextView tvMaterials, tvProcedure, tvName;

    private ImageView ivCooked, ivSortList,ivShare;

    JustifiedTextView documentViewProcedure;
    JustifiedTextView documentViewMaterials;

    TextToVoice textToVoice;
     PrefManager prefManager;

    /**
     * These values are copied from the intent in onCreate. The "" default for tblName is replaced
     * by whatever the intent carries, which can be null if that extra is absent.
     */
    String id, tblName = "", titleText, addressOfImg, refId;

    DbHelper dbHelper;
    Context mContext;
    /**
     * The loaded row, which the share, favourite and cooked actions all read, so it must be loaded
     * before any of them run.
     */
    DataModelChild dataModelChild;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        mContext = this;
        // Binds the views before any text is set on them below.
        init();

        prefManager = new PrefManager(mContext);
        dbHelper = new DbHelper(mContext);
        dataModelChild = new DataModelChild();

          // A missing ID extra becomes 0, so the lookup below uses the string "0".
          id = String.valueOf(getIntent().getIntExtra("ID", 0));
          refId = getIntent().getStringExtra("REF_ID");
          tblName = getIntent().getStringExtra("TABLE_NAME");
          titleText = getIntent().getStringExtra("TITLE_TEXT");

          addressOfImg = "picture_" + refId;

        // Pdatabase Query------------------------------
         dataModelChild = dbHelper.getCookSingle(tblName,id);
         documentViewMaterials.setText(dataModelChild.getMaterials());
         documentViewProcedure.setText(dataModelChild.getProcedure());
         setTitle(titleText);
         tvName.setText(titleText);

        ivSortList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogFavorite(mContext);
            }
        });

        ivCooked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogCooked(mContext);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The shared text is the materials, then a newline padded with spaces, then the
               // procedure.
               String txt=dataModelChild.getMaterials()+ " \n "+dataModelChild.getProcedure();
                shareContent(titleText, txt);

            }
        });

    }

    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * The recipe title goes in the subject, and a chooser titled "Share via" is always shown, even
     * when only one app can handle the intent.
     */
    public void shareContent(String chooserTitle, String content) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, chooserTitle);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    private void init() {
        ivCooked = findViewById(R.id.imageViewCooked);
        ivSortList = findViewById(R.id.imageViewSortList);
        ivShare= findViewById(R.id.imageViewShare);
        tvMaterials = findViewById(R.id.textViewMaterials);
        tvProcedure = findViewById(R.id.textViewProcedure);
        tvName = findViewById(R.id.textViewName);

        documentViewProcedure = findViewById(R.id.dvTextProcedure);
        documentViewMaterials = findViewById(R.id.dvTextMaterials);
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


    /**
     * This String overload is picked over Activity.setTitle(CharSequence) for String arguments,
     * and it writes straight to the support action bar.
     */
    private void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }


    /**
     * Wraps startActivity so that a missing handler returns false instead of throwing, which lets
     * the rating item try a second link.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    /**
     * Asks for confirmation before marking the recipe as cooked. Only the positive button touches
     * the database.
     */
    protected void myDialogCooked(final Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.string_cooked_dialog_message));

        builder.setCancelable(true)
                .setPositiveButton(mContext.getString(R.string.string_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Uses the activity's recipe id, because the callback's int parameter is
                        // also named id. A favourite's id is its own row's, so its recipe is the
                        // cook row with the same ref_id and name. "1" marks it cooked, and -1 is
                        // treated as failure.
                        String cookId = DetailsActivity.this.id;
                        if (DbHelper.TABLE_SORT_LIST.equals(tblName)) {
                            // Every cook row with the same ref id is checked. If several share the
                            // name the last one wins, and if none matches, cookId keeps the
                            // favourite's own id.
                            for (DataModelChild cook : dbHelper.getAllCook(DbHelper.TABLE_COOK, dataModelChild.getRefId())) {
                                if (cook.getName().equals(dataModelChild.getName())) {
                                    cookId = String.valueOf(cook.get_id());
                                }
                            }
                        }
                        if (dbHelper.updateCook(cookId, "1") != -1) {
                            Toast.makeText(mContext, getString(R.string.string_cooked_add_successfully_tost), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, getString(R.string.string_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.string.string_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling only closes the dialog, and nothing is written.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Asks for confirmation before copying the loaded recipe into the favourites table.
     */
    protected void myDialogFavorite(final Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.string_add_favorite_dialog_message));

        builder.setCancelable(true)
                .setPositiveButton(mContext.getString(R.string.string_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                       // Builds a copy of the loaded row with id 0, keeping its ref id, name,
                       // materials, procedure, status and search tag.
                       DataModelChild dataModel = new DataModelChild(0,
                                dataModelChild.getRefId(),
                                dataModelChild.getName(),
                                dataModelChild.getMaterials(),
                                dataModelChild.getProcedure(),
                                dataModelChild.getStatus(),
                                dataModelChild.getSearchTag());
                       // Any -1 result from the insert is reported as the recipe already being a
                       // favourite. Any other result counts as success.
                       if (dbHelper.insertShortList(dataModel) != -1) {
                            Toast.makeText(mContext, mContext.getString(R.string.string_favorite_add_successfully_tost), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.string_favorite_already_exit_tost), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.string.string_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as the main screen, and returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (itemId == android.R.id.home) {
            // Up/Home uses the same path as the back button, so it returns to the previous screen.
            onBackPressed();
            return true;

        } else if (itemId == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;

        } else if (itemId == R.id.action_rating) {
            // The store's market scheme is tried first. If no app handles it, the same intent is
            // retried with the web address. If the second attempt also has no handler, nothing
            // more happens.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            if (!MyStartActivity(intent)) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                MyStartActivity(intent);
            }

            return true;

        } else {
            // Items not handled here go to the default handling.
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The picture flag is set to false on pause, on resume and on destroy, so it is false
        // whenever this screen is in the foreground or gone.
        prefManager.setPic(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        prefManager.setPic(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prefManager.setPic(false);
    }

}

package com.ixlerel.bengalirecipes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. It holds R.id.frame, into which the category grid goes on first creation and the
 * grid's adapter later swaps a category's list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, new ContentFragmentGirdIndex())
                    .commit();
        }
    }
}

package com.fenvozo.livestore.activities;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the rest of the app, which MovieActivity only starts. */
public class SearchActivity extends AppCompatActivity {
}

package com.fenvozo.livestore.activities.mobile;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the rest of the app, which MovieActivity only starts. */
public class LiveMobileActivity extends AppCompatActivity {
}

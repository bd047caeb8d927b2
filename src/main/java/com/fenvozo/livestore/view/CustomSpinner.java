/*
 * An AppCompat spinner that layouts can use by this class name; it adds no behaviour.
 */
package com.fenvozo.livestore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.fenvozo.livestore.view;

/** The app's name for leanback's listener, so that LiveVerticalGridView takes it as it is. */
public abstract class OnChildViewHolderSelectedListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
}

/*
 * Adds nothing to ArrayAdapter, which fills each row from StateInfo.toString; rowLayout must
 * therefore be a layout whose root is a TextView.
 */
package com.allmodulelib.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.allmodulelib.model.StateInfo;

import java.util.ArrayList;

/**
 * Spinner adapter of the state list; each row is the given text layout showing the state name.
 */
public class StateSpinnerAdapter extends ArrayAdapter<StateInfo> {

    public StateSpinnerAdapter(Context context, int rowLayout, ArrayList<StateInfo> states) {
        super(context, rowLayout, states);
    }
}

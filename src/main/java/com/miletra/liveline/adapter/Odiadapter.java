/*
 * Shows the same fixture rows as T20adapter; only the class name differs.
 */
package com.miletra.liveline.adapter;

import android.content.Context;

import java.util.ArrayList;

public class Odiadapter extends T20adapter {

    public Odiadapter(Context context, ArrayList<Object> list) {
        super(context, list);
    }
}

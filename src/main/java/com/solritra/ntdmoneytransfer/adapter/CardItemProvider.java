/*
 * Lets CardShadowTransformer read the card count, the base elevation and the CardView at a
 * position, which it null-checks before use.
 */
package com.solritra.ntdmoneytransfer.adapter;

import android.support.v7.widget.CardView;

public interface CardItemProvider {

    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);

}

/*
 * Stand-in for the SimpleRatingBar library's star rating view, which no registry here serves:
 * the platform's RatingBar, which keeps setRating(float) and getRating().
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {
    public SimpleRatingBar(Context context) {
        super(context);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

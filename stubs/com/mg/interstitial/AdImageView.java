// Stand-in for the Mii ad SDK's AdImageView: the interstitial's image view.
package com.mg.interstitial;

import android.content.Context;
import android.widget.ImageView;

final class AdImageView extends ImageView {
    AdImageView(Context context) {
        super(context);
    }
}

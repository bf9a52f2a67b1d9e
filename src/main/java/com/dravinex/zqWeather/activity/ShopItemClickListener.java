/*
 * When a locked flower is tapped, opens a dialog naming its threshold and name, with OK handled by
 * ShopBuyClickListener and cancel by ShopDismissClickListener.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.EmptyDialog;
import com.dravinex.zqWeather.growUp.FlowerItem;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ShopActivity activity;

    ShopItemClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlowerItem item = activity.growUpManager.getItems().get(position);
        // Tapping an unlocked item does nothing. The token check passes for any count of zero or
        // more.
        if (!item.unlocked && activity.growUpManager.getToken() >= 0) {
            // A new dialog is stored on the activity on each qualifying tap, replacing the
            // previous reference.
            activity.shopDialog = new EmptyDialog(activity, R.style.select_photo_dialog);
            activity.shopDialog.inflateContent(R.layout.dialog_flower_message);
            activity.shopDialog.show();
            ((TextView)activity.shopDialog.findViewById(R.id.dialog_flower_message_tips)).setText(
                    String.format(activity.getResources().getString(R.string.flower_drop_message), item.threshold, item.name));
            // The tag is the list position, the same index used above with getItems().
            activity.shopDialog.findViewById(R.id.dialog_flower_message_btn_ok).setTag(position);
            activity.shopDialog.findViewById(R.id.dialog_flower_message_btn_ok).setOnClickListener(new ShopBuyClickListener(this));
            activity.shopDialog.findViewById(R.id.dialog_flower_message_btn_cancel).setOnClickListener(new ShopDismissClickListener(this));
        }
    }
}

/*
 * Supplies the letter grid for the guess screen, one TextView per entry of activity.letters,
 * capped at 24. Each view's tag is its letter index. Answer slots store that index as viewTag so
 * they can find and show the letter again later. Letters already used by hints start out hidden.
 */
package com.dravinex.zqWeather.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

public class GridItemAdapter extends BaseAdapter {
    final GuessActivity activity;

    public GridItemAdapter(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Math.min(24, activity.letters.size());
    }

    @Override
    public Object getItem(int position) {
        // getCount never exceeds letters.size(), so position is always below the size and the
        // modulo leaves it unchanged. An empty list gives a count of 0, so this code is never
        // reached.
        return activity.letters.get(position % activity.letters.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(activity);

        textView.setTag(position % activity.letters.size());
        textView.setGravity(Gravity.CENTER);
        textView.setText(activity.letters.get(position % activity.letters.size()));
        textView.setBackgroundResource(R.drawable.selector_guess_button);
        textView.setTextColor(activity.getResources().getColor(R.color.normal_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setPadding(0, 4, 0, 4);
        // -1 and -1 mean MATCH_PARENT in both directions, so each letter fills its grid cell.
        textView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        // Letters already placed by a hint are hidden
        for (int index = 0; index < activity.hintCount; ++index) {
            if (activity.answerLetterIndexes.get(index) == position % activity.letters.size()) {
                textView.setVisibility(View.INVISIBLE);
                break;
            }
        }
        return textView;
    }
}

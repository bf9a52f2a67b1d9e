/*
 * Supplies a sticky-header list of daily mood records. Each row shows the day of the month, a mood
 * icon and a coloured bar that gets narrower as the feeling value rises. Headers group rows by
 * year and month. Section starts and labels are computed once in the constructor, so items must be
 * non-empty and each month's records must sit together. Later changes to the list do not rebuild
 * the sections. A feeling of -1 or 0 marks a blank day.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dravinex.zqUtil.view.stickylistheaders.StickyListHeadersAdapter;
import com.dravinex.zqWeather.FeelingRecord;
import com.dravinex.zqWeather.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoodLineAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Indexed by feeling value 1 to 5. Entry 0 is never used as an image, because feeling 0 takes
     * the blank-day branch.
     */
    public static final int[] moodIcons = {
        0,
        R.drawable.mood_sad_white_bg,
        R.drawable.mood_worried_white_bg,
        R.drawable.mood_boring_white_bg,
        R.drawable.mood_bored_white_bg,
        R.drawable.mood_happy_white_bg
    };
    
    private Context context;
    private SimpleDateFormat dateFormat;
    private LayoutInflater inflater;  
    private List<FeelingRecord> items;
    private int[] sectionPositions;
    private String[] sectionLabels;
    private int screenWidth;
    private float density;

    @SuppressLint("SimpleDateFormat")
    public MoodLineAdapter(Context context, List<FeelingRecord> items) {  
        this.context = context;
        this.items = items;        
        // Used by getHeaderId to turn a record's date into a six-digit number made of the year
        // followed by a two-digit month.
        this.dateFormat = new SimpleDateFormat("yyyyMM");
        inflater = LayoutInflater.from(context);
        // Order matters: buildSectionLabels reads sectionPositions, so the positions must be built
        // first.
        sectionPositions = buildSectionPositions();
        sectionLabels = buildSectionLabels();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
    }

    /**
     * Each label is "year-month" without zero padding, taken from the first record of its section.
     */
    private String[] buildSectionLabels() {
    	String[] sections = new String[sectionPositions.length];
        for (int i=0;i<sectionPositions.length; i++) {
            int[] date = items.get(sectionPositions[i]).getDateParts();
            sections[i] = date[0] + "-" + date[1];
        }
        return sections;
    }

    /**
     * Walks the items once and records every index whose year-month differs from the previous
     * record's; index 0 always starts a section. For example, months 3,3,4,4,3 give positions
     * 0,2,4, so a month that reappears later starts a new section.
     */
    private int[] buildSectionPositions() {
        ArrayList<Integer> sectionList = new ArrayList<Integer>();

        int[] date = items.get(0).getDateParts();

        String prevSection = date[0] + "-" + date[1];
        sectionList.add(0);
        int pos = 1;
        int count = items.size();

        while (pos < count) {
            date = items.get(pos).getDateParts();
            String currentSection = date[0] + "-" + date[1];
            if (!currentSection.equals(prevSection)) {
                sectionList.add(pos);
            }

            prevSection = currentSection;

            pos++;
        }

        int[] sections = new int[sectionList.size()];
        for (int i = 0; i < sectionList.size(); i++) {
            sections[i] = sectionList.get(i);
        }
        return sections;
    }

    @Override 
    public int getCount() { 
        return items.size(); 
    }  
      
    @Override 
    public Object getItem(int position) { 

        return items.get(position); 
    }

    @Override 
    public long getItemId(int id) { 
        return id; 
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoodLineItemHolder holder = null;

        if (convertView == null) {        	
        	holder = new MoodLineItemHolder(this);
            convertView = inflater.inflate(R.layout.setting_feel_line_item, parent, false);
            // Create a new view
            holder.label = (TextView) convertView.findViewById(R.id.setting_mood_line_item_day);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.setting_mood_line_item_container);
            holder.icon = (ImageView) convertView.findViewById(R.id.setting_mood_line_item_mood);
            holder.marker = (ImageView) convertView.findViewById(R.id.setting_mood_line_item_marker);
            convertView.setTag(holder);            
        } else {
            holder = (MoodLineItemHolder) convertView.getTag();
        }

        int[] date = items.get(position).getDateParts();
        String place = items.get(position).city;
        holder.label.setText(date[2] + "");
        int feel = items.get(position).feeling;

        // The marker is hidden on every bind, so a recycled view doesn't keep it from an earlier
        // record.
        holder.marker.setVisibility(View.GONE);
        
        // A blank day hides the label and icon and uses moodColors[0]. Other feeling values must
        // be 1 to 5 to index moodIcons.
        if(-1 == feel || 0 == feel) {
        	holder.label.setVisibility(View.INVISIBLE);
        	holder.icon.setVisibility(View.INVISIBLE);
        	holder.container.setBackgroundColor(MoodLineActivity.moodColors[0]);
        } else {
        	holder.label.setVisibility(View.VISIBLE);
        	holder.icon.setVisibility(View.VISIBLE);
        	holder.container.getLayoutParams().width = getSectionWidth(feel);
        	holder.container.setBackgroundColor(getSectionColor(feel));
        	holder.icon.setImageResource(MoodLineAdapter.moodIcons[feel]);
        	// The marker appears only for real moods that have a city recorded.
        	if(place != null) {
        		holder.marker.setVisibility(View.VISIBLE);
        	}
        }
        
        return convertView;
    }

    /**
     * The width is the screen width minus 80dp, then minus 30dp for each feeling step. For
     * example, 1080px at density 3 gives a base of 840, and feeling 2 gives 840 - 180 = 660.
     */
    private int getSectionWidth(int feel) {
    	int sw = screenWidth - (int)(80 * density);
    	if(feel == 0) return 0;
    	return sw - (int)(30 * density) * feel;
	}

	/**
	 * Values outside 0 to 5 fall back to the colour at index 0.
	 */
	private int getSectionColor(int id) {
		return id >= 0 && id <= 5 ? MoodLineActivity.moodColors[id] : MoodLineActivity.moodColors[0];
	}

	@Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        MoodLineSectionHolder holder;
        if (convertView == null) {
            holder = new MoodLineSectionHolder(this);
            convertView = inflater.inflate(R.layout.setting_feel_line_item_section, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.setting_mood_line_item_section);
            convertView.setTag(holder);
        } else {
            holder = (MoodLineSectionHolder) convertView.getTag();
        }

        int[] date = items.get(position).getDateParts();
        
        // The header text is the section-suffix string resource filled with the record's year and
        // month.
        String s = context.getString(R.string.setting_mood_line_section_suffix, date[0], date[1]);
        holder.label.setText(s);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // items of the same year and month share one header (yyyyMM)
    	int[] date = items.get(position).getDateParts();
    	// The old Date constructor takes years since 1900 and a 0-based month, so date[0] must be
    	// a full year and date[1] a 1-based month.
    	return Long.parseLong(dateFormat.format(new Date(date[0]-1900, date[1]-1, date[2])));
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range section numbers are clamped to the first or last section.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start that lies past position. With starts
        // 0,2,4, position 3 stops at i=2 and returns 1, and position 9 returns the last section,
        // 2. Because the first start is 0, a non-negative position never yields -1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }
    
    /**
     * Gives the first row of the section containing position. For example, with starts 0,2,4,
     * position 3 maps to section 1 and then to row 2.
     */
    public int getSectionStartPosition(int position) {
        return getPositionForSection(getSectionForPosition(position));
    }

}

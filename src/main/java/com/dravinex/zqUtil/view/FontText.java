/*
 * A TextView that, when inflated with a fontName attribute in the com.dravinex.view/fontText
 * namespace, loads that file from the assets fonts folder and applies it.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

public class FontText extends TextView {
	private static final String FONT_DIR = "fonts"+File.separator;
	private String fontName;
	private Typeface typeface;
	
	public FontText(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFont(context, attrs);
	}
	
	/**
	 * Built from code, this view has no attributes and loads no font.
	 */
	public FontText(Context context){
		super(context);
	}
	
	public FontText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadFont(context, attrs);
	}

	private void loadFont(Context context, AttributeSet attrs){
		// attrs must not be null here. Both calling constructors pass the inflater's attributes
		// straight through.
		fontName=attrs.getAttributeValue("com.dravinex.view/fontText","fontName");
		if(fontName!=null){
			try{
				typeface=Typeface.createFromAsset(context.getAssets(),FONT_DIR+fontName);
				setTypeface(typeface,Typeface.NORMAL);
			}catch(Exception e){
				// Any load failure becomes a RuntimeException, so a bad font name makes inflation
				// fail.
				throw new RuntimeException(getClass().getName()+": Typeface file name must right");
			} 
		}
	}
	
}

/*
 * Keeps a set of award names in a private app file by serializing a HashSet<String> with Java
 * object streams. Each add or lookup reads the whole set from the file and then writes it back.
 * The private read and write helpers are synchronized on the class.
 */
package com.dravinex.zqWeather.Festival;

import android.content.Context;

import com.dravinex.zqWeather.App;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

public class AwardStore {
	/**
	 * Duplicate names are absorbed by the set. A missing or unreadable file gives null, so the
	 * stored set starts empty.
	 */
	public static void addAward(String uniqueName){
		HashSet<String> awards = readAwards();
		
		if(awards == null){
			awards = new HashSet<String>();
		}
		
		awards.add(uniqueName);
		
		writeAwards(awards);
	}
	
	public static boolean hasAward(String uniqueName){
		HashSet<String> awards = readAwards();
		
		if(awards == null){
			awards = new HashSet<String>();
		}
		
		// Writing back an unchanged set means the first lookup creates the file.
		writeAwards(awards);
		
		return awards.contains(uniqueName);
	}
	
	private static synchronized void writeAwards(HashSet<String> awards){
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		
		try{
			// MODE_PRIVATE replaces the file's previous contents on each write.
			fos = App.getAppContext().openFileOutput("floweraward", Context.MODE_PRIVATE);
			
			oos = new ObjectOutputStream(fos);
			oos.writeObject(awards);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(oos != null){
					oos.close();
				}
				
				if(fos != null){
					fos.close();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Any failure, such as the file not existing yet, is only printed and the method returns null.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized HashSet<String> readAwards(){
		HashSet<String> awards = null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		
		try{
			fis = App.getAppContext().openFileInput("floweraward");
			ois = new ObjectInputStream(fis);
			awards = (HashSet<String>)ois.readObject();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(ois != null){
					ois.close();
				}
				
				if(fis != null){
					fis.close();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		
		return awards;
	}
}

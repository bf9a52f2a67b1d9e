/*
 * Stores and reads one weather record per city in the weathers table, mapping a WeatherData object
 * to columns and back. Fixed columns hold city identity, flags and timestamps. The public instance
 * fields of WeatherXml and LivingXml are mapped by reflection, with a living_ prefix for
 * LivingXml, so those field names must match the columns WeatherDbHelper creates. Every public
 * method opens the database through a new helper, does its work and closes it. All of them are
 * static synchronized, so calls through this class run one at a time.
 */
package com.dravinex.zqUtil.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.WeatherData.LivingXml;
import com.dravinex.zqWeather.WeatherData.WeatherXml;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class WeatherDb {

	public synchronized static void deleteWeather(Context ctx, int cityId) {
		// A cityId of -1 deletes nothing and does not open the database.
		if (cityId != -1) {
			LogUtil.debug("WeatherDb", "delete weather city: " + cityId);
			WeatherDbHelper helper = new WeatherDbHelper(ctx);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete("weathers", "cityId=?", new String[] { cityId + "" });
			db.close();
		}
	}

	public synchronized static WeatherData queryWeatherByCityId(Context ctx, int city_id) {
		LogUtil.debug("WeatherDb", "query weather city:" + city_id);
		LogUtil.info("devtest", "query weather city:" + city_id);
		WeatherDbHelper helper = new WeatherDbHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from weathers where cityId=?",
				new String[] { city_id + "" });
		WeatherData wd = null;
		// Only the first matching row is read, and null is returned when no row matches.
		if (c.moveToNext()) {
			wd = weatherFromCursor(ctx, c);
		}
		c.close();
		db.close();
		return wd;
	}

	public synchronized static WeatherData queryWeatherByCity(Context ctx, String city) {
		LogUtil.debug("WeatherDb", "query weather city:" + city);
		WeatherDbHelper helper = new WeatherDbHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Concatenating with an empty string turns a null city into the literal text "null", so a
		// null argument looks for that text and does not match on SQL NULL.
		Cursor c = db.rawQuery("select * from weathers where city=?", new String[] { city
				+ "" });
		WeatherData wd = null;
		if (c.moveToNext()) {
			wd = weatherFromCursor(ctx, c);
		}
		c.close();
		db.close();
		return wd;
	}

	public synchronized static void clearWeathers(Context ctx) {
		WeatherDbHelper helper = new WeatherDbHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("weathers", null, null);
		db.close();
	}

	/**
	 * Rows are matched by the cityId argument, but the weather group also writes wd.cityId into
	 * the row. For example, a call with cityId 5 and wd.cityId 7 moves that record to key 7. A
	 * null wd just opens and closes the database.
	 */
	public synchronized static void updateWeatherByCityId(Context ctx, int cityId, WeatherData wd) {
		WeatherDbHelper helper = new WeatherDbHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (wd != null) {
			LogUtil.debug("WeatherDb", "updateWeather cityId is " + cityId + ", data cityId is " + wd.cityId);
			db.update("weathers", toContentValues(wd, true, false), "cityId=?", new String[] { cityId + ""
					});
		}
		db.close();
	}
	
	/**
	 * The living group carries no cityId column, so here the row keeps its key and only hasLiving
	 * and the living_ columns change.
	 */
	public synchronized static void updateLivingByCityId(Context ctx, int cityId, WeatherData wd) {
		WeatherDbHelper helper = new WeatherDbHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (wd != null) {
			LogUtil.debug("WeatherDb", "updateWeather cityId is " + cityId + ", data cityId is " + wd.cityId);
			db.update("weathers", toContentValues(wd, false, true), "cityId=?", new String[] { cityId + ""
					});
		}
		db.close();
	}

	/**
	 * Upsert keyed on wd.cityId: it updates the existing row or inserts a new one. Because the
	 * method is synchronized, no other call of this class can run between the lookup and the
	 * write.
	 */
	public synchronized static void saveWeather(Context ctx, WeatherData wd) {
		WeatherDbHelper helper = new WeatherDbHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (wd != null) {
			ContentValues cv = toContentValues(wd, true, true);
			Cursor c = db.rawQuery("select * from weathers where cityId=?", new String[] { wd.cityId
					+ "" });
			if (c != null && c.moveToNext()) {
				LogUtil.debug("WeatherDb", "update weather city:" + wd.city);
				db.update("weathers", cv, "cityId=?", new String[] { wd.cityId + "" });
			} else {
				LogUtil.debug("WeatherDb", "insert weather city:" + wd.city);
				db.insert("weathers", null, cv);
			}
			if (c != null) {
				c.close();
			}
		}
		db.close();
	}

	// weather and living select which column groups are written
	private static ContentValues toContentValues(WeatherData wd, boolean weather, boolean living) {
		ContentValues cv = new ContentValues();
		if (weather) {
			cv.put("city", wd.city);
			cv.put("cityId", wd.cityId);
			cv.put("relCity", wd.relCity);
			cv.put("prov", wd.prov);
			cv.put("hasdata", wd.hasData);
			cv.put("warningDateMs", wd.warningDateMs);
			// The notShowWarningMs field is stored under the column showWarningMs, and
			// weatherFromCursor reads it back from the same column.
			cv.put("showWarningMs", wd.notShowWarningMs);
			cv.put("lastWeatherChangeMs", wd.lastWeatherChangeMs);
			cv.put("updateDate", wd.updateDate);
			if (wd.hasData && wd.weathers != null) {
				Field[] weatherFields = getPublicInstanceFields(WeatherXml.class);
				for (Field f : weatherFields) {
					try {
						// Each field is cast to String, so every public instance field of
						// WeatherXml must be a String. A value of another type would throw
						// ClassCastException, which these catches do not handle.
						cv.put(f.getName(), (String) f.get(wd.weathers));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		
		if (living) {
			cv.put("hasLiving", wd.hasLiving);
			if (wd.hasLiving && wd.living != null) {
				Field[] livingFields = getPublicInstanceFields(LivingXml.class);
				for (Field f : livingFields) {
					try {
						cv.put("living_" + f.getName(), (String) f.get(wd.living));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return cv;
	}

	/**
	 * Starts from WeatherData.getInstance for the row's cityId and returns null if that gives
	 * null. relCity and prov are taken from the row only when the instance lacks them, so values
	 * already held there win. The flags are true for any non-zero stored value.
	 */
	private static WeatherData weatherFromCursor(Context ctx, Cursor c) {
		WeatherData wd = WeatherData.getInstance(ctx, c.getInt(c.getColumnIndex("cityId")));
		if (wd != null) {
			Field[] weatherField;
			if (wd.relCity == null) {
				wd.relCity = c.getString(c.getColumnIndex("relCity"));
			}
			if (wd.prov == null) {
				wd.prov = c.getString(c.getColumnIndex("prov"));
			}
			wd.hasData = (c.getInt(c.getColumnIndex("hasdata")) != 0);
			wd.hasLiving = (c.getInt(c.getColumnIndex("hasLiving")) != 0);
			wd.updateDate = (c.getLong(c.getColumnIndex("updateDate")));
			wd.warningDateMs = (c.getLong(c.getColumnIndex("warningDateMs")));
			wd.notShowWarningMs = (c.getLong(c.getColumnIndex("showWarningMs")));
			wd.lastWeatherChangeMs = (c.getLong(c.getColumnIndex("lastWeatherChangeMs")));
			// A fresh WeatherXml replaces any held one. Each field is filled by its column name,
			// and a failure on one field is logged with its name and leaves that field unset while
			// the rest continue.
			if (wd.hasData) {
				wd.weathers = new WeatherXml();
				weatherField = getPublicInstanceFields(WeatherXml.class);
				for (Field f : weatherField) {
					try {
						f.set(wd.weathers, c.getString(c.getColumnIndex(f.getName())));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (Exception e) {
						LogUtil.error("WeatherDb", "getWeatherFromCursor: field name is " + f.getName());
						e.printStackTrace();
					}
				}
			}

			// Same as the weather group, but each field reads from its living_-prefixed column.
			if (wd.hasLiving) {
				wd.living = new LivingXml();
				LivingXml lLiving = wd.living;
				Field[] livingFields = getPublicInstanceFields(LivingXml.class);
				for (Field f : livingFields) {
					try {
						f.set(lLiving, c.getString(c.getColumnIndex("living_" + f.getName())));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (Exception e) {
						LogUtil.error("WeatherDb", "getWeatherFromCursor: field name is " + f.getName());
						e.printStackTrace();
					}
				}
			}
		}
		return wd;
	}

	/**
	 * getFields returns public fields including inherited ones; static fields are dropped so only
	 * per-object values map to columns. The order is not defined, but every mapping is by name, so
	 * column order does not matter.
	 */
	static Field[] getPublicInstanceFields(Class<?> cls) {
		ArrayList<Field> output = new ArrayList<Field>();
		for (Field fd : cls.getFields()) {
			int mod = fd.getModifiers();
			if (Modifier.isStatic(mod) || !Modifier.isPublic(mod)) {
				continue;
			} else {
				output.add(fd);
			}
		}
		Field[] out = new Field[output.size()];
		return output.toArray(out);
	}
}

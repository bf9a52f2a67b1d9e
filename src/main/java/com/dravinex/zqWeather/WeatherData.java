/*
 * Holds one city's weather feed as a WeatherXml of flat string fields, plus the city's identity,
 * and derives display values from it: daily Weather objects, four SixWeather time slots, warning
 * text and icon, AQI bands and colours, the day/night state and short Chinese phrases. Day and
 * slot accessors read WeatherXml fields by reflection, building names such as "temp" + day, so the
 * field names and the accessor loops must stay in step. Classification goes through the static
 * getType and getRealType, whose result codes index the icons array and the weather_formated
 * resource array. Several methods dereference weathers without a check and fetch resources through
 * App, so callers assign weathers and have the application running first. The inner Weather and
 * SixWeather classes are non-static and call back into the owning instance for isNight, sunrise
 * and sunset.
 */
package com.dravinex.zqWeather;

import android.content.Context;
import android.text.format.DateFormat;

import com.dravinex.zqUtil.database.CityDatabase;
import com.dravinex.zqUtil.database.FestivalDatabase;
import com.dravinex.zqUtil.database.OldCityDatabase;
import com.dravinex.zqUtil.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Instances come from getInstance or getInstanceForCheck, which resolve names from the city
 * databases; the public no-arg constructor leaves every identity field unset.
 */
public class WeatherData {
	private static final String TAG = "WD";
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_UPDATING = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_FAIL = 3;
	public static final int STATE_NO_DATA = 4;
	public static final int STATE_LOCAT_FAIL = 5;
	/**
	 * 86,400,000 ms; the product of int literals stays within int range before it widens to long.
	 */
	public static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;
	/**
	 * One third of a day: 86,400,000 / 3 = 28,800,000 ms, which is eight hours.
	 */
	public static final long DATA_EXPIRED_MS = 24 * 60 * 60 * 1000 / 3;
	/**
	 * Number of daily slots in WeatherXml (suffixes 0 to 6); getTodayIndex clamps its result to
	 * WEATHER_DAY_NUM - 1.
	 */
	public static final int WEATHER_DAY_NUM = 7;
	/**
	 * Slot index for the day before the feed date, because getWeather offsets its date by day - 1.
	 */
	public static final int YESTERDAY = 0;
	/**
	 * Type codes returned by getType and getRealType; each value is also an index into icons and
	 * into the weather_formated array, so the 15 codes 0..14 must stay contiguous and in the same
	 * order as those arrays.
	 */
	public static final int SUNNY_DAY = 0;
	public static final int SUNNY_NIGHT = 1;
	public static final int CLOUDY_DAY = 2;
	public static final int CLOUDY_NIGHT = 3;
	public static final int RAINY_LIGHT = 4;
	public static final int RAINY_MIDDLE = 5;
	public static final int RAINY_HEAVY = 6;
	public static final int RAINY_SNOW = 7;
	public static final int RAINY_THUNDER = 8;
	public static final int SNOWY_LIGHT = 9;
	public static final int SNOWY_HEAVY = 10;
	public static final int FOG = 11;
	public static final int DUST = 12;
	public static final int OVERCAST = 13;
	/**
	 * getType returns this only when the description text is null; it is also the last entry in
	 * icons.
	 */
	public static final int NA = 14;
	// 传感器数据
	public static boolean hasSensor = false;
	public static int sensorTemp = 0;
	public static int sensorHumidity = 0;

	/**
	 * Id in the city database; when built by getInstanceForCheck it is the id found in the new
	 * database.
	 */
	public int cityId;
	public String city;
	/**
	 * Left null when city is the auto-locate placeholder text, so getRelCity returns null for such
	 * an entry.
	 */
	public String relCity;
	public String prov;
	/**
	 * Checked by getMoodWeather, getTodayIndex and getWeatherBgColor before they read weathers.
	 */
	public boolean hasData = false;
	/**
	 * Parsed feed; null until assigned, and every derived getter reads from it.
	 */
	public WeatherXml weathers;
	public long updateDate;
	public boolean hasLiving = false;
	public LivingXml living;
	public long lastWeatherChangeMs;
	// 预警时间
	public long warningDateMs;
	// 上次隐藏预警的lable日期时间
	public long notShowWarningMs = 0;

	/**
	 * Called first by the private constructor through this(); leaves all fields at their defaults.
	 */
	public WeatherData() {
	}

	/**
	 * 获取cityId对应的WeatherData
	 * @param cityId
	 * @return
	 */
	public static WeatherData getInstance(Context conext, int cityId) {
		// The result is read as {name, province}; null means the id is unknown.
		String[] cityNames = CityDatabase.getCityName(conext, cityId);
		if (cityNames == null) {
			LogUtil.debug(TAG, "Db no this city " + cityId);
			return null;
		}
		return new WeatherData(cityId, cityNames[0], cityNames[1]);
	}
	
	/**
	 * 用旧城市数据库中cityId对应的城市名称和省份，在新城市数据库中查找城市
	 * @param cityId
	 * @return
	 */
	public static WeatherData getInstanceForCheck(Context conext, int cityId) {
		// Looks up name and province under the id in the old database, then searches the new
		// database by that pair, so an old id is mapped to the new database's id.
		String[] oldCityNames = OldCityDatabase.getOldCityName(conext, cityId);
		if (oldCityNames == null) {
			LogUtil.debug(TAG, "Db no this city " + cityId);
			LogUtil.warn("CityCheck", "Dbold no this city " + cityId);
			return null;
		}
		// A match is read as {newId, province}; the id text goes through Integer.parseInt, which
		// throws on non-numeric text.
		String[] newCityNames = CityDatabase.getCityByNameAndProvince(conext, oldCityNames[0], oldCityNames[1]);
		if (newCityNames == null) {
			LogUtil.warn("CityCheck", "Db no this city " + cityId);
			// Only this branch sets the flag; a miss in the old database returns null without
			// touching it.
			AppSettings.selectFirstOnLoad = true;
			return null;
		} else
			return new WeatherData(Integer.parseInt(newCityNames[0]), oldCityNames[0], newCityNames[1]);
	}

	/**
	 * Calls this() first, then fills in the identity fields.
	 */
	private WeatherData(int cityId, String city, String prov) {
		this();
		this.cityId = cityId;
		this.city = city;
		this.prov = prov;
		// relCity is set only for real city names; the auto_locate resource text marks a
		// placeholder entry and leaves relCity null.
		if (!App.getAppContext().getString(R.string.auto_locate).equals(this.city))
			this.relCity = city;
	}

	public boolean isAutoLocate() {
		return App.getAppContext().getString(R.string.auto_locate).equals(city);
	}

	/**
	 * 得到某天的天气，day从0开始到6
	 * 
	 * @param day
	 * @return
	 */
	public Weather getWeather(int day) {
		// Builds a Weather for slot day by reading temp, weather, wind, weathericon and windlevel
		// with that suffix by reflection; a day outside 0..6 has no such field, getField throws,
		// and the method returns null.
		if (weathers == null)
			return null;
		Weather weather = new Weather();
		try {
			weather.temp = (String) WeatherXml.class.getField("temp" + day).get(weathers);
			weather.describe = (String) WeatherXml.class.getField("weather" + day).get(weathers);
			weather.wind = (String) WeatherXml.class.getField("wind" + day).get(weathers);
			weather.weathericon = (String) WeatherXml.class.getField("weathericon" + day).get(weathers);
			String windlevel = (String) WeatherXml.class.getField("windlevel" + day).get(weathers);
			// A missing wind level counts as 0; a non-numeric one throws and the whole call
			// returns null.
			if (windlevel == null) {
				weather.windSpeed = 0;
			} else {
				weather.windSpeed = Integer.valueOf(windlevel);
			}
			// tdtime is expected as year-month-day joined by '-'; the deprecated Date constructor
			// takes year - 1900 and a 0-based month, which gives local midnight of that date.
			String[] dataArray = weathers.tdtime.split("-");
			// Slot 1 is the tdtime date and each slot steps one day: for tdtime 2014-06-26, day 0
			// gives 2014-06-25 and day 3 gives 2014-06-28.
			long ms = new Date(Integer.valueOf(dataArray[0]) - 1900, Integer.valueOf(dataArray[1]) - 1, Integer
					.valueOf(dataArray[2])).getTime()
					+ ONE_DAY_MS * (day - 1);
			weather.date = Calendar.getInstance();
			// clear() drops every field before setTime installs the computed instant.
			weather.date.clear();
			weather.date.setTime(new Date(ms));
			return weather;
		} catch (Exception e) {
			// Any reflection or parse failure is printed and yields null, so callers must handle a
			// null Weather.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses timespan1 as the sign that slot data exists; returns four entries for slots 1 to 4.
	 */
	public SixWeather[] getSixWeathers() {
		if (weathers == null || weathers.timespan1 == null)
			return null;
		SixWeather[] sixWeathers = new SixWeather[4];
		for (int i = 1; i < 5; i++) {
			// Each entry is created before its fields are read, so a failing slot still appears,
			// with the fields read so far filled and the rest null.
			sixWeathers[i - 1] = new SixWeather();
			try {
				sixWeathers[i - 1].timeSpan = (String) WeatherXml.class.getField("timespan" + i).get(weathers);
				sixWeathers[i - 1].weather = (String) WeatherXml.class.getField("sixweather" + i).get(weathers);
				sixWeathers[i - 1].highTemp = (String) WeatherXml.class.getField("highTemp" + i).get(weathers);
				sixWeathers[i - 1].lowTemp = (String) WeatherXml.class.getField("lowTemp" + i).get(weathers);
				sixWeathers[i - 1].windDirection = (String) WeatherXml.class.getField("windDirection" + i).get(weathers);
				sixWeathers[i - 1].windSpeed = (String) WeatherXml.class.getField("windSpeed" + i).get(weathers);
				sixWeathers[i - 1].rainFall = (String) WeatherXml.class.getField("rainfall" + i).get(weathers);
				sixWeathers[i - 1].sixweatherico = (String) WeatherXml.class.getField("sixweatherico" + i).get(weathers);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sixWeathers;
	}

	/**
	 * When relCity appears in commun_city_list and a province is known, returns the rel_city
	 * resource formatted with city and province; otherwise returns relCity unchanged, which may be
	 * null.
	 */
	public String getRelCity() {
		String[] cities = App.getAppContext().getResources().getStringArray(R.array.commun_city_list);
		if (relCity != null)
			if (prov != null)
				for (String s : cities)
					if (relCity.equals(s))
						return App.getAppContext().getString(R.string.rel_city, relCity, prov);
		return relCity;
	}
	
	/**
	 * 生活指数
	 * @return
	 */
	public ArrayList<String> getLiteWeather() {
		// Collects phrases in this order: one weather phrase by type, an AQI phrase at level 2 or
		// above, seasonal or generic phrases for a clear day with light AQI, wind phrases, then a
		// later-rain phrase. Each pick is drawn uniformly from a fixed set.
		String[] lite = new String[] { "碧空如洗", "晴空万里", "阳光明媚", "风和日丽", "天气晴好" };
		String[] sunnyNight = new String[] { "皓月千里", "晓风残月" };
		String[] cloudyDay = new String[] { "层云叠嶂", "浮云蔽日" };
		String[] cloudyNight = new String[] { "烘云托月" };
		String[] rainyLight = new String[] { "烟雨蒙蒙", "和风细雨" };
		String[] rainyMiddle = new String[] { "淅淅沥沥", "沛雨甘霖" };
		String[] rainyHeavy = new String[] { "倾盆大雨", "大雨如注", "满城风雨" };
		String[] rainySnow = new String[] { "雨雪交加" };
		String[] rainyThunder = new String[] { "雷雨阵阵", "电闪雷鸣" };
		String[] snowyLight = new String[] { "雪花点点", "雪花飘飘" };
		String[] snowyHeavy = new String[] { "大雪纷飞", "雪窑冰天", "白雪皑皑" };
		String[] fog = new String[] { "薄暮冥冥", "云雾迷蒙" };
		String[] dust = new String[] { "雾霾笼罩", "尘土飞扬", "空气污浊" };
		String[] overcastDay = new String[] { "风起云涌", "密云不雨" };
		String[] overcastNight = new String[] { "月黑风高" };

		ArrayList<String> liteWeathers = new ArrayList<String>();
		// Requires weathers to be set, since the result of getWeather(1) is dereferenced directly;
		// slot 1 is the feed date.
		int weatherType = getWeather(1).getType();
		// 设置随机种子
		Random r = new Random(System.currentTimeMillis());

		// 白天晴在下面按季节处理
		switch (weatherType) {
		// Each case picks one entry with r.nextInt(length); NA and any other unlisted value reach
		// default and add no weather phrase.
		case SUNNY_NIGHT:
			liteWeathers.add(sunnyNight[r.nextInt(sunnyNight.length)]);
			break;
		case CLOUDY_DAY:
			liteWeathers.add(cloudyDay[r.nextInt(cloudyDay.length)]);
			break;
		case CLOUDY_NIGHT:
			liteWeathers.add(cloudyNight[r.nextInt(cloudyNight.length)]);
			break;
		case RAINY_LIGHT:
			liteWeathers.add(rainyLight[r.nextInt(rainyLight.length)]);
			break;
		case RAINY_MIDDLE:
			liteWeathers.add(rainyMiddle[r.nextInt(rainyMiddle.length)]);
			break;
		case RAINY_HEAVY:
			liteWeathers.add(rainyHeavy[r.nextInt(rainyHeavy.length)]);
			break;
		case RAINY_SNOW:
			liteWeathers.add(rainySnow[r.nextInt(rainySnow.length)]);
			break;
		case RAINY_THUNDER:
			liteWeathers.add(rainyThunder[r.nextInt(rainyThunder.length)]);
			break;
		case SNOWY_LIGHT:
			liteWeathers.add(snowyLight[r.nextInt(snowyLight.length)]);
			break;
		case SNOWY_HEAVY:
			liteWeathers.add(snowyHeavy[r.nextInt(snowyHeavy.length)]);
			break;
		case FOG:
			liteWeathers.add(fog[r.nextInt(fog.length)]);
			break;
		case DUST:
			liteWeathers.add(dust[r.nextInt(dust.length)]);
			break;
		case OVERCAST:
			// Only overcast splits by time of day, using isNight() against today's sunrise and
			// sunset.
			if (isNight())
				liteWeathers.add(overcastNight[r.nextInt(overcastNight.length)]);
			else
				liteWeathers.add(overcastDay[r.nextInt(overcastDay.length)]);
			break;
		default:
			break;
		}

		// AQI
		String[] aqiLite = new String[] { "轻微污染", "中度污染", "重度污染", "污染爆表" };
		// Levels 2..5 map to aqiLite indices 0..3: AQI 180 gives level 3 and the second entry. A
		// missing AQI gives -1 and adds nothing.
		int aqiDataLevel = getAQIDataLevel();
		if (aqiDataLevel >= 2) {
			liteWeathers.add(aqiLite[aqiDataLevel - 2]);
		}

		// Sunny-day phrases are skipped at AQI level 2 or worse, so a polluted clear day keeps
		// only the pollution phrase added above.
		if (weatherType == SUNNY_DAY && aqiDataLevel < 2) {
			String[] sunnySpring = new String[] { "春暖花开", "鸟语花香", "春意盎然", "春光明媚" };
			String[] sunnySummer = new String[] { "绿树成荫", "骄阳似火", "烈日炎炎", "挥汗如雨", "艳阳高照" };
			String[] sunnyAutumn = new String[] { "秋高气爽", "秋风萧瑟", "一叶知秋" };
			String[] sunnyWinter = new String[] { "天寒地冻", "滴水成冰", "冷若冰霜", "冰冻三尺", "银装素裹" };
			boolean isSpecialLite = false;
			// getCurTemp returns 9999 when the current temperature is missing or unparsable; that
			// value fails the spring, autumn and winter tests but passes the summer test temp >
			// 30.
			int temp = getCurTemp();
			// 今天，但是Calendar.MONTH 是从0开始的
			Calendar calendar = Calendar.getInstance();
			int currentMonth = calendar.get(Calendar.MONTH) + 1;
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Month * 100 + day, e.g. June 26 gives 626, so plain integer comparison orders dates
			// within one year.
			int currentDate = currentMonth * 100 + currentDay;
			// 按节气划分季节
			int springTime = FestivalDatabase.getSolarTermDay(2);
			int shortSummerTime = FestivalDatabase.getSolarTermDay(8);
			int longSummerTime = FestivalDatabase.getSolarTermDay(11);
			int shortAutumnTime = FestivalDatabase.getSolarTermDay(16);
			int longAutumnTime = FestivalDatabase.getSolarTermDay(17);
			int winterTime = FestivalDatabase.getSolarTermDay(20);
			int spingTimeEnd = springTime;
			// The four season checks are independent ifs, not else-if, so isSpecialLite records
			// whether any of them matched.
			if (currentDate >= springTime && currentDate < shortSummerTime && temp > 5 && temp < 20) {
				isSpecialLite = true;
				liteWeathers.add(sunnySpring[r.nextInt(sunnySpring.length)]);
			}
			if (currentDate >= longSummerTime && currentDate < shortAutumnTime && temp > 30) {
				isSpecialLite = true;
				liteWeathers.add(sunnySummer[r.nextInt(sunnySummer.length)]);
			}
			if (currentDate >= longAutumnTime && currentDate < winterTime && temp > 5 && temp < 25) {
				isSpecialLite = true;
				liteWeathers.add(sunnyAutumn[r.nextInt(sunnyAutumn.length)]);
			}
			// Winter wraps the year end: dates from winterTime through December and from January
			// up to the spring term both count.
			if ((currentDate >= winterTime || currentDate < spingTimeEnd) && temp < 0) {
				isSpecialLite = true;
				liteWeathers.add(sunnyWinter[r.nextInt(sunnyWinter.length)]);
			}
			// With no seasonal match, a generic clear-sky phrase is added instead.
			if (isSpecialLite == false) {
				liteWeathers.add(lite[r.nextInt(lite.length)]);
			}
			// 昨天有雨，今天晴
			int lastDayType = getWeather(YESTERDAY).getType();
			boolean yesterdayHasRain = (lastDayType == RAINY_LIGHT || lastDayType == RAINY_MIDDLE
					|| lastDayType == RAINY_HEAVY || lastDayType == RAINY_THUNDER || lastDayType == RAINY_SNOW);
			// Inside this branch weatherType is SUNNY_DAY, so this is always true and only
			// yesterday's type decides the phrase.
			boolean tomorrowNoRain = (weatherType == SUNNY_DAY || weatherType == SUNNY_NIGHT);

			if (yesterdayHasRain && tomorrowNoRain) {
				liteWeathers.add("雨过天晴");
			}
		}

		// 风力
		if (getWeather(1).windSpeed > 5) {
			// Reached when slot 1's wind level exceeds 5. An unknown temperature (9999) goes to
			// the else branch, where only rain, cloudy-day and overcast types add a phrase.
			if (getCurTemp() < 10) {
				liteWeathers.add("雨过天晴");
			} else {
				if (weatherType == RAINY_LIGHT || weatherType == RAINY_MIDDLE) {
					liteWeathers.add("风雨交加");
				} else if (weatherType == RAINY_HEAVY || weatherType == RAINY_THUNDER) {
					liteWeathers.add("狂风暴雨");
				} else if (weatherType == CLOUDY_DAY || weatherType == OVERCAST) {
					liteWeathers.add("疾风劲草");
				}
			}
		}

		// 几小时有雨
		if ((weatherType != RAINY_LIGHT && weatherType != RAINY_MIDDLE && weatherType != RAINY_HEAVY
				&& weatherType != RAINY_THUNDER && weatherType != RAINY_SNOW)) {
			// Checked only for non-rain types; isSixHourHaveRain returns false, so this adds
			// nothing.
			if (isSixHourHaveRain())
				liteWeathers.add("稍后有雨");
		}

		return liteWeathers;
	}

	/**
	 * 在生活指数中使用，目前无法确信，假定false
	 * 
	 * @return
	 */
	private boolean isSixHourHaveRain() {
		return false;
	}

	/**
	 * 获取体感温度
	 * @return
	 */
	public String getFeelTemp() {
		// Returns feelTemp with the temp unit text removed, only when the unit text was present
		// and the remainder parses as a float; otherwise null. replaceAll treats the unit resource
		// as a regex.
		String feelTemp = null;
		String centigrade = App.getAppContext().getString(R.string.temp);
		if (weathers != null && weathers.feelTemp != null && weathers.feelTemp.contains(centigrade)) {
			feelTemp = weathers.feelTemp.replaceAll(centigrade, "");
			try {
				Float.valueOf(feelTemp);
			} catch (Exception e) {
				feelTemp = null;
			}
		}
		return feelTemp;
	}
	/**
	 * 当前温度
	 * 数值类型
	 */
	public int getCurTemp() {
		// Returns the 9999 sentinel when tempNow is missing or is not an integer.
		int temp = INVALID_TEMPERATURE;
		if (weathers != null && weathers.tempNow != null)
			try {
				temp = Integer.valueOf(weathers.tempNow);
			} catch (Exception e) {
			}
		return temp;
	}
	/**
	 * 当前湿度
	 * 数值类型
	 */
	public int getCurHumidity() {
		// Reuses the 9999 sentinel when shidu is missing; a value such as "65%" becomes 65. Unlike
		// getCurTemp, non-numeric text is not caught, so NumberFormatException reaches the caller.
		int humidity = INVALID_TEMPERATURE;
		if (weathers != null && weathers.shidu != null)
			humidity = Integer.valueOf(weathers.shidu.replace("%", ""));
		return humidity;
	}
	
	/**
	 * 时区
	 * 	数值类型
	 */
	public float getTimeZone() {
		// Expects weathers to be non-null. A timeZone such as "+8" or "-10.0" parses with
		// Float.parseFloat; a missing one keeps 8.
		float zone = 8;// 默认东八区，中国
		if (weathers.timeZone != null) {
			zone = Float.parseFloat(weathers.timeZone);
		}
		return zone;
	}

	/**
	 * 日出时间
	 * 	注意是从0分开始的，即在6点钟，就是360
	 * 
	 * @return
	 */
	public int getSunrise() {
		// The default is 360 (06:00). A todaySun of "07:11|18:11" gives 7 * 60 + 11 = 431. A null
		// weathers or malformed text throws inside the try and keeps the default.
		int sunrise = 6 * 60;
		try {
			if (weathers.todaySun != null) {
				String[] dateSplit = weathers.todaySun.split("\\|")[0].split(":");
				sunrise = Integer.parseInt(dateSplit[0]) * 60 + Integer.valueOf(dateSplit[1]);
			}
		} catch (Exception e) {
			LogUtil.debug(TAG, "getSunrise", e);
		}
		return sunrise;
	}

	/**
	 * 日落时间 注意是从0分开始的，即在6点钟，就是360
	 * 
	 * @return
	 */
	public int getSunset() {
		// The default is 1020 (17:00); the part after '|' in "07:11|18:11" gives 18 * 60 + 11 =
		// 1091. Falls back the same way as getSunrise.
		int suset = 17 * 60;
		try {
			if (weathers.todaySun != null) {
				String[] dateSplit = weathers.todaySun.split("\\|")[1].split(":");
				suset = Integer.parseInt(dateSplit[0]) * 60 + Integer.valueOf(dateSplit[1]);
			}
		} catch (Exception e) {
			LogUtil.debug(TAG, "getSunset", e);
		}
		return suset;
	}

	/**
	 * 计算是否是夜晚
	 * 
	 * @return
	 */
	public boolean isNight() {
		// Converts the device hour to the feed's zone by treating device time as UTC+8: hour 3
		// with zone -5 gives 3 - 8 - 5 = -10, which wraps to 14. The double modulo keeps negative
		// results in 0..23. A fractional zone is truncated after the addition, and minutes are
		// taken from the device unchanged.
		Calendar now = Calendar.getInstance();
		// 系统时间hour
		int hour = now.get(now.HOUR_OF_DAY);
		// 当前时间转换到 timezone所在的时区的时间--相对UTC时间的偏移
		hour = (((int) (hour - 8 + getTimeZone())) % 24 + 24) % 24;
		// Minutes since midnight, on the same scale as getSunrise and getSunset.
		hour = hour * 60 + now.get(now.MINUTE);

		boolean isNight = true;
		// Night runs from sunset onward and before sunrise; both bounds come from today's data
		// only.
		if (hour >= getSunset() || hour < getSunrise()) {
			isNight = true;
		} else {
			isNight = false;
		}
		return isNight;
	}
	
	/*----------------- Warning Start -------------------*/
	public long getWarningDate() {
		// Returns the warning stamp as a yyyyMMddHH-style long, or 0 when there is no warning or
		// the stamp does not split as expected.
		String yujing = null;
		if (weathers != null && weathers.yujing != null) {
			// 例如html：<yujingtime>2014年06月26日15时更新</yujingtime>
			// <yujingtxt>SEH&严重天气预警：双桥区气象台发布大风蓝色预警信号：预计26日16时至26日19时,双桥区将有大风天气或者大风天气已经出现,平均风力可达6～7级,阵风可达8～9级。</yujingtxt>
			String[] tmp = weathers.yujing.split(App.getAppContext().getString(R.string.yujing_text));
			// yujing must split into exactly two parts on the yujing_text resource, a regex for
			// String.split: the stamp before it and the message after it.
			if (tmp.length == 2) {
				// 解析"2014年06月26日15时更新"
				String[] dateUnits = App.getAppContext().getResources().getStringArray(R.array.date_unit);
				// The first three date_unit entries are replaced with '-', and exactly four groups
				// must result; they are joined without separators, e.g. 2014-06-26-15 becomes
				// 2014062615.
				String time = tmp[0].replace(dateUnits[0], "-");
				time = time.replace(dateUnits[1], "-");
				time = time.replace(dateUnits[2], "-");
				String[] times = time.split("-");
				if (times.length == 4)
					// 2014062615
					yujing = times[0] + times[1] + times[2] + times[3];
			}
		}
		if (yujing == null)
			return 0;
		// Long.valueOf throws NumberFormatException if any group still holds non-digit text.
		long res = Long.valueOf(yujing);
		return res;
	}

	/**
	 * Returns the text after the yujing_text separator, or the whole yujing when it does not split
	 * into exactly two parts; null when there is no warning.
	 */
	public String getWarningContext() {
		String yujingContext = null;
		if (weathers != null && weathers.yujing != null) {
			String[] tmp = weathers.yujing.split(App.getAppContext().getString(R.string.yujing_text));
			if (tmp.length == 2) {
				yujingContext = tmp[1];
			} else {
				yujingContext = weathers.yujing;
			}
		}
		return yujingContext;
	}

	/**
	 * Goes one level further than getWarningContext: splits the message on yujing_text_segment and
	 * keeps the second part only when there are exactly two, else null. getWarningType and
	 * getWarningIcon match against this text.
	 */
	public String getWarningText() {
		String yujingText = null;
		if (weathers != null && weathers.yujing != null) {
			String[] tmp = weathers.yujing.split(App.getAppContext().getString(R.string.yujing_text));
			if (tmp.length == 2) {
				tmp = tmp[1].split(App.getAppContext().getString(R.string.yujing_text_segment));
				if (tmp.length == 2)
					yujingText = tmp[1];
			}
		}
		return yujingText;
	}

	/**
	 * 暴风雨等
	 * 
	 * @return
	 */
	public int getWarningIcon() {
		// Joins two 1-based indices into a drawable name "dw" + type + icon: type 2 from
		// yujing_type_names with icon 3 from yujing_types gives "dw23". The first matching entry
		// in array order wins, and with no icon match dw000 is used.
		int icon = 0;
		String yujingText = getWarningText();
		int yujingType = 0;
		if (yujingText != null) {
			yujingType = getWarningType();
			String[] types = App.getAppContext().getResources().getStringArray(R.array.yujing_types);
			for (int i = 0; i < types.length; i++)
				if (yujingText.contains(types[i])) {
					// 从1开始，因为0是默认值
					icon = i + 1;
					break;
				}
		}
		// Android's getIdentifier returns 0 when no drawable has the built name, so an unlisted
		// combination yields 0, not dw000.
		int resId = R.drawable.dw000;
		if (icon == 0)
			resId = R.drawable.dw000;
		else
			resId = App.getAppContext().getResources().getIdentifier("dw" + yujingType + icon, "drawable",
					App.getAppContext().getPackageName());
		return resId;
	}

	/**
	 * 预警的类型，台风暴雨等
	 * 
	 * @return
	 */
	public int getWarningType() {
		// Returns the first typeNames entry contained in the warning text, as index + 1; 0 when
		// there is no text or no match.
		int yujingType = 0;
		String yujingText = getWarningText();
		String[] typeNames = App.getAppContext().getResources().getStringArray(R.array.yujing_type_names);
		if (yujingText != null)
			for (int j = 0; j < typeNames.length; j++)
				if (yujingText.contains(typeNames[j])) {
					// 0表示默认值
					yujingType = j + 1;
					break;
				}
		return yujingType;
	}

	/**
	 * Returns -1 when AQI is missing or is not an integer; a parse failure is logged as a warning.
	 */
	public int getAQIDataValue() {
		int aqiDataValue = -1;
		if (weathers != null && weathers.AQIData != null) {
			try {
				aqiDataValue = Integer.valueOf(weathers.AQIData);
			} catch (Exception e) {
				LogUtil.warn(TAG, "getAQIDataValue", e);
			}
		}
		return aqiDataValue;
	}

	/**
	 * Six bands with lower-exclusive thresholds: 45 gives 0, 51 gives 1, 101 gives 2, 151 gives 3,
	 * 201 gives 4 and 301 gives 5. Zero, negative values and a missing value (-1) all give -1.
	 */
	public int getAQIDataLevel() {
		int aqi = getAQIDataValue();
		int level = -1;
		if (aqi > 300)
			level = 5;
		else if (aqi > 200)
			level = 4;
		else if (aqi > 150)
			level = 3;
		else if (aqi > 100)
			level = 2;
		else if (aqi > 50)
			level = 1;
		else if (aqi > 0)
			level = 0;
		return level;
	}

	/**
	 * Maps levels 0..5 to six colour resources; returns -1 when the level is -1.
	 */
	public int getAQIDataLevelColor() {
		int level = getAQIDataLevel();
		int color = -1;
		if (level == 0)
			color = App.getInstance().getResources().getColor(R.color.argh);
		else if (level == 1)
			color = App.getInstance().getResources().getColor(R.color.wei);
		else if (level == 2)
			color = App.getInstance().getResources().getColor(R.color.fang);
		else if (level == 3)
			color = App.getInstance().getResources().getColor(R.color.chou);
		else if (level == 4)
			color = App.getInstance().getResources().getColor(R.color.queshi);
		else if (level == 5)
			color = App.getInstance().getResources().getColor(R.color.cg);
		return color;
	}

	/**
	 * Coarser four bands: 1..50 gives 0, 51..100 gives 1, 101..200 gives 2 and above 200 gives 3;
	 * -1 otherwise.
	 */
	public int getAQIDataShortLevel() {
		int aqi = getAQIDataValue();
		int level = -1;
		if (aqi > 200)
			level = 3;
		else if (aqi > 100)
			level = 2;
		else if (aqi > 50)
			level = 1;
		else if (aqi > 0)
			level = 0;
		return level;
	}

	/**
	 * Level 3 uses desc0, so the colour names do not follow the level numbers.
	 */
	public int getAQIDataShortLevelColor() {
		int level = getAQIDataShortLevel();
		int color = -1;
		if (level == 0)
			color = App.getInstance().getResources().getColor(R.color.desc1);
		else if (level == 1)
			color = App.getInstance().getResources().getColor(R.color.desc2);
		else if (level == 2)
			color = App.getInstance().getResources().getColor(R.color.desc3);
		else if (level == 3)
			color = App.getInstance().getResources().getColor(R.color.desc0);
		return color;
	}

	/**
	 * Indexes zhijishu_title by level 0..5, so that array needs at least six entries; null when
	 * the level is -1.
	 */
	public String getAQIDataTitle() {
		String title = null;
		if (getAQIDataLevel() >= 0)
			title = App.getAppContext().getResources().getStringArray(R.array.zhijishu_title)[getAQIDataLevel()];
		return title;
	}

	/**
	 * Same lookup as getAQIDataTitle, against zhijishu_desc.
	 */
	public String getAQIDataContext() {
		String context = null;
		if (getAQIDataLevel() >= 0)
			context = App.getAppContext().getResources().getStringArray(R.array.zhijishu_desc)[getAQIDataLevel()];
		return context;
	}
	/*----------------------Warning End---------------------------*/

	public String getMoodWeather() {
		// Packs slot 1 as "relCity|describe|type|curTemp", so type 2 at 26 degrees ends in
		// "|2|26"; the temperature can be the 9999 sentinel. Null when hasData is false or slot 1
		// cannot be built.
		if (hasData) {
			Weather weather = getWeather(1);
			if (weather != null)
				return String.format("%1$s|%2$s|%3$d|%4$d", relCity, weather.describe, weather.getType(), getCurTemp());
		}
		return null;
	}

	/**
	 * Sentinel shared by the current temperature, humidity and the Weather min/max; it lies
	 * outside any real reading.
	 */
	public final static int INVALID_TEMPERATURE = 9999;
	/**
	 * Indexed by the type constants: entry i is the icon for type i, with 15 entries for codes
	 * 0..14 and NA last.
	 */
	static int[] icons = { R.drawable.qing, R.drawable.wu, R.drawable.yintian, R.drawable.yintian_wu,
			R.drawable.zhongyu, R.drawable.zhongyu_wu, R.drawable.dayu, R.drawable.shandianleizhenyu,
			R.drawable.dayufuxue, R.drawable.xiaoxue, R.drawable.xiaoxue_wu, R.drawable.wumai, R.drawable.dzdq,
			R.drawable.yej, R.drawable.daoya_wu, };

	/**
	 * Classifies with getType and maps the result through icons.
	 */
	static int getWeatherIcon(String weather, boolean isNight, String weatherIcon) {
		int type = getType(weather, isNight, weatherIcon);
		return icons[type];
	}

	/**
	 * 8小时内更新过则返回更新的时间，否则返回"昨天"
	 * @param l
	 * @return
	 */
	public static String getLastUpdateString(long l) {
		// Within eight hours of l (ms since epoch), shows the local hour and minute through
		// update_time; older stamps show the yesterday string, whatever their real age.
		String lastUpdateString = null;
		// 今天或者昨天
		if (l + 8 * 60 * 60 * 1000 >= System.currentTimeMillis()) {
			// 显示今天几时
			Date date = new Date(l);
			int hours = date.getHours();
			int minutes = date.getMinutes();
			lastUpdateString = App.getAppContext().getString(R.string.update_time, hours, minutes);
		} else {
			// 显示昨天
			lastUpdateString = App.getAppContext().getString(R.string.yesterday);
		}
		return lastUpdateString;
	}
	
	public static String getWidgetUpdateString(long l) {
		// Formats the hour and minute with the kk:mm pattern; data older than eight hours shows
		// data_invalid instead.
		String lastUpdateString = null;
		// 8小时内显示更新时间，否则显示数据失效
		if (l + 8 * 60 * 60 * 1000 >= System.currentTimeMillis()) {
			lastUpdateString = DateFormat.format("kk:mm", new Date(l)).toString();
		} else {
			lastUpdateString = App.getAppContext().getString(R.string.data_invalid);
		}
		return lastUpdateString;
	}
	
	/**
	 * Matches text against the weathers string array in a fixed order, and the first matching
	 * branch wins: types[1] first, refined by [7], [0], [2]/[3] and [4]; then [7]/[8], split by
	 * [2]/[3]; then [5]/[13], [6], [9] and [10]-[12]. Text with none of these stays sunny for its
	 * half of the day; null text gives NA.
	 */
	public static int getType(String text, boolean isNight, String weathericon) {
		int type = NA;
		// Source 1 lets icon codes override a sunny result further down.
		int weatherSource = AppSettings.getInstance().getWeatherSource();
		String[] types = App.getAppContext().getResources().getStringArray(R.array.weathers);
		if (text != null) {
			// sunny
			type = isNight ? SUNNY_NIGHT : SUNNY_DAY;
			if (text.contains(types[1]))
				if (text.contains(types[7]))
					type = RAINY_SNOW;
				else if (text.contains(types[0]))
					type = RAINY_THUNDER;
				else if (text.contains(types[2]) || text.contains(types[3]))
					type = RAINY_HEAVY;
				else if (text.contains(types[4]))
					type = RAINY_MIDDLE;
				else
					type = RAINY_LIGHT;
			else if (text.contains(types[7]) || text.contains(types[8]))
				type = (text.contains(types[2]) || text.contains(types[3])) ? SNOWY_HEAVY : SNOWY_LIGHT;
			else if (text.contains(types[5]) || text.contains(types[13]))
				type = OVERCAST;
			else if (text.contains(types[6]))
				type = isNight ? CLOUDY_NIGHT : CLOUDY_DAY;
			else if (text.contains(types[9]))
				type = FOG;
			else if (text.contains(types[10]) || text.contains(types[11]) || text.contains(types[12]))
				type = DUST;
		}

		// The override runs only when the result is sunny, the text is present and lacks the
		// resource string with that id, and an icon code is given. Unlisted codes keep the sunny
		// type.
		if (weatherSource == 1) {
			// 描述为晴时，用气象图标代码修正天气类型
			if (text != null && !text.contains(App.getAppContext().getString(2131166204))
					&& (type == SUNNY_NIGHT || type == SUNNY_DAY) && weathericon != null) {
				// Codes are compared as two-character strings, so "1" does not match "01".
				if (weathericon.equals("01") || weathericon.equals("02") || weathericon.equals("24")
						|| weathericon.equals("30") || weathericon.equals("31") || weathericon.equals("33")
						|| weathericon.equals("34")) {
					type = isNight ? SUNNY_NIGHT : SUNNY_DAY;
				} else if (weathericon.equals("03") || weathericon.equals("04") || weathericon.equals("06")
						|| weathericon.equals("32") || weathericon.equals("07")) {
					type = isNight ? CLOUDY_NIGHT : CLOUDY_DAY;
				} else if (weathericon.equals("35") || weathericon.equals("36") || weathericon.equals("38")) {
					type = isNight ? CLOUDY_NIGHT : CLOUDY_DAY;
				} else if (weathericon.equals("12")) {
					type = RAINY_LIGHT;
				} else if (weathericon.equals("13") || weathericon.equals("14") || weathericon.equals("39")
						|| weathericon.equals("40")) {
					type = RAINY_MIDDLE;
				} else if (weathericon.equals("18")) {
					type = RAINY_HEAVY;
				} else if (weathericon.equals("25") || weathericon.equals("26") || weathericon.equals("29")) {
					type = RAINY_SNOW;
				} else if (weathericon.equals("15") || weathericon.equals("16") || weathericon.equals("17")
						|| weathericon.equals("42") || weathericon.equals("41")) {
					type = RAINY_THUNDER;
				} else if (weathericon.equals("19") || weathericon.equals("20") || weathericon.equals("21")
						|| weathericon.equals("43")) {
					type = SNOWY_LIGHT;
				} else if (weathericon.equals("22") || weathericon.equals("23") || weathericon.equals("44")) {
					type = SNOWY_HEAVY;
				} else if (weathericon.equals("11")) {
					type = FOG;
				} else if (weathericon.equals("05") || weathericon.equals("37")) {
					type = DUST;
				} else if (weathericon.equals("08")) {
					type = OVERCAST;
				}
			}
		}
		return type;
	}
	
	// 与getType相同，但不论描述如何都用气象图标代码修正天气类型
	public static int getRealType(String weather, boolean isNight, String weathericon) {
		// Classifies text the same way as getType; with source 1 the icon code replaces the result
		// whatever the text said, as long as text and code are both present.
		int type = NA;
		int weatherSource = AppSettings.getInstance().getWeatherSource();
		String[] types = App.getAppContext().getResources().getStringArray(R.array.weathers);
		if (weather != null) {
			// sunny
			type = isNight ? SUNNY_NIGHT : SUNNY_DAY;
			if (weather.contains(types[1]))
				if (weather.contains(types[7]))
					type = RAINY_SNOW;
				else if (weather.contains(types[0]))
					type = RAINY_THUNDER;
				else if (weather.contains(types[2]) || weather.contains(types[3]))
					type = RAINY_HEAVY;
				else if (weather.contains(types[4]))
					type = RAINY_MIDDLE;
				else
					type = RAINY_LIGHT;
			else if (weather.contains(types[7]) || weather.contains(types[8]))
				type = (weather.contains(types[2]) || weather.contains(types[3])) ? SNOWY_HEAVY : SNOWY_LIGHT;
			else if (weather.contains(types[5]) || weather.contains(types[13]))
				type = OVERCAST;
			else if (weather.contains(types[6]))
				type = isNight ? CLOUDY_NIGHT : CLOUDY_DAY;
			else if (weather.contains(types[9]))
				type = FOG;
			else if (weather.contains(types[10]) || weather.contains(types[11]) || weather.contains(types[12]))
				type = DUST;
		}

		if (weatherSource == 1) {
			if (weather != null && weathericon != null) {
				if (weathericon.equals("01") || weathericon.equals("02") || weathericon.equals("24")
						|| weathericon.equals("30") || weathericon.equals("31") || weathericon.equals("33")
						|| weathericon.equals("34")) {
					type = isNight ? SUNNY_NIGHT : SUNNY_DAY;
				} else if (weathericon.equals("03") || weathericon.equals("04") || weathericon.equals("06")
						|| weathericon.equals("32") || weathericon.equals("07")) {
					type = isNight ? CLOUDY_NIGHT : CLOUDY_DAY;
				} else if (weathericon.equals("35") || weathericon.equals("36") || weathericon.equals("38")) {
					type = isNight ? CLOUDY_NIGHT : CLOUDY_DAY;
				} else if (weathericon.equals("12")) {
					type = RAINY_LIGHT;
				} else if (weathericon.equals("13") || weathericon.equals("14") || weathericon.equals("39")
						|| weathericon.equals("40")) {
					type = RAINY_MIDDLE;
				} else if (weathericon.equals("18")) {
					type = RAINY_HEAVY;
				} else if (weathericon.equals("25") || weathericon.equals("26") || weathericon.equals("29")) {
					type = RAINY_SNOW;
				} else if (weathericon.equals("15") || weathericon.equals("16") || weathericon.equals("17")
						|| weathericon.equals("42") || weathericon.equals("41")) {
					type = RAINY_THUNDER;
				} else if (weathericon.equals("19") || weathericon.equals("20") || weathericon.equals("21")
						|| weathericon.equals("43")) {
					type = SNOWY_LIGHT;
				} else if (weathericon.equals("22") || weathericon.equals("23") || weathericon.equals("44")) {
					type = SNOWY_HEAVY;
				} else if (weathericon.equals("11")) {
					type = FOG;
				} else if (weathericon.equals("05") || weathericon.equals("37")) {
					type = DUST;
				} else if (weathericon.equals("08")) {
					type = OVERCAST;
				}
			}
		}
		return type;
	}

	/**
	 * Slot indices for getWeather: 1 is the feed's tdtime date, and the others follow by one day
	 * each.
	 */
	public static final int TODAY = 1;
	public static final int TOMMORROW = 2;
	public static final int DAY_AFTER_TOMMORROW = 3;
	public static final int THREE_DAYS_FROM_NOW = 4;
	
	/**
	 * 今天在天气数据中的序号，范围1到6
	 * @return
	 */
	public int getTodayIndex() {
		// Counts whole days elapsed since slot 0's midnight, clamped to 1..6. With slot 0 on
		// 2014-06-25 and now at 2014-06-27 10:00, 58 h / 24 h gives 2. Without data it assumes 1.
		int today;
		if (!hasData)
			today = 1;
		else {
			// getWeather(0) must succeed here; its date is local midnight of the day before
			// tdtime.
			long deltaMs = (System.currentTimeMillis() - getWeather(0).date.getTimeInMillis());
			today = (int) (deltaMs / ONE_DAY_MS);
			today = today > WEATHER_DAY_NUM - 1 ? WEATHER_DAY_NUM - 1 : today;
			today = today < 1 ? 1 : today;
		}
		return today;
	}
	
	public int getWeatherBgColor(int index) {
		// The default sky colour also covers SUNNY_DAY and NA, which have no case.
		int color = 0xff6DD3EC;
		if (hasData) {
			boolean isNight = isNight();
			// w must be non-null, since its icon code is read; for index 1 the description prefers
			// weatherNow.
			Weather w = getWeather(index);
			String shortDes = getShortWeather(index, isNight);
			switch (getType(shortDes, isNight, w.getWeatherAccuType())) {
			case RAINY_LIGHT:
			case RAINY_MIDDLE:
			case RAINY_HEAVY:
			case RAINY_THUNDER:
				color = 0xff748891;
				break;
			case RAINY_SNOW:
			case SNOWY_LIGHT:
			case SNOWY_HEAVY:
				color = 0xffC3AFBA;
				break;
			case DUST:
				color = 0xffCEC896;
				break;
			case CLOUDY_DAY:
				color = 0xff7FC8B4;
				break;
			case CLOUDY_NIGHT:
				color = 0xff1F222B;
				break;
			case FOG:
				color = 0xffAAC0CB;
				break;
			case OVERCAST:
				color = 0xff88B6B3;
				break;
			case SUNNY_NIGHT:
				color = 0xff222836;
				break;
			}
		}
		return color;
	}
	
	/**
	 * For slot 1, weatherNow wins when present; other slots, or slot 1 without it, take the night
	 * half after the split when isNight is true and the day half otherwise. Null when weathers is
	 * null.
	 */
	private String getShortWeather(int index, boolean isNight) {
		// 今天有实时天气时使用实时天气，否则按昼夜取当天的天气描述
		return weathers == null ? null : (index == 1 ? (weathers.weatherNow == null ? 
				(isNight ? getWeather(index).getNightWeather() : getWeather(index).getDayWeather())
						: weathers.weatherNow) : (isNight ? getWeather(index).getNightWeather() : getWeather(index)
				.getDayWeather()));
	}

	/**
	 * With weatherNow set, classifies it with the current icon code through getRealType; otherwise
	 * classifies slot 1's short description with its own icon code through getType. Expects
	 * weathers to be non-null.
	 */
	public int getRealType() {
		return weathers.weatherNow != null ? getRealType(weathers.weatherNow, isNight(), weathers.weatherIcon) : getType(getWeather(1).getShortDescription(), isNight(), getWeather(1).getWeatherAccuType());
	}

	/**
	 * Plain holder of living-index values, each paired with a _txt field, plus intime.
	 */
	public static class LivingXml {
		/**
		 * 去掉生活指数的"："，如"穿衣：有点冷，应适当添加衣物。"改为"有点冷，应适当添加衣物。"
		 * 
		 * @param livematch
		 * @return
		 */
		public String getLivingSummary(String livematch) {
			// Splits on the full-width colon and keeps the second part only when there are exactly
			// two parts, so text without a colon or with a second colon gives null.
			String summary = null;
			if (livematch != null && livematch.contains("：")) {
				String[] liveSnips = livematch.split("：");
				if (liveSnips.length == 2) {
					summary = liveSnips[1];
				}
			}
			return summary;
		}

		public String cold;
		public String cold_txt;
		public String umbrella;
		public String umbrella_txt;
		public String air;
		public String air_txt;
		public String makeup;
		public String makeup_txt;
		public String clean_auto;
		public String clean_auto_txt;
		public String ultraviolet;
		public String ultraviolet_txt;
		public String comfort;
		public String comfort_txt;
		public String sports;
		public String sports_txt;
		public String roadcondition;
		public String roadcondition_txt;
		public String intime;
	}

	/**
	 * Non-static inner class, so isSixNight can read the owning instance's sunrise and sunset.
	 */
	public class SixWeather {
		public String timeSpan;
		public String weather;
		public String highTemp;
		public String lowTemp;
		public String windDirection;
		public String windSpeed;
		public String rainFall;

		/**
		 * Strips the temp unit text, used as a regex, and returns the remainder as text; null
		 * stays null.
		 */
		public String getMaxTemperature() {
			return highTemp == null ? null : highTemp.replaceAll(App.getAppContext().getString(R.string.temp), "");
		}

		public String getMinTemperature() {
			return lowTemp == null ? null : lowTemp.replaceAll(App.getAppContext().getString(R.string.temp), "");
		}
		
		public String getSixWeathericon() {
			return sixweatherico == null ? null : sixweatherico;
		}

		/**
		 * Returns the part before the first weather_split separator, which serves as the slot's
		 * description for classification.
		 */
		public String getShortDescription() {
			return weather == null ? null
					: weather.split(App.getAppContext().getString(R.string.weather_split))[0];
		}

		public String sixweatherico;

		/**
		 * A timeSpan containing any days_used_in_six_hour entry counts as night outright.
		 * Otherwise the start time from getTimespan, e.g. "12:00" = 720, is compared with today's
		 * sunrise and sunset: with 431 and 1091 it is day. A time not of the form H:M gives false,
		 * and non-numeric parts throw.
		 */
		private boolean isSixNight() {
			if (timeSpan != null) {
				String[] dayString = App.getAppContext().getResources().getStringArray(R.array.days_used_in_six_hour);
				for (String s : dayString)
					if (timeSpan.contains(s))
						return true;
			}
			if (getTimespan() != null) {
				// 12:00
				String[] times = getTimespan().split(":");
				if (times.length == 2) {
					int time = Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]);
					if (time >= WeatherData.this.getSunrise() && time < WeatherData.this.getSunset())
						return false;
					else
						return true;
				}
			}
			return false;
		}

		/**
		 * Classifies by the slot's own time rather than by the current clock.
		 */
		public int getWeatherIcon() {
			return WeatherData.getWeatherIcon(getShortDescription(), isSixNight(), getSixWeathericon());
		}

		/**
		 * Returns the start of the span: "12:00-18:00" gives "12:00"; when there is a '(', the
		 * whole text before it is returned, so "12:00(x)" gives "12:00". More than one '(' yields
		 * null.
		 */
		public String getTimespan() {
			String timerspan = null;
			if (timeSpan != null) {
				String[] strs = timeSpan.split("\\(");
				if (strs.length == 1)
					timerspan = strs[0].split("\\-")[0];
				else if (strs.length == 2)
					timerspan = strs[0];
			}
			return timerspan;
		}
	}

	/**
	 * Values for one daily slot, built by getWeather; non-static, so the day/night choices use the
	 * owning data's isNight().
	 */
	public class Weather {
		public String temp;
		public String describe;
		public String wind;
		public String weathericon;
		public int windSpeed;
		public Calendar date;

		public String getWeatherAccuType() {
			return weathericon == null ? null : weathericon;
		}

		/**
		 * 白天天气情况
		 * example，展示时候，白天使用
		 * @return
		 */
		public String getDayWeather() {
			// Returns the first part when split on weather_split, or the whole text when there is
			// no separator.
			return describe == null ? null : (describe.split(App.getAppContext().getString(R.string.weather_split))[0]);
		}

		/**
		 * 夜间天气情况，
		 * example:"多云转晴"-->"晴"
		 * @return
		 */
		public String getNightWeather() {
			// Returns the second part when the split gives more than one, otherwise the whole
			// description, so a single-phrase day reads the same by day and by night.
			return describe == null ? null : (describe.split(App.getAppContext().getString(R.string.weather_split)).length > 1 ? describe
					.split(App.getAppContext().getString(R.string.weather_split))[1] : describe);
		}

		/**
		 * example，详细天气情况展示使用
		 * 返回未分割的天气描述
		 * @return
		 */
		public String getDescription() {
			return describe == null ? null : describe;
		}
		
		/**
		 * Chooses the half by the current clock, not by this slot's date.
		 */
		public String getShortDescription() {
			return WeatherData.this.isNight() ? getNightWeather() : getDayWeather();
		}
		
		/**
		 * getRealType() returns the current-conditions type; otherwise this slot's short
		 * description and icon code are classified.
		 */
		public int getType() {
			// 有实时天气描述时使用实时天气
			return WeatherData.this.weathers.weatherNow != null ? WeatherData.this.getRealType() : WeatherData.getType(getShortDescription(),
					WeatherData.this.isNight(), getWeatherAccuType());
		}
		
		public int getWeatherIcon() {
			return WeatherData.getWeatherIcon(getShortDescription(), WeatherData.this.isNight(), getWeatherAccuType());
		}

		public int getRealWeatherIcon() {
			// Returns the icon for weatherNow with the current icon code when it is present,
			// otherwise this slot's icon.
			return WeatherData.this.weathers.weatherNow != null ? WeatherData.getWeatherIcon(WeatherData.this.weathers.weatherNow, WeatherData.this.isNight(), WeatherData.this.weathers.weatherIcon) : getWeatherIcon();
		}

		/**
		 * Always classifies the day half as daytime and the night half as night, whatever the
		 * clock says; the same icon code serves both halves.
		 */
		public int getDayType() {
			return WeatherData.getType(getDayWeather(), false, getWeatherAccuType());
		}
		
		public int getNightType() {
			return WeatherData.getType(getNightWeather(), true, getWeatherAccuType());
		}
		
		/**
		 * getDayType results index icons, so every type code must lie within 0..14.
		 */
		public int getDayIcon() {
			return WeatherData.icons[getDayType()];
		}
		
		public int getNightIcon() {
			return WeatherData.icons[getNightType()];
		}
		
		/**
		 * weather_formated must line up with the type codes in the same way icons does.
		 */
		public String getDayFormatDescribe() {
			return App.getAppContext().getResources().getStringArray(R.array.weather_formated)[getDayType()];
		}
		
		public String getNightFormatDescribe() {
			return App.getAppContext().getResources().getStringArray(R.array.weather_formated)[getNightType()];
		}

		/**
		 * temp holds two values separated by '~'; after the unit text and spaces are removed, "18
		 * ~ 26" gives 26 in either order. Other shapes keep 9999, and non-integer parts throw.
		 */
		public int getMaxTemperature() {
			int highTemp = WeatherData.INVALID_TEMPERATURE;
			if (temp != null) {
				String[] hl = temp.replaceAll(App.getAppContext().getString(R.string.temp), "").replaceAll(" ", "")
						.split("~");
				if (hl.length == 2) {
					highTemp = Integer.valueOf(hl[0]) > Integer.valueOf(hl[1]) ? Integer.valueOf(hl[0]) : Integer
							.valueOf(hl[1]);
				}
			}
			return highTemp;
		}
		
		/**
		 * Same parsing as getMaxTemperature but keeps the smaller value: "18 ~ 26" gives 18.
		 */
		public int getMinTemperature() {
			int lowTemp = WeatherData.INVALID_TEMPERATURE;
			if (temp != null) {
				String[] hl = temp.replaceAll(App.getAppContext().getString(R.string.temp), "").replaceAll(" ", "")
						.split("~");
				if (hl.length == 2) {
					lowTemp = Integer.valueOf(hl[0]) < Integer.valueOf(hl[1]) ? Integer.valueOf(hl[0]) : Integer
							.valueOf(hl[1]);
				}
			}
			return lowTemp;
		}

		/**
		 * windSpeed(0无风，12为飓风风级)
		 * @return
		 */
		public String getWindDescription() {
			// Levels above 12 clamp to the last wind_level entry, so that array needs 13 entries
			// for 0..12.
			return App.getAppContext().getResources().getStringArray(R.array.wind_level)[windSpeed <= 12 ? windSpeed : 12];
		}

	}

	/**
	 * Flat set of fields read by name: getWeather builds names from weather, wind, temp,
	 * weathericon and windlevel with suffixes 0..6, and getSixWeathers from timespan, sixweather,
	 * highTemp, lowTemp, windDirection, windSpeed, rainfall and sixweatherico with suffixes 1..4.
	 * Renaming or removing any of these makes getField throw, and the whole day, or the rest of
	 * that slot, then comes back null.
	 */
	public static class WeatherXml {

		/**
		 * Current-conditions description; when set, it takes over slot 1's description and type.
		 */
		public String weatherNow;
		public String winNow;
		public String RelTime;
		public String tempNow;
		public String shiduNow;
		public String rays;
		public String yujing;
		/**
		 * Daily descriptions by slot; slot 1 is the tdtime date and slot 0 the day before.
		 */
		public String weather0;
		public String weather1;
		public String weather2;
		public String weather3;
		public String weather4;
		public String weather5;
		public String weather6;
		public String wind0;
		public String wind1;
		public String wind2;
		public String wind3;
		public String wind4;
		public String wind5;
		public String wind6;
		public String windF;
		public String temp0;
		public String temp1;
		public String temp2;
		public String temp3;
		public String temp4;
		public String temp5;
		public String temp6;
		public String weathericon0;
		public String weathericon1;
		public String weathericon2;
		public String weathericon3;
		public String weathericon4;
		public String weathericon5;
		public String weathericon6;
		public String windlevel0;
		public String windlevel1;
		public String windlevel2;
		public String windlevel3;
		public String windlevel4;
		public String windlevel5;
		public String windlevel6;
		/**
		 * Feed date as year-month-day; getWeather parses it to date every slot.
		 */
		public String tdtime;

		/**
		 * Icon code for weatherNow, used with it by the getRealType methods and
		 * getRealWeatherIcon.
		 */
		public String weatherIcon;

		/**
		 * Fields for the four time slots, with suffixes 1..4 only.
		 */
		public String highTemp1;
		public String highTemp2;
		public String highTemp3;
		public String highTemp4;
		public String lowTemp1;
		public String lowTemp2;
		public String lowTemp3;
		public String lowTemp4;
		public String timespan1;
		public String timespan2;
		public String timespan3;
		public String timespan4;

		public String windDirection1;
		public String windDirection2;
		public String windDirection3;
		public String windDirection4;

		public String windSpeed1;
		public String windSpeed2;
		public String windSpeed3;
		public String windSpeed4;

		public String rainfall1;
		public String rainfall2;
		public String rainfall3;
		public String rainfall4;

		public String sixweather1;
		public String sixweather2;
		public String sixweather3;
		public String sixweather4;

		// 本地时间与世界时 UTC的偏差
		public String timeZone;// "+8" 或"-10.0"
		public String todaySun;// 今日日出日落时间"07:11|18:11"
		public String tomorrowSun;// 明日日出日落时间

		public String sixweatherico1;
		public String sixweatherico2;
		public String sixweatherico3;
		public String sixweatherico4;

		/**
		 * Feels-like value including its unit text; getFeelTemp strips the unit and validates the
		 * rest.
		 */
		public String feelTemp;
		public String intime;
		/** 地区空气质量 */
		public String AQIData;  
		/** 细颗粒物 PM2.5 含量 mg/立方米 */
		public String PM2Dot5Data;
		/** 可吸入颗粒物（亦称细颗粒物）PM10 含量 mg/立方米 */
		public String PM10Data;
		/** 当前湿度 */
		public String shidu;
		public String alarmtext;

	}

}

/*
 * Holds one in-memory copy of achievement counters, streak codes with their dates and short
 * high-temperature windows, and stores them all as a single serialized HashMap in the app-private
 * file "fix". getInstance builds the object on first use, and its constructor calls load, which
 * reads the map and fills each field, using a default for any missing key. Callers change fields
 * through setters and add, shift or reset methods, but nothing reaches the file until save copies
 * every field back into the map and writes it out. deleteData removes the file but leaves the
 * fields in memory as they are, so a later save writes them back.
 */
package com.dravinex.zqWeather.achievement;

import android.content.Context;

import com.dravinex.zqWeather.App;
import com.dravinex.zqUtil.log.LogUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

public class AchievementData {
	/**
	 * Shared instance, created on the first getInstance call; load runs at that point, so later
	 * changes to the file are seen only if load is called again.
	 */
	private static AchievementData instance;

	/**
	 * Map last read from or written to the file; save writes into this same map, so keys read from
	 * the file that no field maps back are written out unchanged.
	 */
	private HashMap<String, Object> data;

	private Integer deflowerNum; // 摘花的总次数
	private Integer shareNum; // 分享的总次数
	private Integer nowDeflowerTime; // 当前成就的摘花次数
	private Integer continuousDeflowerCode; // 持续摘花成就id
	private Calendar continuousDeflowerDate; // 持续摘花成就时间
	
	private Integer continuousT35Code; // 持续T35id
	private Calendar continuousT35Date; // 持续T35时间

	private Integer continuousT0Code; // 持续T0id
	private Calendar continuousT0Date; // 持续T0时间
	
	private Integer reservedNum;

	private HashSet<Integer> weatherTypes; // 触发的天气类型（不重复的天气编号）

	private Integer addCityNum; // 加城市的总次数
	private Integer mainDel; // 删除主城市的总次数

	private HashSet<String> autoCities; // 不同的地区id

	/**
	 * Oldest value at index 0, newest at the last index; -255 marks a slot that has not been
	 * filled yet.
	 */
	private Integer[] twoDayHighTmp; // 最近2次出现的日最高气温

	private Calendar twoDayStartTime;

	private Integer[] threeDayHighTmp; // 最近3次出现的日最高气温

	private Calendar threeDayStartTime;

	private Integer userLevel;

	private Integer unlockFlowerNum;

	private Integer extraNum;

	private Integer workModeTime;
	private Integer feedbackNum;
	private Integer controlType;
	private Integer enterWorkModeNum;
	private Integer shareTipsNum;

	private Integer contPerfectTradeDays; // 完美交易的持续天数
	private Calendar contPerfectTradeDate;

	/**
	 * Returns the one shared object; the first call also reads the file through the private
	 * constructor.
	 */
	public static AchievementData getInstance() {
		if (instance == null)
			instance = new AchievementData();

		return instance;
	}

	private AchievementData() {
		load();
	}

	/**
	 * Replaces every persisted field with the file's value, or a default when the file is missing,
	 * unreadable or lacks the key. Most counters default to 0, addCityNum to 1, dates to the
	 * current time, sets to empty, and each slot of the temperature windows to -255. A stored
	 * value of another type makes its cast throw ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public void load() {
		// readMap returns null after any read failure, so an empty map is used and every field
		// below takes its default.
		data = readMap();
		if (data == null)
			data = new HashMap<String, Object>();

		deflowerNum = (Integer) data.get("deflowerNum");// 总摘花数
		deflowerNum = deflowerNum == null ? 0 : deflowerNum;

		shareNum = (Integer) data.get("shareNum");// 总分享
		shareNum = shareNum == null ? 0 : shareNum;

		nowDeflowerTime = (Integer) data.get("nowDeflowerTime");// 当前成就摘花次数
		nowDeflowerTime = nowDeflowerTime == null ? 0 : nowDeflowerTime;

		continuousDeflowerCode = (Integer) data.get("continuousDeflowerCode");// 持续摘花成就
		continuousDeflowerCode = continuousDeflowerCode == null ? 0
				: continuousDeflowerCode;

		continuousDeflowerDate = (Calendar) data.get("continuousDeflowerDate");// 摘花成就时间
		// Calendar.getInstance gives the current moment in the default time zone, so with no saved
		// date the streak is dated from the time load runs.
		continuousDeflowerDate = continuousDeflowerDate == null ? Calendar
				.getInstance() : continuousDeflowerDate;

		continuousT35Code = (Integer) data.get("continuousT35Code");// T35id
		continuousT35Code = continuousT35Code == null ? 0 : continuousT35Code;
		continuousT35Date = (Calendar) data.get("continuousT35Date");// T35时间
		continuousT35Date = continuousT35Date == null ? Calendar.getInstance()
				: continuousT35Date;
		
		continuousT0Code = (Integer) data.get("continuousT0Code");// 持续T0
		continuousT0Code = continuousT0Code == null ? 0 : continuousT0Code;
		continuousT0Date = (Calendar) data.get("continuousT0Date");
		continuousT0Date = continuousT0Date == null ? Calendar.getInstance()
				: continuousT0Date;

		// The key is "weatherType", not the field name; save uses the same key, so the two must
		// change together.
		weatherTypes = (HashSet<Integer>) data.get("weatherType");// 触发天气类型
		weatherTypes = weatherTypes == null ? new HashSet<Integer>()
				: weatherTypes;

		addCityNum = (Integer) data.get("addCityNum");// 加城市
		// Unlike the other counters, this one starts at 1 when no value is stored.
		addCityNum = addCityNum == null ? 1 : addCityNum;

		mainDel = (Integer) data.get("mainDel");// 删除主城市
		mainDel = mainDel == null ? 0 : mainDel;

		autoCities = (HashSet<String>) data.get("autoCities");
		autoCities = autoCities == null ? new HashSet<String>() : autoCities;

		twoDayHighTmp = (Integer[]) data.get("twoDayHighTmp");
		// Example: a fresh window {-255, -255} becomes {-255, 30} after addTwoDayHighTmp(30), then
		// {30, 28} after addTwoDayHighTmp(28).
		twoDayHighTmp = twoDayHighTmp == null ? new Integer[] { -255, -255 }
				: twoDayHighTmp;

		twoDayStartTime = (Calendar) data.get("twoDayStartTime");
		twoDayStartTime = twoDayStartTime == null ? Calendar.getInstance()
				: twoDayStartTime;

		threeDayHighTmp = (Integer[]) data.get("threeDayHighTmp");
		threeDayHighTmp = threeDayHighTmp == null ? new Integer[] { -255, -255,
				-255 } : threeDayHighTmp;

		threeDayStartTime = (Calendar) data.get("threeDayStartTime");
		threeDayStartTime = threeDayStartTime == null ? Calendar.getInstance()
				: threeDayStartTime;

		userLevel = (Integer) data.get("userLevel");// 用户等级
		userLevel = userLevel == null ? 0 : userLevel;

		unlockFlowerNum = (Integer) data.get("unlockFlowerNum");// 解锁花总数
		unlockFlowerNum = unlockFlowerNum == null ? 0 : unlockFlowerNum;

		workModeTime = (Integer) data.get("workModeTime");// 工作模式时长
		workModeTime = workModeTime == null ? 0 : workModeTime;

		feedbackNum = (Integer) data.get("feedbackNum");// 反馈次数
		feedbackNum = feedbackNum == null ? 0 : feedbackNum;

		controlType = (Integer) data.get("controlType");
		controlType = controlType == null ? 0 : controlType;

		enterWorkModeNum = (Integer) data.get("enterWorkModeNum");// 进入工作模式次数
		enterWorkModeNum = enterWorkModeNum == null ? 0 : enterWorkModeNum;

		shareTipsNum = (Integer) data.get("shareTipsNum");// 分享tips次数
		shareTipsNum = shareTipsNum == null ? 0 : shareTipsNum;
		
		contPerfectTradeDays = (Integer) data.get("contPerfectTradeDays");
		contPerfectTradeDays = contPerfectTradeDays == null ? 0 : contPerfectTradeDays;
		contPerfectTradeDate = (Calendar) data.get("contPerfectTradeDate");
		contPerfectTradeDate = contPerfectTradeDate == null ? Calendar.getInstance() : contPerfectTradeDate;
	}

	/**
	 * Copies each persisted field into the map under the key load reads, then serializes the whole
	 * map in one write. A key renamed here but not in load makes that value read back as its
	 * default. Later changes to the sets or arrays reach the file only on the next save.
	 */
	public void save() {
		if (data == null)
			data = new HashMap<String, Object>();

		data.put("deflowerNum", deflowerNum);
		data.put("shareNum", shareNum);
		data.put("nowDeflowerTime", nowDeflowerTime);// 当前成就摘花次数
		data.put("continuousDeflowerCode", continuousDeflowerCode);// 摘花成就
		data.put("continuousDeflowerDate", continuousDeflowerDate);// 摘花成就时间
		data.put("continuousT35Code", continuousT35Code);// T35成就
		data.put("continuousT35Date", continuousT35Date);// T35成就时间
		data.put("continuousT0Code", continuousT0Code);
		data.put("continuousT0Date", continuousT0Date);
		data.put("weatherType", weatherTypes);
		data.put("addCityNum", addCityNum);
		data.put("mainDel", mainDel);
		data.put("autoCities", autoCities);
		data.put("twoDayHighTmp", twoDayHighTmp);
		data.put("twoDayStartTime", twoDayStartTime);
		data.put("threeDayHighTmp", threeDayHighTmp);
		data.put("threeDayStartTime", threeDayStartTime);
		data.put("userLevel", userLevel);
		data.put("unlockFlowerNum", unlockFlowerNum);
		data.put("workModeTime", workModeTime);
		data.put("feedbackNum", feedbackNum);
		data.put("controlType", controlType);
		data.put("enterWorkModeNum", enterWorkModeNum);
		data.put("shareTipsNum", shareTipsNum);
		data.put("contPerfectTradeDays", contPerfectTradeDays);
		data.put("contPerfectTradeDate", contPerfectTradeDate);
		// Write errors are only logged inside writeMap, so save returns normally even when nothing
		// was written.
		writeMap(data);
	}

	/**
	 * The boolean returned by deleteFile is ignored, so a missing file goes unreported; any
	 * exception thrown is caught and printed.
	 */
	public void deleteData() {
		try {
			App.getAppContext().deleteFile("fix");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Integer getDeflowerNum() {
		return deflowerNum;
	}

	public void setDeflowerNum(Integer deflowerNum) {
		this.deflowerNum = deflowerNum;
	}

	public Integer getShareNum() {
		return shareNum;
	}

	public void setShareNum(Integer shareNum) {
		this.shareNum = shareNum;
	}

	public Integer getNowDeflowerTime() {
		return nowDeflowerTime;
	}

	public void setNowDeflowerTime(Integer nowDeflowerTime) {
		this.nowDeflowerTime = nowDeflowerTime;
	}

	public Integer getContinuousDeflowerCode() {
		return continuousDeflowerCode;
	}

	public void setContinuousDeflowerCode(Integer continuousDeflowerCode) {
		this.continuousDeflowerCode = continuousDeflowerCode;
	}

	public Calendar getContinuousDeflowerDate() {
		return continuousDeflowerDate;
	}

	public void setContinuousDeflowerDate(Calendar continuousDeflowerDate) {
		this.continuousDeflowerDate = continuousDeflowerDate;
	}
	
	public Integer getContinuousT35Code() {
		return continuousT35Code;
	}

	public void setContinuousT35Code(Integer continuousT35Code) {
		this.continuousT35Code = continuousT35Code;
	}

	public Calendar getContinuousT35Date() {
		return continuousT35Date;
	}

	public void setContinuousT35Date(Calendar continuousT35Date) {
		this.continuousT35Date = continuousT35Date;
	}

	public Integer getContinuousT0Code() {
		return continuousT0Code;
	}

	public void setContinuousT0Code(Integer continuousT0Code) {
		this.continuousT0Code = continuousT0Code;
	}

	public Calendar getContinuousT0Date() {
		return continuousT0Date;
	}

	public void setContinuousT0Date(Calendar continuousT0Date) {
		this.continuousT0Date = continuousT0Date;
	}

	public Integer getReservedNum() {
		return reservedNum;
	}

	public void setReservedNum(Integer reservedNum) {
		this.reservedNum = reservedNum;
	}

	/**
	 * Returns the live set, so elements a caller adds are written by the next save.
	 */
	public HashSet<Integer> getWeatherTypes() {
		return weatherTypes;
	}

	/**
	 * The set ignores a type that is already present, so repeated triggers of the same weather
	 * count once.
	 */
	public void addWeatherType(Integer type) {
		weatherTypes.add(type);
	}

	public Integer getAddCityNum() {
		return addCityNum;
	}

	public void setAddCityNum(Integer addCityNum) {
		this.addCityNum = addCityNum;
	}

	public Integer getMainDel() {
		return mainDel;
	}

	public void setMainDel(Integer mainDel) {
		this.mainDel = mainDel;
	}

	public HashSet<String> getAutoCities() {
		return autoCities;
	}

	public void addAutoCity(String cityId) {
		autoCities.add(cityId);
	}

	/**
	 * Returns the live array; values written through it are saved along with the field.
	 */
	public Integer[] getTwoDayHighTmp() {
		return twoDayHighTmp;
	}

	// 移出最旧的一个值，追加新值
	public void addTwoDayHighTmp(Integer tmp) {
		twoDayHighTmp[0] = twoDayHighTmp[1];
		twoDayHighTmp[1] = tmp;
	}

	public Integer[] getThreeDayHighTmp() {
		return threeDayHighTmp;
	}

	/**
	 * Shifts the window left by one and appends: {20, 25, 30} with tmp 28 becomes {25, 30, 28},
	 * dropping the oldest value.
	 */
	public void addThreeDayHighTmp(Integer tmp) {
		threeDayHighTmp[0] = threeDayHighTmp[1];
		threeDayHighTmp[1] = threeDayHighTmp[2];
		threeDayHighTmp[2] = tmp;
	}

	/**
	 * Writes -255 into the existing array instead of replacing it, so an array obtained earlier
	 * from getThreeDayHighTmp also shows the reset.
	 */
	public void resetThreeDayHighTmp() {
		threeDayHighTmp[0] = -255;
		threeDayHighTmp[1] = -255;
		threeDayHighTmp[2] = -255;
	}

	public Calendar getThreeDayStartTime() {
		return threeDayStartTime;
	}

	public void setThreeDayStartTime(Calendar threeDayStartTime) {
		this.threeDayStartTime = threeDayStartTime;
	}

	public Integer getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(Integer userLevel) {
		this.userLevel = userLevel;
	}

	public Integer getUnlockFlowerNum() {
		return unlockFlowerNum;
	}

	public void setUnlockFlowerNum(Integer unlockFlowerNum) {
		this.unlockFlowerNum = unlockFlowerNum;
	}

	public Integer getExtraNum() {
		return extraNum;
	}

	public void setExtraNum(Integer extraNum) {
		this.extraNum = extraNum;
	}

	public Integer getWorkModeTime() {
		return workModeTime;
	}

	public void setWorkModeTime(Integer workModeTime) {
		this.workModeTime = workModeTime;
	}

	public Integer getFeedbackNum() {
		return feedbackNum;
	}

	public void setFeedbackNum(Integer feedbackNum) {
		this.feedbackNum = feedbackNum;
	}

	public Integer getControlType() {
		return controlType;
	}

	public void setControlType(Integer controlType) {
		this.controlType = controlType;
	}

	public Integer getEnterWorkModeNum() {
		return enterWorkModeNum;
	}

	public void setEnterWorkModeNum(Integer enterWorkModeNum) {
		this.enterWorkModeNum = enterWorkModeNum;
	}

	public Integer getShareTipsNum() {
		return shareTipsNum;
	}

	public void setShareTipsNum(Integer shareTipsNum) {
		this.shareTipsNum = shareTipsNum;
	}
	
	public Integer getContPerfectTradeDays() {
		return contPerfectTradeDays;
	}

	public void setContPerfectTradeDays(Integer contPerfectTradeDays) {
		this.contPerfectTradeDays = contPerfectTradeDays;
	}

	public Calendar getContPerfectTradeDate() {
		return contPerfectTradeDate;
	}

	public void setContPerfectTradeDate(Calendar date) {
		contPerfectTradeDate = date;
	}
	
	/**
	 * Static and synchronized on the class, together with readMap, so a read and a write made
	 * through these methods cannot overlap.
	 */
	private static synchronized void writeMap(HashMap<String, Object> map) {
		OutputStream out = null;
		ObjectOutputStream oo = null;
		try {
			FileOutputStream fo = null;
			// MODE_PRIVATE truncates any existing file, so the map written here replaces the old
			// contents entirely.
			out = fo = App.getAppContext().openFileOutput("fix",
					Context.MODE_PRIVATE);
			oo = new ObjectOutputStream(out);
			oo.writeObject(map);
		} catch (FileNotFoundException e) {
			LogUtil.logException("Achievement Fix", "save FileNotFoundException !!!", e);
		} catch (IOException e) {
			LogUtil.logException("Achievement Fix", "save IOException !!!", e);
		} finally {
			try {
				// Closing the ObjectOutputStream also closes the stream it wraps; the second close
				// then has no further effect.
				if (oo != null)
					oo.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 读取失败时返回null
	@SuppressWarnings("unchecked")
	private static synchronized HashMap<String, Object> readMap() {
		// The cast checks only that the object is a HashMap; because of erasure its key and value
		// types are not checked here, and a wrong type shows up as a ClassCastException in load.
		ObjectInputStream oi = null;
		FileInputStream fi = null;
		try {
			fi = App.getAppContext().openFileInput("fix");
			oi = new ObjectInputStream(fi);
			return (HashMap<String, Object>) oi.readObject();
		} catch (FileNotFoundException e) {
			// A missing file, as on first run, is logged as a plain message without an exception;
			// load then falls back to defaults.
			LogUtil.logMessage("Achievement Fix", "read FileNotFoundException !!!");
		} catch (IOException e) {
			LogUtil.logException("Achievement Fix", "read IOException !!!", e);
		} catch (ClassNotFoundException e) {
			LogUtil.logException("Achievement Fix", "read ClassNotFoundException !!!", e);
		} finally {
			try {
				if (oi != null)
					oi.close();
				if (fi != null)
					fi.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after one of the caught exceptions; a successful read returns from inside
		// the try block.
		return null;
	}
}

/*
 * Sends the logged-in session's growth progress to the account server and pulls it back, using
 * plain GET URLs built from the session's platform mark and account. Short numeric replies are
 * parsed as int status codes, and longer replies are parsed as XML. fetchFlowerData writes flower
 * levels, achievements, level, experience, guess progress, flower points and tokens into
 * GrowthSystem, AchievementManager and GuessActivity. fetchUserInfo fills the UserProfile and may
 * save a head image. recordUser serializes the same state into query parameters, and
 * startAutoRecord runs it off the UI thread through AutoRecordTask.
 */
package com.dravinex.zqWeather.growUp;

import android.app.Activity;
import android.content.Context;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.ConstellationUtils;
import com.dravinex.zqUtil.misc.ImageDataHelper;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.activity.GuessActivity;
import com.dravinex.zqWeather.dialog.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UserApi
{
	/**
	 * The endpoint URLs below are concatenated once, when the class initializes, so assigning a
	 * new baseUrl later leaves them pointing at the old host.
	 */
	public static String	baseUrl			= "http://weather-accounts.example";
	public static String	registerUrl		= baseUrl + "/register.aspx?";
	public static String	loginUrl		= baseUrl + "/login.aspx?";
	public static String	findPwdUrl		= baseUrl + "/findpwd.aspx?";
	public static String	userLevelUrl	= baseUrl + "/userlevel.aspx?";
	public static String	userDataUrl		= baseUrl + "/getUserData.aspx?";			// mark、usid
	public static String	userInfoUrl		= baseUrl + "/userinfo.aspx?";
	public static String	getUserInfoUrl	= baseUrl + "/getUserInfo.aspx?";			// mark、usid

	/**
	 * @param s_url
	 * @return 用户登录注册相关操作返回的结果，-2=连接异常，-1=数据错误，0以上为返回int值
	 */
	public static int fetchIntResult(String s_url)
	{
		LogUtil.e("UserReg", "execute s_url=" + s_url);
		int ret = -1;// 表示数据异常
		try
		{
			URL url = new URL(s_url);
			URLConnection connection = NetworkUtils.openConnection(url);
			// Both timeouts are 30 seconds, so a blocked call can take up to a minute; callers
			// must not be on the UI thread.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);

			InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
			char[] buff = new char[1024];
			int length = 0;
			StringBuilder strBuilder = new StringBuilder();
			while ((length = inputStreamReader.read(buff)) != -1)
			{
				strBuilder.append(buff, 0, length);
			}
			LogUtil.e("UserReg", "execute ---" + strBuilder.toString());
			return Integer.valueOf(strBuilder.toString());
		}
		catch (MalformedURLException e1)
		{
			LogUtil.logException("UserReg", "execute MalformedURLException", e1);
		}
		catch (UnsupportedEncodingException e2)
		{
			LogUtil.logException("UserReg", "execute UnsupportedEncodingException", e2);
		}
		catch (IOException e3)
		{
			LogUtil.logException("UserReg", "execute IOException", e3);
			// Only I/O failures are reported as -2, which lets callers tell a network problem
			// apart from bad data (-1).
			ret = -2;// 表示连接异常
		}
		catch (Exception e4)
		{
			LogUtil.logException("UserReg", "execute Exception", e4);
		}
		return ret;
	}

	/**
	 * @param s_url
	 * @return -1 = 下载失败;1 = 下载成功
	 */
	public static int downloadFile(Context pContext, String s_url, String fileName)
	{
		LogUtil.e("UserReg", "execute s_url=" + s_url);
		try
		{
			URL url = new URL(s_url);
			URLConnection connection = NetworkUtils.openConnection(url);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);

			InputStream inputStream = connection.getInputStream();
			FileOutputStream outStream = pContext.openFileOutput(fileName, Context.MODE_PRIVATE);

			int buffSize = 4096;
			byte[] buff = new byte[buffSize];

			// buffSize is reused to hold the byte count of each read; -1 marks the end of the
			// stream.
			while ((buffSize = inputStream.read(buff)) != -1)
			{
				outStream.write(buff, 0, buffSize);
			}

			outStream.close();

			return 1;
		}
		catch (MalformedURLException e)
		{
			LogUtil.logException("UserReg", "downHead MalformedURLException", e);
			return 1;
		}
		catch (UnsupportedEncodingException e2)
		{
			LogUtil.logException("UserReg", "downHead UnsupportedEncodingException", e2);
		}
		catch (IOException e3)
		{
			LogUtil.logException("UserReg", "downHead IOException", e3);
		}
		catch (Exception e4)
		{
			LogUtil.logException("UserReg", "downHead Exception", e4);
		}

		// Reached only after an exception other than MalformedURLException; the partly written
		// file is deleted so that a failed download leaves no file behind.
		try
		{
			File f = new File(pContext.getFilesDir(), fileName);
			if (f.exists())
			{
				f.delete();
			}
		}
		catch (Exception e5)
		{
			LogUtil.logException("UserReg", "downHead Exception", e5);
		}

		return -1;
	}

	/**
	 * Packs the session's full progress into one userlevel request and returns fetchIntResult's
	 * code; AutoRecordTask treats 1 as success.
	 */
	public static int recordUser()
	{
		GrowthSystem gmn = GrowthSystem.getInstance();
		UserProfile profile = gmn.getSession();
		String account = profile.account;
		// For platform 1 an empty account is filled in from the stored open id. This changes the
		// shared session, and the qq value falls back to the account when there is no open id.
		if (profile.loginPlatform == 1)
		{
			String qqToken = QqPrefs.loadToken(App.getAppContext()).getOpenId();
			if (profile.account == null || profile.account.equals(""))
				profile.account = qqToken;
			String qq = "";
			if (qqToken == null || qqToken.equals(""))
				qq = profile.account;
			else
				qq = qqToken;
			// The extra "&qq=" parameter is placed inside account so that the usid placeholder
			// below expands to two query parameters, e.g. "usid=u1&qq=u1".
			account = profile.account + "&qq=" + qq;
		}
		// The values are inserted without URL encoding, so any '&' or '=' in them would change the
		// query.
		String level = String.format("mark=%1$d&usid=%2$s&hua=%3$s&level=%4$d&jy=%5$d&cj=%6$s&guess=%7$s&flowerX=%8$d&fcoin=%9$d",
				gmn.getSession().loginPlatform, account, getFlowerCode(), gmn.getLevel(), gmn.getExperience(),
				getAchievementCode(), getGuessString(), gmn.getFlowerPoints(), gmn.getToken());
		return fetchIntResult(userLevelUrl + level);
	}

	/**
	 * Joins all item levels with '-' and writes "n" for a locked item, e.g. levels 3, 2
	 * (unlocked), 5 (locked) give "3-2-n". Item 0 is always written by level, and an empty list
	 * throws.
	 */
	public static String getFlowerCode()
	{
		ArrayList<FlowerItem> items = GrowthSystem.getInstance().getItems();
		String s = String.valueOf(items.get(0).level);
		for (int i = 1; i < items.size(); i++)
		{
			if (items.get(i).unlocked)
			{
				s += "-" + items.get(i).level;
			}
			else
			{
				s += "-n";
			}
		}
		return s;
	}

	public static String getGuessString()
	{
		// Produces "seed-index", e.g. seed "s7" at index 12 gives "s7-12"; fetchFlowerData splits
		// this same form on '-' to restore it.
		return String.format("%1$s-%2$d", GuessActivity.getQuestionSeed(), GuessActivity.getQuestionIndex());
	}

	public static String getAchievementCode()
	{
		// 28个以“-”分隔的标记，1=已解锁，0=未解锁
		AchievementManager mng = AchievementManager.getInstance();
		// Slot order on the wire is not local index order: slots 1 to 4 carry local 0, 6, 5, 7,
		// slots 5 to 8 are always 0, and slots 9 to 28 carry local 1 to 4 and then 8 to 23.
		return String.format("%1$d-%2$d-%3$d-%4$d-%5$d-%6$d-%7$d-%8$d-%9$d-%10$d-%11$d-%12$d-%13$d-%14$d-%15$d-%16$d-%17$d-%18$d-%19$d-%20$d-%21$d-%22$d-%23$d-%24$d-%25$d-%26$d-%27$d-%28$d",
				mng.isUnlocked(0) ? 1 : 0,
				mng.isUnlocked(6) ? 1 : 0,
				mng.isUnlocked(5) ? 1 : 0,
				mng.isUnlocked(7) ? 1 : 0,
				0,
				0,
				0,
				0,
				mng.isUnlocked(1) ? 1 : 0,
				mng.isUnlocked(2) ? 1 : 0,
				mng.isUnlocked(3) ? 1 : 0,
				mng.isUnlocked(4) ? 1 : 0,
				mng.isUnlocked(8) ? 1 : 0,
				mng.isUnlocked(9) ? 1 : 0,
				mng.isUnlocked(10) ? 1 : 0,
				mng.isUnlocked(11) ? 1 : 0,
				mng.isUnlocked(12) ? 1 : 0,
				mng.isUnlocked(13) ? 1 : 0,
				mng.isUnlocked(14) ? 1 : 0,
				mng.isUnlocked(15) ? 1 : 0,
				mng.isUnlocked(16) ? 1 : 0,
				mng.isUnlocked(17) ? 1 : 0,
				mng.isUnlocked(18) ? 1 : 0,
				mng.isUnlocked(19) ? 1 : 0,
				mng.isUnlocked(20) ? 1 : 0,
				mng.isUnlocked(21) ? 1 : 0,
				mng.isUnlocked(22) ? 1 : 0,
				mng.isUnlocked(23) ? 1 : 0
		);
	}

	/**
	 * Checks the same login condition as AutoRecordTask before starting the thread, so no thread
	 * starts for a logged-out session.
	 */
	public static void startAutoRecord(Context pContext)
	{
		UserProfile profile = GrowthSystem.getInstance().getSession();
		if (profile.loginPlatform != -1 && profile.account != null && profile.loggedIn)
		{
			// The flag is set before the thread starts, and AutoRecordTask clears it when it
			// finishes, so it stays true for the whole upload.
			UpdateManager.getInstance().ready = true;
			new Thread(new AutoRecordTask()).start();
		}
	}

	/**
	 * 拉取花卉成长数据
	 * 
	 * @return -2 = 联网失败; -1 = 失败; 0 = 数据为空; 1 = 有
	 */
	public static int fetchFlowerData()
	{
		try
		{
			GrowthSystem growthSystem = GrowthSystem.getInstance();
			UserProfile profile = growthSystem.getSession();
			URL url;
			if (profile.loginPlatform == 1)
			{
				String qqToken = QqPrefs.loadToken(App.getAppContext()).getOpenId();
				if (profile.account == null || profile.account.equals(""))
					profile.account = qqToken;
				String qq = "";
				if (qqToken == null || qqToken.equals(""))
					qq = profile.account;
				else
					qq = qqToken;
				url = new URL(UserApi.userDataUrl + "mark=" + profile.loginPlatform + "&usid=" + profile.account + "&qq=" + qq);
			}
			else
			{
				url = new URL(UserApi.userDataUrl + "mark=" + profile.loginPlatform + "&usid=" + profile.account);
			}
			LogUtil.e("UserReg", "getFlowerData URL: " + url);

			URLConnection connection = NetworkUtils.openConnection(url);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.connect();

			boolean found = false;
			int contentLength = connection.getContentLength();
			// A content length of -1 fails this test, so a chunked or unknown-length reply always
			// goes to the XML parser.
			if (contentLength >= 0 && contentLength < 5)
			{
				LogUtil.e("UserReg", "getFlowerData contentLength: " + contentLength);
				InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
				char[] buff = new char[128];
				int length = 0;
				StringBuilder strBuilder = new StringBuilder();
				while ((length = inputStreamReader.read(buff)) != -1)
				{
					strBuilder.append(buff, 0, length);
				}
				String result = strBuilder.toString();
				LogUtil.e("UserReg", "getFlowerData result: " + result);
				if (result.equals("0") || result.equals("none"))
					return 0;
				else
					return -1;
			}

			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(connection.getInputStream());
			Element root = doc.getDocumentElement();
			NodeList nodelist = root.getChildNodes();// 取得根节点下所有子节点的列表
			// Takes the root's child at index 1. If the root has fewer than two children, item(1)
			// is null, and the resulting exception is caught and returned as -1.
			nodelist = nodelist.item(1).getChildNodes();// 取得第二个子节点下所有子节点的列表
			Node node;
			for (int i = 0; i < nodelist.getLength(); i++)
			{// 取出所有节点
				node = nodelist.item(i);
				// Elements without a text child are skipped; any other value is assumed to be
				// text, and non-numeric text in a numeric field throws and returns -1 through the
				// generic catch.
				if (node == null || node.getNodeType() != Node.ELEMENT_NODE || node.getNodeName() == null || node.getFirstChild() == null)
				{// 如node为空，或不是元素节点时
					continue;
				}
				String nodeName = node.getNodeName();
				String nodeValue = node.getFirstChild().getNodeValue();
				LogUtil.e("UserReg", "getFlowerData -NodeName: " + nodeName + ", Value: " + nodeValue);

				GrowthSystem gs = GrowthSystem.getInstance();
				// 设置花卉等级
				if (nodeName.contains("flower"))
				{
					// The name "flowerX" also contains "flower", so a points element sets found
					// here even though no flowerN name matches it.
					found = true;
					// flower1 to flower18 map to item indices 0 to 17. "n" resets the item to
					// level 0 and locks it, and any other value unlocks it with that level, e.g.
					// flower3 = "4" sets item 2 to level 4.
					for (int j = 1; j <= 18; j++)
					{
						if (nodeName.equals("flower" + j))
						{
							if (nodeValue.equals("n"))
							{
								gs.setItemLevel(j - 1, 0);
								gs.getItems().get(j - 1).unlocked = false;
							}
							else
							{
								gs.getItems().get(j - 1).unlocked = true;
								int level = Integer.valueOf(nodeValue);
								gs.setItemLevel(j - 1, level);
							}
						}
					}
				}
				// 设置成就
				if (nodeName.contains("achieve"))
				{
					found = true;

					AchievementManager mng = AchievementManager.getInstance();
					for (int j = 1; j <= 28; j++)
					{
						if (nodeName.equals("achieve" + j))
						{
							// The server's achieve position is mapped back to a local index; -1
							// means that slot has no local achievement. Achievements are only ever
							// unlocked here, never locked again.
							int idx = mng.map(j - 1);
							if (idx != -1 && Integer.valueOf(nodeValue) == 1)
								mng.setUnlocked(idx);
						}
					}
				}
				// 设置用户等级
				if (nodeName.equals("userLevel"))
				{
					int level = Integer.valueOf(nodeValue);
					found = true;
					gs.setLevel(level);
				}
				else if (nodeName.equals("experience"))
				{
					int exp = Integer.valueOf(nodeValue);
					found = true;
					gs.setExperience(exp);
				}
				else if (nodeName.equals("guess"))
				{
					// A seed of "0" means no saved guess progress, so local progress is kept.
					// Otherwise progress is reset and replaced, e.g. "s7-12" restores seed "s7" at
					// index 12, and a value without a '-' restores index 0.
					if (nodeValue != null && !nodeValue.equals(""))
					{
						String[] data = nodeValue.split("-");
						if (!data[0].equals("0"))
						{
							GuessActivity.resetProgress();
							GuessActivity.setQuestionSeed(data[0]);
							if (data.length > 1)
								GuessActivity.setQuestionIndex(Integer.valueOf(data[1]));
							else
								GuessActivity.setQuestionIndex(0);
						}
					}
				}
				else if (nodeName.equals("flowerX"))
				{
					int flowerPoints = Integer.valueOf(nodeValue);
					gs.setFlowerPoints(flowerPoints);
				}
				else if (nodeName.equals("fcoin"))
				{
					int coins = Integer.valueOf(nodeValue);
					gs.setToken(coins);
				}
			}
			// Elements such as guess, flowerX or fcoin alone do not count, so a reply carrying
			// only those still returns -1 even though they were applied.
			return found ? 1 : -1;
		}
		catch (MalformedURLException e)
		{
			LogUtil.logException("getFlowerData", "MalformedURLException", e);
		}
		catch (UnsupportedEncodingException e2)
		{
			LogUtil.logException("getFlowerData", "UnsupportedEncodingException", e2);
		}
		catch (IOException e3)
		{
			LogUtil.logException("getFlowerData", "IOException", e3);
			return -2;
		}
		catch (Exception e4)
		{
			LogUtil.logException("getFlowerData", "Exception", e4);
		}
		return -1;
	}

	/**
	 * 拉取用户自填信息
	 * 
	 * @return -2 = 联网失败; -1 = 解析XML异常; 0=xml数据为空; 1=有
	 */

	public static int fetchUserInfo()
	{
		try
		{
			UserProfile profile = GrowthSystem.getInstance().getSession();
			URL url;
			if (profile.loginPlatform == 1)
			{
				String qqToken = QqPrefs.loadToken(App.getAppContext()).getOpenId();
				if (profile.account == null || profile.account.equals(""))
					profile.account = qqToken;
				String qq = "";
				if (qqToken == null || qqToken.equals(""))
					qq = profile.account;
				else
					qq = qqToken;
				url = new URL(UserApi.getUserInfoUrl + "mark=" + profile.loginPlatform + "&usid=" + profile.account + "&qq=" + qq);
			}
			else
			{
				url = new URL(UserApi.getUserInfoUrl + "mark=" + profile.loginPlatform + "&usid=" + profile.account);
			}
			LogUtil.e("getUserInfo", url + "");

			URLConnection connection = NetworkUtils.openConnection(url);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.connect();

			int contentLength = connection.getContentLength();
			if (contentLength >= 0 && contentLength < 5)
			{
				LogUtil.e("UserReg", "getUserInfo ContentLength:" + contentLength);
				InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
				char[] buff = new char[128];
				int length = 0;
				StringBuilder strBuilder = new StringBuilder();
				while ((length = inputStreamReader.read(buff)) != -1)
				{
					strBuilder.append(buff, 0, length);
				}
				LogUtil.e("UserReg", "execute-------" + strBuilder.toString());
				return contentLength > 0 ? 0 : -1;
			}
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(connection.getInputStream());
			Element root = doc.getDocumentElement();
			NodeList nodelist = root.getChildNodes();// 取得根节点下所有子节点的列表
			nodelist = nodelist.item(1).getChildNodes();// 取得第二个子节点下所有子节点的列表
			Node node;
			for (int i = 0; i < nodelist.getLength(); i++)
			{// 取出所有节点
				node = nodelist.item(i);
				if (node == null || node.getNodeType() != Node.ELEMENT_NODE || node.getNodeName() == null || node.getFirstChild() == null)
				{// 如node为空，或不是元素节点时
					continue;
				}
				LogUtil.e("UserReg", "getUserInfo -NodeName:" + node.getNodeName() + ", Value:" + node.getFirstChild().getNodeValue());
				if (node.getNodeName().equals("userPic"))
				{
					// The picture element is stored only for platform 0, where its text is decoded
					// into email_head.jpg and the profile is pointed at that file.
					if (profile.loginPlatform == 0)
					{
						saveEmailHead(node.getFirstChild().getNodeValue(), App.getAppContext());
						profile.headFileName = "email_head.jpg";
					}
				}
				else if (node.getNodeName().equals("nickname"))
				{
					profile.nickName = node.getFirstChild().getNodeValue();
				}
				else if (node.getNodeName().equals("usersex"))
				{
					profile.sex = Integer.valueOf(node.getFirstChild().getNodeValue());
				}
				else if (node.getNodeName().equals("birthday"))
				{
					profile.birthday = node.getFirstChild().getNodeValue();
				}
				else if (node.getNodeName().equals("xingzuo"))
				{
					profile.constellation = (Integer.valueOf(node.getFirstChild().getNodeValue()));
					// The constellation is also saved as the logged-out preference, and
					// fetchConstellation runs only when the value actually changed, so repeated
					// syncs do not refetch.
					if (AppSettings.getInstance().getPrefConstellationUnlogin() != profile.constellation)
					{
						AppSettings.getInstance().setPrefConstellationUnlogin(profile.constellation);
						ConstellationUtils.getInstance().fetchConstellation();
					}
				}
			}
			return 1;
		}
		catch (MalformedURLException e1)
		{
			LogUtil.logException("UserReg", "getUserInfo MalformedURLException", e1);
		}
		catch (UnsupportedEncodingException e2)
		{
			LogUtil.logException("UserReg", "getUserInfo UnsupportedEncodingException", e2);
		}
		catch (IOException e3)
		{
			LogUtil.logException("UserReg", "getUserInfo IOException", e3);
			return -2;
		}
		catch (Exception e4)
		{
			LogUtil.logException("UserReg", "getUserInfo Exception", e4);
		}
		return -1;
	}

	/**
	 * 保存邮箱头像
	 * 
	 * @param value
	 * @param pContext
	 */
	public static void saveEmailHead(String value, Context pContext)
	{
		byte[] iconBytes = null;
		BufferedOutputStream os = null;
		try
		{
			iconBytes = ImageDataHelper.toBytes(value);
			os = new BufferedOutputStream(pContext.openFileOutput("email_head.jpg", Context.MODE_PRIVATE));
			os.write(iconBytes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != os)
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param strId
	 */
	public static LoadingDialog showLoadingDialog(Activity pActivity, int strId)
	{
		LoadingDialog dialog = LoadingDialog.show(pActivity, 2131362042);
		dialog.setMessage(pActivity.getString(strId));
		dialog.show();
		return dialog;
	}

}

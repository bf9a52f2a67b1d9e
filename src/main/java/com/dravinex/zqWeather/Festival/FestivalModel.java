/*
 * Carries one festival promotion entry and moves it between three forms: a JSON object from the
 * server or from saved preferences, a JSON string built by toJson, and an Android Parcel. The
 * channel list (Qudao) and key list (skey) arrive as JSON arrays but are kept as single strings,
 * with each element preceded by '-', so each fits one database column; toJson splits them back
 * into arrays. Database rows become models through the no-argument constructor and the setters.
 */
package com.dravinex.zqWeather.Festival;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FestivalModel implements Parcelable {

    public FestivalModel() {

    }

    /**
     * Fields are filled in order, and any missing key throws out of the whole block, leaving that
     * field and all later ones unset; the JSONException is only printed. Every list element is
     * appended after a '-', so channels ["a","b"] give a string ending in "-a-b".
     */
    public FestivalModel(JSONObject jsonObject) {
        try {
            this.title = jsonObject.getString("sTitle");
            this.coverImg = jsonObject.getString("sCoverImg");
            this.abstractText = jsonObject.getString("abstract");
            this.endTime = jsonObject.getString("endTime");
            this.award = jsonObject.getInt("Award");
            this.url = jsonObject.getString("url");

            // optString yields an empty string for an absent key, so a missing index image never
            // aborts parsing the way the getString calls above do.
            this.indexImg = jsonObject.optString("indeximg");

            JSONArray chennelJsonArr = jsonObject.getJSONArray("Qudao");
            int channelCount = chennelJsonArr.length();
            for (int pos = 0; pos < channelCount; pos++) {
                this.qudao += "-" + chennelJsonArr.optString(pos);
            }
            JSONArray skeyJsonArr = jsonObject.getJSONArray("skey");
            for (int i = 0; i < skeyJsonArr.length(); i++) {
                this.skey += "-" + skeyJsonArr.optString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses the same keys the JSON constructor reads, so a saved string can be parsed back with it.
     * Splitting on '-' also yields the piece before the first '-', and any element that itself
     * contained '-' comes back as several entries.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sTitle", this.title);
            jsonObject.put("sCoverImg", this.coverImg);
            jsonObject.put("abstract", this.abstractText);
            jsonObject.put("endTime", this.endTime);
            jsonObject.put("Award", this.award);
            jsonObject.put("url", this.url);
            jsonObject.put("indeximg", this.indexImg);
            String[] chennelJsonArr = qudao != null ? qudao.split("-") : null;
            JSONArray array = new JSONArray();
            if (chennelJsonArr != null) {
                for (String item : chennelJsonArr) {
                    array.put(item);
                }
            }
            jsonObject.put("Qudao", array);

            String[] skeyJsonArr = skey != null ? skey.split("-") : null;
            JSONArray skeyArray = new JSONArray();
            if (skeyJsonArr != null) {
                for (String item : skeyJsonArr) {
                    skeyArray.put(item);
                }
            }
            jsonObject.put("skey", skeyArray);
            
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put fails, so callers then get an empty string.
        return "";
    }

    public FestivalModel(String title, String coverImg, String abstractText, String endTime,
            String qudao, int award, String skey, String url, String indexImg) {
        this.title = title;
        this.coverImg = coverImg;
        this.abstractText = abstractText;
        this.endTime = endTime;
        this.qudao = qudao;
        this.award = award;
        this.skey = skey;
        this.url = url;
        this.indexImg = indexImg;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public int getAward() {
        return award;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getQudao() {
        return qudao;
    }

    public String getSkey() {
        return skey;
    }

    public String getUrl() {
        return url;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setTitle(String sTitle) {
        this.title = sTitle;
    }

    public void setCoverImg(String sCoverImg) {
        this.coverImg = sCoverImg;
    }

    public void setAbstractText(String sAbstract) {
        this.abstractText = sAbstract;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format: the CREATOR must read the fields back in exactly this
     * order and with the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(coverImg);
        dest.writeString(abstractText);
        dest.writeString(endTime);
        dest.writeString(qudao);
        dest.writeInt(award);
        dest.writeString(skey);
        dest.writeString(url);
        dest.writeString(indexImg);
    }

    private String title;
    private String coverImg;
    private String abstractText;
    private String endTime;
    /**
     * Qudao and skey hold the '-'-joined form built by the JSON constructor.
     */
    private String qudao;
    private String skey;
    private int award;
    private String url;
    private String indexImg;

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FestivalModel> CREATOR = new FestivalModelCreator();

}

// Stand-in for the Mii ad SDK's AdInfo: one ad of the ad answer, with the click's touch points and results.
package com.mg.tracking;

import org.json.JSONObject;

import java.io.Serializable;

public final class AdInfo implements Serializable, Cloneable {
    private final int displayType;
    private final String html, imageUrl, iconUrl, title, name, desc, source;
    private String targetUrl;
    private String clickId, dstLink;
    private String downX, downY, upX, upY;

    public AdInfo(JSONObject o) {
        displayType = o.optInt("displayType");
        html = o.optString("html");
        imageUrl = o.optString("imageUrl");
        iconUrl = o.optString("iconUrl");
        title = o.optString("title");
        name = o.optString("name");
        desc = o.optString("desc");
        source = o.optString("source");
        targetUrl = o.optString("targetUrl");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** 4 = HTML ad, else image ad */
    public int getDisplayType() { return displayType; }
    public String getHtml() { return html; }
    public String getImageUrl() { return imageUrl; }
    public String getIconUrl() { return iconUrl; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getSource() { return source; }
    public String getTargetUrl() { return targetUrl; }
    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
    public void setClickId(String clickId) { this.clickId = clickId; }
    public void setDstLink(String dstLink) { this.dstLink = dstLink; }
    public void setDownX(String downX) { this.downX = downX; }
    public void setDownY(String downY) { this.downY = downY; }
    public void setUpX(String upX) { this.upX = upX; }
    public void setUpY(String upY) { this.upY = upY; }
}

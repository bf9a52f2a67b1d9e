// Stand-in for the Mii ad SDK's network answer (com.mg.core.net.AdClickEvent): the final URL and the body.
package com.mg.core.net;

public final class AdClickEvent {
    private final String url;
    private final String body;

    public AdClickEvent(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}

// Stand-in for the Mii ad SDK's network result callback (com.mg.core.net.AdEventListener).
package com.mg.core.net;

public interface AdEventListener {
    void onFailure();

    void onSuccess(AdClickEvent event);
}

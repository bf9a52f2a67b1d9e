/*
 * Processes living-data refreshes for the cities in UpdateManager's livingQueue, one city per pass
 * of the loop. The head is only peeked under the queue's lock, and onUpdateResult with type 2 is
 * what removes it. So every path reports a result for the city it took: 0 after the fetched data
 * is stored on the city and in the database, and 1 when the city, the network, relCity or the
 * fetch result is missing.
 */
package com.dravinex.zqWeather;

import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqUtil.misc.NetworkUtils;

class LivingUpdateThread extends Thread {
    final UpdateManager updateManager;
    LivingUpdateThread(UpdateManager updateManager) {
        super();
        this.updateManager = updateManager;
    }

    @Override
    public void run() {
        do {
            Integer nextCity = null;
            synchronized (updateManager.livingQueue) {
                if (updateManager.livingQueue.size() > 0) {
                    nextCity = updateManager.livingQueue.get(0);
                }
            }

            if (nextCity == null) {
                /*
                 *  Wait until the queue is signalled as not empty
                 */
                try {
                    synchronized (updateManager.livingQueue) {
                        // An empty queue blocks on its monitor; any notify or interrupt simply
                        // restarts the loop, which checks the queue again instead of assuming it
                        // now holds a city.
                        updateManager.livingQueue.wait();
                        continue;
                    }
                } catch (InterruptedException ex) {
                    continue;
                }
            }
            
            WeatherData city = AppSettings.getInstance().getWeatherDataById(nextCity);
            if (city == null) {
                updateManager.onUpdateResult(2, nextCity, 1);
                continue;
            }

            if (!NetworkUtils.isNetworkConnected() || city.relCity == null) {
                updateManager.onUpdateResult(2, nextCity, 1);
                continue;
            }
            
            WeatherData.LivingXml livingXml = updateManager.fetchDravinexLiving(city.relCity, city.prov, city.cityId);
            if (livingXml == null) {
                updateManager.onUpdateResult(2, nextCity, 1);
                EventTracker.trackSourceEvent20(App.getAppContext());
                continue;
            }
            city.living = livingXml;
            city.hasLiving = true;
            WeatherDb.updateLivingByCityId(App.getAppContext(), city.cityId, city);
            updateManager.onUpdateResult(2, nextCity, 0);
            
        } while (true);
    }
}

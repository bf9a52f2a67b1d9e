/*
 * Worker thread that refreshes city weather one id at a time. It reads the head id of the
 * manager's cityQueue, sleeping on that queue's monitor while it is empty, updates the city, then
 * appends the id to livingQueue and notifies that queue's waiter. Every outcome is reported
 * through manager.onUpdateResult. A city updated less than five minutes ago is skipped, an
 * auto-located city is located first, and fresh data is saved to the weather database after the
 * warning and alert checks.
 */
package com.dravinex.zqWeather;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.database.CityDatabase;
import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.Locate.LocationEx;

class UpdateHandler extends Thread {

    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        while (true) {
            Integer id = null;

            synchronized (manager.cityQueue) {
                if (manager.cityQueue.size() > 0) {
                    // The head is only read here, not removed; this loop never takes ids off the
                    // queue.
                    id = manager.cityQueue.get(0);
                }
            }

            // Time to wait
            if (id == null) {
                try {
                    synchronized (manager.cityQueue) {
                        manager.cityQueue.wait();
                    }
                } catch (InterruptedException e) {
                }
                continue;
            }

            // Check network state.
            if (!NetworkUtils.isNetworkConnected()) {
                // Without a network no update is attempted and the id is not passed on to
                // livingQueue; the toast appears only for the currently selected city.
                if (id == 1) {
                    // Update finished
                    manager.updating = false;
                    manager.onUpdateResult(0, 1, 1);
                }
                if (id == AppSettings.getInstance().getCityId()) {
                    manager.showToast(App.getAppContext().getString(
                            R.string.m35_toast_no_network));
                }
                manager.onUpdateResult(1, id, 1);
                continue;
            }

            updateCity(id);

            synchronized (manager.livingQueue) {
                manager.livingQueue.add(id);
                manager.livingQueue.notify();
            }
        }
    }

    private void updateCity(int id) {
        WeatherData w = AppSettings.getInstance().getWeatherDataById(id);
        // An id with no stored weather data is reported as failed straight away.
        if (w == null) {
            manager.onUpdateResult(1, id, 1);
            return;
        }

        final long now = System.currentTimeMillis();
        // Updated within the last five minutes
        if (Math.abs(now - w.updateDate) < 300000L) {
            // Math.abs also counts an update stamped up to five minutes in the future as recent.
            // For example, 240000 ms since the last update is under 300000, so the city is
            // reported done after a 2-second pause.
            try {
                // Sleep here.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            manager.onUpdateResult(1, id, 0);
            return;
        } else {
            // If it is the auto location city, locate it first.
            if (w.isAutoLocate()) {
                // Blocks for up to 30 s. On success the located city and province replace the
                // stored ones before the fetch; on failure the fetch below still runs with the old
                // values.
                LocationEx autoLocation = requestLocation();

                // Update is finished
                manager.updating = false;

                if (autoLocation == null || autoLocation.getCityName() == null) {
                    LogUtil.warn("UpdateHandler", "after locate, city is null");
                    manager.onUpdateResult(0, id, 1);

                    // Used to track location failure.
                    EventTracker.trackEvent5(App.getAppContext());
                } else {
                    w.relCity = autoLocation.getCityName();
                    w.prov = autoLocation.getProvince();
                    manager.onUpdateResult(0, id, 0);
                    LogUtil.debug("UpdateHandler",
                            "after locate, city:" + w.relCity + " prov:" + w.prov);
                }
            }

            WeatherData.WeatherXml weathers = manager.fetchDravinexWeather(w.relCity, w.prov, id);
            if (weathers == null) {
                // Failure toasts: with no city set, the no-city message; with a city name that
                // matches the database name for this id, the formatted update-failed message; with
                // a differing name, nothing; with an id unknown to the database, the no-city
                // message.
                if (w.relCity == null) {
                    manager.showToast(App.getAppContext().getString(R.string.m30_toast_no_city_set));
                } else {
                    String cityName[] = CityDatabase.getCityName(App.getAppContext(), id);
                    if (cityName != null) {
                        if (w.relCity.equals(cityName[0])) {
                            String str = App.getAppContext().getString(
                                    R.string.m09_update_failed);
                            str = String.format(str, w.getRelCity());
                            manager.showToast(str);
                        }
                    } else {
                        manager.showToast(App.getAppContext().getString(R.string.m30_toast_no_city_set));
                    }
                }
                manager.onUpdateResult(1, id, 1);
            } else {
                // The five-minute check above compares against this stamp on the next request.
                w.updateDate = System.currentTimeMillis();
                w.weathers = weathers;
                w.hasData = true;

                // If necessary, show warning.
                UpdateManager.showWarningNotification(w);

                manager.checkWeatherAlerts(w);

                WeatherDb.updateWeatherByCityId(App.getAppContext(), w.cityId, w);
                manager.onUpdateResult(1, id, 0);
            }
        }
    }

    /**
     * Synchronized on this thread object so that wait can be called. It returns when something
     * notifies this object or after 30 s, and either way reads locate.location, giving null unless
     * it holds a LocationEx. Locating is stopped in every case.
     */
    private synchronized LocationEx requestLocation() {
        Locate locate = Locate.getInstance();
        LocationEx result = null;

        locate.postLocation(UpdateHandler.this);
        try {
            wait(30 * 1000);

            if (locate.location instanceof LocationEx) {
                result = (LocationEx) locate.location;
            }
        } catch (InterruptedException e) {
            LogUtil.info("UpdateHandler", "Interrupted.", e);
        }

        locate.stopLocating();
        return result;
    }

}

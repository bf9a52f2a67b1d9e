/*
 * Fetches a single ad for a numeric slot and reports exposure and click events for it. loadAd
 * builds one AdRequest on the first call and reuses it, hands it to a new AdLoader, and on success
 * copies the response fields into this object before passing the raw data to the listener.
 * adExposed and adClicked depend on those fields, so they do nothing until a response has arrived.
 * destroy releases the loader and reporter and drops the request and response, after which event
 * calls do nothing until another load succeeds.
 */
package com.db.ta.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.db.ta.sdk.http.AdRequest;
import com.db.ta.sdk.http.AdRequestBuilder;
import com.db.ta.sdk.http.BaseResponse;
import com.db.ta.sdk.http.EventRequest;
import com.db.ta.sdk.http.EventRequestBuilder;
import com.db.ta.sdk.http.TmResponse;
import com.db.ta.sdk.util.ErrorReporter;

public class NonStandardTm
{
  private boolean clicked = false;
  private Context context;
  private boolean exposed = false;
  NsTmListener adListener;
  private AdLoader adLoader;
  private EventReporter clickReporter;
  String requestId;
  TmResponse response;
  String data1;
  String data2;
  String clickUrl;
  String activityId;
  String adslotId;
  private AdRequest request;

  public NonStandardTm(Context paramContext)
  {
    this.context = paramContext;
  }

  public void destroy()
  {
    if (this.adLoader != null)
    {
      this.adLoader.release();
      this.adLoader = null;
    }
    if (this.clickReporter != null)
    {
      this.clickReporter.release();
      this.clickReporter = null;
    }
    this.request = null;
    this.response = null;
  }

  public void setAdListener(NsTmListener paramNsTmListener)
  {
    this.adListener = paramNsTmListener;
  }

  public void loadAd(int paramInt)
  {
    // Once a request exists, the slot id passed to later calls is ignored, because the cached
    // request is kept until destroy.
    if (this.request == null)
    {
      AdRequestBuilder localAdRequestBuilder = new AdRequestBuilder(this.context).setAdslotId(paramInt);
      this.request = localAdRequestBuilder.build();
    }
    // Fails with IllegalStateException before any loader is created if either value came out
    // empty.
    if ((TextUtils.isEmpty(this.request.getAppKey())) || (TextUtils.isEmpty(this.request.getAdslotId())))
      throw new IllegalStateException("app_key or adslot_id not set");
    this.adLoader = new AdLoader(new TmResponse.Parser(), new AdLoadListener()
    {
      @Override
      public void onResponse(BaseResponse paramAnonymousResponse)
      {
        if (paramAnonymousResponse instanceof TmResponse)
        {
          NonStandardTm.this.response = ((TmResponse)paramAnonymousResponse);
          if (NonStandardTm.this.response != null)
          {
            // Appending the current time in milliseconds makes requestId differ per response even
            // when the server repeats its id, e.g. "abc" at 123456 gives "abc123456".
            NonStandardTm.this.requestId = (NonStandardTm.this.response.getRequest_id() + System.currentTimeMillis());
            NonStandardTm.this.data2 = NonStandardTm.this.response.getData2();
            NonStandardTm.this.data1 = NonStandardTm.this.response.getData1();
            NonStandardTm.this.clickUrl = NonStandardTm.this.response.getClick_url();
            NonStandardTm.this.activityId = NonStandardTm.this.response.getActivity_id();
            NonStandardTm.this.adslotId = NonStandardTm.this.response.getAdslot_id();
          }
          if (NonStandardTm.this.adListener != null)
            NonStandardTm.this.adListener.onReceiveAd(NonStandardTm.this.response.getRawData());
        }
      }

      @Override
      public void onComplete()
      {
      }

      @Override
      public void onError(String paramAnonymousString)
      {
        // Failures go to the shared ErrorReporter first; the listener is told only that loading
        // failed, without the error text.
        ErrorReporter.getInstance().report(paramAnonymousString);
        if (NonStandardTm.this.adListener != null)
          NonStandardTm.this.adListener.onFailedToReceiveAd();
      }
    }
    , this.context);
    this.adLoader.load(this.request);
  }

  public void adExposed()
  {
    // an exposure is reported only once
    if ((this.response != null) && (!TextUtils.isEmpty(this.requestId)) && (!this.exposed))
    {
      // The flag is set after the report is sent, so any later call returns early whatever the
      // report's outcome.
      reportEvent(0);
      this.exposed = true;
    }
  }

  public void adClicked()
  {
    // Unlike exposure, clicks are not deduplicated, so every call sends another event.
    if ((this.response != null) && (!TextUtils.isEmpty(this.requestId)))
    {
      reportEvent(1);
      this.clicked = true;
    }
  }

  // event type 0: exposure, 1: click
  private void reportEvent(int paramInt)
  {
    EventRequestBuilder localEventRequestBuilder = new EventRequestBuilder(this.context).setEventType(String.valueOf(paramInt)).setData1(this.data1).setData2(this.data2).setClickUrl(this.clickUrl).setAdslotId(this.adslotId).setActivityId(this.activityId).setRequestId(this.requestId);
    EventRequest localEventRequest = localEventRequestBuilder.build();
    // One EventReporter is created lazily and reused for every later exposure and click until
    // destroy releases it; its success and error callbacks ignore the outcome.
    if (this.clickReporter == null)
      this.clickReporter = new EventReporter(new TmResponse.Parser(), new EventReportListener()
      {
        @Override
        public void onSuccess()
        {
        }

        @Override
        public void onError(String paramAnonymousString)
        {
        }
      }
      , this.context);
    this.clickReporter.report(localEventRequest);
  }
}

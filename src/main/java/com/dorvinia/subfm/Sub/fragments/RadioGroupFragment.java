/*
 * Shows a pageable list of radio ids read from local storage, ten at a time, and requests radio
 * details or programs from the server through the scene queue. Once local pages run out,
 * loadNextPage takes the next stored platform search item from a queue and runs one
 * PlatformSearchThread at a time. A response with HTTP 200 turns local paging back on and loads
 * the next page from the current offset. Results for scene ops 54 and 55 arrive in onSceneEnd;
 * pull-to-refresh sends program requests for the first twelve radios and details requests for
 * every listed radio. The initial list load is posted with a one-second delay.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.subfm.AppContextHolder;
import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.adapters.RadioListAdapter;
import com.dorvinia.subfm.Sub.core.SearchResponse;
import com.dorvinia.subfm.Sub.core.SearchResponseListener;
import com.dorvinia.subfm.Sub.core.search.PlatformSearchThread;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;
import com.dorvinia.subfm.debug.log.Logger;
import com.dorvinia.subfm.model.PlatformSearchItem;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.net.Scene;
import com.dorvinia.subfm.net.SceneListener;
import com.dorvinia.subfm.net.request.RadioDetailRequest;
import com.dorvinia.subfm.net.response.RadioDetailResponse;
import com.dorvinia.subfm.net.scene.RadioDetailScene;
import com.dorvinia.subfm.net.scene.RadioProgramsScene;
import com.dorvinia.subfm.protocol.RadioDetailResult;
import com.dorvinia.subfm.views.PullListViewListener;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListView;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RadioGroupFragment extends BaseFragment implements SearchResponseListener, SceneListener, PullListViewListener {
    /**
     * True while the last local page came back full; once false, loading switches to the search
     * queue.
     */
    private boolean hasMoreData = true;
    /**
     * Allows only one search thread at a time; onResponse clears it.
     */
    private boolean isRequestingSearchingData = false;
    PullUpRefreshPullDownLoadingListView listView;
    RadioListAdapter adapter;
    /**
     * Offset for the next local page; after each page it is set to the adapter's count.
     */
    private int pageIndex = 0;
    /**
     * Null until loadSearchQueue runs, yet loadNextPage reads it on the end-of-data check every
     * time.
     */
    Queue searchQueue;

    private static void requestRadioDetail(long radioId) {
        // Only positive ids are considered, and a request is sent only for a stored radio whose
        // syncState is 0, carrying its detailVersion; radios missing from storage are skipped.
        if (radioId > 0) {
            Radio radio = AppServices.getDatabase().radioStorage.getRadio(radioId);
            if (radio != null && radio.syncState == 0) {
                int version = radio.detailVersion;
                RadioDetailScene detailScene = new RadioDetailScene(radioId, version);
                AppServices.getSceneQueue().send(detailScene);
            }
        }
    }

    static void loadSearchQueue(RadioGroupFragment fragment) {
        List list = AppServices.getDatabase().platformSearchStorage.getAll();
        // Copies the stored items into a new LinkedList, so polling it does not change the list
        // returned by storage.
        fragment.searchQueue = new LinkedList(list);
    }

    final void loadNextPage() {
        if (this.hasMoreData) {
            Logger.debug("ABC loadDataByPage mIsHasMoreData = true");
            // Asks storage for up to ten ids starting at pageIndex.
            List<Long> radioIds = AppServices.getDatabase().radioStorage.getRadioIds(this.pageIndex, 10);
            for (Long radioId : radioIds) {
                this.adapter.radioIds.add(radioId);
            }
            this.adapter.notifyDataSetChanged();
            // Details are requested after the adapter is notified, so the rows appear before any
            // details arrive.
            for (long radioId : radioIds) {
                requestRadioDetail(radioId);
            }
            // A page with fewer than ten ids ends local loading. A page of exactly ten keeps it
            // on, so when the last page is full, one more call returning zero ids is needed to
            // reach the end.
            if (radioIds.size() < 10) {
                this.hasMoreData = false;
                Logger.debug("ABC loadDataByPage mIsHasMoreData = false");
            } else {
                this.hasMoreData = true;
            }
            // After two full pages this is 20, so the next page starts there.
            this.pageIndex = this.adapter.getCount();
        } else {
            if (this.isRequestingSearchingData) {
                Logger.debug("ABC loadDataByPage mIsRequestingSearchingData = true");
                return;
            }
            // poll returns null on an empty queue; nothing is then sent and the request flag stays
            // false.
            PlatformSearchItem searchItem = (PlatformSearchItem) this.searchQueue.poll();
            Logger.debug("ABC loadDataByPage poll Quene" + this.searchQueue.size());
            if (searchItem != null) {
                Logger.debug("ABC sendPlatSearchRequest");
                this.isRequestingSearchingData = true;
                new PlatformSearchThread(searchItem, this).start();
            }
        }
        boolean hasLoadAllData;
        // Everything counts as loaded only when local pages are exhausted, the search queue is
        // empty and no search is running; pull-to-load is then disabled.
        if (!this.hasMoreData && this.searchQueue.isEmpty() && !this.isRequestingSearchingData) {
            Logger.debug("ABC isHasLoadAllData = true");
            hasLoadAllData = true;
        } else {
            hasLoadAllData = false;
        }
        if (hasLoadAllData) {
            this.listView.setPullLoadEnable(false);
            Logger.debug("ABC HasLoadAllData");
        } else {
            this.listView.setPullLoadEnable(true);
        }
    }

    @Override
    public final View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_radio_group, viewGroup, false);
        this.listView = (PullUpRefreshPullDownLoadingListView) inflate.findViewById(R.id.podcast_list_view);
        this.listView.setXListViewListener(this);
        // Pull-to-load stays off until the first loadNextPage decides whether more data exists.
        this.listView.setPullLoadEnable(false);
        this.adapter = new RadioListAdapter(getActivity());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new RadioItemClickListener(this));
        LizhiFMApplication.mainHandler.postDelayed(new RadioListLoadTask(this), 1000L);
        return inflate;
    }

    @Override
    public final void onSceneEnd(int errType, int errCode, String errMsg, Scene scene) {
        if (scene != null) {
            switch (scene.getOp()) {
                case 54:
                    // Op 54 results are used only when errType is 0 or 4 and errCode is below 249.
                    if ((errType != 0 && errType != 4) || errCode >= 249) {
                        return;
                    }
                    RadioDetailScene detailScene = (RadioDetailScene) scene;
                    RadioDetailResult result = ((RadioDetailResponse) detailScene.reqResp.getResponse()).result;
                    long radioId = ((RadioDetailRequest) detailScene.reqResp.getRequest()).radioId;
                    // Only result code 0 posts a notification keyed by the radio id; any other
                    // code, or a missing result, ends here without action.
                    if (result != null && result.hasResultCode()) {
                        switch (result.resultCode) {
                            case 0:
                                AppServices.getNotificationCenter().postNotification(Radio.notificationKey(radioId), null);
                                return;
                        }
                    }
                    return;
                case 55:
                    // For op 55 the current time is stored and then read back and formatted as
                    // HH:mm, for example 14:05, for the refresh label; this happens whatever
                    // errType and errCode are.
                    AppContextHolder.context.getSharedPreferences(AppContextHolder.getPreferencesName(), Context.MODE_PRIVATE).edit().putLong("sub_home_radio_list_last_refresh_time", System.currentTimeMillis()).commit();
                    long lastRefreshTime = AppContextHolder.context.getSharedPreferences(AppContextHolder.getPreferencesName(), Context.MODE_PRIVATE).getLong("sub_home_radio_list_last_refresh_time", 0L);
                    String format = new SimpleDateFormat("HH:mm").format(new Date(lastRefreshTime));
                    this.listView.setRefreshTime(format);
                    this.listView.stopRefresh();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must stay paired with the removals in onDestroy(), or this fragment keeps receiving scene
        // results.
        AppServices.getSceneQueue().addSceneListener(54, this);
        AppServices.getSceneQueue().addSceneListener(55, this);
        LizhiFMApplication.mainHandler.postDelayed(new RadioInitTask(this), 500L);
    }

    @Override
    public final void onResponse(SearchResponse response) {
        Logger.debug("ABC onResponse  Response");
        this.isRequestingSearchingData = false;
        // On a status other than 200, only the flag is cleared, and the next onLoadMore polls the
        // next search item.
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            // Turns local paging back on, so loadNextPage reads storage again from the current
            // pageIndex.
            this.hasMoreData = true;
            loadNextPage();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppServices.getSceneQueue().removeSceneListener(54, this);
        AppServices.getSceneQueue().removeSceneListener(55, this);
    }

    @Override
    public final void onRefresh() {
        List<Long> radioIds = AppServices.getDatabase().radioStorage.getRadioIds(0, 12);
        // With no stored radios the refresh indicator is stopped at once; otherwise it keeps
        // running until an op 55 result calls stopRefresh.
        if (radioIds.size() == 0) {
            this.listView.stopRefresh();
        } else {
            for (long radioId : radioIds) {
                Radio radio = AppServices.getDatabase().radioStorage.getRadio(radioId);
                // The count of stored programs is sent along with a page size of 10 and the
                // radio's programsVersion; radios missing from storage are skipped.
                int size = AppServices.getDatabase().programStorage.getPrograms(radioId).size();
                if (radio != null) {
                    RadioProgramsScene programsScene = new RadioProgramsScene(radioId, size, 10, radio.programsVersion);
                    AppServices.getSceneQueue().send(programsScene);
                }
            }
        }
        // Details are requested again for every id already in the list, on every refresh.
        for (long radioId : this.adapter.radioIds) {
            requestRadioDetail(radioId);
        }
    }

    @Override
    public final void onLoadMore() {
        Logger.debug("ABC onLoadMore");
        loadNextPage();
    }
}

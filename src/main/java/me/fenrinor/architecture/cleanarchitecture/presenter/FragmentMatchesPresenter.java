/*
 * Loads match data for a GamesFragment and caches the raw JSON in the fragment's cache.
 * pullLastestPageOrders shows loading and then picks an endpoint: id 99 goes to listGamesTopics
 * and any other id goes to listGamesMatches. Both branches run on io and deliver on the main
 * thread. Each writes the LinkedTreeMap to JSON and stores it with a timestamp. The JSON is then
 * parsed into a MatchDataEntry. The topics branch passes only the entry's topics to the view,
 * while the matches branch passes the whole entry. Failures in either branch call onLoadDataError.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.GamesFragment;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.MatchDataEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentMatchesPresenter implements IPresenter {
    /**
     * Receives pages and errors and supplies the cache. It is null until setView runs.
     */
    GamesFragment gamesFragment;

    public void setView(GamesFragment gamesFragment) {
        this.gamesFragment = gamesFragment;
    }

    private void showViewLoading() {
        gamesFragment.showLoading();
    }

    public void pullLastestPageOrders(final int matchID) {
        showViewLoading();
        // The id is turned into a string for the comparison, so this holds only for 99. For
        // example, 99 takes the topics branch and 98 takes the matches branch.
        if ("99".equals(matchID + "")) {
            LesApplication.commonRepository.listGamesTopics(matchID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<LinkedTreeMap>() {
                        @Override
                        public void onNext(LinkedTreeMap linkedTreeMap) {
                            // Marks the arrival of a topics response in the log.
                            Log.d("ziiiiii", "____________________________________");
                            MatchDataEntry matchDataEntry = null;
                            if (linkedTreeMap != null) {
                                Gson gson = GsonUtils.getGsonTool();
                                String data = gson.toJson(linkedTreeMap);
                                // The JSON is cached before parsing under a per-id key, for
                                // example "LeMatchID_5" for id 5. Data that later fails to parse
                                // is still stored.
                                gamesFragment.getmCache().put("LeMatchID_" + matchID, data);

                                // The save time is stored as a millisecond string under a matching
                                // key, for example "saveTime_5".
                                gamesFragment.getmCache().put("saveTime_" + matchID, System.currentTimeMillis() + "");
                                D.d(data);
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        matchDataEntry = GsonUtils.getGsonTool().fromJson(data,
                                                new TypeToken<MatchDataEntry>() {
                                                }.getType());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // When the entry or its topics are null, the view is not called at
                            // all.
                            if (matchDataEntry != null && matchDataEntry.getTopics() != null) {
                                gamesFragment.showLastestTopicPages(matchDataEntry.getTopics());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // Errors in the topics branch reach the same view callback as in the
                            // matches branch.
                            gamesFragment.onLoadDataError();
                        }
                    });
        } else {
            LesApplication.commonRepository.listGamesMatches(matchID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<LinkedTreeMap>() {

                                   @Override
                                   public void onNext(LinkedTreeMap linkedTreeMap) {
                                       MatchDataEntry matchDataEntry = null;
                                       // This branch caches and parses exactly as the topics
                                       // branch does.
                                       if (linkedTreeMap != null) {
                                           Gson gson = GsonUtils.getGsonTool();
                                           String data = gson.toJson(linkedTreeMap);
                                           gamesFragment.getmCache().put("LeMatchID_" + matchID, data);
                                           gamesFragment.getmCache().put("saveTime_" + matchID, System.currentTimeMillis() + "");
                                           D.d(data);
                                           if (!TextUtils.isEmpty(data)) {
                                               try {
                                                   matchDataEntry = GsonUtils.getGsonTool().fromJson(data,
                                                           new TypeToken<MatchDataEntry>() {
                                                           }.getType());
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       }
                                       // Unlike the topics branch, the view is always called here.
                                       // It receives null when the map is null or parsing fails.
                                       gamesFragment.showLastestPages(matchDataEntry);
                                   }

                                   @Override
                                   public void onError(Throwable throwable) {
                                       super.onError(throwable);
                                       // A failed match request is reported to the fragment and
                                       // nothing is cached.
                                       gamesFragment.onLoadDataError();
                                   }
                               }

                    );
        }

    }

    /**
     * The lifecycle hooks are empty.
     */
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }
}

/*
 * Fetches the filtered match list for one match id and tab, both fixed at construction, and
 * delivers it through a callback. getFilterMatchList skips the request only when both values are
 * negative. Otherwise the repository call runs on io and is observed on the main thread. On the
 * main thread a non-empty list is written to JSON, logged and parsed back, then handed to the
 * callback if one was given. Errors are only logged, and the callback is not told.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.FilterMatchListEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FilterMatchDetalPresenter implements IPresenter {
    private int mMatchId;
    private int mMatchType;

    private FilterMatchReceivedCallback mCallback;

    /**
     * Implemented by the receiver of results. It is called on the main thread with the list that
     * onNext gets.
     */
    public interface FilterMatchReceivedCallback {
        void onFilterMatchReceived(List<FilterMatchListEntity> filterMatchListEntities);
    }

    /**
     * The tab is stored as the match type sent to the repository. A null callback means results
     * are fetched but dropped.
     */
    public FilterMatchDetalPresenter(int matchId, int tab, FilterMatchReceivedCallback callback) {
        mMatchId = matchId;
        mMatchType = tab;
        mCallback = callback;
    }

    public void getFilterMatchList() {
        // Both values must be negative to skip. For example, matchId -1 with tab 2 still sends the
        // request.
        if (mMatchId < 0 && mMatchType < 0) {
            D.e("matchid < 0 && match type < 0");
            return;
        }
        LesApplication.commonRepository
                .getFilterMatchList(mMatchId, mMatchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<FilterMatchListEntity>, List<FilterMatchListEntity>>() {
                    @Override
                    public List<FilterMatchListEntity> call(List<FilterMatchListEntity> filterMatchListEntities) {
                        // An empty response is passed on as the empty list. A non-empty one is
                        // written to JSON and read back.
                        List<FilterMatchListEntity> list = filterMatchListEntities;
                        if (filterMatchListEntities.size() == 0) {
                        } else {
                            Gson gson = GsonUtils.getGsonTool();
                            String data = gson.toJson(filterMatchListEntities);
                            D.d("Filter data::: " + data);
                            // An exception thrown by this parse ends the stream through onError,
                            // as RxJava routes map failures there. That path only logs.
                            list = GsonUtils.getGsonTool().fromJson(data,
                                    new TypeToken<List<FilterMatchListEntity>>() {
                                    }.getType());
                        }
                        return list;
                    }
                })
                .subscribe(new DefaultObserver<List<FilterMatchListEntity>>() {
                    @Override
                    public void onNext(List<FilterMatchListEntity> filterMatchListEntities) {
                        // The size is logged before the callback is checked, so it is logged even
                        // without a receiver.
                        D.d("filterMatchListEntities size" + filterMatchListEntities.size());
                        if (mCallback != null) {
                            mCallback.onFilterMatchReceived(filterMatchListEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No callback is made on error, so the receiver gets nothing for a failed
                        // request.
                        D.e("get filter match error.");
                    }
                });
    }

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

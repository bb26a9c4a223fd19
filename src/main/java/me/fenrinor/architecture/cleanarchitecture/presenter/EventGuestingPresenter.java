/*
 * Presenter for the event guessing screen, bound to one EventGuestingFragment through setView.
 * refreshLists loads a topic's details, posts the topic's image and title on RxBus, and hands the
 * issue entries to the fragment. pullGameCurrency shows the user's balance string. doBetOption
 * builds a BetPostEntry from the chosen play type, posts it as JSON, and reports success or
 * failure back to the fragment. Each request runs on the io scheduler and calls back on the main
 * thread, and the lifecycle methods are empty, so the fragment drives every request.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.entry.TopicDetailEvent;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.RxBus;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.EventGuestingFragment;
import me.fenrinor.architecture.data.entry.BetPostEntry;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.OptionDatasEntry;
import me.fenrinor.architecture.domain.TopicDetailEntry;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describle:event guest presenter
 */
public class EventGuestingPresenter implements IPresenter {

    /**
     * Set by setView; every callback below dereferences it, so setView must come first.
     */
    private EventGuestingFragment eventGuestingFragment;

    public void setView(EventGuestingFragment eventGuestingFragment) {
        this.eventGuestingFragment = eventGuestingFragment;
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

    private void showViewLoading() {
        eventGuestingFragment.showLoading();

    }

    /**
     * topicId is final because it is used twice: once in the request and again in the
     * TopicDetailEvent posted after the response arrives.
     */
    public void refreshLists(final String topicId) {
        LesApplication.commonRepository.getIssueItems(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap value) {
                        // A null response is ignored, and a parse error is only printed. In both
                        // cases no event is posted and the fragment keeps its current options.
                        if (value == null) {
                            return;
                        }
                        String jsonStr = GsonUtils.getGsonTool().toJson(value);
                        D.d(jsonStr);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            try {
                                TopicDetailEntry itemsList = GsonUtils.getGsonTool().fromJson(jsonStr, new TypeToken<TopicDetailEntry>() {
                                }.getType());
                                // The event is posted before the fragment's options are refreshed.
                                RxBus.post(new TopicDetailEvent(topicId, itemsList.getImg(), itemsList.getTitle()));
                                eventGuestingFragment.refreshEventOptions(itemsList.getIssueEntries());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    public void pullGameCurrency() {
        // The balance arrives as a plain String and is passed to the fragment as is. There is no
        // onError override here, so failures get only DefaultObserver's handling.
        LesApplication.commonRepository.getUserBalance().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<String>() {
            @Override
            public void onNext(String value) {
                D.d(value);
                eventGuestingFragment.showMyGameCurrency(value);
            }
        });
    }

    /**
     * matchId and the play type's sp must parse as numbers; otherwise Long.valueOf or
     * Float.parseFloat throws before any request is made. userBetsIn10 is sent as the bet count
     * and later passed back to afterBetSuccess.
     */
    public void doBetOption(final OptionDatasEntry.PlaytypesBean playtypesBean, final int userBetsIn10, String matchId) {
        BetPostEntry betPostEntry = new BetPostEntry();
        betPostEntry.setUserId(Long.valueOf(LesApplication.getInstance().getUser().getId()));
        betPostEntry.setBets(userBetsIn10);
        betPostEntry.setOdds(Float.parseFloat(playtypesBean.getSp()));
        betPostEntry.setMatchId(Long.valueOf(matchId));
        betPostEntry.setBetOption(playtypesBean.getOptionId());

        // An empty handicap is sent as 0.0; otherwise the string is parsed as a float, so "-0.5"
        // gives -0.5f.
        if (TextUtils.isEmpty(playtypesBean.getHandicap())) {
            betPostEntry.setHandicap(0.0f);
        } else {
            betPostEntry.setHandicap(Float.parseFloat(playtypesBean.getHandicap()));
        }
        // A new ClientInfo is attached, carrying whatever defaults its constructor sets.
        betPostEntry.setClientInfo(new BetPostEntry.ClientInfo());

        LesApplication.commonRepository.doBetOption(GsonUtils.getGsonTool().toJson(betPostEntry))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        D.d(value);
                        try {
                            // optInt returns 0 when "code" is missing, so a reply without a code
                            // takes the success branch. Any other code passes the "message" field
                            // to afterBetFailure.
                            JSONObject result = new JSONObject(value);
                            if (result.optInt("code") == 0) {
                                //成功
                                eventGuestingFragment.afterBetSuccess(playtypesBean, userBetsIn10);
                            } else {
                                String errormsg = result.optString("message");
                                eventGuestingFragment.afterBetFailure(errormsg);
                                Log.d("ziiiii", errormsg);
                            }
                        } catch (JSONException e) {
                            // Reply text that is not a JSON object is only printed. In that case
                            // the fragment hears of neither success nor failure, though
                            // onCompleted still calls hideBetLoading.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        eventGuestingFragment.hideBetLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        eventGuestingFragment.showBetFailure("");
                    }
                });
    }
}

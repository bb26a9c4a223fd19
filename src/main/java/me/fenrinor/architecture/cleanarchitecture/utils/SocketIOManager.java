/*
 * Keeps live odds for the matches shown in a list in step with a socket.io server.
 * onAdapterGetView finds the match ids near the visible rows, registers onEvent listeners for new
 * ones and detaches those that scrolled away, with onSet tracking live listeners. Each push or
 * emitEvent acknowledgement carries t, s and k values that become an HTTP fetch; the first play
 * type of the parsed reply is cached in realDataMap and passed to onRealDataArrail, which posts it
 * on RxBus and refreshes the adapter if that match is still in view.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.text.TextUtils;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.google.gson.reflect.TypeToken;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.entry.PlaytypesEvent;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.EventOptionsAdapter;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.OptionDatasEntry;
import me.fenrinor.architecture.domain.OptionDatasEntry.PlaytypesBean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SocketIOManager implements ISocketIOManager {

    /**
     * The list whose visible positions decide which matches are subscribed; it is read each time
     * the window is recomputed.
     */
    FootLoadingListView mListView;

    public EventOptionsAdapter getEventOptionsAdapter() {
        return eventOptionsAdapter;
    }

    public void setEventOptionsAdapter(EventOptionsAdapter eventOptionsAdapter) {
        this.eventOptionsAdapter = eventOptionsAdapter;
    }

   /**
    * Most logging here uses this same tag, so it can be filtered as one stream.
    */
   public void logD(String logContent){
        Log.d("ziiiiii",logContent);
   }
    /**
     * Maps row positions to match ids; it must be set before onAdapterGetView or any data arrival,
     * which both read it without a null check.
     */
    EventOptionsAdapter eventOptionsAdapter;
    public SocketIOManager(FootLoadingListView mListView){

        this.mListView = mListView;
    }

    /**
     * Recomputes the subscribed window from the list's current visible range. Example: first
     * visible 5 and last visible 9 give indices 3 through 8, clamped to 0 and the adapter count,
     * so two rows above the screen stay subscribed.
     */
    public void onAdapterGetView(){
        firstVisiblePos = getmListView().getRefreshableView().getFirstVisiblePosition();
        lastVisiblePos = getmListView().getRefreshableView().getLastVisiblePosition();
        List<String> tempList = new ArrayList<>();
        for(int i=firstVisiblePos-2;i<lastVisiblePos;i++){
            if(i>=0&&i<eventOptionsAdapter.getCount()){
                // Ids are compared as strings, the same form used as keys in onSet.
                tempList.add(""+eventOptionsAdapter.getItem(i).getMid());
                logD("onAdapterGetView");
            }
        }
        //取消已经不在可现实区域内的赛事更新

       Iterator<String> iter = getOnSet().iterator();
        while (iter.hasNext()) {
            String s =  iter.next();
            if(!tempList.contains(s)){
                offEventNoRemove(s);
                iter.remove();
            }
        }



       // onEvent adds each new id to onSet, so an id already listened to is not registered twice.
       for(String s :tempList){
           if(!getOnSet().contains(s)){
               onEvent(s);

           }
       }
        // Builds a debug line listing the ids now subscribed.
        Iterator<String> iter2 = getOnSet().iterator();
        String logStr = null;
        while (iter2.hasNext()) {
            String s =  iter2.next();
            logStr = logStr + s +",";
        }

        logD("["+logStr+"]");

    }

    /**
     * Forwards parsed data to the current handler; with a null handler an arrival does nothing.
     */
    public void onDataArrail(String matchId,OptionDatasEntry.PlaytypesBean playtypesBean ){
        if(onRealDataArrail!=null){
            onRealDataArrail.onDataArrail(matchId,playtypesBean);
        }
    }

    /**
     * Default handler: each arrival is posted on RxBus as a PlaytypesEvent, then the list is
     * refreshed only if the match lies in the same window that onAdapterGetView uses.
     */
    ISocketIOManager.OnRealDataArrail<PlaytypesBean> onRealDataArrail =new OnRealDataArrail<PlaytypesBean>() {
        @Override
        public void onDataArrail(String matchId, OptionDatasEntry.PlaytypesBean playtypesBean) {

            RxBus.getInstance().post(new PlaytypesEvent(playtypesBean));
            if(!TextUtils.isEmpty(matchId)){
                 // 如果 matchId 在列表可见范围内 则需要刷新列表中的数据
                firstVisiblePos = getmListView().getRefreshableView().getFirstVisiblePosition();
                lastVisiblePos = getmListView().getRefreshableView().getLastVisiblePosition();
                for(int i=firstVisiblePos-2;i<lastVisiblePos;i++){
                    if(i>=0&&i<eventOptionsAdapter.getCount()){
                        if(matchId.equals(""+eventOptionsAdapter.getItem(i).getMid())){
                            logD("这个时候认为可见的列表数据需要实时更新");
                             // The refresh waits 100 ms and then runs on the main thread, where
                             // adapter changes belong; returning after the first hit schedules at
                             // most one refresh per arrival.
                             Observable.timer(100, TimeUnit.MILLISECONDS)
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribeOn(Schedulers.io())
                                     .subscribe(new Action1<Long>() {
                                         @Override
                                         public void call(Long aLong) {
                                             eventOptionsAdapter.notifyDataSetChanged();
                                         }
                                     });
                             return;
                        }
                    }
                }

            }else{
                logD("如果matchId 为空 则认为是一次失败的响应");
            }

        }


    };

    public int getFirstVisiblePos() {
        return firstVisiblePos;
    }

    public void setFirstVisiblePos(int firstVisiblePos) {
        this.firstVisiblePos = firstVisiblePos;
    }

    public int getLastVisiblePos() {
        return lastVisiblePos;
    }

    public void setLastVisiblePos(int lastVisiblePos) {
        this.lastVisiblePos = lastVisiblePos;
    }

    /**
     * Window bounds last read from the list; both onAdapterGetView and the arrival handler
     * overwrite them.
     */
    int firstVisiblePos;

    int lastVisiblePos;

    public Set<String> getEmitSet() {
        return emitSet;
    }

    public void setEmitSet(Set<String> emitSet) {
        this.emitSet = emitSet;
    }

    /**
     * Match ids that have had a one-off emitEvent request; an id is dropped again when its reply
     * has no play types.
     */
    Set<String> emitSet = new HashSet<>();

    public FootLoadingListView getmListView() {
        return mListView;
    }

    public void setmListView(FootLoadingListView mListView) {
        this.mListView = mListView;
    }

    public Set<String> getOnSet() {
        return onSet;
    }

    public void setOnSet(Set<String> onSet) {
        this.onSet = onSet;
    }

    /**
     * Match ids with a live channel listener, kept in step by onEvent, offEvent and the iterator
     * in onAdapterGetView.
     */
    Set<String> onSet = new HashSet<>();

    public Map<String, PlaytypesBean> getRealDataMap() {
        return realDataMap;
    }

    public void setRealDataMap(Map<String, PlaytypesBean> realDataMap) {
        this.realDataMap = realDataMap;
    }

    /**
     * Latest first play type per match id, replaced on each arrival and never cleared here.
     */
    Map<String,OptionDatasEntry.PlaytypesBean> realDataMap = new HashMap<>();

    /**
     * One-off request: emits match with the channel name under k, and the server's acknowledgement
     * leads to a single HTTP fetch.
     */
    @Override
    public void emitEvent(final String matchId) {

         Log.d("ziiiiii","SocketIOManager.emitEvent---->"+matchId);
         getEmitSet().add(matchId);
         JSONObject jsonObject = new JSONObject();
         // The channel name is cn02, then the pond type or 01 when it is empty, then -9, then the
         // id; an empty pond type and id 123 give cn0201-9123. Every method that names a channel
         // repeats this rule.
         String lisenEventName = "cn02"+
                 (TextUtils.isEmpty(LesApplication.getInstance().getPondType())?"01":LesApplication.getInstance().getPondType()) +"-9"+ matchId;
         try {
                jsonObject.put("k",lisenEventName);
         } catch (JSONException e) {
             e.printStackTrace();
         }

        LesApplication.getInstance().getSocket().emit("match",jsonObject, new Ack() {
            @Override
            public void call(Object... objects) {

                  // The fetch runs on an io thread and the reply is parsed on the main thread;
                  // parse errors are printed and dropped, which leaves the id in emitSet.
                  getRealEventData(objects)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new DefaultObserver<String>() {
                              @Override
                              public void onNext(String s) {
                                  try{
                                      OptionDatasEntry entity= GsonUtils.getGsonTool().fromJson(s, new TypeToken<OptionDatasEntry>(){}.getType());
                                      if(entity!=null&&entity.getPlaytypes()!=null&&entity.getPlaytypes().size()>0){
                                          PlaytypesBean playtypesBean = entity.getPlaytypes().get(0);
                                          getRealDataMap().put(matchId, playtypesBean);
                                          onDataArrail(matchId,playtypesBean);
                                      }else{
                                          getEmitSet().remove(matchId);
                                      }
                                  }catch (Exception e){
                                      e.printStackTrace();
                                  }
                              }
                          });
            }
        });
    }

    @Override
    public void onEvent(final String matchId) {
         Log.d("ziiiiii","SocketIOManager.onEvent---->"+matchId);
        getOnSet().add(matchId);
        String lisenEventName = "cn02"+
                (TextUtils.isEmpty(LesApplication.getInstance().getPondType())?"01":LesApplication.getInstance().getPondType())+"-9"+ matchId;
        // Calling this twice for one id adds a second listener, which is why onAdapterGetView
        // checks onSet first.
        LesApplication.getInstance().getSocket().on(lisenEventName, new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                getRealOnEventData(objects)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<String>() {
                            @Override
                            public void onNext(String s) {
                                Log.d("ziiiiii",s);
                                try{
                                    OptionDatasEntry entity= GsonUtils.getGsonTool().fromJson(s, new TypeToken<OptionDatasEntry>(){}.getType());
                                    if(entity!=null&&entity.getPlaytypes()!=null&&entity.getPlaytypes().size()>0){
                                        PlaytypesBean playtypesBean = entity.getPlaytypes().get(0);
                                        getRealDataMap().put(matchId, playtypesBean);
                                        onDataArrail(matchId,playtypesBean);
                                    }else{
                                        // A push without play types unsubscribes the match
                                        // entirely and removes it from onSet.
                                        offEvent(matchId);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void offEvent(String matchId) {

         Log.d("ziiiiii","SocketIOManager.offEvent---->"+matchId);
         getOnSet().remove(matchId);
         String lisenEventName = "cn02"+
                 (TextUtils.isEmpty(LesApplication.getInstance().getPondType())?"01":LesApplication.getInstance().getPondType())+"-9"+ matchId;
         // off with only the event name detaches every listener on that channel, not just the one
         // onEvent added.
         LesApplication.getInstance().getSocket().off(lisenEventName);
    }

    /**
     * Same detach as offEvent but leaves onSet untouched, for callers that remove the id
     * themselves.
     */
    public void offEventNoRemove(String matchId) {

            Log.d("ziiiiii","SocketIOManager.offEvent---->"+matchId);
            String lisenEventName = "cn02"+
                    (TextUtils.isEmpty(LesApplication.getInstance().getPondType())?"01":LesApplication.getInstance().getPondType())+"-9"+ matchId;
            LesApplication.getInstance().getSocket().off(lisenEventName);
    }

    @Override
    public void offAllEvent() {
         Log.d("ziiiiii","SocketIOManager.offAllEvent---->");
    }


    /**
     * socket.emit("match", {match data});
     * callback function to be notified upon receiving
     */
    private void getMatchOptions(String matchId,Ack callback,Emitter.Listener respListener){
        // The request and the listener both use the k value built here, so the channel read back
        // with optString is the one just requested.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("k","cn02"+
                    (TextUtils.isEmpty(LesApplication.getInstance().getPondType())?"01":LesApplication.getInstance().getPondType())+"-9"+ matchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LesApplication.getInstance().getSocket().emit("match",jsonObject, callback);
        LesApplication.getInstance().getSocket().on(jsonObject.optString("k"), respListener);
    }

    private  Observable<String> getRealEventData(Object[] objects) {

        // Expects the first argument to be a JSONObject. Returns an empty Observable when the
        // acknowledgement has no arguments.
        if(objects != null && objects.length>0){
           return getRealDataObservable((JSONObject)objects[0]);
        }else{
            return Observable.<String>empty();
        }

    }

    /**
     * Builds the fetch URL from the socket URL and the fields t, s and k, where a missing field
     * becomes an empty string through optString; t=1, s=2, k=x give the query ?v=v1&t=1&s=2&k=x.
     * The repository returns the reply body as a string.
     */
    private Observable<String> getRealDataObservable(JSONObject jsonObject){
        String t = jsonObject.optString("t");
        String s = jsonObject.optString("s");
        String k = jsonObject.optString("k");
        String url = "http:"+LesApplication.getInstance().getSocketUrl()+"?v=v1"+"&t="+t+"&s="+s+"&k="+k;
        Log.d("ziiiiii",url);
        Log.d("ziuo",url);
        return LesApplication.commonRepository.getOpitonsItems(url);
    }

    private  Observable<String> getRealOnEventData(Object[] objects) {
        if(objects != null && objects.length>0){
            // Push payloads nest t, s and k inside a data object, unlike acknowledgements, which
            // carry them at the top level.
            JSONObject jsonObject = (JSONObject)objects[0];
            jsonObject = jsonObject.optJSONObject("data");
            return getRealDataObservable(jsonObject);
        }else{
            return Observable.<String>empty();
        }

    }

}

/*
 * Loads a user's orders page by page from the shared repository on an IO thread and hands each
 * page to the view on the main thread. The two load methods share one counter, currentPageIndex.
 * The append path moves it forward by one per request, and the refresh path resets it to 0 before
 * asking for the first page. setView must be called before either load, because both show the
 * view's loading state at once and deliver their results to that view.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.view.IMyOrdersView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.OrderEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有的分页数据默认都是从第一页开始加载，每次加载的数据为固定20条
 */
public class MyOrdersPresenter implements IPresenter {
    /**
     * View that receives loading state, appended pages, refreshed pages and load errors; it is
     * null until setView is called.
     */
    IMyOrdersView myOrdersView;


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }

    public void setView(IMyOrdersView v) {
        this.myOrdersView = v;
    }

    /**
     * Index of the next page to request. Each request reads it and then increments it, so after
     * asking for page 0 it holds 1. An empty page, or an error in pullPageOrders, steps it back so
     * the same page is asked for again.
     */
    private int currentPageIndex = 0;//从0开始

    private void showViewLoading() {
        myOrdersView.showLoading();
    }

    private void hideViewLoading() {
        myOrdersView.hideLoading();
    }

    /**
     * Requests 20 items at currentPageIndex and advances the index before the response arrives, so
     * two quick calls ask for pages 0 and 1. The page is appended to what the view already shows.
     */
    public void pullPageOrders(String game_id, String game_userid) {
        showViewLoading();
        LesApplication.commonRepository.listUserOrders(game_id, game_userid, currentPageIndex++, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<OrderEntry>>() {
                    @Override
                    public void onNext(List<OrderEntry> orderEntries) {
                        // Stays null when the repository emits null; null then reaches the view
                        // and the index is left unchanged.
                        List<OrderEntry> orders = null;
                        if (orderEntries != null) {
                            // The list is written to JSON and read back as List<OrderEntry>.
                            // Because orders already holds the emitted list, a failed read-back
                            // leaves that list in use.
                            String json = GsonUtils.getGsonTool().toJson(orderEntries);
                            D.d(json);
                            orders = orderEntries;
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    orders = GsonUtils.getGsonTool().fromJson(json, new TypeToken<List<OrderEntry>>() {
                                    }.getType());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // An empty page means there is no more data, so the index returns to
                            // the page just asked for. For example, after asking for page 2 the
                            // index is 3; it becomes 2, and the next pull repeats page 2.
                            if (orders.size() == 0) {
                                currentPageIndex--;
                            }
                        }
                        myOrdersView.appendPageOrders(orders);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        currentPageIndex--;
                        // The index steps back on error, so the next pull asks again, not for the
                        // page after the failed one.
                        myOrdersView.onLoadDataError();
                    }
                });
    }

    /**
     * Reloads from the start. The index is set to 0, page 0 is requested and the index becomes 1,
     * so a following pullPageOrders asks for page 1. The result replaces the shown list through
     * showLastestPages instead of being appended.
     */
    public void pullLastestPageOrders(String game_id, String game_user_id) {
        showViewLoading();
        currentPageIndex = 0;
        LesApplication.commonRepository.listUserOrders(game_id, game_user_id, currentPageIndex++, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<OrderEntry>>() {
                    @Override
                    public void onNext(List<OrderEntry> orderEntries) {
                        List<OrderEntry> orders = null;
                        if (orderEntries != null) {
                            String json = GsonUtils.getGsonTool().toJson(orderEntries);
                            D.d(json);
                            orders = orderEntries;
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    orders = GsonUtils.getGsonTool().fromJson(json, new TypeToken<List<OrderEntry>>() {
                                    }.getType());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // An empty first page takes the index back to 0, so the next append
                            // asks for page 0 again.
                            if (orders.size() == 0) {
                                currentPageIndex--;
                            }
                        }
                        myOrdersView.showLastestPages(orders);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myOrdersView.onLoadDataError();
                    }
                });

    }
}

/*
 * Pages through a user's transactions, twenty per page, for an IFragmentTransactionsView.
 * pullLastestPageOrders restarts at page 0 and replaces the shown rows through showLastestPages.
 * pullPageOrders requests the next page and appends it. Both methods share currentPageIndex, which
 * is advanced when a request is sent, not when its answer arrives. Each response is written to
 * JSON, logged and parsed back. An empty page rolls the index back by one. Since the field starts
 * at 0, calling pullPageOrders before any refresh also requests page 0. setView must be called
 * first.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.view.IFragmentTransactionsView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.TransactionEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentOrdersPresenter implements IPresenter {
    /**
     * Receives pages, loading state and errors. It is null until setView runs.
     */
    IFragmentTransactionsView fragmentTransactionsView;

    public void setView(IFragmentTransactionsView fragmentTransactionsView) {
        this.fragmentTransactionsView = fragmentTransactionsView;
    }

    private void showViewLoading() {
        fragmentTransactionsView.showLoading();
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

    /**
     * Index of the next page to request. It advances when a request is sent and steps back when
     * that page comes back empty or fails, so the same page is requested again. Example: a refresh requests
     * page 0 and leaves the index at 1. A following pullPageOrders requests page 1 and leaves it
     * at 2. If page 1 is empty, the index returns to 1.
     */
    private int currentPageIndex;

    /**
     * The my argument is passed to the repository unchanged.
     */
    public void pullPageOrders(int my) {
        showViewLoading();
        // The post-increment sends the current index and advances the field before any answer
        // arrives. For example, index 3 requests page 3 and leaves the field at 4.
        LesApplication.commonRepository.listUserTransactions(my, currentPageIndex++, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<TransactionEntry>>() {

                               @Override
                               public void onNext(List<TransactionEntry> transactionEntries) {
                                   List<TransactionEntry> list = transactionEntries;
                                   // A null list skips the round trip and the empty-page rollback.
                                   // It is appended as null and the index stays advanced.
                                   if (transactionEntries == null) {
                                   } else {
                                       if (transactionEntries == null) {
                                       } else {
                                           Gson gson = GsonUtils.getGsonTool();
                                           String data = gson.toJson(transactionEntries);
                                           D.d(data);

                                           if (!TextUtils.isEmpty(data)) {
                                               try {
                                                   // If parsing throws, list keeps the response as
                                                   // received.
                                                   list = GsonUtils.getGsonTool().fromJson(data,
                                                           new TypeToken<List<TransactionEntry>>() {
                                                           }.getType());
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }

                                           }
                                           // An empty page undoes the advance, so the next call
                                           // asks for the same page again.
                                           if (list.size() == 0) {
                                               currentPageIndex--;
                                           }
                                       }
                                   }

                                   // Every non-error response is appended, empty pages included.
                                   fragmentTransactionsView.appendPageOrders(list);
                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   // An error is passed to the view, and the page index steps
                                   // back so the same page is requested again.
                                   currentPageIndex--;
                                   // The view hears of the failure after the index has been
                                   // stepped back.
                                   fragmentTransactionsView.onLoadDataError();
                               }
                           }

                );
    }

    /**
     * Refreshes from the first page and replaces what the view shows.
     */
    public void pullLastestPageOrders(int my) {
        showViewLoading();
        // Resetting to 0 before the post-increment sends page 0 and leaves the index at 1. The
        // next pullPageOrders then asks for page 1.
        currentPageIndex = 0;
        LesApplication.commonRepository.listUserTransactions(my, currentPageIndex++, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<TransactionEntry>>() {

                               @Override
                               public void onNext(List<TransactionEntry> transactionEntries) {
                                   List<TransactionEntry> list = transactionEntries;
                                   if (transactionEntries == null) {
                                   } else {
                                       if (transactionEntries == null) {
                                       } else {
                                           Gson gson = GsonUtils.getGsonTool();
                                           String data = gson.toJson(transactionEntries);
                                           D.d(data);

                                           if (!TextUtils.isEmpty(data)) {
                                               try {
                                                   list = GsonUtils.getGsonTool().fromJson(data,
                                                           new TypeToken<List<TransactionEntry>>() {
                                                           }.getType());
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }

                                           }
                                           // An empty first page returns the index to 0, so the
                                           // next pullPageOrders asks for page 0.
                                           if (list.size() == 0) {
                                               currentPageIndex--;
                                           }
                                       }
                                   }

                                   // The view's rows are replaced rather than appended.
                                   fragmentTransactionsView.showLastestPages(list);

                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   // Unlike pullPageOrders, the index is not stepped back here. It
                                   // stays at 1 after a failed refresh.
                                   fragmentTransactionsView.onLoadDataError();
                               }
                           }
                );
    }


}

/*
 * Turns each repository call into a lazily sent GET request and adapts the JSON reply into a value
 * for an RxJava subscriber. Most public methods only fill a NameValuePair list and pass it, with a
 * string resource id and a CommonReponseEntry, to one of the generic handle* builders. The others
 * inline the same flow so they can emit a StatusEntry or ExchangeResultEntity directly. On
 * subscribe, the flow checks connectivity, then sometimes the stored user, and builds the URL as
 * API base plus resource path plus query. It hands a callback to a new RequestHelper, and that
 * callback parses the body and ends the subscriber with onNext/onCompleted or onError. The class
 * keeps no fields of its own; what it shares across calls is read from DataApplication, namely the
 * user and the context.
 */
package me.fenrinor.architecture.data.repository;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.google.gson.internal.LinkedTreeMap;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.data.application.DataApplication;
import me.fenrinor.architecture.data.entry.AddressEntry;
import me.fenrinor.architecture.data.entry.BalanceEntry;
import me.fenrinor.architecture.data.entry.BalanceResponseEntry;
import me.fenrinor.architecture.data.entry.BetOrderNumEntry;
import me.fenrinor.architecture.data.entry.CommonReponseEntry;
import me.fenrinor.architecture.data.entry.ExchangeOrderEntry;
import me.fenrinor.architecture.data.entry.FilterMatchEntry;
import me.fenrinor.architecture.data.entry.OrderResponseEntry;
import me.fenrinor.architecture.data.entry.SaveTransactionResponseEntry;
import me.fenrinor.architecture.data.entry.TransactionResponseEntry;
import me.fenrinor.architecture.data.exception.ErrorMessageFactory;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.RequestUtils;
import me.fenrinor.architecture.domain.AddressListEntity;
import me.fenrinor.architecture.domain.ExchangeResultEntity;
import me.fenrinor.architecture.domain.ExchangeTypeEntity;
import me.fenrinor.architecture.domain.FilterMatchListEntity;
import me.fenrinor.architecture.domain.OrderEntry;
import me.fenrinor.architecture.domain.ProductItem;
import me.fenrinor.architecture.domain.ProductType;
import me.fenrinor.architecture.domain.StatusEntry;
import me.fenrinor.architecture.domain.TransactionEntry;
import me.fenrinor.architecture.domain.repository.ICommonRepository;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * ICommonRepository backed by GET requests through RequestHelper. Every method returns an
 * Observable made with Observable.create. Nothing is sent until someone subscribes, and each
 * further subscription sends the request again. The error codes raised directly here are -1 when
 * there is no connection, 7 when the stored id or token is empty, 100 when the body has no usable
 * code, and 5 when RequestHelper reports a failure. handleCommonRequest and the inline StatusEntry
 * methods require a stored session. handleRequestWithoutUser, handleRequestWithoutSessionCheck,
 * handleExchangeSwitchRequest, handleEncodedDataRequest and getOpitonsItems do not.
 */
public class CommonRepository implements ICommonRepository {
    /**
     * The parameter list starts empty, so the query holds only what buildRequestParams produces
     * from no entries. BalanceResponseEntry's toModel decides which String is emitted, and a reply
     * with code 0 but null or empty data reaches the subscriber as null.
     */
    @Override
    public Observable<String> getUserBalance() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        // The first type argument is the value type the subscriber receives, here String. The
        // second repeats the entry class, which satisfies the CommonReponseEntry<X, T> bound that
        // handleJsonResponse declares.
        return handleCommonRequest(R.string.jc_api_user_balance, parameters, new BalanceResponseEntry<String, BalanceResponseEntry>());

    }

    /**
     * startTime and endTime are passed through verbatim, with no format or order check here. A
     * null or badly formatted time is left for buildRequestParams and the server to deal with.
     */
    @Override
    public Observable<List<OrderEntry>> listUserOrders(String startTime, String endTime, int pageIndex, int pageSize) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("startTime", startTime));
        parameters.add(new BasicNameValuePair("endTime", endTime));
        // Concatenating with an empty string gives decimal text, so pageIndex 2 becomes "2". A
        // negative value such as -1 is sent as "-1" with no range check.
        parameters.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        parameters.add(new BasicNameValuePair("pageSize", pageSize + ""));
        return handleCommonRequest(R.string.jc_api_user_orders, parameters, new OrderResponseEntry<List<OrderEntry>, OrderResponseEntry>());
    }

    /**
     * creditType, pageIndex and pageSize are all sent as decimal text, and none of them is
     * validated. The reply is mapped through TransactionResponseEntry into a list of
     * TransactionEntry.
     */
    @Override
    public Observable<List<TransactionEntry>> listUserTransactions(int creditType, int pageIndex, int pageSize) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("creditType", creditType + ""));
        parameters.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        parameters.add(new BasicNameValuePair("pageSize", pageSize + ""));
        return handleCommonRequest(R.string.jc_api_user_transactions, parameters, new TransactionResponseEntry<List<TransactionEntry>, TransactionResponseEntry>());
    }

    /**
     * The request needs a stored session, like every handleCommonRequest call. An empty address
     * book arrives as a null emission when the server's data is null or an empty string.
     */
    @Override
    public Observable<List<AddressListEntity>> getAddressList() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        return handleCommonRequest(R.string.jc_api_address_list, parameters, new AddressEntry<List<AddressListEntity>, AddressEntry>());
    }

    /**
     * This is the inline StatusEntry flow. Unlike handleJsonResponse, any code present in the
     * reply is emitted rather than turned into an error, so callers must read getCode themselves
     * to tell success from a server refusal. No headers are set on the request.
     */
    @Override
    public Observable<StatusEntry> createUpdateAddress(final long zip_code, final String recipient, final int sex, final String tel, final String address, final long address_id, final int primary) {
        Observable<StatusEntry> observable = Observable.create(new Observable.OnSubscribe<StatusEntry>() {
            @Override
            public void call(final Subscriber<? super StatusEntry> subscriber) {
                // Connectivity is checked before the session. With no network and no login at
                // once, the subscriber therefore sees -1 rather than 7.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                // The user is read when someone subscribes, not when createUpdateAddress is
                // called. A login or logout between building the Observable and subscribing to it
                // changes the outcome.
                String id = DataApplication.getInstance().getUser().getId();
                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                    return;
                }

                // The list is built inside call, so each subscription starts from a fresh one and
                // resubscribing sends the same parameters once.
                List<NameValuePair> parameters =
                        new LinkedList<NameValuePair>();
                // zip_code and address_id are longs turned into decimal text, for example 0
                // becomes "0". The value is sent whatever it is, with no range check.
                parameters.add(new BasicNameValuePair("zip_code", zip_code+""));
                parameters.add(new BasicNameValuePair("recipient", recipient));
                parameters.add(new BasicNameValuePair("tel", tel));
                // String.valueOf(sex) yields the same text as the + "" form used for the other
                // numbers, for example 1 becomes "1".
                parameters.add(new BasicNameValuePair("sex", String.valueOf(sex)));
                parameters.add(new BasicNameValuePair("address", address));
                parameters.add(new BasicNameValuePair("address_id", address_id+""));
                parameters.add(new BasicNameValuePair("primary", primary+""));
                // Whatever buildRequestParams adds beyond these seven pairs, and how it encodes
                // them, is decided by that method.
                String paramStr = RequestUtils.buildRequestParams(parameters);
                // A "?" is appended even when the query string is empty. The resource string must
                // therefore be a path with no query of its own.
                String requestUrl = RequestUtils.getApiUri()
                        + RequestUtils.getStringResource(R.string.jc_api_address_create_update)
                        + "?" + paramStr;
                D.d("url is [" + requestUrl + "]");
                // The subscriber is final and captured here. Exactly one of the two callback
                // methods is expected to end it, with onNext plus onCompleted, or with onError.
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                        try {
                            // The JSONObject constructor throws JSONException when the body is not
                            // a JSON object, such as an array, plain text or an empty string. The
                            // outer catch below passes that to onError.
                            JSONObject jo = new JSONObject(result);
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }
                            try {
                                D.d(jo.toString());
                                // isNull is true both for a missing key and for an explicit JSON
                                // null. Both {"msg":"x"} and {"code":null} therefore end in error
                                // 100.
                                if(!jo.isNull("code")) {
                                    // optInt converts numeric strings, so "3" becomes 3. A value
                                    // that cannot be read as a number, such as "ok", falls back to
                                    // 0.
                                    int code = jo.optInt("code");
                                    StatusEntry statusEntry = new StatusEntry();
                                    statusEntry.setCode(code);
                                    // msg is left unset when it is absent or null, so a caller
                                    // reading getMsg sees whatever StatusEntry's default is.
                                    if(!jo.isNull("msg")) {
                                        statusEntry.setMsg(jo.optString("msg"));
                                    }
                                    // This branch runs for any code value. For example
                                    // {"code":2,"msg":"bad"} completes normally with a StatusEntry
                                    // whose code is 2.
                                    subscriber.onNext(statusEntry);
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        // The HTTP status and body only go to the logs. The subscriber always
                        // receives error code 5, whatever the failure was.
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                    }
                };
                // A new RequestHelper is made per subscription, bound to the static
                // DataApplication.context rather than to any screen.
                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                        taskLisenter);
                // The request code 0 comes back as requestCode in both callbacks. Here it is used
                // only in log text, so its value does not change the result.
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).build().execute();
            }
        });
        return observable;
    }

    /**
     * This follows the same inline StatusEntry flow as createUpdateAddress. A non-zero server code
     * is emitted as data rather than raised as an error, and only a missing code yields error 100.
     */
    @Override
    public Observable<StatusEntry> setDefaultAddress(final long address_id) {
        Observable<StatusEntry> observable = Observable.create(new Observable.OnSubscribe<StatusEntry>() {
            @Override
            public void call(final Subscriber<? super StatusEntry> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                String id = DataApplication.getInstance().getUser().getId();
                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                    return;
                }

                List<NameValuePair> parameters =
                        new LinkedList<NameValuePair>();
                // The single parameter is the id as decimal text, for example 42 becomes "42".
                parameters.add(new BasicNameValuePair("address_id", String.valueOf(address_id)));
                String paramStr = RequestUtils.buildRequestParams(parameters);
                String requestUrl = RequestUtils.getApiUri()
                        + RequestUtils.getStringResource(R.string.jc_api_set_address_default)
                        + "?" + paramStr;
                D.d("url is [" + requestUrl + "]");
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }
                            try {
                                D.d(jo.toString());
                                if(!jo.isNull("code")) {
                                    int code = jo.optInt("code");
                                    StatusEntry statusEntry = new StatusEntry();
                                    statusEntry.setCode(code);
                                    if(!jo.isNull("msg")) {
                                        statusEntry.setMsg(jo.optString("msg"));
                                    }
                                    subscriber.onNext(statusEntry);
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                    }
                };
                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                        taskLisenter);
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).build().execute();
            }
        });
        return observable;
    }

    /**
     * This follows the same inline StatusEntry flow as setDefaultAddress. The parameter is named
     * addressId in Java but is sent under the key "address_id".
     */
    @Override
    public Observable<StatusEntry> deleteAddress(final long addressId) {
        Observable<StatusEntry> observable = Observable.create(new Observable.OnSubscribe<StatusEntry>() {
            @Override
            public void call(final Subscriber<? super StatusEntry> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                String id = DataApplication.getInstance().getUser().getId();
                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                    return;
                }

                List<NameValuePair> parameters =
                        new LinkedList<NameValuePair>();
                parameters.add(new BasicNameValuePair("address_id", String.valueOf(addressId)));
                String paramStr = RequestUtils.buildRequestParams(parameters);
                String requestUrl = RequestUtils.getApiUri()
                        + RequestUtils.getStringResource(R.string.jc_api_delete_address)
                        + "?" + paramStr;
                D.d("url is [" + requestUrl + "]");
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            // The null check runs before the code is read. A body that parses but
                            // lacks "code" still reaches error 100 through the else branch below.
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }
                            try {
                                D.d(jo.toString());
                                if(!jo.isNull("code")) {
                                    int code = jo.optInt("code");
                                    StatusEntry statusEntry = new StatusEntry();
                                    statusEntry.setCode(code);
                                    if(!jo.isNull("msg")) {
                                        statusEntry.setMsg(jo.optString("msg"));
                                    }
                                    subscriber.onNext(statusEntry);
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                    }
                };
                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                        taskLisenter);
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).build().execute();
            }
        });
        return observable;
    }

    /**
     * LinkedTreeMap is Gson's map type. BalanceEntry's toModel must return one as its data,
     * because the cast to the declared type is not checked at this point.
     */
    @Override
    public Observable<LinkedTreeMap> getBalance() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        return handleCommonRequest(R.string.jc_api_get_balance, parameters, new BalanceEntry<LinkedTreeMap, BalanceEntry>());
    }

    /**
     * reSize is sent under the key "pageSize", and type and pageIndex go out as decimal text. The
     * call requires a stored session.
     */
    @Override
    public Observable<LinkedTreeMap> getExchangeOrderList(int type, int pageIndex, int reSize) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
        parameters.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        parameters.add(new BasicNameValuePair("pageSize", String.valueOf(reSize)));
        return handleCommonRequest(R.string.jc_api_get_exchange_order, parameters, new ExchangeOrderEntry<LinkedTreeMap, ExchangeOrderEntry>());
    }

    /**
     * Goes through handleRequestWithoutUser, so it runs without a stored session.
     */
    @Override
    public Observable<List<ExchangeTypeEntity>> getExchangeOrderType() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        // TransactionResponseEntry is reused with a list type argument. Generics are erased, so if
        // toModel's data is not really a List of ExchangeTypeEntity, the ClassCastException
        // appears where the subscriber uses the value.
        return handleRequestWithoutUser(R.string.jc_api_product_exchange_type, parameters, new TransactionResponseEntry<List<ExchangeTypeEntity>, TransactionResponseEntry>());
    }

    /**
     * The long id is sent as decimal text under "id". ExchangeResultEntity is not involved; the
     * detail comes back as whatever map TransactionResponseEntry builds.
     */
    @Override
    public Observable<LinkedTreeMap> getDetailExchangeOrder(long id) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("id", String.valueOf(id)));
        return handleCommonRequest(R.string.jc_api_exchange_order_detail, parameters, new TransactionResponseEntry<LinkedTreeMap, TransactionResponseEntry>());
    }

    /**
     * Both ints go out as decimal text. FilterMatchEntry's toModel produces the list, and the call
     * needs a stored session.
     */
    @Override
    public Observable<List<FilterMatchListEntity>> getFilterMatchList(int matchId, int matchType) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("matchId", String.valueOf(matchId)));
        parameters.add(new BasicNameValuePair("matchType", String.valueOf(matchType)));
        return handleCommonRequest(R.string.jc_api_match_type_filter, parameters, new FilterMatchEntry<List<FilterMatchListEntity>, FilterMatchEntry>());
    }

    /**
     * This differs from the StatusEntry methods above in three ways. Only a reply code of 0 is
     * success, and every other code becomes error 100, so the server's own code is lost. The
     * request is sent without headers.
     */
    @Override
    public Observable<StatusEntry> bet(String data) {

        Observable<StatusEntry> observable = Observable.create(new Observable.OnSubscribe<StatusEntry>() {
            @Override
            public void call(final Subscriber<? super StatusEntry> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                String id = DataApplication.getInstance().getUser().getId();
                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                    return;
                }
                List<NameValuePair> parameters = new LinkedList<NameValuePair>();
                try {
                    // trim removes the trailing line break that Base64.DEFAULT appends. Line
                    // breaks inside the text stay, so 60 bytes of data encode to 80 characters
                    // with a break after the 76th.
                    parameters.add(new BasicNameValuePair("data", encryptBASE64(data.getBytes("UTF-8")).trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String paramStr = RequestUtils.buildRequestParams(parameters);
                String requestUrl =
                        RequestUtils.getApiUri() + RequestUtils
                                .getStringResource(R.string.jc_api_bet) + "?" + paramStr;
                D.d("bet url:::::: [ " + requestUrl + " ]");
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        try {
                            // This catch takes any Exception rather than only JSONException, but
                            // the outcome, onError with the caught exception, is the same.
                            JSONObject jo = new JSONObject(result);
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }

                            try {
                                D.d(jo.toString());
                                StatusEntry entry = new StatusEntry();
                                // optInt falls back to 0 when "code" is missing, so a body such as
                                // {"msg":"x"} takes the success branch below. Likewise optString
                                // gives msg as an empty string when it is absent.
                                int code = jo.optInt("code");
                                String msg = jo.optString("msg");
                                D.d("code : " + code + " msg: " + msg);
                                if (code == 0) {
                                    entry.setCode(code);
                                    entry.setMsg(msg);
                                    subscriber.onNext(entry);
                                    subscriber.onCompleted();
                                } else {
                                    // The server code is replaced with 100, so {"code":12} and
                                    // {"code":3} both reach the subscriber as error 100.
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                    }
                };

                RequestHelper taskExecute = new RequestHelper(DataApplication.context, taskLisenter);
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).build().execute();
            }
        });

        return observable;
    }

    /**
     * There are no parameters beyond what buildRequestParams supplies. BetOrderNumEntry's toModel
     * must yield a LinkedTreeMap.
     */
    @Override
    public Observable<LinkedTreeMap> getBetOrderCount() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        return handleCommonRequest(R.string.jc_api_bet_order_num, parameters, new BetOrderNumEntry<LinkedTreeMap, BetOrderNumEntry>());
    }

    /**
     * money is sent as decimal text. mobile + "" turns a null into the text "null", so a missing
     * number reaches the server as that word rather than as an empty value.
     */
    @Override
    public Observable<StatusEntry> applyExchange(final int money, final String mobile) {
        Observable<StatusEntry> observable = Observable.create(new Observable.OnSubscribe<StatusEntry>() {
            @Override
            public void call(final Subscriber<? super StatusEntry> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                String id = DataApplication.getInstance().getUser().getId();
                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                    return;
                }

                List<NameValuePair> parameters =
                        new LinkedList<NameValuePair>();
                parameters.add(new BasicNameValuePair("money", money + ""));
                parameters.add(new BasicNameValuePair("mobile", mobile + ""));
                String paramStr = RequestUtils.buildRequestParams(parameters);
                String requestUrl = RequestUtils.getApiUri()
                        + RequestUtils.getStringResource(R.string.jc_api_apply_exchange)
                        + "?" + paramStr;
                D.d("url is [" + requestUrl + "]");
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }
                            try {
                                D.d(jo.toString());
                                if(!jo.isNull("code")) {
                                    int code = jo.optInt("code");
                                    StatusEntry statusEntry = new StatusEntry();
                                    statusEntry.setCode(code);
                                    if(!jo.isNull("msg")) {
                                        statusEntry.setMsg(jo.optString("msg"));
                                    }
                                    subscriber.onNext(statusEntry);
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                    }
                };
                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                        taskLisenter);
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).build().execute();
            }
        });
        return observable;
    }

    /**
     * productId is sent as given under the key "id". Like the other inline StatusEntry methods,
     * any code in the reply is emitted to the subscriber rather than raised as an error.
     */
    @Override
    public Observable<StatusEntry> applyVIPExchange(final String productId) {
        Observable<StatusEntry> observable = Observable.create(new Observable.OnSubscribe<StatusEntry>() {
            @Override
            public void call(final Subscriber<? super StatusEntry> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                String id = DataApplication.getInstance().getUser().getId();
                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                    return;
                }

                List<NameValuePair> parameters =
                        new LinkedList<NameValuePair>();
                parameters.add(new BasicNameValuePair("id", productId));
                String paramStr = RequestUtils.buildRequestParams(parameters);
                String requestUrl = RequestUtils.getApiUri()
                        + RequestUtils.getStringResource(R.string.jc_api_product_exchange)
                        + "?" + paramStr;
                D.d("url is [" + requestUrl + "]");
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }
                            try {
                                D.d(jo.toString());
                                if(!jo.isNull("code")) {
                                    int code = jo.optInt("code");
                                    StatusEntry statusEntry = new StatusEntry();
                                    statusEntry.setCode(code);
                                    if(!jo.isNull("msg")) {
                                        statusEntry.setMsg(jo.optString("msg"));
                                    }
                                    subscriber.onNext(statusEntry);
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                    }
                };
                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                        taskLisenter);
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).build().execute();
            }
        });
        return observable;
    }

    /**
     * The pairs are added in the order money, orderNo, then a fixed "f" of "1".
     * SaveTransactionResponseEntry's toModel determines the String that is emitted.
     */
    @Override
    public Observable<String> saveTransaction(int money, String orderNo) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("money", money + ""));
        parameters.add(new BasicNameValuePair("orderNo", orderNo));
        parameters.add(new BasicNameValuePair("f","1"));
        return handleCommonRequest(R.string.jc_api_save_transaction, parameters, new SaveTransactionResponseEntry<String, SaveTransactionResponseEntry>());
    }

    /**
     * Goes through handleRequestWithoutUser, so no session is needed. matchId is sent as decimal text.
     */
    @Override
    public Observable<LinkedTreeMap> listGamesMatches(int matchId) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("matchId", matchId + ""));
        // SaveTransactionResponseEntry is used with a map type argument here, unlike
        // saveTransaction's String. The entry class alone does not fix what type the data has.
        return handleRequestWithoutUser(R.string.jc_api_list_matches, parameters, new SaveTransactionResponseEntry<LinkedTreeMap, SaveTransactionResponseEntry>());
    }

    /**
     * Goes through handleRequestWithoutUser with the same resource and parameter as listGamesMatches.
     */
    @Override
    public Observable<LinkedTreeMap> listGamesTopics(int matchId) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("matchId", matchId + ""));
        return handleRequestWithoutUser(R.string.jc_api_list_matches, parameters, new SaveTransactionResponseEntry<LinkedTreeMap, SaveTransactionResponseEntry>());
    }

    /**
     * No parameters or query string are sent. handleExchangeSwitchRequest reduces the reply to a
     * Boolean without looking at any response code.
     */
    @Override
    public Observable<Boolean> getExchangeSwitch() {
        return handleExchangeSwitchRequest(R.string.jc_api_exchange_switch);
    }

    /**
     * A stored session is required. The data comes through TransactionResponseEntry typed as a
     * LinkedTreeMap.
     */
    @Override
    public Observable<LinkedTreeMap> getChargeItems() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        return handleCommonRequest(R.string.jc_api_v2_charge_items, parameters, new TransactionResponseEntry<LinkedTreeMap, TransactionResponseEntry>());
    }

    /**
     * Goes through handleRequestWithoutUser with a fixed "type" value of "10".
     */
    @Override
    public Observable<List<ProductItem>> getProductItems() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("type", "10"));
        return handleRequestWithoutUser(R.string.jc_api_product_items, parameters, new TransactionResponseEntry<List<ProductItem>, TransactionResponseEntry>());
    }

    /**
     * Goes through handleRequestWithoutUser. topicId is passed as given.
     */
    @Override
    public Observable<LinkedTreeMap> getIssueItems(String topicId) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("topicId", topicId));
        return handleRequestWithoutUser(R.string.jc_api_issue_items, parameters, new TransactionResponseEntry<LinkedTreeMap, TransactionResponseEntry>());
    }

    /**
     * Goes through handleRequestWithoutUser with no parameters.
     */
    @Override
    public Observable<List<ProductType>> getExchangeTopTabs() {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        return handleRequestWithoutUser(R.string.jc_api_exchange_top_tabs, parameters, new TransactionResponseEntry<List<ProductType>, TransactionResponseEntry>());
    }

    /**
     * Goes through handleRequestWithoutUser. A long type is sent as decimal text.
     */
    @Override
    public Observable<List<ProductItem>> getExchangeList(long type) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("type", type + ""));
        return handleRequestWithoutUser(R.string.jc_api_exchange_list, parameters, new TransactionResponseEntry<List<ProductItem>, TransactionResponseEntry>());
    }

    /**
     * This is the inline flow again, but it emits an ExchangeResultEntity that also carries
     * "data". As in the StatusEntry methods, any code present is emitted, and only a missing code
     * becomes error 100.
     */
    @Override
    public Observable<ExchangeResultEntity> goExchange(final String productId, final String mobile, final long addressId) {
        Observable<ExchangeResultEntity> observable = Observable.create(new Observable.OnSubscribe<ExchangeResultEntity>() {
            @Override
            public void call(final Subscriber<? super ExchangeResultEntity> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                String id = DataApplication.getInstance().getUser().getId();
                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                    return;
                }

                List<NameValuePair> parameters =
                        new LinkedList<NameValuePair>();
                parameters.add(new BasicNameValuePair("id", productId));
                parameters.add(new BasicNameValuePair("mobile", mobile));
                // The long addressId goes out as decimal text. productId and mobile are sent as
                // given, including null.
                parameters.add(new BasicNameValuePair("addressId", String.valueOf(addressId)));
                String paramStr = RequestUtils.buildRequestParams(parameters);
                String requestUrl = RequestUtils.getApiUri()
                        + RequestUtils.getStringResource(R.string.jc_api_exchange)
                        + "?" + paramStr;
                D.d("url is [" + requestUrl + "]");
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }
                            try {
                                D.d(jo.toString());
                                if(!jo.isNull("code")) {
                                    int code = jo.optInt("code");
                                    ExchangeResultEntity exchangeResultEntity = new ExchangeResultEntity();
                                    exchangeResultEntity.setCode(code);
                                    if(!jo.isNull("msg")) {
                                        exchangeResultEntity.setMsg(jo.optString("msg"));
                                    }
                                    // optString turns a nested value into text, so
                                    // {"data":{"a":1}} stores the string {"a":1} and a number 5 is
                                    // stored as "5".
                                    if(!jo.isNull("data")) {
                                        exchangeResultEntity.setData(jo.optString("data"));
                                    }
                                    subscriber.onNext(exchangeResultEntity);
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                    }
                };
                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                        taskLisenter);
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).build().execute();
            }
        });
        return observable;
    }

    /**
     * The list starts empty. handleEncodedDataRequest appends uid and the Base64-encoded data to it,
     * and needs no session token.
     */
    @Override
    public Observable<String> doBetOption(String data) {
        List<NameValuePair> parameters =
                new LinkedList<NameValuePair>();
        // The raw data string is passed on unchanged. Encoding happens later, inside
        // handleEncodedDataRequest, at subscribe time.
        return handleEncodedDataRequest(R.string.jc_api_bet_option, parameters, new TransactionResponseEntry<String, TransactionResponseEntry>(), data);
    }

    /**
     * The URL is used exactly as given: the API base is not prepended, no parameters are added and
     * no session is checked. Only the connectivity check applies.
     */
    @Override
    public Observable<String> getOpitonsItems(String requestUrl) {
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                    return;
                }
                D.d("url is [" + requestUrl + "]");
                IResponseCallBack taskLisenter = new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int requestCode, String result) {
                        D.d("code is " + requestCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                        try {
                            // The reply's "code" is never read here. Any JSON object body is
                            // treated as success, whatever status it reports.
                            JSONObject jo = new JSONObject(result);
                            if (jo == null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                return;
                            }
                            try {
                                D.d(jo.toString());
                                if(jo != null) {
                                    // optString returns an empty string rather than null for a
                                    // missing "data", and that value is emitted. For example
                                    // {"code":9} emits "", and {"data":[1,2]} emits "[1,2]".
                                    if(jo.optString("data") == null) {
                                        subscriber.onNext(null);
                                        subscriber.onCompleted();
                                        return;
                                    }
                                    subscriber.onNext(jo.optString("data"));
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                        D.d("code is " + httpCode + ", message is " + result);
                        Log.d("request","code is " + requestCode + ", message is " + result);
                    }
                };
                // The headers map is empty, so unlike the generic builders this request carries no
                // Accept header.
                HashMap<String, String> headers = new HashMap<String, String>();
                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                        taskLisenter);
                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).setHeaders(headers).build().execute();
            }
        });
        return observable;
    }

    /**
     * This is the generic session-bound builder. It turns a resource id, a parameter list and an
     * entry into a lazy Observable whose value comes from handleJsonResponse. The type argument U
     * is not checked against what responseEntry's toModel returns; the caller's declared type is
     * trusted.
     */
    public <U, R extends CommonReponseEntry> Observable<U> handleCommonRequest
            (final int apiresource,
             final List<NameValuePair> paramList,
             final R responseEntry
            ) {

        Observable<U> observable =
                Observable.create(
                        new Observable.OnSubscribe<U>() {
                            @Override
                            public void call(final Subscriber<? super U> subscriber) {
                                if (!RequestUtils.isThereInternetConnection()) {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                                    return;
                                }
                                // Both values must be non-empty, or the subscriber gets code 7 and
                                // nothing is sent. A logged-out user therefore never reaches the
                                // network through this path.
                                String id = DataApplication.getInstance().getUser().getId();
                                String ssoToken = DataApplication.getInstance().getUser().getSsoToken();
                                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ssoToken)) {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(7));
                                    return;
                                }
                                // paramList is captured, not copied. It is read on every
                                // subscription, so changes a caller makes to it afterwards affect
                                // later requests.
                                String paramStr = RequestUtils.buildRequestParams(paramList);
                                String requestUrl = RequestUtils.getApiUri()
                                        + RequestUtils.getStringResource(apiresource)
                                        + "?" + paramStr;
                                D.d("url is [" + requestUrl + "]");
                                IResponseCallBack taskLisenter = new IResponseCallBack() {
                                    @Override
                                    public void resultDataSuccess(int requestCode, String result) {
                                        D.d("code is " + requestCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                        try {
                                            // A body that is not a JSON object throws
                                            // JSONException here and goes straight to onError,
                                            // without reaching handleJsonResponse.
                                            JSONObject jo = new JSONObject(result);
                                            if (jo == null) {
                                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                                return;
                                            }
                                            try {
                                                // handleJsonResponse has its own catch, which sends
                                                // any failure inside it to onError. This outer catch
                                                // only sees what escapes that method.
                                                handleJsonResponse(jo, subscriber, responseEntry);
                                            } catch (Exception e) {
                                                subscriber.onError(e);
                                                e.printStackTrace();
                                            }
                                        } catch (JSONException e) {
                                            subscriber.onError(e);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                                        // Every transport-level failure is reported as code 5, so
                                        // callers cannot tell an HTTP error status from a failed
                                        // connection by the code alone.
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                                        D.d("code is " + httpCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                    }
                                };
                                // This Accept header is the only header sent. Compare
                                // handleEncodedDataRequest, which also adds Content-Type, and
                                // getOpitonsItems, which sends none.
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Accept", "application/json");
                                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                                        taskLisenter);
                                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).setHeaders(headers).build().execute();
                            }
                        }
                );
        return observable;
    }

    /**
     * Same flow as handleCommonRequest but with no session requirement, and the query is built by
     * buildRequestParamsWithoutUser.
     */
    public <U, R extends CommonReponseEntry> Observable<U> handleRequestWithoutUser
            (final int apiresource,
             final List<NameValuePair> paramList,
             final R responseEntry
            ) {

        Observable<U> observable =
                Observable.create(
                        new Observable.OnSubscribe<U>() {
                            @Override
                            public void call(final Subscriber<? super U> subscriber) {
                                if (!RequestUtils.isThereInternetConnection()) {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                                    return;
                                }
                                // There is no session check here, so these endpoints are requested
                                // whether or not a user id and token are stored. Parameters are
                                // built by buildRequestParamsWithoutUser instead of buildRequestParams.
                                String paramStr = RequestUtils.buildRequestParamsWithoutUser(paramList);
                                String requestUrl = RequestUtils.getApiUri()
                                        + RequestUtils.getStringResource(apiresource)
                                        + "?" + paramStr;
                                D.d("url is [" + requestUrl + "]");
                                IResponseCallBack taskLisenter = new IResponseCallBack() {
                                    @Override
                                    public void resultDataSuccess(int requestCode, String result) {
                                        D.d("code is " + requestCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                        try {
                                            JSONObject jo = new JSONObject(result);
                                            if (jo == null) {
                                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                                return;
                                            }
                                            try {
                                                // Success and failure follow handleJsonResponse.
                                                // Code 0 emits the data, and any other code raises
                                                // an error built from that code, exactly as in
                                                // handleCommonRequest.
                                                handleJsonResponse(jo, subscriber, responseEntry);
                                            } catch (Exception e) {
                                                subscriber.onError(e);
                                                e.printStackTrace();
                                            }
                                        } catch (JSONException e) {
                                            subscriber.onError(e);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                                        D.d("code is " + httpCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                    }
                                };
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Accept", "application/json");
                                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                                        taskLisenter);
                                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).setHeaders(headers).build().execute();
                            }
                        }
                );
        return observable;
    }

    /**
     * This sits between the two other builders. It skips the id and token check like
     * handleRequestWithoutUser, but builds the query with buildRequestParams like
     * handleCommonRequest.
     */
    public <U, R extends CommonReponseEntry> Observable<U> handleRequestWithoutSessionCheck
            (final int apiresource,
             final List<NameValuePair> paramList,
             final R responseEntry
            ) {

        Observable<U> observable =
                Observable.create(
                        new Observable.OnSubscribe<U>() {
                            @Override
                            public void call(final Subscriber<? super U> subscriber) {
                                if (!RequestUtils.isThereInternetConnection()) {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                                    return;
                                }
                                // Because this uses buildRequestParams instead of the WithoutUser
                                // variant, the query is built the same way as for session-bound
                                // calls, even though no session is required first.
                                String paramStr = RequestUtils.buildRequestParams(paramList);
                                String requestUrl = RequestUtils.getApiUri()
                                        + RequestUtils.getStringResource(apiresource)
                                        + "?" + paramStr;
                                D.d("url is [" + requestUrl + "]");
                                IResponseCallBack taskLisenter = new IResponseCallBack() {
                                    @Override
                                    public void resultDataSuccess(int requestCode, String result) {
                                        D.d("code is " + requestCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                        try {
                                            JSONObject jo = new JSONObject(result);
                                            if (jo == null) {
                                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                                return;
                                            }
                                            try {
                                                handleJsonResponse(jo, subscriber, responseEntry);
                                            } catch (Exception e) {
                                                subscriber.onError(e);
                                                e.printStackTrace();
                                            }
                                        } catch (JSONException e) {
                                            subscriber.onError(e);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                                        D.d("code is " + httpCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                    }
                                };
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Accept", "application/json");
                                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                                        taskLisenter);
                                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).setHeaders(headers).build().execute();
                            }
                        }
                );
        return observable;
    }

    /**
     * The switch endpoint takes no parameter list and no response entry. The reply is read
     * directly for one integer field.
     */
    public Observable<Boolean> handleExchangeSwitchRequest
            (final int apiresource
            ) {

        Observable<Boolean> observable =
                Observable.create(
                        new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(final Subscriber<? super Boolean> subscriber) {
                                if (!RequestUtils.isThereInternetConnection()) {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                                    return;
                                }
                                // Nothing is appended after the resource path, not even "?". The
                                // path alone forms the request.
                                String requestUrl = RequestUtils.getApiUri()
                                        + RequestUtils.getStringResource(apiresource);
                                D.d("url is [" + requestUrl + "]");
                                IResponseCallBack taskLisenter = new IResponseCallBack() {
                                    @Override
                                    public void resultDataSuccess(int requestCode, String result) {
                                        D.d("code is " + requestCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                        try {
                                            JSONObject jo = new JSONObject(result);
                                            if (jo == null) {
                                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                                return;
                                            }
                                            try {
                                                // optInt falls back to 0 when the field is missing
                                                // and converts numeric strings. So 1 and "2" give
                                                // true, while 0, -1 or an absent field give false.
                                                // The reply's "code" is ignored.
                                                int exchangeSwitch = jo.optInt("exchangeSwitch");
                                                subscriber.onNext(exchangeSwitch > 0 ? true : false);
                                                subscriber.onCompleted();
                                            } catch (Exception e) {
                                                subscriber.onError(e);
                                                e.printStackTrace();
                                            }
                                        } catch (JSONException e) {
                                            subscriber.onError(e);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                                        D.d("code is " + httpCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                    }
                                };
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Accept", "application/json");
                                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                                        taskLisenter);
                                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).setHeaders(headers).build().execute();

                            }
                        }
                );
        return observable;
    }

    /**
     * This is reversible Base64 encoding with DEFAULT flags, and no key is involved. The output
     * wraps every 76 characters and ends with a line break, so 3 bytes become 4 characters plus
     * "\n".
     */
    public static String encryptBASE64(byte[] key) {
        return Base64.encodeToString(key, Base64.DEFAULT);
    }

    /**
     * 解析公共数据
     */
    public <X, T extends CommonReponseEntry<X, T>> void handleJsonResponse
    (JSONObject jo, Subscriber<X> subscriber, T responseEntry) {
        // A null object is reported as code 100, the same code used elsewhere for a body without a
        // usable code.
        if (jo == null) {
            subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
            return;
        }
        try {
            D.d(jo.toString());
            // toModel reads code and data out of the JSON. The responseEntry passed in is the same
            // object on every subscription of the Observable that captured it.
            CommonReponseEntry<X, T> crs = responseEntry.toModel(jo);
            int code = crs.getCode();
            // Only code 0 counts as success. Anything else goes to the else branch, even when data
            // is present.
            if (code == 0) {
                // A null data value still completes normally, so subscribers must accept a null
                // onNext rather than expect an error.
                if (crs.getData() == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    // An empty String data is treated like null, so "" and null look the same
                    // downstream. A string holding only spaces, such as " ", is not empty and is
                    // emitted as is.
                    if ((crs.getData() instanceof String) && (TextUtils.isEmpty((String) crs.getData()))) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(crs.getData());
                        subscriber.onCompleted();
                    }
                }
            } else {
                // The server's code becomes the error code, so {"code":3} gives
                // createRequestErrorException(3). A server code of 7 goes through the same call as
                // a missing session, so the two cannot be told apart.
                subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
            }

        } catch (Exception e) {
            // Exceptions thrown by toModel or the getters reach the subscriber as they are, not
            // mapped to any numeric code.
            subscriber.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Like handleRequestWithoutUser, but a raw string is UTF-8 encoded, Base64 encoded and sent as
     * "data" together with "uid". A Content-Type header is sent alongside Accept.
     */
    public <U, R extends CommonReponseEntry> Observable<U> handleEncodedDataRequest
            (final int apiresource,
             final List<NameValuePair> paramList,
             final R responseEntry,
             final String data
            ) {

        Observable<U> observable =
                Observable.create(
                        new Observable.OnSubscribe<U>() {
                            @Override
                            public void call(final Subscriber<? super U> subscriber) {
                                // Connectivity is the only precondition. No token is checked
                                // before the request is built.
                                if (!RequestUtils.isThereInternetConnection()) {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(-1));
                                    return;
                                }
                                // The id is not checked for emptiness. An empty id is sent as the
                                // "uid" value.
                                String id = DataApplication.getInstance().getUser().getId();
                                // The entries are added to the list passed in, not to a copy. Any
                                // later subscription to the same Observable therefore finds them
                                // already there and adds another pair of each.
                                paramList.add(new BasicNameValuePair("uid", id));
                                try {
                                    // Unlike bet, the value is not trimmed, so it keeps the
                                    // trailing line break that Base64.DEFAULT appends. For
                                    // example, "abc" reaches buildRequestParamsWithoutUser as "YWJj\n".
                                    paramList.add(new BasicNameValuePair("data", encryptBASE64(data.getBytes("UTF-8"))));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The WithoutUser builder is used here, so the query holds only
                                // the uid and data pairs plus whatever that method adds.
                                String paramStr = RequestUtils.buildRequestParamsWithoutUser(paramList);
                                String requestUrl = RequestUtils.getApiUri()
                                        + RequestUtils.getStringResource(apiresource)
                                        + "?" + paramStr;
                                D.d("url is [" + requestUrl + "]");
                                IResponseCallBack taskLisenter = new IResponseCallBack() {
                                    @Override
                                    public void resultDataSuccess(int requestCode, String result) {
                                        D.d("code is " + requestCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                        try {
                                            JSONObject jo = new JSONObject(result);
                                            if (jo == null) {
                                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(100));
                                                return;
                                            }
                                            try {
                                                handleJsonResponse(jo, subscriber, responseEntry);
                                            } catch (Exception e) {
                                                subscriber.onError(e);
                                                e.printStackTrace();
                                            }
                                        } catch (JSONException e) {
                                            subscriber.onError(e);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus httpCode, String result) {
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(5));
                                        D.d("code is " + httpCode + ", message is " + result);
                                        Log.d("request","code is " + requestCode + ", message is " + result);
                                    }
                                };
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Accept", "application/json");
                                // Content-Type is set even though the request is a GET and no body
                                // is attached here, so the data travels only in the query string.
                                headers.put("Content-Type", "application/json");
                                RequestHelper taskExecute = new RequestHelper(DataApplication.context,
                                        taskLisenter);
                                taskExecute.getNewTaskBuilder().setMethod(FProtocol.HttpMethod.GET).setPath(requestUrl).setRequestCode(0).setHeaders(headers).build().execute();
                            }
                        }
                );
        return observable;
    }
}

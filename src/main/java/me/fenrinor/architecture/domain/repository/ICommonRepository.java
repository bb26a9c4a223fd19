/*
 * Declares the calls the app makes to the guessing service, each returning an RxJava Observable.
 * The result types differ. Some calls give typed entities or lists. Command-style calls give a
 * StatusEntry with a code and a message. Several give a raw Gson LinkedTreeMap that the caller
 * must read by key, and a few give a plain String or Boolean.
 */
package me.fenrinor.architecture.domain.repository;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import me.fenrinor.architecture.domain.AddressListEntity;
import me.fenrinor.architecture.domain.ExchangeResultEntity;
import me.fenrinor.architecture.domain.ExchangeTypeEntity;
import me.fenrinor.architecture.domain.FilterMatchListEntity;
import me.fenrinor.architecture.domain.OrderEntry;
import me.fenrinor.architecture.domain.ProductItem;
import me.fenrinor.architecture.domain.ProductType;
import me.fenrinor.architecture.domain.StatusEntry;
import me.fenrinor.architecture.domain.TransactionEntry;

import rx.Observable;

/**
 * The guessing service's calls; CommonRepository answers them over HTTP.
 */
public interface ICommonRepository {
    Observable<String> getUserBalance();

    /**
     * Pages by pageIndex and pageSize within a start and end time passed as strings.
     */
    Observable<List<OrderEntry>> listUserOrders(String startTime, String endTime, int pageIndex, int pageSize);

    Observable<List<TransactionEntry>> listUserTransactions(int creditType, int pageIndex, int pageSize);

    Observable<List<AddressListEntity>> getAddressList();

    /**
     * Creates or updates an address in one call, taking address_id along with the fields; primary
     * is passed as an int, not a boolean.
     */
    Observable<StatusEntry> createUpdateAddress(long zip_code, String recipient, int sex, String tel, String address, long address_id, int primary);

    Observable<StatusEntry> setDefaultAddress(long address_id);

    Observable<StatusEntry> deleteAddress(long addressId);

    Observable<LinkedTreeMap> getBalance();

    /**
     * Answers with an untyped LinkedTreeMap, so the caller reads the orders and paging out of its
     * keys.
     */
    Observable<LinkedTreeMap> getExchangeOrderList(int type, int pageIndex, int reSize);

    Observable<List<ExchangeTypeEntity>> getExchangeOrderType();

    Observable<LinkedTreeMap> getDetailExchangeOrder(long id);

    Observable<List<FilterMatchListEntity>> getFilterMatchList(int matchId, int matchType);

    /**
     * Sends the bet as one prepared data string, not as separate parameters.
     */
    Observable<StatusEntry> bet(String data);

    Observable<LinkedTreeMap> getBetOrderCount();

    Observable<StatusEntry> applyExchange(int money, String mobile);

    Observable<StatusEntry> applyVIPExchange(String productId);

    Observable<String> saveTransaction(int money, String orderNo);

    Observable<LinkedTreeMap> listGamesMatches(int matchId);

    Observable<LinkedTreeMap> listGamesTopics(int matchId);

    Observable<Boolean> getExchangeSwitch();

    Observable<LinkedTreeMap> getChargeItems();

    Observable<List<ProductItem>> getProductItems();

    Observable<LinkedTreeMap> getIssueItems(String topicId);

    Observable<List<ProductType>> getExchangeTopTabs();

    Observable<List<ProductItem>> getExchangeList(long type);

    /**
     * Takes both a mobile number and an addressId, and answers with an ExchangeResultEntity whose
     * data holds the order as a JSON string.
     */
    Observable<ExchangeResultEntity> goExchange(String productId, String mobile, long addressId);

    Observable<String> doBetOption(String data);

    /**
     * Takes the whole request URL rather than parameters.
     */
    Observable<String> getOpitonsItems(String requestUrl);
}

/*
 * Builds and sends the SDK's server requests. Each request method picks a URL constant from URLs
 * and fills a Bundle with that endpoint's values. It wraps the URL, bundle, caller's parser and
 * request code in a LetvHttpParameter and hands it to request(), which returns whatever
 * LetvHttpTool.requsetData produces for it. The two statisData overloads work differently: they
 * post a form to the statistics URL on a new thread and return at once, so the caller never sees a
 * response. No state is shared between calls, since every call builds its own Bundle, parameter
 * object and tool.
 */
package com.letv.sport.game.sdk.api;

import android.os.Bundle;
import android.util.Log;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.http.impl.LetvHttpBaseParameter;
import com.letv.sport.game.sdk.http.impl.LetvHttpParameter;
import com.letv.sport.game.sdk.http.impl.LetvHttpTool;
import com.letv.sport.game.sdk.http.parse.LetvMainParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class LetvHttpApi {
	/**
	 * T is the bean type the caller's parser yields and D is the parser's second type; this class
	 * only passes both through to the parameter object, so any parser whose T extends LetvBaseBean
	 * fits. requestCode is also passed through untouched, letting the caller tell results apart.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestHomePageData(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.HOME_ADD;  
		Bundle bundle = new Bundle();
		
		// "ralreren_app" = "y" goes into the bundle of every request in this class except the
		// guess-you-like request.
		bundle.putString("ralreren_app", "y");
		
		// Every request method in this class passes the same TYPE_GET value. Only the URL and the
		// bundle contents differ between them.
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * Apart from the URL, this request differs from the home page request only by the extra termId
	 * entry below.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestCategoryMainPageData(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_CATEGORY_MAIN_ADD;
		Bundle bundle = new Bundle();
		
		bundle.putString("termId=", "");
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * termId is stored exactly as given, with no check, so a null or empty id reaches the bundle
	 * unchanged. How it is then sent depends on LetvHttpTool.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestCategoryGameListPageData(int requestCode, String termId, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_CATEGORY_GAME_LIST_ADD;
		Bundle bundle = new Bundle();
		
		bundle.putString("termId", termId);
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestBoutiquePageData(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_BOUTIQUE_ADD;
		Bundle bundle = new Bundle();
		 
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}

	/**
	 * Like the boutique, H5, top list, search keyword and pop game requests, this sends only the
	 * ralreren_app value, so the URL alone selects the data returned.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestNetPageData(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_NET;
		Bundle bundle = new Bundle();
		
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}

	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestH5PageData(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_H5;
		Bundle bundle = new Bundle();
		
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}

	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestTopListPageData(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_TOPLIST_ADD; 
		Bundle bundle = new Bundle();
		
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		 
		return request(httpParameter);
	}
	
	/**
	 * Both ids are caller-supplied strings stored under their own keys with no check. A null id
	 * goes into the bundle as a null value.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestDetailPageData(int requestCode, String channelId, String gameId, LetvMainParser<T, D> dataParser) {
		String url = URLs.DETAIL_ADD; 
		Bundle bundle = new Bundle();
		
		bundle.putString("channelId", channelId);
		bundle.putString("gameId", gameId);
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * gameId is an int here, while the detail, comment and rating methods take it as a String.
	 * Callers holding a string id must convert it first.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestGuessYouLikeGamesData(int requestCode, int gameId, LetvMainParser<T, D> dataParser) {
		String url = URLs.DETAIL_GUESSYOULIKEGAMES_ADD; 
		Bundle bundle = new Bundle();
		
		// The int id is turned into its decimal string, so 42 is sent as "42". This request sends
		// gameId alone, without the ralreren_app value the other requests add.
		bundle.putString("gameId", gameId + "");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * The search word is put in the bundle raw. Any escaping of spaces or non-ASCII text is left
	 * to LetvHttpTool, since nothing here encodes it.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestSearchGameList(int requestCode, String word, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_SEARCH_GAME_LIST;
		Bundle bundle = new Bundle();
		
		bundle.putString("word", word);
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestSearchKeywords(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_SEARCH_KEYWORDS;
		Bundle bundle = new Bundle();

		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * score is the only value stored with putFloat rather than putString, so it reaches
	 * LetvHttpTool as a float. How it is formatted in the request depends on that tool. Like every
	 * other request here, it is still built with TYPE_GET.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> submitRatingScore(int requestCode, String gameId, float score, LetvMainParser<T, D> dataParser) {
		String url = URLs.SUBMIT_RATING_ADD; 
		Bundle bundle = new Bundle();
		
		bundle.putString("gameId", gameId);
		bundle.putFloat("score", score);
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * content is the user's comment text, put in the bundle without trimming, length check or
	 * encoding. An empty string is passed through as is.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> submitComment(int requestCode, String gameId, String content, LetvMainParser<T, D> dataParser) {
		String url = URLs.SUBMIT_COMMENT_ADD; 
		Bundle bundle = new Bundle();
		
		bundle.putString("gameId", gameId);
		bundle.putString("content", content);
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * Fetches comments for one game. Only gameId and ralreren_app are sent, so any paging would
	 * have to come from the server or the parser.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestComment(int requestCode, String gameId, LetvMainParser<T, D> dataParser) {
		String url = URLs.GET_COMMENT_ADD; 
		Bundle bundle = new Bundle();
		
		bundle.putString("gameId", gameId);
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * The caller's gameVer goes out under the key strGameVer. A server change to that name must be
	 * made here, not at the call sites.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestGameUpdateList(int requestCode, String gameVer, LetvMainParser<T, D> dataParser) {
		String url = URLs.GAMES_UPDATE; 
		Bundle bundle = new Bundle();
		
		bundle.putString("strGameVer", gameVer);
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
	/**
	 * A new LetvHttpTool is created for every call, so nothing from one request carries over to
	 * the next in this class. The wildcard third type lets callers pass any LetvHttpBaseParameter,
	 * not just the LetvHttpParameter<..., String> built above.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> request(
			LetvHttpBaseParameter<T, D, ?> httpBaseParameter) {
		LetvHttpTool<T> letvHttpTool = new LetvHttpTool<T>();
		return letvHttpTool.requsetData(httpBaseParameter); 
	}

	/**
	 * Reports a game's status with channelId fixed to "3". Work runs on a fresh thread, so this
	 * returns before the post is sent, and the caller cannot learn whether it succeeded. Calling
	 * it twice starts two threads and two independent posts.
	 */
	public static void statisData(final String gameid, final String finish){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String URL = URLs.GAME_STATIC;
				
				try {
					// The log line holds gameid and finish only; channelId is not logged.
					Log.d("---statisData---", "gameid is " + gameid + " finished status is " + finish);
                    HttpPost httpPost = new HttpPost(URL);  
                       
                    // Values are sent as a url-encoded form body rather than through a Bundle.
                    // That is why this path bypasses LetvHttpTool and its parser.
                    List<NameValuePair> list = new ArrayList<NameValuePair>();  
                    list.add(new BasicNameValuePair("channelId", "3"));  
                    list.add(new BasicNameValuePair("gameId", gameid));  
                    list.add(new BasicNameValuePair("finished", finish));  
                    list.add(new BasicNameValuePair("ralreren_app", "y"));  
                    // UTF-8 form encoding turns a space into '+', so a gameId of "a b" is sent as
                    // gameId=a+b. The UnsupportedEncodingException the constructor may throw falls
                    // into the catch below.
                    httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));  
                    
                    // The response is assigned only; its status and body are never read. A server
                    // error is therefore treated the same as success.
                    @SuppressWarnings("unused")  
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost); 
				} catch (Exception e) {
					// statistics reporting failures are ignored
				} 
			}
		}).start();
	}
	
	/**
	 * Same as the two-argument overload except that channelId comes from the caller instead of the
	 * fixed "3". Changes to the form or URL must be made in both bodies.
	 */
	public static void statisData(final String gameid, final String channelId, final String finish){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String URL = URLs.GAME_STATIC;
				
				try {
					Log.d("---statisData---", "gameid is " + gameid + " finished status is " + finish);
                    HttpPost httpPost = new HttpPost(URL);  
                       
                    List<NameValuePair> list = new ArrayList<NameValuePair>();  
                    // channelId is sent as given; a null value is passed to BasicNameValuePair
                    // unchanged.
                    list.add(new BasicNameValuePair("channelId", channelId));  
                    list.add(new BasicNameValuePair("gameId", gameid));  
                    list.add(new BasicNameValuePair("finished", finish));  
                    list.add(new BasicNameValuePair("ralreren_app", "y"));  
                    httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));  
                    
                    @SuppressWarnings("unused")  
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost); 
				} catch (Exception e) {
					// statistics reporting failures are ignored
				} 
			}
		}).start();
	}
	
	/**
	 * Follows the same pattern as the other list requests. It adds only ralreren_app and returns
	 * whatever request() yields for the pop games URL.
	 */
	public static <T extends LetvBaseBean, D> LetvDataHull<T> requestPopGamesData(int requestCode, LetvMainParser<T, D> dataParser) {
		String url = URLs.POP_GAMES;
		Bundle bundle = new Bundle();
		
		bundle.putString("ralreren_app", "y");
		
		LetvHttpParameter<T, D, String> httpParameter = new LetvHttpParameter<T, D, String>(
			url, 
			bundle, 
			LetvHttpBaseParameter.TYPE_GET, 
			dataParser, 
			requestCode
		);
		
		return request(httpParameter);
	}
	
}

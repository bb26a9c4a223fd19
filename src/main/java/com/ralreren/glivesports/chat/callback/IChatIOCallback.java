package com.ralreren.glivesports.chat.callback;

import com.ralreren.glivesports.entity.MatchDetailEntity;

/**
 * 聊天室所有侦听回调都在此处
 */
public interface IChatIOCallback
{
	/**
	 * 进入、离开 聊天室
	 *
	 * @param isJoin 是否加入
	 */
	void onExitJoinChat(boolean isJoin);
	
	/**
	 * 弹幕服务接收信息
	 */
	void onReceiveChatMsg(String msg);
	
	/**
	 * 弹幕服务推送历史信息
	 */
	void onHistoryChatMsg(String msg);
	
	/**
	 * 聊天服务接收信息
	 */
	void onReceiveBroadcastMsg();
	
	/**
	 * 关闭聊天室
	 */
	void onCloseChatRoom();
	
	/**
	 * 加入聊天室（onJoinChat）的返回值
	 *
	 * @param statueInt 回传状态值
	 * @param chatId    聊天室ID
	 * @param chatName  聊天室名
	 */
	void onJoinChat(int statueInt, String chatId, String chatName);
	
	/**
	 * 从聊天工具返回用户列表
	 *
	 * @param isSuccess    是否成功加载到数据
	 * @param home         home队
	 * @param away         away队
	 * @param topicChatUrl
	 */
	 void onGetDataForUsersInChatRoom(boolean isSuccess, MatchDetailEntity.CompetitorsEntity home, MatchDetailEntity.CompetitorsEntity away, String topicChatUrl);
}

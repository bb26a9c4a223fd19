/*
 * Declares the overloads a data-requesting component offers to start an HTTP request. Every
 * overload takes a URL and an int requestType. The rest add an optional data mode, an HTTP method
 * with a string-to-string parameter map, and an IResponseJudger, in that order of position.
 */
package com.velnolio.interfaces;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.IResponseJudger;

import java.util.HashMap;

/**
 * 描述：进行数据请求的接口
 */

public interface IRequestData {

  void requestHttpData(String url, int requestType);

  /**
   * The method and the map always appear together, with the map right after the method.
   */
  void requestHttpData(String url, int requestType, FProtocol.HttpMethod httpMethod, HashMap<String, String> map);

  /**
   * Where a judger is taken, it is always the last argument.
   */
  void requestHttpData(String url, int requestType, FProtocol.HttpMethod httpMethod, HashMap<String, String> map, IResponseJudger judger);

  /**
   * Passes a data mode but neither a method nor a map.
   */
  void requestHttpData(String url, int requestType, FProtocol.NetDataProtocol.DataMode dataMode);

  void requestHttpData(String url, int requestType, FProtocol.NetDataProtocol.DataMode dataMode, FProtocol.HttpMethod httpMethod, HashMap<String, String> map);

  void requestHttpData(String url, int requestType, FProtocol.NetDataProtocol.DataMode dataMode, FProtocol.HttpMethod httpMethod, HashMap<String, String> map, IResponseJudger judger);

  void requestHttpData(String url, int requestType, FProtocol.NetDataProtocol.DataMode dataMode, IResponseJudger judger);

  void requestHttpData(String url, int requestType, IResponseJudger judger);
}

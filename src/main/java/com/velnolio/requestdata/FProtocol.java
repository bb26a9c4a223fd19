package com.velnolio.requestdata;

public class FProtocol {
    //请求状态
    public static class NetDataProtocol{
        public  enum  ResponseStatus {
            LOAD_SUCCESS, LOAD_NET_DISCONNENT, LOAD_CANCEL, LOAD_MISTAKE,LOAD_EXCEPTION
        }

        //数据获取方式
        public   enum  DataMode{
            DATA_FROM_NET_NO_CACHE,  //获取网络数据不存在缓存
            DATA_FROM_NET,           //获取网络数据并且存入缓存
            DATA_FROM_CACHE,         //从本地缓存中获取
            /**
             * In ExecutorResponseTask, DATA_FROM_CACHE and DATA_UPDATE_CACHE go to the default
             * branch and still request the server.
             */
            DATA_UPDATE_CACHE        //先执行从缓存中获取，再更新获取缓存的网络数据【数据同步时可以用到此项】
        }
    }

    //请求方式：GET 从服务器取出资源（一项或多项）  POST 在服务器新建一个资源 PUT 在服务器更新资源（客户端提供改变后的完整资源）   DELETE 从服务器删除资源
    public   enum  HttpMethod{
        GET, POST, PUT ,DELETE
    }
}

package com.letv.lepaysdk;

/**
 * 支付国家，决定 Constants.NetWorkURl.chooseHost 选用的服务端
 */
public enum ELePayCountry {
    CN, HK, US, IN, RU
}

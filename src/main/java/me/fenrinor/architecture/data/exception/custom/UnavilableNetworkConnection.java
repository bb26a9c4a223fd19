package me.fenrinor.architecture.data.exception.custom;

/**
 * 无网络可用异常
 */
public class UnavilableNetworkConnection extends CustomException {

}

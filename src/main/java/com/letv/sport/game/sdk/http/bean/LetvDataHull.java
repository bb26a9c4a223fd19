/*
 * Result holder that LetvHttpTool.requsetData fills for one request. getDataType tells which
 * branch the request ended in, and only DATA_IS_INTEGRITY comes with a parsed entity. On most
 * failures the message holds the exception text.
 */
package com.letv.sport.game.sdk.http.bean;

/**
 * What one request gives back: the raw body, the parsed entity, and how the request ended.
 */
public class LetvDataHull<T extends LetvBaseBean> {

	/** Values of getDataType(). */
	public interface DataType {
		/**
		 * Used for an IOException and for any HTTP status other than 200.
		 */
		int CONNECTION_FAIL = 257;
		int DATA_PARSE_EXCEPTION = 258;
		int DATA_IS_INTEGRITY = 259;
		int DATA_CAN_NOT_PARSE = 260;
		int DATA_IS_ERR = 261;
		int DATA_IS_NULL = 263;
		int DATA_NO_UPDATE = 265;
	}

	private int dataType;
	private T dataEntity;
	private String sourceData;
	private String message;
	/**
	 * Stays -1 until setErrMsg is called.
	 */
	private int errMsg = -1;
	/**
	 * Copied from the request parameter by requsetData.
	 */
	private int updataId;
	/** url, HTTP status and time taken in ms */
	private String[] errorInfo;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public T getDataEntity() {
		return dataEntity;
	}

	public void setDataEntity(T dataEntity) {
		this.dataEntity = dataEntity;
	}

	public String getSourceData() {
		return sourceData;
	}

	public void setSourceData(String sourceData) {
		this.sourceData = sourceData;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(int errMsg) {
		this.errMsg = errMsg;
	}

	public int getUpdataId() {
		return updataId;
	}

	public void setUpdataId(int updataId) {
		this.updataId = updataId;
	}

	public String[] getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String[] errorInfo) {
		this.errorInfo = errorInfo;
	}
}

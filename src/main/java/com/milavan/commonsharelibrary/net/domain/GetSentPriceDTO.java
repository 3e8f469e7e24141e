/*
 * Serializable holder of a price quote: start price, continue price and start weight, all kept as
 * strings, plus a success flag.
 */
package com.milavan.commonsharelibrary.net.domain;

import java.io.Serializable;

/**
 * 寄件价格信息
 */
public class GetSentPriceDTO implements Serializable {

	/**
	 * 配送费用
	 */
	private String startPrice;

	/**
	 * 续重费用
	 */
	private String continuePrice;

	/**
	 * 成功标识
	 */
	private boolean isSuccess;

	/**
	 * 重量区间
	 */
	private String startWeight;

	public String getStartWeight() {
		return startWeight;
	}

	public void setStartWeight(String startWeight) {
		this.startWeight = startWeight;
	}

	/**
	 * isSuccess is false until setIsSuccess is called, so an unfilled object reads as
	 * unsuccessful; the price strings need parsing before any arithmetic.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getStartPrice() {
		return startPrice;
	}

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getContinuePrice() {
        return continuePrice;
    }

    public void setContinuePrice(String continuePrice) {
        this.continuePrice = continuePrice;
    }
}

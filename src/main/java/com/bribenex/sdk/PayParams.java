/*
 * A plain mutable holder for one order: the game fills it and passes it to FPay.pay, and
 * HQMsgManager.payData turns it into a report by serializing through the getters. Every getter
 * therefore becomes a report key. String fields left null are dropped there, while the int fields
 * price, buyNum, roleLevel and vipLevel always appear, as "0" when never set.
 */
package com.bribenex.sdk;

/** One order, as the game asks the channel to pay it. */
public class PayParams {
	private String productId;
	private String productName;
	/**
	 * price and buyNum are plain ints with no range check here; zero or negative values pass
	 * through unchanged.
	 */
	private int price;
	private int buyNum;
	private String serverId;
	private String serverName;
	private String roleId;
	private int roleLevel;
	private String roleName;
	/**
	 * vipLevel has a getter but no setter, so an instance built with this class always reports 0.
	 */
	private int vipLevel;
	private String deviceId;
	private String deviceInfo;
	private String payWay;
	private String orderId;
	/**
	 * exchangeRate is kept as text, so no parsing or rounding happens at this layer.
	 */
	private String exchangeRate;
	private String channel;
	private String partyName;
	private String extension;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}

// Stand-in for the payment SDK's ChargeModel: the values Kick9ChannelPayActivity sets and its rows show.
package com.ixnovio.platform.channel;

public class ChargeModel implements Cloneable {

    public enum CHARGE_ITEM {
        PLATFORM_INFO, CHARGE_INFO, PAY_TYPE
    }

    private CHARGE_ITEM item;
    private String productDesc, notifyurl, partner, sellername, orderid, thirdOrderId, amount, productCount,
            productName, tn, userId, userName, gameName, wxNotifyUrl, wxPrice, ipayNotifyUrl, wxHideFlag, ipayHideFlag;

    @Override
    public ChargeModel clone() {
        try {
            return (ChargeModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public CHARGE_ITEM getItem() { return item; }
    public String getOrderid() { return orderid; }
    public String getAmount() { return amount; }
    public String getProductCount() { return productCount; }
    public String getProductName() { return productName; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getGameName() { return gameName; }

    public void setItem(CHARGE_ITEM item) { this.item = item; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setNotifyurl(String notifyurl) { this.notifyurl = notifyurl; }
    public void setPartner(String partner) { this.partner = partner; }
    public void setSellername(String sellername) { this.sellername = sellername; }
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public void setThirdOrderId(String thirdOrderId) { this.thirdOrderId = thirdOrderId; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setProductCount(String productCount) { this.productCount = productCount; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setTn(String tn) { this.tn = tn; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public void setWxNotifyUrl(String wxNotifyUrl) { this.wxNotifyUrl = wxNotifyUrl; }
    public void setWxPrice(String wxPrice) { this.wxPrice = wxPrice; }
    public void setIpayNotifyUrl(String ipayNotifyUrl) { this.ipayNotifyUrl = ipayNotifyUrl; }
    public void setWxHideFlag(String wxHideFlag) { this.wxHideFlag = wxHideFlag; }
    public void setIpayHideFlag(String ipayHideFlag) { this.ipayHideFlag = ipayHideFlag; }
}

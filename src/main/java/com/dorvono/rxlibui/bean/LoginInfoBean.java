/*
 * Holds the strings returned for a login, including broker and CRM user ids, tokens and expiry,
 * behind plain accessors with no logic. Every field is a String. LoginToken and LoginFlag are
 * declared after the methods, which Java allows without any change in behavior.
 */
package com.dorvono.rxlibui.bean;

/**
 * 企业用户登录信息
 */
public class LoginInfoBean {
    private String BrokerID;
    private String CrmUserID;
    private String AccessToken;
    /**
     * Stored as text only. Nothing here compares it with the current time, so a caller must parse
     * it to decide whether the tokens have expired.
     */
    private String ExpirationTime;
    private String UserLastUpdated;
    //用户标识Token
    private String UserToken;

    public String getBrokerID()
    {
        return BrokerID;
    }

    public void setBrokerID(String brokerID)
    {
        BrokerID = brokerID;
    }

    public String getCrmUserID()
    {
        return CrmUserID;
    }

    public void setCrmUserID(String crmUserID)
    {
        CrmUserID = crmUserID;
    }

    public String getAccessToken()
    {
        return AccessToken;
    }

    public void setAccessToken(String accessToken)
    {
        AccessToken = accessToken;
    }

    public String getExpirationTime()
    {
        return ExpirationTime;
    }

    public void setExpirationTime(String expirationTime)
    {
        ExpirationTime = expirationTime;
    }

    public String getUserLastUpdated()
    {
        return UserLastUpdated;
    }

    public void setUserLastUpdated(String userLastUpdated)
    {
        UserLastUpdated = userLastUpdated;
    }

    public String getUserToken()
    {
        return UserToken;
    }

    public void setUserToken(String userToken)
    {
        UserToken = userToken;
    }

    //用户标示
    private String LoginToken;

    public String getLoginToken()
    {
        return LoginToken;
    }

    public void setLoginToken(String loginToken)
    {
        LoginToken = loginToken;
    }

    //用户是C端用户还是B端用户
    private String LoginFlag;

    public String getLoginFlag()
    {
        return LoginFlag;
    }

    public void setLoginFlag(String loginFlag)
    {
        LoginFlag = loginFlag;
    }

}

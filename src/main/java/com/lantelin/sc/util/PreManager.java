package com.lantelin.sc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Process-wide wrapper over the default SharedPreferences file. Every value is stored as a String
 * under a fixed key, so the key strings are the on-disk format and renaming one orphans data
 * already saved under the old key.
 */
public class PreManager {
    /**
     * Created lazily by instance() and then kept for the life of the process.
     */
    private static PreManager preManager;

    private SharedPreferences mShare;

    /**
     * Private so that instance() is the only way in and all callers share one SharedPreferences
     * handle.
     */
    private PreManager(Context context) {
        mShare = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so two threads racing on first use cannot build two instances. Only the Context
     * from the first call is used, and later calls ignore theirs.
     */
    public static synchronized PreManager instance(Context context) {
        if (preManager == null) {
            preManager = new PreManager(context);
        }
        return preManager;
    }

    /**
     * 设置用户id
     *
     * @param value
     */
    public void saveUserId(String value) {
        // Every setter uses commit(), which writes to disk synchronously and blocks the calling
        // thread until the write finishes. Passing null removes the key, so the matching getter
        // falls back to its default.
        mShare.edit().putString("userId", value).commit();
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getUserId() {
        // Most getters default to "", so callers cannot tell a key that was never saved from one
        // saved as an empty string.
        return mShare.getString("userId", "");
    }

    /**
     * 获取agencyId
     *
     * @return
     */
    public String getAgencyId() {
        // Unlike the other getters, this one defaults to "0" rather than "", so callers comparing
        // against "" will never see an unset agencyId.
        return mShare.getString("agencyId", "0");
    }

    /**
     * 设置agencyId
     *
     * @param value
     */
    public void saveAgencyId(String value) {
        mShare.edit().putString("agencyId", value).commit();
    }

    /**
     * 设置真实姓名
     *
     * @param value
     */
    public void saveRealName(String value) {
        mShare.edit().putString("realname", value).commit();
    }

    /**
     * 获取真实姓名
     *
     * @return
     */
    public String getRealName() {
        return mShare.getString("realname", "");
    }

    /**
     * 设置电话
     *
     * @param value
     */
    public void saveMobile(String value) {
        mShare.edit().putString("mobile", value).commit();
    }

    /**
     * 获取电话
     *
     * @return
     */
    public String getMobile() {
        return mShare.getString("mobile", "");
    }

    /**
     * 设置 appState
     *
     * @param value
     */
    public void saveAppState(String value) {
        mShare.edit().putString("appState", value).commit();
    }

    /**
     * 获取 appState
     *
     * @return
     */
    public String getAppState() {
        return mShare.getString("appState", "");
    }

    /**
     * 设置版本信息
     *
     * @param value
     */
    public void saveVersion(String value) {
        // The key is "version_pre", not "version", so code that reads it with a raw key must use
        // this exact string.
        mShare.edit().putString("version_pre", value).commit();
    }

    /**
     * 获取版本信息
     *
     * @return
     */
    public String getVersion() {
        // Defaults to "0.1" when nothing has been saved, so a fresh install reports a non-empty
        // version.
        return mShare.getString("version_pre", "0.1");
    }

    /**
     * 设置logo图片路径
     *
     * @param value
     */
    public void saveImageLogo(String value) {
        mShare.edit().putString("logoPath", value).commit();
    }

    /**
     * 获取logo图片路径
     *
     * @return
     */
    public String getImageLogo() {
        return mShare.getString("logoPath", "");
    }

    /**
     * 设置 俱乐部Flag
     *
     * @param value
     */
    public void saveClub(String value) {
        mShare.edit().putString("clubflag", value).commit();
    }

    /**
     * 获取 俱乐部Flag
     *
     * @return
     */
    public String getClub() {
        return mShare.getString("clubflag", "");
    }

    /**
     * 设置 经纪人Flag
     *
     * @param value
     */
    public void saveAgency(String value) {
        mShare.edit().putString("agencyflag", value).commit();
    }

    /**
     * 获取 经纪人Flag
     *
     * @return
     */
    public String getAgency() {
        return mShare.getString("agencyflag", "");
    }

    /**
     * 设置 用户名
     *
     * @param value
     */
    public void saveLoginName(String value) {
        mShare.edit().putString("loginName", value).commit();
    }

    /**
     * 获取 用户名
     *
     * @return
     */
    public String getLoginName() {
        return mShare.getString("loginName", "");
    }

    /**
     * 设置 密码
     *
     * @param value
     */
    public void savePassword(String value) {
        // Stored as plain text in the default preferences file, the same as every other value
        // here.
        mShare.edit().putString("passWord", value).commit();
    }

    /**
     * 获取 密码
     *
     * @return
     */
    public String getPassword() {
        return mShare.getString("passWord", "");
    }

    /**
     * 设置小图片路径
     * @param value
     */
    public void saveSmallImage(String value) {
        mShare.edit().putString("smallImage", value).commit();
    }

    /**
     * 获取小图片路径
     * @return
     */
    public String getSmallImage() {
        return mShare.getString("smallImage", "");
    }

    /**
     * 设置昵称
     * @param value
     */
    public void saveNickName(String value) {
        mShare.edit().putString("nickName", value).commit();
    }

    /**
     * 获取昵称
     * @return
     */
    public String getNickName() {
        return mShare.getString("nickName", "");
    }

    /**
     * 设置性别
     * @param value
     */
    public void saveGender(String value) {
        mShare.edit().putString("gender", value).commit();
    }

    /**
     * 获取性别
     * @return
     */
    public String getGender() {
        return mShare.getString("gender", "");
    }

    /**
     * 设置生日
     * @param value
     */
    public void saveBirthDay(String value) {
        mShare.edit().putString("birthDay", value).commit();
    }

    /**
     * 获取生日
     * @return
     */
    public String getBirthDay() {
        return mShare.getString("birthDay", "");
    }

    /**
     * 设置邮箱
     * @param value
     */
    public void saveEmail(String value) {
        mShare.edit().putString("email", value).commit();
    }

    /**
     * 获取邮箱
     * @return
     */
    public String getEmail() {
        return mShare.getString("email", "");
    }

    /**
     * 设置用户类型
     * @param value
     */
    public void saveUserType(String value) {
        mShare.edit().putString("userType", value).commit();
    }

    /**
     * 获取用户类型
     * @return
     */
    public String getUserType() {
        return mShare.getString("userType", "");
    }

    /**
     * 设置认证状态
     * @param value
     */
    public void saveCertificationStatus(String value) {
        mShare.edit().putString("certificationStatus", value).commit();
    }

    /**
     * 获取认证状态
     * @return
     */
    public String getCertificationStatus() {
        return mShare.getString("certificationStatus", "");
    }

    /**
     * 设置认证类型
     * @param value
     */
    public void saveCertificationType(String value) {
        mShare.edit().putString("certificationType", value).commit();
    }

    /**
     * 获取认证类型
     * @return
     */
    public String getCertificationType() {
        return mShare.getString("certificationType", "");
    }

    /**
     * 设置公司名称
     * @param value
     */
    public void saveCompanyName(String value) {
        mShare.edit().putString("companyName", value).commit();
    }

    /**
     * 获取公司名称
     * @return
     */
    public String getCompanyName() {
        return mShare.getString("companyName", "");
    }

    /**
     * 设置 MAgencyId
     * @param value
     */
    public void saveMAgencyId(String value) {
        // "MAgencyId" is a separate key from "agencyId" and has a different default: "" here, "0"
        // there.
        mShare.edit().putString("MAgencyId", value).commit();
    }

    /**
     * 获取 MAgencyId
     * @return
     */
    public String getMAgencyId() {
        return mShare.getString("MAgencyId", "");
    }

    /**
     * 设置联系人
     * @param value
     */
    public void saveContact(String value) {
        mShare.edit().putString("contact", value).commit();
    }

    /**
     * 获取联系人
     * @return
     */
    public String getContact() {
        return mShare.getString("contact", "");
    }

    /**
     * 设置公司图片
     * @param value
     */
    public void saveCompanypicture(String value) {
        mShare.edit().putString("companypicture", value).commit();
    }

    /**
     * 获取公司图片
     * @return
     */
    public String getCompanypicture() {
        return mShare.getString("companypicture", "");
    }

    /**
     * 设置身份证正面
     * @param value
     */
    public void saveIdpic(String value) {
        mShare.edit().putString("idpic", value).commit();
    }

    /**
     * 获取身份证正面
     * @return
     */
    public String getIdpic() {
        return mShare.getString("idpic", "");
    }

    /**
     * 设置身份证反面
     * @param value
     */
    public void saveIdback(String value) {
        mShare.edit().putString("idback", value).commit();
    }

    /**
     * 获取身份证反面
     * @return
     */
    public String getIdback() {
        return mShare.getString("idback", "");
    }

    /**
     * 设置 userpic
     * @param value
     */
    public void saveUserpic(String value) {
        mShare.edit().putString("userpic", value).commit();
    }

    /**
     * 获取 userpic
     * @return
     */
    public String getUserpic() {
        return mShare.getString("userpic", "");
    }

    /**
     * 设置 piczanzhuzheng
     * @param value
     */
    public void savePiczanzhuzheng(String value) {
        mShare.edit().putString("piczanzhuzheng", value).commit();
    }

    /**
     * 获取 piczanzhuzheng
     * @return
     */
    public String getPiczanzhuzheng() {
        return mShare.getString("piczanzhuzheng", "");
    }

    /**
     * 设置 infozanzhuzheng
     * @param value
     */
    public void saveInfozanzhuzheng(String value) {
        mShare.edit().putString("infozanzhuzheng", value).commit();
    }

    /**
     * 获取 infozanzhuzheng
     * @return
     */
    public String getInfozanzhuzheng() {
        return mShare.getString("infozanzhuzheng", "");
    }

    /**
     * 设置 deviceToken
     * @param value
     */
    public void saveDeviceToken(String value) {
        mShare.edit().putString("deviceToken", value).commit();
    }

    /**
     * 获取 deviceToken
     * @return
     */
    public String getDeviceToken() {
        return mShare.getString("deviceToken", "");
    }

    /**
     * 设置 eFlag
     * @param value
     */
    public void saveEFlag(String value) {
        mShare.edit().putString("eFlag", value).commit();
    }

    /**
     * 获取 eFlag
     * @return
     */
    public String getEFlag() {
        return mShare.getString("eFlag", "");
    }

    /**
     * 设置 payID
     * @param value
     */
    public void savePayid(String value) {
        mShare.edit().putString("payid", value).commit();
    }

    /**
     * 获取 payID
     * @return
     */
    public String getPayid() {
        return mShare.getString("payid", "");
    }

    /**
     * 设置 preID
     * @param value
     */
    public void savePreid(String value) {
        mShare.edit().putString("preid", value).commit();
    }

    /**
     * 获取 preID
     * @return
     */
    public String getPreid() {
        return mShare.getString("preid", "");
    }

    /**
     * 设置 orderID
     * @param value
     */
    public void saveOrderid(String value) {
        mShare.edit().putString("orderid", value).commit();
    }

    /**
     * 获取 orderID
     * @return
     */
    public String getOrderid() {
        return mShare.getString("orderid", "");
    }

    /**
     * 设置 type
     * @param value
     */
    public void saveType(String value) {
        mShare.edit().putString("type", value).commit();
    }

    /**
     * 获取 type
     * @return
     */
    public String getType() {
        return mShare.getString("type", "");
    }

    /**
     * 设置 Price
     * @param value
     */
    public void savePrice(String value) {
        mShare.edit().putString("price", value).commit();
    }

    /**
     * 获取 Price
     * @return
     */
    public String getPrice() {
        return mShare.getString("price", "");
    }

    /**
     * 设置 speakFlag
     * @param value
     */
    public void saveSpeakFlag(String value) {
        mShare.edit().putString("speakFlag", value).commit();
    }

    /**
     * 获取 speakFlag
     * @return
     */
    public String getSpeakFlag() {
        return mShare.getString("speakFlag", "");
    }

    /**
     * 设置 ca
     * @param value
     */
    public void saveCa(String value) {
        mShare.edit().putString("ca", value).commit();
    }

    /**
     * 获取 ca
     * @return
     */
    public String getCa() {
        return mShare.getString("ca", "");
    }

    /**
     * 设置 communityName
     * @param value
     */
    public void saveCommunityName(String value) {
        mShare.edit().putString("communityName", value).commit();
    }

    /**
     * 获取 communityName
     * @return
     */
    public String getCommunityName() {
        return mShare.getString("communityName", "");
    }

    /**
     * 设置 preremindNum
     * @param value
     */
    public void savePreremindNum(String value) {
        mShare.edit().putString("preremindNum", value).commit();
    }

    /**
     * 获取 preremindNum
     * @return
     */
    public String getPreremindNum() {
        return mShare.getString("preremindNum", "");
    }

    /**
     * 设置 productnumber
     * @param value
     */
    public void saveProductnumber(String value) {
        mShare.edit().putString("productnumber", value).commit();
    }

    /**
     * 获取 productnumber
     * @return
     */
    public String getProductnumber() {
        return mShare.getString("productnumber", "");
    }

    /**
     * 设置 activity
     * @param value
     */
    public void saveActivity(String value) {
        mShare.edit().putString("activity", value).commit();
    }

    /**
     * 获取 activity
     * @return
     */
    public String getActivity() {
        return mShare.getString("activity", "");
    }
    /**
     * 设置 remainCurrency
     * @param value
     */
    public void saveRemainCurrency(String value) {
        mShare.edit().putString("remainCurrency", value).commit();
    }

    /**
     * 获取 remainCurrency
     * @return
     */
    public String getRemainCurrency() {
        return mShare.getString("remainCurrency", "");
    }

    /**
     * 设置 traderId
     * @param value
     */
    public void saveTraderId(String value) {
        mShare.edit().putString("traderId", value).commit();
    }

    /**
     * 获取 traderId
     * @return
     */
    public String getTraderId() {
        return mShare.getString("traderId", "");
    }
    /**
     * 设置 traderFlag
     * @param value
     */
    public void saveTraderFlag(String value) {
        mShare.edit().putString("traderFlag", value).commit();
    }

    /**
     * 获取 traderFlag
     * @return
     */
    public String getTraderFlag() {
        return mShare.getString("traderFlag", "");
    }

    /**
     * 设置 cid
     * @param value
     */
    public void saveCID(String value) {
        // "cid", "pid", "usercid" and "userpid" are four independent keys, and a value saved under
        // one does not affect the others.
        mShare.edit().putString("cid", value).commit();
    }

    /**
     * 获取  cid
     * @return
     */
    public String getCID() {
        return mShare.getString("cid", "");
    }

    /**
     * 设置 pid
     * @param value
     */
    public void savePID(String value) {
        mShare.edit().putString("pid", value).commit();
    }

    /**
     * 获取  pid
     * @return
     */
    public String getPID() {
        return mShare.getString("pid", "");
    }

    /**
     * 设置 usercid
     * @param value
     */
    public void saveUserCID(String value) {
        mShare.edit().putString("usercid", value).commit();
    }

    /**
     * 获取  usercid
     * @return
     */
    public String getUserCID() {
        return mShare.getString("usercid", "");
    }

    /**
     * 设置  userpid
     * @param value
     */
    public void saveUserPID(String value) {
        mShare.edit().putString("userpid", value).commit();
    }

    /**
     * 获取  userpid
     * @return
     */
    public String getUserPID() {
        return mShare.getString("userpid", "");
    }
    /**
     * 设置  username
     * @param value
     */
    public void saveUserName(String value) {
        // "username" and "loginName" are distinct keys, so saveUserName and saveLoginName do not
        // overwrite each other.
        mShare.edit().putString("username", value).commit();
    }

    /**
     * 获取  username
     * @return
     */
    public String getUserName() {
        return mShare.getString("username", "");
    }

    /**
     * 设置  properId
     * @param value
     */
    public void saveProperId(String value) {
        mShare.edit().putString("properId", value).commit();
    }

    /**
     * 获取  properId
     * @return
     */
    public String getProperId() {
        return mShare.getString("properId", "");
    }

    /**
     * 设置  properValue
     * @param value
     */
    public void saveProperValue(String value) {
        mShare.edit().putString("properValue", value).commit();
    }

    /**
     * 获取对应的值
     * @return
     */
    public String getProperValue() {
        return mShare.getString("properValue", "");
    }


}

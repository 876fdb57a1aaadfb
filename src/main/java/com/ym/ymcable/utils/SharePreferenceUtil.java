/*
 * Stores and reads app settings and user data as typed key-value pairs in one private
 * SharedPreferences file whose name the caller picks. The constructor opens the file and creates a
 * single Editor that every setter reuses; each setter puts one value and calls commit at once, so
 * the value is persisted before the setter returns. Getters read the same keys back and fall back
 * to a fixed default, mostly an empty string, when a key has never been written.
 */
package com.ym.ymcable.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ym.ymcable.commons.Constants;

/**
 *
 * 类说明：数据存储设置SharedPreferences类
 */
public class SharePreferenceUtil {

    private SharedPreferences sp;
    /**
     * One Editor is shared by all setters; since each setter commits right after its put, no edits
     * stay pending between calls.
     */
    private SharedPreferences.Editor editor;

    public SharePreferenceUtil(Context context, String file_name) {
        // Instances built with the same file name see the same data, while a different name gives
        // a separate store; MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(file_name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Field initializers run before the constructor body, so these keys are set even though they
     * are declared after the constructor.
     */
    private String SHARED_KEY_NOTIFY = "shared_key_notify";
    private String SHARED_KEY_VOICE = "shared_key_sound";
    private String SHARED_KEY_VIBRATE = "shared_key_vibrate";

    /**
     * 是否开启推送通知
     */
    public boolean isAllowPushNotify() {
        // Defaults differ per flag: notifications and vibration read as on (true) until set, while
        // sound reads as off (false).
        return sp.getBoolean(SHARED_KEY_NOTIFY, true);
    }

    public void setPushNotifyEnable(boolean isAllowNotify) {
        editor.putBoolean(SHARED_KEY_NOTIFY, isAllowNotify);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // boolean is dropped, so setters report nothing to the caller.
        editor.commit();
    }

    /**
     * 是否开启声音提示
     */
    public boolean isAllowVoice() {
        return sp.getBoolean(SHARED_KEY_VOICE, false);
    }

    public void setAllowVoiceEnable(boolean isAllowVoice) {
        editor.putBoolean(SHARED_KEY_VOICE, isAllowVoice);
        editor.commit();
    }

    /**
     * 是否开启振动提示
     */
    public boolean isAllowVibrate() {
        return sp.getBoolean(SHARED_KEY_VIBRATE, true);
    }

    public void setAllowVibrateEnable(boolean isAllowVibrate) {
        editor.putBoolean(SHARED_KEY_VIBRATE, isAllowVibrate);
        editor.commit();
    }

    public void setHXUserId(String hxUserId) {
        // Passing null to putString removes the key, after which the getter returns the empty
        // default again.
        editor.putString("hxuserid", hxUserId);
        editor.commit();
    }

    public String getHXUserId() {
        // Strings default to "", so an unset value and a saved empty string read the same and a
        // caller cannot tell them apart through this getter.
        return sp.getString("hxuserid", "");
    }

    public void setHXPwd(String hxPwd) {
        editor.putString("hxpwd", hxPwd);
        editor.commit();
    }

    public String getHXPwd() {
        return sp.getString("hxpwd", "");
    }

    public void setIslogin(String islogin) {
        editor.putString("islog", islogin);
        editor.commit();
    }

    /**
     * Login state is kept as a string, not a boolean, so callers compare it to whatever text they
     * saved; before any save it reads as "".
     */
    public String getIslogin() {
        return sp.getString("islog", "");
    }

    public void setUserId(String userId) {
        editor.putString("userid", userId);
        editor.commit();
    }

    public String getUserId() {
        return sp.getString("userid", "");
    }

    public void setAreaId(String areaId) {
        editor.putString("areaid", areaId);
        editor.commit();
    }

    public String getAreaId() {
        return sp.getString("areaid", "");
    }

    public void setCjUid(String cjUid) {
        editor.putString("cjuidstr", cjUid);
        editor.commit();
    }

    public String getCjUid() {
        return sp.getString("cjuidstr", "");
    }

    public void setToken(String token) {
        editor.putString("tokenstr", token);
        editor.commit();
    }

    public String getToken() {
        return sp.getString("tokenstr", "");
    }

    /**
     * 保存用户等级
     *
     * @param jibie
     */
    public void setJibie(int jibie) {
        // SharedPreferences throws ClassCastException when a key is read with a different type
        // than it was written with, so "jibie" must stay an int in both methods.
        editor.putInt("jibie", jibie);
        editor.commit();
    }

    public int getJibie() {
        // Returns 0 when nothing has been saved under "jibie".
        return sp.getInt("jibie", 0);
    }

    public void setXSJibie(int xsJibie) {
        // Uses its own key "xsjibie", separate from "jibie".
        editor.putInt("xsjibie", xsJibie);
        editor.commit();
    }

    public int getXSJibie() {
        // Defaults to 0, the same as getJibie.
        return sp.getInt("xsjibie", 0);
    }

    public void setZhxx(String zhxx) {
        editor.putString("zhstr", zhxx);
        editor.commit();
    }

    public String getZhxx() {
        return sp.getString("zhstr", "");
    }

    /**
     * 保存手机号
     */
    public void setPhone(String phone) {
        editor.putString("phone", phone);
        editor.commit();
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    /**
     * 保存姓名
     */
    public void setXingming(String xingming) {
        editor.putString("xm", xingming);
        editor.commit();
    }

    public String getXingming() {
        return sp.getString("xm", "");
    }

    /**
     * 保存用户地址
     */
    public void setUserDz(String userDz) {
        editor.putString("dz", userDz);
        editor.commit();
    }

    public String getUserDz() {
        return sp.getString("dz", "");
    }

    /**
     * 保存收货人姓名
     *
     * @param shName
     */
    public void setShName(String shName) {
        editor.putString("shname", shName);
        editor.commit();
    }

    public String getShName() {
        return sp.getString("shname", "");
    }

    /**
     * 保存收货人电话
     *
     * @param shPhone
     */
    public void setShPhone(String shPhone) {
        editor.putString("shphone", shPhone);
        editor.commit();
    }

    public String getShPhone() {
        return sp.getString("shphone", "");
    }

    /**
     * 保存订单确认页面数据
     */
    public void setPrice_data(String priceData) {
        // The key is the generic "data"; any other code writing "data" to a file of the same name
        // would overwrite this value.
        editor.putString("data", priceData);
        editor.commit();
    }

    public String getPrice_data() {
        return sp.getString("data", "");
    }

    /**
     * 保存ID
     *
     * @param id
     */
    public void setId(String id) {
        // Like "data", the plain key "id" is shared by every user of this file name.
        editor.putString("id", id);
        editor.commit();
    }

    public String getId() {
        return sp.getString("id", "");
    }

    /**
     * 保存产品数据
     */
    public void setDataProduct(String dataProduct) {
        editor.putString("datap", dataProduct);
        editor.commit();
    }

    public String getDataProduct() {
        return sp.getString("datap", "");
    }

    /**
     * 保存等级
     */
    public void setLevel(String level) {
        // "level" holds a string and is separate from the int kept under "jibie".
        editor.putString("level", level);
        editor.commit();
    }

    public String getLevel() {
        return sp.getString("level", "");
    }

    /**
     * 保存城市ID
     */
    public String getCityId() {
        return sp.getString("cityid", "");
    }

    public void setCityId(String cityid) {
        editor.putString("cityid", cityid);
        editor.commit();
    }

    /**
     * 保存名称
     */
    public String getName() {
        return sp.getString("name", "");
    }

    public void setName(String name) {
        editor.putString("name", name);
        editor.commit();
    }

    /**
     * pwd
     */
    public String getPwd() {
        return sp.getString("pwd", "");
    }

    public void setPwd(String pwd) {
        editor.putString("pwd", pwd);
        editor.commit();
    }

    /**
     * 保存产品进入是否优惠拿货
     */
    public String getOrder_IsYouhui() {
        // Defaults to "", like the other order keys specId, meters, stockId and productSeriesNo.
        return sp.getString("isYouhui", "");
    }

    public void setOrder_IsYouhui(String isYouhui) {
        editor.putString("isYouhui", isYouhui);
        editor.commit();
    }

    /**
     * 保存产品进入 specId
     */
    public void setOrder_SpecId(String specId) {
        editor.putString("specId", specId);
        editor.commit();
    }

    public String getOrder_SpecId() {
        return sp.getString("specId", "");
    }

    /**
     * 保存产品进入 Meters
     */
    public void setOrder_Meters(String meters) {
        editor.putString("meters", meters);
        editor.commit();
    }

    public String getOrder_Meters() {
        return sp.getString("meters", "");
    }

    /**
     * 保存产品进入 StockId
     */
    public void setOrder_StockId(String stockId) {
        editor.putString("stockId", stockId);
        editor.commit();
    }

    public String getOrder_StockId() {
        return sp.getString("stockId", "");
    }

    /**
     * 保存产品进入 ProductSeriesNo
     */
    public void setOrder_ProductSeriesNo(String productSeriesNo) {
        editor.putString("productSeriesNo", productSeriesNo);
        editor.commit();
    }

    public String getOrder_ProductSeriesNo() {
        return sp.getString("productSeriesNo", "");
    }

    public void setIp(String ip) {
        editor.putString("ip", ip);
        editor.commit();
    }

    public String getIp() {
        return sp.getString("ip", "");
    }

    public void setPort(int port) {
        // The port is an int while "ip" holds a string; they are saved by separate calls, each
        // committing on its own, so a read between the two calls can see a new ip with the old
        // port.
        editor.putInt("port", port);
        editor.commit();
    }

    public int getPort() {
        // Returns Constants.SERVER_PORT when no port has been saved.
        return sp.getInt("port", Constants.SERVER_PORT);
    }

    /**
     * 保存 isStart 状态
     *
     * @param IsStart
     */
    public void setIsStart(boolean IsStart) {
        editor.putBoolean("isStart", IsStart);
        editor.commit();
    }

    public boolean getIsStart() {
        // isStart defaults to false while isFirst below defaults to true, so with nothing saved
        // the store reads as first run but not started.
        return sp.getBoolean("isStart", false);
    }

    /**
     * 保存是否首次
     *
     * @param IsFirst
     */
    public void setIsFirst(boolean IsFirst) {
        editor.putBoolean("isFirst", IsFirst);
        editor.commit();
    }

    public boolean getisFirst() {
        return sp.getBoolean("isFirst", true);
    }

    /**
     * 保存绑定状态
     *
     * @param isBind
     */
    public void setBindBaby(String isBind) {
        editor.putString("isBind", isBind);
        editor.commit();
    }

    public String getBindBaby() {
        return sp.getString("isBind", "");
    }

    /**
     * isFirstIn is a string flag kept under its own key, separate from the boolean "isFirst", so
     * the two can disagree.
     */
    public void setIsFirstIn(String isIn) {
        editor.putString("isFirstIn", isIn);
        editor.commit();
    }

    public String getIsFirstIn() {
        return sp.getString("isFirstIn", "");
    }

    /**
     * 保存 licenseCode
     *
     * @param LicenseCode
     */
    public void setLicenseCode(String LicenseCode) {
        editor.putString("licenseCode", LicenseCode);
        editor.commit();
    }

    public String getLicenseCode() {
        return sp.getString("licenseCode", "");
    }

    /**
     * 保存 objectId
     *
     * @param objectId
     */
    public void setObjectId(String objectId) {
        editor.putString("objectId", objectId);
        editor.commit();
    }

    public String getObjectId() {
        return sp.getString("objectId", "");
    }

    public void setTimeOne(String timeOne) {
        // timeOne and timeTwo are plain strings; no format is checked or parsed on the way in or
        // out.
        editor.putString("timeOne", timeOne);
        editor.commit();
    }

    public String getTimeOne() {
        return sp.getString("timeOne", "");
    }

    public void setTimeTwo(String timeTwo) {
        editor.putString("timeTwo", timeTwo);
        editor.commit();
    }

    public String getTimeTwo() {
        return sp.getString("timeTwo", "");
    }

    public void setImageUrl(String imageUrl) {
        // Stored exactly as given; the value is not checked to be a URL.
        editor.putString("imageurl", imageUrl);
        editor.commit();
    }

    public String getImageUrl() {
        return sp.getString("imageurl", "");
    }
}

/*
 * Builds form-style parameter strings for a shop backend's HTTP endpoints and starts one
 * ApiAsyncTask per request, passing the caller's listener so results go back to that caller. Each
 * public method joins its arguments as "key=value" pairs with '&', runs selected values through
 * enc, and pairs the string with an ACTION_ code. Each ACTION_ value equals the position of its
 * endpoint in API_URLS. The class also holds mutable static int flags that other screens share;
 * this code only sets them to 0 at class load.
 */
package com.ym.ymcable.net;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HomeAPI {

    /**
     * Every entry in API_URLS is this host plus a relative path, so changing it moves all
     * endpoints at once. The trailing slash is needed because none of the paths starts with one.
     */
    public static final String API_HOST_JAVA = "https://www.shop.example/";
    /**
     * These flags are plain public static ints, so one value is shared by the whole process and
     * any class can change it. Nothing here reads or writes them after they start at 0.
     */
    public static int isCls=0;//判断购物车产品的选中状态
    public static int isCPfl=0;//判断产品分类产品的选中状态
    public static int isClsgwc=0;//判断购物车产品列表中，所选购物车产品的的状态（用于计算总价）
    public static int isCjia=0;//判断购物车内是否有减操作，0为没有，1为有
    public static int isZbnull=0;//判断账本内是否有数据
    public static int isMsgNull=0;//判断消息内是否有数据
    public static int isGwcNull=0;//判断购物车内是否有数据
    public static int isZhFanli=0;//判断返利页返利跳转的状态，（先分享后，在查看返利状态），
    public static int isZhFanliOnly=0;//判断返利详情页跳转的状态，负责将下级的数据解析出来，0为自己账户的分享，1为某一下级的分享

    public static int isZcsm=0;
    public static int isFli=0;

    public static int isWddd=0;//判断我的订单内是否有数据，1为有数据，0为没有数据
    public static int isXjdd=0;//判断下级订单内是否有数据，1为有数据，0为没有数据

    public static int isJcdl=0;//判断是否可以登录，0为可以，1为不可以

    /**
     * Each code is the index of its endpoint in API_URLS. For example, ACTION_GET_CPFL = 15
     * selects the sixteenth entry, api/chanpin_fenlei/all. Inserting or reordering a code
     * therefore means moving the matching array entry too.
     */
    public static final int ACTION_LOGIN                 = 0;//登录
    public static final int ACTION_REGISTER              = 1;//注册
    public static final int ACTION_CHANGE_PASSWORD       = 2;//修改密码
    public static final int ACTION_GET_ROOTAREA          = 3;//获取所有一级地区联动
    public static final int ACTION_GET_AREA              = 4;//根据区域id获取地区联动
    public static final int ACTION_SEND_CODE             = 5;//获取验证码
    public static final int ACTION_GET_ALLDQ             = 6;//获取地区信息
    public static final int ACTION_CHECKLOGIN            = 7;//自动登录
    public static final int ACTION_FINDPWD            = 8;//找回密码
    public static final int ACTION_CHANGENAME            = 9;//修改名字
    public static final int ACTION_GET_SHDZ            = 10;//获取收货地址
    public static final int ACTION_GET_ADDSHDZ           = 11;//添加收货地址
    public static final int ACTION_GET_DELETEDZ           = 12;//删除收货地址
    public static final int ACTION_GET_USERSP           = 13;//用户和商品
    public static final int ACTION_GET_SPTJINFO           = 14;//商品提交
    public static final int ACTION_GET_CPFL           = 15;//产品分类
    public static final int ACTION_GET_CPLV           = 16;//产品列表
    public static final int ACTION_GET_CPDETAIL           = 17;//产品详情
    public static final int ACTION_GET_DZMOREN           = 18;//设置默认收货地址
    public static final int ACTION_GET_ADDTOGWC           = 19;//添加商品到购物车
    public static final int ACTION_GET_GWCLV           = 20;//购物车的商品列表
    public static final int ACTION_GET_GWCNUMJIA           = 21;//购物车商品数量加操作
    public static final int ACTION_GET_GWCNUMJIAN           = 22;//购物车商品数量减操作
    public static final int ACTION_GET_GWCDELETE           = 23;//购物车商品删除操作
    public static final int ACTION_GET_GWCONLYDELETE           = 24;//购物车商品唯一删除操作
    public static final int ACTION_GET_XIADAN           = 25;//下单操作
    public static final int ACTION_GET_WODEDAN           = 26;//获取个人订单
    public static final int ACTION_GET_XIAJIDAN           = 27;//获取下级订单
    public static final int ACTION_GET_DDXQ           = 28;//获取订单详情
    public static final int ACTION_GET_DDFH           = 29;//订单发货
    public static final int ACTION_GET_ZFB           = 30;//支付宝支付
    public static final int ACTION_GET_ZFBTK           = 31;//支付宝退款
    public static final int ACTION_GET_QXDD           = 32;//取消订单
    public static final int ACTION_GET_TYTK           = 33;//同意退款
    public static final int ACTION_GET_ZHYE           = 34;//账户余额
    public static final int ACTION_GET_SPSC           = 35;//删除商家
    public static final int ACTION_TXDZFB           = 36;//提现到支付宝
    public static final int ACTION_GET_YL           = 37;//银联支付
    public static final int ACTION_ZHYEZF           = 38;//账户余额支付
    public static final int ACTION_ZHFLI           = 39;//账户返利
    public static final int ACTION_ONLYZHFLI          = 40;//返利详情
    public static final int ACTION_SCAN           = 41;//判断是否注册
    public static final int ACTION_FLJE           = 42;//分利金额

    /**
     * The 43 entries run in the same order as codes 0 to 42. Two pairs share a path: codes 3 and 4
     * both use api/area/get and differ only in the area_code they send. Codes 23 and 24 both use
     * api/gouwuche/shanchu and differ in whether an id field is added.
     */
    public static final String[] API_URLS = new String[] {
            API_HOST_JAVA + "api/yonghu/denglu",
            API_HOST_JAVA + "api/yonghu/zhuce",
            API_HOST_JAVA + "api/yonghu/xiugaimima",
            API_HOST_JAVA + "api/area/get",
            API_HOST_JAVA + "api/area/get",
            API_HOST_JAVA + "api/yonghu/yanzhengma",
            API_HOST_JAVA + "api/area/all",
            API_HOST_JAVA + "api/socket",
            API_HOST_JAVA + "api/yonghu/zhaohuimima",
            API_HOST_JAVA + "api/yonghu/xiugaixinxi",
            API_HOST_JAVA + "api/shouhuodizhi",
            API_HOST_JAVA + "api/shouhuodizhi/add",
            API_HOST_JAVA + "api/shouhuodizhi/delete",
            API_HOST_JAVA + "api/yonghu_guanli",
            API_HOST_JAVA + "api/yonghu_guanli/edit",
            API_HOST_JAVA + "api/chanpin_fenlei/all",
            API_HOST_JAVA + "api/chanpin",
            API_HOST_JAVA + "api/chanpin/xiangxi",
            API_HOST_JAVA + "api/shouhuodizhi/edit",
            API_HOST_JAVA + "api/gouwuche/tianjia",
            API_HOST_JAVA + "api/gouwuche",
            API_HOST_JAVA + "api/gouwuche/kucun_jia",
            API_HOST_JAVA + "api/gouwuche/kucun_jian",
            API_HOST_JAVA + "api/gouwuche/shanchu",
            API_HOST_JAVA + "api/gouwuche/shanchu",
            API_HOST_JAVA + "api/dingdan/xiadan",
            API_HOST_JAVA + "api/dingdan/wode",
            API_HOST_JAVA + "api/dingdan/xiaji",
            API_HOST_JAVA + "api/dingdan/xiangxi",
            API_HOST_JAVA + "api/dingdan/fahuo",
            API_HOST_JAVA + "api/dingdan/zhifubao_fukuan",
            API_HOST_JAVA + "api/dingdan/shenqing_tuikuan",
            API_HOST_JAVA + "api/dingdan/quxiao",
            API_HOST_JAVA + "api/dingdan/tongyi_tuikuan",
            API_HOST_JAVA + "api/zhanghu",
            API_HOST_JAVA + "api/yonghu_guanli/delete",
            API_HOST_JAVA + "api/zhanghu/zfb_tixian",
            API_HOST_JAVA + "api/dingdan/yinlian_fukuan",
            API_HOST_JAVA + "api/dingdan/zhanghu_zhifu",
            API_HOST_JAVA + "api/fanli",
            API_HOST_JAVA + "api/fanli/fanli_jilu",
            API_HOST_JAVA + "api/yonghu/getUser_SaoMa",
            API_HOST_JAVA + "api/fanli/fanli_used",

    };

    /*
     * 登录请求
     */
    public static void login(Context context, ApiAsyncTask.ApiRequestListener handler,
                             String loginName, String password) {
        // Only the password goes through enc. A password such as "a&b" is sent as "a%26b", so its
        // '&' cannot end the field early.
        String param = "username=" + loginName +"&"+ "password="
                +enc(password);
        // Every request in this class passes the same trailing 0 to ApiAsyncTask. Only the action
        // code, listener and parameter string change from call to call.
        new ApiAsyncTask(context, ACTION_LOGIN, handler, param,0).execute();

    }

    /*
     * 注册请求
     */
    public static void register(Context context, ApiAsyncTask.ApiRequestListener handler,
                                int yanzhengma, String username,
                                int jibie, String realname,String password,String area_id,String tuiguangren) {
        // The int fields yanzhengma and jibie are written as plain decimal text. realname and
        // password are encoded, so a space becomes '+' and non-ASCII text becomes percent-escaped
        // UTF-8 bytes.
        String param = "yanzhengma=" + yanzhengma +"&"+ "username="
                +username+"&"+ "jibie="+jibie+"&"+ "realname="+enc(realname) +"&"+"password="+enc(password)+"&"+"area_id="+area_id
                +"&"+"tuiguangren="+tuiguangren;
        new ApiAsyncTask(context, ACTION_REGISTER, handler, param,0).execute();

    }
    /*
    * 修改密码
    * */
    public static void changePassword(Context context, ApiAsyncTask.ApiRequestListener handler, String id,  String oldPassword, String newPassword,String signstr ) {
        // signstr is sent exactly as the caller gives it. No signature is computed here, so the
        // caller must build it to match the other fields.
        String param = "user_id=" + id + "&" + "oldpasswd=" + enc(oldPassword)+"&"+"passwd="+enc(newPassword)+"&"+"sign="+signstr;
        new ApiAsyncTask(context, ACTION_CHANGE_PASSWORD , handler, param,0).execute();
    }
     /*
     * 获取顶层地区联动
     */
     public static void getRootArea(Context context, ApiAsyncTask.ApiRequestListener handler) {
        // Uses the same endpoint as getArea, fixed to area_code 0. Calling getArea with pid "0"
        // would build the same parameter string but send it under code 4 instead of 3.
        String param = "area_code=0";
       new ApiAsyncTask(context, ACTION_GET_ROOTAREA , handler, param,0).execute();
    }

    /*
    * 地区联动
    * */
    public static void getArea(Context context, ApiAsyncTask.ApiRequestListener handler,String pid) {
        String param = "area_code="+pid;
        new ApiAsyncTask(context, ACTION_GET_AREA , handler, param,0).execute();
    }

    /*
   * 获取所有地区
   * */
    public static void getAlldq(Context context, ApiAsyncTask.ApiRequestListener handler) {
        // An empty string means the request carries no fields at all, not one field with an empty
        // value.
        String param = "";
        new ApiAsyncTask(context, ACTION_GET_ALLDQ , handler, param,0).execute();
    }
    /*
 * 发送手机验证码
 * */
    public static void sendCode(Context context, ApiAsyncTask.ApiRequestListener handler,String phone){
        String param = "mobile="+phone;
        new ApiAsyncTask(context, ACTION_SEND_CODE , handler, param,0).execute();
    }


    /*
   * 其他设备登录判断
   * */
    public static void getOtherLogin(Context context, ApiAsyncTask.ApiRequestListener handler,String id,String token,String area_id,int jibie,String version) {
        // jibie is an int written as decimal. version is appended as given, so the caller provides
        // it already in text form.
        String param = "user_id=" + id + "&" + "token=" + token+"&"+"area_id="+area_id+"&"+"jibie="+jibie+"&"+"version="+version;
        new ApiAsyncTask(context, ACTION_CHECKLOGIN , handler, param,0).execute();

    }
    /*
        * 找回密码
        * */
    public static void getPwd_NewPwd(Context context, ApiAsyncTask.ApiRequestListener handler,String mobile, String yanzhengma,String password) {
        // This is the reset-password request. Only the new password is encoded; mobile and
        // yanzhengma are expected to be plain digits.
        String param = "mobile=" + mobile + "&" + "yanzhengma=" + yanzhengma+"&"+"password="+enc(password);
        new ApiAsyncTask(context, ACTION_FINDPWD, handler, param,0).execute();
    }

    /*
        * 修改昵称
        * */
    public static void getChangename(Context context, ApiAsyncTask.ApiRequestListener handler,String user_id, String xingming) {
        String param = "user_id=" + user_id + "&" + "xingming=" + enc(xingming);
        new ApiAsyncTask(context, ACTION_CHANGENAME , handler, param,0).execute();
    }

     /*
     * 获取收货地址
     * */
    public static void getShdzhi(Context context, ApiAsyncTask.ApiRequestListener handler,String user_id) {
        String param = "user_id=" + user_id ;
        new ApiAsyncTask(context, ACTION_GET_SHDZ, handler, param,0).execute();
    }

    /*
    * 添加收货地址
    * */
    public static void getAddShdzhi(Context context, ApiAsyncTask.ApiRequestListener handler,String xingming,String mobile,String youzhengbianma,String xiangxidizhi,int mo_ren,String user_id) {
        // Every free-text address field goes through enc. mo_ren is written as a number, so a
        // value of 1 is sent as "mo_ren=1".
        String param = "xingming=" + enc(xingming)+"&"+"mobile=" + enc(mobile)+"&"+"youzhengbianma="+enc(youzhengbianma)+"&"+"xiangxidizhi="
                +enc(xiangxidizhi)+"&"+"mo_ren="+mo_ren+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_ADDSHDZ , handler, param,0).execute();
    }

    /*
    * 删除收货地址
    * */
    public static void getDeleteShdzhi(Context context, ApiAsyncTask.ApiRequestListener handler,int id,String user_id) {
        String param = "id=" + id+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_DELETEDZ , handler, param,0).execute();
    }

     /*
     * 获取商家和商品
     * */
    public static void getUserSp(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,String area_id,int page,String keyword) {
        // keyword goes through enc, which throws NullPointerException on null because only
        // UnsupportedEncodingException is caught. Pass "" when there is no search term; that sends
        // "keyword=" with nothing after it.
        String param = "user_id=" + user_id+"&"+"area_id="+area_id+"&"+"page="+page+"&"+"keyword="+enc(keyword);
        new ApiAsyncTask(context, ACTION_GET_USERSP , handler, param,0).execute();
    }

     /*
     * 商品提交获取信息
     * */
    public static void getSptCommitInfo(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,String area_id,String username,int jibie,String xingming) {
        // Only xingming is encoded here; username and area_id are appended exactly as given.
        String param = "user_id=" + user_id+"&"+"area_id="+area_id+"&"+"username="+username+"&"+"jibie="+jibie+"&"+"xingming="+enc(xingming);
        new ApiAsyncTask(context, ACTION_GET_SPTJINFO , handler, param,0).execute();
    }

     /*
     * 获取分类
     * */
    public static void getCpfl(Context context, ApiAsyncTask.ApiRequestListener handler) {
        String param = "";
        new ApiAsyncTask(context, ACTION_GET_CPFL , handler, param,0).execute();
    }

    /*
    * 获取产品列表
    * */
    public static void getCpList(Context context, ApiAsyncTask.ApiRequestListener handler,  String fenlei_id,String user_id) {
        // A product list is scoped by two values: the category id and the user id.
        String param = "fenlei_id=" + fenlei_id+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_CPLV , handler, param,0).execute();
    }

     /*
     * 产品详情
     * */
    public static void getCpDetail(Context context, ApiAsyncTask.ApiRequestListener handler,  String id,String area_id,String user_id) {
        String param = "id=" + id+"&"+"area_id="+area_id+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_CPDETAIL , handler, param,0).execute();
    }

    /*
    * 设置默认地址
    * */
    public static void getDzSetmr(Context context, ApiAsyncTask.ApiRequestListener handler,  String id,int mo_ren,String user_id) {
        // Uses path shouhuodizhi/edit at index 18. mo_ren is sent as an integer flag next to the
        // address id.
        String param = "id=" + id+"&"+"mo_ren="+mo_ren+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_DZMOREN , handler, param,0).execute();
    }
    /*
      * 添加商品到购物车
      * */
    public static void getGwcAdd(Context context, ApiAsyncTask.ApiRequestListener handler, String chanpin_id, int yanse, int shuliang,String user_id) {
        // yanse and shuliang are ints, so three items of colour option 2 are sent as
        // "yanse=2&shuliang=3".
        String param = "chanpin_id=" + chanpin_id+"&"+"yanse="+yanse+"&"+"shuliang="+shuliang+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_ADDTOGWC , handler, param,0).execute();
    }
    /*
      * 购物车商品列表
      * */
    public static void getGwclist(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id) {
        String param = "user_id=" + user_id;
        new ApiAsyncTask(context, ACTION_GET_GWCLV , handler, param,0).execute();
    }

    /*
     * 购物车商品数量加1
     * */
    public static void getGwcnumjia(Context context, ApiAsyncTask.ApiRequestListener handler, String id, int shuliang,String user_id) {
        // The count is sent as the caller computed it; this method does no arithmetic. Its body
        // matches getGwcnumjian word for word. Only the action code differs: 21 selects kucun_jia
        // and 22 selects kucun_jian.
        String param = "id=" + id+"&"+"shuliang="+shuliang+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_GWCNUMJIA , handler, param,0).execute();
    }

    /*
     * 购物车商品数量减1
     * */
    public static void getGwcnumjian(Context context, ApiAsyncTask.ApiRequestListener handler, String id, int shuliang,String user_id) {
        // Builds the same string as getGwcnumjia, but code 22 sends it to the decrease path.
        String param = "id=" + id+"&"+"shuliang="+shuliang+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_GWCNUMJIAN , handler, param,0).execute();
    }

    /*
     * 购物车商品选择后商品删除
     * */
    public static void getGwcDelete(Context context, ApiAsyncTask.ApiRequestListener handler,String user_id) {
        // Sends only user_id to the shared delete path. getGwcOnlyDelete uses the same path and
        // also names one cart row.
        String param = "user_id=" + user_id;
        new ApiAsyncTask(context, ACTION_GET_GWCDELETE , handler, param,0).execute();
    }
    /*
     * 购物车内单个商品删除
     * */
    public static void getGwcOnlyDelete(Context context, ApiAsyncTask.ApiRequestListener handler,String gwc_id,String user_id) {
        // The cart row id travels under the key "id". That extra field is the only difference from
        // getGwcDelete's request.
        String param = "id=" + gwc_id+"&"+"user_id="+user_id;
        new ApiAsyncTask(context, ACTION_GET_GWCONLYDELETE , handler, param,0).execute();
    }
     /*
     * 下单操作
     * */
    public static void getXiaDan(Context context, ApiAsyncTask.ApiRequestListener handler,String xiadan_user_id, String chanpin_id, String yanse,
                                 String beizhu, String shuliang,String shouhuodizhi,String gouwuche_id) {
        // All seven values are Strings appended without enc, including beizhu. The caller must
        // pass them already in form-safe text, for example with any '&' or space escaped.
        String param = "xiadan_user_id=" + xiadan_user_id+"&"+"chanpin_id="+chanpin_id+"&"+"yanse="+yanse+"&"+"beizhu="+beizhu+"&"
                +"shuliang="+shuliang+"&"+"shouhuodizhi="+shouhuodizhi+"&"+"gouwuche_id="+gouwuche_id;
        new ApiAsyncTask(context, ACTION_GET_XIADAN , handler, param,0).execute();
    }

          /*
             * 我的订单
             * */
    public static void getWoDeDan(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,int  page,int  dingdanzhuangtai, String keyword) {
        // Adds dingdanzhuangtai to filter by order state. getWoDeDanAll sends the same request
        // without that field.
        String param = "user_id=" + user_id + "&" + "page=" +page+"&"+"dingdanzhuangtai="+dingdanzhuangtai+"&"+"keyword="+enc(keyword);
        new ApiAsyncTask(context, ACTION_GET_WODEDAN , handler, param,0).execute();
    }
    /*
         * 所有订单
         * */
    public static void getWoDeDanAll(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,int  page,String keyword) {
        // Uses the same code and path as getWoDeDan; the only difference is that the state filter
        // is left out.
        String param = "user_id=" + user_id + "&" + "page=" +page+"&"+"keyword="+enc(keyword);
        new ApiAsyncTask(context, ACTION_GET_WODEDAN , handler, param,0).execute();
    }

    /*
     * 获取下级订单
     * */
    public static void getXiaJiDan(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,int  page,int  dingdanzhuangtai, String keyword,String xiadan_diqu) {
        // Like getWoDeDan, plus xiadan_diqu, which is appended as given after the encoded keyword.
        String param = "user_id=" + user_id + "&" + "page=" +page+"&"+"dingdanzhuangtai="+dingdanzhuangtai+"&"+"keyword="+enc(keyword)+"&"
                +"xiadan_diqu="+xiadan_diqu;
        new ApiAsyncTask(context, ACTION_GET_XIAJIDAN , handler, param,0).execute();
    }

    /*
         * 所有下级订单
         * */
    public static void getXiaJiDanAll(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,int  page,String keyword,String xiadan_diqu) {
        // This is the unfiltered form of getXiaJiDan: the same path, without dingdanzhuangtai.
        String param = "user_id=" + user_id + "&" + "page=" +page+"&"+ "keyword="+enc(keyword)+"&"
                +"xiadan_diqu="+xiadan_diqu;
        new ApiAsyncTask(context, ACTION_GET_XIAJIDAN , handler, param,0).execute();
    }
    /*
     * 订单详情
     * */
    public static void getDdxq(Context context, ApiAsyncTask.ApiRequestListener handler, String dingdan_id) {
        String param = "dingdan_id=" + dingdan_id;
        new ApiAsyncTask(context, ACTION_GET_DDXQ , handler, param,0).execute();
    }
    /*
     * 物流发货
     * */
    public static void getDdfh(Context context, ApiAsyncTask.ApiRequestListener handler, String dingdan_id,String wuliu_gongsi,String wuliu_danhao) {
        // The carrier name and tracking number are encoded, so a carrier name with spaces or
        // non-ASCII text still arrives as one field.
        String param = "dingdan_id=" + dingdan_id +"&"+"wuliu_gongsi="+enc(wuliu_gongsi)+"&"+"wuliu_danhao="+enc(wuliu_danhao);
        new ApiAsyncTask(context, ACTION_GET_DDFH , handler, param,0).execute();
    }

    /*
     * 支付宝支付
     * */
    public static void getZfb(Context context, ApiAsyncTask.ApiRequestListener handler, String param) {
        // The caller builds the whole parameter string; it is forwarded unchanged with no encoding
        // or extra fields. getYinlian and getYepay work the same way.
        new ApiAsyncTask(context, ACTION_GET_ZFB , handler, param,0).execute();
    }

      /*
     * 支付宝退款
     * */
    public static void getZfbTk(Context context, ApiAsyncTask.ApiRequestListener handler, String dingdan_id) {
        // Sends only the order id. getQxdd and getAgreenTk build the same string and differ only
        // in code: 31 goes to shenqing_tuikuan, 32 to quxiao and 33 to tongyi_tuikuan.
        String param = "dingdan_id=" + dingdan_id;
        new ApiAsyncTask(context, ACTION_GET_ZFBTK , handler, param,0).execute();
    }

    /*
     * 取消订单
     * */
    public static void getQxdd(Context context, ApiAsyncTask.ApiRequestListener handler, String dingdan_id) {
        String param = "dingdan_id=" + dingdan_id;
        new ApiAsyncTask(context, ACTION_GET_QXDD , handler, param,0).execute();
    }

    /*
     * 同意退款
     * */
    public static void getAgreenTk(Context context, ApiAsyncTask.ApiRequestListener handler, String dingdan_id) {
        String param = "dingdan_id=" + dingdan_id;
        new ApiAsyncTask(context, ACTION_GET_TYTK, handler, param,0).execute();
    }

    /*
     * 获取账户余额
     * */
    public static void getZhye(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id) {
        String param = "user_id=" + user_id;
        new ApiAsyncTask(context, ACTION_GET_ZHYE , handler, param,0).execute();
    }

    /*
     * 删除商家
     * */
    public static void getYhSpSc(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,String delete_user_id) {
        // Sends two user ids: the acting user and the one to remove. It uses the
        // yonghu_guanli/delete path at index 35.
        String param = "user_id=" + user_id+"&"+"delete_user_id="+delete_user_id;
        new ApiAsyncTask(context, ACTION_GET_SPSC , handler, param,0).execute();
    }

    /*
     * 提现到支付宝
     * */
   public static void getTxdzfb(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,String account,String account_name,float money) {
        // money is a float appended through Float.toString. 12.5f becomes "12.5", 100f becomes
        // "100.0", and 1.0E7f or more switches to exponent form such as "1.0E7". Account and name
        // are encoded.
        String param = "user_id=" + user_id+"&"+"account="+enc(account)+"&"+"account_name="+enc(account_name)+"&"+"money="+money;
        new ApiAsyncTask(context, ACTION_TXDZFB , handler, param,0).execute();
    }

    /*
     * 银联支付
     * */
    public static void getYinlian(Context context, ApiAsyncTask.ApiRequestListener handler, String param) {
        new ApiAsyncTask(context, ACTION_GET_YL, handler, param,0).execute();
    }

      /*
     * 余额支付
     * */
    public static void getYepay(Context context, ApiAsyncTask.ApiRequestListener handler, String param) {
        new ApiAsyncTask(context, ACTION_ZHYEZF, handler, param,0).execute();
    }

    /*
     * 获取账户返利
     * */
    public static void getZhfanli(Context context, ApiAsyncTask.ApiRequestListener handler, String user_id,int page) {
        // page is a plain int. The caller picks which page of rebate records to ask for.
        String param = "user_id=" + user_id+"&"+"page="+page;
        new ApiAsyncTask(context, ACTION_ZHFLI , handler, param,0).execute();
    }

    /*
     * 返利详情
     * */
    public static void getOnlyZhfanli(Context context, ApiAsyncTask.ApiRequestListener handler,String shangji, String user_id,int page) {
        // shangji comes first and, like user_id, is appended without encoding.
        String param = "shangji="+shangji+"&"+"user_id=" + user_id+"&"+"page="+page;
        new ApiAsyncTask(context, ACTION_ONLYZHFLI , handler, param,0).execute();
    }


    /*
     * 扫码获取用户
     * */
    public static void getZcScan(Context context, ApiAsyncTask.ApiRequestListener handler,String user_id) {
        // The scan lookup sends a single user id to getUser_SaoMa.
        String param = "user_id="+user_id;
        new ApiAsyncTask(context, ACTION_SCAN , handler, param,0).execute();
    }

    /*
     * 分利金额
     * */
    public static void getFlje(Context context, ApiAsyncTask.ApiRequestListener handler,String user_id) {
        String param = "user_id="+user_id;
        // Only this method logs its parameters. The full string goes to logcat at verbose level
        // under the tag "参数".
        Log.v("参数", param);
        new ApiAsyncTask(context, ACTION_FLJE , handler, param,0).execute();
    }

    /*
     * 用户输入的参数值按UTF-8表单编码
     * */
    private static String enc(String value) {
        // Uses URLEncoder form encoding. A space becomes '+', '&' becomes "%26" and "é" becomes
        // "%C3%A9", so user text cannot break the key=value&... layout.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, the raw value would be sent unencoded.
            return value;
        }
    }


}

/*
 * Declares the Retrofit endpoints the app calls. RetrofitClient builds the implementation,
 * resolving each relative path against its base URL and serialising bodies with Gson. Almost every
 * method posts an ArrayMap as the JSON body and returns an RxJava Observable of BaseData;
 * getCountTrackMessage returns MessageCountData instead. Three methods return a Retrofit Call, so
 * callers run them with execute or enqueue rather than subscribing. uploadImage takes a prebuilt
 * RequestBody such as the multipart one from RequestParams.buildMultipartBody. The two GET methods
 * send their map as query parameters, getWxAccessToken's absolute URL bypasses the base URL, and
 * getAlipayPay returns the raw ResponseBody unconverted.
 */
package cn.com.dalviro.bbs.base.network;

import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.MessageCountData;
import cn.com.dalviro.bbs.model.WxTokenData;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every call passes through the OkHttp interceptors set up in RetrofitClient, so each request
 * carries the token, User-Agent and span headers without them being declared here.
 */
public interface ApiService {

    /**
     * 检验验证码是否正确
     */
    @POST("app/SysSmsInfo/checkVerificationCode")
    Observable<BaseData> checkSmsCode(@Body ArrayMap<String, Object> body);

    /**
     * The ArrayMap keys become JSON field names exactly as given; Retrofit adds nothing, so
     * callers must supply every field the server reads.
     */
    @POST("app/IcUserInfo/insertOrdinaryUser")
    Observable<BaseData> insertOrdinaryUser(@Body ArrayMap<String, Object> body);

    /**
     * 登录网络请求
     */
    @POST("appLogin")
    Observable<BaseData> appLogin(@Body ArrayMap<String, Object> body);

    /**
     * 登出网络请求
     */
    @POST("loginOut")
    Observable<BaseData> loginOut(@Body ArrayMap<String, Object> body);

    /**
     * 修改密码接口
     */
    @POST("app/IcUserInfo/resetUserPassword")
    Observable<BaseData> resetUserPassword(@Body ArrayMap<String, Object> body);

    /**
     * 修改密码接口
     */
    @POST("app/IcUserInfo/updateUserPassword")
    Observable<BaseData> updateUserPassword(@Body ArrayMap<String, Object> body);

    /**
     * 微信登录网络请求
     */
    @POST("app/IcUserInfo/wxLogin")
    Observable<BaseData> wxLogin(@Body ArrayMap<String, Object> body);

    /**
     * This and the next two endpoints share the app/IcUserInfo prefix with the WeChat login call
     * above and return the same BaseData type.
     */
    @POST("app/IcUserInfo/selectUserIsBindingByMap")
    Observable<BaseData> selectUserIsBindingByMap(@Body ArrayMap<String, Object> body);

    @POST("app/IcUserInfo/bindingWX")
    Observable<BaseData> bindingWX(@Body ArrayMap<String, Object> body);

    @POST("app/IcUserInfo/cancelBindingWX")
    Observable<BaseData> cancelBindingWX(@Body ArrayMap<String, Object> body);

    /**
     * Returns a Call instead of an Observable, so nothing is sent until the caller executes or
     * enqueues it, and no RxJava scheduler or onError path applies.
     */
    @POST("app/im/getSigByDesign")
    Call<BaseData> getSigByDesign(@Body ArrayMap<String, Object> body);

    /**
     * The five app/im friend endpoints from here on all post a map body and return
     * Observable<BaseData>; the payload's shape is left to BaseData.
     */
    @POST("app/im/getAllFriend")
    Observable<BaseData> getAllFriend(@Body ArrayMap<String, Object> body);

    @POST("app/im/addFriend")
    Observable<BaseData> addFriend(@Body ArrayMap<String, Object> body);

    @POST("app/im/getOneFriend")
    Observable<BaseData> getOneFriend(@Body ArrayMap<String, Object> body);

    @POST("app/im/updateFriend")
    Observable<BaseData> updateFriend(@Body ArrayMap<String, Object> body);

    @POST("app/im/deleteFriend")
    Observable<BaseData> deleteFriend(@Body ArrayMap<String, Object> body);

    /**
     * 获取推荐酒店列表
     */
    @POST("app/venue/selectVenueHotelList")
    Observable<BaseData> selectVenueHotelList(@Body ArrayMap<String, Object> body);

    /**
     * 首页数据
     */
    @POST("app/IcSysHomeListDict/selectNavigationHomePage")
    Observable<BaseData> selectNavigationHomePage(@Body ArrayMap<String, Object> body);


    /**
     * 添加广告点击
     */
    @POST("app/IcAdChannelInfo/addClickAdrowse")
    Call<BaseData> addClickAdBrowse(@Body ArrayMap<String, Object> body);

    /**
     * 会议热点资讯
     */
    @POST("app/appContent/selectContentPage")
    Observable<BaseData> getContentPage(@Body ArrayMap<String, Object> body);

    /**
     * 修改用户头像
     */
    @POST("app/IcUserInfo/uploadImgFile")
    Observable<BaseData> uploadImage(@Body RequestBody body);

    @POST("app/venue/selectAppVenueInfoPage")
    Observable<BaseData> selectVenueInfoPage(@Body ArrayMap<String, Object> body);

    /**
     * Unlike most endpoints the path has no app/ prefix, but it is still resolved against the same
     * base URL.
     */
    @POST("elasticsearch/selectByEs")
    Observable<BaseData> searchByEs(@Body ArrayMap<String, Object> body);


    /**
     * 首页广告位资讯
     */
    @POST("app/IcAdChannelInfo/appIndexInfo")
    Observable<BaseData> getAppIndexInfo(@Body ArrayMap<String, Object> body);

    /**
     * Like getSigByDesign it returns a Call, so HTTP failures arrive through the Call's callback
     * or execute result rather than an Rx onError.
     */
    @POST("app/IcAdChannelInfo/appIndexPosition")
    Call<BaseData> getAppIndexPosition(@Body ArrayMap<String, Object> body);

    /**
     * The three IcMsgPushTrack endpoints share one prefix; only the count endpoint parses into a
     * dedicated type.
     */
    @POST("app/IcMsgPushTrack/selectTrackMessagePage")
    Observable<BaseData> selectTrackMessagePage(@Body ArrayMap<String, Object> body);

    @POST("app/IcMsgPushTrack/updateById")
    Observable<BaseData> updateTrackMessageById(@Body ArrayMap<String, Object> body);

    /**
     * Gson maps the response straight into MessageCountData, so that class's field names must
     * match the server's JSON keys.
     */
    @POST("app/IcMsgPushTrack/getCountTrackMessage")
    Observable<MessageCountData> getCountTrackMessage(@Body ArrayMap<String, Object> body);


    /**
     * 首页会议
     */
    @POST("app/IcMiceInfo/selectAppMicePage")
    Observable<BaseData> selectAppMicePage(@Body ArrayMap<String, Object> body);

    /**
     * 搜索会议
     */
    @POST("app/IcMiceInfo/selectMiceByKeywordsPage")
    Observable<BaseData> selectMiceByKeywordsPage(@Body ArrayMap<String, Object> body);


    /**
     * 首页会议主题
     */
    @POST("app/IcMiceCategoryDict/miceInitialization")
    Observable<BaseData> initMiceCategory(@Body ArrayMap<String, Object> body);

    /**
     * 获取微信 access_token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?")
    Observable<WxTokenData> getWxAccessToken(@QueryMap ArrayMap<String, Object> map);

    /**
     * 获得聚合支付字符串
     */
    @GET("app/alipay/appPay")
    Observable<ResponseBody> getAlipayPay(@QueryMap ArrayMap<String, Object> map);


    /**
     * 获得用户信息
     */
    @POST("app/IcUserInfo/selectUserDetail")
    Observable<BaseData> selectUserDetail(@Body ArrayMap<String, Object> body);


    /**
     * 更新用户信息
     */
    @POST("app/IcUserInfo/updateOrdinaryUser")
    Observable<BaseData> updateOrdinaryUser(@Body ArrayMap<String, Object> body);

    /**
     * 核销码前验证接口
     */
    @POST("app/order/codeDestructionCheck")
    Observable<BaseData> checkCodeDestruction(@Body ArrayMap<String, Object> body);


    /**
     * 核销
     */
    @POST("app/order/codeDestruction")
    Observable<BaseData> codeDestruction(@Body ArrayMap<String, Object> body);

    /**
     * 根据订单号和产品id查询订单支付详情
     */

    @POST("app/order/queryOrderPayDetail")
    Observable<BaseData> queryOrderPayDetail(@Body ArrayMap<String, Object> body);


    /**
     * 根据订单号和产品id查询订单支付详情
     */
    @POST("app/order/foodQueryOrderPayDetail")
    Observable<BaseData> queryFoodOrderPayDetail(@Body ArrayMap<String, Object> body);


    /**
     * 核销记录
     */
    @POST("app/order/codeDestructionRecord")
    Observable<BaseData> selectCodeDestructionRecord(@Body ArrayMap<String, Object> body);


    /**
     * 提交返回信息
     */
    @POST("app/IcSysRebackInfo/insertIcSysRebackInfo")
    Observable<BaseData> insertRebackInfo(@Body ArrayMap<String, Object> body);

    /**
     * 资讯详情
     */
    @POST("app/appContent/queryAppContentDetail")
    Observable<BaseData> queryAppContentDetail(@Body ArrayMap<String, Object> body);

    /**
     * 分享会议
     */
    @POST("app/IcMiceInfo/miceSharingById")
    Observable<BaseData> shareMiceById(@Body ArrayMap<String, Object> body);


    /**
     * 分享会议地点
     */
    @POST("app/venue/venueSharingById")
    Observable<BaseData> shareVenueById(@Body ArrayMap<String, Object> body);

   @POST("app/IcUserInfo/selectUserIsExistByMap")
    Observable<BaseData> selectUserIsExistByMap(@Body ArrayMap<String, Object> body);

   /**
    * Posts to the same app/SysSmsInfo prefix as checkSmsCode at the top of the interface.
    */
   @POST("app/SysSmsInfo/sendMessage")
    Observable<BaseData> sendMessage(@Body ArrayMap<String, Object> body);

}

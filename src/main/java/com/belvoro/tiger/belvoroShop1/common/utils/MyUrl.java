/*
 * Server endpoint addresses kept as string constants. Almost every entry joins the shared IP
 * prefix with a controller/action suffix, so each address is fixed at compile time. The geocoding
 * entry is the one exception: it is a full address of its own. Callers read the constants
 * directly. Nothing here sends requests or holds state.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

/**
 * Interface fields are implicitly public static final, and these are compile-time constants. Java
 * inlines them into the classes that use them, so a change here takes effect only after those
 * classes are recompiled.
 */
public interface MyUrl {

    /**
     * Ends with a slash, so every suffix is written without a leading one. For example, IP +
     * "User/Login" gives the prefix followed directly by User/Login.
     */
    String IP = "http://shop.example/index.php/Api/";

    /**
     * Host root only, without the index.php/Api path and without a trailing slash. No constant in
     * this interface is built from it.
     */
    String HOME_IP = "http://shop.example";

    //  登录
    String URL_LOGIN = IP + "User/Login";

    //  获取短信
    String URL_SEND = IP + "User/send";

    //  企业列表
    String URL_COMPANY_LIST = IP + "Company/company_list";

    //  企业详情
    String URL_COMPANY_INFO = IP + "Company/company_info";
    //  注册
    String URL_REGISTER = IP + "User/registr";

    /**
     * Shares the Linkage controller with URL_PROVINCE and the address list, save and delete
     * endpoints.
     */
    String URL_CITY = IP + "Linkage/city";

    /**
     * Also under the Linkage prefix. It differs from URL_CITY only in its action name.
     */
    String URL_TOWN = IP + "Linkage/town";

    //  联动数据
    String URL_PROVINCE = IP + "Linkage/linkage";

    //  跳转URL
    String URL_SEARCHURL = IP + "Set/SearchUrl";

    //  分享
    String URL_SHARE = IP + "Set/share";

    //  业务列表
    String URL_BUSINESS = IP + "Family/business";

    //  管家列表
    String URL_FAMILY = IP + "Family/family";

    //  智能联动列表
    String URL_INTELLIGENCE = IP + "Family/Intelligence";

    //  轮播图
    String URL_CAROUSEL = IP + "User/carousel";


    /*
    * 我的余额相关
    * */

    //  我的钱包   /user/purse
    String URL_PURSE = IP + "User/purse";

    //  资金账户
    String URL_PAY_ACCOUNT = IP + "User/pay_account";

    //  如果没有支付密码，则需要创建支付密码
    String URL_PAY_PASSWORD = IP + "User/paypassword";

    //   消费记录
    String URL_PAY_RECHARGE = IP + "user/pay_recharge";


    /*
* 提现相关
* */


    //  提现
    String URL_WITHDRAW = IP + "User/withdraw";

    //   提现手续费   /user/withdraw_fee
    String URL_WITHDRAW_FEE = IP + "User/withdraw_fee";

    //  获取提现记录
    String URL_WITHDRAW_RECORD = IP + "User/withdraw_record";

    //  充值
    String URL_RECHARGE = IP + "user/recharge";

    //  获取首页金额和状态
    String URL_PERSONAL = IP + "Master/personal";

    //  上传服务证书或者持证上岗
    String URL_MASTER_APPLY = IP + "master/apply";

    // 管家类别
    String URL_CATE_TYPE = IP + "Master/cate_type";

    // 家政管家列表
    String URL_MASTER_LIST = IP + "Master/master_list";

    // 管家订单列表
    String URL_MASTER_ORDER = IP + "Master/master_order";

    // 是否加了油管家
    String URL_VALIDATE_MASTER = IP + "Master/validate_master";

    //  我的追单(订单列表)
    String URL_DELIVER_NUM = IP + "Person/deliver_num";

    //  追单详情
    String URL_DELIVER_INFO = IP + "Person/deliver_info";

    //  指定加油管家
    String URL_BESPEAK_EXPERT = IP + "Company/bespeak_expert";

    //  购买需求
    String URL_BUY_PRODUCE = IP + "Company/buy_produce";

    //  加油管家列表(攻略列表)
    String URL_EXPERT_LIST = IP + "Company/expert_list";

    //  付款
    String URL_PAYMENT = IP + "Company/payment";

    //  评价
    String URL_COMMENT = IP + "Company/comment";

    //  收支记录
    String URL_RECORDS_COUNT = IP + "Company/records_count";

    /**
     * Comes right after URL_RECORDS_COUNT under the same Company controller, inside the 收支记录
     * group.
     */
    String URL_RECORDS = IP + "Company/records";

    /**
     * Also a Company action. It is grouped with the records endpoints above it.
     */
    String URL_PAYABLE = IP + "Company/payable";


    //  修改订单上面的数字
    String URL_DO_ORDER = IP + "Person/do_order";

    /**
     * Sits among the Person order actions (do_order, order_num, receive_order, deliver_order), all
     * of which share the Person/ path.
     */
    String URL_FINISH_ORDER = IP + "Person/finish_order";
    //  首页订单数量
    String URL_ORDER_NUM = IP + "Person/order_num";
    //  接受订单
    String URL_RECEIVE_ORDER = IP + "Person/receive_order";
    //  派送订单
    String URL_DELIVER_ORDER = IP + "Person/deliver_order";
    //  订单支付成功后再返回的数据
    String URL_PAY = IP + "Goods/pay";

    /**
     * Placed just before URL_EDIT_PASSWORD. Both are Person actions.
     */
    String URL_VALIDATE_PWD = IP + "Person/validate_pwd";
    //   修改密码
    String URL_EDIT_PASSWORD = IP + "Person/edit_pwd";

    /**
     * Plain Person/index action, built on the same IP prefix as the rest.
     */
    String URL_INDEX = IP + "Person/index";

    //  账户设置
    String URL_ACCOUNT_DATA = IP + "Person/setting";

    //  更新昵称
    String URL_NICKNAME = IP + "Person/nickname";

    //  更新头像
    String URL_EDIT_ICON = IP + "Person/edit_icon";

    //  收货地址列表
    String URL_ADDRESS_LIST = IP + "Linkage/address_list";

    //  选择默认地址
    String URL_DEFAULT_ADDRESS = IP + "Linkage/default_address";

    //  保存收货地址
    String URL_SAVE_ADDRESS = IP + "Linkage/save_address";

    //  删除收货地址
    String URL_DELETE_ADDRESS = IP + "Linkage/delete_address";

    //  根据地址获取经纬度
    String URL_GOOGLE_MAP = "http://maps.google.cn/maps/api/geocode/json";

    //  订单模块
    //  全部订单
    String URL_MASTER_GOOD = IP + "Person/master_good";

    //  待接单
    String URL_RECEIVE_NUM = IP + "Person/receive_num";

    //订单详情
    String URL_ORDER_DATA = IP + "Goods/orderDeta";

    //  接单订单数量
    String URL_RECEIVE_INFO = IP + "Person/receive_info";

    //  设置支付密码
    String URL_PAY_PWD = IP + "Person/pay_pwd";

    //  删除管家订单
    String URL_DEL_MASTER_ORDER = IP + "Person/del_order";

    //服务
    String URL_PAYORDER = IP + "Goods/payOrder";

    //商城首页商品list
    String URL_GOODS_LIST = IP + "Goods/goodsList";

    //商品详情
    String URL_GOODS_DATA = IP + "Goods/goodsDeta";

    //商品类别列表
    String URL_GOODS_CLASS = IP + "Goods/goodsClass";

    //商品搜索
    String URL_GOODS_SEAR = IP + "Goods/goodsSear";

    //增加购物车商品
    String URL_ADD_CART = IP + "Goods/addCart";

    //获取购物车
    String URL_GOODS_CART = IP + "Goods/goodsCart";

    //购物车减少商品
    String URL_DELETECART = IP + "Goods/deleteCart";

    //确认购物车后的商品数量
    String URL_GOODS_GRAD = IP + "Goods/goodsGrad";

    //订单列表
    String URL_ORDER_LIST = IP + "Goods/orderList";

    //取消订单
    String URL_CANCLE_ORDER = IP + "Goods/cancle_Order";

    //删除订单
    String URL_DEL_ORDER = IP + "Goods/delOrder";

    //购物车购买
    String URL_BUY_ORDER = IP + "Goods/buyOrder";

    //卡支付
    String URL_CARD_ORDER = IP + "Goods/cardOrder";

    //获取订单数量
    String URL_ORDERNUM = IP + "Goods/orderNum";

    //取消订单
    String URL_CANCEL_ORDER = IP + "Person/cancle_order";
}

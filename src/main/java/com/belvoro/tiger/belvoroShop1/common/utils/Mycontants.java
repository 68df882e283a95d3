/*
 * Key names and two int codes used across the app. The string keys name stored user, address and
 * account values. 1001 and 1002 are the only numeric entries.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

public interface Mycontants {

    /**
     * 存储用户是否登录
     * user_id
     * user_name
     */
    String CONFIGFILE = "cachevalue";
    /**
     * The comment above lists user_id and user_name, but the same group also holds the login flag
     * and the stored login name and password keys.
     */
    String IF_LOGIN = "if_login";
    String LOGIN_NAME = "login_name";
    String LOGIN_PASSWORD = "login_password";
    String USER_ID = "user_id";
    String USER_NAME = "user_name";

    //存储用户头像图片地址
    String USER_HEAD_PATH = "user_head";

    //存储用户头像URL
    String USER_HEAD_URL = "user_head_url";

    // 城市  存储当前的位置，用于失败时重新定位
    String CHOOSE_CITY = "choose_city";
    /**
     * Kept next to CHOOSE_CITY, under the note about re-locating after a failure.
     */
    String CITY_LOCATION = "city_location";

    //默认地址
    String DEFAULT_ADDRESS = "default_address";
    /**
     * Must stay different from CHANGE_NICK_NAME (1002) so code comparing against both can tell
     * them apart.
     */
    int FROM_GOOD_DETAIL =1001;
    String TOP_NAME ="top_name";
    String ADDRESS_NAME ="address_name";
    String ADDRESS_PHONE ="address_phone";
    String ADDRESS_TOP ="address_top";
    /**
     * Together with ADDRESS_NAME, ADDRESS_PHONE and ADDRESS_TOP, these form the per-field address
     * keys.
     */
    String ADDRESS_BOTTOM ="address_bottom";

    //返回修改后的昵称
    int CHANGE_NICK_NAME =1002;
    String ACCOUNT_REST_MONEY = "account_rest_money";

    //邀请码
    String INVITE_NUMBER = "invite_number";

    //转账帐号
    String ALI_PAY_ACCOUNT = "ali_pay_account";

    //签到详细
    String PERSONAL_CONTENT = "personal_content";

    String IS_SAFE_NUMBER = "is_safe_number";
}

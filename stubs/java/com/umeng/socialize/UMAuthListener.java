// Stand-in for the Umeng social SDK's UMAuthListener: told the account of a third-party sign-in
// (keys "openid" and "access_token").
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, Map<String, String> data);
}

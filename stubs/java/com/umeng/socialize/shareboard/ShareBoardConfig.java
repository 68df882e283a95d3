// Stand-in for the Umeng social SDK's ShareBoardConfig: how the share board looks; the stand-in shows no board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public void setIndicatorVisibility(boolean visible) {
    }
}

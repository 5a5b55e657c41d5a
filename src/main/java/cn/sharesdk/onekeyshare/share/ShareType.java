/*
 * Integer codes for share targets, stored as the fourth constructor argument of each SharePop
 * entry.
 */
package cn.sharesdk.onekeyshare.share;

public class ShareType {
    public enum SharePlatform {
        /**
         * Codes run from 0 to 5 in declaration order, and getValue returns the code.
         */
        WXCircle(0),//微信朋友圈
        WXFriends(1),
        WXCOLLECT(2),//微信收藏
        QQFriends(3),//QQ好友
        QZone(4),
        SinaWB(5);//新浪微博

        private final int value;

        SharePlatform(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}

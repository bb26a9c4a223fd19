/*
 * Holds one danmaku comment, both as sent (room, sender, text, colour, font, style, coordinates)
 * and as answered by the server through `code`, whose values are listed in the nested BarrageCode
 * constants. The nested Extend carries the sender's role, nickname and picture, and toString
 * prints every field for logging.
 */
package com.ralreren.glivesports.barrage.bean;

public class BarrageBean implements LeBaseBean {
    /**
     * Allowed values for `position`: 1 top, 2 middle, 3 bottom, 4 random. The spellings of
     * BOTTOM_POSTION and RANDOM_POSTION are the names callers must use.
     */
    public static final int TOP_POSITION = 1;
    public static final int MIDDLE_POSITION = 2;
    public static final int BOTTOM_POSTION = 3;
    public static final int RANDOM_POSTION = 4;
    /**
     * Allowed values for the `font` field: "s" for the small scale and "l" for the large one.
     */
    public static final String FONT_SMALL_TYPE = "s";
    public static final String FONT_LARGE_TYPE = "l";
    public long pid;
    public String roomId;
    public String clientIp;//发射设备的ip地址
    public String message;//弹幕文本消息
    public String forhost;//是否是主播发送0不是，1是
    public String realname; //主播的实名数据
    public String VTKEY;
    public String danmakuType;//弹幕弹出的动画类型1动画，2静态
    public String zanNum;//赞的数量，针对静态弹幕有效
    public String uid;//发送的用户id,由token检验获得
    public String start;//显示的起始时间
    /**
     * Unlike the String fields, `txt` is a CharSequence, so it can carry styled text. toString
     * flattens it with String concatenation, which drops any styling.
     */
    public CharSequence txt;//弹幕的文本内容,此字段为独有
    public String color; //弹幕的字体颜色
    public String font;//字体的缩放比例，s表示小字体，l表示大字体
    public String type;//弹幕的样式，从右至左(0)，从左至右(1)，
    public String x, y;//弹幕的坐标位置
    public int position;//弹幕弹出位置1顶部弹出，2中间弹出，3底部弹出,4随机弹出
    public long addtime;//发送时间
    public int vip;//vip
    /**
     * Created with the bean, so a new BarrageBean never starts with a null `extend`. Extend is a
     * non-static inner class, so each Extend instance is tied to the BarrageBean that made it.
     */
    public Extend extend = new Extend();

    @Override
    public String toString() {
        // Null fields print as "null". Extend has no toString of its own, so `extend` prints as
        // its class name and hash rather than its contents.
        return "BarrageBean{" +
                "pid=" + pid +
                ", roomId='" + roomId + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", message='" + message + '\'' +
                ", forhost='" + forhost + '\'' +
                ", realname='" + realname + '\'' +
                ", VTKEY='" + VTKEY + '\'' +
                ", danmakuType='" + danmakuType + '\'' +
                ", zanNum='" + zanNum + '\'' +
                ", uid='" + uid + '\'' +
                ", start='" + start + '\'' +
                ", txt='" + txt + '\'' +
                ", color='" + color + '\'' +
                ", font='" + font + '\'' +
                ", type='" + type + '\'' +
                ", x='" + x + '\'' +
                ", y='" + y + '\'' +
                ", position=" + position +
                ", addtime=" + addtime +
                ", vip=" + vip +
                ", extend=" + extend +
                ", code=" + code +
                '}';
    }

    public class Extend {
        public int role;
        public String nickname;
        public String picture;
    }

    /**
     * Result of a send. It is compared against BarrageCode: 200 means success, 400 to 405 give a
     * specific reason for rejection, and 500 is a general failure.
     */
    public int code;

    public static class BarrageCode {

        /**
         * 参数为空
         */
        public static final int PARAM_NULL = 400;

        /**
         * 包含敏感词汇
         */
        public static final int PARAM_SENSITIVE = 401;


        /**
         * 重复发送（10秒内）
         */
        public static final int PUBLISH_MUCH = 402;

        /**
         * 未登录
         */
        public static final int NOT_LOGIN = 403;

        /**
         * 禁言
         */
        public static final int USER_FORBID = 404;

        /**
         * 未进行实名认证
         */
        public static final int USER_REAL = 405;

        /**
         * 发送成功
         */
        public static final int SUCCESS = 200;

        /**
         * 发送失败
         */
        public static final int FAILED = 500;
    }

}

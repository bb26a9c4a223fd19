/*
 * Holds the fields of one player analytics record as public members and flattens them by
 * reflection into a query multimap, where each public field name becomes a parameter name. Callers
 * fill the fields, then call toMultimap, which drops fields that are null, empty or set to the -1
 * sentinel instead of sending them. The remaining methods translate a video type and a stream
 * quality into numeric or string codes and read no field.
 */
package com.ralreren.airjordanplayer.analytics;

import com.koushikdutta.async.http.Multimap;
import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;

import java.lang.reflect.Field;

/**
 * 数据统计明细结构
 */
public class LetvPlayerAnalyticsEventDetails {

    private final String TAG = LetvPlayerAnalyticsEventDetails.class.getSimpleName();
    /**
     * Sentinel for an unset value: toMultimap skips any field whose string form is "-1". That
     * filter also keeps this public static constant, itself -1, out of the output.
     */
    public final static Integer INVALID_VAL = -1;

    public  String ver = "3.0";
    /** 操作系统 */
   public  String pv;
    /** 操作系统版本号 */
    public String py;
    /** 全球唯一识别号 */
    public String uuid;
    /** 1:直播 0:点播 2:卫星台*/
    public String ty;
    /** 直播频道号*/
    public String ch;

    /**
     * These three finals are never null or empty, so toMultimap always emits them with their fixed
     * values.
     */
    public final String p1 = "0";
    public final String p2 = "0n";
    public final String p3 = "011";
    /**
     * Integer fields like this one stay null until set, and a null value is left out of the query.
     */
    public Integer pt;
    public String r;
    public String st;
    public  Long ctime; // 当前时间戳
    /** 影片id */
   public String vid;
    public String episodeid;
    /** 媒资id */
    public String zid;
    public String ap;
    public String pid;
    public String uid ; //	用户id

    public String isMember;
    /** 视频时长*/
    public Integer vlen;
    /** 终端唯一标识 */
    public String im ;
    /** 终端设备型号*/
    public String nt;
    public String cdev;
    /** 客户端IP*/
    public String ilu ;
    public String weid ;
    public String vt ;
    /** 应用唯一标识*/
    public String apprunid;
    public String utype;
    public String lc;
    public String stc;
    public Integer pay;
    /**
     * Defaults to "4", so it is sent unless a caller clears it or sets it to an empty string or
     * "-1".
     */
    public  String cid = "4" ;
    public String auid;
   public String ac;
  public  String url;
    public String lid;
    public String pcode ; //城市代码
    public String caid;
    /** 客户端生成的唯一id */
    public String custid;
    public String sid;
    public String joint;
    public String ref;

    public  Integer prg;

    public Integer ry;

    public Integer ipt;

    public Integer prl;

    public  Integer ut;

    public  LetvPlayerAnalyticsEventDetails(){
        this.ver = "3.0";
    }

    /**
     * Reflects over getFields, which returns only public fields, static ones included, in no
     * guaranteed order, so parameter order can vary. The private TAG is never read.
     */
    public Multimap toMultimap() {
        Multimap result = new Multimap();
        Field[] fields = this.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String name = field.getName();
            String value = null;
            try {
                Object fieldValue = field.get(this);
                // String.valueOf turns Integer and Long into decimal text, so an Integer of -1
                // becomes "-1" and is filtered out below.
                value = fieldValue == null ? null : String.valueOf(fieldValue);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Example: ver "3.0" is added, a null uid is skipped, pay of -1 is skipped, and r of
            // "" is skipped.
            if (value!=null && !value.isEmpty() && !value.equals(INVALID_VAL.toString())) {
                result.add(name, value);
            }
        }
        return result;
    }

    /**0 点播 1 直播 2: 卫星台**/
    public int getVideoType(VideoStreamItem.VideoStreamItemType type) {
        // Any constant outside the three cases yields -1, and a null type throws
        // NullPointerException at the enum switch.
        int result = -1;
        switch (type) {
            case  VOD:
                result  = 0;
                break;
            case  LIVE:
                result  = 1;
                break;
            case  STATION:
                result  = 2;
                break;
        }
        return result;
    }

    /**
     * Maps a quality to a numeric code for VOD and LIVE only. STATION, a null video type and any
     * unlisted quality return -1, as does FAST under LIVE. Example: HIGH_720P with LIVE takes the
     * second switch and returns 18. A null quality throws only when the video type is VOD or LIVE,
     * since only then is a switch reached.
     */
    public int getStreamQualityTypeId(StreamQualityType type, VideoStreamItem.VideoStreamItemType videoType) {
        int result = -1;
        if (videoType == VideoStreamItem.VideoStreamItemType.VOD) {//点播
            switch (type) {
                case FLUENT:
                    result = 21;
                    break;
                case STANDARD:
                    //普清
                    result = 13;
                    break;
                case HIGH_DEFINITION:
                    //高清
                    result = 22;
                    break;
                case HIGH_720P:
                    //720p
                    result = 51;
                    break;
                case HIGH_1080P3M:
                    //1080p
                    result = 52;
                    break;
                case FAST:
                    //极速
                    result = 58;
                    break;
            }
        } else if (videoType == VideoStreamItem.VideoStreamItemType.LIVE) {
            switch (type) {
                case FLUENT:
                    result = 1;
                    break;
                case STANDARD:
                    //普清
                    result = 16;
                    break;
                case HIGH_DEFINITION:
                    //高清
                    result = 17;
                    break;
                case HIGH_720P:
                    //720p
                    result = 18;
                    break;
                case HIGH_1080P3M:
                    //1080p
                    result = 35;
                    break;
            }
        }
        return result;
    }

    /**
     * 按视频类型和清晰度名称返回码流标识，
     * 点播返回数字标识，直播与卫星台返回flv码流名称，未匹配时返回空串
     */
    public String getStreamQualityTypeId(VideoStreamItem.VideoStreamItemType videoType, String qualityName) {
        // Both branches work in two steps: the name maps to a local index, then the index maps to
        // the code. The indices differ between branches (FLUENT is 1 under VOD but 0 under LIVE),
        // so they mean nothing outside their branch.
        String result = "";
        if (videoType == VideoStreamItem.VideoStreamItemType.VOD) {//点播
            int id = -1;
            // Names are matched exactly and case-sensitively. A null qualityName throws
            // NullPointerException here, and an unknown name leaves id at -1, which matches no
            // case below.
            switch (qualityName) {
                case "FLUENT":
                    id = 1;
                    break;
                case "STANDARD":
                    //普清
                    id = 2;
                    break;
                case "HIGH_DEFINITION":
                    //高清
                    id = 3;
                    break;
                case "HIGH_720P":
                    //720p
                    id = 4;
                    break;
                case "HIGH_1080P3M":
                    //1080p
                    id = 5;
                    break;
                case "FAST":
                    //极速
                    id = 0;
                    break;
            }
            switch (id) {
                case 1:
                    result = "21";
                    break;
                case 2:
                    result = "13";
                    break;
                case 3:
                    result = "22";
                    break;
                case 4:
                    result = "51";
                    break;
                case 5:
                    result = "52";
                    break;
                case 0:
                    result = "58";
                    break;
            }

        } else if (videoType == VideoStreamItem.VideoStreamItemType.LIVE || videoType
                == VideoStreamItem.VideoStreamItemType.STATION) {
            // STATION shares the LIVE table here, unlike in the enum overload. Example: LIVE with
            // "HIGH_720P" sets id 3 and returns "flv_720p", while "FAST" has no live entry and
            // yields the empty string.
            int id = -1;
            switch (qualityName) {
                case "FLUENT":
                    id = 0;
                    break;
                case "STANDARD":
                    //普清
                    id = 1;
                    break;
                case "HIGH_DEFINITION":
                    //高清
                    id = 2;
                    break;
                case "HIGH_720P":
                    //720p
                    id = 3;
                    break;
                case "HIGH_1080P3M":
                    //1080p
                    id = 4;
                    break;
            }
            switch (id) {
                case 0:
                    result = "flv_350";
                    break;
                case 1:
                    result = "flv_1000";
                    break;
                case 2:
                    result = "flv_1300";
                    break;
                case 3:
                    result = "flv_720p";
                    break;
                case 4:
                    result = "flv_1080p3m";
                    break;
            }
        }
        return result;
    }

}

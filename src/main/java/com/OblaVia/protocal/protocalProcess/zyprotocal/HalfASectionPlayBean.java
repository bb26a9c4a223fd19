/*
 * Groups the play types offered for one half or one section of a match and hands them out as a map
 * keyed by play code. Each getListMap call clears the same internal map and refills it. For the
 * code "bk" it walks sf through f20. For any other code, null included, it walks the four ft
 * fields. Null fields are skipped. Each play type that is kept is stamped with this bean's half
 * and section, so callers can tell the periods apart once entries from several beans are merged.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

import java.util.LinkedHashMap;
import java.util.Map;

public class HalfASectionPlayBean {

    public String half;
    public String section;

    public ZYPlayTypeBase sf=null;
    public ZYPlayTypeBase rfsf=null;
    public ZYPlayTypeBase dxf=null;
    public ZYPlayTypeBase fjo=null;
    public ZYPlayTypeBase zfjo=null;

    public ZYPlayTypeBase f10=null;
    public ZYPlayTypeBase f15=null;
    public ZYPlayTypeBase f20=null;

    public ZYPlayTypeBase ftrfsf=null;
    public ZYPlayTypeBase ftspf=null;
    public ZYPlayTypeBase ftdxq=null;
    public ZYPlayTypeBase ftbts=null;

    /**
     * Insertion-ordered, so entries come back in the order the fill calls run, e.g. sf before
     * rfsf. The same instance is returned by every call and emptied at the start of the next one.
     */
    private Map<String,ZYPlayTypeBase> listMap=new LinkedHashMap<String,ZYPlayTypeBase>();

    public Map<String,ZYPlayTypeBase> getListMap(String spCode){

        getPlayMap(spCode);

        return listMap;
    }

    private void getPlayMap(String spCode){
        listMap.clear();

        if ("bk".equals(spCode)){//篮球

            fillSinglePlayType("sf", sf);
            fillSinglePlayType("rfsf", rfsf);
            fillSinglePlayType("dxf", dxf);
            fillSinglePlayType("fjo", fjo);
            fillSinglePlayType("zfjo", zfjo);

            fillSinglePlayType("f10", f10);
            fillSinglePlayType("f15", f15);
            fillSinglePlayType("f20", f20);

        }else {//足球

            fillSinglePlayType("ftrfsf", ftrfsf);
            fillSinglePlayType("ftspf", ftspf);
            fillSinglePlayType("ftdxq", ftdxq);
            fillSinglePlayType("ftbts", ftbts);

        }
    }

    private void fillSinglePlayType(String playTypeKey, ZYPlayTypeBase data){

        if(data==null){
            return;
        }
        // The play type passed in is changed in place, so its own half and section values are
        // overwritten by this bean's.
        data.half= half;
        data.section = section;

        listMap.put(playTypeKey, data);
    }

}

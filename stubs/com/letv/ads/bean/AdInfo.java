// Stand-in for the vendor's ad SDK (com.letv.ads): the answer to an ad request.
package com.letv.ads.bean;

import java.util.ArrayList;

public class AdInfo {

    public ArrayList<AdElementMime> adLists = new ArrayList<AdElementMime>();
}

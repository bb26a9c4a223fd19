package com.ralreren.glivesports.personal.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义一个LOGO，这个LOGO可以定义显示内容、已经点击事件
 */
public class CustomerLogo {
    /** 未点击时的并且可用的LOGO图片 */
    public Bitmap enableLogo;
    /** 禁用时的LOGO图片 */
    public Bitmap disableLogo;
    /** LOGO显示的文字 */
    public String label;
    /** LOGO的点击监听器 */
    public View.OnClickListener listener;

}

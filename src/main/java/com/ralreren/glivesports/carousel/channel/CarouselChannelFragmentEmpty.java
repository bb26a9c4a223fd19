package com.ralreren.glivesports.carousel.channel;

import com.ralreren.glivesports.base.ui.BaseFragment;

/**
 * 轮播，频道列表空的视图
 */
public class CarouselChannelFragmentEmpty extends BaseFragment {
}

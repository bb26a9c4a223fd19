package com.ralreren.airjordanplayer.ui.view;

/**
 * 播放进度条
 */

public class PlayProgressView {

}

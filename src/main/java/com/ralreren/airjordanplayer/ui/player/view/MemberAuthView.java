/*
 * Declares an empty class with no fields or methods.
 */
package com.ralreren.airjordanplayer.ui.player.view;

public class MemberAuthView {
}

// Stand-in for the feedback service's SDK: the contact listener under the name SettingLayerActivity calls.
package com.ralreren.component.feedback.c;

import com.ralreren.component.feedback.callback.OnContactListener;

public interface a extends OnContactListener {
}

// Stand-in for the feedback service's SDK: called when the user asks to be contacted.
package com.ralreren.component.feedback.callback;

public interface OnContactListener {
    void onContact();
}

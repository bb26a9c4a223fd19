/*
 * Turns one JSON response into VideoStreamMetadata; implementations throw when required members
 * are missing.
 */
package com.ralreren.airjordanplayer.ui.parser;

import com.google.gson.JsonObject;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;

public interface VideoStreamMetadataParser {
    VideoStreamMetadata parse(JsonObject json) throws Exception;
}
